package com.raldefen.onlinefinance.ui.dialog;

/**
 * 确定/取消对话框的按钮回调：确定必须实现，取消默认什么都不做
 */
public abstract class SimpleDialogCallback {

    public abstract void onConfirmBtnClick();

    public void onCancelBtnClick() {
    }
}
