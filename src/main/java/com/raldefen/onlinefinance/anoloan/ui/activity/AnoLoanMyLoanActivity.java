/*
 * Lists the user's loans in one of two modes chosen by the queryType extra: 0 for current
 * borrowings and 1 for borrowing history. Each mode has its own header labels, sort fields, row
 * layout use and empty-state text. Requests go through the borrow mediator, and every reply comes
 * back in onHandBack, which fills the pull-to-refresh list page by page with pageIndex and
 * totalPages, or opens the repayment and success dialogs. Header taps change the sort field and
 * direction. Every sort change, pull-down, reload, successful repayment and received command 9009
 * restarts the list from page 1. A repayment runs from a row's button, through the amount reply
 * and the dialog's mode choice, to the password confirmation that sends projectId with the
 * password.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.mediator.AnoLoanBorrowMediator;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanImmeidateMoneyBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyLoanBean;
import com.raldefen.onlinefinance.anoloan.model.AnoloanImmeidateSuccessBean;
import com.raldefen.onlinefinance.anoloan.ui.AmountInputDialog;
import com.raldefen.onlinefinance.anoloan.ui.widget.AnoLoanRepaymentSuccessDialog;
import com.raldefen.onlinefinance.anoloan.ui.widget.ImmediateMoneyDialog;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.adapter.BaseAdapterHelper;
import com.raldefen.onlinefinance.base.adapter.QuickAdapter;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.fragment.usercenter.panel.DetailPanelHost;
import com.raldefen.onlinefinance.util.DialogUtil.OnConfirmListener;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的借款列表
 */
