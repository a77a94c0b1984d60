/*
 * Serializable pair of account status and auto-repayment status ints, reachable both as public
 * fields and through accessors; both default to 0.
 */
package com.raldefen.onlinefinance.bean.userdata;

import java.io.Serializable;

public class QueryAutoRepaymentInfoBean implements Serializable {

    /**
     * Public fields and accessors share storage, so a write through either path is seen by both.
     */
    public int accountStatus;
    public int autoRepaymentStatus;

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public int getAutoRepaymentStatus() {
        return autoRepaymentStatus;
    }

    public void setAutoRepaymentStatus(int autoRepaymentStatus) {
        this.autoRepaymentStatus = autoRepaymentStatus;
    }
}
