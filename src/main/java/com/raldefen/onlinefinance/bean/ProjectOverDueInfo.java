/*
 * Holds display details for an overdue project: a flag for whether a refund amount should show, a
 * refund text string, the count of unpaid periods and a type code, all plain fields read and
 * written through accessors.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * @Description: 超期标的详情bean
 */

public class ProjectOverDueInfo implements Serializable {

    /**
     * The boolean getter is named isIsRefundAmount, which bean introspection maps to a property
     * called isRefundAmount.
     */
    private boolean IsRefundAmount;//是否显示还款金额
    private String RefundAmountDate;//还款金额
    private int Periods;//剩余未还期数
    private int RefundType;//项目类型


    public String getRefundAmountDate() {
        return RefundAmountDate;
    }

    public void setRefundAmountDate(String refundAmountDate) {
        RefundAmountDate = refundAmountDate;
    }

    public boolean isIsRefundAmount() {
        return IsRefundAmount;
    }

    public void setIsRefundAmount(boolean isRefundAmount) {
        IsRefundAmount = isRefundAmount;
    }

    public int getRefundType() {
        return RefundType;
    }

    public void setRefundType(int refundType) {
        RefundType = refundType;
    }

    public int getPeriods() {
        return Periods;
    }

    public void setPeriods(int periods) {
        Periods = periods;
    }
}
