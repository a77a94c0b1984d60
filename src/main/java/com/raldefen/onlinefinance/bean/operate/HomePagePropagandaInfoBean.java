/*
 * Holds the home page's platform figures (total trade amount, registered users, operating days), a
 * more link and three lists of article cards. The three nested card classes share the same fields,
 * and IndustryBean adds a creation time and a label lookup. All fields are public and filled from
 * outside; the lists stay null until set.
 */
package com.raldefen.onlinefinance.bean.operate;

import java.util.List;

public class HomePagePropagandaInfoBean {

    public double cumulativeTradeAmount;
    public String moreUrl;
    public List<HighQualityBean> highQuality;
    public List<TransparencyBean> transparency;
    public List<IndustryBean> industry;
    public int registerUserCount;
    public int operateDays;

    public static class TransparencyBean {
        public String shareCode;
        public String imageUrl;
        public String title;
        public int sortNum;
        public int type;
        public String jumpUrl;
        public int isShare;
    }

    public static class IndustryBean {
        public String shareCode;
        public String imageUrl;
        public String title;
        public int sortNum;
        public int type;
        public String jumpUrl;
        public int isShare;
        public long createTime;

        /**
         * Uses its argument, not the type field, so callers pass the value to label. Only 1 maps
         * to the first label; 2 and every other value, for example 0 or 7, fall through to the
         * default label.
         */
        public String getType(int type){
            switch (type){
                case 1:
                    return "行业新闻";

                case 2:
                default:
                    return "公司动态";
            }
        }
    }

    public static class HighQualityBean {
        public String shareCode;
        public String imageUrl;
        public String title;
        public int sortNum;
        public int type;
        public String jumpUrl;
        public int isShare;
    }
}
