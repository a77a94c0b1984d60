/*
 * Shows a paged, pull-to-refresh list of bill entries by date, with a sticky header above the list
 * that follows the entry at the top of the viewport. initView builds a BillRequest and calls
 * loadData(false), which sends queryBillDate with currentPage and the filters held in billParams.
 * The answer arrives in onHandBack or onException under tag 1109, and showTimeData renders it.
 * Pull-up calls loadData(true) while pages remain, and picking a month in the date dialog rewrites
 * billParams and reloads from page one. currentPage, totalPage and isLoadMore are shared between
 * the request and the callbacks, so each response is read in the mode of the last loadData call.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BillRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.bill.BillDateItemBean;
import com.raldefen.onlinefinance.bean.bill.BillParamsBean;
import com.raldefen.onlinefinance.bean.bill.BillTimeNewBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.MyBillDateAdapter;
import com.raldefen.onlinefinance.ui.dialog.DatePickerDialog;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

/**
 * 按时间的我的账单列表
 */
@SuppressLint("ValidFragment")
@ELayout(Layout = R.layout.fragment_bill_date)
public class MyBillDateFragment extends BelvoRiaBaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.OnReloadDataListener {
    /**
     * Created in initView from mediatorName; every list query goes through it, and answers come
     * back to onHandBack or onException.
     */
    private BillRequest mediator;

    @EWidget(id = R.id.content_layout)
    private View mContentView;

    @EWidget(id = R.id.rlyNoData)
    private View noDataView;

    @EWidget(id = R.id.layoutTotal)
    private View totalLayout;

    @EWidget(id = R.id.tvTotal)
    private TextView totalText;

    @EWidget(id = R.id.reloadTipsView)
    private ReloadTipsView reloadTipsView;
    /**
     * Header laid over the list; its text views are refilled as the list scrolls, and its top
     * margin is shifted upward when the row under it scrolls past.
     */
    @EWidget(id = R.id.item1_main)
    private View stickyHeader;

    @EWidget(id = R.id.item1_time)
    private TextView timeText;

    @EWidget(id = R.id.item1_month_bill)
    private TextView monthBillText;

    @EWidget(id = R.id.item1_income)
    private TextView incomeText;

    @EWidget(id = R.id.item1_pay)
    private TextView payText;

    @EWidget(id = R.id.pull_refresh_list)
    private PullToRefreshListView listView;
    private MyBillDateAdapter adapter;

    /**
     * Next page to request. It is reset to 1 on refresh and incremented after every successful
     * response, so it is one past the last loaded page: with totalPage 3, the first load leaves it
     * at 2 and the third at 4, which stops further pull-ups.
     */
    private int currentPage = 1;
    private int totalPage; // 总页数
    /**
     * Mode of the most recent loadData call; the response and error handlers use it to decide
     * whether to reset the screen or keep the rows already shown.
     */
    private boolean isLoadMore = false;

    /** 是否按月选中. 选中的月份没有数据，时间显示选中的时间  */
    private boolean monthSelected = false;
    /**
     * Month chosen in the picker, shown in the header when that month has no rows; 0 after "all"
     * is chosen.
     */
    private long selectedTime;

    /**
     * MyBillDateFragment方法
     */
    public MyBillDateFragment() {
    }

    /**
     * MyBillDateFragment方法
     * @param billParam 我的账单列表加载参数
     */
    public MyBillDateFragment(BillParamsBean billParam) {
        // A null argument is replaced by an empty params bean; with the no-arg constructor
        // billParams stays null, and loadData then sends no query.
        billParams = billParam;
        if (billParams == null) {
            billParams = new BillParamsBean();
        }
    }

