/*
 * Rate settings for one borrowing term and repayment type, read from an already parsed JSONObject.
 * The constructor needs no try block because the opt getters do not throw. A missing double key
 * gives NaN, a missing int key gives 0, and a null item throws NullPointerException. loanRateStart
 * and loanRateEnd are not read from the object, so they stay 0 until their setters are called.
 */
package com.raldefen.onlinefinance.loan.fastloan.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ParamRate implements Serializable {

     private double arbitrationServiceFeeRate;
     private int borrowMonth ;
     private double commissionGuaranteRate ;
     private double  loanRate ;
     private double   loanRateEnd;
     private double  loanRateStart ;
     private double platformManageFeeRate ;
     private double   platformServiceFeeRate;
     private int repaymentType ;

    public ParamRate(JSONObject item) {
        // Values are stored as given with no range check, so a rate key holding text that is not a
        // number also becomes NaN.
        arbitrationServiceFeeRate = item.optDouble("arbitrationServiceFeeRate");
        // borrowMonth and repaymentType go through optInt, which truncates fractional values and
        // gives 0 for text that is not a number.
        borrowMonth = item.optInt("borrowMonth");
        commissionGuaranteRate = item.optDouble("commissionGuaranteRate");
        loanRate = item.optDouble("loanRate");
        platformManageFeeRate = item.optDouble("platformManageFeeRate");
        platformServiceFeeRate = item.optDouble("platformServiceFeeRate");
        repaymentType = item.optInt("repaymentType");

    }


    public double getArbitrationServiceFeeRate() {
        return arbitrationServiceFeeRate;
    }

    public void setArbitrationServiceFeeRate(double arbitrationServiceFeeRate) {
        this.arbitrationServiceFeeRate = arbitrationServiceFeeRate;
    }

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
