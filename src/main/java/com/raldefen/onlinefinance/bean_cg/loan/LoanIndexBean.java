/*
 * Plain data for the loan home screen: a header image, a credit link and flag, repayment totals,
 * the remaining fast-loan amount, the last bank account digits and this month's refund plans as a
 * list of nested entries. It has public fields and no logic.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

import java.util.List;

public class LoanIndexBean {

    public String headImage;
    public String creditValueUrl;
    public String hadCredit;
    public double toRepayAmountTotal;
    public double toRepayCurrentMonth;
    public double fastLoanRemainAmount;
    public String bankAccountLast;
    public List<CurrMonthRefundPlansBean> currMonthRefundPlans;

    /**
     * This is an inner, non-static class, so creating an instance in Java needs an enclosing
     * LoanIndexBean object.
     */
    public class CurrMonthRefundPlansBean {

        public long projectId;
        public double amount;
        public long refundDate;
        /**
         * 是否显示提前结清
         */
        public int showEarlyClearance;
        /**
         * 发标来源
         */
        public String channelCode;
        public String webUrl;
        public int currentPeriod;
        public int totalPeriod;
        /**
         * 可还款状态：0：不可还款，1：可还款
         */
        public int canRefund;
        public int days;
        /**
         * 回购标标记：0：正常标，1：回购标
         */
        public int buyBackFlag;
        public int status;
        public int subStatus;
    }
}
