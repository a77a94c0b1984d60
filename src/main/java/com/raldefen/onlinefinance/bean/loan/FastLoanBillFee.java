/*
 * Holds a quick loan's fee breakdown, filled once from a JSON string by the constructor and then
 * read through getters. It covers interest, service, management and guarantee fees, contract and
 * hand-over amounts, and the repayment plan. getPriseMoney compares the base fees with the charged
 * ones to work out how much a coupon took off. Three getters give formatted strings for display.
 */
package com.raldefen.onlinefinance.bean.loan;

import com.raldefen.onlinefinance.util.FormatUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class FastLoanBillFee implements Serializable {
    //借款利息
    private double loanInterest;
    //借款总服务费用
    private double loanTotalServiceFee;
    //总借
    private double contractAmount;
    //实付款
    private double handAmount;
    //逾期费率
    private double overdueFeeRate;
    //借款管理费用
    private double platformManagerFee;
    //借款管理费率
    private double platformManageFeeRate;
    //基础借款管理费
    private double basePlatformManagerFee;
    //平台服务费
    private double platformServiceFee;
    //基础平台服务费
    private double basePlatformServiceFee;
    //保证金
    private double guaranteServiceFee;
    /**
     * Read from borrowerRate in the JSON; no other method here uses it.
     */
    private double borrowerRate;
    //保证金费率
    private double guaranteeServiceFeeRate;
    //担保手续费要从优惠中抵扣的金额
    private double baseCommissionGuaranteFee;
    //期限
    private int loanTerm;
    //1到期还本息2：等额本息3：先息后本
    private int repaymentWay;
    //按月还款每个月还款金额
    private double repaymentMouthAmount;
    //总的还款金额
    private double repaymentTotalAmount;

    /**
     * 服务费减去担保费抵扣卷或者管理费减去现金卷
     */
    public double getPriseMoney(){
        // The result is the sum of two parts, and a part that is not positive adds nothing. The
        // first is how far the base guarantee commission plus base platform service fee exceeds
        // loanTotalServiceFee. The second is how far basePlatformManagerFee exceeds
        // platformManagerFee. Example: bases 10 + 30 = 40 against a total service fee of 35 gives
        // 5, and base management 20 against 15 gives 5, so the second branch returns 10. If the
        // service total were 45, only the third branch's 5 remains.
        double priseMoney;
        double investServiceFee = baseCommissionGuaranteFee + basePlatformServiceFee;
        // Only the service side was reduced, so the management difference is left out.
        if (investServiceFee>loanTotalServiceFee&&basePlatformManagerFee<=platformManagerFee){
            priseMoney = investServiceFee -loanTotalServiceFee;
        }else if(investServiceFee>loanTotalServiceFee&&basePlatformManagerFee>platformManagerFee){
            priseMoney = basePlatformManagerFee - platformManagerFee;
            priseMoney += investServiceFee -loanTotalServiceFee;
        }else if (investServiceFee<=loanTotalServiceFee&&basePlatformManagerFee>platformManagerFee){
            priseMoney = basePlatformManagerFee - platformManagerFee;
        }else {
            // Neither base exceeds its charged amount, equality included, so no discount is
            // reported.
            priseMoney = 0;
        }
        return priseMoney;
    }


    /**
     * Each field is set only when its key is present, so a missing key leaves the Java default of
     * 0. optDouble turns a value that can't be read as a number into NaN, and optInt turns it into
     * 0, instead of throwing.
     */
    public FastLoanBillFee(String json) {
        try {
            // If json cannot be parsed as a JSON object, the empty catch below swallows the error
            // and every field stays 0. A broken reply therefore looks like a loan with no fees.
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject.has("baseCommissionGuaranteFee")) {
                baseCommissionGuaranteFee = jsonObject.optDouble("baseCommissionGuaranteFee");
            }

            if (jsonObject.has("basePlatformManagerFee")) {
                basePlatformManagerFee = jsonObject.optDouble("basePlatformManagerFee");
            }

            if (jsonObject.has("basePlatformServiceFee")) {
                basePlatformServiceFee = jsonObject.optDouble("basePlatformServiceFee");
            }

            if (jsonObject.has("contractAmount")) {
                contractAmount = jsonObject.optDouble("contractAmount");
            }

            if (jsonObject.has("guaranteServiceFee")) {
                guaranteServiceFee = jsonObject.optDouble("guaranteServiceFee");
            }

            if (jsonObject.has("guaranteeServiceFeeRate")) {
                guaranteeServiceFeeRate = jsonObject.optDouble("guaranteeServiceFeeRate");
            }

            if (jsonObject.has("handAmount")) {
                handAmount = jsonObject.optDouble("handAmount");
            }

            if (jsonObject.has("loanInterest")) {
                loanInterest = jsonObject.optDouble("loanInterest");
            }

            if (jsonObject.has("borrowerRate")) {
                borrowerRate = jsonObject.optDouble("borrowerRate");
            }

            if (jsonObject.has("loanTerm")) {
                // optInt truncates a fractional number, so a term of 12.5 would be stored as 12.
                loanTerm = jsonObject.optInt("loanTerm");
            }

            if (jsonObject.has("loanTotalServiceFee")) {
                loanTotalServiceFee = jsonObject.optDouble("loanTotalServiceFee");
            }

            if (jsonObject.has("platformManagerFee")) {
                platformManagerFee = jsonObject.optDouble("platformManagerFee");
            }

            if (jsonObject.has("platformManageFeeRate")) {
                platformManageFeeRate = jsonObject.optDouble("platformManageFeeRate");
            }

            if (jsonObject.has("platformServiceFee")) {
                platformServiceFee = jsonObject.optDouble("platformServiceFee");
            }

            // The field comment lists codes 1, 2 and 3, the same codes
            // FastLoanBill.getRepaymentTypeName turns into names. The value is stored without a
            // range check.
            if (jsonObject.has("repaymentWay")) {
                repaymentWay = jsonObject.optInt("repaymentWay");
            }

            if (jsonObject.has("repaymentMouthAmount")) {
                repaymentMouthAmount = jsonObject.optDouble("repaymentMouthAmount");
            }

            if (jsonObject.has("repaymentTotalAmount")) {
                repaymentTotalAmount = jsonObject.optDouble("repaymentTotalAmount");
            }

            if (jsonObject.has("overdueFeeRate")) {
                overdueFeeRate = jsonObject.optDouble("overdueFeeRate");
            }
        } catch (Exception e) {

        }
    }

    public double getBaseCommissionGuaranteFee() {
        return baseCommissionGuaranteFee;
    }

    /**
     * Setters let values change after parsing. getPriseMoney reads the current fields on every
     * call, so a change here alters its next result.
     */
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
     * Unlike the hand-over and contract amount getters below, which call FormatUtil.formatNumber,
     * this one calls formatDouble.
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
