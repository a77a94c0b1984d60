/*
 * Called on each item click, after any ButtonClickCallback set on the same dialog.
 */
package com.belvoria.dialog.listener;

import com.belvoria.dialog.ActionSheetDialog;

/**
 * ActionSheetDialog 项点击，index 为项的 id
 */
public interface DialogItemClickListener {

	public void onItemClick(ActionSheetDialog dialog, int index);
}
