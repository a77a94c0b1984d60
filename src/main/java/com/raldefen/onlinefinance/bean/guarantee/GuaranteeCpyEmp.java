/*
 * Holds a user id and a real name, set through setters or read from a JSONObject.
 */
package com.raldefen.onlinefinance.bean.guarantee;

import java.io.Serializable;

import org.json.JSONObject;

public class GuaranteeCpyEmp implements Serializable {
    String UerId;
    String RealName;

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getUerId() {
        return UerId;
    }

    public void setUerId(String uerId) {
        UerId = uerId;
    }

    public GuaranteeCpyEmp() {

    }

    /**
     * optString without a default returns an empty string for a missing key; a null json leaves
     * both fields null.
     */
    public GuaranteeCpyEmp(JSONObject json) {
        if (json != null) {
            UerId = json.optString("UerId");
            RealName = json.optString("RealName");
        }
    }

}
