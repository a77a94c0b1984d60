/*
 * Shows the user's orders as a paged list under a header that holds an amount, an empty-state
 * block and a filter row, with a pinned copy of the filter bar that appears once the user scrolls
 * down. onCreate builds the views, creates the request object and asks for page 1; onResume asks
 * for statistics each time the screen returns. Both results come back through onHandBack: 13095
 * fills the header amount and 13096 fills the list. DateFilterPopup reports the chosen type,
 * status and dates through onFilterConfirmed, which reloads page 1 when any value changed.
 * pageNumber is shared state: a pull-up raises it before the request, and a page-1 load resets it.
 */
package com.raldefen.onlinefinance.ui.activity.myinvest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.invest.MyInvestIntelligenceListBean;
import com.raldefen.onlinefinance.bean.invest.MyInvestStatisticsBean;
import com.raldefen.onlinefinance.constant.CommonEnum;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.ui.activity.invest.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.adapter.MyInvestIntelligenceAdapter;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.view.DateFilterPopup;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_invest_intelligence_order_list)
public class MyIntelligenceOrderListActivty extends BelvoRiaBaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2, MyInvestIntelligenceAdapter.OnIntelligenceStatusListener, DateFilterPopup.FilterListener {
    @EWidget(id = R.id.refresh_invest_list)
    PullToRefreshListView investListView;
    @EWidget(id = R.id.rl_top)
    RelativeLayout topFilterBar;
    @EWidget(id = R.id.tv_top_filter_result)
    TextView topFilterResultText;
    @EWidget(id = R.id.tv_top_filter)
    TextView topFilterText;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    private MyInvestIntelligenceAdapter orderAdapter;
    /**
     * Same list object the adapter was built with; page 1 clears it and later pages append to it.
     */
    private List<MyInvestIntelligenceListBean.PageResponseVOBean.ItemsBean> orderItems = new ArrayList<>();
    /**
     * Page used by the next or latest list request; raised by onPullUpToRefresh and reset to 1 by
     * loadPage(1).
     */
    private int pageNumber = 1;
    private TextView receiveMoneyText, filterResultText, filterText;
    private LinearLayout emptyLayout;
    private Button investButton;
    private View filterView;
    /**
     * minDate and maxDate come from the latest list response; they are passed to the popup and
     * compared with the chosen dates in updateFilterColors.
     */
    private long minDate;
    private long maxDate;
    /**
     * True when the last confirmed filter differed from the one before it; while true, a result
     * with 0 orders still shows the filter row instead of the empty layout.
     */
    private boolean filterChanged = false;
    /**
     * False for reloads caused by a filter change, a pull-up or showNotify; a page-1 result after
     * a filter change then scrolls to position 2.
     */
    private boolean fromFirstPage = true;
    /**
     * 0 means no type chosen; it only affects the summary text and the filter colour.
     */
    private int productType;
    /**
     * 0 means no status chosen; it is sent with every list request.
     */
    private int statusType;
    private InvestApi investRequest;
    /**
     * 0 means no date chosen and counts as matching the bounds in updateFilterColors.
     */
    private long filterStartDate, filterEndDate;
    /**
     * Armed by an adapter status click with status 1 and consumed by the next showNotify call.
     */
    private boolean pendingRefresh = false;
    private MyInvestStatisticsBean statistics;
    /**
     * Passed as the mode to both the statistics request and the filter popup.
     */
    private int listMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Must exist before loadPage(1) below, since loadPage uses it without a null check.
        investRequest = new InvestApi(mediatorName);
        orderAdapter = new MyInvestIntelligenceAdapter(this, orderItems, this);
        // The header was added in initView before this adapter is set.
        investListView.getRefreshableView().setAdapter(orderAdapter);
        loadPage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the header amount is fetched again when the user comes back to
        // this screen.
        if (investRequest != null)
            investRequest.getMyInvestStatisticsByType(listMode);
    }

    private void loadPage(int page) {
        // Any other value keeps pageNumber as the caller set it; onPullUpToRefresh raises it first
        // and then passes 2.
        if (page == 1) {
            pageNumber = 1;
        }
        investRequest.getMyInvestIntelligenceList(pageNumber, statusType, filterStartDate, filterEndDate, 0);
    }

    @Override
    public void onHandBack(Object T, int requestCode) {
        super.onHandBack(T, requestCode);
        // A null result stays null and is skipped by the checks below.
        ResponseInfo responseInfo = (ResponseInfo) T;
        switch (requestCode) {
            case 13095:
                if (responseInfo != null && responseInfo.getData() != null) {
                    statistics = (MyInvestStatisticsBean) responseInfo.getData();
                    showReceiveMoney();
                }
                break;

            case 13096:
                // The progress dialog and the refresh indicator end before the data check, so a
                // failed result does not leave them running.
                dismissProgress();
                investListView.onRefreshComplete();
                if (responseInfo != null && responseInfo.getData() != null) {
                    showOrderList((MyInvestIntelligenceListBean) responseInfo.getData());
                }
                break;
            default:
                break;
        }
    }

    private void showReceiveMoney() {
        receiveMoneyText.setText(FormatUtil.formatNumSplit2(statistics.dueInCorpusInterest));
    }

    private void showOrderList(MyInvestIntelligenceListBean result) {

        // The empty layout is shown only when there are no orders and the filter did not change,
        // and pulling in both directions is switched off in that state.
        if (!filterChanged && result.ordersNum == 0) {//空页面
            emptyLayout.setVisibility(View.VISIBLE);
            investButton.setText("立享参考年化利率" + FormatUtil.formatDoubleDeleteUselessZero(result.maxInterestRate*100) + "%");
            investListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            emptyLayout.setVisibility(View.GONE);
            //恢复筛选
            if (investListView.getRefreshableView().getHeaderViewsCount() == 2) {
                investListView.getRefreshableView().addHeaderView(filterView);
            }

            // The summary joins the type title and the status title: type 0 with status 2 gives
            // "回款中(共5笔)" for 5 orders, and both 0 gives "全部".
            StringBuilder stringBuilder = new StringBuilder();
            if (productType != 0) {
                stringBuilder.append(CommonEnum.InvestProductTypeEnum.getTypeTitle(productType) + " ");
            }
            if (statusType != 0) {
                stringBuilder.append(getStatusTitle(statusType));
            }
            if (stringBuilder.toString().equals(""))
                stringBuilder.append("全部");
            filterResultText.setText(stringBuilder.toString() + "(共" + result.ordersNum + "笔)");
            //置顶的筛选
            topFilterResultText.setText(stringBuilder.toString() + "(共" + result.ordersNum + "笔)");
            minDate = result.minDate;
            maxDate = result.maxDate;

            List<MyInvestIntelligenceListBean.PageResponseVOBean.ItemsBean> items = result.pageResponseVO.items;

            // Page 1 replaces the rows and any later page appends to them.
            if (pageNumber == 1) {
                orderItems.clear();
            }
            orderItems.addAll(items);
            orderAdapter.setItems(orderItems);

            // After a filter change, a page-1 result scrolls to position 2, the same position used
            // by the inline filter click and by onScroll.
            if (!fromFirstPage && filterChanged && pageNumber == 1)
                investListView.getRefreshableView().setSelection(2);

            // A later page with no items switches the bottom labels to the no-more-data text; any
            // other result restores the normal load-more labels.
            if (pageNumber != 1 && items.size() == 0) {
                investListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多数据了！");
                investListView.getLoadingLayoutProxy(false, true).setPullLabel("没有更多数据了！");
                investListView.getLoadingLayoutProxy(false, true).setReleaseLabel("没有更多数据了！");
                investListView.getLoadingLayoutProxy(false, true).setHeaderImage(true);
            } else {
                setLoadMoreLabels();
            }

        }
    }

    /**
     * Uses the highlight colour when any filter is active: a nonzero type or status, or a chosen
     * start or end date whose day, compared as "yyyy-MM-dd", differs from minDate or maxDate.
     */
    private void updateFilterColors() {
        if (productType != 0
                || statusType != 0
                || !(DateUtil.formatStr(filterStartDate, "yyyy-MM-dd").equals(DateUtil.formatStr(minDate, "yyyy-MM-dd")) || filterStartDate == 0)
                || !(DateUtil.formatStr(filterEndDate, "yyyy-MM-dd").equals(DateUtil.formatStr(maxDate, "yyyy-MM-dd")) || filterEndDate == 0)) {
            filterText.setTextColor(getResources().getColor(R.color.color_1FBA66));
            topFilterText.setTextColor(getResources().getColor(R.color.color_1FBA66));
        } else {
            filterText.setTextColor(getResources().getColor(R.color.color_828282));
            topFilterText.setTextColor(getResources().getColor(R.color.color_828282));
        }
    }

    /**
     * getLoadingLayoutProxy(false, true) targets only the bottom, pull-up loading layout.
     */
    private void setLoadMoreLabels() {
        investListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
        investListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉可以加载更多");
        investListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载...");
        investListView.getLoadingLayoutProxy(false, true).setHeaderImage(false);
    }

    private void initView() {
        // Dismissed when the 13096 result arrives in onHandBack.
        showProgress("拼命加载中...请稍后");
        mTitleView.getRightBtn().setVisibility(View.VISIBLE);
        mTitleView.getRightBtn().setText("历史订单");
        mTitleView.getRightBtn().setOnClickListener(this);

        topFilterText.setOnClickListener(this);

        // The header holds the amount, the empty layout and the invest button; filterView is
        // inflated here but added to the list only in showOrderList.
        View header = LayoutInflater.from(this).inflate(R.layout.activity_my_invest_header_view, null);
        investListView.getRefreshableView().addHeaderView(header);
        receiveMoneyText = (TextView) header.findViewById(R.id.tv_receive_money);
        emptyLayout = (LinearLayout) header.findViewById(R.id.ll_empty);

        investButton = (Button) header.findViewById(R.id.btn_invest);
        investButton.setOnClickListener(this);
        filterView = LayoutInflater.from(this).inflate(R.layout.activity_my_invest_filter_view, null);
        filterResultText = (TextView) filterView.findViewById(R.id.tv_filter_result);
        filterText = (TextView) filterView.findViewById(R.id.tv_filter);
        filterText.setOnClickListener(this);

        investListView.setMode(PullToRefreshBase.Mode.BOTH);
        investListView.setOnRefreshListener(this);
        // The scroll listener drives the pinned top filter bar in onScroll.
        investListView.getRefreshableView().setOnScrollListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_top_filter:
                topFilterText.setTextColor(getResources().getColor(R.color.color_1FBA66));
                // Both popups get the current filter values and the date bounds, and open below
                // topFilterBar.
                DateFilterPopup popup2 = new DateFilterPopup(this, listMode, 0, minDate, maxDate, productType, statusType, filterStartDate, filterEndDate, this, false);
                popup2.showAsDropDown(topFilterBar);
                break;
            case R.id.tv_filter:
                // Scrolls to position 2 first so the pinned bar is shown and the popup opens below
                // it.
                investListView.getRefreshableView().setSelection(2);
                filterText.setTextColor(getResources().getColor(R.color.color_1FBA66));
                DateFilterPopup popup = new DateFilterPopup(this, listMode, 0, minDate, maxDate, productType, statusType, filterStartDate, filterEndDate, this, false);
                popup.showAsDropDown(topFilterBar);
                break;
            case R.id.btn_invest:
                Intent home = new Intent(OnLineApplication.getContext(), InvestListNewActivity.class);
                // Opens the product list with extra "intentMyInvestQueryType" set to 1.
                home.putExtra("intentMyInvestQueryType", 1);
                startActivity(home);
                break;
            case R.id.right_btn:
                openHistoryList();
                break;
            default:
                break;
        }
    }

    private void openHistoryList() {
        startActivity(new Intent(this, MyIntelligenceHistoryInvestListActivity.class));
    }

    @Override
    public void onReset() {
        //不用处理
    }

    @Override
    public void onFilterConfirmed(int productType, int statusType, long startDate, long endDate) {
        // Each of the four values is compared and stored; any change reloads page 1 with a
        // progress dialog, no change keeps the list, and the colours are updated in both cases.
        filterChanged = false;
        if (this.productType != productType) {
            this.productType = productType;
            filterChanged = true;
        }
        if (this.statusType != statusType) {
            this.statusType = statusType;
            filterChanged = true;
        }
        if (this.filterStartDate != startDate) {
            this.filterStartDate = startDate;
            filterChanged = true;
        }
        if (this.filterEndDate != endDate) {
            this.filterEndDate = endDate;
            filterChanged = true;
        }
        if (filterChanged) {
            fromFirstPage = false;
            showProgress("拼命加载中...请稍后");
            loadPage(1);
        }
        updateFilterColors();
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fromFirstPage = true;
        loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fromFirstPage = false;
        // Raised before the request; for example, with page 3 shown the pull-up asks for page 4.
        pageNumber++;
        loadPage(2);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
        // Position 2 or beyond shows the pinned bar; INVISIBLE keeps its layout space so the list
        // does not jump.
        if (firstVisibleItem >= 2)
            topFilterBar.setVisibility(View.VISIBLE);
        else
            topFilterBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNotify() {
        // Reloads page 1 only if a status-1 click armed pendingRefresh, and disarms it so one
        // click gives one reload.
        if (pendingRefresh) {
            pendingRefresh = false;
            fromFirstPage = false;
            loadPage(1);
        }
    }

    @Override
    public void onStatusClick(int status) {
        // Any status other than 1 clears a pending reload.
        if (status == 1) {
            pendingRefresh = true;
        } else {
            pendingRefresh = false;
        }
    }

    /**
     * Statuses 1 to 3 map to titles and any other value gives an empty string, which adds nothing
     * to the summary.
     */
    public String getStatusTitle(int statusType) {
        String title = "";
        switch (statusType) {
            case 1://投资中
                title = "投资中";
                break;
            case 2://回款中
                title = "回款中";
                break;
            case 3://逾期中
                title = "逾期中";
                break;
        }
        return title;
    }
}
