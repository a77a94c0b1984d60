/*
 * Immutable Wire protobuf notification with one required user_info, two optional user_info values,
 * several unsigned ids, a type code, two byte payloads and a timestamp. It is assembled through
 * the nested Builder, whose build checks that user is set before the private constructor copies
 * every field; the public constructor takes the same values positionally without that check. Field
 * identity on the wire comes from each annotation's tag, not from declaration order. equals and
 * hashCode cover all eleven fields, and the hash is cached in the base class after its first
 * nonzero result.
 */
package com.raldefen.onlinefinance.new_im.pb.Socially;

import com.raldefen.onlinefinance.new_im.pb.common.user_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * 此协议由用户接受， 通知被点赞或评论
 */

public final class im_friends_circle_ntf extends Message {

    /**
     * Fallback values for null optional fields; they are not applied here, so absent fields stay
     * null. The three user_info fields have no default constant.
     */
    public static final Long DEFAULT_MSG_ID = 0L;
    public static final Integer DEFAULT_TYPE = 0;
    public static final Long DEFAULT_OBJECT_ID = 0L;
    public static final Long DEFAULT_PMSG_ID = 0L;
    public static final ByteString DEFAULT_COMMENT_TEXT = ByteString.EMPTY;
    public static final Integer DEFAULT_CONTENT_TYPE = 0;
    public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
    public static final Long DEFAULT_TIME = 0L;
    private static final long serialVersionUID = 0L;
    /**
     * 点赞或评论的用户信息
     */
    @ProtoField(tag = 1, label = REQUIRED)
    public final user_info user;
    /**
     * 如果是点赞或评论后的回复， 此字段为被评论者信息
     */
    @ProtoField(tag = 2)
    public final user_info comment_user;
    /**
     * 被评论者的被评论者信息
     */
    @ProtoField(tag = 3)
    public final user_info be_comment_user;
    /**
     * 评论的评论id
     */
    @ProtoField(tag = 4, type = UINT64)
    public final Long msg_id;
    /**
     * 类型
     */
    @ProtoField(tag = 5, type = UINT32)
    public final Integer type;
    /**
     * 好友圈的消息id
     */
    @ProtoField(tag = 6, type = UINT64)
    public final Long object_id;
    /**
     * 如果是回复评论的话， 此字段为回复评论的id
     */
    @ProtoField(tag = 11, type = UINT64)
    public final Long pmsg_id;
    /**
     * 如果是评论的话， 此字段为评论的内容
     */
    @ProtoField(tag = 7, type = BYTES)
    public final ByteString comment_text;
    /**
     * Signed INT32, unlike the UINT32 type field, so a negative value here is a real negative
     * number, while type maps large unsigned values onto negative Integers.
     */
    @ProtoField(tag = 8, type = INT32)
    public final Integer content_type;
    @ProtoField(tag = 9, type = BYTES)
    public final ByteString content;
    /**
     * 通知的时间戳
     */
    @ProtoField(tag = 10, type = UINT64)
    public final Long time;

    /**
     * Parameters follow declaration order, not tag order: pmsg_id (tag 11) is the seventh
     * argument, between object_id (tag 6) and comment_text (tag 7). Because msg_id, object_id,
     * pmsg_id and time are all Long, and comment_text and content are both ByteString, a swapped
     * argument still compiles.
     */
    public im_friends_circle_ntf(user_info user, user_info comment_user, user_info be_comment_user, Long msg_id, Integer type, Long object_id, Long pmsg_id, ByteString comment_text, Integer content_type, ByteString content, Long time) {
        this.user = user;
        this.comment_user = comment_user;
        this.be_comment_user = be_comment_user;
        this.msg_id = msg_id;
        this.type = type;
        this.object_id = object_id;
        this.pmsg_id = pmsg_id;
        this.comment_text = comment_text;
        this.content_type = content_type;
        this.content = content;
        this.time = time;
    }

