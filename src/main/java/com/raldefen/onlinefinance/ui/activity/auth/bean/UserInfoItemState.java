/*
 * Carries one user's authentication and credit state on top of what AuthMaterialsInfo provides:
 * guarantor quota status and amount, the suggested borrow value, ID-card message codes for the
 * loan and guarantor-application flows, industry filling states and the speed-loan credit figures.
 * The class only holds data, and every method is a plain getter or setter with no validation or
 * derived value. The public int constants are the codes that the status fields are compared
 * against. Implementing Serializable lets instances go through Java serialization.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import java.io.Serializable;

public class UserInfoItemState extends AuthMaterialsInfo implements Serializable {
    /**
     * Flag pair 0 and 1; no field or method of this class uses them.
     */
    public static final int FADADA_STATUS_NO = 0;
    public static final int FADADA_STATUS_YES = 1;
    /// 借款额度状态
    /**
     * 未提交借款额度申请
     */
    public static final int LIMIT_STATUS_NO_BORROW_CHECKING = 1;
    /**
     * 未提交借款保证额度申请
     */
    public static final int LIMIT_STATUS_NO_GUARANTEE_CHECKING = 2;
    /**
     * Value 3 in the GuarantorStatus code set; that field's comment describes 3 as no order-loan
     * cap application submitted.
     */
    public static final int LIMIT_STATUS_NO_UNKOWN = 3;
    /**
     * 借款保证额度申请不通过
     */
    public static final int LIMIT_STATUS_NO_REFUSE = 4;
    /**
     * 借款保证额度申请中
     */
    public static final int LIMIT_STATUS_YES = 1;

    /**
     * 6---未提交充值保证额度申请
     */
    public static final int LIMIT_STATUS_NO_GUARANTEE_CPY_CHECKING = 6;

    /**
     * 5---系数计算中
     */
    public static final int LIMIT_STATUS_NO_CALCULATION = 5;

    /// 云营顾问标识
    /**
     * 云营顾问标识 是否是云营顾问(1是)
     */
    public static final int  YUNYING_STATUS_YES = 1;


    /**
     * 是否是资料调查员
     */
    private int IsInvestigator;
    /**
     * 建议借款额度
     */
    private int SuggestBorrowValue;
    /**
     * 原因
     */
    private String GuarantorForTheReason;
    /**
     * 担保额度申请状态 1：借款保证额度申请中 2：未提交借款保证额度申请 3：未提交订单贷款上限申请。
     * 4-担保资格审核不通过，只能线下担保 5-系数计算中 6-未提交充值保证额度申请
     */
    private int GuarantorStatus;
    /**
     * 担保额度
     */
    private int GuaranteeAmount;
    /**
     * 担保方级别代号
     */
    private String GuaranteeRankCode;
    /**
     * 更新状态
     */
    private int UpdateStatus;
    /**
     * The loan-limit reason code and Tip have no constants here and are stored as received; Tip
     * stays null and the code stays 0 until set.
     */
    private int LoanLimitedReasonCode;
    private String Tip;
    /**
     * Separate ID-card message codes for the loan flow and the guarantor-application flow, so
     * setting one leaves the other unchanged.
     */
    private int IdCardMsgCodeForLoan;
    private int IdCardMsgCodeForGuarantorApply;

    /**
     * Initialised to false; it is the only boolean state here, read through isTimeOut() and
     * written through setIsTimeOut().
     */
    private boolean isTimeOut = false;

    /**
     * Like every int field here, this reads 0 until its setter runs.
     */
    private int EmailAuthNum;
    /**
     * 当前行业
     */
    private int CurrentIndustryFillingState;
    /**
     * 历史行业
     */
    private int HistoryIndustryFillingState;

    /// 秒还接口
    private int SpeedLoanCreditStatus;
    /// 已授信总额度
    private int SpeedLoanCreditTotalAmount;
    /// 本笔可借最高额度(可用额度)
    private int SpeedLoanCreditAviAmount;
    /// 本笔借款最小金额
    private int SpeedBorrowMinAmount;
    /// 申请秒借最低分数
    private int SpeedLoanCreditMinScore;
    /**
     * 秒还状态：0从未使用过,1正在授信,2授信完成,3需刷新
     */
    public static final int SPEED_LOAN_STATUS_NEVER_CREDIT = 0;
    /**
     * These are the values of SpeedLoanCreditStatus: 0 never used, 1 crediting, 2 complete, 3
     * needs refresh. Because the int field defaults to 0, a new instance reads as
     * SPEED_LOAN_STATUS_NEVER_CREDIT until setSpeedLoanCreditStatus is called.
     */
    public static final int SPEED_LOAN_STATUS_CREDITING = 1;
    public static final int SPEED_LOAN_STATUS_COMPLETE = 2;
    public static final int SPEED_LOAN_STATUS_NEED_REFRESH = 3;



    public int getIdCardMsgCodeForLoan() {
        return IdCardMsgCodeForLoan;
    }

    public void setIdCardMsgCodeForLoan(int idCardMsgCodeForLoan) {
        IdCardMsgCodeForLoan = idCardMsgCodeForLoan;
    }

    public int getIdCardMsgCodeForGuarantorApply() {
        return IdCardMsgCodeForGuarantorApply;
    }

    public void setIdCardMsgCodeForGuarantorApply(int idCardMsgCodeForGuarantorApply) {
        IdCardMsgCodeForGuarantorApply = idCardMsgCodeForGuarantorApply;
    }

    public String getTip() {
        return Tip;
    }

    public void setTip(String tip) {
        Tip = tip;
    }

    public int getLoanLimitedReasonCode() {
        return LoanLimitedReasonCode;
    }

    public void setLoanLimitedReasonCode(int loanLimitedReasonCode) {
        LoanLimitedReasonCode = loanLimitedReasonCode;
    }

    public int getUpdateStatus() {
        return UpdateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        UpdateStatus = updateStatus;
    }

    public int getGuaranteeAmount() {
        return GuaranteeAmount;
    }

    public void setGuaranteeAmount(int guaranteeAmount) {
        GuaranteeAmount = guaranteeAmount;
    }

    /**
     * GuarantorStatus uses the codes 1 to 6 listed on the field. Its default of 0 matches none of
     * the LIMIT_STATUS constants, so a status that was never set differs from every named state.
     */
    public int getGuarantorStatus() {
        return GuarantorStatus;
    }

    public void setGuarantorStatus(int guarantorStatus) {
        GuarantorStatus = guarantorStatus;
    }

    public String getGuarantorForTheReason() {
        return GuarantorForTheReason;
    }

    public void setGuarantorForTheReason(String guarantorForTheReason) {
        GuarantorForTheReason = guarantorForTheReason;
    }

    public int getSuggestBorrowValue() {
        return SuggestBorrowValue;
    }

    public void setSuggestBorrowValue(int suggestBorrowValue) {
        SuggestBorrowValue = suggestBorrowValue;
    }

    public int getIsInvestigator() {
        return IsInvestigator;
    }

    public void setIsInvestigator(int isInvestigator) {
        IsInvestigator = isInvestigator;
    }

    /**
     * A String code, unlike the int fields, so it is null rather than 0 until set.
     */
    public String getGuaranteeRankCode() {
        return GuaranteeRankCode;
    }

    public void setGuaranteeRankCode(String guaranteeRankCode) {
        GuaranteeRankCode = guaranteeRankCode;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public void setIsTimeOut(boolean isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public int getEmailAuthNum() {
        return EmailAuthNum;
    }

    public void setEmailAuthNum(int emailAuthNum) {
        EmailAuthNum = emailAuthNum;
    }

    public int getCurrentIndustryFillingState() {
        return CurrentIndustryFillingState;
    }

    public void setCurrentIndustryFillingState(int currentIndustryFillingState) {
        CurrentIndustryFillingState = currentIndustryFillingState;
    }

    public int getHistoryIndustryFillingState() {
        return HistoryIndustryFillingState;
    }

    public void setHistoryIndustryFillingState(int historyIndustryFillingState) {
        HistoryIndustryFillingState = historyIndustryFillingState;
    }

    /**
     * The speed-loan amounts are stored independently. Nothing here keeps the available amount at
     * or below SpeedLoanCreditTotalAmount or at or above SpeedBorrowMinAmount, so a value set here
     * comes back unchanged even if it breaks that order.
     */
    public int getSpeedLoanCreditAviAmount() {
        return SpeedLoanCreditAviAmount;
    }

    public void setSpeedLoanCreditAviAmount(int speedLoanCreditAviAmount) {
        SpeedLoanCreditAviAmount = speedLoanCreditAviAmount;
    }

    public int getSpeedLoanCreditMinScore() {
        return SpeedLoanCreditMinScore;
    }

    public void setSpeedLoanCreditMinScore(int speedLoanCreditMinScore) {
        SpeedLoanCreditMinScore = speedLoanCreditMinScore;
    }

    public int getSpeedLoanCreditStatus() {
        return SpeedLoanCreditStatus;
    }

    public void setSpeedLoanCreditStatus(int speedLoanCreditStatus) {
        SpeedLoanCreditStatus = speedLoanCreditStatus;
    }

    public int getSpeedLoanCreditTotalAmount() {
        return SpeedLoanCreditTotalAmount;
    }

    public void setSpeedLoanCreditTotalAmount(int speedLoanCreditTotalAmount) {
        SpeedLoanCreditTotalAmount = speedLoanCreditTotalAmount;
    }

    public int getSpeedBorrowMinAmount() {
        return SpeedBorrowMinAmount;
    }

    public void setSpeedBorrowMinAmount(int speedBorrowMinAmount) {
        SpeedBorrowMinAmount = speedBorrowMinAmount;
    }
}
