/*
 * Plain holder for a borrower's overdue amounts: four doubles and one text field, filled only
 * through setters. Unset doubles read 0.0 and the text reads null, so a fresh instance shows no
 * overdue charges.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class BorrowerOverdueInfo implements Serializable {
    private double OverDueCostAmount;//逾期费用(管理费)
    /**
     * Unlike the other four fields this is a String, so it is not summed with the amounts and is
     * null until set.
     */
    private String OverdueInfo;//逾期信息(罚息)
    private double OverDueAdditionalInterest;//逾期罚金(罚金)
    private double OverDueRefundinterest;//逾期已还利息
    private double OverDueStillAmount;//逾期未还本金

    public double getOverDueCostAmount() {
        return OverDueCostAmount;
    }

    public void setOverDueCostAmount(double overDueCostAmount) {
        OverDueCostAmount = overDueCostAmount;
    }

    public String getOverdueInfo() {
        return OverdueInfo;
    }

    public void setOverdueInfo(String overdueInfo) {
        OverdueInfo = overdueInfo;
    }

    public double getOverDueAdditionalInterest() {
        return OverDueAdditionalInterest;
    }

    public void setOverDueAdditionalInterest(double overDueAdditionalInterest) {
        OverDueAdditionalInterest = overDueAdditionalInterest;
    }

    public double getOverDueRefundinterest() {
        return OverDueRefundinterest;
    }

    public void setOverDueRefundinterest(double overDueRefundinterest) {
        OverDueRefundinterest = overDueRefundinterest;
    }

    public double getOverDueStillAmount() {
        return OverDueStillAmount;
    }

    public void setOverDueStillAmount(double overDueStillAmount) {
        OverDueStillAmount = overDueStillAmount;
    }
}
