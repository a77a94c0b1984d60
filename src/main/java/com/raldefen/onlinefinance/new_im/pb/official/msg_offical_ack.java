/*
 * Holds an acknowledgement reply with an error record, an optional message id and an optional send
 * time, each bound to a protobuf tag through Wire annotations. A caller either passes all three
 * values to the public constructor or fills the nested Builder and calls build. build checks the
 * required field and then hands the builder's values to the private constructor. Equality compares
 * all three fields, and the hash is worked out on first use and cached.
 */
package com.raldefen.onlinefinance.new_im.pb.official;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class msg_offical_ack extends Message
{

    /**
     * Defaults for the two optional numbers. Neither constructor assigns them, so an unset msg_id
     * or send_time stays null.
     */
    public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);
    public static final Long DEFAULT_SEND_TIME = Long.valueOf(0L);
    private static final long serialVersionUID = 0L;
    /**
     * Tag 1 is the only REQUIRED field. build rejects a builder whose error is still null, but the
     * public constructor accepts null.
     */
    @com.squareup.wire.ProtoField(
            label = com.squareup.wire.Message.Label.REQUIRED,
            tag = 1
    )
    public final errorinfo error;
    /**
     * Carried as UINT64 but held in a signed Long, so ids above Long.MAX_VALUE read as negative
     * numbers.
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

    public msg_offical_ack(errorinfo error, Long msg_id, Long send_time)
    {
        this.error = error;
        this.msg_id = msg_id;
        this.send_time = send_time;
    }

    /**
     * Reached only from Builder.build after the required check. setBuilder passes the builder to
     * the Message base class once the fields are copied.
     */
    private msg_offical_ack(Builder builder)
    {
        this(builder.error, builder.msg_id, builder.send_time);
        setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof msg_offical_ack))
            return false;
        msg_offical_ack other = (msg_offical_ack)obj;
        return equals(error, other.error) && equals(msg_id, other.msg_id) && equals(send_time, other.send_time);
    }

    /**
     * Folds the three field hashes with multiplier 37, counting null as 0, and stores the result
     * in the inherited hashCode cache. Example: error null, msg_id 5, send_time null gives 0*37=0,
     * then 37*(5+0)=185, then 185+0=185. A result of 0 is not cached, so it is recomputed on each
     * call.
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

    public static final class Builder extends com.squareup.wire.Message.Builder<msg_offical_ack>

    {

        public errorinfo error;
        public Long msg_id;
        public Long send_time;

        public Builder()
        {
        }

        /**
         * Starts from an existing message's values so a copy can be edited and rebuilt. A null
         * message leaves every field null.
         */
        public Builder(msg_offical_ack message)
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
         * Throws if error was never set, since it is the only REQUIRED field. Otherwise it builds
         * the message from the builder's current values.
         */
        public msg_offical_ack build()
        {
            checkRequiredFields();
            return new msg_offical_ack(this);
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
