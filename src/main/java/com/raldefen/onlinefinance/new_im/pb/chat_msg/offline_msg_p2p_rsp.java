/*
 * Represents a protobuf response, encoded by Wire, that carries a repeated list of msg_p2p_recv
 * messages with an optional unsigned total and a string tag. The Builder gathers the list and
 * scalars and builds without any required-field check. The public constructor stores the list
 * through immutableCopyOf and assigns the scalars directly. equals and the cached hashCode cover
 * the list and both scalars.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;

public final class offline_msg_p2p_rsp extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * An empty list is the declared default for msg_list; total and msg_tag defaults are likewise
     * not assigned by the constructor.
     */
    public static final List<msg_p2p_recv> DEFAULT_MSG_LIST =
            Collections.emptyList();

    public static final Integer DEFAULT_TOTAL = 0;

    public static final String DEFAULT_MSG_TAG = "";

    /**
     * The offline message series
     */
    @ProtoField(tag = 1, label = REPEATED, messageType = msg_p2p_recv.class)
    public final List<msg_p2p_recv> msg_list;

    @ProtoField(tag = 2, type = UINT32)
    public final Integer total;

    @ProtoField(tag = 3, type = STRING)
    public final String msg_tag;

    public offline_msg_p2p_rsp(List<msg_p2p_recv> msg_list, Integer total, String msg_tag) {
        // Only the list goes through immutableCopyOf; total and msg_tag are stored as passed, null
        // included.
        this.msg_list = immutableCopyOf(msg_list);
        this.total = total;
        this.msg_tag = msg_tag;
    }

    private offline_msg_p2p_rsp(Builder builder) {
        this(builder.msg_list, builder.total, builder.msg_tag);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof offline_msg_p2p_rsp)) return false;
        offline_msg_p2p_rsp o = (offline_msg_p2p_rsp) other;
        return equals(msg_list, o.msg_list)
                && equals(total, o.total)
                && equals(msg_tag, o.msg_tag);
    }

    @Override
    public int hashCode() {
        // A null list seeds the hash with 1, not 0. For example, msg_list null, total 4 and
        // msg_tag null give 1, then 1*37+4 = 41, then 41*37 = 1517.
        int result = hashCode;
        if (result == 0) {
            result = msg_list != null ? msg_list.hashCode() : 1;
            result = result * 37 + (total != null ? total.hashCode() : 0);
            result = result * 37 + (msg_tag != null ? msg_tag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<offline_msg_p2p_rsp> {

        public List<msg_p2p_recv> msg_list;

        public Integer total;

        public String msg_tag;

        public Builder() {
        }

        public Builder(offline_msg_p2p_rsp message) {
            super(message);
            if (message == null) return;
            this.msg_list = copyOf(message.msg_list);
            this.total = message.total;
            this.msg_tag = message.msg_tag;
        }

        public Builder msg_list(List<msg_p2p_recv> msg_list) {
            // checkForNulls rejects a list that contains a null element when it is set.
            this.msg_list = checkForNulls(msg_list);
            return this;
        }

        public Builder total(Integer total) {
            this.total = total;
            return this;
        }

        public Builder msg_tag(String msg_tag) {
            this.msg_tag = msg_tag;
            return this;
        }

        @Override
        public offline_msg_p2p_rsp build() {
            // Builds even from an empty Builder, because no field here carries the REQUIRED label.
            return new offline_msg_p2p_rsp(this);
        }
    }
}
