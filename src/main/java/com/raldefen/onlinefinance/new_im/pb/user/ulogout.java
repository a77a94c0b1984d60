/*
 * Wire message with a single required uint32 imid under tag 1, immutable once built.
 */
package com.raldefen.onlinefinance.new_im.pb.user;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ulogout extends Message {
    public static final Integer DEFAULT_IMID = Integer.valueOf(0);
    private static final long serialVersionUID = 0;

    /**
     * Held in a signed Integer, so unsigned values above 2147483647 appear negative.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
    public final Integer imid;

    public ulogout(Integer imid) {
        this.imid = imid;
    }

    private ulogout(Builder builder) {
        this(builder.imid);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ulogout)) {
            return false;
        }
        return equals(this.imid, ((ulogout) obj).imid);
    }

    public int hashCode() {
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // The hash is imid's own hash, which for an Integer is its value. An imid of 0 or null
        // gives 0, which is never treated as cached.
        i = this.imid != null ? this.imid.hashCode() : 0;
        this.hashCode = i;
        return i;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ulogout> {
        public Integer imid;

        public Builder() {
        }

        public Builder(ulogout message) {
            super(message);
            if (message != null) {
                this.imid = message.imid;
            }
        }

        public Builder imid(Integer imid) {
            this.imid = imid;
            return this;
        }

        public ulogout build() {
            // Throws IllegalStateException when imid is null; the public constructor skips this
            // check.
            checkRequiredFields();
            return new ulogout(this);
        }
    }
}
