/*
 * Receives the credit dialog's confirm click in place of its default dismiss.
 */
package com.raldefen.onlinefinance.ui.activity.creditloan;

/**
 * 信用借资料确认对话框的确认回调
 */
public interface CreditConfirmCallback {
    void onConfirm();
}
