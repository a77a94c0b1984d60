/*
 * Models a group record as a protobuf message for the Wire runtime. Each @ProtoField field carries
 * a wire tag and type, and the Wire codec reads and writes the message through those annotations.
 * Instances are normally made through the nested Builder, whose build() passes every builder
 * field, in order, into the public constructor and then hands the builder to setBuilder. equals
 * compares all nineteen fields, and hashCode caches its result in the inherited hashCode field.
 * The repeated tags are held as group_tag messages in tag_list.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class group_info extends com.raldefen.onlinefinance.new_im.pb.PbMessage
{
  private static final long serialVersionUID = 0L;
  /**
   * The DEFAULT_ constants give each field's protobuf default, but neither constructor applies
   * them. An unset field therefore stays null, and readers must substitute the default themselves;
   * for example, an absent group_type reads as null, not 0.
   */
  public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);
  public static final ByteString DEFAULT_GROUP_NAME = ByteString.EMPTY;
  public static final ByteString DEFAULT_AVATAR_URL = ByteString.EMPTY;
  public static final Integer DEFAULT_GROUP_TYPE = Integer.valueOf(0);
  public static final ByteString DEFAULT_GROUP_THEME = ByteString.EMPTY;
  public static final ByteString DEFAULT_INTRODUCE = ByteString.EMPTY;
  public static final Integer DEFAULT_IS_VALID = Integer.valueOf(0);
  public static final Integer DEFAULT_GROUP_SCALE = Integer.valueOf(0);
  public static final Integer DEFAULT_IS_PUBLIC = Integer.valueOf(0);
  public static final Integer DEFAULT_JOIN_VERIFY_TYPE = Integer.valueOf(0);
  public static final ByteString DEFAULT_GROUP_LOCATION = ByteString.EMPTY;
  public static final ByteString DEFAULT_PROJECT_ID = ByteString.EMPTY;
  /**
   * The default for the repeated field is an empty list, while every scalar default is 0 or an
   * empty ByteString.
   */
  public static final List<group_tag> DEFAULT_TAG_LIST = Collections.emptyList();
  public static final Integer DEFAULT_GROUP_MEMBER_NUM = Integer.valueOf(0);
  public static final Integer DEFAULT_OWNER_ID = Integer.valueOf(0);
  public static final ByteString DEFAULT_GUID = ByteString.EMPTY;
  public static final ByteString DEFAULT_CREATE_TIME = ByteString.EMPTY;
  public static final Integer DEFAULT_ISSHIELD = Integer.valueOf(0);
  public static final Integer DEFAULT_BIZTYPE = Integer.valueOf(0);

  /**
   * Tag numbers and types form the wire contract, so changing either breaks decoding of data
   * written with the old value. UINT32 values are held in a Java Integer, so anything above
   * 2147483647 shows up as negative; for example, 4294967295 reads as -1.
   */
  @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.UINT32, tag=1)
  public final Integer group_id;

  /**
   * BYTES fields are kept as raw ByteString, and no charset is applied to them here.
   */
  @ProtoField(type=Message.Datatype.BYTES, tag=2)
  public final ByteString group_name;

  @ProtoField(type=Message.Datatype.BYTES, tag=3)
  public final ByteString avatar_url;

  @ProtoField(type=Message.Datatype.UINT32, tag=4)
  public final Integer group_type;

  @ProtoField(type=Message.Datatype.BYTES, tag=5)
  public final ByteString group_theme;

  @ProtoField(type=Message.Datatype.BYTES, tag=6)
  public final ByteString introduce;

  @ProtoField(type=Message.Datatype.UINT32, tag=7)
  public final Integer is_valid;

  @ProtoField(type=Message.Datatype.UINT32, tag=8)
  public final Integer group_scale;

  @ProtoField(type=Message.Datatype.UINT32, tag=9)
  public final Integer is_public;

  @ProtoField(type=Message.Datatype.UINT32, tag=10)
  public final Integer join_verify_type;

  @ProtoField(type=Message.Datatype.BYTES, tag=11)
  public final ByteString group_location;

  @ProtoField(type=Message.Datatype.BYTES, tag=12)
  public final ByteString project_id;

  /**
   * Repeated message field: on the wire, each group_tag element is written as its own tag-13
   * entry.
   */
  @ProtoField(label=Message.Label.REPEATED, messageType=group_tag.class, tag=13)
  public final List<group_tag> tag_list;

  @ProtoField(type=Message.Datatype.UINT32, tag=14)
  public final Integer group_member_num;

  /**
   * owner_id and guid are REQUIRED together with group_id. They are the only three required fields
   * in this message.
   */
  @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.UINT32, tag=15)
  public final Integer owner_id;

  @ProtoField(label=Message.Label.REQUIRED, type=Message.Datatype.BYTES, tag=16)
  public final ByteString guid;

  @ProtoField(type=Message.Datatype.BYTES, tag=17)
  public final ByteString create_time;

  /**
   * The tag jumps from 17 to 30, and this message uses none of the numbers in between.
   */
  @ProtoField(type=Message.Datatype.UINT32, tag=30)
  public final Integer isShield;
  
  public Integer bizType;

  /**
   * Arguments are positional and must match the order used by the private Builder constructor.
   * Several Integer or ByteString parameters sit side by side, so swapping two of them still
   * compiles.
   */
  public group_info(Integer group_id, ByteString group_name, ByteString avatar_url, Integer group_type, ByteString group_theme, ByteString introduce, Integer is_valid, Integer group_scale, Integer is_public, Integer join_verify_type, ByteString group_location, ByteString project_id, List<group_tag> tag_list, Integer group_member_num, Integer owner_id, ByteString guid, ByteString create_time, Integer isShield,Integer bizType)
  {
    this.group_id = group_id;
    this.group_name = group_name;
    this.avatar_url = avatar_url;
    this.group_type = group_type;
    this.group_theme = group_theme;
    this.introduce = introduce;
    this.is_valid = is_valid;
    this.group_scale = group_scale;
    this.is_public = is_public;
    this.join_verify_type = join_verify_type;
    this.group_location = group_location;
    this.project_id = project_id;
    // Only tag_list is stored through immutableCopyOf rather than directly, so the message does
    // not share the caller's mutable list.
    this.tag_list = immutableCopyOf(tag_list);
    this.group_member_num = group_member_num;
    this.owner_id = owner_id;
    this.guid = guid;
    this.create_time = create_time;
    this.isShield = isShield;
    this.bizType = bizType;
  }

  /**
   * Used only by Builder.build().
   */
  private group_info(Builder builder)
  {
    this(builder.group_id, builder.group_name, builder.avatar_url, builder.group_type, builder.group_theme, builder.introduce, builder.is_valid, builder.group_scale, builder.is_public, builder.join_verify_type, builder.group_location, builder.project_id, builder.tag_list, builder.group_member_num, builder.owner_id, builder.guid, builder.create_time, builder.isShield,builder.bizType);
    // Hands the builder to the Message base, which takes over its unknown fields.
    setBuilder(builder);
  }

  /**
   * Identity and type are checked first. The fields are then compared with the null-tolerant
   * equals(a, b) helper, where two nulls count as a match.
   */
  public boolean equals(Object object)
  {
    if (object == this)
      return true;
    if (!(object instanceof group_info))
      return false;
    group_info other = (group_info)object;
    return equals(this.group_id, other.group_id) && equals(this.group_name, other.group_name) && equals(this.avatar_url, other.avatar_url) && equals(this.group_type, other.group_type) && equals(this.group_theme, other.group_theme) && equals(this.introduce, other.introduce) && equals(this.is_valid, other.is_valid) && equals(this.group_scale, other.group_scale) && equals(this.is_public, other.is_public) && equals(this.join_verify_type, other.join_verify_type) && equals(this.group_location, other.group_location) && equals(this.project_id, other.project_id) && equals(this.tag_list, other.tag_list) && equals(this.group_member_num, other.group_member_num) && equals(this.owner_id, other.owner_id) && equals(this.guid, other.guid) && equals(this.create_time, other.create_time) && equals(this.isShield, other.isShield) && equals(this.bizType, other.bizType);
  }

  public int hashCode()
  {
    // A stored value of 0 means the hash has not been computed yet. A hash that really is 0 is
    // simply recomputed on each call.
    int i = this.hashCode;
    if (i == 0)
    {
      int j = this.group_id != null ? this.group_id.hashCode() : 0;
      j = 37 * j + (this.group_name != null ? this.group_name.hashCode() : 0);
      j = 37 * j + (this.avatar_url != null ? this.avatar_url.hashCode() : 0);
      j = 37 * j + (this.group_type != null ? this.group_type.hashCode() : 0);
      j = 37 * j + (this.group_theme != null ? this.group_theme.hashCode() : 0);
      j = 37 * j + (this.introduce != null ? this.introduce.hashCode() : 0);
      j = 37 * j + (this.is_valid != null ? this.is_valid.hashCode() : 0);
      j = 37 * j + (this.group_scale != null ? this.group_scale.hashCode() : 0);
      j = 37 * j + (this.is_public != null ? this.is_public.hashCode() : 0);
      j = 37 * j + (this.join_verify_type != null ? this.join_verify_type.hashCode() : 0);
      j = 37 * j + (this.group_location != null ? this.group_location.hashCode() : 0);
      j = 37 * j + (this.project_id != null ? this.project_id.hashCode() : 0);
      // A null tag_list adds 1 rather than 0. An empty List also hashes to 1, so null and empty
      // give the same contribution.
      j = 37 * j + (this.tag_list != null ? this.tag_list.hashCode() : 1);
      j = 37 * j + (this.group_member_num != null ? this.group_member_num.hashCode() : 0);
      j = 37 * j + (this.owner_id != null ? this.owner_id.hashCode() : 0);
      j = 37 * j + (this.guid != null ? this.guid.hashCode() : 0);
      j = 37 * j + (this.create_time != null ? this.create_time.hashCode() : 0);
      j = 37 * j + (this.isShield != null ? this.isShield.hashCode() : 0);
      j = 37 * j + (this.bizType != null ? this.bizType.hashCode() : 0);
      this.hashCode = j;
      i = j;
    }
    return i;
  }

  /**
   * The Builder is mutable, with public fields. Each setter returns this so that calls can be
   * chained before build().
   */
  public static final class Builder extends Message.Builder<group_info>
  {
    public Integer group_id;
    public ByteString group_name;
    public ByteString avatar_url;
    public Integer group_type;
    public ByteString group_theme;
    public ByteString introduce;
    public Integer is_valid;
    public Integer group_scale;
    public Integer is_public;
    public Integer join_verify_type;
    public ByteString group_location;
    public ByteString project_id;
    public List<group_tag> tag_list;
    public Integer group_member_num;
    public Integer owner_id;
    public ByteString guid;
    public ByteString create_time;
    public Integer isShield;
    public Integer bizType;

    public Builder()
    {
    }

    /**
     * A null source leaves every field null. Otherwise the source's values and its unknown fields
     * are copied in.
     */
    public Builder(group_info source)
    {
      super(source);
      if (source == null)
        return;
      this.group_id = source.group_id;
      this.group_name = source.group_name;
      this.avatar_url = source.avatar_url;
      this.group_type = source.group_type;
      this.group_theme = source.group_theme;
      this.introduce = source.introduce;
      this.is_valid = source.is_valid;
      this.group_scale = source.group_scale;
      this.is_public = source.is_public;
      this.join_verify_type = source.join_verify_type;
      this.group_location = source.group_location;
      this.project_id = source.project_id;
      // The list is copied so that editing the builder's tag_list does not reach back into the
      // source message.
      this.tag_list = group_info.copyOf(source.tag_list);
      this.group_member_num = source.group_member_num;
      this.owner_id = source.owner_id;
      this.guid = source.guid;
      this.create_time = source.create_time;
      this.isShield = source.isShield;
      this.bizType = source.bizType;
    }

    public group_info.Builder avatar_url(ByteString avatar_url)
    {
      this.avatar_url = avatar_url;
      return this;
    }

    /**
     * No checkRequiredFields call is made here, so the built message may have a null group_id,
     * owner_id or guid.
     */
    public group_info build()
    {
      return new group_info(this);
    }

    public group_info.Builder create_time(ByteString create_time)
    {
      this.create_time = create_time;
      return this;
    }

    public group_info.Builder group_id(Integer group_id)
    {
      this.group_id = group_id;
      return this;
    }

    public group_info.Builder group_location(ByteString group_location)
    {
      this.group_location = group_location;
      return this;
    }

    public group_info.Builder group_member_num(Integer group_member_num)
    {
      this.group_member_num = group_member_num;
      return this;
    }

    public group_info.Builder group_name(ByteString group_name)
    {
      this.group_name = group_name;
      return this;
    }

    public group_info.Builder group_scale(Integer group_scale)
    {
      this.group_scale = group_scale;
      return this;
    }

    public group_info.Builder group_theme(ByteString group_theme)
    {
      this.group_theme = group_theme;
      return this;
    }

    public group_info.Builder group_type(Integer group_type)
    {
      this.group_type = group_type;
      return this;
    }

    public group_info.Builder guid(ByteString guid)
    {
      this.guid = guid;
      return this;
    }

    public group_info.Builder introduce(ByteString introduce)
    {
      this.introduce = introduce;
      return this;
    }

    public group_info.Builder is_public(Integer is_public)
    {
      this.is_public = is_public;
      return this;
    }

    public group_info.Builder is_valid(Integer is_valid)
    {
      this.is_valid = is_valid;
      return this;
    }

    public group_info.Builder isShield(Integer isShield)
    {
      this.isShield = isShield;
      return this;
    }

    public group_info.Builder join_verify_type(Integer join_verify_type)
    {
      this.join_verify_type = join_verify_type;
      return this;
    }

    public Builder bizType(Integer bizType) {
      this.bizType = bizType;
      return this;
    }
    
    public group_info.Builder owner_id(Integer owner_id)
    {
      this.owner_id = owner_id;
      return this;
    }

    public group_info.Builder project_id(ByteString project_id)
    {
      this.project_id = project_id;
      return this;
    }

    /**
     * checkForNulls rejects a list that contains null elements, before it is stored.
     */
    public group_info.Builder tag_list(List<group_tag> tag_list)
    {
      this.tag_list = checkForNulls(tag_list);
      return this;
    }
  }
}
