/*
 * Immutable Wire protobuf message carrying a group notification: group id, message id, send time,
 * a numeric type, the group record and a repeated list of member records. Callers either use the
 * public constructor directly or fill the nested Builder and call build(). build() first checks
 * that tags 1 to 5 are set, then goes through the private constructor so setBuilder can run.
 * equals and hashCode both cover all six fields, and hashCode stores its result in the inherited
 * hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.pb.common.group_member_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class group_userinfo_add_del_ntf extends Message
{
  private static final long serialVersionUID = 0L;

  /**
   * Zero and empty-list defaults published for callers; nothing in this class puts them in place
   * of null fields.
   */
  public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);

  public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);

  public static final Long DEFAULT_SEND_TIME = Long.valueOf(0L);

  public static final Integer DEFAULT_TYPE = Integer.valueOf(0);

  public static final List<group_member_info> DEFAULT_GROUP_MEMBER = Collections.emptyList();

  /**
   * UINT32 is held in a signed Integer, so wire values above 2147483647 appear negative; for
   * example 4294967295 reads as -1.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer group_id;

  @ProtoField(tag=2, type=Message.Datatype.UINT64, label=Message.Label.REQUIRED)
  public final Long msg_id;

  @ProtoField(tag=3, type=Message.Datatype.UINT64, label=Message.Label.REQUIRED)
  public final Long send_time;

  @ProtoField(tag=4, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer type;

  @ProtoField(tag=5, label=Message.Label.REQUIRED)
  public final group_info ginfo;

  @ProtoField(tag=6, messageType=group_member_info.class, label=Message.Label.REPEATED)
  public final List<group_member_info> group_member;

  /**
   * The member list goes through immutableCopyOf instead of being stored as given; the other five
   * fields are kept by reference.
   */
  public group_userinfo_add_del_ntf(Integer group_id, Long msg_id, Long send_time, Integer type, group_info ginfo, List<group_member_info> list)
  {
    this.group_id = group_id;
    this.msg_id = msg_id;
    this.send_time = send_time;
    this.type = type;
    this.ginfo = ginfo;
    this.group_member = immutableCopyOf(list);
  }

  private group_userinfo_add_del_ntf(Builder builder)
  {
    this(builder.group_id, builder.msg_id, builder.send_time, builder.type, builder.ginfo, builder.group_member);
    // Runs after the field-wise constructor so the Message base can take builder state held
    // outside these six fields, such as unknown fields.
    setBuilder(builder);
  }

  public boolean equals(Object object)
  {
    boolean result;
    if (object == this)
      result = true;
    else if (!(object instanceof group_userinfo_add_del_ntf))
      result = false;
    else
    {
      group_userinfo_add_del_ntf other = (group_userinfo_add_del_ntf)object;
      result = (equals(this.group_id, other.group_id)) && (equals(this.msg_id, other.msg_id)) && (equals(this.send_time, other.send_time)) && (equals(this.type, other.type)) && (equals(this.ginfo, other.ginfo)) && (equals(this.group_member, other.group_member));
    }
    return result;
  }

  public int hashCode()
  {
    // Zero means not yet computed, so a message whose fields hash to exactly 0 is recomputed on
    // every call.
    int result = this.hashCode;
    if (result == 0)
    {
      result = this.group_id != null ? this.group_id.hashCode() : 0;
      result = result * 37 + (this.msg_id != null ? this.msg_id.hashCode() : 0);
      result = result * 37 + (this.send_time != null ? this.send_time.hashCode() : 0);
      result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
      result = result * 37 + (this.ginfo != null ? this.ginfo.hashCode() : 0);
      // A null list adds 1, not 0. With every other field null and an empty list (whose hash is
      // 1), the result is 0*37+1 = 1.
      result = result * 37 + (this.group_member != null ? this.group_member.hashCode() : 1);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<group_userinfo_add_del_ntf>
  {
    public Integer group_id;
    public Long msg_id;
    public Long send_time;
    public Integer type;
    public group_info ginfo;
    public List<group_member_info> group_member;

    public Builder()
    {
    }

    /**
     * The null check is needed because the following lines read from message; the member list is
     * taken through copyOf instead of sharing the message's reference.
     */
    public Builder(group_userinfo_add_del_ntf message)
    {
      super(message);
      if (message == null)
        return;
      this.group_id = message.group_id;
      this.msg_id = message.msg_id;
      this.send_time = message.send_time;
      this.type = message.type;
      this.ginfo = message.ginfo;
      this.group_member = group_userinfo_add_del_ntf.copyOf(message.group_member);
    }

    public Builder group_id(Integer group_id)
    {
      this.group_id = group_id;
      return this;
    }

    public Builder msg_id(Long msg_id)
    {
      this.msg_id = msg_id;
      return this;
    }

    public Builder send_time(Long send_time)
    {
      this.send_time = send_time;
      return this;
    }

    public Builder type(Integer type)
    {
      this.type = type;
      return this;
    }

    public Builder ginfo(group_info ginfo)
    {
      this.ginfo = ginfo;
      return this;
    }

    public Builder group_member(List<group_member_info> list)
    {
      // checkForNulls vets the list's elements before the list is kept.
      this.group_member = checkForNulls(list);
      return this;
    }

    public group_userinfo_add_del_ntf build()
    {
      // Fails while any REQUIRED field (tags 1 to 5) is still null; group_member may stay unset.
      checkRequiredFields();
      return new group_userinfo_add_del_ntf(this);
    }
  }
}
