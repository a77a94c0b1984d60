/*
 * Immutable Wire protobuf message with three fields: a required errorinfo (tag 1) and optional
 * uint64 msg_id (tag 2) and send_time (tag 3). Callers fill the nested Builder and call build(),
 * which throws when error is null and otherwise passes the builder to the private constructor.
 * That constructor assigns the fields and hands over unknown fields with setBuilder. equals and
 * hashCode use the same three fields, and hashCode stores its result for reuse.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class msg_p2p_ack extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);
  public static final Long DEFAULT_SEND_TIME = Long.valueOf(0L);

  /**
   * msg_id and send_time are uint64 on the wire but held in a signed Long, so very large values
   * appear negative in Java.
   */
  @ProtoField(tag=2, type=Message.Datatype.UINT64)
  public final Long msg_id;

  @ProtoField(tag=3, type=Message.Datatype.UINT64)
  public final Long send_time;

  @ProtoField(tag=1, label=Message.Label.REQUIRED)
  public final errorinfo error;

  public msg_p2p_ack(errorinfo error, Long msg_id, Long send_time)
  {
    this.error = error;
    this.msg_id = msg_id;
    this.send_time = send_time;
  }

  private msg_p2p_ack(Builder builder)
  {
    this(builder.error, builder.msg_id, builder.send_time);
    // setBuilder can only run after the this(...) call, because Java requires the delegating
    // constructor call to come first.
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean result = true;
    if (other == this)
      return result;

    if (!(other instanceof msg_p2p_ack))
    {
      result = false;
    }
    else
    {
      msg_p2p_ack that = (msg_p2p_ack)other;
      if ((!equals(this.error, that.error)) || (!equals(this.msg_id, that.msg_id)) || (!equals(this.send_time, that.send_time)))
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
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<msg_p2p_ack>
  {
    public Long msg_id;
    public Long send_time;
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(msg_p2p_ack message)
    {
      super(message);
      if (message == null)
        return;
      this.error = message.error;
      this.msg_id = message.msg_id;
      this.send_time = message.send_time;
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

    public msg_p2p_ack build()
    {
      checkRequiredFields();
      return new msg_p2p_ack(this);
    }
  }
}
