/*
 * Declares cache operations for CircleCommentMsg entries and the latest CircleRedAlert; every
 * method except clearAllCache takes an Android Context, and deleteCommentMsg picks a message by a
 * long id.
 */
package com.raldefen.onlinefinance.im.controller.cache;

import android.content.Context;

import com.raldefen.onlinefinance.im.model.circle.CircleCommentMsg;
import com.raldefen.onlinefinance.im.model.circle.CircleRedAlert;

import java.util.List;

public interface ICircleMsgCache {
    void insertCommentMsg(Context context, CircleCommentMsg commentMsg);

    void updateStateCommentMsg(Context context, int commentState);

    void deleteCommentMsg(long id, Context context);

    int readCommentMsg(Context context);

    int getUnreadCommentMsgCount(Context context);

    void reserAllUnreadCommentMsg(Context context);

    void clearAllCommentMsg(Context context);

    void clearAllCircleRedAlert(Context context);

    void clearAllCache();

    CircleRedAlert getLatestCircleRedAlert(Context context);

    void updateLatestCircleRedAlert(Context context, CircleRedAlert circleRedAlert);

    /**
     * Pages through comment messages using both a page index and a begin index; how the two
     * combine is left to the implementing class.
     */
    List<CircleCommentMsg> readCommentList(Context context,int pageIndex,int beginIndex);
}
