/*
 * Asks for a pay password in an AlertDialog with a numeric password field and reports the result
 * to one of two listener kinds. Each constructor sets exactly one listener. Confirm, cancel and
 * onBackPressed all go to whichever listener is set, trying OnPasswordListener first. show must
 * run before onBackPressed can close anything, since show creates the dialog kept in the field.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * The pay password keyboard: six digits, confirmed or cancelled; the listener is either of the two
 * kinds the pages implement.
 */
public class PayPasswordKeyboard {

    public interface OnPasswordListener {
        void onPayPwdConfirmed(String pwd);

        void onPayPwdCancelled();
    }

    public interface OnPayPasswordListener {
        void onPayPasswordEntered(String payPassword);

        void onPayCancelled();
    }

    private final Activity activity;
    private OnPasswordListener passwordListener;
    private OnPayPasswordListener payPasswordListener;
    /**
     * Holds the dialog from the latest show call; null until then.
     */
    private AlertDialog dialog;

    public PayPasswordKeyboard(Activity activity, View keyboardView, OnPasswordListener listener) {
        this.activity = activity;
        this.passwordListener = listener;
    }

    public PayPasswordKeyboard(Activity activity, View keyboardView, OnPayPasswordListener listener) {
        this.activity = activity;
        this.payPasswordListener = listener;
    }

    public void show() {
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps input at six characters but does not require six, so confirm can pass a shorter or
        // empty string.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        dialog = new AlertDialog.Builder(activity)
                .setTitle("请输入支付密码")
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Sent untrimmed, exactly as typed.
                        String pwd = input.getText().toString();
                        if (passwordListener != null) {
                            passwordListener.onPayPwdConfirmed(pwd);
                        } else if (payPasswordListener != null) {
                            payPasswordListener.onPayPasswordEntered(pwd);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        cancelled();
                    }
                })
                .show();
    }

    /**
     * Shared by the cancel button and onBackPressed, so both report the same cancel event to the
     * listener that is set.
     */
    private void cancelled() {
        if (passwordListener != null) {
            passwordListener.onPayPwdCancelled();
        } else if (payPasswordListener != null) {
            payPasswordListener.onPayCancelled();
        }
    }

    /** Closes a showing keyboard as cancelled; true when one was showing. */
    public boolean onBackPressed() {
        if (dialog != null && dialog.isShowing()) {
            // Dismissing alone would not tell the listener, so the cancel is reported right after
            // it.
            dialog.dismiss();
            cancelled();
            return true;
        }
        return false;
    }
}
