/*
 * Shows a paged pull-to-refresh list of guarantee projects. loadData asks GuaranteeListController
 * for currentPage, and the reply, handled under action 24007, either replaces the list (page 1) or
 * appends to it. projects is the same list the adapter was given, so the adapter follows its
 * changes. Pull-up advances currentPage before the request, and the page is rolled back when the
 * device is offline or the request fails. The initial load, pull-down and the reload view all
 * restart at page 1 and differ only in which loading indicator appears.
 */
package com.raldefen.onlinefinance.ui.activity_cg;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean_cg.credit_loan.GuaranteeListBean;
import com.raldefen.onlinefinance.bean.guarantee.GuaranteeListNew;
import com.raldefen.onlinefinance.controller_cg.GuaranteeListController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.GuaranteeListAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 保障项目展示类
 * */
@ELayout(Layout = R.layout.activity_guarantee_list)
public class GuaranteeListActivity extends BelvoRiaBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
		ReloadTipsView.OnReloadListener{
	@EWidget(id = R.id.ll_no_data)
	LinearLayout noDataLayout;
	@EWidget(id = R.id.refresh_view)
	PullToRefreshListView listView;
	@EWidget(id = R.id.reload_view)
	ReloadTipsView reloadView;
	@EWidget(id = R.id.layout_notice)
	LinearLayout noticeLayout;
	@EWidget(id = R.id.iv_tip_close)
	ImageView tipCloseButton;

	/**
	 * Makes the notice appear at most once per screen instance; once closed, it stays hidden.
	 */
	private boolean noticeShown;
	private static final int LOAD_MODE_FIRST_PAGE = 1, LOAD_MODE_MORE = 2;
	private int currentPage = 1;
	/**
	 * Stays 0 until the first reply, so a pull-up before then only shows the last-page toast.
	 */
	private int totalPages = 0;
	private GuaranteeListAdapter guaranteeAdapter;
	private GuaranteeListController guaranteeController;
	/**
	 * Must not be reassigned, because the adapter holds this instance.
	 */
	private List<GuaranteeListNew> projects;

	private GuaranteeListBean listBean;

	@Override
	public void initView(View v, Bundle bundle) {
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		reloadView.setOnReloadDataListener(this);
		projects = new ArrayList<>();
		guaranteeAdapter = new GuaranteeListAdapter(this, projects, null);
		listView.getRefreshableView().setAdapter(guaranteeAdapter);
		guaranteeController = new GuaranteeListController(mediatorName);
		loadData(LOAD_MODE_FIRST_PAGE, 0);
		tipCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticeLayout.setVisibility(View.GONE);
			}
		});
	}

	// 装载数据；viewMode：0 显示进度框，1 显示重新加载提示，2 刷新
	private void loadData(int loadMode, int viewMode) {
		// Pull-up has already incremented currentPage, so LOAD_MODE_MORE requests the value as it
		// stands.
		if (loadMode == LOAD_MODE_FIRST_PAGE) {
			currentPage = 1;
		}
		// When offline, neither the progress dialog nor the reload loading state is shown, only
		// the failed tip. A page already incremented by pull-up is rolled back.
		if (Tools.isNetWorkAvailable()) {
			if (viewMode == 0) {
				showProgress(null);
			} else if (viewMode == 1) {
				reloadView.setVisibility(View.VISIBLE);
				reloadView.showLoading();
			}
			guaranteeController.requestGuaranteeList(currentPage);
		} else {
			showToast(R.string.common_network_is_not_avaliable);
			reloadView.showLoadFailed();
			if (loadMode == LOAD_MODE_MORE) {
				currentPage--;
			}
			// onRefreshComplete is posted so that it runs after the current callback returns,
			// rather than being called inline.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					listView.onRefreshComplete();
				}
			});
		}
	}

	@Override
	public void onHandBack(Object o, int actionId) {
		super.onHandBack(o, actionId);
		dismissProgress();
		// Every reply resets both pull directions and hides the reload view, whatever the action.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		reloadView.setVisibility(View.GONE);
		listView.onRefreshComplete();
		ResponseInfo info = (ResponseInfo) o;
		switch (actionId) {
			case 24007:
				showGuaranteeList(info);
				break;
		}
	}

	@Override
	public void onException(int actionId, int failedType, String message) {
		super.onException(actionId, failedType, message);
		dismissProgress();
		switch (actionId) {
			case 24007:
				// Rolls back a pull-up page but never takes it below 1.
				if (currentPage > 1) {
					currentPage--;
				}
				listView.onRefreshComplete();
				reloadView.showLoadFailed();
				if (!TextUtils.isEmpty(message)){
					ToastUtil.showToast(message);
				}
				break;
		}
	}

	private void showGuaranteeList(ResponseInfo info) {
		// A missing reply or payload shows the no-data layout, even on later pages.
		if (info == null || info.getData() == null) {
			noDataLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}
		listBean = (GuaranteeListBean) info.getData();
		totalPages = listBean.totalPage;
		int pageItem = currentPage;
		// An empty page 1 means there is nothing to show; an empty later page means the end of the
		// list was passed.
		if (listBean.items == null || listBean.items.size() == 0) {
			if (pageItem == 1) {
				listView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
			} else {
				showLastPageToast();
			}
		} else {
			// Clearing on page 1 makes pull-down replace the list rather than append to it.
			if (pageItem == 1) {
				projects.clear();
			}
			projects.addAll(listBean.items);
			guaranteeAdapter.notifyDataSetChanged();
			if(!noticeShown){
				noticeLayout.setVisibility(View.VISIBLE);
				noticeShown =  true;
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData(LOAD_MODE_FIRST_PAGE, 2);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example with totalPages 3: at page 3 the check passes and page 4 is requested. If that
		// reply is empty, the last-page toast shows and currentPage stays 4, so the next pull-up
		// shows the toast without sending a request.
		if (currentPage <= totalPages) {
			currentPage++;
			loadData(LOAD_MODE_MORE, 2);
		} else {
			showLastPageToast();
		}
	}

	private void showLastPageToast() {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showToast(getString(R.string.anoloan_make_spreads_last_page));
				listView.onRefreshComplete();
			}
		});
	}

	/**
	 * Reload restarts from page 1 and shows the loading state in the reload view.
	 */
	@Override
	public void onReload() {
		loadData(LOAD_MODE_FIRST_PAGE, 1);
	}


}
