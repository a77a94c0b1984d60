/*
 * Holds one user's record as an immutable protobuf message: a numeric id, four byte-string profile
 * fields, a numeric sex value and a 64-bit identity. Instances come from the public all-fields
 * constructor or from Builder, whose fluent setters fill public fields and whose build checks the
 * two required tags (1 and 7) before calling the private constructor. equals and hashCode both
 * walk all seven fields in tag order, and the hash is cached in an inherited field.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 用户信息
 */
public final class user_info extends com.raldefen.onlinefinance.new_im.pb.PbMessage {

	private static final long serialVersionUID = 0L;

	/**
	 * Neither constructor applies these defaults, so a field left unset stays null and a caller
	 * wanting a default has to substitute these constants itself.
	 */
	public static final Integer DEFAULT_IMID = 0;
	public static final ByteString DEFAULT_NICKNAME = ByteString.EMPTY;
	public static final ByteString DEFAULT_AVATAR_URL = ByteString.EMPTY;
	public static final ByteString DEFAULT_GUID = ByteString.EMPTY;
	public static final ByteString DEFAULT_INTRODUCTION = ByteString.EMPTY;
	public static final Integer DEFAULT_SEX = 0;
	public static final Long DEFAULT_USER_IDENTITY = 0L;

	/**
	 * Tag 1 is an unsigned 32-bit value held in a signed Integer, so ids above 2147483647 read as
	 * negative; for example 4000000000 arrives as -294967296.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer imid;

	@ProtoField(tag = 2, type = Message.Datatype.BYTES)
	public final ByteString nickname;

	@ProtoField(tag = 3, type = Message.Datatype.BYTES)
	public final ByteString avatar_url;

	@ProtoField(tag = 4, type = Message.Datatype.BYTES)
	public final ByteString guid;

	@ProtoField(tag = 5, type = Message.Datatype.BYTES)
	public final ByteString introduction;

	@ProtoField(tag = 6, type = Message.Datatype.UINT32)
	public final Integer sex;

	/**
	 * Required like imid, so Builder.build throws while this is null; as UINT64 held in a Long,
	 * values at or above 2^63 appear negative.
	 */
	@ProtoField(tag = 7, type = Message.Datatype.UINT64, label = Message.Label.REQUIRED)
	public final Long user_identity;

	public user_info(Integer imid, ByteString nickname, ByteString avatar_url, ByteString guid,
			ByteString introduction, Integer sex, Long user_identity) {
		this.imid = imid;
		this.nickname = nickname;
		this.avatar_url = avatar_url;
		this.guid = guid;
		this.introduction = introduction;
		this.sex = sex;
		this.user_identity = user_identity;
	}

	/**
	 * setBuilder runs after the field copy so the base message can take over whatever extra state
	 * the builder carries besides these seven fields.
	 */
	private user_info(user_info.Builder builder) {
		this(builder.imid, builder.nickname, builder.avatar_url, builder.guid, builder.introduction, builder.sex,
				builder.user_identity);
		setBuilder(builder);
	}

	/**
	 * Equal only for the same instance or another user_info whose seven fields all match through
	 * the inherited two-argument equals helper; the chain stops at the first mismatch.
	 */
	public boolean equals(Object object) {
		boolean bool = true;
		if (object == this) {
			return true;
		}
		if (!(object instanceof user_info)) {
			bool = false;
			return bool;
		}
		user_info other = (user_info) object;
		if (equals(imid, other.imid)
				&& equals(nickname, other.nickname)
				&& equals(avatar_url, other.avatar_url)
				&& equals(guid, other.guid)
				&& equals(introduction, other.introduction)
				&& equals(sex, other.sex)
				&& equals(user_identity, other.user_identity)) {
			return bool;
		}
		bool = false;
		return bool;
	}

	/**
	 * Folds the fields in tag order as h = (h + fieldHash) * 37, with a null field adding 0 and
	 * the last field added without a multiply. Example: imid 1 with every other field null gives 1
	 * × 37^6 = 2565726409, which wraps to -1729240887 in int arithmetic.
	 */
	public int hashCode() {
		int i = this.hashCode;
		// A cached 0 means "not yet computed", so a message whose fields all hash to 0, such as
		// one with every field null, is recomputed on each call.
		if (i == 0) {
			int j = 0;
			int k = imid != null ? imid.hashCode() : 0;
			int m = (k + j) * 37;
			int n = nickname != null ? nickname.hashCode() : 0;
			int i1 = (n + m) * 37;
			int i2 = avatar_url != null ? avatar_url.hashCode() : 0;
			int i3 = (i2 + i1) * 37;
			int i4 = guid != null ? guid.hashCode() : 0;
			int i5 = (i4 + i3) * 37;
			int i6 = introduction != null ? introduction.hashCode() : 0;
			int i7 = (i6 + i5) * 37;
			int i8 = sex != null ? sex.hashCode() : 0;
			int i9 = (i8 + i7) * 37;
			if (user_identity != null)
				j = user_identity.hashCode();
			i9 += j;
			this.hashCode = i9;
			i = i9;
		}
		return i;
	}

	public static final class Builder extends Message.Builder<user_info> {

		public Integer imid;
		public ByteString nickname;
		public ByteString avatar_url;
		public ByteString guid;
		public ByteString introduction;
		public Integer sex;
		public Long user_identity;

		public Builder() {
		}

		/**
		 * Seeds the builder with the message's field references; a null argument leaves every
		 * field null.
		 */
		public Builder(user_info user_info) {
			super(user_info);
			if (user_info == null) {
				return;
			}
			imid = user_info.imid;
			nickname = user_info.nickname;
			avatar_url = user_info.avatar_url;
			guid = user_info.guid;
			introduction = user_info.introduction;
			sex = user_info.sex;
			user_identity = user_info.user_identity;
		}

		public user_info.Builder imid(Integer imid) {
			this.imid = imid;
			return this;
		}

		public user_info.Builder nickname(ByteString nickname) {
			this.nickname = nickname;
			return this;
		}

		public user_info.Builder avatar_url(ByteString avatar_url) {
			this.avatar_url = avatar_url;
			return this;
		}

		public user_info.Builder guid(ByteString guid) {
			this.guid = guid;
			return this;
		}

		public user_info.Builder introduction(ByteString introduction) {
			this.introduction = introduction;
			return this;
		}

		public user_info.Builder sex(Integer sex) {
			this.sex = sex;
			return this;
		}

		public user_info.Builder user_identity(Long user_identity) {
			this.user_identity = user_identity;
			return this;
		}

		/**
		 * checkRequiredFields throws while imid or user_identity is null, so set both before
		 * calling build.
		 */
		public user_info build() {
			checkRequiredFields();
			return new user_info(this);
		}
	}
}
