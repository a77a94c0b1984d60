/*
 * Wire protobuf request with a required uint32 group_id, an optional bytes msg and an optional
 * uint32 apply_type. The Builder collects the values, build() rejects a missing group_id, and the
 * private constructor moves them into final fields along with the builder's unknown fields. equals
 * and hashCode walk the fields in tag order 1, 2, 3, even though apply_type is declared first.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class group_apply extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);
  public static final ByteString DEFAULT_MSG = ByteString.EMPTY;

  /**
   * uint32 is held in a signed Integer, so wire values above 2147483647 read as negative.
   */
  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer apply_type;

  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer group_id;

  @ProtoField(tag=2, type=Message.Datatype.BYTES)
  public final ByteString msg;

  private group_apply(Builder builder)
  {
    // Arguments go in tag order, not in the order the fields are declared.
    this(builder.group_id, builder.msg, builder.apply_type);
    setBuilder(builder);
  }

  public group_apply(Integer group_id, ByteString msg, Integer apply_type)
  {
    this.group_id = group_id;
    this.msg = msg;
    this.apply_type = apply_type;
  }

  public boolean equals(Object other)
  {
    boolean result;
    if (other == this)
    {
      result = true;
    }
    else if (!(other instanceof group_apply))
    {
      result = false;
    }
    else
    {
      group_apply that = (group_apply)other;
      if ((equals(this.group_id, that.group_id)) && (equals(this.msg, that.msg)) && (equals(this.apply_type, that.apply_type)))
        result = true;
      else
        result = false;
    }
    return result;
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      if (this.group_id != null)
        result = this.group_id.hashCode();
      else
        result = 0;
      int base = result * 37;
      if (this.msg != null)
        result = this.msg.hashCode();
      else
        result = 0;
      // Example: group_id 2, msg null and apply_type 1 give (2*37 + 0)*37 + 1 = 2739.
      base = (base + result) * 37;
      // result is reset here so that a null apply_type adds 0 instead of reusing the hash of msg.
      result = 0;
      if (this.apply_type != null)
        result = this.apply_type.hashCode();
      result = base + result;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<group_apply>
  {
    public Integer apply_type;
    public Integer group_id;
    public ByteString msg;

    public Builder()
    {
    }

    public Builder(group_apply message)
    {
      super(message);
      if (message != null)
      {
        this.group_id = message.group_id;
        this.msg = message.msg;
        this.apply_type = message.apply_type;
      }
    }

    public Builder apply_type(Integer apply_type)
    {
      this.apply_type = apply_type;
      return this;
    }

    public group_apply build()
    {
      // Only group_id is required, so msg and apply_type may stay null in the built message.
      checkRequiredFields();
      return new group_apply(this);
    }

    public Builder group_id(Integer group_id)
    {
      this.group_id = group_id;
      return this;
    }

    public Builder msg(ByteString msg)
    {
      this.msg = msg;
      return this;
    }
  }
}
