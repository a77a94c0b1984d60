/*
 * Shows a paged, sortable list of loan records in one of three modes chosen by the integer extra
 * read in init: borrowed interest, lent income or spread earnings. The mode decides the header
 * labels, the tip dialogs, which mediator request loadData sends and which detail screen an item
 * opens. loadData advances pageIndex before each request. onHandBack then replaces the items on
 * page 1 or appends them on later pages, and onException rolls the index back. Pull-down and the
 * sort toggle both reset pageIndex to 0, so the next response starts a fresh list.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.mediator.AnoLoanBorrowMediator;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanProfitBean;
import com.raldefen.onlinefinance.anoloan.ui.adapter.AnoLoanListAdapter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class AnoLoanListActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView
        .OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private View emptyView;
    private TextView sortView;
    private PullToRefreshListView listView;
    private AnoLoanListAdapter adapter;

    private int type;   // 0，借入利息，1，借出收益，2，赚利差收益
    private boolean isSort = true;  //  是否升序,默认升序
    /**
     * Number of the last page requested. 0 means nothing has been requested yet, and loadData
     * increments it before sending, so the first request asks for page 1.
     */
    private int pageIndex = 0;
    private final int pageSize = 10;  // 每页加载的数据
    /**
     * Set from each response. Pull-up loads another page only while pageIndex is below it, and the
     * subtotal row is shown when pageIndex equals it.
     */
    private int totalCount;

    /**
     * Handed to the adapter once in init and afterwards only changed in place (clear/addAll),
     * followed by notifyDataSetChanged.
     */
    private List<AnoLoanProfitBean.ListValue> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ano_loan_list_activity);

        init();
    }

    private void init() {
        // A missing extra gives 0, the borrowed-interest mode. Any value other than 0, 1 or 2
        // leaves every label null and makes loadData send no request.
        type = getIntent().getIntExtra("COMMON_KEY", 0);

        initTitleBar();

        emptyView = findViewById(R.id.layNoData);
        listView = (PullToRefreshListView) findViewById(R.id.pullRefreshListView);
        // BOTH enables both callbacks below: pull-down reloads from page 1 and pull-up fetches the
        // next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        items = new ArrayList<>();
        adapter = new AnoLoanListAdapter(this, items);
        listView.setAdapter(adapter);

        loadData();
    }

    /**
     * 根据类型初始化title
     */
    private void initTitleBar() {
        String pageTitle, leftTitle, rightTitle, listSortTitle, listMiddleTitle, listRightTitle;
        TitleView titleView = (TitleView) findViewById(R.id.titleView);

        LinearLayout leftLayout = (LinearLayout) findViewById(R.id.layLeft);
        RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.layRight);

        TextView leftKeyView = (TextView) findViewById(R.id.tvLeftKey);
        TextView rightKeyView = (TextView) findViewById(R.id.tvRightKey);
        sortView = (TextView) findViewById(R.id.tvTopLeft);
        TextView middleView = (TextView) findViewById(R.id.tvTopMiddle);
        TextView rightView = (TextView) findViewById(R.id.tvTopRight);

        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);

        if (type == 0) {
            pageTitle = "借入利息";
            leftTitle = "利息总支出";
            rightTitle = "平均利率";
            listSortTitle = "起止日期";
            listMiddleTitle = "金额(元)";
            listRightTitle = "利息支出(元)";
        } else if (type == 1) {
            pageTitle = "借出收益";
            leftTitle = "利息总收入";
            rightTitle = "平均利率";
            listSortTitle = "起止日期";
            listMiddleTitle = "金额(元)";
            listRightTitle = "利息收入(元)";
        } else if (type == 2) {
            // In mode 2 the right figure is an amount in yuan rather than a rate, so its icon is
            // removed and the right panel stops opening a tip dialog.
            rightKeyView.setCompoundDrawables(null, null, null, null);
            rightLayout.setClickable(false);
            TextView rightValueUnitView = (TextView) findViewById(R.id.tvRightValueUnit);
            rightValueUnitView.setText("元");

            pageTitle = "赚利差收益";
            leftTitle = "收益总额";
            rightTitle = "单笔平均收益";
            listSortTitle = "起止日期";
            listMiddleTitle = "金额(元)";
            listRightTitle = "收益(元)";
        } else {
            pageTitle = leftTitle = rightTitle = listSortTitle = listMiddleTitle = listRightTitle = null;
        }

        titleView.setTitle(pageTitle);
        leftKeyView.setText(leftTitle);
        rightKeyView.setText(rightTitle);
        sortView.setText(listSortTitle);
        middleView.setText(listMiddleTitle);
        rightView.setText(listRightTitle);
        sortView.setOnClickListener(this);
    }

    /**
     * 获取数据
     */
    private void loadData() {
        AnoLoanBorrowMediator mediator = new AnoLoanBorrowMediator(mediatorName);
        // The progress dialog is dismissed by onHandBack or onException, whichever answers this
        // request.
        showProgressNoCancle(null);
        // Incremented before the request so the response handler sees the page it asked for, and
        // onException undoes it on failure. Example: on the first load, 0 becomes 1.
        pageIndex++;
        // The ascending flag is sent as 1 when isSort is true and 0 otherwise.
        if (type == 0) {
            mediator.loadBorrowInterestList(isSort ? 1 : 0, pageIndex, pageSize);         // 借款
        } else if (type == 1) {
            mediator.loadLendProfitList(isSort ? 1 : 0, pageIndex, pageSize);          // 投资
        } else if (type == 2) {
            mediator.loadSpreadProfitList(isSort ? 1 : 0, pageIndex, pageSize);           // 赚利差
        }
    }

    @Override
    public void onClick(View v) {
        String title, message;
        switch (v.getId()) {
            case R.id.layLeft:
                if (type == 0) {
                    title = "利息总支出";
                    message = "利息总支出统计您当前所有交易已经支出和未来支付的利息总和。";
                } else if (type == 1) {
                    title = "利息总收入";
                    message = "利息总收入统计您当前所有交易已经收到和未来将收到的利息总和。";
                } else if (type == 2) {
                    title = "收益总额";
                    message = "是您在悄悄借中已经成功和将要赚取的利差收益总和";
                } else {
                    title = message = null;
                }
                DialogUtil.showTipsDialog(this, title, message, null, null);
                break;
            case R.id.layRight:
                if (type == 0) {
                    title = "平均利率";
                    message = "平均利率是按照交易金额和期限计算的所有借入交易的加权平均利率。";
                } else if (type == 1) {
                    title = "平均利率";
                    message = "平均利率是按照交易金额和期限计算的所有借出交易的加权平均利率";
                } else {
                    title = message = null;
                }
                DialogUtil.showTipsDialog(this, title, message, null, null);
                break;
            case R.id.tvTopLeft:
                // Toggling the order flips the arrow icon and restarts from page 1, because the
                // pages already loaded were fetched in the other order.
                isSort = !isSort;
                if (isSort) {
                    sortView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.ano_loan_sort_up), null);
                } else {
                    sortView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.ano_loan_sort_down), null);
                }

                pageIndex = 0;
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandBack(Object object, int mediatorType) {
        super.onHandBack(object, mediatorType);
        dismissProgress();
        switch (mediatorType) {
            // 借入、借出、赚利差列表返回
            case 9001:
            case 9002:
            case 9003:
                final AnoLoanProfitBean anoLoanProfitBean = (AnoLoanProfitBean) object;

                // Posted rather than called directly, so the refresh header is reset on a later UI
                // message after the current callback returns.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                });

                totalCount = anoLoanProfitBean.getTatolCount();

                // Page 1 means a fresh load (first open, pull-down or re-sort), so the old rows
                // are dropped; later pages append. Example: after two pages pageIndex is 2,
                // pull-down sets it to 0, loadData makes it 1, and this branch clears the list.
                if (pageIndex == 1) {
                    items.clear();
                }
                items.addAll(anoLoanProfitBean.getListValue());

                // The adapter shows a subtotal row, worded for the current mode, only when
                // pageIndex reaches totalCount; for earlier pages the row is hidden.
                if (pageIndex == totalCount) {
                    String tips;
                    if (type == 0) {
                        tips = "小计 金额" + anoLoanProfitBean.getSum() + "元，利息支出" + anoLoanProfitBean.getAllInterest() + "元";
                    } else if (type == 1) {
                        tips = "小计 金额" + anoLoanProfitBean.getSum() + "元，利息收入" + anoLoanProfitBean.getAllInterest() + "元";
                    } else {
                        tips = "小计 金额" + anoLoanProfitBean.getSum() + "元，收益" + anoLoanProfitBean.getAllInterest() + "元";
                    }
                    adapter.setShowTips(true);
                    adapter.setTips(tips);
                } else {
                    adapter.setShowTips(false);
                }
                // Switches between the list and the empty view based on the adapter's count, which
                // already includes the rows just changed.
                updateEmptyState();
                adapter.notifyDataSetChanged();
                TextView leftValueView, rightValueView;
                leftValueView = (TextView) findViewById(R.id.tvLeftValue);
                rightValueView = (TextView) findViewById(R.id.tvRightValue);

                // The header figures are refreshed from every page's response, not only the first
                // one.
                leftValueView.setText("" + anoLoanProfitBean.getAllInterest());
                rightValueView.setText("" + anoLoanProfitBean.getAverageRate());

                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int exceptionType, int mediatorType, String error) {
        dismissProgress();
        ToastUtil.showToast(error);
        // Rolls back the increment made by loadData so a retry requests the same page. The guard
        // keeps the index from going below 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        });
        updateEmptyState();
    }

    /**
     * 有数据和无数据时状态的切换
     */
    private void updateEmptyState() {
        if (adapter.getCount() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list reports positions that count its refresh header row, so one is
        // subtracted to get the adapter index.
        AnoLoanProfitBean.ListValue itemBean = (AnoLoanProfitBean.ListValue) adapter.getItem(position - 1);
        Bundle bundle = new Bundle();
        // Each mode passes the item id as a string, under its own key, to its own detail screen.
        // Any mode other than 0 or 1 goes to the spread screen.
        if (type == 0) {
            bundle.putString("ProjectId", "" + itemBean.getId());
            changeView(AnoLoanMyLoanDetailDataActivity.class, bundle);
        } else if (type == 1) {
            bundle.putString("INVESTOR_ID", "" + itemBean.getId());
            changeView(AnoLoanMyInvestmentDetailActivity.class, bundle);
        } else {
            bundle.putString("SpreadProjectId", "" + itemBean.getId());
            changeView(AnoLoanMyMakeSpreadsDetailActivity.class, bundle);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 0;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: with totalCount 3 and pageIndex 3, no request is sent. The toast shows and the
        // pull-up header is reset here, because no response will arrive to reset it.
        if (pageIndex < totalCount) {
            loadData();
        } else {
            ToastUtil.showToast(R.string.common_last_page);
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
        }
    }
}
