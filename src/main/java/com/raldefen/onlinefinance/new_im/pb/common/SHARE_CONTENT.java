/*
 * Carries shared content as an immutable protobuf message: a numeric share type and a JSON body
 * held as raw bytes, both REQUIRED. The bytes are stored as given and never parsed here, so
 * reading the JSON is left to the caller. Instances come from the nested Builder, whose build()
 * checks the required fields, or from the public constructor, which skips that check. equals and
 * hashCode cover both fields, and the hash is cached in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 分享对应的消息
 */
public final class SHARE_CONTENT extends Message
{
	private static final long serialVersionUID = 0L;

	/**
	 * Zero and empty bytes are the type-level defaults for the two fields.
	 */
	public static final Integer DEFAULT_MSG_SHARE_TYPE = Integer.valueOf(0);
	public static final ByteString DEFAULT_JSON_MSGBODY = ByteString.EMPTY;

	/**
	 * 分享的类型.
	 */
	@ProtoField(tag=1, type=Datatype.UINT32, label=Label.REQUIRED)
	public final Integer msg_share_type;

	/**
	 * 对应的消息内容(json).
	 */
	@ProtoField(tag=2, type=Datatype.BYTES, label=Label.REQUIRED)
	public final ByteString json_msgbody;

	public SHARE_CONTENT(Integer msg_share_type, ByteString json_msgbody)
	{
		this.msg_share_type = msg_share_type;
		this.json_msgbody = json_msgbody;
	}

	private SHARE_CONTENT(Builder builder)
	{
		this(builder.msg_share_type, builder.json_msgbody);
		// Called after the field assignments so the base class gets the source builder.
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean flag = true;
		if (other != this)
		{
			if (!(other instanceof SHARE_CONTENT))
				flag = false;
			else
			{
				SHARE_CONTENT content = (SHARE_CONTENT)other;
				// Both fields must match; null matches only null.
				if (!equals(this.msg_share_type, content.msg_share_type) || !equals(this.json_msgbody, content.json_msgbody))
					flag = false;
			}
		}
		return flag;
	}

	public int hashCode()
	{
		int result = this.hashCode;
		// The field order is the reverse of RISK_WARNING, so the type is multiplied here. Example:
		// type 2 and body null give 2 * 37 + 0 = 74. A real hash of 0 is recomputed on each call.
		if (result == 0)
		{
			int typeHash = 0;
			if (this.msg_share_type != null)
				typeHash = this.msg_share_type.hashCode();
			int sum = typeHash * 37;
			int bodyHash = 0;
			if (this.json_msgbody != null)
				bodyHash = this.json_msgbody.hashCode();
			result = bodyHash + sum;
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<SHARE_CONTENT>
	{
		public Integer msg_share_type;
		public ByteString json_msgbody;

		public Builder()
		{
		}

		public Builder(SHARE_CONTENT content)
		{
			super(content);
			// Both fields are shared with the source rather than copied; ByteString values are
			// immutable.
			if (content != null)
			{
				this.msg_share_type = content.msg_share_type;
				this.json_msgbody = content.json_msgbody;
			}
		}

		public SHARE_CONTENT build()
		{
			// Throws when either the type or the body is unset.
			checkRequiredFields();
			return new SHARE_CONTENT(this);
		}

		public Builder json_msgbody(ByteString json_msgbody)
		{
			this.json_msgbody = json_msgbody;
			return this;
		}

		public Builder msg_share_type(Integer msg_share_type)
		{
			this.msg_share_type = msg_share_type;
			return this;
		}
	}
}
