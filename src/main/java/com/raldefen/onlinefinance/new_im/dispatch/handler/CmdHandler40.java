/*
 * Handles chat messages. A live single or group message is converted by toChatMessage, stored by
 * store, acked and then broadcast under RESULT_5001. A message for an unknown group first fetches
 * that group's info so that its notification can name it. Offline batches are only written to
 * MessageDb and handed to synced, which returns them to the caller and passes them to SyncCore
 * using the seq, chat id and mediator name that the request carried. Send acks for p2p and group
 * messages are registered in the constructor and reach their callbacks through the base handling.
 */
package com.raldefen.onlinefinance.new_im.dispatch.handler;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.MessageCallback;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.new_im.MessageSender;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.bean.SyncInfo;
import com.raldefen.onlinefinance.new_im.db.MessageDb;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.msg_group_recv;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.msg_group_send_ack;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.msg_p2p_ack;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.msg_p2p_recv;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.offline_msg_group_rsp;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.offline_msg_p2p_rsp;
import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.raldefen.onlinefinance.new_im.pb.group_mng.query_group_info_ack;
import com.raldefen.onlinefinance.new_im.pb.common.msg_content;
import com.raldefen.onlinefinance.new_im.constants.ImConstants;
import com.raldefen.onlinefinance.new_im.sync.SyncCore;
import com.raldefen.onlinefinance.new_im.util.ByteStrUtil;
import com.raldefen.onlinefinance.new_im.util.Notifer2;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/**
 * Cmds 4001-5000: chat messages. A received message is stored in the account's IM database, put at
 * the top of its session, notified (Notifer2) and acknowledged; the replies to sent messages reach
 * their callbacks.
 */
public class CmdHandler40 extends CmdHandler {
    public static final int CMD_P2P_SEND = 4001;
    public static final int CMD_P2P_SEND_ACK = 4002;
    public static final int CMD_P2P_RECV = 4003;
    public static final int CMD_P2P_RECV_ACK = 4004;
    public static final int CMD_GROUP_SEND = 4005;
    public static final int CMD_GROUP_SEND_ACK = 4006;
    public static final int CMD_GROUP_RECV = 4007;
    public static final int CMD_GROUP_RECV_ACK = 4008;
    public static final int CMD_OFFLINE_P2P = 4009;
    public static final int CMD_OFFLINE_P2P_RSP = 4010;
    public static final int CMD_OFFLINE_GROUP = 4011;
    public static final int CMD_OFFLINE_GROUP_RSP = 4012;

    /**
     * Only the send acks are registered. The receive cmds and the offline responses are parsed by
     * handle itself.
     */
    public CmdHandler40() {
        response(CMD_P2P_SEND_ACK, msg_p2p_ack.class);
        response(CMD_GROUP_SEND_ACK, msg_group_send_ack.class);
    }

