/*
 * Visited page node: each page keeps a link to the page opened before it, forming a back chain,
 * plus enter and leave times in epoch milliseconds.
 */
package com.raldefen.onlinefinance.data_point.bean;

/**
 * 埋点页面信息
 */
public class PageInfo2 {

    private final String pageId;
    private final String pageName;
    private final PageInfo2 previousPage;
    private long enterTime;
    private long leaveTime;

    public PageInfo2(String pageId, String pageName, PageInfo2 previousPage) {
        this.pageId = pageId;
        this.pageName = pageName;
        this.previousPage = previousPage;
        // Enter time defaults to construction time; setEnterTime can overwrite it later.
        this.enterTime = System.currentTimeMillis();
    }

    public String getPageId() {
        return pageId;
    }

    public PageInfo2 getPreviousPage() {
        return previousPage;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    /**
     * leaveTime starts at 0, so a page counts as left only after setLeaveTime receives a positive
     * value.
     */
    public boolean hasLeft() {
        return leaveTime > 0;
    }

    @Override
    public String toString() {
        return "PageInfo2{pageId='" + pageId + "', pageName='" + pageName + "', enterTime=" + enterTime
                + ", leaveTime=" + leaveTime + "}";
    }
}
