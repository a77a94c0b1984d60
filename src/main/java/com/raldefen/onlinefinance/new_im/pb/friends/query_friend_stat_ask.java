/*
 * Wire protobuf request that carries one required signed int, im_fuid, at tag 1. Its Builder's
 * build() calls checkRequiredFields first, so the field must be set before building. Equality and
 * the hash depend on im_fuid alone.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class query_friend_stat_ask extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_IM_FUID = Integer.valueOf(0);

  @ProtoField(tag=1, type=Message.Datatype.INT32, label=Message.Label.REQUIRED)
  public final Integer im_fuid;

  public query_friend_stat_ask(Integer im_fuid)
  {
    // The public constructor performs no check, so it accepts a null im_fuid even though the field
    // is required.
    this.im_fuid = im_fuid;
  }

  private query_friend_stat_ask(Builder builder) {
    this(builder.im_fuid);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this) return true;
    if (!(other instanceof query_friend_stat_ask)) return false;
    query_friend_stat_ask o = (query_friend_stat_ask)other;
    return equals(this.im_fuid, o.im_fuid);
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0) {
      // The hash equals the Integer hash of im_fuid, which is its int value. An im_fuid of 0 or
      // null gives 0, which is recomputed on each call.
      result = this.im_fuid != null ? this.im_fuid.hashCode() : 0;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<query_friend_stat_ask>
  {
    public Integer im_fuid;

    public Builder()
    {
    }

    public Builder(query_friend_stat_ask message)
    {
      super(message);
      if (message == null) return;
      this.im_fuid = message.im_fuid;
    }

    public Builder im_fuid(Integer im_fuid) {
      this.im_fuid = im_fuid;
      return this;
    }

    public query_friend_stat_ask build() {
      checkRequiredFields();
      return new query_friend_stat_ask(this);
    }
  }
}
