/*
 * Holds the summary of one loan project for display: the contract amount, title, time text, head
 * image, a display status and a sub-status, and the borrower type. The only logic is a check of
 * the borrower type against a constant.
 */
package com.raldefen.onlinefinance.bean.loan;

import com.raldefen.onlinefinance.constant.LoanConstants;

import java.io.Serializable;

public class LoanDetailBean implements Serializable {

    /**
     * A double, so a value such as 0.1 is not exact; it is stored as set.
     */
    private double contractAmount;
    /**
     * displayStatus and subStatus are separate int codes, and the class never derives one from the
     * other.
     */
    private int displayStatus;
    private String headImage;
    private String projectTime;
    private String projectTitle;
    private int subStatus;

    public double getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(double contractAmount) {
        this.contractAmount = contractAmount;
    }

    public int getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(int displayStatus) {
        this.displayStatus = displayStatus;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getProjectTime() {
        return projectTime;
    }

    public void setProjectTime(String projectTime) {
        this.projectTime = projectTime;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    /**
     * 0 until setBorrowerType runs.
     */
    private int borrowerType;

    public int getBorrowerType() {
        return borrowerType;
    }

    public void setBorrowerType(int borrowerType) {
        this.borrowerType = borrowerType;
    }

    /**
     * 借款人类型 1个人 2企业
     */
    public boolean isborrowerTypeCompany() {
        // Uses exact int equality with LoanConstants.BORROWER_TYPE_COMPANY, and every other value
        // gives false. A caller relying only on this check cannot tell a personal borrower from an
        // unset or unknown type.
        return borrowerType == LoanConstants.BORROWER_TYPE_COMPANY;
    }
}
