/*
 * Holds one balance-change record read from JSON: change type, changed amount, balances before and
 * after, and the time. PerformancePaymentLogBean builds one per array element.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 机构commingsoon--详情
 */
public class PaymentChangeDetailBean implements Serializable {
    public int Id;
    public int ChangeType;
    public double ChangeAmount;
    public double BeforeAmount;
    public String ChangeTime;
    public double AfterAmount;

    public PaymentChangeDetailBean(JSONObject jsonObject) {
        // Missing amounts become NaN from optDouble, missing ints 0 and the missing time an empty
        // string.
        if (jsonObject != null) {
            Id = jsonObject.optInt("Id");
            ChangeType = jsonObject.optInt("ChangeType");
            ChangeAmount = jsonObject.optDouble("ChangeAmount");
            BeforeAmount = jsonObject.optDouble("BeforeAmount");
            ChangeTime = jsonObject.optString("ChangeTime");
            AfterAmount = jsonObject.optDouble("AfterAmount");
        }
    }
}