    @Override
    public void handle(IMessage message) throws Exception {
        switch (message.getCmd()) {
            case CMD_P2P_RECV: {
                msg_p2p_recv recv = parse(message, msg_p2p_recv.class);
                // In a single chat the sender id is also the chat id, so the session is keyed by
                // the other user.
                ChatMessage chat = toChatMessage(recv.send_id, recv.send_id, MessageContainer.CHAT_TYPE.SINGLE_CHAT,
                        recv.msg_id, recv.send_time, recv.send_nickname, recv.send_avatar, recv.msg_type, recv.msg);
                // The message is stored, its session updated and the user notified before the
                // server gets the ack.
                store(chat);
                // The ack echoes msg_id and send_time, which tells the server which message was
                // received.
                ack(message, CMD_P2P_RECV_ACK, new msg_p2p_ack.Builder().error(new errorinfo.Builder().error_code(0).build())
                        .msg_id(recv.msg_id).send_time(recv.send_time).build());
                // Screens get the converted message only after it is stored and acked.
                sendCommand(ImConstants.ResultCodes.RESULT_5001, chat);
                break;
            }
            case CMD_GROUP_RECV: {
                msg_group_recv recv = parse(message, msg_group_recv.class);
                // Group messages are keyed by group_id, while send_id stays the sender inside that
                // group.
                ChatMessage chat = toChatMessage(recv.group_id, recv.send_id, MessageContainer.CHAT_TYPE.GROUP_CHAT,
                        recv.msg_id, recv.send_time, recv.send_nickname, recv.send_avatar, recv.msg_type, recv.msg);
                store(chat);
                ack(message, CMD_GROUP_RECV_ACK, new msg_group_send_ack.Builder().error(new errorinfo.Builder().error_code(0).build())
                        .msg_id(recv.msg_id).send_time(recv.send_time).build());
                sendCommand(ImConstants.ResultCodes.RESULT_5001, chat);
                break;
            }
            case CMD_OFFLINE_P2P_RSP: {
                offline_msg_p2p_rsp rsp = parse(message, offline_msg_p2p_rsp.class);
                List<ChatMessage> list = new ArrayList<ChatMessage>();
                for (msg_p2p_recv recv : rsp.msg_list) {
                    ChatMessage chat = toChatMessage(recv.send_id, recv.send_id, MessageContainer.CHAT_TYPE.SINGLE_CHAT,
                            recv.msg_id, recv.send_time, recv.send_nickname, recv.send_avatar, recv.msg_type, recv.msg);
                    // Offline messages skip store: they are written to MessageDb without a session
                    // update, an unread count or a notification.
                    MessageDb.getDb(OnLineApplication.getContext()).insertChatMessage(chat);
                    list.add(chat);
                }
                // rsp.total may be null; synced then uses the batch size.
                synced(message, list, rsp.total);
                break;
            }
            case CMD_OFFLINE_GROUP_RSP: {
                offline_msg_group_rsp rsp = parse(message, offline_msg_group_rsp.class);
                List<ChatMessage> list = new ArrayList<ChatMessage>();
                for (msg_group_recv recv : rsp.msg_list) {
                    ChatMessage chat = toChatMessage(recv.group_id, recv.send_id, MessageContainer.CHAT_TYPE.GROUP_CHAT,
                            recv.msg_id, recv.send_time, recv.send_nickname, recv.send_avatar, recv.msg_type, recv.msg);
                    MessageDb.getDb(OnLineApplication.getContext()).insertChatMessage(chat);
                    list.add(chat);
                }
                synced(message, list, rsp.total);
                break;
            }
            default:
                super.handle(message);
                break;
        }
    }

    /**
     * Hands synced messages to the observer SyncCore registered; carryData is "seq,toId,mediatorName".
     */
    private void synced(IMessage message, List<ChatMessage> list, Integer total) {
        // The callback gets the list first. A missing or malformed carry only skips the SyncCore
        // step after that.
        success(message, list);
        Object carry = message.getCarryData();
        if (carry == null) {
            return;
        }
        // With a limit of 3, a carry of "12,345,ChatList" splits into seq 12, chat id 345 and
        // mediator "ChatList". A mediator name that itself contains commas stays whole.
        String[] parts = carry.toString().split(",", 3);
        if (parts.length < 3) {
            return;
        }
        SyncInfo info = new SyncInfo();
        // A non-numeric chat id or seq makes Integer.parseInt throw NumberFormatException out of
        // handle, after success has already been called.
        info.setChatId(Integer.parseInt(parts[1]));
        info.setSyncNum(list.size());
        // showNum is the server's total when it is sent. syncNum is always the number of messages
        // in this batch.
        info.setShowNum(total == null ? list.size() : total);
        // Session and lastMsgId come from the first message in the list. An empty batch leaves
        // both unset.
        if (!list.isEmpty()) {
            info.setSession(list.get(0).getSession());
            info.setLastMsgId(list.get(0).getMsgId());
        }
        SyncCore.getInstance().excute(parts[2], list, info, Integer.parseInt(parts[0]));
    }

