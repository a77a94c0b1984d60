package com.raldefen.onlinefinance.new_im.manager;

/**
 * The name some screens use for the session store; unread counts are SessionManager's.
 */
public class ConversationManager {
    private static ConversationManager instance;

    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    public void updateUnreadNum(String sessionId, int unreadNum) {
        SessionManager.getInstance().updateUnreadNum(sessionId, unreadNum);
    }
}
