/*
 * Immutable Wire protobuf reply for the block qqjfriends query, holding a repeated user_info list
 * and an errorinfo. The Builder collects both values, and build passes them to the public
 * constructor, where the list goes through immutableCopyOf. equals and hashCode cover the two
 * fields in tag order, and the hash is stored in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.raldefen.onlinefinance.new_im.pb.common.user_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class query_user_block_qqjfriends_ack extends Message
{

    /**
     * Default for an absent list. The constructor does not fall back to it on its own.
     */
    public static final List<user_info> DEFAULT_FRIEND_LIST = Collections.emptyList();
    private static final long serialVersionUID = 0L;
    @ProtoField(label = Message.Label.REPEATED, messageType = user_info.class, tag = 1)
    public final List<user_info> friend_list;
    @ProtoField(tag = 2)
    public final errorinfo error;

    /**
     * this(...) must come first in Java, so both fields are set before setBuilder receives the
     * builder.
     */
    private query_user_block_qqjfriends_ack(com.raldefen.onlinefinance.new_im.pb.friends.query_user_block_qqjfriends_ack.Builder builder)
    {
        this(builder.friend_list, builder.error);
        setBuilder(builder);
    }

    public query_user_block_qqjfriends_ack(List<user_info> list, errorinfo error)
    {
        friend_list = immutableCopyOf(list);
        this.error = error;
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
            if(!(obj instanceof query_user_block_qqjfriends_ack))
                return false;
            query_user_block_qqjfriends_ack other = (query_user_block_qqjfriends_ack)obj;
            flag = equals(friend_list, other.friend_list) && equals(error, other.error);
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
            // A null list counts as 1 and a null error as 0. Worked example: an empty list (hash
            // 1) with no error gives 37 * 1 + 0 = 37.
            if(friend_list != null)
                j = friend_list.hashCode();
            else
                j = 1;
            k = 37 * j;
            if(error != null)
                j = error.hashCode();
            else
                j = 0;
            i = j + k;
            hashCode = i;
        }
        return i;
    }


    public static final class Builder extends Message.Builder<query_user_block_qqjfriends_ack>
    {

        public List<user_info> friend_list;
        public errorinfo error;

        /**
         * Routes the list through checkForNulls. Assigning the public friend_list field directly
         * skips that step.
         */
        public Builder friend_list(List<user_info> list)
        {
            friend_list = checkForNulls(list);
            return this;
        }

        public Builder() {
            super();
        }

        /**
         * A null message leaves both fields null. Otherwise the list goes through copyOf and the
         * error reference is shared.
         */
        public Builder(query_user_block_qqjfriends_ack message)
        {
            super(message);
            if(message != null)
            {
                friend_list = copyOf(message.friend_list);
                error = message.error;
            }
        }

        public Builder error(errorinfo error)
        {
            this.error = error;
            return this;
        }

        @Override
        public query_user_block_qqjfriends_ack build()
        {
            return new query_user_block_qqjfriends_ack(this);
        }
    }

}
