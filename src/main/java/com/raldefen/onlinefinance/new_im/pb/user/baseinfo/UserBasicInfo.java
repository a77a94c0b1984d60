/*
 * Holds a user's basic profile as a Wire protobuf message, with guid and imid required and the
 * other seven fields optional. Messages are immutable and are made through the nested Builder. Its
 * build call refuses to run without both required fields, then hands its values to the private
 * constructor. equals and hashCode cover all nine fields, and the hash is cached in the inherited
 * hashCode field once computed.
 */
package com.raldefen.onlinefinance.new_im.pb.user.baseinfo;

import com.raldefen.onlinefinance.new_im.pb.common.encryption_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserBasicInfo extends Message {
    /**
     * Default values for the proto fields; neither constructor applies them, so an unset field
     * stays null.
     */
    public static final String DEFAULT_AVATAR_URL = "";
    public static final String DEFAULT_GUID = "";
    public static final Integer DEFAULT_IMID = Integer.valueOf(0);
    public static final String DEFAULT_LOGIN_IP = "";
    public static final String DEFAULT_NICKNAME = "";
    public static final Integer DEFAULT_PROHIBIT = Integer.valueOf(0);
    public static final Integer DEFAULT_ROLE = Integer.valueOf(0);
    public static final Long DEFAULT_USER_IDENTITY = Long.valueOf(0);
    private static final long serialVersionUID = 0;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String avatar_url;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
    public final String guid;

    /**
     * UINT32 travels unsigned but is held in a signed Integer, so values above 2147483647 read
     * back as negative; the same holds for role and prohibit.
     */
    @ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.UINT32)
    public final Integer imid;

    /**
     * No type is given, so Wire treats tag 9 as an embedded message of type encryption_info.
     */
    @ProtoField(tag = 9)
    public final encryption_info encryptInfo;

    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String login_ip;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String nickname;

    @ProtoField(tag = 7, type = Datatype.UINT32)
    public final Integer prohibit;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer role;

    /**
     * UINT64 is held in a signed Long, so values of 2^63 and above read back as negative.
     */
    @ProtoField(tag = 8, type = Datatype.UINT64)
    public final Long user_identity;

    /**
     * Parameters follow tag order 1 to 9. Nothing here checks required fields, so this path can
     * create a message with a null guid or imid.
     */
    public UserBasicInfo(String guid, Integer imid, String nickname, String avatar_url, Integer role, String login_ip, Integer prohibit, Long user_identity, encryption_info encryptInfo) {
        this.guid = guid;
        this.imid = imid;
        this.nickname = nickname;
        this.avatar_url = avatar_url;
        this.role = role;
        this.login_ip = login_ip;
        this.prohibit = prohibit;
        this.user_identity = user_identity;
        this.encryptInfo = encryptInfo;
    }

    private UserBasicInfo(Builder builder) {
        this(builder.guid, builder.imid, builder.nickname, builder.avatar_url, builder.role, builder.login_ip, builder.prohibit, builder.user_identity, builder.encryptInfo);
        // setBuilder copies the builder's unknown fields into the message, so tags this class does
        // not declare are kept.
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UserBasicInfo)) {
            return false;
        }
        UserBasicInfo userBasicInfo = (UserBasicInfo) obj;
        boolean result = false;
        // Message.equals is null-aware, so two messages that both leave a field null still match
        // on it; only the nine declared fields are compared.
        if (equals(this.guid, userBasicInfo.guid) && equals(this.imid, userBasicInfo.imid) && equals(this.nickname, userBasicInfo.nickname) && equals(this.avatar_url, userBasicInfo.avatar_url) && equals(this.role, userBasicInfo.role) && equals(this.login_ip, userBasicInfo.login_ip) && equals(this.prohibit, userBasicInfo.prohibit) && equals(this.user_identity, userBasicInfo.user_identity) && equals(this.encryptInfo, userBasicInfo.encryptInfo)) {
            result = true;
        }
        return result;
    }

    public int hashCode() {
        // A cached 0 means not yet computed. When the fields really hash to 0, for example when
        // all nine are null, the hash is recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        i = this.guid != null ? this.guid.hashCode() : 0;
        // Folds the fields in tag order with multiplier 37, counting null as 0; int overflow wraps
        // silently. Example: guid hash 1, imid 2 and nickname null give (1*37+2)*37+0 = 1443
        // before avatar_url is added.
        i = (((i * 37) + (this.imid != null ? this.imid.hashCode() : 0)) * 37) + (this.nickname != null ? this.nickname.hashCode() : 0);
        i = (i * 37) + (this.avatar_url != null ? this.avatar_url.hashCode() : 0);
        i = (i * 37) + (this.role != null ? this.role.hashCode() : 0);
        i = (i * 37) + (this.login_ip != null ? this.login_ip.hashCode() : 0);
        i = (i * 37) + (this.prohibit != null ? this.prohibit.hashCode() : 0);
        i = (i * 37) + (this.user_identity != null ? this.user_identity.hashCode() : 0);
        i = (i * 37) + (this.encryptInfo != null ? this.encryptInfo.hashCode() : 0);
        this.hashCode = i;
        return i;
    }

    /**
     * Mutable holder with public fields; each setter returns this for chaining, and every build
     * call makes a new message.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<UserBasicInfo> {
        public String avatar_url;
        public String guid;
        public Integer imid;
        public encryption_info encryptInfo;
        public String login_ip;
        public String nickname;
        public Integer prohibit;
        public Integer role;
        public Long user_identity;

        public Builder() {
        }

        /**
         * A null message leaves every field null, the same as the no-argument constructor.
         */
        public Builder(UserBasicInfo message) {
            super(message);
            if (message != null) {
                this.guid = message.guid;
                this.imid = message.imid;
                this.nickname = message.nickname;
                this.avatar_url = message.avatar_url;
                this.role = message.role;
                this.login_ip = message.login_ip;
                this.prohibit = message.prohibit;
                this.user_identity = message.user_identity;
                this.encryptInfo = message.encryptInfo;
            }
        }

        public Builder guid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder imid(Integer imid) {
            this.imid = imid;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder avatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
            return this;
        }

        public Builder role(Integer role) {
            this.role = role;
            return this;
        }

        public Builder login_ip(String login_ip) {
            this.login_ip = login_ip;
            return this;
        }

        public Builder prohibit(Integer prohibit) {
            this.prohibit = prohibit;
            return this;
        }

        public Builder user_identity(Long user_identity) {
            this.user_identity = user_identity;
            return this;
        }

        public Builder encryptInfo(encryption_info encryptInfo) {
            this.encryptInfo = encryptInfo;
            return this;
        }

        public UserBasicInfo build() {
            // Throws IllegalStateException naming the missing fields when guid or imid is null;
            // optional fields may stay null.
            checkRequiredFields();
            return new UserBasicInfo(this);
        }
    }
}
