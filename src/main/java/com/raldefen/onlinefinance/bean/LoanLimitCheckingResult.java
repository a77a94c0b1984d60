/*
 * Carries the outcome of a loan-limit check as a serializable bean filled through setters: status
 * and quota figures, send-back counters, project details and alert text. The nested LimitReason
 * enum pairs integer reason codes with named constants, and its getByValue lookup turns an int
 * code into one of them. title and businessType start with defaults, and every other field starts
 * at null or zero until set.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class LoanLimitCheckingResult implements Serializable {

    /**
     * Starts at 1 rather than 0, so a result whose setBusinessType is never called reports 1.
     */
    private int businessType = 1;

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    /**
     * Each constant carries a distinct code in Value. The codes are not declared in numeric order,
     * and 20001 is the only one outside the 10000 range.
     */
    public enum LimitReason{
        PUSHING(10035),
        CHARCOAL_BLACK(10031),
        CHARCOAL_GREY(10032),
        CHARCOAL_360(20001),
        AGE_RANGLE_NO(10027),
        AVAIABLE_CREDIT_NO(10026),
        QQJ_OVERDUE_EXIST(10025),
        FORBID_LOAN_AREA(10023),
        FADADA_NOT_AUTH(10022),
        NOT_SUPPORT_FAST_LOAN_CITY(10021),
        HAS_CONFIRM_LOAN (10020),
        NOT_SUPPORT_CREDIT_LOAN_CITY(10019),
        LOAN_IDENTITY_NOT_PASS(10017),
        NO_BIND_PHONE(10014),
        SEND_BACK(10012),
        BORROWING_IN_CHECKING(10006),
        USABLE_LIMIT_NOT_ENOUGH(10007),
        ADVANCE_EXIST(10009),
        OVERDUE_EXIST(10008),
        BORROWING_IN_INVESTIGATION(10001),
        CREDIT_NOT_ENOUGH(10005),
        WAITING_PUBLISH(10010),
        BORROWING_LIMITED(10003),
        NO_LIMIT(10000),
        BID_FAILED_IN_SEVEN_DAYS(10002),
        GUARANTEE_COMPANY_CLOSED(10004),
        GUARANTEE_MATERIAL_EXAMINING(10011),
        NO_INVESTIGATOR_NEARBY(10013),
        SEND_BACK_TOO_MUCH(10015),
        SYS_ERROR(10099);

        /**
         * Public and final, so callers read the code directly, and it cannot change after the
         * constant is created.
         */
        public final int Value;
        LimitReason(int value) {
            Value = value;
        }
        /**
         * Scans values() in declaration order and returns the first constant whose Value equals
         * value; because the codes are distinct, the order does not change the result. An
         * unmatched code falls back to NO_LIMIT. For example, getByValue(10099) gives SYS_ERROR,
         * while getByValue(12345) gives NO_LIMIT, the same answer as for 10000.
         */
        public static LimitReason getByValue(int value){
            for (LimitReason limitReason : values()){
                if (limitReason.Value == value){
                    return limitReason;
                }
            }
            return NO_LIMIT;
        }
    }

    /**
     * Default title, kept unless setTitle replaces it.
     */
    private String title = "我要借款";

    /**
     * Stored as a raw int; this class does not convert it to a LimitReason.
     */
    private int Status;
    private double CreditQuota;
    private double LowestLoanAmount;
    private double AviQuota;
    private int HadSendBackTimes;
    private int BorrowAuditReturnLimitTime;
    private int BorrowAuditReturnNumber;
    private String DetailUrl;
    private String ProjectId;
    private String ProjectAddDate;
    private String ProjectTitle;
    private String AlertTitle;
    private String AlertDesc;
    private int ProjectStatus;
    private int FromSource;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public double getCreditQuota() {
        return CreditQuota;
    }

    public void setCreditQuota(double creditQuota) {
        CreditQuota = creditQuota;
    }

    public double getLowestLoanAmount() {
        return LowestLoanAmount;
    }

    public void setLowestLoanAmount(double lowestLoanAmount) {
        LowestLoanAmount = lowestLoanAmount;
    }

    public double getAviQuota() {
        return AviQuota;
    }

    public void setAviQuota(double aviQuota) {
        AviQuota = aviQuota;
    }

    public int getHadSendBackTimes() {
        return HadSendBackTimes;
    }

    public void setHadSendBackTimes(int hadSendBackTimes) {
        HadSendBackTimes = hadSendBackTimes;
    }

    public int getBorrowAuditReturnLimitTime() {
        return BorrowAuditReturnLimitTime;
    }

    public void setBorrowAuditReturnLimitTime(int borrowAuditReturnLimitTime) {
        BorrowAuditReturnLimitTime = borrowAuditReturnLimitTime;
    }

    public int getBorrowAuditReturnNumber() {
        return BorrowAuditReturnNumber;
    }

    public void setBorrowAuditReturnNumber(int borrowAuditReturnNumber) {
        BorrowAuditReturnNumber = borrowAuditReturnNumber;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
    }

    public String getProjectAddDate() {
        return ProjectAddDate;
    }

    public void setProjectAddDate(String projectAddDate) {
        ProjectAddDate = projectAddDate;
    }

    public int getProjectStatus() {
        return ProjectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        ProjectStatus = projectStatus;
    }

    public String getProjectTitle() {
        return ProjectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        ProjectTitle = projectTitle;
    }

    public String getAlertDesc() {
        return AlertDesc;
    }

    public void setAlertDesc(String alertDesc) {
        AlertDesc = alertDesc;
    }

    public String getAlertTitle() {
        return AlertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        AlertTitle = alertTitle;
    }

    public int getFromSource() {
        return FromSource;
    }

    public void setFromSource(int fromSource) {
        FromSource = fromSource;
    }


}
