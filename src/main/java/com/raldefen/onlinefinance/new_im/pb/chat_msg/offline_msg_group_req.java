/*
 * Describes a fetch of a group's offline messages: a REQUIRED msg_count for how many to fetch,
 * plus optional group_id, msg_id and msg_tag. Only msg_count is enforced, at build(), and the
 * optional fields stay null when not set. equals and hashCode cover all four fields.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class offline_msg_group_req extends Message {

    /**
     * This class does not use these constants; an unset field, msg_tag included, is null rather
     * than its default.
     */
    public static final Integer DEFAULT_MSG_COUNT = 0;
    public static final Integer DEFAULT_GROUP_ID = 0;
    public static final Long DEFAULT_MSG_ID = 0L;
    public static final String DEFAULT_MSG_TAG = "";
    private static final long serialVersionUID = 0L;
    /**
     * 请求多少条离线消息
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer msg_count;
    /**
     * 用于请求指定群的消息
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer group_id;
    /**
     * 消息ID
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long msg_id;
    /**
     * Optional STRING field, tag 4; unlike the numeric fields, it is compared and hashed by its
     * String content.
     */
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String msg_tag;

    /**
     * Stores the arguments unchecked, so msg_count may be null here even though it is REQUIRED.
     */
    public offline_msg_group_req(Integer msg_count, Integer group_id, Long msg_id, String msg_tag) {
        this.msg_count = msg_count;
        this.group_id = group_id;
        this.msg_id = msg_id;
        this.msg_tag = msg_tag;
    }

    private offline_msg_group_req(Builder builder) {
        this(builder.msg_count, builder.group_id, builder.msg_id, builder.msg_tag);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof offline_msg_group_req)) return false;
        offline_msg_group_req other = (offline_msg_group_req) o;
        return equals(msg_count, other.msg_count)
                && equals(group_id, other.group_id)
                && equals(msg_id, other.msg_id)
                && equals(msg_tag, other.msg_tag);
    }

    /**
     * Example: with msg_count 20 and the rest null, each of the three later steps multiplies by 37
     * and adds 0, giving 20*50653 = 1013060.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = msg_count != null ? msg_count.hashCode() : 0;
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (msg_tag != null ? msg_tag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<offline_msg_group_req> {

        /**
         * 请求多少条离线消息
         */
        public Integer msg_count;
        /**
         * 用于请求指定群的消息
         */
        public Integer group_id;
        /**
         * 消息ID
         */
        public Long msg_id;
        public String msg_tag;

        public Builder() {
            super();
        }

        /**
         * Copies the four fields by reference; with a null message they all stay null.
         */
        public Builder(offline_msg_group_req message) {
            super(message);
            if (message == null) return;
            this.msg_count = message.msg_count;
            this.group_id = message.group_id;
            this.msg_id = message.msg_id;
            this.msg_tag = message.msg_tag;
        }

        /**
         * 请求多少条离线消息
         */
        public Builder msg_count(Integer msg_count) {
            this.msg_count = msg_count;
            return this;
        }

        /**
         * 用于请求指定群的消息
         */
        public Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        /**
         * 消息ID
         */
        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder msg_tag(String msg_tag) {
            this.msg_tag = msg_tag;
            return this;
        }

        /**
         * Throws when msg_count is null; a count of 0 still passes, because only presence is
         * checked.
         */
        @Override
        public offline_msg_group_req build() {
            checkRequiredFields();
            return new offline_msg_group_req(this);
        }
    }
}
