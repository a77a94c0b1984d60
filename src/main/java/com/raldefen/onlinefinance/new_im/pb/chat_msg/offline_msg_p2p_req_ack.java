/*
 * Models a protobuf acknowledgement, encoded by Wire, that holds a required errorinfo plus an
 * optional sender id and an optional unsigned 64-bit message id. A Builder collects the values and
 * its build step refuses a missing error before it calls the private constructor. equals compares
 * all three fields, and hashCode folds them with a multiplier of 37 and caches the result.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class offline_msg_p2p_req_ack extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The constructor does not apply these defaults; unset fields remain null in the message.
     */
    public static final Integer DEFAULT_SEND_ID = 0;

    public static final Long DEFAULT_MSG_ID = 0L;

    /**
     * This field is required.
     */
    @ProtoField(tag = 1, label = REQUIRED)
    public final errorinfo error;

    /**
     * packet sender
     */
    @ProtoField(tag = 2, type = UINT32)
    public final Integer send_id;

    @ProtoField(tag = 3, type = UINT64)
    public final Long msg_id;

    public offline_msg_p2p_req_ack(errorinfo error, Integer send_id, Long msg_id) {
        this.error = error;
        this.send_id = send_id;
        this.msg_id = msg_id;
    }

    /**
     * Used only by build after checkRequiredFields has passed; setBuilder links the builder to the
     * Message base once all fields are set.
     */
    private offline_msg_p2p_req_ack(Builder builder) {
        this(builder.error, builder.send_id, builder.msg_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof offline_msg_p2p_req_ack)) return false;
        offline_msg_p2p_req_ack o = (offline_msg_p2p_req_ack) other;
        return equals(error, o.error)
                && equals(send_id, o.send_id)
                && equals(msg_id, o.msg_id);
    }

    @Override
    public int hashCode() {
        // For example, error null, send_id 3 and msg_id 2L give 0, then 0*37+3 = 3, then 3*37+2 =
        // 113. A result of 0 is never cached, so such a message recomputes its hash each time.
        int result = hashCode;
        if (result == 0) {
            result = error != null ? error.hashCode() : 0;
            result = result * 37 + (send_id != null ? send_id.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<offline_msg_p2p_req_ack> {

        public errorinfo error;

        public Integer send_id;

        public Long msg_id;

        public Builder() {
        }

        public Builder(offline_msg_p2p_req_ack message) {
            super(message);
            if (message == null) return;
            this.error = message.error;
            this.send_id = message.send_id;
            this.msg_id = message.msg_id;
        }

        public Builder error(errorinfo error) {
            this.error = error;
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

        @Override
        public offline_msg_p2p_req_ack build() {
            // error is this message's only REQUIRED field, so build fails while it is null,
            // whatever send_id and msg_id hold.
            checkRequiredFields();
            return new offline_msg_p2p_req_ack(this);
        }
    }
}
