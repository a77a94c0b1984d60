/*
 * Immutable Wire protobuf message holding a group id, a message id, an inviter id, a repeated list
 * of invited uids, a status and raw reply bytes. A message can be made directly through the public
 * constructor. It can also come from the nested Builder, whose build checks the REQUIRED fields
 * before calling the private constructor. Builder(message) starts from an existing instance, so a
 * caller can make a changed copy. equals and hashCode use the same six fields in the same order,
 * and hashCode caches its result in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class group_manager_verify extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Zero and empty defaults for each field. Neither constructor applies them, so a field left
	 * unset stays null.
	 */
	public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);
	public static final Long DEFAULT_MSG_ID = 0l;
	public static final Integer DEFAULT_INVITER_IMID = Integer.valueOf(0);
	public static final List<Integer> DEFAULT_BEINVITE_UID = Collections
			.emptyList();
	public static final Integer DEFAULT_STATUS = Integer.valueOf(0);
	public static final ByteString DEFAULT_REPLY_CONTENT = ByteString.EMPTY;

	/**
	 * Tags 1 and 2 are the REQUIRED fields that build validates. A UINT32 value above
	 * Integer.MAX_VALUE arrives as a negative Integer, so 4294967295 reads as -1.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer group_id;

	@ProtoField(tag = 2, type = Datatype.UINT64, label = Label.REQUIRED)
	public final Long msg_id;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer inviter_imid;

	/**
	 * This repeated field is stored through immutableCopyOf, unlike the other fields, which are
	 * kept exactly as passed.
	 */
	@ProtoField(tag = 4, type = Datatype.UINT32, label = Label.REPEATED)
	public final List<Integer> beinvite_uid;

	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer status;

	@ProtoField(tag = 6, type = Datatype.BYTES)
	public final ByteString reply_content;

	/**
	 * This constructor performs no required-field check; only Builder.build does.
	 */
	public group_manager_verify(Integer group_id, Long msg_id,
			Integer inviter_imid, List<Integer> beinvite_uid, Integer status,
			ByteString reply_content) {
		this.group_id = group_id;
		this.msg_id = msg_id;
		this.inviter_imid = inviter_imid;
		this.beinvite_uid = immutableCopyOf(beinvite_uid);
		this.status = status;
		this.reply_content = reply_content;
	}

	private group_manager_verify(Builder builder) {
		this(builder.group_id, builder.msg_id, builder.inviter_imid,
				builder.beinvite_uid, builder.status, builder.reply_content);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof group_manager_verify))
			return false;
		group_manager_verify other = (group_manager_verify) obj;
		return equals(group_id, other.group_id) && equals(msg_id, other.msg_id)
				&& equals(inviter_imid, other.inviter_imid)
				&& equals(beinvite_uid, other.beinvite_uid)
				&& equals(status, other.status)
				&& equals(reply_content, other.reply_content);
	}

	@Override
	public int hashCode() {
		// A cached value of 0 means "not yet computed," so a message whose hash really is 0
		// recomputes it on every call. A null beinvite_uid adds 1 rather than 0. For example, with
		// all fields null the running value goes 0, 0, 0, 1, 37, 1369.
		int result = hashCode;
		if (result == 0) {
			result = group_id != null ? group_id.hashCode() : 0;
			result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
			result = result * 37
					+ (inviter_imid != null ? inviter_imid.hashCode() : 0);
			result = result * 37
					+ (beinvite_uid != null ? beinvite_uid.hashCode() : 1);
			result = result * 37 + (status != null ? status.hashCode() : 0);
			result = result * 37
					+ (reply_content != null ? reply_content.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<group_manager_verify> {

		public Integer group_id;
		public Long msg_id;
		public Integer inviter_imid;
		public List<Integer> beinvite_uid;
		public Integer status;
		public ByteString reply_content;

		public Builder() {
		}

		public Builder(group_manager_verify message) {
			super(message);
			if (message == null)
				return;
			this.group_id = message.group_id;
			this.msg_id = message.msg_id;
			this.inviter_imid = message.inviter_imid;
			// The list is taken through copyOf, while the other fields share the source message's
			// values.
			this.beinvite_uid = copyOf(message.beinvite_uid);
			this.status = message.status;
			this.reply_content = message.reply_content;
		}

		public Builder group_id(Integer group_id) {
			this.group_id = group_id;
			return this;
		}

		public Builder msg_id(Long msg_id) {
			this.msg_id = msg_id;
			return this;
		}

		public Builder inviter_imid(Integer inviter_imid) {
			this.inviter_imid = inviter_imid;
			return this;
		}

		public Builder beinvite_uid(List<Integer> beinvite_uid) {
			// The list passes through checkForNulls before it is stored, whereas Builder(message)
			// uses copyOf.
			this.beinvite_uid = checkForNulls(beinvite_uid);
			return this;
		}

		public Builder status(Integer status) {
			this.status = status;
			return this;
		}

		public Builder reply_content(ByteString reply_content) {
			this.reply_content = reply_content;
			return this;
		}

		@Override
		public group_manager_verify build() {
			checkRequiredFields();
			return new group_manager_verify(this);
		}
	}
}