    private im_friends_circle_ntf(Builder builder) {
        this(builder.user, builder.comment_user, builder.be_comment_user, builder.msg_id, builder.type, builder.object_id, builder.pmsg_id, builder.comment_text, builder.content_type, builder.content, builder.time);
        // Keeps the builder's unknown-field data on the new message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof im_friends_circle_ntf)) return false;
        im_friends_circle_ntf other = (im_friends_circle_ntf) o;
        // Uses the base class's null-safe equals helper, so two messages that both lack a field
        // match on it; the nested user_info values are compared by their own equals.
        return equals(user, other.user)
                && equals(comment_user, other.comment_user)
                && equals(be_comment_user, other.be_comment_user)
                && equals(msg_id, other.msg_id)
                && equals(type, other.type)
                && equals(object_id, other.object_id)
                && equals(pmsg_id, other.pmsg_id)
                && equals(comment_text, other.comment_text)
                && equals(content_type, other.content_type)
                && equals(content, other.content)
                && equals(time, other.time);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so an all-null message hashes to 0 and is recomputed on
        // each call. Each step multiplies by 37 and adds the next field: with only type 2 set the
        // chain is 0, 0, 0, 0, 2, 74, 2738, 101306, 3748322, 138687914, and the last step
        // 138687914*37 = 5131452818 overflows int and wraps to 836485522.
        int result = hashCode;
        if (result == 0) {
            result = user != null ? user.hashCode() : 0;
            result = result * 37 + (comment_user != null ? comment_user.hashCode() : 0);
            result = result * 37 + (be_comment_user != null ? be_comment_user.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (object_id != null ? object_id.hashCode() : 0);
            result = result * 37 + (pmsg_id != null ? pmsg_id.hashCode() : 0);
            result = result * 37 + (comment_text != null ? comment_text.hashCode() : 0);
            result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (time != null ? time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable and unvalidated until build: its public fields can be set directly or through the
     * chained setters, each of which assigns one field and returns the same builder.
     */
    public static final class Builder extends Message.Builder<im_friends_circle_ntf> {

        public user_info user;
        public user_info comment_user;
        public user_info be_comment_user;
        public Long msg_id;
        public Integer type;
        public Long object_id;
        public Long pmsg_id;
        public ByteString comment_text;
        public Integer content_type;
        public ByteString content;
        public Long time;

        public Builder() {
        }

        public Builder(im_friends_circle_ntf message) {
            super(message);
            // A null source leaves all eleven fields null.
            if (message == null) return;
            this.user = message.user;
            this.comment_user = message.comment_user;
            this.be_comment_user = message.be_comment_user;
            this.msg_id = message.msg_id;
            this.type = message.type;
            this.object_id = message.object_id;
            this.pmsg_id = message.pmsg_id;
            this.comment_text = message.comment_text;
            this.content_type = message.content_type;
            this.content = message.content;
            this.time = message.time;
        }

        public Builder user(user_info user) {
            this.user = user;
            return this;
        }

        public Builder comment_user(user_info comment_user) {
            this.comment_user = comment_user;
            return this;
        }

        public Builder be_comment_user(user_info be_comment_user) {
            this.be_comment_user = be_comment_user;
            return this;
        }

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder object_id(Long object_id) {
            this.object_id = object_id;
            return this;
        }

        public Builder pmsg_id(Long pmsg_id) {
            this.pmsg_id = pmsg_id;
            return this;
        }

        public Builder comment_text(ByteString comment_text) {
            this.comment_text = comment_text;
            return this;
        }

        public Builder content_type(Integer content_type) {
            this.content_type = content_type;
            return this;
        }

        public Builder content(ByteString content) {
            this.content = content;
            return this;
        }

        public Builder time(Long time) {
            this.time = time;
            return this;
        }

        @Override
        public im_friends_circle_ntf build() {
            // Throws when user is null; every other field is optional and may stay null.
            checkRequiredFields();
            return new im_friends_circle_ntf(this);
        }
    }
}
