/*
 * Immutable Wire protobuf reply to a group invitation. It holds the required group id, an optional
 * uint32 status (tag 2) and an optional errorinfo (tag 3). Builder.build checks that group_id is
 * present before the private constructor copies the three fields. Equality and hashing cover all
 * three fields.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_invite_ack extends Message {

    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_GROUP_ID = 0;
    public static final Integer DEFAULT_STATUS = 0;

    /**
     * 组id
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer group_id;

    /**
     * 状态
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer status;

    /**
     * 错误信息
     */
    @ProtoField(tag = 3)
    public final errorinfo error;

    public group_invite_ack(Integer group_id, Integer status, errorinfo error) {
        this.group_id = group_id;
        this.status = status;
        this.error = error;
    }

    private group_invite_ack(Builder builder) {
        this(builder.group_id, builder.status, builder.error);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof group_invite_ack))
            return false;
        group_invite_ack o = (group_invite_ack) other;
        // Field-by-field equality through Message's null-tolerant helper. A status of null and a
        // status of 0 count as different.
        return equals(group_id, o.group_id) && equals(status, o.status)
                && equals(error, o.error);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Cached after the first call. For example, group_id 4, status 1 and no error give
            // 4*37+1 = 149, then 149*37+0 = 5513.
            result = (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (error != null ? error.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<group_invite_ack> {

        public Integer group_id;
        public Integer status;
        public errorinfo error;

        public Builder() {
        }

        public Builder(group_invite_ack message) {
            super(message);
            if (message == null)
                return;
            this.group_id = message.group_id;
            this.status = message.status;
            this.error = message.error;
        }

        public Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        /**
         * The status is stored exactly as given, with no range check on the Java side.
         */
        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        @Override
        public group_invite_ack build() {
            // Only group_id is required, so status and error may both be left null.
            checkRequiredFields();
            return new group_invite_ack(this);
        }
    }

}
