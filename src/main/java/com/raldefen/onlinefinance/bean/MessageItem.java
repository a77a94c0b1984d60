/*
 * Holds what is shown for one message conversation: avatar resource id or URL, title, content and
 * time texts, chat id, session type, a do-not-disturb flag and unread counts. The constructor
 * takes only the avatar resource, session type and the three texts. chatId, avatarUrl, noDisturb,
 * showUnread and unreadCount keep their defaults of 0, null, false, 0 and 0 until their setters
 * run.
 */
package com.raldefen.onlinefinance.bean;

import com.raldefen.onlinefinance.new_im.bean.MessageContainer;

public class MessageItem {
    private int avatarDrawableRes;
    private String titleString;
    private String contentString;
    private String timeString;
    private int chatId;
    /**
     * Starts null while avatarDrawableRes is always given, so a null check tells whether a URL was
     * supplied.
     */
    private String avatarUrl = null;
    private boolean noDisturb = false;
    /**
     * An int beside unreadCount rather than a boolean; the class gives its values no meaning and
     * does not tie it to unreadCount.
     */
    private int showUnread = 0;
    private int unreadCount = 0;
    private MessageContainer.SESSION_TYPE sessionType;

    public MessageItem(int avatarDrawableRes, MessageContainer.SESSION_TYPE sessionType, String titleString, String contentString, String timeString) {
        this.avatarDrawableRes = avatarDrawableRes;
        this.sessionType = sessionType;
        this.titleString = titleString;
        this.contentString = contentString;
        this.timeString = timeString;
    }

    public int getAvatarDrawableRes() {
        return avatarDrawableRes;
    }

    public void setAvatarDrawableRes(int avatarDrawableRes) {
        this.avatarDrawableRes = avatarDrawableRes;
    }

    public String getTitleString() {
        return titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
    }

    public String getContentString() {
        return contentString;
    }

    public void setContentString(String contentString) {
        this.contentString = contentString;
    }

    /**
     * The time is kept as preformatted text, so comparing two items by it compares strings, not
     * times.
     */
    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }

    public int getShowUnread() {
        return showUnread;
    }

    public void setShowUnread(int showUnread) {
        this.showUnread = showUnread;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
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
}
