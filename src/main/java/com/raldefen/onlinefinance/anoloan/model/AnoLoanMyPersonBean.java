/*
 * Holds six per-user totals, covering borrowed amount, borrow interest, loan amount and proceeds,
 * spread amount and proceeds, read from one JSON object. Each falls back to 0 when its key is
 * missing or not numeric. The constructor fills the fields through the public setters, which can
 * also change them later.
 */
package com.raldefen.onlinefinance.anoloan.model;

import java.io.Serializable;

import org.json.JSONObject;

public class AnoLoanMyPersonBean implements Serializable{

    public static final String BORROWED_AMOUNT = "BorrowedAmount";// 回款金额
    public static final String BORROW_INTEREST = "BorrowInterest";// 还款利息
    public static final String EARN_SPREADS_PROCEEDS = "EarnSpreadsProceeds";// 赚差收益
    /**
     * The field read under this constant is "LoanProceeds", and it feeds setLoanProceeds.
     */
    public static final String LOAN_USER_DESC = "LoanProceeds";// 出借收益
    public static final String LOAN_AMOUNT = "LoanAmount"; //出借金额
    public static final String EARN_SPREADS_AMOUNT = "EarnSpreadsAmount"; //赚差金额


    private double BorrowInterest;

    public double getBorrowInterest() {
        return BorrowInterest;
    }

    public void setBorrowInterest(double borrowInterest) {
        this.BorrowInterest = borrowInterest;
    }

    private double LoanProceeds;

    public double getLoanProceeds() {
        return LoanProceeds;
    }

    public void setLoanProceeds(double LoanProceeds) {
        this.LoanProceeds = LoanProceeds;
    }

    private double EarnSpreadsProceeds;

    public double getEarnSpreadsProceeds() {
        return EarnSpreadsProceeds;
    }

    public void setEarnSpreadsProceeds(double earnSpreadsProceeds) {
        this.EarnSpreadsProceeds = earnSpreadsProceeds;
    }

    private double BorrowedAmount;

    public double getBorrowedAmount() {
        return BorrowedAmount;
    }

    public void setBorrowedAmount(double borrowedAmount) {
        this.BorrowedAmount = borrowedAmount;
    }

    private double LoanAmount;

    public double getLoanAmount() {
        return LoanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.LoanAmount = loanAmount;
    }

    private double EarnSpreadsAmount;

    public double getEarnSpreadsAmount() {
        return EarnSpreadsAmount;
    }

    public void setEarnSpreadsAmount(double earnSpreadsAmount) {
        this.EarnSpreadsAmount = earnSpreadsAmount;
    }

    /**
     * Passing 0 as the fallback keeps a missing key at 0 rather than NaN, so sums of these totals
     * stay finite; a null argument also leaves every field at 0 as a Java default.
     */
    public AnoLoanMyPersonBean(JSONObject jsonObject) {
        if (null != jsonObject) {
            setBorrowedAmount(jsonObject.optDouble(BORROWED_AMOUNT, 0));
            setBorrowInterest(jsonObject.optDouble(BORROW_INTEREST, 0));
            setEarnSpreadsAmount(jsonObject.optDouble(EARN_SPREADS_AMOUNT, 0));
            setLoanProceeds(jsonObject.optDouble(LOAN_USER_DESC, 0));
            setLoanAmount(jsonObject.optDouble(LOAN_AMOUNT, 0));
            setEarnSpreadsProceeds(jsonObject.optDouble(EARN_SPREADS_PROCEEDS, 0));
        }
    }

}
