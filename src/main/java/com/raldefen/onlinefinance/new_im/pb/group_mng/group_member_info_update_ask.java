/*
 * Immutable Wire protobuf request carrying a required group id, an optional nick name as raw bytes
 * and an optional block type. Values are collected in the nested Builder, and build checks
 * group_id before handing the builder to the private constructor. equals and hashCode cover the
 * three fields in the same order, and the hash is cached in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class group_member_info_update_ask extends Message {

	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);
	/**
	 * The nick name is raw bytes, not a String; any text encoding is set by whoever fills the
	 * field. The defaults are not applied by the constructors, so unset fields stay null.
	 */
	public static final ByteString DEFAULT_NICK_NAME = ByteString.EMPTY;
	public static final Integer DEFAULT_BLOCK_TYPE = Integer.valueOf(0);

	/**
	 * Only tag 1 is REQUIRED. nick_name and block_type may still be null after build.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer group_id;

	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString nick_name;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer block_type;

	public group_member_info_update_ask(Integer group_id,
			ByteString nick_name, Integer block_type) {
		this.group_id = group_id;
		this.nick_name = nick_name;
		this.block_type = block_type;
	}

	private group_member_info_update_ask(Builder builder) {
		this(builder.group_id, builder.nick_name, builder.block_type);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof group_member_info_update_ask))
			return false;
		group_member_info_update_ask other = (group_member_info_update_ask) obj;
		return equals(group_id, other.group_id)
				&& equals(nick_name, other.nick_name)
				&& equals(block_type, other.block_type);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: group_id 1, a null nick_name and block_type 3 give 1, then 37, then 37*37+3
			// = 1372.
			result = group_id != null ? group_id.hashCode() : 0;
			result = result * 37
					+ (nick_name != null ? nick_name.hashCode() : 0);
			result = result * 37
					+ (block_type != null ? block_type.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<group_member_info_update_ask> {

		public Integer group_id;
		public ByteString nick_name;
		public Integer block_type;

		public Builder() {
		}

		/**
		 * The ByteString is shared rather than copied. Okio ByteString is immutable, so the
		 * builder and the source message cannot alter each other through it.
		 */
		public Builder(group_member_info_update_ask message) {
			super(message);
			if (message == null)
				return;
			this.group_id = message.group_id;
			this.nick_name = message.nick_name;
			this.block_type = message.block_type;
		}

		public Builder group_id(Integer group_id) {
			this.group_id = group_id;
			return this;
		}

		public Builder nick_name(ByteString nick_name) {
			this.nick_name = nick_name;
			return this;
		}

		public Builder block_type(Integer block_type) {
			this.block_type = block_type;
			return this;
		}

		@Override
		public group_member_info_update_ask build() {
			checkRequiredFields();
			return new group_member_info_update_ask(this);
		}
	}
}
