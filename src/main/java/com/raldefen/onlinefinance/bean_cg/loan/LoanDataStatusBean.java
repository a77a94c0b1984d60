/*
 * Holds eight integer status codes for the loan application's data items and turns each into a
 * pass or fail flag through its matching isXxxOk method. Seven of the checks pass only on code 1,
 * and the identity-info check also passes on 4. The raw codes stay available through plain getters
 * and setters, so a caller can show the exact code while using the boolean checks to decide what
 * to allow. An int field starts at 0, so a status that was never set reads as not OK.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

import com.raldefen.onlinefinance.bean.BaseBean;

public class LoanDataStatusBean extends BaseBean {

    /**
     * Each status field defaults to 0, which no isXxxOk check accepts, so a missing value counts
     * as unfinished.
     */
    private int authStatus;
    private int bankCardStatus;
    private int creditDataStatus;
    private int identityInfoStatus;
    private int personalInfoStatus;
    private int socialSecurityStatus;
    private int telOperatorAuthStatus;
    private int zhimaAuthStatus;

    /**
     * Only exactly 1 counts as done here. 0, 2, a negative number or any other code returns false.
     */
    public boolean isAuthStatusOk() {
        return authStatus == 1;
    }

    public boolean isBankCardStatusOk() {
        return bankCardStatus == 1;
    }

    public boolean isCreditDataStatusOk() {
        return creditDataStatus == 1;
    }

    public boolean isIdentityInfoStatusOk() {
        // This is the one check that accepts two codes, 1 or 4. Any other value, including the
        // default 0, gives false.
        return identityInfoStatus == 1 || identityInfoStatus == 4;
    }

    public boolean isPersonalInfoStatusOk() {
        return personalInfoStatus == 1;
    }

    public boolean isSocialSecurityStatusOk() {
        return socialSecurityStatus == 1;
    }

    public boolean isTelOperatorAuthStatusOk() {
        return telOperatorAuthStatus == 1;
    }

    public boolean isZhimaAuthStatusOk() {
        return zhimaAuthStatus == 1;
    }

    /**
     * getters and setters
     */
    public int getAuthStatus() {
        return authStatus;
    }

    /**
     * The setters store any int without a range check. Only the isXxxOk methods give the values
     * meaning.
     */
    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getBankCardStatus() {
        return bankCardStatus;
    }

    public void setBankCardStatus(int bankCardStatus) {
        this.bankCardStatus = bankCardStatus;
    }

    public int getCreditDataStatus() {
        return creditDataStatus;
    }

    public void setCreditDataStatus(int creditDataStatus) {
        this.creditDataStatus = creditDataStatus;
    }

    public int getIdentityInfoStatus() {
        return identityInfoStatus;
    }

    public void setIdentityInfoStatus(int identityInfoStatus) {
        this.identityInfoStatus = identityInfoStatus;
    }

    public int getPersonalInfoStatus() {
        return personalInfoStatus;
    }

    public void setPersonalInfoStatus(int personalInfoStatus) {
        this.personalInfoStatus = personalInfoStatus;
    }

    public int getSocialSecurityStatus() {
        return socialSecurityStatus;
    }

    public void setSocialSecurityStatus(int socialSecurityStatus) {
        this.socialSecurityStatus = socialSecurityStatus;
    }

    public int getTelOperatorAuthStatus() {
        return telOperatorAuthStatus;
    }

    public void setTelOperatorAuthStatus(int telOperatorAuthStatus) {
        this.telOperatorAuthStatus = telOperatorAuthStatus;
    }

    public int getZhimaAuthStatus() {
        return zhimaAuthStatus;
    }

    public void setZhimaAuthStatus(int zhimaAuthStatus) {
        this.zhimaAuthStatus = zhimaAuthStatus;
    }
}
