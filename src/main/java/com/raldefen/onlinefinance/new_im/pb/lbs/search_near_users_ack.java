/*
 * Immutable Wire protobuf message holding an error record, four unsigned 32-bit counters and an
 * opaque byte payload, every field REQUIRED. The public constructor stores its arguments as given,
 * while Builder collects them through chained setters and build() checks that none is left null
 * before constructing. equals and hashCode both walk the six fields in tag order, and the base
 * class caches the hash after its first computation.
 */
package com.raldefen.onlinefinance.new_im.pb.lbs;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class search_near_users_ack extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Zero and empty defaults for the scalar fields; error, a message type, has no default here.
	 */
	public static final Integer DEFAULT_PAGE_MASK = Integer.valueOf(0);
	public static final Integer DEFAULT_PAGE_INDEX = Integer.valueOf(0);
	public static final Integer DEFAULT_PAGE_SIZE = Integer.valueOf(0);
	public static final Integer DEFAULT_ROW_COUNT = Integer.valueOf(0);
	public static final ByteString DEFAULT_USERS_LIST = ByteString.EMPTY;

	@ProtoField(tag = 1, label = Message.Label.REQUIRED)
	public final errorinfo error;

	/**
	 * UINT32 on the wire stored in a signed Integer: 3000000000 sent by a peer reads back as
	 * -1294967296.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer page_mask;

	@ProtoField(tag = 3, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer page_index;

	@ProtoField(tag = 4, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer page_size;

	@ProtoField(tag = 5, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
	public final Integer row_count;

	/**
	 * Raw bytes under tag 6; this class neither parses nor checks them, so any layout is up to the
	 * reader.
	 */
	@ProtoField(tag = 6, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString users_list;

	public search_near_users_ack(errorinfo error, Integer page_mask,
			Integer page_index, Integer page_size, Integer row_count,
			ByteString users_list) {
		this.error = error;
		this.page_mask = page_mask;
		this.page_index = page_index;
		this.page_size = page_size;
		this.row_count = row_count;
		this.users_list = users_list;
	}

	/**
	 * Reached only from build(); setBuilder passes what the builder holds beyond the six fields,
	 * such as unknown fields, to the base Message.
	 */
	private search_near_users_ack(Builder builder) {
		this(builder.error, builder.page_mask, builder.page_index,
				builder.page_size, builder.row_count, builder.users_list);
		setBuilder(builder);
	}

	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof search_near_users_ack))
			return false;
		search_near_users_ack other = (search_near_users_ack) obj;
		// Uses the base class's null-safe equals per field, so two instances made by the public
		// constructor with the same nulls compare equal.
		return (equals(this.error, other.error))
				&& (equals(this.page_mask, other.page_mask))
				&& (equals(this.page_index, other.page_index))
				&& (equals(this.page_size, other.page_size))
				&& (equals(this.row_count, other.row_count))
				&& (equals(this.users_list, other.users_list));
	}

	public int hashCode() {
		// 0 marks an uncomputed hash, so when the fields combine to exactly 0 the value is
		// recomputed on each call.
		int i = this.hashCode;
		if (i == 0) {
			// Multiply by 37 then add the next field, null as 0: error null, page_mask 0,
			// page_index 3, page_size 5, row_count 1, users_list null give 0, 0, 3, 116, 4293,
			// 158841.
			i = this.error != null ? this.error.hashCode() : 0;
			i = i * 37 + (this.page_mask != null ? this.page_mask.hashCode()
					: 0);
			i = i * 37 + (this.page_index != null ? this.page_index.hashCode()
					: 0);
			i = i * 37 + (this.page_size != null ? this.page_size.hashCode()
					: 0);
			i = i * 37 + (this.row_count != null ? this.row_count.hashCode()
					: 0);
			i = i * 37
					+ (this.users_list != null ? this.users_list.hashCode() : 0);
			this.hashCode = i;
		}
		return i;
	}

	public static final class Builder extends
			Message.Builder<search_near_users_ack> {
		public errorinfo error;
		public Integer page_mask;
		public Integer page_index;
		public Integer page_size;
		public Integer row_count;
		public ByteString users_list;

		public Builder() {
		}

		/**
		 * Base constructor runs first; a null message returns early, leaving a builder with all
		 * six fields null.
		 */
		public Builder(search_near_users_ack message) {
			super(message);
			if (message == null)
				return;
			this.error = message.error;
			this.page_mask = message.page_mask;
			this.page_index = message.page_index;
			this.page_size = message.page_size;
			this.row_count = message.row_count;
			this.users_list = message.users_list;
		}

		public Builder error(errorinfo error) {
			this.error = error;
			return this;
		}

		public Builder page_mask(Integer page_mask) {
			this.page_mask = page_mask;
			return this;
		}

		public Builder page_index(Integer page_index) {
			this.page_index = page_index;
			return this;
		}

		public Builder page_size(Integer page_size) {
			this.page_size = page_size;
			return this;
		}

		public Builder row_count(Integer row_count) {
			this.row_count = row_count;
			return this;
		}

		public Builder users_list(ByteString users_list) {
			this.users_list = users_list;
			return this;
		}

		/**
		 * checkRequiredFields rejects any still-null REQUIRED field, so every setter must be
		 * called first.
		 */
		public search_near_users_ack build() {
			checkRequiredFields();
			return new search_near_users_ack(this);
		}
	}
}
