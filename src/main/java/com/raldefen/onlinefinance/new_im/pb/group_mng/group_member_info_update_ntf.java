/*
 * Immutable Wire protobuf notification carrying a group id, a message id, a send time and a
 * group_member_info value, all four marked REQUIRED. Instances come from the public constructor,
 * which checks nothing, or from the nested Builder, whose build validates every field first.
 * equals and hashCode walk the four fields in declaration order, and the hash is cached in the
 * inherited hashCode field, where 0 means not yet computed.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.group_member_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_member_info_update_ntf extends Message {

	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);
	public static final Long DEFAULT_MSG_ID = 0l;
	public static final Long DEFAULT_SEND_TIME = 0l;

	/**
	 * Every field here is REQUIRED, so build fails unless all four are set on the builder.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer group_id;

	@ProtoField(tag = 2, type = Datatype.UINT64, label = Label.REQUIRED)
	public final Long msg_id;

	/**
	 * A UINT64 is held in a signed Long, so wire values above Long.MAX_VALUE read as negative
	 * numbers.
	 */
	@ProtoField(tag = 3, type = Datatype.UINT64, label = Label.REQUIRED)
	public final Long send_time;

	/**
	 * This field has no type attribute, so the annotation's default type applies to the
	 * group_member_info field.
	 */
	@ProtoField(tag = 4, label = Label.REQUIRED)
	public final group_member_info group_member;

	public group_member_info_update_ntf(Integer group_id, Long msg_id,
			Long send_time, group_member_info group_member) {
		this.group_id = group_id;
		this.msg_id = msg_id;
		this.send_time = send_time;
		this.group_member = group_member;
	}

	private group_member_info_update_ntf(Builder builder) {
		this(builder.group_id, builder.msg_id, builder.send_time,
				builder.group_member);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof group_member_info_update_ntf))
			return false;
		group_member_info_update_ntf other = (group_member_info_update_ntf) obj;
		return equals(group_id, other.group_id) && equals(msg_id, other.msg_id)
				&& equals(send_time, other.send_time)
				&& equals(group_member, other.group_member);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: group_id 1, msg_id 2L and the rest null give 1, then 1*37+2 = 39, then
			// 1443, then 53391.
			result = group_id != null ? group_id.hashCode() : 0;
			result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
			result = result * 37
					+ (send_time != null ? send_time.hashCode() : 0);
			result = result * 37
					+ (group_member != null ? group_member.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<group_member_info_update_ntf> {

		public Integer group_id;
		public Long msg_id;
		public Long send_time;
		public group_member_info group_member;

		public Builder() {
		}

		public Builder(group_member_info_update_ntf message) {
			super(message);
			if (message == null)
				return;
			this.group_id = message.group_id;
			this.msg_id = message.msg_id;
			this.send_time = message.send_time;
			// group_member is shared by reference with the source message, not copied.
			this.group_member = message.group_member;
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

		public Builder group_member(group_member_info group_member) {
			this.group_member = group_member;
			return this;
		}

		@Override
		public group_member_info_update_ntf build() {
			checkRequiredFields();
			return new group_member_info_update_ntf(this);
		}
	}
}
