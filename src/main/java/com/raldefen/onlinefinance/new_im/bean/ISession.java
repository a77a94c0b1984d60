/*
 * Abstract base for a chat list entry, holding its ID, chat ID, unread count, last message preview
 * and time, pin flag, parent grouping and session type. The fields are public, so callers may read
 * or write them directly; only the accessors apply the null and range handling below.
 */
package com.raldefen.onlinefinance.new_im.bean;

import com.belvoria.util.log.Logs;

public abstract class ISession {
    /**
     * 会话ID
     */
    public String session;

    public int chatId; // 聊天id
    public int unreadNum; // 未读消息个数
    public String lastMessage; // 最近消息
    public long lastTime; // 最近时间
    public boolean isSetTop; // 是否置顶
    public MessageContainer.SESSION parentSession; // 父类的会话类型(常用联系人、消息列表等会话)
    public MessageContainer.SESSION_TYPE sessionType;

    /**
     * These defaults give an unpinned single chat in the common chat grouping, with an empty ID
     * and preview, zero time and no unread messages; chatId stays 0.
     */
    public ISession() {
        session = "";
        lastMessage = "";
        lastTime = 0;
        unreadNum = 0;
        parentSession = MessageContainer.SESSION.COMMON_CHAT_SESSION;
        sessionType = MessageContainer.SESSION_TYPE.SESSION_SINGLE_CHAT;
        Logs.v("--IM--", "ISession类的ISession()构造方法");
    }

    public MessageContainer.SESSION getParentSession() {
        return parentSession;
    }

    public void setParentSession(MessageContainer.SESSION parentSession) {
        this.parentSession = parentSession;
    }

    public boolean getIsSetTop() {
        return isSetTop;
    }

    public void setIsSetTop(boolean isSetTop) {
        this.isSetTop = isSetTop;
    }

    /**
     * Returns an empty string rather than null, since the field can be set to null through the
     * setter or by a direct write.
     */
    public String getLastMessage() {
        return lastMessage == null ? "" : lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public MessageContainer.SESSION_TYPE getSessionType() {
        return sessionType;
    }

    public void setSessionType(MessageContainer.SESSION_TYPE sessionType) {
        this.sessionType = sessionType;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public String getSessionId() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    /**
     * Clamps negatives to zero, so -3 stores 0 while 5 stores 5; direct writes to the public field
     * skip this.
     */
    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum < 0 ? 0 : unreadNum;
    }

}
