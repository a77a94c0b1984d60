/*
 * Shows a paged, pull-to-refresh list of the user's guarantees for one of two tabs. It fills the
 * list first from a disk cache and then from server pages of 10 rows. Rows reach handleListResult
 * either through mHandler's 999901 case or through reply 502. A pipData of 1 replaces the list and
 * other values append to it, and non-empty pages are written back under cacheKey. Row actions
 * arrive through GuaranteeActionListener. Advance payment runs as reply 570, an amount dialog, a
 * password dialog and a payment request answered on mHandler, with mSelectGuarantee shared across
 * these steps.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.guarantee.GuaranteeCpyEmp;
import com.raldefen.onlinefinance.bean.guarantee.GuaranteeListNew;
import com.raldefen.onlinefinance.bean.guarantee.GurateeRepaymentInfo;
import com.raldefen.onlinefinance.bean.guarantee.MyGuaranteeNew;
import com.raldefen.onlinefinance.cache.ListDiskCache;
import com.raldefen.onlinefinance.callback.ProjectRequest;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.ChatHelper;
import com.raldefen.onlinefinance.request.ApiRequester;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyGuaranteeActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyguaranteeDitailHtml5Activity;
import com.raldefen.onlinefinance.ui.activity.invest.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.GuaranteeListAdapter;
import com.raldefen.onlinefinance.ui.dialog.SingleSelectDialog;
import com.raldefen.onlinefinance.ui.dialog.SingleSelectDialog.OnSingleSelectListener;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.ReloadTipsView.OnReloadDataListener;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的担保列表
 */
