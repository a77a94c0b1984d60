/*
 * Models a group tag as a small Wire protobuf message with three optional fields. The nested
 * Builder collects values, and build() passes them through the private constructor and setBuilder.
 * equals compares all three fields, and hashCode caches a 37-based combination in the inherited
 * hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class group_tag extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_GROUPID = Integer.valueOf(0);
  public static final ByteString DEFAULT_TAG_NAME = ByteString.EMPTY;
  public static final Integer DEFAULT_GROUP_SUM = Integer.valueOf(0);

  /**
   * None of the three fields is REQUIRED, so any of them may be null after decoding or building.
   */
  @ProtoField(type=Message.Datatype.UINT32, tag=1)
  public final Integer groupId;

  @ProtoField(type=Message.Datatype.BYTES, tag=2)
  public final ByteString tag_name;

  @ProtoField(type=Message.Datatype.UINT32, tag=3)
  public final Integer group_sum;

  public group_tag(Integer groupId, ByteString tag_name, Integer group_sum)
  {
    this.groupId = groupId;
    this.tag_name = tag_name;
    this.group_sum = group_sum;
  }

  private group_tag(Builder builder)
  {
    this(builder.groupId, builder.tag_name, builder.group_sum);
    setBuilder(builder);
  }

  public boolean equals(Object object)
  {
    if (object == this)
      return true;
    if (!(object instanceof group_tag))
      return false;
    group_tag other = (group_tag)object;
    return equals(this.groupId, other.groupId) && equals(this.tag_name, other.tag_name) && equals(this.group_sum, other.group_sum);
  }

  public int hashCode()
  {
    int i = this.hashCode;
    if (i == 0)
    {
      // Each field is folded in as 37 times the running value plus that field's hash, with null
      // counting as 0. For example, groupId 1, a null tag_name and group_sum 2 give 37 * (37 * 1 +
      // 0) + 2 = 1371.
      int j = 37 * (37 * ((this.groupId != null ? this.groupId.hashCode() : 0) + 0) + (this.tag_name != null ? this.tag_name.hashCode() : 0)) + (this.group_sum != null ? this.group_sum.hashCode() : 0);
      this.hashCode = j;
      i = j;
    }
    return i;
  }

  public static final class Builder extends Message.Builder<group_tag>
  {
    public Integer groupId;
    public Integer group_sum;
    public ByteString tag_name;

    public Builder()
    {
    }

    public Builder(group_tag source)
    {
      super(source);
      if (source == null)
        return;
      this.groupId = source.groupId;
      this.tag_name = source.tag_name;
      this.group_sum = source.group_sum;
    }

    public group_tag build()
    {
      // No required-field check is made, since none of the fields is required.
      return new group_tag(this);
    }

    public Builder group_sum(Integer group_sum)
    {
      this.group_sum = group_sum;
      return this;
    }

    public Builder groupId(Integer groupId)
    {
      this.groupId = groupId;
      return this;
    }

    public Builder tag_name(ByteString tag_name)
    {
      this.tag_name = tag_name;
      return this;
    }
  }
}
