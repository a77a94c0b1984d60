/*
 * Immutable Wire protobuf message with a required errorinfo (tag 1), optional uint64 msg_id and
 * send_time (tags 2 and 3) and an optional nested msg_content (tag 4). The nested Builder collects
 * values through chained setters. Its build() checks that error is set before handing itself to
 * the private constructor, which copies each field and passes on unknown fields via setBuilder.
 * equals and hashCode both cover these four fields in tag order.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.raldefen.onlinefinance.new_im.pb.common.msg_content;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class msg_mass_ack extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);
  public static final Long DEFAULT_SEND_TIME = Long.valueOf(0L);

  @ProtoField(tag=2, type=Message.Datatype.UINT64)
  public final Long msg_id;

  @ProtoField(tag=3, type=Message.Datatype.UINT64)
  public final Long send_time;

  @ProtoField(tag=1, label=Message.Label.REQUIRED)
  public final errorinfo error;

  /**
   * msg is the only field here that holds a nested message, so equals and hashCode depend on
   * msg_content's own equals and hashCode.
   */
  @ProtoField(tag=4)
  public final msg_content msg;

  public msg_mass_ack(errorinfo error, Long msg_id, Long send_time, msg_content msg)
  {
    this.error = error;
    this.msg_id = msg_id;
    this.send_time = send_time;
    this.msg = msg;
  }

  private msg_mass_ack(Builder builder)
  {
    this(builder.error, builder.msg_id, builder.send_time, builder.msg);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean result = true;
    if (other == this)
      return result;

    if (!(other instanceof msg_mass_ack))
    {
      result = false;
    }
    else
    {
      msg_mass_ack that = (msg_mass_ack)other;
      if ((!equals(this.error, that.error)) || (!equals(this.msg_id, that.msg_id)) || (!equals(this.send_time, that.send_time)) || (!equals(this.msg, that.msg)))
        result = false;
    }
    return result;
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      result = this.error != null ? this.error.hashCode() : 0;
      result = result * 37 + (this.msg_id != null ? this.msg_id.hashCode() : 0);
      result = result * 37 + (this.send_time != null ? this.send_time.hashCode() : 0);
      // The fourth field is folded in last. With every field null the result stays 0, so it is
      // never cached and is recomputed on each call.
      result = result * 37 + (this.msg != null ? this.msg.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<msg_mass_ack>
  {
    public Long msg_id;
    public Long send_time;
    public errorinfo error;
    public msg_content msg;

    public Builder()
    {
    }

    /**
     * A null message leaves every field null, the same as the no-argument constructor.
     */
    public Builder(msg_mass_ack message)
    {
      super(message);
      if (message == null)
        return;
      this.error = message.error;
      this.msg_id = message.msg_id;
      this.send_time = message.send_time;
      this.msg = message.msg;
    }

    public Builder error(errorinfo error)
    {
      this.error = error;
      return this;
    }

    public Builder msg_id(Long msg_id)
    {
      this.msg_id = msg_id;
      return this;
    }

    public Builder send_time(Long send_time)
    {
      this.send_time = send_time;
      return this;
    }

    public Builder msg(msg_content msg)
    {
      this.msg = msg;
      return this;
    }

    public msg_mass_ack build()
    {
      checkRequiredFields();
      return new msg_mass_ack(this);
    }
  }
}