    /**
     * initView方法
     * @param view 作用于UI界面的layout的View
     * @param savedInstanceState 如果该fragment被重新创建,则此参数为重新创建时的保存的数据.
     * @return void
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mediator = new BillRequest(mediatorName);
        init();
        // First page load; init has already attached the listeners and adapter that the response
        // handlers use.
        loadData(false);
    }

    private void init() {
        reloadTipsView.setOnReloadDataListener(this);
        // Only pulling from the end of the list is enabled, so onPullUpToRefresh drives paging.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);
        adapter = new MyBillDateAdapter(context);
        ListView lv = listView.getRefreshableView();
        lv.setAdapter(adapter);
        adapter.setOnItemActionListener(itemActionListener);
        // Header and total stay hidden until showTimeData has data for them.
        stickyHeader.setVisibility(View.GONE);
        totalLayout.setVisibility(View.GONE);
        timeText.setOnClickListener(this);
        monthBillText.setOnClickListener(this);
        lv.setOnScrollListener(mOnScrollListener);
        adapter.setBillParams(billParams);
        // Params that arrive with a year-month start in month mode: the header can fall back to
        // that time, and the adapter uses full-date formatting.
        if (billParams!= null && !TextUtils.isEmpty(billParams.getYearMonth())) {
            monthSelected = true;
            selectedTime = billParams.getTime();
            adapter.setUseFullDate(true);
        }
    }

    private BillParamsBean billParams;

    /**
     * @param isLoadMore 是否上拉加载更多
     * @return void
     */
    public void loadData(boolean isLoadMore) {
        // Recorded before sending, so the callbacks can tell which kind of request they are
        // answering.
        this.isLoadMore = isLoadMore;
        if (isLoadMore) {
            mContentView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            reloadTipsView.setVisibility(View.GONE);
        } else {
            // A refresh restarts at page 1 and hides the content behind the loading tips.
            currentPage = 1;
            mContentView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            totalLayout.setVisibility(View.GONE);
            reloadTipsView.showLoading();
        }
        // With null params no request is sent, and the loading tips stay up.
        if (billParams!= null) {
            mediator.queryBillDate(currentPage, billParams.getFilterType(), billParams.getYearMonth(), billParams.getOrderId(), billParams.getAccountId());
        }
    }

