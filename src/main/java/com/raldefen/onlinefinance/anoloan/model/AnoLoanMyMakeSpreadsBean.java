/*
 * Holds one row of the user's promotion list. The JSON constructor reads with no-fallback opt
 * accessors: NaN for missing amounts, "" for missing strings and 0 for a missing status. It turns
 * the integer IsShowIRButton into a boolean. The no-arg constructor leaves 0.0, null and false,
 * for filling through setters.
 */
package com.raldefen.onlinefinance.anoloan.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 获取我的推广 listbean
 */

public class AnoLoanMyMakeSpreadsBean implements Serializable {

    private double SpreadsAmount;
    private double SpreadsProfit;
    private int SpreadsStatus;
    private String ExpireDate;
    private String SpreadProjectId;
    /**
     * 是否显示详情按钮
     * */
    private boolean isShowIRButton;

    public static final String MAKESPREADS_SPREADSAMOUNT = "SpreadsAmount";
    public static final String MAKESPREADS_SPREADSPROFIT = "SpreadsProfit";
    public static final String MAKESPREADS_SPREADSSTATUS = "SpreadsStatus";
    public static final String MAKESPREADS_EXPIREDATE = "ExpireDate";
    public static final String MAKESPREADS_SPREADPROJECTID = "SpreadProjectId";
    public static final String MAKESPREADS_ISSHOWIRBUTTON="IsShowIRButton";

    /**
     * Used when the row is filled through setters; amounts start at 0.0, strings at null and the
     * button flag at false.
     */
    public AnoLoanMyMakeSpreadsBean() {
    }

    public AnoLoanMyMakeSpreadsBean(JSONObject json) {
        if (json != null) {
            // With no fallback, a missing SpreadsAmount becomes NaN rather than 0, and so does
            // SpreadsProfit below.
            setSpreadsAmount(json.optDouble(MAKESPREADS_SPREADSAMOUNT));
            setSpreadsStatus(json.optInt(MAKESPREADS_SPREADSSTATUS));
            setSpreadsProfit(json.optDouble(MAKESPREADS_SPREADSPROFIT));
            setExpireDate(json.optString(MAKESPREADS_EXPIREDATE));
            setSpreadProjectId(json.optString(MAKESPREADS_SPREADPROJECTID));
            // Only a value that optInt reads as exactly 1 gives true, so 1 and "1" both show the
            // button. Absent, 0, 2 or non-numeric values give false.
            setIsShowIRButton(json.optInt(MAKESPREADS_ISSHOWIRBUTTON)==1?true:false);
        }
    }

    public double getSpreadsAmount() {
        return SpreadsAmount;
    }

    public void setSpreadsAmount(double spreadsAmount) {
        SpreadsAmount = spreadsAmount;
    }

    public double getSpreadsProfit() {
        return SpreadsProfit;
    }

    public void setSpreadsProfit(double spreadsProfit) {
        SpreadsProfit = spreadsProfit;
    }

    public int getSpreadsStatus() {
        return SpreadsStatus;
    }

    public void setSpreadsStatus(int spreadsStatus) {
        SpreadsStatus = spreadsStatus;
    }


    public String getExpireDate() {
        return ExpireDate;
    }

    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }

    public String getSpreadProjectId() {
        return SpreadProjectId;
    }

    public void setSpreadProjectId(String spreadProjectId) {
        SpreadProjectId = spreadProjectId;
    }

	public boolean isShowIRButton() {
		return isShowIRButton;
	}

	public void setIsShowIRButton(boolean isShowIRButton) {
		this.isShowIRButton = isShowIRButton;
	}
}
