/*
 * Wire protobuf message wrapping a single REQUIRED byte-string token; build() rejects a builder
 * whose token is null, while the public constructor accepts null without checking.
 */
package com.raldefen.onlinefinance.new_im.pb.push;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * android上传token
 */
public final class push_token extends Message {

    private static final long serialVersionUID = 0L;
    /**
     * A reader may put ByteString.EMPTY in place of an absent token; this class never assigns it,
     * so an unset token stays null.
     */
    public static final ByteString DEFAULT_TOKEN = ByteString.EMPTY;

    /**
     * token
     */
    @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString token;

    public push_token(ByteString token) {
        this.token = token;
    }

    private push_token(Builder builder) {
        this(builder.token);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof push_token)) return false;
        push_token other = (push_token) o;
        // Compares token contents through ByteString.equals, so two messages with the same bytes
        // are equal even when they hold different ByteString objects.
        return equals(token, other.token);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = token != null ? token.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<push_token> {

        public ByteString token;

        public Builder() {
            super();
        }

        public Builder(push_token message) {
            super(message);
            if (message == null) return;
            this.token = message.token;
        }

        public Builder token(ByteString token) {
            this.token = token;
            return this;
        }

        @Override
        public push_token build() {
            checkRequiredFields();
            return new push_token(this);
        }
    }
}
