/*
 * Holds a user's account summary figures: balances, projected and pending income, borrowing
 * totals, payment and collection schedules, frozen amounts and bank-card state. There is no
 * constructor logic, so each value arrives through its setter. Unset doubles and ints read 0, and
 * unset strings read null. Integer flags are exposed as raw codes, and some also have boolean
 * helpers that count only 1 as true.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * 我的财富bean
 */
public class MyFortuneBean implements Serializable {

	/**
	 *可用余额
	 */
	private double AvailableBalance;
	/**
	 *银行卡状态
	 */
	private int UserBankStatus;
	/**
	 *银行卡ID
	*/
	private String UserBankId;
	/**
	 *预计收益
	 */
	private double PredictProfit;
	/**
	 *待收本金
	 */
	private double BiddingRevenue;
	/**
	 *钱庄借款总额
	 */
	private double SumBorrowedAmount;
	/**
	 *钱庄借款利息
	 */
	private double SumBorrowedInterest;
	/**
	 *亲亲借加入金额
	 */
	private double QQJLoanProceeds;
	/**
	 *亲亲借分润金额
	 */
	private double QQJEarnSpreadsAmount;
	/**
	 * 亲亲借借款总额
	 */
	private double QQJBorrowedAmount;
	/**
	 *亲亲借借款利息
	 */
	private double QQJBorrowInterest;
	/**
	 *安房宝最新收益
	 */
	private double SumGuaranteeRevenue;
	/**
	 *待还本息总额
	 */
	private double AlsoPrincipalAndInterest;
	/**
	 *下期还款日期
	 */
	private String NextPaymentDate;
	/**
	 *下期还款金额
	 */
	private double NextPaymentAmount;
	/**
	 *是否逾期0 未逾期 1 逾期
	 */
	private int IsOverDue;
	 /**
	  *待收本息总额
	  */
	private double CollectPrincipalAndInterest;
	/**
	 *下期收款日期
	 */
	private String NextCollectionDate;
	/**
	 *下期收款金额
	 */
	private double NextCollectionAmount;
	/**
	 *冻结总金额
	 */
	private double DueDepositAmount;
	/**
	 *下次解冻日期
	 */
	private String NextThawDate;
	/**
	 *下次解冻金额
	 */
	private double NextThawAmout;
	/**
	 *代偿冻结资金
	 */
	private double DueAdvanceAmount;
	/**
	 *当月代偿金额
	 */
	private double CurrentAdvanceAmount;
	/**
	 *当月最后一次代偿日期
	 */
	private String CurrentAdvanceDate;
	       
	/**
	 * Recharge-forbidden flag. It has no int getter: it is read only through isForbidRecharge and
	 * written through setForbidRecharge.
	 */
	private int IsForbidRecharge;

	/**
	 * Stored separately from IsForbidRecharge; setting one leaves the other unchanged.
	 */
	private String ForbidRechargeMsg;
	/**
	 *锁定金额 (已冻结）
	 */
	private double LockedAmount;
	/**
	 *银行卡认证或者换卡
	 */
	private int BindBankAuthStatus;
	/**
	 *是否有换卡审核的
	 */
	private int HasAuditingChangeBindBank;



	/**
	 * The accessors below copy values in and out unchanged, with no validation or rounding, so a
	 * negative or NaN amount is stored as given.
	 */
	public double getAvailableBalance() {
		return AvailableBalance;
	}

	public void setAvailableBalance(double availableBalance) {
		AvailableBalance = availableBalance;
	}

	/**
	 * Raw status code returned as is; unlike IsOverDue, this class gives it no boolean helper.
	 */
	public int getUserBankStatus() {
		return UserBankStatus;
	}

	public void setUserBankStatus(int userBankStatus) {
		UserBankStatus = userBankStatus;
	}

	public String getUserBankId() {
		return UserBankId;
	}

	public void setUserBankId(String userBankId) {
		UserBankId = userBankId;
	}

	public double getPredictProfit() {
		return PredictProfit;
	}

	public void setPredictProfit(double predictProfit) {
		PredictProfit = predictProfit;
	}

	public double getBiddingRevenue() {
		return BiddingRevenue;
	}

	public void setBiddingRevenue(double biddingRevenue) {
		BiddingRevenue = biddingRevenue;
	}

	public double getSumBorrowedAmount() {
		return SumBorrowedAmount;
	}

	public void setSumBorrowedAmount(double sumBorrowedAmount) {
		SumBorrowedAmount = sumBorrowedAmount;
	}

	public double getSumBorrowedInterest() {
		return SumBorrowedInterest;
	}

	public void setSumBorrowedInterest(double sumBorrowedInterest) {
		SumBorrowedInterest = sumBorrowedInterest;
	}

	public double getQQJLoanProceeds() {
		return QQJLoanProceeds;
	}

	public void setQQJLoanProceeds(double qQJLoanProceeds) {
		QQJLoanProceeds = qQJLoanProceeds;
	}

	public double getQQJEarnSpreadsAmount() {
		return QQJEarnSpreadsAmount;
	}

	public void setQQJEarnSpreadsAmount(double qQJEarnSpreadsAmount) {
		QQJEarnSpreadsAmount = qQJEarnSpreadsAmount;
	}

	public double getQQJBorrowedAmount() {
		return QQJBorrowedAmount;
	}

	public void setQQJBorrowedAmount(double qQJBorrowedAmount) {
		QQJBorrowedAmount = qQJBorrowedAmount;
	}

	public double getQQJBorrowInterest() {
		return QQJBorrowInterest;
	}

