/*
 * Lists the user's credit-loan or institution investment records page by page in a pull-to-refresh
 * list, opening a web page for a record that has one. The from_type extra picks the title, the
 * query sent and the empty-state text. requestList sends the query for pageIndex, and onHandBack
 * passes replies for codes 24001 and 24008 to handleListResponse, which replaces the records on
 * page 1 and appends them on later pages. pageIndex is raised before a next-page request and
 * lowered again when that request fails offline or with an exception.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.CreditRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.MyCreditInvestListBean;
import com.raldefen.onlinefinance.bean.loan.CreditInvestInfoBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.CreditInvestRecordAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用借投资/机构标投资记录界面
 *
 */
@ELayout(Layout = R.layout.activity_credit_invest_record)
public class CreditInvestRecordActivity extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2, ReloadTipsView.OnReloadDataListener {

	/**
	 * Intent extra naming the record source; any value other than VALUE_ORIGIN_RECORD is queried
	 * and titled as credit records.
	 */
	public static final String EXTRA_FROM_TYPE = "from_type";
	public static final String VALUE_CREDIT_RECORD = "credit_record"; // 信用借投资记录
	public static final String VALUE_ORIGIN_RECORD = "orgin_record"; // 机构标投资记录

	private CreditRequest presenter;
	/**
	 * Fields marked EWidget are used in initView without any lookup, so they must already be bound
	 * to these view ids by then.
	 */
	@EWidget(id = R.id.reload_view)
	ReloadTipsView reloadView;
	@EWidget(id = R.id.ll_no_data)
	LinearLayout noDataLayout;
	@EWidget(id = R.id.tv_none_tips)
	TextView emptyTipText;
	@EWidget(id = R.id.refresh_view)
	PullToRefreshListView listView;
	@EWidget(id = R.id.titleView)
	TitleView mTitleView;

	/**
	 * Page last requested, starting at 1.
	 */
	private int pageIndex = 1;
	/**
	 * Page count from the latest response; it is 0 until one arrives, so a pull-up before then
	 * only shows the last-page toast.
	 */
	private int totalPages = 0;
	private static final int PAGE_FIRST = 1;
	private static final int PAGE_NEXT = 2;

	@Override
	public void initView(View contentView, Bundle savedInstanceState) {
		// BOTH enables pull-down to reload page 1 and pull-up to load the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		reloadView.setOnReloadDataListener(this);
		records = new ArrayList<>();
		// records is the list given to the adapter; handleListResponse changes it and then
		// notifies the adapter.
		recordAdapter = new CreditInvestRecordAdapter(CreditInvestRecordActivity.this, records);
		listView.getRefreshableView().setAdapter(recordAdapter);
		listView.setOnItemClickListener(this);

		presenter = new CreditRequest(mediatorName);
		fromType = getIntent().getStringExtra(EXTRA_FROM_TYPE);

		mTitleView.setTitle(VALUE_ORIGIN_RECORD.equals(fromType) ? "机构标投资记录" : "信用借投资记录");
		// The first load shows the progress dialog (mode 0).
		requestList(1, 0);
	}

	private MyCreditInvestListBean creditInvestList;
	private List<CreditInvestInfoBean> records;
	private CreditInvestRecordAdapter recordAdapter;

	/**
	 * 来自信用借还是机构标(默认信用借)
	 */
	private String fromType;

	/**
	 * @param pageNo
	 *            为1时从第一页开始加载
	 * @param mode
	 *            显示模式（0：弹新进度dlg，1：重新加载视图显示加载中，2悄悄的执行）
	 */
	private void requestList(int pageNo, int mode) {
		// Page 1 resets the counter; a next-page call relies on onPullUpToRefresh having already
		// incremented pageIndex.
		if (pageNo == 1) {
			pageIndex = 1;
		}
		if (Tools.isNetWorkAvailable()) {
			if (mode == 0) {
				showProgress(null);
			} else if (mode == 1) {
				reloadView.setVisibility(View.VISIBLE);
				reloadView.showLoading();
			}
			if (VALUE_ORIGIN_RECORD.equals(fromType)) {
				presenter.queryOrginInvestRecord(pageIndex);

			} else {
				presenter.queryCreditInvestRecord(pageIndex);
			}
		} else {
			showToast(R.string.common_network_is_not_avaliable);
			reloadView.showLoadFailed();
			// Undoes the increment made before a next-page request, so the same page is asked for
			// on the next pull.
			if (pageNo == PAGE_NEXT) {
				pageIndex--;
			}
			// Posted to the list so the refresh indicator is reset after the current callback
			// returns.
			listView.post(new Runnable() {
				@Override
				public void run() {
					listView.onRefreshComplete();
				}
			});
		}
	}

