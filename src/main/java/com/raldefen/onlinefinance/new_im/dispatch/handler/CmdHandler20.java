/*
 * Handles the friend cmds. The constructor registers the ack bodies that the base handler parses
 * for outgoing requests, and result narrows the block-query reply to its friend list. handle deals
 * with the friend-request notice itself. If the relation bits say this user's own request was
 * accepted, the sender goes straight into FriendCache. Otherwise the request is stored in
 * NewFriendDb, the fixed new-friends session is bumped, and only then is the notice acked,
 * notified and broadcast. Every other cmd falls through to super.handle.
 */
package com.raldefen.onlinefinance.new_im.dispatch.handler;

import EnumDefinition.E_FRIEND_RELATION;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.NewFriendsBean;
import com.raldefen.onlinefinance.new_im.constants.ImConstants;
import com.raldefen.onlinefinance.new_im.db.NewFriendDb;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.raldefen.onlinefinance.new_im.pb.friends.attention_ack;
import com.raldefen.onlinefinance.new_im.pb.friends.friend_request_ntf;
import com.raldefen.onlinefinance.new_im.pb.friends.friend_request_ntf_ack;
import com.raldefen.onlinefinance.new_im.pb.friends.im_friend_blacklist_set_ack;
import com.raldefen.onlinefinance.new_im.pb.friends.im_friend_qqj_privacy_ack;
import com.raldefen.onlinefinance.new_im.pb.friends.query_user_block_qqjfriends_ack;
import com.raldefen.onlinefinance.new_im.pb.friends.service_info_ack;
import com.raldefen.onlinefinance.new_im.pb.friends.update_im_friend_remark_ack;
import com.raldefen.onlinefinance.new_im.util.ByteStrUtil;
import com.raldefen.onlinefinance.new_im.util.Notifer2;
import com.squareup.wire.Message;

/**
 * Cmds 2001-3000: friends. A friend request of another user goes into the new-friends list and is
 * notified (Notifer2); the notice that a user accepted this user's request makes them a friend.
 */
public class CmdHandler20 extends CmdHandler {
    public static final int CMD_ADD_FRIEND = 2001;
    public static final int CMD_ADD_FRIEND_ACK = 2002;
    public static final int CMD_FRIEND_REQUEST_NTF = 2003;
    public static final int CMD_FRIEND_REQUEST_NTF_ACK = 2004;
    public static final int CMD_SET_REMARK = 2005;
    public static final int CMD_SET_REMARK_ACK = 2006;
    public static final int CMD_SET_BLACKLIST = 2007;
    public static final int CMD_SET_BLACKLIST_ACK = 2008;
    public static final int CMD_SET_BLOCK = 2009;
    public static final int CMD_SET_BLOCK_ACK = 2010;
    public static final int CMD_QUERY_BLOCK = 2011;
    public static final int CMD_QUERY_BLOCK_ACK = 2012;
    public static final int CMD_USER_INFO = 2013;
    public static final int CMD_USER_INFO_ACK = 2014;
    /**
     * New-friends entry type of a user who followed (asked to befriend) this user.
     */
    private static final int TYPE_ATTENTION = 101;

    /**
     * Each pair ties an ack cmd to the Wire class of its body. An ack cmd that is not listed here
     * gets no parsed reply from this handler.
     */
    public CmdHandler20() {
        response(CMD_ADD_FRIEND_ACK, attention_ack.class);
        response(CMD_SET_REMARK_ACK, update_im_friend_remark_ack.class);
        response(CMD_SET_BLACKLIST_ACK, im_friend_blacklist_set_ack.class);
        response(CMD_SET_BLOCK_ACK, im_friend_qqj_privacy_ack.class);
        response(CMD_QUERY_BLOCK_ACK, query_user_block_qqjfriends_ack.class);
        response(CMD_USER_INFO_ACK, service_info_ack.class);
    }

