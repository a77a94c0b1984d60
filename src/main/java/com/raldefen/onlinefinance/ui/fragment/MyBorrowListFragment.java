/*
 * Shows the user's loan projects as a paged pull-to-refresh list, either the query type 1 list or
 * the finished-projects list chosen from the fragment arguments. It also reports summary totals to
 * a host activity that implements BorrowStatsListener. Page requests go out through
 * AccountRequester with a WeakRefHandler, whose reply codes route to handleLoanListResult, the
 * repayment dialog and the guarantee result, while ListDiskCache stores and clears the list under
 * a per-type cache key. Row taps and adapter callbacks open detail, material, credit-loan, rate,
 * rating, contract and chat screens. Each stores the chosen loan in selectedLoan so later activity
 * results and repayment callbacks act on that same loan. Broadcast command ids and the delete
 * reply in onHandBack update or reload the list.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.AdvanceGuaranteeBean;
import com.raldefen.onlinefinance.bean.BorrowRepaymentInfo;
import com.raldefen.onlinefinance.bean.LoanList;
import com.raldefen.onlinefinance.bean.MyLoanList;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.cache.ListDiskCache;
import com.raldefen.onlinefinance.config.UrlConfig;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.ChatHelper;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.controller.AutoInvestRequest;
import com.raldefen.onlinefinance.controller.BorrowRequester;
import com.raldefen.onlinefinance.ui.activity.MyBorrowerDetailHtml5Activity;
import com.raldefen.onlinefinance.ui.activity.MyLoanAlterActivity;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.ui.activity.creditloan.BidCreditLoanActivity;
import com.raldefen.onlinefinance.ui.activity.creditloan.LoanTypeListActivity;
import com.raldefen.onlinefinance.ui.activity.fastloan.FastLoanMaterialFurtherActivity;
import com.raldefen.onlinefinance.ui.activity.fastloan.FastLoanMaterialUploadActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.RatingInvestigatorActivity;
import com.raldefen.onlinefinance.ui.activity.supplement.AddLoanDataPublicActivity;
import com.raldefen.onlinefinance.ui.activity.supplement.AddLoanDataStudentActivity;
import com.raldefen.onlinefinance.ui.adapter.LoanListAdapter;
import com.raldefen.onlinefinance.ui.dialog.LoanStatusDialog;
import com.raldefen.onlinefinance.ui.dialog.RepaymentDetailDialog;
import com.raldefen.onlinefinance.ui.fragment.usercenter.dialog.AdvanceGuaranteeDialog;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.dialog.MyDialog;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.dialog.MessageDialog;
import com.belvoria.dialog.listener.DialogButtonListener;
import com.belvoria.dialog.type.DialogType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的借款
 *
 */
