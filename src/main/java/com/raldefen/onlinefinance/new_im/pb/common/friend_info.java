/*
 * Describes a friend's current profile as an immutable protobuf message: a REQUIRED numeric id
 * plus optional nickname, avatar location, remark, relation number and guid. All fields except the
 * id may be null. Callers fill the nested Builder, whose build() checks only the id before the
 * private constructor copies all six values. The public constructor sets them directly with no
 * check. equals compares all six fields, and hashCode folds them in declaration order, caching the
 * result in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 好友当前信息.
 */
public final class friend_info extends Message
{
	private static final long serialVersionUID = 0L;

	/**
	 * Zero for numbers and empty bytes for byte fields are the defaults for each field type.
	 */
	public static final Integer DEFAULT_IMID = Integer.valueOf(0);
	public static final ByteString DEFAULT_NICKNAME = ByteString.EMPTY;
	public static final ByteString DEFAULT_AVATAR_URL = ByteString.EMPTY;
	public static final ByteString DEFAULT_REMARK = ByteString.EMPTY;
	public static final Integer DEFAULT_RELATION = Integer.valueOf(0);
	public static final ByteString DEFAULT_GUID = ByteString.EMPTY;

	/**
	 * 唯一标识
	 */
	@ProtoField(tag=1, type=Datatype.UINT32, label=Label.REQUIRED)
	public final Integer imid;

	/**
	 * Tags 2 to 6 carry no REQUIRED label, so a built message may leave them null.
	 */
	@ProtoField(tag=2, type=Datatype.BYTES)
	public final ByteString nickname;

	@ProtoField(tag=3, type=Datatype.BYTES)
	public final ByteString avatar_url;

	@ProtoField(tag=4, type=Datatype.BYTES)
	public final ByteString remark;

	/**
	 * relation is UINT32 held in an Integer, so values above Integer.MAX_VALUE read back negative.
	 */
	@ProtoField(tag=5, type=Datatype.UINT32)
	public final Integer relation;

	@ProtoField(tag=6, type=Datatype.BYTES)
	public final ByteString guid;

	public friend_info(Integer imid, ByteString nickname, ByteString avatar_url, ByteString remark, Integer relation, ByteString guid)
	{
		this.imid = imid;
		this.nickname = nickname;
		this.avatar_url = avatar_url;
		this.remark = remark;
		this.relation = relation;
		this.guid = guid;
	}

	private friend_info(Builder builder)
	{
		// Arguments must follow the constructor's parameter order. Four of them are ByteString, so
		// swapping two would still compile but store values in the wrong fields.
		this(builder.imid, builder.nickname, builder.avatar_url, builder.remark, builder.relation, builder.guid);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean flag = true;
		if (other != this)
		{
			if (!(other instanceof friend_info))
				flag = false;
			else
			{
				friend_info info = (friend_info)other;
				// The six checks run in declaration order and stop at the first field that
				// differs.
				if (!equals(this.imid, info.imid) || !equals(this.nickname, info.nickname) || !equals(this.avatar_url, info.avatar_url) || !equals(this.remark, info.remark) || !equals(this.relation, info.relation) || !equals(this.guid, info.guid))
					flag = false;
			}
		}
		return flag;
	}

	public int hashCode()
	{
		int result = this.hashCode;
		if (result == 0)
		{
			int imidHash = 0;
			if (this.imid != null)
				imidHash = this.imid.hashCode();
			// Each field is folded in as sum * 37 + hash, with int overflow wrapping silently.
			// Example: imid 1, relation 3 and the rest null give 1 * 37^4 = 1874161, plus 3 makes
			// 1874164, and times 37 gives 69344068.
			int sum = imidHash * 37;
			int nicknameHash = 0;
			if (this.nickname != null)
				nicknameHash = this.nickname.hashCode();
			sum += nicknameHash;
			sum *= 37;
			int avatarHash = 0;
			if (this.avatar_url != null)
				avatarHash = this.avatar_url.hashCode();
			sum += avatarHash;
			sum *= 37;
			int remarkHash = 0;
			if (this.remark != null)
				remarkHash = this.remark.hashCode();
			sum += remarkHash;
			sum *= 37;
			int relationHash = 0;
			if (this.relation != null)
				relationHash = this.relation.hashCode();
			sum += relationHash;
			sum *= 37;
			int guidHash = 0;
			if (this.guid != null)
				guidHash = this.guid.hashCode();
			// The guid is added last without a further multiply. A final result of 0 is recomputed
			// on each call.
			result = guidHash + sum;
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<friend_info>
	{
		public Integer imid;
		public ByteString nickname;
		public ByteString avatar_url;
		public ByteString remark;
		public Integer relation;
		public ByteString guid;

		public Builder()
		{
		}

		public Builder(friend_info info)
		{
			super(info);
			// A null source leaves every field null. Otherwise all six are taken from it by
			// reference, and ByteString values are immutable.
			if (info != null)
			{
				this.imid = info.imid;
				this.nickname = info.nickname;
				this.avatar_url = info.avatar_url;
				this.remark = info.remark;
				this.relation = info.relation;
				this.guid = info.guid;
			}
		}

		public friend_info build()
		{
			// Throws only when imid is null; the other five fields may stay unset.
			checkRequiredFields();
			return new friend_info(this);
		}

		public Builder avatar_url(ByteString avatar_url)
		{
			this.avatar_url = avatar_url;
			return this;
		}

		public Builder guid(ByteString guid)
		{
			this.guid = guid;
			return this;
		}

		/**
		 * Setters can be called in any order, and a later call to the same setter overwrites the
		 * earlier value.
		 */
		public Builder imid(Integer imid)
		{
			this.imid = imid;
			return this;
		}

		public Builder nickname(ByteString nickname)
		{
			this.nickname = nickname;
			return this;
		}

		public Builder relation(Integer relation)
		{
			this.relation = relation;
			return this;
		}

		public Builder remark(ByteString remark)
		{
			this.remark = remark;
			return this;
		}
	}
}
