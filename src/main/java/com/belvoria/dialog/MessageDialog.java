/*
 * Text dialog that hands its OK, Cancel and dismiss events to a single DialogButtonListener. All
 * the listener alias setters write the same field, so the last one set wins. Every text alias,
 * including setTexts, setMessage and setContent, goes through showText, which stores the four
 * texts and also shows the dialog.
 */
package com.belvoria.dialog;

import android.content.Context;

import com.belvoria.dialog.base.TextDialog;
import com.belvoria.dialog.listener.DialogButtonListener;
import com.belvoria.dialog.type.DialogType;

/**
 * 消息对话框，按钮点击交给 {@link DialogButtonListener}
 */
public class MessageDialog extends TextDialog<MessageDialog> {

	private DialogType type;
	private DialogButtonListener listener;

	private MessageDialog(Context context, DialogType type) {
		super(context);
		this.type = type;
	}

	public static MessageDialog create(Context context, DialogType type) {
		return new MessageDialog(context, type);
	}

	/**
	 * @param cancelable 点返回键或点外部是否关闭
	 */
	public static MessageDialog create(Context context, DialogType type, boolean cancelable) {
		MessageDialog dialog = new MessageDialog(context, type);
		// setCancelable(false) stops the back key from closing the dialog. The two-argument create
		// leaves the dialog's default.
		dialog.setCancelable(cancelable);
		return dialog;
	}

	public DialogType getType() {
		return type;
	}

	public MessageDialog setButtonListener(DialogButtonListener listener) {
		this.listener = listener;
		return this;
	}

	public MessageDialog setListener(DialogButtonListener listener) {
		return setButtonListener(listener);
	}

	public MessageDialog setOnButtonClickListener(DialogButtonListener listener) {
		return setButtonListener(listener);
	}

	public MessageDialog setStyle(int style) {
		return setButtonStyle(style);
	}

	/**
	 * Despite the name, this also shows the dialog.
	 */
	public MessageDialog setTexts(CharSequence title, CharSequence content, String okText, String cancelText) {
		return showText(title, content, okText, cancelText);
	}

	public MessageDialog setMessage(CharSequence title, CharSequence content, String okText, String cancelText) {
		return showText(title, content, okText, cancelText);
	}

	public MessageDialog setContent(CharSequence title, CharSequence content, String okText, String cancelText) {
		return showText(title, content, okText, cancelText);
	}

	public MessageDialog show(CharSequence title, CharSequence content, String okText, String cancelText) {
		return showText(title, content, okText, cancelText);
	}

	public MessageDialog showMessage(CharSequence title, CharSequence content, String okText, String cancelText) {
		return showText(title, content, okText, cancelText);
	}

	public MessageDialog showDialog(CharSequence title, CharSequence content, String okText, String cancelText) {
		return showText(title, content, okText, cancelText);
	}

	@Override
	protected boolean onOkClick() {
		// Without a listener, a button click returns true, which makes TextDialog dismiss the
		// dialog.
		return listener == null || listener.okBtnClick(this);
	}

	@Override
	protected boolean onCancelClick() {
		return listener == null || listener.cancelBtnClick(this);
	}

	@Override
	protected void onDismissed() {
		// Runs for every kind of dismissal, because TextDialog wires it to the dialog's dismiss
		// listener.
		if (listener != null) {
			listener.dismissed(this);
		}
	}
}
