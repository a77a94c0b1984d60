/*
 * Reads today's repayment counters and the RepaymentProjectList array from a JSON response,
 * building one RepaymentDetailBean per array element.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构项目列表--还款中
 */

public class RepaymentProjectListBean {
    public int TodayRepaiedCount;
    public int TodayRepaymentCount;
    public ArrayList<RepaymentDetailBean> RepaymentProjectList;

    public RepaymentProjectListBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            TodayRepaiedCount = jsonObject.optInt("TodayRepaiedCount");
            TodayRepaymentCount = jsonObject.optInt("TodayRepaymentCount");
            // The list is null when the key is absent and empty when its value is not an array;
            // elements that are not objects throw JSONException and are skipped one by one.
            if (jsonObject.has("RepaymentProjectList")) {
                RepaymentProjectList = new ArrayList<RepaymentDetailBean>();
                JSONArray array = jsonObject.optJSONArray("RepaymentProjectList");
                for (int i = 0; array != null && i < array.length(); i++) {
                    try {
                        RepaymentDetailBean listBean = new RepaymentDetailBean(array.getJSONObject(i));
                        RepaymentProjectList.add(listBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
