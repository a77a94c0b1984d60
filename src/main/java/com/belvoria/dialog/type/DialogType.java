package com.belvoria.dialog.type;

/**
 * MessageDialog 的类型
 */
public enum DialogType {
	C_TYPE_TEXT
}