	@Override
	public void onHandBack(Object object, int requestCode) {
		super.onHandBack(object, requestCode);
		dismissProgress();
		// Every reply, whatever its code, restores both pull modes, hides the reload view and ends
		// the refresh animation before the data is handled.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		reloadView.setVisibility(View.GONE);
		listView.onRefreshComplete();
		ResponseInfo response = (ResponseInfo) object;
		switch (requestCode) {
		case 24001:
		case 24008:
			handleListResponse(response);
			break;
		}
	}

	@Override
	public void onException(int number, int whatState, String message) {
		super.onException(number, whatState, message);
		dismissProgress();
		switch (number) {
		case 24001:
		case 24008:
			// pageIndex is never rolled back below PAGE_FIRST.
			if (pageIndex > PAGE_FIRST) {
				pageIndex--;
			}
			listView.onRefreshComplete();
			reloadView.showLoadFailed();
			if (!TextUtils.isEmpty(message)) {
				ToastUtil.showToast(message);
			}
			break;
		}
	}

	private void handleListResponse(ResponseInfo response) {
		// A missing response or payload is treated as an empty first page, whichever page was
		// requested.
		if (response == null || response.getData() == null) {
			noDataLayout.setVisibility(View.VISIBLE);
			emptyTipText.setText(getEmptyTip(fromType));
			listView.setVisibility(View.GONE);
			return ;
		}

		creditInvestList = (MyCreditInvestListBean) response.getData();
		totalPages = creditInvestList.totalPage;
		int pageNo = pageIndex;
		// Empty items on page 1 mean there are no records; on a later page they mean the end was
		// reached.
		if (creditInvestList.items == null || creditInvestList.items.size() == 0) {
			if (pageNo == 1) {
				listView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				emptyTipText.setText(getEmptyTip(fromType));
			} else {
				showLastPageToast();
			}
			return;
		}
		// Page 1 replaces the list, so a pull-down refresh does not duplicate rows.
		if (pageNo == 1) {
			records.clear();
		}
		records.addAll(creditInvestList.items);
		recordAdapter.notifyDataSetChanged();
	}

	private String getEmptyTip(String from) {
		if (from == null) {
			return "";
		}
		// Unknown source values give an empty tip, unlike the title, which falls back to credit
		// records.
		return from.equals(VALUE_CREDIT_RECORD) ? "您还没有任何信用借投资项目" : from.equals(VALUE_ORIGIN_RECORD) ? "您还没有任何机构标投资项目" : "";
	}

	/**
	 * 显示已经是最后一页的提示
	 */
	private void showLastPageToast() {
		// A Handler created here posts to the current thread's looper, so the toast and refresh
		// completion run after the current callback.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showToast(CreditInvestRecordActivity.this.getString(R.string.anoloan_make_spreads_last_page));
				listView.onRefreshComplete();
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		requestList(PAGE_FIRST, 2);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Another page is requested while pageIndex is at most totalPages; beyond that only the
		// toast is shown.
		if (pageIndex <= totalPages) {
			pageIndex ++;
			requestList(PAGE_NEXT, 2);
		} else {
			showLastPageToast();
		}
	}

	@Override
	public void onReloadData() {
		requestList(PAGE_FIRST, 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position counts the list's header row, so position 1 is records index 0.
		CreditInvestInfoBean infoBean = records.get(position - 1);
		// Records without an h5Url ignore the tap.
		if (!TextUtils.isEmpty(infoBean.h5Url)) {
			Intent intent = new Intent(this, NWWebViewActivity.class);
			intent.putExtra("url", infoBean.h5Url);
			startActivity(intent);
		}
	}
}
