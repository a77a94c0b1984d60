/*
 * Replies to a quit request with the group id it concerns and an optional error. Construction goes
 * through the Builder, whose build checks that group_id is present, or through the public
 * constructor, which checks nothing. The result is immutable and compared by both fields.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_quit_ack extends Message {
    private static final long serialVersionUID = 0L;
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

    public group_quit_ack(Integer group_id, errorinfo error) {
        this.group_id = group_id;
        this.error = error;
    }

    private group_quit_ack(group_quit_ack.Builder builder) {
        this(builder.group_id, builder.error);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean isEqual;
        if(other == this) {
            isEqual = true;
        } else if(!(other instanceof group_quit_ack)) {
            isEqual = false;
        } else {
            group_quit_ack o = (group_quit_ack)other;
            // Both fields must match, each compared null-safely by the base class helper; unknown
            // fields play no part.
            isEqual = this.equals(this.group_id, o.group_id) && this.equals(this.error, o.error);
        }

        return isEqual;
    }

    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            // Combines the two field hashes with multiplier 37, with null counting as 0; for
            // group_id 5 and no error the result is 5 * 37 + 0 = 185, which is then cached.
            result = (this.group_id != null?this.group_id.hashCode():0) * 37 + (this.error != null?this.error.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<group_quit_ack> {
        public Integer group_id;
        public errorinfo error;

        public Builder() {
        }

        /**
         * Copy constructor for editing an existing reply: both fields are taken as references, and
         * a null message leaves the builder empty.
         */
        public Builder(group_quit_ack message) {
            super(message);
            if(message != null) {
                this.group_id = message.group_id;
                this.error = message.error;
            }

        }

        public group_quit_ack.Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        public group_quit_ack.Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        public group_quit_ack build() {
            this.checkRequiredFields();
            return new group_quit_ack(this);
        }
    }
}
