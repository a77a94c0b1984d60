/*
 * One repayment record: a time string and an amount. The constructor reads both from a JSON
 * object, falling back to an empty string and 0.0. A no-argument constructor leaves both unset for
 * callers that fill them through setters.
 */
package com.raldefen.onlinefinance.anoloan.model;

import org.json.JSONObject;

/**
 * 还款记录bean
 */
public class AnoLoanRepaymentHistoryBean {

    private static final String AMOUNT = "Amount";
    private static final String CREATE_TIME = "CreateTime";

    /**
     * Kept as the raw string from the JSON, not parsed to a date.
     */
    private String CreateTime;

    private double Amount;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    /**
     * Null input is skipped rather than rejected, leaving CreateTime null and Amount 0.0.
     */
    public AnoLoanRepaymentHistoryBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            setCreateTime(jsonObject.optString(CREATE_TIME, ""));
            setAmount(jsonObject.optDouble(AMOUNT, 0.0));
        }
    }

    public AnoLoanRepaymentHistoryBean() {}
}
