/*
 * Shows a paged, pull-to-refresh list of investment plans for the project whose id arrives in the
 * "projectId" intent extra. Pulling down resets to page one and pulling up asks for the next page.
 * Both go through the controller, and results return to onHandBack or onException under request
 * flag 19006. The refreshing and mCurrentPage fields are shared between a request and its
 * callback.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean_cg.bid.InvestPlanBean;
import com.raldefen.onlinefinance.controller_cg.InvestPlanController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.MarkDetailInvestAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;

import java.util.List;

public class InvestPlanActivity extends BelvoRiaBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.ReloadListener {
    private InvestPlanController planController;
    private MarkDetailInvestAdapter investAdapter;

    private ReloadTipsView reloadTipsView;
    private View contentLayout;
    private PullToRefreshListView pullRefreshListView;

    /**
     * Falls back to 0 when the intent has no "projectId" extra.
     */
    private long mProjectId;
    private final int FIRST_PAGE = 1;
    private final int PAGE_SIZE = 15;
    /**
     * Number of the page the next request asks for. It starts at FIRST_PAGE and is incremented
     * only when a response brings at least one item.
     */
    private int mCurrentPage = 1;
    /**
     * Records whether the request in flight reset to page one, so the callbacks can tell a first
     * load from a load-more.
     */
    private boolean refreshing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_plan);
        // init must run before requestPage because it creates the controller and reads the project
        // id the request uses.
        init();
        initView();
        requestPage(true);
    }

    private void init() {
        planController = new InvestPlanController(mediatorName);
        mProjectId = getIntent().getLongExtra("projectId", 0);
    }

    private void initView() {
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadview);
        contentLayout = findViewById(R.id.layout_content);
        reloadTipsView.setOnReloadDataListener(this);
        contentLayout.setVisibility(View.GONE);

        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down (refresh) and pull-up (next page), routed to the two
        // OnRefreshListener2 callbacks below.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListView.setOnRefreshListener(this);
        investAdapter = new MarkDetailInvestAdapter(context);
        pullRefreshListView.setAdapter(investAdapter);
        View emptyTipsView = findViewById(R.id.layEmptyTips);
        pullRefreshListView.setEmptyView(emptyTipsView);
    }

    public void requestPage(boolean isRefresh) {
        refreshing = isRefresh;
        // Example: after two pages have loaded, mCurrentPage is 3. A pull-down sets it back to 1,
        // while a pull-up requests page 3 with PAGE_SIZE 15.
        if (isRefresh) mCurrentPage = FIRST_PAGE;
        planController.loadPlans(mProjectId, mCurrentPage, PAGE_SIZE);
    }

    @Override
    public void onHandBack(Object data, int requestFlag) {
        dismissProgress();
        switch (requestFlag) {
            case 19006:
                pullRefreshListView.onRefreshComplete();
                ResponseInfo responseInfo = data == null ? null : (ResponseInfo) data;
                // A null response, a null payload or a payload of another type all count as a
                // failure.
                if (responseInfo == null || responseInfo.getData() == null || !(responseInfo.getData() instanceof InvestPlanBean)) {
                    ToastUtil.showToast("请求失败");
                    // A failed refresh has nothing valid to show, so the reload view replaces the
                    // content. A failed load-more keeps the rows already shown.
                    if (refreshing) {
                        contentLayout.setVisibility(View.GONE);
                        reloadTipsView.showReloadView();
                    } else {
                        contentLayout.setVisibility(View.VISIBLE);
                        reloadTipsView.showContentView();
                    }
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadTipsView.showContentView();
                    InvestPlanBean result = (InvestPlanBean) responseInfo.getData();
                    List<InvestPlanBean.ItemsBean> itemsBeanList = result.items;
                    if (itemsBeanList != null && !itemsBeanList.isEmpty()) {
                        // Advancing here rather than in requestPage means an empty page is asked
                        // for again on the next pull-up.
                        mCurrentPage++;
                        updateList(result);
                    } else {
                        if (refreshing) {
                            // An empty refresh swaps in a fresh adapter, so rows from an earlier
                            // load disappear and the empty view set in initView can show.
                            investAdapter = new MarkDetailInvestAdapter(context);
                            pullRefreshListView.setAdapter(investAdapter);
                        }
                        // After a refresh mCurrentPage is FIRST_PAGE, so this toast appears only
                        // when an empty load-more follows at least one loaded page.
                        if (mCurrentPage != FIRST_PAGE && (itemsBeanList == null || itemsBeanList.isEmpty())) {
                            ToastUtil.showToast("已经是最后一页了");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onException(int requestFlag, int execptionCode, String strReason, String serviceCode, String methodName) {
        super.onException(requestFlag, execptionCode, strReason, serviceCode, methodName);
        switch (requestFlag) {
            case 19006:
                pullRefreshListView.onRefreshComplete();
                if (refreshing) {
                    contentLayout.setVisibility(View.GONE);
                    reloadTipsView.showReloadView();
                }
                break;
        }
    }

    private void updateList(InvestPlanBean investListBean) {
        // Refresh results go to refreshData and load-more results go to setData. How each treats
        // existing rows is decided by MarkDetailInvestAdapter.
        if (refreshing) {
            investAdapter.refreshData(investListBean.items);
        } else {
            investAdapter.setData(investListBean.items);
        }
    }

    @Override
    public void onReload() {
        // mCurrentPage never advances on failure, so the retry asks for the same page that was
        // pending.
        if (mCurrentPage == FIRST_PAGE) {
            requestPage(true);
        } else {
            requestPage(false);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestPage(false);
    }
}
