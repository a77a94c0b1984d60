/*
 * Immutable Wire protobuf request for all of a user's friends, with three optional fields: a bytes
 * query_time, an int32 friends_count and an int32 im_lastfuid. The nested Builder collects the
 * values, and build passes them to the public constructor unchanged without a required-field
 * check. equals and hashCode cover the same three fields, and the hash is stored in the inherited
 * hashCode field after its first computation.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class query_user_all_friends_ask extends Message
{

    /**
     * The static block below assigns this ByteString.EMPTY. The constructor never applies these
     * defaults, so unset fields are null.
     */
    public static final ByteString DEFAULT_QUERY_TIME;
    public static final Integer DEFAULT_FRIENDS_COUNT = Integer.valueOf(0);
    public static final Integer DEFAULT_IM_LASTFUID = Integer.valueOf(0);
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString query_time;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer friends_count;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer im_lastfuid;

    /**
     * Java requires this(...) first, so the three fields are assigned before setBuilder is handed
     * the builder.
     */
    private query_user_all_friends_ask(com.raldefen.onlinefinance.new_im.pb.friends.query_user_all_friends_ask.Builder builder)
    {
        this(builder.query_time, builder.friends_count, builder.im_lastfuid);
        setBuilder(builder);
    }

    public query_user_all_friends_ask(ByteString query_time, Integer friends_count, Integer im_lastfuid)
    {
        this.query_time = query_time;
        this.friends_count = friends_count;
        this.im_lastfuid = im_lastfuid;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean flag;
        if(obj == this)
        {
            flag = true;
        } else
        {
            if(!(obj instanceof query_user_all_friends_ask))
                return false;
            query_user_all_friends_ask other = (query_user_all_friends_ask)obj;
            // Compares the fields in tag order through the inherited two-argument equals helper,
            // stopping at the first difference.
            flag = equals(query_time, other.query_time) && equals(friends_count, other.friends_count) && equals(im_lastfuid, other.im_lastfuid);
        }
        return flag;
    }

    @Override
    public int hashCode()
    {
        int i = hashCode;
        if(i == 0)
        {
            int j;
            int k;
            int l;
            // Each null field counts as 0. Worked example: query_time null, friends_count 2 and
            // im_lastfuid 5 give j = 0, k = 0, l = 2, j = 74, and the result is 5 + 74 = 79.
            if(query_time != null)
                j = query_time.hashCode();
            else
                j = 0;
            k = 37 * j;
            if(friends_count != null)
                l = friends_count.hashCode();
            else
                l = 0;
            j = 37 * (l + k);
            if(im_lastfuid != null)
                l = im_lastfuid.hashCode();
            else
                l = 0;
            i = l + j;
            // When all three fields are null the result is 0, which the cache check above treats
            // as not computed, so the hash is rebuilt on each call.
            hashCode = i;
        }
        return i;
    }

    static 
    {
        DEFAULT_QUERY_TIME = ByteString.EMPTY;
    }


    public static final class Builder extends Message.Builder<query_user_all_friends_ask>
    {

        public ByteString query_time;
        public Integer friends_count;
        public Integer im_lastfuid;

        public Builder() {
            super();
        }

        /**
         * A null message leaves all three fields null, the same as the no-argument constructor.
         * Otherwise the builder takes the message's references as they are.
         */
        public Builder(query_user_all_friends_ask message)
        {
            super(message);
            if(message != null)
            {
                query_time = message.query_time;
                friends_count = message.friends_count;
                im_lastfuid = message.im_lastfuid;
            }
        }

        public Builder query_time(ByteString query_time)
        {
            this.query_time = query_time;
            return this;
        }

        public Builder friends_count(Integer friends_count)
        {
            this.friends_count = friends_count;
            return this;
        }

        public Builder im_lastfuid(Integer im_lastfuid)
        {
            this.im_lastfuid = im_lastfuid;
            return this;
        }

        @Override
        public query_user_all_friends_ask build()
        {
            return new query_user_all_friends_ask(this);
        }
    }

}
