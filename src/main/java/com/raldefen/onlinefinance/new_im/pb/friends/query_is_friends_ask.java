/*
 * Wire protobuf request whose only field is the required signed objUserId at tag 1, which has the
 * same name and type as the field carried back at tag 2 of query_is_friends_ack. Building through
 * the Builder runs checkRequiredFields, so objUserId must be set first. equals and hashCode depend
 * on objUserId alone.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class query_is_friends_ask extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_OBJUSERID = Integer.valueOf(0);

  @ProtoField(tag=1, type=Message.Datatype.INT32, label=Message.Label.REQUIRED)
  public final Integer objUserId;

  public query_is_friends_ask(Integer objUserId)
  {
    this.objUserId = objUserId;
  }

  private query_is_friends_ask(Builder builder) {
    this(builder.objUserId);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this) return true;
    if (!(other instanceof query_is_friends_ask)) return false;
    query_is_friends_ask o = (query_is_friends_ask)other;
    return equals(this.objUserId, o.objUserId);
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0) {
      // The hash is the int value of objUserId, for example 42 for objUserId 42. A result of 0 is
      // recomputed on each call.
      result = this.objUserId != null ? this.objUserId.hashCode() : 0;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<query_is_friends_ask>
  {
    public Integer objUserId;

    public Builder()
    {
    }

    public Builder(query_is_friends_ask message)
    {
      super(message);
      if (message == null) return;
      this.objUserId = message.objUserId;
    }

    public Builder objUserId(Integer objUserId) {
      this.objUserId = objUserId;
      return this;
    }

    public query_is_friends_ask build() {
      // A builder left without objUserId fails here before any message is created; the public
      // constructor offers no such check.
      checkRequiredFields();
      return new query_is_friends_ask(this);
    }
  }
}
