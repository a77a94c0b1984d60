/*
 * Shows a paged, filterable list of the user's investments for one query type, with a header
 * showing the amount still due. onCreate reads the query type and credit-transfer flag from the
 * intent, builds the header and filter views, and requests page 1. onHandBack routes replies by
 * type code: 13095 refreshes the due amount and 13075 binds a list page. Pull-down reloads page 1,
 * pull-up asks for the next page, and a confirmed filter reloads page 1 only when a value changed.
 * The pinned filter bar appears once the list scrolls past position 2, and an adapter status click
 * can schedule a reload for showNotify.
 */
package com.raldefen.onlinefinance.ui.activity.myinvest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.invest.MyInvestListBean;
import com.raldefen.onlinefinance.bean.invest.MyInvestStatisticsBean;
import com.raldefen.onlinefinance.constant.CommonEnum;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.invest.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.adapter.MyInvestAdapter;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.view.DateFilterPopup;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投资列表
 */
@ELayout(Layout = R.layout.activity_my_invest_list)
public class MyInvestListActivity extends BelvoRiaBaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        MyInvestAdapter.OnInvestStatusListener, DateFilterPopup.FilterListener {

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    @EWidget(id = R.id.tv_top_filter)
    TextView topFilterText;
    @EWidget(id = R.id.tv_top_filter_result)
    TextView topFilterResultText;
    @EWidget(id = R.id.refresh_invest_list)
    PullToRefreshListView refreshListView;
    @EWidget(id = R.id.rl_top)
    RelativeLayout topBar;

    /**
     * Backing list shared with the adapter; page 1 replies clear it and later pages append to it.
     */
    private List<MyInvestListBean.PageResponseVOBean.ItemsBean> investItems = new ArrayList<>();
    private MyInvestAdapter listAdapter;
    private InvestApi dataManager;
    private LinearLayout emptyLayout;
    private TextView receiveMoneyText;
    private TextView filterText;
    private TextView filterResultText;
    private Button investButton;
    private MyInvestStatisticsBean statistics;
    private View filterView;

    /**
     * Read from the intent and sent with every request; 2 and 4 are the values
     * MyInvestTypeListActivity passes for its two list rows, and getTitleByType maps them to
     * titles.
     */
    private int queryType;
    /**
     * Filter values from the popup; 0 means no filter, so bindListData adds no label part and
     * updateFilterColors treats it as unset.
     */
    private int productType;
    private int projectStatus;
    private int pageNumber = 1;
    /**
     * Filter date range; 0 counts as unset in updateFilterColors.
     */
    private long startDate;
    private long endDate;
    /**
     * Date bounds from the last list reply; the popup receives them, and updateFilterColors
     * compares the chosen range against them by calendar day.
     */
    private long minDate;
    private long maxDate;

    /**
     * Set by onFilterConfirmed when any filter value differs; while true, bindListData shows the
     * list and filter row even when ordersNum is 0, so a filter with no results does not fall back
     * to the empty screen.
     */
    private boolean filterChanged = false;
    private boolean openCreditTransfer = false;
    /**
     * False after a pull-up, filter change or deferred reload; a filtered page 1 load then scrolls
     * the list to position 2, while a pull-down leaves it where it is.
     */
    private boolean refreshFromTop = true;
    /**
     * Set by onStatusClick and consumed once by showNotify.
     */
    private boolean pendingRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initView();

        dataManager = new InvestApi(mediatorName);
        listAdapter = new MyInvestAdapter(this, investItems, this);
        refreshListView.getRefreshableView().setAdapter(listAdapter);

