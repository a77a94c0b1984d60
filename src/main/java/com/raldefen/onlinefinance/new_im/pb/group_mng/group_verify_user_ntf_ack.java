/*
 * Wire protobuf reply message holding only an optional error record, built directly or through the
 * nested Builder; equals and hashCode depend only on that field.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_verify_user_ntf_ack extends Message
{
  private static final long serialVersionUID = 0L;

  @ProtoField(tag=1)
  public final errorinfo error;

  public group_verify_user_ntf_ack(errorinfo error)
  {
    this.error = error;
  }

  private group_verify_user_ntf_ack(Builder builder)
  {
    this(builder.error);
    setBuilder(builder);
  }

  public boolean equals(Object object)
  {
    boolean result;
    if (object == this)
      result = true;
    else if (!(object instanceof group_verify_user_ntf_ack))
      result = false;
    else
      result = equals(this.error, ((group_verify_user_ntf_ack)object).error);
    return result;
  }

  public int hashCode()
  {
    // The hash is error's hash, or 0 when error is null; since 0 also means not cached, an ack
    // with no error recomputes on each call.
    int result = this.hashCode;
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

  public static final class Builder extends Message.Builder<group_verify_user_ntf_ack>
  {
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(group_verify_user_ntf_ack message)
    {
      super(message);
      // The guard is needed because the next line reads from message.
      if (message == null)
        return;
      this.error = message.error;
    }

    public Builder error(errorinfo error)
    {
      this.error = error;
      return this;
    }

    public group_verify_user_ntf_ack build()
    {
      // No required-field check: error is optional, so an empty builder still builds.
      return new group_verify_user_ntf_ack(this);
    }
  }
}
