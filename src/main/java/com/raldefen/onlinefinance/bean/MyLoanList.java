/*
 * Holds the loan summary: credit level and credit line, borrowed total, outstanding amount,
 * principal and interest, unsettled count, detail link, repayment note and the list of loan
 * records. Each element of the list is a LoanList record from the same package. Values are only
 * stored and returned, and nothing here adds up the list or checks the totals against each other.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的借款bean
 */
public class MyLoanList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * CreditLevel	字符串类型；借款人信用等级（例如：A）；
     * CreditLines	数字类型；借款人信用额度（例：20000）；
     * BorrowedAmount	数字类型；已借总金额（例：40000);
     * DetailUrl	字符串类型；借款详情URL；
     * LoanList	借款列表
     * NotSettledNumber	数字类型；未结清笔数（例：2）；
     * StayAmount	待还金额
     * StayInterest	待还利息
     * StayPrincipal	待还本金
     */
    private String CreditLevel;
    /**
     * Credit line and borrowed amount are doubles even where the examples above show whole
     * numbers. A value like 20000 prints as 20000.0 without formatting.
     */
    private double CreditLines;
    private double BorrowedAmount;
    private List<LoanList> LoanList;
    private String DetailUrl;
    /**
     * Plain int count. It is stored separately from the list, so it need not equal the list's
     * size.
     */
    private int NotSettledNumber;

    /**
     * These three doubles default to 0.0 when never set, and nothing here requires StayAmount to
     * equal the sum of the other two.
     */
    private double StayAmount;
    private double StayInterest;
    private double StayPrincipal;

    private String RepaymentNote;


    public String getDetailUrl() {
        return DetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
    }

    public String getCreditLevel() {
        return CreditLevel;
    }

    public void setCreditLevel(String creditLevel) {
        CreditLevel = creditLevel;
    }

    public double getCreditLines() {
        return CreditLines;
    }

    public void setCreditLines(double creditLines) {
        CreditLines = creditLines;
    }

    public double getBorrowedAmount() {
        return BorrowedAmount;
    }

    public void setBorrowedAmount(double borrowedAmount) {
        BorrowedAmount = borrowedAmount;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object. It is null
     * until set.
     */
    public List<com.raldefen.onlinefinance.bean.LoanList> getLoanList() {
        return LoanList;
    }

    public void setLoanList(List<com.raldefen.onlinefinance.bean.LoanList> loanList) {
        LoanList = loanList;
    }

    public double getStayAmount() {
        return StayAmount;
    }

    public void setStayAmount(double stayAmount) {
        this.StayAmount = stayAmount;
    }

    public double getStayInterest() {
        return StayInterest;
    }

    public void setStayInterest(double stayInterest) {
        this.StayInterest = stayInterest;
    }

    public double getStayPrincipal() {
        return StayPrincipal;
    }

    public void setStayPrincipal(double stayPrincipal) {
        this.StayPrincipal = stayPrincipal;
    }

    public int getNotSettledNumber() {
        return NotSettledNumber;
    }

    public void setNotSettledNumber(int notSettledNumber) {
        NotSettledNumber = notSettledNumber;
    }

    /**
     * Static accessor that returns the serialization constant and reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Free text stored as received; null until set.
     */
    public String getRepaymentNote() {
        return RepaymentNote;
    }

    public void setRepaymentNote(String repaymentNote) {
        RepaymentNote = repaymentNote;
    }
}
