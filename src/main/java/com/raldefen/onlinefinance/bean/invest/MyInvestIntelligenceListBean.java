/*
 * Holds the user's smart-investment orders: summary figures (the highest rate, a long date range
 * and the order count) plus one page of items. Each item turns its numeric status into a display
 * title, and every level implements Serializable.
 */
package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;
import java.util.List;

public class MyInvestIntelligenceListBean implements Serializable {

    public double maxInterestRate;
    public long minDate;
    public int ordersNum;
    public long maxDate;
    public PageResponseVOBean pageResponseVO;

    public static class PageResponseVOBean implements Serializable {

        public int totalCount;
        public int totalPage;
        public List<ItemsBean> items;

        public static class ItemsBean implements Serializable {

            public long time;
            public double amount;
            public int deadlineUnit;
            public String title;
            public double interest;
            public double addRate;
            public int deadline;
            public int productType;
            public double borrowRate;
            public int status;
            public String packageInvestOrderId;
            public int intelligenceCount;

            /**
             * 1.投资中2.回款中 3 逾期中
             */
            public String getStatusTitle() {
                String statusTitle = "";
                switch (status) {
                    case 1:
                        statusTitle = "投资中";
                        break;
                    case 2:
                        statusTitle = "回款中";
                        break;
                    case 3:
                        statusTitle = "逾期中";
                        break;
                    default:
                        break;
                }
                return statusTitle;
            }
        }
    }
}
