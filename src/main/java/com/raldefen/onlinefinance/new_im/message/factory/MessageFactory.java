/*
 * Builds every outgoing IM request as an IMessage holding a command id and, when there is a
 * request, a serialized MsgBody. The first buildMessage overload does the shared work: it
 * serializes the Wire request and wraps those bytes in MsgBody's body field. It then marks the
 * message as waiting for a reply whenever a callback is given. The other methods fill a specific
 * request and call it; some force waiting on even without a callback. The static aesKey is shared
 * state. createLoginMessage replaces it with a fresh random key each time and sends that same key
 * in the login, so a new login always announces the key now held.
 */
package com.raldefen.onlinefinance.new_im.message.factory;

import EnumDefinition.E_QUIETLY_BORROW_BLOCK_TYPE;

import com.raldefen.onlinefinance.im.MessageCallback;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.IMUser;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler10;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler20;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler30;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler40;
import com.raldefen.onlinefinance.new_im.pb.MsgBody;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.msg_p2p_send;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.offline_msg_group_req;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.offline_msg_p2p_req;
import com.raldefen.onlinefinance.new_im.pb.common.SHARE_CONTENT;
import com.raldefen.onlinefinance.new_im.pb.common.PICTURE_CONTENT;
import com.raldefen.onlinefinance.new_im.pb.common.TEXT_CONTENT;
import com.raldefen.onlinefinance.new_im.pb.common.VOICE_CONTENT;
import com.raldefen.onlinefinance.new_im.pb.common.encryption_info;
import com.raldefen.onlinefinance.new_im.pb.common.msg_content;
import com.raldefen.onlinefinance.new_im.pb.friends.im_friend_qqj_privacy;
import com.raldefen.onlinefinance.new_im.pb.friends.query_user_block_qqjfriends_ask;
import com.raldefen.onlinefinance.new_im.pb.group_mng.group_apply;
import com.raldefen.onlinefinance.new_im.pb.group_mng.query_group_info_ask;
import com.raldefen.onlinefinance.new_im.pb.user.ulogin;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.util.AccessTokenHelper;
import com.squareup.wire.Message;

import java.security.SecureRandom;
import java.util.List;

import okio.ByteString;

/**
 * Builds the IM requests: header cmd plus a MsgBody that wraps the request's pb. A request with a
 * callback waits for its reply (the reply's handler calls the callback).
 */
public class MessageFactory {
    /**
     * AES key of the current login; the server encrypts the bodies it flags with 0x02 with it.
     */
    public static String aesKey = newKey();

    /**
     * These constants go straight into request fields: the client type, the encryption type of the
     * login, and the page size of offline-message queries.
     */
    private static final int CLIENT_TYPE_ANDROID = 1;
    private static final int ENCRYPTION_AES = 2;
    private static final int OFFLINE_MSG_COUNT = 20;

    /**
     * The request is encoded twice: first to its own bytes, then those bytes become MsgBody.body,
     * and the MsgBody is encoded again. With a null body no body is set at all.
     */
    public static IMessage buildMessage(int cmd, Message body, MessageCallback callBack) {
        IMessage message = new IMessage();
        message.setCmd(cmd);
        if (body != null) {
            message.setBody(new MsgBody.Builder().body(ByteString.of(body.toByteArray())).build().toByteArray());
        }
        message.setCallBack(callBack);
        // Waiting is tied to the callback, so a request with no callback is sent and forgotten
        // unless a caller sets waitBack itself.
        message.setWaitBack(callBack != null);
        return message;
    }

    /**
     * A request without body.
     */
    public static IMessage buildMessage(int cmd, int seq, int version, MessageCallback callBack) {
        // Passing a null body leaves the message with no body; only header fields are filled.
        IMessage message = buildMessage(cmd, null, callBack);
        message.setSeq(seq);
        message.setVersion(version);
        return message;
    }

    /**
     * Login of the saved IM user with the business access token.
     */
    public static IMessage createLoginMessage() {
        // Reads the saved IM user and the current business token, so both must already be
        // available before login.
        IMUser user = AccountUtil.getInstance().getUser();
        return createLoginMessage(user.getAccountId(), AccessTokenHelper.getToken().getToken());
    }

    public static IMessage createLoginMessage(int imid, String token) {
        // The key is regenerated before the request is built, so the key sent to the server and
        // the static aesKey are the same value for this login.
        aesKey = newKey();
        ulogin login = new ulogin.Builder()
                .imid(imid)
                .imToken(ByteString.encodeUtf8(token == null ? "" : token))
                .clienttype(CLIENT_TYPE_ANDROID)
                .push_chat_msg(1)
                .encryptInfo(new encryption_info.Builder().encryption_type(ENCRYPTION_AES)
                        .encryption_key(ByteString.encodeUtf8(aesKey)).build())
                .build();
        IMessage message = buildMessage(CmdHandler10.CMD_LOGIN, login, null);
        // Login has no callback but is still marked as waiting, which the two-argument
        // buildMessage would otherwise turn off.
        message.setWaitBack(true);
        return message;
    }

