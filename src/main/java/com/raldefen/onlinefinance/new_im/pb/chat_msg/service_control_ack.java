/*
 * Holds the acknowledgement for a service-control request: a required error record and an optional
 * 64-bit serial. Callers fill the nested Builder and call build(), which checks the required field
 * and then passes the builder to the private constructor. Equality compares both fields, and the
 * hash is computed once and cached.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class service_control_ack extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Fallback for an absent serial; the constructors never apply it, so an unset serial stays
	 * null.
	 */
	public static final Long DEFAULT_MSG_SERIAL = 0L;

	// 返回错误信息
	@ProtoField(label = Label.REQUIRED, tag = 1)
	public final errorinfo error;

	@ProtoField(tag = 2, type = Datatype.UINT64)
	public final Long msg_serial;

	/**
	 * Unlike build(), this constructor does no required-field check, so an ack with a null error
	 * can be made here.
	 */
	public service_control_ack(errorinfo error, Long msg_serial) {
		this.error = error;
		this.msg_serial = msg_serial;
	}

	private service_control_ack(Builder builder) {
		this(builder.error, builder.msg_serial);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof service_control_ack)) return false;
		service_control_ack o = (service_control_ack) other;
		return equals(error, o.error)
				&& equals(msg_serial, o.msg_serial);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// A cached value of zero means not yet computed, so a message whose combined hash is
		// really zero is recomputed on every call. For example, a null error and a serial of 5
		// give 0 * 37 + 5 = 5.
		if (result == 0) {
			result = error != null ? error.hashCode() : 0;
			result = result * 37 + (msg_serial != null ? msg_serial.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<service_control_ack> {

		public errorinfo error;

		public Long msg_serial;

		public Builder() {
		}

		public Builder(service_control_ack message) {
			super(message);
			if (message == null) return;
			this.error = message.error;
			this.msg_serial = message.msg_serial;
		}

		/**
		 * 返回错误信息
		 */
		public Builder error(errorinfo error) {
			this.error = error;
			return this;
		}

		public Builder msg_serial(Long msg_serial) {
			this.msg_serial = msg_serial;
			return this;
		}

		@Override
		public service_control_ack build() {
			// Fails if error is still null; msg_serial may stay unset.
			checkRequiredFields();
			return new service_control_ack(this);
		}
	}

}