@ELayout(Layout = R.layout.activity_ano_loan_myloan)
public class AnoLoanMyLoanActivity extends BelvoRiaBaseActivity implements OnClickListener,
        OnItemClickListener, OnRefreshListener2<ListView>, DetailPanelHost.DetailPanelListener,
        ReloadTipsView.OnReloadDataListener {

    @EWidget(id = R.id.btnNodata)
    private Button noDataButton;

    /**
     * Backing list handed to the adapter; rows are added and cleared through the adapter.
     */
    private List<AnoLoanMyLoanBean> loanList;
    private AnoLoanImmeidateMoneyBean immediateMoney;
    private AnoloanImmeidateSuccessBean immediateSuccess;
    /**
     * Shows the amount input or the password dialog once a repay mode is chosen.
     */
    private AmountInputDialog repayDialogHelper;

    private QuickAdapter loanAdapter;
    /**
     * Last page loaded, starting at 1. Every fresh load resets it to 1, and each appended page
     * advances it by one.
     */
    private int pageIndex = 1;
    /**
     * Total page count from the last list reply. It is 0 before any reply, so a pull-up at that
     * point would only show the last-page toast.
     */
    private int totalPages = 0;
    /**
     * Read from the intent. Any value other than 0 is sent to the server as state 1.
     */
    private int queryType = 0;// 查询类型区分是当前借款和借款历史
    /**
     * Sent as 1 when true and 0 when false. Tapping the active header flips it, and switching to
     * the other header resets it to true.
     */
    private boolean sortAscending = true;
    /**
     * Server field name used for sorting. initLoanList sets it to CreateTime for mode 0 and
     * RefundDate for mode 1 before the first request.
     */
    private String sortField = "CreateTime";
    /**
     * Project of the last tapped repay button. The password confirmation sends it, so it must be
     * set before confirmListener runs.
     */
    private String projectId = "";

    @EWidget(id = R.id.tvAnoloanAlreadyAmount)
    private TextView alreadyAmountView;

    @EWidget(id = R.id.anoLoanNoData)
    private View noDataView;

    @EWidget(id = R.id.tvAnoNoDataDes)
    private TextView noDataDescView;

    @EWidget(id = R.id.tvloanCreateTime)
    private TextView createTimeView;

    @EWidget(id = R.id.tvAnoRepaymentDate)
    private TextView repaymentDateView;

    @EWidget(id = R.id.listView)
    private PullToRefreshListView loanListView;

    /**
     * Empty view of the list. It shows loading at start and the failed state on network loss or
     * list errors, and its reload callback restarts from page 1.
     */
    private ReloadTipsView reloadTipsView;
    private AnoLoanBorrowMediator loanRequester;

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;

    @EWidget(id = R.id.right_btn, parentId = R.id.titleView)
    private Button rightButton;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        // Order matters: readQueryType must run before initLoanList, which picks labels and
        // sortField from queryType. initLoanList creates reloadTipsView, so showLoading can only
        // come after it.
        loanRequester = new AnoLoanBorrowMediator(mediatorName);
        readQueryType();
        initLoanList();
        reloadTipsView.showLoading();
        bindClickListeners();
        // Fresh load of page 1 with ascending 1, matching the initial sortAscending value of true.
        requestLoanList(1, sortField, 1, pageIndex);
    }

    private void readQueryType() {
        // Falls back to -1 when the extra is missing.
        queryType = getIntent().getExtras().getInt("queryType", -1);
    }

    private void bindClickListeners() {
        createTimeView.setOnClickListener(this);
        repaymentDateView.setOnClickListener(this);
        noDataButton.setOnClickListener(this);
    }

    /**
     * Action 1 is a fresh load and always asks for page 1 whatever pageIndex is passed; the
     * pageIndex field is reset to 1 as well. Action 2 requests the given page.
     */
    private void requestLoanList(int action, String sortFiled, int ascending, int pageIndex) {
        // Both the parameter and the field are set, so a fresh load made while pageIndex is 3
        // sends page 1 and leaves pageIndex at 1.
        if (action == 1)
            pageIndex = this.pageIndex = 1;
        if (Tools.isNetWorkAvailable()) {
            // Mode 0 is sent as state 0, and every other queryType as state 1.
            int state = queryType == 0 ? 0 : 1;
            loanRequester.requestMyLoanList(state, sortFiled, ascending, pageIndex);
        } else {
            // Offline, the screen shows a toast, puts the empty view in the failed state and stops
            // the refresh indicator.
            showToast("当前网络不可用，请检查网络设置");
            reloadTipsView.showLoadFailed();
            // Posted so it runs after the current call returns, since this path is also reached
            // from inside refresh callbacks.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    loanListView.onRefreshComplete();
                }
            });
        }
    }

    private void initLoanList() {
        repayDialogHelper = new AmountInputDialog(this);
        // Mode 0 labels the headers publish date and repayment date, with the first arrow pointing
        // down. Mode 1 relabels the first header as repayment date, sorted by RefundDate, and the
        // second as borrowed amount.
        if (queryType == 0) {// 0：我的借款
            mTitleView.setTitle("借入");
            sortField = "CreateTime";
            createTimeView.setText("发布日期");
            createTimeView
                    .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            getResources().getDrawable(R.drawable.ano_loan_sort_down),
                            null);
            repaymentDateView.setText("还款日期");
            repaymentDateView
                    .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            getResources().getDrawable(R.drawable.ano_loan_sort_default),
                            null);
            alreadyAmountView.setText("已借金额(元)");
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("借入历史");
            noDataButton.setText("悄悄借");
            noDataDescView.setText("需要江湖救急？\n用悄悄借向好友借款试试。");
        } else if (queryType == 1) {// 1：借款历史
            mTitleView.setTitle("借入历史");
            createTimeView.setText("还款日期");
            createTimeView
                    .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            getResources().getDrawable(R.drawable.ano_loan_sort_down),
                            null);
            repaymentDateView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.ano_loan_sort_default), null);
            repaymentDateView.setText("借入金额(元)");
            alreadyAmountView.setText("还款本息(元)");
            rightButton.setVisibility(View.GONE);
            sortField = "RefundDate";
            noDataDescView.setText("亲，您还没有借入历史哦！");
            noDataButton.setVisibility(View.GONE);

        }
        reloadTipsView = new ReloadTipsView(OnLineApplication.getContext());
        reloadTipsView.setOnReloadDataListener(this);
        // Pulling stays off until the first reply reaches onHandBack, which turns on both
        // directions.
        loanListView.setMode(PullToRefreshBase.Mode.DISABLED);
        loanListView.setEmptyView(reloadTipsView);// 设置重新加载的View
        loanListView.setOnRefreshListener(this);
        rightButton.setOnClickListener(this);
        loanListView.setOnItemClickListener(this);
        loanList = new ArrayList<>();
        loanAdapter = new QuickAdapter<AnoLoanMyLoanBean>(this, R.layout.item_ano_loan_myloan_list,
                loanList) {
            @Override
            protected void convert(BaseAdapterHelper helper, AnoLoanMyLoanBean anoloanMyLoad) {
                bindLoan(helper, anoloanMyLoad);
            }

            // Both modes share one row layout. Mode 0 puts create date, refund date and borrowed
            // amount into the three text views; mode 1 puts refund date, borrowed amount and
            // repayment amount into the same views.
            protected void bindLoan(BaseAdapterHelper helper, final AnoLoanMyLoanBean loan) {
                switch (queryType) {
                    case 0:// 借入
                        helper.setText(R.id.tvCreateTime, loan.getCreateTime());
                        helper.setText(R.id.tvrepaymentDate, loan.getRefundDate());
                        // Every row first gets black refund-date text and a hidden overdue badge,
                        // and only status 2 turns the text orange and shows the badge.
                        helper.setTextColor(R.id.tvrepaymentDate, getResources().getColor(
                                R.color.font_black));
                        helper.setText(R.id.tvrepaymentMoney, loan.getBorrowedAmount() + "");
                        if (loan.getShowRepaymentButton() == 1) {
                            helper.setVisible(R.id.btnanoloanRepayment, true);
                        } else {
                            helper.setVisible(R.id.btnanoloanRepayment, false);
                        }
                        helper.setVisible(R.id.btnanoloanOverdue, false);
                        switch (loan.getStatus()) {
                            case 2: // 2：逾期未还款
                                helper.setVisible(R.id.btnanoloanOverdue, true);
                                helper.setTextColor(R.id.tvrepaymentDate, getResources().getColor(
                                        R.color.font_orange));
                                break;
                            default:
                                break;
                        }

                        helper.setVisible(R.id.btnanoloanCancle, false);
                        break;
                    case 1:// 还款历史
                        helper.setText(R.id.tvCreateTime, loan.getRefundDate());
                        helper.setText(R.id.tvrepaymentDate, loan.getBorrowedAmount() + "");
                        helper.setText(R.id.tvrepaymentMoney, loan.getRepaymentAmount() + "");
                        // The status label starts hidden and is shown only for statuses 3, 4 and
                        // 5. Cancel types 2 and 3 label a cancelled loan 流标, and other cancel
                        // types 已取消.
                        helper.setVisible(R.id.btnanoloanCancle, false);
                        switch (loan.getStatus()) {
                            case 3: // 3：已还款，已完成
                                helper.setVisible(R.id.btnanoloanCancle, true);
                                helper.setText(R.id.btnanoloanCancle, "已还款");
                                break;
                            case 4: // 4：借款取消
                                helper.setVisible(R.id.btnanoloanCancle, true);
                                if (loan.getCancelType() == 2 || loan.getCancelType() == 3) {
                                    helper.setText(R.id.btnanoloanCancle, "流标");
                                } else {
                                    helper.setText(R.id.btnanoloanCancle, "已取消");
                                }
                                break;
                            case 5:// 5：过期
                                helper.setVisible(R.id.btnanoloanCancle, true);
                                helper.setText(R.id.btnanoloanCancle, "已过期");
                                break;
                            default:
                                break;
                        }
                        helper.setVisible(R.id.btnanoloanOverdue, false);
                        // In both modes the repay button is visible only when
                        // getShowRepaymentButton() returns 1.
                        if (loan.getShowRepaymentButton() == 1) {
                            helper.setVisible(R.id.btnanoloanRepayment, true);
                        } else {
                            helper.setVisible(R.id.btnanoloanRepayment, false);
                        }
                        break;
                    default:
                        break;
                }
                // The listener captures this row's loan. A tap stores its projectId for the later
                // password confirmation and asks the server for the amount due, which comes back
                // as 8704.
                helper.setOnClickListener(R.id.btnanoloanRepayment, new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        showProgress("正在加载...");
                        projectId = loan.getProjectId();
                        if (!TextUtils.isEmpty(projectId)) {
                            loanRequester.requestRepaymentAmount(projectId);
                        }
                    }
                });
            }
        };
        loanListView.setAdapter(loanAdapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHandBack(Object data, int transactionId) {
        // Every reply, whatever its id, clears progress, stops the loading and refresh indicators,
        // and enables pulling in both directions.
        dismissProgress();
        reloadTipsView.dismissLoading();
        loanListView.onRefreshComplete();
        loanListView.setMode(PullToRefreshBase.Mode.BOTH);
        ResponseInfo dataInfo = data == null ? null
                : (ResponseInfo) data;
        switch (transactionId) {
            case 8700:// 获取我的借款列表
                // Missing data, missing page info or an empty page all show the no-data view with
                // mode-specific content, and the rows already listed are left untouched.
                if (dataInfo != null && dataInfo.getData() != null) {
                    PageInfo pageInfo = dataInfo.getPageInfo();
                    if (pageInfo == null) {
                        noDataView.setVisibility(View.VISIBLE);
                        updateEmptyView();
                        return;
                    }
                    List<AnoLoanMyLoanBean> mylist = (List<AnoLoanMyLoanBean>) dataInfo.getData();
                    if (mylist != null && mylist.size() > 0) {
                        noDataView.setVisibility(View.GONE);
                        // Refreshed on each non-empty page; onPullUpToRefresh compares pageIndex
                        // against it.
                        totalPages = pageInfo.getTotolPages();
                        // When the pip data is 1 the adapter is cleared before the page is added;
                        // otherwise rows are appended to the existing ones and pageIndex advances.
                        if (dataInfo.getPipData() != null
                                && ((Integer) dataInfo.getPipData()).intValue() == 1) {
                            loanAdapter.clear();
                        } else {
                            pageIndex++;
                        }
                        if (loanAdapter != null) {
                            loanAdapter.addAll(mylist);
                        }
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        updateEmptyView();
                    }
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    updateEmptyView();
                }
                break;
            case 8704:// 立即还款
                // The amount reply opens ImmediateMoneyDialog 300 dip wide with this activity as
                // listener, and the chosen mode comes back in onRepayModeSelected.
                immediateMoney = (AnoLoanImmeidateMoneyBean) dataInfo.getData();
                if (immediateMoney != null) {
                    ImmediateMoneyDialog mDialog = new ImmediateMoneyDialog(this, this, immediateMoney);
                    mDialog.setAttribute(
                            getResources().getDimensionPixelSize(R.dimen.dip300),
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    } else {
                        mDialog.show();
                    }
                }
                break;
            case 8705:// 还款成功
                // The success reply shows the success dialog at the same width before the list is
                // reloaded.
                immediateSuccess = (AnoloanImmeidateSuccessBean) dataInfo.getData();
                if (immediateSuccess != null) {
                    AnoLoanRepaymentSuccessDialog repaymentSuccessDialog = new AnoLoanRepaymentSuccessDialog(
                            this, R.layout.guarantee_repayment_success, immediateSuccess);
                    repaymentSuccessDialog.setAttribute(
                            getResources().getDimensionPixelSize(R.dimen.dip300),
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    if (repaymentSuccessDialog.isShowing()) {
                        repaymentSuccessDialog.dismiss();
                    } else {
                        repaymentSuccessDialog.show();
                    }
                    // After a successful repayment the list reloads from page 1 to show the new
                    // status.
                    requestLoanList(1, sortField, sortAscending ? 1 : 0, pageIndex);
                }
                break;
        }

    }

    @Override
    public void onException(final int transactionId, int exceptionType, final String des,
                            String state) {
        // The base handling runs first; this screen then closes progress and decides what the
        // empty view shows.
        super.onException(transactionId, exceptionType, des, state);
        dismissProgress();
        // List failures switch the empty view to the failed state. Failures of the two repayment
        // transactions only toast and keep the list as shown.
        if (transactionId != 8705
                && transactionId != 8704) {
            reloadTipsView.showLoadFailed();
        }
        if (!TextUtils.isEmpty(des)) {
            showToast(des);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from page 1 and keeps the current sort field and direction.
        requestLoanList(1, sortField, sortAscending ? 1 : 0, pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With pageIndex 1 and totalPages 3, a pull-up asks for page 2; its appended reply raises
        // pageIndex to 2. After page 3, pageIndex equals totalPages, so further pull-ups only
        // toast.
        if (pageIndex < totalPages) {
            requestLoanList(2, sortField, sortAscending ? 1 : 0, pageIndex + 1);
        } else {
            // Posted for the same reason as in requestLoanList: the indicator is stopped after
            // this callback returns.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showToast("已经是最后一页");
                    loanListView.onRefreshComplete();
                }
            });

        }
    }

    @Override
    public void onReloadData() {
        // The failed-state reload button restarts from page 1 in the current sort.
        requestLoanList(1, sortField, sortAscending ? 1 : 0, pageIndex);
    }

    /**
     * The adapter item is read at position - 1, matching the refreshable list's header row. The
     * tapped loan's ProjectId is passed to the detail screen.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // 跳转到借款详情里面去//
        AnoLoanMyLoanBean bean = (AnoLoanMyLoanBean) loanAdapter.getItem(position - 1);
        Bundle bd = new Bundle();
        bd.putString("ProjectId", bean.getProjectId());
        // 跳转到详情列表里面请求具体的详情状态
        changeView(AnoLoanMyLoanDetailDataActivity.class, bd);
    }

    @Override
    public void onClick(View view) {
        // Tapping the active header flips the direction, and tapping the other header makes it
        // active in ascending order. For example, in mode 0 starting at CreateTime ascending, a
        // first-header tap gives CreateTime descending, then a second-header tap gives RefundDate
        // ascending.
        switch (view.getId()) {
            case R.id.tvloanCreateTime:
                switch (queryType) {
                    case 0:
                        if (sortField.equals("CreateTime")) {
                            sortAscending = !sortAscending;
                        } else {
                            sortAscending = true;
                        }
                        sortField = "CreateTime";
                        break;
                    case 1:
                        if (sortField.equals("RefundDate")) {
                            sortAscending = !sortAscending;
                        } else {
                            sortAscending = true;
                        }
                        sortField = "RefundDate";
                        break;
                    default:
                        break;
                }
                sortBy(sortField);
                break;
            case R.id.tvAnoRepaymentDate:
                // In mode 1 the second header sorts by BorrowedAmount instead of RefundDate.
                switch (queryType) {
                    case 0:
                        if (sortField.equals("RefundDate")) {
                            sortAscending = !sortAscending;
                        } else {
                            sortAscending = true;
                        }
                        sortField = "RefundDate";
                        break;
                    case 1:
                        if (sortField.equals("BorrowedAmount")) {
                            sortAscending = !sortAscending;
                        } else {
                            sortAscending = true;
                        }
                        sortField = "BorrowedAmount";
                        break;
                    default:
                        break;
                }
                sortBy(sortField);
                break;
            case R.id.btnNodata:// 借款列表为空时跳转到悄悄借首页
                changeView(AnoLoanHomeActivity.class);
                break;
            case R.id.right_btn:
                // Only mode 0 shows this button, and it opens a new instance of this activity with
                // queryType 1.
                if (queryType == 0) {
                    Bundle bd = new Bundle();
                    bd.putInt("queryType", 1);
                    changeView(AnoLoanMyLoanActivity.class, bd);
                }
                break;
            default:
                break;
        }
    }

    private void sortBy(String sortField) {
        // Mode 0 moves the arrow only for CreateTime or RefundDate. Mode 1 gives RefundDate to the
        // first header and any other field to the second. The request then restarts at page 1.
        switch (queryType) {
            case 0:
                if ("CreateTime".equals(sortField)) {
                    updateCreateTimeArrow();
                } else if ("RefundDate".equals(sortField)) {
                    updateRepaymentDateArrow();
                }
                break;
            case 1:
                if ("RefundDate".equals(sortField)) {
                    updateCreateTimeArrow();
                } else {
                    updateRepaymentDateArrow();
                }
                break;
        }
        requestLoanList(1, sortField, sortAscending ? 1 : 0, pageIndex);
    }

    /**
     * Ascending shows ano_loan_sort_down on this header and descending shows ano_loan_sort_up. The
     * other header goes back to the neutral drawable, so only one column shows a direction.
     */
    private void updateRepaymentDateArrow() {
        if (sortAscending) {
            repaymentDateView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                    .getDrawable(R.drawable.ano_loan_sort_down), null);
        } else {
            repaymentDateView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                    .getDrawable(R.drawable.ano_loan_sort_up), null);
        }
        createTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                .getDrawable(R.drawable.ano_loan_sort_default), null);
    }

    /**
     * Mirror of updateRepaymentDateArrow for the first header, which resets the second one.
     */
    private void updateCreateTimeArrow() {
        if (sortAscending) {
            createTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                    .getDrawable(R.drawable.ano_loan_sort_down), null);
        } else {
            createTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                    .getDrawable(R.drawable.ano_loan_sort_up), null);
        }
        repaymentDateView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                .getDrawable(R.drawable.ano_loan_sort_default), null);
    }

    /**
     * Given to the password dialog; sends the stored projectId together with the entered password.
     */
    private OnConfirmListener confirmListener = new OnConfirmListener() {
        @Override
        public void confirm(String pwd) {
            loanRequester.confirmRepayment(projectId, pwd);
        }
    };

    @Override
    public void onRepayModeSelected(boolean isReadSDK, String repaymentItem) {
        // True opens the amount input preset to repaymentItem parsed as a double, and does nothing
        // when that string is empty. False goes straight to the password dialog with
        // confirmListener.
        if (isReadSDK) {
            if (!TextUtils.isEmpty(repaymentItem)) {
                repayDialogHelper.showWithAmount(Double.parseDouble(repaymentItem));
            }
        } else {
            repayDialogHelper.showPasswordDialog(confirmListener);
        }
    }

    /**
     * Acts only while the no-data view is visible. Mode 0 shows the button leading to the loan
     * home screen, mode 1 hides it, and both show the description.
     */
    public void updateEmptyView() {
        switch (queryType) {
            case 0:
                if (noDataView.getVisibility() == View.VISIBLE) {
                    noDataButton.setVisibility(View.VISIBLE);
                    noDataDescView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (noDataView.getVisibility() == View.VISIBLE) {
                    noDataButton.setVisibility(View.GONE);
                    noDataDescView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Subscribes to command 9009, which onHandCommand answers with a fresh page-1 load in the
        // current sort.
        return new int[]{9009};
    }

    @Override
    public void onHandCommand(int cmdId, Object data) {
        switch (cmdId) {
            case 9009:
                requestLoanList(1, sortField, sortAscending ? 1 : 0, pageIndex);
                break;
        }
    }

}
