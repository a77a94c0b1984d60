/*
 * Immutable Wire protobuf request for the block qqjfriends query, carrying only a required int32
 * imid. The Builder's build checks that imid is set before constructing; the public constructor
 * does no such check and accepts null.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class query_user_block_qqjfriends_ask extends Message
{

    public static final Integer DEFAULT_IMID = Integer.valueOf(0);
    private static final long serialVersionUID = 0L;
    /**
     * This field is marked REQUIRED, which the Builder enforces through checkRequiredFields in
     * build. A message created through the public constructor is not checked.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.INT32)
    public final Integer imid;

    private query_user_block_qqjfriends_ask(com.raldefen.onlinefinance.new_im.pb.friends.query_user_block_qqjfriends_ask.Builder builder)
    {
        this(builder.imid);
        setBuilder(builder);
    }

    public query_user_block_qqjfriends_ask(Integer imid)
    {
        this.imid = imid;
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
            if(!(obj instanceof query_user_block_qqjfriends_ask))
                return false;
            flag = equals(imid, ((query_user_block_qqjfriends_ask)obj).imid);
        }
        return flag;
    }

    @Override
    public int hashCode()
    {
        // The hash is just imid's Integer hash, which is its int value: imid 7 gives 7. imid 0 or
        // null gives 0, which the cache treats as not computed, so it is recomputed on each call.
        int i = hashCode;
        if(i == 0)
        {
            if(imid != null)
                i = imid.hashCode();
            else
                i = 0;
            hashCode = i;
        }
        return i;
    }


    public static final class Builder extends Message.Builder<query_user_block_qqjfriends_ask>
    {

        public Integer imid;

        public Builder() {
            super();
        }

        public Builder(query_user_block_qqjfriends_ask message)
        {
            super(message);
            if(message != null)
                imid = message.imid;
        }

        public Builder imid(Integer imid)
        {
            this.imid = imid;
            return this;
        }

        @Override
        public query_user_block_qqjfriends_ask build()
        {
            // This check must run before construction, so that a builder without imid fails here
            // instead of producing a message that lacks its required field.
            checkRequiredFields();
            return new query_user_block_qqjfriends_ask(this);
        }
    }

}
