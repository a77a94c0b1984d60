/*
 * Wire protobuf reply message carrying one optional errorinfo field. The Builder collects it and
 * build() wraps it in an immutable message, and equals and hashCode depend only on that field.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class addr_book_friend_ack extends Message
{
  private static final long serialVersionUID = 0L;

  @ProtoField(tag=1)
  public final errorinfo error;

  private addr_book_friend_ack(Builder builder)
  {
    this(builder.error);
    setBuilder(builder);
  }

  public addr_book_friend_ack(errorinfo error)
  {
    this.error = error;
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof addr_book_friend_ack))
      return false;
    return equals(this.error, ((addr_book_friend_ack)o).error);
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // A null error hashes to 0, which leaves the cache looking unset, so the hash is recomputed
      // on each call.
      result = this.error != null ? this.error.hashCode() : 0;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<addr_book_friend_ack>
  {
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(addr_book_friend_ack message)
    {
      super(message);
      // A null source gives an empty builder instead of throwing.
      if (message == null)
        return;
      this.error = message.error;
    }

    public Builder error(errorinfo error)
    {
      this.error = error;
      return this;
    }

    public addr_book_friend_ack build()
    {
      // No required-field check because the one field is optional; an untouched builder yields a
      // message whose error is null.
      return new addr_book_friend_ack(this);
    }
  }
}
