/*
 * Immutable Wire message with two optional signed 32-bit fields, a target user id (tag 1) and an
 * operation code (tag 2), created through the constructor or Builder. Builder setters return the
 * builder for chaining, and build() does no required-field check because neither field is
 * required. equals and hashCode cover both fields in tag order.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class block_p2p_msg_op extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * build() does not substitute these defaults; a field left unset on the Builder stays null in
   * the message.
   */
  public static final Integer DEFAULT_BLOCKED_UID = Integer.valueOf(0);
  public static final Integer DEFAULT_BLOCK_OP = Integer.valueOf(0);

  @ProtoField(tag=2, type=Message.Datatype.INT32)
  public final Integer block_op;

  @ProtoField(tag=1, type=Message.Datatype.INT32)
  public final Integer blocked_uid;

  public block_p2p_msg_op(Integer blocked_uid, Integer block_op)
  {
    this.blocked_uid = blocked_uid;
    this.block_op = block_op;
  }

  private block_p2p_msg_op(Builder builder)
  {
    this(builder.blocked_uid, builder.block_op);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof block_p2p_msg_op))
      return false;
    block_p2p_msg_op that = (block_p2p_msg_op)other;
    return (equals(this.blocked_uid, that.blocked_uid)) && (equals(this.block_op, that.block_op));
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      result = this.blocked_uid != null ? this.blocked_uid.hashCode() : 0;
      // The hash is first*37+second; for example, blocked_uid 5 and block_op 1 give 5*37+1 = 186.
      // A null field contributes 0.
      result = result * 37 + (this.block_op != null ? this.block_op.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<block_p2p_msg_op>
  {
    public Integer block_op;
    public Integer blocked_uid;

    public Builder()
    {
    }

    public Builder(block_p2p_msg_op message)
    {
      super(message);
      if (message == null)
        return;
      this.blocked_uid = message.blocked_uid;
      this.block_op = message.block_op;
    }

    public block_p2p_msg_op build()
    {
      return new block_p2p_msg_op(this);
    }

    public Builder block_op(Integer block_op)
    {
      this.block_op = block_op;
      return this;
    }

    public Builder blocked_uid(Integer blocked_uid)
    {
      this.blocked_uid = blocked_uid;
      return this;
    }
  }
}
