/*
 * Confirms a finished repayment period and shows the amount still owed. The constructor binds the
 * views first and then fills them from the bean. The button passes the remaining amount to the
 * recharge listener and closes the dialog.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.RepaymentSuccessBean;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ViewUtil;

public class RepaymentSuccessDialog extends LayoutDialog implements View.OnClickListener {
    private Activity activity;

    private TextView titleView;

    private TextView descView;

    private Button confirmButton;

    private RepaymentSuccessBean repaymentBean;

    private OnRechargeListener rechargeListener;

    public RepaymentSuccessDialog(Activity activity,
                                  RepaymentSuccessBean repaymentBean,
                                  OnRechargeListener rechargeListener) {
        super(activity, R.style.MyDialog, R.layout.dialog_repayment_success);
        this.activity = activity;
        this.repaymentBean = repaymentBean;
        this.rechargeListener = rechargeListener;
        // Tapping outside the dialog also closes it, and in that case the recharge listener is not
        // called.
        setCanceledOnTouchOutside(true);
        // initView must precede initData, since initData writes into the views it finds.
        initView();
        initData();
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.d_title);
        descView = (TextView) findViewById(R.id.d_desc);
        confirmButton = (Button) findViewById(R.id.d_button);
        confirmButton.setOnClickListener(this);
    }

    private void initData() {
        // With a null bean the layout's own texts stay in place.
        if (null != repaymentBean) {
            // Period 2 of 12 gives a title of the form "<title>【2/12】" followed by a new line and
            // the formatted amount.
            String title = repaymentBean.title
                    + "【" + repaymentBean.currentPeriod + "/" + repaymentBean.totalPeriod
                    + "】\n还款 " + FormatUtil.formatNumberSplit(repaymentBean.repaymentAmount) + "元";
            titleView.setText(title);
            int color = activity.getResources().getColor(R.color.color_29CA88);
            // The highlight target is built with the same formatting as the title, so the matching
            // amount text is coloured.
            ViewUtil.highLight(titleView, color, 0, new String[]{FormatUtil.formatNumberSplit(repaymentBean.repaymentAmount) + "元"});
            String desc = "您还需还款：" + FormatUtil.formatNumberSplit(repaymentBean.toRefundAmount) + "元";
            descView.setText(desc);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.d_button:
                // The listener receives toRefundAmount. The dialog is dismissed whether or not a
                // listener or bean is present.
                if (null != rechargeListener && null != repaymentBean) {
                    rechargeListener.onRecharge(repaymentBean.toRefundAmount);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by callers that act on the remaining amount once the user confirms.
     */
    public interface OnRechargeListener {
        void onRecharge(double amount);
    }
}
