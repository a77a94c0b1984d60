/*
 * Wire reply message with a single optional errorinfo field. It is built through its Builder, and
 * equals and hashCode use that field alone.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class attention_action_ntf_ack extends Message
{
  private static final long serialVersionUID = 0L;

  @ProtoField(tag=1)
  public final errorinfo error;

  private attention_action_ntf_ack(Builder builder)
  {
    this(builder.error);
    setBuilder(builder);
  }

  public attention_action_ntf_ack(errorinfo error)
  {
    this.error = error;
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof attention_action_ntf_ack))
      return false;
    // Compared null-safely, so two acks with no error are equal.
    return equals(this.error, ((attention_action_ntf_ack)o).error);
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // When error is null the computed value is 0, which leaves the cache unset, so it is
      // recomputed on each call.
      result = this.error != null ? this.error.hashCode() : 0;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<attention_action_ntf_ack>
  {
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(attention_action_ntf_ack message)
    {
      super(message);
      if (message == null)
        return;
      // Copies the reference, so the builder shares the same errorinfo object as the source
      // message.
      this.error = message.error;
    }

    public Builder error(errorinfo error)
    {
      this.error = error;
      return this;
    }

    public attention_action_ntf_ack build()
    {
      // No required-field check, since error is optional.
      return new attention_action_ntf_ack(this);
    }
  }
}
