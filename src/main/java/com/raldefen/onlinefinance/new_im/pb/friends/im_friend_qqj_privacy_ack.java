/*
 * Wire protobuf reply that holds only an optional errorinfo at tag 1 and is built directly or
 * through its Builder. build() skips the required-field check because the message has no required
 * fields. Equality and the hash depend on error alone.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class im_friend_qqj_privacy_ack extends Message
{
  private static final long serialVersionUID = 0L;

  /**
   * The field is optional, so a null error leaves it out of the message.
   */
  @ProtoField(tag=1)
  public final errorinfo error;

  public im_friend_qqj_privacy_ack(errorinfo error)
  {
    this.error = error;
  }

  private im_friend_qqj_privacy_ack(Builder builder) {
    this(builder.error);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this) return true;
    if (!(other instanceof im_friend_qqj_privacy_ack)) return false;
    im_friend_qqj_privacy_ack o = (im_friend_qqj_privacy_ack)other;
    return equals(this.error, o.error);
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0) {
      // The hash is the error's hash, or 0 when error is null. Because 0 marks an uncached hash, a
      // message with a null error recomputes it on every call.
      result = this.error != null ? this.error.hashCode() : 0;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<im_friend_qqj_privacy_ack>
  {
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(im_friend_qqj_privacy_ack message)
    {
      super(message);
      if (message == null) return;
      this.error = message.error;
    }

    public Builder error(errorinfo error) {
      this.error = error;
      return this;
    }

    public im_friend_qqj_privacy_ack build() {
      return new im_friend_qqj_privacy_ack(this);
    }
  }
}
