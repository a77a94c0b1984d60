/*
 * Builds and posts status-bar notifications for incoming chat messages and friend events through
 * one shared instance. Chat notifications use id 100 and friend notifications use id 300.
 * sendChatNotification runs a chain of early exits: the per-user notice switch, the chat session
 * currently open, a one-second throttle, the group shield flag and the per-chat shield flag. Only
 * then does it turn the message type into a text line and build a PendingIntent. sendNotification
 * applies the per-user sound and vibrate switches, clears any notification with the same id, and
 * posts the new one. The fields title, message and mChatMsg are overwritten by each send call.
 */
package com.raldefen.onlinefinance.new_im.util;

import EnumDefinition.E_CHAT_TYPE;
import EnumDefinition.E_MSG_BLOCK_TYPE;
import EnumDefinition.E_USER_TYPE;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer.CHAT_TYPE;
import com.raldefen.onlinefinance.new_im.bean.NewFriendsBean;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.NotificationUtil;
import com.belvoria.util.log.Logs;

public class Notifer2 {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static Notifer2 mInstance = null;

    private String title = "";
    /**
     * Holds the text of the most recent chat notification. sendNewsFriends uses its own local
     * variable instead.
     */
    private String message;
    /**
     * Put in front of every chat message line.
     */
    private String nickName;

    /**
     * Maps a notification id to the time of its last post in milliseconds. Only id 100 is read or
     * written.
     */
    private SparseArray<Long> alertTime = new SparseArray<Long>();
    private ChatMessage mChatMsg;
    /**
     * Session id of the chat window on screen. Messages from this session produce no notification.
     */
    private String chartSesssion; // 不提示通知当前聊天的窗口的通知;

    private Notifer2() {
    }

    /**
     * 获取实例
     */
    public static Notifer2 getInstance() {
        if (null == mInstance) {
            mInstance = new Notifer2();
        }
        return mInstance;
    }

    /**
     * 设置显示聊天窗口的session
     */
    public void setChattingId(String mSesssion) {
        this.chartSesssion = mSesssion;
    }

    /**
     * 清除动态的通知
     */
    public void clearNotifyByType(Context mContext, int notifyId) {
        // A fresh NotificationUtil is built on each call. No instance is cached.
        NotificationUtil mNotificationUtil = new NotificationUtil(mContext);
        mNotificationUtil.cleanNotification(notifyId);
    }

    /**
     * 清除显示聊天窗口的id
     */
    public void clearChattingId() {
        // Set to an empty string rather than null, so afterwards only a message whose session
        // equals "" is suppressed by the open-window check.
        this.chartSesssion = "";
    }

    /**
     * 发送显示通知
     */
    public void sendChatNotification(Context mContext, ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        /**是否开启提示**/
        boolean isAlertFlagRead = AdvancedSP.getInstance().loadBooleanPref("notice_system" + OnLineApplication.getContext().getUserBasicInfo().getUserId(), true);
        // The key is "notice_system" plus the current user id, with a default of true.
        // Notifications stay on until that user switches them off.
        if (!isAlertFlagRead) {
            return;
        }
        /**是否显示**/
        if (chartSesssion != null && chartSesssion.equals(chatMessage.getSession())) {
            // The user is already looking at this chat, so no notification is posted.
            return;
        }
        if (null == alertTime) {
            // Re-creates the map if it has been cleared to null.
            alertTime = new SparseArray<Long>();
        }

        Long temp = alertTime.get(100);
        long tempTime = (temp == null) ? 0 : temp.longValue();
        // A missing entry counts as time 0, so the first message always passes. If the last post
        // was at 10000 ms and a message arrives at 10600, 600 < 1000 and it is dropped. The time
        // is only updated after a successful post, so dropped messages do not extend the window.
        if ((System.currentTimeMillis() - tempTime) < 1000) { //1秒的请求间隔;
            return;
        }
        /** 标题. **/
        title = "聊天消息";
        if (chatMessage.getChatType() == CHAT_TYPE.GROUP_CHAT.getValue()) { // 看当前的群是否设置忽略这个消息;
            int groupId = chatMessage.getChatId();
            group_info o_group_info = GroupCache.getInstance().findGroupById(mContext, groupId);
            if (o_group_info != null) {
                // Only a group found in the cache can be blocked. An uncached group always gets
                // notified.
                if (o_group_info.intValue(o_group_info.isShield) == E_MSG_BLOCK_TYPE.TYPE_BLOCK_TYPE.getValue()) {
                    return;
                }
            }
        } else if (chatMessage.getChatType() == CHAT_TYPE.SINGLE_CHAT.getValue()) { // 看当前的用户是否设置忽略这个消息;
            // The per-chat flag is stored under "chat_msg_shield_" plus the chat id, with a
            // default of false, meaning not blocked.
            boolean isBlock = AdvancedSP.getInstance().loadBooleanPref("chat_msg_shield_" + chatMessage.getChatId(), false);
            if (isBlock) {
                return;
            }
        }

        /**显示的内容**/
        message = "";
        mChatMsg = chatMessage;
        try {
            // A nickname shorter than two characters is replaced by an empty string, so such names
            // are never shown.
            if (nickName == null || nickName.length() < 2) {
                nickName = "";
            }
            // Any exception from this conversion, or later in the block, is caught below and the
            // notification is skipped.
            int messageType = E_CHAT_TYPE.valueOf(mChatMsg.getMessageType()).getValue();
            switch (messageType) {
                case 1:
                    message = nickName + chatMessage.getText();
                    break;
                case 2:
                    message = nickName + "[图片]";
                    break;
                case 3:
                    message = nickName + "[语音]";
                    break;
                case 4:
                    message = nickName + "[名片]-" + chatMessage.getCardName();
                    break;
                case 5:
                    message = nickName + "[位置]";
                    break;
                case 6:
                    message = nickName + "[红包]" + chatMessage.getRedPkgMsg();
                    break;
                case 7:
                    // Share messages choose their label by subtype. Unknown subtypes fall back to
                    // the generic share label.
                    int shareType = chatMessage.getShareType();
                    switch (shareType) {
                        case 1:
                            message = nickName + "[分享]";
                            break;
                        case 2:
                            message = nickName + "[悄悄借分享]";
                            break;
                        case 3:
                            message = nickName + "[微担保公司分享]";
                            break;
                        case 4:
                            message = nickName + "[项目分享]";
                            break;
                        default:
                            message = nickName + "[分享]";
                    }
                    break;
                default:
                    // Message types outside 1 to 7 produce no notification and leave the throttle
                    // time unchanged.
                    return;
            }
            PendingIntent mPendingIntent = instancePendingIntent(mContext, mChatMsg, 100);
            sendNotification(mContext, title, 100, message, mPendingIntent);
            // The throttle time is recorded only after the post, so a failed post leaves the
            // window open.
            alertTime.put(100, System.currentTimeMillis());
        } catch (Exception e) {
            // Errors are logged and swallowed, so callers never see an exception from here.
            Logs.logE(e);
        }
    }

