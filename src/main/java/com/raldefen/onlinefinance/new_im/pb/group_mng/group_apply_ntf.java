/*
 * Wire protobuf notification of a group application. It has a required uint64 msg_id and
 * send_time, plus an optional group_info, user_info and bytes msg. The Builder gathers the five
 * values and build() throws unless both required Longs are set. The private constructor passes
 * them in tag order to the public constructor, then attaches the builder's unknown fields. equals
 * compares all five fields null-safely, and hashCode folds them in the same tag order with
 * multiplier 37 and caches the result.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.pb.common.user_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class group_apply_ntf extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);
  public static final Long DEFAULT_SEND_TIME = Long.valueOf(0L);
  /**
   * As with the other defaults, the constructor does not apply this one, so an unset msg stays
   * null.
   */
  public static final ByteString DEFAULT_MSG = ByteString.EMPTY;

  @ProtoField(tag=3)
  public final group_info group;

  /**
   * uint64 is held in a signed Long, so wire values above Long.MAX_VALUE read as negative.
   */
  @ProtoField(tag=2, type=Message.Datatype.UINT64, label=Message.Label.REQUIRED)
  public final Long send_time;

  @ProtoField(tag=4)
  public final user_info user;

  @ProtoField(tag=5, type=Message.Datatype.BYTES)
  public final ByteString msg;

  @ProtoField(tag=1, type=Message.Datatype.UINT64, label=Message.Label.REQUIRED)
  public final Long msg_id;

  private group_apply_ntf(Builder builder)
  {
    // The argument order matches the public constructor: msg_id, send_time, group, user, msg.
    // msg_id and send_time share a type, so swapping them would still compile.
    this(builder.msg_id, builder.send_time, builder.group, builder.user, builder.msg);
    setBuilder(builder);
  }

  public group_apply_ntf(Long msg_id, Long send_time, group_info group, user_info user, ByteString msg)
  {
    this.msg_id = msg_id;
    this.send_time = send_time;
    this.group = group;
    this.user = user;
    this.msg = msg;
  }

  public boolean equals(Object other)
  {
    boolean result;
    if (other == this)
    {
      result = true;
    }
    else if (!(other instanceof group_apply_ntf))
    {
      result = false;
    }
    else
    {
      group_apply_ntf that = (group_apply_ntf)other;
      if ((equals(this.msg_id, that.msg_id)) && (equals(this.send_time, that.send_time)) && (equals(this.group, that.group)) && (equals(this.user, that.user)) && (equals(this.msg, that.msg)))
        result = true;
      else
        result = false;
    }
    return result;
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      if (this.msg_id != null)
        result = this.msg_id.hashCode();
      else
        result = 0;
      // Long.hashCode folds the high 32 bits into the low ones, so msg_id 42 hashes to 42. With
      // send_time 0 and the other fields null, the total is 42*37^4 = 78714762.
      int base = result * 37;
      if (this.send_time != null)
        result = this.send_time.hashCode();
      else
        result = 0;
      base = (base + result) * 37;
      if (this.group != null)
        result = this.group.hashCode();
      else
        result = 0;
      base = (base + result) * 37;
      if (this.user != null)
        result = this.user.hashCode();
      else
        result = 0;
      base = (base + result) * 37;
      // Cleared so that a null msg adds 0 instead of the hash of user.
      result = 0;
      if (this.msg != null)
        result = this.msg.hashCode();
      result = base + result;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<group_apply_ntf>
  {
    public group_info group;
    public Long msg_id;
    public ByteString msg;
    public Long send_time;
    public user_info user;

    public Builder()
    {
    }

    public Builder(group_apply_ntf message)
    {
      super(message);
      if (message != null)
      {
        this.msg_id = message.msg_id;
        this.send_time = message.send_time;
        this.group = message.group;
        this.user = message.user;
        this.msg = message.msg;
      }
    }

    public group_apply_ntf build()
    {
      // Throws while msg_id or send_time is null. group, user and msg may be omitted.
      checkRequiredFields();
      return new group_apply_ntf(this);
    }

    public Builder group(group_info group)
    {
      this.group = group;
      return this;
    }

    public Builder msg(ByteString msg)
    {
      this.msg = msg;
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

    public Builder user(user_info user)
    {
      this.user = user;
      return this;
    }
  }
}
