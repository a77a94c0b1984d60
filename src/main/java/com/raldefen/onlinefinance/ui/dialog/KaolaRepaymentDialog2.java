/*
 * Shows an overdue repayment's amount and period info in the same layout as the recharge-capable
 * dialog, but with one repay button and no recharge or partial-repay paths. The partial-repay
 * button is hidden at construction. Clicking repay passes the whole bean to
 * RepaymentCallback.onImmediateRepayment and dismisses the dialog. showRepayment binds the bean
 * and then shows the dialog.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.KaolaImmediateRepaymentBean;
import com.raldefen.onlinefinance.util.Tools;

public class KaolaRepaymentDialog2 extends LayoutDialog {

    private static final String TOP_UP_TIP = "1.充值成功后，您需再次返回进行 \"立即还款\" 操作才能视为还款成功；\n" +
            "2.因银行处理原因充值实际到账时间会稍有延迟，如您已经充值成功，请耐心等待几分钟再操作。";

    private TextView tvRepayAmount, tvRepayPeriod;
    private Button btnRepay, btnPartialRepay;
    private RepaymentCallback listener;

    public KaolaRepaymentDialog2(Activity activity, RepaymentCallback listener) {
        super(activity, R.style.MyDialog, R.layout.repayment_dialog_overdue);
        this.listener = listener;
        setCanceledOnTouchOutside(true);
        init();
    }

    private void init() {
        View rootView = getView();
        if (rootView != null) {
            tvRepayAmount = (TextView) rootView.findViewById(R.id.tv_repay_amount);
            tvRepayPeriod = (TextView) rootView.findViewById(R.id.tv_repay_period);
            btnRepay = (Button) rootView.findViewById(R.id.btn_action);
            btnPartialRepay = (Button) rootView.findViewById(R.id.btn_action2);
            // Hidden once here, because bind never makes it visible again.
            btnPartialRepay.setVisibility(View.GONE);
            setAttribute((int) (Tools.getScreenPixelsWidth(getContext()) * 0.9), 0);
        }
    }

    /**
     * A null bean leaves the dialog unchanged. Each call replaces the click listener, so a click
     * uses the latest bound bean.
     */
    public void bind(final KaolaImmediateRepaymentBean bean) {
        if (bean != null) {
            setAmountText(bean);
            setOverdueText(bean);

            btnRepay.setText("马上还款");
            btnRepay.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The callback gets the whole bean rather than an amount, so it works out
                        // for itself what to repay.
                        listener.onImmediateRepayment(bean);
                    }
                    dismiss();
                }
            });

        }
    }


    private void setAmountText(final KaolaImmediateRepaymentBean bean) {
        String text = "应还总额：<font color='#FF6C4A'>" + bean.getAmount() + "</font><font color='#404040'>元</font>";
        tvRepayAmount.setText(Html.fromHtml(text));
    }

    private void setOverdueText(final KaolaImmediateRepaymentBean bean) {
        String format = "逾期信息：<font color='#404040'>" + bean.getCurrentPeriod() + "/" + bean.getTotalPeriod() + "期，逾期" + bean.getOverdueDays() + "天</font>";
        tvRepayPeriod.setText(Html.fromHtml(format));
    }

    /**
     * Binds before showing, so the text matches this bean when the dialog appears.
     */
    public void showRepayment(final KaolaImmediateRepaymentBean bean) {
        bind(bean);
        show();
    }
}
