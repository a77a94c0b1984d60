/*
 * Immutable Wire message carrying a single optional error result, built either through the public
 * constructor or through Builder.build(). equals and hashCode compare only that error field, and
 * the hash is cached in the base class's hashCode field after first use.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class auto_attention_ack extends Message
{
  private static final long serialVersionUID = 0L;

  @ProtoField(tag=1)
  public final errorinfo error;

  public auto_attention_ack(errorinfo error)
  {
    this.error = error;
  }

  private auto_attention_ack(Builder builder)
  {
    this(builder.error);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof auto_attention_ack))
      return false;
    return equals(this.error, ((auto_attention_ack)other).error);
  }

  public int hashCode()
  {
    int result = this.hashCode;
    // A computed hash of 0, for instance when error is null, looks the same as "not yet computed",
    // so it is simply recomputed on each call; the returned value stays the same.
    if (result == 0)
    {
      if (this.error != null)
        result = this.error.hashCode();
      else
        result = 0;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<auto_attention_ack>
  {
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(auto_attention_ack message)
    {
      super(message);
      if (message == null)
        return;
      this.error = message.error;
    }

    public auto_attention_ack build()
    {
      return new auto_attention_ack(this);
    }

    public Builder error(errorinfo error)
    {
      this.error = error;
      return this;
    }
  }
}
