/*
 * Wire message carrying one optional errorinfo under tag 1; equality and the cached hash depend
 * only on that field.
 */
package com.raldefen.onlinefinance.new_im.pb.user;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ulogin_comfirm_ack extends Message {
    private static final long serialVersionUID = 0;

    @ProtoField(tag = 1)
    public final errorinfo error;

    public ulogin_comfirm_ack(errorinfo error) {
        this.error = error;
    }

    private ulogin_comfirm_ack(Builder builder) {
        this(builder.error);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ulogin_comfirm_ack)) {
            return false;
        }
        return equals(this.error, ((ulogin_comfirm_ack) obj).error);
    }

    /**
     * Uses the error's own hash, or 0 when error is null. A zero result looks uncached, so it is
     * recomputed on each call.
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

    public static final class Builder extends com.squareup.wire.Message.Builder<ulogin_comfirm_ack> {
        public errorinfo error;

        public Builder() {
        }

        public Builder(ulogin_comfirm_ack message) {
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
         * No checkRequiredFields call because the only field is optional, so a builder with no
         * error still yields a message.
         */
        public ulogin_comfirm_ack build() {
            return new ulogin_comfirm_ack(this);
        }
    }
}
