/*
 * Builds a dialog in code that says the borrowing limit is now open and asks whether to apply for
 * a loan. One listener handles both buttons. Each click closes the dialog, and only the apply
 * button then opens the loan product list through UIHelper. open() and showDialog() both skip
 * showing once the host activity is finishing.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.util.UIHelper;

/**
 * 额度开通后提示用户去借款。“立即借款”进入借款产品列表。
 */
public class LoanApplyDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private Button applyButton;

    public LoanApplyDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 20dp of padding to pixels with the screen density, e.g. 20 × 2.0 = 40 px on a
        // density-2.0 screen.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView messageView = new TextView(activity);
        messageView.setText("您的借款额度已开通，现在去申请借款吗？");
        applyButton = new Button(activity);
        applyButton.setText("立即借款");
        applyButton.setOnClickListener(this);
        Button cancelButton = new Button(activity);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(this);
        layout.addView(messageView);
        layout.addView(applyButton);
        layout.addView(cancelButton);
        setContentView(layout);
    }

    public void showDialog() {
        // Skips show() while the activity is finishing, because its window may no longer accept a
        // dialog.
        if (!activity.isFinishing()) {
            show();
        }
    }

    public void open() {
        showDialog();
    }

    /** 直接进入借款产品列表 */
    public void startLoanApply() {
        UIHelper.uiLoanHomePageProductList(activity);
    }

    @Override
    public void onClick(View v) {
        // Either button dismisses the dialog first, so cancel needs nothing more.
        dismiss();
        if (v == applyButton) {
            startLoanApply();
        }
    }
}
