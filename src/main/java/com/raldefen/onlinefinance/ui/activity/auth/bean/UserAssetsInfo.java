/*
 * Holds a user's account figures (fees, totals, income items, balances, registration date, day
 * count and an investment flag) as fields on top of BaseBean. Each field has a plain getter and
 * setter with no calculation in between. No field is derived from another here, so totals and
 * their parts agree only as far as the values that were set.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * Every amount is a double that starts at 0.0, and RegisterDay and HaveRecord start at 0 until
 * set, so an unset figure cannot be told apart from a real zero. RegisterDate starts as null.
 */
public class UserAssetsInfo extends BaseBean {


    /**
     * 投资顾问费    InvestmentFee
     */
    private double InvestmentFee;
    /**
     * 担保 担保费    GuaranteeFee
     */
    private double GuaranteeFee;
    /**
     * 借款的借款管理费    BorrowFee
     */
    private double BorrowFee;
    /**
     * 账户提现费 WithdrawFee
     */
    private double WithdrawFee;

    /**
     * 已还总额	BorrowedTotalAmount
     */
    private double BorrowedTotalAmount;

    /**
     * 担保金额 GuaranteeTotalAmount
     *
     */
    private double GuaranteeTotalAmount;

    /**
     * 回访总金额	InvestigationTotalAmount
     */
    private double InvestigationTotalAmount;
    /**
     * 利息收入	InterestIncome
     */
    private double InterestIncome;
    /**
     * 回访收入	InvestigationIncome
     */
    private double InvestigationIncome;
    /**
     * 担保 收益 GuaranteeIncome
     */
    private double GuaranteeIncome;
    /**
     * 平台优惠金额	PlatformPayIncome
     */
    private double PlatformPayIncome;
    /**
     * 其他金额	OtherIncome
     */
    private double OtherIncome;
    /**
     * 注册时间	RegisterDate
     */
    private String RegisterDate;
    /**
     * 注册天数	RegisterDay
     */
    private int RegisterDay;
    /**
     * 是否有投资	HaveRecord
     */
    private int HaveRecord;
    /**
     * 账户可用余额  AccountAviAmount
     */
    private double AccountAviAmount;
    /**
     * 待收本息  DueInPrincipalInterest
     */
    private double DueInPrincipalInterest;
    /**
     * 担保 保证金 GuaranteeBondAmount
     */
    private double GuaranteeBondAmount;

    /**
     * 代还金额 AdvanceAmount
     */
    private double AdvanceAmount;
    /**
     * 用户充值金额 RechargeAmount
     */
    private double RechargeAmount;
    /**
     * 用户已成功提现的金额 WithdrawAmount
     */
    private double WithdrawAmount;

    /**
     * 投资金额 InvestmentTotalAmount
     */
    private double InvestmentTotalAmount;

    /**
     * 其他总金额 OtherTotalAmount
     */
    private double OtherTotalAmount;

    /**
     * OtherTotalAmount is stored independently of OtherIncome, and this getter adds nothing up.
     */
    public double getOtherTotalAmount() {
        return OtherTotalAmount;
    }

    public void setOtherTotalAmount(double otherTotalAmount) {
        OtherTotalAmount = otherTotalAmount;
    }

    /**
     * Amounts are binary doubles, so for example 0.1 plus 0.2 gives 0.30000000000000004. Round the
     * value when formatting it for display.
     */
    public double getAccountAviAmount() {
        return AccountAviAmount;
    }

    public void setAccountAviAmount(double accountAviAmount) {
        AccountAviAmount = accountAviAmount;
    }

    public double getDueInPrincipalInterest() {
        return DueInPrincipalInterest;
    }

    public void setDueInPrincipalInterest(double dueInPrincipalInterest) {
        DueInPrincipalInterest = dueInPrincipalInterest;
    }

    public double getGuaranteeBondAmount() {
        return GuaranteeBondAmount;
    }

    public void setGuaranteeBondAmount(double guaranteeBondAmount) {
        GuaranteeBondAmount = guaranteeBondAmount;
    }

    public double getAdvanceAmount() {
        return AdvanceAmount;
    }

    public void setAdvanceAmount(double advanceAmount) {
        AdvanceAmount = advanceAmount;
    }

