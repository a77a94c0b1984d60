/*
 * Lists, page by page, the assets that make up one smart-invest package, picked by the
 * "keyPackageId" extra, in a pull-to-refresh list. pageNumber is the shared page cursor: pull-down
 * resets it to 1, pull-up increments it before requesting, and a failed request steps it back.
 * Responses with code 13091 replace the list on page 1 and append otherwise, changing in place the
 * list the adapter holds.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.os.Bundle;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.SmartMarkGroupBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.SmartMarkGroupAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能投组成标的
 */
@ELayout(Layout = R.layout.activity_mark_smart_group)
public class MarkSmartGroupActivity extends BelvoRiaBaseActivity implements PullToRefreshBase.OnRefreshListener2,ReloadTipsView.OnReloadDataListener{

	@EWidget(id = R.id.tv_group_size)
	TextView groupSizeView;
	@EWidget(id = R.id.refresh_invest_group)
	PullToRefreshListView refreshView;

	@EWidget(id = R.id.reload_view)
	ReloadTipsView reloadView;
	private SmartMarkGroupAdapter adapter;

	//数据相关
	private InvestApi smartMarkService;
	/**
	 * The adapter holds this same list, so it is changed in place and followed by
	 * notifyDataSetChanged, never replaced.
	 */
	private List<SmartMarkGroupBean.ItemsBean> items = new ArrayList<>();
	private long packageId;
	private int pageNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getIntent() != null) {
			packageId = getIntent().getLongExtra("keyPackageId", 0);
		}
		
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshView.setOnRefreshListener(this);
		adapter = new SmartMarkGroupAdapter(this, items);
		refreshView.getRefreshableView().setAdapter(adapter);
		reloadView.setOnReloadDataListener(this);
		smartMarkService = new InvestApi(this.mediatorName);
		
		reloadView.showLoading();
		
		loadPage(1);
	}

	/**
	 * 加载指定页面数据
	 * @param page 1 时从第一页重新加载
	 */
	private void loadPage(int page) {
		// Any argument other than 1 keeps the pageNumber the caller already advanced; from page 1,
		// a pull-up sets pageNumber to 2 and requests page 2.
		if (page == 1) {
			pageNumber = 1;
		}
		smartMarkService.getSmartMarkGroup(packageId, pageNumber);
	}

	@Override
    public void onHandBack(Object result, int methodCode) {
	    super.onHandBack(result, methodCode);
	    dismissProgress();
	    reloadView.dismissTips();
		switch (methodCode) {
		case 13091:
			refreshView.onRefreshComplete();
			ResponseInfo responseInfo = result == null ? null : (ResponseInfo) result;
			if (responseInfo == null || responseInfo.getData() == null || !(responseInfo.getData() instanceof SmartMarkGroupBean)) {
			    return;
			}
			SmartMarkGroupBean smartMarkGroupBean = (SmartMarkGroupBean) responseInfo.getData();
			// The total count is shown and the list is cleared only for the first page.
			if (pageNumber == 1) {
				groupSizeView.setText("共" + smartMarkGroupBean.totalCount + "个标的");
				items.clear();
			}
			items.addAll(smartMarkGroupBean.items);
			// An empty page only shows a toast; pageNumber is not stepped back, so the next
			// pull-up asks for the page after it.
			if (smartMarkGroupBean.items.size() == 0) {
				ToastUtil.showToast("已经是最后一页了");
			}
			adapter.notifyDataSetChanged();

			break;
		}
    }
	
	@Override
	public void onException(int methodCode, int status, String msgCode, String errorMsg,String title) {
		super.onException(methodCode, status, msgCode, errorMsg,title);
		if (methodCode == 13091) {
			// Stepping back lets a retried pull-up request the same page: a failed page 3 leaves
			// pageNumber at 2, and the next pull-up asks for 3 again.
			if (pageNumber > 1) {
				pageNumber--;
			}
			refreshView.onRefreshComplete();
			reloadView.showReloadTips();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadPage(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		pageNumber ++;
		loadPage(2);
	}

	@Override
	public void onReloadData() {
		reloadView.showLoading();
		loadPage(1);
	}
}
