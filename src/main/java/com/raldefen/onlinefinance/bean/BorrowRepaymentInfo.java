/*
 * Holds one repayment entry for a loan: principal, due date, total, AviAmount, overdue days,
 * periods, interest, penalty and amount due, plus a flag for the partial-repayment button. Every
 * amount, date and count is kept as a String, so callers must parse before doing arithmetic or
 * comparing. None of the getters replaces null.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * 借款还款信息
 * 
 */
public class BorrowRepaymentInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the serialized form stable across builds that only add
	 * compatible fields.
	 */
	private static final long serialVersionUID = 1L;
	private String PrincipalAmount;
	private String RepaymentDate;
	private String TotalAmount;
	private String AviAmount;
	private String OverdueDay;
	private String Periods;
	private String InterestAmount; //利息
	private String PenaltyAmount; //逾期费用
	private String NeedAmount; //应还
	private int ShowPartRepaymentButton; //是否显示部分还款按钮(0不显示，1显示)



	/**
	 * Returns the raw int. Callers compare it with 1 rather than reading it as a boolean, and
	 * values other than 0 and 1 are passed through unchanged.
	 */
	public int getShowPartRepaymentButton() {
		return ShowPartRepaymentButton;
	}

	public void setShowPartRepaymentButton(int showPartRepaymentButton) {
		ShowPartRepaymentButton = showPartRepaymentButton;
	}

	public String getPrincipalAmount() {
		return PrincipalAmount;
	}

	public void setPrincipalAmount(String principalAmount) {
		PrincipalAmount = principalAmount;
	}

	public String getRepaymentDate() {
		return RepaymentDate;
	}

	public void setRepaymentDate(String repaymentDate) {
		RepaymentDate = repaymentDate;
	}

	public String getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}

	public String getAviAmount() {
		return AviAmount;
	}

	public void setAviAmount(String aviAmount) {
		AviAmount = aviAmount;
	}

	public String getOverdueDay() {
		return OverdueDay;
	}

	public void setOverdueDay(String overdueDay) {
		OverdueDay = overdueDay;
	}

	public String getPeriods() {
		return Periods;
	}

	public void setPeriods(String periods) {
		Periods = periods;
	}


	public String getInterestAmount() {
		return InterestAmount;
	}

	public void setInterestAmount(String interestAmount) {
		InterestAmount = interestAmount;
	}

	public String getPenaltyAmount() {
		return PenaltyAmount;
	}

	public void setPenaltyAmount(String penaltyAmount) {
		PenaltyAmount = penaltyAmount;
	}

	public String getNeedAmount() {
		return NeedAmount;
	}

	public void setNeedAmount(String needAmount) {
		NeedAmount = needAmount;
	}
}
