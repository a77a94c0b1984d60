/*
 * Immutable Wire protobuf message for a red packet notification, holding a red packet, a sending
 * user, a receiving user, a group, a 64-bit time and a 32-bit flag, all optional. Callers fill a
 * Builder through chained setters and call build(), which goes through the private constructor so
 * the builder also reaches setBuilder; the public constructor takes the six values directly and
 * skips that step. equals and hashCode walk the same six fields in declaration order, and hashCode
 * caches its result in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.business;

import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.pb.common.red_packet_info;
import com.raldefen.onlinefinance.new_im.pb.common.user_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class red_packet_message_ntf extends Message
{

    /**
     * Nothing in this class applies these defaults, so an unset time or last_flag stays null in
     * the built message.
     */
    public static final Long DEFAULT_TIME = Long.valueOf(0L);
    public static final Integer DEFAULT_LAST_FLAG = Integer.valueOf(0);
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1)
    public final red_packet_info red_packet;
    @ProtoField(tag = 2)
    public final user_info send_user;
    @ProtoField(tag = 3)
    public final user_info receive_user;
    @ProtoField(tag = 4)
    public final group_info group;
    /**
     * An unsigned 64-bit value is held in a signed Long, so values above Long.MAX_VALUE read as
     * negative.
     */
    @ProtoField(tag = 5, type = Datatype.UINT64)
    public final Long time;
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer last_flag;

    public red_packet_message_ntf(red_packet_info red_packet, user_info send_user, user_info receive_user, group_info group, Long time, Integer last_flag)
    {
        this.red_packet = red_packet;
        this.send_user = send_user;
        this.receive_user = receive_user;
        this.group = group;
        this.time = time;
        this.last_flag = last_flag;
    }

    private red_packet_message_ntf(Builder builder)
    {
        // The this(...) call must come first, so every field is set before setBuilder sees the
        // builder.
        this(builder.red_packet, builder.send_user, builder.receive_user, builder.group, builder.time, builder.last_flag);
        setBuilder(builder);
    }


    public boolean equals(Object obj)
    {
        boolean equal = true;
        boolean result;
        if(obj == this)
            result = equal;
        else
        if(!(obj instanceof red_packet_message_ntf))
        {
            result = false;
        } else
        {
            red_packet_message_ntf other = (red_packet_message_ntf)obj;
            // Fields are compared pairwise with the inherited two-argument helper; && stops at the
            // first mismatch.
            if(equals(red_packet, other.red_packet) && equals(send_user, other.send_user) && equals(receive_user, other.receive_user) && equals(group, other.group) && equals(time, other.time) && equals(last_flag, other.last_flag))
                result = equal;
            else
                result = false;
        }
        return result;
    }

    public int hashCode()
    {
        int result = hashCode;
        // A cached 0 means not yet computed, so a message whose fields all hash to 0, such as one
        // with every field null, is recomputed on each call.
        if(result == 0)
        {
            result = red_packet != null ? red_packet.hashCode() : 0;
            result = result * 37 + (send_user != null ? send_user.hashCode() : 0);
            result = result * 37 + (receive_user != null ? receive_user.hashCode() : 0);
            result = result * 37 + (group != null ? group.hashCode() : 0);
            // Worked example with only time = 7L: the first four fields leave 0, time gives 0*37+7
            // = 7, and last_flag then gives 7*37+0 = 259.
            result = result * 37 + (time != null ? time.hashCode() : 0);
            result = result * 37 + (last_flag != null ? last_flag.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<red_packet_message_ntf>
    {

        public group_info group;
        public Integer last_flag;
        public red_packet_info red_packet;
        public user_info receive_user;
        public user_info send_user;
        public Long time;

        public Builder group(group_info group)
        {
            this.group = group;
            return this;
        }

        public Builder last_flag(Integer last_flag)
        {
            this.last_flag = last_flag;
            return this;
        }

        public Builder red_packet(red_packet_info red_packet)
        {
            this.red_packet = red_packet;
            return this;
        }

        public Builder receive_user(user_info receive_user)
        {
            this.receive_user = receive_user;
            return this;
        }

        public Builder send_user(user_info send_user)
        {
            this.send_user = send_user;
            return this;
        }

        public Builder time(Long time)
        {
            this.time = time;
            return this;
        }

        public red_packet_message_ntf build()
        {
            return new red_packet_message_ntf(this);
        }

        public Builder()
        {
        }

        public Builder(red_packet_message_ntf message)
        {
            super(message);
            // A null message skips the copy and leaves every field null; otherwise each field
            // takes the message's reference, so the builder can be edited and rebuilt.
            if(message != null)
            {
                red_packet = message.red_packet;
                send_user = message.send_user;
                receive_user = message.receive_user;
                group = message.group;
                time = message.time;
                last_flag = message.last_flag;
            }
        }
    }

}
