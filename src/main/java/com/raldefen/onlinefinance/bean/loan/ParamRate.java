/*
 * Holds fee rates, a loan rate, a month count and a repayment type code for one borrowing term.
 * The only constructor reads them from a JSON object, and getters and setters then pass them
 * through unchanged.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Only a JSONObject constructor exists, so every instance starts from parsed JSON; a null argument
 * throws NullPointerException.
 */
public class ParamRate implements Serializable {

    private double arbitrationServiceFeeRate;
    /**
     * 借款期限
     */
    private int borrowMonth;

    /**
     * 手续费
     */
    private double commissionGuaranteRate;
    /**
     * 借款利率
     */
    private double loanRate;
    private double loanRateEnd;
    private double loanRateStart;
    private double platformManageFeeRate;
    private double platformServiceFeeRate;
    //还款方式
    private int repaymentType;


    /**
     * optDouble yields NaN for a missing or non-numeric key, and NaN spreads through any
     * arithmetic, so NaN * 1000 is NaN. optInt yields 0 instead. Keys are matched exactly, so a
     * differently spelled key reads as missing.
     */
    public ParamRate(JSONObject jsonObject) {
        this.arbitrationServiceFeeRate = jsonObject.optDouble("arbitrationServiceFeeRate");
        this.borrowMonth = jsonObject.optInt("borrowMonth");
        this.commissionGuaranteRate = jsonObject.optDouble("commissionGuaranteRate");
        this.loanRate = jsonObject.optDouble("loanRate");
        this.platformManageFeeRate = jsonObject.optDouble("platformManageFeeRate");
        this.platformServiceFeeRate = jsonObject.optDouble("platformServiceFeeRate");
        this.repaymentType = jsonObject.optInt("repaymentType");
    }

    public double getArbitrationServiceFeeRate() {
        return arbitrationServiceFeeRate;
    }

    public void setArbitrationServiceFeeRate(double arbitrationServiceFeeRate) {
        this.arbitrationServiceFeeRate = arbitrationServiceFeeRate;
    }

    /**
     * Returns 0 when the JSON lacked borrowMonth, since optInt defaults to 0.
     */
    public int getBorrowMonth() {
        return borrowMonth;
    }

    public void setBorrowMonth(int borrowMonth) {
        this.borrowMonth = borrowMonth;
    }

    public double getCommissionGuaranteRate() {
        return commissionGuaranteRate;
    }

    public void setCommissionGuaranteRate(double commissionGuaranteRate) {
        this.commissionGuaranteRate = commissionGuaranteRate;
    }

    /**
     * Returns NaN when the JSON lacked loanRate; test it with Double.isNaN, as NaN == NaN is
     * false.
     */
    public double getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(double loanRate) {
        this.loanRate = loanRate;
    }

    public double getLoanRateEnd() {
        return loanRateEnd;
    }

    public void setLoanRateEnd(double loanRateEnd) {
        this.loanRateEnd = loanRateEnd;
    }

    public double getLoanRateStart() {
        return loanRateStart;
    }

    public void setLoanRateStart(double loanRateStart) {
        this.loanRateStart = loanRateStart;
    }

    public double getPlatformManageFeeRate() {
        return platformManageFeeRate;
    }

    public void setPlatformManageFeeRate(double platformManageFeeRate) {
        this.platformManageFeeRate = platformManageFeeRate;
    }

    public double getPlatformServiceFeeRate() {
        return platformServiceFeeRate;
    }

    public void setPlatformServiceFeeRate(double platformServiceFeeRate) {
        this.platformServiceFeeRate = platformServiceFeeRate;
    }

    public int getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(int repaymentType) {
        this.repaymentType = repaymentType;
    }
}
