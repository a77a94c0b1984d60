/*
 * Shows a paged list of payment change entries fetched through a mediator. onCreate builds the
 * views and requests page 1, pull-down reloads page 1, and pull-up asks for the next page while
 * currentPage is below totalPages. Replies arrive in onHandBack or onException, which end the
 * loading UI; handleDetailResponse then replaces or extends the list that backs the adapter.
 * currentPage is raised before a next-page request and lowered again when the request cannot be
 * sent or brings no usable data, so it keeps pointing at the last page actually loaded.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.PaymentChangeDetailBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.PerformancePaymentLogBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.guarantee.PaymentChangeDetailAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.model.response.PageInfo;

import java.util.ArrayList;

/**
 * 业绩详情
 */
public class PerformancePaymentDetailActivity extends BelvoRiaBaseActivity
		implements PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.ReloadListener {
	/*
	 * 当前页码
	 */
	private int currentPage = 1;
	/*
	 * 刷新方式List头
	 */
	private static final int REFRESH_PAGE = 1;
	/*
	 * 刷新方式List尾
	 */
	private static final int LOAD_NEXT_PAGE = 2;
	/**
	 * 总页数
	 */
	private int totalPages = 0;
	/*
	 * 业绩详情mdl
	 */
	private PerformancePaymentLogBean paymentLog;
	/*
	 * 业绩详情列表
	 */
	private ArrayList<PaymentChangeDetailBean> paymentChangeList;
	/**
	 * 数据请求
	 */
	private ApplyStep1Mediator dataRequester;
	/*
	 * 业绩详情adapter
	 */
	private PaymentChangeDetailAdapter changeDetailAdapter;
	/**
	 * 重新加载视图
	 */
	private ReloadTipsView reloadTipsView;
	/**
	 * 当没数据的时候显示的视图
	 */
	private View noDataView;
	/**
	 * 下拉刷新对象
	 */
	private PullToRefreshListView pullRefreshListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_performance_payment_detail);
		// Must exist before loadData, which calls requestPaymentChangeLog on it.
		dataRequester = new ApplyStep1Mediator(mediatorName);
		// Runs before the first load because loadData uses reloadTipsView and pullRefreshListView.
		initViews();
		// 业绩详情
		loadData(REFRESH_PAGE, 0);

	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pullrefresh_listview);
		reloadTipsView = (ReloadTipsView) findViewById(R.id.reload_view);
		noDataView = findViewById(R.id.rl_perforamnce_detail_nodata);
		reloadTipsView.setOnReloadDataListener(this);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page).
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshListView.setOnRefreshListener(this);
		// The adapter keeps this same list instance, so later pages are added to it in place and
		// it must not be reassigned.
		paymentChangeList = new ArrayList<PaymentChangeDetailBean>();
		changeDetailAdapter = new PaymentChangeDetailAdapter(this, paymentChangeList);
		pullRefreshListView.setAdapter(changeDetailAdapter);

	}

	/**
	 * 加载数据
	 * 
	 * @param action
	 *            1，从第一页加载 2，加载下一页
	 * @param status
	 *            0，显示进度框 1，显示重新加载视图 2，下拉/上拉刷新
	 */
	private void loadData(int action, int status) {
		// For LOAD_NEXT_PAGE the caller has already incremented currentPage.
		if (action == REFRESH_PAGE) {
			currentPage = 1;
		}
		if (Tools.isNetWorkAvailable()) {
			// Status 2 shows no extra indicator because the pull-to-refresh header or footer is
			// already showing progress.
			if (status == 0)
				showProgress(null);
			else if (status == 1) {
				reloadTipsView.setVisibility(View.VISIBLE);
				reloadTipsView.showLoading();
			}
			dataRequester.requestPaymentChangeLog(currentPage);
		} else {
			// Undoes the increment made in onPullUpToRefresh, e.g. 2 raised to 3, then offline,
			// back to 2.
			if (action == LOAD_NEXT_PAGE) {
				currentPage--;
			}
			showToast(R.string.common_network_is_not_avaliable);
			reloadTipsView.showLoadFailed();
			// Posting defers the call until the current refresh callback has returned.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					pullRefreshListView.onRefreshComplete();
				}
			});
		}
	}

	@Override
	public void onHandBack(Object data, int messageType) {
		// The loading UI is reset for every reply, whatever its message type.
		super.onHandBack(data, messageType);
		dismissProgress();
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		reloadTipsView.setVisibility(View.GONE);
		pullRefreshListView.onRefreshComplete();
		ResponseInfo responseInfo = null;
		// Any other payload leaves responseInfo null, which handleDetailResponse treats as no
		// data.
		if (data instanceof ResponseInfo) {
			responseInfo = data == null ? null : (ResponseInfo) data;
		}
		switch (messageType) {
		// Only this message type is handled; others just get the reset above.
		case 912:
			handleDetailResponse(responseInfo);
			break;
		}
	}

	/**
	 * 处理业绩详情返回数据
	 * 
	 * @param responseInfo
	 */
	private void handleDetailResponse(ResponseInfo responseInfo) {
		// On page 1 the counter stays at 1; on a later page it falls back to the page already
		// shown.
		if (responseInfo == null || responseInfo.getData() == null) {
			if (currentPage > 1) {
				currentPage--;
			}
			noDataView.setVisibility(View.VISIBLE);
			return;
		}
		PageInfo pageInfo = responseInfo.getPageInfo();
		if (pageInfo == null) {
			if (currentPage > 1) {
				currentPage--;
			}
			noDataView.setVisibility(View.VISIBLE);
			return;
		}
		paymentLog = (PerformancePaymentLogBean) responseInfo.getData();
		if (paymentLog != null) {
			// totalPages gates pull-up: with 3 pages and currentPage 3, pulling up only shows the
			// last-page toast.
			totalPages = pageInfo.getTotolPages();
			// Page 1 replaces the list; later pages are appended.
			if (currentPage == 1) {
				paymentChangeList.clear();
			}
			paymentChangeList.addAll(paymentLog.ChangeLogList);
			if (paymentChangeList == null || paymentChangeList.size() <= 0) {
				noDataView.setVisibility(View.VISIBLE);
			} else {
				noDataView.setVisibility(View.GONE);
			}
			changeDetailAdapter.notifyDataSetChanged();
		} else {
			if (currentPage > 1) {
				currentPage--;
			}
			noDataView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onException(int requestId, int errorCode, String errorKey, String errorMsg) {
		super.onException(requestId, errorCode, errorKey, errorMsg);
		// A failed next-page request rolls back the increment so the same page is asked for again.
		if (currentPage > 1) {
			currentPage--;
		}
		pullRefreshListView.onRefreshComplete();
	}

	@Override
	public void onReloadRequested() {
		// 重新加载数据
		loadData(REFRESH_PAGE, 1);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData(REFRESH_PAGE, 2);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// E.g. currentPage 1 and totalPages 3: raised to 2, then page 2 is requested.
		if (currentPage < totalPages) {
			currentPage++;
			loadData(LOAD_NEXT_PAGE, 2);
		} else {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast(getString(R.string.anoloan_make_spreads_last_page));
					pullRefreshListView.onRefreshComplete();
				}
			});
		}
	}
}
