/*
 * Shows the loan repayment plan either by day or by month, in a list paged by pulling up.
 * queryMode chooses which request loadPlan sends: the day query answers as 18009 and the month
 * query as 18010. displayType and typeIconRes track the popup selection and the icon shown for it.
 * requestPage holds the page in flight, and onHandBack commits it to pageNumber and clears that
 * mode's list when page 1 arrives. Choosing a different type in the popup reloads from page 1. A
 * missing network or a failed request shows the failed state in the list's empty view, and tapping
 * reload there starts over.
 */
package com.raldefen.onlinefinance.ui.activity.myloan;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.LoanRequest2;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.LoanRepayPlanDayBean;
import com.raldefen.onlinefinance.bean.loan.LoanRepayPlanMonthBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.LoanRepayPlanListAdapter;
import com.raldefen.onlinefinance.ui.dialog.BillPopupWindow;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 借款还款计划
 */

@ELayout(Layout = R.layout.activity_back_plan)
public class LoanRepayPlanActivity extends BelvoRiaBaseActivity implements View.OnClickListener
        , PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.OnReloadDataListener {

    @EWidget(id = R.id.titleView)
    TitleView titleView;
    @EWidget(id = R.id.tv_no_data)
    TextView noDataText;
    @EWidget(id = R.id.ll_no_data)
    LinearLayout noDataLayout;
    @EWidget(id = R.id.tv_switch_type)
    TextView switchTypeText;
    @EWidget(id = R.id.tv_switch_tip)
    TextView switchTipText;
    @EWidget(id = R.id.tv_top_date)
    TextView topDateText;
    @EWidget(id = R.id.fl_top_date)
    FrameLayout topDateLayout;
    @EWidget(id = R.id.refresh_plan_list)
    PullToRefreshListView listView;
    @EWidget(id = R.id.rl_refresh)
    RelativeLayout refreshLayout;

    private LoanRequest2 myLoanController;
    private LoanRepayPlanListAdapter listAdapter;

    private ReloadTipsView reloadTipsView;

    //切换方式：按日（0）或按月（1）查询
    private int displayType = 0;
    /**
     * Kept so that opening and closing the popup can swap the arrow while keeping the current
     * type's icon.
     */
    private int typeIconRes = R.drawable.icon_type_day_selected;
    private BillPopupWindow switchTypeDialog;


    /**
     * Day and month rows are kept in separate lists, and each is cleared only when page 1 of its
     * own query arrives.
     */
    private List<LoanRepayPlanDayBean> dayPlanList = new ArrayList<LoanRepayPlanDayBean>();
    private List<LoanRepayPlanMonthBean> monthPlanList = new ArrayList<LoanRepayPlanMonthBean>();
    /**
     * One-based number of the last page that arrived, 0 before any. loadPlan(1) starts over at
     * page 1 and loadPlan(2) asks for the page after it; a page counts only once it arrives.
     */
    private int pageNumber = 0;
    /**
     * The page number sent by the last request; for example, with pageNumber 2, loadPlan(2) sets
     * it to 3.
     */
    private int requestPage = 1;
    /**
     * Decides which query loadPlan sends, and comparing it with the new selection skips the reload
     * when the same type is picked again.
     */
    private int queryMode = 0;//本地切换记录真实的查询类型

    private BillPopupWindow.BillPopupListener switchTypeListener = new BillPopupWindow.BillPopupListener() {
        @Override
        public void onItemSelected(int position, String itemText) {
            //执行选中操作
            displayType = position;
            if (displayType == 0) { //按日
                typeIconRes = R.drawable.icon_type_day_selected;
                switchTypeText.setCompoundDrawablesWithIntrinsicBounds(typeIconRes, 0, R.drawable.arrow_down_gray, 0);
                // A reload happens only when the mode actually changes; picking day while already
                // in day mode just updates the icon.
                if (queryMode == 1) { //月
                    switchTypeText.setText("按日查看");
                    queryMode = 0;
                    showProgress(null);
                    loadPlan(1);
                }
            } else {    //按月
                typeIconRes = R.drawable.icon_type_month_selected;
                switchTypeText.setCompoundDrawablesWithIntrinsicBounds(typeIconRes, 0, R.drawable.arrow_down_gray, 0);
                if (queryMode == 0) {
                    switchTypeText.setText("按月查看");
                    queryMode = 1;
                    showProgress(null);
                    loadPlan(1);
                }
            }
        }

        @Override
        public void dismiss() {
            // Puts the arrow back to pointing down when the popup closes, keeping the selected
            // type's icon.
            switchTypeText.setCompoundDrawablesWithIntrinsicBounds(typeIconRes, 0, R.drawable.arrow_down_gray, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setTitle("还款计划");
        switchTipText.setText("待还金额");
        noDataText.setText("暂无还款计划");
        // The reload view is built in code and set as the list's empty view, so it shows only
        // while the adapter has no rows.
        reloadTipsView = new ReloadTipsView(OnLineApplication.getContext());
        // Only the end of the list can be pulled, so paging happens by pulling up, and
        // onPullDownToRefresh is left empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setEmptyView(reloadTipsView);
        reloadTipsView.showLoading();
        reloadTipsView.setOnReloadDataListener(this);
        listView.setOnRefreshListener(this);
        //弹窗
        switchTypeDialog = new BillPopupWindow(this, switchTypeListener, false);
        switchTypeText.setOnClickListener(this);
        myLoanController = new LoanRequest2(mediatorName);
        listAdapter = new LoanRepayPlanListAdapter(this);
        listView.getRefreshableView().setAdapter(listAdapter);
        // The first load uses day mode, since queryMode starts at 0, and asks for page 1.
        loadPlan(1);
    }

    public void loadPlan(int type) {//1 切换类型或者刷新   2 上啦加载
        // Type 1 resets pageNumber so that the request is for page 1, and any other value asks for
        // the page after it. For example, type 1 gives requestPage 1, and type 2 with pageNumber 3
        // gives 4.
        if (type == 1) {
            pageNumber = 0;
        }
        if (Tools.isNetWorkAvailable()) {
            requestPage = pageNumber + 1;
            if (queryMode == 0) { //按日
                //按日
                myLoanController.queryLoanPlanDay(requestPage);
            } else {//按月
                //按月
                myLoanController.queryLoanPlanMonth(requestPage);
            }
        } else {
            // When offline no request is sent and pageNumber is untouched, so this path itself
            // ends the progress dialog, the loading view and the pull spinner.
            dismissProgress();
            reloadTipsView.showLoadFailed();
            listView.onRefreshComplete();
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object response, int requestType) {
        super.onHandBack(response, requestType);
        dismissProgress();
        reloadTipsView.hideLoading();
        listView.onRefreshComplete();
        ResponseInfo responseInfo = (ResponseInfo) response;
        switch (requestType) {
            case 18009:
                List<LoanRepayPlanDayBean> dayPlans = (List<LoanRepayPlanDayBean>) responseInfo.getData();
                // The page counts only now that it has arrived, and because of this a page-1 reply
                // can clear the list before the new rows are added.
                pageNumber = requestPage;
                if (pageNumber == 1) {
                    dayPlanList.clear();
                }
                dayPlanList.addAll(dayPlans);
                // When the combined list is empty, the whole refresh area is hidden.
                if (dayPlanList.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    // An empty page after earlier rows marks the end of the plan. pageNumber still
                    // advances to requestPage, so the next pull-up asks for the page after it.
                    if (dayPlans.size() == 0) {
                        ToastUtil.showToast("已经是最后一页了");
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                    listAdapter.setDayList(dayPlanList);
                }
                break;
            case 18010:
                List<LoanRepayPlanMonthBean> monthPlans = (List<LoanRepayPlanMonthBean>) responseInfo.getData();
                // Month replies follow the same page commit, clearing and end-of-list rules as the
                // day branch above.
                pageNumber = requestPage;
                if (pageNumber == 1) {
                    monthPlanList.clear();
                }
                monthPlanList.addAll(monthPlans);
                if (monthPlanList.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    if (monthPlans.size() == 0) {
                        ToastUtil.showToast("已经是最后一页了");
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                    listAdapter.setMonthList(monthPlanList);
                }
                break;
        }
    }

    @Override
    public void onException(int requestCode, int errorCode, String errorMSG, String url, String state) {
        super.onException(requestCode, errorCode, errorMSG, url, state);
        // A failed plan request ends the loading view and the pull-up spinner with the failed
        // state, as a missing network does; the base has already ended the progress dialog.
        switch (requestCode) {
            case 18009:
            case 18010:
                reloadTipsView.showLoadFailed();
                listView.onRefreshComplete();
                break;
        }
    }

    @Override
    public void onReload() {
        // The loading state is shown again before the restart from page 1 in the current
        // queryMode.
        reloadTipsView.showLoading();
        loadPlan(1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // loadPlan(2) requests the page after pageNumber.
        loadPlan(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch_type:
                // The popup opens only if it is not already showing; the arrow flips up and the
                // current displayType is highlighted.
                if (!switchTypeDialog.isShowing()) {
                    switchTypeText.setCompoundDrawablesWithIntrinsicBounds(typeIconRes, 0, R.drawable.arrow_upper_gray, 0);
                    switchTypeDialog.showAsDropDown(findViewById(R.id.tv_switch_type));
                    switchTypeDialog.selectItem(displayType);
                }
                break;
            default:
                break;
        }
    }
}
