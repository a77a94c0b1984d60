/*
 * Serializable holder for two integers, a credit amount and a credit result, each read and written
 * through its own getter and setter pair.
 */
package com.raldefen.onlinefinance.ui.activity.auth.bean;

import java.io.Serializable;

public class RefreshAmountOrApply implements Serializable {
	private int CreditAmount;
	private int CreditResult;

	public int getCreditAmount() {
		return CreditAmount;
	}

	public void setCreditAmount(int creditAmount) {
		this.CreditAmount = creditAmount;
	}

	public int getCreditResult() {
		return CreditResult;
	}

	public void setCreditResult(int CreditResult) {
		this.CreditResult = CreditResult;
	}
}
