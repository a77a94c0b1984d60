/*
 * Generic two-button text dialog that forwards button clicks and dismissal to one DialogCallback.
 * Its many alias setters all write that same field, so the last one set wins. A static weak
 * reference records the most recently shown instance so other code can reach the dialog on screen:
 * show() sets it, and onDismissed clears it only if it still points here. The three-argument
 * create reuses an old dialog when its context is the very same object.
 */
package com.belvoria.dialog;

import android.content.Context;

import java.lang.ref.WeakReference;

import com.belvoria.dialog.base.CDialogType;
import com.belvoria.dialog.base.TextDialog;
import com.belvoria.dialog.listener.DialogCallback;

/**
 * 通用提示对话框，按钮点击交给 {@link DialogCallback}
 */
public class CommonDialog extends TextDialog<CommonDialog> {

	/**
	 * Weak, so the record on its own does not keep a dismissed dialog or its context in memory.
	 */
	private static WeakReference<CommonDialog> currentDialog;

	private CDialogType type;
	private DialogCallback callback;

	private CommonDialog(Context context, CDialogType type) {
		super(context);
		this.type = type;
	}

	public static CommonDialog create(Context context, CDialogType type) {
		return new CommonDialog(context, type);
	}

	/**
	 * @param old 之前创建的对话框，同一界面时复用
	 */
	public static CommonDialog create(Context context, CDialogType type, CommonDialog old) {
		// Compares the contexts by reference. Reuse keeps the old callback, texts and button style
		// and only swaps the type.
		if (old != null && old.mContext == context) {
			old.type = type;
			return old;
		}
		return create(context, type);
	}

	/**
	 * @return 正在显示的对话框，没有时为 null
	 */
	public static CommonDialog getCurrentDialog() {
		// Null both when nothing has been shown yet and when the recorded dialog has been garbage
		// collected.
		return currentDialog == null ? null : currentDialog.get();
	}

	public static void show(CommonDialog dialog) {
		if (dialog != null) {
			dialog.show();
		}
	}

	public CDialogType getType() {
		return type;
	}

	public CommonDialog setCallback(DialogCallback callback) {
		this.callback = callback;
		return this;
	}

	public CommonDialog setDialogCallback(DialogCallback callback) {
		return setCallback(callback);
	}

	public CommonDialog setDialogListener(DialogCallback callback) {
		return setCallback(callback);
	}

	public CommonDialog setDialogClickListener(DialogCallback callback) {
		return setCallback(callback);
	}

	public CommonDialog setClickListener(DialogCallback callback) {
		return setCallback(callback);
	}

	public CommonDialog setListener(DialogCallback callback) {
		return setCallback(callback);
	}

	public CommonDialog setOnButtonClickListener(DialogCallback callback) {
		return setCallback(callback);
	}

	public CommonDialog setStyle(int style) {
		return setButtonStyle(style);
	}

	public CommonDialog setDialogStyle(int style) {
		return setButtonStyle(style);
	}

	public CommonDialog setButtonMode(int mode) {
		return setButtonStyle(mode);
	}

	public CommonDialog show(CharSequence title, CharSequence content, String okText, String cancelText) {
		return showText(title, content, okText, cancelText);
	}

	public CommonDialog showDialog(CharSequence title, CharSequence content, String okText, String cancelText) {
		return showText(title, content, okText, cancelText);
	}

	public CommonDialog setContent(CharSequence title, CharSequence content, String okText, String cancelText) {
		return showText(title, content, okText, cancelText);
	}

	@Override
	public void show() {
		super.show();
		// Recorded only after super.show() returns.
		currentDialog = new WeakReference<CommonDialog>(this);
	}

	@Override
	protected boolean onOkClick() {
		// With no callback set, both buttons simply close the dialog.
		return callback == null || callback.okBtnClick(this);
	}

	@Override
	protected boolean onCancelClick() {
		return callback == null || callback.cancelBtnClick(this);
	}

	@Override
	protected void onDismissed() {
		// Cleared only when this is still the recorded dialog, so dismissing an older dialog after
		// a newer one was shown keeps the newer record.
		if (getCurrentDialog() == this) {
			currentDialog = null;
		}
		if (callback != null) {
			callback.dismissed(this);
		}
	}
}
