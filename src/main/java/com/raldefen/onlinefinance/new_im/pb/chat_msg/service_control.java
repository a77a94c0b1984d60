/*
 * Defines a Wire protobuf message with six optional fields: unsigned source and destination ids,
 * an opaque byte payload, a c_id, an errorinfo and a transfer_object value. A Builder gathers
 * these through chained setters and builds without any required-field check. The private
 * constructor forwards the values to the public one and then calls setBuilder. equals compares all
 * six fields in declaration order, and hashCode folds them with a multiplier of 37 and caches the
 * result in the base class.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class service_control extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_SEND_ID = 0;

    public static final Integer DEFAULT_RECV_ID = 0;

    /**
     * The default payload is an empty ByteString, but the constructor never assigns it; an unset
     * msg stays null.
     */
    public static final ByteString DEFAULT_MSG = ByteString.EMPTY;

    public static final Integer DEFAULT_C_ID = 0;

    public static final Integer DEFAULT_TRANSFER_OBJECT = 0;

    /**
     * src id
     */
    @ProtoField(tag = 1, type = UINT32)
    public final Integer send_id;

    /**
     * dest id
     */
    @ProtoField(tag = 2, type = UINT32)
    public final Integer recv_id;

    /**
     * Packet
     */
    @ProtoField(tag = 3, type = BYTES)
    public final ByteString msg;

    @ProtoField(tag = 4, type = UINT32)
    public final Integer c_id;

    /**
     * Here error has no REQUIRED label, so a message without it still builds.
     */
    @ProtoField(tag = 5)
    public final errorinfo error;

    @ProtoField(tag = 6, type = UINT32)
    public final Integer transfer_object;

    /**
     * Stores each argument as given, nulls included. msg is an okio ByteString, which is
     * immutable, so its bytes cannot change through the held reference.
     */
    public service_control(Integer send_id, Integer recv_id, ByteString msg, Integer c_id, errorinfo error, Integer transfer_object) {
        this.send_id = send_id;
        this.recv_id = recv_id;
        this.msg = msg;
        this.c_id = c_id;
        this.error = error;
        this.transfer_object = transfer_object;
    }

    private service_control(Builder builder) {
        this(builder.send_id, builder.recv_id, builder.msg, builder.c_id, builder.error, builder.transfer_object);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof service_control)) return false;
        service_control o = (service_control) other;
        return equals(send_id, o.send_id)
                && equals(recv_id, o.recv_id)
                && equals(msg, o.msg)
                && equals(c_id, o.c_id)
                && equals(error, o.error)
                && equals(transfer_object, o.transfer_object);
    }

    @Override
    public int hashCode() {
        // For example, send_id 1 and recv_id 2 with the rest null give 1, then 1*37+2 = 39, then
        // 1443, 53391, 1975467 and finally 73092279, each step multiplying by 37 and adding 0 for
        // a null field.
        int result = hashCode;
        if (result == 0) {
            result = send_id != null ? send_id.hashCode() : 0;
            result = result * 37 + (recv_id != null ? recv_id.hashCode() : 0);
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            result = result * 37 + (c_id != null ? c_id.hashCode() : 0);
            result = result * 37 + (error != null ? error.hashCode() : 0);
            result = result * 37 + (transfer_object != null ? transfer_object.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<service_control> {

        public Integer send_id;

        public Integer recv_id;

        public ByteString msg;

        public Integer c_id;

        public errorinfo error;

        public Integer transfer_object;

        public Builder() {
        }

        /**
         * Copies all six fields from an existing message, so a field can be changed and a new
         * message built; a null message leaves every field null.
         */
        public Builder(service_control message) {
            super(message);
            if (message == null) return;
            this.send_id = message.send_id;
            this.recv_id = message.recv_id;
            this.msg = message.msg;
            this.c_id = message.c_id;
            this.error = message.error;
            this.transfer_object = message.transfer_object;
        }

        public Builder send_id(Integer send_id) {
            this.send_id = send_id;
            return this;
        }

        public Builder recv_id(Integer recv_id) {
            this.recv_id = recv_id;
            return this;
        }

        public Builder msg(ByteString msg) {
            this.msg = msg;
            return this;
        }

        public Builder c_id(Integer c_id) {
            this.c_id = c_id;
            return this;
        }

        public Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        public Builder transfer_object(Integer transfer_object) {
            this.transfer_object = transfer_object;
            return this;
        }

        @Override
        public service_control build() {
            // No field here is REQUIRED, so build skips checkRequiredFields and accepts a builder
            // with any field unset.
            return new service_control(this);
        }
    }
}
