/*
 * Shows the repayment summary for an ImmediateRepaymentBean and, when the bean needs a recharge,
 * also shows a recharge section inflated from a ViewStub. That section shows the borrower balance
 * and the amount still needed. It offers a transfer button when the borrower and investor balances
 * together cover the amount due. The action button reports the recharge flag and the needed amount
 * to BidCallback. The transfer flow checks that the deposit account is open, asks for
 * confirmation, and then calls onAllot. canAllot and isBalanceEnough are static, so callers can
 * run the same balance rule without a dialog.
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
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.VerifyUtil;

import java.math.BigDecimal;

public class RechargeRepaymentDialog extends LayoutDialog {
    private TextView repayAmountTv;
    private TextView periodTv;
    private TextView repayDateTv;
    private Button actionButton;
    private BidCallback listener;
    private TextView availableMoneyTv;//可用余额
    /**
     * Kept separately from getContext() because the deposit-account flow and the confirmation
     * dialog both need an Activity.
     */
    private Activity activity;
    private TextView allotButton;//划拨按钮
    /**
     * Stays null until a bean needing a recharge has been shown, which is why every use checks it.
     */
    private View mainLayout;

    private static final String rechargeTip = "1.充值成功后，您需再次返回进行 \"立即还款\" 操作才能视为还款成功；\n" +
            "2.因银行处理原因充值实际到账时间会稍有延迟，如您已经充值成功，请耐心等待几分钟再操作。";

    public RechargeRepaymentDialog(Activity activity, BidCallback listener) {
        super(activity, R.style.MyDialog, R.layout.repayment_dialog_normal);
        this.activity = activity;
        this.listener = listener;
        setCanceledOnTouchOutside(true);
        init();
    }

    private void init() {
        View view = getView();
        if (null != view) {
            repayAmountTv = (TextView) view.findViewById(R.id.tv_repay_amount);
            periodTv = (TextView) view.findViewById(R.id.tv_repay_period);
            repayDateTv = (TextView) view.findViewById(R.id.tv_repay_date);
            actionButton = (Button) view.findViewById(R.id.btn_action);
            int width = (int) (Tools.getScreenPixelsWidth(getContext()) * 0.9);
            setAttribute(width, 0);
        }
    }

    public void showRepayment(final ImmediateRepaymentBean bean) {
        if (null != bean) {
            fillAmount(bean);
            fillPeriod(bean);
            fillDate(bean);
            // mainLayout is toggled on each call, so a reused dialog hides a section left over
            // from an earlier recharge display.
            if (bean.isNeedRecharge()) {//需要充值
                actionButton.setText("马上充值还款");
                showRechargeSection(bean);
                if (null != mainLayout) {
                    mainLayout.setVisibility(View.VISIBLE);
                }

            } else {//不需要充值
                actionButton.setText("马上还款");
                if (null != mainLayout) {
                    mainLayout.setVisibility(View.GONE);
                }
            }
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        // Reads isNeedRecharge again at click time from the bean bound here, which
                        // matches the branch taken above.
                        listener.onRepayment(bean.isNeedRecharge(), bean.getNeedAmount(), 1);
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * 因可用余额不足而需要充值
     */
    private void showRechargeSection(final ImmediateRepaymentBean bean) {
        final View view = getView();
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.view_stub);
        // After inflation the stub leaves the hierarchy, so this lookup returns null on later
        // calls. The section is built only on the first recharge display and filled on every one.
        if (viewStub != null) {
            viewStub.inflate();
            // These fields are set only here, so fillBalance and the allot button calls below
            // depend on this block having run once.
            mainLayout = view.findViewById(R.id.dialog_layout_main);
            availableMoneyTv = (TextView) view.findViewById(R.id.tv_avi_money);
            allotButton = (TextView) view.findViewById(R.id.bn_allot);
        }

        View amountLayout = view.findViewById(R.id.view_need_amount);
        TextView amountTv = (TextView) view.findViewById(R.id.tv_need_amount);
        TextView rechargeInfoTv = (TextView) view.findViewById(R.id.tv_top_up_tip);
        // Set to visible on each call, so it is visible on every recharge display.
        amountLayout.setVisibility(View.VISIBLE);
        fillBalance(bean);
        rechargeInfoTv.setText(rechargeTip);

        // Transfer is offered only when the borrower balance alone falls short but adding the
        // investor balance covers the amount due. The wording of the needed-amount text follows
        // the same choice.
        if (RechargeRepaymentDialog.canAllot(bean)) {
            allotButton.setVisibility(View.VISIBLE);
            amountTv.setText(activity.getString(R.string.format_allot_need_amount, Tools.formatNumberSplit(bean.getNeedAmount())));
        } else {
            allotButton.setVisibility(View.GONE);
            amountTv.setText(activity.getString(R.string.format_need_amount, Tools.formatNumberSplit(bean.getNeedAmount())));
        }

        //划拨按钮
        allotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!VerifyUtil.isOpenInvestDeposit()) {//未开通存管账户
                    DepositUtil.showDepositOpenAccount(activity, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
                    return;
                }

                String msg = activity.getString(R.string.format_allot, Tools.formatNumberSplit(bean.getNeedAmount()));
                DialogUtil.showAllotDialog(activity, msg, "划拨", new DialogUtil.OnConfirmListener() {
                    @Override
                    public void confirm(String input) {
                        // The typed input passed to confirm is not used; only the needed amount is
                        // sent.
                        if (listener != null) {
                            listener.onAllot(bean.getNeedAmount());
                        }
                    }
                });
            }
        });
    }

    private void fillAmount(ImmediateRepaymentBean bean) {
        String text = "本期应还总额：<font color='#FF6C4A'>" + bean.getAmount() + "</font><font color='#404040'>元</font>";
        repayAmountTv.setText(Html.fromHtml(text));
    }

    private void fillPeriod(ImmediateRepaymentBean bean) {
        String text = "还款期数：<font color='#404040'>" + bean.getCurrentPeriod() + "/" + bean.getTotalPeriod() + "期</font>";
        periodTv.setText(Html.fromHtml(text));
    }

    private void fillDate(ImmediateRepaymentBean bean) {
        String text = "到期还款日：<font color='#404040'>" + DateUtil.formatStr(bean.getRefundDate(), "yyyy-MM-dd") + "</font>";
        repayDateTv.setText(Html.fromHtml(text));
    }

    private void fillBalance(ImmediateRepaymentBean bean) {
        String text = "借款账户可用余额：<font color='#404040'>" + bean.getBalanceAmountBorrower() + "元</font>";
        // availableMoneyTv exists only after the stub is inflated, so this is called only from
        // showRechargeSection after that step.
        availableMoneyTv.setText(Html.fromHtml(text));
    }

    /**
     * 可以进行划拨
     */
    public static boolean canAllot(ImmediateRepaymentBean bean) {
        if (null == bean) {
            return false;
        }

        // Compares against the total due (getAmount), not getNeedAmount.
        return isBalanceEnough(bean.getBalanceAmountBorrower(), bean.getBalanceAmountInvestor(), bean.getAmount());
    }

    /**
     * 借款账户余额不足、但加上投资账户可用金额后足够还款
     *
     * @param borrowerBalance  借款账户可用金额
     * @param investorBalance  投资账户可用金额
     * @param planRefundAmount 本期应还金额
     */
    public static boolean isBalanceEnough(double borrowerBalance, double investorBalance, double planRefundAmount) {
        // Returns true only when all three conditions hold. Example: borrower 80, investor 30, due
        // 100: 80 < 100, 30 > 0, and 110 >= 100, so true. Borrower 100 returns false because no
        // transfer is needed, and an investor balance of 0 or less returns false.
        if (borrowerBalance >= planRefundAmount) {
            return false;
        }

        if (investorBalance <= 0) {
            return false;
        }

        // The sum is formed through BigDecimal.valueOf, which takes each double's shortest decimal
        // form before adding. The result goes back to double for the comparison.
        BigDecimal currentBalance = BigDecimal.valueOf(borrowerBalance).add(BigDecimal.valueOf(investorBalance));
        BigDecimal amount = BigDecimal.valueOf(planRefundAmount);
        return currentBalance.doubleValue() >= amount.doubleValue();
    }

    public void displayRepayment(ImmediateRepaymentBean bean) {
        // Filled before show(). A null bean still shows the dialog with its previous content.
        showRepayment(bean);
        show();
    }
}
