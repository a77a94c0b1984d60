/*
 * Shows a paged, pull-to-refresh list of the user's investment orders, with views bound through
 * the ELayout/EWidget annotations. The query type comes from the Intent, and product type, status
 * and a date range come from a DateFilterPopup. init sends a creditor-switch request and the first
 * page request. Replies with code 13075 are rendered into the shared items list behind
 * MyInvestListAdapter. Pulling down reloads from page 1, and pulling up asks for the next page. A
 * confirmed filter re-queries only when a value changed. The right-hand menu opens record screens
 * for credit or organisation investments.
 */
package com.raldefen.onlinefinance.ui.activity.myinvest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.invest.MyInvestListBean;
import com.raldefen.onlinefinance.constant.CommonEnum;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.invest.CreditInvestRecordActivity;
import com.raldefen.onlinefinance.ui.adapter.MyInvestListAdapter;
import com.raldefen.onlinefinance.util.BasePopupWindow;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.view.DateFilterPopup;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_my_history_invest_list)
public class MyHistoryInvestListActivity extends BelvoRiaBaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, DateFilterPopup.FilterListener {
    @EWidget(id = R.id.ll_empty)
    LinearLayout emptyLayout;

    @EWidget(id = R.id.ll_filter)
    LinearLayout filterLayout;

    @EWidget(id = R.id.tv_filter_result)
    TextView filterResultView;

    @EWidget(id = R.id.tv_filter)
    TextView filterView;

    @EWidget(id = R.id.tv_empty_tip)
    TextView emptyTipView;

    @EWidget(id = R.id.right_img_1)
    ImageView rightImage;

    @EWidget(id = R.id.refresh_invest_list)
    PullToRefreshListView listView;
    private InvestApi investListService;
    private MyInvestListBean investList;
    /**
     * This list is shared with the adapter: renderInvestList changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<MyInvestListBean.PageResponseVOBean.ItemsBean> items = new ArrayList<>();
    private MyInvestListAdapter investListAdapter;

    private int queryType;
    /**
     * For productTypeFilter and statusFilter, 0 means no filter; startDate and endDate use 0 for
     * an unset bound.
     */
    private int productTypeFilter;
    private int statusFilter;
    private long startDate;
    private long endDate;

    /**
     * 1-based page number. It is reset to 1 by requestOrders(1) and incremented by
     * onPullUpToRefresh before a load-more.
     */
    private int pageNumber = 1;

