/*
 * Holds one overdue record as a serializable bean: a text label and five money figures as doubles,
 * read and written through plain getters and setters. No serialVersionUID is declared, so the
 * runtime derives one from the class shape, and changing members stops older serialized copies
 * from being read.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class GuaranteeOverdueInfo implements Serializable{
    private String OverdueInfo;
    private double OverdueMoney;
    private double MustAdvanceAmount;
    private double AlreadyAdvanceAmount;


    private double NeedAdvanceAmount;
    private double PenaltyAmount;

    public String getOverdueInfo() {
        return OverdueInfo;
    }

    public void setOverdueInfo(String overdueInfo) {
        OverdueInfo = overdueInfo;
    }

    /**
     * This accessor pair is named OverdueMoneyInfo while the field is OverdueMoney, so
     * bean-property tools see a property called overdueMoneyInfo.
     */
    public double getOverdueMoneyInfo() {
        return OverdueMoney;
    }

    public void setOverdueMoneyInfo(double overdueMoney) {
        OverdueMoney = overdueMoney;
    }

    public double getMustAdvanceAmount() {
        return MustAdvanceAmount;
    }

    public void setMustAdvanceAmount(double mustAdvanceAmount) {
        MustAdvanceAmount = mustAdvanceAmount;
    }

    public double getAlreadyAdvanceAmount() {
        return AlreadyAdvanceAmount;
    }

    public void setAlreadyAdvanceAmount(double alreadyAdvanceAmount) {
        AlreadyAdvanceAmount = alreadyAdvanceAmount;
    }

    public double getNeedAdvanceAmount() {
        return NeedAdvanceAmount;
    }

    public void setNeedAdvanceAmount(double needAdvanceAmount) {
        NeedAdvanceAmount = needAdvanceAmount;
    }

    public double getPenaltyAmount() {
        return PenaltyAmount;
    }

    public void setPenaltyAmount(double penaltyAmount) {
        PenaltyAmount = penaltyAmount;
    }



}
