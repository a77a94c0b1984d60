/*
 * Immutable Wire protobuf message carrying a longitude/latitude pair as doubles, a page index and
 * page size, and an imid value, all five fields REQUIRED. Build it through Builder, whose build()
 * refuses to produce a message until every field is set, or through the public constructor, which
 * does no checking. equals and hashCode cover the same five fields in tag order, and the hash is
 * computed once and then cached.
 */
package com.raldefen.onlinefinance.new_im.pb.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class search_near_users extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Zero defaults, one per field.
	 */
	public static final Double DEFAULT_LONGITUDE = Double.valueOf(0.0D);
	public static final Double DEFAULT_LATITUDE = Double.valueOf(0.0D);
	public static final Integer DEFAULT_PAGE_INDEX = Integer.valueOf(0);
	public static final Integer DEFAULT_PAGE_SIZE = Integer.valueOf(0);
	public static final Integer DEFAULT_IMID = Integer.valueOf(0);

	/**
	 * Compared and hashed as boxed Double, so 0.0 and -0.0 count as different values while two NaN
	 * values count as equal.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
	public final Double longitude;

	@ProtoField(tag = 2, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
	public final Double latitude;

	/**
	 * Unsigned on the wire but held in a signed Integer; values past 2147483647 read back
	 * negative.
	 */
	@ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer page_index;

	@ProtoField(tag = 4, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer page_size;

	@ProtoField(tag = 5, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer imid;

	public search_near_users(Double longitude, Double latitude,
			Integer page_index, Integer page_size, Integer imid) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.page_index = page_index;
		this.page_size = page_size;
		this.imid = imid;
	}

	/**
	 * Reached only from build(); setBuilder hands the builder's extra state, such as unknown
	 * fields, to the base Message.
	 */
	private search_near_users(Builder builder) {
		this(builder.longitude, builder.latitude, builder.page_index,
				builder.page_size, builder.imid);
		setBuilder(builder);
	}

	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof search_near_users))
			return false;
		search_near_users other = (search_near_users) obj;
		// Each pair goes through the base class's null-safe equals; the first mismatch ends the
		// comparison.
		return (equals(this.longitude, other.longitude))
				&& (equals(this.latitude, other.latitude))
				&& (equals(this.page_index, other.page_index))
				&& (equals(this.page_size, other.page_size))
				&& (equals(this.imid, other.imid));
	}

	public int hashCode() {
		// A cached 0 means "not computed", so a message that genuinely hashes to 0 is recomputed
		// every time.
		int i = this.hashCode;
		if (i == 0) {
			// Fold by 37 in tag order, null as 0: both coordinates 0.0 (hash 0), page_index 1,
			// page_size 20 and imid 0 give 0, 0, 1, 57, 2109.
			i = this.longitude != null ? this.longitude.hashCode() : 0;
			i = i
					* 37
					+ (this.latitude != null ? this.latitude.hashCode() : 0);
			i = i
					* 37
					+ (this.page_index != null ? this.page_index.hashCode() : 0);
			i = i * 37 + (this.page_size != null ? this.page_size.hashCode() : 0);
			i = i * 37 + (this.imid != null ? this.imid.hashCode() : 0);
			this.hashCode = i;
		}
		return i;
	}

	public static final class Builder extends Message.Builder<search_near_users> {
		public Double longitude;
		public Double latitude;
		public Integer page_index;
		public Integer page_size;
		public Integer imid;

		public Builder() {

		}

		/**
		 * Base constructor runs before the null check; a null message yields a builder with all
		 * five fields unset.
		 */
		public Builder(search_near_users message) {
			super(message);
			if (message == null)
				return;
			this.longitude = message.longitude;
			this.latitude = message.latitude;
			this.page_index = message.page_index;
			this.page_size = message.page_size;
			this.imid = message.imid;
		}

		public Builder longitude(Double longitude) {
			this.longitude = longitude;
			return this;
		}

		public Builder latitude(Double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder page_index(Integer page_index) {
			this.page_index = page_index;
			return this;
		}

		public Builder page_size(Integer page_size) {
			this.page_size = page_size;
			return this;
		}

		public Builder imid(Integer imid) {
			this.imid = imid;
			return this;
		}

		/**
		 * Throws from checkRequiredFields if any of the five fields is still null, so partially
		 * filled builders never produce a message.
		 */
		public search_near_users build() {
			checkRequiredFields();
			return new search_near_users(this);
		}
	}
}
