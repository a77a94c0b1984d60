/*
 * Callback pair a loan dialog uses to report that it was confirmed or cancelled.
 */
package com.raldefen.onlinefinance.ui.activity.loan;

public interface LoanDialogListener {
	
	void onDialogConfirm();
	
	void onDialogCancel();

}
