/*
 * Builds a confirmation dialog entirely in code: a vertical layout holding a tip that names the
 * hours allowed and a confirm button. The button closes the dialog and opens the investigator QR
 * code screen for the listed project and borrower. The window size can be set afterwards through
 * setAttribute.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.report;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.ui.activity.investigate.InvestigatorQRCodeActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateListItemInfo;

/**
 * 确认尽调: tells the investigator the hours left to finish the investigation; confirming opens the
 * investigator's QR code for the borrower to scan.
 */
public class InvestigateHoursDialog extends Dialog {

    public InvestigateHoursDialog(final Activity activity, final InvestigateListItemInfo itemInfo, int hours) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding is 16 density-independent pixels turned into pixels; at density 2.0 that is 32
        // pixels per side, with any fraction dropped by the int cast.
        int pad = (int) (activity.getResources().getDisplayMetrics().density * 16);
        content.setPadding(pad, pad, pad, pad);
        TextView tips = new TextView(activity);
        tips.setText("请在" + hours + "小时内完成尽调，超时将自动放弃");
        content.addView(tips);
        Button confirm = new Button(activity);
        confirm.setText("确认尽调");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the next screen starts, so it does not stay open
                // once the user leaves it.
                dismiss();
                Intent intent = new Intent(activity, InvestigatorQRCodeActivity.class);
                // The extra names, including the capitalised BorrowerUserId, are the keys the
                // receiving activity has to look up.
                intent.putExtra("projectId", itemInfo.getProjectId());
                intent.putExtra("BorrowerUserId", itemInfo.getBorrowerUserId());
                activity.startActivity(intent);
            }
        });
        content.addView(confirm);
        setContentView(content);
    }

    /**
     * Overwrites the window's width and height, given as pixels or as the LayoutParams
     * MATCH_PARENT or WRAP_CONTENT constants, and reapplies the attributes so the change takes
     * effect.
     */
    public void setAttribute(int width, int height) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.height = height;
        getWindow().setAttributes(lp);
    }
}
