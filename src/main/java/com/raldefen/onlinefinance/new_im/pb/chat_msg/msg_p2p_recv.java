/*
 * Holds one point-to-point chat message as its recipient receives it: sender id and type, message
 * id, send time, optional nickname and avatar bytes, message type, the msg_content body and an
 * optional receiver type. An immutable instance comes either from the public constructor or from
 * the nested Builder, whose build() checks that the six REQUIRED fields are set before copying
 * them in. equals and hashCode both cover all nine fields, and the hash is cached in the inherited
 * field after the first call.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.raldefen.onlinefinance.new_im.pb.common.msg_content;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class msg_p2p_recv extends Message {

    /**
     * Nothing in this class reads these defaults: an unset field stays null, and callers can use
     * the matching constant in place of the null when they need a value.
     */
    public static final Integer DEFAULT_SEND_ID = 0;
    public static final Integer DEFAULT_USER_TYPE = 0;
    public static final Long DEFAULT_MSG_ID = 0L;
    public static final Long DEFAULT_SEND_TIME = 0L;
    public static final ByteString DEFAULT_SEND_NICKNAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_SEND_AVATAR = ByteString.EMPTY;
    public static final Integer DEFAULT_MSG_TYPE = 0;
    public static final Integer DEFAULT_RECEIVER_TYPE = 0;
    private static final long serialVersionUID = 0L;
    /**
     * 发送者的user_id
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer send_id;
    /**
     * 发送者的user_type
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer user_type;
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
     * Optional tag 9 with no Chinese note; like every UINT32 field here it is held in a signed
     * Integer, so wire values above 2147483647 come back as negative numbers.
     */
    @ProtoField(tag = 9, type = Message.Datatype.UINT32)
    public final Integer receiver_type;

    /**
     * Stores the arguments exactly as given, with no required-field check, so a message made this
     * way can hold nulls in fields the schema marks REQUIRED; only Builder.build() enforces them.
     */
    public msg_p2p_recv(Integer send_id, Integer user_type, Long msg_id, Long send_time, ByteString send_nickname, ByteString send_avatar, Integer msg_type, msg_content msg, Integer receiver_type) {
        this.send_id = send_id;
        this.user_type = user_type;
        this.msg_id = msg_id;
        this.send_time = send_time;
        this.send_nickname = send_nickname;
        this.send_avatar = send_avatar;
        this.msg_type = msg_type;
        this.msg = msg;
        this.receiver_type = receiver_type;
    }

    /**
     * Lets the public constructor copy the nine fields, then setBuilder lets the base Message take
     * over state held in the builder, such as unknown fields; setting the builder's fields again
     * afterwards does not change this message.
     */
    private msg_p2p_recv(Builder builder) {
        this(builder.send_id, builder.user_type, builder.msg_id, builder.send_time, builder.send_nickname, builder.send_avatar, builder.msg_type, builder.msg, builder.receiver_type);
        setBuilder(builder);
    }

    /**
     * Equal only when each of the nine fields matches; the base helper treats two nulls as equal,
     * and msg is compared through msg_content's own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof msg_p2p_recv)) return false;
        msg_p2p_recv other = (msg_p2p_recv) o;
        return equals(send_id, other.send_id)
                && equals(user_type, other.user_type)
                && equals(msg_id, other.msg_id)
                && equals(send_time, other.send_time)
                && equals(send_nickname, other.send_nickname)
                && equals(send_avatar, other.send_avatar)
                && equals(msg_type, other.msg_type)
                && equals(msg, other.msg)
                && equals(receiver_type, other.receiver_type);
    }

    /**
     * Folds the fields in declaration order as a base-37 polynomial, with null counting as 0. For
     * example, with every field null except receiver_type = 2, every step before the last stays 0
     * and the hash is 2. The result is stored in the inherited hashCode field, where 0 means not
     * yet computed, so a message whose real hash is 0 is recomputed on every call.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = send_id != null ? send_id.hashCode() : 0;
            result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (send_time != null ? send_time.hashCode() : 0);
            result = result * 37 + (send_nickname != null ? send_nickname.hashCode() : 0);
            result = result * 37 + (send_avatar != null ? send_avatar.hashCode() : 0);
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            result = result * 37 + (receiver_type != null ? receiver_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable staging area whose public fields can be set directly or through the chained setters;
     * nothing is checked until build().
     */
    public static final class Builder extends Message.Builder<msg_p2p_recv> {

        /**
         * 发送者的user_id
         */
        public Integer send_id;
        /**
         * 发送者的user_type
         */
        public Integer user_type;
        /**
         * 消息ID
         */
        public Long msg_id;
        /**
         * 发送时间戳
         */
        public Long send_time;
        /**
         * 发送者昵称
         */
        public ByteString send_nickname;
        /**
         * 发送者头像
         */
        public ByteString send_avatar;
        /**
         * 消息类型
         */
        public Integer msg_type;
        /**
         * 消息内容
         */
        public msg_content msg;
        public Integer receiver_type;

        public Builder() {
            super();
        }

        /**
         * Takes each field of an existing message by reference so one or more can be changed
         * before building a new message; for a null message the copy is skipped and every field
         * stays null.
         */
        public Builder(msg_p2p_recv message) {
            super(message);
            if (message == null) return;
            this.send_id = message.send_id;
            this.user_type = message.user_type;
            this.msg_id = message.msg_id;
            this.send_time = message.send_time;
            this.send_nickname = message.send_nickname;
            this.send_avatar = message.send_avatar;
            this.msg_type = message.msg_type;
            this.msg = message.msg;
            this.receiver_type = message.receiver_type;
        }

        /**
         * 发送者的user_id
         */
        public Builder send_id(Integer send_id) {
            this.send_id = send_id;
            return this;
        }

        /**
         * 发送者的user_type
         */
        public Builder user_type(Integer user_type) {
            this.user_type = user_type;
            return this;
        }

        /**
         * 消息ID
         */
        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        /**
         * 发送时间戳
         */
        public Builder send_time(Long send_time) {
            this.send_time = send_time;
            return this;
        }

        /**
         * 发送者昵称
         */
        public Builder send_nickname(ByteString send_nickname) {
            this.send_nickname = send_nickname;
            return this;
        }

        /**
         * 发送者头像
         */
        public Builder send_avatar(ByteString send_avatar) {
            this.send_avatar = send_avatar;
            return this;
        }

        /**
         * 消息类型
         */
        public Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        /**
         * 消息内容
         */
        public Builder msg(msg_content msg) {
            this.msg = msg;
            return this;
        }

        public Builder receiver_type(Integer receiver_type) {
            this.receiver_type = receiver_type;
            return this;
        }

        /**
         * checkRequiredFields fails when send_id, user_type, msg_id, send_time, msg_type or msg is
         * still null; send_nickname, send_avatar and receiver_type may be left unset.
         */
        @Override
        public msg_p2p_recv build() {
            checkRequiredFields();
            return new msg_p2p_recv(this);
        }
    }
}
