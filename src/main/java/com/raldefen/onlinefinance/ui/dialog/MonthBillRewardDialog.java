/*
 * Shows a fixed explanation of the monthly bill's reward figure: a title, a message and one button
 * that dismisses the dialog. The layout is built in code with 20dp padding converted by screen
 * density, for example 30px at density 1.5.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 月账单中“奖励”一栏的说明
 */
public class MonthBillRewardDialog extends Dialog {

    public MonthBillRewardDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText("奖励说明");
        TextView messageView = new TextView(context);
        messageView.setText("奖励为当月到账的红包、返现、加息等平台奖励金额之和。");
        Button okButton = new Button(context);
        okButton.setText("我知道了");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(titleView);
        layout.addView(messageView);
        layout.addView(okButton);
        setContentView(layout);
    }
}
