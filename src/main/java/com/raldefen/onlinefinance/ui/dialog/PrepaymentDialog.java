/*
 * Shows an early-repayment summary for a loan and sends the user's choice back through a
 * BidCallback. The two-argument constructor keeps the Activity and looks up every view.
 * setRepaymentBean must come after it, because it fills those views from a
 * FullAmountRepaymentBean. The bean's data sets the amounts and labels and shows or hides the fee,
 * recharge, allot and overdue rows. Confirm reports the repayment and closes the dialog. Allot
 * either opens the deposit-account flow or asks for confirmation before reporting the amount to
 * move.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.FullAmountRepaymentBean;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.VerifyUtil;
import com.raldefen.onlinefinance.view.StyleTextView;

/**
 * 提前还款是出现的dialog
 * 
 * @className PrepaymentDialog
 */
public class PrepaymentDialog extends LayoutDialog implements android.view.View.OnClickListener {

	private Activity activity;
	private TextView prepaymentMoneyText;// 剩余本金
	private TextView prepaymentInterestText;// 利息
	private TextView platFeeText;// 平台费
	private TextView needAmountText;// 需充值金额
	private LinearLayout preRepaymentTips;// 提前还款提示
	private TextView confirmButton;// 提交按钮
	private TextView overdueText;// 逾期信息
	private StyleTextView accountText;// 账户余额
	private StyleTextView saveAccountText;// 节省利息
	private StyleTextView repaymentAccountText;// 应还金额
	private StyleTextView guaranteeFeeText;// 担保费

	private BidCallback listener;// 回调
	private TextView allotButton;// 划拨
	private View needAmountView;// 需充值的view

	private FullAmountRepaymentBean repaymentBean;// 提前还款的实体类

	/**
	 * Only loads the theme and layout. The activity, listener and view fields stay unset until the
	 * two-argument constructor runs.
	 */
	public PrepaymentDialog(Context context) {
		super(context, R.style.MyDialog, R.layout.dialog_prepayment_dialog);
	}

	/**
	 * 初始化view
	 */
	public PrepaymentDialog(Activity activity, BidCallback listener) {
		this(activity);
		this.activity = activity;
		this.listener = listener;
		this.setCanceledOnTouchOutside(true);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		// 剩余本金
		prepaymentMoneyText = (TextView) findViewById(R.id.prepaymentMoney);
		// 利息
		prepaymentInterestText = (TextView) findViewById(R.id.prepaymentInterest);
		// 平台费
		platFeeText = (TextView) findViewById(R.id.tv_plat_fee);
		// 需充值的条目
		needAmountView = findViewById(R.id.view_need_amount);
		// 需充值的金额
		needAmountText = (TextView) findViewById(R.id.tv_need_amount);
		// 提前还款提醒
		preRepaymentTips = (LinearLayout) findViewById(R.id.preRepaymentTips);
		// 提交按钮
		confirmButton = (TextView) findViewById(R.id.tvConfirm);
		confirmButton.setOnClickListener(this);
		// 逾期信息
		overdueText = (TextView) findViewById(R.id.tvOverdue);
		// 划拨
		allotButton = (TextView) findViewById(R.id.bn_allot);

		// 还款金额
		repaymentAccountText = (StyleTextView) findViewById(R.id.stv_repayment_account);
		// 节省的利息
		saveAccountText = (StyleTextView) findViewById(R.id.stv_save_account);
		// 账户余额
		accountText = (StyleTextView) findViewById(R.id.stv_account);
		// 担保费
		guaranteeFeeText = (StyleTextView) findViewById(R.id.stv_guarantee_fee);
		// The guarantee-fee row starts hidden. initData shows it only for a positive fee.
		guaranteeFeeText.setVisibility(View.GONE);
	}

