/*
 * Immutable Wire reply carrying one optional error value, made directly or through Builder. Only
 * error takes part in equals and hashCode, and the hash is cached in the base class's hashCode
 * field.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class im_friend_blacklist_set_ack extends Message
{
  private static final long serialVersionUID = 0L;

  @ProtoField(tag=1)
  public final errorinfo error;

  public im_friend_blacklist_set_ack(errorinfo error)
  {
    this.error = error;
  }

  private im_friend_blacklist_set_ack(Builder builder)
  {
    this(builder.error);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof im_friend_blacklist_set_ack))
      return false;
    // equals uses the base helper, so two acks that both have a null error compare equal.
    return equals(this.error, ((im_friend_blacklist_set_ack)other).error);
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      if (this.error != null)
        result = this.error.hashCode();
      else
        result = 0;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<im_friend_blacklist_set_ack>
  {
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(im_friend_blacklist_set_ack message)
    {
      super(message);
      // With a null source the builder stays empty, and build() gives a message whose error is
      // null.
      if (message == null)
        return;
      this.error = message.error;
    }

    public im_friend_blacklist_set_ack build()
    {
      // This message has no required fields, so build() constructs it without any check.
      return new im_friend_blacklist_set_ack(this);
    }

    public Builder error(errorinfo error)
    {
      this.error = error;
      return this;
    }
  }
}
