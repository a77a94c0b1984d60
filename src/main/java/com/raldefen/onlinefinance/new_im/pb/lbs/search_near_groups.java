/*
 * Wire protobuf request for a paged search around a point, with five required fields. Longitude
 * and latitude are doubles under tags 1 and 2; page_index, page_size and imid are unsigned 32-bit
 * numbers under tags 3 to 5. Builder.build() checks that all five are set before calling the
 * private constructor, while the public constructor takes them in tag order without checks. equals
 * compares all five, and hashCode folds them together with the factor 37 and caches the result in
 * the inherited field.
 */
package com.raldefen.onlinefinance.new_im.pb.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class search_near_groups extends Message
{
  private static final long serialVersionUID = 0L;
  /**
   * Every default is zero, including coordinates 0.0, and this class never substitutes them for
   * null fields.
   */
  public static final Double DEFAULT_LONGITUDE = Double.valueOf(0.0D);
  public static final Double DEFAULT_LATITUDE = Double.valueOf(0.0D);
  public static final Integer DEFAULT_PAGE_INDEX = Integer.valueOf(0);
  public static final Integer DEFAULT_PAGE_SIZE = Integer.valueOf(0);
  public static final Integer DEFAULT_IMID = Integer.valueOf(0);

  /**
   * Coordinates are boxed Doubles compared with Double.equals, so NaN matches NaN but 0.0 and -0.0
   * differ.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=1, type=Message.Datatype.DOUBLE)
  public final Double longitude;

  @ProtoField(label=Message.Label.REQUIRED, tag=2, type=Message.Datatype.DOUBLE)
  public final Double latitude;

  /**
   * No range check applies to page_index or page_size here; a page_size of 0 is accepted as is.
   */
  @ProtoField(label=Message.Label.REQUIRED, tag=3, type=Message.Datatype.UINT32)
  public final Integer page_index;

  @ProtoField(label=Message.Label.REQUIRED, tag=4, type=Message.Datatype.UINT32)
  public final Integer page_size;

  @ProtoField(label=Message.Label.REQUIRED, tag=5, type=Message.Datatype.UINT32)
  public final Integer imid;

  public search_near_groups(Double longitude, Double latitude, Integer page_index, Integer page_size, Integer imid)
  {
    this.longitude = longitude;
    this.latitude = latitude;
    this.page_index = page_index;
    this.page_size = page_size;
    this.imid = imid;
  }

  private search_near_groups(Builder builder)
  {
    this(builder.longitude, builder.latitude, builder.page_index, builder.page_size, builder.imid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof search_near_groups))
      return false;
    search_near_groups other = (search_near_groups)o;
    if ((!equals(this.longitude, other.longitude)) || (!equals(this.latitude, other.latitude)) || (!equals(this.page_index, other.page_index)) || (!equals(this.page_size, other.page_size)) || (!equals(this.imid, other.imid)))
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      // Double.hashCode mixes the bits of the value, so coordinates do not hash to their numeric
      // value the way the Integer fields do.
      int longitudeHash = this.longitude != null ? this.longitude.hashCode() : 0;
      int latitudeHash = this.latitude != null ? this.latitude.hashCode() : 0;
      int pageIndexHash = this.page_index != null ? this.page_index.hashCode() : 0;
      int pageSizeHash = this.page_size != null ? this.page_size.hashCode() : 0;
      int imidHash = this.imid != null ? this.imid.hashCode() : 0;
      // Example with null coordinates, page_index 1, page_size 20 and imid 0:
      // ((0*37+0)*37+1)*37+20 = 57, then 57*37+0 = 2109. Larger inputs overflow int and wrap
      // silently, which only affects hash spread.
      result = (((longitudeHash * 37 + latitudeHash) * 37 + pageIndexHash) * 37 + pageSizeHash) * 37 + imidHash;
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<search_near_groups>
  {
    public Double longitude;
    public Double latitude;
    public Integer page_index;
    public Integer page_size;
    public Integer imid;

    public Builder()
    {
    }

    public Builder(search_near_groups message)
    {
      super(message);
      // A null message leaves every field null, so build() on this builder fails until all five
      // are set.
      if (message != null)
      {
        this.longitude = message.longitude;
        this.latitude = message.latitude;
        this.page_index = message.page_index;
        this.page_size = message.page_size;
        this.imid = message.imid;
      }
    }

    public Builder imid(Integer imid)
    {
      this.imid = imid;
      return this;
    }

    public Builder latitude(Double latitude)
    {
      this.latitude = latitude;
      return this;
    }

    public Builder longitude(Double longitude)
    {
      this.longitude = longitude;
      return this;
    }

    public Builder page_index(Integer page_index)
    {
      this.page_index = page_index;
      return this;
    }

    public Builder page_size(Integer page_size)
    {
      this.page_size = page_size;
      return this;
    }

    @Override
    public search_near_groups build()
    {
      // Any one of the five fields still null makes checkRequiredFields throw before construction.
      checkRequiredFields();
      return new search_near_groups(this);
    }
  }
}
