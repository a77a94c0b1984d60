/*
 * Shows an early-repayment summary for a KaolaFullAmountRepaymentBean, reusing the same layout as
 * PrepaymentDialog. It hides the balance, recharge, tips and overdue rows, so there is no recharge
 * or allot path. The two-argument constructor looks up the views, and setRepaymentBean fills them
 * afterwards. Confirm hands the whole bean to RepaymentCallback.onFullAmountRepayment and closes
 * the dialog.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.KaolaFullAmountRepaymentBean;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.view.StyleTextView;

public class PrepaymentDialogForKaola extends LayoutDialog implements View.OnClickListener {

    private TextView prepaymentMoneyText;
    private TextView prepaymentInterestText;
    private TextView platFeeText;
    private TextView needAmountText;
    private LinearLayout preRepaymentTips;
    private TextView confirmButton;
    private TextView overdueText;
    private StyleTextView accountText;
    private StyleTextView saveAccountText;
    private StyleTextView repaymentAccountText;
    private StyleTextView guaranteeFeeText;

    private RepaymentCallback listener;
    private View needAmountView;

    private KaolaFullAmountRepaymentBean repaymentBean;

    /**
     * Only loads the theme and layout. Views are looked up by the two-argument constructor.
     */
    public PrepaymentDialogForKaola(Context context) {
        super(context, R.style.MyDialog, R.layout.dialog_prepayment_dialog);
    }

    /**
     * No Activity is kept, because this dialog opens no other screens.
     */
    public PrepaymentDialogForKaola(Activity activity, RepaymentCallback listener) {
        this(activity);
        this.listener = listener;
        this.setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        prepaymentMoneyText = (TextView) findViewById(R.id.prepaymentMoney);
        prepaymentInterestText = (TextView) findViewById(R.id.prepaymentInterest);
        platFeeText = (TextView) findViewById(R.id.tv_plat_fee);
        needAmountView = findViewById(R.id.view_need_amount);
        needAmountText = (TextView) findViewById(R.id.tv_need_amount);
        preRepaymentTips = (LinearLayout) findViewById(R.id.preRepaymentTips);
        confirmButton = (TextView) findViewById(R.id.tvConfirm);
        confirmButton.setOnClickListener(this);
        overdueText = (TextView) findViewById(R.id.tvOverdue);

        repaymentAccountText = (StyleTextView) findViewById(R.id.stv_repayment_account);
        saveAccountText = (StyleTextView) findViewById(R.id.stv_save_account);
        accountText = (StyleTextView) findViewById(R.id.stv_account);
        guaranteeFeeText = (StyleTextView) findViewById(R.id.stv_guarantee_fee);
        // Starts hidden. initData shows it only for a positive guarantee fee.
        guaranteeFeeText.setVisibility(View.GONE);
    }

    /**
     * Replaces the bean and refills the views. A null bean leaves them unchanged.
     */
    public void setRepaymentBean(KaolaFullAmountRepaymentBean repaymentBean) {
        this.repaymentBean = repaymentBean;
        initData();
    }

    /**
     * Interest always uses the current-period label, whatever the bean holds.
     */
    private void initData() {
        if (repaymentBean != null) {
            repaymentAccountText.setSimple2Text(FormatUtil.formatMoneySplit(repaymentBean.getRepaymentTotalAmount()) + "元");
            prepaymentMoneyText.setText("剩余本金：" + FormatUtil.formatMoneySplit(repaymentBean.getRepaymentCapitalTotal()) + "元");
            prepaymentInterestText.setText("当期利息：" + FormatUtil.formatMoneySplit(repaymentBean.getCurrentPeriodInterest()) + "元");
            // The platform-fee row is always visible. Any amount of 0 or less shows the fixed text
            // "0.00元" instead of a formatted value.
            if (repaymentBean.getRepaymentManagementFeeTotal() > 0) {
                platFeeText.setVisibility(View.VISIBLE);
                platFeeText.setText("剩余平台管理费：" + FormatUtil.formatMoneySplit(repaymentBean.getRepaymentManagementFeeTotal()) + "元");
            } else {
                platFeeText.setVisibility(View.VISIBLE);
                platFeeText.setText("剩余平台管理费：0.00元");
            }

            if (repaymentBean.getRepaymentGuaranteeFeeTotal() > 0) {
                guaranteeFeeText.setVisibility(View.VISIBLE);
                guaranteeFeeText.setSimple2Text(FormatUtil.formatMoneySplit(repaymentBean.getRepaymentGuaranteeFeeTotal()) + "元");
            } else {
                guaranteeFeeText.setVisibility(View.GONE);
            }

            saveAccountText.setSimple2Text(FormatUtil.formatMoneySplit(repaymentBean.getEconomizeAmount()) + "元");
            // The button always offers direct repayment. The balance, tips, need-amount and
            // overdue views are all hidden whatever the bean says.
            confirmButton.setText("确定提前还款");
            accountText.setVisibility(View.GONE);
            preRepaymentTips.setVisibility(View.GONE);
            needAmountView.setVisibility(View.GONE);
            overdueText.setVisibility(View.GONE);
            preRepaymentTips.setVisibility(View.GONE);
            needAmountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks do nothing until both a listener and a bean are set. Confirm passes the bean
        // itself, not separate amounts.
        if (listener != null) {
            if (repaymentBean != null) {
                switch (v.getId()) {
                case R.id.tvConfirm:
                    listener.onFullAmountRepayment(repaymentBean);
                    if (isShowing()) {
                        // The dialog is closed only after the callback has run.
                        dismiss();
                    }
                    break;
                }
            }
        }
    }

}
