/*
 * Immutable Wire protobuf message with three optional unsigned 32-bit numbers: group_count,
 * group_id and imid, under tags 1 to 3. Values arrive either through the public constructor or
 * through Builder, whose build() hands its fields to the private constructor. No field is marked
 * required, so nothing is validated. equals and hashCode use all three fields, and the hash is
 * cached in the inherited hashCode field after its first computation.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class query_user_group_ask extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * The DEFAULT_ constants are not applied by this class: a null field stays null, and readers
   * must substitute these zeros themselves.
   */
  public static final Integer DEFAULT_GROUP_COUNT = Integer.valueOf(0);
  public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);
  public static final Integer DEFAULT_IMID = Integer.valueOf(0);

  /**
   * UINT32 values are held in a signed Integer, so wire values above 2147483647 appear negative
   * here.
   */
  @ProtoField(tag=1, type=Message.Datatype.UINT32)
  public final Integer group_count;

  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer group_id;

  @ProtoField(tag=3, type=Message.Datatype.UINT32)
  public final Integer imid;

  public query_user_group_ask(Integer group_count, Integer group_id, Integer imid)
  {
    this.group_count = group_count;
    this.group_id = group_id;
    this.imid = imid;
  }

  private query_user_group_ask(Builder builder)
  {
    this(builder.group_count, builder.group_id, builder.imid);
    // setBuilder runs after the fields are assigned, so the Wire base class can take over any
    // unknown fields the builder collected.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof query_user_group_ask))
      return false;
    query_user_group_ask other = (query_user_group_ask)o;
    if ((!equals(this.group_count, other.group_count)) || (!equals(this.group_id, other.group_id)) || (!equals(this.imid, other.imid)))
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    int result = this.hashCode;
    // Zero means "not yet computed", so a message whose real hash is 0 recomputes it on every
    // call. Example: 1, 2, 3 gives (1*37+2)*37+3 = 1446.
    if (result == 0)
    {
      int groupCountHash = this.group_count != null ? this.group_count.hashCode() : 0;
      int groupIdHash = this.group_id != null ? this.group_id.hashCode() : 0;
      int imidHash = this.imid != null ? this.imid.hashCode() : 0;
      result = (groupCountHash * 37 + groupIdHash) * 37 + imidHash;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<query_user_group_ask>
  {
    public Integer group_count;
    public Integer group_id;
    public Integer imid;

    public Builder()
    {
    }

    public Builder(query_user_group_ask message)
    {
      super(message);
      if (message != null)
      {
        this.group_count = message.group_count;
        this.group_id = message.group_id;
        this.imid = message.imid;
      }
    }

    @Override
    public query_user_group_ask build()
    {
      return new query_user_group_ask(this);
    }

    public Builder group_count(Integer group_count)
    {
      this.group_count = group_count;
      return this;
    }

    public Builder group_id(Integer group_id)
    {
      this.group_id = group_id;
      return this;
    }

    public Builder imid(Integer imid)
    {
      this.imid = imid;
      return this;
    }
  }
}
