/*
 * Shows the user's ended smart-invest orders as a paged pull-to-refresh list with a filter popup.
 * onCreate wires the list to the adapter and requests page 1. Pull-down reloads page 1, and
 * pull-up advances pageNumber before requesting the next page. The server's reply arrives in
 * onHandBack, which stores it in listBean and lets refreshOrderList choose between an empty view
 * and the list. Confirming the popup rewrites the filter fields that loadPage sends and reloads
 * from page 1. The minDate and maxDate bounds from each reply are passed back to the popup and
 * decide the filter button colour.
 */
package com.raldefen.onlinefinance.ui.activity.myinvest;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.invest.MyInvestIntelligenceListBean;
import com.raldefen.onlinefinance.constant.CommonEnum;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.ui.adapter.MyInvestIntelligenceListAdapter;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.view.DateFilterPopup;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的已结束订单-智能投
 */
@ELayout(Layout = R.layout.activity_my_history_invest_list)
public class MyIntelligenceHistoryInvestListActivity extends BelvoRiaBaseActivity implements
        PullToRefreshBase.OnRefreshListener2, View.OnClickListener, DateFilterPopup.FilterListener {

    @EWidget(id = R.id.refresh_invest_list)
    PullToRefreshListView refreshListView;
    private MyInvestIntelligenceListAdapter adapter;
    /**
     * 1-based page to request: loadPage(1) resets it to 1, and onPullUpToRefresh increments it
     * before calling loadPage(2).
     */
    private int pageNumber = 1;

    /**
     * Backing list shared with the adapter; it is cleared only when page 1 arrives, and later
     * pages are appended to it.
     */
    private List<MyInvestIntelligenceListBean.PageResponseVOBean.ItemsBean> items = new ArrayList<>();

    @EWidget(id = R.id.tv_filter)
    TextView filterText;
    @EWidget(id = R.id.tv_filter_result)
    TextView filterResultText;
    @EWidget(id = R.id.ll_filter)
    LinearLayout filterLayout;
    @EWidget(id = R.id.ll_empty)
    LinearLayout emptyLayout;
    @EWidget(id = R.id.tv_empty_tip)
    TextView emptyTipText;

    /**
     * Passed unchanged to every DateFilterPopup; nothing in this class modifies it.
     */
    private int filterMode = 1;
    @EWidget(id = R.id.right_img_1)
    ImageView rightImage;

    private InvestApi investRequest;

    private MyInvestIntelligenceListBean listBean;
    /**
     * Date bounds taken from the last non-empty reply; they prefill the popup and are the
     * reference for "default range" in updateFilterColor.
     */
    private long minDate, maxDate;

    /**
     * True only when the last confirmed filter differed from the previous one; refreshOrderList
     * uses it to pick the empty-state tip.
     */
    private boolean filterChanged = false;

    /**
     * Filter criteria, where 0 means unset: a zero type or status is left out of the summary, and
     * a zero date counts as the default range.
     */
    private int productType;
    private int projectStatus;
    private long startDate;
    private long endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BOTH enables pull-down to reload and pull-up to load more; the two callbacks differ only
        // in the page they request.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);
        adapter = new MyInvestIntelligenceListAdapter(this, items);
        refreshListView.getRefreshableView().setAdapter(adapter);

        rightImage.setOnClickListener(this);
        filterText.setOnClickListener(this);

        showProgress("拼命加载中...请稍后");
        // Must be created before loadPage, which dereferences it on the first call.
        investRequest = new InvestApi(mediatorName);
        loadPage(1);
    }


    /**
     * 1: reload from the first page, 2: load the next page
     */
    private void loadPage(int action) {
        // Action 2 keeps pageNumber as onPullUpToRefresh already advanced it.
        if (action == 1) {
            pageNumber = 1;
        }

        investRequest.getMyInvestIntelligenceList(pageNumber, projectStatus, startDate, endDate, 1);
    }


    @Override
    public void onHandBack(Object data, int type) {
        super.onHandBack(data, type);
        ResponseInfo info = (ResponseInfo) data;
        switch (type) {
            // Only this reply type, the list request, is handled; the progress dialog and the
            // refresh spinner are closed before the null check so an empty reply does not leave
            // the UI loading.
            case 13096:
                dismissProgress();
                refreshListView.onRefreshComplete();
                if (info == null || info.getData() == null) {
                    return;
                }
                listBean = (MyInvestIntelligenceListBean) info.getData();
                refreshOrderList();
                break;
        }
    }

    /**
     * Has three outcomes: with no orders and an unchanged filter it shows the generic empty tip
     * and returns early, leaving the filter bar untouched; with no orders after a filter change it
     * shows the bar with a count of 0 and the filter-specific tip; otherwise it shows and fills
     * the list.
     */
    private void refreshOrderList() {

        if (listBean.ordersNum == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);

            if (!filterChanged) {
                emptyTipText.setText("没有已结束的投资订单");
                return;
            }
        }

        filterLayout.setVisibility(View.VISIBLE);
        StringBuilder sb = new StringBuilder();
        // Builds the summary, e.g. type set and status 0 gives the type title plus a trailing
        // space, and both 0 gives the "all" label below, each followed by the order count.
        if (productType != 0) {
            sb.append(CommonEnum.InvestProductTypeEnum.getTypeTitle(productType) + " ");
        }
        if (projectStatus != 0) {
            sb.append(CommonEnum.InvestProjectStatusEnum.getStatusTitle(projectStatus));
        }
        if (sb.toString().equals("")) {
            sb.append("全部");
        }
        filterResultText.setText(sb.toString() + " (共" + listBean.ordersNum + "笔)");

        if (filterChanged && listBean.ordersNum == 0) {
            emptyTipText.setText("没有符合筛选条件的投资订单");
        } else {
            emptyLayout.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
            minDate = listBean.minDate;
            maxDate = listBean.maxDate;
            List<MyInvestIntelligenceListBean.PageResponseVOBean.ItemsBean> itemBean = listBean.pageResponseVO.items;
            // Page 1 replaces the list contents; any later page is appended.
            if (pageNumber == 1) {
                items.clear();
            }
            items.addAll(itemBean);
            adapter.notifyDataSetChanged();

            // An empty page marks the end, so every footer label switches to the no-more-data
            // text; a non-empty page restores the normal labels through showLoadingFooter.
            if (itemBean.size() == 0) {
                refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多数据了！");
                refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("没有更多数据了！");
                refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("没有更多数据了！");
                refreshListView.getLoadingLayoutProxy(false, true).setHeaderImage(true);
            } else {
                showLoadingFooter();
            }
        }
    }

    /**
     * Sets only the end (footer) layout: in getLoadingLayoutProxy(false, true) the first flag
     * excludes the header and the second includes the footer.
     */
    private void showLoadingFooter() {
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉可以加载更多");
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setHeaderImage(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_filter:
                trackEvent(R.string.pd_click_ihop_click_filter_button);
                // Highlights the button while the popup is open; updateFilterColor recomputes it
                // on confirm.
                filterText.setTextColor(getResources().getColor(R.color.color_1FBA66));
                // The popup is prefilled with the current criteria and the server bounds, and
                // reports back through this activity's FilterListener methods.
                DateFilterPopup popup = new DateFilterPopup(this, filterMode, 1,
                        minDate, maxDate, productType, projectStatus, startDate, endDate, this, false);
                popup.showAsDropDown(filterLayout);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageNumber++;
        loadPage(2);
    }

    @Override
    public void onReset() {
        trackEvent(R.string.pd_click_ihop_click_reset_button);
    }

    @Override
    public void onFilterConfirmed(int pJectType, int orderType, long start, long end) {
        trackEvent(R.string.pd_click_ihop_click_confirm_button);
        filterChanged = false;
        if (productType != pJectType) {
            productType = pJectType;
            filterChanged = true;
        }
        if (projectStatus != orderType) {
            projectStatus = orderType;
            filterChanged = true;
        }

        if (startDate != start) {
            startDate = start;
            filterChanged = true;
        }
        if (endDate != end) {
            endDate = end;
            filterChanged = true;
        }


        if (filterChanged) {
            showProgress("拼命加载中...请稍后");
            loadPage(1);
        }
        updateFilterColor();
    }

    @Override
    public void onDismissed() {

    }

    /**
     * Records a click event under a fixed category and this page's name, labelled by the given
     * string resource.
     */
    private void trackEvent(int rId) {
        OnLineApplication.getPointingControl().recordEvent(
                OnLineApplication.getContext().getString(R.string.pd_category_4_5_4_new),
                getString(R.string.pd_page_invest_history_order_page), OnLineApplication.getContext().getString(rId),
                OnLineApplication.getContext().getString(R.string.pd_page_invest_history_order_page), 0);
    }

    /**
     * 当前监控的页面的编号
     */
    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_invest_history_order_page);
    }

    /**
     * Grey only when no type or status is set and each date is 0 or falls on the same yyyy-MM-dd
     * day as its server bound; e.g. a startDate at 10:00 on minDate's day formats identically and
     * still counts as default. Otherwise green.
     */
    private void updateFilterColor() {
        if (productType == 0 && projectStatus == 0 && (
                (DateUtil.formatStr(startDate, "yyyy-MM-dd").equals(DateUtil.formatStr(minDate, "yyyy-MM-dd")) || startDate == 0) &&
                        (DateUtil.formatStr(endDate, "yyyy-MM-dd").equals(DateUtil.formatStr(maxDate, "yyyy-MM-dd")) || endDate == 0))) {
            filterText.setTextColor(getResources().getColor(R.color.color_828282));
        } else {
            filterText.setTextColor(getResources().getColor(R.color.color_1FBA66));
        }
    }
}
