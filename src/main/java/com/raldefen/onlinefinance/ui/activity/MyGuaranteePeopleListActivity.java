/*
 * Shows the guarantee, investment or application records of one project, chosen by the listType
 * intent extra. onCreate reads projectId, listType, projectType and the channel code, then
 * initView sets up the views and calls loadData, which makes one ProjectRequest call chosen by
 * listType. Replies arrive on mHandler: code 100 shows the load failure and a toast, while 413,
 * 442 and 445 go to the guarantor, investor and apply handlers. Each handler fills the summary
 * texts and sets an adapter, or falls back to showEmptyView. ReloadTipsView is the list's initial
 * empty view, and its reload callback runs loadData again.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.InvestigatorApplyInfo;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.callback.ProjectRequest;
import com.raldefen.onlinefinance.ui.adapter.GuarantorListAdapter;
import com.raldefen.onlinefinance.ui.adapter.InvestRecordAdapter;
import com.raldefen.onlinefinance.ui.adapter.InvestorListAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;

import java.util.List;

/**
 * 投资或者担保人记录
 * 投资和担保用一种界面，申请单独有一种显示样式
 */
public class MyGuaranteePeopleListActivity extends BelvoRiaBaseActivity implements
        ReloadTipsView.ReloadListener {
    private ProjectRequest projectRequest;
    private RelativeLayout emptyLayout;
    private TitleView titleView;
    /**
     * Titles are set only for 1, 2 and 3, so any other value keeps the layout's title while still
     * taking the apply request path.
     */
    private int listType;// 1 担保, 2 投资, 其他 申请
    private PullToRefreshListView listView;
    private TextView summaryText;
    private TextView summaryLabel;
    private TextView emptyTipsText;
    private String projectId;
    private int projectType;
    /**
     * True only when the channel code equals one specific literal; a missing extra gives null, and
     * equals on the literal then returns false.
     */
    private boolean isTuandai;

    private ReloadTipsView reloadTipsView;

    private String channelCode;
    public static final String CHANNEL_CODE = "channel_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_guarantee_people_list_layout);
        // mHandler is a field initializer, so it is already set when onCreate passes it here.
        projectRequest = new ProjectRequest(OnLineApplication.getContext(),
                mHandler);
        projectId = getIntent().getStringExtra("projectId");
        // A missing extra defaults to 0, which loadData sends down the else branch to
        // requestProjectStatus.
        listType = getIntent().getIntExtra("listType", 0);
        projectType = getIntent().getIntExtra("projectType", -1);

        channelCode = getIntent().getStringExtra(CHANNEL_CODE);
        isTuandai = "tuandai".equals(channelCode);

        initView();
    }

    // 初始化界面
    private void initView() {
        emptyLayout = (RelativeLayout) findViewById(R.id.layEmptyTips);
        emptyTipsText = (TextView) findViewById(R.id.txtEmptyTips);
        // Built in code with the application context rather than taken from the layout.
        reloadTipsView = new ReloadTipsView(OnLineApplication.getContext());
        reloadTipsView.setOnReloadDataListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.pullRefreshListView);
        titleView = (TitleView) findViewById(R.id.titleView);
        summaryText = (TextView) findViewById(R.id.tipsView);
        summaryLabel = (TextView) findViewById(R.id.tipsView2);
        // 设置开始的EmptyView
        listView.setEmptyView(reloadTipsView);
        // Pull-to-refresh is turned off, so a new request can only come from the ReloadTipsView
        // reload callback.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        // The request is made before the title is set; results come back only through mHandler.
        loadData();

        if (listType == 1) {
            titleView.setTitle("担保记录");
            emptyTipsText
                    .setText("尚未有人担保，快抢！");
        } else if (listType == 2) {
            titleView.setTitle("投资记录");
            emptyTipsText
                    .setText("尚未有人投资，快抢！");
        } else if (listType == 3) {
            titleView.setTitle("申请记录");
            emptyTipsText
                    .setText("尚未有人申请，快抢！");
        }
    }

    private void loadData() {
        // The loading state is shown before every request, including reloads.
        reloadTipsView.showLoading();
        if (listType == 1) {
            // 担保人
            projectRequest.requestProjectInfo(projectId);
        } else if (listType == 2) {
            projectRequest.requestProjectDetail(projectId);
        } else {
            projectRequest.requestProjectStatus(projectId);
        }
    }

    @Override
    public void onReloadData() {
        loadData();
    }

    // 处理Handler消息请求
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // A null obj gives an empty toast message.
                case 100: {// 请求失败的处理情况
                    reloadTipsView.showLoadFailed();
                    ToastUtil.showToast(msg.obj == null ? "" : msg.obj
                            .toString());
                }
                break;
                case 445: {
                    reloadTipsView.hideTips();
                    handleApplyResult(msg);
                }
                break;
                case 442: {
                    reloadTipsView.hideTips();

                    handleInvestorResult(msg);
                }
                break;
                case 413: {
                    reloadTipsView.hideTips();
                    handleGuarantorResult(msg);
                }
                break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback, as
            // Handler.Callback specifies.
            return false;
        }
    });

    // 处理担保人列表
    private void handleGuarantorResult(android.os.Message msg) {
        if (msg == null) {
            showEmptyView();
        } else {
            // obj is expected to be a ResultInfo; any other type would throw ClassCastException
            // here.
            ResultInfo resultInfo = msg.obj == null ? null
                    : (ResultInfo) msg.obj;

            if (resultInfo == null) {
                showEmptyView();
                return;
            } else {
                // getData must return a List for this reply type. For example, three entries give
                // the summary "担保人(共3人)".
                List list = resultInfo.getData() == null ? null
                        : (List) resultInfo.getData();
                if (list != null && list.size() > 0) {
                    summaryText.setText("担保人(共" + list.size() + "人)");
                    summaryLabel.setText("已担保额度");
                    GuarantorListAdapter guaAdapter = new GuarantorListAdapter(
                            MyGuaranteePeopleListActivity.this, list, isTuandai);
                    // projectType is -1 when the extra was not passed.
                    guaAdapter.setProjectType(projectType);
                    listView.setAdapter(guaAdapter);
                } else {
                    showEmptyView();

                }
            }
        }
    }

    // 投资人列表
    private void handleInvestorResult(android.os.Message msg) {
        if (msg == null) {
            showEmptyView();
        } else {
            ResultInfo resultInfo = msg.obj == null ? null
                    : (ResultInfo) msg.obj;

            if (resultInfo == null) {
                showEmptyView();
                return;
            } else {
                // As with guarantors, the data must be a List; here the adapter also gets the raw
                // channel code along with the flag.
                List list = resultInfo.getData() == null ? null
                        : (List) resultInfo.getData();
                if (list != null && list.size() > 0) {
                    summaryText.setText("共" + list.size() + "人投资");
                    summaryLabel.setText("已投资金额");
                    InvestRecordAdapter investAdapter = new InvestRecordAdapter(
                            MyGuaranteePeopleListActivity.this, list
                            , isTuandai, channelCode);
                    listView.setAdapter(investAdapter);
                } else {
                    showEmptyView();

                }
            }
        }
    }

    private void handleApplyResult(android.os.Message msg) {
        if (msg == null) {
            showEmptyView();
        } else {
            ResultInfo resultInfo = msg.obj == null ? null
                    : (ResultInfo) msg.obj;

            if (resultInfo == null) {
                showEmptyView();
                return;
            } else {
                // For the apply reply, getData must return an InvestigatorApplyInfo, not a List.
                InvestigatorApplyInfo info = (InvestigatorApplyInfo) resultInfo
                        .getData();
                if (info == null) {
                    showEmptyView();
                } else {
                    List list = info
                            .getApplyPeopleList();
                    // The summary is written before the emptiness check, so an empty or null list
                    // still shows a count of 0 while the empty view appears.
                    summaryText.setText("申请人(共" + (list == null ? 0 : list.size()) + "人)");
                    summaryLabel.setText("申请时间");
                    if (list == null || list.isEmpty()) {
                        showEmptyView();
                        return;
                    }
                    // Unlike the other two adapters, this one is given the application context,
                    // not the activity.
                    InvestorListAdapter adapter = new InvestorListAdapter(
                            OnLineApplication.getContext(), list);
                    listView.setAdapter(adapter);
                }
            }
        }

    }

    // 显示空视图界面
    private void showEmptyView() {
        // The list is hidden and the empty-tips layout is shown; nothing in this class switches
        // them back.
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

}
