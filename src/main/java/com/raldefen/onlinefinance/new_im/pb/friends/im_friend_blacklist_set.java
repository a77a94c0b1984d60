/*
 * Immutable Wire request with two required fields: a type code (tag 1, UINT32) and a signed 32-bit
 * user id, fuid (tag 2). Builder.build() checks that both are set before construction; the public
 * constructor does not. equals and hashCode cover type, then fuid.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class im_friend_blacklist_set extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * build() does not fill in these defaults; unset fields stay null and fail
   * checkRequiredFields().
   */
  public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_FUID = Integer.valueOf(0);

  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.INT32)
  public final Integer fuid;

  /**
   * This UINT32 value is held in a signed Integer, so values above 2147483647 read back as
   * negative.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer type;

  public im_friend_blacklist_set(Integer type, Integer fuid)
  {
    this.type = type;
    this.fuid = fuid;
  }

  private im_friend_blacklist_set(Builder builder)
  {
    this(builder.type, builder.fuid);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof im_friend_blacklist_set))
      return false;
    im_friend_blacklist_set that = (im_friend_blacklist_set)other;
    return (equals(this.type, that.type)) && (equals(this.fuid, that.fuid));
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      result = this.type != null ? this.type.hashCode() : 0;
      // For type 1 and fuid 42, the hash is 1*37+42 = 79.
      result = result * 37 + (this.fuid != null ? this.fuid.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<im_friend_blacklist_set>
  {
    public Integer fuid;
    public Integer type;

    public Builder()
    {
    }

    public Builder(im_friend_blacklist_set message)
    {
      super(message);
      if (message == null)
        return;
      this.type = message.type;
      this.fuid = message.fuid;
    }

    public im_friend_blacklist_set build()
    {
      // Throws IllegalStateException when type or fuid is still null, so both setters must be
      // called first.
      checkRequiredFields();
      return new im_friend_blacklist_set(this);
    }

    public Builder fuid(Integer fuid)
    {
      this.fuid = fuid;
      return this;
    }

    public Builder type(Integer type)
    {
      this.type = type;
      return this;
    }
  }
}
