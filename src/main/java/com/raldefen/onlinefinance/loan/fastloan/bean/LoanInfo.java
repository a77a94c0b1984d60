/*
 * Carries a loan's title, project id, deadline and hand amount parsed from a JSON string. Unlike
 * FastLoanBillFee, there is no has check, so a missing handAmount key gives NaN from optDouble,
 * while missing strings become empty and a missing deadline becomes 0. If the string is not valid
 * JSON, the catch leaves the strings null and the numbers 0.
 */
package com.raldefen.onlinefinance.loan.fastloan.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanInfo implements Serializable {

    private int deadline;
    private double handAmount;
    private String title;
    private String projectId;

    public LoanInfo(String from) {
        try {
            JSONObject item = new JSONObject(from);
            deadline = item.optInt("deadline");
            handAmount = item.optDouble("handAmount");
            title = item.optString("title");
            projectId = item.optString("projectId");

        } catch (JSONException e) {
        }
    }

    public int getDeadline() {
        return deadline;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public double getHandAmount() {
        return handAmount;
    }

    public void setHandAmount(double handAmount) {
        this.handAmount = handAmount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