    /**
     * The income getters and setters from here through getOtherIncome each hold one income line.
     * No overall income is derived from them.
     */
    public double getInterestIncome() {
        return InterestIncome;
    }

    public void setInterestIncome(double interestIncome) {
        InterestIncome = interestIncome;
    }

    public double getInvestigationIncome() {
        return InvestigationIncome;
    }

    public void setInvestigationIncome(double investigationIncome) {
        InvestigationIncome = investigationIncome;
    }

    public double getGuaranteeIncome() {
        return GuaranteeIncome;
    }

    public void setGuaranteeIncome(double guaranteeIncome) {
        GuaranteeIncome = guaranteeIncome;
    }

    public double getPlatformPayIncome() {
        return PlatformPayIncome;
    }

    public void setPlatformPayIncome(double platformPayIncome) {
        PlatformPayIncome = platformPayIncome;
    }

    public double getOtherIncome() {
        return OtherIncome;
    }

    public void setOtherIncome(double otherIncome) {
        OtherIncome = otherIncome;
    }

    /**
     * Each of the four fees from here on is held on its own, and this class computes no total fee.
     */
    public double getInvestmentFee() {
        return InvestmentFee;
    }

    public void setInvestmentFee(double investmentFee) {
        InvestmentFee = investmentFee;
    }

    public double getGuaranteeFee() {
        return GuaranteeFee;
    }

    public void setGuaranteeFee(double guaranteeFee) {
        GuaranteeFee = guaranteeFee;
    }

    public double getBorrowFee() {
        return BorrowFee;
    }

    public void setBorrowFee(double borrowFee) {
        BorrowFee = borrowFee;
    }

    public double getWithdrawFee() {
        return WithdrawFee;
    }

    public void setWithdrawFee(double withdrawFee) {
        WithdrawFee = withdrawFee;
    }

    /**
     * RechargeAmount and WithdrawAmount are stored separately and no net figure is computed. For
     * example, with 500.0 recharged and 200.0 withdrawn, the caller must work out 500.0 - 200.0 =
     * 300.0 itself.
     */
    public double getRechargeAmount() {
        return RechargeAmount;
    }

    public void setRechargeAmount(double rechargeAmount) {
        RechargeAmount = rechargeAmount;
    }

    public double getWithdrawAmount() {
        return WithdrawAmount;
    }

    public void setWithdrawAmount(double withdrawAmount) {
        WithdrawAmount = withdrawAmount;
    }

    public double getInvestmentTotalAmount() {
        return InvestmentTotalAmount;
    }

    public void setInvestmentTotalAmount(double investmentTotalAmount) {
        InvestmentTotalAmount = investmentTotalAmount;
    }

    /**
     * BorrowedTotalAmount, GuaranteeTotalAmount and InvestigationTotalAmount below are stored
     * totals, not sums of the matching fee or income fields.
     */
    public double getBorrowedTotalAmount() {
        return BorrowedTotalAmount;
    }

    public void setBorrowedTotalAmount(double borrowedTotalAmount) {
        BorrowedTotalAmount = borrowedTotalAmount;
    }

    public double getGuaranteeTotalAmount() {
        return GuaranteeTotalAmount;
    }

    public void setGuaranteeTotalAmount(double guaranteeTotalAmount) {
        GuaranteeTotalAmount = guaranteeTotalAmount;
    }

    public double getInvestigationTotalAmount() {
        return InvestigationTotalAmount;
    }

    public void setInvestigationTotalAmount(double investigationTotalAmount) {
        InvestigationTotalAmount = investigationTotalAmount;
    }

    /**
     * RegisterDate is kept as text exactly as set, with no parsing or format check. It is not tied
     * to RegisterDay, so setting one leaves the other unchanged.
     */
    public String getRegisterDate() {
        return RegisterDate;
    }

    public void setRegisterDate(String registerDate) {
        RegisterDate = registerDate;
    }

    public int getRegisterDay() {
        return RegisterDay;
    }

    public void setRegisterDay(int registerDay) {
        RegisterDay = registerDay;
    }

    /**
     * HaveRecord is an int rather than a boolean. This class gives no meaning to any value, so 0,
     * 1 or any other int is returned as set.
     */
    public int getHaveRecord() {
        return HaveRecord;
    }

    public void setHaveRecord(int haveRecord) {
        HaveRecord = haveRecord;
    }
}
