/*
 * Shows one of three paged fan lists for a bonding company, chosen by the type read from the
 * launch extras; the title, count header and empty view all follow that type. onCreate reads the
 * extras, binds the views, wires the listeners and then calls loadData for page one. loadData
 * sends a request only when the company id is non-zero and the status passes its check; otherwise
 * it shows the empty view in its not-valid form. Replies come back through onHandBack or
 * onException, which end the pull gesture, and handleResponse appends each page to
 * silkNoodlesItems, the list the adapter wraps. pageIndex and totalPages together decide whether
 * pull-up may ask for another page.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.SilkNoodlesBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.ui.adapter.guarantee.CreditBidAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.model.response.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:丝粉列表
 */
public class GuaranteeCpySilkNoodlesActivity extends BelvoRiaBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.ReloadListener {

    /**
     * 标题控件
     */
    private TitleView mTitleView;

    /**
     * 列表下拉刷新控件
     */
    private PullToRefreshListView pullRefreshListView;

    /**
     * 网络刷新控件
     */
    private ReloadTipsView reloadTipsView;

    /**
     * 粉丝类型
     */
    private int silkNoodlesType = TYPE_KEEP;

    /**
     * 顶部粉丝描述
     */
    private InvestigateItemView topDescription;

    /**
     * 空列表展示视图
     */
    private View noDataView;
    /**
     * Image and text inside noDataView; updateEmptyView sets both for the current list type and
     * validity.
     */
    private ImageView noDataImage;
    private TextView noDataText;

    /**
     * Passed to loadData as currentPage: PAGE_FIRST resets pageIndex to 1, while PAGE_NEXT keeps
     * the value that onPullUpToRefresh has already raised.
     */
    private static final int PAGE_FIRST = 1;
    private static final int PAGE_NEXT = 2;

    /**
     * Page last requested; it is raised before a pull-up request and lowered again when that
     * request cannot be sent or fails, so it matches the last page actually loaded.
     */
    private int pageIndex = PAGE_FIRST;

    /**
     * 总页数
     */
    private int totalPages = 0;

    /**
     * Read from the extras; zero, which is also what a missing key gives, stops loadData from
     * sending any request.
     */
    private int bondingCompanyId;

    /**
     * Read from the extras; only 6, 7 or 9 let loadData send a request.
     */
    private int companyStatus;

    public static final String BONDING_COMPANY_ID = "BondingCompanyId";

    /**
     * Values of silkNoodlesType, passed in under SILK_NOODLES_KEY; each picks the title, header
     * text and empty view. Any other value leaves those as the layout set them, and the request is
     * still sent with that value.
     */
    public static final int TYPE_KEEP = 0;

    public static final int TYPE_CAST = 1;

    public static final int TYPE_FOLLOW = 2;

    public static final String COMPANY_STATUS_KEY = "companyStatus";

    public static final String SILK_NOODLES_KEY = "silkNoodlesKey";

    private CreditBidAdapter silkNoodlesAdapter;

    /**
     * Backing list of the adapter; it is cleared only when a page-one reply arrives and is
     * appended to for later pages.
     */
    private List<SilkNoodlesBean.SilkNoodlesItemBean> silkNoodlesItems = new ArrayList<>();

