/*
 * Response to a group-info query: an immutable Wire protobuf message holding the group's details,
 * the mamager_list IDs, the caller's own group and project roles, and an error. Setters on the
 * Builder collect the fields. build() passes the builder to a private constructor, which delegates
 * to the public one and then hands the builder to the base Message. equals and hashCode cover all
 * five fields in declaration order, and the hash is cached in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 查询群资料响应
 */
public final class query_group_info_ack extends Message {

	/**
	 * These defaults follow the proto convention that an absent repeated field reads as empty and
	 * absent roles read as 0. The final fields themselves are left as assigned by the constructor.
	 */
	public static final List<Integer> DEFAULT_MAMAGER_LIST = Collections
			.emptyList();
	public static final Integer DEFAULT_SELF_GROUP_ROLE = 0;
	public static final Integer DEFAULT_SELF_PROJECT_ROLE = 0;

	private static final long serialVersionUID = 0L;

	/**
	 * 群基本信息
	 */
	@ProtoField(tag = 1)
	public final group_info ginfo;

	/**
	 * 群管理员列表
	 */
	@ProtoField(tag = 2, type = Datatype.INT32, label = Label.REPEATED)
	public final List<Integer> mamager_list;

	/**
	 * 查询者在该群中的群角色
	 */
	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer self_group_role;

	/**
	 * 查询者在该项目中的角色
	 */
	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer self_project_role;

	/**
	 * 错误信息
	 */
	@ProtoField(tag = 5)
	public final errorinfo error;

	public query_group_info_ack(group_info ginfo, List<Integer> mamager_list,
			Integer self_group_role, Integer self_project_role,
			errorinfo error) {
		this.ginfo = ginfo;
		// Only the list goes through immutableCopyOf; the other four fields are stored exactly as
		// passed, null included.
		this.mamager_list = immutableCopyOf(mamager_list);
		this.self_group_role = self_group_role;
		this.self_project_role = self_project_role;
		this.error = error;
	}

	private query_group_info_ack(Builder builder) {
		this(builder.ginfo, builder.mamager_list, builder.self_group_role,
				builder.self_project_role, builder.error);
		// Called after the delegating constructor has set every field, so the base class can take
		// builder-level state that the five-argument constructor has no parameter for.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof query_group_info_ack))
			return false;
		query_group_info_ack o = (query_group_info_ack) other;
		return equals(ginfo, o.ginfo)
				&& equals(mamager_list, o.mamager_list)
				&& equals(self_group_role, o.self_group_role)
				&& equals(self_project_role, o.self_project_role)
				&& equals(error, o.error);
	}

	@Override
	public int hashCode() {
		// A cached 0 means not yet computed, so a message whose hash really works out to 0 is
		// recomputed on every call.
		int result = hashCode;
		if (result == 0) {
			result = ginfo != null ? ginfo.hashCode() : 0;
			// A null list contributes 1, the same as an empty list's own hashCode. With ginfo null
			// and an empty list, the result so far is 0*37+1 = 1.
			result = result * 37
					+ (mamager_list != null ? mamager_list.hashCode() : 1);
			result = result * 37
					+ (self_group_role != null ? self_group_role.hashCode() : 0);
			result = result
					* 37
					+ (self_project_role != null ? self_project_role.hashCode()
							: 0);
			result = result * 37 + (error != null ? error.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<query_group_info_ack> {

		public group_info ginfo;
		public List<Integer> mamager_list;
		public Integer self_group_role;
		public Integer self_project_role;
		public errorinfo error;

		public Builder() {
		}

		/**
		 * Seeds a builder from an existing message so a few fields can be changed and a new
		 * message built. A null message leaves every builder field null.
		 */
		public Builder(query_group_info_ack message) {
			super(message);
			if (message == null)
				return;
			this.ginfo = message.ginfo;
			this.mamager_list = copyOf(message.mamager_list);
			this.self_group_role = message.self_group_role;
			this.self_project_role = message.self_project_role;
			this.error = message.error;
		}

		public Builder ginfo(group_info ginfo) {
			this.ginfo = ginfo;
			return this;
		}

		public Builder mamager_list(List<Integer> mamager_list) {
			// checkForNulls checks the list when the setter is called, not later in build().
			this.mamager_list = checkForNulls(mamager_list);
			return this;
		}

		public Builder self_group_role(Integer self_group_role) {
			this.self_group_role = self_group_role;
			return this;
		}

		public Builder self_project_role(Integer self_project_role) {
			this.self_project_role = self_project_role;
			return this;
		}

		public Builder error(errorinfo error) {
			this.error = error;
			return this;
		}

		@Override
		public query_group_info_ack build() {
			return new query_group_info_ack(this);
		}
	}

}
