/*
 * Holds a risk reminder as an immutable protobuf message: reminder text as raw bytes plus a
 * numeric reminder type, both REQUIRED. Callers fill the nested Builder, and its build() checks
 * the required fields before the private constructor copies them in. The public two-argument
 * constructor takes values directly, without that check. equals compares both fields, and hashCode
 * caches its result in the inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 风险提醒
 */
public final class RISK_WARNING extends Message
{
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_MSG = ByteString.EMPTY;
	public static final Integer DEFAULT_WARNING_TYPE = Integer.valueOf(0);

	/**
	 * 提醒文本
	 */
	@ProtoField(tag=1, type=Datatype.BYTES, label=Label.REQUIRED)
	public final ByteString msg;

	/**
	 * 提醒类型
	 */
	@ProtoField(tag=2, type=Datatype.UINT32, label=Label.REQUIRED)
	public final Integer warning_type;

	public RISK_WARNING(ByteString msg, Integer warning_type)
	{
		this.msg = msg;
		this.warning_type = warning_type;
	}

	private RISK_WARNING(Builder builder)
	{
		this(builder.msg, builder.warning_type);
		// Runs after the fields are assigned, so the base class receives the builder this instance
		// was made from.
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean flag = true;
		if (other != this)
		{
			if (!(other instanceof RISK_WARNING))
				flag = false;
			else
			{
				RISK_WARNING warning = (RISK_WARNING)other;
				// The base class's two-argument equals helper is used per field, so a pair of null
				// fields counts as equal.
				if (!equals(this.msg, warning.msg) || !equals(this.warning_type, warning.warning_type))
					flag = false;
			}
		}
		return flag;
	}

	public int hashCode()
	{
		int result = this.hashCode;
		// Zero marks "not yet computed", so a message whose hash really is 0 recomputes on every
		// call. Example: msg null and warning_type 5 give 0 * 37 + 5 = 5.
		if (result == 0)
		{
			int msgHash = 0;
			if (this.msg != null)
				msgHash = this.msg.hashCode();
			int sum = msgHash * 37;
			int typeHash = 0;
			if (this.warning_type != null)
				typeHash = this.warning_type.hashCode();
			result = typeHash + sum;
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<RISK_WARNING>
	{
		public ByteString msg;
		public Integer warning_type;

		public Builder()
		{
		}

		public Builder(RISK_WARNING warning)
		{
			super(warning);
			// A null source leaves both fields null, which is the same as an empty builder.
			if (warning != null)
			{
				this.msg = warning.msg;
				this.warning_type = warning.warning_type;
			}
		}

		public RISK_WARNING build()
		{
			// Throws instead of building when msg or warning_type is still null, since both are
			// REQUIRED.
			checkRequiredFields();
			return new RISK_WARNING(this);
		}

		public Builder msg(ByteString msg)
		{
			this.msg = msg;
			return this;
		}

		public Builder warning_type(Integer warning_type)
		{
			this.warning_type = warning_type;
			return this;
		}
	}
}
