/*
 * Keeps the loan form filled during the fast-loan flow as mutable fields. Amount, term, rate,
 * repayment type, title, usage text, contract amount and red packet have getter and setter pairs.
 * The three fee fields are read only through getters, and no method of this class assigns them.
 */
package com.raldefen.onlinefinance.ui.activity.fastloan;

import com.raldefen.onlinefinance.constant.OnlineConstant;

/**
 * 快借草稿：用户在快借流程中填写的借款金额、期限、利率、还款方式与标题，以及确认后得到的费用
 */
public class LoanDraft {
    private double loanAmount;
    /**
     * Term and rate are ints, so fractional values cannot be stored without scaling.
     */
    private int loanTime;
    private int loanRate;
    /**
     * No default here, so getRepaymentType returns null until a type is set.
     */
    private OnlineConstant.RepaymentType repaymentType;
    private String loanTitle;
    private String amountUsedDesc;
    private double contractAmount;
    /**
     * Red packet id; 0 when none has been chosen through setPrizeId.
     */
    private int prizeId;
    /**
     * Each fee reads 0.0 on a draft built only through this class's setters.
     */
    private double platformServiceFee;
    private double commissionGuaranteeFee;
    private double speedLoanCreditGuaranteeFee;

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public int getLoanTime() {
        return loanTime;
    }

    public void setLoanTime(int loanTime) {
        this.loanTime = loanTime;
    }

    public int getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(int loanRate) {
        this.loanRate = loanRate;
    }

    public OnlineConstant.RepaymentType getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(OnlineConstant.RepaymentType repaymentType) {
        this.repaymentType = repaymentType;
    }

    public String getLoanTitle() {
        return loanTitle;
    }

    public void setLoanTitle(String loanTitle) {
        this.loanTitle = loanTitle;
    }

    public String getAmountUsedDesc() {
        return amountUsedDesc;
    }

    public void setAmountUsedDesc(String amountUsedDesc) {
        this.amountUsedDesc = amountUsedDesc;
    }

    public double getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(double contractAmount) {
        this.contractAmount = contractAmount;
    }

    public int getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }

    public double getPlatformServiceFee() {
        return platformServiceFee;
    }

    public double getCommissionGuaranteeFee() {
        return commissionGuaranteeFee;
    }

    public double getSpeedLoanCreditGuaranteeFee() {
        return speedLoanCreditGuaranteeFee;
    }
}
