/*
 * Represents an acknowledgement with a required error record plus an optional message id and send
 * time, mapped to protobuf tags 1 to 3. Instances come from the three-argument constructor or from
 * the nested Builder. The Builder's build enforces the required error before the private
 * constructor copies its values. Equality and the cached hash both cover all three fields.
 */
package com.raldefen.onlinefinance.new_im.pb.official;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class offical_message_ack extends Message
{

    /**
     * Declared defaults for the optional fields. They are not written into instances, so unset
     * fields read as null.
     */
    public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);
    public static final Long DEFAULT_SEND_TIME = Long.valueOf(0L);
    private static final long serialVersionUID = 0L;
    /**
     * error is REQUIRED, so only the Builder path rejects a null value. The public constructor
     * stores whatever it is given.
     */
    @com.squareup.wire.ProtoField(
            label = com.squareup.wire.Message.Label.REQUIRED,
            tag = 1
    )
    public final errorinfo error;
    /**
     * UINT64 values beyond Long.MAX_VALUE show up as negative Longs.
     */
    @com.squareup.wire.ProtoField(
            tag = 2,
            type = com.squareup.wire.Message.Datatype.UINT64
    )
    public final Long msg_id;
    @com.squareup.wire.ProtoField(
            tag = 3,
            type = com.squareup.wire.Message.Datatype.UINT64
    )
    public final Long send_time;

    public offical_message_ack(errorinfo error, Long msg_id, Long send_time)
    {
        this.error = error;
        this.msg_id = msg_id;
        this.send_time = send_time;
    }

    /**
     * Used only by Builder.build. setBuilder runs after the three fields have been assigned from
     * the builder.
     */
    private offical_message_ack(Builder builder)
    {
        this(builder.error, builder.msg_id, builder.send_time);
        setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof offical_message_ack))
            return false;
        offical_message_ack other = (offical_message_ack)obj;
        return equals(error, other.error) && equals(msg_id, other.msg_id) && equals(send_time, other.send_time);
    }

    /**
     * Multiplies the running hash by 37 before adding each next field hash, counting null as 0,
     * then stores it in the inherited cache. Example: error null, msg_id 2, send_time 3 gives 0,
     * then 37*(2+0)=74, then 74+3=77. A computed 0 is indistinguishable from "not yet computed"
     * and is recalculated on each call.
     */
    public int hashCode()
    {
        int result = hashCode;
        if(result == 0)
        {
            int errorHash;
            if(error != null)
                errorHash = error.hashCode();
            else
                errorHash = 0;
            result = errorHash * 37;
            int msgIdHash;
            if(msg_id != null)
                msgIdHash = msg_id.hashCode();
            else
                msgIdHash = 0;
            int partial = 37 * (msgIdHash + result);
            int sendTimeHash;
            if(send_time != null)
                sendTimeHash = send_time.hashCode();
            else
                sendTimeHash = 0;
            result = partial + sendTimeHash;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<offical_message_ack>

    {

        public errorinfo error;
        public Long msg_id;
        public Long send_time;

        public Builder()
        {
        }

        /**
         * Seeds the builder from message so individual fields can be changed. A null message
         * leaves all three fields null.
         */
        public Builder(offical_message_ack message)
        {
            super(message);
            if(message != null)
            {
                error = message.error;
                msg_id = message.msg_id;
                send_time = message.send_time;
            }
        }

        public Builder error(errorinfo error)
        {
            this.error = error;
            return this;
        }

        /**
         * Throws when error is null. msg_id and send_time may stay unset.
         */
        public offical_message_ack build()
        {
            checkRequiredFields();
            return new offical_message_ack(this);
        }

        public Builder msg_id(Long msg_id)
        {
            this.msg_id = msg_id;
            return this;
        }

        public Builder send_time(Long send_time)
        {
            this.send_time = send_time;
            return this;
        }
    }

}
