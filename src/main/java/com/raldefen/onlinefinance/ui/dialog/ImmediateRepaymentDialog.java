/*
 * Shows an overdue loan repayment in a dialog and sends the user's choice to a BidCallback.
 * showRepayment calls bind, which fills the amount and overdue text. bind then picks a mode from
 * bean.isNeedRecharge(): either a plain repay button, or a recharge section inflated from a
 * ViewStub with a balance, a top-up tip and an optional allot button. A partial-repay button
 * appears only for certain balances. The views are looked up once in init during construction, and
 * bind uses them afterwards.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.ImmediateRepaymentBean;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.VerifyUtil;

public class ImmediateRepaymentDialog extends LayoutDialog {

    private static final String TOP_UP_TIP = "1.充值成功后，您需再次返回进行 \"立即还款\" 操作才能视为还款成功；\n" +
            "2.因银行处理原因充值实际到账时间会稍有延迟，如您已经充值成功，请耐心等待几分钟再操作。";

    private TextView tvRepayAmount, tvRepayPeriod;
    private Button btnRepay, btnPartialRepay;
    private View layoutMain;
    /**
     * These three stay null until the recharge stub is first inflated, so code that runs for
     * non-recharge beans must check them for null.
     */
    private TextView tvAvailableMoney, btnAllot;
    private BidCallback listener;
    private Activity activity;

    public ImmediateRepaymentDialog(Activity activity, BidCallback listener) {
        super(activity, R.style.MyDialog, R.layout.repayment_dialog_overdue);
        this.activity = activity;
        this.listener = listener;
        // A tap outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);
        init();
    }

    /**
     * If getView() returns null, no view field is set. The dialog width is 90% of the screen
     * width, e.g. 1080 px gives 972 px.
     */
    private void init() {
        View rootView = getView();
        if (rootView != null) {
            tvRepayAmount = (TextView) rootView.findViewById(R.id.tv_repay_amount);
            tvRepayPeriod = (TextView) rootView.findViewById(R.id.tv_repay_period);
            btnRepay = (Button) rootView.findViewById(R.id.btn_action);
            btnPartialRepay = (Button) rootView.findViewById(R.id.btn_action2);
            setAttribute((int) (Tools.getScreenPixelsWidth(getContext()) * 0.9), 0);
        }
    }

    /**
     * A null bean leaves the dialog as it was. Each call sets new click listeners, so clicks
     * always act on the most recently bound bean.
     */
    public void bind(final ImmediateRepaymentBean bean) {
        if (bean != null) {
            setAmountText(bean);
            setOverdueText(bean);

            if (bean.isNeedRecharge()) {
                btnRepay.setText("充值全额还款");
                initRechargeViews(bean);
                // layoutMain is set by initRechargeViews just above, so on this branch it is
                // normally present.
                if (layoutMain != null)
                    layoutMain.setVisibility(View.VISIBLE);
            } else {
                btnRepay.setText("马上还款");
                // If no recharge bean was ever bound, the section was never inflated and there is
                // nothing to hide.
                if (layoutMain != null)
                    layoutMain.setVisibility(View.GONE);
            }

            setPartialRepayButton(bean);

            btnRepay.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the recharge flag and the needed amount, so the callback can tell
                        // a full repayment from a recharge-first repayment.
                        listener.onRepayment(bean.isNeedRecharge(), bean.getNeedAmount(), 1);
                    }
                    dismiss();
                }
            });

        }
    }

    /**
     * The recharge section is filled from the bean's need amount and the borrower's balance. The
     * allot button is shown or hidden, and its click handler is set, on every call.
     */
    private void initRechargeViews(final ImmediateRepaymentBean bean) {
        View rootView = getView();
        // The recharge section is inflated from its stub only the first time; it is filled from
        // the bean on every call.
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.view_stub);
        // Once inflated, a ViewStub is replaced in the hierarchy, so this lookup returns null on
        // later calls and the fields found the first time are kept.
        if (viewStub != null) {
            viewStub.inflate();
            layoutMain = rootView.findViewById(R.id.dialog_layout_main);
            tvAvailableMoney = (TextView) rootView.findViewById(R.id.tv_avi_money);
            btnAllot = (TextView) rootView.findViewById(R.id.bn_allot);
        }

        View viewNeedAmount = rootView.findViewById(R.id.view_need_amount);
        viewNeedAmount.setVisibility(View.VISIBLE);
        TextView tvNeedAmount = (TextView) rootView.findViewById(R.id.tv_need_amount);

        setBalanceText(bean);

        TextView tvTopUpTip = (TextView) rootView.findViewById(R.id.tv_top_up_tip);
        tvTopUpTip.setText(TOP_UP_TIP);

        // canAllot picks both the allot button's visibility and which format string labels the
        // needed amount.
        if (RechargeRepaymentDialog.canAllot(bean)) {
            btnAllot.setVisibility(View.VISIBLE);
            tvNeedAmount.setText(activity.getString(R.string.format_allot_need_amount, Tools.formatNumberSplit(bean.getNeedAmount())));
        } else {
            btnAllot.setVisibility(View.GONE);
            tvNeedAmount.setText(activity.getString(R.string.format_need_amount, Tools.formatNumberSplit(bean.getNeedAmount())));
        }

        btnAllot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without an open investment deposit account, the user is sent to the
                // account-opening flow instead of the allot confirmation. Either way this dialog
                // stays open.
                if (!VerifyUtil.isOpenInvestDeposit()) {
                    DepositUtil.showDepositOpenAccount(activity, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
                } else {
                    String text = activity.getString(R.string.format_allot, Tools.formatNumberSplit(bean.getNeedAmount()));
                    DialogUtil.showAllotDialog(activity, text, "划拨", new DialogUtil.OnConfirmListener() {
                        @Override
                        public void confirm(String result) {
                            if (listener != null) {
                                listener.onAllot(bean.getNeedAmount());
                            }
                        }
                    });
                }


            }
        });
    }

    /**
     * Shown only when the loan is overdue and the borrower's balance is above 0 but below the
     * total due. For example, overdue 5 days, balance 300, amount 1000 shows the button, which
     * repays 300 without recharge. A balance of 1000 or 0 hides it.
     */
    public void setPartialRepayButton(final ImmediateRepaymentBean bean) {
        if (bean.getOverdueDays() > 0 && bean.getBalanceAmountBorrower() > 0 && bean.getBalanceAmountBorrower() < bean.getAmount()) {
            btnPartialRepay.setVisibility(View.VISIBLE);
            btnPartialRepay.setText("我要部分还款");
            btnPartialRepay.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRepayment(false, bean.getBalanceAmountBorrower(), 1);
                    }
                    dismiss();
                }
            });
        } else {
            btnPartialRepay.setVisibility(View.GONE);
        }
    }

    private void setAmountText(final ImmediateRepaymentBean bean) {
        // The amount is joined into HTML markup, and Html.fromHtml turns it into colored styled
        // text.
        String text = "应还总额：<font color='#FF6C4A'>" + bean.getAmount() + "</font><font color='#404040'>元</font>";
        tvRepayAmount.setText(Html.fromHtml(text));
    }

    private void setOverdueText(final ImmediateRepaymentBean bean) {
        // Shows the period as current/total, e.g. "3/12", followed by the overdue day count.
        String format = "逾期信息：<font color='#404040'>" + bean.getCurrentPeriod() + "/" + bean.getTotalPeriod() + "期，逾期" + bean.getOverdueDays() + "天</font>";
        tvRepayPeriod.setText(Html.fromHtml(format));
    }

    private void setBalanceText(ImmediateRepaymentBean bean) {
        String balance = "借款账户可用余额：<font color='#404040'>" + bean.getBalanceAmountBorrower() + "元</font>";
        tvAvailableMoney.setText(Html.fromHtml(balance));
    }

    /**
     * Binds before showing, so the dialog never appears with stale or empty text from this call.
     */
    public void showRepayment(final ImmediateRepaymentBean bean) {
        bind(bean);
        show();
    }
}
