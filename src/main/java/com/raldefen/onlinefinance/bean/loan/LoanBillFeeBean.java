/*
 * Holds the fee breakdown shown for a loan bill: principal, hand-over amount, interest, rates,
 * platform and guarantee fees, total to repay, term, repayment way and usage, plus the bank card
 * with its bank type. Fields are public and also have getters and setters, so either form reads
 * the same value. getRepaymentTypeName turns a repayment-way code into a display label. Every
 * class here implements Serializable, so a filled bean can be serialized whole.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;

public class LoanBillFeeBean implements Serializable {

    /**
     * Describes a bank: code and name, a numeric id, a sequence number, and flags for maintenance
     * and withholding support.
     */
    public static class BankType implements Serializable {

        public String bankCode;
        public String bankName;
        public int bankTypeId;
        public boolean isMaintain;
        public boolean isSupportWithhold;
        public int sequence;
    }

    /**
     * One bound card: account number, card id, holder name, id card and mobile number, plus its
     * BankType, which may be null.
     */
    public static class BankCardBean implements Serializable {

        public String bankAccountNo;
        public long bankCardId;
        public BankType bankType;
        public String idCardNo;
        public String mobileNo;
        public String realName;
    }

    /**
     * Null until set; getBankCard returns this same reference, so changes made through it affect
     * this bean.
     */
    public BankCardBean bankCard;
    public double borrowerRate;
    public double guaranteServiceFee;
    public double guaranteeServiceFeeRate;
    public double handAmount;
    public double loanInterest;
    public int loanTerm;
    public double overdueFeeRate;
    public double platformManageFeeRate;
    public double platformManagerFee;
    public double repaymentTotalAmount;
    /**
     * Code read by getRepaymentTypeName: 1, 2 or 3; other values have no label.
     */
    public int repaymentWay;
    public double contractAmount;//	本金
    public String loanUsage;//	借款用途

    public double getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(double contractAmount) {
        this.contractAmount = contractAmount;
    }

    public String getLoanUsage() {
        return loanUsage;
    }

    public void setLoanUsage(String loanUsage) {
        this.loanUsage = loanUsage;
    }

    public BankCardBean getBankCard() {
        return bankCard;
    }

    public void setBankCard(BankCardBean bankCard) {
        this.bankCard = bankCard;
    }

    public double getBorrowerRate() {
        return borrowerRate;
    }

    public void setBorrowerRate(double borrowerRate) {
        this.borrowerRate = borrowerRate;
    }

    public double getGuaranteServiceFee() {
        return guaranteServiceFee;
    }

    public void setGuaranteServiceFee(double guaranteServiceFee) {
        this.guaranteServiceFee = guaranteServiceFee;
    }

    public double getGuaranteeServiceFeeRate() {
        return guaranteeServiceFeeRate;
    }

    public void setGuaranteeServiceFeeRate(double guaranteeServiceFeeRate) {
        this.guaranteeServiceFeeRate = guaranteeServiceFeeRate;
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

    public double getOverdueFeeRate() {
        return overdueFeeRate;
    }

    public void setOverdueFeeRate(double overdueFeeRate) {
        this.overdueFeeRate = overdueFeeRate;
    }

    public double getPlatformManageFeeRate() {
        return platformManageFeeRate;
    }

    public void setPlatformManageFeeRate(double platformManageFeeRate) {
        this.platformManageFeeRate = platformManageFeeRate;
    }

    public double getPlatformManagerFee() {
        return platformManagerFee;
    }

    public void setPlatformManagerFee(double platformManagerFee) {
        this.platformManagerFee = platformManagerFee;
    }

    public double getRepaymentTotalAmount() {
        return repaymentTotalAmount;
    }

    public void setRepaymentTotalAmount(double repaymentTotalAmount) {
        this.repaymentTotalAmount = repaymentTotalAmount;
    }

    public int getRepaymentWay() {
        return repaymentWay;
    }

    public void setRepaymentWay(int repaymentWay) {
        this.repaymentWay = repaymentWay;
    }

    /**
     * Maps the code passed in, not the repaymentWay field, so callers pass getRepaymentWay() to
     * label this bill. 1 gives repayment of principal and interest at maturity, 2 gives equal
     * principal-and-interest instalments, and 3 gives monthly interest with principal at maturity.
     * Any other code, such as 0, falls through the switch and returns an empty string.
     */
    public String getRepaymentTypeName(int repaymentWay){
        String text="";
        switch(repaymentWay){
            case 1:
                text="到期还本息";
                break;
            case 2:
                text="等额本息";
                break;
            case 3:
                text="按月还息，到期还本";
                break;
        }
        return text;
    }

}
