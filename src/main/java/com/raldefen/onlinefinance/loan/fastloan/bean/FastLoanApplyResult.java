/*
 * Holds an alert title, alert text and check status parsed from a JSON string in the constructor.
 * Missing keys give empty strings and a status of 0 through the opt getters. Input that fails to
 * parse is swallowed, leaving both strings null and the status 0.
 */
package com.raldefen.onlinefinance.loan.fastloan.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FastLoanApplyResult implements Serializable {

    private String alertDesc;
    private String alertTitle;
    private int checkStatus;

    public FastLoanApplyResult(String from) {
        try {
            JSONObject item = new JSONObject(from);
            alertDesc = item.optString("alertDesc");
            alertTitle = item.optString("alertTitle");
            checkStatus = item.optInt("checkStatus");
        } catch (JSONException e) {
        }
    }

    public String getAlertDesc() {
        return alertDesc;
    }

    public void setAlertDesc(String alertDesc) {
        this.alertDesc = alertDesc;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }
}
