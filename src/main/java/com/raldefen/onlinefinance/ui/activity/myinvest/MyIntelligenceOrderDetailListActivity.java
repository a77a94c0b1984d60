/*
 * Shows a paged, pull-to-refresh list of records for one order id taken from the launching intent,
 * and opens an order detail screen when a row is tapped. onCreate reads the id, shows the loading
 * state and asks for page 1, then wires the list and reload listeners. Results come back through
 * onHandBack or onException, and both read the shared requestPage and lastLoadedPage fields.
 * requestPage is the page just asked for; lastLoadedPage is the last page that arrived with data.
 * Page 1 replaces the list and later pages are appended. A failure before any page has loaded
 * shows the reload view, and any later failure only shows a toast.
 */
package com.raldefen.onlinefinance.ui.activity.myinvest;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.IntelligenceDetailListBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.ui.adapter.MyIntelligenceOrderDetailListAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投资-智能投顾-投资记录
 */
@ELayout(Layout = R.layout.activity_intelligence_order_detail_list)
public class MyIntelligenceOrderDetailListActivity extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2, ReloadTipsView.OnReloadDataListener {

    @EWidget(id = R.id.invest_list_intelligence)
    PullToRefreshListView investListView;

    @EWidget(id = R.id.tv_account)
    TextView accountText;

    @EWidget(id = R.id.viewReload)
    ReloadTipsView reloadTipsView;

    @EWidget(id = R.id.layout_content)
    View contentLayout;

    private MyIntelligenceOrderDetailListAdapter adapter;

    /**
     * Read from the intent extra "packageInvestOrderId"; stays null if the intent lacks it and is
     * sent as is with every list request.
     */
    private String packageInvestOrderId;

    private InvestApi request;

    /**
     * Page number of the last response that carried data; 0 means nothing has loaded since the
     * last full reload, which makes a failure show the reload view instead of a toast.
     */
    private int lastLoadedPage;

    /**
     * Currently displayed rows; later pages are appended to a copy of this list.
     */
    private List<IntelligenceDetailListBean.IntelligenceDetailBean> items;

    /**
     * Page named in the latest request; onHandBack decides between replace and append by this
     * value.
     */
    private int requestPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadData, because the first request sends packageInvestOrderId.
        readIntentExtras();
        loadData();
        initListener();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            packageInvestOrderId = getIntent().getStringExtra("packageInvestOrderId");
        }
    }

    private void loadData() {
        reloadTipsView.showLoading();
        contentLayout.setVisibility(View.GONE);
        // Resetting to 0 lets a failure of this request fall back to the reload view, which is
        // also how onReloadData retries.
        lastLoadedPage = 0;
        requestPage = 1;
        getRequest().getMyInvestIntelligenceOrderDetailList(packageInvestOrderId, requestPage);
    }

    private void initListener() {
        investListView.setOnItemClickListener(this);
        investListView.setOnRefreshListener(this);
        reloadTipsView.setOnReloadDataListener(this);//重新加载
    }

    @Override
    public void onHandBack(Object T, int requestCode) {
        super.onHandBack(T, requestCode);
        // A null result stays null and falls through to the failure branch below.
        ResponseInfo responseInfo = T == null ? null : (ResponseInfo) T;
        switch (requestCode) {
            case 13098:
                investListView.onRefreshComplete();
                if (responseInfo != null && responseInfo.getData() != null) {
                    reloadTipsView.hideTips();
                    contentLayout.setVisibility(View.VISIBLE);
                    IntelligenceDetailListBean bean = (IntelligenceDetailListBean) responseInfo.getData();
                    if (requestPage == 1) {
                        // Either no items or a total of 0 clears the list rather than showing
                        // stale rows.
                        if ((bean.items == null) || (bean.totalCount == 0)) {
                            setItems(null);
                        } else {
                            setItems(bean.items);
                        }

                    } else {
                        // A later page with no items keeps the list, but lastLoadedPage below
                        // still advances, so the next pull-up asks for the page after it.
                        if (bean.items == null) {
                            ToastUtil.showToast("没有更多数据！");
                        } else {
                            // items is non-null here, since a page above 1 is only requested after
                            // a successful load has called setItems; for example 10 shown rows
                            // plus 10 new rows give a fresh list of 20.
                            List<IntelligenceDetailListBean.IntelligenceDetailBean> newItems = new ArrayList<>();
                            List<IntelligenceDetailListBean.IntelligenceDetailBean> list = bean.items;
                            newItems.addAll(items);
                            newItems.addAll(list);
                            setItems(newItems);
                        }

                    }
                    lastLoadedPage = requestPage;
                    // The count comes from totalCount in the response, not from the number of rows
                    // shown.
                    accountText.setText("共" + bean.totalCount + "个标的");

                } else {
                    //如果已经加载完了一页,就不显示重新加载,直接提示错误
                    if (requestPage == 1 && lastLoadedPage == 0) {
                        contentLayout.setVisibility(View.GONE);
                        reloadTipsView.showReload();
                    } else {
                        ToastUtil.showToast("加载失败！");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int requestCode, int exact, String message, String exceptionName, String stackTrace) {
        super.onException(requestCode, exact, message, exceptionName, stackTrace);
        switch (requestCode) {
            case 13098:
                investListView.onRefreshComplete();
                // Same rule as the failed-data branch of onHandBack: reload view only if no page
                // has loaded yet.
                if (requestPage == 1 && lastLoadedPage == 0) {
                    contentLayout.setVisibility(View.GONE);
                    reloadTipsView.showReload();
                } else {
                    ToastUtil.showToast("加载失败！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null becomes an empty list, so adapter and items are non-null after the first call; the
     * adapter is created and attached on the first result only.
     */
    private void setItems(List<IntelligenceDetailListBean.IntelligenceDetailBean> newItems) {

        if (newItems == null) {
            newItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new MyIntelligenceOrderDetailListAdapter(this);
            investListView.setAdapter(adapter);
        }
        adapter.setList(newItems);
        this.items = newItems;
    }

    @Override
    public void onReloadData() {
        loadData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // lastLoadedPage is not reset, so a failed pull-down refresh shows a toast and keeps the
        // current rows.
        requestPage = 1;
        getRequest().getMyInvestIntelligenceOrderDetailList(packageInvestOrderId, requestPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Based on the last successful page, not on requestPage, so a failed page is asked for
        // again: with lastLoadedPage 2, a failed page 3 is requested again on the next pull-up.
        requestPage = lastLoadedPage + 1;
        getRequest().getMyInvestIntelligenceOrderDetailList(packageInvestOrderId, requestPage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's bean is fetched through the parent's adapter at the clicked position and its
        // orderId is passed on.
        UIHelper.uiInvestOrderDetail(this, ((IntelligenceDetailListBean.IntelligenceDetailBean) parent.getAdapter().getItem(position)).orderId);
    }

    private InvestApi getRequest() {
        // Created once and reused for every list request of this screen.
        if (request == null) {
            request = new InvestApi(getMediatorName());
        }
        return request;
    }
}
