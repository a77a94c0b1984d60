/*
 * Reports an error as an immutable protobuf message: a REQUIRED signed error code, optional
 * descriptive bytes, and optional bytes meant for display to the end user. Instances come from the
 * nested Builder, whose build() checks only the code, or from the public constructor, which checks
 * nothing. equals and hashCode cover all three fields, and the hash is cached in the inherited
 * hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class errorinfo extends Message
{
	private static final long serialVersionUID = 0L;

	/**
	 * The code defaults to 0, and both texts default to empty bytes.
	 */
	public static final Integer DEFAULT_ERROR_CODE = Integer.valueOf(0);
	public static final ByteString DEFAULT_ERROR_INFO = ByteString.EMPTY;
	public static final ByteString DEFAULT_ERROR_CLIENT_SHOW = ByteString.EMPTY;

	/**
	 * 错误代码
	 */
	@ProtoField(tag=1, type=Datatype.INT32, label=Label.REQUIRED)
	public final Integer error_code;

	/**
	 * 错误具体内容，自己描述
	 */
	@ProtoField(tag=2, type=Datatype.BYTES)
	public final ByteString error_info;

	/**
	 * 错误具体展示给终端用户的信息
	 */
	@ProtoField(tag=3, type=Datatype.BYTES)
	public final ByteString error_client_show;

	public errorinfo(Integer error_code, ByteString error_info, ByteString error_client_show)
	{
		// error_code is INT32 rather than UINT32, so negative codes are carried as they are.
		this.error_code = error_code;
		this.error_info = error_info;
		this.error_client_show = error_client_show;
	}

	private errorinfo(Builder builder)
	{
		this(builder.error_code, builder.error_info, builder.error_client_show);
		// Follows the field assignments so the base class receives the builder.
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean flag = true;
		if (other != this)
		{
			if (!(other instanceof errorinfo))
				flag = false;
			else
			{
				errorinfo error = (errorinfo)other;
				// Comparison stops at the first field that differs; all three must match.
				if (!equals(this.error_code, error.error_code) || !equals(this.error_info, error.error_info) || !equals(this.error_client_show, error.error_client_show))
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
			int codeHash = 0;
			if (this.error_code != null)
				codeHash = this.error_code.hashCode();
			// Each field folds in as sum * 37 + hash. Example: code 2 and both texts null give (2
			// * 37 + 0) * 37 + 0 = 2738.
			int sum = codeHash * 37;
			int infoHash = 0;
			if (this.error_info != null)
				infoHash = this.error_info.hashCode();
			sum += infoHash;
			sum *= 37;
			int showHash = 0;
			if (this.error_client_show != null)
				showHash = this.error_client_show.hashCode();
			result = showHash + sum;
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<errorinfo>
	{
		public Integer error_code;
		public ByteString error_info;
		public ByteString error_client_show;

		public Builder()
		{
		}

		public Builder(errorinfo error)
		{
			super(error);
			// A null source gives an empty builder.
			if (error != null)
			{
				this.error_code = error.error_code;
				this.error_info = error.error_info;
				this.error_client_show = error.error_client_show;
			}
		}

		public errorinfo build()
		{
			// Only error_code is REQUIRED, so an error with neither text still builds; it throws
			// only when the code is null.
			checkRequiredFields();
			return new errorinfo(this);
		}

		public Builder error_client_show(ByteString error_client_show)
		{
			this.error_client_show = error_client_show;
			return this;
		}

		public Builder error_code(Integer error_code)
		{
			this.error_code = error_code;
			return this;
		}

		/**
		 * error_info and error_client_show are separate fields, so setting one does not fill the
		 * other.
		 */
		public Builder error_info(ByteString error_info)
		{
			this.error_info = error_info;
			return this;
		}
	}
}
