/*
 * Represents a received message record with sender id and user type, message id and send time,
 * optional nickname and avatar bytes, a message type and a msg_content payload, bound to protobuf
 * tags 1 to 8. Values come in either through the eight-argument constructor or through the nested
 * Builder. The Builder's build checks the five REQUIRED fields before passing its fields to the
 * private constructor. The defaults declared at the top are not applied on either path, so absent
 * optional fields stay null. Equality covers all eight fields, and the hash is computed lazily and
 * then cached.
 */
package com.raldefen.onlinefinance.new_im.pb.official;

import com.raldefen.onlinefinance.new_im.pb.common.msg_content;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class msg_offical_recv extends Message
{

    /**
     * These are assigned in the static block below rather than inline, and both end up as the
     * empty ByteString.
     */
    public static final ByteString DEFAULT_SEND_AVATAR;
    public static final ByteString DEFAULT_SEND_NICKNAME;
    public static final Integer DEFAULT_MSG_TYPE = Integer.valueOf(0);
    public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);
    public static final Long DEFAULT_SEND_TIME = Long.valueOf(0L);
    public static final Integer DEFAULT_SEND_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_USER_TYPE = Integer.valueOf(0);
    private static final long serialVersionUID = 0L;
    /**
     * Five fields are REQUIRED: send_id, user_type, msg_id, msg_type and msg. build throws if any
     * of them is null. UINT32 values above Integer.MAX_VALUE appear here as negative Integers.
     */
    @ProtoField(
            label = com.squareup.wire.Message.Label.REQUIRED,
            tag = 1,
            type = com.squareup.wire.Message.Datatype.UINT32
    )
    public final Integer send_id;
    @ProtoField(
            label = com.squareup.wire.Message.Label.REQUIRED,
            tag = 2,
            type = com.squareup.wire.Message.Datatype.UINT32
    )
    public final Integer user_type;
    @ProtoField(
            label = com.squareup.wire.Message.Label.REQUIRED,
            tag =  3,
            type = com.squareup.wire.Message.Datatype.UINT64
    )
    public final Long msg_id;
    /**
     * send_time is optional and is not given its default by either constructor, so null means it
     * was absent.
     */
    @ProtoField(
            tag =  4,
            type = com.squareup.wire.Message.Datatype.UINT64
    )
    public final Long send_time;
    /**
     * Nickname and avatar are kept as raw bytes rather than strings, so turning them into text is
     * left to whoever reads them.
     */
    @ProtoField(
            tag = 5,
            type = com.squareup.wire.Message.Datatype.BYTES
    )
    public final ByteString send_nickname;
    @ProtoField(
            tag = 6,
            type = com.squareup.wire.Message.Datatype.BYTES
    )
    public final ByteString send_avatar;
    @ProtoField(
            label = com.squareup.wire.Message.Label.REQUIRED,
            tag = 7,
            type = com.squareup.wire.Message.Datatype.UINT32
    )
    public final Integer msg_type;
    @com.squareup.wire.ProtoField(
            label = com.squareup.wire.Message.Label.REQUIRED,
            tag = 8
    )
    public final msg_content msg;

    /**
     * Stores the arguments as given, with no null or required-field checks. Only the Builder path
     * enforces the REQUIRED fields.
     */
    public msg_offical_recv(Integer send_id, Integer user_type, Long msg_id, Long send_time, ByteString send_nickname, ByteString send_avatar, Integer msg_type, msg_content msg)
    {
        this.send_id = send_id;
        this.user_type = user_type;
        this.msg_id = msg_id;
        this.send_time = send_time;
        this.send_nickname = send_nickname;
        this.send_avatar = send_avatar;
        this.msg_type = msg_type;
        this.msg = msg;
    }

    /**
     * Reached only from Builder.build, after the required fields have been checked.
     */
    private msg_offical_recv(Builder builder)
    {
        this(builder.send_id, builder.user_type, builder.msg_id, builder.send_time, builder.send_nickname, builder.send_avatar, builder.msg_type, builder.msg);
        setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof msg_offical_recv))
            return false;
        msg_offical_recv other = (msg_offical_recv)obj;
        // Compares every field in tag order and stops at the first mismatch.
        return equals(send_id, other.send_id) && equals(user_type, other.user_type) && equals(msg_id, other.msg_id) && equals(send_time, other.send_time) && equals(send_nickname, other.send_nickname) && equals(send_avatar, other.send_avatar) && equals(msg_type, other.msg_type) && equals(msg, other.msg);
    }

    /**
     * Chains eight field hashes as h = 37*(h + next), counting null fields as 0, then caches the
     * sum in the inherited hashCode field. Example with only send_id 2 and user_type 1 set:
     * 2*37=74, then 37*(1+74)=2775. The running value is then multiplied by 37 five more times,
     * wrapping on int overflow, and the null msg adds 0.
     */
    public int hashCode()
    {
        int result = hashCode;
        if(result == 0)
        {
            int sendIdHash;
            if(send_id != null)
                sendIdHash = send_id.hashCode();
            else
                sendIdHash = 0;
            result = sendIdHash * 37;
            int userTypeHash;
            if(user_type != null)
                userTypeHash = user_type.hashCode();
            else
                userTypeHash = 0;
            int partial1 = 37 * (userTypeHash + result);
            int msgIdHash;
            if(msg_id != null)
                msgIdHash = msg_id.hashCode();
            else
                msgIdHash = 0;
            int partial2 = 37 * (msgIdHash + partial1);
            int sendTimeHash;
            if(send_time != null)
                sendTimeHash = send_time.hashCode();
            else
                sendTimeHash = 0;
            int partial3 = 37 * (sendTimeHash + partial2);
            int sendNicknameHash;
            if(send_nickname != null)
                sendNicknameHash = send_nickname.hashCode();
            else
                sendNicknameHash = 0;
            int partial4 = 37 * (sendNicknameHash + partial3);
            int sendAvatarHash;
            if(send_avatar != null)
                sendAvatarHash = send_avatar.hashCode();
            else
                sendAvatarHash = 0;
            int partial5 = 37 * (sendAvatarHash + partial4);
            int msgTypeHash;
            if(msg_type != null)
                msgTypeHash = msg_type.hashCode();
            else
                msgTypeHash = 0;
            int partial6 = 37 * (msgTypeHash + partial5);
            int msgHash;
            if(msg != null)
                msgHash = msg.hashCode();
            else
                msgHash = 0;
            result = partial6 + msgHash;
            hashCode = result;
        }
        return result;
    }

    /**
     * Runs once at class load, after the inline defaults above it, and gives both byte fields an
     * empty default.
     */
    static
    {
        DEFAULT_SEND_NICKNAME = ByteString.EMPTY;
        DEFAULT_SEND_AVATAR = ByteString.EMPTY;
    }

    /**
     * Mutable collector of field values with no synchronisation. Each setter returns this for
     * chaining, and setters may be called in any order before build.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<msg_offical_recv>

    {

        public Integer msg_type;
        public Long msg_id;
        public Long send_time;
        public Integer send_id;
        public ByteString send_nickname;
        public ByteString send_avatar;
        public msg_content msg;
        public Integer user_type;

        public Builder()
        {
        }

        /**
         * Copies all eight fields from message so it can be modified and rebuilt. Passing null
         * yields an empty builder.
         */
        public Builder(msg_offical_recv message)
        {
            super(message);
            if(message != null)
            {
                send_id = message.send_id;
                user_type = message.user_type;
                msg_id = message.msg_id;
                send_time = message.send_time;
                send_nickname = message.send_nickname;
                send_avatar = message.send_avatar;
                msg_type = message.msg_type;
                msg = message.msg;
            }
        }

        /**
         * checkRequiredFields must run first. It throws when any of the five REQUIRED fields is
         * null, so the private constructor never receives a partly filled builder.
         */
        public msg_offical_recv build()
        {
            checkRequiredFields();
            return new msg_offical_recv(this);
        }

        public Builder msg(msg_content msg)
        {
            this.msg = msg;
            return this;
        }

        public Builder msg_id(Long msg_id)
        {
            this.msg_id = msg_id;
            return this;
        }

        public Builder msg_type(Integer msg_type)
        {
            this.msg_type = msg_type;
            return this;
        }

        public Builder send_avatar(ByteString send_avatar)
        {
            this.send_avatar = send_avatar;
            return this;
        }

        public Builder send_id(Integer send_id)
        {
            this.send_id = send_id;
            return this;
        }

        public Builder send_nickname(ByteString send_nickname)
        {
            this.send_nickname = send_nickname;
            return this;
        }

        public Builder send_time(Long send_time)
        {
            this.send_time = send_time;
            return this;
        }

        public Builder user_type(Integer user_type)
        {
            this.user_type = user_type;
            return this;
        }
    }

}
