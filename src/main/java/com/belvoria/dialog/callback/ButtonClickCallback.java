/*
 * Both methods do nothing by default. ActionSheetDialog calls onClick and then onItemClick with
 * the same id on each click.
 */
package com.belvoria.dialog.callback;

import com.belvoria.dialog.ActionSheetDialog;

/**
 * ActionSheetDialog 项点击回调，which 为项的 id；两个方法都会被调用，按需重写
 */
public abstract class ButtonClickCallback {

	public void onClick(ActionSheetDialog dialog, int which) {
	}

	public void onItemClick(ActionSheetDialog dialog, int which) {
	}
}
