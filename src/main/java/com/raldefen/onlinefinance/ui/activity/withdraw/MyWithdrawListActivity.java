/*
 * Shows the user's withdrawal records as a paged pull-to-refresh list, with the total of
 * successful withdrawals and a switch between all records and successful ones only. Every request
 * goes through listRequester with currentPage, pageSize and filterType, and both outcomes arrive
 * under code 23003. onHandBack merges each page into the items list that the adapter reads, and
 * onException rolls the page number back. Pull down, the switch and onCreate start again at page
 * 1, and pull up moves one page on.
 */
package com.raldefen.onlinefinance.ui.activity.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.WithdrawRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.withdraw.WithdrawListResponseBean;
import com.raldefen.onlinefinance.ui.adapter.WithdrawListAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 我的提现
 */
@ELayout(Layout = R.layout.activity_my_withdraw_list)
public class MyWithdrawListActivity extends BelvoRiaBaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    WithdrawRequest listRequester;//列表请求
    WithdrawListAdapter adapter;//列表适配器

    /**
     * Filter values sent with each request: 0 asks for all records and typeSuccessOnly for
     * successful ones only. The switch toggles between just these two values.
     */
    private final int typeSuccessOnly = 1;//只显示提现成功
    private final int typeAll = 2;

    @EWidget(id = R.id.ll_data)
    LinearLayout dataLayout;
    @EWidget(id = R.id.ll_no_data)
    LinearLayout noDataLayout;

    @EWidget(id = R.id.tv_withdraw_total)
    TextView withdrawTotalView;//累计提现
    @EWidget(id = R.id.tv_switch)
    TextView switchView;//切换展示范围
    @EWidget(id = R.id.tv_month_info)
    TextView monthInfoView;//条目所属年月份

    @EWidget(id = R.id.pullRefreshListView)
    PullToRefreshListView listView;//列表

    /**
     * Pages start at 1. A reply received while this is 1 replaces the list, and a reply for any
     * later page is appended to it.
     */
    private int currentPage = 1;//列表当前页
    private int filterType = 0;//筛选类型
    private final int pageSize = 10;//每页返回条数

    /**
     * The adapter gets this same list object, so it is only changed in place and never reassigned.
     */
    List<WithdrawListResponseBean.PageBean.ItemsBean> items = new ArrayList<>();//提现记录列表数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listRequester = new WithdrawRequest(mediatorName);
        // The progress shown here is dismissed by whichever handler receives code 23003.
        showProgress(null);
        listRequester.requestWithdrawList(currentPage, pageSize, filterType);
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        adapter = new WithdrawListAdapter(this, items);
        listView.setAdapter(adapter);
        // BOTH enables both gestures: pulling down calls onPullDownToRefresh and pulling up calls
        // onPullUpToRefresh through the OnRefreshListener2 callbacks.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        switchView.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (items != null && !items.isEmpty()) {
                    // 第一项为下拉刷新头部，下标减一对应数据
                    int index = Math.min(firstVisibleItem - 1 < 0 ? 0 : firstVisibleItem - 1, items.size() - 1);
                    WithdrawListResponseBean.PageBean.ItemsBean bean = items.get(index);
                    monthInfoView.setText(adapter.formatMonthLabel(bean.getTime()));
                }
            }
        });
    }

    @Override
    public void onHandBack(Object object, int type) {
        WithdrawListResponseBean responseBean;
        switch (type) {
            case 23003:
                dismissProgress();
                listView.onRefreshComplete();
                responseBean = (WithdrawListResponseBean) object;
                // A reply without a page or an items list changes no rows, but the progress and
                // pull state above have already been cleared.
                if (responseBean != null && responseBean.getPage() != null && responseBean.getPage().getItems() != null) {
                    // A total of 1234.5, for example, is shown as 1234.50 followed by 元; the
                    // decimal separator follows the device locale.
                    withdrawTotalView.setText(String.format(Locale.getDefault(), "累计成功提现：%.2f元", responseBean.getTotalAmount()));
                    if (currentPage == 1) {
                        items.clear();
                    }
                    // The last-page toast appears only when an empty page follows earlier rows. An
                    // empty first page instead falls through to the empty layout below.
                    if ((responseBean.getPage().getItems() == null || responseBean.getPage().getItems().size() == 0)
                            && items.size() != 0) {
                        ToastUtil.showToast("已经是最后一页了");
                    }
                    items.addAll(responseBean.getPage().getItems());
                    adapter.setTimestamp(responseBean.getServerDate());
                    // The empty layout depends on the merged list, so an empty later page keeps
                    // the earlier rows on screen.
                    if (items.size() < 1) {
                        updateEmptyState(true, (filterType == typeSuccessOnly));
                    } else {
                        updateEmptyState(false, true);
                    }
                }
                break;
        }

    }

    @Override
    public void onException(int requestCode, int errorCode, String requestName, String description, String serializable) {
        switch (requestCode) {
            case 23003:
                dismissProgress();
                listView.onRefreshComplete();
                // Undoes the increment made by onPullUpToRefresh, so the next pull up asks for the
                // same page again. A failed page 3, for example, leaves currentPage at 2.
                if (currentPage > 1) {
                    currentPage--;
                }
                break;
            default:
                super.onException(requestCode, errorCode, requestName, description, serializable);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Going back to page 1 makes the reply clear items before adding, so the list is rebuilt
        // from the first page.
        currentPage = 1;
        listRequester.requestWithdrawList(currentPage, pageSize, filterType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number is raised before the request is sent, and onException lowers it again if
        // the request fails.
        currentPage++;
        listRequester.requestWithdrawList(currentPage, pageSize, filterType);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch:
                // Each branch flips filterType, labels the switch with the other choice and
                // reloads from page 1 behind a progress dialog. The old rows stay visible until
                // the reply clears them.
                if (filterType == 0) {
                    filterType = typeSuccessOnly;
                    switchView.setText("查看全部记录");
                    currentPage = 1;
                    showProgress(null);
                    listRequester.requestWithdrawList(currentPage, pageSize, filterType);
                } else {
                    filterType = 0;
                    switchView.setText("只看成功记录");
                    currentPage = 1;
                    showProgress(null);
                    listRequester.requestWithdrawList(currentPage, pageSize, filterType);
                }
                break;

        }
    }

    /**
     * 是否数据为空

     * @param isEmpty 是否空数据
     */
    private void updateEmptyState(boolean isEmpty, boolean showList) {
        // isEmpty alone decides the layout: each branch makes exactly one of the two layouts
        // visible and hides the other.
        if (isEmpty) {
            dataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            dataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }

    }
}
