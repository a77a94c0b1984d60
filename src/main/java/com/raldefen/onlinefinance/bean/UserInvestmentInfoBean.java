/*
 * Holds a user's investment summary: reward total, investment count, principal and earnings still
 * due, and total earnings. Every field starts at zero through the empty constructor and changes
 * only through its setter. Nothing here sums or cross-checks the values, so TotalIncome is not
 * derived from the other fields.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * 用户中心---》投资信息
 */
public class UserInvestmentInfoBean implements Serializable {

    private double InvestmentBonus;//投资奖励
    /**
     * A count, so it is the only int. The amounts are doubles and carry binary rounding; for
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private int InvestmentNum;//投资笔数
    private double DueInPrinciple;//待收本金
    private double DueInInterest;//待收收益
    private double TotalIncome;//投资总收益

    public UserInvestmentInfoBean() {

    }

    public double getInvestmentBonus() {
        return InvestmentBonus;
    }

    public void setInvestmentBonus(double investmentBonus) {
        InvestmentBonus = investmentBonus;
    }

    public int getInvestmentNum() {
        return InvestmentNum;
    }

    public void setInvestmentNum(int investmentNum) {
        InvestmentNum = investmentNum;
    }

    public double getDueInPrinciple() {
        return DueInPrinciple;
    }

    public void setDueInPrinciple(double dueInPrinciple) {
        DueInPrinciple = dueInPrinciple;
    }

    public double getDueInInterest() {
        return DueInInterest;
    }

    public void setDueInInterest(double dueInInterest) {
        DueInInterest = dueInInterest;
    }

    public double getTotalIncome() {
        return TotalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        TotalIncome = totalIncome;
    }

}
