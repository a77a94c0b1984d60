/*
 * Keeps one loan bill and one project code in static fields shared across screens; values stay
 * until overwritten and setting null clears them.
 */
package com.raldefen.onlinefinance.ui.activity.loan;

import com.raldefen.onlinefinance.bean.loan.LoanBill;

/**
 * 借款标的全局存储
 */
public class LoanBillHolder {

	private static LoanBill loanBill;
	private static String projectCode;

	public static LoanBill getLoanBill() {
		return loanBill;
	}

	public static void setLoanBill(LoanBill loanBill) {
		LoanBillHolder.loanBill = loanBill;
	}

	public static String getProjectCode() {
		return projectCode;
	}

	public static void setProjectCode(String projectCode) {
		LoanBillHolder.projectCode = projectCode;
	}

}
