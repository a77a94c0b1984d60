/*
 * Wire protobuf reply with two optional signed ints, is_friends and objUserId, plus an optional
 * errorinfo, all of them null unless set. No field is required, so build() constructs the message
 * straight from the Builder's public fields, which a caller may set through the chained setters or
 * assign directly. equals compares the three fields in order, and hashCode combines them with
 * multiplier 37 and caches the first non-zero result.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class query_is_friends_ack extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * The constructor does not apply these defaults, so an unset field stays null on the message.
   */
  public static final Integer DEFAULT_IS_FRIENDS = Integer.valueOf(0);
  public static final Integer DEFAULT_OBJUSERID = Integer.valueOf(0);

  @ProtoField(tag=1, type=Message.Datatype.INT32)
  public final Integer is_friends;

  /**
   * objUserId uses tag 2 here, while query_is_friends_ask sends it at tag 1. Tags belong to each
   * message, so each class's own number governs its encoding.
   */
  @ProtoField(tag=2, type=Message.Datatype.INT32)
  public final Integer objUserId;

  @ProtoField(tag=3)
  public final errorinfo error;

  public query_is_friends_ack(Integer is_friends, Integer objUserId, errorinfo error)
  {
    this.is_friends = is_friends;
    this.objUserId = objUserId;
    this.error = error;
  }

  private query_is_friends_ack(Builder builder) {
    this(builder.is_friends, builder.objUserId, builder.error);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this) return true;
    if (!(other instanceof query_is_friends_ack)) return false;
    query_is_friends_ack o = (query_is_friends_ack)other;
    return (equals(this.is_friends, o.is_friends)) && 
      (equals(this.objUserId, o.objUserId)) && 
      (equals(this.error, o.error));
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0) {
      result = this.is_friends != null ? this.is_friends.hashCode() : 0;
      // For example, is_friends 1, objUserId 42 and a null error give (1*37+42)*37+0 = 2923.
      result = result * 37 + (this.objUserId != null ? this.objUserId.hashCode() : 0);
      result = result * 37 + (this.error != null ? this.error.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<query_is_friends_ack>
  {
    public Integer is_friends;
    public Integer objUserId;
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(query_is_friends_ack message)
    {
      super(message);
      // A null message leaves every field null, the same as the no-argument constructor.
      if (message == null) return;
      this.is_friends = message.is_friends;
      this.objUserId = message.objUserId;
      this.error = message.error;
    }

    public Builder is_friends(Integer is_friends) {
      this.is_friends = is_friends;
      return this;
    }

    public Builder objUserId(Integer objUserId) {
      this.objUserId = objUserId;
      return this;
    }

    public Builder error(errorinfo error) {
      this.error = error;
      return this;
    }

    public query_is_friends_ack build() {
      return new query_is_friends_ack(this);
    }
  }
}
