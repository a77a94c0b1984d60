/*
 * Holds a company's investigation, investment, repayment and advance statistics parsed from one
 * JSON object. The public string constants spell the JSON keys, but the constructor repeats the
 * keys as literals, so renaming a constant alone does not change what is read. Each value is read
 * with optInt or optDouble and a default of -1, so a missing or non-numeric key shows as -1. A
 * bean from the no-argument constructor or from a null object holds 0 everywhere. After
 * construction, the getters and setters read and write the fields with no checks.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * All fields are primitives, so an instance serializes completely.
 */
public class MyInvestigateStatisticsBean implements Serializable {
    /***
     * 尽调数
     */
    public static final String APPLICATION_COUNT = "ApplicationCount";
    /***
     * 成功数
     */
    public static final String INVESTIGATION_SUCCESS = "InvestigationSuccess";
    /***
     * 尽调失败
     */
    public static final String INVESTIGATION_LOSE = "InvestigationLose";
    /***
     * 尽调成功率
     */
    public static final String INVESTIGATION_SUCCESS_RATE = "InvestigationSuccessRate";
    /***
     * 待尽调
     */
    public static final String ON_INVESTIGATION = "OnInvestigation";
    /***
     * 已放弃
     */
    public static final String ABANDON_INVESTIGATE = "AbandonInvestigate";
    /***
     * 待竞标标的数量
     */
    public static final String BIDDING_NUM = "BiddingNum";

    /**
     * Like every counter here, this is -1 after parsing when its key is absent.
     */
    private int BiddingNum;  // 待竞标标的数量
    private int ApplicationCount;
    /**
     * Rates are kept as the raw double sent; nothing here scales them, so a value such as 0.5 or
     * 50 passes through unchanged.
     */
    private double InvestigationSuccessRate;
    private int InvestigationSuccess;
    private int InvestigationLose;
    private int OnInvestigation;
    private int AbandonInvestigate;

    public int getBiddingNum() {
        return BiddingNum;
    }

    public void setBiddingNum(int biddingNum) {
        BiddingNum = biddingNum;
    }

    /***
     * 投资成功案例数
     */
    public static final String INVEST_SUCCESS = "InvestSuccess";
    /***
     * 投资成功率
     */
    public static final String INVEST_SUCCESS_RATE = "InvestSuccessRate";
    /***
     * 担保失败案例数
     */
    public static final String GUARANTEE_LOSE = "GuaranteeLose";
    /***
     * 投资失败案例数
     */
    public static final String INVEST_LOSE = "InvestLose";
    /**
     * Investment and guarantee-loss figures, filled from the keys named by the constants just
     * above.
     */
    private int InvestSuccess;
    private double InvestSuccessRate;
    private int GuaranteeLose;
    private int InvestLose;

    /***
     * 正常完成标的数
     */
    public static final String REPAY_SUCCESS = "RepaySuccess";
    /***
     * 完成率
     */
    public static final String REPAY_SUCCESS_RATE = "RepaySuccessRate";
    /***
     * 严重逾期和坏账标的数
     */
    public static final String OVER_DUE_ANDBADCOUNT = "OverDueAndBadCount";
    /***
     * 宽限期内逾期标的数
     */
    public static final String ON_OVER_DUECOUNT = "OnOverDueCount";
    /***
     * 坏账标的数
     */
    public static final String ON_BAD_COUNT = "OnBadCount";
    /***
     * 正常还款中标的数
     */
    public static final String ON_NORMAL_REPAY = "OnNormalRepay";
    /**
     * OverDueAndBadCount is read from its own key rather than summed from OnOverDueCount and
     * OnBadCount, so the three values are not kept in step here.
     */
    private int RepaySuccess;
    private double RepaySuccessRate;
    private int OnOverDueCount;
    private int OnBadCount;
    private int OnNormalRepay;
    private int OverDueAndBadCount;


    /**
     * Advance figures, read from the keys named by ADVANCE_COUNT, ON_ADVANCE and ADVANCE_OVERDUE
     * just below.
     */
    private int AdvanceCount;
    private int OnAdvance;
    private int AdvanceOverDue;

    /***
     * 累计代偿标的数
     */
    public static final String ADVANCE_COUNT = "AdvanceCount";

    /***
     * 正在代偿中标的数
     */
    public static final String ON_ADVANCE = "OnAdvance";
    /***
     * 逾期未代偿标的数
     */
    public static final String ADVANCE_OVERDUE = "AdvanceOverDue";


