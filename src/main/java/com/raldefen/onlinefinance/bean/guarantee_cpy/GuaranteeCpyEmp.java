/*
 * Holds a user id and a real name, either set through setters or read from the "UerId" and
 * "RealName" keys of a JSON object.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;

import org.json.JSONObject;

public class GuaranteeCpyEmp implements Serializable {
    String UerId;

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

    String RealName;

    public GuaranteeCpyEmp() {
    }

    public GuaranteeCpyEmp(JSONObject obj) {
        // A missing key yields "" from optString, and a null object leaves both fields null.
        if (obj != null) {
            UerId = obj.optString("UerId");
            RealName = obj.optString("RealName");
        }
    }
}
