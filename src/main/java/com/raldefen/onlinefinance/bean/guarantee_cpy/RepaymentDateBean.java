/*
 * Keeps the RepaymentDate string of a JSON object; a null object leaves it null, a missing key
 * gives an empty string.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 机构还款--首页
 */

public class RepaymentDateBean implements Serializable {
    public String RepaymentDate;

    public RepaymentDateBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            RepaymentDate = jsonObject.optString("RepaymentDate");
        }
    }
}
