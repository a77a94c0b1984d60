/*
 * Carries a batch of group offline messages as a list of msg_group_recv entries, with an optional
 * group id, total count and msg_tag. No field is REQUIRED, so build() skips the required-field
 * check. The constructor passes the list through Wire's immutableCopyOf, and the builder uses
 * copyOf and checkForNulls when the list is copied or set.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class offline_msg_group_rsp extends Message {

    /**
     * An empty, immutable default list; this class does not apply it or the other constants to
     * unset fields.
     */
    public static final List<msg_group_recv> DEFAULT_MSG_LIST = Collections.emptyList();
    public static final Integer DEFAULT_GROUP_ID = 0;
    public static final Integer DEFAULT_TOTAL = 0;
    public static final String DEFAULT_MSG_TAG = "";
    private static final long serialVersionUID = 0L;
    /**
     * 群离线消息
     */
    @ProtoField(label = Message.Label.REPEATED, messageType = msg_group_recv.class, tag = 1)
    public final List<msg_group_recv> msg_list;
    /**
     * 群ID
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer group_id;
    /**
     * 群离线消息总数
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final Integer total;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String msg_tag;

    /**
     * The list goes through immutableCopyOf rather than being stored as given, so the message
     * exposes a read-only list.
     */
    public offline_msg_group_rsp(List<msg_group_recv> msg_list, Integer group_id, Integer total, String msg_tag) {
        this.msg_list = immutableCopyOf(msg_list);
        this.group_id = group_id;
        this.total = total;
        this.msg_tag = msg_tag;
    }

    private offline_msg_group_rsp(Builder builder) {
        this(builder.msg_list, builder.group_id, builder.total, builder.msg_tag);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof offline_msg_group_rsp)) return false;
        offline_msg_group_rsp other = (offline_msg_group_rsp) o;
        return equals(msg_list, other.msg_list)
                && equals(group_id, other.group_id)
                && equals(total, other.total)
                && equals(msg_tag, other.msg_tag);
    }

    /**
     * Unlike the scalar fields, a null msg_list adds 1 rather than 0. The list's own hash follows
     * the List contract over its msg_group_recv elements, so the same entries in a different order
     * give a different hash.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = msg_list != null ? msg_list.hashCode() : 1;
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (total != null ? total.hashCode() : 0);
            result = result * 37 + (msg_tag != null ? msg_tag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<offline_msg_group_rsp> {

        /**
         * 群离线消息
         */
        public List<msg_group_recv> msg_list;
        /**
         * 群ID
         */
        public Integer group_id;
        /**
         * 群离线消息总数
         */
        public Integer total;
        public String msg_tag;

        public Builder() {
            super();
        }

        /**
         * msg_list goes through copyOf, while group_id, total and msg_tag are shared references.
         */
        public Builder(offline_msg_group_rsp message) {
            super(message);
            if (message == null) return;
            this.msg_list = copyOf(message.msg_list);
            this.group_id = message.group_id;
            this.total = message.total;
            this.msg_tag = message.msg_tag;
        }

        /**
         * 群离线消息
         */
        public Builder msg_list(List<msg_group_recv> msg_list) {
            // checkForNulls rejects a list that holds null elements, so a bad list fails here, at
            // set time, rather than later.
            this.msg_list = checkForNulls(msg_list);
            return this;
        }

        /**
         * 群ID
         */
        public Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        /**
         * 群离线消息总数
         */
        public Builder total(Integer total) {
            this.total = total;
            return this;
        }

        public Builder msg_tag(String msg_tag) {
            this.msg_tag = msg_tag;
            return this;
        }

        /**
         * Makes no checkRequiredFields call because no field is REQUIRED, so a builder with
         * nothing set still builds.
         */
        @Override
        public offline_msg_group_rsp build() {
            return new offline_msg_group_rsp(this);
        }
    }
}
