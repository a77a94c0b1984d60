/*
 * Immutable Wire protobuf message that answers a group dismissal. It carries the group id (a
 * required uint32, tag 1) and an optional errorinfo (tag 2). Builder.build rejects a missing
 * group_id and then copies the builder's fields into the message. The public constructor does no
 * such check. equals and hashCode cover both fields, and the hash is cached in the hashCode field
 * inherited from Message.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_dismiss_ack extends Message {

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

    public group_dismiss_ack(Integer group_id, errorinfo error) {
        this.group_id = group_id;
        this.error = error;
    }

    private group_dismiss_ack(Builder builder) {
        this(builder.group_id, builder.error);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof group_dismiss_ack))
            return false;
        group_dismiss_ack o = (group_dismiss_ack) other;
        return equals(group_id, o.group_id) && equals(error, o.error);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means the hash is not yet computed. For example, group_id 5 with no
        // error gives 5*37+0 = 185, which is stored and returned on later calls. A hash that
        // really works out to 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (error != null ? error.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<group_dismiss_ack> {

        public Integer group_id;
        public errorinfo error;

        public Builder() {
        }

        public Builder(group_dismiss_ack message) {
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
        public group_dismiss_ack build() {
            checkRequiredFields();
            return new group_dismiss_ack(this);
        }
    }

}
