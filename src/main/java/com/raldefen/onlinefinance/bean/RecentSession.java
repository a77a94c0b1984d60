/*
 * Represents one entry in a recent-conversation list. It adds an id, a session type, a talker id
 * and a latest time to the view and time state inherited from SuperRecent. Equality and hashing
 * depend only on the talker id, so sessions with the same talker count as one entry in hash sets
 * and maps, whatever their ids or types.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.Date;

public class RecentSession extends SuperRecent implements Serializable {


    private static final long serialVersionUID = -3538411621705099693L;

    /**
     * id not null unique，Id
     */
    private long mId;

    /**
     * Session类型not null 消息类型，普通消息和通知消息
     */
    private int mSessionType;

    /**
     * 消息人的Id not null
     */
    private String mTalkerId;


    /**
     * 部分消息的最后更新时间
     */
    private Date mLatestTime;

    public RecentSession() {
    }

    /***************
     * get and set
     ***********************/
    public long getId() {
        return mId;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public int getSessionType() {
        return mSessionType;
    }

    public void setSessionType(int mSessionType) {
        this.mSessionType = mSessionType;
    }


    public String getTalkerId() {
        return mTalkerId;
    }

    public void setTalkerId(String mTalkerId) {
        this.mTalkerId = mTalkerId;
    }

    public Date getLatestTime() {
        return mLatestTime;
    }

    public void setLatestTime(Date mLatestTime) {
        this.mLatestTime = mLatestTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Matches on talker id alone. Example: sessions with ids 1 and 2 that both have talker
        // "u7" are equal.
        if (o instanceof RecentSession && ((RecentSession) o).mTalkerId.equals(mTalkerId)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals uses, with 0 when the talker id is null, so
        // equal sessions land in the same hash bucket.
        return mTalkerId != null ? mTalkerId.hashCode() : 0;
    }

}
