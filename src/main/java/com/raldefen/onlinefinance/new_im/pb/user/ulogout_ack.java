/*
 * Wire message holding one optional errorinfo under tag 1, compared and hashed on that field
 * alone.
 */
package com.raldefen.onlinefinance.new_im.pb.user;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ulogout_ack extends Message {
    private static final long serialVersionUID = 0;

    @ProtoField(tag = 1)
    public final errorinfo error;

    public ulogout_ack(errorinfo error) {
        this.error = error;
    }

    private ulogout_ack(Builder builder) {
        this(builder.error);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ulogout_ack)) {
            return false;
        }
        return equals(this.error, ((ulogout_ack) obj).error);
    }

    /**
     * Returns the error's hash, or 0 for a null error, in which case it is recomputed on every
     * call because 0 marks an empty cache.
     */
    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        i = this.error != null ? this.error.hashCode() : 0;
        this.hashCode = i;
        return i;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ulogout_ack> {
        public errorinfo error;

        public Builder() {
        }

        public Builder(ulogout_ack message) {
            super(message);
            if (message != null) {
                this.error = message.error;
            }
        }

        public Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        /**
         * Builds without a required-field check, since error is optional and may be left null.
         */
        public ulogout_ack build() {
            return new ulogout_ack(this);
        }
    }
}
