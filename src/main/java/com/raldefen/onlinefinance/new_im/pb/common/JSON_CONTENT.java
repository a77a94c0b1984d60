/*
 * Carries a JSON payload as raw bytes, with an optional numeric type tag alongside. The Builder
 * collects both values, and build() insists only on the body before handing the builder to the
 * private constructor. equals and a cached hashCode compare both fields.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class JSON_CONTENT extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Zero is the fallback for an absent type; constructors leave an unset type as null.
	 */
	public static final Integer DEFAULT_JSON_TYPE = 0;
	public static final ByteString DEFAULT_JSON_BODY = ByteString.EMPTY;

	// JSON类型
	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer json_type;

	// JSON内容详情
	@ProtoField(label = Label.REQUIRED, tag = 2, type = Datatype.BYTES)
	public final ByteString json_body;

	/**
	 * No required-field check here, so the body may be null when this constructor is used.
	 */
	public JSON_CONTENT(Integer json_type, ByteString json_body) {
		this.json_type = json_type;
		this.json_body = json_body;
	}

	private JSON_CONTENT(Builder builder) {
		this(builder.json_type, builder.json_body);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof JSON_CONTENT)) return false;
		JSON_CONTENT o = (JSON_CONTENT) other;
		return equals(json_type, o.json_type)
				&& equals(json_body, o.json_body);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// A null type contributes 0. For example, a null type with body hash b gives 0 * 37 +
			// b = b.
			result = json_type != null ? json_type.hashCode() : 0;
			result = result * 37 + (json_body != null ? json_body.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<JSON_CONTENT> {

		public Integer json_type;

		public ByteString json_body;

		public Builder() {
		}

		public Builder(JSON_CONTENT message) {
			super(message);
			if (message == null) return;
			this.json_type = message.json_type;
			this.json_body = message.json_body;
		}

		/**
		 * JSON类型
		 */
		public Builder json_type(Integer json_type) {
			this.json_type = json_type;
			return this;
		}

		/**
		 * JSON内容详情
		 */
		public Builder json_body(ByteString json_body) {
			this.json_body = json_body;
			return this;
		}

		@Override
		public JSON_CONTENT build() {
			// Only json_body is required; json_type may remain null.
			checkRequiredFields();
			return new JSON_CONTENT(this);
		}
	}

}
