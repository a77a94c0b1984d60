/*
 * Pairs a numeric user id with remark bytes in an immutable protobuf message, with both fields
 * REQUIRED. Instances come from the nested Builder, whose build() rejects a missing field, or from
 * the public constructor, which does not check. equals and hashCode use both fields, and the hash
 * is cached in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class auto_attention_friend_info extends Message
{
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_IMID = Integer.valueOf(0);
	public static final ByteString DEFAULT_REMARK = ByteString.EMPTY;

	@ProtoField(tag=1, type=Datatype.UINT32, label=Label.REQUIRED)
	public final Integer imid;

	@ProtoField(tag=2, type=Datatype.BYTES, label=Label.REQUIRED)
	public final ByteString remark;

	public auto_attention_friend_info(Integer imid, ByteString remark)
	{
		this.imid = imid;
		this.remark = remark;
	}

	private auto_attention_friend_info(Builder builder)
	{
		this(builder.imid, builder.remark);
		// Placed after the field assignments so the base class receives the source builder.
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean flag = true;
		if (other != this)
		{
			if (!(other instanceof auto_attention_friend_info))
				flag = false;
			else
			{
				auto_attention_friend_info info = (auto_attention_friend_info)other;
				// The id and the remark must both match; null equals only null.
				if (!equals(this.imid, info.imid) || !equals(this.remark, info.remark))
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
			// Example: imid 10 and remark null give 10 * 37 + 0 = 370. Zero in the cache means not
			// yet computed.
			int sum = imidHash * 37;
			int remarkHash = 0;
			if (this.remark != null)
				remarkHash = this.remark.hashCode();
			result = remarkHash + sum;
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<auto_attention_friend_info>
	{
		public Integer imid;
		public ByteString remark;

		public Builder()
		{
		}

		public Builder(auto_attention_friend_info info)
		{
			super(info);
			// A null source yields an empty builder.
			if (info != null)
			{
				this.imid = info.imid;
				this.remark = info.remark;
			}
		}

		public auto_attention_friend_info build()
		{
			// Throws unless both imid and remark have been set.
			checkRequiredFields();
			return new auto_attention_friend_info(this);
		}

		public Builder imid(Integer imid)
		{
			this.imid = imid;
			return this;
		}

		public Builder remark(ByteString remark)
		{
			this.remark = remark;
			return this;
		}
	}
}
