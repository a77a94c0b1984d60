/*
 * Serializable holder for the custody account stage and the auto repayment flag. The fields are
 * public and also have getters and setters, so both paths share the same state.
 */
package com.raldefen.onlinefinance.bean_cg.userbasic;

import java.io.Serializable;

public class QueryAutoRepaymentInfoBean implements Serializable {
    /**
     * 托管账户状态 【0：未开通 1：未激活 2：已激活】('托管账户未激活需要用户先去激活')
     */
    public int accountStatus;
    /**
     * 自动还款状态【0：未开通自动还款  1：已开通自动还款】
     */
    public int autoRepaymentStatus;

    /**
     * Per the field note, a value of 1 means the account must be activated before auto repayment
     * applies. This class does not enforce that order.
     */
    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * Returns the raw 0/1 flag without checking accountStatus.
     */
    public int getAutoRepaymentStatus() {
        return autoRepaymentStatus;
    }

    public void setAutoRepaymentStatus(int autoRepaymentStatus) {
        this.autoRepaymentStatus = autoRepaymentStatus;
    }
}
