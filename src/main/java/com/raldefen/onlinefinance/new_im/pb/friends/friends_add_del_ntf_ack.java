/*
 * Immutable Wire reply to a friend add/delete notification, holding one optional error value. It
 * can be made by the constructor, by a fresh Builder, or by a Builder seeded from an existing ack.
 * equals and hashCode look only at error, and the hash is cached in the base class.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

//好友添加删除通知回应
public final class friends_add_del_ntf_ack extends Message
{
  private static final long serialVersionUID = 0L;

  @ProtoField(tag=1)
  public final errorinfo error;

  public friends_add_del_ntf_ack(errorinfo error)
  {
    this.error = error;
  }

  private friends_add_del_ntf_ack(Builder builder)
  {
    this(builder.error);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof friends_add_del_ntf_ack))
      return false;
    return equals(this.error, ((friends_add_del_ntf_ack)other).error);
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // A null error hashes to 0, which leaves the cache looking unset, so that case recomputes on
      // every call and gets the same answer.
      if (this.error != null)
        result = this.error.hashCode();
      else
        result = 0;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<friends_add_del_ntf_ack>
  {
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(friends_add_del_ntf_ack message)
    {
      super(message);
      if (message == null)
        return;
      this.error = message.error;
    }

    public friends_add_del_ntf_ack build()
    {
      return new friends_add_del_ntf_ack(this);
    }

    public Builder error(errorinfo error)
    {
      this.error = error;
      return this;
    }
  }
}
