/*
 * Wire protobuf request holding one required unsigned 32-bit imid under tag 1. Builder sets it,
 * and build() checks required fields before calling the private constructor, which also takes over
 * the builder's unknown fields. equals and hashCode use imid alone.
 */
package com.raldefen.onlinefinance.new_im.pb.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class delete_user_coordinate extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_IMID = Integer.valueOf(0);

  /**
   * imid is stored in a signed Integer, so uint32 values above 2147483647 read as negative.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer imid;

  public delete_user_coordinate(Integer imid)
  {
    this.imid = imid;
  }

  private delete_user_coordinate(Builder builder)
  {
    this(builder.imid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof delete_user_coordinate))
      return false;
    delete_user_coordinate other = (delete_user_coordinate)o;
    return equals(this.imid, other.imid);
  }

  @Override
  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // For imid 1001 the hash is 1001, since Integer.hashCode returns the value itself.
      result = this.imid != null ? this.imid.hashCode() : 0;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<delete_user_coordinate>
  {
    public Integer imid;

    public Builder()
    {
    }

    public Builder(delete_user_coordinate message)
    {
      super(message);
      // A null message leaves imid unset, so a later build() on this builder fails.
      if (message != null)
        this.imid = message.imid;
    }

    @Override
    public delete_user_coordinate build()
    {
      checkRequiredFields();
      return new delete_user_coordinate(this);
    }

    public Builder imid(Integer imid)
    {
      this.imid = imid;
      return this;
    }
  }
}
