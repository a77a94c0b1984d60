/*
 * Wire protobuf request with three required unsigned 32-bit ids: imid under tag 1, obj_imid under
 * tag 2 and obj_group_id under tag 3. The constructor parameters follow the same order. Builder
 * offers one setter per field, callable in any order, and checks all three only when build() is
 * called. equals compares every field, and hashCode combines them in tag order and caches the
 * result.
 */
package com.raldefen.onlinefinance.new_im.pb.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class get_user_to_obj_distance extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_IMID = Integer.valueOf(0);
  public static final Integer DEFAULT_OBJ_IMID = Integer.valueOf(0);
  public static final Integer DEFAULT_OBJ_GROUP_ID = Integer.valueOf(0);

  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.UINT32)
  public final Integer imid;

  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.UINT32)
  public final Integer obj_imid;

  /**
   * Because it is REQUIRED, obj_group_id must be set even when a caller only fills obj_imid;
   * Builder.build rejects a null.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
  public final Integer obj_group_id;

  public get_user_to_obj_distance(Integer imid, Integer obj_imid, Integer obj_group_id)
  {
    this.imid = imid;
    this.obj_imid = obj_imid;
    this.obj_group_id = obj_group_id;
  }

  private get_user_to_obj_distance(Builder builder)
  {
    this(builder.imid, builder.obj_imid, builder.obj_group_id);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof get_user_to_obj_distance))
      return false;
    get_user_to_obj_distance other = (get_user_to_obj_distance)o;
    // Fields are compared in tag order, and the first mismatch ends the comparison.
    if ((!equals(this.imid, other.imid)) || (!equals(this.obj_imid, other.obj_imid)) || (!equals(this.obj_group_id, other.obj_group_id)))
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    int result = this.hashCode;
    // Example: imid 5, obj_imid 7, obj_group_id 0 gives (5*37+7)*37+0 = 7104. Swapping imid and
    // obj_imid gives (7*37+5)*37 = 9768, so field order changes the hash.
    if (result == 0)
    {
      int imidHash = this.imid != null ? this.imid.hashCode() : 0;
      int objImidHash = this.obj_imid != null ? this.obj_imid.hashCode() : 0;
      int objGroupIdHash = this.obj_group_id != null ? this.obj_group_id.hashCode() : 0;
      result = (imidHash * 37 + objImidHash) * 37 + objGroupIdHash;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<get_user_to_obj_distance>
  {
    public Integer imid;
    public Integer obj_imid;
    public Integer obj_group_id;

    public Builder()
    {
    }

    public Builder(get_user_to_obj_distance message)
    {
      super(message);
      // A null message leaves all three fields null, which build later rejects.
      if (message != null)
      {
        this.imid = message.imid;
        this.obj_imid = message.obj_imid;
        this.obj_group_id = message.obj_group_id;
      }
    }

    public Builder imid(Integer imid)
    {
      this.imid = imid;
      return this;
    }

    public Builder obj_group_id(Integer obj_group_id)
    {
      this.obj_group_id = obj_group_id;
      return this;
    }

    public Builder obj_imid(Integer obj_imid)
    {
      this.obj_imid = obj_imid;
      return this;
    }

    @Override
    public get_user_to_obj_distance build()
    {
      // All three ids must be non-null here, or checkRequiredFields throws.
      checkRequiredFields();
      return new get_user_to_obj_distance(this);
    }
  }
}
