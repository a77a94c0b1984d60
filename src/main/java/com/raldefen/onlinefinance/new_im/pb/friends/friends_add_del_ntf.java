/*
 * Immutable Wire notification that a friend was added or removed, carrying the friend's user info,
 * an operation type, the relation between the users, a verification message, a message id and a
 * send time. Every field is required, so Builder.build() runs checkRequiredFields() first; the
 * public constructor does no such check and accepts nulls. Builder(message) copies all six fields
 * for editing, and equals and hashCode span all six in constructor order, with the hash cached in
 * the base class.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.user_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

//好友添加删除通知请求
public final class friends_add_del_ntf extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * None of these defaults is applied automatically; a field left unset on the Builder remains
   * null and fails the required-field check in build().
   */
  public static final Integer DEFAULT_OP_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_RELATION = Integer.valueOf(0);
  public static final ByteString DEFAULT_MSG = ByteString.EMPTY;
  public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);
  public static final Long DEFAULT_SEND_TIME = Long.valueOf(0L);

  @ProtoField(label=Message.Label.REQUIRED, tag=1)
  public final user_info friend_user;

  @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.BYTES)
  //验证消息
  public final ByteString msg;

  /**
   * This UINT64 value is read into a signed Long, so ids at or above 2^63 appear as negative
   * numbers.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=5, type=Message.Datatype.UINT64)
  //消息ID
  public final Long msg_id;

  /**
   * This UINT32 value is held in a signed Integer, so wire values above 2147483647 show up
   * negative.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.UINT32)
  //操作类型
  public final Integer op_type;

  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
  //用户间的关系
  public final Integer relation;

  @ProtoField(label=Message.Label.REQUIRED, tag=6, type=Message.Datatype.UINT64)
  //通知发送的时间
  public final Long send_time;

  public friends_add_del_ntf(user_info friend_user, Integer op_type, Integer relation, ByteString msg, Long msg_id, Long send_time)
  {
    this.friend_user = friend_user;
    this.op_type = op_type;
    this.relation = relation;
    this.msg = msg;
    this.msg_id = msg_id;
    this.send_time = send_time;
  }

  private friends_add_del_ntf(Builder builder)
  {
    this(builder.friend_user, builder.op_type, builder.relation, builder.msg, builder.msg_id, builder.send_time);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof friends_add_del_ntf))
      return false;
    friends_add_del_ntf that = (friends_add_del_ntf)other;
    return (equals(this.friend_user, that.friend_user)) && (equals(this.op_type, that.op_type)) && (equals(this.relation, that.relation)) && (equals(this.msg, that.msg)) && (equals(this.msg_id, that.msg_id)) && (equals(this.send_time, that.send_time));
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // Folding starts from friend_user's hash (0 if null), and each later field is added after
      // multiplying by 37. With a friend_user hash of 10, op_type 1 and the rest null, the steps
      // give 10*37+1 = 371, then 371*37 = 13727 after relation, and so on.
      result = this.friend_user != null ? this.friend_user.hashCode() : 0;
      result = result * 37 + (this.op_type != null ? this.op_type.hashCode() : 0);
      result = result * 37 + (this.relation != null ? this.relation.hashCode() : 0);
      result = result * 37 + (this.msg != null ? this.msg.hashCode() : 0);
      result = result * 37 + (this.msg_id != null ? this.msg_id.hashCode() : 0);
      result = result * 37 + (this.send_time != null ? this.send_time.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<friends_add_del_ntf>
  {
    public user_info friend_user;
    public ByteString msg;
    public Long msg_id;
    public Integer op_type;
    public Integer relation;
    public Long send_time;

    public Builder()
    {
    }

    public Builder(friends_add_del_ntf message)
    {
      // super(message) copies base-class state from the source; a null source returns with every
      // field null.
      super(message);
      if (message == null)
        return;
      this.friend_user = message.friend_user;
      this.op_type = message.op_type;
      this.relation = message.relation;
      this.msg = message.msg;
      this.msg_id = message.msg_id;
      this.send_time = message.send_time;
    }

    public friends_add_del_ntf build()
    {
      // Throws IllegalStateException listing any of the six fields that are still null.
      checkRequiredFields();
      return new friends_add_del_ntf(this);
    }

    public Builder friend_user(user_info friend_user)
    {
      this.friend_user = friend_user;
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

    public Builder op_type(Integer op_type)
    {
      this.op_type = op_type;
      return this;
    }

    public Builder relation(Integer relation)
    {
      this.relation = relation;
      return this;
    }

    public Builder send_time(Long send_time)
    {
      this.send_time = send_time;
      return this;
    }
  }
}
