/*
 * Lists the user's investments page by page under a header of totals, with a filter by product
 * type, status and date range. onCreate and the filter, pull-down and pull-up callbacks all lead
 * into loadPage, which asks the controller for the current page using the stored filter values.
 * onHandBack then routes the list, statistics and transfer-switch replies by id, and statistics
 * and the switch state are requested again on every onResume. pageNumber, the filter fields and
 * the isFreshLoad and hasFilter flags are shared across these callbacks. A pull-up raises the page
 * first, and the page is lowered again when a request fails or returns nothing. A second filter
 * bar pinned above the list appears once the list has scrolled to position 2.
 */
package com.raldefen.onlinefinance.ui.activity_cg;

import com.raldefen.onlinefinance.ui.activity.myinvest.MyHistoryInvestListActivity;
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
import com.raldefen.onlinefinance.bean.invest.CreditorSwitchBean;
import com.raldefen.onlinefinance.bean.invest.MyInvestListBean;
import com.raldefen.onlinefinance.bean.invest.MyInvestStatisticsBean;
import com.raldefen.onlinefinance.constant.CommonEnum;
import com.raldefen.onlinefinance.controller_cg.AutoInvestController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.adapter.MyInvestListAdapter;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.view.FilterPopup;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.view.dialog.StatisticsTipDialog;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投资列表页
 */
@ELayout(Layout = R.layout.activity_my_invest_list)
public class MyInvestListActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        PullToRefreshBase.OnRefreshListener2, MyInvestListAdapter.PageVisibilityListener, FilterPopup.FilterListener {

    private AutoInvestController controller;
    private MyInvestListAdapter adapter;
    private int pageNumber = 1;
    /**
     * Filter codes sent to the server: 0 means no limit; otherwise the popup's index plus 1.
     */
    private int statusType;
    private int productType;
    /**
     * Chosen date range; it counts as a filter only when both ends are non-zero.
     */
    private long startDate;
    private long endDate;
    /**
     * Date bounds from the last list reply, passed to the filter popup to bound its range.
     */
    private long minDate;
    private long maxDate;
    // 是否有筛选条件
    private boolean hasFilter = false;
    // 是否是下拉刷新加载，为false且有筛选条件时列表滚动到筛选布局
    private boolean isFreshLoad = true;
    /**
     * Set by onPageVisibility; showNotify consumes it to reload page 1 once.
     */
    private boolean needRefreshOnShow = false;
    /**
     * Last statistics reply, used for the header totals and the tip dialog; null until the first
     * reply arrives.
     */
    private MyInvestStatisticsBean statistics;
    /**
     * 债转开关是否打开
     */
    private boolean creditorSwitchOn = false;
    //-------children views ---------
    /**标题**/
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    /**表头上拉$筛选布局**/
    @EWidget(id = R.id.rl_top)
    RelativeLayout topFilterLayout;
    /**表头上拉$筛选结果**/
    @EWidget(id = R.id.tv_top_filter_result)
    TextView topFilterResultView;
    /**表头上拉$筛选按钮**/
    @EWidget(id = R.id.tv_top_filter)
    TextView topFilterView;
    /**列表**/
    @EWidget(id = R.id.refresh_invest_list)
    PullToRefreshListView investListView;
    /**列表表头$待收本息**/
    private TextView receiveMoneyView;
    /**列表表头$已赚**/
    private TextView receivedProfitView;
    /**列表表头$今日回款**/
    private TextView repayTodayView;
    /**列表表头$空布局**/
    private LinearLayout emptyLayout;
    /**列表表头$立即投资**/
    private Button investButton;
    /**列表表头$筛选布局**/
    private View filterHeaderView;
    /**列表表头$筛选结果**/
    private TextView filterResultView;
    /**列表表头$筛选按钮**/
    private TextView filterView;


    /**
     * Backing list shared with the adapter; page 1 replaces its contents and later pages are
     * appended.
     */
    private List<MyInvestListBean.PageResponseVOBean.ItemsBean> investList = new ArrayList<>();

