/*
 * Describes a notice that a group changed, carrying the group's details together with a message id
 * and a send time, all three required. The Builder collects them and build throws while any is
 * still null, but the public constructor skips that check. Equality compares all three fields, and
 * the hash is computed once and cached.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_update_ntf extends Message {
    private static final long serialVersionUID = 0L;
    /**
     * Zero defaults for the two uint64 fields, set in the static block; the group field has no
     * default constant.
     */
    public static final Long DEFAULT_MSG_ID;
    public static final Long DEFAULT_SEND_TIME;
    /**
     * Holds a nested message, which is compared and hashed through its own equals and hashCode.
     */
    @ProtoField(
            label = Label.REQUIRED,
            tag = 1
    )
    public final group_info group;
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

    public group_update_ntf(group_info group, Long msg_id, Long send_time) {
        this.group = group;
        this.msg_id = msg_id;
        this.send_time = send_time;
    }

    private group_update_ntf(group_update_ntf.Builder builder) {
        this(builder.group, builder.msg_id, builder.send_time);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean isEqual;
        if(other == this) {
            isEqual = true;
        } else if(!(other instanceof group_update_ntf)) {
            isEqual = false;
        } else {
            group_update_ntf o = (group_update_ntf)other;
            isEqual = this.equals(this.group, o.group) && this.equals(this.msg_id, o.msg_id) && this.equals(this.send_time, o.send_time);
        }

        return isEqual;
    }

    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            // Fields are folded in the order group, msg_id, send_time with multiplier 37 and 0 for
            // null; with no group, msg_id 4 and send_time 9 this gives (0 * 37 + 4) * 37 + 9 =
            // 157.
            result = (this.group != null?this.group.hashCode():0) * 37;
            result = (result + (this.msg_id != null?this.msg_id.hashCode():0)) * 37 + (this.send_time != null?this.send_time.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    static {
        DEFAULT_MSG_ID = Long.valueOf(0L);
        DEFAULT_SEND_TIME = Long.valueOf(0L);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<group_update_ntf> {
        public group_info group;
        public Long msg_id;
        public Long send_time;

        public Builder() {
        }

        /**
         * Copies the three field references from an existing notice; a null message leaves the
         * builder empty.
         */
        public Builder(group_update_ntf message) {
            super(message);
            if(message != null) {
                this.group = message.group;
                this.msg_id = message.msg_id;
                this.send_time = message.send_time;
            }

        }

        public group_update_ntf.Builder group(group_info group) {
            this.group = group;
            return this;
        }

        public group_update_ntf.Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public group_update_ntf.Builder send_time(Long send_time) {
            this.send_time = send_time;
            return this;
        }

        public group_update_ntf build() {
            // Throws if group, msg_id or send_time is null.
            this.checkRequiredFields();
            return new group_update_ntf(this);
        }
    }
}
