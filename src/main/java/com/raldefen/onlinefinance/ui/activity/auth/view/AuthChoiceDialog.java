/*
 * Shows the tips as the title of an AlertDialog with two list rows and a cancel button. The first
 * row (index 0) calls onAutoSign and the other row calls onSelfSign. Cancel only closes the
 * dialog, with no callback.
 */
package com.raldefen.onlinefinance.ui.activity.auth.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 电子签章方式: after the tips, the user chooses to let the platform sign automatically or to sign
 * by hand; cancel closes.
 */
public class AuthChoiceDialog {

    public interface AuthSignDialogListener {
        void onAutoSign();

        void onSelfSign();
    }

    private final Activity activity;
    private final String tips;
    private final AuthSignDialogListener listener;

    public AuthChoiceDialog(Activity activity, String tips, AuthSignDialogListener listener) {
        this.activity = activity;
        this.tips = tips;
        this.listener = listener;
    }

    /**
     * The same as the other constructor, with the listener and tips in swapped order.
     */
    public AuthChoiceDialog(Activity activity, AuthSignDialogListener listener, String tips) {
        this(activity, tips, listener);
    }

    public void show() {
        // No dialog is shown for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(tips)
                .setItems(new String[]{"授权平台自动签约", "手动签约"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A list click closes the dialog in any case; without a listener, nothing
                        // else happens.
                        if (listener == null) {
                            return;
                        }
                        if (which == 0) {
                            listener.onAutoSign();
                        } else {
                            listener.onSelfSign();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
