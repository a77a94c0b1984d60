/*
 * Pairs an encryption algorithm number with its key bytes in an immutable protobuf message, with
 * both fields REQUIRED. Values are set through the nested Builder and checked in build(), or
 * passed to the public constructor without a check. Nothing here encrypts anything; the message
 * only carries the two values. equals and hashCode use both fields, and the hash is cached in the
 * inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 加密算法和加密获取的密钥
 */
public final class encryption_info extends Message
{
	private static final long serialVersionUID = 0L;

	/**
	 * Zero and empty bytes are the per-type defaults.
	 */
	public static final Integer DEFAULT_ENCRYPTION_TYPE = Integer.valueOf(0);
	public static final ByteString DEFAULT_ENCRYPTION_KEY = ByteString.EMPTY;

	/**
	 * 加密算法.
	 */
	@ProtoField(tag=1, type=Datatype.UINT32, label=Label.REQUIRED)
	public final Integer encryption_type;

	/**
	 * 密钥.
	 */
	@ProtoField(tag=2, type=Datatype.BYTES, label=Label.REQUIRED)
	public final ByteString encryption_key;

	public encryption_info(Integer encryption_type, ByteString encryption_key)
	{
		this.encryption_type = encryption_type;
		// The key bytes are kept by reference; ByteString cannot be changed after creation.
		this.encryption_key = encryption_key;
	}

	private encryption_info(Builder builder)
	{
		this(builder.encryption_type, builder.encryption_key);
		// Runs after the fields are set so the base class gets the builder.
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean flag = true;
		if (other != this)
		{
			if (!(other instanceof encryption_info))
				flag = false;
			else
			{
				encryption_info info = (encryption_info)other;
				// Algorithm number and key bytes must both match for equality.
				if (!equals(this.encryption_type, info.encryption_type) || !equals(this.encryption_key, info.encryption_key))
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
			int typeHash = 0;
			if (this.encryption_type != null)
				typeHash = this.encryption_type.hashCode();
			// Example: encryption_type 1 and key null give 1 * 37 + 0 = 37. A real hash of 0 is
			// recomputed each time.
			int sum = typeHash * 37;
			int keyHash = 0;
			if (this.encryption_key != null)
				keyHash = this.encryption_key.hashCode();
			result = keyHash + sum;
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<encryption_info>
	{
		public Integer encryption_type;
		public ByteString encryption_key;

		public Builder()
		{
		}

		public Builder(encryption_info info)
		{
			super(info);
			// With a null source both fields stay null.
			if (info != null)
			{
				this.encryption_type = info.encryption_type;
				this.encryption_key = info.encryption_key;
			}
		}

		public encryption_info build()
		{
			// Throws when the algorithm or the key is missing.
			checkRequiredFields();
			return new encryption_info(this);
		}

		/**
		 * Setters may be called in any order; only build() checks the result.
		 */
		public Builder encryption_key(ByteString encryption_key)
		{
			this.encryption_key = encryption_key;
			return this;
		}

		public Builder encryption_type(Integer encryption_type)
		{
			this.encryption_type = encryption_type;
			return this;
		}
	}
}
