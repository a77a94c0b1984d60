/*
 * Immutable Wire protobuf request message with nine fields, of which imid and imToken are REQUIRED
 * and checked by Builder.build(); the rest, including a nested encryption_info, are optional and
 * stay null when unset. Callers fill the Builder through its chained setters and call build(),
 * which hands the builder to the private constructor so unknown fields are kept. Equality and the
 * cached hash both walk all nine fields in declaration order.
 */
package com.raldefen.onlinefinance.new_im.pb.user;

import com.raldefen.onlinefinance.new_im.pb.common.encryption_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 用户登录请求
 */
public final class ulogin extends Message {

    private static final long serialVersionUID = 0L;
    /**
     * This class does not apply these defaults; a reader can use them in place of null, such as 0
     * for clienttype or ByteString.EMPTY for imToken.
     */
    public static final Integer DEFAULT_IMID = 0;
    public static final ByteString DEFAULT_IMTOKEN = ByteString.EMPTY;
    public static final Integer DEFAULT_CLIENTTYPE = 0;
    public static final ByteString DEFAULT_DEVICEINFO = ByteString.EMPTY;
    public static final Integer DEFAULT_APP_VERSION = 0;
    public static final ByteString DEFAULT_CLIENTIP = ByteString.EMPTY;
    public static final ByteString DEFAULT_SERV_NODEIDENTIFY = ByteString.EMPTY;
    public static final Integer DEFAULT_PUSH_CHAT_MSG = 0;

    /**
     * 用户ID
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer imid;

    /**
     * 用户TOKEN
     */
    @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString imToken;

    /**
     * 登录设备类型
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer clienttype;

    /**
     * 设备信息
     */
    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString deviceInfo;

    /**
     * app版本号
     */
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer app_version;

    /**
     * Optional bytes field held as a raw ByteString; no character encoding is applied here, and it
     * stays null when unset.
     */
    @ProtoField(tag = 6, type = Datatype.BYTES)
    public final ByteString clientip;

    /**
     * 服务节点标识
     */
    @ProtoField(tag = 7, type = Datatype.BYTES)
    public final ByteString serv_nodeIdentify;

    /**
     * 是否接收即时通讯消息
     */
    @ProtoField(tag = 8, type = Datatype.UINT32)
    public final Integer push_chat_msg;

    /**
     * No type is given, so Wire treats this as an embedded encryption_info message; it is optional
     * and null when unset.
     */
    @ProtoField(tag = 9)
    public final encryption_info encryptInfo;

    /**
     * Assigns all nine values without checks, so this path can create a message with a null imid
     * or imToken; only build() rejects that.
     */
    public ulogin(Integer imid, ByteString imToken, Integer clienttype, ByteString deviceInfo, Integer app_version, ByteString clientip, ByteString serv_nodeIdentify, Integer push_chat_msg, encryption_info encryptInfo) {
        this.imid = imid;
        this.imToken = imToken;
        this.clienttype = clienttype;
        this.deviceInfo = deviceInfo;
        this.app_version = app_version;
        this.clientip = clientip;
        this.serv_nodeIdentify = serv_nodeIdentify;
        this.push_chat_msg = push_chat_msg;
        this.encryptInfo = encryptInfo;
    }

    private ulogin(Builder builder) {
        this(builder.imid, builder.imToken, builder.clienttype, builder.deviceInfo, builder.app_version, builder.clientip, builder.serv_nodeIdentify, builder.push_chat_msg, builder.encryptInfo);
        // Copies the builder's unknown fields onto the message after the declared fields are set.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ulogin)) return false;
        ulogin other = (ulogin) o;
        // Fields are compared null-safely one by one, and the chain stops at the first mismatch;
        // unknown fields are not part of equality, so an unset field (null) differs from one set
        // to its default.
        return equals(imid, other.imid)
                && equals(imToken, other.imToken)
                && equals(clienttype, other.clienttype)
                && equals(deviceInfo, other.deviceInfo)
                && equals(app_version, other.app_version)
                && equals(clientip, other.clientip)
                && equals(serv_nodeIdentify, other.serv_nodeIdentify)
                && equals(push_chat_msg, other.push_chat_msg)
                && equals(encryptInfo, other.encryptInfo);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Nine-term polynomial with multiplier 37, nulls counted as 0 and silent int overflow;
            // the value is cached in the inherited hashCode field and recomputed whenever it
            // happens to be 0.
            result = imid != null ? imid.hashCode() : 0;
            result = result * 37 + (imToken != null ? imToken.hashCode() : 0);
            result = result * 37 + (clienttype != null ? clienttype.hashCode() : 0);
            result = result * 37 + (deviceInfo != null ? deviceInfo.hashCode() : 0);
            result = result * 37 + (app_version != null ? app_version.hashCode() : 0);
            result = result * 37 + (clientip != null ? clientip.hashCode() : 0);
            result = result * 37 + (serv_nodeIdentify != null ? serv_nodeIdentify.hashCode() : 0);
            result = result * 37 + (push_chat_msg != null ? push_chat_msg.hashCode() : 0);
            result = result * 37 + (encryptInfo != null ? encryptInfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ulogin> {

        public Integer imid;

        public ByteString imToken;

        public Integer clienttype;

        public ByteString deviceInfo;

        public Integer app_version;

        public ByteString clientip;

        public ByteString serv_nodeIdentify;

        public Integer push_chat_msg;

        public encryption_info encryptInfo;

        public Builder() {
            super();
        }

        /**
         * A null message yields an empty builder; otherwise all nine fields are taken over, so
         * setting only the ones that change builds a modified copy.
         */
        public Builder(ulogin message) {
            super(message);
            if (message == null) return;
            this.imid = message.imid;
            this.imToken = message.imToken;
            this.clienttype = message.clienttype;
            this.deviceInfo = message.deviceInfo;
            this.app_version = message.app_version;
            this.clientip = message.clientip;
            this.serv_nodeIdentify = message.serv_nodeIdentify;
            this.push_chat_msg = message.push_chat_msg;
            this.encryptInfo = message.encryptInfo;
        }

        /**
         * imid is encoded as uint32 but held in a signed Integer, so a value above 2147483647
         * appears negative, for example 4294967295 reads as -1.
         */
        public Builder imid(Integer imid) {
            this.imid = imid;
            return this;
        }

        public Builder imToken(ByteString imToken) {
            this.imToken = imToken;
            return this;
        }

        public Builder clienttype(Integer clienttype) {
            this.clienttype = clienttype;
            return this;
        }

        public Builder deviceInfo(ByteString deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder app_version(Integer app_version) {
            this.app_version = app_version;
            return this;
        }

        public Builder clientip(ByteString clientip) {
            this.clientip = clientip;
            return this;
        }

        public Builder serv_nodeIdentify(ByteString serv_nodeIdentify) {
            this.serv_nodeIdentify = serv_nodeIdentify;
            return this;
        }

        /**
         * Setters accept null, which leaves the field unset and omits it when encoded.
         */
        public Builder push_chat_msg(Integer push_chat_msg) {
            this.push_chat_msg = push_chat_msg;
            return this;
        }

        public Builder encryptInfo(encryption_info encryptInfo) {
            this.encryptInfo = encryptInfo;
            return this;
        }

        @Override
        public ulogin build() {
            // Throws when imid or imToken is null, while the other seven fields may all be
            // missing.
            checkRequiredFields();
            return new ulogin(this);
        }
    }
}
