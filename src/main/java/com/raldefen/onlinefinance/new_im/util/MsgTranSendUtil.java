/*
 * Builds an outgoing copy of a chat message addressed to a user or a group and fills in the sender
 * from the current account. It stamps a local msgId, stores the copy as SENDING and updates the
 * session preview before anything is sent. The reply callback then replaces the msgId with the
 * server's id when there is one and sets the state to successful or failed. The order matters: the
 * row must be stored before the callbacks update it.
 */
package com.raldefen.onlinefinance.new_im.util;

import android.content.Context;

import com.raldefen.onlinefinance.im.MessageCallback;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.new_im.MessageSender;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.IMUser;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.db.MessageDb;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.msg_group_send_ack;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.msg_p2p_ack;
import com.raldefen.onlinefinance.util.ToastUtil;

/**
 * Sends (or forwards) a chat message to a user or a group: it is stored as sending in the
 * account's IM database, put at the top of its session, and marked sent or failed by the reply.
 */
public class MsgTranSendUtil {

    /**
     * Shared by every call; wraps from 999 back to 0.
     */
    private static int msgSeq = 0;

    public static void tranSendMsg(Context context, ChatMessage message, int chatId, boolean isGroup, int groupType) {
        // Shows a result toast by default.
        tranSendMsg(context, message, chatId, isGroup, groupType, true);
    }

    /**
     * @param showTip whether to toast the result
     */
    public static void tranSendMsg(Context context, ChatMessage message, int chatId, boolean isGroup, int groupType,
                                   final boolean showTip) {
        // The callbacks run later, so they keep only the application context rather than the
        // caller's.
        final Context appContext = context.getApplicationContext();
        // All fields below are set on send, not on the message passed in.
        final ChatMessage send = new ChatMessage(message);
        MessageContainer.CHAT_TYPE type = isGroup ? MessageContainer.CHAT_TYPE.GROUP_CHAT : MessageContainer.CHAT_TYPE.SINGLE_CHAT;
        IMUser user = AccountUtil.getInstance().getUser();
        long now = System.currentTimeMillis();
        send.setChatId(chatId);
        send.setChatType(type.getValue());
        send.setSession(MessageContainer.SESSION.sessionCreator(chatId, type));
        send.setSenderID(user.getAccountId());
        send.setSenderName(user.getNickName());
        send.setSenderAvatar(user.getAvatar());
        send.setSendTime(now);
        send.setDisplayTime(now);
        // A sequence below 1000 keeps two messages sent in the same millisecond (a card and its
        // remark) apart, since the database keeps only the first row of a msgId.
        msgSeq = (msgSeq + 1) % 1000;
        // Example: now 5000 and msgSeq 7 give msgId 5000007.
        send.setMsgId(now * 1000 + msgSeq);
        send.setDirection(MessageContainer.MESSAGE_DIRECTION.MESSAGE_SEND_OUT);
        send.setSendState(MessageContainer.MESSAGE_SEND_STATE.SENDING.getValue());
        // Stored as SENDING first so the reply callbacks have a row to update.
        MessageDb.getDb(appContext).insertChatMessage(send);
        // Preview text for the session: the message text, else an image, voice or share
        // placeholder chosen in that order.
        SessionManager.getInstance().onMessage(send, send.getText() != null ? send.getText()
                : send.getPicUrl() != null ? "[图片]" : send.getVoiceUrl() != null ? "[语音]" : "[分享]");

        IMessage iMessage = MessageFactory.createChatMessage(send, chatId, isGroup, new MessageCallback() {
            @Override
            public void successFul(Object data) {
                Long msgId = null;
                // A single chat replies with msg_p2p_ack and a group with msg_group_send_ack; any
                // other reply leaves msgId null, and the local id is kept.
                if (data instanceof msg_p2p_ack) {
                    msgId = ((msg_p2p_ack) data).msg_id;
                } else if (data instanceof msg_group_send_ack) {
                    msgId = ((msg_group_send_ack) data).msg_id;
                }
                MessageDb db = MessageDb.getDb(appContext);
                if (msgId != null) {
                    send.setMsgId(msgId);
                    // The stored row is found by its database id, so changing msgId does not lose
                    // it.
                    db.updateMsgId(send.getDataBaseId(), msgId);
                }
                send.setSendState(MessageContainer.MESSAGE_SEND_STATE.SEND_SUCCESSFUL.getValue());
                db.updateSendState(send);
                if (showTip) {
                    ToastUtil.showToast("发送成功");
                }
            }

            @Override
            public void fail(int errorCode, String errorInfo, String businessInfo) {
                // A failed send stays stored with state SEND_FAIL.
                send.setSendState(MessageContainer.MESSAGE_SEND_STATE.SEND_FAIL.getValue());
                MessageDb.getDb(appContext).updateSendState(send);
                if (showTip) {
                    ToastUtil.showToast("发送失败");
                }
            }
        });
        MessageSender.getInstance().send(iMessage);
    }
}
