/*
 * Immutable Wire protobuf notification holding a repeated list of 32-bit user ids, an optional
 * sending user, a 64-bit msg_id and a 64-bit time. All four fields are optional, so build() has no
 * required check and goes straight to the private constructor, which delegates to the public one
 * and then calls setBuilder. The list passes through checkForNulls in the builder and
 * immutableCopyOf in the constructor, while the other fields are stored as given. equals and
 * hashCode cover the four fields in declaration order.
 */
package com.raldefen.onlinefinance.new_im.pb.business;

import com.raldefen.onlinefinance.new_im.pb.common.user_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class sns_message_ntf extends Message
{

    /**
     * Nothing here applies these defaults, so an unset msg_id or time stays null in the built
     * message.
     */
    public static final List<Integer> DEFAULT_USER_ID_LIST = Collections.emptyList();
    public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);
    public static final Long DEFAULT_TIME = Long.valueOf(0L);
    private static final long serialVersionUID = 0L;
    /**
     * Repeated uint32 ids are held as Integer, so an id above Integer.MAX_VALUE reads as negative.
     */
    @ProtoField(label = Label.REPEATED, tag = 1, type = Datatype.UINT32)
    public final List<Integer> user_id_list;
    @ProtoField(tag = 2)
    public final user_info send_user_info;
    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long msg_id;
    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final Long time;

    public sns_message_ntf(List<Integer> list, user_info send_user_info, Long msg_id, Long time)
    {
        user_id_list = immutableCopyOf(list);
        this.send_user_info = send_user_info;
        this.msg_id = msg_id;
        this.time = time;
    }

    private sns_message_ntf(Builder builder)
    {
        this(builder.user_id_list, builder.send_user_info, builder.msg_id, builder.time);
        setBuilder(builder);
    }


    public boolean equals(Object obj)
    {
        boolean equal = true;
        boolean result;
        if(obj == this)
            result = equal;
        else
        if(!(obj instanceof sns_message_ntf))
        {
            result = false;
        } else
        {
            sns_message_ntf other = (sns_message_ntf)obj;
            // Fields are compared pairwise in declaration order, and && stops at the first
            // mismatch.
            if(equals(user_id_list, other.user_id_list) && equals(send_user_info, other.send_user_info) && equals(msg_id, other.msg_id) && equals(time, other.time))
                result = equal;
            else
                result = false;
        }
        return result;
    }

    public int hashCode()
    {
        int result = hashCode;
        if(result == 0)
        {
            // A null list starts the fold at 1, as an empty list does. Worked example with an
            // empty list, no sender, msg_id = 2L and no time: 1, then 1*37+0 = 37, then 37*37+2 =
            // 1371, then 1371*37+0 = 50727.
            result = user_id_list != null ? user_id_list.hashCode() : 1;
            result = result * 37 + (send_user_info != null ? send_user_info.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (time != null ? time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<sns_message_ntf>
    {

        public Long msg_id;
        public user_info send_user_info;
        public Long time;
        public List<Integer> user_id_list;

        public Builder msg_id(Long msg_id)
        {
            this.msg_id = msg_id;
            return this;
        }

        public Builder send_user_info(user_info send_user_info)
        {
            this.send_user_info = send_user_info;
            return this;
        }

        public Builder time(Long time)
        {
            this.time = time;
            return this;
        }

        public Builder user_id_list(List<Integer> list)
        {
            user_id_list = checkForNulls(list);
            return this;
        }

        public sns_message_ntf build()
        {
            // No checkRequiredFields call is needed, because no field is marked REQUIRED.
            return new sns_message_ntf(this);
        }

        public Builder()
        {
        }

        public Builder(sns_message_ntf message)
        {
            super(message);
            if(message != null)
            {
                // The list goes through copyOf, and the rest are plain reference copies, so the
                // builder can be changed and rebuilt.
                user_id_list = copyOf(message.user_id_list);
                send_user_info = message.send_user_info;
                msg_id = message.msg_id;
                time = message.time;
            }
        }
    }

}
