/*
 * Callback notified with an ActionDialog and the index the user selected.
 */
package com.belvoria.dialog.listener;

import com.belvoria.dialog.ActionDialog;

public interface OnDialogSelectListener {

	/**
	 * Select Event
	 */
	public void onSelect(ActionDialog dialog, int index);
}
