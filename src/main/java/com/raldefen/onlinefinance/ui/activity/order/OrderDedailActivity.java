/*
 * Shows the detail of one investment order and offers a transfer action for eligible orders. The
 * order id comes from the launching Intent, and onCreate finishes the activity when no id is
 * present. Each onResume shows a loading state and requests the detail through one lazily created
 * InvestApi. Results come back to onHandBack keyed by what: 13076 carries the detail, which goes
 * into an OrderDetailFragment and sets the title's right button. Tapping that button sends a
 * validation request answered under 13081, which opens a web page or shows a toast or a dialog
 * chosen by error code.
 */
package com.raldefen.onlinefinance.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.invest.InvestOrderDetailBean;
import com.raldefen.onlinefinance.bean.invest.ValidateCreditorSaleBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_invest_order_detail)
public class OrderDedailActivity extends BelvoRiaBaseActivity implements
		View.OnClickListener {
	@EWidget(id = R.id.reload_view)
	private ReloadTipsView reloadTipsView;

	/**
	 * Kept as a string whether the Intent held a string or a long; "-1" marks a missing long
	 * extra.
	 */
	private String mOrderId;
	private InvestApi orderApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseOrderId();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refetches the detail every time the activity comes
		// back, including after the transfer web page closes.
		loadOrderDetail();
	}

	@Override
	public void onHandBack(Object result, int what) {
		super.onHandBack(result, what);
		// A null result, or a result of any other type, is handled exactly like a failed response.
		ResponseInfo mResponseInfo = null;
		if (result == null) {
			mResponseInfo = null;
		} else if (result instanceof ResponseInfo) {
			mResponseInfo = (ResponseInfo) result;
		} else {
			mResponseInfo = null;
		}

		switch (what) {
			case 13076:
				// A missing response or missing data shows the reload view instead of a fragment.
				if (mResponseInfo == null || mResponseInfo.getData() == null) {
					reloadTipsView.showReload();
				} else {
					reloadTipsView.hideTips();
					showOrderDetail((InvestOrderDetailBean) mResponseInfo.getData());
				}
				break;
			case 13081:
				// Closes the progress shown in onClick before either the toast or the navigation.
				dismissDialog();
				if (mResponseInfo == null || mResponseInfo.getData() == null) {
					ToastUtil.showToast("服务器繁忙，请稍后重试！");
				} else {
					ValidateCreditorSaleBean creditorSaleBean = (ValidateCreditorSaleBean) mResponseInfo.getData();
					openCreditorTransfer(creditorSaleBean);
				}
				break;
		}
	}

	@Override
	public void onException(int what, int type, String error_code, String message, String result) {
		super.onException(what, type, error_code, message, result);
		switch (what) {
			case 13076:
				reloadTipsView.showReload();
				break;
		}
	}

	@Override
	protected boolean isNotNeedHandleUniqueErr(int msgId, String errCode, String errMsg) {
		// Only these three codes under 13081 return false after showing their own dialog; every
		// other case returns true.
		if (msgId == 13081 && errCode != null) {
			if (errCode.equals("TRD1000002") || errCode.equals("TRD1000005")) {
				DialogUtil.showDialogSimpleTips(this, errMsg, "我已了解");
				return false;
			} else if (errCode.equals("TRD1000006")) {
				//TRD1000006	当前不可转让
				DialogUtil.showSimpleDialogTips(this, "当前不可转让", errMsg.replace("\\n", "\n"), "我已了解", null);
				return false;
			}
		}
		return true;
	}

	/*转让入口*/
	private void openCreditorTransfer(ValidateCreditorSaleBean creditorSaleBean) {
		if (creditorSaleBean != null) {
			// isFirstClick 0 selects newFunctionPageUrl; any other value selects forwardUrl.
			String url = creditorSaleBean.isFirstClick == 0 ? creditorSaleBean.newFunctionPageUrl : creditorSaleBean.forwardUrl;
			Intent intent = new Intent(OrderDedailActivity.this, NWWebViewActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
			/*转让入口点击*/
			reportPointingClick(R.string.pd_click_odp_creditor_transfer);
		}
	}

	private void showOrderDetail(InvestOrderDetailBean order) {
		addOrderDetailFragment(order);
		updateTitleRightButton(order);
	}

	private void addOrderDetailFragment(final InvestOrderDetailBean order) {
		OrderDetailFragment productFragment = new OrderDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderDetail", order);
		productFragment.setArguments(bundle);
		// Replace keeps a single fragment in the container across repeated resumes, and
		// commitAllowingStateLoss lets the commit run even if the response arrives after the state
		// was saved.
		this.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.layout_container, productFragment)
				.commitAllowingStateLoss();
	}


	private void updateTitleRightButton(InvestOrderDetailBean orderDetail) {
		int investStatus = orderDetail.status;
		// investType 3 always hides the button; otherwise it shows only when debtOnOff is 1 and
		// status is 2 or 3, e.g. debtOnOff=1 and status=3 shows "转让".
		if (orderDetail.investType == 3) {
			TitleView titleView = (TitleView) findViewById(R.id.title_view);
			titleView.getRightBtn().setVisibility(View.GONE);
		} else if (orderDetail.debtOnOff == 1 && (investStatus == 2 || investStatus == 3)) {
			TitleView titleView = (TitleView) findViewById(R.id.title_view);
			titleView.getRightBtn().setVisibility(View.VISIBLE);
			titleView.getRightBtn().setText("转让");
			titleView.getRightBtn().setOnClickListener(this);
		} else {
			TitleView titleView = (TitleView) findViewById(R.id.title_view);
			titleView.getRightBtn().setVisibility(View.GONE);
		}
	}

	private void parseOrderId() {
		if (this.getIntent() != null) {

			try {
				mOrderId = this.getIntent().getStringExtra("orderId");
			} catch (Exception e) {
			}

			// An empty string read falls back to the long extra; a missing long gives -1, stored
			// as "-1".
			if (StringUtil.isEmpty(mOrderId)) {
				try {
					mOrderId = this.getIntent().getLongExtra("orderId", -1)+"";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		// Covers a null Intent, an empty id and the -1 value alike.
		if (StringUtil.isEmpty(mOrderId) || mOrderId.equals("-1")) {
			ToastUtil.showToast("数据传递异常，请重试！");
			finish();
		}
	}

	private void loadOrderDetail() {
		reloadTipsView.showLoading();
		// The response arrives later through onHandBack or onException under the same request
		// code.
		getOrderApi().getInvestOrderDetail(mOrderId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.right_btn:
				//校验是否合规并请求转让url
				showProgress("");
				// The outcome comes back under 13081, either in onHandBack or as an error code in
				// isNotNeedHandleUniqueErr.
				getOrderApi().validateCreditorSale(mOrderId);
				break;
		}
	}


	/**
	 * Created on first use and reused for every later request.
	 */
	private InvestApi getOrderApi() {
		if (orderApi == null) {
			orderApi = new InvestApi(mediatorName);
		}
		return orderApi;
	}


	@Override
	protected String getPointingPageNo() {
		return getString(R.string.pd_page_order_detail);
	}

	//用户行为埋点上报
	private void reportPointingClick(int btnClicked) {
		// Passes the page string in three positions with a fixed trailing value of 0.
		OnLineApplication.getPointingControl().recordEvent(getString(R.string.pd_page_order_detail), getString(R.string.pd_page_order_detail), getString(btnClicked), getString(R.string.pd_page_order_detail), 0);
	}
}
