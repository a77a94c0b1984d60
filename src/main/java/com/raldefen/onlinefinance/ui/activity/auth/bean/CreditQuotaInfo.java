/*
 * Groups a user's credit quota across three loan kinds, SpeedLoan, CreditLoan and GuaranteeCredit,
 * each a nested class with its own credit amount, status and available amount. Alongside them sit
 * the online-banking state, occupation and a student switch. The nested classes are non-static
 * inner classes, so each instance is tied to an enclosing CreditQuotaInfo, and outside code needs
 * an outer instance, as in quota.new SpeedLoan(). Serializing one also writes its enclosing
 * object, which works because the outer class is Serializable too.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import java.io.Serializable;

public class CreditQuotaInfo implements Serializable{

    private int PBankOpenState;

    /**
     * An int code stored as is; this class gives its values no meaning.
     */
    private int Occupation;

    public int getOccupation() {
        return Occupation;
    }

    public void setOccupation(int occupation) {
        Occupation = occupation;
    }

    /**
     * The field and its type share the name SpeedLoan; Java resolves the name as the type in type
     * positions and as the field in expressions, and the same holds for CreditLoan and
     * GuaranteeCredit.
     */
    private SpeedLoan SpeedLoan;

    public int getPBankOpenState() {
        return PBankOpenState;
    }

    public void setPBankOpenState(int PBankOpenState) {
        this.PBankOpenState = PBankOpenState;
    }

    private CreditLoan CreditLoan;

    private GuaranteeCredit GuaranteeCredit;

    /**
     * An int switch with no values defined here; it is 0 until set.
     */
    private int StudentSwtich; //学生开关

    public SpeedLoan getSpeedLoan() {
        return SpeedLoan;
    }

    public void setSpeedLoan(SpeedLoan speedLoan) {
        SpeedLoan = speedLoan;
    }

    public CreditLoan getCreditLoan() {
        return CreditLoan;
    }

    public void setCreditLoan(CreditLoan creditLoan) {
        CreditLoan = creditLoan;
    }

    public GuaranteeCredit getGuaranteeCredit() {
        return GuaranteeCredit;
    }

    public void setGuaranteeCredit(GuaranteeCredit guaranteeCredit) {
        GuaranteeCredit = guaranteeCredit;
    }

    public int getStudentSwtich() {
        return StudentSwtich;
    }

    public void setStudentSwtich(int studentSwtich) {
        StudentSwtich = studentSwtich;
    }

    /**
     * Guarantee credit adds a rank code and name, a reason string and an IsDisplayIVG value to the
     * amount fields; its String fields are null until set.
     */
    public class GuaranteeCredit implements Serializable{
        private int CreditAmount;  //保证贷信用资质---额度
        private int CreditStatus;  //保证贷信用资质---状态
        /**
         * Stored separately from CreditAmount; nothing here derives one from the other.
         */
        private int AvailableAmount;
        private String GuaranteeRankCode;
        private String GuaranteeRankName;
        private String Reason;
        private int IsDisplayIVG;

        public int getIsDisplayIVG() {
            return IsDisplayIVG;
        }

        public void setIsDisplayIVG(int isDisplayIVG) {
            IsDisplayIVG = isDisplayIVG;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String reason) {
            Reason = reason;
        }

        public int getCreditStatus() {
            return CreditStatus;
        }

        public void setCreditStatus(int creditStatus) {
            CreditStatus = creditStatus;
        }

        public String getGuaranteeRankCode() {
            return GuaranteeRankCode;
        }

        public void setGuaranteeRankCode(String guaranteeRankCode) {
            GuaranteeRankCode = guaranteeRankCode;
        }

        public String getGuaranteeRankName() {
            return GuaranteeRankName;
        }

        public void setGuaranteeRankName(String guaranteeRankName) {
            GuaranteeRankName = guaranteeRankName;
        }

        public int getCreditAmount() {
            return CreditAmount;
        }

        public void setCreditAmount(int creditAmount) {
            CreditAmount = creditAmount;
        }

        public int getAvailableAmount() {
            return AvailableAmount;
        }

        public void setAvailableAmount(int availableAmount) {
            AvailableAmount = availableAmount;
        }
    }

    /**
     * Credit-loan quota: the same amount, status and available-amount fields as the other two
     * kinds, with no extras.
     */
    public class CreditLoan implements Serializable{
        private int CreditAmount;  //信用贷信用资质---额度
        private int CreditStatus; //信用贷信用资质---状态
        private int AvailableAmount;

        public int getCreditStatus() {
            return CreditStatus;
        }

        public void setCreditStatus(int creditStatus) {
            CreditStatus = creditStatus;
        }

        public int getCreditAmount() {
            return CreditAmount;
        }

        public void setCreditAmount(int creditAmount) {
            CreditAmount = creditAmount;
        }

        public int getAvailableAmount() {
            return AvailableAmount;
        }

        public void setAvailableAmount(int availableAmount) {
            AvailableAmount = availableAmount;
        }
    }

    public class SpeedLoan implements Serializable{
        private int CreditAmount;  //速贷信用资质---额度
        private int CreditStatus;  //速贷信用资质---状态
        private int AvailableAmount;  //可用额度
        /**
         * Minimum speed-loan amount, kept next to AvailableAmount; the class only stores both and
         * never compares them.
         */
        private int SpeedBorrowMinAmount;  //速贷最小可用额度

        public int getSpeedBorrowMinAmount() {
            return SpeedBorrowMinAmount;
        }

        public void setSpeedBorrowMinAmount(int speedBorrowMinAmount) {
            SpeedBorrowMinAmount = speedBorrowMinAmount;
        }

        public int getCreditStatus() {
            return CreditStatus;
        }

        public void setCreditStatus(int creditStatus) {
            CreditStatus = creditStatus;
        }

        public int getCreditAmount() {
            return CreditAmount;
        }

        public void setCreditAmount(int creditAmount) {
            CreditAmount = creditAmount;
        }

        public int getAvailableAmount() {
            return AvailableAmount;
        }

        public void setAvailableAmount(int availableAmount) {
            AvailableAmount = availableAmount;
        }
    }
}
