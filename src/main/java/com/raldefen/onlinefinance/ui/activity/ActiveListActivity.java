/*
 * Shows a paged list of activities with pull-to-refresh in both directions, and opens a tapped
 * entry's link in a web view. onCreate, both pull gestures and the reload tip each set currentPage
 * and call loadData. Replies with trade code 18002 arrive in onHandBack and are applied on the UI
 * thread by showActivityList, which replaces the rows for page 1 and appends them for later pages.
 * Failures for that trade code arrive in onException. currentPage is the shared state: it is
 * raised before a pull-up request and lowered again when that page fails or comes back empty, so
 * it keeps naming the last page that was shown.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.HomePageApi;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.raldefen.onlinefinance.bean.operate.ActivityListBean;
import com.raldefen.onlinefinance.ui.adapter.ActiveListAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ReloadTipsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表
 */
public class ActiveListActivity extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.OnReloadDataListener {
    /**
     * Wraps the same activities list object that showActivityList clears and fills, so changes
     * appear after notifyDataSetChanged.
     */
    private ActiveListAdapter activeAdapter;

    private PullToRefreshListView pullRefreshListView;
    private ReloadTipsView reloadTipsView;

    /**
     * 1-based number of the page most recently requested, or of the last page shown once a failed
     * or empty page has been undone.
     */
    private int currentPage = 1;

    private List<ActiveBean> activities = new ArrayList<ActiveBean>();

    private HomePageApi activeMediator;
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity_action);

        activeMediator = new HomePageApi(mediatorName);
        initView();
        // The loading tip stays up until a reply hides it or swaps it for the reload tip.
        currentPage = 1;
        loadData();
        reloadTipsView.showLoading();
    }

    private void initView() {
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // BOTH lets a pull down reload page 1 and a pull up fetch the next page.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListView.setOnRefreshListener(this);

        reloadTipsView = (ReloadTipsView) findViewById(R.id.viewReload);
        reloadTipsView.setOnReloadDataListener(this);
        // As the list's empty view, the reload tips view shows whenever the adapter has no rows.
        pullRefreshListView.setEmptyView(reloadTipsView);

        noDataView = findViewById(R.id.layNoData);
        ((ImageView) findViewById(R.id.ivContent)).setImageResource(R.drawable.activity_img_expect);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.coming_soon);

        activeAdapter = new ActiveListAdapter(this, activities);
        pullRefreshListView.setAdapter(activeAdapter);

        pullRefreshListView.setOnItemClickListener(this);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            reloadTipsView.hide();
            switch (msg.what) {

            }
        }
    };

    private void showActivityList(final ActivityListBean activityListBean) {
        // The pull indicator is ended 500 ms later whichever branch below runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullRefreshListView.onRefreshComplete();
            }
        }, 500);
        // A null bean shows the reload tip and hides both the list and the no-data view.
        if (null == activityListBean) {
            reloadTipsView.showReloadTips();
            pullRefreshListView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
        } else {
            // Only an empty first page shows the no-data view; an empty later page leaves the rows
            // already loaded on screen.
            if (currentPage == 1 && activityListBean.getItems().size() <= 0) {
                reloadTipsView.hide();
                pullRefreshListView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            } else {
                reloadTipsView.hide();
                noDataView.setVisibility(View.GONE);
                pullRefreshListView.setVisibility(View.VISIBLE);
            }
            if (null != activities) {
                // Page 1 replaces the rows and later pages append to them.
                if (currentPage == 1) {
                    activities.clear();
                }
                activities.addAll(activityListBean.getItems());
                activeAdapter.notifyDataSetChanged();
                // Example: on page 3 a pull up asks for page 4; if it has no items currentPage
                // goes back to 3 and the last-page toast is shown.
                if (currentPage > 1 && activityListBean.getItems().size() <= 0) {
                    currentPage--;
                    ToastUtil.showToast(R.string.common_last_page);
                }
            }
        }
    }

    /**
     * Asks for page currentPage; the rows come in later through onHandBack, not from this call.
     */
    private void loadData() {
        activeMediator.getActivityList(0, currentPage, 10);
    }

    @Override
    public void onHandBack(final Object data, int tradeCode) {
        super.onHandBack(data, tradeCode);
        // Null data is ignored; only trade code 18002 is cast to ActivityListBean and passed to
        // showActivityList on the UI thread.
        if (null != data)
            switch (tradeCode) {
                case 18002:
                    final ActivityListBean bean = (ActivityListBean) data;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showActivityList(bean);
                        }
                    });

                    break;
            }
    }

    @Override
    public void onException(int tradeCode, final int errorCode,
                            final String errorText, final String exception) {
        super.onException(tradeCode, errorCode, errorText, exception);
        if (tradeCode == 18002) {
            // The reload tip is shown only when no rows are loaded, so a failed pull keeps the
            // existing rows visible.
            if (null == activeAdapter || activeAdapter.getCount() < 1)
                reloadTipsView.showReloadTips();
            // Undoes the increment from onPullUpToRefresh so the next pull up asks for the same
            // page again.
            if (currentPage > 1)
                currentPage--;
            showToast("数据请求失败");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullRefreshListView.onRefreshComplete();
                }
            }, 200);
        }
    }

    @Override
    public void onReloadRequested() {
        reloadTipsView.showLoading();
        currentPage = 1;
        loadData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The network check comes before touching currentPage, so a pull without a network leaves
        // the page number unchanged.
        if (Tools.isNetWorkAvailable()) {
            currentPage = 1;
            loadData();
        } else
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (Tools.isNetWorkAvailable()) {
            currentPage++;
            loadData();
        } else
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions run one ahead of adapter indexes, so position 0 is ignored and, for
        // example, position 3 opens adapter item 2.
        if (null != activeAdapter
                && activeAdapter.getCount() > position - 1
                && (position - 1) >= 0) {
            ActiveBean active = activeAdapter.getActive(position - 1);
            UIHelper.jumpToNWWebView(context, active.activityLinkUrl, active.title);
        }
    }
}
