/*
 * Holds a single optional errorinfo as an immutable protobuf message with one tag. Builder copies
 * or sets that field, and build creates the message directly because no field is marked required.
 */
package com.raldefen.onlinefinance.new_im.pb.custom_service;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class custom_service_transfer_ack extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * No label means optional, so error may be null in a built message.
	 */
	@ProtoField(tag = 1)
	public final errorinfo error;

	public custom_service_transfer_ack(errorinfo error) {
		this.error = error;
	}

	private custom_service_transfer_ack(custom_service_transfer_ack.Builder builder) {
		this(builder.error);
		setBuilder(builder);
	}

	public boolean equals(Object object) {
		boolean bool = true;
		if (object == this) {
			bool = true;
			return bool;
		}
		if (!(object instanceof custom_service_transfer_ack)) {
			bool = false;
			return bool;
		}
		custom_service_transfer_ack other = (custom_service_transfer_ack) object;
		if (equals(error, other.error)) {

			return bool;
		}
		bool = false;
		return bool;
	}

	/**
	 * With one field the hash is just error's hash, or 0 when error is null; a 0 result is
	 * recomputed on each call because 0 marks the cache as empty.
	 */
	public int hashCode() {
		int i = this.hashCode;
		if (i == 0) {
			int j = error != null ? error.hashCode() : 0;
			this.hashCode = j;
			i = j;
		}
		return i;
	}

	public static final class Builder extends Message.Builder<custom_service_transfer_ack> {

		public errorinfo error;

		public Builder() {
		}

		public Builder(custom_service_transfer_ack custom_service_transfer_ack) {
			super(custom_service_transfer_ack);
			if (custom_service_transfer_ack == null) {
				return;
			}
			this.error = custom_service_transfer_ack.error;
		}

		public custom_service_transfer_ack.Builder error(errorinfo error) {
			this.error = error;
			return this;
		}

		public custom_service_transfer_ack build() {
			return new custom_service_transfer_ack(this);
		}
	}
}
