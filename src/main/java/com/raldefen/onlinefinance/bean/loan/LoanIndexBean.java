/*
 * Carries a loan summary: a rating flag held as a String, remaining quick-loan amount, amounts due
 * this month and in total, a rating link, avatar, card tail digits and this month's repayment
 * plans. CurrMonthRefundPlansBean is an inner, non-static class, so each of its instances needs an
 * enclosing LoanIndexBean.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.util.List;

public class LoanIndexBean {

    //快速借款是否已评级（0 未评级 1 已评级）                 【评级/银行卡/信用额度】
    public String hadCredit;
    // 快速借款款剩余可借金额
    public double fastLoanRemainAmount;
    // 本月应还款                                          【分期/临借/一次性/首页】
    public double toRepayCurrentMonth;
    // 待还总金额                                          【分期/临借/一次性/首页】
    public double toRepayAmountTotal;
    // 评级能力跳转链接
    public String creditValueUrl;
    // 头像
    public String headImage;
    // 银行卡号后四位																     【评级/银行卡/信用额度】
    public String bankAccountLast;

    // 当月还款plans
    public List<CurrMonthRefundPlansBean> currMonthRefundPlans;

    /**
     * 当月其他还款plans
     */
    public class CurrMonthRefundPlansBean {
        public long projectId;

        public String channelCode;

        public int currentPeriod;

        public int totalPeriod;

        public long refundDate;

        public int canRefund;

        public int status;

        public int subStatus;

        public String webUrl;

        public int days;

        public double amount;
        //0 有买入凭证 1 无买入凭证
        public int buyBackFlag;
        public int showEarlyClearance;
    }
}
