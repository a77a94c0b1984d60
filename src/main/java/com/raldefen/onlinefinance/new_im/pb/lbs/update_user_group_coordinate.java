/*
 * Immutable Wire protobuf message pairing two unsigned 32-bit identifiers, imid and group_id, with
 * a longitude/latitude coordinate held as doubles, all four fields REQUIRED. Builder collects the
 * values through chained setters and build() refuses to construct the message while any is null;
 * the public constructor skips that check. equals and hashCode use the same four fields, and the
 * hash is cached after first use.
 */
package com.raldefen.onlinefinance.new_im.pb.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class update_user_group_coordinate extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Zero defaults for each of the four fields.
	 */
	public static final Integer DEFAULT_IMID = Integer.valueOf(0);
	public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);
	public static final Double DEFAULT_LONGITUDE = Double.valueOf(0.0D);
	public static final Double DEFAULT_LATITUDE = Double.valueOf(0.0D);

	/**
	 * Unsigned on the wire, stored in a signed Integer, so ids past 2147483647 read back negative.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer imid;

	@ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer group_id;

	/**
	 * Boxed Double semantics apply to equals and hashCode: -0.0 differs from 0.0, and NaN equals
	 * NaN.
	 */
	@ProtoField(tag = 3, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
	public final Double longitude;

	@ProtoField(tag = 4, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
	public final Double latitude;

	public update_user_group_coordinate(Integer imid, Integer group_id,
			Double longitude, Double latitude) {
		this.imid = imid;
		this.group_id = group_id;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	/**
	 * Reached only from build(); setBuilder passes the builder's extra state, such as unknown
	 * fields, to the base Message.
	 */
	private update_user_group_coordinate(Builder builder) {
		this(builder.imid, builder.group_id, builder.longitude, builder.latitude);
		setBuilder(builder);
	}

	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof update_user_group_coordinate))
			return false;
		update_user_group_coordinate other = (update_user_group_coordinate) obj;
		return (equals(this.imid, other.imid))
				&& (equals(this.group_id,
						other.group_id))
				&& (equals(this.longitude,
						other.longitude))
				&& (equals(this.latitude,
						other.latitude));
	}

	public int hashCode() {
		// A cached 0 means "not computed", so a message that truly hashes to 0 is recomputed every
		// call.
		int i = this.hashCode;
		if (i == 0) {
			// Fold by 37 in tag order, null as 0: imid 5, group_id 3, longitude 0.0 and latitude
			// 0.0 give 5, 188, 6956, 257372.
			i = this.imid != null ? this.imid.hashCode() : 0;
			i = i * 37 + (this.group_id != null ? this.group_id.hashCode() : 0);
			i = i * 37 + (this.longitude != null ? this.longitude.hashCode() : 0);
			i = i * 37
					+ (this.latitude != null ? this.latitude.hashCode() : 0);
			this.hashCode = i;
		}
		return i;
	}

	public static final class Builder extends
			Message.Builder<update_user_group_coordinate> {
		public Integer imid;
		public Integer group_id;
		public Double longitude;
		public Double latitude;

		public Builder() {
		}

		/**
		 * Base constructor runs first; a null message leaves all four fields null.
		 */
		public Builder(update_user_group_coordinate message) {
			super(message);
			if (message == null)
				return;
			this.imid = message.imid;
			this.group_id = message.group_id;
			this.longitude = message.longitude;
			this.latitude = message.latitude;
		}

		public Builder imid(Integer imid) {
			this.imid = imid;
			return this;
		}

		public Builder group_id(Integer group_id) {
			this.group_id = group_id;
			return this;
		}

		public Builder longitude(Double longitude) {
			this.longitude = longitude;
			return this;
		}

		public Builder latitude(Double latitude) {
			this.latitude = latitude;
			return this;
		}

		/**
		 * Fails in checkRequiredFields unless all four setters have supplied non-null values.
		 */
		public update_user_group_coordinate build() {
			checkRequiredFields();
			return new update_user_group_coordinate(this);
		}
	}
}
