package com.raldefen.onlinefinance.util;

import com.raldefen.onlinefinance.im.model.UnReadMdl;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;

import java.util.List;

/**
 * 未读消息计数（消息页角标）
 */
public class ShoutCutUtil {
    private static ShoutCutUtil instance;

    public static synchronized ShoutCutUtil getInstance() {
        if (instance == null) {
            instance = new ShoutCutUtil();
        }
        return instance;
    }

    /**
     * 重新统计各会话的未读数
     */
    public UnReadMdl updateUnreadNum() {
        int count = 0;
        List<ChatSession> sessions = SessionManager.getInstance().getChatSessions();
        sessions.addAll(SessionManager.getInstance().getGroupSessions()); // 项目群组's groups
        for (ChatSession session : sessions) {
            count += Math.max(0, session.getUnreadNum());
        }
        UnReadMdl mdl = new UnReadMdl();
        mdl.setAllCount(count);
        mdl.setShowCount(count);
        return mdl;
    }
}
