/*
 * Wire protobuf notification with six required fields: two nested user_info messages, an unsigned
 * relation code, raw message bytes and two unsigned 64-bit values. A Builder gathers them, build()
 * rejects any that is null, and the private constructor passes the builder to setBuilder. equals
 * compares the six fields in declaration order and stops at the first mismatch. hashCode folds
 * them in the same order with multiplier 37 and caches the result.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.user_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class attention_action_ntf extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * Defaults for the scalar and bytes fields; the two user_info fields have none, and the
   * constructor applies none of these.
   */
  public static final Integer DEFAULT_RELATION = Integer.valueOf(0);
  public static final ByteString DEFAULT_MSG = ByteString.EMPTY;
  public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);
  public static final Long DEFAULT_SEND_TIME = Long.valueOf(0L);

  /**
   * Nested message; equality and hashing of this notification delegate to user_info's own equals
   * and hashCode.
   */
  @ProtoField(tag=1, label=Message.Label.REQUIRED)
  public final user_info attention_user;

  @ProtoField(tag=2, label=Message.Label.REQUIRED)
  public final user_info attention_by_user;

  @ProtoField(tag=3, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer relation;

  @ProtoField(tag=4, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
  public final ByteString msg;

  /**
   * UINT64 values sit in a signed Long, so values above Long.MAX_VALUE appear negative.
   */
  @ProtoField(tag=5, type=Message.Datatype.UINT64, label=Message.Label.REQUIRED)
  public final Long msg_id;

  @ProtoField(tag=6, type=Message.Datatype.UINT64, label=Message.Label.REQUIRED)
  public final Long send_time;

  private attention_action_ntf(Builder builder)
  {
    this(builder.attention_user, builder.attention_by_user, builder.relation, builder.msg, builder.msg_id, builder.send_time);
    setBuilder(builder);
  }

  public attention_action_ntf(user_info attention_user, user_info attention_by_user, Integer relation, ByteString msg, Long msg_id, Long send_time)
  {
    this.attention_user = attention_user;
    this.attention_by_user = attention_by_user;
    this.relation = relation;
    this.msg = msg;
    this.msg_id = msg_id;
    this.send_time = send_time;
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof attention_action_ntf))
      return false;
    attention_action_ntf other = (attention_action_ntf)o;
    return equals(this.attention_user, other.attention_user) && equals(this.attention_by_user, other.attention_by_user) && equals(this.relation, other.relation) && equals(this.msg, other.msg) && equals(this.msg_id, other.msg_id) && equals(this.send_time, other.send_time);
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // Example with every field null except relation 2: 0, then 0*37+0=0, 0*37+2=2, 2*37=74,
      // 74*37=2738, 2738*37=101306. Because each step multiplies, the order of fields changes the
      // hash.
      result = this.attention_user != null ? this.attention_user.hashCode() : 0;
      result = result * 37 + (this.attention_by_user != null ? this.attention_by_user.hashCode() : 0);
      result = result * 37 + (this.relation != null ? this.relation.hashCode() : 0);
      result = result * 37 + (this.msg != null ? this.msg.hashCode() : 0);
      result = result * 37 + (this.msg_id != null ? this.msg_id.hashCode() : 0);
      result = result * 37 + (this.send_time != null ? this.send_time.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<attention_action_ntf>
  {
    public user_info attention_user;
    public user_info attention_by_user;
    public Integer relation;
    public ByteString msg;
    public Long msg_id;
    public Long send_time;

    public Builder()
    {
    }

    public Builder(attention_action_ntf message)
    {
      super(message);
      // A null source leaves all six fields null, so build() would then fail the required check.
      if (message == null)
        return;
      this.attention_user = message.attention_user;
      this.attention_by_user = message.attention_by_user;
      this.relation = message.relation;
      this.msg = message.msg;
      this.msg_id = message.msg_id;
      this.send_time = message.send_time;
    }

    public Builder attention_user(user_info attention_user)
    {
      this.attention_user = attention_user;
      return this;
    }

    public Builder attention_by_user(user_info attention_by_user)
    {
      this.attention_by_user = attention_by_user;
      return this;
    }

    public Builder relation(Integer relation)
    {
      this.relation = relation;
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

    public attention_action_ntf build()
    {
      // With every field required, leaving any setter uncalled makes this throw; the public
      // six-argument constructor performs no such check.
      checkRequiredFields();
      return new attention_action_ntf(this);
    }
  }
}
