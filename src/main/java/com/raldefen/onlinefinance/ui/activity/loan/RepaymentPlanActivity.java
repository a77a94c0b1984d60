/*
 * Shows a repayment plan list for the amount, term and loan type passed in the intent. onCreate
 * reads the extras, adds the list header and footer, then starts the request while the reload view
 * shows loading. The answer comes back through onHandBack or onException with action 14002, which
 * shows the plans or the failure state of the reload view.
 */
package com.raldefen.onlinefinance.ui.activity.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.UserDataRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.loan.RepaymentPlanBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.RepaymentPlanAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

/**
 * 还款计划Activity
 */
@ELayout(Layout = R.layout.activity_repayment_plan)
public class RepaymentPlanActivity extends BelvoRiaBaseActivity {

	@EWidget(id= R.id.layout_content)
	private View contentLayout;
	@EWidget(id= R.id.listview_repay_plan)
	private ListView planListView;
	@EWidget(id= R.id.reloadview)
	private ReloadTipsView reloadView;
	
	private UserDataRequest planController;
	private RepaymentPlanAdapter planAdapter;
	
	private double mLoanAmount;
	private int loanTerm;
	//贷款类型
	private int loanType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentData();
		initListHeaderFooter();
		loadData();
	}

	private void readIntentData() {
		Intent intent = this.getIntent();
		if (intent == null) {
			ToastUtil.showToast("数据传递异常");
			this.finish();
		} else {
			// Missing extras default to 0; a loanType of 0 selects the request without a type in
			// loadData.
			mLoanAmount = intent.getDoubleExtra("intentLoanAmount", 0);
			loanTerm = intent.getIntExtra("intentLoanTerm", 0);
			loanType = intent.getIntExtra("loanType", 0);
		}
	}

	private void initListHeaderFooter() {
		// Header and footer are added here, before showPlans sets the adapter, which older
		// ListView versions require.
		planListView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_repay_plan_headview, null));
		planListView.addFooterView(LayoutInflater.from(this).inflate(R.layout.layout_repay_plan_footview, null));
	}
	
	private void loadData(){
		showLoading();
		// Created once with this activity's mediatorName and reused by later loads.
		if (planController == null) {
			planController = new UserDataRequest(mediatorName);
		}
		// Type 0 asks for the plain plan; any other value sends the type along with amount and
		// term.
		if (loanType == 0) {
			planController.requestRepaymentPlan(mLoanAmount, loanTerm);
		}else {
			planController.requestRepaymentPlanByType(mLoanAmount, loanTerm, loanType);
		}
	}
	
	@Override
	public void onHandBack(Object object, int action) {
		super.onHandBack(object, action);
		ResponseInfo info = null;
		if (object != null) {
			// Any non-null result is cast to ResponseInfo, so another type would throw
			// ClassCastException.
			info = (ResponseInfo) object;
		}
		switch (action) {
			case 14002:
				// Missing info or data shows the failure state; the reload view is still visible
				// from showLoading.
				if (info == null || info.getData() == null) {
					reloadView.showLoadFailed();
				} else {
					showContent();
					// The data is cast unchecked and assumed to be a List of RepaymentPlanBean.
					showPlans((List<RepaymentPlanBean>) info.getData());
				}
				break;
	
			default:
				break;
		}
	}
	
	@Override
	public void onException(int action, int errorCode, String message) {
		super.onException(action, errorCode, message);
		switch (action) {
		case 14002:
			reloadView.showLoadFailed();
			break;
		default:
			break;
		}
	}
	
	private void showPlans(List<RepaymentPlanBean> repaymentPans){
		// The first result creates and sets the adapter; later results, such as after a reload,
		// refresh the existing one.
		if (planAdapter == null) {
			planAdapter = new RepaymentPlanAdapter(this, repaymentPans);
			planListView.setAdapter(planAdapter);
		}else {
			planAdapter.refreshData(repaymentPans);
		}
	}
	
	private void showLoading(){
		// showLoading and showContent switch which of the reload view and content layout is
		// visible.
		reloadView.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		reloadView.showLoading();
	}
	
	private void showContent(){
		reloadView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}

}
