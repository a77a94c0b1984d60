/*
 * Wire protobuf reply message whose only field is an optional nested errorinfo; the Builder does
 * no required-field check, so build() always succeeds and an ack may carry no error.
 */
package com.raldefen.onlinefinance.new_im.pb.push;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 单发消息应答
 */
public final class push_interface_ack extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1)
    public final errorinfo error;

    public push_interface_ack(errorinfo error) {
        this.error = error;
    }

    private push_interface_ack(Builder builder) {
        this(builder.error);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof push_interface_ack)) return false;
        push_interface_ack other = (push_interface_ack) o;
        // Equality depends only on error, compared null-safely; unknown fields are ignored.
        return equals(error, other.error);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null error hashes to 0, which the cache reads as not yet computed, so such a
            // message recomputes its hash on every call.
            result = error != null ? error.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<push_interface_ack> {

        public errorinfo error;

        public Builder() {
            super();
        }

        public Builder(push_interface_ack message) {
            super(message);
            if (message == null) return;
            this.error = message.error;
        }

        public Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        @Override
        public push_interface_ack build() {
            return new push_interface_ack(this);
        }
    }
}
