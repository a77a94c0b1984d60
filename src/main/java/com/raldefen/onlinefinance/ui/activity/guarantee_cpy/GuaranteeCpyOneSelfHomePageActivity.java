/*
 * Shows a guarantee company's home page: a pull-to-refresh list of paged items below three header
 * views, with a follow button in the title bar when the page is not in self mode. onCreate copies
 * the intent extras into fields (two of them static), builds the views, wires the listeners and
 * adapter, and then asks for page 1. The reply comes back through onHandBack or onException, where
 * handleHomePageResponse binds the headers and adds items to the list the adapter shares. Pulling
 * down reloads page 1, and pulling up asks for the next page until totalPages is reached;
 * pageIndex is moved back when a request cannot be sent or fails. Received commands update the
 * follow state or start a refresh, and taps on the headers open the intro, capability,
 * investigation and investment screens.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.controller.guarantee.CompanyInfoController;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.guarantee_cpy.OneSelfHomePageBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.OneSelfHomePageItemBean;
import com.raldefen.onlinefinance.im.controller.http.AttentionController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.new_im.manager.ConversationManager;
import com.raldefen.onlinefinance.new_im.util.Notifer2;
import com.raldefen.onlinefinance.ui.adapter.guarantee.HomePageAdapter;
import com.raldefen.onlinefinance.util.ChangeViewUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.SharedPreference;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.model.response.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 担保公司主页
 */
public class GuaranteeCpyOneSelfHomePageActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
        HomePageHeaderSection.Listener, HomePageSection.Listener, ReloadTipsView.ReloadListener {
    /**
     * Extra keys that initIntentData reads; a screen that starts this one sets its extras under
     * these names.
     */
    public static final String ONE_SELF_HOME_PAGE = "OneselfHomePage";
    public static final String BONDING_COMPANY_ID = "BondingCompanyId";
    public static final String TOP_DESC_SHOW = "TopDescShow";
    public static final String BUSINESS_ID = "business_is";
    /**
     * Load types for loadHomePage. The first resets pageIndex to 1. The second marks a paged
     * request, whose pageIndex increment is undone when there is no network.
     */
    private static final int LOAD_FIRST_PAGE = 1;
    private static final int LOAD_NEXT_PAGE = 2;

    private Activity mActivity;
    private TitleView mTitleView;
    private PullToRefreshListView pullRefreshListView;
    private ListView mListView;
    private ReloadTipsView reloadTipsView;
    private RelativeLayout companyCloseLayout;
    private View mHeaderView;
    private View suspendHeaderView;
    private View footerView;
    private TextView footerDescText;
    private Button rightButton;
    private ApplyStep1Mediator homePageMediator;
    private CompanyInfoController actionMediator;
    private AttentionController attentionController;
    private OperationVerifyUtil operationVerifyUtil;
    private HomePageAdapter adapter;
    /**
     * The 1-based page to request next. totalPages comes from the last reply's page info and
     * limits pull-up loading: with totalPages 3 and pageIndex 3, a pull-up shows the last-page
     * toast and requests nothing.
     */
    private int pageIndex = 1;
    private int totalPages = 0;
    /**
     * Both fields are static, so every instance of this screen shares them, and opening another
     * instance overwrites them; onResume sets them back from the intent of the screen in front.
     * A bondingCompanyId of 0 means no company, and loading, pulling and navigation are then
     * skipped.
     */
    public static boolean isSelfMode = true;//是否是自身点击的主页
    public static int bondingCompanyId; //资管公司ID
    /**
     * Set from each home-page reply that gets past the closed-company check; the follow button
     * sends this id, so it stays null until then.
     */
    private String managerId;
    private HomePageHeaderSection headerSection;
    private HomePageSection companyCloseSection;
    private HomePageSection suspendSection;
    /**
     * The last parsed reply, null until one arrives. gotoCapability and gotoInvestigateCount check
     * it before using its fields.
     */
    private OneSelfHomePageBean homePageBean;
    private View timelineHeaderView;
    /**
     * Passed through unchanged to the follow request; it is 0 when the intent lacks it.
     */
    private int friendSourceType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guarantee_oneself_home_page);
        // All three controllers are built with the base activity's mediatorName. onHandBack and
        // onException tell their replies apart by method id.
        homePageMediator = new ApplyStep1Mediator(mediatorName);
        actionMediator = new CompanyInfoController(mediatorName);
        attentionController = new AttentionController(mediatorName);
        operationVerifyUtil = new OperationVerifyUtil(this);
        // Extras must be read before setListener and loadHomePage, because both branch on
        // bondingCompanyId: 0 disables pulling and skips the first request.
        initIntentData();
        initViews();
        setListener();
        // Load mode 0 shows the progress dialog for this first request only.
        loadHomePage(LOAD_FIRST_PAGE, 0);
        Notifer2.getInstance().clearNotifyByType(this, 600);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the intent fields are refreshed here; the list is not reloaded on resume.
        initIntentData();
    }

    /**
     * With no extras bundle, every field keeps its previous value. Missing keys read as false, 0
     * or null, except that userId falls back to the current user's id.
     */
    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isSelfMode = bundle.getBoolean(ONE_SELF_HOME_PAGE);
            bondingCompanyId = bundle.getInt(BONDING_COMPANY_ID);
            sessionId = bundle.getString("sessionID");
            showTopDesc = bundle.getBoolean(TOP_DESC_SHOW);
            friendSourceType = bundle.getInt("friend_source_type", 0);
            userId = bundle.getString(BUSINESS_ID, OnLineApplication.getCurrentUser().getUserId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn:
                // managerId exists only after a home-page reply, so a tap that comes earlier shows
                // the failure toast and sends nothing.
                if (!TextUtils.isEmpty(managerId)) {
                    attentCompany(managerId);
                } else {
                    ToastUtil.showToast("关注失败");
                }
                break;
            case R.id.iv_desc_delete:
                topDescView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onReloadData() {
        loadHomePage(LOAD_FIRST_PAGE, 1);
    }

    /**
     * loadMode chooses the visible feedback. 0 shows a progress dialog, 1 shows the reload view's
     * loading state, and any other value, as the pull callbacks pass, relies on the pull header
     * alone.
     */
    private void loadHomePage(int loadType, int loadMode) {
        // With no company there is nothing to request; this returns before any feedback is shown.
        if (bondingCompanyId == 0) {
            return;
        }
        if (loadType == LOAD_FIRST_PAGE) {
            pageIndex = 1;
        }
        if (Tools.isNetWorkAvailable()) {
            if (loadMode == 0) {
                showProgress(null);
            } else if (loadMode == 1) {
                reloadTipsView.setVisibility(View.VISIBLE);
                reloadTipsView.showLoading();
            }
            homePageMediator.getCompanyHomePage(pageIndex, bondingCompanyId);
        } else {
            showToast(R.string.common_network_is_not_avaliable);
            reloadTipsView.showReloadTips();
            if (loadType == LOAD_NEXT_PAGE) {
                // Undoes the increment that onPullUpToRefresh made before calling here, so the
                // same page is asked for next time.
                pageIndex--;
            }
            // onRefreshComplete is posted instead of called directly, so it runs after the pull
            // callback that led here has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    pullRefreshListView.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public void onHandCommand(int cmdId, Object object) {
        super.onHandCommand(cmdId, object);
        // 7012 carries the follow status as an object whose string form is parsed. 1 shows the top
        // description and marks the company followed; 0 hides the description and marks it not
        // followed. 7009 starts the pull header's refreshing state, which fires
        // onPullDownToRefresh through the listener set in setListener.
        if (cmdId == 7012 && object != null) {
            String attentStatus = String.valueOf(object);
            if (!TextUtils.isEmpty(attentStatus) && !"null".equals(attentStatus)) {
                int status = Integer.valueOf(attentStatus);
                topDescView.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                updateFollowState(status);
            }
        } else if (cmdId == 7009 && pullRefreshListView != null) {
            //刷新
            pullRefreshListView.setRefreshing();
        }
    }

    /**
     * Each reply first clears all loading feedback and enables both pull directions, even when
     * setListener had disabled pulling.
     */
    @Override
    public void onHandBack(Object object, int methodId) {
        super.onHandBack(object, methodId);
        dismissProgress();
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        reloadTipsView.setVisibility(View.GONE);
        pullRefreshListView.onRefreshComplete();
        // A null reply to the home-page request reveals the footer row, so its empty-state text
        // can show.
        if (object == null) {
            if (8304 == methodId) {
                footerView.setVisibility(View.VISIBLE);
            }
            return;
        }
        ResponseInfo responseInfo = null;
        // A reply that is not a ResponseInfo leaves responseInfo null. handleHomePageResponse then
        // treats it like an empty reply and shows the footer.
        if (object instanceof ResponseInfo) {
            responseInfo = object == null ? null : (ResponseInfo) object;
        }
        switch (methodId) {
            case 8304://主页数据
                handleHomePageResponse(responseInfo);
                break;
            case 8008://关注企业
                // Command 7013 with data "1" announces the new followed state to other receivers.
                // The button is then locked in its followed state.
                ICommand cmd = new ICommand(7013);
                cmd.setData("1");
                sendCommand(cmd);
                ToastUtil.showToast("关注成功");
                setFollowButton(false, R.string.guarantee_cpy_home_follow);
                break;
        }
    }

    @Override
    public void onException(int methodId, int errorCode, String errorMsg, String extra) {
        super.onException(methodId, errorCode, errorMsg, extra);
        dismissProgress();
        switch (methodId) {
            case 8304://主页数据
                reloadTipsView.showReloadTips();
                // Only a paged request is rolled back, so page 1 stays at 1. For example, a failed
                // pull-up from page 2 to 3 returns pageIndex to 2.
                if (pageIndex > LOAD_FIRST_PAGE) {
                    pageIndex--;
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToast(errorMsg);
                }
                break;
            case 8008:
                ToastUtil.showToast("关注失败");
                // Making the button clickable again lets the user retry the follow.
                setFollowButton(true, R.string.guarantee_cpy_home_no_follow);
                break;
        }
    }

    /**
     * Checks run in order. Missing data or page info shows the footer. A closed company switches
     * to the closed layout and sets only the title. companyStatus 0 stops after the follow state
     * and managerId are set. Otherwise the headers are bound and the items added.
     */
    private void handleHomePageResponse(ResponseInfo info) {
        if (info == null || info.getData() == null) {
            footerView.setVisibility(View.VISIBLE);
            return;
        }

        PageInfo pageInfo = info.getPageInfo();
        if (pageInfo == null) {
            footerView.setVisibility(View.VISIBLE);
            return;
        }
        //解析数据
        homePageBean = (OneSelfHomePageBean) info.getData();
        if (homePageBean == null) {
            return;
        }
        if (homePageBean.isCompanyClosed) {
            showCompanyClosed();
            if (homePageBean.headerBean != null && !TextUtils.isEmpty(homePageBean.headerBean.companyName)) {
                mTitleView.setTitle(homePageBean.headerBean.companyName);
            }
            return;
        }
        // Despite its name, this runs for every open company before the items are added. It sets
        // the empty-state text for self or visitor mode, but that text shows only when the list
        // stays empty.
        showNoData();
        // Read on every page, so the newest reply decides how far pull-up may go.
        totalPages = pageInfo.getTotolPages();
        if (pageIndex == LOAD_FIRST_PAGE) {
            // Clearing only for page 1 lets a pull-down replace the list while later pull-up pages
            // build on it.
            itemList.clear();
        }
        if (!isSelfMode) {
            rightButton.setVisibility(View.VISIBLE);
            updateFollowState(homePageBean.followStatus);
        } else {
            rightButton.setVisibility(View.INVISIBLE);
        }
        managerId = homePageBean.managerId;

        //公司状态为0时不刷新页面内容
        if (homePageBean.companyStatus == 0) {
            return;
        }

        headerSection.bind(homePageBean.headerBean);
        companyCloseSection.bind(homePageBean);
        suspendSection.bind(homePageBean);

        if (homePageBean.headerBean != null && !TextUtils.isEmpty(homePageBean.headerBean.companyName)) {
            mTitleView.setTitle(homePageBean.headerBean.companyName);
        }

        // itemList is the same object the adapter holds, so adding to it in place and calling
        // notifyDataSetChanged below updates the rows. Replacing the reference would not.
        itemList.addAll(homePageBean.itemList);
        if (itemList != null && itemList.size() > 0) {
            // footerView was added as a header and serves as the empty-state row, so its text is
            // hidden once items exist and the row takes no height. The header stays in the list,
            // since a header added after setAdapter throws before API 19.
            footerDescText.setVisibility(View.GONE);
        } else {
            footerDescText.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private void setFollowButton(boolean clickable, int textId) {
        rightButton.setClickable(clickable);
        rightButton.setText(textId);
    }

    /**
     * Only 1 (followed) and 0 (not followed) change the button; other values leave it as it was.
     * The click listener is attached only in the 0 case.
     */
    private void updateFollowState(int state) {
        if (state == 1) {
            setFollowButton(false, R.string.guarantee_cpy_home_follow);
        } else if (state == 0) {
            setFollowButton(true, R.string.guarantee_cpy_home_no_follow);
            rightButton.setOnClickListener(this);
        }
    }

    /**
     * Sends the follow request for the given manager id, which comes back as method 8008. Both
     * onHandBack and onException dismiss the progress dialog shown here.
     */
    public void attentCompany(String managerId) {
        if (Tools.isNetWorkAvailable()) {
            showProgress("关注中...");
            if (!TextUtils.isEmpty(managerId)) {
                attentionController.attentionCpy(0, managerId, 1, friendSourceType);
            }
        } else {
            showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads page 1. Load mode 2 shows no dialog, because the pull header already shows
        // progress.
        loadHomePage(LOAD_FIRST_PAGE, LOAD_NEXT_PAGE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // For example, with pageIndex 1 and totalPages 3, pageIndex becomes 2 and page 2 is
        // requested. totalPages is 0 before any reply, so a pull-up then only shows the last-page
        // toast.
        if (pageIndex < totalPages) {// 加载更多
            pageIndex++;
            loadHomePage(LOAD_NEXT_PAGE, LOAD_NEXT_PAGE);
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The offset is the header count: the list's own loading header, main header, suspend
        // header and footer.
        int realPosition = position - mListView.getHeaderViewsCount();
        // A negative realPosition means a header row was tapped, which opens nothing.
        if (realPosition < 0 || itemList == null || itemList.size() <= 0) {
            return;
        }
        OneSelfHomePageItemBean itemBean = itemList.get(realPosition);
        if (itemBean == null) {
            return;
        }
        // Only the top item is marked read when it is tapped.
        if (realPosition == 0) {
            markItemNewRead(view, realPosition);
        }
        // projectId has to parse as a long for Long.parseLong; an empty id opens nothing.
        if (!TextUtils.isEmpty(itemBean.projectId)) {
            UIHelper.uiMarkDetail(this, Long.parseLong(itemBean.projectId));
        }
    }

    @Override
    public void gotoCompanyIntro() {//跳转到公司介绍
        if (bondingCompanyId != 0) {
            Bundle bundle = new Bundle();
            bundle.putString("cpy_id", String.valueOf(bondingCompanyId));
            changeView(GuaranteeCpyIntroActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    private String userId;

    @Override
    public void gotoCapability() {//跳转到能力指数
        // companyStatus is passed as 0 when no page has loaded yet; userId is the intent's id or
        // the current user's.
        ChangeViewUtil.gotoCapabilityIndex(this, userId, bondingCompanyId, homePageBean == null ? 0 : homePageBean.companyStatus);
    }

    @Override
    public void gotoInvestigateCount() {//跳转到调查次数页面
        // Needs a loaded page, because the target screen takes its id from the reply's managerId.
        if (homePageBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("UserId", homePageBean.managerId);
        changeView(InvestigateCountActivity.class, bundle);
    }

    @Override
    public void onSetClick() {//设置点击
        handleSetClick();
    }

    @Override
    public void onManageClick() {//管理点击
        handleManageClick();
    }

    //处理设置点击事件
    private void handleSetClick() {
        if (bondingCompanyId == 0) {
            return;
        }
        // In self mode, both the set and the manage entries only show a toast. Otherwise they go
        // through the verification in the goto methods.
        if (isSelfMode) {
            ToastUtil.showToast(R.string.guarantee_cpy_home_no_set);
        } else {
            gotoCompanySetting();
        }
    }

    //处理管理点击事件
    private void handleManageClick() {
        if (bondingCompanyId == 0) {
            return;
        }
        if (isSelfMode) {
            ToastUtil.showToast(R.string.guarantee_cpy_home_no_set);
        } else {
            gotoImmediateInvestment();
        }
    }

    /**
     * 管理入口：校验通过后打开该公司的自动跟投设置
     */
    private void gotoImmediateInvestment() {
        // Navigation happens only when operationVerifyUtil allows it.
        if (!operationVerifyUtil.isCanImmediateInvestment()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The company id goes in as an int under cpy_id here, while gotoCompanyIntro puts it in as
        // a string under the same key.
        bundle.putInt("cpy_id", bondingCompanyId);
        changeView(AutoInvestmentCompanyActivity.class, bundle);
    }

    /**
     * 设置入口：校验通过后准备参数
     */
    private void gotoCompanySetting() {
        if (!operationVerifyUtil.isCanImmediateInvestment() || !operationVerifyUtil.isCanImmediateInvestment()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("cpy_id", bondingCompanyId);
        changeView(AutoGuaranteeCompanyActivity.class, bundle);
    }

    //标记某一条为已读
    private void markItemNewRead(View itemView, int realPosition) {
        // Clears the item's new flag in memory. It then stores the read time and resets a click
        // count under SharedPreference keys that differ between self and visitor mode. Last, it
        // hides the row's new icon through its view holder, so no adapter refresh is needed.
        if (itemList.get(realPosition) == null) {
            return;
        }
        if (itemList.get(realPosition).isNewIcon) {
            itemList.get(realPosition).isNewIcon = false;
            if (isSelfMode) {
                SharedPreference.getInstance().putLongValue(OneSelfHomePageBean.getKey("oldLongTimeOneself"), System.currentTimeMillis());
                SharedPreference.getInstance().putIntValue(OneSelfHomePageBean.getKey("OperationItemClickOneself"), 0);
            } else {
                SharedPreference.getInstance().putLongValue(OneSelfHomePageBean.getKey("oldLongTime"), System.currentTimeMillis());
                SharedPreference.getInstance().putIntValue(OneSelfHomePageBean.getKey("OperationItemClick"), 0);
            }
            if (itemView.getTag() instanceof HomePageAdapter.ViewHolder) {
                ((HomePageAdapter.ViewHolder) itemView.getTag()).newIconView.setVisibility(View.GONE);
            }
        }
    }

    private void showCompanyClosed() {//公司被关闭
        companyCloseLayout.setVisibility(View.VISIBLE);
        pullRefreshListView.setVisibility(View.GONE);
        topDescView.setVisibility(View.GONE);
        timelineHeaderView.setVisibility(View.GONE);
    }

    /**
     * timelineHeaderView is made visible here, but the scroll listener then sets it from the list
     * position.
     */
    private void showNoData() {
        companyCloseLayout.setVisibility(View.GONE);
        timelineHeaderView.setVisibility(View.VISIBLE);
        if (isSelfMode) {
            rightButton.setVisibility(View.INVISIBLE);
            footerDescText.setText(R.string.guarantee_cpy_home_no_data_desc);
        } else {
            topDescView.setVisibility(showTopDesc ? View.VISIBLE : View.GONE);
            footerDescText.setText(R.string.guarantee_cpy_home_no_data_desc1);
        }
    }

    /**
     * Headers are added in this order: main header, suspend header, then footerView, so the footer
     * row sits just above the items. All three are added before setListener calls setAdapter.
     */
    private void initViews() {
        mActivity = this;
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pullrefresh_listview);
        mListView = pullRefreshListView.getRefreshableView();
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reload_view);
        mTitleView = (TitleView) findViewById(R.id.titleView);
        companyCloseLayout = (RelativeLayout) findViewById(R.id.company_close);
        rightButton = (Button) mTitleView.findViewById(R.id.right_btn);
        timelineHeaderView = findViewById(R.id.timeline_body_ll_header);
        footerView = LayoutInflater.from(mActivity).inflate(R.layout.guarantee_home_page_footer, null);
        footerDescText = (TextView) footerView.findViewById(R.id.tv_footer_desc);
        mHeaderView = LayoutInflater.from(mActivity)
                .inflate(R.layout.panel_guarantee_management_main_header_common, null);
        suspendHeaderView = LayoutInflater.from(mActivity)
                .inflate(R.layout.guarantee_cpy_suspend_oneself_page_header, null);
        topDescView = findViewById(R.id.lly_top_desc);
        deleteDescButton = (ImageView) findViewById(R.id.iv_desc_delete);
        mListView.addHeaderView(mHeaderView);
        mListView.addHeaderView(suspendHeaderView);

        // headerSection drives the main header. The timeline header in the activity layout and the
        // suspend header inside the list each get a HomePageSection, and the same bean is bound to
        // both.
        headerSection = new HomePageHeaderSection(this, mHeaderView, this);
        companyCloseSection = new HomePageSection(timelineHeaderView, this);
        suspendSection = new HomePageSection(suspendHeaderView, this);

        mListView.addHeaderView(footerView);
        // INVISIBLE hides the row but keeps its height. Null or empty replies make it visible
        // later.
        footerView.setVisibility(View.INVISIBLE);//初始状态为隐藏


    }

    /**
     * firstVisibleItem counts the list's header rows, so 0 or 1 means the top is in view. There
     * the in-list suspend header shows and the outer timeline header hides, and below that they
     * swap, so the header appears to stay at the top.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (firstVisibleItem <= 1) {//滚动到顶部了
                suspendHeaderView.setVisibility(View.VISIBLE);
                timelineHeaderView.setVisibility(View.GONE);
                isScrolledDown = false;
            } else {
                suspendHeaderView.setVisibility(View.INVISIBLE);
                timelineHeaderView.setVisibility(View.VISIBLE);
                if (!isScrolledDown) {
                    isScrolledDown = true;
                }
            }
        }
    };
    private View topDescView;
    private boolean isScrolledDown = false;
    private boolean showTopDesc = false;
    private ImageView deleteDescButton;
    private String sessionId;
    /**
     * Null until setListener creates it. The adapter keeps this same list, so it must be changed
     * in place and never reassigned.
     */
    private List<OneSelfHomePageItemBean> itemList = null;

    private void setListener() {
        reloadTipsView.setOnReloadDataListener(this);
        // Pulling is disabled when there is no company id; the first reply in onHandBack turns on
        // both directions.
        pullRefreshListView.setMode(bondingCompanyId == 0 ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.BOTH);
        pullRefreshListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(scrollListener);
        deleteDescButton.setOnClickListener(this);
        itemList = new ArrayList<>();
        adapter = new HomePageAdapter(this, itemList);
        mListView.setAdapter(adapter);
    }

    @Override
    public int[] registerReceiveCmdId() {
        // The command ids this screen handles in onHandCommand.
        return new int[]{7012, 7009};
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the unread count of the conversation this page was opened from, if the intent
        // passed a session id.
        if (!TextUtils.isEmpty(sessionId)) {
            ConversationManager.getInstance().updateUnreadNum(sessionId, 0);
        }
    }
}
