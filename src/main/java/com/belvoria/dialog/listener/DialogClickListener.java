package com.belvoria.dialog.listener;

/**
 * CommonDialog 按钮点击回调（与 {@link DialogCallback} 相同）
 */
public abstract class DialogClickListener extends DialogCallback {
}