    /**
     * 返回请求服务数据
     * @param result 返回对象
     * @param IdTag  相应TAG
     * @return void
     */
    @Override
    public void onHandBack(Object result, int IdTag) {
        dismissProgress();
        ResponseInfo ri = null;
        switch (IdTag) {
            case 1109: // 查询我的账单列表
                listView.onRefreshComplete();
                reloadTipsView.hideLoading();
                ri = (ResponseInfo) result;
                // A null response or data of another type counts as failure. A first-page load
                // then switches to the no-data view, while a load-more keeps the rows already
                // shown.
                if (ri == null || !(ri.getData() instanceof BillTimeNewBean)) {
                    ToastUtil.showToast("请求失败");
                    if (!isLoadMore){
                        mContentView.setVisibility(View.GONE);
                        totalLayout.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }else{
                        mContentView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                    }
                } else {
                    BillTimeNewBean bean = (BillTimeNewBean) ri.getData();
                    // Stored before rendering; onPullUpToRefresh compares currentPage against it.
                    this.totalPage = bean.totalPage;
                    showTimeData(bean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 访问服务的异常 onException方法
     * @return void
     */
    @Override
    public void onException(int paramInt, int paramInt2, String paramString, String killId, String killContent) {
        super.onException(paramInt, paramInt2, paramString, killId, killContent);

        switch (paramInt) {
            case 1109:
                // Only a failed first-page load shows the load-failed tips, from which
                // onReloadData retries; a failed load-more leaves the list as it is.
                if (!isLoadMore) {
                    mContentView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                    totalLayout.setVisibility(View.GONE);
                    reloadTipsView.showLoadFailed();
                }
                // Ends the pull indicator in both modes, so the user can pull again.
                listView.onRefreshComplete();
                break;
        }
    }


    /**
     * 根据getData组织数据
     * @param bean 我的账单列表
     */
    private void showTimeData(BillTimeNewBean bean) {
        // Incremented even when the page is empty, so the next pull-up asks for the following
        // page.
        currentPage++;
        List<BillDateItemBean> list = bean.parseItemList();
        if (!isLoadMore) {
            // The total and the sticky header are set only for the first page; later pages only go
            // to the adapter.
            showTotal(bean.totalAmountDesc);
            if (list != null && list.size() > 0) {
                mContentView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                stickyHeader.setVisibility(View.VISIBLE);
                // The header starts on the first entry, and onScroll keeps it in step after that.
                showHeaderItem(list.get(0));
            } else {
                // In month mode an empty month still shows the header, with the chosen month and
                // its amounts above the no-data view. Without a month, the whole content area is
                // hidden.
                if(monthSelected) {
                    mContentView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    stickyHeader.setVisibility(View.VISIBLE);
                    showDefaultHeader(bean);
                } else {
                    mContentView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
            // The first page goes to refreshData, later pages to setData.
            adapter.refreshData(list);
        } else {
            adapter.setData(list);
        }
    }

    /**
     * 重新加载数据 ReloadTipsView.OnReloadDataListener方法
     */
    @Override
    public void onReloadData() {
        loadData(false);
    }


    /**
     * 顶部正在刷新的监听，有用户下拉时调用
     * @return void
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listview) {
        loadData(false);
    }

    /**
     * 底部正在刷新的监听，有用户上拉时调用 onPullUpToRefresh方法
     * @return void
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
        // 当前页不超过总页数，还有数据
        if (currentPage <= totalPage) {
            // Requests currentPage, which already points one past the last loaded page.
            loadData(true);
        } else {// 这里处理滑动到最后一条数据的监听
            ToastUtil.showToast(R.string.common_last_page);
            // Nothing is loaded, so the pull indicator is ended from a Runnable posted 10 ms later
            // rather than inside this callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 10L);
        }
    }

    /**
     * onClick方法
     * @param view widget相应单击的view
     * @return void
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item1_time:
                onTimeClick(view);
                break;
            case R.id.item1_month_bill:
                // The tag is the bean set by showHeaderItem; until a header item is bound there is
                // no such tag, and the click does nothing.
                if (view.getTag() instanceof BillDateItemBean) {
                    BillDateItemBean bean = (BillDateItemBean) view.getTag();
                    UIHelper.uiMonthBill(context, bean.billTime);
                }
                break;
        }
    }

    /**
     * 点击时间，弹起日期选择对话框
     * @return void
     */
    private void onTimeClick(View view) {
        // The tag is a Long set by showHeaderItem or showDefaultHeader. A missing tag is ignored,
        // and any exception, such as a failed cast, is caught and printed.
        try {
            if (view.getTag() != null) {
                Long time = (Long) view.getTag();
                showMonthPicker(time);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示选择月份
     * @param time
     * @return void
     */
    private void showMonthPicker(long time) {
        // Both listener paths rewrite billParams and the adapter's date mode, then reload from
        // page one.
        new DatePickerDialog(context, time, true, new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(long time) {
                adapter.setUseFullDate(true);
                monthSelected = true;
                selectedTime = time;
                // The yyyyMM string stored here is the year-month that init checks to enter month
                // mode.
                String yearMonth = DateUtil.formatStr(time, "yyyyMM");
                billParams.setYearMonth(yearMonth);
                billParams.setTime(time);
                loadData(false);
            }

            @Override
            public void onAllSelected() {
                // Clearing yearMonth and time returns the query to all months and turns off
                // full-date formatting.
                adapter.setUseFullDate(false);
                monthSelected = false;
                selectedTime = 0;
                billParams.setYearMonth(null);
                billParams.setTime(0);
                loadData(false);
            }
        })
                .show();
    }

    /**
     * 显示合计金额
     * @param total
     * @return void
     */
    private void showTotal(String total) {
        if (totalLayout != null ) {
            // An empty total hides the whole total bar instead of showing a blank amount.
            if (TextUtils.isEmpty(total)) {
                totalLayout.setVisibility(View.GONE);
            } else {
                totalLayout.setVisibility(View.VISIBLE);
                totalText.setText(total);
            }
        }
    }

    /**
     * 显示顶部悬浮的日期项
     * @param bean
     * @return void
     */
    private void showHeaderItem(BillDateItemBean bean) {
        if (bean != null ) {
            // onClick reads these tags: the bill time opens the picker at that time, and the bean
            // opens its month bill.
            timeText.setTag(bean.billTime);
            monthBillText.setTag(bean);
            // The month-bill link shows only when no filter type is set or the filter is 全部.
            if (billParams != null && !TextUtils.isEmpty(billParams.getFilterType()) 
                    && !"全部".equals(billParams.getFilterType())) {
                monthBillText.setVisibility(View.GONE);
            } else {
                monthBillText.setVisibility(View.VISIBLE);
            }
            timeText.setText(adapter.formatBillDate(bean.billTime));
            adapter.bindMonthItems(bean.parentMonthItems, incomeText, payText);
        }
    }

    /**
     * 选中月份没有列表数据时，用选中的时间显示顶部
     */
    private void showDefaultHeader(BillTimeNewBean bean) {
        timeText.setTag(selectedTime);
        monthBillText.setVisibility(View.GONE);
        timeText.setText(adapter.formatBillDate(selectedTime));
        // Amounts come from the first raw item even when the parsed list was empty; when there are
        // no items, null is passed to bindMonthItems.
        List monthAmountList = null;
        if (bean != null && bean.items != null && bean.items.size() > 0) {
            monthAmountList = bean.items.get(0).monthAmountItems;
        }
        adapter.bindMonthItems(monthAmountList, incomeText, payText);
    }

    /**
     * item控件事件监听器
     */
    private MyBillDateAdapter.BillDateActionListener itemActionListener = new MyBillDateAdapter.BillDateActionListener() {
        @Override
        public void onTimeClick(int position) {
            // Positions come from the adapter's callbacks; a null bean is ignored.
            BillDateItemBean bean = adapter.getBean(position);
            if (bean != null) {
                showMonthPicker(bean.billTime);
            }
        }

        @Override
        public void onMonthBillClick(int position) {
            BillDateItemBean bean = adapter.getBean(position);
            if (bean != null) {
                UIHelper.uiMonthBill(context, bean.billTime);
            }
        }

        @Override
        public void onItemClick(int position) {
            BillDateItemBean bean = adapter.getBean(position);
            if (bean != null) {
                UIHelper.uiBillDetail(context, bean.billId);
            }
        }
    };

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (adapter != null && adapter.getList() != null && !adapter.getList().isEmpty()) {
                List<BillDateItemBean> list = adapter.getList();
                // Maps the first visible row to the adapter index one lower, clamped at 0:
                // firstVisibleItem 0 or 1 gives 0, and 5 gives 4.
                int pos = firstVisibleItem<1 ? 0 : firstVisibleItem-1;
                BillDateItemBean bean = list.get(pos);
                showHeaderItem(bean);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) stickyHeader.getLayoutParams();

                // When the row after it has view type 0, the header is pushed up by as much as the
                // top child's bottom edge lies above the header's height. In every other case it
                // sits at margin 0.
                if (adapter.getItemViewType(pos+1) == 0){
                    View view1 = view.getChildAt(0);
                    if (view1 != null) {
                        int headerHeight = stickyHeader.getHeight();
                        int bottom = view1.getBottom();
                        if (bottom < headerHeight) {
                            // For example, a header height of 80 and a child bottom of 30 give
                            // topMargin -50, sliding the header partly out of view.
                            layoutParams.topMargin = bottom - headerHeight;
                            stickyHeader.setLayoutParams(layoutParams);
                        } else {
                            layoutParams.topMargin = 0;
                            stickyHeader.setLayoutParams(layoutParams);
                        }
                    }
                }else {
                    layoutParams.topMargin = 0;
                    stickyHeader.setLayoutParams(layoutParams);
                }
            }
        }};
}
