/*
 * Lists the investment records of one project page by page. onCreate reads the record type and
 * project id from the intent, wires the pull-to-refresh list to an adapter over recordList, and
 * requests page 1 through ProjectRequest with a page size of 15. Pull-down and reload restart at
 * page 1, while pull-up advances pageNumber first. onHandBack either shows the empty layout,
 * replaces the list on page 1 or appends later pages, and a failed request rolls back the page
 * advance and shows the error tips.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.InvestRecordBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.ProjectRequest;
import com.raldefen.onlinefinance.ui.adapter.InvestRecordAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_invest_record)
public class InvestRecordActivity extends BelvoRiaBaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.OnReloadDataListener {
	public static final int TYPE_FIRST = 1;
	public static final int TYPE_SECOND = 2;

	@EWidget(id = R.id.fl_record)
	FrameLayout recordContainer;
	@EWidget(id = R.id.ll_empty)
	LinearLayout emptyLayout;
	@EWidget(id = R.id.tv_invest_num)
	TextView investNumView;
	@EWidget(id = R.id.prl_invest_record)
	PullToRefreshListView listView;
	@EWidget(id = R.id.reload_view)
	ReloadTipsView reloadView;
	private ProjectRequest recordService;

	private InvestRecordAdapter recordAdapter;
	private List<InvestRecordBean.ItemsBean> recordList = new ArrayList<>();
	private int recordType;
	private long mProjectId;
	/**
	 * One-based page index; onPullUpToRefresh increments it before loadRecords, and onException
	 * undoes that increment.
	 */
	private int pageNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			recordType = getIntent().getIntExtra("type", 0);
			mProjectId = getIntent().getLongExtra("projectId", 0);
		}
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		recordAdapter = new InvestRecordAdapter(InvestRecordActivity.this,
				recordList);
		listView.getRefreshableView().setAdapter(recordAdapter);
		reloadView.setOnReloadDataListener(this);
		recordService = new ProjectRequest(mediatorName);
		reloadView.showLoading();
		loadRecords(1);
	}

	/**
	 * Action 1 resets to the first page; any other action sends the current pageNumber as already
	 * advanced by the caller.
	 */
	private void loadRecords(int action) {
		if (action == 1) {
			pageNumber = 1;
		}
		recordService.queryInvestOrderList(recordType, mProjectId, pageNumber,
				15);
	}

	@Override
	public void onHandBack(Object object, int what) {
		dismissProgress();
		reloadView.hideLoading();
		switch (what) {
		case 19006:
			listView.onRefreshComplete();
			ResponseInfo response = (ResponseInfo) (object == null ? null
					: object);
			if (response != null && response.getData() != null
					&& response.getData() instanceof InvestRecordBean) {
				InvestRecordBean info = (InvestRecordBean) response.getData();
				// A total of 0 swaps the record list for the empty layout and skips the adapter
				// update.
				if (info.totalRecord == 0) {
					recordContainer.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
					return;
				}
				// Only page 1 replaces the list and updates the header count; for example, a total
				// of 37 is shown as 37 followed by the invested-count text.
				if (pageNumber == 1) {
					investNumView.setText(info.totalRecord + "人已投");
					recordList.clear();
				}
				recordList.addAll(info.items);
				// An empty later page means the end was passed, so the last-page toast is shown
				// and no rows are added.
				if (info.items.size() == 0) {
					ToastUtil.showToast("已经是最后一页了");
				}
				recordAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onException(int type, int statusCode, String msg, String error,
			String data) {
		super.onException(type, statusCode, msg, error, data);
		if (type == 19006) {
			// Rolls back the increment from onPullUpToRefresh so the next pull-up asks for the
			// same page again; page 1 is never decremented. Example: a failure on page 3 leaves
			// pageNumber at 2.
			if (pageNumber > 1) {
				pageNumber--;
			}
			listView.onRefreshComplete();
			reloadView.showError();
		}
	}

	@Override
	public void onReloadData() {
		reloadView.showLoading();
		loadRecords(1);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadRecords(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		pageNumber++;
		loadRecords(2);
	}
}
