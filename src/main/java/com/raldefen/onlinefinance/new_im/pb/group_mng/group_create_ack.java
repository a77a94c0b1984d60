/*
 * Wire protobuf reply to a group create request, carrying an optional uint32 group_id and an
 * optional errorinfo. The Builder setters fill both fields. build() passes them through the
 * private constructor to the public one and attaches the builder's unknown fields. equals and
 * hashCode use group_id, then error.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_create_ack extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);

  @ProtoField(tag=1, type=Message.Datatype.UINT32)
  public final Integer group_id;

  @ProtoField(tag=2)
  public final errorinfo error;

  /**
   * Both fields are optional, and the public constructor accepts null for either one.
   */
  public group_create_ack(Integer group_id, errorinfo error)
  {
    this.group_id = group_id;
    this.error = error;
  }

  private group_create_ack(Builder builder)
  {
    this(builder.group_id, builder.error);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean result;
    if (other == this)
    {
      result = true;
    }
    else if (!(other instanceof group_create_ack))
    {
      result = false;
    }
    else
    {
      group_create_ack that = (group_create_ack)other;
      if ((equals(this.group_id, that.group_id)) && (equals(this.error, that.error)))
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
      // Example: group_id 12 and error null give 12*37 + 0 = 444. Because result is cleared first,
      // a null error never reuses the hash of group_id.
      int base = result * 37;
      result = 0;
      if (this.error != null)
        result = this.error.hashCode();
      result = base + result;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<group_create_ack>
  {
    public errorinfo error;
    public Integer group_id;

    public Builder()
    {
    }

    public Builder(group_create_ack message)
    {
      super(message);
      if (message != null)
      {
        this.group_id = message.group_id;
        this.error = message.error;
      }
    }

    public group_create_ack build()
    {
      // There are no required fields, so build() skips checkRequiredFields, and an empty Builder
      // yields a message with both fields null.
      return new group_create_ack(this);
    }

    public Builder error(errorinfo error)
    {
      this.error = error;
      return this;
    }

    public Builder group_id(Integer group_id)
    {
      this.group_id = group_id;
      return this;
    }
  }
}