    /**
     * Offline messages of the single chat with toId, before the message guid.
     */
    public static IMessage createMessage(int fromId, int toId, long guid, String carryData, MessageCallback callBack) {
        // For a single chat the peer goes in send_id, and guid is the message id the page is
        // counted from. Each query asks for 20 messages. fromId is not part of the request.
        offline_msg_p2p_req req = new offline_msg_p2p_req.Builder().msg_count(OFFLINE_MSG_COUNT).send_id(toId)
                .msg_id(guid).msg_tag(carryData).build();
        IMessage message = buildMessage(CmdHandler40.CMD_OFFLINE_P2P, req, callBack);
        // Forced to wait even when callBack is null, unlike buildMessage's default.
        message.setWaitBack(true);
        return message;
    }

    /**
     * Offline messages of the group toId, before the message guid.
     */
    public static IMessage createGroupMessage(int fromId, int toId, long guid, String carryData, MessageCallback callBack) {
        // Same paging as the single-chat query, but keyed by group_id instead of a peer id.
        offline_msg_group_req req = new offline_msg_group_req.Builder().msg_count(OFFLINE_MSG_COUNT).group_id(toId)
                .msg_id(guid).msg_tag(carryData).build();
        IMessage message = buildMessage(CmdHandler40.CMD_OFFLINE_GROUP, req, callBack);
        message.setWaitBack(true);
        return message;
    }

    /**
     * A chat message to the user or group chatId.
     */
    public static IMessage createChatMessage(ChatMessage chatMessage, int chatId, boolean isGroup, MessageCallback callBack) {
        // Each content part is set only when its source field is non-null, so one message can
        // carry several parts, or none if all are null.
        msg_content.Builder content = new msg_content.Builder();
        if (chatMessage.getText() != null) {
            content.text(new TEXT_CONTENT.Builder().msg(ByteString.encodeUtf8(chatMessage.getText())).build());
        }
        if (chatMessage.getPicUrl() != null) {
            content.picture(new PICTURE_CONTENT.Builder().picture_url(ByteString.encodeUtf8(chatMessage.getPicUrl()))
                    .thumb_pic(ByteString.encodeUtf8(chatMessage.getPicThumbUrl() == null ? "" : chatMessage.getPicThumbUrl()))
                    .thumb_width(chatMessage.getPicWith()).thumb_hight(chatMessage.getPicHeight()).build());
        }
        if (chatMessage.getVoiceUrl() != null) {
            content.voice(new VOICE_CONTENT.Builder().voice_url(ByteString.encodeUtf8(chatMessage.getVoiceUrl()))
                    .voice_len(chatMessage.getVoiceLen()).build());
        }
        if (chatMessage.getShareJson() != null) {
            content.share(new SHARE_CONTENT.Builder().msg_share_type(chatMessage.getShareType())
                    .json_msgbody(ByteString.encodeUtf8(chatMessage.getShareJson())).build());
        }
        // Group and single chats share msg_p2p_send with chatId as recv_id; only the command
        // differs, chosen by isGroup.
        msg_p2p_send send = new msg_p2p_send.Builder().recv_id(chatId).msg_type(chatMessage.getMessageType())
                .msg(content.build()).build();
        return buildMessage(isGroup ? CmdHandler40.CMD_GROUP_SEND : CmdHandler40.CMD_P2P_SEND, send, callBack);
    }

    public static IMessage createJoinGroupMessage(int groupId, int applyType, String msg, MessageCallback callBack) {
        // Unlike the other builders, msg is encoded without a null check.
        group_apply apply = new group_apply.Builder().group_id(groupId).apply_type(applyType)
                .msg(ByteString.encodeUtf8(msg)).build();
        return buildMessage(CmdHandler30.CMD_GROUP_APPLY, apply, callBack);
    }

    public static IMessage createQueryGroupInfoMessage(int groupId, MessageCallback callBack) {
        return buildMessage(CmdHandler30.CMD_QUERY_GROUP_INFO, new query_group_info_ask.Builder().group_id(groupId).build(), callBack);
    }

    public static IMessage createSetBlockMessage(List<Integer> imIds, E_QUIETLY_BORROW_BLOCK_TYPE type, MessageCallback callBack) {
        // The whole id list goes into the repeated fuid field, and the enum travels as its integer
        // value.
        im_friend_qqj_privacy privacy = new im_friend_qqj_privacy.Builder().type(type.getValue()).fuid(imIds).build();
        return buildMessage(CmdHandler20.CMD_SET_BLOCK, privacy, callBack);
    }

    public static IMessage createGetBlockListMessage(MessageCallback callBack) {
        // The query is always for the saved user's own id.
        query_user_block_qqjfriends_ask ask = new query_user_block_qqjfriends_ask.Builder()
                .imid(AccountUtil.getInstance().getUser().getAccountId()).build();
        return buildMessage(CmdHandler20.CMD_QUERY_BLOCK, ask, callBack);
    }

    /**
     * Produces a 16-character key from the 36 digits and lowercase letters, chosen with
     * SecureRandom. That is 36^16 combinations, about 82.7 bits.
     */
    private static String newKey() {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyz";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
