/*
 * Immutable Wire protobuf request to create a project group, carrying the group name and project
 * id as raw bytes plus a repeated list of member records. Both byte fields are REQUIRED, so the
 * nested Builder's build() fails while either is null. After that check, build() goes through the
 * private constructor so setBuilder can run; the public constructor skips the check. equals and
 * hashCode cover all three fields.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.project_group_member_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * 创建项目群
 * */
public final class project_group_create extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Empty-bytes and empty-list defaults published for callers; nothing here puts them in place
     * of nulls.
     */
    public static final ByteString DEFAULT_GROUP_NAME = ByteString.EMPTY;

    public static final ByteString DEFAULT_PROJECT_ID = ByteString.EMPTY;

    public static final List<project_group_member_info> DEFAULT_MEMBER_LIST = Collections.emptyList();

    /**
     * 群名
     * */
    @ProtoField(tag=1, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
    public final ByteString group_name;

    /**
     * 项目ID
     * */
    @ProtoField(tag=2, type=Message.Datatype.BYTES, label=Message.Label.REQUIRED)
    public final ByteString project_id;

    /**
     * REPEATED and not REQUIRED, so building with no members is allowed.
     */
    @ProtoField(tag=3, messageType=project_group_member_info.class, label=Message.Label.REPEATED)
    public final List<project_group_member_info> member_list;

    public project_group_create(ByteString group_name, ByteString project_id, List<project_group_member_info> list) {
        this.group_name = group_name;
        this.project_id = project_id;
        // Only the list goes through immutableCopyOf; the two ByteString values are immutable and
        // kept by reference.
        this.member_list = immutableCopyOf(list);
    }

    private project_group_create(Builder builder) {
        this(builder.group_name, builder.project_id, builder.member_list);
        setBuilder(builder);
    }

    public boolean equals(Object object) {
        boolean result;

        if (object == this)
            result = true;
        else if(!(object instanceof project_group_create))
            result = false;
        else {
            project_group_create other = (project_group_create)object;
            if((equals(this.group_name, other.group_name)) && (equals(this.project_id, other.project_id)) && (equals(this.member_list, other.member_list)))
                result = true;
            else
                result = false;
        }
        return result;
    }

    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            result = this.group_name != null ? this.group_name.hashCode() : 0;
            result = result * 37 + (this.project_id != null ? this.project_id.hashCode() : 0);
            // A null list adds 1 instead of 0. An empty list also hashes to 1 under the List
            // contract, so with both byte fields null the result is 1 either way.
            result = result * 37 + (this.member_list != null ? this.member_list.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<project_group_create>
    {
        public ByteString group_name;
        public ByteString project_id;
        public List<project_group_member_info> member_list;

        public Builder()
        {
        }

        public Builder(project_group_create message)
        {
            super(message);
            if (message == null)
                return;
            this.group_name = message.group_name;
            this.project_id = message.project_id;
            // The builder takes its own list through copyOf instead of the message's reference;
            // the null check above guards these reads.
            this.member_list = project_group_create.copyOf(message.member_list);
        }

        public Builder group_name(ByteString group_name)
        {
            this.group_name = group_name;
            return this;
        }

        public Builder project_id(ByteString project_id)
        {
            this.project_id = project_id;
            return this;
        }

        public Builder member_list(List<project_group_member_info> list)
        {
            // checkForNulls vets the elements before the list is kept.
            this.member_list = checkForNulls(list);
            return this;
        }

        public project_group_create build()
        {
            // Fails while group_name or project_id is still null.
            checkRequiredFields();
            return new project_group_create(this);
        }
    }
}
