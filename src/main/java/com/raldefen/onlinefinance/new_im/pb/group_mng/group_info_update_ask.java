/*
 * Immutable Wire protobuf request to change a group's settings. Only the group id (tag 1) is
 * mandatory. The optional fields are a name and a location as raw bytes (tags 2 and 12) and two
 * uint32 settings, is_public and join_verify_type (tags 10 and 11). Builder.build enforces
 * group_id and leaves any unset optional field null. The tag numbers do not follow declaration
 * order, so the annotations, not field order, fix the encoding.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class group_info_update_ask extends Message {

    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_GROUP_ID = 0;
    /**
     * Name and location travel as bytes rather than String, so whoever builds the ByteString
     * chooses the text encoding. Their default is ByteString.EMPTY, which the constructors do not
     * substitute for null.
     */
    public static final ByteString DEFAULT_GROUP_NAME = ByteString.EMPTY;
    public static final ByteString DEFAULT_GROUP_LOCATION = ByteString.EMPTY;
    public static final Integer DEFAULT_IS_PUBLIC = 0;
    public static final Integer DEFAULT_JOIN_VERIFY_TYPE = 0;

    /**
     * 组id
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer group_id;

    /**
     * 组name
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString group_name;

    /**
     * 群位置
     */
    @ProtoField(tag = 12, type = Message.Datatype.BYTES)
    public final ByteString group_location;

    /**
     * 是否公有
     */
    @ProtoField(tag = 10, type = Message.Datatype.UINT32)
    public final Integer is_public;

    /**
     * 通过权限
     */
    @ProtoField(tag = 11, type = Message.Datatype.UINT32)
    public final Integer join_verify_type;

    public group_info_update_ask(Integer group_id, ByteString group_name,
                                 ByteString group_location, Integer is_public, Integer join_verify_type) {
        this.group_id = group_id;
        this.group_name = group_name;
        this.group_location = group_location;
        this.is_public = is_public;
        this.join_verify_type = join_verify_type;
    }

    private group_info_update_ask(Builder builder) {
        this(builder.group_id, builder.group_name, builder.group_location,
                builder.is_public, builder.join_verify_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof group_info_update_ask))
            return false;
        group_info_update_ask o = (group_info_update_ask) other;
        // Compares all five fields with Message's null-tolerant helper. Two requests that differ
        // only in an unset field versus an explicit default (null versus 0) are not equal.
        return equals(group_id, o.group_id)
                && equals(group_name, o.group_name)
                && equals(group_location, o.group_location)
                && equals(is_public, o.is_public)
                && equals(join_verify_type, o.join_verify_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Folds each field left to right with multiplier 37, and a null field counts as 0. For
            // example, group_id 2, name and location null, is_public 1 and join_verify_type 0 give
            // 2*37+0 = 74, then 74*37+0 = 2738, then 2738*37+1 = 101307, and finally 101307*37+0 =
            // 3748359.
            result = (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (group_name != null ? group_name.hashCode() : 0);
            result = result * 37 + (group_location != null ? group_location.hashCode() : 0);
            result = result * 37 + (is_public != null ? is_public.hashCode() : 0);
            result = result * 37
                    + (join_verify_type != null ? join_verify_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends
            Message.Builder<group_info_update_ask> {

        public Integer group_id;
        public ByteString group_name;
        public ByteString group_location;
        public Integer is_public;
        public Integer join_verify_type;

        public Builder() {
        }

        /**
         * Starts from an existing request, so a caller can change one setting and rebuild. Fields
         * are shared rather than cloned, which is harmless because ByteString and Integer are
         * immutable.
         */
        public Builder(group_info_update_ask message) {
            super(message);
            if (message == null)
                return;
            this.group_id = message.group_id;
            this.group_name = message.group_name;
            this.group_location = message.group_location;
            this.is_public = message.is_public;
            this.join_verify_type = message.join_verify_type;
        }

        public Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder group_name(ByteString group_name) {
            this.group_name = group_name;
            return this;
        }

        public Builder group_location(ByteString group_location) {
            this.group_location = group_location;
            return this;
        }

        public Builder is_public(Integer is_public) {
            this.is_public = is_public;
            return this;
        }

        public Builder join_verify_type(Integer join_verify_type) {
            this.join_verify_type = join_verify_type;
            return this;
        }

        @Override
        public group_info_update_ask build() {
            // Throws if group_id is still null. All four optional fields may stay null.
            checkRequiredFields();
            return new group_info_update_ask(this);
        }
    }

}
