/*
 * Dialog kinds (text, edit, list), each paired with an integer code 0 to 2.
 */
package com.belvoria.dialog.base;

/**
 * 类型
 *
 */
public enum CDialogType {
	C_TYPE_TEXT(0), C_TYPE_EDIT(1), C_TYPE_LIST(2);
	final int value;

	CDialogType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
