/*
 * Carries the same four identity and bank card texts as the deposit info bean, plus an int account
 * role, collected through setters. Nothing links it to that other bean, so a caller copies the
 * values across one field at a time.
 */
package com.raldefen.onlinefinance.bean.deposit;

import java.io.Serializable;

public class RegisterPersonPrepareRequestBean implements Serializable {

    /**
     * Defaults to 0 when not set, and the class accepts any int.
     */
    private int accountRole;
    private String bankCardMobileNo;
    private String bankCardNo;
    private String idCardNo;
    private String name;

    public int getAccountRole() {
        return accountRole;
    }

    public void setAccountRole(int accountRole) {
        this.accountRole = accountRole;
    }

    public String getBankCardMobileNo() {
        return bankCardMobileNo;
    }

    public void setBankCardMobileNo(String bankCardMobileNo) {
        this.bankCardMobileNo = bankCardMobileNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
