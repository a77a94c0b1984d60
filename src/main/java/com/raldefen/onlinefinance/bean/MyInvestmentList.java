/*
 * Summarises a user's investments. Account balance, amount awaiting repayment and accumulated
 * earnings are doubles. Several further totals and counts are Strings, and the object also holds a
 * detail link and the list of investment projects. Nothing is derived here, so the totals are
 * never checked against the list.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的投资对象
 */
public class MyInvestmentList implements Serializable {


    /**
     * Fixed serialization id, so serialized copies are matched by this number rather than by field
     * layout.
     */
    private static final long serialVersionUID = 1L;

    /**
     * UsefulAmount	账户余额
     */
    private double UsefulAmount;

    /**
     * WaitRepay	待还本息
     */
    private double WaitRepay;

    /**
     * EarnAmount	累计收益
     */
    private double EarnAmount;

    /**
     * InvestmentProject	投资借款列表
     */
    private List<InvestmentProject> InvestmentProject;

    /**
     * WaitRepayNo	待还款笔数
     */
    private String WaitRepayNo;

    /**
     * RecoverBorrowOut	回收款已出借金额
     */
    private String RecoverBorrowOut;

    /**
     * DueComeInterest	待收利息
     */
    private String DueComeInterest;

    /**
     * Link text stored as received; null until set.
     */
    private String DetailUrl;

    public String getDetailUrl() {
        return DetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
    }


    public double getUsefulAmount() {
        return UsefulAmount;
    }

    public void setUsefulAmount(double usefulAmount) {
        UsefulAmount = usefulAmount;
    }

    public double getWaitRepay() {
        return WaitRepay;
    }

    public void setWaitRepay(double waitRepay) {
        WaitRepay = waitRepay;
    }

    public double getEarnAmount() {
        return EarnAmount;
    }

    public void setEarnAmount(double earnAmount) {
        EarnAmount = earnAmount;
    }

    /**
     * Returns the list reference as stored, so changes a caller makes to it show up in this
     * object. It is null until set.
     */
    public List<com.raldefen.onlinefinance.bean.InvestmentProject> getInvestmentProject() {
        return InvestmentProject;
    }

    public void setInvestmentProject(List<com.raldefen.onlinefinance.bean.InvestmentProject> investmentProject) {
        InvestmentProject = investmentProject;
    }

    /**
     * This count, like RecoverBorrowOut and DueComeInterest, is a String, so numeric use requires
     * parsing and a null check.
     */
    public String getWaitRepayNo() {
        return WaitRepayNo;
    }

    public void setWaitRepayNo(String waitRepayNo) {
        WaitRepayNo = waitRepayNo;
    }

    public String getRecoverBorrowOut() {
        return RecoverBorrowOut;
    }

    public void setRecoverBorrowOut(String recoverBorrowOut) {
        RecoverBorrowOut = recoverBorrowOut;
    }

    public String getDueComeInterest() {
        return DueComeInterest;
    }

    public void setDueComeInterest(String dueComeInterest) {
        DueComeInterest = dueComeInterest;
    }
}
