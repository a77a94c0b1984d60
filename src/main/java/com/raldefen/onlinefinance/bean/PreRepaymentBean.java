/*
 * Describes a borrower's early-repayment quote for one project, filled from a JSON object by the
 * constructor. Each key constant names the JSON field that is read into the matching member.
 * Numbers are read with optDouble or optInt and text with optString, each with a fallback of 0 or
 * an empty string, so a missing key never throws. A null JSON object leaves every field at its
 * Java default: 0 for numbers and null for strings.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @Description: 标的借款人，项目提前还款详情bean
 */

public class PreRepaymentBean implements Serializable{

    /**
     * JSON keys read by the constructor; each must match the server's field name exactly, or that
     * member quietly takes its fallback value.
     */
    private static final String PLAT_FORM_MANAGER_FEE="PlatformManagerFee";
    private static final String SURPLUS_PRINCIPAL="SurplusPrincipal";
    private static final String PRE_PAYMENT_AMOUNT="PrepaymentAmount";
    private static final String CURRENT_PRIODS_INTREST="CurrentPriodsIntrest";
    private static final String SAVE_INTREST="SaveIntrest";
    private static final String CURRENT_AVI_ACCOUNT_AMOUNT="CurrentAviAccountAmount";
    private static final String NEDD_RECHARGE_AMOUNT="NeedRechargeAmount";
    private static final String OVERDUE_INFO="OverDueInfo";
    private static final String PROJECT_PERIODS="ProjectPeriods";
    private static final String PROJECT_TITLE="ProjectTitle";


    private String ProjectTitle;
    private String ProjectPeriods;
    /**
     * No JSON key fills this member, so it stays 0 until setProjectStatus is called.
     */
    private int projectStatus;
    private double PrepaymentAmount;
    private double SurplusPrincipal;
    private double CurrentPriodsIntrest;
    private double SaveIntrest;
    private double CurrentAviAccountAmount;
    private double NeedRechargeAmount;
    private double PlatformManagerFee;
    private String OverDueInfo;
    /**
     * Read with an inline key string rather than a constant, with a fallback of 0.
     */
    private int ChargeType;

    public String getProjectTitle() {
        return ProjectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        ProjectTitle = projectTitle;
    }

    public String getProjectPeriods() {
        return ProjectPeriods;
    }

    public void setProjectPeriods(String projectPeriods) {
        ProjectPeriods = projectPeriods;
    }

    public int getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }

    public double getPrepaymentAmount() {
        return PrepaymentAmount;
    }

    public void setPrepaymentAmount(double prepaymentAmount) {
        PrepaymentAmount = prepaymentAmount;
    }

    public double getSurplusPrincipal() {
        return SurplusPrincipal;
    }

    public void setSurplusPrincipal(double surplusPrincipal) {
        SurplusPrincipal = surplusPrincipal;
    }

    public double getCurrentPriodsIntrest() {
        return CurrentPriodsIntrest;
    }

    public void setCurrentPriodsIntrest(double currentPriodsIntrest) {
        CurrentPriodsIntrest = currentPriodsIntrest;
    }

    public double getSaveIntrest() {
        return SaveIntrest;
    }

    public void setSaveIntrest(double saveIntrest) {
        SaveIntrest = saveIntrest;
    }

    public double getCurrentAviAccountAmount() {
        return CurrentAviAccountAmount;
    }

    public void setCurrentAviAccountAmount(double currentAviAccountAmount) {
        CurrentAviAccountAmount = currentAviAccountAmount;
    }

    public double getNeedRechargeAmount() {
        return NeedRechargeAmount;
    }

    public void setNeedRechargeAmount(double needRechargeAmount) {
        NeedRechargeAmount = needRechargeAmount;
    }

    public String getOverDueInfo() {
        return OverDueInfo;
    }

    public void setOverDueInfo(String overDueInfo) {
        OverDueInfo = overDueInfo;
    }

    public double getPlatformManagerFee() {
        return PlatformManagerFee;
    }

    public void setPlatformManagerFee(double platformManagerFee) {
        PlatformManagerFee = platformManagerFee;
    }

    public int getChargeType() {
        return ChargeType;
    }

    public void setChargeType(int chargeType) {
        ChargeType = chargeType;
    }

    /**
     * Keeps no reference to the JSON object, so later changes to that object don't reach this
     * bean. Example: {"PrepaymentAmount":"1200.5"} gives PrepaymentAmount 1200.5 because optDouble
     * converts numeric strings, while a missing SaveIntrest key gives 0.
     */
    public PreRepaymentBean(JSONObject jsonObject){
        // A null argument skips every read, so numeric fields stay 0 and string fields stay null
        // rather than taking the empty-string fallbacks used below.
        if(jsonObject!=null){
            PlatformManagerFee=jsonObject.optDouble(PLAT_FORM_MANAGER_FEE,0);
            PrepaymentAmount=jsonObject.optDouble(PRE_PAYMENT_AMOUNT,0);
            SurplusPrincipal=jsonObject.optDouble(SURPLUS_PRINCIPAL,0);
            CurrentPriodsIntrest=jsonObject.optDouble(CURRENT_PRIODS_INTREST,0);
            SaveIntrest=jsonObject.optDouble(SAVE_INTREST,0);
            CurrentAviAccountAmount=jsonObject.optDouble(CURRENT_AVI_ACCOUNT_AMOUNT,0);
            NeedRechargeAmount=jsonObject.optDouble(NEDD_RECHARGE_AMOUNT,0);
            // Missing text keys become empty strings instead of null.
            OverDueInfo=jsonObject.optString(OVERDUE_INFO,"");
            ProjectPeriods=jsonObject.optString(PROJECT_PERIODS,"");
            ProjectTitle=jsonObject.optString(PROJECT_TITLE,"");
            ChargeType=jsonObject.optInt("ChargeType",0);
        }
    }

}
