/*
 * Wire protobuf reply that holds a required signed im_fuid, an optional unsigned relation and an
 * optional errorinfo. The Builder's build() runs checkRequiredFields before constructing, so a
 * builder without im_fuid cannot produce a message. The public constructor accepts whatever it is
 * given. equals compares the three fields in declaration order, and hashCode folds them with
 * multiplier 37 and caches any non-zero result.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class query_friend_stat_ack extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_IM_FUID = Integer.valueOf(0);
  public static final Integer DEFAULT_RELATION = Integer.valueOf(0);

  /**
   * Tag 1 matches the required im_fuid of query_friend_stat_ask in both number and INT32 type.
   */
  @ProtoField(tag=1, type=Message.Datatype.INT32, label=Message.Label.REQUIRED)
  public final Integer im_fuid;

  /**
   * relation is UINT32 on the wire but is held in a Java Integer, so values above
   * Integer.MAX_VALUE appear negative.
   */
  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer relation;

  @ProtoField(tag=3)
  public final errorinfo error;

  public query_friend_stat_ack(Integer im_fuid, Integer relation, errorinfo error)
  {
    this.im_fuid = im_fuid;
    this.relation = relation;
    this.error = error;
  }

  private query_friend_stat_ack(Builder builder) {
    this(builder.im_fuid, builder.relation, builder.error);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this) return true;
    if (!(other instanceof query_friend_stat_ack)) return false;
    query_friend_stat_ack o = (query_friend_stat_ack)other;
    return (equals(this.im_fuid, o.im_fuid)) && 
      (equals(this.relation, o.relation)) && 
      (equals(this.error, o.error));
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0) {
      result = this.im_fuid != null ? this.im_fuid.hashCode() : 0;
      // For example, im_fuid 7, relation 1 and a null error give (7*37+1)*37+0 = 9620.
      result = result * 37 + (this.relation != null ? this.relation.hashCode() : 0);
      result = result * 37 + (this.error != null ? this.error.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<query_friend_stat_ack>
  {
    public Integer im_fuid;
    public Integer relation;
    public errorinfo error;

    public Builder()
    {
    }

    public Builder(query_friend_stat_ack message)
    {
      super(message);
      if (message == null) return;
      this.im_fuid = message.im_fuid;
      this.relation = message.relation;
      this.error = message.error;
    }

    public Builder im_fuid(Integer im_fuid) {
      this.im_fuid = im_fuid;
      return this;
    }

    public Builder relation(Integer relation) {
      this.relation = relation;
      return this;
    }

    public Builder error(errorinfo error) {
      this.error = error;
      return this;
    }

    public query_friend_stat_ack build() {
      // Required-field validation happens only here; calling the public constructor directly skips
      // it.
      checkRequiredFields();
      return new query_friend_stat_ack(this);
    }
  }
}
