/*
 * Shows anonymous-loan account totals and a set of tiles that open related screens. initView
 * creates the mediator, fills a SparseArray that maps action ids to navigation Runnables, gives
 * each tile a NavClickListener holding one id, and then requests personal data. The type 8701
 * reply fills six text views in showPersonData. Id 21, the safety tile, has no registered action;
 * the listener handles it by view id instead and opens WebActivity with SAFE_URL.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.mediator.AnoLoanBorrowMediator;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyPersonBean;
import com.raldefen.onlinefinance.constant.AppUrls;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 功能：我的匿名借款 资产总览
 */

@ELayout(Layout = R.layout.activity_quiet_money_main)
public class MyAnoLoanMainActivity extends BelvoRiaBaseActivity {

	@EWidget(id = R.id.rlyLoan)
	private View mRlyLoan;
	@EWidget(id = R.id.rlyBorrower)
	private View mRlyBorrower;

	@EWidget(id = R.id.rlyIncoming)
	private View mRlyIncoming;

	@EWidget(id = R.id.rlyPlan)
	private View mRlyPlan;

	@EWidget(id = R.id.rlySafe)
	private View mRlySafe;
	@EWidget(id = R.id.tvLoan)
	private TextView mTvLoan;
	// 累计收息
	@EWidget(id = R.id.tvIncome)
	private TextView mTvIncome;
	@EWidget(id = R.id.iLInComeInterest)
	private View mILInComeInterest;
	// 借款List
	@EWidget(id = R.id.iLoanInterest)
	private View mILoanInterest;
	// 累计收息List
	@EWidget(id = R.id.iLInvestmentInterest)
	private View mIInComeInterest;

	// 可用余额
	@EWidget(id = R.id.tvAvailableBalance)
	private TextView mTvAvailableBalance;
	// 累计放款
	@EWidget(id = R.id.tvMyInvestment)
	private TextView mTvMyInvestment;
	// 累计息差收益
	@EWidget(id = R.id.tvMyinterest)
	private TextView mTvMyInterest;

	// 累计借息
	@EWidget(id = R.id.tvBorrower)
	private TextView tvBorrower;
	
	@EWidget(id = R.id.rlyPrivacy)
	private View mRlyPrivacy;

	private AnoLoanBorrowMediator mediator;

	/**
	 * Maps an action id to a navigation Runnable. It is filled once in registerActions before any
	 * listener can read it.
	 */
	private SparseArray<Runnable> actions = new SparseArray<Runnable>();

	@Override
	public void initView(View view, Bundle bundle) {
		super.initView(view, bundle);

		mediator = new AnoLoanBorrowMediator(mediatorName);
		
		setupActions();
		
		bindClickListeners();

		loadData();

	}

	// 获取网络数据
	private void loadData() {
		// When offline, nothing is sent and no message is shown, so the totals keep their layout
		// defaults.
		if (Tools.isNetWorkAvailable()) {
			showProgress(null);
			mediator.loadMyPersonInfo();
		}
	}

	private void setupActions() {
		registerActions();
	}
	
	private void registerActions() {
		Bundle arguments = new Bundle();
		// queryType 0 goes only to AnoLoanMyLoanActivity.
		arguments.putInt("queryType", 0);
		actions.put(17, createNavigation(
				AnoLoanMyInvestmentActivity.class, null));
		actions.put(18,
				createNavigation(AnoLoanMyLoanActivity.class, arguments));
		actions.put(19,
				createNavigation(AnoLoanMyMakeSpreadsActivity.class, null));
		actions.put(20,
				createNavigation(AnoLoanPlanActivity.class, null));
		actions.put(25, createNavigation(
				AnoLoanPrivacyActivity.class, null));
		
		// Three tiles open AnoLoanListActivity and are told apart by COMMON_KEY: action 22 passes
		// 0, 23 passes 1 and 24 passes 2.
		Bundle bundleForBorrow = new Bundle();
		bundleForBorrow.putInt("COMMON_KEY", 0);
		Bundle bundleForInvest = new Bundle();
		bundleForInvest.putInt("COMMON_KEY", 1);
		Bundle bundleForIncome = new Bundle();
		bundleForIncome.putInt("COMMON_KEY", 2);
		actions.put(22,
				createNavigation(AnoLoanListActivity.class,bundleForBorrow));
		actions.put(23,createNavigation(AnoLoanListActivity.class,bundleForInvest));
		actions.put(24,
				createNavigation(AnoLoanListActivity.class,bundleForIncome));

	}

