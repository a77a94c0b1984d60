/*
 * Wraps the circle-message database with a login gate and an in-memory count of unread comment
 * messages. Each database call runs only when a valid user is logged in; otherwise reads return
 * null, zero or an empty list and writes do nothing. Red alerts pass straight through to
 * CircleMessageDb. The unread count is loaded from the database by getUnreadCommentMsgCount,
 * raised by unread inserts, zeroed when comments are cleared or marked read, and marked unloaded
 * again by clearAllCache.
 */
package com.raldefen.onlinefinance.im.controller.cache;

import android.content.Context;

import com.raldefen.onlinefinance.im.model.circle.CircleCommentMsg;
import com.raldefen.onlinefinance.im.model.circle.CircleRedAlert;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.db.CircleMessageDb;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleMsgCache implements ICircleMsgCache {
    /**
     * In-memory unread comment count; unreadLoaded records whether the stored count has been read
     * since start or since the last clearAllCache.
     */
    private int unreadNum = 0;
    private boolean unreadLoaded = false;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ICircleMsgCache mInstance;
    public static ICircleMsgCache getInstance() {
        if (mInstance == null) {
            mInstance = new CircleMsgCache();
        }
        return mInstance;
    }

    private CircleMsgCache() {
    }

    /**
     * 若未登录，则不返回数据
     * 读取数据库最后一条红点数据
     */
    @Override
    public CircleRedAlert getLatestCircleRedAlert(Context context) {
        if (AccountUtil.getInstance().getUser() == null || !AccountUtil.getInstance().getUser().isValid())
            return null;
        CircleRedAlert circleRedAlert = CircleMessageDb.getInstantce(context).readAlert();
        // A missing alert and one already marked read both give null, so callers only receive an
        // alert that is still pending.
        if (circleRedAlert == null || circleRedAlert.state == MessageContainer.MESSAGE_SEND_STATE.MSG_READED.getValue()) {
            return null;
        }
        return circleRedAlert;
    }

    /**
     * 若未登录，则不修改数据
     * 更新数据库最后一条红点数据
     */
    @Override
    public void updateLatestCircleRedAlert(Context context, CircleRedAlert circleRedAlert) {
        if (AccountUtil.getInstance().getUser() == null || !AccountUtil.getInstance().getUser().isValid())
            return;
        CircleMessageDb.getInstantce(context).updateAlert(circleRedAlert);
    }

    /**
     * 若未登录，则不修改数据
     */
    @Override
    public void clearAllCircleRedAlert(Context context) {
        if (AccountUtil.getInstance().getUser() == null || !AccountUtil.getInstance().getUser().isValid())
            return;
        // Alerts are marked read rather than deleted, so getLatestCircleRedAlert returns null
        // afterwards.
        CircleMessageDb.getInstantce(context).updataAlertState(MessageContainer.MESSAGE_SEND_STATE.MSG_READED.getValue());
    }


    /**
     * 读取评论消息列表
     * 若未登录，则不返回数据
     */
    @Override
    public List<CircleCommentMsg> readCommentList(Context context, int offset, int limit) {
        // When logged out, callers get this empty list, never null.
        List<CircleCommentMsg> resultList = new ArrayList<>();
        if (AccountUtil.getInstance().getUser() == null || !AccountUtil.getInstance().getUser().isValid())
            return resultList;
        resultList = CircleMessageDb.getInstantce(context).readCommentList(offset, limit);
        return resultList;
    }

    /**
     * 保存评论消息
     * 若未登录，则不保存数据
     */
    @Override
    public void insertCommentMsg(Context context, CircleCommentMsg msg) {
        if (AccountUtil.getInstance().getUser() == null || !AccountUtil.getInstance().getUser().isValid())
            return;
        // Only unread messages raise the count; messages in any other state are stored without
        // touching it.
        if (msg.state == MessageContainer.MESSAGE_SEND_STATE.MSG_UNREAD.getValue()) {
            unreadNum++;
        }
        CircleMessageDb.getInstantce(context).insertCommentMsg(msg);
    }

    @Override
    public void clearAllCommentMsg(Context context) {
        // The count is zeroed before the login check, so it drops to zero even when the database
        // is left untouched.
        unreadNum = 0;
        if (AccountUtil.getInstance().getUser() == null || !AccountUtil.getInstance().getUser().isValid())
            return;
        CircleMessageDb.getInstantce(context).clearAllCommentMsg();
    }

    @Override
    public void updateStateCommentMsg(Context context, int state) {
        // Any state other than read is ignored. For example, passing the unread value changes
        // neither the counter nor the database.
        if (state == MessageContainer.MESSAGE_SEND_STATE.MSG_READED.getValue()) {
            unreadNum = 0;
            if (AccountUtil.getInstance().getUser() == null || !AccountUtil.getInstance().getUser().isValid())
                return;
            CircleMessageDb.getInstantce(context).updateStateCommentMsg(state);
        }
    }

    @Override
    public void reserAllUnreadCommentMsg(Context context) {
        // Passes the read state, so this zeroes the counter and marks stored comments read through
        // updateStateCommentMsg.
        updateStateCommentMsg(context, MessageContainer.MESSAGE_SEND_STATE.MSG_READED.getValue());
    }

    @Override
    public int getUnreadCommentMsgCount(Context context) {
        int dbUnreadNum = 0;
        if (AccountUtil.getInstance().getUser() == null || !AccountUtil.getInstance().getUser().isValid())
            return dbUnreadNum;
        // Zero doubles as "not loaded yet", so a real count of zero rereads the database on every
        // call. The stored count is also read once before the counter is trusted, since inserts
        // may have raised it from zero before any load.
        if (unreadNum == 0 || !unreadLoaded) {
            unreadNum = CircleMessageDb.getInstantce(context).getUnreadNum();
            unreadLoaded = true;
        }
        dbUnreadNum = unreadNum;
        return dbUnreadNum;
    }

    @Override
    public int readCommentMsg(Context context) {
        if (AccountUtil.getInstance().getUser() == null || !AccountUtil.getInstance().getUser().isValid())
            return 0;
        // Always comes from the database with no caching, and is zero when logged out.
        return CircleMessageDb.getInstantce(context).readCommentMsg();
    }

    @Override
    public void deleteCommentMsg(long id, Context context) {
        if (AccountUtil.getInstance().getUser() == null || !AccountUtil.getInstance().getUser().isValid())
            return;
        CircleMessageDb.getInstantce(context).deleteCommentMsg(id);
    }

    @Override
    public void clearAllCache() {
        // Clearing the loaded flag makes the next getUnreadCommentMsgCount reread the database;
        // stored messages are not touched.
        unreadNum = 0;
        unreadLoaded = false;
    }
}
