/*
 * Holds one row of the user's loan list, filled either through setters after the no-arg
 * constructor or straight from a JSON object. The JSON constructor gives explicit fallbacks: ""
 * for strings, 0.00 for amounts and -1 for the three int fields. So -1 marks a value that was
 * absent or not numeric, apart from a real 0. The no-arg constructor leaves Java defaults instead:
 * null strings and 0 numbers.
 */
package com.raldefen.onlinefinance.anoloan.model;

import java.io.Serializable;

import org.json.JSONObject;

public class AnoLoanMyLoanBean implements Serializable {

    public static final String PROJECT_ID = "ProjectId";
    public static final String CREATE_TIME = "CreateTime";
    public static final String REFUND_DATE = "RefundDate";
    /**
     * The key string is "BorrowedAmount"; only the constant's name differs, so lookups still match
     * the server field.
     */
    public static final String BORRWOE_AMOUNT = "BorrowedAmount";
    public static final String SHOW_REPAYMENT_BUTTON = "ShowRepaymentButton";
    public static final String STATUS = "Status";
    public static final String REPAYMENT_AMOUNT = "RepaymentAmount";
    /**
     * This constant is an instance field rather than static, but like the others it is only read
     * by the JSON constructor.
     */
    public final String  CANCEL_TYPE="CancelType";
    private String projectId;
    private String CreateTime;
    private String RefundDate;
    private double BorrowedAmount;
    private int ShowRepaymentButton;
    private int Status;
    private double RepaymentAmount;
    private int CancelType;
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getRefundDate() {
        return RefundDate;
    }

    public void setRefundDate(String refundDate) {
        RefundDate = refundDate;
    }

    public double getBorrowedAmount() {
        return BorrowedAmount;
    }

    public void setBorrowedAmount(double borrowedAmount) {
        BorrowedAmount = borrowedAmount;
    }

    public int getShowRepaymentButton() {
        return ShowRepaymentButton;
    }

    public void setShowRepaymentButton(int showRepaymentButton) {
        ShowRepaymentButton = showRepaymentButton;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public double getRepaymentAmount() {
        return RepaymentAmount;
    }

    public void setRepaymentAmount(double repaymentAmount) {
        RepaymentAmount = repaymentAmount;
    }

    public int getCancelType() {
		return CancelType;
	}

	public void setCancelType(int cancelType) {
		CancelType = cancelType;
	}

	public AnoLoanMyLoanBean() {
    }

    /**
     * A null json leaves the same defaults as the no-arg constructor, not the -1 and "" fallbacks
     * below.
     */
    public AnoLoanMyLoanBean(JSONObject json) {
        if (json != null) {
            setProjectId(json.optString(PROJECT_ID, ""));
            setCreateTime(json.optString(CREATE_TIME, ""));
            setRefundDate(json.optString(REFUND_DATE, ""));
            // The 0.00 fallback stops a missing amount from becoming NaN, unlike the investment
            // and promotion beans that call optDouble without a fallback.
            setBorrowedAmount(json.optDouble(BORRWOE_AMOUNT, 0.00));
            setRepaymentAmount(json.optDouble(REPAYMENT_AMOUNT, 0.00));
            // Status is -1 when the key is absent or not numeric; any status check should treat -1
            // as unknown.
            setStatus((json.optInt(STATUS, -1)));
            setCancelType(json.optInt(CANCEL_TYPE,-1));
            // This flag is an int, not a boolean; -1 means absent, and callers decide what the
            // other values mean.
            setShowRepaymentButton(json.optInt(SHOW_REPAYMENT_BUTTON, -1));
        }
    }
}
