/*
 * Returns a new SignDialog behind the SignDialogCallback interface on each call.
 */
package com.raldefen.onlinefinance.ui.activity.loan.sign;

public class SignDialogFactory {

	public SignDialogFactory() {
		super();
	}

	public static SignDialogCallback create() {
		return new SignDialog();
	}
}
