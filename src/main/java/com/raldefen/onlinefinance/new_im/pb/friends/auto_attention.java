/*
 * Wire protobuf message with a required signed imid, a required nested auto_attention_friend_info,
 * optional device id bytes and an optional unsigned flag. Values go into the Builder through
 * chained setters, and build() requires imid and friend_info to be non-null. The private
 * constructor copies the values and calls setBuilder. equals checks the four fields in order, and
 * hashCode combines them with multiplier 37, caching the result in the inherited field.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.auto_attention_friend_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class auto_attention extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_IMID = Integer.valueOf(0);
  /**
   * Defaults for absent fields; the constructor stores nulls as given rather than these values.
   */
  public static final ByteString DEFAULT_DEVICEID = ByteString.EMPTY;
  public static final Integer DEFAULT_UPFLAG = Integer.valueOf(0);

  @ProtoField(tag=1, type=Message.Datatype.INT32, label=Message.Label.REQUIRED)
  public final Integer imid;

  /**
   * Required nested message; its own equals and hashCode decide equality and hash of this one.
   */
  @ProtoField(tag=2, label=Message.Label.REQUIRED)
  public final auto_attention_friend_info friend_info;

  @ProtoField(tag=3, type=Message.Datatype.BYTES)
  public final ByteString deviceid;

  /**
   * UINT32 held in a signed Integer, so wire values above Integer.MAX_VALUE read back negative.
   */
  @ProtoField(tag=4, type=Message.Datatype.UINT32)
  public final Integer upflag;

  private auto_attention(Builder builder)
  {
    this(builder.imid, builder.friend_info, builder.deviceid, builder.upflag);
    setBuilder(builder);
  }

  public auto_attention(Integer imid, auto_attention_friend_info friend_info, ByteString deviceid, Integer upflag)
  {
    this.imid = imid;
    this.friend_info = friend_info;
    this.deviceid = deviceid;
    this.upflag = upflag;
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof auto_attention))
      return false;
    auto_attention other = (auto_attention)o;
    return equals(this.imid, other.imid) && equals(this.friend_info, other.friend_info) && equals(this.deviceid, other.deviceid) && equals(this.upflag, other.upflag);
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // Example with imid 1, friend_info null, deviceid null and upflag 1: 1, then 1*37+0=37,
      // 37*37+0=1369, 1369*37+1=50654.
      result = this.imid != null ? this.imid.hashCode() : 0;
      result = result * 37 + (this.friend_info != null ? this.friend_info.hashCode() : 0);
      result = result * 37 + (this.deviceid != null ? this.deviceid.hashCode() : 0);
      result = result * 37 + (this.upflag != null ? this.upflag.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<auto_attention>
  {
    public Integer imid;
    public auto_attention_friend_info friend_info;
    public ByteString deviceid;
    public Integer upflag;

    public Builder()
    {
    }

    public Builder(auto_attention message)
    {
      super(message);
      if (message == null)
        return;
      this.imid = message.imid;
      // Reference copies, so the builder and the source share the same friend_info and deviceid
      // objects.
      this.friend_info = message.friend_info;
      this.deviceid = message.deviceid;
      this.upflag = message.upflag;
    }

    public Builder imid(Integer imid)
    {
      this.imid = imid;
      return this;
    }

    public Builder friend_info(auto_attention_friend_info friend_info)
    {
      this.friend_info = friend_info;
      return this;
    }

    public Builder deviceid(ByteString deviceid)
    {
      this.deviceid = deviceid;
      return this;
    }

    public Builder upflag(Integer upflag)
    {
      this.upflag = upflag;
      return this;
    }

    public auto_attention build()
    {
      // Throws when imid or friend_info is null; deviceid and upflag may be left unset.
      checkRequiredFields();
      return new auto_attention(this);
    }
  }
}
