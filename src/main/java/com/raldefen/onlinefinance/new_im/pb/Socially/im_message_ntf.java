/*
 * Immutable Wire protobuf notification carrying a required user_info and two optional unsigned
 * 64-bit values, created through the nested Builder. build checks that user is set, then the
 * private constructor copies the builder's fields and unknown-field data; the public constructor
 * does neither. equals and hashCode span all three fields, and the hash is cached in the base
 * class once nonzero.
 */
package com.raldefen.onlinefinance.new_im.pb.Socially;

import com.raldefen.onlinefinance.new_im.pb.common.user_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class im_message_ntf extends Message {

    /**
     * Fallbacks for null msg_id and time; nothing here substitutes them, so readers must.
     */
    public static final Long DEFAULT_MSG_ID = 0L;
    public static final Long DEFAULT_TIME = 0L;
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, label = REQUIRED)
    public final user_info user;
    /**
     * UINT64 held in a signed Long: values at or above 2^63 read as negative, so the largest
     * unsigned value reads as -1.
     */
    @ProtoField(tag = 2, type = UINT64)
    public final Long msg_id;
    @ProtoField(tag = 3, type = UINT64)
    public final Long time;

    public im_message_ntf(user_info user, Long msg_id, Long time) {
        this.user = user;
        this.msg_id = msg_id;
        this.time = time;
    }

    private im_message_ntf(Builder builder) {
        this(builder.user, builder.msg_id, builder.time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof im_message_ntf)) return false;
        im_message_ntf other = (im_message_ntf) o;
        return equals(user, other.user)
                && equals(msg_id, other.msg_id)
                && equals(time, other.time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: user null, msg_id 3 and time 1 give 0, then 3, then 3*37+1 = 112.
            result = user != null ? user.hashCode() : 0;
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (time != null ? time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<im_message_ntf> {

        public user_info user;
        public Long msg_id;
        public Long time;

        public Builder() {
        }

        public Builder(im_message_ntf message) {
            super(message);
            if (message == null) return;
            this.user = message.user;
            this.msg_id = message.msg_id;
            this.time = message.time;
        }

        public Builder user(user_info user) {
            this.user = user;
            return this;
        }

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder time(Long time) {
            this.time = time;
            return this;
        }

        @Override
        public im_message_ntf build() {
            // Throws when user is null.
            checkRequiredFields();
            return new im_message_ntf(this);
        }
    }
}
