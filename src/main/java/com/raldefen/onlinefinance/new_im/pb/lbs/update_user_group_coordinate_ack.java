/*
 * Immutable Wire protobuf message whose only content is a REQUIRED error record. Builder.build()
 * refuses to construct it while error is null, and equality and the cached hash both depend on
 * that single field.
 */
package com.raldefen.onlinefinance.new_im.pb.lbs;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class update_user_group_coordinate_ack extends Message {

	private static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, label = Message.Label.REQUIRED)
	public final errorinfo error;

	public update_user_group_coordinate_ack(errorinfo error) {
		this.error = error;
	}

	private update_user_group_coordinate_ack(Builder builder) {
		this(builder.error);
		setBuilder(builder);
	}

	public boolean equals(Object obj) {
		// Identity short-circuits; otherwise the result is a null-safe comparison of error alone.
		return (obj == this)
				|| (((obj instanceof update_user_group_coordinate_ack)) && (equals(
						this.error,
						((update_user_group_coordinate_ack) obj).error)));
	}

	public int hashCode() {
		// The hash is just error's hash; if that is 0, or error is null from the public
		// constructor, the 0-means-uncomputed cache never holds and it is recomputed each call.
		int i = this.hashCode;
		if (i == 0) {
			i = this.error != null ? this.error.hashCode() : 0;
			this.hashCode = i;
		}
		return i;
	}

	public static final class Builder extends
			Message.Builder<update_user_group_coordinate_ack> {
		public errorinfo error;

		public Builder() {
		}

		public Builder(update_user_group_coordinate_ack message) {
			super(message);
			if (message == null)
				return;
			this.error = message.error;
		}

		public Builder error(errorinfo error) {
			this.error = error;
			return this;
		}

		/**
		 * checkRequiredFields stops a builder whose error is still null.
		 */
		public update_user_group_coordinate_ack build() {
			checkRequiredFields();
			return new update_user_group_coordinate_ack(this);
		}
	}
}
