/*
 * Holds the newest in-site letter and notice, each as content text plus an ID, behind plain
 * getters and setters.
 */
package com.raldefen.onlinefinance.bean.operate;

import java.io.Serializable;

public class IndexNoticeMessage implements Serializable {
    private static final long serialVersionUID = 18801801830L;

    /**
     * Only this field starts as an empty string; the three fields declared at the end of the class
     * start as null until set.
     */
    private String instationLetterContent = "";

    public String getInstationLetterContent() {
        return instationLetterContent;
    }

    public void setInstationLetterContent(String instationLetterContent) {
        this.instationLetterContent = instationLetterContent;
    }

    public String getNewInstationLetterId() {
        return newInstationLetterId;
    }

    public void setNewInstationLetterId(String newInstationLetterId) {
        this.newInstationLetterId = newInstationLetterId;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNewNoticeId() {
        return newNoticeId;
    }

    public void setNewNoticeId(String newNoticeId) {
        this.newNoticeId = newNoticeId;
    }

    /**
     * Declared after the accessors, which makes no difference in Java; they default to null.
     */
    private String newInstationLetterId;
    private String noticeContent;
    private String newNoticeId;

}
