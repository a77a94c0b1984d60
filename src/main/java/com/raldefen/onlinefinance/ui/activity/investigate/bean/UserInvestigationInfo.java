/*
 * Extends BaseBean with four int counters, each behind a plain getter and setter, and adds no
 * logic of its own. Every counter defaults to 0 until it is set.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 实地调查用户收益信息
 */
public class UserInvestigationInfo extends BaseBean {

    // 累计收益
    private int IncomeTotalAmount;

    // 总实地调查数
    private int InvestigationTotalCount;

    // 最近三个月收益
    private int Latest3MonthIncome;

    // 进行中的调查
    private int InvIngCount;

    /**
     * Because the income fields are ints, amounts held here are whole numbers only; any fractional
     * part has to be dropped before it is stored.
     */
    public int getIncomeTotalAmount() {
        return IncomeTotalAmount;
    }

    public void setIncomeTotalAmount(int incomeTotalAmount) {
        IncomeTotalAmount = incomeTotalAmount;
    }

    public int getInvestigationTotalCount() {
        return InvestigationTotalCount;
    }

    public void setInvestigationTotalCount(int investigationTotalCount) {
        InvestigationTotalCount = investigationTotalCount;
    }

    public int getLatest3MonthIncome() {
        return Latest3MonthIncome;
    }

    public void setLatest3MonthIncome(int latest3MonthIncome) {
        Latest3MonthIncome = latest3MonthIncome;
    }

    public int getInvIngCount() {
        return InvIngCount;
    }

    public void setInvIngCount(int invIngCount) {
        InvIngCount = invIngCount;
    }
}
