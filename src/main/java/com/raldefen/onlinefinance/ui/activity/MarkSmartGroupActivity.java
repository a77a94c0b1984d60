/*
 * Lists the projects that make up one smart-invest package, in a pull-to-refresh list with paging.
 * pageNumber is the shared state: pulling down or retrying resets it to 1, and pulling up
 * increments it before the request. onHandBack reads pageNumber to choose whether a reply replaces
 * the list (page 1, which also updates the total count) or is appended. groupItems is the list the
 * adapter was built with, so changing it and calling notifyDataSetChanged redraws the rows.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.SmartMarkGroupBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.SmartMarkGroupAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_mark_smart_group)
public class MarkSmartGroupActivity extends BelvoRiaBaseActivity implements PullToRefreshBase.OnRefreshListener2, ReloadTipsView.ReloadListener {

    @EWidget(id = R.id.reload_view)
    ReloadTipsView reloadView;

    @EWidget(id = R.id.refresh_invest_group)
    PullToRefreshListView groupListView;

    @EWidget(id = R.id.tv_group_size)
    TextView groupSizeView;

    private long packageId;

    /**
     * The adapter holds this same list instance, so it must be changed in place rather than
     * reassigned.
     */
    private List<SmartMarkGroupBean.ItemsBean> groupItems = new ArrayList<>();

    private SmartMarkGroupAdapter groupAdapter;

    private InvestApi investRequest;

    /**
     * The page last requested. onHandBack compares it with 1 to decide between replacing and
     * appending.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            packageId = getIntent().getLongExtra("keyPackageId", 0);
        }
        // BOTH enables pull-down for refresh and pull-up for the next page.
        groupListView.setMode(PullToRefreshBase.Mode.BOTH);
        groupListView.setOnRefreshListener(this);
        groupAdapter = new SmartMarkGroupAdapter(this, groupItems);
        groupListView.getRefreshableView().setAdapter(groupAdapter);
        reloadView.setOnReloadDataListener(this);
        investRequest = new InvestApi(mediatorName);
        reloadView.showLoading();
        loadGroupPage(1);
    }

    /**
     * seq 1 resets to the first page; any other value sends the current pageNumber. After two
     * pull-ups it is 3, and a pull-down requests page 1 again.
     */
    private void loadGroupPage(int seq) {
        if (seq == 1) {
            pageNumber = 1;
        }
        investRequest.getSmartMarkGroup(packageId, pageNumber);
    }

    @Override
    public void onHandBack(Object ret, int type) {
        super.onHandBack(ret, type);
        dismissProgress();
        // The loading or reload cover is hidden on any reply, whatever its type.
        reloadView.hideTips();
        switch (type) {
            case 13091:
                // Stops the pull indicator whether the reply holds data or not.
                groupListView.onRefreshComplete();
                ResponseInfo response = ret == null ? null : (ResponseInfo) ret;
                if (response != null && response.getData() != null && response.getData() instanceof SmartMarkGroupBean) {
                    SmartMarkGroupBean bean = (SmartMarkGroupBean) response.getData();
                    // Page 1 replaces the rows and refreshes the total; any other page appends to
                    // what is shown.
                    if (pageNumber == 1) {
                        groupSizeView.setText("共" + bean.totalCount + "个标的");
                        groupItems.clear();
                    }
                    groupItems.addAll(bean.items);
                    // An empty page still appends nothing and redraws, and only adds the last-page
                    // toast.
                    if (bean.items.size() == 0) {
                        ToastUtil.showToast("已经是最后一页了");
                    }
                    groupAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onException(int what, int arg1, String exceptionCode, String errorCode, String errorMsg) {
        super.onException(what, arg1, exceptionCode, errorCode, errorMsg);
        // A failed page request stops the pull indicator and shows the reload view, whose retry
        // starts again from page 1.
        if (what == 13091) {
            groupListView.onRefreshComplete();
            reloadView.showReload();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        loadGroupPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Incremented before the request so loadGroupPage sends the next page number.
        pageNumber += 1;
        loadGroupPage(2);
    }

    @Override
    public void onReloadData() {
        reloadView.showLoading();
        loadGroupPage(1);
    }
}
