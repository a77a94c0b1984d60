/*
 * Turns the ChangeLogList array of a JSON response into a list of PaymentChangeDetailBean objects.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构commingsoon--详情
 */

public class PerformancePaymentLogBean {
    public ArrayList<PaymentChangeDetailBean> ChangeLogList;

    public PerformancePaymentLogBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            // ChangeLogList stays null when the key is absent, and is empty when its value is not
            // an array.
            if (jsonObject.has("ChangeLogList")) {
                ChangeLogList = new ArrayList<PaymentChangeDetailBean>();
                JSONArray array = jsonObject.optJSONArray("ChangeLogList");
                for (int i = 0; array != null && i < array.length(); i++) {
                    try {
                        // A non-object element throws JSONException and is skipped, so the list
                        // can be shorter than the array.
                        PaymentChangeDetailBean listBean = new PaymentChangeDetailBean(array.getJSONObject(i));
                        ChangeLogList.add(listBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
