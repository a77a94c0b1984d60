/*
 * Models one group member as a Wire protobuf message made up of ten annotated fields. Of these,
 * group_id, imid and guid are REQUIRED. The nested Builder collects the values, and its build()
 * first calls checkRequiredFields and then goes through the private constructor and setBuilder.
 * equals compares every field, and hashCode caches its 37-multiplier result in the inherited
 * hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class group_member_info extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * The constructors do not apply these defaults. An unset field stays null, and callers
   * substitute the DEFAULT_ value when they read it.
   */
  public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_IMID = Integer.valueOf(0);
  public static final ByteString DEFAULT_GUID = ByteString.EMPTY;
  public static final ByteString DEFAULT_NICK_NAME = ByteString.EMPTY;
  public static final ByteString DEFAULT_AVATAR = ByteString.EMPTY;
  public static final ByteString DEFAULT_JOIN_TIME = ByteString.EMPTY;
  public static final Integer DEFAULT_GROUP_ROLE = Integer.valueOf(0);
  public static final Integer DEFAULT_BLOCK_TYPE = Integer.valueOf(0);
  public static final Integer DEFAULT_PROJECT_ROLE = Integer.valueOf(0);
  public static final Integer DEFAULT_LIVENESS = Integer.valueOf(0);

  /**
   * group_id, imid and guid are the required fields. Tag numbers and types are the wire contract,
   * and UINT32 values above 2147483647 show up as negative Integers.
   */
  @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.UINT32, tag=1)
  public final Integer group_id;

  @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.UINT32, tag=2)
  public final Integer imid;

  @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.BYTES, tag=3)
  public final ByteString guid;

  /**
   * nick_name, avatar and join_time are kept as raw ByteString, and no charset is applied to them
   * here.
   */
  @ProtoField(type=Message.Datatype.BYTES, tag=4)
  public final ByteString nick_name;

  @ProtoField(type=Message.Datatype.BYTES, tag=5)
  public final ByteString avatar;

  @ProtoField(type=Message.Datatype.BYTES, tag=6)
  public final ByteString join_time;

  @ProtoField(type=Message.Datatype.UINT32, tag=7)
  public final Integer group_role;

  @ProtoField(type=Message.Datatype.UINT32, tag=8)
  public final Integer block_type;

  @ProtoField(type=Message.Datatype.UINT32, tag=9)
  public final Integer project_role;

  @ProtoField(type=Message.Datatype.UINT32, tag=10)
  public final Integer liveness;

  /**
   * Arguments are positional and must stay in step with the private Builder constructor. Six
   * Integer parameters appear in this list, so swapping two of them still compiles.
   */
  public group_member_info(Integer group_id, Integer imid, ByteString guid, ByteString nick_name, ByteString avatar, ByteString join_time, Integer group_role, Integer block_type, Integer project_role, Integer liveness)
  {
    this.group_id = group_id;
    this.imid = imid;
    this.guid = guid;
    this.nick_name = nick_name;
    this.avatar = avatar;
    this.join_time = join_time;
    this.group_role = group_role;
    this.block_type = block_type;
    this.project_role = project_role;
    this.liveness = liveness;
  }

  private group_member_info(Builder builder)
  {
    this(builder.group_id, builder.imid, builder.guid, builder.nick_name, builder.avatar, builder.join_time, builder.group_role, builder.block_type, builder.project_role, builder.liveness);
    // Hands the builder to the Message base, which takes over its unknown fields.
    setBuilder(builder);
  }

  public boolean equals(Object object)
  {
    // Identity and type are checked first. Each field is then compared with the null-tolerant
    // helper, where two nulls count as a match.
    if (object == this)
      return true;
    if (!(object instanceof group_member_info))
      return false;
    group_member_info other = (group_member_info)object;
    return equals(this.group_id, other.group_id) && equals(this.imid, other.imid) && equals(this.guid, other.guid) && equals(this.nick_name, other.nick_name) && equals(this.avatar, other.avatar) && equals(this.join_time, other.join_time) && equals(this.group_role, other.group_role) && equals(this.block_type, other.block_type) && equals(this.project_role, other.project_role) && equals(this.liveness, other.liveness);
  }

  public int hashCode()
  {
    // A stored value of 0 marks the hash as not yet computed. Each field is folded in as 37 * j +
    // hash, with a null field counting as 0.
    int i = this.hashCode;
    if (i == 0)
    {
      int j = this.group_id != null ? this.group_id.hashCode() : 0;
      j = 37 * j + (this.imid != null ? this.imid.hashCode() : 0);
      j = 37 * j + (this.guid != null ? this.guid.hashCode() : 0);
      j = 37 * j + (this.nick_name != null ? this.nick_name.hashCode() : 0);
      j = 37 * j + (this.avatar != null ? this.avatar.hashCode() : 0);
      j = 37 * j + (this.join_time != null ? this.join_time.hashCode() : 0);
      j = 37 * j + (this.group_role != null ? this.group_role.hashCode() : 0);
      j = 37 * j + (this.block_type != null ? this.block_type.hashCode() : 0);
      j = 37 * j + (this.project_role != null ? this.project_role.hashCode() : 0);
      j = 37 * j + (this.liveness != null ? this.liveness.hashCode() : 0);
      this.hashCode = j;
      i = j;
    }
    return i;
  }

  /**
   * The fields here are declared in a different order from the message. Only the argument order in
   * the private constructor matters.
   */
  public static final class Builder extends Message.Builder<group_member_info>
  {
    public ByteString avatar;
    public Integer block_type;
    public Integer group_id;
    public Integer group_role;
    public ByteString guid;
    public Integer imid;
    public Integer liveness;
    public ByteString nick_name;
    public Integer project_role;
    public ByteString join_time;

    public Builder()
    {
    }

    /**
     * A null source leaves every field null. Otherwise the values and the unknown fields are
     * copied from the source.
     */
    public Builder(group_member_info source)
    {
      super(source);
      if (source == null)
        return;
      this.group_id = source.group_id;
      this.imid = source.imid;
      this.guid = source.guid;
      this.nick_name = source.nick_name;
      this.avatar = source.avatar;
      this.join_time = source.join_time;
      this.group_role = source.group_role;
      this.block_type = source.block_type;
      this.project_role = source.project_role;
      this.liveness = source.liveness;
    }

    public group_member_info.Builder avatar(ByteString avatar)
    {
      this.avatar = avatar;
      return this;
    }

    public group_member_info.Builder block_type(Integer block_type)
    {
      this.block_type = block_type;
      return this;
    }

    public group_member_info build()
    {
      // checkRequiredFields throws when group_id, imid or guid is still null, so a member cannot
      // be built without them.
      checkRequiredFields();
      return new group_member_info(this);
    }

    public group_member_info.Builder group_id(Integer group_id)
    {
      this.group_id = group_id;
      return this;
    }

    public group_member_info.Builder group_role(Integer group_role)
    {
      this.group_role = group_role;
      return this;
    }

    public group_member_info.Builder guid(ByteString guid)
    {
      this.guid = guid;
      return this;
    }

    public group_member_info.Builder imid(Integer imid)
    {
      this.imid = imid;
      return this;
    }

    public group_member_info.Builder join_time(ByteString join_time)
    {
      this.join_time = join_time;
      return this;
    }

    public group_member_info.Builder liveness(Integer liveness)
    {
      this.liveness = liveness;
      return this;
    }

    public group_member_info.Builder nick_name(ByteString nick_name)
    {
      this.nick_name = nick_name;
      return this;
    }

    public group_member_info.Builder project_role(Integer project_role)
    {
      this.project_role = project_role;
      return this;
    }
  }
}
