/*
 * Wraps a single optional signed 64-bit red packet id in an immutable protobuf message, with a
 * Builder whose build() checks nothing and simply copies the id.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class red_packet_info extends Message {

	private static final long serialVersionUID = 0L;

	public static final Long DEFAULT_RED_PACKET_ID = 0L;

	/**
	 * INT64 maps directly onto Long, so the full signed 64-bit range passes through without
	 * change.
	 */
	@ProtoField(tag = 1, type = Datatype.INT64)
	public final Long red_packet_id;

	public red_packet_info(Long red_packet_id) {
		this.red_packet_id = red_packet_id;
	}

	private red_packet_info(Builder builder) {
		this(builder.red_packet_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof red_packet_info)) return false;
		red_packet_info o = (red_packet_info) other;
		return equals(red_packet_id, o.red_packet_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Long.hashCode folds the high and low 32 bits together by XOR; a null id hashes to 0,
			// which leaves the cache unset so it is recomputed each call.
			result = red_packet_id != null ? red_packet_id.hashCode() : 0;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<red_packet_info> {

		public Long red_packet_id;

		public Builder() {
		}

		public Builder(red_packet_info message) {
			super(message);
			if (message == null) return;
			this.red_packet_id = message.red_packet_id;
		}

		public Builder red_packet_id(Long red_packet_id) {
			this.red_packet_id = red_packet_id;
			return this;
		}

		@Override
		public red_packet_info build() {
			return new red_packet_info(this);
		}
	}
}
