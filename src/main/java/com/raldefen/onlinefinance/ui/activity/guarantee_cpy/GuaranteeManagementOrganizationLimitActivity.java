/*
 * Lists a guarantee company's employee quota records page by page in a pull-to-refresh list. Above
 * the list sits a header whose amounts come from the ManagementMainMdl passed in the "data" extra.
 * initView reads that extra, builds the list with its two header views and adapter, then loads
 * page 1. pageIndex and totalPages are shared by loadRecords, the pull callbacks and the reply
 * handlers: pull-down and reload restart at page 1, pull-up moves one page on, and a failure moves
 * it back. Replies for command 8365 either replace or extend amountList and refresh the adapter.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.EmployRecordBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.EmployeeRecordInfoBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.ManagementMainMdl;
import com.raldefen.onlinefinance.controller.autofans.AutoFansManager;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.view.BabushkaText;
import com.raldefen.onlinefinance.ui.adapter.guarantee.EmployeeRecordAdapter;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.frame.util.intef.ELayout;

import java.util.ArrayList;

@ELayout(Layout = R.layout.activity_guarantee_management_organization_limit)
public class GuaranteeManagementOrganizationLimitActivity extends BelvoRiaBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.OnReloadDataListener {
    private ManagementMainMdl managementMain;
    private View footerView;
    private TextView footerText;
    private PullToRefreshListView pullRefreshListView;
    private ReloadTipsView reloadTipsView;
    private ListView mListView;
    private View mHeadView;
    /**
     * 1-based page for the next request; totalPages comes from each reply's page info and stays 0
     * until the first usable reply.
     */
    private int pageIndex = 1;
    private int totalPages = 0;
    private EmployeeRecordAdapter recordAdapter;
    private ArrayList<EmployeeRecordInfoBean> amountList;
    private AutoFansManager presenter;
    private EmployRecordBean employRecord;
    private BabushkaText guaranteeAmountText;
    private BabushkaText dueAmountText;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        presenter = new AutoFansManager(mediatorName);
        // Must run before initListView, because initHeaderView reads managementMain to draw the
        // amounts.
        readArguments();
        initListView();
        loadRecords(1, 0);


    }


    private void initListView() {
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pullrefresh_listview);
        mListView = pullRefreshListView.getRefreshableView();
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reload_view);
        mHeadView = LayoutInflater.from(this).inflate(R.layout.organization_limit_header, null);
        initHeaderView();
        footerView = LayoutInflater.from(this).inflate(R.layout.guarantee_home_page_footer,
                null);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer_desc);
        footerText.setText("还没有员工记录咧！");
        // Added as a second header, after mHeadView added in initHeaderView, so the empty-state
        // text sits under the amounts; INVISIBLE keeps its space until a reply shows it or sets it
        // GONE.
        mListView.addHeaderView(footerView);
        footerView.setVisibility(View.INVISIBLE);
        reloadTipsView.setOnReloadDataListener(this);
        // BOTH enables pull-down for a fresh page 1 and pull-up for the next page.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListView.setOnRefreshListener(this);
        amountList = new ArrayList<EmployeeRecordInfoBean>();
        recordAdapter = new EmployeeRecordAdapter(this, amountList);
        mListView.setAdapter(recordAdapter);

    }

    private void initHeaderView() {
        guaranteeAmountText = (BabushkaText) mHeadView.findViewById(R.id.bt_guarantee_amount);
        dueAmountText = (BabushkaText) mHeadView.findViewById(R.id.bt_due_amount);
        guaranteeAmountText.reset();
        // The first piece is the available quota drawn larger, and the second is the guarantee
        // amount after a slash. For example, 8000 and 20000 show as 8000 followed by /20000, each
        // formatted by getAmountStrInt.
        guaranteeAmountText.appendPiece(new BabushkaText.Piece.Builder(FormatUtil.getAmountStrInt(managementMain.AvailableQuota)).textSizeRelative(2.57f)
                .textColor(Color.parseColor("#ffffff"))
                .build());
        guaranteeAmountText.appendPiece(new BabushkaText.Piece.Builder("/" + FormatUtil.getAmountStrInt(managementMain.GuaranteeAmount)).textSizeRelative(1.72f)
                .textColor(Color.parseColor("#ffffff"))
                .build());
        guaranteeAmountText.display();
        dueAmountText.reset();
        // The remaining amount is ChangeAmount minus UsedChangeAmount: with 5000 and 1200 the
        // header shows 3800 followed by /5000.
        dueAmountText.appendPiece(new BabushkaText.Piece.Builder(FormatUtil.getAmountStrInt(managementMain.ChangeAmount - managementMain.UsedChangeAmount)).textSizeRelative(1.72f)
                .textColor(Color.parseColor("#ffffff"))
                .build());
        dueAmountText.appendPiece(new BabushkaText.Piece.Builder("/" + FormatUtil.getAmountStrInt(managementMain.ChangeAmount)).textSizeRelative(1.07f)
                .textColor(Color.parseColor("#ffffff"))
                .build());
        dueAmountText.display();
        mListView.addHeaderView(mHeadView);

    }

    private void handleRecordResponse(ResponseInfo result) {
        // Missing data or page info shows the empty-state view and leaves both the list and
        // totalPages as they were.
        if (result == null || result.getData() == null) {
            footerView.setVisibility(View.VISIBLE);
            return;
        }
        PageInfo pageInfo = result.getPageInfo();
        if (pageInfo == null) {
            footerView.setVisibility(View.VISIBLE);
            return;
        }
        employRecord = (EmployRecordBean) result.getData();
        if (employRecord != null) {
            totalPages = pageInfo.getTotolPages();
            // Page 1 replaces the rows and any later page appends, so a pull-down refresh does not
            // duplicate rows.
            if (pageIndex == 1) {
                amountList.clear();
            }
            amountList.addAll(employRecord.AmountList);
            if (amountList != null && amountList.size() > 0) {
                // Once any rows exist, the empty-state header is hidden.
                footerView.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
            recordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * load 1 restarts at page 1, while load 2 means the caller has already moved pageIndex
     * forward. type 0 shows the progress dialog, type 1 the reload view's loading state, and type
     * 2 neither.
     */
    private void loadRecords(int load, int type) {
        if (load == 1) {
            pageIndex = 1;
        }
        if (Tools.isNetWorkAvailable()) {
            if (type == 0) {
                showProgress(null);
            } else if (type == 1) {
                reloadTipsView.setVisibility(View.VISIBLE);
                reloadTipsView.showLoading();
            }
            presenter.requestEmployRecords(pageIndex);
        } else {
            // When offline, no request is sent; a toast and the failed state of the reload
            // view appear, and the pull animation ends.
            showToast(R.string.common_network_is_not_avaliable);
            reloadTipsView.showLoadFailed();
            if (load == 2) {
                // Undoes the advance made by onPullUpToRefresh, so the next pull-up asks for the
                // same page again.
                pageIndex = pageIndex - 1;
            }
            // Posted through a Handler so onRefreshComplete runs after the current callback
            // returns.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    pullRefreshListView.onRefreshComplete();
                }
            });
        }
    }

    private void readArguments() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            managementMain = (ManagementMainMdl) extras.getSerializable("data");
        }

    }

    @Override
    public void onHandBack(Object result, int cmdId) {
        super.onHandBack(result, cmdId);
        dismissProgress();
        // Every reply resets the pull mode, hides the reload view and ends any refresh, whatever
        // the command.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        reloadTipsView.setVisibility(View.GONE);
        ResponseInfo obj = null;
        pullRefreshListView.onRefreshComplete();
        if (result == null) {
            // A null reply for the record command counts as empty and shows the empty-state view.
            if (8365 == cmdId) {
                footerView.setVisibility(View.VISIBLE);
            }
        } else {
            // Anything other than a ResponseInfo leaves obj null, which handleRecordResponse also
            // treats as empty.
            if (result instanceof ResponseInfo) {
                if (result == null) {
                    obj = null;
                } else {
                    obj = (ResponseInfo) result;
                }
            }
            switch (cmdId) {
                case 8365:
                    handleRecordResponse(obj);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onException(int cmdId, int status, String errormsg, String data, String returnData) {
        super.onException(cmdId, status, errormsg, data, returnData);
        dismissProgress();
        switch (cmdId) {
            case 8365:
                reloadTipsView.showLoadFailed();
                pullRefreshListView.onRefreshComplete();
                // Steps back only above page 1. If a pull-up moved to page 3 and failed, page 2
                // becomes current again; page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                }
                // The toast shows the data argument, not errormsg, and only when it is non-empty.
                if (!TextUtils.isEmpty(data)) {
                    ToastUtil.showToast(data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReloadData() {
        loadRecords(1, 1);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadRecords(1, 2);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With totalPages 3, pull-ups request pages 2 and 3. At page 3 no request is sent; instead
        // a last-page toast shows and the refresh ends in a posted task. Before any usable reply
        // totalPages is 0, so pull-up never requests a further page.
        if (pageIndex < totalPages) {
            pageIndex = pageIndex + 1;
            loadRecords(2, 2);
        } else {
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showToast(getString(R.string.anoloan_make_spreads_last_page));
                    pullRefreshListView.onRefreshComplete();
                }
            });
        }

    }

}
