/*
 * Describes one project group member as an immutable protobuf message: an unsigned imid and a
 * byte-string guid, both required, plus an optional project role. The Builder collects values, and
 * build() rejects a member missing imid or guid before the private constructor copies the fields
 * and the builder's unknown fields. The public constructor skips that check.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class project_group_member_info extends Message {

	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_IMID = 0;
	public static final ByteString DEFAULT_GUID = ByteString.EMPTY;
	public static final Integer DEFAULT_PROJECT_ROLE = 0;

	/**
	 * UINT32 values travel in a signed Java Integer, so a wire value of 3000000000 reads back as
	 * -1294967296.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer imid;

	@ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
	public final ByteString guid;

	/**
	 * Tag 9 is the field number on the wire; tags 3 to 8 are not used by this class, and
	 * renumbering would break existing encoded data.
	 */
	@ProtoField(tag = 9, type = Datatype.UINT32)
	public final Integer project_role;

	public project_group_member_info(Integer imid, ByteString guid, Integer project_role) {
		this.imid = imid;
		this.guid = guid;
		this.project_role = project_role;
	}

	private project_group_member_info(Builder builder) {
		this(builder.imid, builder.guid, builder.project_role);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof project_group_member_info)) return false;
		project_group_member_info o = (project_group_member_info) other;
		// guid is compared by its byte content, since ByteString equality is by value, not by
		// reference.
		return equals(imid, o.imid)
				&& equals(guid, o.guid)
				&& equals(project_role, o.project_role);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = imid != null ? imid.hashCode() : 0;
			result = result * 37 + (guid != null ? guid.hashCode() : 0);
			result = result * 37 + (project_role != null ? project_role.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<project_group_member_info> {

		public Integer imid;
		public ByteString guid;
		public Integer project_role;

		public Builder() {
		}

		public Builder(project_group_member_info message) {
			super(message);
			if (message == null) return;
			this.imid = message.imid;
			this.guid = message.guid;
			this.project_role = message.project_role;
		}

		public Builder imid(Integer imid) {
			this.imid = imid;
			return this;
		}

		public Builder guid(ByteString guid) {
			this.guid = guid;
			return this;
		}

		public Builder project_role(Integer project_role) {
			this.project_role = project_role;
			return this;
		}

		@Override
		public project_group_member_info build() {
			// Throws while imid or guid is null; project_role may stay null and still build.
			checkRequiredFields();
			return new project_group_member_info(this);
		}
	}
}
