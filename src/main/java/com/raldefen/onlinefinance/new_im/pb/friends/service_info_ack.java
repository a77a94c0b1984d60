/*
 * Immutable Wire protobuf reply describing a service, with an int32 imid, nine bytes fields (guid,
 * name, face, description, province, city, area, verify_info, customer_phone), an int32 del_flag
 * and an errorinfo on tags 1 to 12. Callers set any subset on the Builder, and build passes all
 * twelve values to the public constructor without a required-field check, so unset fields stay
 * null. equals compares the twelve fields in tag order. hashCode folds them in the same order with
 * a factor of 37 and stores the result in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class service_info_ack extends Message
{

    /**
     * Default values for absent fields. The nine ByteString defaults are blank finals given
     * ByteString.EMPTY in the static block, and the constructor applies none of them.
     */
    public static final Integer DEFAULT_IMID = Integer.valueOf(0);
    public static final ByteString DEFAULT_GUID;
    public static final ByteString DEFAULT_NAME;
    public static final ByteString DEFAULT_FACE;
    public static final ByteString DEFAULT_DESCRIPTION;
    public static final ByteString DEFAULT_PROVINCE;
    public static final ByteString DEFAULT_CITY;
    public static final ByteString DEFAULT_AREA;
    public static final ByteString DEFAULT_VERIFY_INFO;
    public static final ByteString DEFAULT_CUSTOMER_PHONE;
    public static final Integer DEFAULT_DEL_FLAG = Integer.valueOf(0);
    private static final long serialVersionUID = 0L;
    /**
     * Tag numbers 1 to 12 and their declared datatypes define the wire encoding, so changing
     * either breaks decoding of messages from the other side.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer imid;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString guid;
    /**
     * Fields of this kind are kept as raw ByteString bytes, and this class does no character
     * decoding.
     */
    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString name;
    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString face;
    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString description;
    @ProtoField(tag = 6, type = Message.Datatype.BYTES)
    public final ByteString province;
    @ProtoField(tag = 7, type = Message.Datatype.BYTES)
    public final ByteString city;
    @ProtoField(tag = 8, type = Message.Datatype.BYTES)
    public final ByteString area;
    @ProtoField(tag = 9, type = Message.Datatype.BYTES)
    public final ByteString verify_info;
    @ProtoField(tag = 10, type = Message.Datatype.BYTES)
    public final ByteString customer_phone;
    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final Integer del_flag;
    @ProtoField(tag = 12)
    public final errorinfo error;

    /**
     * Java requires this(...) first, so all twelve fields are assigned before setBuilder receives
     * the builder.
     */
    private service_info_ack(com.raldefen.onlinefinance.new_im.pb.friends.service_info_ack.Builder builder)
    {
        this(builder.imid, builder.guid, builder.name, builder.face, builder.description, builder.province, builder.city, builder.area, builder.verify_info, builder.customer_phone, builder.del_flag, builder.error);
        setBuilder(builder);
    }

    /**
     * Each argument is assigned as given. With twelve positional parameters, most of them
     * ByteString, swapping two arguments still compiles, whereas the Builder's named setters make
     * each value's target explicit.
     */
    public service_info_ack(Integer imid, ByteString guid, ByteString name, ByteString face, ByteString description, ByteString province, 
            ByteString city, ByteString area, ByteString verify_info, ByteString customer_phone, Integer del_flag, errorinfo error)
    {
        this.imid = imid;
        this.guid = guid;
        this.name = name;
        this.face = face;
        this.description = description;
        this.province = province;
        this.city = city;
        this.area = area;
        this.verify_info = verify_info;
        this.customer_phone = customer_phone;
        this.del_flag = del_flag;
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
            if(!(obj instanceof service_info_ack))
                return false;
            service_info_ack other = (service_info_ack)obj;
            // Compares all twelve fields in tag order through the inherited two-argument equals
            // helper and stops at the first mismatch. The instanceof test above has already
            // returned false for null and other types.
            flag = equals(imid, other.imid) && equals(guid, other.guid) && equals(name, other.name) && equals(face, other.face) && equals(description, other.description) && equals(province, other.province) && equals(city, other.city) && equals(area, other.area) && equals(verify_info, other.verify_info) && equals(customer_phone, other.customer_phone) && equals(del_flag, other.del_flag) && equals(error, other.error);
        }
        return flag;
    }

    @Override
    public int hashCode()
    {
        // A cached 0 means not yet computed, so a message whose real hash is 0 recomputes it on
        // each call.
        int i = hashCode;
        if(i == 0)
        {
            int j;
            int k;
            int l;
            int n;
            // Each null field contributes 0. Worked example: only del_flag set to 1 gives k = 1
            // and n = 37, and with a null error the result is 37. Only error set, with hash h,
            // gives exactly h, since nothing is multiplied after it.
            if(imid != null)
                j = imid.hashCode();
            else
                j = 0;
            // The running value is multiplied by 37 before each later field is added, so imid is
            // scaled eleven times. The int arithmetic overflows and wraps around as Java defines.
            k = 37 * j;
            if(guid != null)
                l = guid.hashCode();
            else
                l = 0;
            // j, k, l and n take turns as the running total and as the current field's hash.
            // Reordering these steps changes which variable holds the total that the next step
            // reads.
            j = 37 * (l + k);
            if(name != null)
                k = name.hashCode();
            else
                k = 0;
            l = 37 * (k + j);
            if(face != null)
                n = face.hashCode();
            else
                n = 0;
            j = 37 * (n + l);
            if(description != null)
                k = description.hashCode();
            else
                k = 0;
            l = 37 * (k + j);
            if(province != null)
                n = province.hashCode();
            else
                n = 0;
            j = 37 * (n + l);
            if(city != null)
                k = city.hashCode();
            else
                k = 0;
            l = 37 * (k + j);
            if(area != null)
                n = area.hashCode();
            else
                n = 0;
            j = 37 * (n + l);
            if(verify_info != null)
                k = verify_info.hashCode();
            else
                k = 0;
            l = 37 * (k + j);
            if(customer_phone != null)
                n = customer_phone.hashCode();
            else
                n = 0;
            j = 37 * (n + l);
            if(del_flag != null)
                k = del_flag.hashCode();
            else
                k = 0;
            n = 37 * (k + j);
            if(error != null)
                j = error.hashCode();
            else
                j = 0;
            i = j + n;
            // Reusing the stored value is sound because every field is final.
            hashCode = i;
        }
        return i;
    }

    /**
     * Runs once when the class is initialized and gives each blank-final ByteString default its
     * value; without these assignments those finals would not compile.
     */
    static 
    {
        DEFAULT_GUID = ByteString.EMPTY;
        DEFAULT_NAME = ByteString.EMPTY;
        DEFAULT_FACE = ByteString.EMPTY;
        DEFAULT_DESCRIPTION = ByteString.EMPTY;
        DEFAULT_PROVINCE = ByteString.EMPTY;
        DEFAULT_CITY = ByteString.EMPTY;
        DEFAULT_AREA = ByteString.EMPTY;
        DEFAULT_VERIFY_INFO = ByteString.EMPTY;
        DEFAULT_CUSTOMER_PHONE = ByteString.EMPTY;
    }


    /**
     * Mutable collector for the twelve fields. The fields are public and can be set directly or
     * through the chaining setters, each of which returns this.
     */
    public static final class Builder extends Message.Builder<service_info_ack>
    {

        public ByteString description;
        public ByteString guid;
        public ByteString customer_phone;
        public ByteString verify_info;
        public ByteString face;
        public Integer imid;
        public ByteString area;
        public errorinfo error;
        public ByteString name;
        public Integer del_flag;
        public ByteString province;
        public ByteString city;

        public Builder imid(Integer imid)
        {
            this.imid = imid;
            return this;
        }

        public Builder() {
            super();
        }

        /**
         * A null message leaves all twelve fields null. Otherwise every value is taken by
         * reference, and the Integer and ByteString values are immutable.
         */
        public Builder(service_info_ack message)
        {
            super(message);
            if(message != null)
            {
                imid = message.imid;
                guid = message.guid;
                name = message.name;
                face = message.face;
                description = message.description;
                province = message.province;
                city = message.city;
                area = message.area;
                verify_info = message.verify_info;
                customer_phone = message.customer_phone;
                del_flag = message.del_flag;
                error = message.error;
            }
        }

        public Builder guid(ByteString guid)
        {
            this.guid = guid;
            return this;
        }

        public Builder name(ByteString name)
        {
            this.name = name;
            return this;
        }

        public Builder face(ByteString face)
        {
            this.face = face;
            return this;
        }

        public Builder description(ByteString description)
        {
            this.description = description;
            return this;
        }

        public Builder province(ByteString province)
        {
            this.province = province;
            return this;
        }

        public Builder city(ByteString city)
        {
            this.city = city;
            return this;
        }

        public Builder area(ByteString area)
        {
            this.area = area;
            return this;
        }

        public Builder verify_info(ByteString verify_info)
        {
            this.verify_info = verify_info;
            return this;
        }

        public Builder customer_phone(ByteString customer_phone)
        {
            this.customer_phone = customer_phone;
            return this;
        }

        public Builder del_flag(Integer del_flag)
        {
            this.del_flag = del_flag;
            return this;
        }

        public Builder error(errorinfo error)
        {
            this.error = error;
            return this;
        }

        @Override
        public service_info_ack build()
        {
            return new service_info_ack(this);
        }
    }

}
