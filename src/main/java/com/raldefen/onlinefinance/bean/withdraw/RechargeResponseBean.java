/*
 * Serializable holder for a recharge reply: an amount, a bank name and a string named endNum, each
 * set and read through plain getters and setters with no checks.
 */
package com.raldefen.onlinefinance.bean.withdraw;

import java.io.Serializable;

public class RechargeResponseBean implements Serializable {

    private double amount;
    private String bankName;
    private String endNum;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getEndNum() {
        return endNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }
}
