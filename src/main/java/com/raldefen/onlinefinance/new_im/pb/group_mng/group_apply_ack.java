/*
 * Wire protobuf reply to a group apply, with a required uint32 group_id, an optional uint32 status
 * and an optional errorinfo. The Builder setters fill the fields, and build() throws while
 * group_id is null. The private constructor hands the values to the public one and attaches the
 * builder's unknown fields. equals and hashCode both follow the tag order group_id, status, error.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_apply_ack extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);
  /**
   * The constructors never substitute these defaults, so an unset status stays null.
   */
  public static final Integer DEFAULT_STATUS = Integer.valueOf(0);

  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer group_id;

  @ProtoField(tag=3)
  public final errorinfo error;

  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer status;

  private group_apply_ack(Builder builder)
  {
    // Builder values are passed in the public constructor's order. group_id and status are both
    // Integer, so swapping them here would compile and silently mix the two up.
    this(builder.group_id, builder.status, builder.error);
    setBuilder(builder);
  }

  public group_apply_ack(Integer group_id, Integer status, errorinfo error)
  {
    this.group_id = group_id;
    this.status = status;
    this.error = error;
  }

  public boolean equals(Object other)
  {
    boolean result;
    if (other == this)
    {
      result = true;
    }
    else if (!(other instanceof group_apply_ack))
    {
      result = false;
    }
    else
    {
      group_apply_ack that = (group_apply_ack)other;
      if ((equals(this.group_id, that.group_id)) && (equals(this.status, that.status)) && (equals(this.error, that.error)))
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
      if (this.status != null)
        result = this.status.hashCode();
      else
        result = 0;
      // Example: group_id 7, status 1 and error null give (7*37 + 1)*37 + 0 = 9620.
      base = (base + result) * 37;
      // Cleared so that a null error contributes 0 rather than the hash of status.
      result = 0;
      if (this.error != null)
        result = this.error.hashCode();
      result = base + result;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<group_apply_ack>
  {
    public errorinfo error;
    public Integer group_id;
    public Integer status;

    public Builder()
    {
    }

    public Builder(group_apply_ack message)
    {
      super(message);
      if (message != null)
      {
        this.group_id = message.group_id;
        this.status = message.status;
        this.error = message.error;
      }
    }

    public group_apply_ack build()
    {
      // Throws while group_id is null. status and error are optional.
      checkRequiredFields();
      return new group_apply_ack(this);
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

    public Builder status(Integer status)
    {
      this.status = status;
      return this;
    }
  }
}
