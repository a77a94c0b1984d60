/*
 * Immutable Wire protobuf message pairing a repeated uint32 receiver_list (tag 1) with a required
 * uint32 msg_type (tag 2), a required msg_content (tag 3) and an optional uint32 receiver_type
 * (tag 4). The nested Builder gathers these, and its build() throws if msg_type or msg is missing.
 * The private constructor then stores receiver_list through immutableCopyOf and the other fields
 * as given. equals and hashCode compare and mix all four fields, with hashCode cached in the
 * inherited field.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.raldefen.onlinefinance.new_im.pb.common.msg_content;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class msg_mass_send extends Message
{
  private static final long serialVersionUID = 0L;
  public static final List<Integer> DEFAULT_RECEIVER_LIST = Collections.emptyList();
  public static final Integer DEFAULT_MSG_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_RECEIVER_TYPE = Integer.valueOf(0);

  @ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer msg_type;

  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final Integer receiver_type;

  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REPEATED)
  public final List<Integer> receiver_list;

  @ProtoField(tag=3, label=Message.Label.REQUIRED)
  public final msg_content msg;

  public msg_mass_send(List<Integer> receiver_list, Integer msg_type, msg_content msg, Integer receiver_type)
  {
    this.receiver_list = immutableCopyOf(receiver_list);
    this.msg_type = msg_type;
    this.msg = msg;
    this.receiver_type = receiver_type;
  }

  private msg_mass_send(Builder builder)
  {
    this(builder.receiver_list, builder.msg_type, builder.msg, builder.receiver_type);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean result = true;
    if (other == this)
      return result;

    if (!(other instanceof msg_mass_send))
    {
      result = false;
    }
    else
    {
      msg_mass_send that = (msg_mass_send)other;
      if ((!equals(this.receiver_list, that.receiver_list)) || (!equals(this.msg_type, that.msg_type)) || (!equals(this.msg, that.msg)) || (!equals(this.receiver_type, that.receiver_type)))
        result = false;
    }
    return result;
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // a missing repeated field hashes as 1
      result = this.receiver_list != null ? this.receiver_list.hashCode() : 1;
      // An empty list also hashes as 1 under the List hashCode contract. So a null and an empty
      // receiver_list give the same starting value before msg_type is folded in.
      result = result * 37 + (this.msg_type != null ? this.msg_type.hashCode() : 0);
      result = result * 37 + (this.msg != null ? this.msg.hashCode() : 0);
      result = result * 37 + (this.receiver_type != null ? this.receiver_type.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<msg_mass_send>
  {
    public Integer msg_type;
    public Integer receiver_type;
    public List<Integer> receiver_list;
    public msg_content msg;

    public Builder()
    {
    }

    public Builder(msg_mass_send message)
    {
      super(message);
      if (message == null)
        return;
      // Only the list goes through copyOf; the other fields are carried over as plain references.
      this.receiver_list = msg_mass_send.copyOf(message.receiver_list);
      this.msg_type = message.msg_type;
      this.msg = message.msg;
      this.receiver_type = message.receiver_type;
    }

    public Builder receiver_list(List<Integer> receiver_list)
    {
      // checkForNulls makes a list that contains a null element fail at this setter.
      this.receiver_list = checkForNulls(receiver_list);
      return this;
    }

    public Builder msg_type(Integer msg_type)
    {
      this.msg_type = msg_type;
      return this;
    }

    public Builder msg(msg_content msg)
    {
      this.msg = msg;
      return this;
    }

    public Builder receiver_type(Integer receiver_type)
    {
      this.receiver_type = receiver_type;
      return this;
    }

    public msg_mass_send build()
    {
      // receiver_list and receiver_type are not required, so a builder with only msg_type and msg
      // set passes this check.
      checkRequiredFields();
      return new msg_mass_send(this);
    }
  }
}
