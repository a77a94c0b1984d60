/*
 * Reply to a project-to-group lookup: an immutable Wire message carrying the group_id found and an
 * errorinfo. The Builder's build() sends its fields through a private constructor that delegates
 * to the public one and then registers the builder. equals compares both fields, and hashCode
 * combines them once and caches the result.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class query_groupid_from_projectid_ans extends Message
{

    public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);

    private static final long serialVersionUID = 0L;

    /**
     * Typed INT32 on the wire, whereas the group_id fields in the other group messages here are
     * UINT32.
     */
    @ProtoField(tag=1, type=Datatype.INT32) 
    public final Integer group_id;

    @ProtoField(tag=2)
    public final errorinfo error;

    public query_groupid_from_projectid_ans(Integer group_id, errorinfo error)
    {
        this.group_id = group_id;
        this.error = error;
    }

    private query_groupid_from_projectid_ans(Builder builder)
    {
        this(builder.group_id, builder.error);
        setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof query_groupid_from_projectid_ans))
        {
            return false;
        } else
        {
            query_groupid_from_projectid_ans other = (query_groupid_from_projectid_ans)obj;
            return equals(group_id, other.group_id) && equals(error, other.error);
        }
    }

    public int hashCode()
    {
        int result = hashCode;
        if(result == 0)
        {
            int groupIdHash = group_id == null ? 0 : group_id.hashCode();
            // The error's hash is added to 37 times the group hash. Example with group 3 and error
            // null: 37*3+0 = 111. A total of 0 is recomputed on each call.
            result = (37 * groupIdHash + (error != null ? error.hashCode() : 0));
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<query_groupid_from_projectid_ans>
    {

        public Integer group_id;
        public errorinfo error;

        public Builder group_id(Integer group_id)
        {
            this.group_id = group_id;
            return this;
        }

        public Builder error(errorinfo error)
        {
            this.error = error;
            return this;
        }

        public query_groupid_from_projectid_ans build()
        {
            // Neither field is REQUIRED, so this builds without any check and either field may be
            // null.
            return new query_groupid_from_projectid_ans(this);
        }

        public Builder()
        {
        }

        public Builder(query_groupid_from_projectid_ans message)
        {
            // With a null message the builder stays empty. Otherwise both fields are taken from
            // the message.
            super(message);
            if(message == null)
            {
                return;
            } else
            {
                group_id = message.group_id;
                error = message.error;
                return;
            }
        }
    }

}
