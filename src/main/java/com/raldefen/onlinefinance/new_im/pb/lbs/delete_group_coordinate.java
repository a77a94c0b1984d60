/*
 * Wire protobuf request holding a single required unsigned 32-bit group_id under tag 1. Builder
 * collects the value, and build() checks required fields before calling the private constructor,
 * while the public constructor skips that check. equals and hashCode depend only on group_id.
 */
package com.raldefen.onlinefinance.new_im.pb.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class delete_group_coordinate extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);

  /**
   * REQUIRED is enforced only by Builder.build; the public constructor accepts null.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer group_id;

  public delete_group_coordinate(Integer group_id)
  {
    this.group_id = group_id;
  }

  private delete_group_coordinate(Builder builder)
  {
    this(builder.group_id);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof delete_group_coordinate))
      return false;
    delete_group_coordinate other = (delete_group_coordinate)o;
    return equals(this.group_id, other.group_id);
  }

  @Override
  public int hashCode()
  {
    int result = this.hashCode;
    // The hash is group_id's own value, e.g. 42 hashes to 42; a null or zero id leaves the cache
    // at 0, so it is recomputed on each call.
    if (result == 0)
    {
      result = this.group_id != null ? this.group_id.hashCode() : 0;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<delete_group_coordinate>
  {
    public Integer group_id;

    public Builder()
    {
    }

    public Builder(delete_group_coordinate message)
    {
      super(message);
      if (message != null)
        this.group_id = message.group_id;
    }

    @Override
    public delete_group_coordinate build()
    {
      // checkRequiredFields fails with an exception while group_id is still null, so no built
      // message lacks it.
      checkRequiredFields();
      return new delete_group_coordinate(this);
    }

    public Builder group_id(Integer group_id)
    {
      this.group_id = group_id;
      return this;
    }
  }
}
