/*
 * Holds a reply that carries only an optional error description, built either directly through the
 * public constructor or through the nested Builder. Instances are immutable, and equality and
 * hashing depend on the error alone.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_msg_ntf_ack extends Message {
    private static final long serialVersionUID = 0L;
    @ProtoField(
            tag = 1
    )
    public final errorinfo error;

    public group_msg_ntf_ack(errorinfo error) {
        this.error = error;
    }

    private group_msg_ntf_ack(group_msg_ntf_ack.Builder builder) {
        this(builder.error);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        return other == this?true:(!(other instanceof group_msg_ntf_ack)?false:this.equals(this.error, ((group_msg_ntf_ack)other).error));
    }

    public int hashCode() {
        int result = this.hashCode;
        // The hash is computed once and cached in the inherited hashCode field; 0 marks it as not
        // yet computed, so a message whose error is null hashes to 0 and goes through this branch
        // on every call.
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

    public static final class Builder extends com.squareup.wire.Message.Builder<group_msg_ntf_ack> {
        public errorinfo error;

        public Builder() {
        }

        public Builder(group_msg_ntf_ack message) {
            super(message);
            if(message != null) {
                this.error = message.error;
            }

        }

        public group_msg_ntf_ack.Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        /**
         * No field is required, so build skips the required-field check and never fails for a
         * missing value.
         */
        public group_msg_ntf_ack build() {
            return new group_msg_ntf_ack(this);
        }
    }
}
