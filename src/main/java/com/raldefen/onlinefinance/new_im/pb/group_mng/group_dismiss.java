/*
 * Wire protobuf request to dismiss a group, identified by one required uint32 group_id. The
 * Builder sets the id, build() checks it, and equals and hashCode depend on it alone.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_dismiss extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * The constructor does not apply this default, so an unset group_id stays null.
   */
  public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);

  @ProtoField(tag=1, type=Message.Datatype.UINT32, label=Message.Label.REQUIRED)
  public final Integer group_id;

  private group_dismiss(Builder builder)
  {
    this(builder.group_id);
    setBuilder(builder);
  }

  public group_dismiss(Integer group_id)
  {
    this.group_id = group_id;
  }

  public boolean equals(Object other)
  {
    boolean result;
    if (other == this)
      result = true;
    else if (!(other instanceof group_dismiss))
      result = false;
    else
      result = equals(this.group_id, ((group_dismiss)other).group_id);
    return result;
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // The hash is group_id itself, so group 0 or a null id hashes to 0 and is recomputed on
      // every call instead of being cached.
      if (this.group_id != null)
        result = this.group_id.hashCode();
      else
        result = 0;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<group_dismiss>
  {
    public Integer group_id;

    public Builder()
    {
    }

    public Builder(group_dismiss message)
    {
      super(message);
      if (message != null)
        this.group_id = message.group_id;
    }

    public group_dismiss build()
    {
      // Throws while group_id is null. The public constructor does no such check.
      checkRequiredFields();
      return new group_dismiss(this);
    }

    public Builder group_id(Integer group_id)
    {
      this.group_id = group_id;
      return this;
    }
  }
}
