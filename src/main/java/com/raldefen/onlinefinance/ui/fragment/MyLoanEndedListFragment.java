/*
 * Shows the user's ended loans in a pull-to-refresh list. Page 1 loads on every onResume,
 * pull-down or reload, and the next page loads on pull-up. pageNumber is raised before a pull-up
 * request and lowered again when the network is off, the reply is empty or null, or the query
 * fails, so a later pull asks for the same page. Reply 18008 clears the list for page 1, appends
 * the rows and switches between the list and the no-data layout. Row actions from the adapter open
 * the project's group chat or the contract page.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.MyLoanEndedBean;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.ChatHelper;
import com.raldefen.onlinefinance.request.LoanRequest2;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.MyLoanEndedAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.ReloadTipsView.OnReloadDataListener;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的借款(已结束)
 */
@ELayout(Layout = R.layout.fragment_my_loan_list)
public class MyLoanEndedListFragment extends BelvoRiaBaseFragment implements OnClickListener,
        OnRefreshListener2, MyLoanEndedAdapter.OnLoanActionListener, OnReloadDataListener {

    /**
     * Built in code rather than bound from the layout, then set as the list's empty view. It shows
     * loading until the first reply.
     */
    private ReloadTipsView reloadTipsView;
    private LoanRequest2 myLoanController;
    @EWidget(id = R.id.ll_no_data)
    LinearLayout noDataLayout;
    @EWidget(id = R.id.tv_none_tips)
    TextView noneTipsView;
    @EWidget(id = R.id.btn_to_loan)
    TextView btnToLoan;
    @EWidget(id = R.id.refresh_lv_loan)
    PullToRefreshListView refreshListView;
    private MyLoanEndedAdapter loanAdapter;

    /**
     * The adapter is built on this list object, so replies change it in place.
     */
    private List<MyLoanEndedBean> loanList = new ArrayList<MyLoanEndedBean>();
    private int pageNumber = 1;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        noneTipsView.setText("你还没有已结束项目");
        reloadTipsView = new ReloadTipsView(OnLineApplication.getContext());
        refreshListView.setMode(Mode.BOTH);
        refreshListView.setEmptyView(reloadTipsView);
        reloadTipsView.showLoading();

        myLoanController = new LoanRequest2(mediatorName);
        btnToLoan.setOnClickListener(this);
        reloadTipsView.setOnReloadDataListener(this);
        refreshListView.setOnRefreshListener(this);
        loanAdapter = new MyLoanEndedAdapter(getActivity(), loanList, this);
        refreshListView.getRefreshableView().setAdapter(loanAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 and replaces whatever is listed.
        loadLoanList(1);
    }

    private void loadLoanList(int type) {
        if (Tools.isNetWorkAvailable()) {
            if (type == 1) {
                pageNumber = 1;
            }
            myLoanController.queryMyLoanEnded(pageNumber);
        } else {
            reloadTipsView.showLoadFailed();
            refreshListView.onRefreshComplete();
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            // Example: a pull-up raised pageNumber from 2 to 3, and offline it falls back to 2. A
            // type 1 load has already set it to 1 and is left alone.
            if (type != 1 && pageNumber > 1) {
                pageNumber -= 1;
            }
        }
    }

    @Override
    public void onHandBack(Object sender, int cmdId) {
        super.onHandBack(sender, cmdId);
        switch (cmdId) {
            case 18008:
                reloadTipsView.hideLoading();
                refreshListView.onRefreshComplete();
                ResponseInfo data = (ResponseInfo) sender;
                if (data != null && data.getData() != null) {
                    List<MyLoanEndedBean> temp = (List<MyLoanEndedBean>) data.getData();
                    // Page 1 replaces the list; later pages append to it.
                    if (pageNumber == 1) {
                        loanList.clear();
                    }
                    loanList.addAll(temp);
                    if (loanList.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.VISIBLE);
                        // An empty later page undoes the pull-up's increment, so the next pull
                        // asks for the same page again. Example: page 3 comes back empty,
                        // pageNumber returns to 2, and the next pull requests 3 again.
                        if (temp.size() == 0) {
                            ToastUtil.showToast("已经是最后一页了");
                            if (pageNumber > 1) {
                                pageNumber -= 1;
                            }
                        }
                    }
                    loanAdapter.notifyDataSetChanged();
                } else if (pageNumber > 1) {
                    pageNumber -= 1;
                }
                break;
        }
    }

    @Override
    public void onException(int mediatorId, int what, String errorCode, String exceptionMessage, String serviceUrl) {
        super.onException(mediatorId, what, errorCode, exceptionMessage, serviceUrl);
        // Only failures of the ended-loan query end the pull and roll back the page.
        if (mediatorId == LoanRequest2.CODE_MY_LOAN_ENDED) {
            refreshListView.onRefreshComplete();
            if (pageNumber > 1) {
                pageNumber -= 1;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_loan:
                // 我要借款
                if (mBaseActivity != null) {
                    UIHelper.goFastLoan(mBaseActivity);
                }
                break;
        }
    }

    @Override
    public void onReloadData() {
        reloadTipsView.showLoading();
        loadLoanList(1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadLoanList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised here before loadLoanList, which undoes it if the network is off.
        pageNumber += 1;
        loadLoanList(2);
    }


    @Override
    public void onGroupClick(String borrowId) {
        if (!TextUtils.isEmpty(borrowId)) {
            // A cached group for the id opens directly; otherwise ChatHelper resolves the group
            // from borrowId.
            group_info groupInfo = GroupCache.getInstance().findGroupByProjectId(borrowId);
            if (groupInfo != null) {
                toGroupChat(groupInfo.intValue(groupInfo.group_id));
            } else {
                ChatHelper.projectToGroupChat(borrowId);
            }
        }
    }

    @Override
    public void onContractClick(String contractUrl) {
        // The URL is opened as given. An empty one shows a no-contract toast instead.
        if (!TextUtils.isEmpty(contractUrl)) {
            Intent it = new Intent(getActivity(), NWWebViewActivity.class);
            it.putExtra("title", "示例平台借款合同");
            it.putExtra("url", contractUrl);
            startActivity(it);
        } else {
            ToastUtil.showToast("暂无合同");
        }
    }
}
