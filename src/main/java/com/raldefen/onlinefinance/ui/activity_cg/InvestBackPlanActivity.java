/*
 * Shows the user's repayment plan as a paged list that loads more on pull-up, viewed either by day
 * or by month. A dropdown popup chooses the mode; switching modes goes back to page one and asks
 * the controller for the matching plan. Replies arrive in onHandBack, which merges each page into
 * the day or month list and hands it to one shared adapter. pageNumber is shared state: pull-up
 * raises it before loadPage(2) sends the request, and loadPage lowers it again when no network is
 * available. The list's empty view doubles as a loading indicator and a reload prompt, and its
 * reload callback restarts from page one.
 */
package com.raldefen.onlinefinance.ui.activity_cg;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean_cg.invest.InvestBackDayBean;
import com.raldefen.onlinefinance.bean_cg.invest.InvestBackMonthBean;
import com.raldefen.onlinefinance.controller_cg.AutoInvestController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.my.pupup.BillTypePopup;
import com.raldefen.onlinefinance.ui.adapter.InvestBackListAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 回款计划
 */
@ELayout(Layout = R.layout.activity_back_plan)
public class InvestBackPlanActivity extends BelvoRiaBaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.ReloadListener{

    /**
     * View fields are filled from the layout through the EWidget annotations; onCreate uses them
     * right after super.onCreate, so binding must be complete by then.
     */
    @EWidget(id = R.id.titleView)
    TitleView titleView;
    @EWidget(id = R.id.rl_refresh)
    RelativeLayout refreshLayout;
    @EWidget(id = R.id.refresh_plan_list)
    PullToRefreshListView planListView;
    @EWidget(id = R.id.tv_switch_type)
    TextView switchTypeView;
    @EWidget(id = R.id.tv_switch_tip)
    TextView switchTipView;
    @EWidget(id = R.id.tv_no_data)
    TextView noDataView;

    /**当前显示的类型：0日回款计划;1月回款计划**/
    private int currentType = 0;
    /**
     * Left icon of the switch button, kept so that opening and closing the popup can redraw the
     * button with the same icon and change only the arrow.
     */
    private int typeIconRes = R.drawable.icon_type_day_selected;
    private BillTypePopup typePopup;
    private ReloadTipsView reloadTipsView;
    private AutoInvestController controller;
    private InvestBackListAdapter adapter;
    /**
     * Rows gathered so far for each mode; a list is cleared only when page 1 arrives, and later
     * pages are appended to it.
     */
    private List<InvestBackDayBean> dayList = new ArrayList<>();
    private List<InvestBackMonthBean> monthList = new ArrayList<>();
    /**
     * 1-based page to request; pull-up raises it before the request is sent.
     */
    private int pageNumber = 1;
    /** 显示模式：1按日查看 2按月查看**/
    private int viewMode = 1;

