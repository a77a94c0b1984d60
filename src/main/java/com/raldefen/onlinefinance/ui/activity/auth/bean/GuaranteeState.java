/*
 * Plain holder for guarantee-related amounts, status flags, living-place text, an alert message
 * and an error code. It has no parsing or logic of its own. Every value goes in and out through
 * the paired setters and getters, so a new instance reports 0 for each int and null for each
 * string until something sets it. All fields are int or String, so default Java serialization can
 * write the whole object; adding a field of a non-serializable type would make that throw.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import java.io.Serializable;

/**
 * @className: GuaranteeState.
 * @classDescription: 担保相关参量.
 */
public class GuaranteeState implements Serializable {

    /**
     * Occupation, IsLimitCity and GuarantorStatus are plain ints. Nothing here limits their range,
     * so any meaning of particular values lives in the code that sets and reads them.
     */
    private int Occupation;
    private int IsLimitCity;

    private int GuarantorStatus;
    /** 担保等级名称 */
    private String GuaranteeRankName;
    /** 担保金额 */
    private int GuaranteeAmount;

    /**
     * Stored apart from GuaranteeAmount; nothing here keeps the two in step or checks one against
     * the other.
     */
    private int AvailableAmount;

    /** 是否学生身份标识 */
    private int StudentCertification;
    /** 所在省市（认证界面） */
    private String LivingProvince;
    /** 所在地区（认证界面） */
    private String LivingCity;
    /**
     * Another unrestricted int; the class attaches no rule to its values.
     */
    private int PriorityDisplay;
    /** 提示标题. */
    private String AlertTitle;
    /** 信息描述. */
    private String AlertDesc;
    /** 小微担保分类 */
    private int MicroGCStatus;
    /** 小微担保是否会员 */
    private int MicroGCMember;
    /** 错误码 */
    private int ErrorCode;

    public int getMicroGCStatus() {
        return MicroGCStatus;
    }

    public void setMicroGCStatus(int microGCStatus) {
        MicroGCStatus = microGCStatus;
    }

    public int getOccupation() {
        return Occupation;
    }

    public void setOccupation(int occupation) {
        Occupation = occupation;
    }

    public int getGuarantorStatus() {
        return GuarantorStatus;
    }

    public void setGuarantorStatus(int guarantorStatus) {
        GuarantorStatus = guarantorStatus;
    }

    public String getGuaranteeRankName() {
        return GuaranteeRankName;
    }

    public void setGuaranteeRankName(String guaranteeRankName) {
        GuaranteeRankName = guaranteeRankName;
    }

    public int getGuaranteeAmount() {
        return GuaranteeAmount;
    }

    public void setGuaranteeAmount(int guaranteeAmount) {
        GuaranteeAmount = guaranteeAmount;
    }

    public int getAvailableAmount() {
        return AvailableAmount;
    }

    public void setAvailableAmount(int availableAmount) {
        AvailableAmount = availableAmount;
    }

    public int getIsLimitCity() {
        return IsLimitCity;
    }

    public void setIsLimitCity(int isLimitCity) {
        IsLimitCity = isLimitCity;
    }

    public int getStudentCertification() {
        return StudentCertification;
    }

    public void setStudentCertification(int studentCertification) {
        StudentCertification = studentCertification;
    }

    public String getLivingProvince() {
        return LivingProvince;
    }

    public void setLivingProvince(String livingProvince) {
        LivingProvince = livingProvince;
    }

    public String getLivingCity() {
        return LivingCity;
    }

    public void setLivingCity(String livingCity) {
        LivingCity = livingCity;
    }

    public int getPriorityDisplay() {
        return PriorityDisplay;
    }

    public void setPriorityDisplay(int priorityDisplay) {
        PriorityDisplay = priorityDisplay;
    }

    public String getAlertTitle() {
        return AlertTitle;
    }

    /**
     * Returns 0 until setErrorCode is called, so 0 is also what a caller sees when no error code
     * was ever stored.
     */
    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int code) {
        this.ErrorCode = code;

    }

    public void setAlertTitle(String alertTitle) {
        AlertTitle = alertTitle;
    }

    public String getAlertDesc() {
        return AlertDesc;
    }

    public void setAlertDesc(String alertDesc) {
        AlertDesc = alertDesc;
    }

    public int getMicroGCMember() {
        return MicroGCMember;
    }

    public void setMicroGCMember(int microGCMember) {
        MicroGCMember = microGCMember;
    }

}
