/*
 * Wraps one int enable value in a serializable holder; it reads 0 until setEnable runs and has no
 * range check.
 */
package com.raldefen.onlinefinance.bean.withdraw;

import java.io.Serializable;

public class CommonWithdrawCheck implements Serializable {

    private int enable;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
