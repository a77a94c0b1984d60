/*
 * Plain serializable holder of a bank's name and code, a card number and an int flag for whether
 * more details exist; it has no JSON parsing, so whoever builds it sets each field through the
 * setters.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class BankType implements Serializable {
    private String BankName; // 银行名称
    private String BankCode; // 银行代号
    private String CardNo; // 银行卡号
    private int IsShowOtherInfo; // 是否有其他详细信息

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        this.BankName = bankName;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        this.BankCode = bankCode;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        this.CardNo = cardNo;
    }

    public int getIsShowOtherInfo() {
        return IsShowOtherInfo;
    }

    public void setIsShowOtherInfo(int isShowOtherInfo) {
        this.IsShowOtherInfo = isShowOtherInfo;
    }
}
