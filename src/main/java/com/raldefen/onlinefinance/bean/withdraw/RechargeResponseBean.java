package com.raldefen.onlinefinance.bean.withdraw;

import java.io.Serializable;

public class RechargeResponseBean implements Serializable {

    private String amount;
    private String bankName;
    private String endNum;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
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