    /**
     * Sends the list request; its reply arrives through onHandBack or onException.
     */
    private ApplyStep1Mediator requestManager;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_micro_guarantee_silk_noodles);
        // Built before loadData runs at the end of onCreate, because loadData uses it.
        requestManager = new ApplyStep1Mediator(mediatorName);
        readIntentExtras();
        initViews();
        setListener();
        loadData(PAGE_FIRST, true);
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // TYPE用来区分列表类型
            silkNoodlesType = bundle.getInt(SILK_NOODLES_KEY, TYPE_KEEP);
            // Missing keys give 0, which loadData treats as not valid.
            bondingCompanyId = bundle.getInt(BONDING_COMPANY_ID);
            companyStatus = bundle.getInt(COMPANY_STATUS_KEY);
        }
    }

    /**
     * function:初始化界面
     *
     */
    private void initViews() {
        this.mTitleView = (TitleView) findViewById(R.id.titleView);
        this.pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pullrefresh_listview);
        this.reloadTipsView = (ReloadTipsView) findViewById(R.id.reload_view);
        this.noDataView = findViewById(R.id.load_no_data);
        this.noDataImage = (ImageView) findViewById(R.id.iv_img_no_data);
        this.noDataText = (TextView) findViewById(R.id.tv_txt_no_data);
        this.topDescription = (InvestigateItemView) findViewById(R.id.top_description);
        // updateDescription(0) shows a count of zero until the first reply supplies totalFans.
        updateTitle();
        updateDescription(0);
    }

    private void updateTitle() {
        switch (silkNoodlesType) {
            case TYPE_KEEP:
                mTitleView.setTitle(getString(R.string.guarantee_cpy_set_auto_to_keep));
                break;
            case TYPE_CAST:
                mTitleView.setTitle(getString(R.string.guarantee_cpy_set_auto_to_cast));
                break;
            case TYPE_FOLLOW:
                mTitleView.setTitle(getString(R.string.guarantee_cpy_set_follow));
                break;
        }
    }

    /**
     * true shows the plain empty picture and text; false shows the form used when the company
     * fails the check in loadData.
     */
    private void updateEmptyView(boolean isValid) {
        switch (silkNoodlesType) {
            case TYPE_KEEP:
                noDataImage.setImageResource(isValid ? R.drawable.guarantee_fans_keep_no_data : R.drawable.guarantee_fans_keep_ineffective);
                noDataText.setText(isValid ? R.string.guarantee_cpy_not_keep_fans : R.string.guarantee_cpy_ineffective_keep_fans);
                break;
            case TYPE_CAST:
                noDataImage.setImageResource(isValid ? R.drawable.guarantee_fans_cast_no_data : R.drawable.guarantee_fans_cast_ineffective);
                noDataText.setText(isValid ? R.string.guarantee_cpy_not_cast_fans : R.string.guarantee_cpy_ineffective_cast_fans);
                break;
            case TYPE_FOLLOW:
                noDataImage.setImageResource(isValid ? R.drawable.guarantee_fans_follow_no_data : R.drawable.guarantee_fans_follow_ineffective);
                noDataText.setText(isValid ? R.string.guarantee_cpy_not_general_fans : R.string.guarantee_cpy_ineffective_general_fans);
                break;
        }
    }

    private void updateDescription(int fansNum) {
        switch (silkNoodlesType) {
            case TYPE_KEEP:
                topDescription.setDescription(String.format(getString(R.string.guarantee_cpy_keep_fans), fansNum));
                break;
            case TYPE_CAST:
                topDescription.setDescription(String.format(getString(R.string.guarantee_cpy_cast_fans), fansNum));
                break;
            case TYPE_FOLLOW:
                topDescription.setDescription(String.format(getString(R.string.guarantee_cpy_general_fans), fansNum));
                break;
        }
    }

    /**
     * Function:初始化监听状态
     *
     */
    private void setListener() {
        reloadTipsView.setOnReloadDataListener(this);
        // Pulling stays off until the first reply, when onHandBack switches it to BOTH, so no next
        // page can be asked for before totalPages is known.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullRefreshListView.setOnRefreshListener(this);
    }

    /**
     * Function:加载列表数据
     *
     * @param currentPage 当前刷新的页数
     * @param showLoading 是否显示加载中动画
     */
    private void loadData(final int currentPage, boolean showLoading) {
        // 仅在公司状态为 6、7、9 时加载列表
        if (this.bondingCompanyId != 0 && (this.companyStatus == 6 ||
                this.companyStatus == 7 || this.companyStatus == 9)) {
            // 判断网络是否可用
            if (Tools.isNetWorkAvailable()) {
                // The adapter is bound once. It wraps the same silkNoodlesItems list, so items
                // already loaded are kept.
                if (silkNoodlesAdapter == null) {
                    silkNoodlesAdapter = new CreditBidAdapter(this, silkNoodlesItems);
                    pullRefreshListView.setAdapter(silkNoodlesAdapter);
                }
                // The empty view is bound in its valid form before the request, so an empty reply
                // shows it with no extra code.
                updateEmptyView(true);
                pullRefreshListView.setEmptyView(noDataView);
                if (currentPage == PAGE_FIRST) {
                    this.pageIndex = PAGE_FIRST;
                }
                if (showLoading) {
                    reloadTipsView.setVisibility(View.VISIBLE);
                    reloadTipsView.showLoading();
                }
                // silkNoodlesAdapter is non-null from here on, which handleResponse relies on when
                // it calls notifyDataSetChanged.
                requestManager.loadSilkNoodlesList(this.silkNoodlesType, this.pageIndex, this.bondingCompanyId);
            } else {
                if (currentPage != PAGE_FIRST) {
                    // Undoes the increment made in onPullUpToRefresh, since that page is never
                    // requested.
                    this.pageIndex = this.pageIndex - 1;
                }
                showToast(R.string.common_network_is_not_avaliable);
                reloadTipsView.showReloadTips();
                // Posted, so onRefreshComplete runs after the current call returns rather than
                // inside it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        pullRefreshListView.onRefreshComplete();
                    }
                });
            }
        } else {
            // The company fails the check, so the not-valid empty view is shown and no request
            // goes out.
            showNoData(false);
        }
    }

    @Override
    public void onReloadData() {
        loadData(PAGE_FIRST, true);
    }

    /**
     * 下拉刷新(只刷新第一页)
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(PAGE_FIRST, false);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // More pages are requested while pageIndex is below totalPages. pageIndex is raised
        // first because loadData keeps it for PAGE_NEXT.
        if ((this.pageIndex) < this.totalPages) {
            // Example: with totalPages 3 and pageIndex 1, page 2 is requested; at pageIndex 3 only
            // the last-page toast shows.
            this.pageIndex = this.pageIndex + 1;
            loadData(PAGE_NEXT, false);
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
    public void onHandBack(Object obj, int action) {
        super.onHandBack(obj, action);
        // Runs for every reply. It hides the progress and reload views, enables both pull
        // directions and ends any running pull before it looks at the payload.
        this.dismissProgress();
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        reloadTipsView.setVisibility(View.GONE);
        pullRefreshListView.onRefreshComplete();
        ResponseInfo responseInfo = null;
        if (obj != null) {
            if (obj instanceof ResponseInfo) {
                responseInfo = obj == null ? null : (ResponseInfo) obj;
            }
            switch (action) {
                // Only this action is handled; any other reply gets only the clean-up above.
                case 8300:
                    handleResponse(responseInfo);
                    break;
            }
        }
    }

    /**
     * Function:refresh your ListView Data.
     * @param responseInfo 服务器返回结果
     */
    private void handleResponse(ResponseInfo responseInfo) {
        if (responseInfo != null && responseInfo.getData() != null) {
            PageInfo page = responseInfo.getPageInfo();
            // A reply without page info is ignored, so totalPages and the list stay as they were.
            if (page == null) return;
            SilkNoodlesBean silkNoodlesBean = (SilkNoodlesBean) responseInfo.getData();
            // 拿到总页数
            this.totalPages = page.getTotolPages();
            // Example: a pull-down sets pageIndex to 1, so the old rows are cleared and replaced;
            // a page-2 reply only adds its rows.
            if (this.pageIndex == PAGE_FIRST) {
                silkNoodlesItems.clear();
            }
            // 展示总丝粉量 列表数据
            if (silkNoodlesBean != null && null != silkNoodlesBean.itemBeanList && silkNoodlesBean.itemBeanList.size() > 0) {
                silkNoodlesItems.addAll(silkNoodlesBean.itemBeanList);
            }
            if (silkNoodlesBean != null) {
                // The header count comes from totalFans in each reply, not from the list size.
                this.updateDescription(silkNoodlesBean.totalFans);
            }
            silkNoodlesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Function: Display icon and friendly prompt information
     *
     * @param isValid indicates whether an invalid request is made
     */
    private void showNoData(boolean isValid) {
        // Shows the empty view directly, because the adapter and empty-view binding may not exist
        // yet when the status check fails.
        updateEmptyView(isValid);
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onException(int errorCode, int executeCode, String errorMsg, String msg) {
        super.onException(errorCode, executeCode, errorMsg, msg);
        this.dismissProgress();
        // A failed pull-up rolls pageIndex back, for example from 2 to 1, so the next pull-up asks
        // for page 2 again; page one is never lowered.
        if (this.pageIndex > PAGE_FIRST) {
            this.pageIndex = this.pageIndex - 1;
        }
        pullRefreshListView.onRefreshComplete();
        // The reload tips lead to onReloadData, which starts again from page one.
        reloadTipsView.showReloadTips();
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }
}
