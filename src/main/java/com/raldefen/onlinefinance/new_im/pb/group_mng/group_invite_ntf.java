/*
 * Immutable Wire protobuf notification about a group invitation. It carries a required message id
 * and send time (both uint64), the group's details, the inviting user, and optionally the invited
 * users and a note. Because four fields are required, Builder.build fails unless msg_id,
 * send_time, group and invite_user are all set. beinvite_user and msg may be absent. The invitee
 * list is checked for null elements when set on the builder and frozen into an immutable copy by
 * the constructor. The nested group_info and user_info messages are held by reference.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.pb.common.user_info;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class group_invite_ntf extends Message {

    private static final long serialVersionUID = 0L;
    public static final Long DEFAULT_MSG_ID = 0L;
    public static final Long DEFAULT_SEND_TIME = 0L;
    public static final List<user_info> DEFAULT_BEINVITE_USER = Collections
            .emptyList();
    public static final ByteString DEFAULT_MSG = ByteString.EMPTY;

    /**
     * 消息id
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64, label = Message.Label.REQUIRED)
    public final Long msg_id;

    /**
     * 发送时间
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64, label = Message.Label.REQUIRED)
    public final Long send_time;

    /**
     * 组信息
     */
    @ProtoField(tag = 3, label = Message.Label.REQUIRED)
    public final group_info group;

    /**
     * 邀请者
     */
    @ProtoField(tag = 4, label = Message.Label.REQUIRED)
    public final user_info invite_user;

    /**
     * 被邀者
     */
    @ProtoField(tag = 5, label = Message.Label.REPEATED, messageType = user_info.class)
    public final List<user_info> beinvite_user;

    /**
     * 附加简介信息
     */
    @ProtoField(tag = 6, type = Message.Datatype.BYTES)
    public final ByteString msg;

    public group_invite_ntf(Long msg_id, Long send_time, group_info group,
                            user_info invite_user, List<user_info> beinvite_user, ByteString msg) {
        this.msg_id = msg_id;
        this.send_time = send_time;
        this.group = group;
        this.invite_user = invite_user;
        // Freezes the invitee list so it cannot change after construction. The copy is shallow, so
        // its user_info entries are the same objects the caller passed in.
        this.beinvite_user = immutableCopyOf(beinvite_user);
        this.msg = msg;
    }

    private group_invite_ntf(Builder builder) {
        this(builder.msg_id, builder.send_time, builder.group,
                builder.invite_user, builder.beinvite_user, builder.msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof group_invite_ntf))
            return false;
        group_invite_ntf o = (group_invite_ntf) other;
        // Deep comparison: group, invite_user and each list entry are compared through their own
        // equals. Two notifications are equal only when all nested messages match as well.
        return equals(msg_id, o.msg_id) && equals(send_time, o.send_time)
                && equals(group, o.group)
                && equals(invite_user, o.invite_user)
                && equals(beinvite_user, o.beinvite_user)
                && equals(msg, o.msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Six-step fold with multiplier 37, where nested messages supply their own hashCode
            // and a null invitee list adds 1. For example, msg_id 1 and send_time 2 with
            // everything else null give 1*37+2 = 39, then 39*37+0 = 1443, then 1443*37+0 = 53391,
            // then 53391*37+1 = 1975468, and finally 1975468*37+0 = 73092316.
            result = (msg_id != null ? msg_id.hashCode() : 0);
            result = result * 37 + (send_time != null ? send_time.hashCode() : 0);
            result = result * 37 + (group != null ? group.hashCode() : 0);
            result = result * 37
                    + (invite_user != null ? invite_user.hashCode() : 0);
            result = result * 37
                    + (beinvite_user != null ? beinvite_user.hashCode() : 1);
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<group_invite_ntf> {

        public Long msg_id;
        public Long send_time;
        public group_info group;
        public user_info invite_user;
        public List<user_info> beinvite_user;
        public ByteString msg;

        public Builder() {
        }

        public Builder(group_invite_ntf message) {
            super(message);
            if (message == null)
                return;
            this.msg_id = message.msg_id;
            this.send_time = message.send_time;
            this.group = message.group;
            this.invite_user = message.invite_user;
            // copyOf gives the builder its own list, so invitees can be replaced or extended
            // before rebuilding without touching this message.
            this.beinvite_user = copyOf(message.beinvite_user);
            this.msg = message.msg;
        }

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        public Builder send_time(Long send_time) {
            this.send_time = send_time;
            return this;
        }

        public Builder group(group_info group) {
            this.group = group;
            return this;
        }

        public Builder invite_user(user_info invite_user) {
            this.invite_user = invite_user;
            return this;
        }

        public Builder beinvite_user(List<user_info> beinvite_user) {
            // Rejects a list that holds a null user_info, because such an entry could not be
            // encoded.
            this.beinvite_user = checkForNulls(beinvite_user);
            return this;
        }

        public Builder msg(ByteString msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public group_invite_ntf build() {
            // Throws if any of the four required fields is null. A missing or empty invitee list
            // is allowed.
            checkRequiredFields();
            return new group_invite_ntf(this);
        }
    }

}
