/*
 * Carries a shared-location payload: a snapshot picture URL, a longitude, a latitude and an
 * address text, all required. The Builder collects the four values, and build() verifies none is
 * null before calling the private constructor, which also keeps the builder's unknown fields. The
 * public constructor stores its arguments without that check. equals and the cached hashCode cover
 * all four fields in declaration order.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class LOCATION_CONTENT extends Message {

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_LOCATION_PIC_URL = ByteString.EMPTY;
	/**
	 * Zero defaults for absent coordinates; constructors do not apply them, so unset coordinates
	 * stay null.
	 */
	public static final Double DEFAULT_LONGITUDE = 0D;
	public static final Double DEFAULT_LATITUDE = 0D;
	public static final ByteString DEFAULT_LOCATION_ADDR = ByteString.EMPTY;

	// 位置截图图片url
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.BYTES)
	public final ByteString location_pic_url;

	// 经度，东经是正数，西经是负数
	@ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.DOUBLE)
	public final Double longitude;

	// 纬度，北纬是正数，南纬是负数
	@ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.DOUBLE)
	public final Double latitude;

	// 位置地址
	@ProtoField(label = Label.REQUIRED, tag = 4, type = Datatype.BYTES)
	public final ByteString location_addr;

	/**
	 * Does not check for nulls, unlike build().
	 */
	public LOCATION_CONTENT(ByteString location_pic_url, Double longitude, Double latitude, ByteString location_addr) {
		this.location_pic_url = location_pic_url;
		this.longitude = longitude;
		this.latitude = latitude;
		this.location_addr = location_addr;
	}

	private LOCATION_CONTENT(Builder builder) {
		this(builder.location_pic_url, builder.longitude, builder.latitude, builder.location_addr);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof LOCATION_CONTENT)) return false;
		LOCATION_CONTENT o = (LOCATION_CONTENT) other;
		// Coordinates compare with Double.equals. NaN therefore equals NaN, while 0.0 and -0.0 are
		// unequal, so two messages differing only in the sign of a zero coordinate are not equal.
		return equals(location_pic_url, o.location_pic_url)
				&& equals(longitude, o.longitude)
				&& equals(latitude, o.latitude)
				&& equals(location_addr, o.location_addr);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = location_pic_url != null ? location_pic_url.hashCode() : 0;
			// Double.hashCode works from the bit pattern, which keeps the hash consistent with the
			// equals rule above for NaN and signed zero.
			result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
			result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
			result = result * 37 + (location_addr != null ? location_addr.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<LOCATION_CONTENT> {

		public ByteString location_pic_url;

		public Double longitude;

		public Double latitude;

		public ByteString location_addr;

		public Builder() {
		}

		/**
		 * A null message gives an empty builder; otherwise all four values are copied across.
		 */
		public Builder(LOCATION_CONTENT message) {
			super(message);
			if (message == null) return;
			this.location_pic_url = message.location_pic_url;
			this.longitude = message.longitude;
			this.latitude = message.latitude;
			this.location_addr = message.location_addr;
		}

		/**
		 * 位置截图图片url
		 */
		public Builder location_pic_url(ByteString location_pic_url) {
			this.location_pic_url = location_pic_url;
			return this;
		}

		/**
		 * 经度，东经是正数，西经是负数
		 */
		public Builder longitude(Double longitude) {
			this.longitude = longitude;
			return this;
		}

		/**
		 * 纬度，北纬是正数，南纬是负数
		 */
		public Builder latitude(Double latitude) {
			this.latitude = latitude;
			return this;
		}

		/**
		 * 位置地址
		 */
		public Builder location_addr(ByteString location_addr) {
			this.location_addr = location_addr;
			return this;
		}

		@Override
		public LOCATION_CONTENT build() {
			// Fails if any of the four fields is still null.
			checkRequiredFields();
			return new LOCATION_CONTENT(this);
		}
	}

}