    /**
     * 发送新朋友提示通知
     */
    public void sendNewsFriends(Context mContext, NewFriendsBean mNewFriendsBean) {
        //是否开启提示
        boolean isAlertFlagRead = AdvancedSP.getInstance().loadBooleanPref("notice_system" + OnLineApplication.getContext().getUserBasicInfo().getUserId(), true);
        // Friend notifications use the same per-user switch but skip the open-session check and
        // the throttle.
        if (!isAlertFlagRead) {
            return;
        }
        String message = "";
        title = "新的朋友";
        try {
            // Type 101 is a follow, 202 is a request to join a group, and 303 shows the
            // server-supplied text. A null bean throws here and is caught below.
            int messageType = mNewFriendsBean.getType();
            switch (messageType) {
                case 101:
                    message = mNewFriendsBean.getNickName() + "关注了你";
                    break;
                case 202:
                    message = mNewFriendsBean.getNickName() + "申请加入群:" + mNewFriendsBean.getgName();
                    break;
                case 303:
                    message = mNewFriendsBean.getExtensStr();
                    break;
                default:
                    return;
            }
        } catch (Exception e) {
            Logs.logE(e);
            return;
        }
        // The intent for id 300 carries only the task id, not the friend's details.
        PendingIntent mPendingIntent = initNewsFriendsIntent(mContext, 300);
        sendNotification(mContext, title, 300, message, mPendingIntent);
    }

    /****************************实例化PendingIntent-begin***************************/

