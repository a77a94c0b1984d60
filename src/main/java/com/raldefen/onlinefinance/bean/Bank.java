/*
 * Describes a bank by code and name, with an int flag for withholding support.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class Bank implements Serializable{
	private String BankCode;
	/**
	 * Kept as an int rather than a boolean, so callers compare it against numeric codes.
	 */
	private int IsSupportWithhold;
	private String BankName;

	public String getBankCode() {
		return BankCode;
	}

	public void setBankCode(String bankCode) {
		BankCode = bankCode;
	}

	public int getIsSupportWithhold() {
		return IsSupportWithhold;
	}

	public void setIsSupportWithhold(int isSupportWithhold) {
		IsSupportWithhold = isSupportWithhold;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}
}
