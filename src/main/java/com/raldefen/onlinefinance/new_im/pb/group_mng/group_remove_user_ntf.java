/*
 * Describes a notice that members were removed from a group, carrying the group id, a message id,
 * a send time, a byte payload and optionally the group's details. The first four fields are
 * required, so build rejects the Builder while any of them is null, whereas the public constructor
 * stores whatever it is given. The message is immutable; equality compares all five fields and the
 * hash folds them in declaration order.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class group_remove_user_ntf extends Message {
    private static final long serialVersionUID = 0L;
    /**
     * The four defaults are zero values assigned in the static block below, one for each required
     * scalar or bytes field.
     */
    public static final Integer DEFAULT_GROUP_ID;
    public static final Long DEFAULT_MSG_ID;
    public static final Long DEFAULT_SEND_TIME;
    public static final ByteString DEFAULT_MSG;
    @ProtoField(
            label = Label.REQUIRED,
            tag = 1,
            type = Datatype.UINT32
    )
    public final Integer group_id;
    /**
     * Both uint64 fields live in a signed Long, so values from 2^63 upward read as negative.
     */
    @ProtoField(
            label = Label.REQUIRED,
            tag = 2,
            type = Datatype.UINT64
    )
    public final Long msg_id;
    @ProtoField(
            label = Label.REQUIRED,
            tag = 3,
            type = Datatype.UINT64
    )
    public final Long send_time;
    @ProtoField(
            label = Label.REQUIRED,
            tag = 4,
            type = Datatype.BYTES
    )
    public final ByteString msg;
    @ProtoField(
            tag = 5
    )
    public final group_info group;

    public group_remove_user_ntf(Integer group_id, Long msg_id, Long send_time, ByteString msg, group_info group) {
        this.group_id = group_id;
        this.msg_id = msg_id;
        this.send_time = send_time;
        this.msg = msg;
        this.group = group;
    }

    private group_remove_user_ntf(group_remove_user_ntf.Builder builder) {
        this(builder.group_id, builder.msg_id, builder.send_time, builder.msg, builder.group);
        // Keeps the builder's unknown fields on the built message.
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean isEqual;
        if(other == this) {
            isEqual = true;
        } else if(!(other instanceof group_remove_user_ntf)) {
            isEqual = false;
        } else {
            group_remove_user_ntf o = (group_remove_user_ntf)other;
            // All five fields must be equal; comparison stops at the first mismatch.
            isEqual = this.equals(this.group_id, o.group_id) && this.equals(this.msg_id, o.msg_id) && this.equals(this.send_time, o.send_time) && this.equals(this.msg, o.msg) && this.equals(this.group, o.group);
        }

        return isEqual;
    }

    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            // Each field's hash is added and the sum multiplied by 37 before the next field, with
            // null counting as 0. For group_id 1, msg_id 2, send_time 3 and null msg and group:
            // 37, then (37 + 2) * 37 = 1443, then (1443 + 3) * 37 = 53502, then 53502 * 37 + 0 =
            // 1979574.
            result = (this.group_id != null?this.group_id.hashCode():0) * 37;
            result = (result + (this.msg_id != null?this.msg_id.hashCode():0)) * 37;
            result = (result + (this.send_time != null?this.send_time.hashCode():0)) * 37;
            result = (result + (this.msg != null?this.msg.hashCode():0)) * 37 + (this.group != null?this.group.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    static {
        DEFAULT_GROUP_ID = Integer.valueOf(0);
        DEFAULT_MSG_ID = Long.valueOf(0L);
        DEFAULT_SEND_TIME = Long.valueOf(0L);
        DEFAULT_MSG = ByteString.EMPTY;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<group_remove_user_ntf> {
        public Integer group_id;
        public Long msg_id;
        public Long send_time;
        public ByteString msg;
        public group_info group;

        public Builder() {
        }

        /**
         * Starts from an existing notice; the setters then replace single fields without touching
         * the original message.
         */
        public Builder(group_remove_user_ntf message) {
            super(message);
            if(message != null) {
                this.group_id = message.group_id;
                this.msg_id = message.msg_id;
                this.send_time = message.send_time;
                this.msg = message.msg;
                this.group = message.group;
            }

        }

        public group_remove_user_ntf.Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        public group_remove_user_ntf.Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public group_remove_user_ntf.Builder send_time(Long send_time) {
            this.send_time = send_time;
            return this;
        }

        public group_remove_user_ntf.Builder msg(ByteString msg) {
            this.msg = msg;
            return this;
        }

        public group_remove_user_ntf.Builder group(group_info group) {
            this.group = group;
            return this;
        }

        public group_remove_user_ntf build() {
            // Throws unless group_id, msg_id, send_time and msg are all set; group may stay null.
            this.checkRequiredFields();
            return new group_remove_user_ntf(this);
        }
    }
}
