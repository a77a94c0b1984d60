/*
 * A title-less dialog built in code that shows the amount due, the repay date and the available
 * balance, then lets the user choose how much to repay. A button for the overdue part alone
 * appears when overdue principal and interest exceed zero, and a full-repay button is always
 * added. Either choice first dismisses the dialog, then hands a flag and the amount as a string to
 * select, which routes it by listener type. The size defaults to match-parent by wrap-content and
 * can be changed through setAttribute before show.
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

import com.raldefen.onlinefinance.anoloan.model.AnoLoanImmeidateMoneyBean;
import com.raldefen.onlinefinance.ui.fragment.usercenter.panel.DetailPanelHost;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 立即还款：显示应还金额、还款日与账户可用余额；逾期时可选只还逾期部分。
 * 选定后以 onRepayModeSelected(只还逾期?, 金额) 回调宿主。
 */
public class ImmediateMoneyDialog extends Dialog {
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * listener and bean must be non-null. The bean is read here and again when the full-repay
     * button is tapped.
     */
    public ImmediateMoneyDialog(Activity activity, final DetailPanelHost.DetailPanelListener listener, final AnoLoanImmeidateMoneyBean bean) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView amountView = new TextView(activity);
        amountView.setText("应还金额 " + FormatUtil.formatNumSplit2(bean.getRepaymentAmount()) + "元");
        TextView dateView = new TextView(activity);
        // A null refund date shows as empty.
        dateView.setText("还款日 " + (bean.getRefundDate() == null ? "" : bean.getRefundDate()));
        TextView balanceView = new TextView(activity);
        balanceView.setText("账户可用 " + FormatUtil.formatNumSplit2(bean.getAvailableAmount()) + "元");
        layout.addView(amountView);
        layout.addView(dateView);
        layout.addView(balanceView);
        // Null overdue info, or an overdue amount of zero or less, shows no overdue button.
        // Example: an overdue amount of 150 gives a button labelled with the formatted 150.
        if (bean.getOverdueInfo() != null && bean.getOverdueInfo().getOverduePrincipalInterest() > 0) {
            // Captured once, so the button reports the same value it displays.
            final double overdue = bean.getOverdueInfo().getOverduePrincipalInterest();
            Button overdueButton = new Button(activity);
            overdueButton.setText("只还逾期 " + FormatUtil.formatNumSplit2(overdue) + "元");
            overdueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // String.valueOf on a double always has a decimal part (150 becomes "150.0")
                    // and uses exponent form from 10^7 up, so the text handed on is not the
                    // formatted label.
                    select(listener, true, String.valueOf(overdue));
                }
            });
            layout.addView(overdueButton);
        }
        Button repayButton = new Button(activity);
        repayButton.setText("全部还款");
        repayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Passes flag false and the bean's full repayment amount as text.
                select(listener, false, String.valueOf(bean.getRepaymentAmount()));
            }
        });
        layout.addView(repayButton);
        setContentView(layout);
    }

    /** The my-loan detail takes the choice through its repayment panel's listener (onAmountChecked). */
    private static void select(DetailPanelHost.DetailPanelListener listener, boolean onlyOverdue, String amount) {
        // The instanceof test decides which single callback fires; a listener that implements both
        // interfaces gets only onAmountChecked.
        if (listener instanceof RepaymentPanel.RepaymentPanelListener) {
            ((RepaymentPanel.RepaymentPanelListener) listener).onAmountChecked(onlyOverdue, amount);
        } else {
            listener.onRepayModeSelected(onlyOverdue, amount);
        }
    }

    public void setAttribute(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show so the stored size is the one in force on the shown window.
        getWindow().setLayout(width, height);
    }
}
