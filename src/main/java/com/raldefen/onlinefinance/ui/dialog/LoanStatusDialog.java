/*
 * Fills the repayment layout and picks the action button from the amounts. It parses the amount
 * due and the available balance; if the amount due is larger, the button offers a top-up for the
 * difference, otherwise it offers repayment of the original due string. title() and describe() are
 * the text hooks that RepaymentDetailDialog overrides, and setData fills the views of the layout
 * passed to the superclass.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.BorrowRepaymentInfo;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.dialog.MyDialog;

/**
 * 借款待还：本期应还与账户可用余额。余额不足时按钮为“充值”，回调 onRepayClick(true, 需充值金额)；
 * 否则为“立即还款”，回调 onRepayClick(false, 应还金额)。
 */
public class LoanStatusDialog extends MyDialog {

    public interface TopUpCallback {
        void onRepayClick(boolean needTopUp, String amount);
    }

    public LoanStatusDialog(Context context) {
        super(context, R.style.MyDialog, R.layout.dialog_loan_repayment);
    }

    protected String title() {
        return "本期还款";
    }

    protected String describe(BorrowRepaymentInfo info) {
        return "应还 " + info.getNeedAmount() + "元\n还款日 " + info.getRepaymentDate() + "\n可用余额 " + info.getAviAmount() + "元";
    }

    public void setData(BorrowRepaymentInfo info, final TopUpCallback callback) {
        ((TextView) findViewById(R.id.tv_loan_repay_title)).setText(title());
        ((TextView) findViewById(R.id.tv_loan_repay_info)).setText(describe(info));
        double need = parse(info.getNeedAmount());
        double available = parse(info.getAviAmount());
        // Equal amounts count as enough, so no top-up is needed. Example: need "1,200.50" and
        // available "1,000" parse to 1200.5 and 1000, so the button shows 充值 with the formatted
        // difference 200.5.
        final boolean needTopUp = need > available;
        final String amount = needTopUp ? FormatUtil.formatNumSplit2V2(need - available) : info.getNeedAmount();
        Button button = (Button) findViewById(R.id.btn_loan_repay);
        button.setText(needTopUp ? "充值" : "立即还款");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so whatever the callback opens is
                // not left under this dialog.
                dismiss();
                callback.onRepayClick(needTopUp, amount);
            }
        });
    }

    private static double parse(String value) {
        try {
            // Commas are stripped first, so "1,000" parses as 1000. A null or unparseable value
            // counts as 0, so an unreadable amount due never asks for a top-up.
            return value == null ? 0 : Double.parseDouble(value.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
