/*
 * Shows a paged, pull-to-refresh list of bill projects. initView builds a BillRequest and loads
 * page one; loadData sends queryBillProjects with currentPage, and the answer arrives in
 * onHandBack or onException under tag 1104. showProjects then hands the items to the adapter.
 * Pull-up loads the next page while currentPage does not exceed totalPage, and reload or pull-down
 * restarts from page one. isLoadMore, set by the last loadData call, decides whether a response
 * goes to refreshData or setData.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BillRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.bill.BillProjectBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.BillProjectAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 按项目的我的账单列表
 */
@ELayout(Layout = R.layout.fragment_bill_project)
public class MyBillProjectFragment extends BelvoRiaBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        ReloadTipsView.OnReloadDataListener {
    private BillRequest mediator;

    @EWidget(id = R.id.reloadTipsView)
    private ReloadTipsView reloadTipsView;

    @EWidget(id = R.id.rlyNoData)
    private View noDataView;

    @EWidget(id = R.id.pull_refresh_list)
    private PullToRefreshListView listView;
    private BillProjectAdapter adapter;

    /**
     * Next page to request; it starts at 1, is reset on refresh and is incremented after each
     * successful response.
     */
    private int currentPage = 1;
    private int totalPage; // 总页数
    private boolean isLoadMore = false;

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
        initView();
        loadData(false);
    }

    private void initView() {
        reloadTipsView.setOnReloadDataListener(this);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // 把没有数据的视图设置成ListView的空视图，这样不需要计算当前LisView是否有内容
        listView.setEmptyView(noDataView);
        listView.setOnRefreshListener(this);
        adapter = new BillProjectAdapter(context);
        listView.getRefreshableView().setAdapter(adapter);
    }

    /**
     * @param isLoadMore 是否上拉加载更多
     * @return void
     */
    public void loadData(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (isLoadMore) {
            // Load-more keeps the list on screen and only hides the empty and tips views.
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            reloadTipsView.setVisibility(View.GONE);
        } else {
            // A refresh restarts at page 1 and hides the list behind the loading tips until a
            // response comes.
            currentPage = 1;
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            reloadTipsView.showLoading();
        }
        mediator.queryBillProjects(currentPage);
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
        switch (IdTag) {
            case 1104: // 查询我的账单列表
                listView.onRefreshComplete();
                reloadTipsView.hideLoading();
                // The list is made visible before the result is checked, so a failed or empty
                // first page leaves the list or its empty view showing, not the loading tips.
                listView.setVisibility(View.VISIBLE);
                ResponseInfo ri = (ResponseInfo) result;
                // A failure here only shows a toast; the view state stays as set above.
                if (ri == null || ri.getData() == null || !(ri.getData() instanceof BillProjectBean)) {
                    ToastUtil.showToast("请求失败");
                } else {
                    BillProjectBean bill = (BillProjectBean) ri.getData();
                    // Stored before rendering; onPullUpToRefresh compares currentPage against it.
                    this.totalPage = bill.totalPage;
                    showProjects(bill);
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
    public void onException(int paramInt, int paramInt1, String paramString, String killId, String killContent) {
        super.onException(paramInt, paramInt1, paramString, killId, killContent);
        switch (paramInt) {
            case 1104:
                // Only a failed first-page load hides the list and offers a retry through the
                // reload tips.
                if (!isLoadMore) {
                    listView.setVisibility(View.GONE);
                    reloadTipsView.showLoadFailed();
                }
                listView.onRefreshComplete();
                break;
        }
    }


    /**
     * 根据getData组织数据
     * @param bill 我的账单列表
     */
    private void showProjects(BillProjectBean bill) {
        if (bill != null) {
            // Incremented after each non-null page, so with totalPage 2 the second load leaves it
            // at 3, and the next pull-up shows the last-page toast.
            currentPage++;
            if (!isLoadMore) {
                adapter.refreshData(bill.items);
            } else {
                adapter.setData(bill.items);
            }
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
            // currentPage already points one past the last loaded page.
            loadData(true);
        } else {// 这里处理滑动到最后一条数据的监听
            ToastUtil.showToast(R.string.common_last_page);
            // Nothing is requested, so the pull indicator is ended from a Runnable posted 10 ms
            // later instead of inside this callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 10L);
        }
    }
}