@ELayout(Layout = R.layout.my_guarantee_list_fragment)
public class MyGuaranteeListFragment extends BelvoRiaBaseFragment implements OnClickListener, OnItemClickListener, OnRefreshListener2<ListView>,
        GuaranteeListAdapter.GuaranteeActionListener, OnReloadDataListener {
    /**
     * Only rows whose getProjectType equals this value open the detail page from onItemClick.
     */
    public static final int GUARANTEE_PROJECT_TYPE = 14; // 担保项目类型
    public static final int LOAN_PROJECT_TYPE = 15;

    /**
     * The tab type is sent to the server as a string. It also picks the cache key and the
     * empty-list text, and decides whether stats reach the host.
     */
    private static final int TYPE_MY_GUARANTEE = 1;
    private static final int TYPE_ENDED_GUARANTEE = 2;
    private TitleView mTitleView;
    private TextView mTitleTxt;
    private ApiRequester mApiRequester;
    /**
     * Set from ResultInfo.getTotalCount in handleListResult and compared with mPageNumber on
     * pull-up. While it is 0, pull-up never requests another page.
     */
    private int totalPage = 0;
    private int mGuaranteeType = TYPE_MY_GUARANTEE;
    private GuaranteeStatsListener mListener;

    /**
     * Detail page address taken from the last list result and passed to the detail activity as
     * loadServerUrl. It stays empty until a result with data arrives.
     */
    private String mServerUrl = "";
    @EWidget(id = R.id.btnGuarantee)
    private Button btnGuarantee;
    /**
     * Set by an item click or by onGoPay. The payment confirm step reads its project and order
     * ids, so it must be set before repayment info is shown.
     */
    private GuaranteeListNew mSelectGuarantee;
    private GurateeRepaymentInfo mRepayMentInfo;
    private GuaranteeListAdapter mListAdapter;
    private SingleSelectDialog mSelectEmpDlg;
    private static final String KEY_GUARANTEE_LIST = "guarantee_listNew";
    private static final String KEY_REPAYMENT = "repayMent";
    private static final String KEY_GUARANTEE_TYPE = "guaranteeType";
    private static final String KEY_CACHE_KEY = "cacheKey";
    @EWidget(id = R.id.reloadTipsView)
    private ReloadTipsView mReloadTipsView; // 没有数据,或者网络请求失败担保
    @EWidget(id = R.id.rlyNoData)
    private View mNoDataView;
    @EWidget(id = R.id.tvNoneTips)
    private TextView mNoneTipsView;
    @EWidget(id = R.id.pull_refresh_list)
    private PullToRefreshListView mRefreshListView;
    /**
     * This is 6 for the my-guarantee tab and 7 for the ended tab, and is set by the typed
     * constructor; a recreated fragment takes it back from its saved state.
     */
    private int cacheKey;

    /**
     * Index preselected in the employee dialog; each pick overwrites it.
     */
    private int mSelectedEmpIndex = 0;
    /**
     * 1-based page of the last request. A type 1 request resets it to 1, and only pull-up raises
     * it.
     */
    private int mPageNumber = 1;
    /**
     * The adapter is built on this same list object, so the list is cleared and filled in place
     * and then followed by notifyDataSetChanged.
     */
    private List<GuaranteeListNew> mGuaranteeList = new ArrayList<GuaranteeListNew>();

    public MyGuaranteeListFragment() {
        super();
    }

    /**
     * When the system recreates the fragment it uses the no-arg constructor; onCreate then takes
     * the type and cacheKey back from the saved state.
     */
    @SuppressLint("ValidFragment")
    public MyGuaranteeListFragment(int type) {
        this.mGuaranteeType = type;
        if (mGuaranteeType == TYPE_MY_GUARANTEE) {
            cacheKey = 6;
        } else {
            cacheKey = 7;
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mApiRequester = new ApiRequester(mediatorName);
        // initListView must run before initData, since initData shows loading on the reload view
        // and hands mRefreshListView to the cache read.
        initListView();
        initData();
    }

    /**
     * Passing true shows the load-failed tips and disables pulling, which leaves the reload tips
     * as the only way to retry. Passing false allows pulling in both directions.
     */
    private void updateEmptyState(boolean isNoData) {
        if (isNoData) {
            mReloadTipsView.showLoadFailed();
            mRefreshListView.setMode(Mode.DISABLED);
        } else {
            mRefreshListView.setMode(Mode.BOTH);
        }
    }

    private void initData() {
        if (Tools.isNetWorkAvailable()) {
            mReloadTipsView.showLoading();
            // The cache read is handed mHandler, whose 999901 case feeds the message object to
            // handleListResult just as reply 502 does.
            ListDiskCache.Read(cacheKey, mHandler, mRefreshListView);
        } else {
            // 网络没有打开
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateEmptyState(true);
                }
            }, 500);
        }
    }

    private void initListView() {
        mReloadTipsView.setOnReloadDataListener(this);
        mRefreshListView.setMode(Mode.BOTH);
        mRefreshListView.setOnRefreshListener(this);
        // While the adapter holds no rows, the list shows the reload tips view in its place.
        mRefreshListView.setEmptyView(mReloadTipsView);
        mRefreshListView.getRefreshableView().setOnItemClickListener(this);

        mListAdapter = new GuaranteeListAdapter(getActivity(), mGuaranteeList, this);
        mRefreshListView.getRefreshableView().setAdapter(mListAdapter);
        btnGuarantee.setOnClickListener(this);

        // The text belongs to the no-data layout, which updateNoDataView shows when the first page
        // comes back empty.
        if (mGuaranteeType == TYPE_MY_GUARANTEE) {
            mNoneTipsView.setText("你还没有任何担保项目");
        } else {
            mNoneTipsView.setText("你还没有已结束的担保项目");
        }

        // Only a guarantee.MyGuaranteeActivity host hands over its title bar; under another host
        // the title is left as it is.
        if (getActivity() instanceof MyGuaranteeActivity && !getActivity().isFinishing()) {
            mTitleView = ((MyGuaranteeActivity) getActivity()).getTitleView();
            if (mTitleView != null) {
                mTitleTxt = (TextView) mTitleView.findViewById(R.id.txtTitle);
                // With null the title reads "我的担保" with no arrow and no tap action.
                updateTitleEmpList(null);
            }
        }
    }

    private void updateTitleEmpList(final List<GuaranteeCpyEmp> empList) {
        if (mTitleTxt != null) {
            // A null or empty list gives the plain title. A non-empty list adds the filter arrow
            // and opens the employee picker on tap.
            if (empList == null || empList.size() == 0) {
                mTitleTxt.setText("我的担保");
                mTitleTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTitleTxt.setOnClickListener(null);
            } else {
                mTitleTxt.setText("我的担保");
                mTitleTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.select_emplist_filter, 0);
                mTitleTxt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!empList.isEmpty()) {
                            // 显示人员列表
                            showEmpSelectDialog(empList);
                        }
                    }
                });
            }
        }
    }

    private void showEmpSelectDialog(final List<GuaranteeCpyEmp> empList) {
        final List<String> empNames = extractRealNames(empList);
        // The dialog and its listener are built only once. Later calls reuse the names and list
        // captured on the first call and only show the dialog again.
        if (mSelectEmpDlg == null) {
            mSelectEmpDlg = SingleSelectDialog.create(getActivity(), "", empNames, mSelectedEmpIndex, 17);
            mSelectEmpDlg.setListener(new OnSingleSelectListener() {
                @Override
                public void onItemSelected(SingleSelectDialog dialog, int which) {
                    mSelectedEmpIndex = which;
                    dialog.dismiss();

                    String selectedDonateTo = empNames.get(mSelectedEmpIndex);
                    String empId = "";
                    // The loop keeps the last employee whose real name equals the picked name.
                    // With two employees both named "A" the later one's id wins, and with no match
                    // empId stays "".
                    for (GuaranteeCpyEmp guarantEmp : empList) {
                        empId = selectedDonateTo.equals(guarantEmp.getRealName()) ? guarantEmp.getUerId() : empId;
                    }

                    // The chosen id goes to the host's refreshList. Under any other host a pick
                    // only updates the index.
                    if (getActivity() != null && getActivity() instanceof MyGuaranteeActivity) {
                        ((MyGuaranteeActivity) getActivity()).refreshList(empId);
                    }
                }
            });
        }
        if (!mSelectEmpDlg.isShowing()) {
            mSelectEmpDlg.show();
        }
    }

    private List<String> extractRealNames(List<GuaranteeCpyEmp> empList) {
        List<String> realNames = new ArrayList<String>();
        for (GuaranteeCpyEmp Emp : empList) {
            realNames.add(Emp.getRealName());
        }
        return realNames;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host receives stats only if it implements GuaranteeStatsListener. Otherwise
        // mListener stays null and handleListResult skips the call.
        if (activity instanceof GuaranteeStatsListener) {
            mListener = (GuaranteeStatsListener) activity;
        }
    }

    @Override
    public void onHandBack(Object sender, int cmdId) {
        super.onHandBack(sender, cmdId);
        switch (cmdId) {
            // Reply 502 hides loading, ends any pull and re-enables pulling before
            // handleListResult merges the rows.
            case 502:
                mReloadTipsView.hideLoading();
                mRefreshListView.onRefreshComplete();
                updateEmptyState(false);

                // Also schedules the cache helper's delayed refresh completion on mHandler.
                ListDiskCache.postDelayedRefreshComplete(mHandler, mRefreshListView);
                handleListResult(sender, cmdId);
                break;
            case 570:
                // Reply 570 holds the repayment info for the row kept by onGoPay. It is stored so
                // it survives recreation, then shown.
                ResultInfo resultInfo = (ResultInfo) (sender == null ? null : sender);
                mRepayMentInfo = (GurateeRepaymentInfo) resultInfo.getData();
                onRepaymentInfoLoaded();
                break;
        }
    }

    @Override
    public void onException(int requestId, int errorCode, String errorMsg) {
        super.onException(requestId, errorCode, errorMsg);
        // A failed list request stops the refresh spinner; with nothing listed the failure tips
        // appear, so the reload tips can retry.
        if (requestId == 502) {
            mRefreshListView.onRefreshComplete();
            updateEmptyState(mGuaranteeList.isEmpty());
        }
    }

    private Handler mHandler = new Handler(new Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message dismisses the progress indicator, including the one opened before the
            // payment request.
            dismissProgress();
            switch (msg.what) {
                // Same handling as reply 502, for rows delivered through this handler.
                case 999901:
                    mReloadTipsView.hideLoading();
                    mRefreshListView.onRefreshComplete();
                    updateEmptyState(false);

                    ListDiskCache.postDelayedRefreshComplete(mHandler, mRefreshListView);
                    handleListResult(msg.obj, msg.what);
                    break;
                // After a successful payment the list reloads from page 1.
                case ProjectRequest.REQUEST_GUARANTEE_PAY: // 垫付成功，刷新列表
                    ToastUtil.showToast("垫付成功");
                    requestGuaranteeList(1, null);
                    break;
                case ProjectRequest.TASK_REQUEST_ERROR:
                    if (msg.obj instanceof ResultInfo) {
                        ToastUtil.showToast(((ResultInfo) msg.obj).getMessage());
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    private void onRepaymentInfoLoaded() {
        // Nothing is shown while no repayment info is loaded or the fragment has no activity.
        if (mRepayMentInfo != null) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // 确认待垫付金额后输入交易密码提前垫付，结果回到mHandler
            DialogUtil.showDialogTips(activity, "第" + mRepayMentInfo.getPeriods() + "期需垫付" + mRepayMentInfo.getNeedAdvanceAmount() + "元",
                    "去垫付", new DialogUtil.OnConfirmListener() {
                        @Override
                        public void confirm(String text) {
                            DialogUtil.showDialogEnterPasswordPayment(activity, new DialogUtil.OnConfirmListener() {
                                @Override
                                public void confirm(String payPwd) {
                                    showProgress(null);
                                    // Pays with the current user's id and the project and order
                                    // ids of mSelectGuarantee, passing the password entered in the
                                    // dialog.
                                    new ProjectRequest(activity, mHandler).payGuarantee(OnLineApplication.getCurrentUser().getUserId(),
                                            mSelectGuarantee.getProjectId(), mSelectGuarantee.getGuaranteeOrderId(), payPwd);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Left empty; loading starts from initView, reloads, pulls and command 12345.
     */
    @Override
    public void loadData() {

    }

    @Override
    public int[] registerReceiveCmdId() {
        // Only command 12345 is registered, and onHandCommand answers it by reloading page 1.
        return new int[]{12345};
    }

    @Override
    public void onHandCommand(int cmdId, Object content) {
        super.onHandCommand(cmdId, content);
        if (cmdId == 12345) {
            requestGuaranteeList(1, null);
        }
    }

    @Override
    public void onReloadData() {
        // 初始化担保数据
        mReloadTipsView.showLoading();

        // Unlike initData, a reload goes straight to the server and skips the cache.
        if (Tools.isNetWorkAvailable()) {
            requestGuaranteeList(1, null);
        } else {
            // 网络没有打开
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateEmptyState(true);
                }
            }, 300);
        }
    }

    @Override
    public void onContactBorrower(String borrowerId, String name) {
        // Rows with an empty borrower id do nothing.
        if (!TextUtils.isEmpty(borrowerId)) {
            businessIdToSingleChat(borrowerId);
        }
    }

    @Override
    public void onDialBorrower(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // 拨打电话
            Tools.dialNumber(getActivity(), phone);
        }
    }

    @Override
    public void onViewContract(String contractUrl) {
        if (!TextUtils.isEmpty(contractUrl)) {
            String url = contractUrl;
            // Example: "/c/1.pdf" becomes ServerConfig.getApiUrl() + "/c/1.pdf". Anything starting
            // with "http", including "https", is used as given.
            if (!contractUrl.startsWith("http")) {
                url = ServerConfig.getApiUrl() + contractUrl;
            }
            Intent it = new Intent(getActivity(), NWWebViewActivity.class);
            it.putExtra("title", "示例平台借款合同");
            it.putExtra("url", url);
            startActivity(it);
        }
    }

    @Override
    public void onGoPay(GuaranteeListNew guarantee) {
        // The row is kept so the payment step can read its ids once reply 570 arrives.
        mSelectGuarantee = guarantee;
        showProgress(null);
        mApiRequester.getAdvanceInfo(guarantee.getGuaranteeOrderId());
    }

    @Override
    public void onActionHandled(GuaranteeListNew gln) {
        // Only rows flagged red are sent to removeRedPoint. The flag is cleared locally right
        // away, without waiting for the server.
        if (OnLineApplication.getCurrentUser().getUserId() != null && gln != null && gln.isRed()) {
            mApiRequester.removeRedPoint(OnLineApplication.getCurrentUser().getUserId(), gln.getProjectId(), String.valueOf(20));
            gln.setIsShowRedPoint(0);
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOpenChatGroup(String projectId) {
        if (!TextUtils.isEmpty(projectId)) {
            // A cached group opens directly; otherwise ChatHelper resolves the project's group,
            // with this fragment passed along.
            group_info groupInfo = GroupCache.getInstance().findGroupByProjectId(projectId);
            if (groupInfo != null) {
                toGroupChat(groupInfo.intValue(groupInfo.group_id));
            } else {
                ChatHelper.projectToGroupChat(projectId, MyGuaranteeListFragment.this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGuarantee: // 去担保
                Intent it = new Intent(OnLineApplication.getContext(), InvestListNewActivity.class);
                startActivity(it);
                // The host activity finishes after the invest list starts.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the parent's adapter. A null item, or a row of another project
        // type, is ignored.
        mSelectGuarantee = (GuaranteeListNew) parent.getAdapter().getItem(position);
        if (mSelectGuarantee != null && mSelectGuarantee.getProjectType() == GUARANTEE_PROJECT_TYPE) {
            openGuaranteeDetail(mSelectGuarantee);
            // Opening a row also clears its red point locally, without a removeRedPoint call.
            mSelectGuarantee.setIsShowRedPoint(0);
            mListAdapter.notifyDataSetChanged();
        }
    }

    private void openGuaranteeDetail(GuaranteeListNew guarantee) {
        Intent it = new Intent(getActivity(), MyguaranteeDitailHtml5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("projectId", guarantee.getProjectId());
        bundle.putString("GuaranteeOrderId", guarantee.getGuaranteeOrderId());
        bundle.putInt("statusId", guarantee.getStatusId());
        bundle.putString("projectAddDate", guarantee.getShowDateStr());
        // Empty until a list result with data has arrived.
        bundle.putString("loadServerUrl", mServerUrl);
        bundle.putString("guaranteeStatusId", guarantee.getGuaranteeStatusId());
        it.putExtras(bundle);
        startActivity(it);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (Tools.isNetWorkAvailable()) {
            // A pull-down always restarts at page 1 and replaces the list.
            requestGuaranteeList(1, null);
        } else {
            // 网络没有打开
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast("网络访问失败");
                    mRefreshListView.onRefreshComplete();
                }
            }, 500);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        boolean networkAvailable = false;
        if (Tools.isNetWorkAvailable()) {
            networkAvailable = true;
            // Example: with totalPage 3 and mPageNumber 2, page 3 is requested as type 2. At page
            // 3 no request is made and the last-page toast appears.
            if (mPageNumber < totalPage) {
                mPageNumber++;
                requestGuaranteeList(2, null);
                return;
            }
        }

        // When no new request was sent, the pull indicator is closed after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.onRefreshComplete();
            }
        }, 500);

        if (networkAvailable) {
            ToastUtil.showToast("已经是最后一页");
        } else {
            showToast("网络连接失败");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The tab's type and cache key, the selected item and the repayment info are saved; the
        // list itself is reloaded.
        outState.putSerializable(KEY_GUARANTEE_LIST, mSelectGuarantee);
        outState.putSerializable(KEY_REPAYMENT, mRepayMentInfo);
        outState.putInt(KEY_GUARANTEE_TYPE, mGuaranteeType);
        outState.putInt(KEY_CACHE_KEY, cacheKey);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mSelectGuarantee = (GuaranteeListNew) savedInstanceState.getSerializable(KEY_GUARANTEE_LIST);
            mRepayMentInfo = (GurateeRepaymentInfo) savedInstanceState.getSerializable(KEY_REPAYMENT);
            // A missing key keeps the value set by the constructor.
            mGuaranteeType = savedInstanceState.getInt(KEY_GUARANTEE_TYPE, mGuaranteeType);
            cacheKey = savedInstanceState.getInt(KEY_CACHE_KEY, cacheKey);
        }
    }

    /**
     * 获取担保列表
     */
    public void requestGuaranteeList(int requestType, String empId) {
        // Type 1 restarts at page 1. Type 2 asks for mPageNumber as already raised by pull-up, 10
        // rows per page, with empId passed through.
        if (requestType == 1) {
            mPageNumber = 1;
        }
        mApiRequester.getMyGuaranteeList(requestType, String.valueOf(mGuaranteeType), mPageNumber, 10, empId);
    }

    /**
     * 成功获取担保列表
     */
    private void handleListResult(Object result, int what) {
        Activity activity = getActivity();
        // Results that arrive after the activity is gone or finishing are dropped.
        if (activity != null && !activity.isFinishing()) {
            MyGuaranteeNew guarantee = null;
            ResultInfo resultInfo = (ResultInfo) result;
            if (resultInfo != null) {
                guarantee = (MyGuaranteeNew) (resultInfo.getData());
                // getTotalCount is kept as the page count that pull-up compares against.
                totalPage = resultInfo.getTotalCount();
            }

            if (guarantee != null) {
                mServerUrl = guarantee.getDetailUrl();
                if (this.mListener != null && mGuaranteeType == TYPE_MY_GUARANTEE) {
                    this.mListener.onStatsUpdated(guarantee.getDueDepositAmount(), guarantee.getNotEndGuaranteeNum());
                }

                if (mGuaranteeList == null) {
                    mGuaranteeList = new ArrayList<GuaranteeListNew>();
                }

                // A pipData of 1 replaces the list; any other value appends to it.
                if ((int) resultInfo.getPipData() == 1) {
                    mGuaranteeList.clear();
                }

                if (guarantee.getGuaranteeList() == null || guarantee.getGuaranteeList().size() <= 0) {

                    // An empty page with pipData 1 shows the no-data view and clears this tab's
                    // cache. An empty page with pipData 2 only shows a toast.
                    if ((int) resultInfo.getPipData() == 1) {
                        updateNoDataView(false);
                        mListAdapter.notifyDataSetChanged();
                    }
                    if ((int) resultInfo.getPipData() == 2) {
                        ToastUtil.showToast("已经是最后一条");
                    }

                } else {
                    updateNoDataView(true);
                    // 写入缓存
                    ListDiskCache.Write(cacheKey, mPageNumber, resultInfo, what);
                    mGuaranteeList.addAll(guarantee.getGuaranteeList());
                }

                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void updateNoDataView(boolean hasData) {
        if (hasData) {
            mNoDataView.setVisibility(View.GONE);
        } else {
            mNoDataView.setVisibility(View.VISIBLE);
            // Only an empty list drops this tab's cache.
            ListDiskCache.clearSingeCache(cacheKey);
        }
    }

    /**
     * A host activity implements this to receive the due deposit amount and the unfinished
     * guarantee count, as strings, from each my-guarantee tab result.
     */
    public interface GuaranteeStatsListener {
        void onStatsUpdated(String dueDepositAmount, String notEndGuaranteeNum);
    }
}
