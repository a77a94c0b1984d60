/*
 * Shows a paged, pull-to-refresh list of authorization records. initView reads the type extra,
 * binds the adapter to authItems and requests page 1. Each request sends currentPage and "2" when
 * the type is "batch", otherwise "1". Replies for command 24009 go to handleListResponse, which
 * replaces the list on page 1 and appends on later pages. Failed or offline attempts step
 * currentPage back, so the next pull-up asks for the same page again. Tapping a row that has a
 * viewUrl opens it in a web view.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.CreditRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.auth.AuthInfoBean;
import com.raldefen.onlinefinance.bean.invest.AuthHistoryListBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.AuthRecordAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权记录列表
 */
@ELayout(Layout = R.layout.activity_auth_record)
public class AuthRecordActivity extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2,
        ReloadTipsView.OnReloadDataListener {

    /**
     * If callers omit this extra, listType becomes null, "batch".equals(null) is false, and the
     * request uses "1".
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * FLAG_ONE resets paging to page 1. Any other value leaves currentPage as onPullUpToRefresh
     * already advanced it.
     */
    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO = 2;

    @EWidget(id = R.id.reload_view)
    ReloadTipsView reloadView;
    @EWidget(id = R.id.refresh_view)
    PullToRefreshListView listView;
    @EWidget(id = R.id.ll_no_data)
    LinearLayout noDataLayout;

    // Bean类
    private AuthHistoryListBean historyBean;
    private AuthRecordAdapter listAdapter;
    private List<AuthInfoBean> authItems;
    private CreditRequest presenter;

    /**
     * currentPage is 1-based. totalPage is 0 until a reply arrives, so a pull-up before then shows
     * the last-page toast because 1 < 0 is false.
     */
    private int currentPage = 1;
    private int totalPage = 0;
    private String listType = "auto";

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        listType = getIntent().getStringExtra(EXTRA_TYPE);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        reloadView.setOnReloadDataListener(this);

        authItems = new ArrayList<>();
        listAdapter = new AuthRecordAdapter(this, authItems);
        listView.getRefreshableView().setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        presenter = new CreditRequest(mediatorName);
        //获取数据
        requestList(1, 0);
    }

    // requestCode: 0 first load, 1 reload, 2 pull refresh
    private void requestList(int pageIndex, int requestCode) {
        if (pageIndex == 1) {
            currentPage = 1;
        }
        if (Tools.isNetWorkAvailable()) {
            // Code 0 shows the progress dialog and code 1 shows loading in the reload view. Code 2
            // adds no indicator of its own, as the pulled list already shows one.
            switch (requestCode) {
                case 0:
                    showProgress(null);
                    break;
                case 1:
                    reloadView.setVisibility(View.VISIBLE);
                    reloadView.showLoading();
                    break;
                case 2:
                    break;
            }
            presenter.queryAuthHistory(currentPage, "batch".equals(listType) ? "2" : "1");
        } else {
            showToast(R.string.common_network_is_not_avaliable);
            reloadView.showLoadFailed();
            // This rolls back the increment made by onPullUpToRefresh. For example, pulling up on
            // page 2 sets page 3; going offline returns it to 2.
            if (currentPage > 1) {
                currentPage--;
            }
            // onRefreshComplete is posted to the list's queue, so it runs after this call returns
            // instead of inside it.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public void onHandBack(Object result, int cmdId) {
        super.onHandBack(result, cmdId);
        dismissProgress();
        // Every reply re-enables both pull directions, hides the reload view and ends the refresh
        // before the data is handled.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        reloadView.setVisibility(View.GONE);
        listView.onRefreshComplete();
        ResponseInfo info = (ResponseInfo) result;
        switch (cmdId) {
            case 24009:
                handleListResponse(info);
                break;
        }
    }

    @Override
    public void onException(int cmdId, int errorCode, String message) {
        super.onException(cmdId, errorCode, message);
        dismissProgress();
        switch (cmdId) {
            case 24009:
                listView.onRefreshComplete();
                if (currentPage > 1) {
                    currentPage--;
                }
                reloadView.showLoadFailed();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(message);
                }
                break;
        }
    }

    private void handleListResponse(ResponseInfo info) {
        if (info != null && info.getData() != null) {
            historyBean = (AuthHistoryListBean) info.getData();
            totalPage = historyBean.totalPage;
            int currentPage = this.currentPage;
            // An empty first page switches to the no-data layout. An empty later page only shows
            // the last-page toast, and currentPage is not stepped back.
            if (historyBean.items == null || historyBean.items.size() == 0) {
                if (currentPage == 1) {
                    listView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    showLastPageToast();
                }
            } else {
                // Page 1 clears the old rows, so a pull-down replaces the list instead of
                // appending to it.
                if (currentPage == 1) {
                    authItems.clear();
                }
                authItems.addAll(historyBean.items);
                listAdapter.notifyDataSetChanged();
            }
        } else {
            // A null reply or null data is treated the same as having no records.
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private void showLastPageToast() {
        // The toast and the end of the refresh are posted, so they run after the current callback
        // returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(getString(R.string.anoloan_make_spreads_last_page));
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        requestList(FLAG_ONE, 2);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With currentPage 2 and totalPage 3, page 3 is requested. At page 3 the toast is shown
        // and no request is made.
        if (currentPage < totalPage) {
            currentPage++;
            requestList(FLAG_TWO, 2);
        } else {
            showLastPageToast();
        }
    }

    @Override
    public void onReloadRequested() {
        requestList(FLAG_ONE, 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one because the pull-to-refresh list counts its header view as
        // position 0.
        AuthInfoBean bean = authItems.get(position - 1);
        if (!TextUtils.isEmpty(bean.viewUrl)) {
            Intent intent = new Intent(this, NWWebViewActivity.class);
            intent.putExtra("url", bean.viewUrl);
            startActivity(intent);
        }
    }
}
