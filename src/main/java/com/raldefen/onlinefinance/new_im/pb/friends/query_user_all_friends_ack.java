/*
 * Immutable Wire protobuf reply to a query for all of a user's friends, holding a repeated
 * friend_info list, an errorinfo, an int32 total, an int32 im_lastfuid and a bytes
 * last_query_time. Callers fill the nested Builder and call build, which passes every builder
 * field to the public constructor; only the list goes through immutableCopyOf there. equals and
 * hashCode cover the same five fields in tag order, and hashCode stores its result in the
 * inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.raldefen.onlinefinance.new_im.pb.common.friend_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class query_user_all_friends_ack extends Message
{

    /**
     * Default values for absent fields. The constructor never substitutes them, so a field left
     * unset in the builder stays null in the message.
     */
    public static final List<friend_info> DEFAULT_FRIEND_LIST = Collections.emptyList();
    public static final Integer DEFAULT_TOTAL = Integer.valueOf(0);
    public static final Integer DEFAULT_IM_LASTFUID = Integer.valueOf(0);
    /**
     * This is a blank final; the static block at the end of the class assigns it ByteString.EMPTY.
     */
    public static final ByteString DEFAULT_LAST_QUERY_TIME;
    private static final long serialVersionUID = 0L;
    /**
     * Tag 1 is repeated, so it can occur many times on the wire and maps to a list rather than one
     * value. Tags 1 to 5 and their datatypes fix the encoding, so changing one breaks decoding
     * against the other side's schema.
     */
    @ProtoField(label = Message.Label.REPEATED, messageType = friend_info.class, tag = 1)
    public final List<friend_info> friend_list;
    @ProtoField(tag = 2)
    public final errorinfo error;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer total;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer im_lastfuid;
    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString last_query_time;

    /**
     * Java requires this(...) to be the first statement, so all fields are assigned before
     * setBuilder receives the builder.
     */
    private query_user_all_friends_ack(com.raldefen.onlinefinance.new_im.pb.friends.query_user_all_friends_ack.Builder builder)
    {
        this(builder.friend_list, builder.error, builder.total, builder.im_lastfuid, builder.last_query_time);
        setBuilder(builder);
    }

    public query_user_all_friends_ack(List<friend_info> list, errorinfo error, Integer total, Integer im_lastfuid, ByteString last_query_time)
    {
        // Only the list is passed through immutableCopyOf; the other fields are stored as given,
        // and Integer and ByteString values are immutable.
        friend_list = immutableCopyOf(list);
        this.error = error;
        this.total = total;
        this.im_lastfuid = im_lastfuid;
        this.last_query_time = last_query_time;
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
            if(!(obj instanceof query_user_all_friends_ack))
                return false;
            query_user_all_friends_ack other = (query_user_all_friends_ack)obj;
            // Fields are compared with the inherited two-argument equals helper in tag order,
            // stopping at the first mismatch. The instanceof test above already returns false for
            // null and for other types.
            flag = equals(friend_list, other.friend_list) && equals(error, other.error) && equals(total, other.total) && equals(im_lastfuid, other.im_lastfuid) && equals(last_query_time, other.last_query_time);
        }
        return flag;
    }

    @Override
    public int hashCode()
    {
        // A cached value of 0 means the hash has not been computed yet. A message whose real hash
        // is 0 therefore recomputes it on every call.
        int i = hashCode;
        if(i == 0)
        {
            int j;
            int k;
            int l;
            int n;
            // A null list counts as 1, the same as an empty list's hash, and every other null
            // field counts as 0. Worked example: an empty list with all other fields null gives 1,
            // then 37, 1369, 50653 and 1874161, so the result is 1874161.
            if(friend_list != null)
                j = friend_list.hashCode();
            else
                j = 1;
            k = 37 * j;
            if(error != null)
                l = error.hashCode();
            else
                l = 0;
            n = 37 * (l + k);
            if(total != null)
                j = total.hashCode();
            else
                j = 0;
            k = 37 * (j + n);
            if(im_lastfuid != null)
                l = im_lastfuid.hashCode();
            else
                l = 0;
            i = l + k;
            n = 37 * i;
            if(last_query_time != null)
                j = last_query_time.hashCode();
            else
                j = 0;
            i = j + n;
            // Reusing the stored value is sound because every field is final and cannot change
            // after construction.
            hashCode = i;
        }
        return i;
    }

    static 
    {
        DEFAULT_LAST_QUERY_TIME = ByteString.EMPTY;
    }


    public static final class Builder extends Message.Builder<query_user_all_friends_ack>
    {

        public ByteString last_query_time;
        public List<friend_info> friend_list;
        public errorinfo error;
        public Integer im_lastfuid;
        public Integer total;

        /**
         * Routes the list through checkForNulls. The public friend_list field can also be assigned
         * directly, and that path skips the call.
         */
        public Builder friend_list(List<friend_info> list)
        {
            friend_list = checkForNulls(list);
            return this;
        }

        public Builder() {
            super();
        }

        /**
         * A null message leaves every field null, the same as the no-argument constructor.
         * Otherwise the list goes through copyOf, and the other four fields share the message's
         * references.
         */
        public Builder(query_user_all_friends_ack message)
        {
            super(message);
            if(message != null)
            {
                friend_list = copyOf(message.friend_list);
                error = message.error;
                total = message.total;
                im_lastfuid = message.im_lastfuid;
                last_query_time = message.last_query_time;
            }
        }

        public Builder error(errorinfo error)
        {
            this.error = error;
            return this;
        }

        public Builder total(Integer total)
        {
            this.total = total;
            return this;
        }

        public Builder im_lastfuid(Integer im_lastfuid)
        {
            this.im_lastfuid = im_lastfuid;
            return this;
        }

        public Builder last_query_time(ByteString last_query_time)
        {
            this.last_query_time = last_query_time;
            return this;
        }

        @Override
        public query_user_all_friends_ack build()
        {
            return new query_user_all_friends_ack(this);
        }
    }

}
