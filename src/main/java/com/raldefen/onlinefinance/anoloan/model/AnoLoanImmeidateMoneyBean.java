/*
 * Carries the figures needed to repay an anonymous loan at once, read from a JSON object whose key
 * names are held in constants. The JSON constructor passes each value, with a default, through its
 * setter. It hands the nested overdue object to AnoLoanOverdueInfoBean.
 */
package com.raldefen.onlinefinance.anoloan.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 快线标立即还款
 */
public class AnoLoanImmeidateMoneyBean implements Serializable {
    /**
     * Key names shared by the JSON constructor; changing one changes which response field fills
     * the matching setter.
     */
    private static final String PROJECT_ID = "ProjectId";
    private static final String REFUND_DATE = "RefundDate";
    private static final String STATUS = "Status";
    private static final String AVAILABLE_AMOUNT = "AvailableAmount";
    private static final String REPAYMENT_AMOUNT = "RepaymentAmount";
    private static final String OVERDUE_INFO = "OverdueInfo";

    /**
     * 标的ID
     */
    private String ProjectId;
    /**
     * 还款日期
     */
    private String RefundDate;
    /**
     * 状态
     */
    private int Status;
    /**
     * 可用余额
     */
    private double AvailableAmount;
    /**
     * 还款金额
     */
    private double RepaymentAmount;
    /**
     * 逾期详情
     */
    private AnoLoanOverdueInfoBean OverdueInfo;


    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getRefundDate() {
        return RefundDate;
    }

    public void setRefundDate(String refundDate) {
        RefundDate = refundDate;
    }

    public double getRepaymentAmount() {
        return RepaymentAmount;
    }

    public void setRepaymentAmount(double repaymentAmount) {
        RepaymentAmount = repaymentAmount;
    }

    public double getAvailableAmount() {
        return AvailableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        AvailableAmount = availableAmount;
    }

    public AnoLoanOverdueInfoBean getOverdueInfo() {
        return OverdueInfo;
    }

    public void setOverdueInfo(AnoLoanOverdueInfoBean overdueInfo) {
        OverdueInfo = overdueInfo;
    }

    public AnoLoanImmeidateMoneyBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            setProjectId(jsonObject.optString(PROJECT_ID, ""));
            setRefundDate(jsonObject.optString(REFUND_DATE, ""));
            // Status defaults to -1, not 0, so a response without a status can be told apart from
            // a status code of 0.
            setStatus(jsonObject.optInt(STATUS, -1));
            setAvailableAmount(jsonObject.optDouble(AVAILABLE_AMOUNT, 0));
            setRepaymentAmount(jsonObject.optDouble(REPAYMENT_AMOUNT, 0));
            // An overdue-info bean is built every time; its constructor receives null when
            // OverdueInfo is missing or is not an object.
            setOverdueInfo(new AnoLoanOverdueInfoBean(jsonObject.optJSONObject(OVERDUE_INFO)));
        }
    }

    /**
     * Leaves every field at its Java default, including a null OverdueInfo, unlike the JSON
     * constructor.
     */
    public AnoLoanImmeidateMoneyBean() {

    }
}
