/*
 * Immutable Wire protobuf message for a friends-circle notification: a required user, optional
 * commenting and commented-on users, a repeated list of 32-bit user ids, three 64-bit ids and a
 * time, a 32-bit type and content type, and two byte-string bodies. A Builder collects the twelve
 * fields through chained setters. build() first runs checkRequiredFields, then goes through the
 * private constructor, which delegates to the public one and hands the builder to setBuilder.
 * equals compares all twelve fields, and hashCode folds them in the same order into a value cached
 * in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.business;

import com.raldefen.onlinefinance.new_im.pb.common.user_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class sns_friends_circle_ntf extends Message
{

    public static final List<Integer> DEFAULT_TO_USER_LIST = Collections.emptyList();
    public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);
    public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
    public static final Long DEFAULT_OBJECT_ID = Long.valueOf(0L);
    public static final Long DEFAULT_PMSG_ID = Long.valueOf(0L);
    /**
     * This is declared blank final and assigned in the static block below; static initializers run
     * in textual order, so the two byte-string defaults are set after the numeric ones.
     */
    public static final ByteString DEFAULT_COMMENT_TEXT;
    public static final Integer DEFAULT_CONTENT_TYPE = Integer.valueOf(0);
    public static final ByteString DEFAULT_CONTENT;
    public static final Long DEFAULT_TIME = Long.valueOf(0L);
    private static final long serialVersionUID = 0L;
    /**
     * REQUIRED is enforced only by checkRequiredFields in build(); the public constructor does no
     * check, so it can produce a message with a null user.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1)
    public final user_info user;
    @ProtoField(tag = 2)
    public final user_info comment_user;
    @ProtoField(tag = 3)
    public final user_info be_comment_user;
    /**
     * Repeated uint32 ids are held as Integer, so an id above Integer.MAX_VALUE reads as negative.
     */
    @ProtoField(label = Label.REPEATED, tag = 4, type = Datatype.UINT32)
    public final List<Integer> to_user_list;
    @ProtoField(tag = 5, type = Datatype.UINT64)
    public final Long msg_id;
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer type;
    @ProtoField(tag = 7, type = Datatype.UINT64)
    public final Long object_id;
    @ProtoField(tag = 8, type = Datatype.UINT64)
    public final Long pmsg_id;
    /**
     * Raw bytes are kept as an okio ByteString; no text decoding happens in this class.
     */
    @ProtoField(tag = 9, type = Datatype.BYTES)
    public final ByteString comment_text;
    @ProtoField(tag = 10, type = Datatype.UINT32)
    public final Integer content_type;
    @ProtoField(tag = 11, type = Datatype.BYTES)
    public final ByteString content;
    @ProtoField(tag = 12, type = Datatype.UINT64)
    public final Long time;

    public sns_friends_circle_ntf(user_info user, user_info comment_user, user_info be_comment_user, List<Integer> list, Long msg_id, Integer type, Long object_id, Long pmsg_id, ByteString comment_text, Integer content_type, 
            ByteString content, Long time)
    {
        this.user = user;
        this.comment_user = comment_user;
        this.be_comment_user = be_comment_user;
        // Only the list goes through immutableCopyOf; sub-messages and ByteStrings keep the passed
        // references.
        to_user_list = immutableCopyOf(list);
        this.msg_id = msg_id;
        this.type = type;
        this.object_id = object_id;
        this.pmsg_id = pmsg_id;
        this.comment_text = comment_text;
        this.content_type = content_type;
        this.content = content;
        this.time = time;
    }

    private sns_friends_circle_ntf(Builder builder)
    {
        // Argument order must match the public constructor's twelve parameters; swapping two
        // fields of the same type, such as msg_id and object_id, would still compile.
        this(builder.user, builder.comment_user, builder.be_comment_user, builder.to_user_list, builder.msg_id, builder.type, builder.object_id, builder.pmsg_id, builder.comment_text, builder.content_type, builder.content, builder.time);
        setBuilder(builder);
    }


    public boolean equals(Object obj)
    {
        boolean equal = true;
        boolean result;
        if(obj == this)
            result = equal;
        else
        if(!(obj instanceof sns_friends_circle_ntf))
        {
            result = false;
        } else
        {
            sns_friends_circle_ntf other = (sns_friends_circle_ntf)obj;
            // Fields are compared pairwise in declaration order, and && stops at the first
            // differing field.
            if(equals(user, other.user) && equals(comment_user, other.comment_user) && equals(be_comment_user, other.be_comment_user) && equals(to_user_list, other.to_user_list) && equals(msg_id, other.msg_id) && equals(type, other.type) && equals(object_id, other.object_id) && equals(pmsg_id, other.pmsg_id) && equals(comment_text, other.comment_text) && equals(content_type, other.content_type) && equals(content, other.content) && equals(time, other.time))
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
            result = user != null ? user.hashCode() : 0;
            result = result * 37 + (comment_user != null ? comment_user.hashCode() : 0);
            result = result * 37 + (be_comment_user != null ? be_comment_user.hashCode() : 0);
            // The list slot contributes 1 when null, unlike the 0 used for every other field.
            // Worked example with no users, an empty list and msg_id = 3L: 0 through
            // be_comment_user, then 0*37+1 = 1, then 1*37+3 = 40; each of the seven later null
            // fields multiplies by 37, and int overflow wraps silently.
            result = result * 37 + (to_user_list != null ? to_user_list.hashCode() : 1);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (object_id != null ? object_id.hashCode() : 0);
            result = result * 37 + (pmsg_id != null ? pmsg_id.hashCode() : 0);
            result = result * 37 + (comment_text != null ? comment_text.hashCode() : 0);
            result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + (time != null ? time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    static 
    {
        // ByteString.EMPTY gives zero-length defaults for the two byte fields.
        DEFAULT_COMMENT_TEXT = ByteString.EMPTY;
        DEFAULT_CONTENT = ByteString.EMPTY;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<sns_friends_circle_ntf>
    {

        public user_info be_comment_user;
        public ByteString comment_text;
        public user_info comment_user;
        public ByteString content;
        public Integer content_type;
        public Long msg_id;
        public Long object_id;
        public Long pmsg_id;
        public Long time;
        public List<Integer> to_user_list;
        public Integer type;
        public user_info user;

        public Builder be_comment_user(user_info be_comment_user)
        {
            this.be_comment_user = be_comment_user;
            return this;
        }

        public Builder comment_text(ByteString comment_text)
        {
            this.comment_text = comment_text;
            return this;
        }

        public Builder comment_user(user_info comment_user)
        {
            this.comment_user = comment_user;
            return this;
        }

        public Builder content(ByteString content)
        {
            this.content = content;
            return this;
        }

        public Builder content_type(Integer content_type)
        {
            this.content_type = content_type;
            return this;
        }

        public Builder msg_id(Long msg_id)
        {
            this.msg_id = msg_id;
            return this;
        }

        public Builder object_id(Long object_id)
        {
            this.object_id = object_id;
            return this;
        }

        public Builder pmsg_id(Long pmsg_id)
        {
            this.pmsg_id = pmsg_id;
            return this;
        }

        public Builder time(Long time)
        {
            this.time = time;
            return this;
        }

        public Builder to_user_list(List<Integer> list)
        {
            // Only the list setter goes through checkForNulls; every other setter stores its
            // argument as given.
            to_user_list = checkForNulls(list);
            return this;
        }

        public Builder type(Integer type)
        {
            this.type = type;
            return this;
        }

        public Builder user(user_info user)
        {
            this.user = user;
            return this;
        }

        public sns_friends_circle_ntf build()
        {
            // This runs before construction, so a builder without user fails here rather than
            // yielding a message.
            checkRequiredFields();
            return new sns_friends_circle_ntf(this);
        }

        public Builder()
        {
        }

        public Builder(sns_friends_circle_ntf message)
        {
            super(message);
            if(message != null)
            {
                user = message.user;
                comment_user = message.comment_user;
                be_comment_user = message.be_comment_user;
                // Only the list goes through copyOf; the other eleven fields share references with
                // message.
                to_user_list = copyOf(message.to_user_list);
                msg_id = message.msg_id;
                type = message.type;
                object_id = message.object_id;
                pmsg_id = message.pmsg_id;
                comment_text = message.comment_text;
                content_type = message.content_type;
                content = message.content;
                time = message.time;
            }
        }
    }

}
