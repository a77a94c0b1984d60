/*
 * Holds one period of a loan repayment plan. Its setters take doubles, while the getters for
 * interest, platform fee, principal and total amount return text produced by
 * FormatUtil.formatNumSplit2. The remaining getters return the stored values as they are.
 */
package com.raldefen.onlinefinance.bean.loan;

import com.raldefen.onlinefinance.bean.BaseBean;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 借款申请还款计划
 */
public class RepaymentPlanBean extends BaseBean {

    /**
     * Public, unlike the other amounts, so callers can read or set the raw double directly without
     * going through the formatted getter.
     */
    public double platformManageFee;
    private int currentPeriod;
    /**
     * 担保费
     */
    private double guaranteeServiceFee;
    /**
     * 利息费用
     */
    private double interest;
    /**
     * 还款方式ID
     */
    private int planType;
    /**
     * 本金费用
     */
    private double principal;
    /**
     * 本金利息费用
     */
    private double principalInterest;
    /**
     * 还款时间
     */
    private String refundDate;
    /**
     * 还款总费用
     */
    private double repaymentTotalAmount;
    /**
     * 还款期限
     */
    private int totalPeriod;

    public int getCurrentPeriod() {
        return currentPeriod;
    }

    public void setCurrentPeriod(int currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public double getGuaranteeServiceFee() {
        return guaranteeServiceFee;
    }

    public void setGuaranteeServiceFee(double guaranteeServiceFee) {
        this.guaranteeServiceFee = guaranteeServiceFee;
    }

    /**
     * Returns text rather than the stored double. Code that needs the number for arithmetic cannot
     * get it from this getter, and the same holds for getPlatformManageFee, getPrincipal and
     * getRepaymentTotalAmount.
     */
    public String getInterest() {
        return FormatUtil.formatNumSplit2(interest);
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public int getPlanType() {
        return planType;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public String getPlatformManageFee() {
        return FormatUtil.formatNumSplit2(platformManageFee);
    }

    public void setPlatformManageFee(double platformManageFee) {
        this.platformManageFee = platformManageFee;
    }

    public String getPrincipal() {
        return FormatUtil.formatNumSplit2(principal);
    }

    public void setPrincipal(double principal) {
        this.principal = principal;
    }

    /**
     * Unlike the formatted money getters, this one and getGuaranteeServiceFee return the raw
     * double.
     */
    public double getPrincipalInterest() {
        return principalInterest;
    }

    public void setPrincipalInterest(double principalInterest) {
        this.principalInterest = principalInterest;
    }

    public String getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    public String getRepaymentTotalAmount() {
        return FormatUtil.formatNumSplit2(repaymentTotalAmount);
    }

    public void setRepaymentTotalAmount(double repaymentTotalAmount) {
        this.repaymentTotalAmount = repaymentTotalAmount;
    }

    public int getTotalPeriod() {
        return totalPeriod;
    }

    public void setTotalPeriod(int totalPeriod) {
        this.totalPeriod = totalPeriod;
    }
}
