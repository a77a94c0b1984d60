/*
 * Wire protobuf request with two optional signed ints, friends_count and im_lastfuid, and no
 * required fields, so build() constructs the message without a required-field check. A field with
 * the same name, im_lastfuid, and the same INT32 type sits at tag 4 of query_black_list_ack.
 * Equality compares both fields, and the hash is computed once and cached.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class query_black_list_ask extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_FRIENDS_COUNT = Integer.valueOf(0);
  public static final Integer DEFAULT_IM_LASTFUID = Integer.valueOf(0);

  /**
   * Both fields are optional, so a null value is left out of the encoded message rather than sent
   * as 0.
   */
  @ProtoField(tag=1, type=Message.Datatype.INT32)
  public final Integer friends_count;

  @ProtoField(tag=2, type=Message.Datatype.INT32)
  public final Integer im_lastfuid;

  public query_black_list_ask(Integer friends_count, Integer im_lastfuid)
  {
    this.friends_count = friends_count;
    this.im_lastfuid = im_lastfuid;
  }

  private query_black_list_ask(Builder builder) {
    this(builder.friends_count, builder.im_lastfuid);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this) return true;
    if (!(other instanceof query_black_list_ask)) return false;
    query_black_list_ask o = (query_black_list_ask)other;
    return (equals(this.friends_count, o.friends_count)) && 
      (equals(this.im_lastfuid, o.im_lastfuid));
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0) {
      result = this.friends_count != null ? this.friends_count.hashCode() : 0;
      // With friends_count 2 and im_lastfuid 10 the hash is 2*37+10 = 84. Null fields count as 0,
      // so an all-null request hashes to 0 and is recomputed on each call.
      result = result * 37 + (this.im_lastfuid != null ? this.im_lastfuid.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<query_black_list_ask>
  {
    public Integer friends_count;
    public Integer im_lastfuid;

    public Builder()
    {
    }

    public Builder(query_black_list_ask message)
    {
      super(message);
      if (message == null) return;
      this.friends_count = message.friends_count;
      this.im_lastfuid = message.im_lastfuid;
    }

    public Builder friends_count(Integer friends_count) {
      this.friends_count = friends_count;
      return this;
    }

    public Builder im_lastfuid(Integer im_lastfuid) {
      this.im_lastfuid = im_lastfuid;
      return this;
    }

    public query_black_list_ask build() {
      return new query_black_list_ask(this);
    }
  }
}