	public void setQQJBorrowInterest(double qQJBorrowInterest) {
		QQJBorrowInterest = qQJBorrowInterest;
	}

	public double getSumGuaranteeRevenue() {
		return SumGuaranteeRevenue;
	}

	public void setSumGuaranteeRevenue(double sumGuaranteeRevenue) {
		SumGuaranteeRevenue = sumGuaranteeRevenue;
	}

	public double getAlsoPrincipalAndInterest() {
		return AlsoPrincipalAndInterest;
	}

	public void setAlsoPrincipalAndInterest(double alsoPrincipalAndInterest) {
		AlsoPrincipalAndInterest = alsoPrincipalAndInterest;
	}

	/**
	 * Dates are plain strings, never parsed here, so their format is whatever the setter received;
	 * they are null until set.
	 */
	public String getNextPaymentDate() {
		return NextPaymentDate;
	}

	public void setNextPaymentDate(String nextPaymentDate) {
		NextPaymentDate = nextPaymentDate;
	}

	public double getNextPaymentAmount() {
		return NextPaymentAmount;
	}

	public void setNextPaymentAmount(double nextPaymentAmount) {
		NextPaymentAmount = nextPaymentAmount;
	}

	/**
	 * Raw overdue code; isOverdue below gives the boolean view of the same field.
	 */
	public int getIsOverDue() {
		return IsOverDue;
	}

	public void setIsOverDue(int isOverDue) {
		IsOverDue = isOverDue;
	}

	public double getCollectPrincipalAndInterest() {
		return CollectPrincipalAndInterest;
	}

	public void setCollectPrincipalAndInterest(double collectPrincipalAndInterest) {
		CollectPrincipalAndInterest = collectPrincipalAndInterest;
	}

	public String getNextCollectionDate() {
		return NextCollectionDate;
	}

	public void setNextCollectionDate(String nextCollectionDate) {
		NextCollectionDate = nextCollectionDate;
	}

	public double getNextCollectionAmount() {
		return NextCollectionAmount;
	}

	public void setNextCollectionAmount(double nextCollectionAmount) {
		NextCollectionAmount = nextCollectionAmount;
	}

	public double getDueDepositAmount() {
		return DueDepositAmount;
	}

	public void setDueDepositAmount(double dueDepositAmount) {
		DueDepositAmount = dueDepositAmount;
	}

	public String getNextThawDate() {
		return NextThawDate;
	}

	public void setNextThawDate(String nextThawDate) {
		NextThawDate = nextThawDate;
	}

	/**
	 * Accessor names follow the field's NextThawAmout spelling, so callers must use
	 * getNextThawAmout and setNextThawAmout.
	 */
	public double getNextThawAmout() {
		return NextThawAmout;
	}

	public void setNextThawAmout(double nextThawAmout) {
		NextThawAmout = nextThawAmout;
	}

	public double getDueAdvanceAmount() {
		return DueAdvanceAmount;
	}

	public void setDueAdvanceAmount(double dueAdvanceAmount) {
		DueAdvanceAmount = dueAdvanceAmount;
	}

	public String getCurrentAdvanceDate() {
		return CurrentAdvanceDate;
	}

	public void setCurrentAdvanceDate(String currentAdvanceDate) {
		CurrentAdvanceDate = currentAdvanceDate;
	}

	public double getCurrentAdvanceAmount() {
		return CurrentAdvanceAmount;
	}

	public void setCurrentAdvanceAmount(double currentAdvanceAmount) {
		CurrentAdvanceAmount = currentAdvanceAmount;
	}

	/**
	 * True only for exactly 1. A code of 0, 2 or -1 gives false, as does the 0 default of a bean
	 * whose value was never set.
	 */
	public boolean isOverdue() {
		return IsOverDue == 1;
	}

	/**
	 * Same rule as isOverdue: after setForbidRecharge(1) this returns true, and after
	 * setForbidRecharge(2) it returns false.
	 */
	public boolean isForbidRecharge() {
		return IsForbidRecharge == 1;
	}

	/**
	 * Takes the raw int code, not a boolean; the value passed is what isForbidRecharge compares
	 * with 1.
	 */
	public void setForbidRecharge(int forbidRecharge) {
		IsForbidRecharge = forbidRecharge;
	}

	public String getForbidRechargeMsg() {
		return ForbidRechargeMsg;
	}

	public void setForbidRechargeMsg(String forbidRechargeMsg) {
		ForbidRechargeMsg = forbidRechargeMsg;
	}

	public double getLockedAmount() {
		return LockedAmount;
	}

	/**
	 * Bank-card auth status is exposed only as its raw int; there is no boolean view of it here.
	 */
	public int getBindBankAuthStatus() {
		return BindBankAuthStatus;
	}

	public void setBindBankAuthStatus(int bindBankAuthStatus) {
		BindBankAuthStatus = bindBankAuthStatus;
	}

	public void setLockedAmount(double lockedAmount) {
		LockedAmount = lockedAmount;
	}

	/**
	 * Two views of one field: this returns the raw code, while isHasAuditingChangeBindBank below
	 * returns true only when the code equals 1.
	 */
	public int getHasAuditingChangeBindBank() {
		return HasAuditingChangeBindBank;
	}

	public boolean isHasAuditingChangeBindBank(){
		return HasAuditingChangeBindBank == 1;
	}

	public void setHasAuditingChangeBindBank(int hasAuditingChangeBindBank) {
		HasAuditingChangeBindBank = hasAuditingChangeBindBank;
	}
}
