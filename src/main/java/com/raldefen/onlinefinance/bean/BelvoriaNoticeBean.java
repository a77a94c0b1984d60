/*
 * Builds a notice object from one JSON record and attaches its read state. decode copies the four
 * text fields, then asks the shared BelvoriaNoticeReadHelper instance whether that notice id has
 * been read.
 */
package com.raldefen.onlinefinance.bean;

import com.raldefen.onlinefinance.util.BelvoriaNoticeReadHelper;

import org.json.JSONObject;

/**
 * 公告实体类
 */
public class BelvoriaNoticeBean {

    private String mNoticeId;
    private String mNoticeTitle;
    private String mNoticeTime;
    private String mNoticeURL;
    private boolean isRead;


    /**
     * A null record returns null instead of an empty bean. Missing keys become empty strings
     * through optString rather than null.
     */
    public static BelvoriaNoticeBean decode(JSONObject jsonObject) {
        BelvoriaNoticeBean bean = null;
        if (jsonObject != null) {
            bean = new BelvoriaNoticeBean();
            bean.mNoticeTime = jsonObject.optString("NoticeTime");
            bean.mNoticeTitle = jsonObject.optString("NoticeTitle");
            bean.mNoticeURL = jsonObject.optString("NoticeURL");
            bean.mNoticeId = jsonObject.optString("NoticeId");

            // The id must be assigned before this line because it is the key passed to the read
            // lookup.
            bean.isRead = BelvoriaNoticeReadHelper.getInstace().isRead(bean.mNoticeId);
        }
        return bean;
    }


    public String getNoticeId() {
        return mNoticeId;
    }

    public String getNoticeTime() {
        return mNoticeTime;
    }

    public String getNoticeTitle() {
        return mNoticeTitle;
    }

    public String getNoticeURL() {
        return mNoticeURL;
    }

    /**
     * 是否已读
     *
     * @return true:已读; false:未读
     */
    public boolean isRead() {
        return isRead;
    }


    /**
     * This sets only this object's flag. BelvoriaNoticeReadHelper is not called here.
     */
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
