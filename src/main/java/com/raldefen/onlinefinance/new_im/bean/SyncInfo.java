/*
 * Mutable holder for one session's sync state: session and chat IDs, the last message ID and two
 * counts.
 */
package com.raldefen.onlinefinance.new_im.bean;

public class SyncInfo {
    private String session;
    private int chatId;
    private long lastMsgId;
    private int showNum;
    private int syncNum;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public int getShowNum() {
        return showNum;
    }

    /**
     * Negative counts are stored as 0, so -2 becomes 0; setSyncNum has no such clamp and keeps
     * negatives.
     */
    public void setShowNum(int showNum) {
        this.showNum = showNum < 0 ? 0 : showNum;
    }

    public int getSyncNum() {
        return syncNum;
    }

    public void setSyncNum(int syncNum) {
        this.syncNum = syncNum;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

}