    /**
     * 设置筛选信息
     * @param productTypeIndex 小于0为不限，否则加1为标的类型
     * @param statusTypeIndex 小于0为不限，否则加1为状态
     * @param startDate 开始时间
     * @param endDate 结束时间
     */
    @Override
    public void onFilterChanged(int productTypeIndex, int statusTypeIndex, long startDate, long endDate) {
        // hasFilter is worked out again from scratch, so clearing every condition turns it off.
        // Example: productTypeIndex 1 and statusTypeIndex -1 give productType 2, statusType 0 and
        // hasFilter true.
        hasFilter = false;
        if(productTypeIndex <0){
            productType = 0;
        }else{
            productType = productTypeIndex + 1;
            hasFilter = true;
        }
        if(statusTypeIndex <0){
            statusType = 0;
        }else{
            statusType = statusTypeIndex + 1;
            hasFilter = true;
        }
        this.startDate = startDate;
        this.endDate = endDate;
        if(this.startDate != 0 && this.endDate != 0){
            hasFilter = true;
        }
        // Marks this load as filter-driven, so showList scrolls the filter header into place once
        // page 1 arrives.
        isFreshLoad = false;
        showProgress("拼命加载中...请稍后");
        loadPage(1);
    }

    @Override
    public void onFilterOpened() {

    }

    @Override
    public void onFilterDismissed() {
        // Resets both filter buttons from the highlight colour set in onClick.
        filterView.setTextColor(getResources().getColor(R.color.color_828282));
        topFilterView.setTextColor(getResources().getColor(R.color.color_828282));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        controller = new AutoInvestController(mediatorName);
        // The adapter gets the shared investList and this activity as its page-visibility
        // listener.
        adapter = new MyInvestListAdapter(this, investList,this);
        investListView.getRefreshableView().setAdapter(adapter);
        loadPage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(controller != null) {
            //我的投资统计信息
            controller.loadInvestStatistics();
        }
        //债转开关状态
        controller.queryCreditorSwitch();
    }

    /**
     * 重新加载页面
     * @param mode 1 - 加载第一页 2 - 加载下一页
     */
    private void loadPage(int mode) {
        // mode 2 relies on onPullUpToRefresh having already raised pageNumber.
        if (mode == 1) {
            pageNumber = 1;
        }
        controller.loadMyInvestList(pageNumber, productType, statusType, startDate, endDate, 0);
    }

    @Override
    public void onHandBack(Object data, int id) {
        super.onHandBack(data, id);
        ResponseInfo responseInfo = (ResponseInfo) data;
        switch (id) {
            // 投资列表
            case 13075:
                dismissProgress();
                investListView.onRefreshComplete();
                // A reply without data undoes a pull-up's page advance, so the next pull-up asks
                // for the same page; page 1 is never lowered.
                if (responseInfo != null && responseInfo.getData() != null) {
                    MyInvestListBean bean = (MyInvestListBean) responseInfo.getData();
                    showList(bean);
                } else if (pageNumber > 1) {
                    pageNumber--;
                }
                break;
            // 统计信息
            case 13074:
                // Header totals change only when a statistics payload is present; otherwise the
                // previous values stay.
                if (responseInfo != null && responseInfo.getData() != null) {
                    statistics = (MyInvestStatisticsBean) responseInfo.getData();
                    showStatistics();
                }
                break;
            // 债转开关
            case 13079:
                if (responseInfo != null && responseInfo.getData() != null) {
                    CreditorSwitchBean bean = (CreditorSwitchBean) responseInfo.getData();
                    // The switch counts as on only for the value 1; the result is passed to each
                    // new filter popup.
                    creditorSwitchOn = bean.creditorSwitch == 1;
                }
                break;
        }
    }

    @Override
    public void onException(int httpRequestId, int eventId, String exception) {
        super.onException(httpRequestId, eventId, exception);
        // Only failures of the list request affect the list; the page rollback matches the one in
        // onHandBack.
        if (httpRequestId == AutoInvestController.MY_INVEST_LIST) {
            investListView.onRefreshComplete();
            if (pageNumber > 1) {
                pageNumber--;
            }
        }
    }

    /**
     * 统计信息：已赚，待收本息和今日回款
     */
    private void showStatistics() {
        receiveMoneyView.setText(FormatUtil.formatNumSplit2(statistics.dueInCorpusInterest));
        receivedProfitView.setText("已赚收益"+ FormatUtil.formatNumSplit2(statistics.earnedIncome)+"元");
        // A zero amount clears the text instead of showing 0.
        if (statistics.todayReturnMoney != 0) {
            repayTodayView.setText("今日待回款 " + FormatUtil.formatNumSplit2(statistics.todayReturnMoney)+"元");
        }else{
            repayTodayView.setText("");
        }
    }

