/*
 * Immutable Wire protobuf reply holding a required group id and an errorinfo field. Builder.build
 * checks the group id before calling the private constructor. equals and hashCode both cover the
 * two fields, and the hash is cached in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_manager_verify_ack extends Message {

	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);

	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer group_id;

	/**
	 * This field has no type attribute and no REQUIRED label, so the annotation defaults apply and
	 * build does not demand it.
	 */
	@ProtoField(tag = 2)
	public final errorinfo error;

	public group_manager_verify_ack(Integer group_id, errorinfo error) {
		this.group_id = group_id;
		this.error = error;
	}

	private group_manager_verify_ack(Builder builder) {
		this(builder.group_id, builder.error);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof group_manager_verify_ack))
			return false;
		group_manager_verify_ack other = (group_manager_verify_ack) obj;
		return equals(group_id, other.group_id) && equals(error, other.error);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: group_id 7 with a null error gives 7*37+0 = 259, which is then cached. A
			// computed result of 0 is recomputed on every call.
			result = group_id != null ? group_id.hashCode() : 0;
			result = result * 37 + (error != null ? error.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<group_manager_verify_ack> {

		public Integer group_id;
		public errorinfo error;

		public Builder() {
		}

		/**
		 * A null message returns early and leaves both builder fields null.
		 */
		public Builder(group_manager_verify_ack message) {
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
		public group_manager_verify_ack build() {
			checkRequiredFields();
			return new group_manager_verify_ack(this);
		}
	}
}
