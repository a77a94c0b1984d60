/*
 * Request for the members of one group: the REQUIRED group_id plus optional member_count and imid,
 * sent as an immutable Wire message. The Builder gathers values, and build() runs the
 * required-field check before the private constructor delegates to the public one and registers
 * the builder. Equality covers all three fields, and the hash is cached after its first
 * computation.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 群成员查询
 */
public final class query_group_user_ask extends Message {

	public static final Integer DEFAULT_GROUP_ID = 0;
	/**
	 * These defaults are declared but not used in the shown code. Unset fields stay null.
	 */
	public static final Integer DEFAULT_MEMBER_COUNT = 0;
	public static final Integer DEFAULT_IMID = 0;

	private static final long serialVersionUID = 0L;

	/**
	 * 群编号
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
	public final Integer group_id;

	/**
	 * 查询的群成员个数
	 */
	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final Integer member_count;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer imid;

	public query_group_user_ask(Integer group_id, Integer member_count,
			Integer imid) {
		this.group_id = group_id;
		this.member_count = member_count;
		this.imid = imid;
	}

	private query_group_user_ask(Builder builder) {
		this(builder.group_id, builder.member_count, builder.imid);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof query_group_user_ask))
			return false;
		query_group_user_ask o = (query_group_user_ask) other;
		return equals(group_id, o.group_id)
				&& equals(member_count, o.member_count) && equals(imid, o.imid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example with group 5, member_count 20 and imid null: 5, then 5*37+20 = 205, then
			// 205*37+0 = 7585.
			result = group_id != null ? group_id.hashCode() : 0;
			result = result * 37
					+ (member_count != null ? member_count.hashCode() : 0);
			result = result * 37 + (imid != null ? imid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<query_group_user_ask> {

		public Integer group_id;
		public Integer member_count;
		public Integer imid;

		public Builder() {
		}

		/**
		 * A null message yields an empty builder. Otherwise each of the three fields is copied
		 * over.
		 */
		public Builder(query_group_user_ask message) {
			super(message);
			if (message == null)
				return;
			this.group_id = message.group_id;
			this.member_count = message.member_count;
			this.imid = message.imid;
		}

		public Builder group_id(Integer group_id) {
			this.group_id = group_id;
			return this;
		}

		public Builder member_count(Integer member_count) {
			this.member_count = member_count;
			return this;
		}

		public Builder imid(Integer imid) {
			this.imid = imid;
			return this;
		}

		@Override
		public query_group_user_ask build() {
			// Fails the build when group_id is unset. member_count and imid may stay null.
			checkRequiredFields();
			return new query_group_user_ask(this);
		}
	}

}
