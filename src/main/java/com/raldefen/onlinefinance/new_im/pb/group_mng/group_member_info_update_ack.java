/*
 * Immutable Wire protobuf reply pairing a required group id with an errorinfo field. It is built
 * through the nested Builder, whose build validates group_id before calling the private
 * constructor. equals compares both fields, and hashCode combines them with multiplier 37 and
 * caches the result in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_member_info_update_ack extends Message {

	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);

	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer group_id;

	/**
	 * This field is not labelled REQUIRED, so a builder without an error still passes
	 * checkRequiredFields.
	 */
	@ProtoField(tag = 2)
	public final errorinfo error;

	/**
	 * This constructor skips the required check, so group_id can be null when it is used directly.
	 */
	public group_member_info_update_ack(Integer group_id, errorinfo error) {
		this.group_id = group_id;
		this.error = error;
	}

	private group_member_info_update_ack(Builder builder) {
		this(builder.group_id, builder.error);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof group_member_info_update_ack))
			return false;
		group_member_info_update_ack other = (group_member_info_update_ack) obj;
		return equals(group_id, other.group_id) && equals(error, other.error);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: group_id 2 with a null error gives 2*37+0 = 74.
			result = group_id != null ? group_id.hashCode() : 0;
			result = result * 37 + (error != null ? error.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<group_member_info_update_ack> {

		public Integer group_id;
		public errorinfo error;

		public Builder() {
		}

		public Builder(group_member_info_update_ack message) {
			super(message);
			if (message == null)
				return;
			this.group_id = message.group_id;
			this.error = message.error;
		}

		public Builder group_id(Integer group_id) {
			this.group_id = group_id;
			return this;
		}

		public Builder error(errorinfo error) {
			this.error = error;
			return this;
		}

		@Override
		public group_member_info_update_ack build() {
			checkRequiredFields();
			return new group_member_info_update_ack(this);
		}
	}
}
