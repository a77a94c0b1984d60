/*
 * Carries a request naming one group by its numeric id, the only field and a required one. The
 * Builder collects the id and build refuses to produce a message while it is still null, while the
 * public constructor takes any value without that check.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_quit extends Message {
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);
    /**
     * Declared uint32 on the wire but held in a signed Integer, so ids above 2147483647 show up
     * here as negative numbers.
     */
    @ProtoField(
            label = Label.REQUIRED,
            tag = 1,
            type = Datatype.UINT32
    )
    public final Integer group_id;

    public group_quit(Integer group_id) {
        this.group_id = group_id;
    }

    private group_quit(group_quit.Builder builder) {
        this(builder.group_id);
        // Carries the builder's unknown fields over to the new message.
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        return other == this?true:(!(other instanceof group_quit)?false:this.equals(this.group_id, ((group_quit)other).group_id));
    }

    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            if(this.group_id != null) {
                result = this.group_id.hashCode();
            } else {
                result = 0;
            }

            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<group_quit> {
        public Integer group_id;

        public Builder() {
        }

        public Builder(group_quit message) {
            super(message);
            if(message != null) {
                this.group_id = message.group_id;
            }

        }

        public group_quit.Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        public group_quit build() {
            // Throws when group_id was never set.
            this.checkRequiredFields();
            return new group_quit(this);
        }
    }
}
