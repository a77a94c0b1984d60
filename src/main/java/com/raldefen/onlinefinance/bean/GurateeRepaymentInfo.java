/*
 * Holds one guarantee repayment summary as plain strings: period count, remaining amount, advanced
 * amounts, overdue details and penalty. It has no parsing or logic. Callers fill it through the
 * setters and read it back through the getters, and being serializable it can be handed between
 * components as a whole.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class GurateeRepaymentInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every amount here is kept as text exactly as supplied, so any sum or comparison must parse
	 * it first and handle empty or null values.
	 */
	private String Periods;		             //期数
	private String AviAmount;                 //剩余金额
	private String AdvancedAmount;            //已代偿金额
	private String OverdueInfo;               //逾期信息
	private String OverdueMoney;                //逾期总金额
	
	/**
	 * These four are set independently, and nothing in this class keeps them consistent with one
	 * another or with the fields above.
	 */
	private String MustAdvanceAmount;           //应代偿金额
	private String AlreadyAdvanceAmount;            //已代偿金额
	private String NeedAdvanceAmount;               //待代偿金额
	private String PenaltyAmount;              //总罚息
	
	public String getPeriods() {
		return Periods;
	}
	
	public void setPeriods(String periods) {
		Periods = periods;
	}
	
	public String getAviAmount() {
		return AviAmount;
	}
	
	public void setAviAmount(String aviAmount) {
		AviAmount = aviAmount;
	}
	
	public String getAdvancedAmount() {
		return AdvancedAmount;
	}
	
	public void setAdvancedAmount(String advancedAmount) {
		AdvancedAmount = advancedAmount;
	}
	
	public String getOverdueInfo() {
		return OverdueInfo;
	}
	
	public void setOverdueInfo(String overdueInfo) {
		OverdueInfo = overdueInfo;
	}
	
	public String getOverdueMoney() {
		return OverdueMoney;
	}
	
	public void setOverdueMoney(String overdueMoney) {
		OverdueMoney = overdueMoney;
	}

	public String getMustAdvanceAmount() {
		return MustAdvanceAmount;
	}

	public void setMustAdvanceAmount(String mustAdvanceAmount) {
		MustAdvanceAmount = mustAdvanceAmount;
	}

	public String getAlreadyAdvanceAmount() {
		return AlreadyAdvanceAmount;
	}

	public void setAlreadyAdvanceAmount(String alreadyAdvanceAmount) {
		AlreadyAdvanceAmount = alreadyAdvanceAmount;
	}

	public String getNeedAdvanceAmount() {
		return NeedAdvanceAmount;
	}

	public void setNeedAdvanceAmount(String needAdvanceAmount) {
		NeedAdvanceAmount = needAdvanceAmount;
	}

	public String getPenaltyAmount() {
		return PenaltyAmount;
	}

	public void setPenaltyAmount(String penaltyAmount) {
		PenaltyAmount = penaltyAmount;
	}

	
}
