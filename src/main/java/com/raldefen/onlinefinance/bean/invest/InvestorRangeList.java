/*
 * Stores one borrower range, given by its low and up bounds, together with the investor count for
 * that range, behind plain getters and setters.
 */
package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;

/**
 * 详情介绍
 * InvestorRangeList(int   InvestorCount:Investor Count
 * int     LowBorrower:Low Borrower
 * int     UpBorrower:Up Borrower)
 */
public class InvestorRangeList implements Serializable{
	/**
	 * The field names start with a capital, so the lowercase setter parameters do not shadow them
	 * and the setters assign without this.
	 */
	private int LowBorrower;
	private int UpBorrower;
	private int InvestorCount;
	public int getLowBorrower() {
		return LowBorrower;
	}
	public void setLowBorrower(int lowBorrower) {
		LowBorrower = lowBorrower;
	}
	public int getUpBorrower() {
		return UpBorrower;
	}
	public void setUpBorrower(int upBorrower) {
		UpBorrower = upBorrower;
	}
	public int getInvestorCount() {
		return InvestorCount;
	}
	public void setInvestorCount(int investorCount) {
		InvestorCount = investorCount;
	}

}
