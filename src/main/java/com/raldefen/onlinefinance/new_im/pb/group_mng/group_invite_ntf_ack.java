/*
 * Immutable Wire protobuf reply that acknowledges an invitation notification. It carries a
 * required errorinfo (tag 1) and an optional uint64 message id (tag 2). In the document's other
 * replies the id is the required field, but here the error is required. Builder.build therefore
 * fails when no errorinfo is set, even if msg_id is present.
 */
package com.raldefen.onlinefinance.new_im.pb.group_mng;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class group_invite_ntf_ack extends Message {

    private static final long serialVersionUID = 0L;
    public static final Long DEFAULT_MSG_ID = 0L;

    /**
     * 应答错误码
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final errorinfo error;

    /**
     * 消息id
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long msg_id;

    public group_invite_ntf_ack(errorinfo error, Long msg_id) {
        this.error = error;
        this.msg_id = msg_id;
    }

    private group_invite_ntf_ack(Builder builder) {
        this(builder.error, builder.msg_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof group_invite_ntf_ack))
            return false;
        group_invite_ntf_ack o = (group_invite_ntf_ack) other;
        return equals(error, o.error) && equals(msg_id, o.msg_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash starts from error, the first field. For example, a null error with msg_id 9
            // gives 0*37+9 = 9, which is cached after the first call.
            result = (error != null ? error.hashCode() : 0);
            result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends
            Message.Builder<group_invite_ntf_ack> {

        public errorinfo error;
        public Long msg_id;

        public Builder() {
        }

        /**
         * A null message gives an empty builder. Otherwise both fields are shared by reference
         * with the source reply.
         */
        public Builder(group_invite_ntf_ack message) {
            super(message);
            if (message == null)
                return;
            this.error = message.error;
            this.msg_id = message.msg_id;
        }

        public Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        public Builder msg_id(Long msg_id) {
            this.msg_id = msg_id;
            return this;
        }

        @Override
        public group_invite_ntf_ack build() {
            // Throws when error is null. msg_id alone is not enough to build.
            checkRequiredFields();
            return new group_invite_ntf_ack(this);
        }
    }

}
