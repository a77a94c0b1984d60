/*
 * Immutable Wire protobuf reply to a group information update, holding the group id (a required
 * uint32, tag 1) and an optional errorinfo (tag 2). Builder collects the two fields, and build
 * checks that group_id is set before passing the builder to the private constructor. Messages made
 * with the public constructor skip that check, so group_id can be null there.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_info_update_ack extends Message {

    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_GROUP_ID = 0;

    /**
     * 组id
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer group_id;

    /**
     * 错误信息
     */
    @ProtoField(tag = 2)
    public final errorinfo error;

    public group_info_update_ack(Integer group_id, errorinfo error) {
        this.group_id = group_id;
        this.error = error;
    }

    /**
     * Leaves field copying to the public constructor, then calls setBuilder with the builder.
     */
    private group_info_update_ack(Builder builder) {
        this(builder.group_id, builder.error);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof group_info_update_ack))
            return false;
        group_info_update_ack o = (group_info_update_ack) other;
        return equals(group_id, o.group_id) && equals(error, o.error);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (error != null ? error.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<group_info_update_ack> {

        public Integer group_id;
        public errorinfo error;

        public Builder() {
        }

        /**
         * Copying constructor for editing an existing reply. A null message gives an empty
         * builder, and otherwise both fields are shared by reference with the source.
         */
        public Builder(group_info_update_ack message) {
            super(message);
            if (message == null)
                return;
            this.group_id = message.group_id;
            this.error = message.error;
        }

        public Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        @Override
        public group_info_update_ack build() {
            checkRequiredFields();
            return new group_info_update_ack(this);
        }
    }

}