	/**
	 * 出现的页面初始化数据
	 * @param repaymentBean
	 */
	public void setRepaymentBean(FullAmountRepaymentBean repaymentBean) {
		// Each call replaces the bean and refills every view. A null bean leaves the views as they
		// were.
		this.repaymentBean = repaymentBean;
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		if (repaymentBean != null) {
			// 提前还款的金额
			repaymentAccountText.setSimple2Text(FormatUtil.formatMoneySplit(repaymentBean.getRepaymentTotalAmount()) + "元");
			// 剩余本金
			prepaymentMoneyText.setText("剩余本金：" + FormatUtil.formatMoneySplit(repaymentBean.getRepaymentCapitalTotal()) + "元");

			// Non-empty overdue info switches the label from current-period interest to plain
			// interest. The amount shown is the same.
			if (!TextUtils.isEmpty(repaymentBean.getOverDueInfo())) {
				// 利息
				prepaymentInterestText.setText("利息：" + FormatUtil.formatMoneySplit(repaymentBean.getCurrentPeriodInterest()) + "元");
			} else {
				prepaymentInterestText.setText("当期利息：" + FormatUtil.formatMoneySplit(repaymentBean.getCurrentPeriodInterest()) + "元");
			}

			// 平台管理费
			if (repaymentBean.getRepaymentManagementFeeTotal() > 0) {
				platFeeText.setVisibility(View.VISIBLE);
				platFeeText.setText("剩余平台管理费：" + FormatUtil.formatMoneySplit(repaymentBean.getRepaymentManagementFeeTotal()) + "元");
			} else {
				platFeeText.setVisibility(View.GONE);
			}

			if (repaymentBean.getRepaymentGuaranteeFeeTotal() > 0) {
				guaranteeFeeText.setVisibility(View.VISIBLE);
				guaranteeFeeText.setSimple2Text(FormatUtil.formatMoneySplit(repaymentBean.getRepaymentGuaranteeFeeTotal()) + "元");
			} else {
				guaranteeFeeText.setVisibility(View.GONE);
			}

			saveAccountText.setSimple2Text(FormatUtil.formatMoneySplit(repaymentBean.getEconomizeAmount()) + "元");
			accountText.setSimple2Text(FormatUtil.formatMoneySplit(repaymentBean.getBalanceAmountBorrower()) + "元");

			// 根据是否需充值改变ui显示
			if (!repaymentBean.isNeedRecharge()) {
				confirmButton.setText("确定提前还款");
				preRepaymentTips.setVisibility(View.GONE);
				needAmountView.setVisibility(View.GONE);
			} else {
				confirmButton.setText("马上充值还款");
				needAmountView.setVisibility(View.VISIBLE);
				preRepaymentTips.setVisibility(View.VISIBLE);
			}

			// 是否显示划拨
			if(RechargeRepaymentDialog.isBalanceEnough(repaymentBean.getBalanceAmountBorrower(), repaymentBean.getBalanceAmountInvestor(), repaymentBean.getRepaymentTotalAmount())){
				needAmountView.setVisibility(View.VISIBLE);
				allotButton.setVisibility(View.VISIBLE);
				needAmountText.setText(activity.getString(R.string.format_allot_need_amount, Tools.formatNumberSplit(repaymentBean.getNeedAmount())));
			}else{
				// 充值金额
				allotButton.setVisibility(View.GONE);
				needAmountText.setText(activity.getString(R.string.format_need_amount, Tools.formatNumberSplit(repaymentBean.getNeedAmount())));
			}
			showOverdueInfo();// 逾期显示

			// The click handler is attached again on each initData. It reads the repaymentBean
			// field at click time, so it always uses the latest bean.
			allotButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (repaymentBean != null) {
						// If the investment deposit account is not open, the account-opening flow
						// is shown instead of the allot confirmation.
						if (!VerifyUtil.isOpenInvestDeposit()) {
							DepositUtil.showDepositOpenAccount(activity, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
						} else {
							String msg = activity.getString(R.string.format_allot, Tools.formatNumberSplit(repaymentBean.getNeedAmount()));
							DialogUtil.showAllotDialog(activity, msg, "划拨", new DialogUtil.OnConfirmListener() {

								@Override
								public void confirm(String value) {
									// The value passed to confirm is ignored. onAllot receives the
									// bean's need amount.
									if (listener != null) {
										listener.onAllot(repaymentBean.getNeedAmount());
									}
								}
							});
						}
					}
				}
			});
		}
	}

	/**
	 * 是否有逾期
	 */
	private void showOverdueInfo() {
		// Relies on repaymentBean being non-null, which holds because it is only called inside
		// initData's null check.
		if (!TextUtils.isEmpty(repaymentBean.getOverDueInfo())) {
			overdueText.setVisibility(View.VISIBLE);
			overdueText.setText(repaymentBean.getOverDueInfo());
		} else {
			overdueText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		// Clicks are ignored until both a listener and a bean exist. Confirm passes the recharge
		// flag, the need amount and the fixed value 2.
		if (listener != null) {
			if (repaymentBean != null) {
				switch (v.getId()) {
				case R.id.tvConfirm:
					listener.onRepayment(repaymentBean.isNeedRecharge(), repaymentBean.getNeedAmount(), 2);
					if (isShowing()) {
						// The dialog closes only after the callback has been told.
						dismiss();
					}
					break;
				}
			}
		}
	}
	
}
