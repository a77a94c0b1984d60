/*
 * Immutable Wire protobuf message of eight fields: uint32 send_id and user_type, uint64 msg_id and
 * send_time, byte-string send_nickname and send_avatar, uint32 msg_type and a nested msg_content.
 * Five of them are required (send_id, user_type, msg_id, msg_type and msg). The Builder's build()
 * throws if any of these is null, and otherwise the private constructor copies all eight and
 * transfers unknown fields via setBuilder. Constructor arguments, equals and hashCode all follow
 * tag order 1 to 8.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.raldefen.onlinefinance.new_im.pb.common.msg_content;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class msg_offical_recv extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_SEND_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_USER_TYPE = Integer.valueOf(0);
  public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);

  /**
   * Fields are declared out of tag order. The tag values, not this order, fix the wire layout, and
   * the constructor's parameters follow tags 1 to 8.
   */
  @ProtoField(tag=6, type=Message.Datatype.BYTES)
  public final ByteString send_avatar;

  @ProtoField(tag=4, type=Message.Datatype.UINT64)
  public final Long send_time;

  @ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer user_type;

  /**
   * send_nickname and send_avatar are kept as raw bytes; this class does no text decoding.
   */
  @ProtoField(tag=5, type=Message.Datatype.BYTES)
  public final ByteString send_nickname;
  /**
   * These DEFAULT_ constants sit among the fields but are static, and the instance fields still
   * stay null when unset.
   */
  public static final Long DEFAULT_SEND_TIME = Long.valueOf(0L);
  public static final ByteString DEFAULT_SEND_NICKNAME = ByteString.EMPTY;
  public static final ByteString DEFAULT_SEND_AVATAR = ByteString.EMPTY;
  public static final Integer DEFAULT_MSG_TYPE = Integer.valueOf(0);

  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer send_id;

  @ProtoField(tag=7, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer msg_type;

  @ProtoField(tag=8, label=Message.Label.REQUIRED)
  public final msg_content msg;

  /**
   * msg_id is uint64 on the wire but is held in a signed Long, so values at or above 2^63 read
   * back as negative in Java.
   */
  @ProtoField(tag=3, type=Message.Datatype.UINT64, label=Message.Label.REQUIRED)
  public final Long msg_id;

  public msg_offical_recv(Integer send_id, Integer user_type, Long msg_id, Long send_time, ByteString send_nickname, ByteString send_avatar, Integer msg_type, msg_content msg)
  {
    this.send_id = send_id;
    this.user_type = user_type;
    this.msg_id = msg_id;
    this.send_time = send_time;
    this.send_nickname = send_nickname;
    this.send_avatar = send_avatar;
    this.msg_type = msg_type;
    this.msg = msg;
  }

  private msg_offical_recv(Builder builder)
  {
    // Argument order must match the public constructor. Swapping the two Long, two ByteString or
    // Integer arguments would still compile but would put values in the wrong fields.
    this(builder.send_id, builder.user_type, builder.msg_id, builder.send_time, builder.send_nickname, builder.send_avatar, builder.msg_type, builder.msg);

    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    boolean result = true;
    if (other == this)
      return result;

    if (!(other instanceof msg_offical_recv))
    {
      result = false;
    }
    else
    {
      msg_offical_recv that = (msg_offical_recv)other;
      if ((!equals(this.send_id, that.send_id)) || (!equals(this.user_type, that.user_type)) || (!equals(this.msg_id, that.msg_id)) || (!equals(this.send_time, that.send_time)) || (!equals(this.send_nickname, that.send_nickname)) || (!equals(this.send_avatar, that.send_avatar)) || (!equals(this.msg_type, that.msg_type)) || (!equals(this.msg, that.msg)))
        result = false;
    }
    return result;
  }

  public int hashCode()
  {
    int result = this.hashCode;
    // Eight fields are folded with multiplier 37, and overflow wraps in int arithmetic. Example:
    // with only send_id = 1 set, the result is 37^7, which exceeds int range and wraps.
    if (result == 0)
    {
      result = this.send_id != null ? this.send_id.hashCode() : 0;
      result = result * 37 + (this.user_type != null ? this.user_type.hashCode() : 0);
      result = result * 37 + (this.msg_id != null ? this.msg_id.hashCode() : 0);
      result = result * 37 + (this.send_time != null ? this.send_time.hashCode() : 0);
      result = result * 37 + (this.send_nickname != null ? this.send_nickname.hashCode() : 0);
      result = result * 37 + (this.send_avatar != null ? this.send_avatar.hashCode() : 0);
      result = result * 37 + (this.msg_type != null ? this.msg_type.hashCode() : 0);
      result = result * 37 + (this.msg != null ? this.msg.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<msg_offical_recv>
  {
    public Integer msg_type;
    public Long msg_id;
    public ByteString send_avatar;
    public Long send_time;
    public ByteString send_nickname;
    public Integer send_id;
    public Integer user_type;
    public msg_content msg;

    public Builder()
    {
    }

    public Builder(msg_offical_recv message)
    {
      super(message);
      if (message == null)
        return;
      this.send_id = message.send_id;
      this.user_type = message.user_type;
      this.msg_id = message.msg_id;
      this.send_time = message.send_time;
      this.send_nickname = message.send_nickname;
      this.send_avatar = message.send_avatar;
      this.msg_type = message.msg_type;
      this.msg = message.msg;
    }

    public Builder send_id(Integer send_id)
    {
      this.send_id = send_id;
      return this;
    }

    public Builder user_type(Integer user_type)
    {
      this.user_type = user_type;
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

    public Builder send_nickname(ByteString send_nickname)
    {
      this.send_nickname = send_nickname;
      return this;
    }

    public Builder send_avatar(ByteString send_avatar)
    {
      this.send_avatar = send_avatar;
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

    /**
     * Fails when any of the five required fields is null; send_time, send_nickname and send_avatar
     * may stay unset.
     */
    public msg_offical_recv build()
    {
      checkRequiredFields();
      return new msg_offical_recv(this);
    }
  }
}
