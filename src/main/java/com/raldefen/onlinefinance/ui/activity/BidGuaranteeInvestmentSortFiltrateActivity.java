/*
 * Shows a paged, pull-to-refresh list of projects in guarantee mode (enterType 1, the default) or
 * investment mode (enterType 2), chosen by the "enterType" intent extra. Sort panel choices and,
 * in investment mode only, the title drop-down filter change mSortType or mFilterType and reload
 * page 1 through loadProjects, which sends the request through ProjectRequest. Responses handled
 * in onHandBack under ids 8360 and 8361 go to parseProjectList, which replaces or appends to mList
 * (shared with the adapter) and advances mPageIndex and mTotalCount; failures come through
 * onException. The right title button passes network, login and verification checks before
 * goToAutoInvest opens batch investing or auto guarantee, or shows the prompt layout instead.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.constant.AppUrls;
import com.raldefen.onlinefinance.config.UrlConfig;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.ProjectMdl;
import com.raldefen.onlinefinance.request.ProjectRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.ui.activity.atuo.activity.GuaranteeAutoActivity;
import com.raldefen.onlinefinance.ui.activity.auth.FaDaDaActivity;
import com.raldefen.onlinefinance.ui.adapter.ProjectAdapter;
import com.raldefen.onlinefinance.ui.adapter.ProjectInvestAdapter;
import com.raldefen.onlinefinance.ui.adapter.ProjectGuaranteeAdapter;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.SharedPreference;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.YearAdvertHelper;
import com.raldefen.onlinefinance.view.LinkClickMovement;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.SortPanel;
import com.raldefen.onlinefinance.view.SortPopupWindow;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.model.response.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//担保/投资标的列表页面，支持排序与筛选
public class BidGuaranteeInvestmentSortFiltrateActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.OnReloadDataListener, SortPanel.OnSortSelectListener {

    /**
     * Built in onCreate with mediatorName; loadProjects uses it for the guarantee or the invest
     * list request depending on mEnterType.
     */
    private  ProjectRequest projectRequest;
    private TitleView mTitleView;
    private PullToRefreshListView mPullListView;
    private ProjectAdapter mAdapter;
    private ReloadTipsView mReloadTipsView;
    private RelativeLayout mEmptyLayout;

    /**
     * The adapter is constructed with this same list object, so parseProjectList and onHandCommand
     * change it in place and then call notifyDataSetChanged instead of replacing it.
     */
    private List<Project> mList = new ArrayList<>();
    /**
     * Next page to request: reset to 1 by loadProjects(1), and after a parsed response set to the
     * server-reported page plus one.
     */
    private int mPageIndex = 1;
    /**
     * Total page count from PageInfo, compared against mPageIndex in onPullUpToRefresh to decide
     * whether another page exists.
     */
    private int mTotalCount;
    /**
     * Read once from SharedPreference in onCreate and sent with every list request.
     */
    private double mLongitude, mLatitude;
    /**
     * The filter type is only sent with investment requests; guarantee requests use the sort type
     * alone.
     */
    private int mSortType = SortPanel.DEFAULT_SORT, mFilterType = 0;
    private int mEnterType;//从哪个页面进入，1-担保，2-投资

    private TextView mNoticeText;
    private SortPopupWindow mSortPopup;
    private View mNoticeLayout;
    private OperationVerifyUtil mVerifyUtil;
    /**
     * Set when the right button sends the user to login, so onLoginSucceed continues straight into
     * goToAutoInvest; cleared for item-click logins so they do not trigger it.
     */
    private boolean mLoginForAutoInvest;

    private RelativeLayout mFadadaLayout;
    private TextView mFadadaContent;

    /**
     * Passed to SortPopupWindow; picking a different filter type reloads from page 1, picking the
     * current one does nothing, and clearing the filter has no effect.
     */
    LinkClickMovement mFilterListener = new LinkClickMovement() {

        @Override
        public void onFilterCleared() {
        }

        @Override
        public void onFilterSelected(int type, String name) {
            if (mFilterType != type) {
                mFilterType = type;
                showProgress(null);
                loadProjects(1);
            }
        }
    };

    /**
     * Every touch is reported to YearAdvertHelper before normal dispatch, so the floating advert
     * sees all gestures on this screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        YearAdvertHelper.getInstance().touchEventForFloating();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each message dismisses the progress dialog; what == -1 also ends the pull-to-refresh
     * animation. Runnables posted on this handler run directly and do not pass through this
     * callback.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
                case -1:
                    mPullListView.onRefreshComplete();
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onHandBack(Object data, int id) {
        super.onHandBack(data, id);
        dismissProgress();
        switch (id) {
            case 8360:
            case 8361:
                mReloadTipsView.hideLoading();
                if (data != null) {
                    parseProjectList((ResponseInfo) data);
                } else {
                    showEmptyTips(R.string.common_no_data_tips);
                }

                break;
        }
    }

    @Override
    public void onException(int id, int code, String status, String message, String errorMethodName) {
        super.onException(id, code, status, message, errorMethodName);
        dismissProgress();
        switch (id) {
            case 8360:
            case 8361:
                if (mPageIndex == 1 && (mList == null || mList.isEmpty())) {
                    mReloadTipsView.showError();
                }
                ToastUtil.showToast(message);
                mHandler.sendEmptyMessage(-1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mEnterType must be read before initView, because initView picks button text, titles,
        // empty tips and the title click listener from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bid_guarantee_investment_sort_filtrate_layout);
        mEnterType = getIntent().getIntExtra("enterType", 1);

        projectRequest = new ProjectRequest(mediatorName);
        initView();
        mLatitude = SharedPreference.getInstance().getLatitude();
        mLongitude = SharedPreference.getInstance().getLongitude();
        mReloadTipsView.setVisibility(View.GONE);
        // After 400 ms the list is put into its refreshing state without scrolling; the
        // pull-to-refresh library reports this to onPullDownToRefresh, which loads the first page.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mPullListView.setRefreshing(false);
            }
        }, 400);
        mVerifyUtil = new OperationVerifyUtil(this);
        YearAdvertHelper.getInstance().refreshAdvertFloating(this);
    }

    /**
     * Binds views and sets their text by mode: guarantee mode gets its own title and empty tips,
     * while investment mode also makes the title a drop-down trigger for the filter popup.
     */
    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.titleView);

        mNoticeText = (TextView) findViewById(R.id.tv_notice);
        Button btnRight = (Button) mTitleView.findViewById(R.id.right_btn);
        // Mode 2 labels the button for batch investing and mode 1 for auto guarantee; any other
        // value leaves the layout text.
        if (mEnterType == 2)
            btnRight.setText("批量投资");
        else if (mEnterType == 1) {
            btnRight.setText("自动跟保");
        }
        btnRight.setOnClickListener(this);

        btnRight.setVisibility(View.VISIBLE);
        mTitleView.findViewById(R.id.right_img_1).setVisibility(View.GONE);

        // Used as the list's empty view, separate from mEmptyLayout, which parseProjectList and
        // showEmptyTips toggle.
        mReloadTipsView = new ReloadTipsView(OnLineApplication.getContext());
        mReloadTipsView.setOnReloadDataListener(this);

        mPullListView = (PullToRefreshListView) findViewById(R.id.pullRefreshListView);
        // BOTH enables pull-down to reload page 1 and pull-up to fetch the next page.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullListView.setEmptyView(mReloadTipsView);
        mPullListView.setOnRefreshListener(this);
        mPullListView.getRefreshableView().setOnItemClickListener(this);
        mPullListView.getRefreshableView().setPadding(Tools.dip2px(8), 0, Tools.dip2px(8), 0);
        mEmptyLayout = (RelativeLayout) findViewById(R.id.layNoData);
        Button btnReload = (Button) findViewById(R.id.btnReload);
        TextView emptyTipsView = (TextView) findViewById(R.id.txtEmptyTips);
        btnReload.setOnClickListener(this);

        if (mEnterType == 1) {
            mTitleView.setTitle(R.string.bid_guarantee_title);
            emptyTipsView.setText(R.string.bid_no_guarantee);

            ((TextView) mEmptyLayout.findViewById(R.id.txtEmptyTips)).setText(R.string.bid_guarantee_no_data_tips);
        } else {
            mTitleView.setTitle(R.string.bid_investment_title);
            emptyTipsView.setText(R.string.bid_no_investment);

            ((TextView) mEmptyLayout.findViewById(R.id.txtEmptyTips)).setText(R.string.bid_investment_no_data_tips);

            ((TextView) mTitleView.findViewById(R.id.txtTitle)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_white, 0);
            mTitleView.findViewById(R.id.txtTitle).setOnClickListener(this);
        }

        mSortPopup = new SortPopupWindow(this, mFilterListener);
        // The panel receives mEnterType and reports choices to onSortSelected; the panel object
        // itself is not kept.
        new SortPanel(this, findViewById(R.id.panel_sort), mEnterType).setOnSortSelectListener(this);
        mNoticeLayout = findViewById(R.id.layout_notice);
        ((ImageView) findViewById(R.id.iv_tip_close)).setOnClickListener(this);

        mFadadaLayout = (RelativeLayout) findViewById(R.id.layFadada);
        mFadadaContent = (TextView) findViewById(R.id.tvContent);
        ImageView imageView = (ImageView) findViewById(R.id.imageClose);
        TextView btnFadada = (TextView) findViewById(R.id.btnFadada);
        imageView.setOnClickListener(this);
        btnFadada.setOnClickListener(this);
    }

    @Override
    public void onSortSelected(int type) {
        if (mSortType != type) {
            mSortType = type;
            showProgress(null);
            loadProjects(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only reachable in investment mode, the only mode that registers this listener on the
            // title.
            case R.id.txtTitle:
                if (mSortPopup.isShowing()) {
                    mSortPopup.dismiss();
                } else {
                    if (mTitleView != null)
                        mSortPopup.showAsDropDown(mTitleView, 0, 2);
                }
                break;
            case R.id.iv_tip_close:
                if (mNoticeLayout != null) {
                    mNoticeLayout.setVisibility(View.GONE);
                    // The flag lives on OnLineApplication, so showRiskWarning keeps the notice
                    // hidden on later responses while it stays true.
                    OnLineApplication.isClosed = true;
                }
                break;
            case R.id.btnFadada:
                Intent intent = new Intent(this, FaDaDaActivity.class);
                startActivity(intent);
                break;
            case R.id.imageClose:
                mFadadaLayout.setVisibility(View.GONE);
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.right_img_1:
                Intent intentGuranteeWeb = new Intent(this, WebActivity.class);
                intentGuranteeWeb.putExtra("title", "人人担保");
                intentGuranteeWeb.putExtra("url", AppUrls.WebUrl.guaranteeUrl);
                startActivity(intentGuranteeWeb);
                break;
            // Checks run in order: network, then login (invalid config or no user starts login
            // with request code 111 and marks mLoginForAutoInvest), then the mode-specific
            // verification before goToAutoInvest.
            case R.id.right_btn:
                if (!Tools.isNetWorkAvailable()) {
                    showToast("网络链接断开");
                    return;
                }

                if (!AccountUtil.getInstance().getCfgBean().isValid() || AccountUtil.getInstance().getUser() == null) {
                    mLoginForAutoInvest = true;
                    changeViewForResult(LoginActivity.class, 111);
                    overridePendingTransition(R.anim.push_bottom_in, 0);
                    return;
                }

                if (mEnterType == 2) {
                    if (mVerifyUtil.isCanImmediateInvestment()) {
                        goToAutoInvest();

                    }
                } else if (mEnterType == 1) {
                    if (mVerifyUtil.isCanImmediatelyGuarantee(true)) {
                        goToAutoInvest();
                    }
                }
                break;
            // Hides the empty layout, shows the list with a loading state and retries from page 1.
            case R.id.btnReload:
                mReloadTipsView.showLoading();
                mPullListView.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
                loadProjects(1);
                break;
        }
    }

    @Override
    protected void onLoginSucceed() {
        if (mLoginForAutoInvest) {
            mLoginForAutoInvest = false;
            goToAutoInvest();
        }
    }

    /**
     * Repeats the verification check because onLoginSucceed calls this without passing through
     * onClick. When isBigLawOpenState is true, the user also needs isValidateFadada; otherwise the
     * prompt layout appears with mode-specific text. When it is false, the target opens directly:
     * a WebActivity with the batch-invest URL in mode 2, GuaranteeAutoActivity in mode 1.
     */
    private void goToAutoInvest() {
        if (mEnterType == 2) {
            if (mVerifyUtil.isCanImmediateInvestment()) {
                if (OnLineApplication.getMyInfo().getUserInfo().isBigLawOpenState()) {
                    if (mVerifyUtil.getUserInfo() != null && mVerifyUtil.getUserInfo().isValidateFadada()) {
                        Intent intent2 = new Intent(this, WebActivity.class);
                        intent2.putExtra("url", UrlConfig.batchInvestUrl());
                        intent2.putExtra("title", "批量投资");
                        startActivity(intent2);
                    } else {
                        mFadadaLayout.setVisibility(View.VISIBLE);
                        mFadadaContent.setText(getResources().getString(R.string.fadada_autoinvestment_tips));
                    }
                } else {
                    Intent intent2 = new Intent(this, WebActivity.class);
                    intent2.putExtra("url", UrlConfig.batchInvestUrl());
                    intent2.putExtra("title", "批量投资");
                    startActivity(intent2);
                }
            }
        } else if (mEnterType == 1) {
            if (mVerifyUtil.isCanImmediatelyGuarantee(true)) {
                if (OnLineApplication.getMyInfo().getUserInfo().isBigLawOpenState()) {
                    if (mVerifyUtil.getUserInfo() != null && mVerifyUtil.getUserInfo().isValidateFadada()) {
                        changeView(GuaranteeAutoActivity.class);
                    } else {
                        mFadadaLayout.setVisibility(View.VISIBLE);
                        mFadadaContent.setText(getResources().getString(R.string.fadada_autoguarantee_tips));
                    }
                } else {
                    changeView(GuaranteeAutoActivity.class);
                }
            }
        }
    }

    /**
     * type 1 restarts at page 1; any other value (2 from pull-up) keeps mPageIndex as the next
     * page. Page size is fixed at 10, and the pull header's last-updated label is set to the
     * current date and time on every call.
     */
    private void loadProjects(int type) {
        String label = DateUtils.formatDateTime(OnLineApplication.getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        mPullListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        if (type == 1) {
            mPageIndex = 1;
            // Jumps back to the top half a second later when reloading a list that already has
            // items.
            if (mList != null && mList.size() > 0) {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mPullListView.getRefreshableView().setSelection(0);
                    }
                }, 500);
            }
        }
        if (mEnterType == 1) {
            projectRequest.requestGuaranteeProjects(mPageIndex, 10, mSortType, mLongitude, mLatitude);
        } else {
            projectRequest.requestInvestProjects(mPageIndex, 10, mSortType, mLongitude, mLatitude, mFilterType);
        }

        // The loading indicator is used only when there is nothing on screen; otherwise the pull
        // animation shows progress.
        if (mList == null || mList.isEmpty()){
            mReloadTipsView.showLoading();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!Tools.isNetWorkAvailable()) {
            dismissProgress();
        }
        loadProjects(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!Tools.isNetWorkAvailable()) {
            ToastUtil.showToast(R.string.net_error_message);
            dismissProgress();
            mHandler.sendEmptyMessage(-1);
        } else {
            if (mPageIndex <= mTotalCount) {
                loadProjects(2);
            } else {
                ToastUtil.showToast(R.string.common_last_page);
                mHandler.sendEmptyMessage(-1);
            }
        }
    }

    @Override
    public void onReloadData() {
        if (Tools.isNetWorkAvailable()) {
            loadProjects(1);
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            mReloadTipsView.showError();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        position = position - 1;

        if (position >= 0) {
            if (isBusinessLogin()) {
                Project projectBidItem = mList.get(position);
                if (projectBidItem != null) {
                    Intent intent;

                    if (mEnterType == 2) {
                        intent = new Intent(getApplication(), BidInvestDetailActivity.class);
                    }else {
                        intent = new Intent(getApplication(), BidInvestDetailGuaranteeActivity.class);
                    }



                    intent.putExtra("projectId", String.valueOf(projectBidItem.getProjectId()));
                    intent.putExtra("status", projectBidItem.getProjectStatusId());
                    startActivity(intent);
                }
            } else {
                // Cleared so that finishing this login does not start auto invest from
                // onLoginSucceed.
                mLoginForAutoInvest = false;
                changeViewForResult(LoginActivity.class, 111);
                overridePendingTransition(R.anim.push_bottom_in, 0);
            }

        }

    }

    /**
     * A null response shows failure tips; an empty data string only ends the refresh. Otherwise
     * the JSON object feeds the risk notice ("RiskWaring") and the project list ("List"), and the
     * pip data gives the page the server returned.
     */
    private void parseProjectList(ResponseInfo response) {
        if (response == null) {
            showEmptyTips(R.string.common_failure_tips);
            return;
        }
        String data = (String) response.getData();
        if (StringUtil.isEmpty(data)) {
            mPullListView.onRefreshComplete();
            return;
        }

        try {
            JSONObject jsObject = new JSONObject(data);
            showRiskWarning(jsObject.optString("RiskWaring"));
            List<Project> list = Project.getProject(jsObject.optJSONArray("List"));
            PageInfo pageinfo = response.getPageInfo();
            int pageIndex = -1;
            if (response.getPipData() != null) {
                pageIndex = Integer.parseInt(response.getPipData().toString());
            }
            // 初始化列表

            if (mList == null) {
                mList = new ArrayList<Project>();
            }
            // Either the local index or the server page being 1 means a fresh first page, so old
            // items are dropped before appending.
            if (mPageIndex == 1 || pageIndex == 1) {
                mList.clear();
            }
            mTotalCount = pageinfo.getTotolPages();
            mEmptyLayout.setVisibility(View.GONE);
            mPullListView.setVisibility(View.VISIBLE);

            mList.addAll(list);
            // An empty first page leaves mList empty, so the empty layout replaces the list.
            if (mList == null || mList.size() == 0) {
                showEmptyTips(R.string.common_no_data_tips);
                mPullListView.onRefreshComplete();
                return;
            }
            if (mPageIndex == 1) {
                mPullListView.getRefreshableView().smoothScrollToPosition(0);
            }
            // Example: page 1 requested, pip data "1": the list is cleared, refilled, and
            // mPageIndex becomes 2 for the next pull-up.
            mPageIndex = pageIndex + 1;
            // 初始化数据
            if (mAdapter == null) {
                // The adapter is created once, by mode, on the shared mList; later responses only
                // notify it. Any mode other than 1 or 2 leaves it null.
                switch (mEnterType) {
                    case 1:
                        mAdapter = new ProjectGuaranteeAdapter(getApplicationContext(), mList);
                        break;
                    case 2:
                        mAdapter = new ProjectInvestAdapter(getApplicationContext(), mList);
                        break;
                }
                mPullListView.getRefreshableView().setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mPullListView.onRefreshComplete();
    }

    /**
     * With items already shown, a toast keeps the list on screen; with none, the empty layout
     * replaces the list.
     */
    private void showEmptyTips(int resId) {
        if (mList != null && mList.size() > 0) {
            ToastUtil.showToast(resId);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mPullListView.setVisibility(View.GONE);
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Subscribes to command 12345, which reloads page 1, and 7014, which updates one project's
        // completion in place.
        return new int[]{12345, 7014};
    }

    @Override
    public void onHandCommand(int cmd, Object obj) {
        super.onHandCommand(cmd, obj);
        switch (cmd) {
            case 12345:
                loadProjects(1);
                break;
            // 标的担保进度变更
            case 7014:
                if (obj != null && mList != null) {
                    ProjectMdl projectMdl = (ProjectMdl) obj;
                    // Finds the item with indexOf, using Project equality against a Project built
                    // from the changed project's id; a project not in the list is ignored.
                    int index = mList.indexOf(new Project(String.valueOf(projectMdl.ProjectId)));
                    if (index >= 0) {
                        Project projectBidItem = mList.get(index);
                        projectBidItem.setDegreeOfCompletion(projectMdl.ProjectInfo.DegreeOfCompletion);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected String getSayingPageNo() {
        // Page name by mode, and null for any other mode.
        return mEnterType == 2 ? getString(R.string.sd_page_investment_list) : mEnterType == 1 ? getString(R.string.sd_page_guarantee_invest_list) : null;
    }

    @Override
    protected void setBackText() {
        super.setBackText();
        // Compares the trimmed back-button text with the project-details string to detect that
        // page as the previous one.
        if (getResources().getString(R.string.bid_underlying_details).equals(mTitleView.getBackBtn().getText().toString().trim())) {
            mTitleView.getBackBtn().setText(getResources().getString(R.string.index_page));
            // 上个页面是标的详情页时，返回按钮改为首页，并额外发送一个指令
            sendCommand(new ICommand(7016));
        }
    }

    @Override
    public void onBackPressed() {
        if (mSortPopup != null && mSortPopup.isShowing()) {
            mSortPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The notice is used only in guarantee mode: empty text hides it, and non-empty text shows it
     * unless the user closed it. In that closed case the visibility is left as is. In investment
     * mode it is always hidden.
     */
    private void showRiskWarning(String riskWarning) {
        if (mEnterType == 1) {
            if (StringUtil.isEmpty(riskWarning)) {
                mNoticeLayout.setVisibility(View.GONE);
            } else {

                if (!OnLineApplication.isClosed) {
                    mNoticeLayout.setVisibility(View.VISIBLE);
                    mNoticeText.setText(riskWarning);
                }
            }
        } else {
            mNoticeLayout.setVisibility(View.GONE);
        }
    }
}