    /**
     * Popup callback: type 0 selects day view and any other type selects month view. Choosing the
     * mode already shown only refreshes the icon; only a real change flips viewMode and reloads
     * page 1. Example: with viewMode 1, choosing type 1 gives viewMode 2 and a month-plan request
     * for page 1.
     */
    private BillTypePopup.OnTypeSelectListener typeSwitchListener = new BillTypePopup.OnTypeSelectListener() {
        @Override
        public void onTypeSelected(int type, String typeStr) {
            currentType = type;
            if(currentType == 0){
                typeIconRes = R.drawable.icon_type_day_selected;
                switchTypeView.setCompoundDrawablesWithIntrinsicBounds(typeIconRes, 0 ,R.drawable.arrow_down_gray, 0);
                // 如果之前是按月查看，需要重新加载数据
                if(viewMode == 2){
                    switchTypeView.setText("按日查看");
                    viewMode = 1;
                    // A mode switch fetches a fresh first page, so a progress indicator covers the
                    // wait.
                    showProgress(null);
                    loadPage(1);
                }
            }else{
                typeIconRes = R.drawable.icon_type_month_selected;
                switchTypeView.setCompoundDrawablesWithIntrinsicBounds(typeIconRes, 0 ,R.drawable.arrow_down_gray, 0);
                // 如果之前是按日查看，需要重新加载数据
                if(viewMode == 1){
                    switchTypeView.setText("按月查看");
                    viewMode = 2;
                    showProgress(null);
                    loadPage(1);
                }
            }
        }
        @Override
        public void dismiss() {
            // Runs when the popup closes; restores the down arrow that onClick swapped for an up
            // arrow.
            switchTypeView.setCompoundDrawablesWithIntrinsicBounds(typeIconRes, 0 ,R.drawable.arrow_down_gray, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setTitle("回款计划");
        switchTipView.setText("待收本金+利息");
        noDataView.setText("暂无回款计划");
        reloadTipsView = new ReloadTipsView(OnLineApplication.getContext());
        // Only pulling from the end is enabled, so paging happens by pull-up and the pull-down
        // gesture is off.
        planListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The reload tips view serves as the list's empty view, showing a spinner until the first
        // reply and a reload prompt when offline.
        planListView.setEmptyView(reloadTipsView);
        reloadTipsView.showLoading();
        reloadTipsView.setOnReloadDataListener(this);
        planListView.setOnRefreshListener(this);
        typePopup = new BillTypePopup(this, typeSwitchListener, false);
        switchTypeView.setOnClickListener(this);
        controller = new AutoInvestController(mediatorName);
        adapter = new InvestBackListAdapter(this);
        planListView.getRefreshableView().setAdapter(adapter);
        // The first load runs with viewMode 1, so the day plan is requested first.
        loadPage(1);
    }

    /**
     * @param mode 1:加载第一页 2:加载下一页
     */
    public void loadPage(int mode) {
        if (Tools.isNetWorkAvailable()) {
            if(mode == 1){
                pageNumber = 1;
            }
            if(viewMode == 1) {
                controller.loadDayBackPlan(pageNumber);
            }else{
                controller.loadMonthBackPlan(pageNumber);
            }
        } else {
            // Without a network the page raised by onPullUpToRefresh is lowered again, so the next
            // pull asks for the same page; e.g. page 3 pulled to 4 goes back to 3.
            if(mode == 2){
                pageNumber --;
            }
            dismissProgress();
            // No reply will come in this case, so the reload prompt is shown and the pull
            // animation is ended here.
            reloadTipsView.showReload();
            planListView.onRefreshComplete();
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object data, int id) {
        super.onHandBack(data, id);
        // The waiting state is cleared before the response id is checked, so it ends whatever the
        // id is.
        dismissProgress();
        reloadTipsView.hideLoading();
        planListView.onRefreshComplete();
        ResponseInfo responseInfo = (ResponseInfo) data;
        switch (id) {
            // 按日回款计划
            case 13011:
                List<InvestBackDayBean> dayData = (List<InvestBackDayBean>) responseInfo.getData();
                // Page 1 replaces the list; later pages are appended.
                if(pageNumber == 1){
                    dayList.clear();
                }
                dayList.addAll(dayData);
                // The list area is hidden only when nothing has been loaded at all. An empty later
                // page, say page 2 with 0 rows after 10 loaded, keeps the 10 rows and shows the
                // last-page toast.
                if(dayList.size() == 0){
                    refreshLayout.setVisibility(View.GONE);
                }else{
                    if(dayData.size() == 0){
                        ToastUtil.showToast("已经是最后一页了");
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                    // The shared adapter is told which row type to draw before it gets the
                    // matching list: 0 for day rows, 1 for month rows.
                    adapter.setType(0);
                    adapter.setDayData(dayList);
                }
                break;
            // 按月回款计划
            case 13012:
                // Same merge rules as the day branch, applied to monthList.
                List<InvestBackMonthBean> monthData = (List<InvestBackMonthBean>) responseInfo.getData();
                if(pageNumber == 1){
                    monthList.clear();
                }
                monthList.addAll(monthData);
                if(monthList.size() == 0){
                    refreshLayout.setVisibility(View.GONE);
                }else{
                    if(monthData.size() == 0 ){
                        ToastUtil.showToast("已经是最后一页了");
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                    adapter.setType(1);
                    adapter.setMonthData(monthList);
                }
                break;
        }
    }

    @Override
    public void onReload() {
        // Puts the empty view back into its loading state before retrying from page 1.
        reloadTipsView.showLoading();
        loadPage(1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raised before loadPage(2), which only reads it; loadPage lowers it again when offline.
        pageNumber ++;
        loadPage(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch_type:
                // 弹出切换类型
                if (!typePopup.isShowing()) {
                    // The arrow points up while the popup is open; the listener's dismiss restores
                    // it.
                    switchTypeView.setCompoundDrawablesWithIntrinsicBounds(typeIconRes, 0 ,R.drawable.arrow_upper_gray, 0);
                    typePopup.showAsDropDown(findViewById(R.id.tv_switch_type));
                    // Passing the current type lets the popup highlight the mode now on screen.
                    typePopup.setSelectedType(currentType);
                }
                break;
        }
    }
}
