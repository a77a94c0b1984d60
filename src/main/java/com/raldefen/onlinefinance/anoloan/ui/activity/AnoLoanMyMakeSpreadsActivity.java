/*
 * Shows the user's spreads list in one of two modes, in-progress or history, chosen by the
 * "SpreadsType" intent extra, with paged loading, pull-to-refresh and column sorting. Every load
 * goes through loadSpreads to the mediator, and its replies come back in onHandBack keyed by
 * handle type. List pages are merged into spreadsList, which the adapter shares, while pageIndex
 * and totalPages drive paging and are stepped back when a next-page request fails. Sort state
 * lives in sortField and ascending, and each header tap updates the icons and reloads from page 1.
 * Immediate repayment runs as a chain: adapter callback, fund-detail request, mode dialog, amount
 * dialog, submission, success dialog and list reload.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.mediator.AnoLoanBorrowMediator;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanImmeidateMoneyBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyMakeSpreadsBean;
import com.raldefen.onlinefinance.anoloan.model.AnoloanImmeidateSuccessBean;
import com.raldefen.onlinefinance.anoloan.ui.adapter.SpreadsListAdapter;
import com.raldefen.onlinefinance.anoloan.ui.widget.ImmediateMoneyDialog;
import com.raldefen.onlinefinance.anoloan.ui.widget.AnoLoanRepaymentSuccessDialog;
import com.raldefen.onlinefinance.anoloan.ui.AmountInputDialog;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.fragment.usercenter.panel.DetailPanelHost;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的赚差价
 */
