/*
 * Acknowledges a removal notice with an optional error and nothing else. Since no field is
 * required, its Builder builds without any check, and equality and hashing rest on the error
 * alone.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_remove_user_ntf_ack extends Message {
    private static final long serialVersionUID = 0L;
    @ProtoField(
            tag = 1
    )
    public final errorinfo error;

    public group_remove_user_ntf_ack(errorinfo error) {
        this.error = error;
    }

    private group_remove_user_ntf_ack(group_remove_user_ntf_ack.Builder builder) {
        this(builder.error);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        // Equal when the other object is this same instance or another acknowledgement whose error
        // matches, with null matching null.
        return other == this?true:(!(other instanceof group_remove_user_ntf_ack)?false:this.equals(this.error, ((group_remove_user_ntf_ack)other).error));
    }

    public int hashCode() {
        int result = this.hashCode;
        // A result of 0 doubles as the not-yet-computed marker, so a null error, which hashes to
        // 0, is recomputed on every call.
        if(result == 0) {
            if(this.error != null) {
                result = this.error.hashCode();
            } else {
                result = 0;
            }

            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<group_remove_user_ntf_ack> {
        public errorinfo error;

        public Builder() {
        }

        /**
         * A null message gives an empty builder.
         */
        public Builder(group_remove_user_ntf_ack message) {
            super(message);
            if(message != null) {
                this.error = message.error;
            }

        }

        public group_remove_user_ntf_ack.Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        public group_remove_user_ntf_ack build() {
            return new group_remove_user_ntf_ack(this);
        }
    }
}
