/*
 * Public-field holder for the home promotional page: operating days, registered user count,
 * cumulative trade amount, three lists of linked image cards, and a "more" link. The three nested
 * card classes have identical fields but stay separate types, so each list keeps its own element
 * type.
 */
package com.raldefen.onlinefinance.bean_cg.operate;

import java.util.List;

/**
 * Function:首页宣传页
 */
public class HomePagePropagandaInfoBean {
    /**
     * 系统运营时间（天）
     */
    public int operateDays;
    /**
     * 注册用户数（人）
     */
    public int registerUserCount;
    /**
     * 平台成交金额 (单位:元)
     */
    public double cumulativeTradeAmount;
    /**
     * 行业风采
     */
    public List<IndustryBean> industry;
    /**
     * 透明公告
     */
    public List<TransparencyBean> transparency;
    /**
     * 优质项目
     */
    public List<HighQualityBean> highQuality;

    /**
     * Carries no comment of its own. It is a single string next to the three card lists.
     */
    public String moreUrl;

    /**
     * Each card has an image, title, jump link, share code, an int share flag, an int sort
     * position and a jump type.
     */
    public static class IndustryBean {
        public String imageUrl;
        public String title;
        public String jumpUrl;
        public String shareCode;
        /**
         * isShare is an int flag rather than a boolean. sortNum is only stored here, and no
         * ordering is applied in this class.
         */
        public int isShare;
        public int sortNum;
        /**
         * 0:跳转URL 1:跳转H5项目详情 2:跳转原生项目详情
         */
        public int type;
    }

    /**
     * Same field layout and type codes as IndustryBean.
     */
    public static class TransparencyBean {
        public String imageUrl;
        public String title;
        public String jumpUrl;
        public String shareCode;
        public int isShare;
        public int sortNum;
        /**
         * 0:跳转URL 1:跳转H5项目详情 2:跳转原生项目详情
         */
        public int type;
    }

    /**
     * Same field layout and type codes as IndustryBean.
     */
    public static class HighQualityBean {
        public String imageUrl;
        public String title;
        public String jumpUrl;
        public String shareCode;
        public int isShare;
        public int sortNum;
        /**
         * 0:跳转URL 1:跳转H5项目详情 2:跳转原生项目详情
         */
        public int type;
    }
}
