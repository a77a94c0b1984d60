/*
 * Describes a voice clip as an immutable protobuf message: a length and a location held as raw
 * bytes, both REQUIRED. Values enter through the nested Builder, whose build() checks that both
 * are set, or through the public constructor, which does no check. equals compares both fields,
 * and hashCode combines them with a multiplier of 37, caching the result in the inherited hashCode
 * field.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 语音对应的消息.
 */
public final class VOICE_CONTENT extends Message
{
	private static final long serialVersionUID = 0L;

	/**
	 * Defaults are zero length and empty bytes.
	 */
	public static final Integer DEFAULT_VOICE_LEN = Integer.valueOf(0);
	public static final ByteString DEFAULT_VOICE_URL = ByteString.EMPTY;

	/**
	 * 语音长度.
	 */
	@ProtoField(tag=1, type=Datatype.UINT32, label=Label.REQUIRED)
	public final Integer voice_len;

	/**
	 * 语音地址.
	 */
	@ProtoField(tag=2, type=Datatype.BYTES, label=Label.REQUIRED)
	public final ByteString voice_url;

	public VOICE_CONTENT(Integer voice_len, ByteString voice_url)
	{
		// voice_len travels as UINT32 but is held in a Java Integer, so a value above
		// Integer.MAX_VALUE reads back negative.
		this.voice_len = voice_len;
		this.voice_url = voice_url;
	}

	private VOICE_CONTENT(Builder builder)
	{
		this(builder.voice_len, builder.voice_url);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean flag = true;
		if (other != this)
		{
			if (!(other instanceof VOICE_CONTENT))
				flag = false;
			else
			{
				VOICE_CONTENT content = (VOICE_CONTENT)other;
				// Length and location must both match for equality.
				if (!equals(this.voice_len, content.voice_len) || !equals(this.voice_url, content.voice_url))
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
			int lenHash = 0;
			if (this.voice_len != null)
				lenHash = this.voice_len.hashCode();
			// Example: voice_len 3 and voice_url null give 3 * 37 + 0 = 111. A hash that really is
			// 0 is recomputed on each call.
			int sum = lenHash * 37;
			int urlHash = 0;
			if (this.voice_url != null)
				urlHash = this.voice_url.hashCode();
			result = urlHash + sum;
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<VOICE_CONTENT>
	{
		public Integer voice_len;
		public ByteString voice_url;

		public Builder()
		{
		}

		public Builder(VOICE_CONTENT content)
		{
			super(content);
			if (content != null)
			{
				this.voice_len = content.voice_len;
				this.voice_url = content.voice_url;
			}
		}

		public VOICE_CONTENT build()
		{
			// Throws when voice_len or voice_url is still null.
			checkRequiredFields();
			return new VOICE_CONTENT(this);
		}

		public Builder voice_len(Integer voice_len)
		{
			this.voice_len = voice_len;
			return this;
		}

		public Builder voice_url(ByteString voice_url)
		{
			this.voice_url = voice_url;
			return this;
		}
	}
}
