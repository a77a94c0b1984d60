/*
 * Carries a send request made up of an official_imid, a receiver_type, a repeated list of receiver
 * ids, byte content and two optional string fields, bound to protobuf tags 1 to 6. The public
 * constructor stores the list through immutableCopyOf, while the Builder setter passes it through
 * checkForNulls. build checks the three REQUIRED fields before the private constructor takes the
 * builder's values. Equality covers all six fields, and the hash is cached after the first
 * computation.
 */
package com.raldefen.onlinefinance.new_im.pb.official;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class offical_message_send extends Message
{

    public static final Integer DEFAULT_OFFICIAL_IMID = Integer.valueOf(0);
    public static final Integer DEFAULT_RECEIVER_TYPE = Integer.valueOf(0);
    /**
     * Declared defaults are an empty list, empty content and two empty strings. The constructor
     * does not apply them.
     */
    public static final List<Integer> DEFAULT_RECEIVER_LIST = Collections.emptyList();
    public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
    public static final String DEFAULT_MSG_EXPIRES = "";
    public static final String DEFAULT_MSG_ACCEPT_TIME = "";
    private static final long serialVersionUID = 0L;
    /**
     * The REQUIRED fields are official_imid, receiver_type and content, on tags 1, 2 and 4, and
     * build checks exactly these. receiver_list is REPEATED and may be empty.
     */
    @ProtoField(
            label = com.squareup.wire.Message.Label.REQUIRED,
            tag = 1,
            type = com.squareup.wire.Message.Datatype.UINT32
    )
    public final Integer official_imid;
    @ProtoField(
            label = com.squareup.wire.Message.Label.REQUIRED,
            tag = 2,
            type = com.squareup.wire.Message.Datatype.UINT32
    )
    public final Integer receiver_type;
    /**
     * Each UINT32 element is held in an Integer, so ids above Integer.MAX_VALUE appear negative.
     */
    @ProtoField(
            label = com.squareup.wire.Message.Label.REPEATED,
            tag = 3,
            type = com.squareup.wire.Message.Datatype.UINT32
    )
    public final List<Integer> receiver_list;
    @ProtoField(
            label = com.squareup.wire.Message.Label.REQUIRED,
            tag = 4,
            type = com.squareup.wire.Message.Datatype.BYTES
    )
    public final ByteString content;
    /**
     * Both time values are plain strings that this class never parses, so their format is whatever
     * the sender put in.
     */
    @ProtoField(
            tag = 5,
            type = com.squareup.wire.Message.Datatype.STRING
    )
    public final String msg_expires;
    @ProtoField(
            tag = 6,
            type = com.squareup.wire.Message.Datatype.STRING
    )
    public final String msg_accept_time;

    /**
     * receiver_list is the only field not stored directly. It goes through the Message helper
     * immutableCopyOf, and every other argument is assigned as is.
     */
    public offical_message_send(Integer official_imid, Integer receiver_type, List<Integer> list, ByteString content, String msg_expires, String msg_accept_time)
    {
        this.official_imid = official_imid;
        this.receiver_type = receiver_type;
        receiver_list = immutableCopyOf(list);
        this.content = content;
        this.msg_expires = msg_expires;
        this.msg_accept_time = msg_accept_time;
    }

    private offical_message_send(Builder builder)
    {
        // Passes the builder's list to the public constructor, so it also goes through
        // immutableCopyOf.
        this(builder.official_imid, builder.receiver_type, builder.receiver_list, builder.content, builder.msg_expires, builder.msg_accept_time);
        setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof offical_message_send))
            return false;
        offical_message_send other = (offical_message_send)obj;
        return equals(official_imid, other.official_imid) && equals(receiver_type, other.receiver_type) && equals(receiver_list, other.receiver_list) && equals(content, other.content) && equals(msg_expires, other.msg_expires) && equals(msg_accept_time, other.msg_accept_time);
    }

    /**
     * Uses the same 37-multiplier chain over six fields, except that a null receiver_list counts
     * as 1, the value List.hashCode gives for an empty list. Example: official_imid 1,
     * receiver_type 2, empty list, rest null gives 37, then 37*(2+37)=1443, then
     * 37*(1+1443)=53428, then 1976836, then 73142932, and the null msg_accept_time adds 0.
     */
    public int hashCode()
    {
        int result = hashCode;
        if(result == 0)
        {
            int officialImidHash;
            if(official_imid != null)
                officialImidHash = official_imid.hashCode();
            else
                officialImidHash = 0;
            result = officialImidHash * 37;
            int receiverTypeHash;
            if(receiver_type != null)
                receiverTypeHash = receiver_type.hashCode();
            else
                receiverTypeHash = 0;
            int partial1 = 37 * (receiverTypeHash + result);
            int receiverListHash;
            if(receiver_list != null)
                receiverListHash = receiver_list.hashCode();
            else
                receiverListHash = 1;
            int partial2 = 37 * (receiverListHash + partial1);
            int contentHash;
            if(content != null)
                contentHash = content.hashCode();
            else
                contentHash = 0;
            int partial3 = 37 * (contentHash + partial2);
            int msgExpiresHash;
            if(msg_expires != null)
                msgExpiresHash = msg_expires.hashCode();
            else
                msgExpiresHash = 0;
            int partial4 = 37 * (msgExpiresHash + partial3);
            int msgAcceptTimeHash;
            if(msg_accept_time != null)
                msgAcceptTimeHash = msg_accept_time.hashCode();
            else
                msgAcceptTimeHash = 0;
            result = partial4 + msgAcceptTimeHash;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<offical_message_send>

    {

        public ByteString content;
        public Integer official_imid;
        public String msg_accept_time;
        public String msg_expires;
        public Integer receiver_type;
        public List<Integer> receiver_list;

        public Builder()
        {
        }

        /**
         * Seeds every field from message. The list goes through copyOf, while the other fields are
         * assigned directly. A null message leaves the builder empty.
         */
        public Builder(offical_message_send message)
        {
            super(message);
            if(message != null)
            {
                official_imid = message.official_imid;
                receiver_type = message.receiver_type;
                receiver_list = copyOf(message.receiver_list);
                content = message.content;
                msg_expires = message.msg_expires;
                msg_accept_time = message.msg_accept_time;
            }
        }

        /**
         * Throws if official_imid, receiver_type or content is null. receiver_list and the two
         * string fields may be left unset.
         */
        public offical_message_send build()
        {
            checkRequiredFields();
            return new offical_message_send(this);
        }

        public Builder content(ByteString content)
        {
            this.content = content;
            return this;
        }

        public Builder msg_accept_time(String msg_accept_time)
        {
            this.msg_accept_time = msg_accept_time;
            return this;
        }

        public Builder msg_expires(String msg_expires)
        {
            this.msg_expires = msg_expires;
            return this;
        }

        public Builder official_imid(Integer official_imid)
        {
            this.official_imid = official_imid;
            return this;
        }

        /**
         * The list passes through checkForNulls before it is stored, unlike every other setter,
         * which stores its argument as is.
         */
        public Builder receiver_list(List<Integer> list)
        {
            receiver_list = checkForNulls(list);
            return this;
        }

        public Builder receiver_type(Integer receiver_type)
        {
            this.receiver_type = receiver_type;
            return this;
        }
    }

}
