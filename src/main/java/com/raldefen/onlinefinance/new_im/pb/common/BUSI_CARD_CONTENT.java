/*
 * Carries a contact-card payload of a user id, a name and an avatar URL, all three required on the
 * wire. Callers either use the public constructor, which accepts nulls, or fill the Builder and
 * call build(). build() refuses a missing field and then hands the builder to the private
 * constructor, which keeps the builder's unknown fields through setBuilder. equals and hashCode
 * use the three declared fields in declaration order.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class BUSI_CARD_CONTENT extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Fallback values for absent fields. No constructor applies them, so an unset field stays null
	 * rather than zero or empty.
	 */
	public static final Integer DEFAULT_CARD_USER_ID = 0;
	public static final ByteString DEFAULT_CARD_USER_NAME = ByteString.EMPTY;
	public static final ByteString DEFAULT_CARD_USER_URL = ByteString.EMPTY;

	// 名片用户id
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
	public final Integer card_user_id;

	// 名片用户名称
	@ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.BYTES)
	public final ByteString card_user_name;

	// 名片用户头像url
	@ProtoField(label = Label.REQUIRED, tag = 3, type = Datatype.BYTES)
	public final ByteString card_user_url;

	/**
	 * There is no required-field check here, so a message with null fields can be created this
	 * way.
	 */
	public BUSI_CARD_CONTENT(Integer card_user_id, ByteString card_user_name, ByteString card_user_url) {
		this.card_user_id = card_user_id;
		this.card_user_name = card_user_name;
		this.card_user_url = card_user_url;
	}

	private BUSI_CARD_CONTENT(Builder builder) {
		this(builder.card_user_id, builder.card_user_name, builder.card_user_url);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof BUSI_CARD_CONTENT)) return false;
		BUSI_CARD_CONTENT o = (BUSI_CARD_CONTENT) other;
		return equals(card_user_id, o.card_user_id)
				&& equals(card_user_name, o.card_user_name)
				&& equals(card_user_url, o.card_user_url);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Folds the fields in order with multiplier 37. For example, id 1 with name hash n and
			// URL hash u gives (1 * 37 + n) * 37 + u, and a null field adds 0.
			result = card_user_id != null ? card_user_id.hashCode() : 0;
			result = result * 37 + (card_user_name != null ? card_user_name.hashCode() : 0);
			result = result * 37 + (card_user_url != null ? card_user_url.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<BUSI_CARD_CONTENT> {

		public Integer card_user_id;

		public ByteString card_user_name;

		public ByteString card_user_url;

		public Builder() {
		}

		/**
		 * A null message gives an empty builder. Otherwise the fields are shared by reference,
		 * which is harmless because Integer and ByteString are immutable.
		 */
		public Builder(BUSI_CARD_CONTENT message) {
			super(message);
			if (message == null) return;
			this.card_user_id = message.card_user_id;
			this.card_user_name = message.card_user_name;
			this.card_user_url = message.card_user_url;
		}

		/**
		 * 名片用户id
		 */
		public Builder card_user_id(Integer card_user_id) {
			this.card_user_id = card_user_id;
			return this;
		}

		/**
		 * 名片用户名称
		 */
		public Builder card_user_name(ByteString card_user_name) {
			this.card_user_name = card_user_name;
			return this;
		}

		/**
		 * 名片用户头像url
		 */
		public Builder card_user_url(ByteString card_user_url) {
			this.card_user_url = card_user_url;
			return this;
		}

		@Override
		public BUSI_CARD_CONTENT build() {
			// Fails if any of the three fields is still null.
			checkRequiredFields();
			return new BUSI_CARD_CONTENT(this);
		}
	}

}