	private void bindClickListeners() {

		// These ids must match the keys in registerActions. Id 21 has no entry and relies on the
		// view-id check in NavClickListener.
		mRlyBorrower.setOnClickListener(new NavClickListener(18));
		mRlyLoan.setOnClickListener(new NavClickListener(17));
		mRlyIncoming.setOnClickListener(new NavClickListener(19));
		mRlyPlan.setOnClickListener(new NavClickListener(20));
		mRlySafe.setOnClickListener(new NavClickListener(21));
		mILoanInterest.setOnClickListener(new NavClickListener(22));
		mIInComeInterest.setOnClickListener(new NavClickListener(23));
		mILInComeInterest.setOnClickListener(new NavClickListener(24));
		mRlyPrivacy.setOnClickListener(new NavClickListener(25));
	}

	private Runnable createNavigation(
			final Class<? extends BelvoRiaBaseActivity> klazz, final Bundle args) {
		return new Runnable() {
			@Override
			public void run() {
				// args may be null for tiles that need no extras.
				changeView(klazz, args);
			}
		};
	}

	@Override
	public void onHandBack(Object object, int type) {
		dismissProgress();

		// A null object stays null. Anything else is cast, so a reply of another type would fail
		// here.
		ResponseInfo responseInfo = object == null ? null
				: (ResponseInfo) object;
		switch (type) {
		case 8701: // 获取个人账户信息
			if (responseInfo != null
					&& responseInfo.getData() != null) {
				// Totals are shown only when both the response and its data are non-null.
				AnoLoanMyPersonBean anoLoanMyPersonBean = (AnoLoanMyPersonBean) responseInfo
						.getData();
				if (anoLoanMyPersonBean != null)
					showPersonData(anoLoanMyPersonBean);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int cmdID, int getExceptionCmdID, String msg,
			String desc) {
		dismissProgress();
		// The toast appears only when the message is non-empty. The progress dialog is dismissed
		// in every case.
		if (!TextUtils.isEmpty(msg)) {
			showToast(msg);
		}
	}

	class NavClickListener implements View.OnClickListener {

		private int actionId = -1;

		public NavClickListener(int actionId) {
			this.actionId = actionId;
		}

		@Override
		public void onClick(View view) {

			Runnable action = actions.get(actionId);
			// The check uses the view id, not actionId. The safety tile opens the web page, while
			// any other view runs its registered action, and an id with no action does nothing.
			if (view.getId() == R.id.rlySafe) {
				Intent intent = new Intent(MyAnoLoanMainActivity.this,
						WebActivity.class);
				intent.putExtra("url", AppUrls.ApiUrls.SAFE_URL);
				intent.putExtra("title", "安全");
				MyAnoLoanMainActivity.this.startActivity(intent);
			} else {
				if (action != null) {
					action.run();
				}
			}
		}
	}

	private void showPersonData(AnoLoanMyPersonBean anoLoanMyPersonBean) {

		// Each getter's value is turned into text by concatenating it with an empty string.
		tvBorrower.setText(anoLoanMyPersonBean.getBorrowInterest() + "");
		mTvLoan.setText(anoLoanMyPersonBean.getLoanProceeds() + "");
		mTvIncome.setText(anoLoanMyPersonBean.getEarnSpreadsProceeds() + "");
		mTvAvailableBalance.setText(anoLoanMyPersonBean.getBorrowedAmount()
				+ "");
		mTvMyInvestment.setText(anoLoanMyPersonBean.getLoanAmount() + "");
		mTvMyInterest.setText(anoLoanMyPersonBean.getEarnSpreadsAmount() + "");

	}

}
