/*
 * Reply listing the groups a user belongs to: an immutable Wire message with error info, a list of
 * user_group_summary entries, a total and a group_id. The Builder's setters collect values, and
 * build() hands the builder to a private constructor that delegates to the public one and then
 * calls setBuilder. equals checks the four fields in order, and hashCode folds them with
 * multiplier 37 into a cached value.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.raldefen.onlinefinance.new_im.pb.common.user_group_summary;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 用户所属群信息返回
 */
public final class query_user_group_ack extends Message {

	/**
	 * These are proto defaults, an empty list and zeros, declared for readers of unset fields. The
	 * instance fields are not set to them.
	 */
	public static final List<user_group_summary> DEFAULT_USER_GROUP_INFO_LIST = Collections
			.emptyList();
	public static final Integer DEFAULT_TOTAL = 0;
	public static final Integer DEFAULT_GROUP_ID = 0;

	private static final long serialVersionUID = 0L;

	/**
	 * 错误信息
	 */
	@ProtoField(tag = 1)
	public final errorinfo error;

	/**
	 * 用户所属组摘要信息列表
	 */
	@ProtoField(tag = 2, messageType = user_group_summary.class, label = Label.REPEATED)
	public final List<user_group_summary> user_group_info_list;

	/**
	 * 用户所属组总数
	 */
	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer total;

	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer group_id;

	public query_user_group_ack(errorinfo error,
			List<user_group_summary> user_group_info_list, Integer total,
			Integer group_id) {
		this.error = error;
		// Only the summary list goes through immutableCopyOf; error, total and group_id are stored
		// as passed.
		this.user_group_info_list = immutableCopyOf(user_group_info_list);
		this.total = total;
		this.group_id = group_id;
	}

	private query_user_group_ack(Builder builder) {
		this(builder.error, builder.user_group_info_list, builder.total,
				builder.group_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof query_user_group_ack))
			return false;
		query_user_group_ack o = (query_user_group_ack) other;
		return equals(error, o.error)
				&& equals(user_group_info_list, o.user_group_info_list)
				&& equals(total, o.total) && equals(group_id, o.group_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = error != null ? error.hashCode() : 0;
			// A null list adds 1, the same as an empty list's hashCode. Example with error null,
			// an empty list, total 3 and group_id null: 1, then 1*37+3 = 40, then 40*37 = 1480.
			result = result
					* 37
					+ (user_group_info_list != null ? user_group_info_list
							.hashCode() : 1);
			result = result * 37 + (total != null ? total.hashCode() : 0);
			result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<query_user_group_ack> {

		public errorinfo error;
		public List<user_group_summary> user_group_info_list;
		public Integer total;
		public Integer group_id;

		public Builder() {
		}

		/**
		 * Seeds a builder from an existing reply so individual fields can be replaced. A null
		 * message leaves all four fields null.
		 */
		public Builder(query_user_group_ack message) {
			super(message);
			if (message == null)
				return;
			this.error = message.error;
			this.user_group_info_list = copyOf(message.user_group_info_list);
			this.total = message.total;
			this.group_id = message.group_id;
		}

		public Builder error(errorinfo error) {
			this.error = error;
			return this;
		}

		public Builder user_group_info_list(
				List<user_group_summary> user_group_info_list) {
			// checkForNulls applies its check when the list is set, before build() is ever called.
			this.user_group_info_list = checkForNulls(user_group_info_list);
			return this;
		}

		public Builder total(Integer total) {
			this.total = total;
			return this;
		}

		public Builder group_id(Integer group_id) {
			this.group_id = group_id;
			return this;
		}

		@Override
		public query_user_group_ack build() {
			// No field is REQUIRED, so no check runs and any field may be null in the built
			// message.
			return new query_user_group_ack(this);
		}
	}

}
