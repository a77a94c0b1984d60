/*
 * Holds an immutable protobuf message with three parties, each given a numeric id and an optional
 * guid (the first two also an optional user type), plus a required byte-string msg. Instances come
 * from the nine-argument constructor or from Builder, whose fluent setters fill public fields and
 * whose build rejects a message lacking any of the required tags 1, 4, 7 and 9. equals compares
 * all nine fields, and hashCode folds them in tag order, caching the result in an inherited field.
 * Fields are never defaulted, so optional values absent on input stay null.
 */
package com.raldefen.onlinefinance.new_im.pb.custom_service;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 客服转接会话
 */
public final class custom_service_transfer extends com.raldefen.onlinefinance.new_im.pb.PbMessage {

	private static final long serialVersionUID = 0L;

	/**
	 * None of these constants is assigned automatically; an optional field that is not set remains
	 * null in the built message.
	 */
	public static final Integer DEFAULT_SERVICE_IMID = 0;
	public static final ByteString DEFAULT_SERVICE_GUID = ByteString.EMPTY;
	public static final Integer DEFAULT_SERVICE_USER_TYPE = 0;
	public static final Integer DEFAULT_SERVICE_OBJ_IMID = 0;
	public static final ByteString DEFAULT_SERVICE_OBJ_GUID = ByteString.EMPTY;
	public static final Integer DEFAULT_SERVICE_OBJ_USER_TYPE = 0;
	public static final Integer DEFAULT_CLIENT_IMID = 0;
	public static final ByteString DEFAULT_CLIENT_GUID = ByteString.EMPTY;
	public static final ByteString DEFAULT_MSG = ByteString.EMPTY;

