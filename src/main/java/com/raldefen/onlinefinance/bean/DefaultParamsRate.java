/*
 * Setter-filled holder for default loan parameters: a term, a platform service rate, two rates
 * each with a selector index, and the allowed repayment types. The class is marked deprecated and
 * has no JSON constructor, so every value is 0, 0.0 or null until it is set.
 */
package com.raldefen.onlinefinance.bean;

@Deprecated
public class DefaultParamsRate {
    private int LoanDeadLine;
    private double PlatformServiceRate;
    /**
     * The two index fields and the two rate fields are stored separately; setting an index does
     * not change the matching rate, so callers must keep each pair consistent themselves.
     */
    private int InvesteRateIndex;//返点利率选择控件配置参数(InvesteRateIndex)
    private int GuaranteeRateIndex;//保障金费率选择控件配置参数(GuaranteeRateIndex)
    /**
     * The array is stored and returned by reference, so changing its elements after set or get
     * changes the values this object holds.
     */
    private int[] RepaymentType;

    private double InvesteRate;
    private double GuaranteeRate;


    public int getLoanDeadLine() {
        return LoanDeadLine;
    }

    public void setLoanDeadLine(int loanDeadLine) {
        LoanDeadLine = loanDeadLine;
    }

    public double getPlatformServiceRate() {
        return PlatformServiceRate;
    }

    public void setPlatformServiceRate(double platformServiceRate) {
        PlatformServiceRate = platformServiceRate;
    }

    public int[] getRepaymentType() {
        return RepaymentType;
    }

    public void setRepaymentType(int[] repaymentType) {
        RepaymentType = repaymentType;
    }

    public double getInvesteRate() {
        return InvesteRate;
    }

    public void setInvesteRate(double investeRate) {
        InvesteRate = investeRate;
    }

    public double getGuaranteeRate() {
        return GuaranteeRate;
    }

    public void setGuaranteeRate(double guaranteeRate) {
        GuaranteeRate = guaranteeRate;
    }

    public int getInvesteRateIndex() {
        return InvesteRateIndex;
    }

    public void setInvesteRateIndex(int investeRateIndex) {
        InvesteRateIndex = investeRateIndex;
    }

    public int getGuaranteeRateIndex() {
        return GuaranteeRateIndex;
    }

    public void setGuaranteeRateIndex(int guaranteeRateIndex) {
        GuaranteeRateIndex = guaranteeRateIndex;
    }
}
