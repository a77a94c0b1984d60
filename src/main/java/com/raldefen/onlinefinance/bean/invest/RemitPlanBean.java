/*
 * Describes the repayment plan for one investment: the user, whether they invested, the project
 * state, the invested amount, total interest, total receivable, and one record per scheduled
 * receipt. Fields are private and are reached through getters and setters. The two int flags can
 * also be read through boolean is-methods that test for the value 1. The record list is only
 * stored and returned, and nothing here sums it, so receivableTotalAmount is kept separately from
 * the records.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.util.List;

/**
 * 还款计划实体
 */
public class RemitPlanBean extends BaseBean {

    private String userId;
    private int isInvest;
    private int projectState;
    private double investAmount;
    private double interestTotal;
    private double receivableTotalAmount;
    /**
     * Starts as an empty string, so getFullSuccessTime returns non-null until a setter passes
     * null.
     */
    private String fullSuccessTime = "";
    /**
     * Stays null until set. getReceivableRecords returns this same list object, so edits to the
     * returned list change this bean.
     */
    private List<ReceivableRecordsBean> receivableRecords;

    /**
     * Reads the same field as getIsInvest, but as a flag: isInvest 1 gives true, and 0, 2 or any
     * other value gives false.
     */
    public boolean isInvest() {
        return isInvest == 1;
    }

    /**
     * True only when projectState is 1; the raw code stays available from getProjectState.
     */
    public boolean isProjectState() {
        return projectState == 1;
    }

    public double getInterestTotal() {
        return interestTotal;
    }

    public void setInterestTotal(double interestTotal) {
        this.interestTotal = interestTotal;
    }

    public double getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(double investAmount) {
        this.investAmount = investAmount;
    }

    public String getFullSuccessTime() {
        return fullSuccessTime;
    }

    public void setFullSuccessTime(String fullSuccessTime) {
        this.fullSuccessTime = fullSuccessTime;
    }

    public int getIsInvest() {
        return isInvest;
    }

    public void setIsInvest(int isInvest) {
        this.isInvest = isInvest;
    }

    public int getProjectState() {
        return projectState;
    }

    public void setProjectState(int projectState) {
        this.projectState = projectState;
    }

    public double getReceivableTotalAmount() {
        return receivableTotalAmount;
    }

    public void setReceivableTotalAmount(double receivableTotalAmount) {
        this.receivableTotalAmount = receivableTotalAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<ReceivableRecordsBean> getReceivableRecords() {
        return receivableRecords;
    }

    public void setReceivableRecords(List<ReceivableRecordsBean> receivableRecords) {
        this.receivableRecords = receivableRecords;
    }

    /**
     * One scheduled receipt: a date kept as a string, plus an amount, a rate and a total, all with
     * plain accessors and no checks or calculations.
     */
    public static class ReceivableRecordsBean {

        private String receiveDate;
        private double receivableAmount;
        private double receivableRate;
        private double totalAmount;

        public double getReceivableAmount() {
            return receivableAmount;
        }

        public void setReceivableAmount(double receivableAmount) {
            this.receivableAmount = receivableAmount;
        }

        public double getReceivableRate() {
            return receivableRate;
        }

        public void setReceivableRate(double receivableRate) {
            this.receivableRate = receivableRate;
        }

        public String getReceiveDate() {
            return receiveDate;
        }

        public void setReceiveDate(String receiveDate) {
            this.receiveDate = receiveDate;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
