/*
 * Shows a paged list of credit quota records under a header that holds the total quota, reusing
 * the layout of the fan list screen. initViews hides that layout's fan header and shows the quota
 * header in its place, and onCreate then asks for page one. loadData sends a request only when the
 * company status from the extras passes its check; otherwise it shows the empty view in its
 * not-valid form. onHandBack and onException end the pull gesture, and handleResponse fills
 * creditQuotaItems behind the adapter and updates the total. pageIndex and totalPages decide
 * whether pull-up asks for more.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.CreditQuotaBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.ui.adapter.guarantee.CreditQuotaAdapter;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.model.response.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to both the pull gestures and the reload tips itself, so every load goes through
 * loadData, whatever started it.
 */
public class GuaranteeTotalCreditQuotaActivity extends BelvoRiaBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.ReloadListener {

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
     * 顶部粉丝描述
     */
    private InvestigateItemView topDescription;

    /**
     * 顶部描述 展示总授信额度
     */
    private View topDescription1;

    /**
     * 空列表展示视图
     */
    private View noDataView;

    /**
     * 空列表数据文字
     */
    private TextView noDataText;

    /**
     * 金额
     */
    private TextView creditQuotaText;

    /**
     * PAGE_FIRST makes loadData reset pageIndex; PAGE_NEXT keeps the value that onPullUpToRefresh
     * has already raised.
     */
    private static final int PAGE_FIRST = 1;
    private static final int PAGE_NEXT = 2;

    /**
     * Page last requested; it is lowered again when a next-page request cannot be sent or fails.
     */
    private int pageIndex = PAGE_FIRST;

    /**
     * 总页数
     */
    private int totalPages = 0;

    /**
     * Only 6, 7 or 9 allow a request; a missing key reads as 0 and shows the not-valid empty view.
     */
    private int companyStatus;

    public static final String COMPANY_STATUS_KEY = "companyStatus";

    private CreditQuotaAdapter quotaAdapter;

    /**
     * Backing list of quotaAdapter; it is cleared on a page-one reply and appended to otherwise.
     */
    private List<CreditQuotaBean.CreditQuotaItemBean> creditQuotaItems = new ArrayList<>();

