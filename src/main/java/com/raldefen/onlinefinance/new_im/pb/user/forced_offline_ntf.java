/*
 * Wire protobuf notification message whose single optional field is an errorinfo; it has no
 * REQUIRED fields, so build() never throws for missing values and the error may be null.
 */
package com.raldefen.onlinefinance.new_im.pb.user;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 账号被踢通知
 */
public final class forced_offline_ntf extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1)
    public final errorinfo error;

    public forced_offline_ntf(errorinfo error) {
        this.error = error;
    }

    private forced_offline_ntf(Builder builder) {
        this(builder.error);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof forced_offline_ntf)) return false;
        forced_offline_ntf other = (forced_offline_ntf) o;
        // Only the error field takes part in equality; unknown fields carried over by setBuilder
        // are not compared.
        return equals(error, other.error);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = error != null ? error.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<forced_offline_ntf> {

        public errorinfo error;

        public Builder() {
            super();
        }

        /**
         * A null message gives an empty builder instead of throwing, and super(message) copies its
         * unknown fields.
         */
        public Builder(forced_offline_ntf message) {
            super(message);
            if (message == null) return;
            this.error = message.error;
        }

        public Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        @Override
        public forced_offline_ntf build() {
            return new forced_offline_ntf(this);
        }
    }
}
