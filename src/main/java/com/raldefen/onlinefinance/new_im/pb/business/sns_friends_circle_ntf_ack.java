/*
 * Immutable Wire protobuf acknowledgement pairing a required errorinfo with an optional 64-bit
 * msg_id. build() runs checkRequiredFields before the private constructor, which sets both fields
 * and hands the builder to setBuilder; the public constructor skips the required check. equals and
 * hashCode both use the two fields, and the hash is cached in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.business;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class sns_friends_circle_ntf_ack extends Message
{

    public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);
    private static final long serialVersionUID = 0L;
    @ProtoField(label = Label.REQUIRED, tag = 1)
    public final errorinfo error;
    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long msg_id;

    public sns_friends_circle_ntf_ack(errorinfo error, Long msg_id)
    {
        this.error = error;
        this.msg_id = msg_id;
    }

    private sns_friends_circle_ntf_ack(Builder builder)
    {
        this(builder.error, builder.msg_id);
        setBuilder(builder);
    }


    public boolean equals(Object obj)
    {
        boolean equal = true;
        boolean result;
        if(obj == this)
            result = equal;
        else
        if(!(obj instanceof sns_friends_circle_ntf_ack))
        {
            result = false;
        } else
        {
            sns_friends_circle_ntf_ack other = (sns_friends_circle_ntf_ack)obj;
            // The two fields are compared pairwise with the inherited helper, error first.
            if(equals(error, other.error) && equals(msg_id, other.msg_id))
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
            int fieldHash;
            if(error != null)
                fieldHash = error.hashCode();
            else
                fieldHash = 0;
            // This is the same fold as the other messages, spelled out in steps: error's hash
            // times 37, plus msg_id's hash. No error and msg_id = 5L give 0*37 + 5 = 5, which is
            // then cached; a sum of 0 is recomputed on each call.
            result = fieldHash * 37;
            if(msg_id != null)
                fieldHash = msg_id.hashCode();
            else
                fieldHash = 0;
            result += fieldHash;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<sns_friends_circle_ntf_ack>
    {

        public errorinfo error;
        public Long msg_id;

        public Builder error(errorinfo error)
        {
            this.error = error;
            return this;
        }

        public Builder msg_id(Long msg_id)
        {
            this.msg_id = msg_id;
            return this;
        }

        public sns_friends_circle_ntf_ack build()
        {
            // A builder whose error is unset is rejected here, before any message is created.
            checkRequiredFields();
            return new sns_friends_circle_ntf_ack(this);
        }

        public Builder()
        {
        }

        public Builder(sns_friends_circle_ntf_ack message)
        {
            super(message);
            if(message != null)
            {
                error = message.error;
                // Both fields take the message's references, so the builder can be edited and
                // rebuilt.
                msg_id = message.msg_id;
            }
        }
    }

}
