/*
 * Replies to a member-removal request with the affected group id and an optional error. The
 * Builder fills both fields and build refuses a missing group_id, while the public constructor
 * accepts anything. Equality and the cached hash depend on the two fields.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_remove_user_ack extends Message {
    private static final long serialVersionUID = 0L;
    /**
     * Default of 0 for group_id, which is uint32 on the wire yet held in a signed Integer.
     */
    public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);
    @ProtoField(
            label = Label.REQUIRED,
            tag = 1,
            type = Datatype.UINT32
    )
    public final Integer group_id;
    @ProtoField(
            tag = 2
    )
    public final errorinfo error;

    public group_remove_user_ack(Integer group_id, errorinfo error) {
        this.group_id = group_id;
        this.error = error;
    }

    private group_remove_user_ack(group_remove_user_ack.Builder builder) {
        this(builder.group_id, builder.error);
        // Hands the builder's unknown fields to the new message so they are kept when it is passed
        // on.
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean isEqual;
        if(other == this) {
            isEqual = true;
        } else if(!(other instanceof group_remove_user_ack)) {
            isEqual = false;
        } else {
            group_remove_user_ack o = (group_remove_user_ack)other;
            isEqual = this.equals(this.group_id, o.group_id) && this.equals(this.error, o.error);
        }

        return isEqual;
    }

    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            // The hash is group_id's hash times 37 plus the error's, with 0 for either when null;
            // group_id 12 and no error give 444. A result of 0 is never kept in effect and is
            // recomputed on each call.
            result = (this.group_id != null?this.group_id.hashCode():0) * 37 + (this.error != null?this.error.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<group_remove_user_ack> {
        public Integer group_id;
        public errorinfo error;

        public Builder() {
        }

        public Builder(group_remove_user_ack message) {
            super(message);
            if(message != null) {
                this.group_id = message.group_id;
                this.error = message.error;
            }

        }

        public group_remove_user_ack.Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        public group_remove_user_ack.Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        public group_remove_user_ack build() {
            // Throws when group_id is null; error may stay unset.
            this.checkRequiredFields();
            return new group_remove_user_ack(this);
        }
    }
}
