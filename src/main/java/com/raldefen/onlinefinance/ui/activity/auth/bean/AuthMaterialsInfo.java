/*
 * Holds the user's authentication-material status as mostly integer fields covering identity,
 * education, job, basic info, mobile service, social security, sesame credit, personal online
 * banking, portrait auth and more. It also has a credit-card count, a login URL and a nested
 * portrait config object. Every field has a plain getter and setter and no logic links them, so
 * the meaning of each integer is set by whoever fills and reads the object. Unlike the other beans
 * here it does not implement Serializable, so it cannot be put into an Intent as a Serializable
 * extra.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import com.raldefen.onlinefinance.bean.PortraitAuthConfigInfo;

public class AuthMaterialsInfo {

    /**
     * A count rather than a status value like most fields below; it is 0 until set.
     */
    private int CreditCardNum; //信用卡数量
    private int EducationCertification;  //学历认证状态
    private int JobInfo;  //工作信息認證状態
    private int BasicInfo; //基础资料
    private int Identity; //实名状态
    private int MobileServicePwdValidate;
    private int MobileServiceOpenState;
    private int SocialSecurityState;
    private int SocialSecurityOnlineQueryOpenState;
    private int AssetsIncome;

    /**
     * Stored apart from the status fields; nothing in this class reads or checks it.
     */
    private int InfoUpdateLimit;
    private int SesameCredit;  //芝麻信用
    private int StudentCertification;  //学生认证状态
    /**
     * The only String among the scalar fields, so it is null until set, while the int fields
     * default to 0.
     */
    private String PBankLoginUrl;  //个人网银
    private int PBankOpenState;  //是否开通个人网银
    private int PBankCredit;   //个人网银信用资质
    private int BigLawOpenState;
    private int PBankAuthId;
    private int BigLawCredit;
    private int SesameScore;//芝麻分数

    /**
     * Portrait-auth group: open and auth states, today's attempt count and a daily limit; the
     * class only stores the two counts and never compares them.
     */
    private int PortraitAuthOpenState;
    private int PortraitAuthState;
    private int PortraitAuthTodayTimes;
    private int PortraitAuthDayLimitTimes;
    /**
     * Nested config object that stays null until setPortraitAuthConfig is called, so readers must
     * allow for null.
     */
    private PortraitAuthConfigInfo PortraitAuthConfig;

    public int getPortraitAuthOpenState() {
        return PortraitAuthOpenState;
    }

    public void setPortraitAuthOpenState(int portraitAuthOpenState) {
        PortraitAuthOpenState = portraitAuthOpenState;
    }

    public int getPortraitAuthState() {
        return PortraitAuthState;
    }

    public void setPortraitAuthState(int portraitAuthState) {
        PortraitAuthState = portraitAuthState;
    }

    public int getPortraitAuthTodayTimes() {
        return PortraitAuthTodayTimes;
    }

    public void setPortraitAuthTodayTimes(int portraitAuthTodayTimes) {
        PortraitAuthTodayTimes = portraitAuthTodayTimes;
    }

    public int getPortraitAuthDayLimitTimes() {
        return PortraitAuthDayLimitTimes;
    }

    public void setPortraitAuthDayLimitTimes(int portraitAuthDayLimitTimes) {
        PortraitAuthDayLimitTimes = portraitAuthDayLimitTimes;
    }

    public PortraitAuthConfigInfo getPortraitAuthConfig() {
        return PortraitAuthConfig;
    }

    public void setPortraitAuthConfig(PortraitAuthConfigInfo portraitAuthConfig) {
        PortraitAuthConfig = portraitAuthConfig;
    }



    /**
     * SesameScore is a separate int from SesameCredit; the class keeps no link between the two.
     */
    public int getSesameScore() {
        return SesameScore;
    }

    public void setSesameScore(int sesameScore) {
        SesameScore = sesameScore;
    }

    public int getPBankAuthId() {
        return PBankAuthId;
    }

    /**
     * The parameter has the field's name, so this. is required; without it the assignment would
     * write the parameter to itself and the field would stay 0.
     */
    public void setPBankAuthId(int PBankAuthId) {
        this.PBankAuthId = PBankAuthId;
    }

    public int getBigLawCredit() {
        return BigLawCredit;
    }

    public void setBigLawCredit(int bigLawCredit) {
        BigLawCredit = bigLawCredit;
    }

    public int getPBankCredit() {
        return PBankCredit;
    }

    public void setPBankCredit(int PBankCredit) {
        this.PBankCredit = PBankCredit;
    }

    public int getBigLawOpenState() {
        return BigLawOpenState;
    }

    public void setBigLawOpenState(int bigLawOpenState) {
        BigLawOpenState = bigLawOpenState;
    }

    public int getPBankOpenState() {
        return PBankOpenState;
    }

    public void setPBankOpenState(int PBankOpenState) {
        this.PBankOpenState = PBankOpenState;
    }

    /**
     * This setter is placed apart from its getter, which sits further down next to
     * getInfoUpdateLimit.
     */
    public void setSesameCredit(int sesameCredit) {
        SesameCredit = sesameCredit;
    }

    public int getStudentCertification() {
        return StudentCertification;
    }

    public void setStudentCertification(int studentCertification) {
        StudentCertification = studentCertification;
    }

    public String getPBankLoginUrl() {
        return PBankLoginUrl;
    }

    public void setPBankLoginUrl(String PBankLoginUrl) {
        this.PBankLoginUrl = PBankLoginUrl;
    }

    public int getAssetsIncome() {
        return AssetsIncome;
    }

    public void setAssetsIncome(int assetsIncome) {
        AssetsIncome = assetsIncome;
    }

    public int getSocialSecurityOnlineQueryOpenState() {
        return SocialSecurityOnlineQueryOpenState;
    }

    public void setSocialSecurityOnlineQueryOpenState(int socialSecurityOnlineQueryOpenState) {
        SocialSecurityOnlineQueryOpenState = socialSecurityOnlineQueryOpenState;
    }

    public int getSocialSecurityState() {
        return SocialSecurityState;
    }

    public void setSocialSecurityState(int socialSecurityState) {
        SocialSecurityState = socialSecurityState;
    }

    public int getMobileServiceOpenState() {
        return MobileServiceOpenState;
    }

    public void setMobileServiceOpenState(int mobileServiceOpenState) {
        MobileServiceOpenState = mobileServiceOpenState;
    }

    public int getMobileServicePwdValidate() {
        return MobileServicePwdValidate;
    }

    public void setMobileServicePwdValidate(int mobileServicePwdValidate) {
        MobileServicePwdValidate = mobileServicePwdValidate;
    }

    public int getIdentity() {
        return Identity;
    }

    public void setIdentity(int identity) {
        Identity = identity;
    }

    public int getJobInfo() {
        return JobInfo;
    }

    public void setJobInfo(int jobInfo) {
        JobInfo = jobInfo;
    }

    public int getBasicInfo() {
        return BasicInfo;
    }

    public void setBasicInfo(int basicInfo) {
        BasicInfo = basicInfo;
    }

    public int getEducationCertification() {
        return EducationCertification;
    }

    public void setEducationCertification(int educationCertification) {
        EducationCertification = educationCertification;
    }

    public int getCreditCardNum() {
        return CreditCardNum;
    }

    public void setCreditCardNum(int creditCardNum) {
        CreditCardNum = creditCardNum;
    }

    /**
     * Pairs with setSesameCredit further up.
     */
    public int getSesameCredit() {
        return SesameCredit;
    }

    public int getInfoUpdateLimit() {
        return InfoUpdateLimit;
    }

    public void setInfoUpdateLimit(int infoUpdateLimit) {
        InfoUpdateLimit = infoUpdateLimit;
    }
}
