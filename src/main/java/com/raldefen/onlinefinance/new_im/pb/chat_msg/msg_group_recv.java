/*
 * Holds one received group chat message as a Wire message with eight fields. Its constructors,
 * equals and hashCode all walk the same eight fields in tag order. Building goes through Builder:
 * set fields, then build(), which checks the REQUIRED fields before the private constructor copies
 * them. That constructor also hands the builder to the Message base. Builder(message) copies an
 * existing instance's fields, so a changed copy can be built from it.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.raldefen.onlinefinance.new_im.pb.common.msg_content;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * A group chat message as a member receives it (one element of offline_msg_group_rsp.msg_list).
 */
public final class msg_group_recv extends Message {
    /**
     * The class is Serializable through Message; the fixed version id keeps serialized forms
     * compatible as long as the fields stay the same.
     */
    private static final long serialVersionUID = 0L;

    /**
     * 群ID
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer group_id;
    /**
     * 发送者的user_id
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer send_id;
    /**
     * 消息ID
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT64)
    public final Long msg_id;
    /**
     * 发送时间戳
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.UINT64)
    public final Long send_time;
    /**
     * 发送者昵称
     */
    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString send_nickname;
    /**
     * 发送者头像
     */
    @ProtoField(tag = 6, type = Message.Datatype.BYTES)
    public final ByteString send_avatar;
    /**
     * 消息类型
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 7, type = Message.Datatype.UINT32)
    public final Integer msg_type;
    /**
     * 消息内容
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 8)
    public final msg_content msg;

    /**
     * Stores the values as given, with no checks. Only build() checks the required fields, so a
     * direct call can leave REQUIRED fields null.
     */
    public msg_group_recv(Integer group_id, Integer send_id, Long msg_id, Long send_time, ByteString send_nickname, ByteString send_avatar, Integer msg_type, msg_content msg) {
        this.group_id = group_id;
        this.send_id = send_id;
        this.msg_id = msg_id;
        this.send_time = send_time;
        this.send_nickname = send_nickname;
        this.send_avatar = send_avatar;
        this.msg_type = msg_type;
        this.msg = msg;
    }

    /**
     * Used only by build(), after its required-field check.
     */
    private msg_group_recv(Builder builder) {
        this(builder.group_id, builder.send_id, builder.msg_id, builder.send_time, builder.send_nickname, builder.send_avatar, builder.msg_type, builder.msg);
        // Gives the builder to the Message base so it can take over the builder's unknown fields.
        setBuilder(builder);
    }

    /**
     * Two messages are equal when all eight fields match. The static equals helper treats two
     * nulls as equal, so two instances with the same fields unset are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof msg_group_recv)) return false;
        msg_group_recv other = (msg_group_recv) o;
        return equals(group_id, other.group_id)
                && equals(send_id, other.send_id)
                && equals(msg_id, other.msg_id)
                && equals(send_time, other.send_time)
                && equals(send_nickname, other.send_nickname)
                && equals(send_avatar, other.send_avatar)
                && equals(msg_type, other.msg_type)
                && equals(msg, other.msg);
    }

    @Override
    public int hashCode() {
        // hashCode here is the cache field inherited from Message. 0 means not yet computed, so a
        // hash that comes out as exactly 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            // Fields are combined in tag order with factor 37, and a null field adds 0. Example:
            // group_id 1 and send_id 2 give 1*37+2 = 39 before msg_id is folded in. Overflow wraps
            // silently in int arithmetic.
            result = group_id != null ? group_id.hashCode() : 0;
            result = result * 37 + (send_id != null ? send_id.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (send_time != null ? send_time.hashCode() : 0);
            result = result * 37 + (send_nickname != null ? send_nickname.hashCode() : 0);
            result = result * 37 + (send_avatar != null ? send_avatar.hashCode() : 0);
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Fields are public and the setters return this, so calls can be chained; unset fields stay
     * null.
     */
    public static final class Builder extends Message.Builder<msg_group_recv> {
        public Integer group_id;
        public Integer send_id;
        public Long msg_id;
        public Long send_time;
        public ByteString send_nickname;
        public ByteString send_avatar;
        public Integer msg_type;
        public msg_content msg;

        public Builder() {
            super();
        }

        public Builder(msg_group_recv message) {
            super(message);
            // A null source gives an empty builder instead of failing.
            if (message == null) return;
            this.group_id = message.group_id;
            this.send_id = message.send_id;
            this.msg_id = message.msg_id;
            this.send_time = message.send_time;
            this.send_nickname = message.send_nickname;
            this.send_avatar = message.send_avatar;
            this.msg_type = message.msg_type;
            this.msg = message.msg;
        }

        public Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder send_id(Integer send_id) {
            this.send_id = send_id;
            return this;
        }

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder send_time(Long send_time) {
            this.send_time = send_time;
            return this;
        }

        public Builder send_nickname(ByteString send_nickname) {
            this.send_nickname = send_nickname;
            return this;
        }

        public Builder send_avatar(ByteString send_avatar) {
            this.send_avatar = send_avatar;
            return this;
        }

        public Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public Builder msg(msg_content msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public msg_group_recv build() {
            // Refuses to build when any REQUIRED field is still unset: group_id, send_id, msg_id,
            // send_time, msg_type or msg. The optional nickname and avatar may stay null.
            checkRequiredFields();
            return new msg_group_recv(this);
        }
    }
}
