/*
 * Wire protobuf reply that carries a repeated list of friend_info entries, an optional errorinfo,
 * and two optional signed ints, total and im_lastfuid. The public constructor takes all four
 * fields. The Builder gathers them and screens the list for null elements, and build() passes them
 * through the private constructor with no required-field check. equals compares all four fields in
 * order, and hashCode folds them with multiplier 37 and caches the result in the inherited
 * hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.raldefen.onlinefinance.new_im.pb.common.friend_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class query_black_list_ack extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * The constructor does not apply these DEFAULT_ constants, so unset fields stay null on the
   * instance.
   */
  public static final List<friend_info> DEFAULT_FRIEND_LIST = Collections.emptyList();
  public static final Integer DEFAULT_TOTAL = Integer.valueOf(0);
  public static final Integer DEFAULT_IM_LASTFUID = Integer.valueOf(0);

  @ProtoField(tag=1, messageType=friend_info.class, label=Message.Label.REPEATED)
  public final List<friend_info> friend_list;

  @ProtoField(tag=2)
  public final errorinfo error;

  @ProtoField(tag=3, type=Message.Datatype.INT32)
  public final Integer total;

  @ProtoField(tag=4, type=Message.Datatype.INT32)
  public final Integer im_lastfuid;

  public query_black_list_ack(List<friend_info> friend_list, errorinfo error, Integer total, Integer im_lastfuid)
  {
    // Only the list goes through immutableCopyOf; error, total and im_lastfuid are stored as
    // given.
    this.friend_list = immutableCopyOf(friend_list);
    this.error = error;
    this.total = total;
    this.im_lastfuid = im_lastfuid;
  }

  private query_black_list_ack(Builder builder) {
    this(builder.friend_list, builder.error, builder.total, builder.im_lastfuid);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this) return true;
    if (!(other instanceof query_black_list_ack)) return false;
    query_black_list_ack o = (query_black_list_ack)other;
    return (equals(this.friend_list, o.friend_list)) && 
      (equals(this.error, o.error)) && 
      (equals(this.total, o.total)) && 
      (equals(this.im_lastfuid, o.im_lastfuid));
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0) {
      // A null list seeds the hash with 1, not 0, so a message with every field null hashes to
      // ((1*37+0)*37+0)*37+0 = 50653.
      result = this.friend_list != null ? this.friend_list.hashCode() : 1;
      result = result * 37 + (this.error != null ? this.error.hashCode() : 0);
      result = result * 37 + (this.total != null ? this.total.hashCode() : 0);
      result = result * 37 + (this.im_lastfuid != null ? this.im_lastfuid.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<query_black_list_ack>
  {
    public List<friend_info> friend_list;
    public errorinfo error;
    public Integer total;
    public Integer im_lastfuid;

    public Builder()
    {
    }

    public Builder(query_black_list_ack message)
    {
      super(message);
      if (message == null) return;
      // The list is taken through copyOf, while the other three fields are assigned directly.
      this.friend_list = query_black_list_ack.copyOf(message.friend_list);
      this.error = message.error;
      this.total = message.total;
      this.im_lastfuid = message.im_lastfuid;
    }

    public Builder friend_list(List<friend_info> friend_list) {
      // checkForNulls screens the list for null elements before storing it. The other setters
      // accept null, which leaves that field unset.
      this.friend_list = checkForNulls(friend_list);
      return this;
    }

    public Builder error(errorinfo error) {
      this.error = error;
      return this;
    }

    public Builder total(Integer total) {
      this.total = total;
      return this;
    }

    public Builder im_lastfuid(Integer im_lastfuid) {
      this.im_lastfuid = im_lastfuid;
      return this;
    }

    public query_black_list_ack build() {
      return new query_black_list_ack(this);
    }
  }
}
