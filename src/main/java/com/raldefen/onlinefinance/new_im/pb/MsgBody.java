/*
 * Immutable Wire protobuf message carrying a required byte payload, an optional numeric id, an
 * optional string and optional extra bytes, created through its nested Builder. Callers fill the
 * Builder's public fields or chained setters and then call build, which rejects a null payload
 * before the private constructor copies the values in. equals and hashCode compare only the four
 * declared fields, and the hash is cached in the base class field after its first nonzero result.
 */
package com.raldefen.onlinefinance.new_im.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class MsgBody extends Message {

    /**
     * Fallback values for readers when the matching field is null; nothing in this class applies
     * them, so an absent field stays null rather than taking these values.
     */
    public static final ByteString DEFAULT_BODY = ByteString.EMPTY;
    public static final String DEFAULT_SESSION = "";
    public static final Integer DEFAULT_SESSION_ID = 0;
    public static final ByteString DEFAULT_ADDITIONAL = ByteString.EMPTY;
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = BYTES, label = REQUIRED)
    public final ByteString body;

    /**
     * Declared UINT32 but held in a signed Integer, so a wire value above 2147483647 reads as
     * negative, for example 4294967295 becomes -1.
     */
    @ProtoField(tag = 2, type = UINT32)
    public final Integer session_id;

    @ProtoField(tag = 3, type = STRING)
    public final String session;

    @ProtoField(tag = 4, type = BYTES)
    public final ByteString additional;

    /**
     * Skips the required-field check that build performs, so this path can create a message whose
     * body is null.
     */
    public MsgBody(ByteString body, Integer session_id, String session, ByteString additional) {
        this.body = body;
        this.session_id = session_id;
        this.session = session;
        this.additional = additional;
    }

    private MsgBody(Builder builder) {
        this(builder.body, builder.session_id, builder.session, builder.additional);
        // Hands the builder's unknown-field data to the base class so it is kept on the built
        // message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MsgBody)) return false;
        MsgBody other = (MsgBody) o;
        return equals(body, other.body)
                && equals(session_id, other.session_id)
                && equals(session, other.session)
                && equals(additional, other.additional);
    }

    @Override
    public int hashCode() {
        // Zero doubles as "not yet computed", so a message whose hash works out to 0, such as one
        // with every field null, is rehashed on each call. Example: with only session_id 5 set the
        // steps give 0, 5, 185, then 6845.
        int result = hashCode;
        if (result == 0) {
            result = body != null ? body.hashCode() : 0;
            result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
            result = result * 37 + (session != null ? session.hashCode() : 0);
            result = result * 37 + (additional != null ? additional.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MsgBody> {

        public ByteString body;
        public Integer session_id;
        public String session;
        public ByteString additional;

        public Builder() {
        }

        public Builder(MsgBody message) {
            super(message);
            // A null source leaves every field null, the same state as the no-argument
            // constructor.
            if (message == null) return;
            this.body = message.body;
            this.session_id = message.session_id;
            this.session = message.session;
            this.additional = message.additional;
        }

        public Builder body(ByteString body) {
            this.body = body;
            return this;
        }

        public Builder session_id(Integer session_id) {
            this.session_id = session_id;
            return this;
        }

        public Builder session(String session) {
            this.session = session;
            return this;
        }

        public Builder additional(ByteString additional) {
            this.additional = additional;
            return this;
        }

        @Override
        public MsgBody build() {
            // Throws if body is still null; the other three fields may stay null.
            checkRequiredFields();
            return new MsgBody(this);
        }
    }
}
