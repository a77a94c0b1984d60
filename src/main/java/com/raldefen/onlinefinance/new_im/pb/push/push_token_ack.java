/*
 * Wire protobuf reply message holding one optional errorinfo; build() checks nothing, so an empty
 * ack is valid and leaves error null.
 */
package com.raldefen.onlinefinance.new_im.pb.push;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 上传token应答
 */
public final class push_token_ack extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1)
    public final errorinfo error;

    public push_token_ack(errorinfo error) {
        this.error = error;
    }

    private push_token_ack(Builder builder) {
        this(builder.error);
        // Keeps the builder's unknown fields on the message so they are written back out on
        // re-encoding.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof push_token_ack)) return false;
        push_token_ack other = (push_token_ack) o;
        return equals(error, other.error);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is the error's own hash, or 0 when error is null; a 0 result is recomputed
            // each call because 0 marks the cache as empty.
            result = error != null ? error.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<push_token_ack> {

        public errorinfo error;

        public Builder() {
            super();
        }

        public Builder(push_token_ack message) {
            super(message);
            if (message == null) return;
            this.error = message.error;
        }

        public Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        @Override
        public push_token_ack build() {
            return new push_token_ack(this);
        }
    }
}
