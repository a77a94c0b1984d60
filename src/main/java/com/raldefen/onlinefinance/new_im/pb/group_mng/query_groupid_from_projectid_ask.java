/*
 * Request that looks up a group by project: the only field is the REQUIRED project_id, held as raw
 * bytes in an okio ByteString within an immutable Wire message. The Builder's build() runs the
 * required-field check, then the private constructor sets the field and registers the builder with
 * the base Message. equals and the cached hashCode depend on project_id alone.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 通过项目id查询对应的群id
 */
public final class query_groupid_from_projectid_ask extends Message
{

    /**
     * The default is the empty ByteString, not null. The field itself stays null if never set.
     */
    public static final ByteString DEFAULT_PROJECT_ID = ByteString.EMPTY;

    private static final long serialVersionUID = 0L;

    /**
     * （必填）项目编号
     */
    @ProtoField(tag=1, type=Datatype.BYTES, label=Label.REQUIRED)
    public final ByteString project_id;

    public query_groupid_from_projectid_ask(ByteString project_id)
    {
        this.project_id = project_id;
    }

    private query_groupid_from_projectid_ask(Builder builder)
    {
        this(builder.project_id);
        setBuilder(builder);
    }

    public boolean equals(Object obj)
    {
        if(obj == this)
        {
            return true;
        }
        if(!(obj instanceof query_groupid_from_projectid_ask))
        {
            return false;
        } else
        {
            query_groupid_from_projectid_ask other = (query_groupid_from_projectid_ask)obj;
            // ByteString compares by content, so two requests with the same bytes are equal even
            // when they hold different ByteString instances.
            return equals(project_id, other.project_id);
        }
    }

    public int hashCode()
    {
        int result = hashCode;
        if(result == 0)
        {
            // The hash is the ByteString's content hash, or 0 when project_id is null. A 0 result
            // is recomputed on each call.
            result = project_id == null ? 0 : project_id.hashCode();
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<query_groupid_from_projectid_ask>
    {

        public ByteString project_id;

        public Builder project_id(ByteString project_id)
        {
            this.project_id = project_id;
            return this;
        }

        public query_groupid_from_projectid_ask build()
        {
            // Fails the build when project_id was never set. The public constructor accepts null
            // without this check.
            checkRequiredFields();
            return new query_groupid_from_projectid_ask(this);
        }

        public Builder()
        {
        }

        public Builder(query_groupid_from_projectid_ask message)
        {
            super(message);
            if(message == null)
            {
                return;
            } else
            {
                project_id = message.project_id;
                return;
            }
        }
    }

}
