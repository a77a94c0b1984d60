/*
 * Callback for a clicked item in a CommonDialog, giving its view and position.
 */
package com.belvoria.dialog.listener;

import android.view.View;

import com.belvoria.dialog.CommonDialog;

/**
 * CallBack - Click
 * 
 *
 */
public interface OnItemClickListener {
	public void onItemClick(CommonDialog dialog, View view, int position);
}