	/**
	 * The three id fields share one shape: a required UINT32 carried in a signed Integer, so ids
	 * of 2^31 and above read as negative, e.g. 3000000000 becomes -1294967296.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer service_imid;

	/**
	 * Optional, like both user types and the other two guids, so it may be null after build; only
	 * tags 1, 4, 7 and 9 are checked.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.BYTES)
	public final ByteString service_guid;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32)
	public final Integer service_user_type;

	@ProtoField(tag = 4, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer service_obj_imid;

	@ProtoField(tag = 5, type = Message.Datatype.BYTES)
	public final ByteString service_obj_guid;

	@ProtoField(tag = 6, type = Message.Datatype.UINT32)
	public final Integer service_obj_user_type;

	@ProtoField(tag = 7, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer client_imid;

	@ProtoField(tag = 8, type = Message.Datatype.BYTES)
	public final ByteString client_guid;

	/**
	 * msg is the only required byte-string field, so a builder with all three ids set still fails
	 * at build when msg is missing.
	 */
	@ProtoField(tag = 9, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString msg;

	public custom_service_transfer(Integer service_imid, ByteString service_guid, Integer service_user_type,
			Integer service_obj_imid, ByteString service_obj_guid, Integer service_obj_user_type,
			Integer client_imid, ByteString client_guid, ByteString msg) {
		this.service_imid = service_imid;
		this.service_guid = service_guid;
		this.service_user_type = service_user_type;
		this.service_obj_imid = service_obj_imid;
		this.service_obj_guid = service_obj_guid;
		this.service_obj_user_type = service_obj_user_type;
		this.client_imid = client_imid;
		this.client_guid = client_guid;
		this.msg = msg;
	}

	/**
	 * The field copy is delegated to the public constructor, and only then is the builder passed
	 * to setBuilder so the base message can take over the builder's remaining state.
	 */
	private custom_service_transfer(custom_service_transfer.Builder builder) {
		this(builder.service_imid, builder.service_guid, builder.service_user_type,
				builder.service_obj_imid, builder.service_obj_guid, builder.service_obj_user_type,
				builder.client_imid, builder.client_guid, builder.msg);

		setBuilder(builder);
	}

	/**
	 * Returns true for the same instance, false for any other class, and otherwise requires all
	 * nine fields to match pairwise in tag order through the inherited equals helper.
	 */
	public boolean equals(Object object) {
		boolean bool = true;
		if (object == this) {
			bool = true;
			return bool;
		}
		if (!(object instanceof custom_service_transfer)) {
			bool = false;
			return bool;
		}
		custom_service_transfer other = (custom_service_transfer) object;
		if (equals(this.service_imid, other.service_imid)
				&& equals(this.service_guid, other.service_guid)
				&& equals(this.service_user_type, other.service_user_type)
				&& equals(this.service_obj_imid, other.service_obj_imid)
				&& equals(this.service_obj_guid, other.service_obj_guid)
				&& equals(this.service_obj_user_type, other.service_obj_user_type)
				&& equals(this.client_imid, other.client_imid)
				&& equals(this.client_guid, other.client_guid)
				&& equals(this.msg, other.msg)) {
			return bool;
		}
		bool = false;
		return bool;
	}

	/**
	 * Each step computes (hash so far + field hash) * 37, with nulls counting as 0; msg's hash is
	 * added last without a multiply, so service_imid ends up scaled by 37^8. Example: a message
	 * with only msg set hashes to exactly msg.hashCode().
	 */
	public int hashCode() {
		int i = this.hashCode;
		// A result of 0 cannot be told apart from "not cached", so messages whose fields all hash
		// to 0 are recomputed on every call.
		if (i == 0) {
			int j = 0;
			int k = this.service_imid != null ? this.service_imid.hashCode() : 0;
			int m = (k + j) * 37;
			int n = this.service_guid != null ? this.service_guid.hashCode() : 0;
			int i1 = (n + m) * 37;
			int i2 = this.service_user_type != null ? this.service_user_type.hashCode() : 0;
			int i3 = (i2 + i1) * 37;
			int i4 = this.service_obj_imid != null ? this.service_obj_imid.hashCode() : 0;
			int i5 = (i4 + i3) * 37;
			int i6 = this.service_obj_guid != null ? this.service_obj_guid.hashCode() : 0;
			int i7 = (i6 + i5) * 37;
			int i8 = this.service_obj_user_type != null ? this.service_obj_user_type.hashCode() : 0;
			int i9 = (i8 + i7) * 37;
			int i10 = this.client_imid != null ? this.client_imid.hashCode() : 0;
			int i11 = (i10 + i9) * 37;
			int i12 = this.client_guid != null ? this.client_guid.hashCode() : 0;
			int i13 = (i12 + i11) * 37;
			if (this.msg != null)
				j = this.msg.hashCode();
			i13 += j;
			this.hashCode = i13;
			i = i13;
		}
		return i;
	}

	public static final class Builder extends Message.Builder<custom_service_transfer> {

		public Integer service_imid;
		public ByteString service_guid;
		public Integer service_user_type;
		public Integer service_obj_imid;
		public ByteString service_obj_guid;
		public Integer service_obj_user_type;
		public Integer client_imid;
		public ByteString client_guid;
		public ByteString msg;

		public Builder() {
		}

		/**
		 * Copies the message's field references into the builder; with null it stops after the
		 * superclass call, leaving an empty builder whose build would fail on the required fields.
		 */
		public Builder(custom_service_transfer custom_service_transfer) {
			super(custom_service_transfer);
			if (custom_service_transfer == null) {
				return;
			}
			this.service_imid = custom_service_transfer.service_imid;
			this.service_guid = custom_service_transfer.service_guid;
			this.service_user_type = custom_service_transfer.service_user_type;
			this.service_obj_imid = custom_service_transfer.service_obj_imid;
			this.service_obj_guid = custom_service_transfer.service_obj_guid;
			this.service_obj_user_type = custom_service_transfer.service_obj_user_type;
			this.client_imid = custom_service_transfer.client_imid;
			this.client_guid = custom_service_transfer.client_guid;
			this.msg = custom_service_transfer.msg;
		}

		public custom_service_transfer.Builder service_imid(Integer service_imid) {
			this.service_imid = service_imid;
			return this;
		}

		public custom_service_transfer.Builder service_guid(ByteString service_guid) {
			this.service_guid = service_guid;
			return this;
		}

		public custom_service_transfer.Builder service_user_type(Integer service_user_type) {
			this.service_user_type = service_user_type;
			return this;
		}

		public custom_service_transfer.Builder service_obj_imid(Integer service_obj_imid) {
			this.service_obj_imid = service_obj_imid;
			return this;
		}

		public custom_service_transfer.Builder service_obj_guid(ByteString service_obj_guid) {
			this.service_obj_guid = service_obj_guid;
			return this;
		}

		public custom_service_transfer.Builder service_obj_user_type(Integer service_obj_user_type) {
			this.service_obj_user_type = service_obj_user_type;
			return this;
		}

		public custom_service_transfer.Builder client_imid(Integer client_imid) {
			this.client_imid = client_imid;
			return this;
		}

		public custom_service_transfer.Builder client_guid(ByteString client_guid) {
			this.client_guid = client_guid;
			return this;
		}

		public custom_service_transfer.Builder msg(ByteString msg) {
			this.msg = msg;
			return this;
		}

		/**
		 * checkRequiredFields throws while service_imid, service_obj_imid, client_imid or msg is
		 * null; optional fields pass through as null.
		 */
		public custom_service_transfer build() {
			checkRequiredFields();
			return new custom_service_transfer(this);
		}
	}
}
