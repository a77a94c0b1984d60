/*
 * Carries one page of notifications as an items list and a total count. Each item holds its id,
 * title, content, send date, read flag and a button list.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

public class NotificationListResponseBean implements Serializable {

    /**
     * Null until set. getItems returns the stored list itself, so changes made through it show up
     * here.
     */
    private List<ItemsBean> items;
    /**
     * Kept apart from items, so nothing forces it to equal the list size; a total of 42 can sit
     * beside a page of 10 items.
     */
    private int totalCount;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One notification entry. Every field starts at null or 0 and changes only through its setter.
     */
    public static class ItemsBean implements Serializable {

        /**
         * The button list is one String, not a list; any splitting or parsing happens outside this
         * class.
         */
        private String buttonList;
        private String content;
        private long id;
        /**
         * The read state is an int rather than a boolean, and the class does not limit its values.
         */
        private int isRead;
        /**
         * The send date is kept as text, not as a date type, so no parsing or time zone applies
         * here.
         */
        private String sendDate;
        private String title;

        public String getButtonList() {
            return buttonList;
        }

        public void setButtonList(String buttonList) {
            this.buttonList = buttonList;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getSendDate() {
            return sendDate;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
