/*
 * Shows the user's investigation applications as a paged pull-to-refresh list. loadData asks
 * applyMediator for a page of 10, and onHandBack takes the reply under action 559. A non-empty
 * batch goes to updateList; an empty one shows the no-data layout on refresh or a toast on
 * load-more. pageNo is shared by these steps: a refresh resets it to 1 and each non-empty batch
 * advances it. An item can be abandoned after a confirmation dialog, and currentInvestigation
 * holds it until action 561 marks it abandoned in place, while tapping a row opens a detail screen
 * picked by its status.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ApplyList;
import com.raldefen.onlinefinance.bean.Investigation;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.ui.adapter.InvestigationAdapter;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;

import java.util.ArrayList;
import java.util.List;

public class MyGuaListActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, InvestigationAdapter.OnAbandonListener, ReloadTipsView.ReloadListener {

    private PullToRefreshListView pullRefreshListView;
    private InvestigationAdapter adapter;
    /**
     * Backing list handed to the adapter by reference, so clearing or appending here and then
     * calling notifyDataSetChanged is how the rows on screen change.
     */
    private List<Investigation> investigations = new ArrayList<>();
    /**
     * Next page to request; starts at 1, is reset to 1 by every refresh and is incremented only
     * when a batch contains items.
     */
    private int pageNo = 1;
    private static final int REFRESH_TYPE = 1;
    private static final int LOAD_MORE_TYPE = 2;
    private TextView totalApplyText;
    private PictureUploader applyMediator;
    /**
     * Item waiting for the abandon reply; set in the dialog's confirm callback and read when
     * action 561 arrives.
     */
    private Investigation currentInvestigation;
    private String applyCount = "0";
    private LinearLayout noDataLayout;
    private ReloadTipsView reloadTipsView;

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 100 switches the empty view to its failed state and toasts the text of the
            // message's object.
            switch (msg.what) {
                case 100:
                    reloadTipsView.showLoadFailed();
                    ToastUtil.showToast(msg.obj.toString());
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyMediator = new PictureUploader(mediatorName);
        setContentView(R.layout.my_gualist);
        init();
        // The empty view shows its loading state until the first 559 reply calls hideLoading.
        reloadTipsView.showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so each resume starts again from page 1 and replaces
        // the list.
        loadData(REFRESH_TYPE);
    }

    @Override
    public void onHandBack(Object data, int actionId) {
        switch (actionId) {
            case 559:
                reloadTipsView.hideLoading();
                pullRefreshListView.onRefreshComplete();
                ResultInfo resultInfo = (ResultInfo) data;
                ApplyList applyList = (ApplyList) resultInfo.getData();
                applyCount = applyList.getApplyCount();
                // This local list shadows the field of the same name; updateList tells them apart
                // through this.
                List<Investigation> investigations = applyList.getInvestigationApplyList();
                if (investigations != null && investigations.size() > 0) {
                    // The reply's pip data is read as the request type given to loadData (1
                    // refresh, 2 load-more), which decides whether updateList replaces or appends.
                    updateList(((Integer) resultInfo.getPipData()).intValue(), investigations);
                } else {
                    // On an empty refresh the list is hidden; on an empty load-more the existing
                    // rows stay and only a toast appears, and in neither case does pageNo advance.
                    if (((Integer) resultInfo.getPipData()) == REFRESH_TYPE) {
                        showEmptyView();
                    }
                    if (((Integer) resultInfo.getPipData()) == LOAD_MORE_TYPE) {
                        ToastUtil.showToast("已经是最后一条");
                    }
                }
                break;
            case 561:
                dismissProgress();
                // Action 561 is the abandon reply; the item is changed locally instead of
                // reloading the list.
                setCurrentAbandoned();
                break;
        }
    }

    private void init() {
        reloadTipsView = new ReloadTipsView(OnLineApplication.getContext());
        reloadTipsView.setOnReloadDataListener(this);
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pullRefreshListView);
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh (refresh) and
        // onPullUpToRefresh (load-more).
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // With reloadTipsView as the empty view, its loading, failure and reload states appear
        // whenever the adapter has no rows.
        pullRefreshListView.setEmptyView(reloadTipsView);
        pullRefreshListView.setOnRefreshListener(this);
        pullRefreshListView.setOnItemClickListener(this);
        pullRefreshListView.setPadding(Tools.dip2px(15), 0, Tools.dip2px(15), 0);
        noDataLayout = (LinearLayout) findViewById(R.id.layNoData);
        totalApplyText = (TextView) findViewById(R.id.tvGualistAll);
    }

    private void loadData(int type) {

        // Current date and time in abbreviated form, shown as the last-updated label in the pull
        // header.
        String label = DateUtils.formatDateTime(OnLineApplication.getContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        pullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        if (type == REFRESH_TYPE) {
            // Example: after pages 1 and 2 have loaded, pageNo is 3; a pull-down sets it back to
            // 1, page 1 is fetched again, and its reply clears the list before adding.
            pageNo = 1;
        }
        // page size is 10
        applyMediator.getInvestigationApplyList(type, pageNo, 10);
    }

    private void showEmptyView() {
        noDataLayout.setVisibility(View.VISIBLE);
        pullRefreshListView.setVisibility(View.GONE);
    }

    private void updateList(int type, List<Investigation> investigations) {
        reloadTipsView.hideLoading();
        noDataLayout.setVisibility(View.GONE);
        pullRefreshListView.setVisibility(View.VISIBLE);
        if (this.investigations == null) {
            this.investigations = new ArrayList<>();
        }
        if (type == REFRESH_TYPE) {
            this.investigations.clear();
        }
        if (investigations != null && investigations.size() > 0) {
            this.investigations.addAll(investigations);
            // Advances only after a non-empty batch, so an empty load-more asks for the same page
            // again next time.
            pageNo++;
        }
        // The total text is written only when the first batch creates the adapter; later batches
        // just notify the existing adapter.
        if (adapter == null) {
            totalApplyText.setText("您累计进行了" + applyCount + "次申请");
            adapter = new InvestigationAdapter(this, this.investigations, this);
            pullRefreshListView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGuarantee:
                Intent intent = new Intent(OnLineApplication.getContext(), InvestListNewActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Row positions count the list's header views; subtracting them gives the list index, e.g.
        // with one header, position 1 becomes index 0.
        position -= pullRefreshListView.getRefreshableView().getHeaderViewsCount();
        // Status 1 or 2 opens the investigation detail, 3 the guarantee detail, and any other
        // status the general detail with the status passed along; every case also receives the
        // project id as a string.
        switch (investigations.get(position).getStatusId()) {
            case 1:
            case 2:
                intent = new Intent(getApplication(), BidInvestDetailInvestigationActivity.class);
                break;
            case 3:
                intent = new Intent(getApplication(), BidInvestDetailGuaranteeActivity.class);
                break;
            default: {
                intent = new Intent(getApplication(), BidInvestDetailActivity.class);
                intent.putExtra("status", investigations.get(position).getStatusId());
            }
            break;
        }
        intent.putExtra("projectId", String.valueOf(investigations.get(position).getProjectId()));
        startActivity(intent);
    }

    @Override
    public void onReload() {
        loadData(REFRESH_TYPE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(REFRESH_TYPE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(LOAD_MORE_TYPE);
    }

    private void setCurrentAbandoned() {
        if (currentInvestigation != null) {
            // Status 2 sends later taps on this row to the investigation detail screen.
            currentInvestigation.setStatusId(2);
            currentInvestigation.setApplyStatus(2);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void abandonInvestigation(final Investigation investigation) {
        // The request is sent only after the user confirms; currentInvestigation is set first so
        // that the 561 reply updates the right item.
        DialogUtil.showDialogTips(this, "确定放弃该尽职调查申请？", "确认", new DialogUtil.OnConfirmListener() {

            @Override
            public void confirm(String msg) {
                currentInvestigation = investigation;
                showProgress(null);
                applyMediator.giveUpInvestigation(investigation.getProjectId());
            }
        });
    }
}
