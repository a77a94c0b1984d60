/*
 * Shows an AlertDialog telling the borrower to finish the required verification items first; its
 * single button only closes it.
 */
package com.raldefen.onlinefinance.ui.activity.creditloan;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * 信用借资料页的引导：首次进入时提示先完成必填认证资料，再选填其他资料以提高通过率
 */
public class CreditGuideDialog {
    private Activity activity;
    private View anchor;

    public CreditGuideDialog(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    public void show() {
        // Skips showing once the activity is finishing, since a dialog cannot attach to a window
        // that is going away.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("完善借款资料")
                .setMessage("请先完成标记为必填的认证资料，选填资料越完整，借款越容易通过。")
                .setPositiveButton("我知道了", null)
                .show();
    }
}
