/*
 * Pairs a user_info with an optional unsigned type code as an immutable protobuf message, built
 * directly or through its Builder, whose build() insists that user is present.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class project_friend extends Message {

	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_TYPE = 0;

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer type;

	/**
	 * Marked REQUIRED, so build() fails while user is null, but the public constructor does not
	 * check it.
	 */
	@ProtoField(tag = 2, label = Label.REQUIRED)
	public final user_info user;

	public project_friend(Integer type, user_info user) {
		this.type = type;
		this.user = user;
	}

	private project_friend(Builder builder) {
		this(builder.type, builder.user);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof project_friend)) return false;
		project_friend o = (project_friend) other;
		return equals(type, o.type)
				&& equals(user, o.user);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// With type 2 and user null this gives 2, then 2·37 + 0 = 74, which is cached for
			// later calls.
			result = type != null ? type.hashCode() : 0;
			result = result * 37 + (user != null ? user.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<project_friend> {

		public Integer type;
		public user_info user;

		public Builder() {
		}

		public Builder(project_friend message) {
			super(message);
			if (message == null) return;
			this.type = message.type;
			this.user = message.user;
		}

		public Builder type(Integer type) {
			this.type = type;
			return this;
		}

		public Builder user(user_info user) {
			this.user = user;
			return this;
		}

		@Override
		public project_friend build() {
			// Throws when a REQUIRED field, here only user, is still null, before any message is
			// created.
			checkRequiredFields();
			return new project_friend(this);
		}
	}
}
