/*
 * Serializable holder for eight display-text strings, exposed both as public fields and through
 * matching getter and setter pairs that read and write those same fields without checks. All
 * fields are Strings, so the whole object serializes directly. No field has a default, so each
 * stays null until it is set.
 */
package com.raldefen.onlinefinance.bean.userdata;

import java.io.Serializable;

public class CopyWritingConfigurationBean implements Serializable {
    /**
     * Public fields and their accessors share the same storage, so a value written through either
     * path is seen through the other.
     */
    public String amountAuth;
    public String amountAuthReapplyLoan;
    public String loanDataDetailAmountAuth;
    public String loanDetail; //借款明细文案
    public String loanDetailConfirm; //借款确认文案
    public String loanDetailConfirmAmountAuth;
    public String loanDetailModifyDetail;
    public String openLoanAccountPromptMsg; //开户文案

    /**
     * Getters return null for any text that was never assigned, so a caller showing the text gets
     * null rather than an empty string.
     */
    public String getAmountAuth() {
        return amountAuth;
    }

    public void setAmountAuth(String amountAuth) {
        this.amountAuth = amountAuth;
    }

    public String getAmountAuthReapplyLoan() {
        return amountAuthReapplyLoan;
    }

    public void setAmountAuthReapplyLoan(String amountAuthReapplyLoan) {
        this.amountAuthReapplyLoan = amountAuthReapplyLoan;
    }

    public String getLoanDataDetailAmountAuth() {
        return loanDataDetailAmountAuth;
    }

    public void setLoanDataDetailAmountAuth(String loanDataDetailAmountAuth) {
        this.loanDataDetailAmountAuth = loanDataDetailAmountAuth;
    }

    public String getLoanDetail() {
        return loanDetail;
    }

    public void setLoanDetail(String loanDetail) {
        this.loanDetail = loanDetail;
    }

    public String getLoanDetailConfirm() {
        return loanDetailConfirm;
    }

    public void setLoanDetailConfirm(String loanDetailConfirm) {
        this.loanDetailConfirm = loanDetailConfirm;
    }

    public String getLoanDetailConfirmAmountAuth() {
        return loanDetailConfirmAmountAuth;
    }

    public void setLoanDetailConfirmAmountAuth(String loanDetailConfirmAmountAuth) {
        this.loanDetailConfirmAmountAuth = loanDetailConfirmAmountAuth;
    }

    public String getLoanDetailModifyDetail() {
        return loanDetailModifyDetail;
    }

    public void setLoanDetailModifyDetail(String loanDetailModifyDetail) {
        this.loanDetailModifyDetail = loanDetailModifyDetail;
    }

    public String getOpenLoanAccountPromptMsg() {
        return openLoanAccountPromptMsg;
    }

    public void setOpenLoanAccountPromptMsg(String openLoanAccountPromptMsg) {
        this.openLoanAccountPromptMsg = openLoanAccountPromptMsg;
    }
}
