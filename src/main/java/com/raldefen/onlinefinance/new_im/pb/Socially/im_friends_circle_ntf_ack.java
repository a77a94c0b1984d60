/*
 * Immutable Wire protobuf acknowledgement pairing a required errorinfo with an optional unsigned
 * 64-bit id, created through the nested Builder. build refuses a null error before the private
 * constructor copies both fields, while the public constructor accepts any values. equals and
 * hashCode use just these two fields, with the hash cached in the base class.
 */
package com.raldefen.onlinefinance.new_im.pb.Socially;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class im_friends_circle_ntf_ack extends Message {

    /**
     * Fallback for a null msg_id; this class never substitutes it.
     */
    public static final Long DEFAULT_MSG_ID = 0L;
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, label = REQUIRED)
    public final errorinfo error;
    /*
     * 消息id
     */
    @ProtoField(tag = 2, type = UINT64)
    public final Long msg_id;

    public im_friends_circle_ntf_ack(errorinfo error, Long msg_id) {
        this.error = error;
        this.msg_id = msg_id;
    }

    private im_friends_circle_ntf_ack(Builder builder) {
        this(builder.error, builder.msg_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof im_friends_circle_ntf_ack)) return false;
        im_friends_circle_ntf_ack other = (im_friends_circle_ntf_ack) o;
        return equals(error, other.error)
                && equals(msg_id, other.msg_id);
    }

    @Override
    public int hashCode() {
        // With error null and msg_id 7 the hash is 0*37+7 = 7; with both null it is 0 and is
        // recomputed on every call, since 0 marks "not cached".
        int result = hashCode;
        if (result == 0) {
            result = error != null ? error.hashCode() : 0;
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<im_friends_circle_ntf_ack> {

        public errorinfo error;
        public Long msg_id;

        public Builder() {
        }

        public Builder(im_friends_circle_ntf_ack message) {
            super(message);
            // A null source yields an empty builder.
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
        public im_friends_circle_ntf_ack build() {
            // Throws when error is null; msg_id may stay null.
            checkRequiredFields();
            return new im_friends_circle_ntf_ack(this);
        }
    }
}
