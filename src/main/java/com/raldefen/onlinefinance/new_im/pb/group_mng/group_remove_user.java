/*
 * Describes a request to remove members from a group: a required group id, a repeated list of
 * member ids and an optional byte payload. The Builder gathers the three values, rejecting null
 * list elements as they are set and a missing group_id at build time. The constructor then freezes
 * the list so the message stays immutable while the builder may still change.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class group_remove_user extends Message {
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_GROUP_ID = Integer.valueOf(0);
    /**
     * An empty list and an empty ByteString serve as the declared defaults for the repeated and
     * bytes fields.
     */
    public static final List<Integer> DEFAULT_IMID = Collections.emptyList();
    public static final ByteString DEFAULT_MSG;
    @ProtoField(
            label = Label.REQUIRED,
            tag = 1,
            type = Datatype.UINT32
    )
    public final Integer group_id;
    @ProtoField(
            label = Label.REPEATED,
            tag = 2,
            type = Datatype.UINT32
    )
    public final List<Integer> imid;
    @ProtoField(
            tag = 3,
            type = Datatype.BYTES
    )
    public final ByteString msg;

    public group_remove_user(Integer group_id, List<Integer> imid, ByteString msg) {
        this.group_id = group_id;
        // Stores an unmodifiable copy, so later changes to the caller's or builder's list do not
        // reach the message.
        this.imid = immutableCopyOf(imid);
        this.msg = msg;
    }

    private group_remove_user(group_remove_user.Builder builder) {
        this(builder.group_id, builder.imid, builder.msg);
        this.setBuilder(builder);
    }

    public boolean equals(Object other) {
        boolean isEqual;
        if(other == this) {
            isEqual = true;
        } else if(!(other instanceof group_remove_user)) {
            isEqual = false;
        } else {
            group_remove_user o = (group_remove_user)other;
            isEqual = this.equals(this.group_id, o.group_id) && this.equals(this.imid, o.imid) && this.equals(this.msg, o.msg);
        }

        return isEqual;
    }

    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            // A null list contributes 1, the same as an empty list's hash, so both cases hash
            // alike; for group_id 7, an empty imid and no msg the result is (7 * 37 + 1) * 37 + 0
            // = 9620.
            result = (this.group_id != null?this.group_id.hashCode():0) * 37 + (this.imid != null?this.imid.hashCode():1);
            result = result * 37 + (this.msg != null?this.msg.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    static {
        DEFAULT_MSG = ByteString.EMPTY;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<group_remove_user> {
        public Integer group_id;
        public List<Integer> imid;
        public ByteString msg;

        public Builder() {
        }

        public Builder(group_remove_user message) {
            super(message);
            if(message != null) {
                this.group_id = message.group_id;
                // Takes a fresh copy of the message's list so the builder can edit it without
                // touching the message.
                this.imid = group_remove_user.copyOf(message.imid);
                this.msg = message.msg;
            }

        }

        public group_remove_user.Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        public group_remove_user.Builder imid(List<Integer> imid) {
            this.imid = checkForNulls(imid);
            return this;
        }

        public group_remove_user.Builder msg(ByteString msg) {
            this.msg = msg;
            return this;
        }

        public group_remove_user build() {
            this.checkRequiredFields();
            return new group_remove_user(this);
        }
    }
}
