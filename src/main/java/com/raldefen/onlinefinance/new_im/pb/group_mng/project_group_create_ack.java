/*
 * Wire protobuf reply message carrying an optional group id and an optional error record. Both
 * tags are optional, so build() performs no required-field check. hashCode computes the two field
 * hashes by hand and stores the result in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class project_group_create_ack extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);


    /**
     * UINT32 is held in a signed Integer, so wire values above 2147483647 show up negative.
     */
    @ProtoField(tag=1, type=Message.Datatype.UINT32)
    public final Integer group_id;


    @ProtoField(tag=2)
    public final errorinfo error;

    public project_group_create_ack(Integer group_id, errorinfo error) {
        this.group_id = group_id;
        this.error = error;
    }

    private project_group_create_ack(project_group_create_ack.Builder builder) {
        this(builder.group_id, builder.error);
        setBuilder(builder);
    }

    public boolean equals(Object object) {
        boolean result;
        if (object == this) {
            result = true;
        }
        else if (!(object instanceof project_group_create_ack))
            result = false;
        else {
            project_group_create_ack other = (project_group_create_ack)object;
            if((equals(this.group_id, other.group_id)) && (equals(this.error, other.error)))
                result = true;
            else
                result = false;
        }
        return result;
    }

    public int hashCode() {
        int result = this.hashCode;
        // fieldHash holds group_id's hash first and is then reused for error's hash, after the
        // first value has been saved in partial.
        int fieldHash;
        if (result == 0) {
            if (this.group_id != null) {
                fieldHash = this.group_id.hashCode();
            }
            else
                fieldHash = 0;
            int partial = fieldHash * 37;
            if (this.error != null)
                fieldHash = this.error.hashCode();
            else
                fieldHash = 0;
            // Equivalent to hash(group_id)*37 + hash(error); for example group_id 5 with no error
            // gives 5*37 + 0 = 185.
            result = partial + fieldHash;
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<project_group_create_ack>
    {
        public Integer group_id;
        public errorinfo error;

        public Builder() {
        }

        public Builder(project_group_create_ack message) {
            super(message);
            // The guard is needed because the next two lines read from message.
            if(message == null)
                return;

            this.group_id = message.group_id;
            this.error = message.error;
        }

        public Builder group_id(Integer group_id)
        {
            this.group_id = group_id;
            return this;
        }

        public Builder error(errorinfo error)
        {
            this.error = error;
            return this;
        }

        public project_group_create_ack build() {
            // Both fields are optional, so an empty builder builds a message with both fields
            // null.
            return new project_group_create_ack(this);
        }
    }
}
