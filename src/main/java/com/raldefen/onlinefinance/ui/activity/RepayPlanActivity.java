/*
 * Shows a paged repayment plan that can be viewed by day or by month, with a date header pinned
 * above the list. loadPlans asks the PictureUploader for 10 items of the current viewMode and
 * page, and the replies come back to mHandler. mHandler passes results to handleRepayResult and
 * sends failures to the tips or toast views. Pull-up loads the next page, while the reload tips
 * and a mode change from the filter popup start again from page 1. The moreLoading and dropMore
 * flags let a later page that was asked for in the old mode be thrown away when it arrives.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.controller.HandlerMediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.RepayPlan;
import com.raldefen.onlinefinance.bean.RepayPlanBean;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.ui.activity.my.pupup.BillTypePopup;
import com.raldefen.onlinefinance.ui.adapter.RepayPlanAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;

import java.util.List;

/**
 * 还款计划
 *
 */
public class RepayPlanActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.ReloadListener{

    /** 按日显示 */
    private static final int VIEW_DAY = 0x0;
    /** 按月显示 */
    private static final int VIEW_MONTH = 0x1;

    private PullToRefreshListView listView;
    /** 筛选类型弹出窗口 */
    private BillTypePopup typePopup;

    private PictureUploader mediator;
    private RepayPlanAdapter adapter;
    private View mTitleView;
    private TextView mTitleTime;
    private View noDataView;

    private ReloadTipsView reloadTipsView;

    /**
     * Next page to ask for. It is reset to 1 on each refresh and raised by one after each accepted
     * reply, so after the first page it is 2.
     */
    private int pageIndex = 1;
    /**
     * Total count from the last accepted reply. onPullUpToRefresh compares it with pageIndex, so
     * it serves as the page limit.
     */
    private int mTotalCount;
    /**
     * Filter popup choice, 1 for month and any other value for day, set back into the popup each
     * time it opens.
     */
    private int popupSelection = 0;
    /**
     * Left icon of the switch text, kept so the arrow can be swapped without losing the chosen
     * mode's icon.
     */
    private int iconRes = 0;
    /**
     * Current mode, sent with every request and set on the adapter when it changes.
     */
    private int viewMode = VIEW_DAY;

    private TextView switchTypeView;

    /** A later page is in flight. */
    private boolean moreLoading = false;
    /** The later page in flight was asked for in the previous mode and is dropped on arrival. */
    private boolean dropMore = false;

