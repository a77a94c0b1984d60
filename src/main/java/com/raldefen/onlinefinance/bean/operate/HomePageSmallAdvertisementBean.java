/*
 * Holds one image address and a list of nested ListBean entries, each with a title, a link
 * address, a skip type and a skip code. The outer getList returns the stored list itself, so edits
 * made through it reach the bean, and the list is null until setList runs.
 */
package com.raldefen.onlinefinance.bean.operate;

import java.io.Serializable;
import java.util.List;

/**
 * Function:首页小广告（图片 + 滚动公告）
 */
public class HomePageSmallAdvertisementBean implements Serializable {

    private String imgUrl;
    private List<ListBean> list;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries can be created without an outer instance, and it implements
     * Serializable so the outer list can be serialized together with it.
     */
    public static class ListBean implements Serializable {
        private String title;
        private String activityLinkUrl;
        //跳转类型(1：原生页面，其余：H5)
        private int skipType;
        private String skipCode;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getActivityLinkUrl() {
            return activityLinkUrl;
        }

        public void setActivityLinkUrl(String activityLinkUrl) {
            this.activityLinkUrl = activityLinkUrl;
        }

        public int getSkipType() {
            return skipType;
        }

        public void setSkipType(int skipType) {
            this.skipType = skipType;
        }

        public String getSkipCode() {
            return skipCode;
        }

        public void setSkipCode(String skipCode) {
            this.skipCode = skipCode;
        }
    }
}
