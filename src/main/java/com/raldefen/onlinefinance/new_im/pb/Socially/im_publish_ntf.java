/*
 * Immutable Wire protobuf notification with an optional unsigned 64-bit id, an optional
 * byte-string id and an optional errorinfo, created through the nested Builder. Unlike the
 * Socially notification and acknowledgement types, none of its fields is required, so build
 * performs no check and can return a message with every field null. equals and hashCode cover the
 * three fields, and the hash is cached in the base class once nonzero.
 */
package com.raldefen.onlinefinance.new_im.pb.Socially;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT64;

public final class im_publish_ntf extends Message {

    public static final Long DEFAULT_MSG_ID = 0L;
    /**
     * Fallbacks for null fields; not applied here, so an unset app_msg_id stays null rather than
     * empty.
     */
    public static final ByteString DEFAULT_APP_MSG_ID = ByteString.EMPTY;
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = UINT64)
    public final Long msg_id;
    @ProtoField(tag = 2, type = BYTES)
    public final ByteString app_msg_id;
    /**
     * Optional here, in contrast to the required error field of the acknowledgement types, so
     * readers must handle a null errorinfo.
     */
    @ProtoField(tag = 3)
    public final errorinfo error;

    public im_publish_ntf(Long msg_id, ByteString app_msg_id, errorinfo error) {
        this.msg_id = msg_id;
        this.app_msg_id = app_msg_id;
        this.error = error;
    }

    private im_publish_ntf(Builder builder) {
        this(builder.msg_id, builder.app_msg_id, builder.error);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof im_publish_ntf)) return false;
        im_publish_ntf other = (im_publish_ntf) o;
        return equals(msg_id, other.msg_id)
                && equals(app_msg_id, other.app_msg_id)
                && equals(error, other.error);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Hashing starts from msg_id; for example msg_id 4 with the others null gives 4, then
            // 148, then 5476.
            result = msg_id != null ? msg_id.hashCode() : 0;
            result = result * 37 + (app_msg_id != null ? app_msg_id.hashCode() : 0);
            result = result * 37 + (error != null ? error.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<im_publish_ntf> {

        public Long msg_id;
        public ByteString app_msg_id;
        public errorinfo error;

        public Builder() {
        }

        public Builder(im_publish_ntf message) {
            super(message);
            if (message == null) return;
            this.msg_id = message.msg_id;
            this.app_msg_id = message.app_msg_id;
            this.error = message.error;
        }

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder app_msg_id(ByteString app_msg_id) {
            this.app_msg_id = app_msg_id;
            return this;
        }

        public Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        @Override
        public im_publish_ntf build() {
            // Builds without validation because no field is marked REQUIRED; an empty builder
            // yields a message equal to any other empty one.
            return new im_publish_ntf(this);
        }
    }
}
