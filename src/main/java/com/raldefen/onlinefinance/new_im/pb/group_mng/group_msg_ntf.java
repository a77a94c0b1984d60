/*
 * Immutable Wire protobuf notification for a group message. It carries five REQUIRED fields (group
 * id, message id, send time, message type and msg_content body) plus an optional group_info and
 * in_project_role. The nested Builder gathers values, and build checks the required ones before
 * calling the private constructor. equals compares all seven fields, and hashCode folds the same
 * seven fields with multiplier 37 and caches the result in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.pb.common.msg_content;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_msg_ntf extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Zero defaults for the scalar fields. The constructors do not substitute them, so an unset
	 * field stays null.
	 */
	public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);
	public static final Long DEFAULT_MSG_ID = 0l;
	public static final Long DEFAULT_SEND_TIME = 0l;
	public static final Integer DEFAULT_MSG_TYPE = Integer.valueOf(0);
	public static final Integer DEFAULT_IN_PROJECT_ROLE = Integer.valueOf(0);

	/**
	 * Tags 1 through 5 are REQUIRED; group (tag 6) and in_project_role (tag 7) may be null after
	 * build. Tags are the protobuf wire identifiers, so renumbering them breaks decoding against
	 * the same schema.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer group_id;

	@ProtoField(tag = 2, type = Datatype.UINT64, label = Label.REQUIRED)
	public final Long msg_id;

	@ProtoField(tag = 3, type = Datatype.UINT64, label = Label.REQUIRED)
	public final Long send_time;

	/**
	 * msg_type is a bare UINT32 code. This class gives no meaning to its values.
	 */
	@ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer msg_type;

	/**
	 * msg and group carry no type attribute, so the annotation default applies to these typed
	 * fields.
	 */
	@ProtoField(tag = 5, label = Label.REQUIRED)
	public final msg_content msg;

	@ProtoField(tag = 6)
	public final group_info group;

	@ProtoField(tag = 7, type = Datatype.UINT32)
	public final Integer in_project_role;

	/**
	 * Arguments go straight into the fields, with no required-field check and no defaults.
	 */
	public group_msg_ntf(Integer group_id, Long msg_id, Long send_time,
			Integer msg_type, msg_content msg, group_info group,
			Integer in_project_role) {
		this.group_id = group_id;
		this.msg_id = msg_id;
		this.send_time = send_time;
		this.msg_type = msg_type;
		this.msg = msg;
		this.group = group;
		this.in_project_role = in_project_role;
	}

	private group_msg_ntf(Builder builder) {
		this(builder.group_id, builder.msg_id, builder.send_time,
				builder.msg_type, builder.msg, builder.group,
				builder.in_project_role);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof group_msg_ntf))
			return false;
		group_msg_ntf other = (group_msg_ntf) obj;
		return equals(group_id, other.group_id) && equals(msg_id, other.msg_id)
				&& equals(send_time, other.send_time)
				&& equals(msg_type, other.msg_type) && equals(msg, other.msg)
				&& equals(group, other.group)
				&& equals(in_project_role, other.in_project_role);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// int arithmetic wraps silently. Example with group_id 1, msg_id 1L and the rest null:
			// 1, 38, 1406, 52022, 1924814, 71218118, then 71218118*37 = 2635070366, which
			// overflows to -1659896930.
			result = group_id != null ? group_id.hashCode() : 0;
			result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
			result = result * 37
					+ (send_time != null ? send_time.hashCode() : 0);
			result = result * 37
					+ (msg_type != null ? msg_type.hashCode() : 0);
			result = result * 37 + (msg != null ? msg.hashCode() : 0);
			result = result * 37 + (group != null ? group.hashCode() : 0);
			result = result * 37
					+ (in_project_role != null ? in_project_role.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<group_msg_ntf> {

		public Integer group_id;
		public Long msg_id;
		public Long send_time;
		public Integer msg_type;
		public msg_content msg;
		public group_info group;
		public Integer in_project_role;

		public Builder() {
		}

		/**
		 * Copies all seven fields from an existing notification. The msg and group objects are
		 * shared, not copied.
		 */
		public Builder(group_msg_ntf message) {
			super(message);
			if (message == null)
				return;
			this.group_id = message.group_id;
			this.msg_id = message.msg_id;
			this.send_time = message.send_time;
			this.msg_type = message.msg_type;
			this.msg = message.msg;
			this.group = message.group;
			this.in_project_role = message.in_project_role;
		}

		public Builder group_id(Integer group_id) {
			this.group_id = group_id;
			return this;
		}

		public Builder msg_id(Long msg_id) {
			this.msg_id = msg_id;
			return this;
		}

		public Builder send_time(Long send_time) {
			this.send_time = send_time;
			return this;
		}

		public Builder msg_type(Integer msg_type) {
			this.msg_type = msg_type;
			return this;
		}

		public Builder msg(msg_content msg) {
			this.msg = msg;
			return this;
		}

		public Builder group(group_info group) {
			this.group = group;
			return this;
		}

		public Builder in_project_role(Integer in_project_role) {
			this.in_project_role = in_project_role;
			return this;
		}

		@Override
		public group_msg_ntf build() {
			// build validates the five REQUIRED fields before handing this builder to the private
			// constructor.
			checkRequiredFields();
			return new group_msg_ntf(this);
		}
	}
}
