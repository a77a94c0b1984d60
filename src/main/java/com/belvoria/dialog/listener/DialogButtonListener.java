/*
 * By default every button closes the dialog, which matches MessageDialog's behaviour when no
 * listener is set. Override only the hooks that must keep the dialog open.
 */
package com.belvoria.dialog.listener;

import com.belvoria.dialog.MessageDialog;

/**
 * MessageDialog 按流程回调
 */
public abstract class DialogButtonListener {

	/**
	 * Dialog消失回调，无论通过哪种方式消失，均执行该回调
	 */
	public void dismissed(MessageDialog d) {
	}

	/**
	 * “取消”点击回调，返回true消失Dialog，返回false不消失Dialog
	 */
	public boolean cancelBtnClick(MessageDialog d) {
		return true;
	}

	/**
	 * “确定”点击回调，返回true消失Dialog，返回false不消失Dialog
	 */
	public boolean okBtnClick(MessageDialog d) {
		return true;
	}
}
