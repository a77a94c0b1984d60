/*
 * Immutable Wire protobuf message carrying a repeated list of project_friend entries and one
 * project_info, both optional. The list goes through immutableCopyOf in the constructor and
 * through checkForNulls in the builder setter, while project is stored as given. build() goes
 * through the private constructor, so the builder also reaches setBuilder. equals and hashCode
 * cover the same two fields.
 */
package com.raldefen.onlinefinance.new_im.pb.business;

import com.raldefen.onlinefinance.new_im.pb.common.project_friend;
import com.raldefen.onlinefinance.new_im.pb.common.project_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class sns_becomefriedns_ntf extends Message
{

    public static final List<project_friend> DEFAULT_BIZ_USER = Collections.emptyList();
    private static final long serialVersionUID = 0L;
    /**
     * messageType names the element class because the List's generic type is erased at runtime.
     */
    @ProtoField(label = Label.REPEATED, messageType = project_friend.class, tag = 1)
    public final List<project_friend> biz_user;
    @ProtoField(tag = 2)
    public final project_info project;

    public sns_becomefriedns_ntf(List<project_friend> list, project_info project)
    {
        biz_user = immutableCopyOf(list);
        this.project = project;
    }

    private sns_becomefriedns_ntf(Builder builder)
    {
        this(builder.biz_user, builder.project);
        setBuilder(builder);
    }


    public boolean equals(Object obj)
    {
        boolean equal = true;
        boolean result;
        if(obj == this)
            result = equal;
        else
        if(!(obj instanceof sns_becomefriedns_ntf))
        {
            result = false;
        } else
        {
            sns_becomefriedns_ntf other = (sns_becomefriedns_ntf)obj;
            if(equals(biz_user, other.biz_user) && equals(project, other.project))
                result = equal;
            else
                result = false;
        }
        return result;
    }

    public int hashCode()
    {
        int result = hashCode;
        if(result == 0)
        {
            // The list slot counts 1 when null, the same as an empty List's hash, while a null
            // project counts 0; an empty list and no project give 1*37+0 = 37.
            result = biz_user != null ? biz_user.hashCode() : 1;
            result = result * 37 + (project != null ? project.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<sns_becomefriedns_ntf>
    {

        public List<project_friend> biz_user;
        public project_info project;

        public Builder biz_user(List<project_friend> list)
        {
            biz_user = checkForNulls(list);
            return this;
        }

        public Builder project(project_info project)
        {
            this.project = project;
            return this;
        }

        public sns_becomefriedns_ntf build()
        {
            return new sns_becomefriedns_ntf(this);
        }

        public Builder()
        {
        }

        public Builder(sns_becomefriedns_ntf message)
        {
            super(message);
            if(message != null)
            {
                // The list goes through copyOf, while project is shared by reference.
                biz_user = copyOf(message.biz_user);
                project = message.project;
            }
        }
    }

}
