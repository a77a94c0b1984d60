/*
 * Holds an errorinfo result together with an optional group id and message id. Builder.build()
 * requires only error, so an instance may leave group_id and msg_id null. equals and hashCode
 * cover all three fields.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class offline_msg_group_ack extends Message {

    /**
     * This class does not apply these values; an unset group_id or msg_id stays null, and callers
     * can fall back on these constants.
     */
    public static final Integer DEFAULT_GROUP_ID = 0;
    public static final Long DEFAULT_MSG_ID = 0L;
    private static final long serialVersionUID = 0L;
    /**
     * The only REQUIRED field here, so build() rejects a builder without it, while the public
     * constructor accepts null.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1)
    public final errorinfo error;
    /**
     * 群ID
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer group_id;
    /**
     * 消息ID
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long msg_id;

    public offline_msg_group_ack(errorinfo error, Integer group_id, Long msg_id) {
        this.error = error;
        this.group_id = group_id;
        this.msg_id = msg_id;
    }

    private offline_msg_group_ack(Builder builder) {
        this(builder.error, builder.group_id, builder.msg_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof offline_msg_group_ack)) return false;
        offline_msg_group_ack other = (offline_msg_group_ack) o;
        return equals(error, other.error)
                && equals(group_id, other.group_id)
                && equals(msg_id, other.msg_id);
    }

    /**
     * Starts from error's hash and folds in group_id, then msg_id, with factor 37; for example,
     * error null, group_id 3 and msg_id 4 give (0*37+3)*37+4 = 115.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = error != null ? error.hashCode() : 0;
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<offline_msg_group_ack> {

        public errorinfo error;
        /**
         * 群ID
         */
        public Integer group_id;
        /**
         * 消息ID
         */
        public Long msg_id;

        public Builder() {
            super();
        }

        /**
         * Copies all three fields by reference; a null message gives an empty builder.
         */
        public Builder(offline_msg_group_ack message) {
            super(message);
            if (message == null) return;
            this.error = message.error;
            this.group_id = message.group_id;
            this.msg_id = message.msg_id;
        }

        public Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        /**
         * 群ID
         */
        public Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        /**
         * 消息ID
         */
        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        @Override
        public offline_msg_group_ack build() {
            checkRequiredFields();
            return new offline_msg_group_ack(this);
        }
    }
}
