package com.belvoria.dialog.listener;

/**
 * PPView 项点击（与 {@link PopupItemClickListener} 相同）
 */
public interface OnPopItemClickListener extends PopupItemClickListener {
}
