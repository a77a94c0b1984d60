/*
 * Wire protobuf message holding three required 32-bit integers, built immutably through its nested
 * Builder. Callers set values on a Builder, then build() runs Wire's required-field check before
 * the private constructor copies them. The public constructor does no such check and accepts
 * nulls. equals compares all three fields null-safely, and hashCode combines them and caches the
 * result in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class addr_book_friend extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * Wire's defaults for absent fields; nothing here applies them, so an unset field stays null in
   * the message.
   */
  public static final Integer DEFAULT_IMID = Integer.valueOf(0);
  public static final Integer DEFAULT_IM_FUID = Integer.valueOf(0);
  public static final Integer DEFAULT_TYPE = Integer.valueOf(0);

  @ProtoField(tag=1, type=Message.Datatype.INT32, label=Message.Label.REQUIRED)
  public final Integer imid;

  @ProtoField(tag=2, type=Message.Datatype.INT32, label=Message.Label.REQUIRED)
  public final Integer im_fuid;

  /**
   * Declared UINT32 but held in a signed Integer, so wire values above Integer.MAX_VALUE read as
   * negative.
   */
  @ProtoField(tag=3, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer type;

  private addr_book_friend(Builder builder)
  {
    this(builder.imid, builder.im_fuid, builder.type);
    setBuilder(builder);
  }

  public addr_book_friend(Integer imid, Integer im_fuid, Integer type)
  {
    this.imid = imid;
    this.im_fuid = im_fuid;
    this.type = type;
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof addr_book_friend))
      return false;
    addr_book_friend other = (addr_book_friend)o;
    return equals(this.imid, other.imid) && equals(this.im_fuid, other.im_fuid) && equals(this.type, other.type);
  }

  public int hashCode()
  {
    // Zero means not yet computed, so a hash that really is zero is recomputed on each call.
    // Example with imid 1, im_fuid 2, type 3: 1, then 1*37+2=39, then 39*37+3=1446.
    int result = this.hashCode;
    if (result == 0)
    {
      result = this.imid != null ? this.imid.hashCode() : 0;
      result = result * 37 + (this.im_fuid != null ? this.im_fuid.hashCode() : 0);
      result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<addr_book_friend>
  {
    public Integer imid;
    public Integer im_fuid;
    public Integer type;

    public Builder()
    {
    }

    public Builder(addr_book_friend message)
    {
      super(message);
      if (message == null)
        return;
      this.imid = message.imid;
      this.im_fuid = message.im_fuid;
      this.type = message.type;
    }

    public Builder imid(Integer imid)
    {
      this.imid = imid;
      return this;
    }

    public Builder im_fuid(Integer im_fuid)
    {
      this.im_fuid = im_fuid;
      return this;
    }

    public Builder type(Integer type)
    {
      this.type = type;
      return this;
    }

    public addr_book_friend build()
    {
      // Throws if any of the three fields is still null, so a built message always has all of
      // them.
      checkRequiredFields();
      return new addr_book_friend(this);
    }
  }
}
