/*
 * Lists the user's loans as a lender, either current ones (entry type 0) or the returned history
 * (entry type 1), with paging and sorting by date or amount. loadInvestments sends the entry type,
 * page, sort index and sort field through the mediator. A response with request code 8706 arrives
 * in onHandBack and is merged into dataList, which the adapter shows. isRefresh, currentPage and
 * totalPages are shared between the request, response and error paths: a refresh clears the list,
 * a next-page load appends, and a failed next-page load rolls the page back by one.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.mediator.AnoLoanBorrowMediator;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyInvestmentBean;
import com.raldefen.onlinefinance.anoloan.ui.adapter.AnoLoanInvestmentAdapter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_anoloan_my_investment)
public class AnoLoanMyInvestmentActivity extends BelvoRiaBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.OnReloadDataListener {

    @EWidget(id = R.id.titleView)
    private TitleView titleView;
    @EWidget(id = R.id.right_btn, parentId = R.id.titleView)
    private Button rightButton;
    /**
     * 时间排序图标
     */
    @EWidget(id = R.id.iv_date)
    private ImageView dateSortIcon;
    /**
     * 时间排序
     */
    @EWidget(id = R.id.lly_date)
    private LinearLayout dateSortLayout;

    /**
     * 金额排序
     */
    @EWidget(id = R.id.lly_amount)
    private LinearLayout amountSortLayout;
    /**
     * 金额排序图标
     */
    @EWidget(id = R.id.iv_amount)
    private ImageView amountSortIcon;
    /**
     * 借出本金
     */
    @EWidget(id = R.id.tv_amount)
    private TextView amountText;
    /**
     * 借款日期
     */
    @EWidget(id = R.id.tv_date)
    private TextView dateText;

    @EWidget(id = R.id.anoLoanNoData)
    private View noDataView;

    @EWidget(id = R.id.pullRefreshListView)
    private PullToRefreshListView listView;

    @EWidget(id = R.id.btnNodata)
    private Button noDataButton;

    @EWidget(id = R.id.tvAnoNoDataDes)
    private TextView noDataDesText;

    /**
     * 刷新页面
     */
    @EWidget(id = R.id.reloadTipsView)
    private ReloadTipsView reloadTipsView;

    /**
     * 是否升序，true为升序
     */
    private boolean sortAscending = false;

    /**
     * 排序字段
     */
    private String sortField = "CreateTime";
    private AnoLoanInvestmentAdapter adapter;
    /**
     * Passed to the adapter at setup; handleInvestmentData clears it or appends to it, then
     * notifies the adapter.
     */
    private List<AnoLoanMyInvestmentBean> dataList = new ArrayList<AnoLoanMyInvestmentBean>();
    /**
     * 1-based page index; raised before a next-page request and lowered again if that request
     * fails.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest response; it is 0 until then, so a pull-up before any response
     * only shows the last-page toast.
     */
    private int totalPages = 0;
    /**
     * Mode of the latest request: true replaces the list, false appends; the response and error
     * handlers read it.
     */
    private boolean isRefresh = true;
    /**
     * 0 表示正在投有的债权，1表示已经收回的债权
     */
    private int entryType = 0;
    private AnoLoanBorrowMediator presenter;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        presenter = new AnoLoanBorrowMediator(mediatorName);
        // Saved state wins over intent extras, and a missing key in either place falls back to 0,
        // the current list.
        if (savedInstanceState != null) {
            entryType = savedInstanceState.getInt("ENTRY_TYPE", 0);
        } else if (getIntent() != null && getIntent().getExtras() != null) {
            entryType = getIntent().getExtras().getInt("ENTRY_TYPE", 0);
        }
        // The adapter is created here, and it has to exist before the first request's response
        // reaches handleInvestmentData.
        setupViewsByEntryType();
        //page从1开始
        loadInvestments(true, sortAscending, sortField);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ENTRY_TYPE", entryType);
    }

    private void setupViewsByEntryType() {
        // History mode renames the columns, hides the amount sort icon and the title button, and
        // gives the amount header no click listener, so only date sorting works there.
        if (entryType == 1) {
            titleView.setTitle("借出历史");
            dateText.setText("还款日期");
            amountText.setText("收回本息(元)");
            amountSortIcon.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.GONE);
            noDataDesText.setVisibility(View.VISIBLE);
            noDataDesText.setText(R.string.anoloan_my_investment_history_no_data_tips);
        } else {
            dateText.setText("借出日期");
            amountText.setText("借出本金(元)");
            amountSortLayout.setOnClickListener(this);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("借出历史");
            noDataButton.setVisibility(View.VISIBLE);
            noDataButton.setText("去看看");
            noDataButton.setOnClickListener(this);
            noDataDesText.setVisibility(View.VISIBLE);
            noDataDesText.setText(R.string.anoloan_my_investment_no_data_tips);
        }
        dateSortLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        reloadTipsView.setOnReloadDataListener(this);
        noDataButton.setOnClickListener(this);
        // BOTH lets the list fire onPullDownToRefresh and onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setEmptyView(noDataView);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        adapter = new AnoLoanInvestmentAdapter(entryType, this, dataList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Records whether this is a refresh, then maps the sort flag to an index: ascending sends 0
     * and descending sends 1. With no network it rolls back the page for a next-page load and
     * still ends the pull gesture.
     */
    private void loadInvestments(boolean refresh, boolean sortAscending, String sortField) {
        this.isRefresh = refresh;
        //加载用户投资人借款记录
        if (Tools.isNetWorkAvailable()) {
            // A refresh always restarts at page 1; a next-page load keeps the currentPage its
            // caller already raised.
            int pageIndex = 1;
            if (isRefresh)
                currentPage = pageIndex;
            reloadTipsView.setVisibility(View.VISIBLE);
            reloadTipsView.showLoadingTips();
            int sortIndex = sortAscending ? 0 : 1;
            presenter.loadMyInvestments(entryType, currentPage, sortIndex, sortField);
        } else {
            showToast(R.string.common_network_is_not_avaliable);
            reloadTipsView.showReloadTips();
            // Example: a pull-up that raised currentPage to 2 while offline sets it back to 1, so
            // the next pull-up asks for page 2 again.
            if (!isRefresh)
                currentPage -= 1;
            // Posted to run after the current callback returns, so the refresh indicator is reset
            // once the pull that started it has finished.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public void onReloadData() {
        //页面出错后点击重新加载
        loadInvestments(true, sortAscending, sortField);
    }

    @Override
    public void onClick(View view) {
        // Tapping the active column toggles direction; switching columns starts descending and
        // resets the other icon. Example: with CreateTime descending, a date tap sends ascending;
        // a following amount tap sends Amount descending.
        switch (view.getId()) {
            case R.id.lly_date:
                //时间排序
                if (sortField.equals("CreateTime")) {
                    //多次点击切换排序状态
                    sortAscending = !sortAscending ? true : false;
                } else {
                    sortAscending = false;
                }
                sortField = "CreateTime";
                if (sortAscending) {
                    dateSortIcon.setImageResource(R.drawable.ano_loan_sort_up);
                } else {
                    dateSortIcon.setImageResource(R.drawable.ano_loan_sort_down);
                }
                amountSortIcon.setImageResource(R.drawable.ano_loan_sort_default);
                loadInvestments(true, sortAscending, sortField);
                break;
            case R.id.lly_amount:
                //金额排序
                if (sortField.equals("Amount")) {
                    sortAscending = !sortAscending ? true : false;
                } else {
                    sortAscending = false;
                }
                sortField = "Amount";
                if (sortAscending) {
                    amountSortIcon.setImageResource(R.drawable.ano_loan_sort_up);
                } else {
                    amountSortIcon.setImageResource(R.drawable.ano_loan_sort_down);
                }
                dateSortIcon.setImageResource(R.drawable.ano_loan_sort_default);
                currentPage = 1;
                loadInvestments(true, sortAscending, sortField);
                break;
            case R.id.btnNodata:
                //去借条
                changeView(AnoLoanHomeActivity.class);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.right_btn:
                //借出历史
                if (entryType == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ENTRY_TYPE", 1);
                    changeView(AnoLoanMyInvestmentActivity.class, bundle);
                }
                break;
        }
    }


    @Override
    public void onHandBack(Object result, int requestCode) {
        // For every request code, the tips are hidden and the pull indicator is reset before
        // dispatching.
        reloadTipsView.setVisibility(View.GONE);
        listView.onRefreshComplete();
        ResponseInfo response = result == null ? null : (ResponseInfo) result;
        switch (requestCode) {
            case 8706:
                // my investments loaded
                handleInvestmentData(response);
                break;
        }
    }

    /**
     * Saves the total page count for later pull-ups, then replaces or appends this page's items
     * according to the isRefresh of the latest request.
     */
    private void handleInvestmentData(ResponseInfo response) {
        totalPages = response.getPageInfo().getTotolPages();
        List<AnoLoanMyInvestmentBean> result = (List<AnoLoanMyInvestmentBean>) response.getData();
        if (isRefresh) {
            dataList.clear();
        }
        dataList.addAll(result);
        adapter.notifyDataSetChanged();
    }

    /**
     * Any failure shows the reload tips and ends the pull; a failed next-page load also undoes its
     * page increment, and the error is toasted only when non-empty.
     */
    @Override
    public void onException(int requestCode, int code, String error, String id) {
        super.onException(requestCode, code, error, id);
        reloadTipsView.showReloadTips();
        listView.onRefreshComplete();
        if (!isRefresh) {
            currentPage -= 1;
        }
        if (!TextUtils.isEmpty(error)) {
            showToast(error);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击item进入记录详情
        AnoLoanMyInvestmentBean investment = adapter.getInvestment(position - 1);
        Intent intent = new Intent(this, AnoLoanMyInvestmentDetailActivity.class);
        intent.putExtra("INVESTOR_ID", investment.getInvestorId());
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //PullRefreshListView下拉事件,刷新显示第一页内容
        currentPage = 1;
        loadInvestments(true, sortAscending, sortField);
    }

    /**
     * Another page is requested while currentPage is below totalPages. Otherwise the toast
     * and onRefreshComplete are posted so they run after this callback returns.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //PullRefreshListView上拉事件,刷新显示下一页内容
        if (this.currentPage < this.totalPages) {
            // Example: with totalPages 3 and currentPage 2, a pull-up asks for page 3; at page 3
            // the last-page toast shows instead.
            this.currentPage += 1;
            loadInvestments(false, sortAscending, sortField);
        } else {
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showToast("已经是最后一页");
                    listView.onRefreshComplete();
                }
            });
        }
    }

}
