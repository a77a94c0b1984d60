/*
 * One entry in the credit-project list: id, title, remark, term, publish and refund times as
 * longs, rate, pending-repayment and contract amounts, a status code and two links. All fields are
 * private and go through plain getters and setters with no checks or conversions.
 * CreditLoanListBean holds these entries in its items list.
 */
package com.raldefen.onlinefinance.bean.loan;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 信贷类项目列表实体
 */
public class CreditLoanInfoBean extends BaseBean {
    /**
     * An int here, whereas other project beans in this package carry projectId as a long or a
     * string, so values must fit in int range.
     */
    private int projectId;
    private String projectTitle;
    private String projectRemark;
    private int deadline;
    /**
     * Both times are plain longs, and no unit or conversion is applied to them here.
     */
    private long publishTime;
    private double borrowRate;
    /**
     * Stored as given; nothing here derives it from contractAmount or borrowRate.
     */
    private double pendingRepaymentTotalAmount;
    private double contractAmount;
    private long refundDate;
    /**
     * Kept as a raw int, and no boolean helper converts it in this class.
     */
    private int status; // 是否有借款
    private String h5Url;
    private String contractUrl;//合同

    public double getBorrowRate() {
        return borrowRate;
    }

    public void setBorrowRate(double borrowRate) {
        this.borrowRate = borrowRate;
    }

    public double getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(double contractAmount) {
        this.contractAmount = contractAmount;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    public int getDeadline() {
        return deadline;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public double getPendingRepaymentTotalAmount() {
        return pendingRepaymentTotalAmount;
    }

    public void setPendingRepaymentTotalAmount(double pendingRepaymentTotalAmount) {
        this.pendingRepaymentTotalAmount = pendingRepaymentTotalAmount;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectRemark() {
        return projectRemark;
    }

    public void setProjectRemark(String projectRemark) {
        this.projectRemark = projectRemark;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(long refundDate) {
        this.refundDate = refundDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }
}
