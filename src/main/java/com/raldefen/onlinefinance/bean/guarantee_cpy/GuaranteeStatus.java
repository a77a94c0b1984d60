/*
 * Carries the state of the guarantee company application steps as plain fields with getters and
 * setters, and no logic. Each getter returns what its setter stored. Unset ints read 0 and unset
 * strings read null.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.io.Serializable;

/**
 * 担保公司申请步骤bean
 */
public class GuaranteeStatus extends BaseBean implements Serializable {

    /**
     * Capitalized names are kept as written, and none of these ints is checked against a range
     * here.
     */
    private int Status, IsLimitCity, StudentCertification, ErrorCode, PBankOpenState;
    /**
     * Null until setPBankLoginUrl is called.
     */
    private String PBankLoginUrl;
    /**
     * Title and description text, both null until set.
     */
    private String AlertTitle, AlertDesc;

    public int getStudentCertification() {
        return StudentCertification;
    }

    public void setStudentCertification(int studentCertification) {
        StudentCertification = studentCertification;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getPBankLoginUrl() {
        return PBankLoginUrl;
    }

    public void setPBankLoginUrl(String PBankLoginUrl) {
        this.PBankLoginUrl = PBankLoginUrl;
    }

    public int getPBankOpenState() {
        return PBankOpenState;
    }

    public void setPBankOpenState(int PBankOpenState) {
        this.PBankOpenState = PBankOpenState;
    }

    public int getIsLimitCity() {
        return IsLimitCity;
    }

    public String getAlertTitle() {
        return AlertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        AlertTitle = alertTitle;
    }

    public String getAlertDesc() {
        return AlertDesc;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setAlertDesc(String alertDesc) {
        AlertDesc = alertDesc;
    }

    public void setIsLimitCity(int isLimitCity) {
        IsLimitCity = isLimitCity;
    }
}
