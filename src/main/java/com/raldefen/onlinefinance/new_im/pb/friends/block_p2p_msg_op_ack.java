/*
 * Immutable Wire response holding one optional error value, created from the constructor or from
 * Builder, which can also start as a copy of an existing message. Only the error field takes part
 * in equals and hashCode.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class block_p2p_msg_op_ack extends Message
{
  private static final long serialVersionUID = 0L;

  @ProtoField(tag=1)
  public final errorinfo error;

  public block_p2p_msg_op_ack(errorinfo error)
  {
    this.error = error;
  }

  private block_p2p_msg_op_ack(Builder builder)
  {
    this(builder.error);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof block_p2p_msg_op_ack))
      return false;
    return equals(this.error, ((block_p2p_msg_op_ack)other).error);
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
      // Stored in the base class cache so later calls skip recomputation, unless the value is 0.
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<block_p2p_msg_op_ack>
  {
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(block_p2p_msg_op_ack message)
    {
      super(message);
      // A null source leaves the builder empty, so building it yields a message whose error is
      // null.
      if (message == null)
        return;
      this.error = message.error;
    }

    public block_p2p_msg_op_ack build()
    {
      return new block_p2p_msg_op_ack(this);
    }

    public Builder error(errorinfo error)
    {
      this.error = error;
      return this;
    }
  }
}
