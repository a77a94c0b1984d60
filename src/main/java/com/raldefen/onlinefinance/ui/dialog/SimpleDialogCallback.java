/*
 * Both methods have empty bodies, so callers override only the button they handle.
 */
package com.raldefen.onlinefinance.ui.dialog;

/**
 * 确定/取消对话框的按钮回调：子类覆盖需要的按钮，默认什么都不做
 */
public abstract class SimpleDialogCallback {

    public void onConfirmBtnClick() {
    }

    public void onCancelBtnClick() {
    }
}
