/*
 * Holds one installment of a loan repayment schedule: its period number, fee, interest, principal,
 * date and total amount. Four of the money amounts are stored as doubles but read back as display
 * strings through FormatUtil.formatNumSplit2. The getter and setter types therefore differ for
 * interest, platformManageFee, principal and repaymentTotalAmount. guaranteeServiceFee and
 * principalInterest are read back as raw doubles.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

import com.raldefen.onlinefinance.bean.BaseBean;
import com.raldefen.onlinefinance.util.FormatUtil;

public class RepaymentPlanBean extends BaseBean {
    // 当前期数
    private int currentPeriod;
    //担保服务费
    private double guaranteeServiceFee;
    //利息
    private double interest;
    //计划类型
    private int planType;
    //平台管理费
    public double platformManageFee;
    //本金
    private double principal;
    //本息
    private double principalInterest;
    //还款日期
    private String refundDate;
    //还款总额
    private double repaymentTotalAmount;
    //总期数
    private int totalPeriod;

    /**
     * currentPeriod and totalPeriod are plain ints with no check between them, so nothing keeps
     * currentPeriod within 1..totalPeriod.
     */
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
     * Returns the formatted text rather than the stored double, so callers that need the number
     * for arithmetic cannot get it from this bean.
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

    /**
     * platformManageFee is also a public field, so code that reads the field directly gets the
     * unformatted double, while this getter returns the formatted string.
     */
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
     * Unlike principal and interest, this combined amount is returned as a raw double with no
     * formatting.
     */
    public double getPrincipalInterest() {
        return principalInterest;
    }

    public void setPrincipalInterest(double principalInterest) {
        this.principalInterest = principalInterest;
    }

    /**
     * The date is kept as a caller-supplied string and is neither parsed nor checked.
     */
    public String getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    /**
     * Formatting happens on every call; the stored double is left unchanged.
     */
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
