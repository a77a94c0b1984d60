/*
 * Immutable Wire acknowledgement for a friend-request notification that carries an optional error,
 * built directly or through Builder. equals and hashCode depend only on error; the hash is cached
 * in the base class after the first nonzero result.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

//交友申请通知Ack
public final class friend_request_ntf_ack extends Message
{
  private static final long serialVersionUID = 0L;

  @ProtoField(tag=1)
  //错误信息
  public final errorinfo error;

  public friend_request_ntf_ack(errorinfo error)
  {
    this.error = error;
  }

  private friend_request_ntf_ack(Builder builder)
  {
    this(builder.error);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    // Two acks whose error fields are both null compare equal, because the base equals helper
    // treats two nulls as equal.
    if (other == this)
      return true;
    if (!(other instanceof friend_request_ntf_ack))
      return false;
    return equals(this.error, ((friend_request_ntf_ack)other).error);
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

  public static final class Builder extends Message.Builder<friend_request_ntf_ack>
  {
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(friend_request_ntf_ack message)
    {
      super(message);
      if (message == null)
        return;
      this.error = message.error;
    }

    public friend_request_ntf_ack build()
    {
      return new friend_request_ntf_ack(this);
    }

    public Builder error(errorinfo error)
    {
      this.error = error;
      return this;
    }
  }
}
