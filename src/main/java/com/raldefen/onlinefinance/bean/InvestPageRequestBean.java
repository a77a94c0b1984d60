/*
 * Query criteria for a paged invest listing, set through public fields: amount, rate and period
 * ranges as nested beans, plus repayment type, channel, org, borrower type, sold-out flag, sort
 * settings and project type.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class InvestPageRequestBean implements Serializable {
    public InvestAmountBean investAmount;
    public RateConfigBean rateConfig;
    public PeriodConfigBean periodConfig;
    public int repaymentType;
    public int pageNumber;
    public String channelCode;
    public String orgId;
    public int borrowerType;
    public int isSoldOut;
    /**
     * Has no default, unlike the 10 in DebtPageRequestBean, so an unset page size stays 0.
     */
    public int pageSize;
    public int sort;
    public int projectType;
    public String sortType;

    /**
     * The three range beans share one layout of max and min bounds, a symbol code for each bound,
     * seq, term unit and title; only this one holds maxval as a double.
     */
    public static class InvestAmountBean{
        public double maxval;
        public int maxvalCalSymbol;
        public int minval;
        public int minvalCalSymbol;
        public int seq;
        public int termUnit;
        public String title;
    }

    public static class RateConfigBean{
        public int maxval;
        public int maxvalCalSymbol;
        public int minval;
        public int minvalCalSymbol;
        public int seq;
        public int termUnit;
        public String title;

    }

    public static class PeriodConfigBean{
        public int maxval;
        public int maxvalCalSymbol;
        public int minval;
        public int minvalCalSymbol;
        public int seq;
        public int termUnit;
        public String title;

    }
}
