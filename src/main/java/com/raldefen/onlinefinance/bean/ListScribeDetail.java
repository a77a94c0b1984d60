/*
 * Describes one entry of a repayment schedule: a cycle date, principal and interest amounts,
 * overdue, cycle, advance and bad-amount flags, an int OverDueDate, a remark and a period label.
 * LoanDetail holds a list of these through getRepaymentList. Values are stored exactly as given,
 * with no checks.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class ListScribeDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String CycDate;
	private double Principal;
	private double Interest;
	private boolean IsOverDue;
	private boolean IsCyc;
	/**
	 * Unlike CycDate, this is an int rather than a date string, and it defaults to 0.
	 */
	private int OverDueDate;
	private boolean IsAdvance;
	private String Remark;
	private boolean IsBadAmount;
	private String StrPeriods;

	public String getStrPeriods() {
		return StrPeriods;
	}

	public void setStrPeriods(String strPeriods) {
		StrPeriods = strPeriods;
	}

	public String getCycDate() {
		return CycDate;
	}

	public void setCycDate(String cycDate) {
		this.CycDate = cycDate;
	}

	public double getPrincipal() {
		return Principal;
	}

	public void setPrincipal(double principal) {
		Principal = principal;
	}

	public double getInterest() {
		return Interest;
	}

	public void setInterest(double interest) {
		Interest = interest;
	}

	/**
	 * Getters named isIsX give the JavaBeans property names isOverDue, isCyc, isAdvance and
	 * isBadAmount, because introspection strips only one is prefix.
	 */
	public boolean isIsOverDue() {
		return IsOverDue;
	}

	public void setIsOverDue(boolean isOverDue) {
		IsOverDue = isOverDue;
	}

	public boolean isIsCyc() {
		return IsCyc;
	}

	public void setIsCyc(boolean isCyc) {
		IsCyc = isCyc;
	}

	public int getOverDueDate() {
		return OverDueDate;
	}

	public void setOverDueDate(int overDueDate) {
		OverDueDate = overDueDate;
	}

	public boolean isIsAdvance() {
		return IsAdvance;
	}

	public void setIsAdvance(boolean isAdvance) {
		IsAdvance = isAdvance;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public boolean isIsBadAmount() {
		return IsBadAmount;
	}

	public void setIsBadAmount(boolean isBadAmount) {
		IsBadAmount = isBadAmount;
	}
	
	
}
