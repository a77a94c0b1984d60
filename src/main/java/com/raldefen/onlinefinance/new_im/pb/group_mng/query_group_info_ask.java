/*
 * Request for one group's information, identified only by group_id and sent as an immutable Wire
 * message. The Builder's build() feeds a private constructor that sets the field and registers the
 * builder with the base Message. Equality and the cached hash depend on group_id alone.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 查询群资料请求
 */
public final class query_group_info_ask extends Message {

	public static final Integer DEFAULT_GROUP_ID = 0;

	private static final long serialVersionUID = 0L;

	/**
	 * 群编号
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer group_id;

	public query_group_info_ask(Integer group_id) {
		this.group_id = group_id;
	}

	private query_group_info_ask(Builder builder) {
		this(builder.group_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof query_group_info_ask))
			return false;
		query_group_info_ask o = (query_group_info_ask) other;
		return equals(group_id, o.group_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// The hash is simply group_id's hash, for example 42 for group 42, or 0 when unset. A
			// result of 0 is recomputed on each call.
			result = group_id != null ? group_id.hashCode() : 0;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<query_group_info_ask> {

		public Integer group_id;

		public Builder() {
		}

		public Builder(query_group_info_ask message) {
			super(message);
			if (message == null)
				return;
			this.group_id = message.group_id;
		}

		public Builder group_id(Integer group_id) {
			this.group_id = group_id;
			return this;
		}

		@Override
		public query_group_info_ask build() {
			// group_id is not labelled REQUIRED, so this succeeds even if it was never set.
			return new query_group_info_ask(this);
		}
	}

}