    @Override
    public void handle(IMessage message) throws Exception {
        // Only the friend-request notice is handled here; all other cmds, acks included, go to the
        // base handling in the else branch.
        if (message.getCmd() == CMD_FRIEND_REQUEST_NTF) {
            friend_request_ntf ntf = parse(message, friend_request_ntf.class);
            NewFriendsBean bean = new NewFriendsBean();
            bean.setType(TYPE_ATTENTION);
            // Missing protocol fields are replaced rather than left null: a missing msg_id becomes
            // 0, and a missing send_time becomes the local clock.
            bean.setMsgId(ntf.msg_id == null ? 0 : ntf.msg_id);
            bean.setTime(ntf.send_time == null ? System.currentTimeMillis() : ntf.send_time);
            bean.setMsg(ByteStrUtil.avoidNull(ntf.request_msg));
            // If request_user is absent, the user id, nickname, avatar and sex keep
            // NewFriendsBean's defaults, yet the entry is still stored and notified.
            if (ntf.request_user != null) {
                bean.setUserId(ntf.request_user.intValue(ntf.request_user.imid));
                bean.setNickName(ByteStrUtil.avoidNull(ntf.request_user.nickname));
                bean.setUserAvatar(ByteStrUtil.avoidNull(ntf.request_user.avatar_url));
                bean.setUserSex(ntf.request_user.intValue(ntf.request_user.sex));
            }
            // relation is a bit set, so each flag is tested with a bitwise AND. A relation that
            // has the accepted bit and also the ABOOK bit yields a friend whose isContactFriend is
            // true.
            if (ntf.relation != null && (ntf.relation & E_FRIEND_RELATION.TYPE_RELATION_FRIENDS_ACCEPTED.getValue()) != 0) {
                // the user this user asked accepted: a friend now
                UserInfo friend = new UserInfo();
                // The friend record is copied from the bean that was just filled in, so it gets
                // the same null fallbacks.
                friend.setmId(bean.getUserId());
                friend.setNickName(bean.getNickName());
                friend.setAvatar(bean.getUserAvatar());
                friend.setGender(bean.getUserSex());
                friend.setState(1);
                // the user's platform id (guid) and whether each has the other in the address book (ABOOK)
                friend.setBusinessId(ntf.request_user == null ? null : ByteStrUtil.avoidNull(ntf.request_user.guid));
                friend.setIsContactFriend((ntf.relation & E_FRIEND_RELATION.TYPE_RELATION_ABOOK.getValue()) != 0);
                // The accepted notice is acked here and the method returns, so it never reaches
                // NewFriendDb, the new-friends session, Notifer2 or the RESULT_2000 broadcast.
                FriendCache.getInstance().addUser(OnLineApplication.getContext(), friend);
                ack(message, CMD_FRIEND_REQUEST_NTF_ACK, new friend_request_ntf_ack.Builder()
                        .error(new errorinfo.Builder().error_code(0).build()).build());
                return;
            }
            // Any earlier request from the same user is deleted before the insert, so the list
            // holds one entry per requesting user, the newest.
            NewFriendDb db = NewFriendDb.getDb(OnLineApplication.getContext());
            db.deleteRequestRepeat(bean.getUserId());
            db.insert(bean);
            // getSessionByKey creates and stores the fixed new-friends session if it is missing,
            // so session is never null here.
            ChatSession session = SessionManager.getInstance().getSessionByKey(MessageContainer.SESSION.FIX_SESSION_NEW_FRIENDS.getSession());
            session.setLastMessage(bean.getNickName() + ":" + bean.getMsg());
            session.setLastTime(bean.getTime());
            // Each stored request adds one to the unread count. updateSession then writes it back
            // and tells the listening screens.
            session.setUnreadNum(session.getUnreadNum() + 1);
            SessionManager.getInstance().updateSession(session);
            // The ack is sent only after the database and the session have been updated, so a
            // failure in either one throws out of handle before any ack goes out.
            ack(message, CMD_FRIEND_REQUEST_NTF_ACK, new friend_request_ntf_ack.Builder()
                    .error(new errorinfo.Builder().error_code(0).build()).build());
            Notifer2.getInstance().sendNewsFriends(OnLineApplication.getContext(), bean);
            // Screens get the stored bean under RESULT_2000 after the user has been notified.
            sendCommand(ImConstants.ResultCodes.RESULT_2000, bean);
        } else {
            super.handle(message);
        }
    }

    @Override
    protected Object result(IMessage message, Message ack) {
        // Only the block-query reply is unwrapped, to its friend_list; every other ack is passed
        // on as it is.
        if (ack instanceof query_user_block_qqjfriends_ack) {
            return ((query_user_block_qqjfriends_ack) ack).friend_list;
        }
        return ack;
    }
}
