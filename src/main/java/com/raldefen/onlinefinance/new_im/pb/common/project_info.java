/*
 * Carries a project's id and name as two optional byte strings in an immutable protobuf message,
 * created directly or through the Builder. Neither field is required, so build() accepts a builder
 * with nothing set and gives a message whose fields are both null.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class project_info extends Message {

	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_PROJECT_ID = ByteString.EMPTY;
	public static final ByteString DEFAULT_PROJECT_NAME = ByteString.EMPTY;

	/**
	 * Both fields are raw bytes; this class applies no character encoding, so any text must be
	 * encoded and decoded outside it.
	 */
	@ProtoField(tag = 1, type = Datatype.BYTES)
	public final ByteString project_id;

	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString project_name;

	/**
	 * Null arguments are kept as null; the DEFAULT_ constants are not applied here.
	 */
	public project_info(ByteString project_id, ByteString project_name) {
		this.project_id = project_id;
		this.project_name = project_name;
	}

	private project_info(Builder builder) {
		this(builder.project_id, builder.project_name);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof project_info)) return false;
		project_info o = (project_info) other;
		return equals(project_id, o.project_id)
				&& equals(project_name, o.project_name);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Two ByteStrings holding the same bytes hash alike, so messages that are equal give
			// equal hashes as equals requires.
			result = project_id != null ? project_id.hashCode() : 0;
			result = result * 37 + (project_name != null ? project_name.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<project_info> {

		public ByteString project_id;
		public ByteString project_name;

		public Builder() {
		}

		/**
		 * ByteString is immutable, so sharing the source's references is enough to copy the
		 * values.
		 */
		public Builder(project_info message) {
			super(message);
			if (message == null) return;
			this.project_id = message.project_id;
			this.project_name = message.project_name;
		}

		public Builder project_id(ByteString project_id) {
			this.project_id = project_id;
			return this;
		}

		public Builder project_name(ByteString project_name) {
			this.project_name = project_name;
			return this;
		}

		@Override
		public project_info build() {
			return new project_info(this);
		}
	}
}
