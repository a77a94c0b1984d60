/*
 * Carries a group-card payload: a group id, a name and an avatar URL, each marked required. A
 * message is built either through the public constructor, which stores whatever it is given, or
 * through the Builder. The Builder's build() checks that all three fields are set and then copies
 * them, with any unknown fields, into the private constructor. Equality and the cached hash cover
 * the same three fields.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GROUP_CARD_CONTENT extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * These zero and empty values are only exposed as constants; a missing field on a built
	 * message is null, not these.
	 */
	public static final Integer DEFAULT_GROUP_ID = 0;
	public static final ByteString DEFAULT_GROUP_NAME = ByteString.EMPTY;
	public static final ByteString DEFAULT_GROUP_AVATAR_URL = ByteString.EMPTY;

	// 群组id
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
	public final Integer group_id;

	// 群组名称
	@ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.BYTES)
	public final ByteString group_name;

	// 群组头像url
	@ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.BYTES)
	public final ByteString group_avatar_url;

	/**
	 * This constructor skips the required-field check that build() performs.
	 */
	public GROUP_CARD_CONTENT(Integer group_id, ByteString group_name, ByteString group_avatar_url) {
		this.group_id = group_id;
		this.group_name = group_name;
		this.group_avatar_url = group_avatar_url;
	}

	private GROUP_CARD_CONTENT(Builder builder) {
		this(builder.group_id, builder.group_name, builder.group_avatar_url);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GROUP_CARD_CONTENT)) return false;
		GROUP_CARD_CONTENT o = (GROUP_CARD_CONTENT) other;
		// Compares only the declared fields, each null-safely, so two messages that differ only in
		// unknown fields are equal.
		return equals(group_id, o.group_id)
				&& equals(group_name, o.group_name)
				&& equals(group_avatar_url, o.group_avatar_url);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// The hash is stored in the inherited cache field the first time. With a group id of 2 and
		// both byte fields null, the result is (2 * 37 + 0) * 37 + 0 = 2738.
		if (result == 0) {
			result = group_id != null ? group_id.hashCode() : 0;
			result = result * 37 + (group_name != null ? group_name.hashCode() : 0);
			result = result * 37 + (group_avatar_url != null ? group_avatar_url.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GROUP_CARD_CONTENT> {

		public Integer group_id;

		public ByteString group_name;

		public ByteString group_avatar_url;

		public Builder() {
		}

		public Builder(GROUP_CARD_CONTENT message) {
			super(message);
			if (message == null) return;
			this.group_id = message.group_id;
			this.group_name = message.group_name;
			this.group_avatar_url = message.group_avatar_url;
		}

		/**
		 * 群组id
		 */
		public Builder group_id(Integer group_id) {
			this.group_id = group_id;
			return this;
		}

		/**
		 * 群组名称
		 */
		public Builder group_name(ByteString group_name) {
			this.group_name = group_name;
			return this;
		}

		/**
		 * 群组头像url
		 */
		public Builder group_avatar_url(ByteString group_avatar_url) {
			this.group_avatar_url = group_avatar_url;
			return this;
		}

		@Override
		public GROUP_CARD_CONTENT build() {
			// Fails if group_id, group_name or group_avatar_url is null.
			checkRequiredFields();
			return new GROUP_CARD_CONTENT(this);
		}
	}

}
