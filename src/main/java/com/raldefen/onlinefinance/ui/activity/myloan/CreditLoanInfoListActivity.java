/*
 * Shows the user's credit loans in a pull-to-refresh list that is loaded one page at a time.
 * onCreate shows the reload view as loading and asks for page pageIndex, which starts at 0. The
 * reply comes back to onHandBack as request type 24006 and a failure comes back to onException. A
 * non-empty page is appended to the shared list and advances pageIndex. Pull-down resets pageIndex
 * so that the next reply replaces the list, and pull-up asks for the next page. Row taps and the
 * adapter's pay and contract callbacks open a web view or a call dialog.
 */
package com.raldefen.onlinefinance.ui.activity.myloan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.CreditRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.loan.CreditLoanInfoBean;
import com.raldefen.onlinefinance.bean.loan.CreditLoanListBean;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.CreditLoanInfoAdapter;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 用户信用贷借款列表
 */
@ELayout(Layout = R.layout.activity_credit_loan_info_list)
public class CreditLoanInfoListActivity extends BelvoRiaBaseActivity
        implements PullToRefreshBase.OnRefreshListener2, CreditLoanInfoAdapter.CreditLoanActionListener, ReloadTipsView.OnReloadDataListener {

    @EWidget(id = R.id.listview_loan_info)
    private PullToRefreshListView listView;
    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadTipsView;
    @EWidget(id = R.id.ll_no_data)
    private View noDataView;

    private CreditLoanInfoAdapter adapter;
    private CreditRequest controller;

    private List<CreditLoanInfoBean> loanInfoList;
    private CreditLoanListBean creditLoanList;
    /**
     * Zero-based index of the next page to request, which equals the number of non-empty pages
     * received so far. It advances only when a page with items arrives, so an empty or failed page
     * is asked for again on the next pull-up. For example, after pages 0 and 1 arrive it holds 2.
     */
    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
        initListener();
    }

    @Override
    public void onHandBack(Object response, int requestType) {
        super.onHandBack(response, requestType);
        ResponseInfo responseInfo = response == null ? null : (ResponseInfo) response;
        switch (requestType) {
            case 24006:  //查询用户信用贷列表
                // Any reply to the list query ends the full-screen loading state, whether it came
                // from the first load or from a reload.
                if (reloadTipsView.getVisibility() == View.VISIBLE) {
                    reloadTipsView.setVisibility(View.GONE);
                }
                // Ends the spinner of whichever pull started this request; for the first load this
                // is a no-op.
                listView.onRefreshComplete();
                if (responseInfo != null && responseInfo.getData() != null) {
                    creditLoanList = (CreditLoanListBean) responseInfo.getData();
                    List<CreditLoanInfoBean> dataList = creditLoanList.items;
                    if (dataList.size() > 0) {
                        // Only a page-0 result clears the old rows, so pull-down replaces the list
                        // while pull-up appends to it.
                        if (pageIndex == 0)
                            getLoanInfoList().clear();
                        getLoanInfoList().addAll(dataList);
                        refreshAdapter();
                        pageIndex++;
                    } else {
                        showNoDataOrEnd();
                    }
                } else {
                    showNoDataOrEnd();
                }
                break;
        }
    }

    /**
     * A pageIndex of 0 means no page has arrived yet, so an empty result means the whole list is
     * empty; otherwise it means paging has reached the end.
     */
    private void showNoDataOrEnd() {
        if (pageIndex == 0) {  //提示无数据
            noDataView.setVisibility(View.VISIBLE);
        } else {   //提示已经是最后一页
            ToastUtil.showToast("已经是最后一页了");
        }
    }

    @Override
    public void onException(int requestCode, int error, String responseJson, String message, String path) {
        super.onException(requestCode, error, responseJson, message, path);
        switch (requestCode) {
            case 24006:
                listView.onRefreshComplete();
                // A failed first page leaves nothing to show, so the reload view takes over, and
                // its onReload retries from page 0; later pages only get a toast and keep the rows
                // already shown.
                if (pageIndex == 0) {
                    reloadTipsView.showLoadFailed();
                } else {
                    ToastUtil.showToast("加载失败");
                }
                break;
        }
    }

    private void loadData() {
        reloadTipsView.setVisibility(View.VISIBLE);
        reloadTipsView.showLoading();
        getController().queryCreditLoanList(pageIndex);
    }

    @Override
    public void onReload() {
        pageIndex = 0;
        loadData();
    }

    private void refreshAdapter() {
        // The adapter is built on the first non-empty page around the same list object that later
        // calls pass to setData.
        if (adapter == null) {
            adapter = new CreditLoanInfoAdapter(this, loanInfoList);
            adapter.setListener(this);
            listView.setAdapter(adapter);
        }
        adapter.setData(loanInfoList);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down does not show the loading view; the old rows stay visible until the reply
        // clears them.
        pageIndex = 0;
        getController().queryCreditLoanList(pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getController().queryCreditLoanList(pageIndex);
    }

    private void initListener() {
        listView.setOnRefreshListener(this);
        reloadTipsView.setOnReloadDataListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CreditLoanInfoBean loanInfo = (CreditLoanInfoBean) adapterView.getAdapter().getItem(position);
                // Rows without an H5 URL ignore taps.
                if (!StringUtil.isEmpty(loanInfo.getH5Url())) {
                    Intent intent = new Intent(CreditLoanInfoListActivity.this, NWWebViewActivity.class);
                    intent.putExtra("url", loanInfo.getH5Url());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * The request object is created once, on first use, with this activity's mediator name.
     */
    private CreditRequest getController() {
        if (controller == null) {
            controller = new CreditRequest(getMediatorName());
        }
        return controller;
    }

    private List<CreditLoanInfoBean> getLoanInfoList() {
        if (loanInfoList == null) {
            loanInfoList = new ArrayList<>();
        }
        return loanInfoList;
    }

    @Override
    public void onPayClick() {
        // Pay does not start a payment; it shows a dialog with the service phone number, and
        // confirming it dials that number.
        DialogUtil.showDialogTips(CreditLoanInfoListActivity.this, null, "本项目暂停充值账户还款，请联系客服进行还款：" + getString(R.string.server_phone), "立即拨打", new DialogUtil.OnConfirmListener() {
            @Override
            public void confirm(String checkBoxTag) {
                Utils.callServerPhone(CreditLoanInfoListActivity.this);
            }
        });
    }

    @Override
    public void onContractClick(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A relative contract path gets the API base URL in front, so "/c/1" becomes
            // getApiUrl() + "/c/1"; anything starting with "http", https included, is used as it
            // is.
            if (!url.startsWith("http")) {
                url = ServerConfig.getApiUrl() + url;
            }
            Intent intent = new Intent(this, NWWebViewActivity.class);
            intent.putExtra("title", "示例平台借款合同");
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }
}
