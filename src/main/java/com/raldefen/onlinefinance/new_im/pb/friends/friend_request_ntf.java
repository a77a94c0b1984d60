/*
 * Immutable Wire notification describing an incoming friend request: the requesting user's info, a
 * relation code, the verification message bytes, a message id and a send time. All five fields are
 * required, so Builder.build() calls checkRequiredFields() before constructing, while the public
 * constructor accepts nulls without any check. equals compares all five fields, and hashCode folds
 * them with a multiplier of 37, caching the result in the base class.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.user_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

//交友申请通知
public final class friend_request_ntf extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * build() does not apply these defaults; unset fields stay null, which makes build() fail the
   * required-field check.
   */
  public static final Integer DEFAULT_RELATION = Integer.valueOf(0);
  public static final ByteString DEFAULT_REQUEST_MSG = ByteString.EMPTY;
  public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);
  public static final Long DEFAULT_SEND_TIME = Long.valueOf(0L);

  /**
   * Declared as UINT64 on the wire but held in a signed Long, so values at or above 2^63 read back
   * as negative.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=5, type=Message.Datatype.UINT64)
  //消息ID
  public final Long msg_id;

  /**
   * This UINT32 value is held in a signed Integer, so wire values above 2147483647 appear negative
   * here.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
  //交友关系
  public final Integer relation;

  @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.BYTES)
  //验证消息
  public final ByteString request_msg;

  @ProtoField(label=Message.Label.REQUIRED, tag=1)
  //请求方用户信息
  public final user_info request_user;

  @ProtoField(label=Message.Label.REQUIRED, tag=6, type=Message.Datatype.UINT64)
  //消息发送时间
  public final Long send_time;

  public friend_request_ntf(user_info request_user, Integer relation, ByteString request_msg, Long msg_id, Long send_time)
  {
    this.request_user = request_user;
    this.relation = relation;
    this.request_msg = request_msg;
    this.msg_id = msg_id;
    this.send_time = send_time;
  }

  /**
   * Runs the full constructor first, then setBuilder lets the Message base take over state held by
   * the builder, such as unknown fields.
   */
  private friend_request_ntf(Builder builder)
  {
    this(builder.request_user, builder.relation, builder.request_msg, builder.msg_id, builder.send_time);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof friend_request_ntf))
      return false;
    friend_request_ntf that = (friend_request_ntf)other;
    return (equals(this.request_user, that.request_user)) && (equals(this.relation, that.relation)) && (equals(this.request_msg, that.request_msg)) && (equals(this.msg_id, that.msg_id)) && (equals(this.send_time, that.send_time));
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      result = this.request_user != null ? this.request_user.hashCode() : 0;
      // The fold follows constructor order, not tag numbers; with a request_user hash h and
      // relation 2, the running value becomes h*37+2.
      result = result * 37 + (this.relation != null ? this.relation.hashCode() : 0);
      result = result * 37 + (this.request_msg != null ? this.request_msg.hashCode() : 0);
      result = result * 37 + (this.msg_id != null ? this.msg_id.hashCode() : 0);
      result = result * 37 + (this.send_time != null ? this.send_time.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<friend_request_ntf>
  {
    public Long msg_id;
    public Integer relation;
    public ByteString request_msg;
    public user_info request_user;
    public Long send_time;

    public Builder()
    {
    }

    public Builder(friend_request_ntf message)
    {
      super(message);
      if (message == null)
        return;
      this.request_user = message.request_user;
      this.relation = message.relation;
      this.request_msg = message.request_msg;
      this.msg_id = message.msg_id;
      this.send_time = message.send_time;
    }

    public friend_request_ntf build()
    {
      // Throws an IllegalStateException naming the required fields that are still null, so every
      // field must be set before build().
      checkRequiredFields();
      return new friend_request_ntf(this);
    }

    public Builder msg_id(Long msg_id)
    {
      this.msg_id = msg_id;
      return this;
    }

    public Builder relation(Integer relation)
    {
      this.relation = relation;
      return this;
    }

    public Builder request_msg(ByteString request_msg)
    {
      this.request_msg = request_msg;
      return this;
    }

    public Builder request_user(user_info request_user)
    {
      this.request_user = request_user;
      return this;
    }

    public Builder send_time(Long send_time)
    {
      this.send_time = send_time;
      return this;
    }
  }
}