public class MyBorrowListFragment extends BelvoRiaBaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, LoanListAdapter.LoanItemListener,
        ReloadTipsView.OnReloadDataListener {

    /**
     * Made visible by showLoadError for any failure that is not a load-more reply, and hidden
     * again once a non-empty page arrives.
     */
    private RelativeLayout noDataLayout;
    /**
     * Used as the list's empty view, so its loading and failed states show only while the list has
     * no rows; its reload button calls onReloadData.
     */
    private ReloadTipsView reloadTipsView;
    private PullToRefreshListView listView;

    /**
     * Value 1 selects the list whose empty tip says there are no borrowing projects; any other
     * value shows the finished-projects tip and uses the second cache slot.
     */
    private int queryType = 1;

    /**
     * The bundle should carry an int under "query_type", which onCreateView reads to pick the list
     * and cache type.
     */
    public static MyBorrowListFragment newInstance(Bundle bundle) {
        MyBorrowListFragment fragment = new MyBorrowListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Next page to request: reset to 1 by loadList(1) and advanced only after a non-empty page has
     * been added.
     */
    private int pageIndex = 1;
    /**
     * Taken from each reply's total count and compared directly with pageIndex in
     * onPullUpToRefresh, so it acts there as the number of pages.
     */
    private int mTotalCount;
    /**
     * Shared by both requesters and the disk cache so that every reply, including cached ones, is
     * handled by WeakRefHandler on the main thread.
     */
    private Handler mHandler;
    private List<LoanList> loanList = new ArrayList<LoanList>();
    private LoanListAdapter adapter;
    private BorrowRequester deleteController;
    /**
     * Remembered when the delete dialog opens, so the reply handled in onHandBack under action 707
     * knows which row to remove; cleared after removal.
     */
    private LoanList pendingDeleteLoan = null;
    /**
     * Issues list, repayment-info and mark-read requests; loadList recreates it if it is null.
     */
    private AccountRequester borrowController;

    /**
     * Shared by row taps, rate changes, repayment, rating and the credit-loan flow; results and
     * callbacks act on whichever loan was stored last, and it is saved across state restoration.
     */
    private LoanList selectedLoan;
    /**
     * Cache slot used with ListDiskCache: 8 for query type 1, 9 for any other type.
     */
    private int cacheType;
    private boolean requesting = false;//是否正在请求数据

    /**
     * Null unless the host activity implements BorrowStatsListener, in which case every loan-list
     * reply pushes fresh totals to it.
     */
    private BorrowStatsListener statsListener;
    private View headerView;
    private TextView headerTips;

    /**
     * Receives already formatted strings: the three amounts pass through
     * FormatUtil.formatNumberSplit and the unsettled count is a plain decimal string.
     */
    public interface BorrowStatsListener {
        void onStatsUpdated(String stayAmount, String notSettledNumber, String stayPrincipal, String stayInterest);
    }

    /**
     * Keeps queryType and cacheType paired, so callers should set the type through here rather
     * than the field alone.
     */
    private void setQueryType(int queryType) {
        this.queryType = queryType;
        if (queryType == 1) {
            cacheType = 8;
        } else {
            cacheType = 9;
        }
    }

    /**
     * Only a host that implements the interface gets totals; other hosts leave statsListener null
     * and the stats step is skipped.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BorrowStatsListener) {
            statsListener = (BorrowStatsListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Created before the requesters because AccountRequester and AutoInvestRequest take it as
        // their reply target.
        mHandler = new WeakRefHandler(this);
        View view = inflater.inflate(R.layout.my_borrow_list_fragment, container, false);

        borrowController = new AccountRequester(OnLineApplication.getContext(), mHandler);
        paymentController = new AutoInvestRequest(OnLineApplication.getContext(), mHandler);
        // Built from mediatorName rather than the handler; the only delete outcome applied to the
        // list is action 707 in onHandBack.
        deleteController = new BorrowRequester(mediatorName);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "query_type" key reads as 0, which takes the non-1 branch of setQueryType.
            setQueryType(bundle.getInt("query_type"));
        }
        initViews(view);
        initData();
        return view;
    }

    /**
     * Passing true shows the load-failed tip and disables pulling, leaving the reload button as
     * the way back; false restores pulling in both directions.
     */
    private void setRefreshEnabled(boolean enable) {
        if (enable) {
            reloadTipsView.showLoadFailed();
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private void initViews(View view) {
        // Built from the application context, not the activity, and attached as the list's empty
        // view below.
        reloadTipsView = new ReloadTipsView(OnLineApplication.getContext());
        reloadTipsView.setOnReloadDataListener(this);

        noDataLayout = (RelativeLayout) view.findViewById(R.id.rlyNoData);
        TextView noData = (TextView) view.findViewById(R.id.tvNoneTips);
        // initViews runs after setQueryType, so the tip already matches the list type.
        if (queryType == 1) {
            noData.setText("你还没有任何借款项目");
        } else {
            noData.setText("你还没有任何已经结束项目");
        }

        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // 如果列表无数据
        listView.setEmptyView(reloadTipsView);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setOnItemClickListener(this);
        // The adapter is given the same loanList instance that replies clear and fill, so
        // notifyDataSetChanged is enough to redraw after any change.
        adapter = new LoanListAdapter(getActivity(), loanList, this);
        listView.getRefreshableView().setAdapter(adapter);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.my_borrow_list_fragment_header, null);
        headerTips = (TextView) headerView.findViewById(R.id.tv_header_tips);
        // Adding this header shifts data rows in the list view, which is why onItemClick subtracts
        // an offset before indexing loanList.
        listView.getRefreshableView().addHeaderView(headerView);
        Button btnBorrow = (Button) view.findViewById(R.id.btnBorrow);
        btnBorrow.setOnClickListener(this);
    }

    /**
     * With a network, shows the loading tip and reads the cached list for this cacheType, passing
     * the handler and list view to the cache.
     */
    private void initData() {
        if (Tools.isNetWorkAvailable()) {
            reloadTipsView.showLoading();
            ListDiskCache.Read(cacheType, mHandler, listView);
        } else {
            // Offline, the toast and failed tip are delayed by 500 ms, and pulling is disabled so
            // only the reload button can retry.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(R.string.common_network_is_not_avaliable);
                    reloadTipsView.showLoadFailed();
                    setRefreshEnabled(true);
                }
            }, 500);
        }
    }

    /**
     * pageType 1 restarts from page 1 (pull-down, reload, command and result refreshes); 2
     * requests the next page for pull-up, keeping pageIndex.
     */
    public void loadList(int pageType) {
        if (pageType == 1) {
            pageIndex = 1;
        }
        if (borrowController == null) {
            borrowController = new AccountRequester(OnLineApplication.getContext(), mHandler);
        }
        borrowController.getBorrowList(pageType, pageIndex, queryType);
    }

    /**
     * Handles both fresh and cached list replies: a null object or null data counts as failure,
     * otherwise page 1 replaces the rows and later pages append.
     */
    private void handleLoanListResult(Message msg) {
        ResultInfo result = msg.obj == null ? null : (ResultInfo) msg.obj;
        MyLoanList myLoanList = result == null ? null : (MyLoanList) result.getData();
        if (myLoanList == null) {
            // Passes msg.arg1 as the load type, so only replies carrying 2 show a toast instead of
            // the no-data layout.
            showLoadError(msg.arg1, "请求失败");
        } else {
            // Header note and row clearing happen only for page 1, so a load-more reply keeps
            // earlier rows and the current note.
            if (pageIndex == 1) {
                if (!StringUtil.isEmpty(myLoanList.getRepaymentNote())) {
                    headerTips.setText(myLoanList.getRepaymentNote());
                    headerView.setVisibility(View.VISIBLE);
                } else {
                    headerView.setVisibility(View.GONE);
                }
                loanList.clear();
            }
            // Stored for openBorrowerDetail, which passes it on as the detail page's server URL.
            detailUrl = myLoanList.getDetailUrl();
            mTotalCount = result.getTotalCount();
            if (statsListener != null) {
                // Totals are sent for every successful reply, including load-more pages and pages
                // with no rows.
                statsListener.onStatsUpdated(FormatUtil.formatNumberSplit(myLoanList.getStayAmount()), String.valueOf(myLoanList.getNotSettledNumber()),
                        FormatUtil.formatNumberSplit(myLoanList.getStayPrincipal()),
                        FormatUtil.formatNumberSplit(myLoanList.getStayInterest()));
            }
            // A null or empty page is reported as the last item; for a first-page load that shows
            // the no-data layout and clears the cache.
            if (myLoanList.getLoanList() == null || myLoanList.getLoanList().isEmpty()) {
                showLoadError(msg.arg1, "已经是最后一条");
            } else {
                // Written with pageIndex before it is incremented, so each page is stored under
                // its own number.
                ListDiskCache.Write(cacheType, pageIndex, result, msg.what);
                loanList.addAll(myLoanList.getLoanList());
                // Example: pages 1 and 2 both return rows, leaving pageIndex at 3 for the next
                // pull-up request.
                pageIndex++;
                noDataLayout.setVisibility(View.GONE);
            }
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * A load type of 2 only toasts and keeps the rows. Any other value shows the no-data layout,
     * hides the list and drops this type's cache so stale rows are not read back.
     */
    private void showLoadError(int loadType, String msg) {
        if (loadType == 2) {
            ToastUtil.showToast(msg);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            ListDiskCache.clearSingeCache(cacheType);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // listView上面有两个headerView
        if (position < 2) {
            return;
        }
        // The first two positions are skipped, so position 2 maps to loanList index 0 and position
        // 5 to index 3.
        selectedLoan = loanList.get(position - 2);
        // Status 11 opens a type-specific material or credit-loan screen (types 4 and 5 by
        // fromSource, type 0 credit loan) and other types there open nothing. Any other status
        // opens the detail page.
        if (selectedLoan.getProjectStatusId() == 11) {
            if (selectedLoan.getProjectType() == 4 || selectedLoan.getProjectType() == 5) {
                if (selectedLoan.getFromSource() == 1) {
                    openFastLoanFurther(selectedLoan);
                } else {
                    openFastLoanUpload(selectedLoan);
                }
            }else if(selectedLoan.getProjectType() == 0){
                openBidCreditLoan(selectedLoan);
            }
        } else {
            openBorrowerDetail(selectedLoan);
        }
        // The red point is cleared for every tapped row, even when no screen was opened.
        selectedLoan.setIsShowRedPoint(0);
        adapter.notifyDataSetChanged();
    }

    private void openFastLoanFurther(LoanList loan) {
        Intent intent = new Intent(getActivity(), FastLoanMaterialFurtherActivity.class);
        intent.putExtra("projectId", loan.getProjectId());
        startActivity(intent);
    }

    /**
     * 跳转到借款详情
     */
    private void openBorrowerDetail(LoanList loan) {
        Intent intent = new Intent(getActivity(), MyBorrowerDetailHtml5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ProjectId", loan.getProjectId());
        bundle.putInt("status", loan.getProjectStatusId());
        bundle.putString("loadServerUrl", detailUrl);
        bundle.putString("projectTitle", loan.getTitle());
        bundle.putString("projectAddDate", loan.getAddDate());
        bundle.putInt("SendBackFlag", loan.getSendBackFlag());
        bundle.putDouble("borrowMeoney", loan.getTotalAmount());
        bundle.putInt("projectType", loan.getProjectType());
        intent.putExtras(bundle);
        // Started from the host activity with request code 120, so the result reaches the activity
        // rather than this fragment's onNiWooActivityResult, which has no case for 120.
        getActivity().startActivityForResult(intent, 120);

    }

    @Override
    public void onReloadData() {
        // 重新加载
        reloadTipsView.showLoading();
        // With a network, pulling is re-enabled before page 1 is requested; without one, the
        // failed tip and disabled pulling return after 300 ms.
        if (Tools.isNetWorkAvailable()) {
            setRefreshEnabled(false);
            loadList(1);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRefreshEnabled(true);
                }
            }, 300);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Offline, the refresh spinner is stopped after 500 ms so the pull gesture does not stay
        // stuck.
        if (Tools.isNetWorkAvailable()) {
            loadList(1);
        } else {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    showToast("网络访问失败");
                    listView.onRefreshComplete();
                }
            }, 500);

        }
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        boolean isNoMoreData = false;
        if (Tools.isNetWorkAvailable()) {
            // Example: with mTotalCount 3 and pages 1 to 3 loaded, pageIndex is 4, so 4 > 3 means
            // no more pages and no request is sent.
            isNoMoreData = pageIndex > mTotalCount;

            if (!isNoMoreData) {
                loadList(2);
                return;
            }
        }
        // Reached when offline or out of pages; the spinner is stopped after 500 ms while the
        // toast below shows at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 500);

        if (isNoMoreData) {
            ToastUtil.showToast("已经是最后一页");
        } else {
            showToast("网络连接失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBorrow:
                // The loan type list opens only if the user type check passes; its result code
                // 10091 always reloads page 1, whatever the result.
                if (DialogUtil.hasSelectedUserType((BelvoRiaBaseActivity) getActivity(), null)) {
                    startActivityForResult(new Intent(getActivity(), LoanTypeListActivity.class), 10091);
                }
                break;
        }
    }

    /**
     * Null until the first loan-list reply arrives.
     */
    private String detailUrl;

    /**
     * Left empty: loading starts from initData and the refresh, reload, command and result paths.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void openContract(String download_contract_url) {
        if (TextUtils.isEmpty(download_contract_url)) {
            return;
        }
        // Relative paths are prefixed with the base URL; anything starting with "http", including
        // https links, is used as is.
        if (!download_contract_url.startsWith("http")) {
            download_contract_url = UrlConfig.getBaseUrl() + download_contract_url;
        }
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("title", "示例平台借款合同");
        intent.putExtra("url", download_contract_url);
        startActivity(intent);
    }

    @Override
    public void onModifyRate(LoanList loanList, int pageType) {
        if (loanList != null) {
            // Stored so that a RESULT_OK for request 10089 updates this row's rate; pageType is
            // sent as the project status extra.
            selectedLoan = loanList;
            String ProjectId = loanList.getProjectId();
            Intent intent = new Intent(getActivity(), MyLoanAlterActivity.class);
            intent.putExtra("ProjectId", ProjectId);
            intent.putExtra("ProjectStatusId", pageType);
            startActivityForResult(intent, 10089);
        }
    }

    /**
     * Set from reply 569 and read by showActionDialog; saved and restored with the instance state.
     */
    private BorrowRepaymentInfo repaymentInfo;

    private void showActionDialog() {
        if (getActivity() != null) {
            MyDialog dialog = null;
            // Status 5 gets the loan status dialog, statuses 6 and 9 the repayment detail dialog;
            // any other status shows nothing.
            if (selectedLoan.getProjectStatusId() == 5) {
                dialog = new LoanStatusDialog(getActivity());
                ((LoanStatusDialog) dialog).setData(repaymentInfo, topUpCallback);
            } else if (selectedLoan.getProjectStatusId() == 6 || selectedLoan.getProjectStatusId() == 9) {
                dialog = new RepaymentDetailDialog(getActivity());
                ((RepaymentDetailDialog) dialog).setData(repaymentInfo, topUpCallback);
            }
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnShowListener(onShowListener);
                dialog.show();
            }
        }
    }

    /**
     * Clears the repeat-tap guard once a repayment dialog is actually on screen.
     */
    DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            requesting = false;
        }
    };
    /**
     * Created in onCreateView and used only by confirmListener to submit a repayment.
     */
    private AutoInvestRequest paymentController;

    @Override
    public void onRepay(LoanList loanList) {
        // Blocks repeated taps while repayment info is loading. The flag is cleared on reply 569
        // or on reply 100.
        if (!requesting) {
            requesting = true;
            selectedLoan = loanList;
            showProgressNoCancle(null);
            borrowController.getRepaymentInfo(loanList.getProjectId());
        }
    }

    /**
     * Shared by both repayment dialogs: one branch sends the amount to the top-up check, the other
     * asks for the payment password, which leads to confirmListener.
     */
    LoanStatusDialog.TopUpCallback topUpCallback = new LoanStatusDialog.TopUpCallback() {
        @Override
        public void onRepayClick(boolean isFormattAttestation, String currentRepayment) {
            if (getActivity() != null) {
                if (isFormattAttestation) {
                    // An empty amount is treated as "0", so parseDouble gets 0.0 instead of
                    // failing on an empty string.
                    String currentRepaymentMoney = TextUtils.isEmpty(currentRepayment) ? "0" : currentRepayment;
                    new OperationVerifyUtil(getActivity()).clickTopUp(Double.parseDouble(currentRepaymentMoney));
                } else {
                    DialogUtil.showDialogEnterPasswordPayment(getActivity(), confirmListener);
                }
            }

        }
    };
    /**
     * Submits the repayment for selectedLoan, so it relies on onRepay having stored the loan whose
     * dialog is open.
     */
    private DialogUtil.OnConfirmListener confirmListener = new DialogUtil.OnConfirmListener() {

        @Override
        public void confirm(String psw) {
            showProgress(null);
            paymentController.repay(OnLineApplication.getCurrentUser().getUserId(), selectedLoan.getProjectId(), psw);
        }
    };

    /**
     * Keeps the repayment info and chosen loan across recreation, so dialog callbacks and activity
     * results still have a loan to act on.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("borrow_repayment_list", repaymentInfo);
        outState.putSerializable("loan_project", selectedLoan);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so restored values are in place before any reply or result
        // arrives.
        if (savedInstanceState != null) {
            repaymentInfo = (BorrowRepaymentInfo) savedInstanceState.getSerializable("borrow_repayment_list");
            selectedLoan = (LoanList) savedInstanceState.getSerializable("loan_project");
        }
    }

    /**
     * Only a result code of 1 with data, while attached to an activity, shows the guarantee dialog
     * and reloads page 1; anything else is ignored.
     */
    private void handleGuaranteeResult(Message msg) {
        ResultInfo result = msg.obj == null ? null : (ResultInfo) msg.obj;
        if (result != null) {
            if (result.getResult() == 1 && getActivity() != null) {
                AdvanceGuaranteeBean data = (AdvanceGuaranteeBean) result.getData();
                if (data != null) {
                    new AdvanceGuaranteeDialog(getActivity(), 2, data).show();
                    loadList(1);
                }
            }
        }
    }

    /**
     * Each of these six ids has a matching branch in onHandCommand.
     */
    @Override
    public int[] registerReceiveCmdId() {
        return new int[]{
                10092,
                1102,
                1103,
                2009,
                -2009,
                9001
        };
    }

    /**
     * 1102 and 1103 set supplement states 1 and 2, -2009 reports a timeout, 2009 opens a group
     * chat, and 10092 or 9001 reload page 1.
     */
    @Override
    public void onHandCommand(int cmdID, Object data) {
        super.onHandCommand(cmdID, data);
        if (cmdID == 1102) {
            updateSupplementState(1);
        } else if (cmdID == 1103) {
            updateSupplementState(2);
        } else if (cmdID == -2009) {
            showToast("网络连接超时");
        } else if (cmdID == 2009) {
            // Acts only while this fragment's menu is visible; data must read as an integer group
            // id, and values of 0 or below mean the project has no group.
            if (data != null && isMenuVisible()) {
                int gid = Integer.parseInt(data.toString());
                if (gid > 0) {
                    toGroupChat(gid);
                } else {
                    showToast("项目群不存在");
                }
            }
        } else if (10092 == cmdID || cmdID == 9001) {
            loadList(1);
        }
    }

    /**
     * Only rows whose supplement flag is nonzero take the new state, so hidden rows stay hidden;
     * example: flags 0, 1, 2 with state 2 become 0, 2, 2.
     */
    private void updateSupplementState(int state) {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            LoanList loanList = adapter.getLoan(i);
            if (loanList.getIsShowSupplement() != 0) {
                loanList.setIsShowSupplement(state);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSupplementClick(LoanList loanList) {
        // Does nothing without a user id; otherwise marks the item read with type 10, clears the
        // red point and opens the material screen for identity 1 or the general one.
        if (!TextUtils.isEmpty(OnLineApplication.getCurrentUser().getUserId())) {
            borrowController.markRead(OnLineApplication.getCurrentUser().getUserId(), loanList.getProjectId(), String.valueOf(10));
            loanList.setIsShowRedPoint(0);
            adapter.notifyDataSetChanged();
            if (OnLineApplication.getIdentity() == 1) {
                startActivity(new Intent(getActivity(), AddLoanDataStudentActivity.class));
            } else {
                startActivity(new Intent(getActivity(), AddLoanDataPublicActivity.class));
            }
        }
    }


    /**
     * Stores the loan first so a RESULT_OK for request 10086 hides its rating button; both ids
     * must be non-empty before the rating screen opens.
     */
    @Override
    public void onEvaluate(LoanList loanList) {
        selectedLoan = loanList;
        String ProjectId = loanList.getProjectId();
        String userid = loanList.getInvestigationUserId();
        if (TextUtils.isEmpty(ProjectId)) {
            ToastUtil.showToast("获取项目信息失败");
        } else if (TextUtils.isEmpty(userid)) {
            ToastUtil.showToast("获取尽调人信息失败");
        } else {
            Intent intent = new Intent(getActivity(), RatingInvestigatorActivity.class);
            intent.putExtra("project_id", ProjectId);
            intent.putExtra("investigator_user_id", userid);
            startActivityForResult(intent, 10086);
        }
    }


    /**
     * 跳转到快速借款上传材料
     */
    private void openFastLoanUpload(LoanList loan) {
        Intent intent = new Intent(getActivity(), FastLoanMaterialUploadActivity.class);
        intent.putExtra("projectId", loan.getProjectId());
        startActivity(intent);
    }

    /**
     * 跳转到信用借款
     */
    private void openBidCreditLoan(LoanList loan) {
        // The credit-loan screen opens at step index 1 only when isLawAuthorized passes; its
        // RESULT_OK for 10090 reloads page 1.
        if(isLawAuthorized(getActivity())){
            Intent intent = new Intent(getActivity(), BidCreditLoanActivity.class);
            intent.putExtra("extra_step_index", 1);
            intent.putExtra("project_id", loan.getProjectId());
            startActivityForResult(intent, 10090);
        }
    }

    /**
     * Returns true when the user's BigLawOpenState is off; when it is on, the result is that of
     * checkFaDaDa with the borrower tip, which is called only in that case.
     */
    private boolean isLawAuthorized(Activity activity) {
        String showError = activity.getString(R.string.fadada_borrower_tips);

        return !(OnLineApplication.getMyInfo().getUserInfo().isBigLawOpenState() &&
                !new OperationVerifyUtil(activity).checkFaDaDa(true, showError));
    }

    @Override
    public void onDelete(LoanList loanList) {
        // Set before the dialog appears, so a later delete on another row replaces which loan the
        // pending reply will remove.
        pendingDeleteLoan = loanList;
        MessageDialog.create(getActivity(), DialogType.C_TYPE_TEXT)
                .setWidth(getResources().getDimensionPixelSize(R.dimen.dip300)).setButtonListener(new DialogButtonListener() {
            @Override
            public boolean okBtnClick(MessageDialog dialog) {
                showProgress("");
                deleteController.deleteProject(pendingDeleteLoan.getProjectId());
                return true;
            }

            @Override
            public boolean cancelBtnClick(MessageDialog dialog) {
                return true;
            }
        }).showMessage(null, "亲，确定删除该借款标？", "确定", "取消");
    }

    /**
     * Ignores an empty project id; uses a group cached for the project when one exists, otherwise
     * hands the project id to ChatHelper.
     */
    @Override
    public void onGroupChat(String projectId) {
        if (!TextUtils.isEmpty(projectId)) {
            group_info groupInfo = GroupCache.getInstance().findGroupByProjectId(projectId);
            if (groupInfo != null) {
                toGroupChat(groupInfo.intValue(groupInfo.group_id));
            } else {
                ChatHelper.projectToGroupChat(projectId);
            }
        }
    }

    @Override
    public void onShowDetail(LoanList selectedLoan) {
        if (selectedLoan != null) {
            openBorrowerDetail(selectedLoan);
        }
    }

    /**
     * Every requester failure closes any progress dialog and shows the error text as a toast.
     */
    @Override
    public void onException(int action, int errorType, String errorMessage, String extra) {
        super.onException(action, errorType, errorMessage, extra);
        dismissProgress();
        showToast(errorMessage);
    }

    /**
     * Progress is dismissed for every reply; only action 707, a finished delete, changes the list.
     */
    @Override
    public void onHandBack(Object data, int action) {
        super.onHandBack(data, action);
        dismissProgress();
        switch (action) {
            case 707:
                if (pendingDeleteLoan != null) {
                    loanList.remove(pendingDeleteLoan);
                    // Removing the last row goes through showLoadError with type 1, showing the
                    // no-data layout and clearing the cached list.
                    if (loanList.isEmpty()) {
                        showLoadError(1, "");
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    pendingDeleteLoan = null;
                }
                break;
        }
    }

    /**
     * Request 10091 reloads for any result code; the other codes act only on RESULT_OK, and the
     * adapter is redrawn in every case.
     */
    @Override
    public void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);

        if (requestCode == 10091) {
            loadList(1);
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10089:
                    // A missing extra falls back to 1; the int rate is stored on the row as a
                    // string and its modify-rate button is hidden.
                    int loanRate = data.getIntExtra("loanRate", 1);
                    String rate = String.valueOf(loanRate);
                    selectedLoan.setInvestRate(rate);
                    selectedLoan.setIsShowButtonModifyLoanRate(0);
                    break;
                case 10086:
                    selectedLoan.setIsShowButtonEvaluation(0);
                    break;
                case 10090:
                    loadList(1);
                    break;
            }
        }
        // Runs for every result, so row flags changed above are redrawn.
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the fragment only weakly, so queued replies do not keep a destroyed fragment alive;
     * messages that arrive after it is collected are dropped.
     */
    private static class WeakRefHandler extends Handler {
        private final WeakReference<MyBorrowListFragment> fragmentRef;

        private WeakRefHandler(MyBorrowListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MyBorrowListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            // Every handled message closes any progress dialog first, including those of the
            // repayment and guarantee flows.
            fragment.dismissProgress();
            switch (msg.what) {
                // Both codes carry a loan list: the loading tip and spinner are stopped, a delayed
                // completion is scheduled through ListDiskCache, and the result is then handled.
                case 525:
                case 999901:
                    fragment.reloadTipsView.hideLoading();
                    fragment.listView.onRefreshComplete();
                    ListDiskCache.postDelayedRefreshComplete(fragment.mHandler, fragment.listView);
                    fragment.handleLoanListResult(msg);
                    break;
                // Repayment info reply: the guard is cleared, and the dialog opens only when the
                // payload is a ResultInfo with non-null data.
                case 569:
                    fragment.requesting = false;
                    if (msg.obj != null && msg.obj instanceof ResultInfo) {
                        fragment.repaymentInfo = (BorrowRepaymentInfo) ((ResultInfo) msg.obj).getData();
                        if (fragment.repaymentInfo != null) {
                            fragment.showActionDialog();
                        }
                    }
                    break;
                // Failure reply: the guard is cleared and the message object's text is shown, or a
                // generic failure text when it is null.
                case 100:
                    fragment.requesting = false;
                    ToastUtil.showToast(msg.obj == null ? "请求失败" : msg.obj.toString());
                    break;
                // Guarantee reply, handled by handleGuaranteeResult.
                case 447:
                    fragment.handleGuaranteeResult(msg);
                    break;
            }
        }
    }
}
