/*
 * Shows the user's paged list of credit guarantee records in a pull-to-refresh list, and routes
 * each record's actions (project group chat, borrower chat, call, contract, advance payment) to
 * chat screens, dialogs and a web view. initView wires the list, adapter and CreditRequest, then
 * loadRecords(PAGE_RESET, 0) fetches page 1; pulls and the reload view call loadRecords again.
 * Replies arrive asynchronously in onHandBack with code 24004, which passes the data to
 * handleRecords, while onException with the same code rolls the page back and shows the failure
 * state. pageIndex is shared state: a pull-up increments it before requesting, and the failure
 * paths undo that increment. Group-chat results arrive as commands 2009 and -2009 in
 * onHandCommand.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee.GuaranteeInfoBean;
import com.raldefen.onlinefinance.bean.guarantee.MyGuaranteeListBean;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.ChatHelper;
import com.raldefen.onlinefinance.request.CreditRequest;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.GuaranteeInfoAdapter;
import com.raldefen.onlinefinance.ui.dialog.CommonDialog;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_credit_guarantee_record)
public class CreditGuaranteeRecordActivity extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2,GuaranteeInfoAdapter.OnGuaranteeActionListener,ReloadTipsView.OnReloadDataListener {

    /**
     * Values for loadRecords' pageType; handleRecords also compares the current page number
     * against PAGE_RESET, so 1 means "first page" there too.
     */
    private static final int PAGE_RESET = 1;
    private static final int PAGE_LOAD_MORE = 2;

    /**
     * One-based page currently requested or shown; a reset sets it to 1, onPullUpToRefresh
     * advances it and the failure paths step it back.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful response; while it is still 0, before any reply, a
     * pull-up only shows the no-more toast.
     */
    private int totalPage = 0;

    private CreditRequest presenter;
    private GuaranteeInfoAdapter adapter;

    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so assigning a new list would detach it from the adapter.
     */
    private List<GuaranteeInfoBean> items;

    private MyGuaranteeListBean guaranteeList;

    @EWidget(id = R.id.refresh_view)
    PullToRefreshListView refreshView;

    @EWidget(id = R.id.ll_no_data)
    LinearLayout noDataLayout;

    @EWidget(id = R.id.reload_view)
    ReloadTipsView reloadView;

    @Override
    public void initView(View parentView, Bundle savedInstanceState) {
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(this);
        reloadView.setOnReloadDataListener(this);
        items = new ArrayList<>();
        adapter = new GuaranteeInfoAdapter(this,items,this);
        refreshView.getRefreshableView().setAdapter(adapter);
        presenter = new CreditRequest(this.mediatorName);
        refreshView.setOnItemClickListener(this);
        // First load starts at page 1 with the blocking progress dialog (loadingMode 0).
        loadRecords(PAGE_RESET, 0);
    }

    /**
     * 请求担保记录
     * @param pageType 1 从第一页开始，2 加载下一页
     * @param loadingMode 0 显示进度框，1 显示加载视图，其他不显示
     */
    private void loadRecords(int pageType, int loadingMode) {
        // A reset always restarts at page 1; for a load-more the caller has already incremented
        // pageIndex.
        if (pageType == PAGE_RESET) {
            pageIndex = 1;
        }
        if (Tools.isNetWorkAvailable()) {
            if (loadingMode == 0) {
                showProgress(null);
            } else if (loadingMode == 1) {
                reloadView.setVisibility(View.VISIBLE);
                reloadView.showLoading();
            }
            presenter.queryCreditGuaranteeRecord(pageIndex);
        } else {
            showToast(R.string.common_network_is_not_avaliable);
            reloadView.showLoadFailed();
            // An offline load-more undoes the increment from onPullUpToRefresh, e.g. page 3 goes
            // back to 2 so the next pull asks for 3 again.
            if (pageType == PAGE_LOAD_MORE) {
                pageIndex--;
            }
            // Completion is posted rather than called directly, so it runs on a later turn of the
            // message loop after the refresh callback that started this load has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    refreshView.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public void onHandBack(Object result, int reqCode) {
        super.onHandBack(result, reqCode);
        dismissProgress();
        // Every reply, whatever its code, clears the loading indicators and ends the pull gesture
        // before the data is looked at.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        reloadView.setVisibility(View.GONE);
        refreshView.onRefreshComplete();
        ResponseInfo responseInfo = (ResponseInfo) result;
        switch (reqCode) {
            case 24004:
                handleRecords(responseInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int requestCode, int status, String errorMsg) {
        super.onException(requestCode, status,errorMsg);
        dismissProgress();
        switch (requestCode){
            case  24004 :
                refreshView.onRefreshComplete();
                // Rolls back the pull-up increment; after a reset the page is already 1 and stays
                // there.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                reloadView.showLoadFailed();
                if (!TextUtils.isEmpty(errorMsg))
                    ToastUtil.showToast(errorMsg);
                break;
            default:
                break;
        }
    }
    /**
     *处理记录数据
     * @param responseInfo
     */
    private void handleRecords(ResponseInfo responseInfo) {
        if (null !=responseInfo && null != responseInfo.getData()){
            guaranteeList = (MyGuaranteeListBean)responseInfo.getData();
            totalPage = guaranteeList.totalPage;
            // The page number doubles as the page type: page 1 replaces the list and any later
            // page appends to it, e.g. with totalPage 3 and pageIndex 2 the new rows go after page
            // 1's rows.
            int pageType = pageIndex;
            if (null != guaranteeList.items&& guaranteeList.items.size()!=0){
                if (pageType == PAGE_RESET){
                    items.clear();
                }
                items.addAll(guaranteeList.items);
                adapter.notifyDataSetChanged();
            }else {
                // An empty first page swaps the list for the no-data layout; an empty later page
                // only shows the last-page toast.
                if (pageType == PAGE_RESET){
                    refreshView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }else {
                    showNoMoreToast();
                }
            }
        }else {
            // A missing reply or payload is treated like an empty first page.
            noDataLayout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }

    }
    private void showNoMoreToast() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(getString(R.string.anoloan_make_spreads_last_page));
                refreshView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Loading mode 2 matches neither 0 nor 1, so no progress dialog or reload view is shown
        // during a pull.
        loadRecords(PAGE_RESET, PAGE_LOAD_MORE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Example: with totalPage 3, pulls from pages 1 and 2 request pages 2 and 3; at page 3
        // only the toast appears and no request is sent.
        if (pageIndex < totalPage) {
            pageIndex++;
            loadRecords(PAGE_LOAD_MORE, PAGE_LOAD_MORE);
        } else {
            showNoMoreToast();
        }
    }

    @Override
    public void onReloadData() {
        // A retry from the failure view restarts at page 1 and uses the reload view's own loading
        // state (mode 1).
        loadRecords(PAGE_RESET, 1);
    }
    /**
     * 项目群聊按钮
     * @param projectId
     */
    @Override
    public void onChatClick(String projectId) {
        if(!TextUtils.isEmpty(projectId)){
            // A group already cached for the project opens directly; otherwise the project id is
            // handed to ChatHelper.
            group_info groupInfo = GroupCache.getInstance().findGroupByProjectId(projectId);
            if (groupInfo != null) {
                toGroupChat(groupInfo.intValue(groupInfo.group_id));
            } else {
                ChatHelper.projectToGroupChat(projectId);
            }
        }

    }
    /**
     * 借款人聊天
     * @param recordId
     * @param projectId
     */
    @Override
    public void onMessageClick(String recordId, String projectId) {
        if(!TextUtils.isEmpty(recordId))
            businessIdToSingleChat(recordId);
    }

    /**
     * 借款人电话
     * @param phone
     */
    @Override
    public void onCallClick(final String phone) {
        if(TextUtils.isEmpty(phone)){
            showToast("借款人电话为空");
            return;
        }
        // toString flattens the parsed HTML to plain text, so the dialog gets the prompt and
        // number without the color span; dialing happens only when the user confirms.
        new CommonDialog(this, null, Html.fromHtml("是否拨打借款人电话：" + "<font color='#13ABE8'>" + phone + "</font>").toString(),"立即拨打","取消",new CommonDialog.CommitListener() {
            @Override
            public void commit() {
                Tools.dialNumber(CreditGuaranteeRecordActivity.this, phone);
            }
        },null);
    }

    /**
     * 查看合同
     * @param contractUrl
     */
    @Override
    public void onContractClick(String contractUrl) {
        if(!TextUtils.isEmpty(contractUrl)){
            // Relative contract paths are resolved against the API base, e.g. "/c/1" becomes
            // ServerConfig.getApiUrl() + "/c/1"; anything starting with http is used as it is.
            if(!contractUrl.startsWith("http")){
                contractUrl = ServerConfig.getApiUrl() + contractUrl;
            }
            Intent intent = new Intent(this, NWWebViewActivity.class);
            intent.putExtra("title","示例平台借款合同");
            intent.putExtra("url", contractUrl);
            startActivity(intent);
        }
    }
    /**
     * 垫付入口
     */
    @Override
    public void onPayClick() {
        new CommonDialog(this, null, Html.fromHtml("需要联系客服进行垫付：" + "\n<font color='#13ABE8'>" + getString(R.string.server_phone) + "</font>").toString(),"立即拨打","取消",new CommonDialog.CommitListener() {
            @Override
            public void commit() {
                Utils.callServerPhone(CreditGuaranteeRecordActivity.this);
            }
        },null);
    }

    /**
     * item点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are offset by one from items, so position 1 maps to items.get(0).
        GuaranteeInfoBean record = items.get(position-1);
        if(!TextUtils.isEmpty(record.guaranteeRecordUrl)) {
            Intent intent = new Intent(this, NWWebViewActivity.class);
            intent.putExtra("url", record.guaranteeRecordUrl);
            startActivity(intent);
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Subscribes to the success and timeout commands handled in onHandCommand.
        return new int[]{
                2009,
                -2009,
        };
    }

    @Override
    public void onHandCommand(int cmdId, Object body) {
        super.onHandCommand(cmdId, body);
        if (cmdId == 2009){
            dismissProgress();
            if(body != null){
                // The body carries the group id as text; a value of 0 or less means the project
                // has no group.
                int groupId = Integer.parseInt(body.toString());
                if(groupId > 0){
                    toGroupChat(groupId);
                }else{
                    showToast("项目群不存在");
                }
            }
        }
        else if(cmdId == -2009){
            dismissProgress();
            showToast("网络访问超时");
        }
    }
}
