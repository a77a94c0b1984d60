/*
 * Shows a dialog with one tip line and a confirm button, building its vertical layout in code
 * instead of from a layout resource. A page may register a CreditConfirmCallback to take over the
 * confirm click, and setWidth resizes the window after construction.
 */
package com.raldefen.onlinefinance.ui.activity.creditloan;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Reminds the borrower that the credit report is still missing; confirming goes to fill it in.
 */
public class BidCreditBorrowIdentityDialog extends Dialog {

    private CreditConfirmCallback confirmCallback;

    public BidCreditBorrowIdentityDialog(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // Padding is 16 density-independent pixels converted to pixels; e.g. density 2.0 gives 32
        // px on every side.
        int pad = (int) (activity.getResources().getDisplayMetrics().density * 16);
        content.setPadding(pad, pad, pad, pad);
        TextView tips = new TextView(activity);
        tips.setText("您还未完成征信报告授权，完善后可提高借款成功率");
        content.addView(tips);
        Button confirm = new Button(activity);
        confirm.setText("去完善");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a callback set, the dialog stays open, so the callback has to dismiss it if
                // needed; without one, the click just closes the dialog.
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
        content.addView(confirm);
        setContentView(content);
    }

    public void setConfirmCallback(CreditConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public void setWidth(int width) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        getWindow().setAttributes(lp);
    }
}
