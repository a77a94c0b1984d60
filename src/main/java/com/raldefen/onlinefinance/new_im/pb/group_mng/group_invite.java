/*
 * Immutable Wire protobuf request to invite users into a group. It holds a required group id, a
 * repeated list of invitee uids, an optional attached note as bytes and an optional uint64 message
 * id. The invitee list is guarded at both ends. Builder.beinvite_uid rejects lists that contain
 * null elements, and the constructor stores its own immutable copy, so later changes to the
 * caller's list do not reach the message.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class group_invite extends Message {

    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_GROUP_ID = 0;
    public static final List<Integer> DEFAULT_BEINVITE_UID = Collections.emptyList();
    public static final ByteString DEFAULT_MSG = ByteString.EMPTY;
    public static final Long DEFAULT_MSG_ID = 0L;

    /**
     * 组id
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT32, label = Message.Label.REQUIRED)
    public final Integer group_id;

    /**
     * 被邀人uid
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32, label = Message.Label.REPEATED)
    public final List<Integer> beinvite_uid;

    /**
     * 附加简介信息
     */
    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString msg;

    /**
     * 消息id
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT64)
    public final Long msg_id;

    public group_invite(Integer group_id, List<Integer> beinvite_uid,
                        ByteString msg, Long msg_id) {
        this.group_id = group_id;
        this.beinvite_uid = immutableCopyOf(beinvite_uid);
        this.msg = msg;
        this.msg_id = msg_id;
    }

    private group_invite(Builder builder) {
        this(builder.group_id, builder.beinvite_uid, builder.msg, builder.msg_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof group_invite))
            return false;
        group_invite o = (group_invite) other;
        return equals(group_id, o.group_id)
                && equals(beinvite_uid, o.beinvite_uid)
                && equals(msg, o.msg) && equals(msg_id, o.msg_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (group_id != null ? group_id.hashCode() : 0);
            // An absent invitee list adds 1 instead of the 0 used for the other absent fields. For
            // example, group_id 7 with a null list gives 7*37+1 = 260 before msg and msg_id are
            // folded in.
            result = result * 37
                    + (beinvite_uid != null ? beinvite_uid.hashCode() : 1);
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<group_invite> {

        public Integer group_id;
        public List<Integer> beinvite_uid;
        public ByteString msg;
        public Long msg_id;

        public Builder() {
        }

        public Builder(group_invite message) {
            super(message);
            if (message == null)
                return;
            this.group_id = message.group_id;
            // copyOf gives the builder its own list, so adding or removing invitees through the
            // builder leaves the source message's immutable list untouched.
            this.beinvite_uid = copyOf(message.beinvite_uid);
            this.msg = message.msg;
            this.msg_id = message.msg_id;
        }

        public Builder group_id(Integer group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder beinvite_uid(List<Integer> beinvite_uid) {
            // Rejects any null element up front, since a null uid could not be written as a uint32
            // value.
            this.beinvite_uid = checkForNulls(beinvite_uid);
            return this;
        }

        public Builder msg(ByteString msg) {
            this.msg = msg;
            return this;
        }

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        @Override
        public group_invite build() {
            // Only group_id is checked, so an unset or empty invitee list still builds.
            checkRequiredFields();
            return new group_invite(this);
        }
    }

}