    /**
     * 加载列表成功，1.如果是非筛选条件下没有数据则显示空布局；2. 其他情况显示筛选布局，显示列表数据
     * @param listBean
     */
    private void showList(MyInvestListBean listBean) {
        // With a filter set, zero results still show the filter header so the user can change the
        // conditions.
        if (!hasFilter && listBean.ordersNum == 0) {
            // 没有数据并且没有筛选条件
            emptyLayout.setVisibility(View.VISIBLE);
            // maxInterestRate is scaled by 100 before formatting, e.g. 0.12 becomes 12.
            investButton.setText("立享最高参考年化利率" +
                    FormatUtil.formatDoubleDeleteUselessZero(listBean.maxInterestRate * 100) + "%");
            // Pulling in both directions is turned off while the empty layout is shown.
            investListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            // 显示筛选结果
            emptyLayout.setVisibility(View.GONE);
            // The filter header is added only while the count is still 2; adding it raises the
            // count, so later replies do not add it again.
            if (investListView.getRefreshableView().getHeaderViewsCount() == 2) {
                investListView.getRefreshableView().addHeaderView(filterHeaderView);
            }
            StringBuilder filter = new StringBuilder();
            // The result label starts with fixed text for product types 1 to 3, then the status
            // title; if neither is set, a fixed fallback label is used.
            switch (productType) {
                case 1:
                    filter.append("\u4e2a\u4eba\u6807 ");
                    break;
                case 2:
                    filter.append("\u4f01\u4e1a\u6807 ");
                    break;
                case 3:
                    filter.append("\u503a\u8f6c\u6807 ");
                    break;
            }
            if(statusType != 0) {
                filter.append(CommonEnum.InvestProjectStatusEnum.getStatusTitle(statusType));
            }
            if(filter.toString().equals("")){
                filter.append("\u5168\u90e8");
            }
            // 显示全部还是显示具体的类型
            filterResultView.setText(filter.toString()+"(共" + listBean.ordersNum + "笔)");
            topFilterResultView.setText(filter.toString()+"(共" + listBean.ordersNum + "笔)");
            // 保存最大最小日期，用于筛选框显示时间范围用
            minDate = listBean.minDate;
            maxDate = listBean.maxDate;
            // 显示列表数据
            List<MyInvestListBean.PageResponseVOBean.ItemsBean> list = listBean.pageResponseVO.items;
            if (pageNumber == 1) {
                investList.clear();
            }
            investList.addAll(list);
            adapter.setData(investList);
            // Only a filter-driven first page jumps the list to position 2, the point at which
            // onScroll shows the pinned filter bar; pull-down refreshes keep the scroll position.
            if (!isFreshLoad && hasFilter && pageNumber == 1) {
                investListView.getRefreshableView().setSelection(2);
            }
            // An empty later page switches the pull-up labels to a no-more-data message and undoes
            // the page advance. For example, an empty page 4 sets pageNumber back to 3, so pulling
            // again retries page 4.
            if(pageNumber!=1&&list.size() == 0){
                investListView.getLoadingLayoutProxy(false, true)
                        .setRefreshingLabel("没有更多数据了！");
                investListView.getLoadingLayoutProxy(false, true).setPullLabel("没有更多数据了！");
                investListView.getLoadingLayoutProxy(false, true).setReleaseLabel("没有更多数据了！");
                investListView.getLoadingLayoutProxy(false, true).setHeaderImage(true);
                pageNumber--;
            } else {
                // Page 1, or any page with rows, restores the normal pull-up labels.
                resetLoadLabels();
            }
        }
    }

    /**
     * getLoadingLayoutProxy(false, true) targets only the end (pull-up) loading layout and leaves
     * the pull-down one unchanged.
     */
    private void resetLoadLabels() {
        investListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
        investListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉可以加载更多");
        investListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载...");
        investListView.getLoadingLayoutProxy(false, true).setHeaderImage(false);
    }

    private void initView() {
        // Progress is shown before the first request so it covers the initial load.
        showProgress("拼命加载中...请稍后");
        mTitleView.getRightBtn().setVisibility(View.VISIBLE);
        mTitleView.getRightBtn().setText("历史订单");
        mTitleView.getRightBtn().setOnClickListener(this);

        topFilterView.setOnClickListener(this);
        // 列表表头
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_my_invest_header_view,null);
        // The totals and empty layout are inflated once and added as a list header; list positions
        // such as 2 include header rows.
        investListView.getRefreshableView().addHeaderView(headerView);
        receiveMoneyView = ((TextView) headerView.findViewById(R.id.tv_receive_money));
        receivedProfitView = (TextView) headerView.findViewById(R.id.tv_received_profit);
        repayTodayView = (TextView) headerView.findViewById(R.id.tv_repay_today);
        emptyLayout = (LinearLayout) headerView.findViewById(R.id.ll_empty);
        investButton = (Button) headerView.findViewById(R.id.btn_invest);

