/*
 * Contract for showing a sign dialog with tips; the nested abstract listener receives the confirm
 * and info-request events.
 */
package com.raldefen.onlinefinance.ui.activity.loan.sign;

import android.content.Context;

public interface SignDialogCallback {

	void showSignDialog(Context mContext, String tips, SignDialogListener callback);

	abstract class SignDialogListener {
		public abstract void onConfirm();

		public abstract void onInfoRequested();
	}
}
