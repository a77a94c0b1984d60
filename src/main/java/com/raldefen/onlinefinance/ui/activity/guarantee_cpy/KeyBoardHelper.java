package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * The number keyboard of the auto-guarantee and auto-investment pages: the amount typed is
 * submitted to the callback, or the input is cancelled.
 */
public class KeyBoardHelper {

    public interface KeyBoardCallback {
        void onInputSubmit(String input);

        void onKeyboardCancel();
    }

    private final Activity activity;
    private final KeyBoardCallback callback;
    private AlertDialog dialog;

    public KeyBoardHelper(Activity activity, View keyboardView, KeyBoardCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        dialog = new AlertDialog.Builder(activity)
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onInputSubmit(input.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onKeyboardCancel();
                    }
                })
                .show();
    }

    public void showKeyboard() {
        show();
    }

    /** Hides a showing keyboard; true when one was showing. */
    public boolean hideKeyboard() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    /** A back press first closes the keyboard; true when nothing was left to close. */
    public boolean canGoBack() {
        return !hideKeyboard();
    }
}
