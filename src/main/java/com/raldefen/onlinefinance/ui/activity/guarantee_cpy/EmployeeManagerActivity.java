/*
 * Shows a paged, pull-to-refresh list of employees. loadPage requests the current pageIndex, and
 * onHandBack or onException handle the reply for action 8364; a successful reply goes through
 * handleEmployees, which replaces the list on page 1 and appends on later pages. Pulling down
 * reloads page 1, and pulling up advances pageIndex while it is below totalPages. A failure rolls
 * pageIndex back so the next pull asks for the same page again. A list header holding an
 * empty-list message and a ReloadTipsView show the no-data and failed states.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.EmployManagerBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.EmployeeInfoBean;
import com.raldefen.onlinefinance.controller.autofans.AutoFansManager;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.guarantee.EmployeeInfoAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.model.response.PageInfo;

import java.util.ArrayList;

public class EmployeeManagerActivity extends BelvoRiaBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.OnReloadDataListener {

    private AutoFansManager dataRequest;
    private EmployeeInfoAdapter adapter;
    private ArrayList<EmployeeInfoBean> employeeList;
    private PullToRefreshListView pullToRefreshListView;
    private ReloadTipsView reloadTipsView;
    private View footerView;
    private TextView footerText;
    private ListView mListView;
    /**
     * 1-based number of the last page requested; it moves ahead before a load-more request and
     * back when that request fails.
     */
    private int pageIndex = 1;
    /**
     * Copied from the last reply's page info. It stays 0 until a reply arrives, so pulling up
     * before then goes straight to the last-page toast.
     */
    private int totalPages = 0;

    private EmployManagerBean employeeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gurantee_employee_manager);
        dataRequest = new AutoFansManager(mediatorName);
        initViews();
        loadPage(1, 0);
    }

    /**
     * resetPage 1 restarts at page 1, and any other value keeps the pageIndex already advanced by
     * the caller. loadingDialog 0 shows a progress dialog, 1 shows the reload view's spinner, and
     * 2 shows neither, leaving the pull indicator as the only feedback.
     */
    private void loadPage(int resetPage, int loadingDialog) {
        if (resetPage == 1) {
            pageIndex = 1;
        }
        if (Tools.isNetWorkAvailable()) {
            if (loadingDialog == 0) {
                showProgress(null);
            } else if (loadingDialog == 1) {
                reloadTipsView.setVisibility(View.VISIBLE);
                reloadTipsView.showLoading();
            }
            dataRequest.getEmployeeList(pageIndex);
        } else {
            // Undoes the increment made by onPullUpToRefresh: a pull from page 2 moves pageIndex
            // to 3, and with no network it returns to 2.
            if (resetPage != 1) {
                pageIndex -= 1;
            }
            showToast(R.string.common_network_is_not_avaliable);
            reloadTipsView.showLoadFailed();
            // Posted rather than called directly, so the refresh indicator is ended after the
            // current refresh callback returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            });
        }
    }

    private void initViews() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullrefresh_listview);
        mListView = pullToRefreshListView.getRefreshableView();
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reload_view);
        // Although named footer, this view holds the empty-list message and is added as a list
        // header; it stays invisible while rows exist.
        footerView = LayoutInflater.from(this).inflate(R.layout.guarantee_home_page_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer_desc);
        footerText.setText("还没有员工咧！");
        // Added before setAdapter, which ListView requires on older Android versions.
        mListView.addHeaderView(footerView);
        footerView.setVisibility(View.INVISIBLE);
        reloadTipsView.setOnReloadDataListener(this);
        // init list
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        employeeList = new ArrayList<>();
        adapter = new EmployeeInfoAdapter(this, employeeList);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onHandBack(Object object, int action) {
        super.onHandBack(object, action);
        dismissProgress();
        // Every reply resets the list state: mode back to BOTH, reload view hidden and any running
        // refresh ended.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        reloadTipsView.setVisibility(View.GONE);
        pullToRefreshListView.onRefreshComplete();
        // A null reply for the list action is treated as no data and shows the empty message.
        if (object == null) {
            if (8364 == action) {
                footerView.setVisibility(View.VISIBLE);
            }
        } else {
            ResponseInfo responseInfo = null;
            if (object instanceof ResponseInfo) {
                responseInfo = (ResponseInfo) (object == null ? null : object);
            }
            switch (action) {
                case 8364:
                    handleEmployees(responseInfo);
                    break;
            }
        }
    }

    private void handleEmployees(ResponseInfo response) {
        if (response == null || response.getData() == null) {
            footerView.setVisibility(View.VISIBLE);
            return;
        }
        PageInfo pageInfo = response.getPageInfo();
        if (pageInfo == null) {
            footerView.setVisibility(View.VISIBLE);
            return;
        }
        employeeData = (EmployManagerBean) response.getData();
        if (employeeData != null) {
            totalPages = pageInfo.getTotolPages();
            // On page 1 the list is replaced, so a pull-down or reload does not duplicate rows;
            // later pages are appended.
            if (pageIndex == 1) {
                employeeList.clear();
            }
            employeeList.addAll(employeeData.EmployList);
            if (employeeList != null && employeeList.size() > 0) {
                // Once any employee is present the empty-message header is hidden.
                footerView.setVisibility(View.INVISIBLE);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onException(int actionId, int errorType, String errorCode, String message, String description) {
        super.onException(actionId, errorType, errorCode, message, description);
        dismissProgress();
        switch (actionId) {
            case 8364:
                // A failed load-more steps back so the same page is requested again; page 1 never
                // drops to 0.
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                pullToRefreshListView.onRefreshComplete();
                reloadTipsView.showLoadFailed();
                if (!TextUtils.isEmpty(message))
                    ToastUtil.showToast(message);
                break;
        }
    }

    @Override
    public void onReload() {
        loadPage(1, 1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(1, 2);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With totalPages 3, pulls from pages 1 and 2 load pages 2 and 3; a pull on page 3 only
        // shows the last-page toast.
        if (pageIndex < totalPages) {
            pageIndex += 1;
            loadPage(2, 2);
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(getString(R.string.anoloan_make_spreads_last_page));
                    pullToRefreshListView.onRefreshComplete();
                }
            });
        }
    }
}
