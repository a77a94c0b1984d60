/*
 * Carries a point-to-point chat message from the sender's side: receiver id, message type, the
 * msg_content body and an optional receiver type. Instances come from the public constructor or
 * from Builder, whose build() insists on the three REQUIRED fields. equals and hashCode both cover
 * all four fields, with the hash cached after first use.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.raldefen.onlinefinance.new_im.pb.common.msg_content;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class msg_p2p_send extends Message {

    /**
     * This class never applies these values; unset fields stay null rather than taking them.
     */
    public static final Integer DEFAULT_RECV_ID = 0;
    public static final Integer DEFAULT_MSG_TYPE = 0;
    public static final Integer DEFAULT_RECEIVER_TYPE = 0;
    private static final long serialVersionUID = 0L;
    /**
     * 接收者的user_id
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer recv_id;
    /**
     * 消息类型
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.UINT32)
    public final Integer msg_type;
    /**
     * 消息
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 3)
    public final msg_content msg;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer receiver_type;

    /**
     * Makes no checks, so nulls are stored even for REQUIRED fields, which only Builder.build()
     * rejects.
     */
    public msg_p2p_send(Integer recv_id, Integer msg_type, msg_content msg, Integer receiver_type) {
        this.recv_id = recv_id;
        this.msg_type = msg_type;
        this.msg = msg;
        this.receiver_type = receiver_type;
    }

    private msg_p2p_send(Builder builder) {
        this(builder.recv_id, builder.msg_type, builder.msg, builder.receiver_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof msg_p2p_send)) return false;
        msg_p2p_send other = (msg_p2p_send) o;
        return equals(recv_id, other.recv_id)
                && equals(msg_type, other.msg_type)
                && equals(msg, other.msg)
                && equals(receiver_type, other.receiver_type);
    }

    /**
     * For recv_id 5, msg_type 1 and the other fields null, the hash runs 5, then 5*37+1 = 186,
     * then 186*37 = 6882, then 6882*37 = 254634, and it is cached in the inherited field unless it
     * comes out 0.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = recv_id != null ? recv_id.hashCode() : 0;
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            result = result * 37 + (receiver_type != null ? receiver_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<msg_p2p_send> {

        /**
         * 接收者的user_id
         */
        public Integer recv_id;
        /**
         * 消息类型
         */
        public Integer msg_type;
        /**
         * 消息
         */
        public msg_content msg;
        public Integer receiver_type;

        public Builder() {
            super();
        }

        /**
         * Takes field references from an existing message, so one field can be changed and a new
         * message built without touching the original; a null message leaves every field null.
         */
        public Builder(msg_p2p_send message) {
            super(message);
            if (message == null) return;
            this.recv_id = message.recv_id;
            this.msg_type = message.msg_type;
            this.msg = message.msg;
            this.receiver_type = message.receiver_type;
        }

        /**
         * 接收者的user_id
         */
        public Builder recv_id(Integer recv_id) {
            this.recv_id = recv_id;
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
         * 消息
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
         * Fails if recv_id, msg_type or msg is null; receiver_type may stay unset.
         */
        @Override
        public msg_p2p_send build() {
            checkRequiredFields();
            return new msg_p2p_send(this);
        }
    }
}
