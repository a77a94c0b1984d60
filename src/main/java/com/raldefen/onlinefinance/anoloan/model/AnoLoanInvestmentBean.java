/*
 * Holds the figures shown when investing in a quick loan listing, parsed from a JSON object by the
 * one-argument constructor; it is a plain holder of getters and setters with no logic of its own.
 */
package com.raldefen.onlinefinance.anoloan.model;

import org.json.JSONObject;

/**
 * 快捷标投资  时的
 */
public class AnoLoanInvestmentBean {
    /**
     * 可用余额
     */
    private double AviMoney;
    /**
     * 起投最小为单位
     */
    private double LowerUnit;
    /**
     * 剩余投资金额
     */
    private double RemainingAmount;
    /**
     * 剩余可投份数
     */
    private int RemainingShares;

    /**
     * 年化利率
     */
    private double InterestRate;

    /**
     * 剩余时间
     */
    private int RemainingDays;

    public double getAviMoney() {
        return AviMoney;
    }

    public void setAviMoney(double aviMoney) {
        AviMoney = aviMoney;
    }

    public double getLowerUnit() {
        return LowerUnit;
    }

    public void setLowerUnit(double lowerUnit) {
        LowerUnit = lowerUnit;
    }

    public double getRemainingAmount() {
        return RemainingAmount;
    }

    public void setRemainingAmount(double remainingAmount) {
        RemainingAmount = remainingAmount;
    }

    public int getRemainingShares() {
        return RemainingShares;
    }

    public void setRemainingShares(int remainingShares) {
        RemainingShares = remainingShares;
    }

    public double getInterestRate() {
        return InterestRate;
    }

    public void setInterestRate(double interestRate) {
        InterestRate = interestRate;
    }

    public int getRemainingDays() {
        return RemainingDays;
    }

    public void setRemainingDays(int remainingDays) {
        RemainingDays = remainingDays;
    }


    /**
     * Uses opt calls without defaults: a missing or non-numeric double key yields Double.NaN, and
     * a missing int key yields 0. Any comparison with NaN, such as NaN >= 100, is false, so money
     * checks on a missing value all fail. A null object leaves every value at 0.
     */
    public AnoLoanInvestmentBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            setAviMoney(jsonObject.optDouble("AviMoney"));
            setLowerUnit(jsonObject.optDouble("LowerUnit"));
            setRemainingAmount(jsonObject.optDouble("RemainingAmount"));
            setRemainingShares(jsonObject.optInt("RemainingShares"));
            setInterestRate(jsonObject.optDouble("InterestRate"));
            setRemainingDays(jsonObject.optInt("RemainingDays"));
        }
    }

    public AnoLoanInvestmentBean() {
    }
}
