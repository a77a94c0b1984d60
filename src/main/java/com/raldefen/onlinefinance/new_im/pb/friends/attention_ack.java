/*
 * Wire reply message pairing a required uid with an optional errorinfo. The Builder collects both,
 * and build() checks that attention_uid is set. equals and hashCode use both fields null-safely,
 * with the hash cached in the inherited field.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class attention_ack extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * Default for an absent attention_uid; the constructor does not apply it.
   */
  public static final Integer DEFAULT_ATTENTION_UID = Integer.valueOf(0);

  @ProtoField(tag=1, type=Message.Datatype.INT32, label=Message.Label.REQUIRED)
  public final Integer attention_uid;

  @ProtoField(tag=2)
  public final errorinfo error;

  private attention_ack(Builder builder)
  {
    this(builder.attention_uid, builder.error);
    setBuilder(builder);
  }

  public attention_ack(Integer attention_uid, errorinfo error)
  {
    this.attention_uid = attention_uid;
    this.error = error;
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof attention_ack))
      return false;
    attention_ack other = (attention_ack)o;
    // Uses Message's null-safe equals helper, so two acks with null errors and equal uids compare
    // equal.
    return equals(this.attention_uid, other.attention_uid) && equals(this.error, other.error);
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      result = this.attention_uid != null ? this.attention_uid.hashCode() : 0;
      // Example with attention_uid 5 and a null error: 5*37+0 = 185.
      result = result * 37 + (this.error != null ? this.error.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<attention_ack>
  {
    public Integer attention_uid;
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(attention_ack message)
    {
      super(message);
      if (message == null)
        return;
      this.attention_uid = message.attention_uid;
      this.error = message.error;
    }

    public Builder attention_uid(Integer attention_uid)
    {
      this.attention_uid = attention_uid;
      return this;
    }

    public Builder error(errorinfo error)
    {
      this.error = error;
      return this;
    }

    public attention_ack build()
    {
      // Throws if attention_uid was never set, even when an error is present.
      checkRequiredFields();
      return new attention_ack(this);
    }
  }
}
