/*
 * Wire protobuf reply carrying a required errorinfo under tag 2 and a required unsigned 32-bit
 * distance under tag 1. Declaration and constructor order (error, then distance) differ from tag
 * order, so positional construction must follow the parameter list, not the tags. Builder fills
 * either field in any order, build() checks that both are present, and equals and hashCode use
 * both.
 */
package com.raldefen.onlinefinance.new_im.pb.lbs;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class get_user_to_obj_distance_ack extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * DEFAULT_DISTANCE is zero and is never applied here; a missing distance stays null.
   */
  public static final Integer DEFAULT_DISTANCE = Integer.valueOf(0);

  @ProtoField(label=Message.Label.REQUIRED, tag=2)
  public final errorinfo error;

  /**
   * distance is uint32 on the wire, so values past 2147483647 appear negative in this Integer.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer distance;

  public get_user_to_obj_distance_ack(errorinfo error, Integer distance)
  {
    this.error = error;
    this.distance = distance;
  }

  private get_user_to_obj_distance_ack(Builder builder)
  {
    this(builder.error, builder.distance);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof get_user_to_obj_distance_ack))
      return false;
    get_user_to_obj_distance_ack other = (get_user_to_obj_distance_ack)o;
    if ((!equals(this.error, other.error)) || (!equals(this.distance, other.distance)))
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    int result = this.hashCode;
    // Example: with error null and distance 120, the hash is 0*37+120 = 120.
    if (result == 0)
    {
      int errorHash = this.error != null ? this.error.hashCode() : 0;
      int distanceHash = this.distance != null ? this.distance.hashCode() : 0;
      result = errorHash * 37 + distanceHash;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<get_user_to_obj_distance_ack>
  {
    public errorinfo error;
    public Integer distance;

    public Builder()
    {
    }

    public Builder(get_user_to_obj_distance_ack message)
    {
      super(message);
      if (message != null)
      {
        this.error = message.error;
        this.distance = message.distance;
      }
    }

    public Builder distance(Integer distance)
    {
      this.distance = distance;
      return this;
    }

    public Builder error(errorinfo error)
    {
      this.error = error;
      return this;
    }

    @Override
    public get_user_to_obj_distance_ack build()
    {
      // Even a reply that only reports an error must carry a distance, or build fails here.
      checkRequiredFields();
      return new get_user_to_obj_distance_ack(this);
    }
  }
}