        headerView.findViewById(R.id.tv_receive_toast).setOnClickListener(this);
        headerView.findViewById(R.id.rl_repay_plan).setOnClickListener(this);
        investButton.setOnClickListener(this);

        // 列表项筛选布局
        filterHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_my_invest_filter_view, null);
        filterResultView = (TextView) filterHeaderView.findViewById(R.id.tv_filter_result);
        filterView = (TextView) filterHeaderView.findViewById(R.id.tv_filter);
        filterView.setOnClickListener(this);

        // 列表数据
        investListView.setMode(PullToRefreshBase.Mode.BOTH);
        investListView.setOnRefreshListener(this);
        investListView.getRefreshableView().setOnScrollListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filter: {
                trackClick(R.string.pd_click_mip_click_filter_button);
                // 滚到列表头部，在列表头部显示弹出框
                investListView.getRefreshableView().setSelection(2);

                filterView.setTextColor(getResources().getColor(R.color.color_1FBA66));
                // A new popup is built on each click from the current filter values and date
                // bounds, so it opens with the active selection.
                FilterPopup popup = new FilterPopup(this, 0,
                        minDate, maxDate, productType, statusType, startDate, endDate, this, creditorSwitchOn);
                popup.showAsDropDown(topFilterLayout);
            }
                break;

            case R.id.tv_top_filter:
                trackClick(R.string.pd_click_mip_click_filter_button);
                topFilterView.setTextColor(getResources().getColor(R.color.color_1FBA66));
                FilterPopup popup = new FilterPopup(this, 0,
                        minDate, maxDate, productType, statusType, startDate, endDate, this, creditorSwitchOn);
                popup.showAsDropDown(topFilterLayout);
                break;

            case R.id.tv_receive_toast:
                trackClick(R.string.pd_click_mip_click_question_mark);
                StatisticsTipDialog.show(this, statistics);
                break;

            case R.id.btn_invest:
                trackClick(R.string.pd_click_mip_click_highest_rate);
                startActivity(new Intent(OnLineApplication.getContext(), InvestListNewActivity.class));
                break;
            case R.id.rl_repay_plan:
                trackClick(R.string.pd_click_mip_return_money_calendar);
                changeView(InvestBackPlanActivity.class);
                break;
            // Matches the title bar's right button, whose click listener is set in initView.
            case R.id.right_btn:
                trackClick(R.string.pd_click_mip_click_history_order);
                changeView(MyHistoryInvestListActivity.class);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down counts as a refresh, so showList keeps the scroll position.
        isFreshLoad = true;
        loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised before the request; the failure and empty-page paths in onHandBack,
        // onException and showList lower it again.
        isFreshLoad = false;
        pageNumber++;
        loadPage(2);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index 2 matches the setSelection(2) target. From there down the pinned filter bar is
        // shown; above it the bar is hidden but keeps its space (INVISIBLE).
        if(firstVisibleItem>=2){
            topFilterLayout.setVisibility(View.VISIBLE);
        }else{
            topFilterLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showNotify() {
        // Reloads page 1 at most once each time the flag is set, and clears the flag first.
        if(needRefreshOnShow){
            needRefreshOnShow = false;
            isFreshLoad = false;
            loadPage(1);
        }

    }

    /**
     * Records a click event under this page's category and page name, labelled with the given
     * string resource.
     */
    private void trackClick(int resId) {
        OnLineApplication.getPointingControl().recordEvent(OnLineApplication.getContext().getString(R.string.pd_category_4_5_4_new), getString(R.string.pd_page_mine_invest_page), OnLineApplication.getContext().getString(resId), OnLineApplication.getContext().getString(R.string.pd_page_mine_invest_page), 0);
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_mine_invest_page);
    }

    @Override
    public void onPageVisibility(int position) {
        // Only position 1 asks for a reload on the next showNotify; any other position cancels a
        // pending one.
        if(position ==1){
            needRefreshOnShow =true;
        }else{
            needRefreshOnShow =false;
        }

    }

}
