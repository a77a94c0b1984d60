/*
 * Carries an image payload: the full picture URL, the thumbnail bytes and the thumbnail width and
 * height, all required. Values go into the Builder, and build() confirms each is set before the
 * private constructor copies them and the builder's unknown fields. The public constructor takes
 * the same four values without checking them. equals and the once-computed hash use the four
 * fields in declaration order.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class PICTURE_CONTENT extends Message {

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_PICTURE_URL = ByteString.EMPTY;
	public static final ByteString DEFAULT_THUMB_PIC = ByteString.EMPTY;
	public static final Integer DEFAULT_THUMB_WIDTH = 0;
	/**
	 * Zero and empty fallbacks; an unset field on a built message is null, not one of these.
	 */
	public static final Integer DEFAULT_THUMB_HIGHT = 0;

	// 图片url
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.BYTES)
	public final ByteString picture_url;

	// 缩略图内容
	@ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.BYTES)
	public final ByteString thumb_pic;

	// 缩略图片宽度
	@ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.UINT32)
	public final Integer thumb_width;

	// 缩略图片高度
	@ProtoField(label = Label.REQUIRED, tag = 4, type = Datatype.UINT32)
	public final Integer thumb_hight;

	/**
	 * There is no null check on this path, so a thumbnail without dimensions can be built here.
	 */
	public PICTURE_CONTENT(ByteString picture_url, ByteString thumb_pic, Integer thumb_width, Integer thumb_hight) {
		this.picture_url = picture_url;
		this.thumb_pic = thumb_pic;
		this.thumb_width = thumb_width;
		this.thumb_hight = thumb_hight;
	}

	private PICTURE_CONTENT(Builder builder) {
		this(builder.picture_url, builder.thumb_pic, builder.thumb_width, builder.thumb_hight);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof PICTURE_CONTENT)) return false;
		PICTURE_CONTENT o = (PICTURE_CONTENT) other;
		// Each field is compared null-safely, so two messages with the same null field still match
		// on it.
		return equals(picture_url, o.picture_url)
				&& equals(thumb_pic, o.thumb_pic)
				&& equals(thumb_width, o.thumb_width)
				&& equals(thumb_hight, o.thumb_hight);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// The fields fold with multiplier 37. For example, null byte fields with width 4 and
			// height 3 give ((0 * 37 + 0) * 37 + 4) * 37 + 3 = 151.
			result = picture_url != null ? picture_url.hashCode() : 0;
			result = result * 37 + (thumb_pic != null ? thumb_pic.hashCode() : 0);
			result = result * 37 + (thumb_width != null ? thumb_width.hashCode() : 0);
			result = result * 37 + (thumb_hight != null ? thumb_hight.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<PICTURE_CONTENT> {

		public ByteString picture_url;

		public ByteString thumb_pic;

		public Integer thumb_width;

		public Integer thumb_hight;

		public Builder() {
		}

		/**
		 * A null message gives an empty builder; otherwise the four values are carried over for
		 * editing.
		 */
		public Builder(PICTURE_CONTENT message) {
			super(message);
			if (message == null) return;
			this.picture_url = message.picture_url;
			this.thumb_pic = message.thumb_pic;
			this.thumb_width = message.thumb_width;
			this.thumb_hight = message.thumb_hight;
		}

		/**
		 * 图片url
		 */
		public Builder picture_url(ByteString picture_url) {
			this.picture_url = picture_url;
			return this;
		}

		/**
		 * 缩略图内容
		 */
		public Builder thumb_pic(ByteString thumb_pic) {
			this.thumb_pic = thumb_pic;
			return this;
		}

		/**
		 * 缩略图片宽度
		 */
		public Builder thumb_width(Integer thumb_width) {
			this.thumb_width = thumb_width;
			return this;
		}

		/**
		 * 缩略图片高度
		 */
		public Builder thumb_hight(Integer thumb_hight) {
			this.thumb_hight = thumb_hight;
			return this;
		}

		@Override
		public PICTURE_CONTENT build() {
			// Fails if the URL, the thumbnail bytes, the width or the height is null.
			checkRequiredFields();
			return new PICTURE_CONTENT(this);
		}
	}

}
