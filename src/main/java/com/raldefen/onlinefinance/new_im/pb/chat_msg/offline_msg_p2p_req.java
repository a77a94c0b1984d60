/*
 * Carries a protobuf request, encoded by the Wire runtime, with four optional fields: a count of
 * messages wanted, the source id, an unsigned 64-bit message id and a string tag. Callers fill a
 * Builder through its chained setters and then call build. build has no required field to check,
 * so an empty Builder yields a message whose four fields are all null. equals and hashCode compare
 * every field, and the hash is cached after its first non-zero computation.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;

public final class offline_msg_p2p_req extends Message {

    /**
     * These DEFAULT_ constants are never written into the fields by the constructor. An absent
     * field stays null, so readers must substitute the matching constant themselves.
     */
    public static final String DEFAULT_MSG_TAG = "";

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_MSG_COUNT = 0;

    public static final Integer DEFAULT_SEND_ID = 0;

    public static final Long DEFAULT_MSG_ID = 0L;

    /**
     * number of messages requested
     */
    @ProtoField(tag = 1, type = UINT32)
    public final Integer msg_count;

    /**
     * The source of the message
     */
    @ProtoField(tag = 2, type = UINT32)
    public final Integer send_id;

    @ProtoField(tag = 3, type = UINT64)
    public final Long msg_id;

    @ProtoField(tag = 4, type = STRING)
    public final String msg_tag;

    /**
     * Assigns each argument as given, nulls included, with no range check. UINT32 and UINT64
     * values travel as Java Integer and Long, so a value above the signed maximum appears negative
     * in Java.
     */
    public offline_msg_p2p_req(Integer msg_count, Integer send_id, Long msg_id, String msg_tag) {
        this.msg_count = msg_count;
        this.send_id = send_id;
        this.msg_id = msg_id;
        this.msg_tag = msg_tag;
    }

    private offline_msg_p2p_req(Builder builder) {
        this(builder.msg_count, builder.send_id, builder.msg_id, builder.msg_tag);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof offline_msg_p2p_req)) return false;
        offline_msg_p2p_req o = (offline_msg_p2p_req) other;
        return equals(msg_count, o.msg_count)
                && equals(send_id, o.send_id)
                && equals(msg_id, o.msg_id)
                && equals(msg_tag, o.msg_tag);
    }

    @Override
    public int hashCode() {
        // For example, msg_count 5 with the rest null gives 5, then 5*37 = 185, then 185*37 =
        // 6845, then 6845*37 = 253265, which is then cached.
        int result = hashCode;
        if (result == 0) {
            result = msg_count != null ? msg_count.hashCode() : 0;
            result = result * 37 + (send_id != null ? send_id.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (msg_tag != null ? msg_tag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<offline_msg_p2p_req> {

        public Integer msg_count;

        public Integer send_id;

        public Long msg_id;

        public String msg_tag;

        public Builder() {
        }

        /**
         * Copies every field from an existing message, so one value can be changed before
         * rebuilding; a null message leaves every field null.
         */
        public Builder(offline_msg_p2p_req message) {
            super(message);
            if (message == null) return;
            this.msg_count = message.msg_count;
            this.send_id = message.send_id;
            this.msg_id = message.msg_id;
            this.msg_tag = message.msg_tag;
        }

        public Builder msg_count(Integer msg_count) {
            this.msg_count = msg_count;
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

        public Builder msg_tag(String msg_tag) {
            this.msg_tag = msg_tag;
            return this;
        }

        @Override
        public offline_msg_p2p_req build() {
            // There is no checkRequiredFields call because this message declares no REQUIRED
            // field.
            return new offline_msg_p2p_req(this);
        }
    }
}
