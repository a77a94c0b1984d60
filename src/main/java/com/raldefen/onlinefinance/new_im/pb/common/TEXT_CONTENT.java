/*
 * Holds a text message as an immutable protobuf message: REQUIRED text bytes plus a repeated list
 * of user ids to remind. The list is copied at each hand-off: the builder copies it from a source
 * message, and the constructor stores an immutable copy. Because of this, neither side can change
 * the other's list. equals and hashCode cover the text and the list, and the hash is cached in the
 * inherited hashCode field.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * 文本对应的消息.
 */
public final class TEXT_CONTENT extends Message
{
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_MSG = ByteString.EMPTY;
	/**
	 * Shared empty default for the repeated field; Collections.emptyList cannot be modified.
	 */
	public static final List<Integer> DEFAULT_REMIND_USER_LIST = Collections.emptyList();

	/**
	 * 文本消息.
	 */
	@ProtoField(tag=1, type=Datatype.BYTES, label=Label.REQUIRED)
	public final ByteString msg;

	/**
	 * 提醒用户id.
	 */
	@ProtoField(tag=2, type=Datatype.UINT32, label=Label.REPEATED)
	public final List<Integer> remind_user_list;

	public TEXT_CONTENT(ByteString msg, List<Integer> list)
	{
		this.msg = msg;
		// Stores an immutable copy, so later edits to the caller's list do not reach this message.
		this.remind_user_list = immutableCopyOf(list);
	}

	private TEXT_CONTENT(Builder builder)
	{
		this(builder.msg, builder.remind_user_list);
		setBuilder(builder);
	}

	public boolean equals(Object other)
	{
		boolean flag = true;
		if (other != this)
		{
			if (!(other instanceof TEXT_CONTENT))
				flag = false;
			else
			{
				TEXT_CONTENT content = (TEXT_CONTENT)other;
				// List equality needs the same ids in the same order; duplicates count.
				if (!equals(this.msg, content.msg) || !equals(this.remind_user_list, content.remind_user_list))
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
			int msgHash = 0;
			if (this.msg != null)
				msgHash = this.msg.hashCode();
			int sum = msgHash * 37;
			// Starting at 1 makes a null list hash the same as an empty one, because List.hashCode
			// of an empty list is 1. Example: msg null and list [7] give 0 * 37 + (31 + 7) = 38.
			int listHash = 1;
			if (this.remind_user_list != null)
				listHash = this.remind_user_list.hashCode();
			result = listHash + sum;
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<TEXT_CONTENT>
	{
		public ByteString msg;
		public List<Integer> remind_user_list;

		public Builder()
		{
		}

		public Builder(TEXT_CONTENT content)
		{
			super(content);
			if (content != null)
			{
				this.msg = content.msg;
				// Takes a fresh copy so that changes made through the builder leave the source
				// message untouched.
				this.remind_user_list = TEXT_CONTENT.copyOf(content.remind_user_list);
			}
		}

		public TEXT_CONTENT build()
		{
			checkRequiredFields();
			return new TEXT_CONTENT(this);
		}

		public Builder msg(ByteString msg)
		{
			this.msg = msg;
			return this;
		}

		public Builder remind_user_list(List<Integer> list)
		{
			// Checks the list for null elements before keeping it. The list is held by reference
			// until build() copies it.
			this.remind_user_list = checkForNulls(list);
			return this;
		}
	}
}