        loadData(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for statistics again on every resume so the due amount is current after returning
        // from another screen.
        if (dataManager != null) {
            dataManager.getMyInvestStatisticsByType(queryType);
        }
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            queryType = getIntent().getIntExtra("intentMyInvestQueryType", 0);
            openCreditTransfer = getIntent().getBooleanExtra("intentIsOpenCreditTransfer", false);

        }
    }

    /**
     * Type 1 restarts at page 1; any other type keeps pageNumber, which onPullUpToRefresh has
     * already incremented.
     */
    private void loadData(int type) {
        if (type == 1) {
            pageNumber = 1;
        }
        dataManager.getMyInvestList(pageNumber, queryType, productType, projectStatus, startDate, endDate, 0);
    }

    @Override
    public void onHandBack(Object result, int type) {
        super.onHandBack(result, type);
        // The cast runs before the switch, so a reply for any type is treated as a ResponseInfo.
        ResponseInfo responseInfo = (ResponseInfo) result;
        switch (type) {
            case 13095:
                if (responseInfo != null && responseInfo.getData() != null) {
                    statistics = (MyInvestStatisticsBean) responseInfo.getData();
                    updateStatistics();
                }
                break;
            case 13075:
                // The progress dialog and the pull indicator are stopped before the data check, so
                // they end even when the reply carries no data.
                dismissProgress();
                refreshListView.onRefreshComplete();
                if (responseInfo != null && responseInfo.getData() != null) {
                    MyInvestListBean myInvestListBean = (MyInvestListBean) responseInfo.getData();
                    bindListData(myInvestListBean);
                }
                break;
        }
    }

    private void updateStatistics() {
        receiveMoneyText.setText(FormatUtil.formatNumSplit2(statistics.dueInCorpusInterest));
    }

    private void bindListData(MyInvestListBean myInvestListBean) {
        // Example: an unfiltered account with ordersNum 0 takes the empty branch; after a filter
        // change with 0 results the list branch runs and shows "(共0笔)".
        if (filterChanged || myInvestListBean.ordersNum != 0) {
            emptyLayout.setVisibility(View.GONE);
            // filterView is attached only while exactly two header views exist; once it is added
            // the count is no longer 2, so repeated binds do not add it again.
            if (refreshListView.getRefreshableView().getHeaderViewsCount() == 2) {
                refreshListView.getRefreshableView().addHeaderView(filterView);
            }

            // Example: with both filters set the label is the type title, a space, then the status
            // title; with neither set it becomes "全部", and the count in brackets follows.
            StringBuilder filterLabel = new StringBuilder();
            if (productType != 0) {
                filterLabel.append(CommonEnum.InvestProductTypeEnum.getTypeTitle(productType) + " ");
            }
            if (projectStatus != 0) {
                filterLabel.append(CommonEnum.InvestProjectStatusEnum.getStatusTitle(projectStatus));
            }
            if (filterLabel.toString().equals("")) {
                filterLabel.append("全部");
            }
            filterResultText.setText(filterLabel.toString() + "(共" + myInvestListBean.ordersNum + "笔)");
            topFilterResultText.setText(filterLabel.toString() + "(共" + myInvestListBean.ordersNum + "笔)");

            minDate = myInvestListBean.minDate;
            maxDate = myInvestListBean.maxDate;
            List<MyInvestListBean.PageResponseVOBean.ItemsBean> items =
                    myInvestListBean.pageResponseVO.items;
            // Page 1 replaces the list, so pull-down and filter reloads drop stale rows; later
            // pages are appended.
            if (pageNumber == 1) {
                investItems.clear();
            }
            investItems.addAll(items);
            listAdapter.setItems(investItems);
            // 非下拉刷新，且选择了过滤条件时，往下滚动一个标题栏距
            if ((refreshFromTop == false) && (filterChanged == true) && pageNumber == 1) {
                refreshListView.getRefreshableView().setSelection(2);
            }

            // An empty later page switches the footer labels to a no-more-data text; any other
            // reply restores the normal labels through setLoadingLabels.
            if (pageNumber != 1 && items.size() == 0) {
                refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多数据了！");
                refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("没有更多数据了！");
                refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("没有更多数据了！");
                refreshListView.getLoadingLayoutProxy(false, true).setHeaderImage(true);
            } else {
                setLoadingLabels();
            }
        } else {
            //投资记录为零的时候空数据界面
            emptyLayout.setVisibility(View.VISIBLE);
            // maxInterestRate is multiplied by 100 before formatting, so 0.12 is shown as 12
            // before the percent sign.
            investButton.setText("立享参考年化利率" + FormatUtil.formatDoubleDeleteUselessZero(myInvestListBean.maxInterestRate * 100) + "%");
            // With no records, pulling in both directions is turned off.
            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * Resets the footer (pull-up) loading texts and image, undoing an earlier no-more-data state.
     */
    private void setLoadingLabels() {
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉可以加载更多");
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setHeaderImage(false);
    }

    private void initView() {
        // The progress dialog stays up until the first 13075 reply calls dismissProgress.
        showProgress("拼命加载中...请稍后");
        mTitleView.setTitle(getTitleByType(queryType));
        mTitleView.getRightBtn().setVisibility(View.VISIBLE);
        mTitleView.getRightBtn().setText("历史订单");
        mTitleView.getRightBtn().setOnClickListener(this);
        topFilterText.setOnClickListener(this);

        // The header holds the due amount, the empty layout and the invest button; it is added at
        // once, while filterView is only inflated here and attached in bindListData.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_my_invest_header_view, null);
        refreshListView.getRefreshableView().addHeaderView(headerView);
        receiveMoneyText = (TextView) headerView.findViewById(R.id.tv_receive_money);
        emptyLayout = (LinearLayout) headerView.findViewById(R.id.ll_empty);
        investButton = (Button) headerView.findViewById(R.id.btn_invest);
        investButton.setOnClickListener(this);

        filterView = LayoutInflater.from(this).inflate(R.layout.activity_my_invest_filter_view, null);
        filterResultText = (TextView) filterView.findViewById(R.id.tv_filter_result);
        filterText = (TextView) filterView.findViewById(R.id.tv_filter);
        filterText.setOnClickListener(this);

        // BOTH allows pull-down to reload and pull-up to load the next page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);
        refreshListView.getRefreshableView().setOnScrollListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 过滤
            case R.id.tv_top_filter:
                trackClick(R.string.pd_click_mip_click_filter_button);
                topFilterText.setTextColor(getResources().getColor(R.color.color_1FBA66));

                // The popup gets the current filters and server date bounds and reports back
                // through onFilterConfirmed on this activity.
                DateFilterPopup topPopup = new DateFilterPopup(this, queryType, 0, minDate, maxDate, productType, projectStatus, startDate, endDate, this, openCreditTransfer);
                topPopup.showAsDropDown(topBar);
                break;
            case R.id.tv_filter:
                trackClick(R.string.pd_click_mip_click_filter_button);
                // Scrolling to position 2 moves the in-list filter row out of view so onScroll
                // shows the pinned bar, below which the popup is anchored.
                refreshListView.getRefreshableView().setSelection(2);
                filterText.setTextColor(getResources().getColor(R.color.color_1FBA66));

                DateFilterPopup dateFilterPopup = new DateFilterPopup(this, queryType, 0, minDate, maxDate, productType, projectStatus, startDate, endDate, this, openCreditTransfer);
                dateFilterPopup.showAsDropDown(topBar);
                break;
            // 立享参考年化利率
            case R.id.btn_invest:
                // 参考年化利率
                trackClick(R.string.pd_click_mip_click_highest_rate);
                // Opens the investment list with the same query type.
                Intent refenceBillToSales = new Intent(OnLineApplication.getContext(),
                        InvestListNewActivity.class);
                refenceBillToSales.putExtra("intentMyInvestQueryType", queryType);
                startActivity(refenceBillToSales);

                break;
            // 历史订单
            case R.id.right_btn:
                trackClick(R.string.pd_click_mip_click_history_order);
                openHistoryOrders();
                break;
            default:
                break;
        }

    }

    private void openHistoryOrders() {
        Intent intent = new Intent(this, MyHistoryInvestListActivity.class);
        intent.putExtra("intentMyInvestQueryType", queryType);
        startActivity(intent);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onFilterConfirmed(int productType, int projectStatus, long startDate, long endDate) {
        filterChanged = false;
        if (this.productType != productType) {
            this.productType = productType;
            filterChanged = true;
        }
        if (this.projectStatus != projectStatus) {
            this.projectStatus = projectStatus;
            filterChanged = true;
        }
        if (this.startDate != startDate) {
            this.startDate = startDate;
            filterChanged = true;
        }
        if (this.endDate != endDate) {
            this.endDate = endDate;
            filterChanged = true;
        }

        if (filterChanged) {
            refreshFromTop = false;
            showProgress("拼命加载中...请稍后");
            loadData(1);
        }
        updateFilterColors();
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts at page 1 and keeps the scroll position.
        refreshFromTop = true;
        loadData(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshFromTop = false;
        // The page is advanced before the request; loadData(2) keeps this value.
        pageNumber++;
        loadData(2);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private String getTitleByType(int queryType) {
        String title = "我的投资";
        switch (queryType) {
            case 2:
                title = "散标";
                break;
            case 4:
                title = "债转标";
                break;
        }
        return title;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The pinned filter bar is shown only from position 2 onwards, when the in-list filter row
        // has scrolled off; INVISIBLE keeps its layout space.
        if (firstVisibleItem >= 2) {
            topBar.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showNotify() {
        // Runs only after onStatusClick(1), and reloads page 1 once before clearing the flag.
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshFromTop = false;
            loadData(1);
        }
    }

    private void trackClick(int resId) {
        // Sends a click event with the fixed category and page strings plus the label from resId.
        OnLineApplication.getPointingControl().trackClickEvent(OnLineApplication.getContext().getString(R.string.pd_category_4_5_4_new), getString(R.string.pd_page_mine_invest_page), OnLineApplication.getContext().getString(resId), OnLineApplication.getContext().getString(R.string.pd_page_mine_invest_page), 0);
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_mine_invest_page);
    }

    @Override
    public void onStatusClick(int type) {
        // 为1时，下次回到页面时刷新列表
        if (type == 1) {
            // Any type other than 1 cancels a reload scheduled earlier.
            pendingRefresh = true;
        } else {
            pendingRefresh = false;
        }
    }

    /**
     * 更新过滤项的颜色
     */
    private void updateFilterColors() {
        // Grey means no effective filter: no product type or status, and each date either 0 or on
        // the same yyyy-MM-dd day as the matching server bound. Example: startDate on minDate's
        // day with endDate 0 gives grey; any product type gives green.
        if (productType == 0 && projectStatus == 0) {
            if ((DateUtil.formatStr(startDate, "yyyy-MM-dd").equals(DateUtil.formatStr(minDate, "yyyy-MM-dd"))
                    || startDate == 0) && (
                    DateUtil.formatStr(endDate, "yyyy-MM-dd").equals(DateUtil.formatStr(maxDate, "yyyy-MM-dd"))
                            || endDate == 0
            )) {
                filterText.setTextColor(getResources().getColor(R.color.color_828282));
                topFilterText.setTextColor(getResources().getColor(R.color.color_828282));
                return;
            }
        }

        filterText.setTextColor(getResources().getColor(R.color.color_1FBA66));
        topFilterText.setTextColor(getResources().getColor(R.color.color_1FBA66));
    }
}
