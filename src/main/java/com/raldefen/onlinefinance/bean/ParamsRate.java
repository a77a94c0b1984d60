/*
 * Holds rate settings: guarantee and loan rate bounds, the guarantee and investor rates, the loan
 * term, the repayment type and its allowed choices, and the platform service and commission rates.
 * It has no parsing or logic; values arrive only through the setters, and nothing checks that a
 * minimum stays below its maximum.
 */
package com.raldefen.onlinefinance.bean;

public class ParamsRate {
    private int GuaranteeMaxRate;
    private int GuaranteeMinRate;
    /**
     * These rates are whole ints, while the service and commission rates are doubles, so only the
     * latter can hold fractional values.
     */
    private int GuaranteeRate;
    private int InvesteRate;
    private int LoanDeadLine;
    private int LoanMaxRate;
    private int LoanMinRate;
    /**
     * Kept side by side with the discounted rate below; neither is derived from the other here.
     */
    private double PlatformServiceRate;//平台服务费率
    private int RepaymentType;
    private double PlatformServiceRateAfterDiscount;//优惠后服务费率

    public double getCommissionGuaranteRate() {
        return CommissionGuaranteRate;
    }

    public void setCommissionGuaranteRate(double commissionGuaranteRate) {
        CommissionGuaranteRate = commissionGuaranteRate;
    }

    /**
     * Stays 0.0 until its setter is called.
     */
    private double CommissionGuaranteRate;

    /**
     * Returns the stored array itself, so a caller's changes through it alter this object; the
     * setter likewise keeps the caller's array.
     */
    public int[] getRepaymentTypeList() {
        return RepaymentTypeList;
    }

    public void setRepaymentTypeList(int[] repaymentTypeList) {
        RepaymentTypeList = repaymentTypeList;
    }

    private int[] RepaymentTypeList;

    public int getGuaranteeMaxRate() {
        return GuaranteeMaxRate;
    }

    public void setGuaranteeMaxRate(int guaranteeMaxRate) {
        GuaranteeMaxRate = guaranteeMaxRate;
    }

    public int getGuaranteeMinRate() {
        return GuaranteeMinRate;
    }

    public void setGuaranteeMinRate(int guaranteeMinRate) {
        GuaranteeMinRate = guaranteeMinRate;
    }

    public int getGuaranteeRate() {
        return GuaranteeRate;
    }

    public void setGuaranteeRate(int guaranteeRate) {
        GuaranteeRate = guaranteeRate;
    }

    public int getInvesteRate() {
        return InvesteRate;
    }

    public void setInvesteRate(int investeRate) {
        InvesteRate = investeRate;
    }

    public int getLoanDeadLine() {
        return LoanDeadLine;
    }

    public void setLoanDeadLine(int loanDeadLine) {
        LoanDeadLine = loanDeadLine;
    }

    public int getLoanMaxRate() {
        return LoanMaxRate;
    }

    public void setLoanMaxRate(int loanMaxRate) {
        LoanMaxRate = loanMaxRate;
    }

    public int getLoanMinRate() {
        return LoanMinRate;
    }

    public void setLoanMinRate(int loanMinRate) {
        LoanMinRate = loanMinRate;
    }

    public double getPlatformServiceRate() {
        return PlatformServiceRate;
    }

    public void setPlatformServiceRate(double platformServiceRate) {
        PlatformServiceRate = platformServiceRate;
    }

    public int getRepaymentType() {
        return RepaymentType;
    }

    public void setRepaymentType(int repaymentType) {
        RepaymentType = repaymentType;
    }

    public double getPlatformServiceRateAfterDiscount() {
        return PlatformServiceRateAfterDiscount;
    }

    public void setPlatformServiceRateAfterDiscount(double platformServiceRateAfterDiscount) {
        PlatformServiceRateAfterDiscount = platformServiceRateAfterDiscount;
    }
}
