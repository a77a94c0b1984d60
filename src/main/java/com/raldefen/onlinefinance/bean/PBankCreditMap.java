/*
 * Reads three values from a JSON object in its constructor and exposes them through getters and
 * setters. The class carries @Deprecated, so the compiler warns code that uses it.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

@Deprecated
public class PBankCreditMap implements Serializable {

    /**
     * PBankOpenState	数字类型，是否开通借款人账户。0-是 1-否
     */
    private int PBankOpenState;

    /**
     * PBankCredit	数字类型，借款人贷款总额度
     */
    private int PBankCredit;

    /**
     * PBankLoginUrl	字符串类型，e账户登录地址
     */
    private String PBankLoginUrl;

    /**
     * A null object leaves the ints at 0 and the URL null. optInt yields 0 for a missing key, so
     * an absent PBankOpenState reads as 0, which the field note lists as opened. An absent URL
     * becomes an empty string.
     */
    public PBankCreditMap(JSONObject jsonObject) {
        if (jsonObject != null) {
            PBankOpenState = jsonObject.optInt("PBankOpenState");
            PBankCredit = jsonObject.optInt("PBankCredit");
            PBankLoginUrl = jsonObject.optString("PBankLoginUrl");
        }
    }

    public int getPBankCredit() {
        return PBankCredit;
    }

    public void setPBankCredit(int pBankCredit) {
        PBankCredit = pBankCredit;
    }

    public String getPBankLoginUrl() {
        return PBankLoginUrl;
    }

    public void setPBankLoginUrl(String pBankLoginUrl) {
        PBankLoginUrl = pBankLoginUrl;
    }

    public int getPBankOpenState() {
        return PBankOpenState;
    }

    public void setPBankOpenState(int pBankOpenState) {
        PBankOpenState = pBankOpenState;
    }
}
