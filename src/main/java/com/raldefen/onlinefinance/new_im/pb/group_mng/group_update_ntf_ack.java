/*
 * Acknowledges a group update notice with an error description that is required, unlike the other
 * acknowledgements that carry only an error. Build therefore fails while error is null, though the
 * public constructor still accepts null.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_update_ntf_ack extends Message {
    private static final long serialVersionUID = 0L;
    /**
     * Required, so a message from build always has an error set.
     */
    @ProtoField(
            label = Label.REQUIRED,
            tag = 1
    )
    public final errorinfo error;

    public group_update_ntf_ack(errorinfo error) {
        this.error = error;
    }

    private group_update_ntf_ack(group_update_ntf_ack.Builder builder) {
        this(builder.error);
        // Copies the builder's unknown fields onto the message.
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        return other == this?true:(!(other instanceof group_update_ntf_ack)?false:this.equals(this.error, ((group_update_ntf_ack)other).error));
    }

    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            // The cached hash equals the error's hash, or 0 when the error is null, in which case
            // it is recomputed on each call.
            if(this.error != null) {
                result = this.error.hashCode();
            } else {
                result = 0;
            }

            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<group_update_ntf_ack> {
        public errorinfo error;

        public Builder() {
        }

        public Builder(group_update_ntf_ack message) {
            super(message);
            if(message != null) {
                this.error = message.error;
            }

        }

        public group_update_ntf_ack.Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        public group_update_ntf_ack build() {
            // Throws when error was never set.
            this.checkRequiredFields();
            return new group_update_ntf_ack(this);
        }
    }
}
