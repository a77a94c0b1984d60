/*
 * Wire protobuf message holding one required signed 32-bit uid. The Builder sets it, build()
 * refuses to proceed while it is null, and equals and hashCode depend on it alone.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class attention_cancel extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * Default for an absent uid; the constructor does not substitute it.
   */
  public static final Integer DEFAULT_ATTENTION_UID = Integer.valueOf(0);

  @ProtoField(tag=1, type=Message.Datatype.INT32, label=Message.Label.REQUIRED)
  public final Integer attention_uid;

  private attention_cancel(Builder builder)
  {
    this(builder.attention_uid);
    setBuilder(builder);
  }

  public attention_cancel(Integer attention_uid)
  {
    this.attention_uid = attention_uid;
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof attention_cancel))
      return false;
    return equals(this.attention_uid, ((attention_cancel)o).attention_uid);
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // Integer's hash is its value, so uid 42 caches 42; uid 0 gives 0 and is recomputed on each
      // call.
      result = this.attention_uid != null ? this.attention_uid.hashCode() : 0;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<attention_cancel>
  {
    public Integer attention_uid;

    public Builder()
    {
    }

    public Builder(attention_cancel message)
    {
      super(message);
      if (message == null)
        return;
      this.attention_uid = message.attention_uid;
    }

    public Builder attention_uid(Integer attention_uid)
    {
      this.attention_uid = attention_uid;
      return this;
    }

    public attention_cancel build()
    {
      // Throws when attention_uid is null; the public constructor has no such check.
      checkRequiredFields();
      return new attention_cancel(this);
    }
  }
}