    private void store(final ChatMessage chat) {
        MessageDb.getDb(OnLineApplication.getContext()).insertChatMessage(chat);
        // The session is updated right away, even for a group whose info is still to be fetched.
        SessionManager.getInstance().onMessage(chat, lastMessage(chat));
        // Only a group chat whose id is not in GroupCache triggers a query. Single chats and known
        // groups are notified at once, at the end.
        if (chat.getChatType() == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue()
                && GroupCache.getInstance().findGroupById(OnLineApplication.getContext(), chat.getChatId()) == null) {
            // a group made elsewhere: its info first, so that the notification, its chat and the count name it
            MessageSender.getInstance().send(MessageFactory.createQueryGroupInfoMessage(chat.getChatId(), new MessageCallback() {
                @Override
                public void successFul(Object data) {
                    // The fetched info is cached first, so that notifyChanged redraws the session
                    // lists with the group's name and the notification can use it.
                    GroupCache.getInstance().insertGroupInfo(OnLineApplication.getContext(), ((query_group_info_ack) data).ginfo);
                    SessionManager.getInstance().notifyChanged();
                    Notifer2.getInstance().sendChatNotification(OnLineApplication.getContext(), chat);
                }

                @Override
                public void fail(int errorCode, String errorInfo, String businessInfo) {
                    // When the query fails, the notification is still sent, just without the group
                    // info.
                    Notifer2.getInstance().sendChatNotification(OnLineApplication.getContext(), chat);
                }
            }));
            // The return prevents a second notification: for an unknown group the callback sends
            // it instead.
            return;
        }
        Notifer2.getInstance().sendChatNotification(OnLineApplication.getContext(), chat);
    }

    private static String lastMessage(ChatMessage chat) {
        // Text wins over picture, and picture over voice. A message with only a share part gives
        // an empty preview.
        if (chat.getText() != null) {
            return chat.getText();
        } else if (chat.getPicUrl() != null) {
            return "[图片]";
        } else if (chat.getVoiceUrl() != null) {
            return "[语音]";
        }
        return "";
    }

    private static ChatMessage toChatMessage(Integer chatId, Integer sendId, MessageContainer.CHAT_TYPE type, Long msgId,
                                             Long sendTime, ByteString nickname, ByteString avatar, Integer msgType,
                                             msg_content content) {
        ChatMessage chat = new ChatMessage();
        // A null chat id becomes 0, and the session key is built from that same value, so chatId
        // and session always agree.
        int id = chatId == null ? 0 : chatId;
        chat.setChatId(id);
        chat.setChatType(type.getValue());
        chat.setSession(MessageContainer.SESSION.sessionCreator(id, type));
        chat.setSenderID(sendId == null ? 0 : sendId);
        chat.setMsgId(msgId == null ? 0 : msgId);
        // The same time, taken from the server or else the local clock, is used for both the send
        // and the display time.
        long time = sendTime == null ? System.currentTimeMillis() : sendTime;
        chat.setSendTime(time);
        chat.setDisplayTime(time);
        chat.setSenderName(ByteStrUtil.avoidNull(nickname));
        chat.setSenderAvatar(ByteStrUtil.avoidNull(avatar));
        chat.setMessageType(msgType == null ? 0 : msgType);
        chat.setDirection(MessageContainer.MESSAGE_DIRECTION.MESSAGE_RECEIVE);
        chat.setSendState(MessageContainer.MESSAGE_SEND_STATE.MSG_UNREAD.getValue());
        // Content parts are not exclusive: each part that is present is copied, so a message can
        // carry text and a picture together.
        if (content != null) {
            if (content.text != null) {
                chat.setText(ByteStrUtil.avoidNull(content.text.msg));
            }
            if (content.picture != null) {
                chat.setPicUrl(ByteStrUtil.avoidNull(content.picture.picture_url));
                chat.setPicThumbUrl(ByteStrUtil.avoidNull(content.picture.thumb_pic));
                chat.setPicWith(content.picture.thumb_width == null ? 0 : content.picture.thumb_width);
                chat.setPicHeight(content.picture.thumb_hight == null ? 0 : content.picture.thumb_hight);
            }
            if (content.voice != null) {
                chat.setVoiceUrl(ByteStrUtil.avoidNull(content.voice.voice_url));
                chat.setVoiceLen(content.voice.voice_len == null ? 0 : content.voice.voice_len);
            }
            if (content.share != null) {
                chat.setShareType(content.share.msg_share_type == null ? 0 : content.share.msg_share_type);
                chat.setShareJson(ByteStrUtil.avoidNull(content.share.json_msgbody));
            }
        }
        return chat;
    }
}
