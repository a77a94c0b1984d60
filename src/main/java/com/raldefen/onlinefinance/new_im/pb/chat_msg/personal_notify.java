/*
 * Wraps a single optional unsigned 32-bit field, imid, as a Wire protobuf message. It is built
 * through Builder or the public constructor, and its equality and cached hash depend on imid
 * alone.
 */
package com.raldefen.onlinefinance.new_im.pb.chat_msg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;

public final class personal_notify extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_IMID = 0;

    @ProtoField(tag = 1, type = UINT32)
    public final Integer imid;

    public personal_notify(Integer imid) {
        this.imid = imid;
    }

    private personal_notify(Builder builder) {
        this(builder.imid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof personal_notify)) return false;
        personal_notify o = (personal_notify) other;
        return equals(imid, o.imid);
    }

    @Override
    public int hashCode() {
        // With imid null or 0 the hash is 0, which the cache treats as not computed, so it is
        // recomputed on each call; otherwise it equals imid's Integer hash, for example 42 for 42.
        int result = hashCode;
        if (result == 0) {
            result = imid != null ? imid.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<personal_notify> {

        public Integer imid;

        public Builder() {
        }

        public Builder(personal_notify message) {
            super(message);
            if (message == null) return;
            this.imid = message.imid;
        }

        public Builder imid(Integer imid) {
            this.imid = imid;
            return this;
        }

        @Override
        public personal_notify build() {
            // There is no required-field check because imid is optional.
            return new personal_notify(this);
        }
    }
}
