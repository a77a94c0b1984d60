/*
 * Wire protobuf request to create a group, with a required group_info and a repeated uint32
 * member_list. The Builder holds the group and a list whose setter checks it for null elements.
 * build() throws while group is null, and the public constructor then stores an immutable copy of
 * the list made by Wire's immutableCopyOf. equals compares the group and the list null-safely, and
 * hashCode combines them and caches the result.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class group_create extends Message
{
  private static final long serialVersionUID = 0L;
  public static final List<Integer> DEFAULT_MEMBER_LIST = Collections.emptyList();

  @ProtoField(tag=1, label=Message.Label.REQUIRED)
  public final group_info group;

  @ProtoField(tag=2, type=Message.Datatype.UINT32, label=Message.Label.REPEATED)
  public final List<Integer> member_list;

  private group_create(Builder builder)
  {
    this(builder.group, builder.member_list);
    setBuilder(builder);
  }

  public group_create(group_info group, List<Integer> list)
  {
    this.group = group;
    this.member_list = immutableCopyOf(list);
  }

  public boolean equals(Object other)
  {
    boolean result;
    if (other == this)
    {
      result = true;
    }
    else if (!(other instanceof group_create))
    {
      result = false;
    }
    else
    {
      group_create that = (group_create)other;
      if ((equals(this.group, that.group)) && (equals(this.member_list, that.member_list)))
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
      if (this.group != null)
        result = this.group.hashCode();
      else
        result = 0;
      // Example: group null with member list [3, 4] gives 0*37 plus the List hash, which is (31*1
      // + 3)*31 + 4 = 1058.
      int base = result * 37;
      // a missing repeated field hashes as 1
      if (this.member_list != null)
        result = this.member_list.hashCode();
      else
        result = 1;
      result = base + result;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<group_create>
  {
    public group_info group;
    public List<Integer> member_list;

    public Builder()
    {
    }

    public Builder(group_create message)
    {
      super(message);
      if (message != null)
      {
        this.group = message.group;
        // A fresh copy, so edits made through the builder do not reach the immutable list held by
        // the message.
        this.member_list = group_create.copyOf(message.member_list);
      }
    }

    public group_create build()
    {
      checkRequiredFields();
      return new group_create(this);
    }

    public Builder group(group_info group)
    {
      this.group = group;
      return this;
    }

    public Builder member_list(List<Integer> list)
    {
      // Rejects a list that contains null elements before it is stored.
      this.member_list = checkForNulls(list);
      return this;
    }
  }
}
