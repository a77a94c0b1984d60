/*
 * Immutable Wire protobuf message holding a required errorinfo (tag 1) and two optional uint64
 * values, msg_id (tag 2) and send_time (tag 3). Values are gathered in the nested Builder, whose
 * build() rejects a missing error and then passes itself to the private constructor. That
 * constructor copies the fields and attaches the builder's unknown fields via setBuilder. equals
 * and hashCode both cover exactly these three fields, and hashCode caches its result in the
 * inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class msg_group_send_ack extends Message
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
   * Assigns the fields directly with no required-field check, so unlike build() it accepts a null
   * error.
   */
  public msg_group_send_ack(errorinfo error, Long msg_id, Long send_time)
  {
    this.error = error;
    this.msg_id = msg_id;
    this.send_time = send_time;
  }

  private msg_group_send_ack(Builder builder)
  {
    this(builder.error, builder.msg_id, builder.send_time);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean result = true;
    if (other == this)
      return result;

    if (!(other instanceof msg_group_send_ack))
    {
      result = false;
    }
    else
    {
      msg_group_send_ack that = (msg_group_send_ack)other;
      if ((!equals(this.error, that.error)) || (!equals(this.msg_id, that.msg_id)) || (!equals(this.send_time, that.send_time)))
        result = false;
    }
    return result;
  }

  public int hashCode()
  {
    // A stored 0 means not yet computed, so a result that really is 0 is recomputed on every call.
    // Example: error null, msg_id 5, send_time null gives 0, then 0*37+5=5, then 5*37+0=185.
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

  public static final class Builder extends Message.Builder<msg_group_send_ack>
  {
    public Long msg_id;
    public Long send_time;
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(msg_group_send_ack message)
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

    public msg_group_send_ack build()
    {
      checkRequiredFields();
      return new msg_group_send_ack(this);
    }
  }
}
