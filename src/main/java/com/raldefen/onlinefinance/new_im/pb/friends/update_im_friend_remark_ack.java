/*
 * Wire protobuf reply holding one optional errorinfo field, built through its Builder. equals and
 * hashCode depend only on that field.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class update_im_friend_remark_ack extends Message
{
  private static final long serialVersionUID = 0L;

  @ProtoField(tag=1)
  public final errorinfo error;

  private update_im_friend_remark_ack(Builder builder)
  {
    this(builder.error);
    setBuilder(builder);
  }

  public update_im_friend_remark_ack(errorinfo error)
  {
    this.error = error;
  }

  public boolean equals(Object other)
  {
    boolean result;
    if (other == this)
      result = true;
    else if (!(other instanceof update_im_friend_remark_ack))
      result = false;
    else
      result = equals(this.error, ((update_im_friend_remark_ack)other).error);
    return result;
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // With error null the hash is 0, so it is stored as 0 and recomputed on every call.
      if (this.error != null)
        result = this.error.hashCode();
      else
        result = 0;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<update_im_friend_remark_ack>
  {
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(update_im_friend_remark_ack message)
    {
      super(message);
      if (message != null)
        this.error = message.error;
    }

    public update_im_friend_remark_ack build()
    {
      // The only field is optional, so build() has no required-field check, and an empty Builder
      // yields a message whose error is null.
      return new update_im_friend_remark_ack(this);
    }

    public Builder error(errorinfo error)
    {
      this.error = error;
      return this;
    }
  }
}