    /**
     * 初始化intent
     */
    private PendingIntent instancePendingIntent(Context mContext, ChatMessage mMessage, int taskId) {
        Intent newIntent = null;
        // Only task id 100 gets a MainActivity intent with chat extras. Any other id gets an empty
        // Intent.
        if (taskId == 100) {// 聊天;
            newIntent = new Intent(mContext, MainActivity.class);
            int senderID = mMessage.getSenderID();
            int chatID = mMessage.getChatId();
            Bundle mBundle = new Bundle();
            mBundle.putInt("taskId", 100);
            if (mMessage.getChatType() == CHAT_TYPE.SINGLE_CHAT.getValue()) {// 单线;  
                // For single chats the target is the sender id, not the chat id.
                mBundle.putInt("chatId", senderID);
                String mShortCutSession = mMessage.getSession();
                // Fixed system sessions get a preset chat type, user type and display name instead
                // of a cache lookup.
                if (mShortCutSession.equals(MessageContainer.SESSION.FIX_SESSION_QX2.getSession())) {// 亲安
                    mBundle.putInt("chatType", CHAT_TYPE.SINGLE_CHAT.getValue());
                    mBundle.putInt("userType", E_USER_TYPE.TYPE_QINAN_XIAOER.getValue());
                    mBundle.putString("nickName", "钱小二");
                } else if (mShortCutSession.equals(MessageContainer.SESSION.FIX_SESSION_JDHELPER.getSession())) {// 尽调
                    mBundle.putInt("chatType", CHAT_TYPE.SINGLE_CHAT.getValue());
                    mBundle.putInt("userType", E_USER_TYPE.TYPE_LITTER_HELPER.getValue());
                    mBundle.putString("nickName", "尽调小助手");
                    mBundle.putBoolean("isHelper", true);
                } else if (mShortCutSession.equals(MessageContainer.SESSION.FIX_SESSION_NEW_FRIENDS.getSession())) { //微担保
                    // This fixed session sets only the display name. chatType and userType are
                    // left out.
                    mBundle.putString("nickName", "微担保公司");
                } else {// 普通单线;
                    mBundle.putInt("chatType", CHAT_TYPE.SINGLE_CHAT.getValue());
                    // An ordinary single chat takes its display name from the friend cache. A
                    // sender missing from the cache falls back to the message's sender name, if it
                    // has one.
                    UserInfo fMyContact = FriendCache.getInstance().findUserByMid(mContext, senderID);
                    if (fMyContact != null) {
                        // The mark name is preferred only when state is 1 and the mark name is
                        // non-empty. Otherwise the nickname is used.
                        if (fMyContact.state == 1 && !TextUtils.isEmpty(fMyContact.getMarkName())) {
                            mBundle.putString("nickName", fMyContact.getMarkName());
                        } else {
                            mBundle.putString("nickName", fMyContact.getNickName());
                        }
                    } else {
                        try {
                            if (!TextUtils.isEmpty(mMessage.getSenderName())) {
                                mBundle.putString("nickName", mMessage.getSenderName());
                            }
                        } catch (Exception ex) {
                            Logs.logE(ex);
                        }
                    }
                }
            } else if (mMessage.getChatType() == CHAT_TYPE.GROUP_CHAT.getValue()) {// 群组;
                mBundle.putInt("chatId", chatID);
                mBundle.putInt("chatType", CHAT_TYPE.GROUP_CHAT.getValue());
                group_info o_group_info = GroupCache.getInstance().findGroupById(mContext, chatID);
                // If the group is not cached, no nickName extra is set at all.
                if (o_group_info != null) {
                    if (o_group_info.group_name != null) {
                        mBundle.putString("nickName", ByteStrUtil.avoidNull(o_group_info.group_name));
                    } else {
                        mBundle.putString("nickName", "群组聊天");
                    }
                }
            } else {// 其他聊天类型: 不带参数;
                // Other chat types open MainActivity with no extras.
                return PendingIntent.getActivity(mContext, taskId, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Both flags are always false for the single and group chat intents built here.
            mBundle.putBoolean("boolean_key", false);
            mBundle.putBoolean("boolean_key2", false);
            newIntent.putExtras(mBundle);
        } else {
            newIntent = new Intent();
        }
        // The request code equals the task id and FLAG_UPDATE_CURRENT is set. A later intent for
        // the same id replaces the extras of the pending one, so tapping opens the latest
        // message's chat.
        return PendingIntent.getActivity(mContext, taskId, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 初始化newsfriends
     */
    private PendingIntent initNewsFriendsIntent(Context mContext, int taskId) {
        Intent mIntent = new Intent(mContext, MainActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("taskId", taskId);
        mIntent.putExtras(mBundle);
        // Uses the same request-code scheme as chat intents, so it replaces earlier
        // friend-notification extras.
        return PendingIntent.getActivity(mContext, taskId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /***********************************实例化PendingIntent-end***************************/
    /**
     * 发送通知
     */
    public void sendNotification(Context mContext, String title, int taskId, String message, PendingIntent mPendingIntent) {
        // Builds a bit mask of default behaviors. With sound on and vibrate off it is just
        // DEFAULT_SOUND, and with both off it stays 0.
        int notifyDefault = 0;
        //是否开启声音
        boolean isSound = AdvancedSP.getInstance().loadBooleanPref("notice_sound" + OnLineApplication.getContext().getUserBasicInfo().getUserId(), true);
        notifyDefault = isSound ? notifyDefault | Notification.DEFAULT_SOUND : notifyDefault;
        //是否开启振动
        boolean isVibrate = AdvancedSP.getInstance().loadBooleanPref("notice_vibrate" + OnLineApplication.getContext().getUserBasicInfo().getUserId(), true);
        notifyDefault = isVibrate ? notifyDefault | Notification.DEFAULT_VIBRATE : notifyDefault;

        /** 清除已有的同 id 通知. **/
        new NotificationUtil(mContext).cleanNotification(taskId);
        /** 发送通知. **/
        new NotificationUtil(mContext).sendNotification(taskId, title, message, notifyDefault, mPendingIntent);
    }

    /**
     * 清除所有的通知栏
     */
    public void clearAllNtf(Context mContext) {
        NotificationUtil mNotificationUtil = new NotificationUtil(mContext);
        // Clears each fixed notification id used by this class, plus 200, 500 and 1077.
        mNotificationUtil.cleanNotification(100);
        mNotificationUtil.cleanNotification(200);
        mNotificationUtil.cleanNotification(300);
        mNotificationUtil.cleanNotification(500);
        mNotificationUtil.cleanNotification(1077);
    }

}
