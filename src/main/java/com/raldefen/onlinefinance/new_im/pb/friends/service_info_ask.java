/*
 * Immutable Wire protobuf request for service info, carrying only a required int32 imid. The
 * Builder's build checks that imid is set before constructing, while the public constructor does
 * not check it.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class service_info_ask extends Message
{

    public static final Integer DEFAULT_IMID = Integer.valueOf(0);
    private static final long serialVersionUID = 0L;
    /**
     * REQUIRED is enforced only by checkRequiredFields in the Builder's build, not by the public
     * constructor.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.INT32)
    public final Integer imid;

    private service_info_ask(com.raldefen.onlinefinance.new_im.pb.friends.service_info_ask.Builder builder)
    {
        this(builder.imid);
        setBuilder(builder);
    }

    public service_info_ask(Integer imid)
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
            if(!(obj instanceof service_info_ask))
                return false;
            flag = equals(imid, ((service_info_ask)obj).imid);
        }
        return flag;
    }

    @Override
    public int hashCode()
    {
        int i = hashCode;
        if(i == 0)
        {
            // The hash equals imid's int value, for example 42 for imid 42. imid 0 or null hashes
            // to 0, which looks uncomputed to the cache, so it is recomputed each call.
            if(imid != null)
                i = imid.hashCode();
            else
                i = 0;
            hashCode = i;
        }
        return i;
    }


    public static final class Builder extends Message.Builder<service_info_ask>
    {

        public Integer imid;

        public Builder() {
            super();
        }

        /**
         * A null message leaves imid null, so build would then fail the required-field check
         * unless imid is set afterwards.
         */
        public Builder(service_info_ask message)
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
        public service_info_ask build()
        {
            // This check runs before construction, so a builder without imid fails here instead of
            // yielding a message that lacks its required field.
            checkRequiredFields();
            return new service_info_ask(this);
        }
    }

}
