/*
 * Wire protobuf acknowledgement of a group apply notification, with a required errorinfo and an
 * optional uint64 msg_id. Values set on the Builder pass through build(), which throws while error
 * is null, into final fields along with the builder's unknown fields. equals and hashCode cover
 * error and then msg_id.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_apply_ntf_ack extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);

  /**
   * Unlike the optional error in the other acks in this package, this one is required.
   */
  @ProtoField(tag=1, label=Message.Label.REQUIRED)
  public final errorinfo error;

  /**
   * uint64 is held in a signed Long.
   */
  @ProtoField(tag=2, type=Message.Datatype.UINT64)
  public final Long msg_id;

  private group_apply_ntf_ack(Builder builder)
  {
    this(builder.error, builder.msg_id);
    setBuilder(builder);
  }

  public group_apply_ntf_ack(errorinfo error, Long msg_id)
  {
    this.error = error;
    this.msg_id = msg_id;
  }

  public boolean equals(Object other)
  {
    boolean result;
    if (other == this)
    {
      result = true;
    }
    else if (!(other instanceof group_apply_ntf_ack))
    {
      result = false;
    }
    else
    {
      group_apply_ntf_ack that = (group_apply_ntf_ack)other;
      if ((equals(this.error, that.error)) && (equals(this.msg_id, that.msg_id)))
        result = true;
      else
        result = false;
    }
    return result;
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      if (this.error != null)
        result = this.error.hashCode();
      else
        result = 0;
      // Example: error null and msg_id 9 give 0*37 + 9 = 9. A null msg_id adds 0 because result is
      // cleared first.
      int base = result * 37;
      result = 0;
      if (this.msg_id != null)
        result = this.msg_id.hashCode();
      result = base + result;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<group_apply_ntf_ack>
  {
    public errorinfo error;
    public Long msg_id;

    public Builder()
    {
    }

    public Builder(group_apply_ntf_ack message)
    {
      super(message);
      if (message != null)
      {
        this.error = message.error;
        this.msg_id = message.msg_id;
      }
    }

    public group_apply_ntf_ack build()
    {
      // Throws while error is null. msg_id may stay unset.
      checkRequiredFields();
      return new group_apply_ntf_ack(this);
    }

    public Builder error(errorinfo error)
    {
      this.error = error;
      return this;
    }

    public Builder msg_id(Long msg_id)
    {
      this.msg_id = msg_id;
      return this;
    }
  }
}
