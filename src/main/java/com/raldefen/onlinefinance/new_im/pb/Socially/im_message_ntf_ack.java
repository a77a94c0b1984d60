/*
 * Immutable Wire protobuf acknowledgement holding a required errorinfo and an optional unsigned
 * 64-bit id, created through the nested Builder whose build enforces the required field. It has
 * the same shape as the friends-circle acknowledgement but is a separate class, so because equals
 * checks the class, instances of the two never compare equal even with identical fields.
 */
package com.raldefen.onlinefinance.new_im.pb.Socially;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 消息通知的确认消息
 */

public final class im_message_ntf_ack extends Message {

    public static final Long DEFAULT_MSG_ID = 0L;
    private static final long serialVersionUID = 0L;
    /**
     * Required: build fails while this is null, but the public constructor accepts null.
     */
    @ProtoField(tag = 1, label = REQUIRED)
    public final errorinfo error;
    /**
     * 消息的id
     */
    @ProtoField(tag = 2, type = UINT64)
    public final Long msg_id;

    public im_message_ntf_ack(errorinfo error, Long msg_id) {
        this.error = error;
        this.msg_id = msg_id;
    }

    private im_message_ntf_ack(Builder builder) {
        this(builder.error, builder.msg_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof im_message_ntf_ack)) return false;
        im_message_ntf_ack other = (im_message_ntf_ack) o;
        return equals(error, other.error)
                && equals(msg_id, other.msg_id);
    }

    @Override
    public int hashCode() {
        // The hash is error's hash times 37 plus msg_id's hash; a zero result is never cached, so
        // it is recomputed each call.
        int result = hashCode;
        if (result == 0) {
            result = error != null ? error.hashCode() : 0;
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<im_message_ntf_ack> {

        public errorinfo error;
        public Long msg_id;

        public Builder() {
        }

        public Builder(im_message_ntf_ack message) {
            super(message);
            // A null source gives an empty builder.
            if (message == null) return;
            this.error = message.error;
            this.msg_id = message.msg_id;
        }

        public Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        @Override
        public im_message_ntf_ack build() {
            // Throws when error is null.
            checkRequiredFields();
            return new im_message_ntf_ack(this);
        }
    }
}
