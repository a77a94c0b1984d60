/*
 * Holds the details of a loan project shown in a chat, which decodeByJson fills from a JSON
 * string. The getters for title, deadline, rate, project id and unit pass through getValue, so
 * callers get an empty string rather than null; the getters for head image and amount return the
 * stored value as it is.
 */
package com.raldefen.onlinefinance.im.model;

import com.belvoria.util.log.Logs;

import org.json.JSONObject;

/**
 * 描述：聊天标ModdL
 */
public class ChatQQJ {
    public String getTitle() {
        return getValue(title);
    }

    public String getDeadLine() {
        return getValue(deadLine);
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public String getHeadAvator() {
        return headAvator;
    }

    public void setHeadAvator(String headAvator) {
        this.headAvator = headAvator;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getRate() {
        return getValue(rate);
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getProjectId() {
        return getValue(projectId);
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getUnit() {
        return getValue(unit);
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 项目信息
     */
    private String title;
    private String deadLine;
    private String headAvator;
    private double amount;
    private String rate;
    private String projectId;
    /**
     * Defaults to the day unit, and decodeByJson never overwrites it, so it stays as set here
     * unless setUnit is called.
     */
    private String unit = "天";


    /**
     * Reads each field with org.json's opt getters, which return a fallback instead of throwing
     * when a key is absent: optDouble gives NaN for a missing LoanAmount, and optString gives an
     * empty string. If the text is not valid JSON, the constructor throws before any field is set,
     * so the error is only logged and all fields keep their previous values.
     */
    public void decodeByJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // 期限 单位天
            String dateleStr = jsonObject.optString("DeadLine");
            deadLine = dateleStr != null ? dateleStr : "0";
            headAvator = jsonObject.optString("HeadImage");
            amount = jsonObject.optDouble("LoanAmount");
            // The rate is kept as the server sends it, so 12.5 stays "12.5". A missing rate becomes "0".
            rate = jsonObject.optString("LoanRate", "0");
            title = jsonObject.optString("LoanTitle");
            projectId = jsonObject.optString("ProjectId");
        } catch (Exception e) {
            Logs.logE(e);
        }
    }

    /**
     * Maps null to an empty string so that callers can concatenate or compare the result without a
     * null check.
     */
    private String getValue(String str) {
        return str == null ? "" : str;
    }

}
