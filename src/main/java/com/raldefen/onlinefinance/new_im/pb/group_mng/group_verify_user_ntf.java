/*
 * Immutable Wire protobuf notification about a group join request, carrying the group record,
 * packet id, send time, a user record, the applicant's uid, the handling status and the
 * applicant's verification text as raw bytes. Tags 1 to 3 are REQUIRED and tags 4 to 7 are
 * optional. Instances come from the public constructor or from the nested Builder. The Builder's
 * build() checks the required tags and then passes through the private constructor so setBuilder
 * can run; equals and hashCode both cover all seven fields.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.pb.common.user_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 群管理员收到 入群验证信息
 * */
public final class group_verify_user_ntf extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Zero and empty-bytes defaults for the scalar fields, published for callers; the constructor
     * stores nulls as given.
     */
    public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);

    public static final Long DEFAULT_SEND_TIME = Long.valueOf(0L);

    public static final Long DEFAULT_APPLY_ID = Long.valueOf(0L);

    public static final Integer DEFAULT_STATUS = Integer.valueOf(0);

    public static final ByteString DEFAULT_MSG = ByteString.EMPTY;

    /**
     * group: 群信息
     * */
    @ProtoField(tag=1, label=Message.Label.REQUIRED)
    public final group_info group;

    /**
     * msg_id: 协议包的唯一标识，uint64
     * */
    @ProtoField(tag=2, type=Message.Datatype.UINT64, label=Message.Label.REQUIRED)
    public final Long msg_id;

    /**
     * send_time: 创建时间
     * */
    @ProtoField(tag=3, type=Message.Datatype.UINT64, label=Message.Label.REQUIRED)
    public final Long send_time;

    /**
     * mannger_user: 群主
     * */
    @ProtoField(tag=4)
    public final user_info mannger_user;

    /**
     * apply_id: --申请者的uid
     * */
    @ProtoField(tag=5, type=Message.Datatype.UINT64)
    public final Long apply_id;

    /**
     * status: --群管理员处理后的状态：同意加群还是拒绝加群
     * */
    @ProtoField(tag=6, type=Message.Datatype.UINT32)
    public final Integer status;

    /**
     * msg: --申请者的验证信息
     * */
    @ProtoField(tag=7, type=Message.Datatype.BYTES)
    public final ByteString msg;

    /**
     * Fields are stored by reference without validation, so this path skips the required-field
     * check that Builder.build() applies.
     */
    public group_verify_user_ntf(group_info group, Long msg_id, Long send_time, user_info mannger_user, Long apply_id, Integer status, ByteString msg) {
        this.group = group;
        this.msg_id = msg_id;
        this.send_time = send_time;
        this.mannger_user = mannger_user;
        this.apply_id = apply_id;
        this.status = status;
        this.msg = msg;
    }

    private group_verify_user_ntf(group_verify_user_ntf.Builder builder) {
        this(builder.group, builder.msg_id, builder.send_time, builder.mannger_user, builder.apply_id, builder.status, builder.msg);
        // Called after the field-wise constructor so the Message base can take builder state held
        // outside these seven fields, such as unknown fields.
        setBuilder(builder);
    }

    public boolean equals(Object object) {
        boolean result;
        if(object == this)
            result = true;
        else if(!(object instanceof group_verify_user_ntf))
            result = false;
        else {
            group_verify_user_ntf other = (group_verify_user_ntf)object;
            // Each field goes through the inherited two-argument equals helper; msg compares by
            // byte content, since ByteString equality is content-based.
            if((equals(this.group, other.group)) && (equals(this.msg_id, other.msg_id)) && (equals(this.send_time, other.send_time)) && (equals(this.mannger_user, other.mannger_user)) && (equals(this.apply_id, other.apply_id)) && (equals(this.status, other.status)) && (equals(this.msg, other.msg)))
                result = true;
            else
                result = false;
        }
        return result;
    }

    public int hashCode() {
        int result = this.hashCode;
        // Zero marks the hash as not yet computed, so a message whose fields hash to exactly 0 is
        // recomputed on each call.
        if(result == 0) {
            result = this.group != null ? this.group.hashCode() : 0;
            // Each step multiplies the running value by 37 and adds the next field's hash. With
            // only msg_id = 2 set (Long hash 2), the steps give 2, 74, 2738, 101306, 3748322 and
            // finally 138687914.
            result = result * 37 + (this.msg_id != null ? this.msg_id.hashCode() : 0);
            result = result * 37 + (this.send_time != null ? this.send_time.hashCode() : 0);
            result = result * 37 + (this.mannger_user != null ? this.mannger_user.hashCode() : 0);
            result = result * 37 + (this.apply_id != null ? this.apply_id.hashCode() : 0);
            result = result * 37 + (this.status != null ? this.status.hashCode() : 0);
            result = result * 37 + (this.msg != null ? this.msg.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<group_verify_user_ntf> {

        public group_info group;

        public Long msg_id;

        public Long send_time;

        public user_info mannger_user;

        public Long apply_id;

        public Integer status;

        public ByteString msg;

        public Builder() {}

        /**
         * The null check guards the field reads; every field is taken by reference, and msg needs
         * no copy because ByteString is immutable.
         */
        public Builder(group_verify_user_ntf message) {
            super(message);
            if (message == null)
                return;
            this.group = message.group;
            this.msg_id = message.msg_id;
            this.send_time = message.send_time;
            this.mannger_user = message.mannger_user;
            this.apply_id = message.apply_id;
            this.status = message.status;
            this.msg = message.msg;
        }

        public group_verify_user_ntf.Builder group(group_info group) {
            this.group = group;
            return this;
        }

        public group_verify_user_ntf.Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public group_verify_user_ntf.Builder send_time(Long send_time) {
            this.send_time = send_time;
            return this;
        }

        public group_verify_user_ntf.Builder mannger_user(user_info mannger_user) {
            this.mannger_user = mannger_user;
            return this;
        }

        public group_verify_user_ntf.Builder apply_id(Long apply_id) {
            this.apply_id = apply_id;
            return this;
        }

        public group_verify_user_ntf.Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public group_verify_user_ntf.Builder msg(ByteString msg) {
            this.msg = msg;
            return this;
        }

        public group_verify_user_ntf build() {
            // Fails while group, msg_id or send_time is still null; mannger_user, apply_id, status
            // and msg may stay unset.
            checkRequiredFields();
            return new group_verify_user_ntf(this);
        }
    }
}