    /**
     * Fills the fields through the setters, so any logic later added to a setter also applies
     * during parsing. An int key holding 3.7 reads as 3, and a numeric string is converted;
     * anything else gives -1.
     */
    public MyInvestigateStatisticsBean(JSONObject json) {
        if (json != null) {
            setApplicationCount(json.optInt("ApplicationCount", -1));
            // A missing rate becomes -1.0, the same marker the counts use.
            setInvestigationSuccessRate(json.optDouble("InvestigationSuccessRate", -1));
            setOnInvestigation(json.optInt("OnInvestigation", -1));
            setAbandonInvestigate(json.optInt("AbandonInvestigate", -1));
            setInvestigationSuccess(json.optInt("InvestigationSuccess", -1));
            setInvestigationLose(json.optInt("InvestigationLose", -1));
            setInvestLose(json.optInt("InvestLose", -1));
            setInvestSuccessRate(json.optDouble("InvestSuccessRate", -1));
            setGuaranteeLose(json.optInt("GuaranteeLose", -1));
            setInvestLose(json.optInt("InvestLose", -1));
            setInvestSuccess(json.optInt("InvestSuccess", -1));
            setRepaySuccessRate(json.optDouble("RepaySuccessRate", -1));
            setRepaySuccess(json.optInt("RepaySuccess", -1));
            setOnOverDueCount(json.optInt("OnOverDueCount", -1));
            setOnBadCount(json.optInt("OnBadCount", -1));
            setOnNormalRepay(json.optInt("OnNormalRepay", -1));
            setOverDueAndBadCount(json.optInt("OverDueAndBadCount", -1));
            setAdvanceCount(json.optInt("AdvanceCount", -1));
            setOnAdvance(json.optInt("OnAdvance", -1));
            setAdvanceOverDue(json.optInt("AdvanceOverDue", -1));
            setBiddingNum(json.optInt("BiddingNum", -1));
        }
    }

    /**
     * Leaves every field 0, which cannot be told apart from counts the server actually sent as 0.
     */
    public MyInvestigateStatisticsBean() {

    }

    public int getApplicationCount() {
        return ApplicationCount;
    }

    public void setApplicationCount(int applicationCount) {
        ApplicationCount = applicationCount;
    }

    /**
     * Returns -1.0 when the key was missing from the parsed object.
     */
    public double getInvestigationSuccessRate() {
        return InvestigationSuccessRate;
    }

    public void setInvestigationSuccessRate(double investigationSuccessRate) {
        InvestigationSuccessRate = investigationSuccessRate;
    }

    public int getOnInvestigation() {
        return OnInvestigation;
    }

    public void setOnInvestigation(int onInvestigation) {
        OnInvestigation = onInvestigation;
    }

    public int getAbandonInvestigate() {
        return AbandonInvestigate;
    }

    public void setAbandonInvestigate(int abandonInvestigate) {
        AbandonInvestigate = abandonInvestigate;
    }

    public int getInvestigationSuccess() {
        return InvestigationSuccess;
    }

    public void setInvestigationSuccess(int investigationSuccess) {
        InvestigationSuccess = investigationSuccess;
    }

    public int getInvestigationLose() {
        return InvestigationLose;
    }

    public void setInvestigationLose(int investigationLose) {
        InvestigationLose = investigationLose;
    }

    public double getInvestSuccessRate() {
        return InvestSuccessRate;
    }

    public void setInvestSuccessRate(double investSuccessRate) {
        InvestSuccessRate = investSuccessRate;
    }

    public int getGuaranteeLose() {
        return GuaranteeLose;
    }

    public void setGuaranteeLose(int guaranteeLose) {
        GuaranteeLose = guaranteeLose;
    }

    public int getInvestLose() {
        return InvestLose;
    }

    public void setInvestLose(int investLose) {
        InvestLose = investLose;
    }

    public int getInvestSuccess() {
        return InvestSuccess;
    }

    public void setInvestSuccess(int investSuccess) {
        InvestSuccess = investSuccess;
    }

    /**
     * Returns the same raw value, with the same -1.0 marker as the other two rates.
     */
    public double getRepaySuccessRate() {
        return RepaySuccessRate;
    }

    public void setRepaySuccessRate(double repaySuccessRate) {
        RepaySuccessRate = repaySuccessRate;
    }

    public int getRepaySuccess() {
        return RepaySuccess;
    }

    public void setRepaySuccess(int repaySuccess) {
        RepaySuccess = repaySuccess;
    }

    public int getOnOverDueCount() {
        return OnOverDueCount;
    }

    public void setOnOverDueCount(int onOverDueCount) {
        OnOverDueCount = onOverDueCount;
    }

    public int getOnBadCount() {
        return OnBadCount;
    }

    public void setOnBadCount(int onBadCount) {
        OnBadCount = onBadCount;
    }

    public int getOnNormalRepay() {
        return OnNormalRepay;
    }

    public void setOnNormalRepay(int onNormalRepay) {
        OnNormalRepay = onNormalRepay;
    }

    public int getOverDueAndBadCount() {
        return OverDueAndBadCount;
    }

    public void setOverDueAndBadCount(int overDueAndBadCount) {
        OverDueAndBadCount = overDueAndBadCount;
    }

    /**
     * AdvanceCount is read from the key of the same name and holds -1 when that key was missing.
     */
    public int getAdvanceCount() {
        return AdvanceCount;
    }

    public void setAdvanceCount(int advanceCount) {
        AdvanceCount = advanceCount;
    }

    public int getOnAdvance() {
        return OnAdvance;
    }

    public void setOnAdvance(int onAdvance) {
        OnAdvance = onAdvance;
    }

    /**
     * Values of 0 or more come from the server; -1 means the key was missing or not numeric.
     */
    public int getAdvanceOverDue() {
        return AdvanceOverDue;
    }

    /**
     * Stores the value as given; nothing here keeps it at -1 or above.
     */
    public void setAdvanceOverDue(int advanceOverDue) {
        AdvanceOverDue = advanceOverDue;
    }
}