    /**
     * Every request made by this screen reports back here, on the main thread, so view changes
     * stay in this handler and handleRepayResult.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies whose arg1 is not 1 belong to a later-page request, so they clear
            // moreLoading. If the mode changed in the meantime, the page is dropped and only the
            // pull indicator is stopped.
            if((msg.what == PictureUploader.REPAY_PLANS || msg.what == HandlerMediator.REQUEST_ERROR) && msg.arg1 != 1){
                moreLoading = false;
                if(dropMore){
                    dropMore = false;
                    listView.onRefreshComplete();
                    return;
                }
            }
            switch (msg.what) {
                case 512:
                    handleRepayResult(msg);
                    break;
                case 100:
                    // A failed first-page request swaps the list for the failure tips. A failed
                    // later page only stops the pull indicator.
                    if(msg.arg1 == 1){
                        listView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.GONE);
                        reloadTipsView.showFailure();
                    }else{
                        listView.onRefreshComplete();
                    }
                    ToastUtil.showToast(msg.obj == null ? "请求失败" : msg.obj.toString());
                    break;
                // Posted by loadPlans and onPullUpToRefresh to end the pull-up indicator when no
                // request is sent.
                case -1:
                    listView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repay_plan);

        // The uploader is built on mHandler before any request so that replies reach it. initView
        // must also run before loadPlans, which touches the views.
        mediator = new PictureUploader(mHandler);
        initView();
        //请求第一页数据
        loadPlans(1, false);
    }

    private void initView() {
        noDataView = findViewById(R.id.rlyNoData);
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadTipsView);
        reloadTipsView.setOnReloadDataListener(this);

        switchTypeView = (TextView) findViewById(R.id.tv_switch_type);

        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Only pull-up from the end is enabled, so paging is the only pull gesture on this list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);
        adapter = new RepayPlanAdapter(context);
        adapter.setDisplayMode(VIEW_DAY);
        ListView refreshableView = listView.getRefreshableView();
        refreshableView.setAdapter(adapter);

        // Day is the starting mode, matching viewMode and the adapter.
        iconRes = R.drawable.icon_type_day_selected;
        typePopup = new BillTypePopup(context, popupListener, false);

        switchTypeView.setOnClickListener(this);

        mTitleView = findViewById(R.id.title_layout);
        mTitleView.setVisibility(View.GONE);
        mTitleTime = (TextView) findViewById(R.id.title);
        refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Keeps mTitleView showing the date of the item at the top. It is pushed up when
                // the adapter reports view type 0 for the next item.
                if(adapter == null || adapter.getList() == null || adapter.getList().isEmpty()){
                    return;
                }
                List<RepayPlan> data = adapter.getList();
                // The visible position runs one ahead of the data index: firstVisibleItem 5 reads
                // item 4, and 0 reads item 0.
                int indexPlus = firstVisibleItem < 1 ? 0 : firstVisibleItem -1;
                RepayPlan plan = data.get(indexPlus);
                mTitleTime.setText(adapter.getTime(plan.getBackDate()));
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleView.getLayoutParams();
                int type = adapter.getItemViewType(indexPlus + 1);
                if(type == 0){
                    View titleView = absListView.getChildAt(0);
                    if(titleView != null){
                        int titleHeight = mTitleView.getHeight();
                        int titleBottom = titleView.getBottom();

                        // If the top child's bottom edge is above the header's height, the header
                        // moves up by the overlap. A bottom of 30 and a height of 48 give a top
                        // margin of -18; otherwise the margin is 0.
                        if(titleBottom < titleHeight){
                            params.topMargin = titleBottom - titleHeight;
                            mTitleView.setLayoutParams(params);
                        }else{
                            params.topMargin = 0;
                            mTitleView.setLayoutParams(params);
                        }
                    }
                }else{
                    params.topMargin = 0;
                    mTitleView.setLayoutParams(params);
                }
            }
        });

    }

    /**
     * @param type 1 刷新，2 加载更多
     * @param isBack 是否为上拉加载
     */
    public void loadPlans(int type, boolean isBack) {
        // With no network nothing is sent. A first load shows the failure tips, and a pull-up
        // posts -1 so that its indicator stops.
        if (Tools.isNetWorkAvailable()) {
            //刷新页数据
            if (type == 1) {
                pageIndex = 1;
            }
            //交由上拉加载处理
            if (isBack) {
                // A pull-up keeps the list on screen. Other loads hide everything behind the
                // loading tips until the reply arrives.
                listView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                reloadTipsView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                mTitleView.setVisibility(View.GONE);
                reloadTipsView.showLoading();
            }
            if (type != 1) {
                // Only later-page requests are tracked, so that a mode change can mark them to be
                // dropped.
                moreLoading = true;
            }
            mediator.requestRepayPlans(type, pageIndex, 10,viewMode);
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            if (!isBack) {//初次请求发生
                mTitleView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                reloadTipsView.showFailure();
            } else {
                mHandler.sendEmptyMessage(-1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch_type://选择筛选条件
                // Opens below the date bar only if the popup is not already showing, marks the
                // remembered choice and turns the arrow up.
                if (!typePopup.isShowing()) {
                    typePopup.showAsDropDown(findViewById(R.id.date_layout));
                    typePopup.setSelectedType(popupSelection);
                    switchTypeView.setCompoundDrawablesWithIntrinsicBounds(iconRes,0, R.drawable.arrow_upper_gray,0);
                }

                break;

            default:
                break;
        }
    }

    /**
     * 筛选条件更改
     */
    private BillTypePopup.OnTypeSelectListener popupListener = new BillTypePopup.OnTypeSelectListener() {

        @Override
        public void onTypeSelected(int type, String title) {
            // Choice 1 is month and any other value is day. The text and icon update on every
            // choice, but data is reloaded only when the mode actually changes.
            popupSelection = type;
            if(type == 1){
                iconRes = R.drawable.icon_type_month_selected;
                switchTypeView.setCompoundDrawablesWithIntrinsicBounds(iconRes,0, R.drawable.arrow_down_gray, 0);
                switchTypeView.setText("按月查看");
                if(viewMode != VIEW_MONTH){
                    viewMode = VIEW_MONTH;
                    // A later page still in flight was asked for in day mode, so it is marked to
                    // be dropped when it arrives.
                    dropMore = moreLoading;
                    // The adapter switches mode before the new first page arrives.
                    adapter.setDisplayMode(viewMode);
                    pageIndex = 1;
                    loadPlans(1, false);
                }
            }else {
                iconRes = R.drawable.icon_type_day_selected;
                switchTypeView.setCompoundDrawablesWithIntrinsicBounds(iconRes,0, R.drawable.arrow_down_gray, 0);
                switchTypeView.setText("按日查看");
                if(viewMode != VIEW_DAY){
                    viewMode = VIEW_DAY;
                    // As in the month branch, a later page still in flight from month mode will be
                    // dropped.
                    dropMore = moreLoading;
                    adapter.setDisplayMode(viewMode);
                    pageIndex = 1;
                    loadPlans(1, false);

                }
            }
        }

        @Override
        public void dismiss() {
            // Restores the down arrow when the popup closes, keeping the icon of the last choice.
            switchTypeView.setCompoundDrawablesWithIntrinsicBounds(iconRes,0, R.drawable.arrow_down_gray, 0);
        }
    };

    @Override
    protected int getStatusBarTintResource() {
        return R.drawable.title_bar_background;
    }

    @Override
    public void onReloadData() {
        loadPlans(1, false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshBase) {
        loadPlans(1, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshBase) {
        // pageIndex already holds the next page. With mTotalCount 3, pages 2 and 3 load; at
        // pageIndex 4 the last-page toast shows and -1 stops the indicator.
        if (pageIndex <= mTotalCount) {
            loadPlans(2, true);
        } else {
            ToastUtil.showToast(R.string.common_last_page);
            mHandler.sendEmptyMessage(-1);
        }
    }

    /**
     * 服务器返回还款计划请求结果
     */
    private void handleRepayResult(Message msg) {
        // Any reply ends the pull indicator and hides the tips before the result is checked.
        listView.onRefreshComplete();
        reloadTipsView.hideTips();
        ResultInfo res = msg.obj == null ? null : (ResultInfo) msg.obj;
        // A reply is used only if it carries a RepayPlanBean. pageIndex rises only here, so a
        // failed page is asked for again on the next pull.
        if (res != null && res.getData() != null && res.getData() instanceof RepayPlanBean) {
            mTotalCount = res.getTotalCount();
            RepayPlanBean data = (RepayPlanBean) res.getData();
            pageIndex++;
            // arg1 1 marks a first-page reply. Its list goes to refreshData and decides between
            // the list with its date header and the no-data view; other replies go to setData.
            if(msg.arg1 == 1){
                if(data.getBackPlanList() == null || data.getBackPlanList().size() <= 0){
                    listView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }else{
                    listView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                    mTitleView.setVisibility(View.VISIBLE);
                    mTitleTime.setText(adapter.getTime(data.getBackPlanList().get(0).getBackDate()));
                }
                adapter.refreshData(data.getBackPlanList());
            }else{
                adapter.setData(data.getBackPlanList());
            }
        } else {
            ToastUtil.showToast("请求失败");
            // On a first-page failure the no-data view is shown. On a later page it stays hidden
            // so the existing list remains visible.
            if(msg.arg1 == 1){
                noDataView.setVisibility(View.VISIBLE);
            }else{
                noDataView.setVisibility(View.GONE);
            }
        }
    }

}
