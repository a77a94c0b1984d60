/*
 * Base callbacks for a CommonDialog; subclasses override only the hooks they need.
 */
package com.belvoria.dialog.listener;

import com.belvoria.dialog.CommonDialog;

/**
 * Dialog按流程回调
 *
 */
public abstract class DialogCallback {

	/**
	 * Dialog消失回调，无论通过哪种方式消失，均执行该回调
	 */
	public void dismissed(CommonDialog d) {

	};

	/**
	 * 默认的“取消”点击回调，返回true消失Dialog，返回false不消失Dialog
	 */
	public boolean cancelBtnClick(CommonDialog d) {
		// By default a cancel click closes the dialog.
		return true;
	}

	/**
	 * 默认的“确定”点击回调，返回true消失Dialog，返回false不消失Dialog
	 */
	public boolean okBtnClick(CommonDialog d) {
		// By default an OK click closes the dialog too.
		return true;
	}

}
