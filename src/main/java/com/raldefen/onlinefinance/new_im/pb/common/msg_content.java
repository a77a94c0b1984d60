/*
 * Holds one chat message body as an immutable protobuf message whose ten optional fields each
 * carry a different kind of content, from text and picture through risk warning and group card.
 * Instances come either straight from the public constructor or from a Builder whose build() goes
 * through the private constructor, so unknown fields the builder holds are kept. Nothing here
 * limits how many content fields are set at once, and build() checks no field, so an all-null body
 * is accepted. equals and hashCode walk the same ten fields in the same order, which keeps the two
 * consistent.
 */
package com.raldefen.onlinefinance.new_im.pb.common;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class msg_content extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Tags 1 to 10 are the field numbers written on the wire; changing one breaks decoding of data
	 * encoded with the old number, while the Java names can change freely.
	 */
	@ProtoField(tag = 1)
	public final TEXT_CONTENT text;

	@ProtoField(tag = 2)
	public final PICTURE_CONTENT picture;

	@ProtoField(tag = 3)
	public final VOICE_CONTENT voice;

	@ProtoField(tag = 4)
	public final BUSI_CARD_CONTENT card;

	@ProtoField(tag = 5)
	public final LOCATION_CONTENT location;

	@ProtoField(tag = 6)
	public final RED_PKT_CONTENT redpkt;

	@ProtoField(tag = 7)
	public final SHARE_CONTENT share;

	@ProtoField(tag = 8)
	public final JSON_CONTENT json;

	@ProtoField(tag = 9)
	public final RISK_WARNING waring;

	@ProtoField(tag = 10)
	public final GROUP_CARD_CONTENT group_card;

	/**
	 * Stores each argument as given, null included; no default values are put in place of nulls.
	 */
	public msg_content(TEXT_CONTENT text, PICTURE_CONTENT picture, VOICE_CONTENT voice, BUSI_CARD_CONTENT card, LOCATION_CONTENT location, RED_PKT_CONTENT redpkt, SHARE_CONTENT share, JSON_CONTENT json, RISK_WARNING waring, GROUP_CARD_CONTENT group_card) {
		this.text = text;
		this.picture = picture;
		this.voice = voice;
		this.card = card;
		this.location = location;
		this.redpkt = redpkt;
		this.share = share;
		this.json = json;
		this.waring = waring;
		this.group_card = group_card;
	}

	/**
	 * setBuilder runs after the field copy so unknown fields gathered by the builder travel into
	 * the built message.
	 */
	private msg_content(Builder builder) {
		this(builder.text, builder.picture, builder.voice, builder.card, builder.location, builder.redpkt, builder.share, builder.json, builder.waring, builder.group_card);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof msg_content)) return false;
		msg_content o = (msg_content) other;
		// Each helper call is null-safe, so two messages that both leave a field null count as
		// equal on it; unknown fields are not compared.
		return equals(text, o.text)
				&& equals(picture, o.picture)
				&& equals(voice, o.voice)
				&& equals(card, o.card)
				&& equals(location, o.location)
				&& equals(redpkt, o.redpkt)
				&& equals(share, o.share)
				&& equals(json, o.json)
				&& equals(waring, o.waring)
				&& equals(group_card, o.group_card);
	}

	@Override
	public int hashCode() {
		// The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
		// body whose mix comes out 0, such as one with every field null, is recomputed on each
		// call.
		int result = hashCode;
		if (result == 0) {
			result = text != null ? text.hashCode() : 0;
			// Each step multiplies by 37 and adds the next field's hash, wrapping silently on int
			// overflow; a text hash of 1 and a picture hash of 2 give 1·37 + 2 = 39 after this
			// line.
			result = result * 37 + (picture != null ? picture.hashCode() : 0);
			result = result * 37 + (voice != null ? voice.hashCode() : 0);
			result = result * 37 + (card != null ? card.hashCode() : 0);
			result = result * 37 + (location != null ? location.hashCode() : 0);
			result = result * 37 + (redpkt != null ? redpkt.hashCode() : 0);
			result = result * 37 + (share != null ? share.hashCode() : 0);
			result = result * 37 + (json != null ? json.hashCode() : 0);
			result = result * 37 + (waring != null ? waring.hashCode() : 0);
			result = result * 37 + (group_card != null ? group_card.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<msg_content> {

		public TEXT_CONTENT text;
		public PICTURE_CONTENT picture;
		public VOICE_CONTENT voice;
		public BUSI_CARD_CONTENT card;
		public LOCATION_CONTENT location;
		public RED_PKT_CONTENT redpkt;
		public SHARE_CONTENT share;
		public JSON_CONTENT json;
		public RISK_WARNING waring;
		public GROUP_CARD_CONTENT group_card;

		public Builder() {
		}

		/**
		 * Copies field references only, so the builder and the source share the same content
		 * objects; a null message yields an empty builder.
		 */
		public Builder(msg_content message) {
			super(message);
			if (message == null) return;
			this.text = message.text;
			this.picture = message.picture;
			this.voice = message.voice;
			this.card = message.card;
			this.location = message.location;
			this.redpkt = message.redpkt;
			this.share = message.share;
			this.json = message.json;
			this.waring = message.waring;
			this.group_card = message.group_card;
		}

		public Builder text(TEXT_CONTENT text) {
			this.text = text;
			return this;
		}

		public Builder picture(PICTURE_CONTENT picture) {
			this.picture = picture;
			return this;
		}

		public Builder voice(VOICE_CONTENT voice) {
			this.voice = voice;
			return this;
		}

		public Builder card(BUSI_CARD_CONTENT card) {
			this.card = card;
			return this;
		}

		public Builder location(LOCATION_CONTENT location) {
			this.location = location;
			return this;
		}

		public Builder redpkt(RED_PKT_CONTENT redpkt) {
			this.redpkt = redpkt;
			return this;
		}

		public Builder share(SHARE_CONTENT share) {
			this.share = share;
			return this;
		}

		public Builder json(JSON_CONTENT json) {
			this.json = json;
			return this;
		}

		public Builder waring(RISK_WARNING waring) {
			this.waring = waring;
			return this;
		}

		public Builder group_card(GROUP_CARD_CONTENT group_card) {
			this.group_card = group_card;
			return this;
		}

		@Override
		public msg_content build() {
			return new msg_content(this);
		}
	}
}
