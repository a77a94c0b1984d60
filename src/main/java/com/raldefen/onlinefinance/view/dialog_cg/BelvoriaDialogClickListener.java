package com.raldefen.onlinefinance.view.dialog_cg;

import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;

/**
 * 通用弹窗的确认/取消回调
 */
public abstract class BelvoriaDialogClickListener extends SimpleDialogCallback {
}
