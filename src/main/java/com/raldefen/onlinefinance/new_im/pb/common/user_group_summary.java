/*
 * Summarises one group as seen by a user, as an immutable protobuf message: group id, name, type,
 * avatar URL, the user's role in the group, block type and member count are required, while
 * project role, record time and project id are optional. Values are set on the Builder, build()
 * rejects the summary if any of the seven required fields is null, and the private constructor
 * then copies all ten fields along with the builder's unknown fields. equals and hashCode walk the
 * ten fields in declaration order.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class user_group_summary extends Message {

	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_GROUP_ID = 0;
	public static final ByteString DEFAULT_GROUP_NAME = ByteString.EMPTY;
	public static final Integer DEFAULT_GROUP_TYPE = 0;
	public static final ByteString DEFAULT_GROUP_AVATAR_URL = ByteString.EMPTY;
	public static final Integer DEFAULT_IN_GROUP_ROLE = 0;
	public static final Integer DEFAULT_IN_PROJECT_ROLE = 0;
	public static final Integer DEFAULT_BLOCK_TYPE = 0;
	public static final Integer DEFAULT_GROUP_MEMBER_NUM = 0;
	public static final ByteString DEFAULT_RECORD_TIME = ByteString.EMPTY;
	public static final ByteString DEFAULT_PROJECT_ID = ByteString.EMPTY;

	/**
	 * Tags are wire field numbers and must stay fixed; 9 is skipped, so record_time is tag 10 and
	 * project_id tag 11.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer group_id;

	@ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
	public final ByteString group_name;

	@ProtoField(tag = 3, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer group_type;

	/**
	 * The avatar URL is kept as raw bytes, not a String, so no parsing or character encoding
	 * happens in this class.
	 */
	@ProtoField(tag = 4, type = Datatype.BYTES, label = Label.REQUIRED)
	public final ByteString group_avatar_url;

	@ProtoField(tag = 5, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer in_group_role;

	@ProtoField(tag = 6, type = Datatype.UINT32)
	public final Integer in_project_role;

	@ProtoField(tag = 7, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer block_type;

	/**
	 * A member count above Integer.MAX_VALUE on the wire arrives as a negative Integer, since
	 * UINT32 is held in Java's signed int.
	 */
	@ProtoField(tag = 8, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer group_member_num;

	/**
	 * record_time is opaque bytes; no time format is parsed or checked by this class.
	 */
	@ProtoField(tag = 10, type = Datatype.BYTES)
	public final ByteString record_time;

	@ProtoField(tag = 11, type = Datatype.BYTES)
	public final ByteString project_id;

	/**
	 * The public constructor skips the required-field check, so it can create a summary that
	 * build() would refuse.
	 */
	public user_group_summary(Integer group_id, ByteString group_name, Integer group_type, ByteString group_avatar_url, Integer in_group_role, Integer in_project_role, Integer block_type, Integer group_member_num, ByteString record_time, ByteString project_id) {
		this.group_id = group_id;
		this.group_name = group_name;
		this.group_type = group_type;
		this.group_avatar_url = group_avatar_url;
		this.in_group_role = in_group_role;
		this.in_project_role = in_project_role;
		this.block_type = block_type;
		this.group_member_num = group_member_num;
		this.record_time = record_time;
		this.project_id = project_id;
	}

	private user_group_summary(Builder builder) {
		this(builder.group_id, builder.group_name, builder.group_type, builder.group_avatar_url, builder.in_group_role, builder.in_project_role, builder.block_type, builder.group_member_num, builder.record_time, builder.project_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof user_group_summary)) return false;
		user_group_summary o = (user_group_summary) other;
		// The chain stops at the first differing field; on each field null equals null, and a null
		// never equals a set value.
		return equals(group_id, o.group_id)
				&& equals(group_name, o.group_name)
				&& equals(group_type, o.group_type)
				&& equals(group_avatar_url, o.group_avatar_url)
				&& equals(in_group_role, o.in_group_role)
				&& equals(in_project_role, o.in_project_role)
				&& equals(block_type, o.block_type)
				&& equals(group_member_num, o.group_member_num)
				&& equals(record_time, o.record_time)
				&& equals(project_id, o.project_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// With group_id 7 and every other field null, the result is 7 multiplied by 37 nine
			// times, wrapping in int arithmetic; a total of 0 leaves the cache unset.
			result = group_id != null ? group_id.hashCode() : 0;
			result = result * 37 + (group_name != null ? group_name.hashCode() : 0);
			result = result * 37 + (group_type != null ? group_type.hashCode() : 0);
			result = result * 37 + (group_avatar_url != null ? group_avatar_url.hashCode() : 0);
			result = result * 37 + (in_group_role != null ? in_group_role.hashCode() : 0);
			result = result * 37 + (in_project_role != null ? in_project_role.hashCode() : 0);
			result = result * 37 + (block_type != null ? block_type.hashCode() : 0);
			result = result * 37 + (group_member_num != null ? group_member_num.hashCode() : 0);
			result = result * 37 + (record_time != null ? record_time.hashCode() : 0);
			result = result * 37 + (project_id != null ? project_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<user_group_summary> {

		public Integer group_id;
		public ByteString group_name;
		public Integer group_type;
		public ByteString group_avatar_url;
		public Integer in_group_role;
		public Integer in_project_role;
		public Integer block_type;
		public Integer group_member_num;
		public ByteString record_time;
		public ByteString project_id;

		public Builder() {
		}

		/**
		 * super(message) brings over the source's unknown fields; the null guard returns an empty
		 * builder instead of failing.
		 */
		public Builder(user_group_summary message) {
			super(message);
			if (message == null) return;
			this.group_id = message.group_id;
			this.group_name = message.group_name;
			this.group_type = message.group_type;
			this.group_avatar_url = message.group_avatar_url;
			this.in_group_role = message.in_group_role;
			this.in_project_role = message.in_project_role;
			this.block_type = message.block_type;
			this.group_member_num = message.group_member_num;
			this.record_time = message.record_time;
			this.project_id = message.project_id;
		}

		public Builder group_id(Integer group_id) {
			this.group_id = group_id;
			return this;
		}

		public Builder group_name(ByteString group_name) {
			this.group_name = group_name;
			return this;
		}

		public Builder group_type(Integer group_type) {
			this.group_type = group_type;
			return this;
		}

		public Builder group_avatar_url(ByteString group_avatar_url) {
			this.group_avatar_url = group_avatar_url;
			return this;
		}

		public Builder in_group_role(Integer in_group_role) {
			this.in_group_role = in_group_role;
			return this;
		}

		public Builder in_project_role(Integer in_project_role) {
			this.in_project_role = in_project_role;
			return this;
		}

		public Builder block_type(Integer block_type) {
			this.block_type = block_type;
			return this;
		}

		public Builder group_member_num(Integer group_member_num) {
			this.group_member_num = group_member_num;
			return this;
		}

		public Builder record_time(ByteString record_time) {
			this.record_time = record_time;
			return this;
		}

		public Builder project_id(ByteString project_id) {
			this.project_id = project_id;
			return this;
		}

		@Override
		public user_group_summary build() {
			// Fails when any REQUIRED field is null, so a builder copied from a valid summary
			// passes unless a setter has put null into a required field.
			checkRequiredFields();
			return new user_group_summary(this);
		}
	}
}
