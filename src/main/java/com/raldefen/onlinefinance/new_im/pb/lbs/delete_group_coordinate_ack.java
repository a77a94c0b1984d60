/*
 * Wire protobuf reply wrapping one required errorinfo message under tag 1, which is the whole
 * content of the response. Builder gathers it, build() checks that it was set, and the private
 * constructor stores it along with the builder's unknown fields. Equality and hashing delegate to
 * errorinfo's own equals and hashCode.
 */
package com.raldefen.onlinefinance.new_im.pb.lbs;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class delete_group_coordinate_ack extends Message
{
  private static final long serialVersionUID = 0L;

  /**
   * The annotation gives no type, so Wire treats this field as an embedded message of errorinfo's
   * type.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=1)
  public final errorinfo error;

  public delete_group_coordinate_ack(errorinfo error)
  {
    this.error = error;
  }

  private delete_group_coordinate_ack(Builder builder)
  {
    this(builder.error);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof delete_group_coordinate_ack))
      return false;
    delete_group_coordinate_ack other = (delete_group_coordinate_ack)o;
    return equals(this.error, other.error);
  }

  @Override
  public int hashCode()
  {
    int result = this.hashCode;
    // The cached hash is errorinfo's hash; a null error yields 0, which the zero check treats as
    // not yet computed.
    if (result == 0)
    {
      result = this.error != null ? this.error.hashCode() : 0;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<delete_group_coordinate_ack>
  {
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(delete_group_coordinate_ack message)
    {
      super(message);
      if (message != null)
        this.error = message.error;
    }

    @Override
    public delete_group_coordinate_ack build()
    {
      // An unset error makes build fail here, instead of producing a reply that carries no error
      // information.
      checkRequiredFields();
      return new delete_group_coordinate_ack(this);
    }

    public Builder error(errorinfo error)
    {
      this.error = error;
      return this;
    }
  }
}
