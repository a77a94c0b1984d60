/*
 * Shows a message dialog with two buttons: the positive one calls onPositiveClick and the negative
 * one calls onNegativeClick. Both buttons close the dialog. Closing it by back press or by a touch
 * outside calls neither callback.
 */
package com.raldefen.onlinefinance.ui.activity.auth.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 电子签章授权弹出框: asks to sign the agreements with the e-signature; the positive button signs,
 * the negative one looks at the sample contract or declines.
 */
public class AuthDialog {

    public interface AuthCallback {
        void onPositiveClick();

        void onNegativeClick();
    }

    private final Activity activity;
    private final AuthCallback callback;

    public AuthDialog(Activity activity, AuthCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        // With no activity or a finishing one, the dialog is skipped and no callback can follow.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("在各项协议上加盖电子签章，为您提供法律保障！")
                .setPositiveButton("同意签约", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a callback, the button only closes the dialog.
                        if (callback != null) {
                            callback.onPositiveClick();
                        }
                    }
                })
                .setNegativeButton("查看合同", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onNegativeClick();
                        }
                    }
                })
                .show();
    }
}
