/*
 * Shows a paged list of credit loans with summary totals, in one of three display modes that
 * decide which amount each row shows. initView picks the mode from saved state or intent extras,
 * builds the adapter and listeners in init, then calls onItemSelected to start the first load.
 * loadData asks FortuneDataRequester for a page. Results arrive in onHandBack and failures in
 * onException, both matched by request code 8317. showSummary writes the totals on page 1,
 * replaces or appends rows and advances pageIndex, which onPullUpToRefresh compares with the page
 * count to decide whether another page exists. Picking a mode in the selection dialog resets to
 * page 1 and reloads.
 */
package com.raldefen.onlinefinance.ui.activity.fortune;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.FortuneDataRequester;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.adapter.BaseAdapterHelper;
import com.raldefen.onlinefinance.base.adapter.QuickAdapter;
import com.raldefen.onlinefinance.bean.MyTotalCreditLoanBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.ui.activity.index.IndexPageLauncher;
import com.raldefen.onlinefinance.ui.fragment.loan.LoanApplyDialog;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的借款（信用借款）列表
 */
@ELayout(Layout = R.layout.activity_my_total_credit_loan)
public class MyTotalCreditLoanActivity extends BelvoRiaBaseActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        ItemSelectDialog.ItemSelectListener,
        ReloadTipsView.ReloadListener{

    public static final int REQUEST_SHOW_MODE = 0x0B;// 切换标识请求code

    public static final int MODE_LOAN_AMOUNT = 0;// 借款金额
    public static final int MODE_PAID_INTEREST = 1;// 已支付利息
    public static final int MODE_PLATFORM_FEE = 2;// 已支付平台管理费

    @EWidget(id = R.id.layout_right)
    private View rightLayout;
    @EWidget(id = R.id.viewReload)
    private ReloadTipsView reloadTips;// 重载view
    @EWidget(id = R.id.layNoData)
    private RelativeLayout noDataLayout;
    @EWidget(id = R.id.pullRefreshListView)
    private PullToRefreshListView listView;
    @EWidget(id = R.id.tvTotalLoan)
    private TextView totalLoanText;
    @EWidget(id = R.id.tvTotalInterest)
    private TextView totalInterestText;
    @EWidget(id = R.id.tvTotalCount)
    private TextView totalCountText;
    @EWidget(id = R.id.tvTotalCountRight)
    private TextView totalCountRightText;
    @EWidget(id = R.id.tvShowMode)
    private TextView showModeText;
    @EWidget(id = R.id.btnLoan)
    private Button loanButton;

    /**
     * Rows of the list; showSummary replaces them on page 1 and appends to them on later pages,
     * and onItemClick reads them.
     */
    private QuickAdapter<MyTotalCreditLoanBean.CreditLoanItem> adapter;

    /**
     * Taken from each response in showSummary and passed with the tapped row's project id to open
     * its detail page.
     */
    private String detailUrl;


    /**
     * Total page count from the last response's page info, not a row count; onPullUpToRefresh
     * stops loading once pageIndex passes it.
     */
    private int mTotalCount;
    /**
     * Next page to request, starting at 1; showSummary increments it after each non-empty load,
     * and mode changes or reloads set it back to 1.
     */
    private int pageIndex = 1;

    private int displayMode;// 展示模式

    /**
     * Rows requested per page.
     */
    private static final int PAGE_SIZE = 10;

    private FortuneDataRequester loanPresenter;
    private OperationVerifyUtil verifyUtil;

    /**
     * Last option picked in the mode dialog; showModeDialog uses its name to pre-check the
     * matching option.
     */
    private ItemSelectVo selectedItem;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        loanPresenter = new FortuneDataRequester(mediatorName);
        verifyUtil = new OperationVerifyUtil(this);
        // Saved state wins over intent extras; with neither, displayMode keeps its default of 0,
        // MODE_LOAN_AMOUNT.
        if (savedInstanceState != null) {
            displayMode = savedInstanceState.getInt("type", MODE_LOAN_AMOUNT);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                displayMode = bundle.getInt("type", MODE_LOAN_AMOUNT);
                onSaveInstanceState(bundle);
            }
        }
        // init creates the adapter and listeners before the first load, so showSummary has an
        // adapter to fill when the response comes back.
        init();
        // Starts the first load with requestCode 0, which is not REQUEST_SHOW_MODE, so loadData
        // shows the full loading view instead of a progress dialog; the label depends only on
        // whether the mode is MODE_LOAN_AMOUNT.
        onItemSelected(new ItemSelectVo(displayMode == MODE_LOAN_AMOUNT ? "借款金额" : "已支付利息",
                displayMode, true), 0 , 0);
    }

    private void init() {

        List<MyTotalCreditLoanBean.CreditLoanItem> list = new ArrayList<MyTotalCreditLoanBean.CreditLoanItem>();
        // convert fills one row; the two right-hand texts depend on displayMode, so a mode change
        // needs fresh data and a redraw.
        adapter = new QuickAdapter<MyTotalCreditLoanBean.CreditLoanItem>(this, R.layout.item_my_total_credit_loan, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, MyTotalCreditLoanBean.CreditLoanItem item) {
                helper.setText(R.id.tvLoanTitle, item.getTitle());
                ((TextView)helper.getView(R.id.tvLoanTitle)).setCompoundDrawablesWithIntrinsicBounds(
                        IndexPageLauncher.getProjectTypeIcon(item.getProjectType()), 0, 0, 0);
                ((TextView)helper.getView(R.id.tvLoanTitle)).setCompoundDrawablePadding(Tools.dip2px(5));
                helper.setText(R.id.tvLoanDeadline, "借款期限：" + item.getBorrowedMonth() + "个月");
                helper.setText(R.id.tvLoanSuccessTime, "借款成功：" + item.getBorrowedSuccessTime());
                // Mode 0 shows the borrowed amount and adds a penalty line only when the penalty
                // is above 0, so a penalty of 0.0 leaves the second text empty; modes 1 and 2 show
                // the paid interest or platform fee above the borrowed amount.
                if (displayMode == 0) {
                    helper.setText(R.id.tvRight1, FormatUtil.formatNumSplit2(item.getBorrowedAmount()));
                    helper.setText(R.id.tvRight2, item.getCurrentPeriodPenalty() > 0.0 ?
                            "罚息：" + FormatUtil.formatNumSplit2(item.getCurrentPeriodPenalty()) + "元" : "");
                } else if (displayMode == 1) {
                    helper.setText(R.id.tvRight1, FormatUtil.formatNumSplit2(item.getPaidInterest()));
                    helper.setText(R.id.tvRight2, FormatUtil.formatNumSplit2(item.getBorrowedAmount()));
                } else if (displayMode == 2) {
                    helper.setText(R.id.tvRight1, FormatUtil.formatNumSplit2(item.getPaidPlatformManagerFee()));
                    helper.setText(R.id.tvRight2, FormatUtil.formatNumSplit2(item.getBorrowedAmount()));
                }
                helper.setText(R.id.tvDesc, item.getCurrentPeriod());
                // Status 0 or 5 shows the period text in one color, and any other status uses the
                // other color.
                if (item.getStatus() == 0 || item.getStatus() == 5) {
                    helper.setTextColorRes(R.id.tvDesc, R.color.color_939393);
                } else {
                    helper.setTextColorRes(R.id.tvDesc, R.color.color_FF6C4A);
                }
            }
        };

        rightLayout.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setAdapter(adapter);
        // Only a pull from the end triggers a load, so onPullUpToRefresh fetches further pages and
        // onPullDownToRefresh does nothing.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnItemClickListener(this);

        reloadTips.setOnReloadDataListener(this);

        showModeText.setOnClickListener(this);
        loanButton.setOnClickListener(this);
    }

    /**
     * When clearData is true the full-screen loading view is shown. Otherwise a progress dialog
     * appears only while the field pageIndex is 1, and later pages rely on the list's own pull
     * spinner. The request carries the page, PAGE_SIZE and the current displayMode.
     */
    private void loadData(int pageIndex, boolean clearData) {
        if (clearData) {
            reloadTips.showLoading();
        }else{
            if (this.pageIndex == 1) {
                showProgress(null);
            }
        }
        loanPresenter.requestMyTotalCreditLoan(pageIndex, PAGE_SIZE, displayMode);
    }

    @Override
    public void onHandBack(Object data, int requestCode) {
        super.onHandBack(data, requestCode);
        // Request code 8317 is the credit loan list; a null response only hides the loading views
        // and leaves the rows and pageIndex unchanged.
        if (requestCode == 8317) {// 信用借款列表请求
            reloadTips.hide();
            dismissProgress();
            ResponseInfo info = (ResponseInfo) data;
            if (info != null) {
                // Stores the total page count for onPullUpToRefresh before showSummary advances
                // pageIndex.
                mTotalCount = info.getPageInfo().getTotolPages();
                showSummary((MyTotalCreditLoanBean)info.getData());
            }
        }
    }

    @Override
    public void onException(int requestCode, int responseCode, String msg, String url) {
        super.onException(requestCode, responseCode, msg, url);
        if (requestCode == 8317) {
            // A failed first page shows the reload view so onReloadData can retry. A failed later
            // page only ends the pull spinner and keeps pageIndex, so the next pull asks for the
            // same page.
            if (pageIndex == 1) {
                reloadTips.showReloadTips();
                dismissProgress();
            } else {
                listView.onRefreshComplete();
            }
        }
        // Any non-null error message is toasted, whatever the request code.
        if (msg != null) {
            ToastUtil.showToast(msg);
        }
    }

    private void showSummary(MyTotalCreditLoanBean data) {
        if (data != null) {
            detailUrl = data.getDetailUrl();
            List<MyTotalCreditLoanBean.CreditLoanItem> loanItemList = data.getBorrowedList();
            // Totals are written only from the first page's response; later pages only append
            // rows.
            if (pageIndex == 1) {
                totalLoanText.setText(FormatUtil.formatNumSplit2(data.getTotalAmount()));
                totalInterestText.setText(FormatUtil.formatNumSplit2(data.getAlsoPrincipalAndInterest()));
                totalCountText.setText(data.getTotalCount() + "笔");
                totalCountRightText.setText(data.getAlsoCount() + "笔");
                // An empty first page drops the rows of the previous mode or load, shows the
                // no-data view and returns before pageIndex++, so paging stays at page 1.
                if (loanItemList == null || loanItemList.size() == 0) {
                    adapter.clear();
                    noDataLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    adapter.replaceAll(loanItemList);
                }
            } else {
                listView.onRefreshComplete();
                adapter.addAll(loanItemList);
            }
            // Reached only when rows were shown, so pageIndex moves on to the next page.
            noDataLayout.setVisibility(View.GONE);
            pageIndex++;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {

            case R.id.layout_right:
                bundle =new Bundle();
                bundle.putInt("enterType", 1);
                changeView(MyDueListActivity.class, bundle);
                break;

            case R.id.tvShowMode:// 维度切换
                showModeDialog(selectedItem);
                break;

            case R.id.btnLoan:// 我要借款
                // The loan dialog opens only when both the phone check and the user-type check
                // pass.
                if (verifyUtil.validatePhone()) {
                    if (DialogUtil.hasSelectedUserType(this)) {
                        new LoanApplyDialog(this).open();
                    }
                }
                break;
        }
    }

    /**
     * Builds the three mode options fresh on each call and marks the one whose name equals the
     * current selection. Their ids 0 to 2 match the MODE_* constants that onItemSelected stores in
     * displayMode.
     */
    private void showModeDialog(ItemSelectVo itemSelectVo) {
        List<ItemSelectVo> list = new ArrayList<ItemSelectVo>();

        list.add(new ItemSelectVo("借款金额", 0, false));
        list.add(new ItemSelectVo("已支付利息", 1, false));
        list.add(new ItemSelectVo("已支付平台管理费", 2, false));

        if (itemSelectVo != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(itemSelectVo.getName())) {
                    list.get(i).setSelected(true);
                    break;
                }
            }
        }
        // REQUEST_SHOW_MODE comes back as requestCode in onItemSelected, which tells picks from
        // this dialog apart from the initial call in initView.
        ItemSelectDialog dialog = new ItemSelectDialog(REQUEST_SHOW_MODE, this);
        dialog.show(this, R.string.select_show_dimension, list);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 仅支持上拉加载更多
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: with 3 pages, loading pages 1 to 3 leaves pageIndex at 4, so 4 <= 3 fails and
        // the last-page toast shows instead.
        if (pageIndex <= mTotalCount) {
            loadData(this.pageIndex, false);
        } else {
            // onRefreshComplete is posted to the view's queue, so it runs after this callback
            // returns rather than inside it.
            refreshView.post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
            ToastUtil.showToast(R.string.common_last_page);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header, so position 1 maps to adapter item 0.
        if (position - 1 >= 0) { // position 包含列表头部，需减一
            MyTotalCreditLoanBean.CreditLoanItem item = adapter.getItem(position - 1);
            // Integer.parseInt throws NumberFormatException if the project id text is not a whole
            // number.
            UIHelper.uiMyLoanDetailHtml(context, detailUrl, Integer.parseInt(item.getProjectId()));
        }
    }

    @Override
    public void onReloadData() {
        // Retries from page 1 with the full loading view, as after a failed first page.
        pageIndex = 1;
        loadData(pageIndex, true);
    }

    @Override
    public void onItemSelected(ItemSelectVo selectVo, int position, int requestCode) {
        // The option's id becomes the display mode, and pageIndex goes back to 1 so the next
        // response replaces both the rows and the totals.
        displayMode = selectVo.getId();
        selectedItem = selectVo;
        showModeText.setText(selectVo.getName());
        pageIndex = 1;
        // Picks from the mode dialog keep the current list visible under a progress dialog, while
        // the initial call shows the full loading view.
        if (requestCode == REQUEST_SHOW_MODE) {
            loadData(pageIndex, false);
        } else {
            loadData(pageIndex, true);
        }
    }
}
