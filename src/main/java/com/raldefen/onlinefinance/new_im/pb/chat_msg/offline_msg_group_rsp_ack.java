/*
 * Holds a protobuf message, encoded by the Wire runtime, that pairs a required errorinfo with a
 * repeated list of unsigned 64-bit message ids and an optional unsigned 32-bit group id. Instances
 * come either from the public constructor or from the nested Builder. The Builder's build step
 * checks the required field before it passes its values to the private constructor. Equality and
 * hashing cover all three fields, and the hash is computed once and cached in the base class's
 * hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class offline_msg_group_rsp_ack extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<Long> DEFAULT_MSG_ID =
            Collections.emptyList();

    /**
     * The constructor does not apply this value: a message built without group_id keeps null in
     * that field, so readers that want 0 must fall back to this constant themselves.
     */
    public static final Integer DEFAULT_GROUP_ID = 0;

    /**
     * This field is required.
     */
    @ProtoField(tag = 1, label = REQUIRED)
    public final errorinfo error;

    @ProtoField(tag = 2, type = UINT64, label = REPEATED)
    public final List<Long> msg_id;

    /**
     * group id
     */
    @ProtoField(tag = 3, type = UINT32)
    public final Integer group_id;

    public offline_msg_group_rsp_ack(errorinfo error, List<Long> msg_id, Integer group_id) {
        this.error = error;
        this.msg_id = immutableCopyOf(msg_id);
        this.group_id = group_id;
    }

    /**
     * Reached only from Builder.build, which has already run checkRequiredFields; setBuilder then
     * hands the builder to the Message base after every field is assigned.
     */
    private offline_msg_group_rsp_ack(Builder builder) {
        this(builder.error, builder.msg_id, builder.group_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof offline_msg_group_rsp_ack)) return false;
        offline_msg_group_rsp_ack o = (offline_msg_group_rsp_ack) other;
        return equals(error, o.error)
                && equals(msg_id, o.msg_id)
                && equals(group_id, o.group_id);
    }

    @Override
    public int hashCode() {
        // A cached 0 means not yet computed, so a message whose real hash is 0 recomputes it on
        // every call. A null list adds 1 rather than 0; for example, error null, msg_id null and
        // group_id 7 give 0, then 0*37+1 = 1, then 1*37+7 = 44.
        int result = hashCode;
        if (result == 0) {
            result = error != null ? error.hashCode() : 0;
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 1);
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<offline_msg_group_rsp_ack> {

        public errorinfo error;

        public List<Long> msg_id;

        public Integer group_id;

        public Builder() {
        }

        public Builder(offline_msg_group_rsp_ack message) {
            super(message);
            if (message == null) return;
            this.error = message.error;
            this.msg_id = copyOf(message.msg_id);
            this.group_id = message.group_id;
        }

        public Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        public Builder msg_id(List<Long> msg_id) {
            // checkForNulls rejects a list that holds a null element when it is set.
            this.msg_id = checkForNulls(msg_id);
            return this;
        }

        public Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        @Override
        public offline_msg_group_rsp_ack build() {
            // error is the only REQUIRED field, so build fails while error is still null; msg_id
            // and group_id may stay unset.
            checkRequiredFields();
            return new offline_msg_group_rsp_ack(this);
        }
    }
}
