/*
 * Carries a credit-loan detail as plain fields with getters and setters: online-banking open
 * state, credit and login URL, identity-validated state, credit amount and status, and a
 * RealNameFraudLibra value. It is Serializable, so it can be passed in an Intent.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import java.io.Serializable;

public class CreditLoanDetail implements Serializable{

    private int PBankOpenState;  //是否开通个人网银
    private int PBankCredit;   //个人网银信用资质
    private String PBankLoginUrl;  //个人网银Url
    private int IsValidateIdentity;  //实名状态
    /**
     * Held as an int, so it stores whole units only and cannot exceed Integer.MAX_VALUE.
     */
    private int CreditAmount;  //授信额度
    private int CreditStatus;  //授信状态
    private int RealNameFraudLibra;

    public int getRealNameFraudLibra() {
        return RealNameFraudLibra;
    }

    public void setRealNameFraudLibra(int realNameFraudLibra) {
        RealNameFraudLibra = realNameFraudLibra;
    }

    public int getCreditStatus() {
        return CreditStatus;
    }

    public void setCreditStatus(int creditStatus) {
        CreditStatus = creditStatus;
    }


    public int getCreditAmount() {
        return CreditAmount;
    }

    public void setCreditAmount(int creditAmount) {
        CreditAmount = creditAmount;
    }


    public int getIsValidateIdentity() {
        return IsValidateIdentity;
    }

    public void setIsValidateIdentity(int isValidateIdentity) {
        IsValidateIdentity = isValidateIdentity;
    }



    public int getPBankOpenState() {
        return PBankOpenState;
    }

    /**
     * The parameter has the field's name, so this. is what makes the setter store the value; the
     * same holds for the other PBank setters.
     */
    public void setPBankOpenState(int PBankOpenState) {
        this.PBankOpenState = PBankOpenState;
    }

    public int getPBankCredit() {
        return PBankCredit;
    }

    public void setPBankCredit(int PBankCredit) {
        this.PBankCredit = PBankCredit;
    }

    public String getPBankLoginUrl() {
        return PBankLoginUrl;
    }

    public void setPBankLoginUrl(String PBankLoginUrl) {
        this.PBankLoginUrl = PBankLoginUrl;
    }
}