    private BasePopupWindow popupWindow;
    /**
     * Date bounds reported by the server. They seed the filter popup and are compared in
     * updateFilterColor.
     */
    private long minDate;
    private long maxDate;
    /**
     * True only when the last filter confirm changed at least one value. It decides which
     * empty-state text is shown.
     */
    private boolean filterChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readQueryType();
        init();
    }

    private void readQueryType() {
        if (getIntent() != null) {
            queryType = getIntent().getIntExtra("intentMyInvestQueryType", 0);
        }
    }

    private void init() {
        // BOTH mode turns on pull-down refresh and pull-up load-more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        investListAdapter = new MyInvestListAdapter(this, items);
        listView.getRefreshableView().setAdapter(investListAdapter);
        rightImage.setOnClickListener(this);
        filterView.setOnClickListener(this);
        showProgress("拼命加载中...请稍后");
        investListService = new InvestApi(mediatorName);
        investListService.getCreditorSwitch();
        requestOrders(1);
    }

    private void requestOrders(int actionType) {
        // Any actionType other than 1 keeps the current pageNumber, which onPullUpToRefresh has
        // already advanced.
        if (actionType == 1) pageNumber = 1;
        investListService.getMyInvestList(pageNumber, queryType, productTypeFilter, statusFilter, startDate, endDate, 1);
    }


    @Override
    public void onHandBack(Object responseObject, int how) {
        super.onHandBack(responseObject, how);
        ResponseInfo response = (ResponseInfo) responseObject;
        switch (how) {
            case 13075: {
                // The progress dialog and refresh animation are stopped even when the response or
                // its data is null. Only a non-null payload is rendered.
                dismissProgress();
                listView.onRefreshComplete();
                if (response != null && response.getData() != null) {
                    investList = (MyInvestListBean) response.getData();
                    renderInvestList();
                }
                break;
            }
        }
    }

    private void renderInvestList() {
        // The menu button is shown when either flag is 1; nothing here hides it again.
        if (investList.hasCreditLoanInvest == 1
                || investList.hasOrgInvest == 1) {
            rightImage.setImageResource(R.drawable.icon_more);
            rightImage.setVisibility(View.VISIBLE);
        }
        // With no orders and no filter change, the method shows the empty text and returns early,
        // so the filter bar is not made visible. With a filter change it goes on, so the bar shows
        // a count of 0.
        if (investList.ordersNum == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            if (!filterChanged) {
                emptyTipView.setText("没有已结束的投资订单");
                return;
            }
        }
        filterLayout.setVisibility(View.VISIBLE);
        StringBuilder filterResult = new StringBuilder();
        // Example: product filter set and status 0 gives the type title and a space, followed by
        // the count suffix. If both filters are 0, the fixed "all" label is used instead.
        if (productTypeFilter != 0)
            filterResult.append(CommonEnum.InvestProductTypeEnum.getTypeTitle(productTypeFilter) + " ");
        if (statusFilter != 0)
            filterResult.append(CommonEnum.InvestProjectStatusEnum.getStatusTitle(statusFilter));
        if (filterResult.toString().equals(""))
            filterResult.append("全部");
        filterResultView.setText(filterResult.toString() + " (共" + investList.ordersNum + "笔)");
        if (filterChanged && investList.ordersNum == 0) {
            emptyTipView.setText("没有符合筛选条件的投资订单");
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            minDate = investList.minDate;
            maxDate = investList.maxDate;
            List<MyInvestListBean.PageResponseVOBean.ItemsBean> content = investList.pageResponseVO.items;
            // Page 1 replaces the list; later pages append to it.
            if (pageNumber == 1) items.clear();
            items.addAll(content);
            investListAdapter.notifyDataSetChanged();
            // An empty page switches the footer labels to the no-more-data text. A non-empty page
            // restores the normal load-more labels.
            if (content.size() == 0) {
                listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多数据了！");
                listView.getLoadingLayoutProxy(false, true).setPullLabel("没有更多数据了！");
                listView.getLoadingLayoutProxy(false, true).setReleaseLabel("没有更多数据了！");
                listView.getLoadingLayoutProxy(false, true).setHeaderImage(true);
            } else {
                setLoadingLabels();
            }
        }
    }

    private void setLoadingLabels() {
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉可以加载更多");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载...");
        listView.getLoadingLayoutProxy(false, true).setHeaderImage(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter:
                trackClick(R.string.pd_click_ihop_click_filter_button);
                // The filter label is highlighted as soon as the popup opens; updateFilterColor
                // may reset it after a confirm.
                filterView.setTextColor(getResources().getColor(R.color.color_1FBA66));
                // The popup is seeded with the current filters and the server date bounds, and
                // reports back to this activity as its FilterListener.
                new DateFilterPopup(this,
                        queryType,
                        1,
                        minDate,
                        maxDate,
                        productTypeFilter,
                        statusFilter,
                        startDate,
                        endDate,
                        this).showAsDropDown(filterLayout);
                break;
            // These ids belong to the menu built in showPopupMenu, which registers this activity
            // as their click listener.
            case R.id.ll_credit: {
                openRecord("credit_record");
                popupWindow.dismiss();
                break;
            }
            case R.id.tv_org: {
                openRecord("orgin_record");
                popupWindow.dismiss();
                break;
            }
            case R.id.right_img_1: {
                trackClick(R.string.pd_click_ihop_click_right_bit);
                showPopupMenu();
                break;
            }
        }
    }

    private void showPopupMenu() {
        // Any earlier menu is dismissed before a new window is built.
        if (popupWindow != null) popupWindow.dismiss();
        View contentView = View.inflate(this, R.layout.popup_history_invest_list, null);
        LinearLayout mCreditRecordView = (LinearLayout) contentView.findViewById(R.id.ll_credit);
        TextView mOrgRecordView = (TextView) contentView.findViewById(R.id.tv_org);
        mCreditRecordView.setOnClickListener(this);
        mOrgRecordView.setOnClickListener(this);
        // Entries whose server flag is 0 are hidden.
        if (investList.hasCreditLoanInvest == 0) {
            mCreditRecordView.setVisibility(View.GONE);
        }
        if (investList.hasOrgInvest == 0) {
            mOrgRecordView.setVisibility(View.GONE);
        }
        popupWindow = new BasePopupWindow(this);
        popupWindow.setContentView(contentView);
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(mTitleView, 0, 10, 5);
        } else {
            popupWindow.dismiss();
        }
    }

    private void openRecord(String createent_record) {
        Intent intent = new Intent(MyHistoryInvestListActivity.this, CreditInvestRecordActivity.class);
        // The chosen record kind is passed to CreditInvestRecordActivity under the "from_type"
        // key.
        intent.putExtra("from_type", createent_record);
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        requestOrders(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before the request, so requestOrders(2) fetches the next page. Page
        // 1 of a later reply then clears nothing.
        pageNumber++;
        requestOrders(2);
    }

    @Override
    public void onReset() {
        trackClick(R.string.pd_click_ihop_click_reset_button);
    }

    @Override
    public void onFilterConfirmed(int investType, int statusType, long startDate, long endDate) {
        trackClick(R.string.pd_click_ihop_click_confirm_button);
        // Each value is compared with its stored field and copied over when it differs. Example:
        // status going from 0 to 3 with everything else the same sets filterChanged, shows
        // progress and reloads page 1. A confirm with nothing changed sends no request.
        filterChanged = false;
        if (productTypeFilter != investType) {
            productTypeFilter = investType;
            filterChanged = true;
        }
        if (statusFilter != statusType) {
            statusFilter = statusType;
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
            showProgress("拼命加载中...请稍后");
            requestOrders(1);
        }
        updateFilterColor();
    }

    @Override
    public void onDismissed() {

    }

    private void updateFilterColor() {
        // The neutral color is used only when both type filters are 0 and each date is either 0 or
        // on the same calendar day as the server bound. Comparing yyyy-MM-dd strings ignores the
        // time of day. For example, an endDate later on the same day as maxDate still counts as
        // unfiltered.
        if (productTypeFilter == 0 && statusFilter == 0
                && (DateUtil.formatStr(startDate, "yyyy-MM-dd").equals(DateUtil.formatStr(minDate, "yyyy-MM-dd")) || startDate == 0)
                && (DateUtil.formatStr(endDate, "yyyy-MM-dd").equals(DateUtil.formatStr(maxDate, "yyyy-MM-dd")) || endDate == 0))
            filterView.setTextColor(getResources().getColor(R.color.color_828282));
        else
            filterView.setTextColor(getResources().getColor(R.color.color_1FBA66));
    }

    private void trackClick(int resId) {
        // Sends a tracking event with this page's name both as the second field and as the page
        // argument.
        OnLineApplication.getPointingControl().trackEvent(
                OnLineApplication.getContext().getString(R.string.pd_category_4_5_4_new),
                getString(R.string.pd_page_invest_history_order_page),
                OnLineApplication.getContext().getString(resId),
                OnLineApplication.getContext().getString(R.string.pd_page_invest_history_order_page),
                0);
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_invest_history_order_page);
    }
}
