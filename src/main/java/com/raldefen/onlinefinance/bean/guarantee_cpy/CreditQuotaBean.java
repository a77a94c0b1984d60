/*
 * Parses a total credit quota and its ChangeList history from JSON. Each array element becomes an
 * inner CreditQuotaItemBean holding a title, time and amount.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditQuotaBean implements Serializable {
    public double totalCreditQuota;
    /**
     * Null when the no-argument constructor is used, the object is null, ChangeList is absent, or
     * ChangeList is not an array.
     */
    public ArrayList<CreditQuotaItemBean> itemBeanList = null;

    public CreditQuotaBean() {

    }

    public CreditQuotaBean(JSONObject jsonObject) {
        if(jsonObject != null){
            totalCreditQuota = jsonObject.optDouble("TotalCreditQuota", 0);
            if(jsonObject.has("ChangeList")){
                JSONArray jArray = null;
                try {
                    jArray = jsonObject.getJSONArray("ChangeList");
                    itemBeanList = new ArrayList<CreditQuotaItemBean>();
                    // If one element is not an object, getJSONObject throws, the loop stops, and
                    // the list keeps only the items before it.
                    for(int i = 0 ; i < jArray.length(); i++){
                        JSONObject jo = jArray.getJSONObject(i);
                        CreditQuotaItemBean creditQuotaItemBean = new CreditQuotaItemBean(jo);
                        itemBeanList.add(creditQuotaItemBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * As a non-static inner class, each item holds a reference to its CreditQuotaBean, and
     * serialising an item also serialises that outer bean.
     */
    public class CreditQuotaItemBean implements Serializable {
        public String changeTitle;
        public String changeTime;
        public double changeAmount;

        public CreditQuotaItemBean(JSONObject jsonObject) {
            if (jsonObject != null) {
                changeTitle = jsonObject.optString("ChangeTitle");
                changeTime = jsonObject.optString("ChangeTime");
                changeAmount = jsonObject.optDouble("ChangeAmount", 0.00);
            }
        }
    }
}
