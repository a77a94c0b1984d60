/*
 * Wire protobuf reply holding one required errorinfo under tag 1. It is filled through Builder,
 * checked in build(), and stored by the private constructor together with the builder's unknown
 * fields. equals and hashCode rely on errorinfo alone.
 */
package com.raldefen.onlinefinance.new_im.pb.lbs;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class delete_user_coordinate_ack extends Message
{
  private static final long serialVersionUID = 0L;

  @ProtoField(label=Message.Label.REQUIRED, tag=1)
  public final errorinfo error;

  /**
   * This public constructor bypasses the required check, so it can create a reply whose error is
   * null.
   */
  public delete_user_coordinate_ack(errorinfo error)
  {
    this.error = error;
  }

  private delete_user_coordinate_ack(Builder builder)
  {
    this(builder.error);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof delete_user_coordinate_ack))
      return false;
    delete_user_coordinate_ack other = (delete_user_coordinate_ack)o;
    // Equality relies on errorinfo.equals, so two replies holding distinct but equal errorinfo
    // instances compare equal.
    return equals(this.error, other.error);
  }

  @Override
  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      result = this.error != null ? this.error.hashCode() : 0;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<delete_user_coordinate_ack>
  {
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(delete_user_coordinate_ack message)
    {
      super(message);
      if (message != null)
        this.error = message.error;
    }

    @Override
    public delete_user_coordinate_ack build()
    {
      // build refuses to produce a reply without an error field.
      checkRequiredFields();
      return new delete_user_coordinate_ack(this);
    }

    public Builder error(errorinfo error)
    {
      this.error = error;
      return this;
    }
  }
}
