/*
 * Immutable Wire protobuf message holding a required int32 im_fuid and a required bytes remark.
 * Values go into the Builder setters, build() checks that both are set, and the private
 * constructor stores them in final fields and attaches the builder's unknown fields. equals and
 * hashCode use both fields null-safely.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class update_im_friend_remark extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * Neither constructor applies these defaults: a field left unset stays null, so readers must
   * fall back to these constants themselves.
   */
  public static final Integer DEFAULT_IM_FUID = Integer.valueOf(0);
  public static final ByteString DEFAULT_REMARK = ByteString.EMPTY;

  @ProtoField(tag=1, type=Message.Datatype.INT32, label=Message.Label.REQUIRED)
  public final Integer im_fuid;

  @ProtoField(tag=2, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
  public final ByteString remark;

  private update_im_friend_remark(Builder builder)
  {
    this(builder.im_fuid, builder.remark);
    setBuilder(builder);
  }

  public update_im_friend_remark(Integer im_fuid, ByteString remark)
  {
    this.im_fuid = im_fuid;
    this.remark = remark;
  }

  public boolean equals(Object other)
  {
    boolean result;
    if (other == this)
    {
      result = true;
    }
    else if (!(other instanceof update_im_friend_remark))
    {
      result = false;
    }
    else
    {
      update_im_friend_remark that = (update_im_friend_remark)other;
      if ((equals(this.im_fuid, that.im_fuid)) && (equals(this.remark, that.remark)))
        result = true;
      else
        result = false;
    }
    return result;
  }

  public int hashCode()
  {
    // The inherited hashCode field is 0 until the first computation, so a hash that genuinely
    // works out to 0 is recomputed on every call.
    int result = this.hashCode;
    if (result == 0)
    {
      if (this.im_fuid != null)
        result = this.im_fuid.hashCode();
      else
        result = 0;
      // Example: im_fuid 5 and remark null give 5*37 + 0 = 185. The int arithmetic wraps silently
      // on overflow.
      int base = result * 37;
      if (this.remark != null)
        result = this.remark.hashCode();
      else
        result = 0;
      result = base + result;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<update_im_friend_remark>
  {
    public Integer im_fuid;
    public ByteString remark;

    public Builder()
    {
    }

    public Builder(update_im_friend_remark message)
    {
      super(message);
      if (message != null)
      {
        this.im_fuid = message.im_fuid;
        this.remark = message.remark;
      }
    }

    public update_im_friend_remark build()
    {
      // Throws while im_fuid or remark is null. The public constructor does no such check.
      checkRequiredFields();
      return new update_im_friend_remark(this);
    }

    public Builder im_fuid(Integer im_fuid)
    {
      this.im_fuid = im_fuid;
      return this;
    }

    public Builder remark(ByteString remark)
    {
      this.remark = remark;
      return this;
    }
  }
}