    private ApplyStep1Mediator requestManager;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Same layout as the fan list; initViews picks the quota-specific views out of it.
        setContentView(R.layout.activity_micro_guarantee_silk_noodles);
        requestManager = new ApplyStep1Mediator(mediatorName);
        readIntentExtras();
        initViews();
        setListener();
        loadData(PAGE_FIRST, true);
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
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
        this.noDataView = findViewById(R.id.load_no_data_quota);
        this.noDataText = (TextView) findViewById(R.id.tv_txt_no_data_quota);
        this.creditQuotaText = (TextView) findViewById(R.id.tv_credit_quota);
        this.topDescription = (InvestigateItemView) findViewById(R.id.top_description);
        // The shared layout's fan-count header is hidden and the quota header is shown instead.
        this.topDescription.setVisibility(View.GONE);
        this.topDescription1 = findViewById(R.id.top_description1);
        this.topDescription1.setVisibility(View.VISIBLE);
        updateTitle();
        // Starts at zero, which updateCreditQuota renders as the placeholder until a reply sets
        // the total.
        updateCreditQuota(0);
    }

    private void updateTitle() {
        mTitleView.setTitle(getString(R.string.guarantee_cpy_total_credit_quota));
    }

    private void updateEmptyText(boolean isValid) {
        // true picks the text for a valid company with no records; false picks the one shown when
        // the status check in loadData fails.
        noDataText.setText(isValid ? R.string.guarantee_cpy_total_credit_quota_record_no : R.string.guarantee_cpy_total_credit_quota_record);
    }

    private void updateCreditQuota(double totalCreditQuota) {
        // An exact zero, including the first call from initViews, shows a dash placeholder; any
        // other value goes through FormatUtil.formatMoneySplit with the unit appended.
        if (totalCreditQuota == 0) {
            creditQuotaText.setText("—— 元");
        } else {
            creditQuotaText.setText(FormatUtil.formatMoneySplit(totalCreditQuota) + " 元");
        }
    }

    /**
     * Function:初始化监听状态
     *
     */
    private void setListener() {
        reloadTipsView.setOnReloadDataListener(this);
        // Pulling stays off until the first reply, when onHandBack enables both directions.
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
        if (this.companyStatus != 6 &&
                this.companyStatus != 7 && this.companyStatus != 9) {
            showNoData(false);
        } else if (Tools.isNetWorkAvailable()) {
            // No company id is checked or sent; the request takes only the page index. The
            // adapter is bound once and wraps creditQuotaItems, so items already loaded are kept.
            if (quotaAdapter == null) {
                quotaAdapter = new CreditQuotaAdapter(this, creditQuotaItems);
                pullRefreshListView.setAdapter(quotaAdapter);
            }
            // The empty view is bound in its valid form before the request, so an empty first page
            // shows it.
            updateEmptyText(true);
            pullRefreshListView.setEmptyView(noDataView);
            if (currentPage == PAGE_FIRST) {
                this.pageIndex = PAGE_FIRST;
            }
            if (showLoading) {
                reloadTipsView.setVisibility(View.VISIBLE);
                reloadTipsView.showLoading();
            }
            // quotaAdapter is non-null after this point, which handleResponse needs for
            // notifyDataSetChanged.
            requestManager.loadCreditQuotaList(this.pageIndex);
        } else {
            showToast(R.string.common_network_is_not_avaliable);
            reloadTipsView.showReloadTips();
            if (currentPage == PAGE_NEXT) {
                // Undoes the increment made in onPullUpToRefresh, since that page is never sent.
                this.pageIndex = this.pageIndex - 1;
            }
            // Posted, so onRefreshComplete runs after the current call returns rather than inside
            // it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    pullRefreshListView.onRefreshComplete();
                }
            });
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
        // More pages are requested while pageIndex is below totalPages. It is raised first
        // because loadData keeps it for PAGE_NEXT.
        if ((this.pageIndex) < this.totalPages) {
            // Example: with totalPages 2 and pageIndex 1, page 2 is requested; at pageIndex 2 only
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
        this.dismissProgress();
        // Every reply enables both pull directions again; handleResponse may then narrow this to
        // pull-down only.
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
                case 8318:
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
            // A reply without page info is dropped, so totalPages and the list stay as they were.
            if (page == null) return;
            CreditQuotaBean creditQuotaBean = (CreditQuotaBean) responseInfo.getData();
            // 拿到总页数
            this.totalPages = page.getTotolPages();
            if (this.pageIndex == PAGE_FIRST) {
                creditQuotaItems.clear();
            }
            // 展示总授信额度 列表数据
            if (creditQuotaBean != null) {
                // The total is updated from each reply, even when that page holds no items.
                this.updateCreditQuota(creditQuotaBean.totalCreditQuota);
                if (null != creditQuotaBean.itemBeanList && creditQuotaBean.itemBeanList.size() > 0) {
                    creditQuotaItems.addAll(creditQuotaBean.itemBeanList);
                    quotaAdapter.notifyDataSetChanged();
                } else {
                    // An empty page turns pull-up off, so only pull-down can load again until the
                    // next reply sets BOTH.
                    pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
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
        updateEmptyText(isValid);
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onException(int errorCode, int executeCode, String errorMsg, String msg) {
        super.onException(errorCode, executeCode, errorMsg, msg);
        this.dismissProgress();
        pullRefreshListView.onRefreshComplete();
        // A failed next page rolls pageIndex back, for example from 3 to 2, so the next pull-up
        // asks for page 3 again; page one is never lowered.
        if (this.pageIndex > PAGE_FIRST) {
            this.pageIndex = this.pageIndex - 1;
        }
        // The reload tips lead to onReloadData, which starts again from page one.
        reloadTipsView.showReloadTips();
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }
}
