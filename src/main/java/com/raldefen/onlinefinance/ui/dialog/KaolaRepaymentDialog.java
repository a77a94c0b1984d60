/*
 * Shows a repayment summary dialog for a KaolaImmediateRepaymentBean, nine tenths of the screen
 * wide, with the amount, the period and the due date. The constructor looks up the views once.
 * showRepayment fills them and binds the button, and displayRepayment does both and then shows the
 * dialog. Pressing the button hands the same bean to the RepaymentCallback and closes the dialog.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.KaolaImmediateRepaymentBean;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.Tools;

public class KaolaRepaymentDialog extends LayoutDialog {
    private TextView repayAmountTv;
    private TextView periodTv;
    private TextView repayDateTv;
    private Button actionButton;
    private RepaymentCallback listener;

    public KaolaRepaymentDialog(Activity activity, RepaymentCallback listener) {
        super(activity, R.style.MyDialog, R.layout.repayment_dialog_normal);
        this.listener = listener;
        setCanceledOnTouchOutside(true);
        init();
    }

    private void init() {
        // Views are found through the window's decor view, so the layout passed to the super
        // constructor must hold these ids.
        View view = getView();
        if (null != view) {
            repayAmountTv = (TextView) view.findViewById(R.id.tv_repay_amount);
            periodTv = (TextView) view.findViewById(R.id.tv_repay_period);
            repayDateTv = (TextView) view.findViewById(R.id.tv_repay_date);
            actionButton = (Button) view.findViewById(R.id.btn_action);
            // Example: a 1080 px screen gives a width of 972. Passing 0 as height leaves the
            // window height unchanged.
            int width = (int) (Tools.getScreenPixelsWidth(getContext()) * 0.9);
            setAttribute(width, 0);
        }
    }

    public void showRepayment(final KaolaImmediateRepaymentBean bean) {
        // A null bean leaves the text and the button handler as they were.
        if (null != bean) {
            fillAmount(bean);
            fillPeriod(bean);
            fillDate(bean);

            actionButton.setText("马上还款");
            // The click listener is replaced on each call, so it always reports the bean shown
            // most recently.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onImmediateRepayment(bean);
                    }
                    dismiss();
                }
            });
        }
    }

    private void fillAmount(KaolaImmediateRepaymentBean bean) {
        // Html.fromHtml turns the font tags into coloured spans: the amount in orange, the unit in
        // grey.
        String text = "本期应还总额：<font color='#FF6C4A'>" + bean.getAmount() + "</font><font color='#404040'>元</font>";
        repayAmountTv.setText(Html.fromHtml(text));
    }

    private void fillPeriod(KaolaImmediateRepaymentBean bean) {
        // Example: period 3 of 12 is shown as "3/12期".
        String text = "还款期数：<font color='#404040'>" + bean.getCurrentPeriod() + "/" + bean.getTotalPeriod() + "期</font>";
        periodTv.setText(Html.fromHtml(text));
    }

    private void fillDate(KaolaImmediateRepaymentBean bean) {
        String text = "到期还款日：<font color='#404040'>" + DateUtil.formatStr(bean.getRefundDate(), "yyyy-MM-dd") + "</font>";
        repayDateTv.setText(Html.fromHtml(text));
    }

    public void displayRepayment(KaolaImmediateRepaymentBean bean) {
        // The content is filled before show(), so the dialog appears with the new values. With a
        // null bean it still shows, with whatever was there before.
        showRepayment(bean);
        show();
    }
}
