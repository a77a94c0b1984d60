/*
 * Fee breakdown of a fast-loan bill parsed from one JSON string, plus an extra amount derived by
 * getPriseMoney. The constructor copies each key only when it is present, so an absent key keeps 0
 * rather than the NaN that optDouble returns for it. A string that is not valid JSON leaves every
 * field 0. getPriseMoney compares the base guarantee and service fees with the charged total, and
 * the base manager fee with the charged one, and adds up whatever exceeds. The rest are plain
 * accessors plus three formatters built on FormatUtil.
 */
package com.raldefen.onlinefinance.loan.fastloan.bean;

import com.raldefen.onlinefinance.util.FormatUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class FastLoanBillFee implements Serializable {

    /**
     * These base fees are what getPriseMoney compares against loanTotalServiceFee and
     * platformManagerFee.
     */
    private double baseCommissionGuaranteFee;
    private double basePlatformManagerFee;
    private double basePlatformServiceFee;
    private double contractAmount;
    private double guaranteServiceFee;
    private double guaranteeServiceFeeRate;
    private double handAmount;
    private double loanInterest;
    private double borrowerRate;
    private int loanTerm;
    private double loanTotalServiceFee;
    private double platformManagerFee;
    private double platformManageFeeRate;
    private double platformServiceFee;
    private int repaymentWay;
    private double repaymentMouthAmount;
    private double repaymentTotalAmount;
    private double overdueFeeRate;


    /**
     * Depends only on the base fees, loanTotalServiceFee and platformManagerFee, so after a failed
     * parse, when every input is 0, it returns 0.
     */
    public double getPriseMoney() {
        double bp = baseCommissionGuaranteFee + basePlatformServiceFee;
        double p = 0;
        // Case 1: bp above total and base manager fee not above charged. Example: bp 30+20=50,
        // total 40, manager 10 vs 15 gives 50-40=10.
        if (bp > loanTotalServiceFee && basePlatformManagerFee <= platformManagerFee) {
            p = bp - loanTotalServiceFee;
        } else if (bp > loanTotalServiceFee && basePlatformManagerFee > platformManagerFee) {
            p = bp - loanTotalServiceFee + (basePlatformManagerFee - platformManagerFee);
        } else if (bp <= loanTotalServiceFee && basePlatformManagerFee > platformManagerFee) {
            p = basePlatformManagerFee - platformManagerFee;
        }
        // Any other combination or any NaN operand falls through to 0, so the result is never
        // negative.
        return p;
    }


    /**
     * The JSONObject constructor throws before any field is set and the opt getters do not throw,
     * so either every present key is read or all fields stay 0. has checks only that a key is
     * present, so a key holding a non-numeric value still gives NaN from optDouble, or 0 from
     * optInt.
     */
    public FastLoanBillFee(String from) {
        try {
            JSONObject item = new JSONObject(from);
            if (item.has("baseCommissionGuaranteFee"))
                baseCommissionGuaranteFee = item.optDouble("baseCommissionGuaranteFee");
            if (item.has("basePlatformManagerFee"))
                basePlatformManagerFee = item.optDouble("basePlatformManagerFee");
            if (item.has("basePlatformServiceFee"))
                basePlatformServiceFee = item.optDouble("basePlatformServiceFee");
            if (item.has("contractAmount"))
                contractAmount = item.optDouble("contractAmount");
            if (item.has("guaranteServiceFee"))
                guaranteServiceFee = item.optDouble("guaranteServiceFee");
            if (item.has("guaranteeServiceFeeRate"))
                guaranteeServiceFeeRate = item.optDouble("guaranteeServiceFeeRate");
            if (item.has("handAmount"))
                handAmount = item.optDouble("handAmount");
            if (item.has("loanInterest"))
                loanInterest = item.optDouble("loanInterest");
            if (item.has("borrowerRate"))
                borrowerRate = item.optDouble("borrowerRate");
            // loanTerm and repaymentWay are read with optInt, which truncates a fractional value,
            // so 3.7 becomes 3.
            if (item.has("loanTerm"))
                loanTerm = item.optInt("loanTerm");
            if (item.has("loanTotalServiceFee"))
                loanTotalServiceFee = item.optDouble("loanTotalServiceFee");
            if (item.has("platformManagerFee"))
                platformManagerFee = item.optDouble("platformManagerFee");
            if (item.has("platformManageFeeRate"))
                platformManageFeeRate = item.optDouble("platformManageFeeRate");
            if (item.has("platformServiceFee"))
                platformServiceFee = item.optDouble("platformServiceFee");
            if (item.has("repaymentWay"))
                repaymentWay = item.optInt("repaymentWay");
            if (item.has("repaymentMouthAmount"))
                repaymentMouthAmount = item.optDouble("repaymentMouthAmount");
            if (item.has("repaymentTotalAmount"))
                repaymentTotalAmount = item.optDouble("repaymentTotalAmount");
            if (item.has("overdueFeeRate"))
                overdueFeeRate = item.optDouble("overdueFeeRate");

        } catch (Exception e) {

        }
    }

    public double getBaseCommissionGuaranteFee() {
        return baseCommissionGuaranteFee;
    }

    public void setBaseCommissionGuaranteFee(double baseCommissionGuaranteFee) {
        this.baseCommissionGuaranteFee = baseCommissionGuaranteFee;
    }

    public double getBasePlatformManagerFee() {
        return basePlatformManagerFee;
    }

    public void setBasePlatformManagerFee(double basePlatformManagerFee) {
        this.basePlatformManagerFee = basePlatformManagerFee;
    }

    public double getBasePlatformServiceFee() {
        return basePlatformServiceFee;
    }

    public void setBasePlatformServiceFee(double basePlatformServiceFee) {
        this.basePlatformServiceFee = basePlatformServiceFee;
    }

    public double getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(double contractAmount) {
        this.contractAmount = contractAmount;
    }

    public double getGuaranteServiceFee() {
        return guaranteServiceFee;
    }

    public void setGuaranteServiceFee(double guaranteServiceFee) {
        this.guaranteServiceFee = guaranteServiceFee;
    }


    public double getHandAmount() {
        return handAmount;
    }

    public void setHandAmount(double handAmount) {
        this.handAmount = handAmount;
    }

    public double getLoanInterest() {
        return loanInterest;
    }

    public void setLoanInterest(double loanInterest) {
        this.loanInterest = loanInterest;
    }

    public int getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(int loanTerm) {
        this.loanTerm = loanTerm;
    }

    public double getLoanTotalServiceFee() {
        return loanTotalServiceFee;
    }

    public void setLoanTotalServiceFee(double loanTotalServiceFee) {
        this.loanTotalServiceFee = loanTotalServiceFee;
    }

    public double getPlatformManagerFee() {
        return platformManagerFee;
    }

    public void setPlatformManagerFee(double platformManagerFee) {
        this.platformManagerFee = platformManagerFee;
    }

    public double getPlatformServiceFee() {
        return platformServiceFee;
    }

    public void setPlatformServiceFee(double platformServiceFee) {
        this.platformServiceFee = platformServiceFee;
    }

    public int getRepaymentWay() {
        return repaymentWay;
    }

    public void setRepaymentWay(int repaymentWay) {
        this.repaymentWay = repaymentWay;
    }

    public double getRepaymentMouthAmount() {
        return repaymentMouthAmount;
    }

    public void setRepaymentMouthAmount(double repaymentMouthAmount) {
        this.repaymentMouthAmount = repaymentMouthAmount;
    }

    public double getRepaymentTotalAmount() {
        return repaymentTotalAmount;
    }

    public void setRepaymentTotalAmount(double repaymentTotalAmount) {
        this.repaymentTotalAmount = repaymentTotalAmount;
    }

    /**
     * The total service fee goes through formatDouble, while the two amounts below use
     * formatNumber.
     */
    public String getFormatLoanTotalServiceFee() {
        return FormatUtil.formatDouble(loanTotalServiceFee);
    }


    public String getFormatHandAmount() {
        return FormatUtil.formatNumber(handAmount);
    }

    public String getFormatContractAmount() {
        return FormatUtil.formatNumber(contractAmount);
    }

    public double getOverdueFeeRate() {
        return overdueFeeRate;
    }

    public void setOverdueFeeRate(double overdueFeeRate) {
        this.overdueFeeRate = overdueFeeRate;
    }

    public double getBorrowerRate() {
        return borrowerRate;
    }

    public void setBorrowerRate(double borrowerRate) {
        this.borrowerRate = borrowerRate;
    }

    public double getPlatformManageFeeRate() {
        return platformManageFeeRate;
    }

    public void setPlatformManageFeeRate(double platformManageFeeRate) {
        this.platformManageFeeRate = platformManageFeeRate;
    }

    public double getGuaranteeServiceFeeRate() {
        return guaranteeServiceFeeRate;
    }

    public void setGuaranteeServiceFeeRate(double guaranteeServiceFeeRate) {
        this.guaranteeServiceFeeRate = guaranteeServiceFeeRate;
    }
}
