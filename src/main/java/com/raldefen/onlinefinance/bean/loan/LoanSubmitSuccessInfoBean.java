/*
 * Carries a prompt status and link, a withdrawal fee and fee rate, a rebind flag and bank card
 * details. Fields are public and are also mirrored by accessors.
 */
package com.raldefen.onlinefinance.bean.loan;

import com.raldefen.onlinefinance.util.FormatUtil;

import java.io.Serializable;

public class LoanSubmitSuccessInfoBean implements Serializable {
    public int applyLoanSuccessPromptStatus;
    public double withdrawFee;
    public double withdrawFeeRate;
    public boolean hasRebindApply;
    /**
     * Typed as LoanBillFeeBean's nested BankCardBean, so card data has the same shape in both
     * beans.
     */
    public LoanBillFeeBean.BankCardBean bankCard;

    public String applyLoanSuccessLinkUrl;

    public String getApplyLoanSuccessLinkUrl() {
        return applyLoanSuccessLinkUrl;
    }

    public void setApplyLoanSuccessLinkUrl(String applyLoanSuccessLinkUrl) {
        this.applyLoanSuccessLinkUrl = applyLoanSuccessLinkUrl;
    }

    public int getApplyLoanSuccessPromptStatus() {
        return applyLoanSuccessPromptStatus;
    }

    public void setApplyLoanSuccessPromptStatus(int applyLoanSuccessPromptStatus) {
        this.applyLoanSuccessPromptStatus = applyLoanSuccessPromptStatus;
    }

    public LoanBillFeeBean.BankCardBean getBankCard() {
        return bankCard;
    }

    public void setBankCard(LoanBillFeeBean.BankCardBean bankCard) {
        this.bankCard = bankCard;
    }

    public boolean isHasRebindApply() {
        return hasRebindApply;
    }

    public void setHasRebindApply(boolean hasRebindApply) {
        this.hasRebindApply = hasRebindApply;
    }

    /**
     * Returns the fee as text from FormatUtil.formatNumSplit2, not the stored double, so the
     * getter and setter types differ. Read withdrawFee directly for the number.
     */
    public String getWithdrawFee() {
        return FormatUtil.formatNumSplit2(withdrawFee);
    }

    public void setWithdrawFee(double withdrawFee) {
        this.withdrawFee = withdrawFee;
    }

    public double getWithdrawFeeRate() {
        return withdrawFeeRate;
    }

    public void setWithdrawFeeRate(double withdrawFeeRate) {
        this.withdrawFeeRate = withdrawFeeRate;
    }
}
