/*
 * Describes a protobuf acknowledgement, encoded by Wire, that holds a required errorinfo and a
 * repeated list of unsigned 64-bit message ids. A Builder sets both fields, and build checks that
 * error is present before it hands off to the private constructor. The constructor stores the id
 * list through immutableCopyOf. equals and hashCode consider both fields, and the hash is cached
 * in the base class.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class offline_msg_p2p_rsp_ack extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<Long> DEFAULT_MSG_ID =
            Collections.emptyList();

    /**
     * This field is required.
     */
    @ProtoField(tag = 1, label = REQUIRED)
    public final errorinfo error;

    @ProtoField(tag = 2, type = UINT64, label = REPEATED)
    public final List<Long> msg_id;

    public offline_msg_p2p_rsp_ack(errorinfo error, List<Long> msg_id) {
        this.error = error;
        this.msg_id = immutableCopyOf(msg_id);
    }

    private offline_msg_p2p_rsp_ack(Builder builder) {
        this(builder.error, builder.msg_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof offline_msg_p2p_rsp_ack)) return false;
        offline_msg_p2p_rsp_ack o = (offline_msg_p2p_rsp_ack) other;
        return equals(error, o.error)
                && equals(msg_id, o.msg_id);
    }

    @Override
    public int hashCode() {
        // A null list adds 1, so a message with error null and msg_id null hashes to 0*37+1 = 1.
        int result = hashCode;
        if (result == 0) {
            result = error != null ? error.hashCode() : 0;
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<offline_msg_p2p_rsp_ack> {

        public errorinfo error;

        public List<Long> msg_id;

        public Builder() {
        }

        public Builder(offline_msg_p2p_rsp_ack message) {
            super(message);
            if (message == null) return;
            this.error = message.error;
            // The list goes through copyOf, while error is assigned directly.
            this.msg_id = copyOf(message.msg_id);
        }

        public Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        public Builder msg_id(List<Long> msg_id) {
            this.msg_id = checkForNulls(msg_id);
            return this;
        }

        @Override
        public offline_msg_p2p_rsp_ack build() {
            // error is the only REQUIRED field here, so build fails while it is null; an empty or
            // unset msg_id is accepted.
            checkRequiredFields();
            return new offline_msg_p2p_rsp_ack(this);
        }
    }
}
