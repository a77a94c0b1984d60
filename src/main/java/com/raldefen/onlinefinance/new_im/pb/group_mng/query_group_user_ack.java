/*
 * Reply to a group-member query: an immutable Wire message with error info, the REQUIRED group_id,
 * a list of group_member_info entries, a total count and imid. The Builder collects fields, and
 * build() checks the required field before passing the builder to a private constructor. That
 * constructor delegates to the public one and then calls setBuilder. equals compares all five
 * fields in order, and hashCode folds them with multiplier 37 into a cached value.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.raldefen.onlinefinance.new_im.pb.common.group_member_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 群成员查询返回
 */
public final class query_group_user_ack extends Message {

	public static final Integer DEFAULT_GROUP_ID = 0;
	/**
	 * These are proto defaults: an empty list for the repeated member field and 0 for the numeric
	 * fields. The instance fields themselves are not set to them.
	 */
	public static final List<group_member_info> DEFAULT_GROUP_MEMBER_LIST = Collections
			.emptyList();
	public static final Integer DEFAULT_TOTAL = 0;
	public static final Integer DEFAULT_IMID = 0;

	private static final long serialVersionUID = 0L;

	/**
	 * 错误信息
	 */
	@ProtoField(tag = 1)
	public final errorinfo error;

	/**
	 * 群编号
	 */
	@ProtoField(tag = 2, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer group_id;

	/**
	 * 群成员信息列表
	 */
	@ProtoField(tag = 3, messageType = group_member_info.class, label = Label.REPEATED)
	public final List<group_member_info> group_member_list;

	/**
	 * 群用户个数
	 */
	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer total;

	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer imid;

	public query_group_user_ack(errorinfo error, Integer group_id,
			List<group_member_info> group_member_list, Integer total,
			Integer imid) {
		this.error = error;
		this.group_id = group_id;
		// Only the member list passes through immutableCopyOf; the scalar and message fields are
		// stored as given.
		this.group_member_list = immutableCopyOf(group_member_list);
		this.total = total;
		this.imid = imid;
	}

	private query_group_user_ack(Builder builder) {
		this(builder.error, builder.group_id, builder.group_member_list,
				builder.total, builder.imid);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof query_group_user_ack))
			return false;
		query_group_user_ack o = (query_group_user_ack) other;
		return equals(error, o.error) && equals(group_id, o.group_id)
				&& equals(group_member_list, o.group_member_list)
				&& equals(total, o.total) && equals(imid, o.imid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = error != null ? error.hashCode() : 0;
			result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
			// A null list adds 1, matching an empty list's hashCode. Example with error null,
			// group_id 7, an empty list and total and imid null: 7, then 7*37+1 = 260, then 260*37
			// = 9620, then 9620*37 = 355940.
			result = result
					* 37
					+ (group_member_list != null ? group_member_list.hashCode()
							: 1);
			result = result * 37 + (total != null ? total.hashCode() : 0);
			result = result * 37 + (imid != null ? imid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<query_group_user_ack> {

		public errorinfo error;
		public Integer group_id;
		public List<group_member_info> group_member_list;
		public Integer total;
		public Integer imid;

		public Builder() {
		}

		/**
		 * Copies each field from an existing message so that one can be altered before rebuilding.
		 * A null message leaves the builder empty.
		 */
		public Builder(query_group_user_ack message) {
			super(message);
			if (message == null)
				return;
			this.error = message.error;
			this.group_id = message.group_id;
			this.group_member_list = copyOf(message.group_member_list);
			this.total = message.total;
			this.imid = message.imid;
		}

		public Builder error(errorinfo error) {
			this.error = error;
			return this;
		}

		public Builder group_id(Integer group_id) {
			this.group_id = group_id;
			return this;
		}

		public Builder group_member_list(List<group_member_info> group_member_list) {
			// checkForNulls is applied as the list is set, so a list that fails the check is
			// rejected here rather than at build().
			this.group_member_list = checkForNulls(group_member_list);
			return this;
		}

		public Builder total(Integer total) {
			this.total = total;
			return this;
		}

		public Builder imid(Integer imid) {
			this.imid = imid;
			return this;
		}

		@Override
		public query_group_user_ack build() {
			// group_id is the one REQUIRED field, so a builder without it fails here. The public
			// constructor performs no such check.
			checkRequiredFields();
			return new query_group_user_ack(this);
		}
	}

}
