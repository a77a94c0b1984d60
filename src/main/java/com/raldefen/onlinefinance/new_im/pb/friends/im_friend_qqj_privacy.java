/*
 * Immutable Wire protobuf message that pairs a required unsigned type value with a repeated list
 * of signed ints, plus a Builder that gathers the fields and validates them before construction.
 * Callers either pass both fields to the public constructor or fill a Builder and call build().
 * build() checks required fields and then goes through the private constructor. Equality and
 * hashing cover both fields, and the hash is cached after its first non-zero result.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class im_friend_qqj_privacy extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
  public static final List<Integer> DEFAULT_FUID = Collections.emptyList();

  /**
   * Tag 1 is UINT32 on the wire but is held in a Java Integer, so values above Integer.MAX_VALUE
   * read back as negative.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer type;

  @ProtoField(tag=2, type=Message.Datatype.INT32, label=Message.Label.REPEATED)
  public final List<Integer> fuid;

  public im_friend_qqj_privacy(Integer type, List<Integer> fuid)
  {
    this.type = type;
    this.fuid = immutableCopyOf(fuid);
  }

  private im_friend_qqj_privacy(Builder builder) {
    this(builder.type, builder.fuid);
    setBuilder(builder);
  }

  public boolean equals(Object other)
  {
    if (other == this) return true;
    if (!(other instanceof im_friend_qqj_privacy)) return false;
    im_friend_qqj_privacy o = (im_friend_qqj_privacy)other;
    return (equals(this.type, o.type)) && 
      (equals(this.fuid, o.fuid));
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0) {
      result = this.type != null ? this.type.hashCode() : 0;
      // A null fuid adds 1, the same as an empty list, so type 5 with fuid null or empty hashes to
      // 5*37+1 = 186 either way. A result of 0 is recomputed on each call because 0 marks an
      // uncached hash.
      result = result * 37 + (this.fuid != null ? this.fuid.hashCode() : 1);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<im_friend_qqj_privacy>
  {
    public Integer type;
    public List<Integer> fuid;

    public Builder()
    {
    }

    public Builder(im_friend_qqj_privacy message)
    {
      super(message);
      if (message == null) return;
      this.type = message.type;
      this.fuid = im_friend_qqj_privacy.copyOf(message.fuid);
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder fuid(List<Integer> fuid) {
      // checkForNulls screens the list for null elements before it is stored.
      this.fuid = checkForNulls(fuid);
      return this;
    }

    public im_friend_qqj_privacy build() {
      // Validation happens only here, so a builder with no type cannot produce a message; the
      // public constructor performs no such check.
      checkRequiredFields();
      return new im_friend_qqj_privacy(this);
    }
  }
}
