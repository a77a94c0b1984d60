/*
 * Carries a red-packet payload: a numeric packet id and a message text, both required. The Builder
 * gathers the two values, and build() checks that both are present before the private constructor
 * takes them along with any unknown fields. equals and the lazily cached hashCode compare the id
 * and then the text.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class RED_PKT_CONTENT extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Fallbacks for absent fields. No constructor applies them, so unset values remain null.
	 */
	public static final Integer DEFAULT_RED_PKG_ID = 0;
	public static final ByteString DEFAULT_RED_PKG_MESSAGE = ByteString.EMPTY;

	// 红包id
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
	public final Integer red_pkg_id;

	// 红包留言
	@ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.BYTES)
	public final ByteString red_pkg_message;

	/**
	 * Skips the required-field check that build() runs, so either argument may be null here.
	 */
	public RED_PKT_CONTENT(Integer red_pkg_id, ByteString red_pkg_message) {
		this.red_pkg_id = red_pkg_id;
		this.red_pkg_message = red_pkg_message;
	}

	private RED_PKT_CONTENT(Builder builder) {
		this(builder.red_pkg_id, builder.red_pkg_message);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof RED_PKT_CONTENT)) return false;
		RED_PKT_CONTENT o = (RED_PKT_CONTENT) other;
		return equals(red_pkg_id, o.red_pkg_id)
				&& equals(red_pkg_message, o.red_pkg_message);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// For example, id 7 with a null message gives 7 * 37 + 0 = 259. That value is cached,
			// and only a zero result is recomputed.
			result = red_pkg_id != null ? red_pkg_id.hashCode() : 0;
			result = result * 37 + (red_pkg_message != null ? red_pkg_message.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<RED_PKT_CONTENT> {

		public Integer red_pkg_id;

		public ByteString red_pkg_message;

		public Builder() {
		}

		/**
		 * A null message leaves both builder fields null.
		 */
		public Builder(RED_PKT_CONTENT message) {
			super(message);
			if (message == null) return;
			this.red_pkg_id = message.red_pkg_id;
			this.red_pkg_message = message.red_pkg_message;
		}

		/**
		 * 红包id
		 */
		public Builder red_pkg_id(Integer red_pkg_id) {
			this.red_pkg_id = red_pkg_id;
			return this;
		}

		/**
		 * 红包留言
		 */
		public Builder red_pkg_message(ByteString red_pkg_message) {
			this.red_pkg_message = red_pkg_message;
			return this;
		}

		@Override
		public RED_PKT_CONTENT build() {
			// Fails if either red_pkg_id or red_pkg_message is null.
			checkRequiredFields();
			return new RED_PKT_CONTENT(this);
		}
	}

}