@ELayout(Layout = R.layout.activity_anoloan_my_make_spreads)
public class AnoLoanMyMakeSpreadsActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>
        , SpreadsListAdapter.SpreadsAdapterListener, DetailPanelHost.DetailPanelListener, ReloadTipsView.OnReloadDataListener {

    /**
     * This screen as an Activity, passed as context to the dialogs it builds inside callbacks.
     */
    private Activity mActivity = AnoLoanMyMakeSpreadsActivity.this;

    @EWidget(id = R.id.titleView)
    private TitleView titleView;

    @EWidget(id = R.id.right_btn, parentId = R.id.titleView)
    private TextView rightButton;

    @EWidget(id = R.id.pullRefreshListView)
    private PullToRefreshListView listView;

    @EWidget(id = R.id.tv_borrow_amount)
    private TextView borrowAmountView;

    @EWidget(id = R.id.tv_expireDate_status)
    private TextView expireDateStatus;

    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;

    @EWidget(id = R.id.anoLoanNoData)
    private View noDataView;

    @EWidget(id = R.id.btnNodata, parentId = R.id.anoLoanNoData)
    private Button noDataButton;

    @EWidget(id = R.id.tvAnoNoDataDes, parentId = R.id.anoLoanNoData)
    private TextView noDataDescView;

    @EWidget(id = R.id.ll_allowance)
    private View allowanceView;

    @EWidget(id = R.id.tvloanCreateTime)
    private TextView loanCreateTimeView;

    /**
     * 1-based index of the last page requested; pull-up raises it before loading and failures step
     * it back, so it keeps matching the pages held in spreadsList.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last list reply; it is 0 until a reply arrives, so a pull-up before then
     * only shows the last-page toast.
     */
    private int totalPages = 0;
    /**
     * SpreadsType ordinal, overwritten from the intent; 0 selects the in-progress mode and 1 the
     * history mode.
     */
    private int spreadsType = SpreadsType.DOING.ordinal();
    /**
     * Sort flag sent as an ordinal: true is sent as SortOrder.DESC (1) and false as SortOrder.ASC
     * (0), and refreshSortIcons shows the down icon for true.
     */
    private boolean ascending = true;
    /**
     * Read only by the first load in initView; later loads derive the order from ascending, which
     * starts true and so also sends DESC.
     */
    private int order = SortOrder.DESC.ordinal();
    /**
     * Server field the list is sorted by, either "ExpireDate" or "SpreadsAmount"; the header click
     * handlers compare against these exact strings.
     */
    private String sortField = "ExpireDate";

    private SpreadsListAdapter spreadsAdapter;
    /**
     * Shared with the adapter: replies clear or append to this same list and then hand it to
     * setData.
     */
    private List<AnoLoanMyMakeSpreadsBean> spreadsList = null;
    private AnoLoanBorrowMediator spreadsService;
    private AmountInputDialog confirmDialog;
    /**
     * Project picked by the last immediate-repay tap, kept so the later amount confirmation
     * submits for the same project.
     */
    private String mProjectId;
    private AnoLoanImmeidateMoneyBean immediateMoneyBean;
    private AnoloanImmeidateSuccessBean immediateSuccessBean;

    @Override
    public void initView(View view, Bundle bundle) {
        super.initView(view, bundle);
        // Created before any load because loadSpreads sends through it; its replies arrive in
        // onHandBack and onException.
        spreadsService = new AnoLoanBorrowMediator(mediatorName);

        // The mode must be known before setupViews, which configures the headers and the adapter
        // for each mode.
        readIntent();
        setupViews();
        loadSpreads(1, sortField, order, pageIndex);
    }

    private void readIntent() {
        if (getIntent() != null) {
            spreadsType = getIntent().getIntExtra("SpreadsType", 0);
        }
    }

    /**
     * type 1 reloads from page 1; type 2 fetches the next page, whose number the caller has
     * already raised.
     */
    private void loadSpreads(int type, String sortField, int order, int pageIndex) {
        if (type == 1) {
            pageIndex = 1;
            // a fresh load starts again from the first page
            this.pageIndex = 1;
        }

        if (Tools.isNetWorkAvailable()) {
            // The reload view doubles as the loading indicator and is hidden again by any reply.
            reloadView.setVisibility(View.VISIBLE);
            reloadView.showLoading();
            spreadsService.requestMySpreads(spreadsType, sortField, order, pageIndex);
        } else {
            showToast(R.string.common_network_is_not_avaliable);
            reloadView.showReload();
            // Only next-page loads step back, since a type 1 load already set pageIndex to 1; e.g.
            // pull-up raised 2 to 3, going offline returns it to 2, and the next pull asks for
            // page 3 again.
            if (type != 1) {
                this.pageIndex -= 1;
            }
            // Posted to the main thread's queue so the refresh indicator is finished after the
            // current refresh callback has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Configures the headers, empty view and title for each mode; in history mode the amount
     * header gets no icon and no click listener, so only the date column can be sorted there.
     */
    private void setupViews() {
        confirmDialog = new AmountInputDialog(mActivity);
        if (spreadsType == SpreadsType.DOING.ordinal()) {
            loanCreateTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ano_loan_sort_default), null);
            loanCreateTimeView.setText(R.string.anoloan_make_spreads_release_date);
            borrowAmountView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ano_loan_sort_default), null);
            borrowAmountView.setText(R.string.anoloan_make_spreads_borrow_amount);
            rightButton.setVisibility(View.VISIBLE);
            // The right button opens this same screen in history mode; see onClick.
            rightButton.setText("历史");
            noDataDescView.setVisibility(View.VISIBLE);
            noDataDescView.setText(R.string.anoloan_make_spreads_description_info);
            noDataButton.setVisibility(View.VISIBLE);
            noDataButton.setOnClickListener(this);
            loanCreateTimeView.setOnClickListener(this);
            borrowAmountView.setOnClickListener(this);
            titleView.setTitle(R.string.anoloan_make_spreads);
            expireDateStatus.setVisibility(View.GONE);

        } else if (spreadsType == SpreadsType.HISTORY.ordinal()) {
            loanCreateTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ano_loan_sort_default), null);
            loanCreateTimeView.setText(R.string.anoloan_make_spreads_maturity_date);
            borrowAmountView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            borrowAmountView.setText(R.string.anoloan_make_spreads_amount);
            rightButton.setVisibility(View.GONE);
            noDataDescView.setVisibility(View.VISIBLE);
            noDataDescView.setText(R.string.anoloan_make_spreads_history_description_info);
            noDataButton.setVisibility(View.INVISIBLE);
            loanCreateTimeView.setOnClickListener(this);
            titleView.setTitle(R.string.anoloan_make_spreads_history);
            expireDateStatus.setVisibility(View.INVISIBLE);
            allowanceView.setVisibility(View.GONE);
        }
        rightButton.setOnClickListener(this);
        reloadView.setOnReloadDataListener(this);

        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The list shows the no-data layout whenever the adapter holds no rows.
        listView.setEmptyView(noDataView);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        spreadsList = new ArrayList<AnoLoanMyMakeSpreadsBean>();
        spreadsAdapter = new SpreadsListAdapter(this, spreadsList, this);
        // Tells the adapter which mode's rows it renders.
        spreadsAdapter.setIsDoing(spreadsType == SpreadsType.DOING.ordinal() ? true : false);
        listView.setAdapter(spreadsAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNodata://去首页
                changeView(AnoLoanHomeActivity.class);
                // Removes this list from the back stack once the home screen is opened.
                finish();
                break;
            // Only the in-progress mode opens history; history mode hides this button.
            case R.id.right_btn:
                if (spreadsType == SpreadsType.DOING.ordinal()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("SpreadsType", SpreadsType.HISTORY.ordinal());
                    changeView(AnoLoanMyMakeSpreadsActivity.class, bundle);
                }
                break;
            // The first tap on the date header after an amount sort sets the flag to true, and
            // later taps flip it; e.g. amount sort, tap date gives true, tap date again gives
            // false.
            case R.id.tvloanCreateTime:
                if (sortField.equals("SpreadsAmount")) {
                    ascending = true;
                } else {
                    ascending = ascending ? false : true;
                }
                sortField = "ExpireDate";
                refreshSortIcons();
                break;
            // Mirror of the date case for the amount column; only the in-progress mode attaches
            // this listener.
            case R.id.tv_borrow_amount:
                if (sortField.equals("ExpireDate")) {
                    ascending = true;
                } else {
                    ascending = ascending ? false : true;
                }
                sortField = "SpreadsAmount";
                refreshSortIcons();
                break;
        }
    }

    @Override
    public void onHandBack(Object object, int handleType) {
        // Every reply ends the progress dialog, loading view and refresh animation before its type
        // is handled.
        dismissProgress();
        reloadView.setVisibility(View.GONE);
        listView.onRefreshComplete();
        ResponseInfo mAnoLoanResponse = object == null ? null : (ResponseInfo) object;
        switch (handleType) {

            case 8704://马上还款资金详情
                immediateMoneyBean = (AnoLoanImmeidateMoneyBean) mAnoLoanResponse.getData();
                // The fund-detail dialog gets this activity as its listener and reports the chosen
                // mode to onRepayModeSelected.
                if (immediateMoneyBean != null) {
                    ImmediateMoneyDialog dialog = new ImmediateMoneyDialog(mActivity, this
                            , immediateMoneyBean);
                    dialog.setAttribute(getResources().getDimensionPixelSize(R.dimen.dip300), ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.show();
                    }
                }
                break;

            case 8705://确认点击还款反馈
                immediateSuccessBean = (AnoloanImmeidateSuccessBean) mAnoLoanResponse.getData();
                if (immediateSuccessBean != null) {
                    AnoLoanRepaymentSuccessDialog dialog = new AnoLoanRepaymentSuccessDialog(mActivity, R.layout.guarantee_repayment_success
                            , immediateSuccessBean);
                    dialog.setAttribute(getResources().getDimensionPixelSize(R.dimen.dip300), ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.show();
                    }
                    // After a successful repayment the list reloads from page 1 with the current
                    // sort, so row states reflect the payment.
                    loadSpreads(1, sortField, ascending ? SortOrder.DESC.ordinal() : SortOrder.ASC.ordinal(), pageIndex);
                }
                break;

            // Both codes carry a list page; only 8708 also recomputes the adapter's button flags
            // and the allowance row.
            case 8708:
            case 9008:
                if ((mAnoLoanResponse != null) && (mAnoLoanResponse.getData() != null)) {
                    PageInfo pageInfo = mAnoLoanResponse.getPageInfo();
                    if (pageInfo != null) {
                        List<AnoLoanMyMakeSpreadsBean> spreads = (List<AnoLoanMyMakeSpreadsBean>) mAnoLoanResponse.getData();
                        totalPages = pageInfo.getTotolPages();

                        // Page 1 replaces the list, so a reload or sort change drops older pages,
                        // and later pages append; e.g. pages 1 and 2 of 10 rows each hold 20 rows
                        // until the next page-1 reply.
                        if (pageIndex == 1) {
                            spreadsList.clear();
                            spreadsList.addAll(spreads);
                        } else {
                            spreadsList.addAll(spreads);
                        }
                        if (8708 == handleType) {
                            this.updateButtonFlags(spreadsList);
                            // The allowance row keeps its space (INVISIBLE) when some row shows
                            // the button and is removed (GONE) otherwise.
                            if (spreadsAdapter.isShowIRButton()) {
                                allowanceView.setVisibility(View.INVISIBLE);
                            } else {
                                allowanceView.setVisibility(View.GONE);
                            }
                        }
                        spreadsAdapter.setData(spreadsList);
                    }
                }
                break;
        }
    }

    @Override
    public void onException(int requestCode, int errorCode, String errorMsg, String errorStatus) {
        super.onException(requestCode, errorCode, errorMsg, errorStatus);
        dismissProgress();
        // A failed next-page request is undone so paging stays aligned; a failed reload at page 1
        // leaves pageIndex at 1.
        if (listView.isRefreshing() && pageIndex > 1) {
            pageIndex -= 1;
        }
        listView.onRefreshComplete();
        // Offers a retry, which arrives in onReloadData.
        reloadView.showReload();
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions reported by the pull-to-refresh list count one leading row, so the first item
        // arrives as position 1 and maps to spreadsList.get(0).
        AnoLoanMyMakeSpreadsBean spreadsInfo = spreadsList.get(position - 1);

        Bundle bundle = new Bundle();
        bundle.putString("SpreadProjectId", spreadsInfo.getSpreadProjectId());
        changeView(AnoLoanMyMakeSpreadsDetailActivity.class, bundle);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts at page 1 with the current sort.
        loadSpreads(1, sortField, ascending ? SortOrder.DESC.ordinal() : SortOrder.ASC.ordinal(), pageIndex);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // More pages remain only while pageIndex < totalPages; e.g. at page 3 of 3 the toast is
        // shown and no request is sent.
        if (pageIndex < totalPages) {
            pageIndex += 1;
            loadSpreads(2, sortField, ascending ? SortOrder.DESC.ordinal() : SortOrder.ASC.ordinal(), pageIndex);
        } else {
            // Posted so the refresh animation is completed after the library's pull-up callback
            // has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(getStringRes(R.string.anoloan_make_spreads_last_page));
                    listView.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public void onReloadData() {
        // Retry reloads from page 1 with the current sort.
        loadSpreads(1, sortField, ascending ? SortOrder.DESC.ordinal() : SortOrder.ASC.ordinal(), pageIndex);
    }

    // 排序方式
    public enum SortOrder {
        /**
         * Requests carry the ordinals: ASC is 0 and DESC is 1.
         */
        ASC,
        DESC
    }

    // 列表类型
    public enum SpreadsType {
        /**
         * DOING is 0, which matches the intent extra's default, and HISTORY is 1.
         */
        DOING,
        HISTORY
    }

    /**
     * Turns the active column's icon down for a true flag and up for false, and resets the other
     * column to the neutral icon (the amount column only in in-progress mode, where it has one).
     * It then reloads from page 1.
     */
    private void refreshSortIcons() {
        if (sortField.equals("ExpireDate")) {
            if (ascending) {
                loanCreateTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ano_loan_sort_down), null);
            } else {
                loanCreateTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ano_loan_sort_up), null);
            }
            if (spreadsType == SpreadsType.DOING.ordinal())
                borrowAmountView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ano_loan_sort_default), null);
        } else {
            if (ascending) {
                borrowAmountView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ano_loan_sort_down), null);
            } else {
                borrowAmountView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ano_loan_sort_up), null);
            }
            loanCreateTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ano_loan_sort_default), null);
        }
        loadSpreads(1, sortField, ascending ? SortOrder.DESC.ordinal() : SortOrder.ASC.ordinal(), pageIndex);
    }

    /**
     * Clears both adapter flags, then sets each one if any row needs it: showIRButton for the
     * button and status 2 for overdue. The scan stops once both are set.
     */
    private void updateButtonFlags(List<AnoLoanMyMakeSpreadsBean> list) {
        spreadsAdapter.setIsShowIRButton(false);
        spreadsAdapter.setHasOverdue(false);
        for (AnoLoanMyMakeSpreadsBean anoLoanMyMakeSpreadsBean : list) {
            if (anoLoanMyMakeSpreadsBean.isShowIRButton()) {
                spreadsAdapter.setIsShowIRButton(true);
            }
            if (anoLoanMyMakeSpreadsBean.getSpreadsStatus() == 2) {
                spreadsAdapter.setHasOverdue(true);
            }
            if (spreadsAdapter.hasOverdue() && spreadsAdapter.isShowIRButton()) break;
        }
    }

    @Override
    public void onImmediateRepay(String mProjectId) {
        // Stored before the empty check, so confirmListener later submits for this project.
        this.mProjectId = mProjectId;
        if (!TextUtils.isEmpty(this.mProjectId)) {
            showProgress(getStringRes(R.string.anoloan_make_spreads_loading));
            // The reply arrives as 8704 and opens the fund-detail dialog.
            spreadsService.requestImmediateMoney(this.mProjectId);
        }

    }

    @Override
    public void onRepayModeSelected(boolean isDueintest, String dueinAmount) {
        // A true flag shows the due amount parsed as a double, and an empty amount string shows
        // nothing; false opens free input whose confirmation goes to confirmListener.
        if (isDueintest) {
            if (!TextUtils.isEmpty(dueinAmount)) {
                confirmDialog.showAmount(Double.parseDouble(dueinAmount));
            }
        } else {
            confirmDialog.showInput(confirmListener);
        }
    }

    /**
     * Submits the entered amount for the project stored by onImmediateRepay; the reply arrives as
     * 8705.
     */
    private DialogUtil.OnConfirmListener confirmListener = new DialogUtil.OnConfirmListener() {
        @Override
        public void confirm(String mAmount) {
            spreadsService.submitRepayment(mProjectId, mAmount);
        }

    };

    private String getStringRes(int id) {
        return getResources().getString(id);
    }
}
