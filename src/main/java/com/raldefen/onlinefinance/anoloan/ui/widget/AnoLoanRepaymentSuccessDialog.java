/*
 * A title-less dialog built in code that reports a finished repayment. It shows a title, the
 * amount repaid this time, the amount still to repay, and a button that dismisses it. The window
 * size defaults to match-parent width and wrap-content height and can be changed through
 * setAttribute before show.
 */
package com.raldefen.onlinefinance.anoloan.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.anoloan.model.AnoloanImmeidateSuccessBean;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 还款成功：本次还款金额与剩余待还金额
 */
public class AnoLoanRepaymentSuccessDialog extends Dialog {
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * The bean must be non-null. Its two amounts are read once here, so later changes to it do not
     * update the text.
     */
    public AnoLoanRepaymentSuccessDialog(Activity activity, int layoutRes, AnoloanImmeidateSuccessBean bean) {
        super(activity);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels and truncated, for example 32 px at density 2.0 or 24 px at
        // density 1.5.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText("还款成功");
        TextView amount = new TextView(activity);
        amount.setText("本次还款 " + FormatUtil.formatNumSplit2(bean.getRepaymentAmount()) + "元");
        TextView remain = new TextView(activity);
        remain.setText("剩余待还 " + FormatUtil.formatNumSplit2(bean.getSurplusRepaymentAmount()) + "元");
        Button ok = new Button(activity);
        ok.setText("我知道了");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(title);
        layout.addView(amount);
        layout.addView(remain);
        layout.addView(ok);
        setContentView(layout);
    }

    /**
     * Only stores the values; they take effect at the next show.
     */
    public void setAttribute(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show so these sizes are the ones in force on the shown window.
        getWindow().setLayout(width, height);
    }
}
