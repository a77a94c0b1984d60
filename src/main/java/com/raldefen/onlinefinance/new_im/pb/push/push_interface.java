/*
 * Immutable Wire protobuf message carrying one push from a sender to a receiver. Callers fill the
 * nested Builder, whose build() checks that the four REQUIRED fields (push_from, push_type,
 * content, msg_id) are non-null before passing itself to the private constructor. Equality and the
 * cached hash both cover all six fields in declaration order, and unset fields stay null rather
 * than taking the DEFAULT_ values.
 */
package com.raldefen.onlinefinance.new_im.pb.push;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 推送消息单发
 */
public final class push_interface extends Message {

    private static final long serialVersionUID = 0L;
    /**
     * Nothing in this class applies these defaults; a reader can use them in place of a null
     * field, such as 0 for push_type.
     */
    public static final Integer DEFAULT_SENDER_IMID = 0;
    public static final Integer DEFAULT_RECEIVER_IMID = 0;
    public static final Integer DEFAULT_PUSH_FROM = 0;
    public static final Integer DEFAULT_PUSH_TYPE = 0;
    public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
    public static final Long DEFAULT_MSG_ID = 0L;

    /**
     * 消息的发送者
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer sender_imid;

    /**
     * 接收者id
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer receiver_imid;

    /**
     * 消息来源
     */
    @ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer push_from;

    /**
     * 推送类型
     */
    @ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer push_type;

    /**
     * 具体消息
     */
    @ProtoField(tag = 5, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString content;

    /**
     * 推送消息的ID
     */
    @ProtoField(tag = 6, type = Datatype.INT64, label = Label.REQUIRED)
    public final Long msg_id;

    /**
     * Stores the arguments as given and skips the required-field check, so a message made here may
     * hold null in REQUIRED fields; only Builder.build() enforces them.
     */
    public push_interface(Integer sender_imid, Integer receiver_imid, Integer push_from, Integer push_type, ByteString content, Long msg_id) {
        this.sender_imid = sender_imid;
        this.receiver_imid = receiver_imid;
        this.push_from = push_from;
        this.push_type = push_type;
        this.content = content;
        this.msg_id = msg_id;
    }

    private push_interface(Builder builder) {
        this(builder.sender_imid, builder.receiver_imid, builder.push_from, builder.push_type, builder.content, builder.msg_id);
        // setBuilder carries the builder's unknown fields onto the message so they survive
        // re-encoding.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof push_interface)) return false;
        push_interface other = (push_interface) o;
        // Message.equals(a, b) treats two nulls as equal; unknown fields are not compared.
        return equals(sender_imid, other.sender_imid)
                && equals(receiver_imid, other.receiver_imid)
                && equals(push_from, other.push_from)
                && equals(push_type, other.push_type)
                && equals(content, other.content)
                && equals(msg_id, other.msg_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The result is cached in the inherited hashCode field, and a hash that comes out as 0 is
        // recomputed on every call.
        if (result == 0) {
            result = sender_imid != null ? sender_imid.hashCode() : 0;
            // Each step multiplies by 37 and adds the next field, with null counting as 0 and int
            // overflow wrapping; with sender_imid 1, receiver_imid 2 and the rest null, 1*37+2 =
            // 39, then 39*37^4 = 73092279.
            result = result * 37 + (receiver_imid != null ? receiver_imid.hashCode() : 0);
            result = result * 37 + (push_from != null ? push_from.hashCode() : 0);
            result = result * 37 + (push_type != null ? push_type.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<push_interface> {

        public Integer sender_imid;

        public Integer receiver_imid;

        public Integer push_from;

        public Integer push_type;

        public ByteString content;

        public Long msg_id;

        public Builder() {
            super();
        }

        /**
         * Copies every field of an existing message so a changed copy can be built; a null message
         * gives an empty builder.
         */
        public Builder(push_interface message) {
            super(message);
            if (message == null) return;
            this.sender_imid = message.sender_imid;
            this.receiver_imid = message.receiver_imid;
            this.push_from = message.push_from;
            this.push_type = message.push_type;
            this.content = message.content;
            this.msg_id = message.msg_id;
        }

        public Builder sender_imid(Integer sender_imid) {
            this.sender_imid = sender_imid;
            return this;
        }

        public Builder receiver_imid(Integer receiver_imid) {
            this.receiver_imid = receiver_imid;
            return this;
        }

        public Builder push_from(Integer push_from) {
            this.push_from = push_from;
            return this;
        }

        public Builder push_type(Integer push_type) {
            this.push_type = push_type;
            return this;
        }

        public Builder content(ByteString content) {
            this.content = content;
            return this;
        }

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        @Override
        public push_interface build() {
            // Throws if any REQUIRED field is still null, before any message is created.
            checkRequiredFields();
            return new push_interface(this);
        }
    }
}
