/*
 * Holds one repayment period's figures for a guaranteed loan, all as strings with plain getters
 * and setters: the amount due, the amounts already advanced and still to be advanced, the overdue
 * text and money, and the penalty.
 */
package com.raldefen.onlinefinance.bean.guarantee;

import java.io.Serializable;

public class GurateeRepaymentInfo implements Serializable {

    /**
     * Fixed serialization version id, so adding a field leaves older serialized objects readable,
     * with that field set to null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The period is kept as text and is returned exactly as supplied, with no numeric check.
     */
    private String Periods;
    private String AviAmount; // 应还
    private String AdvancedAmount; // 已垫付
    private String OverdueInfo;
    private String OverdueMoney; // 逾期
    /**
     * MustAdvanceAmount, AlreadyAdvanceAmount and NeedAdvanceAmount are independent strings.
     * Nothing here keeps the needed amount equal to the must amount minus the already amount.
     */
    private String MustAdvanceAmount;
    private String AlreadyAdvanceAmount;
    private String NeedAdvanceAmount;
    /**
     * Like every field here, it stays null until its setter is called.
     */
    private String PenaltyAmount; // 罚息

    public String getPeriods() {
        return Periods;
    }

    public void setPeriods(String periods) {
        Periods = periods;
    }

    public String getAviAmount() {
        return AviAmount;
    }

    public void setAviAmount(String aviAmount) {
        AviAmount = aviAmount;
    }

    public String getAdvancedAmount() {
        return AdvancedAmount;
    }

    public void setAdvancedAmount(String advancedAmount) {
        AdvancedAmount = advancedAmount;
    }

    public String getOverdueInfo() {
        return OverdueInfo;
    }

    public void setOverdueInfo(String overdueInfo) {
        OverdueInfo = overdueInfo;
    }

    public String getOverdueMoney() {
        return OverdueMoney;
    }

    public void setOverdueMoney(String overdueMoney) {
        OverdueMoney = overdueMoney;
    }

    public String getMustAdvanceAmount() {
        return MustAdvanceAmount;
    }

    public void setMustAdvanceAmount(String mustAdvanceAmount) {
        MustAdvanceAmount = mustAdvanceAmount;
    }

    public String getAlreadyAdvanceAmount() {
        return AlreadyAdvanceAmount;
    }

    public void setAlreadyAdvanceAmount(String alreadyAdvanceAmount) {
        AlreadyAdvanceAmount = alreadyAdvanceAmount;
    }

    public String getNeedAdvanceAmount() {
        return NeedAdvanceAmount;
    }

    public void setNeedAdvanceAmount(String needAdvanceAmount) {
        NeedAdvanceAmount = needAdvanceAmount;
    }

    public String getPenaltyAmount() {
        return PenaltyAmount;
    }

    public void setPenaltyAmount(String penaltyAmount) {
        PenaltyAmount = penaltyAmount;
    }

}
