/*
 * A concrete session that adds two unread-count flags to the fields it inherits from ISession.
 * Each constructor chains to the no-arg one, so ISession's defaults are set first and the given
 * session ID or parent session then overwrites them.
 */
package com.raldefen.onlinefinance.new_im.bean;

import com.belvoria.util.log.Logs;

public class ChatSession extends ISession {

    private boolean unreadNumInCrease = false; // 未读数是否在增加,默认是false;
    private boolean replaceNum = false; // false为叠加,true为替换

    public ChatSession() {
        Logs.v("--IM--", "ChatSession类的ChatSession()构造方法");
    }

    public ChatSession(String session) {
        this();
        this.session = session;
        Logs.v("--IM--", "ChatSession类的ChatSession(String session)构造方法");
    }

    public ChatSession(String session, MessageContainer.SESSION parentSession) {
        this();
        this.session = session;
        this.parentSession = parentSession;
        Logs.v("--IM--", "ChatSession类的ChatSession(String session, MessageContainer.SESSION parentSession)构造方法");
    }

    /**
     * Leaves session as the empty string that the ISession constructor set.
     */
    public ChatSession(MessageContainer.SESSION parentSession) {
        this();
        this.parentSession = parentSession;
    }

    public boolean isUnreadNumInCrease() {
        return unreadNumInCrease;
    }

    public void setUnreadNumInCrease(boolean unreadNumInCrease) {
        this.unreadNumInCrease = unreadNumInCrease;
    }

    public boolean isReplaceNum() {
        return replaceNum;
    }

    public void setReplaceNum(boolean replaceNum) {
        this.replaceNum = replaceNum;
    }

}
