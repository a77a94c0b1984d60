/*
 * Holds one page of notices: a list of nested NoticeBean entries plus a total count and a total
 * page count. The counts are stored separately from the list, and nothing keeps them consistent
 * with its size; a page of 10 entries may carry totalCount 35 and totalPage 4. Every field stays
 * null or 0 until set.
 */
package com.raldefen.onlinefinance.bean.operate;

import java.io.Serializable;
import java.util.List;

public class NoticeListBean implements Serializable {

    private List<NoticeBean> messageList;
    private int totalCount;
    private int totalPage;

    public List<NoticeBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<NoticeBean> messageList) {
        this.messageList = messageList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public static class NoticeBean implements Serializable {

        /**
         * An int, so any value is stored as given, while read below is a real boolean that starts
         * as false.
         */
        private int isStick;
        private String noticeTime;
        private String noticeTitle;
        private String noticeURL;
        private boolean read;

        public int getIsStick() {
            return isStick;
        }

        public void setIsStick(int isStick) {
            this.isStick = isStick;
        }

        public String getNoticeTime() {
            return noticeTime;
        }

        public void setNoticeTime(String noticeTime) {
            this.noticeTime = noticeTime;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public String getNoticeURL() {
            return noticeURL;
        }

        public void setNoticeURL(String noticeURL) {
            this.noticeURL = noticeURL;
        }

        /**
         * The boolean getter is named isRead, following the bean convention for boolean fields.
         */
        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }
    }
}
