/*
 * Immutable Wire protobuf message holding an error record, four unsigned 32-bit counters and an
 * opaque byte payload, all six fields REQUIRED. Instances come from the public constructor, which
 * stores its arguments unchecked, or from Builder, whose build() first verifies every REQUIRED
 * field is set. equals and hashCode cover the same six fields in tag order, and the hash is cached
 * in the base class after its first computation.
 */
package com.raldefen.onlinefinance.new_im.pb.lbs;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class search_near_groups_ack extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Zero and empty defaults, one per scalar field; the message-typed error field has none.
	 */
	public static final Integer DEFAULT_PAGE_MASK = Integer.valueOf(0);
	public static final Integer DEFAULT_PAGE_INDEX = Integer.valueOf(0);
	public static final Integer DEFAULT_PAGE_SIZE = Integer.valueOf(0);
	public static final Integer DEFAULT_ROW_COUNT = Integer.valueOf(0);
	public static final ByteString DEFAULT_GROUPS_LIST = ByteString.EMPTY;

	@ProtoField(tag = 1, label = Message.Label.REQUIRED)
	public final errorinfo error;

	/**
	 * UINT32 values are held in a signed Integer, so a wire value above 2147483647 shows up
	 * negative here, e.g. 4294967295 reads back as -1.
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
	 * Raw bytes under tag 6; nothing in this class parses them, so any structure inside is left to
	 * whoever reads the message.
	 */
	@ProtoField(tag = 6, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
	public final ByteString groups_list;

	public search_near_groups_ack(errorinfo error, Integer page_mask,
			Integer page_index, Integer page_size, Integer row_count,
			ByteString groups_list) {
		this.error = error;
		this.page_mask = page_mask;
		this.page_index = page_index;
		this.page_size = page_size;
		this.row_count = row_count;
		this.groups_list = groups_list;
	}

	/**
	 * Reached only from build(); setBuilder lets the base Message take what the builder carries
	 * beyond the six declared fields, such as unknown fields.
	 */
	private search_near_groups_ack(Builder builder) {
		this(builder.error, builder.page_mask, builder.page_index,
				builder.page_size, builder.row_count, builder.groups_list);
		setBuilder(builder);
	}

	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof search_near_groups_ack))
			return false;
		search_near_groups_ack other = (search_near_groups_ack) obj;
		// Null-safe pairwise comparison in tag order that stops at the first field that differs.
		return (equals(this.error, other.error))
				&& (equals(this.page_mask, other.page_mask))
				&& (equals(this.page_index,
						other.page_index))
				&& (equals(this.page_size, other.page_size))
				&& (equals(this.row_count, other.row_count))
				&& (equals(this.groups_list,
						other.groups_list));
	}

	public int hashCode() {
		// 0 doubles as "not yet computed", so a message whose fields really hash to 0 is rehashed
		// on every call.
		int i = this.hashCode;
		if (i == 0) {
			// Each step multiplies by 37 and adds the next field's hash, with null counting as 0:
			// error null, page_mask 1, page_index 2, page_size 10, row_count 0 and groups_list
			// null give 0, 1, 39, 1453, 53761, 1989157.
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
					+ (this.groups_list != null ? this.groups_list.hashCode()
							: 0);
			this.hashCode = i;
		}
		return i;
	}

	public static final class Builder extends
			Message.Builder<search_near_groups_ack> {
		public errorinfo error;
		public Integer page_mask;
		public Integer page_index;
		public Integer page_size;
		public Integer row_count;
		public ByteString groups_list;

		public Builder() {
		}

		/**
		 * Copies an existing message so it can be changed field by field; the base constructor
		 * runs first, and a null message returns early with every field left null.
		 */
		public Builder(search_near_groups_ack message) {
			super(message);
			if (message == null)
				return;
			this.error = message.error;
			this.page_mask = message.page_mask;
			this.page_index = message.page_index;
			this.page_size = message.page_size;
			this.row_count = message.row_count;
			this.groups_list = message.groups_list;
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

		public Builder groups_list(ByteString groups_list) {
			this.groups_list = groups_list;
			return this;
		}

		/**
		 * checkRequiredFields rejects a builder whose REQUIRED fields are still null, so all six
		 * setters must be called before this succeeds.
		 */
		public search_near_groups_ack build() {
			checkRequiredFields();
			return new search_near_groups_ack(this);
		}
	}
}
