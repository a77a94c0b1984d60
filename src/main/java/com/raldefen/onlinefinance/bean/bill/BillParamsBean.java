/*
 * Holds the query filters for bill lists. It can be filled with setters or through Builder.
 */
package com.raldefen.onlinefinance.bean.bill;

import java.io.Serializable;

public class BillParamsBean implements Serializable {
    /**
     * Each filter stays null or -1 until it is set.
     */
    private String mYearMonth = null;
    private long mTime;
    private String mFilterType;//筛选条件
    private String mOrderId = null;
    private long mAccountId = -1;

    public String getFilterType() {
        return mFilterType;
    }

    public void setFilterType(String filterType) {
        mFilterType = filterType;
    }

    public String getYearMonth() {
        return mYearMonth;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }
    public void setYearMonth(String yearMonth) {
        mYearMonth = yearMonth;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public long getAccountId() {
        return mAccountId;
    }

    public void setAccountId(long accountId) {
        mAccountId = accountId;
    }

    /**
     * Collects year-month, filter type, order id and account id, then copies them in build(). It
     * has no time field, so build() leaves mTime at 0 until setTime is called.
     */
    public static class Builder {
        private String yearMonth = null;
        private String filterType;
        private String orderId = null;
        /**
         * -1 stands for no account filter, matching the bean's own default.
         */
        private long accountId = -1;

        public Builder setFilterType(String filterType) {
            this.filterType = filterType;
            return this;
        }

        public Builder setYearMonth(String yearMonth) {
            this.yearMonth = yearMonth;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setAccountId(long accountId) {
            this.accountId = accountId;
            return this;
        }

        /**
         * Each call returns a new bean holding the builder's current values, so one builder can
         * produce several beans.
         */
        public BillParamsBean build() {
            BillParamsBean params = new BillParamsBean();
            params.mFilterType = filterType;
            params.mYearMonth = yearMonth;
            params.mOrderId = orderId;
            params.mAccountId = accountId;
            return params;
        }
    }
}
