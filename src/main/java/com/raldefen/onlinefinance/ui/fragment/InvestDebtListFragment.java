/*
 * Lists creditor-sale items in a pull-to-refresh list. A banner and a filter/sort bar (checkView)
 * sit as list headers, and a pinned copy of the bar (defaultCheckView) shows once the in-list bar
 * scrolls away. InvestApi requests are answered in onHandBack by code: 13071 is a page of items,
 * 13073 the filter options and 13086 the banners. Every list fetch goes through loadData2, which
 * resets or advances pageNo, adds the sort to queryParams and sends the request. showSalePage then
 * replaces or extends mList and updates the footer labels and an optional sold-out header. Header
 * order is banner, then bar, then sold-out header, and bannerState records whether the banner is
 * there.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.invest.CreditorSalePage;
import com.raldefen.onlinefinance.bean.invest.CreditorSalePageBean;
import com.raldefen.onlinefinance.bean.invest.InvestSelectorBean;
import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.CreditorSaleAdapter;
import com.raldefen.onlinefinance.util.OnItemClickCallback;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.BannerPanel;
import com.raldefen.onlinefinance.view.InvestBidCheckView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.fragment_invest_debt_list)
public class InvestDebtListFragment extends BelvoRiaBaseFragment implements
        View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, CreditorSaleAdapter.SaleDataListener,
        InvestBidCheckView.FilterCallback, ReloadTipsView.OnReloadDataListener {

    @EWidget(id = R.id.pullRefreshListView)
    private PullToRefreshListView refreshListView;

    @EWidget(id = R.id.check_view_default)
    private InvestBidCheckView defaultCheckView;
    private InvestBidCheckView checkView;
    /**
     * 1 while bannerPanel is a list header, 0 after it is removed, so it counts the headers above
     * checkView in the scroll and selection arithmetic.
     */
    private int bannerState;
    private BannerPanel bannerPanel;
    private InvestApi listPresenter;

    private CreditorSalePageBean salePageBean;
    private CreditorSalePageBean.SoldOutGuidanceResponseVO soldOutGuidanceResponseVO;
    private ArrayList<ActiveBean> bannerItems;
    private CreditorSaleAdapter adapter;
    /**
     * 1-based page number. Load-more increments it before sending, and onException rolls it back
     * if that request fails.
     */
    private int pageNo = 1;
    /**
     * Kind of the last request (refresh or load-more), read by showSalePage and onException when
     * the answer arrives.
     */
    private boolean loadingMore = false;
    /**
     * False from initView until the first onResume, which lets that first onResume skip a page
     * request.
     */
    private boolean resumeRefresh = true;
    private View soldOutHeaderView;
    /**
     * Tracks whether soldOutHeaderView is attached, so it is never added twice and only removed
     * when present.
     */
    private boolean soldOutHeaderAdded = false;
    /**
     * Holds the filter values plus sort and sortType. Filter changes and becoming visible replace
     * it wholesale, and loadData2 re-adds the sort keys each time.
     */
    private JSONObject queryParams = new JSONObject();
    private SoldOutListener soldOutListener;

    private List<CreditorSalePage> mList;


    private int sort;
    private String sortType = "";

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        // Only filter options and banners are requested here; the item list is fetched through
        // loadData2.
        listPresenter = new InvestApi(mediatorName);
        listPresenter.getNormalInvestingSelector(3);
        listPresenter.getInvestBanner(3);

        resumeRefresh = false;
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it refetches filters and banners and clears every
        // filter. It resets whichever bar is showing, and onSortChanged(0, "") clears the sort and
        // reloads page 1. The listPresenter check skips all of this when the call arrives before
        // initView.
        if (isVisibleToUser && getActivity() != null) {
            if (listPresenter != null) {
                listPresenter.getNormalInvestingSelector(3);
                listPresenter.getInvestBanner(3);
                queryParams = new JSONObject();
                if (defaultCheckView.getVisibility() == View.VISIBLE) {
                    defaultCheckView.resetStatus();
                } else {
                    checkView.resetStatus();
                }
                onSortChanged(0, "");
            }
        }
    }


    /**
     * The banner is added before checkView, so the bar is the second header and bannerState starts
     * at 1. The tags let onFilterChanged tell which bar fired.
     */
    private void initView() {
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setRefreshing(false);
        bannerPanel = new BannerPanel(getActivity(), 5.36F);
        bannerPanel.setPadding(20, 10, 20, 10);
        checkView = new InvestBidCheckView(getActivity());
        refreshListView.getRefreshableView().addHeaderView(bannerPanel);
        refreshListView.getRefreshableView().addHeaderView(checkView);
        bannerState = 1;
        checkView.setTag("check_view");
        defaultCheckView.setTag("check_view_default");
        refreshListView.setOnScrollListener(this);
        checkView.setCallBackListener(this);
        defaultCheckView.setCallBackListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This button belongs to the sold-out header and opens the link from the most recent
            // sold-out guidance.
            case R.id.btnSubmit:
                Intent intent = new Intent(getActivity(),
                        NWWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", soldOutGuidanceResponseVO.link);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.right_btn:
                UIHelper.jumpToAutoInvest(getActivity(), "batch");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume except the one right after creation.
        if (resumeRefresh) {
            loadData2(false, false);
        }
        resumeRefresh = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The rows' countdowns stop with the screen.
        if (adapter != null) {
            adapter.cancelTimers();
        }
    }

    /**
     * A refresh sets pageNo to 1 and jumps to the top if rows are showing; a load-more moves e.g.
     * from 2 to 3. Sort and sortType are merged into queryParams on every call, so they survive a
     * filter reset.
     */
    private void loadData2(boolean loadingMore, boolean showDialog) {
        if (!loadingMore) {
            pageNo = 1;
            // 刷新回到列表最顶部
            if (null != mList && mList.size() > 0) {
                refreshListView.getRefreshableView().setSelection(0);
            }
        } else {
            pageNo++;
        }
        queryParams.put("sort", sort);
        queryParams.put("sortType", sortType);
        listPresenter.getCreditorSalePage(pageNo, queryParams);
        // The parameter shadows the field; this copy is what the response handlers see.
        this.loadingMore = loadingMore;
        if (showDialog) {
            showProgress(null);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Before the first onResume a pull-down loads quietly; afterwards it also shows the
        // progress dialog.
        if (!resumeRefresh) {
            loadData2(false, false);
        } else {
            loadData2(false, true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up always asks for the next page, with the dialog.
        loadData2(true, true);
    }

    @Override
    public void onReloadData() {
        loadData2(false, true);
    }

    /**
     * Page 1 replaces mList while later pages append, so page 1 with 10 items then page 2 with 10
     * gives 20 rows. The adapter is created once and afterwards only receives setDataList. Pulling
     * is disabled in both directions while the list is empty.
     */
    private void showSalePage() {
        if (salePageBean != null) {
            soldOutGuidanceResponseVO = salePageBean.soldOutGuidanceResponseVO;
            updateSoldOutHeader();
            refreshListView.setVisibility(View.VISIBLE);
            if (mList == null) {
                mList = new ArrayList<CreditorSalePage>();
            }
            if (pageNo == 1) {
                mList.clear();
            }
            CreditorSalePage item;
            List<CreditorSalePage> infos = salePageBean.items;
            // items is read without a null check, so the response has to carry a list, even if
            // empty.
            for (int i = 0; i < infos.size(); i++) {
                item = infos.get(i);
                mList.add(item);
            }
            if (adapter == null) {
                adapter = new CreditorSaleAdapter(getActivity(), mList, this);
                refreshListView.getRefreshableView().setAdapter(adapter);
                refreshListView.getRefreshableView().setOnItemClickListener(this);

            }
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            if (mList.size() == 0) {
                refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            adapter.setDataList(mList);

            List<CreditorSalePage> creditorSalePages = salePageBean.items;
            // Status 1 marks a sold-out item. The listener fires at most once per received page,
            // if any item on that page has it; earlier pages are not rechecked.
            if (null != creditorSalePages && creditorSalePages.size() != 0) {
                // 有想要售卖的债权，并且至少一个债权已售罄
                boolean soldOutStatus = false;
                for (int i = 0; i < creditorSalePages.size(); i++) {
                    if (creditorSalePages.get(i).status == 1) {
                        soldOutStatus = true;
                    }
                }
                if (soldOutStatus && null != soldOutListener) {
                    soldOutListener.onSoldOutDetected();
                }
            }

            // An empty page during load-more switches the footer to "no more data" labels. pageNo
            // stays at the empty page, so the next pull-up asks for the one after it. Any other
            // case restores the normal labels.
            if (salePageBean != null && salePageBean.items.size() == 0) {
                if (loadingMore) {
                    ToastUtil.showToast("已经是最后一页了");
                    refreshListView
                            .getLoadingLayoutProxy(false, true)
                            .setRefreshingLabel("没有更多数据了！");
                    refreshListView
                            .getLoadingLayoutProxy(false, true)
                            .setPullLabel("没有更多数据了！");
                    refreshListView
                            .getLoadingLayoutProxy(false, true)
                            .setReleaseLabel("没有更多数据了！");
                    refreshListView.getLoadingLayoutProxy(false, true).setHeaderImage(true);
                } else {
                    resetFooterLabels();
                }
            } else {
                resetFooterLabels();
            }
        }
    }

    /**
     * The header shows only when isSoldOut is 1, isShow is 1, the page has items and it is page 1;
     * every other case detaches it. It is inflated once and reused, and is added after banner and
     * bar, so it sits last.
     */
    private void updateSoldOutHeader() {
        // loadingMore为false表示下拉刷新
        if (null != soldOutGuidanceResponseVO && null != salePageBean) {
            if (salePageBean.isSoldOut == 1) {
                if (soldOutGuidanceResponseVO.isShow == 1
                        && salePageBean.items.size() > 0 && pageNo == 1) {
                    if (null == soldOutHeaderView) {
                        soldOutHeaderView = LayoutInflater.from(getActivity())
                                .inflate(R.layout.bid_investment_header, null);
                    }
                    if (!soldOutHeaderAdded) {
                        refreshListView.getRefreshableView().addHeaderView(
                                soldOutHeaderView);
                        soldOutHeaderAdded = true;
                    }
                    ((TextView) soldOutHeaderView.findViewById(R.id.tvTips))
                            .setText(soldOutGuidanceResponseVO.content);

                    TextView button = ((TextView) soldOutHeaderView
                            .findViewById(R.id.btnSubmit));
                    button.setText(soldOutGuidanceResponseVO.buttonText);
                    button.setOnClickListener(this);
                } else {
                    if (null != soldOutHeaderView) {
                        refreshListView.getRefreshableView().removeHeaderView(
                                soldOutHeaderView);
                        soldOutHeaderAdded = false;
                    }

                }
            } else {
                if (null != soldOutHeaderView) {
                    refreshListView.getRefreshableView().removeHeaderView(
                            soldOutHeaderView);
                    soldOutHeaderAdded = false;
                }
            }
        } else {
            if (null != soldOutHeaderView) {
                refreshListView.getRefreshableView().removeHeaderView(
                        soldOutHeaderView);
                soldOutHeaderAdded = false;
            }
        }
    }

    /**
     * Restores the normal pull-up texts after a "no more data" state.
     */
    private void resetFooterLabels() {
        // 恢复上拉标识符
        refreshListView
                .getLoadingLayoutProxy(false, true)
                .setRefreshingLabel("加载中...");
        refreshListView
                .getLoadingLayoutProxy(false, true)
                .setPullLabel("上拉可以加载更多");
        refreshListView
                .getLoadingLayoutProxy(false, true)
                .setReleaseLabel("放开加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setHeaderImage(false);
    }

    public void setSoldOutListener(SoldOutListener soldOutListener) {
        this.soldOutListener = soldOutListener;
    }

    /**
     * Called by showSalePage when a received page contains a sold-out item.
     */
    public interface SoldOutListener {
        void onSoldOutDetected();
    }

    @Override
    public void onHandBack(Object msgObj, int what) {
        super.onHandBack(msgObj, what);
        // The progress dialog is dismissed for every response, whatever its code.
        dismissProgress();
        switch (what) {
            case 13071:
                // The refresh indicator is stopped before the page is bound.
                refreshListView.onRefreshComplete();
                salePageBean = (CreditorSalePageBean) ((ResponseInfo) msgObj).getData();
                showSalePage();
                break;
            case 13073:
                ResponseInfo requestFilter = (ResponseInfo) msgObj;
                if (null != requestFilter) {
                    InvestSelectorBean filter = (InvestSelectorBean) requestFilter.getData();
                    // Both bars get the same options, so they offer identical choices.
                    checkView.bindSelector(filter, true, defaultCheckView);
                    defaultCheckView.bindSelector(filter, true, defaultCheckView);
                }
                break;
            case 13086:
                ResponseInfo requestBanner = (ResponseInfo) msgObj;
                if (null != requestBanner) {
                    // With no banners the banner header is dropped and bannerState becomes 0. When
                    // banners return while bannerState is 0, the banner has to sit above the bar
                    // again. So the bar and any sold-out header are detached and re-added after
                    // the banner, and updateSoldOutHeader re-adds the sold-out header last if its
                    // conditions still hold. For example, headers bar, sold-out become banner,
                    // bar, then banner, bar, sold-out.
                    bannerItems = (ArrayList<ActiveBean>) requestBanner.getData();
                    if (null == bannerItems || bannerItems.size() == 0) {
                        refreshListView.getRefreshableView().removeHeaderView(bannerPanel);
                        bannerState = 0;
                    } else {
                        if (bannerState == 0) {
                            if (soldOutHeaderAdded) {
                                refreshListView.getRefreshableView().removeHeaderView(checkView);
                                refreshListView.getRefreshableView().removeHeaderView(soldOutHeaderView);
                                refreshListView.getRefreshableView().addHeaderView(bannerPanel);
                                refreshListView.getRefreshableView().addHeaderView(checkView);
                                // 已移除，让其重新加在最后
                                soldOutHeaderAdded = false;
                                updateSoldOutHeader();
                            } else {
                                refreshListView.getRefreshableView().removeHeaderView(checkView);
                                refreshListView.getRefreshableView().addHeaderView(bannerPanel);
                                refreshListView.getRefreshableView().addHeaderView(checkView);
                            }
                        }
                        bannerState = 1;
                        bannerPanel.setupBanners(getActivity(), bannerItems, new OnItemClickCallback() {

                            @Override
                            public void onBannerItemClick(int position, Object data) {
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onException(int what, int errCode, String errDesc,
                            String optDesc, String host_code) {
        // The dialog is dismissed for every failure.
        super.onException(what, errCode, errDesc, optDesc, host_code);
        dismissProgress();
        switch (what) {
            case 13071:
                ToastUtil.showToast(optDesc);
                refreshListView.onRefreshComplete();
                // A failed load-more takes pageNo back, e.g. a failed page 3 leaves pageNo at 2,
                // so the next pull-up asks for page 3 again.
                if (loadingMore && pageNo > 1) {
                    pageNo--;
                }
                break;
            default:
                break;
        }
        // Error code -911 stops the refresh indicator for any request code, not just the page
        // request.
        if (errCode == -911) {
            refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (null != mList && !mList.isEmpty()) {

            // notice : 过滤由于下拉打开带来的headerview数量
            int currPos = position - refreshListView.getRefreshableView().getHeaderViewsCount();
            // Taps on headers or footers give positions outside mList and are ignored.
            if (currPos < 0 || currPos >= mList.size()) {
                return;
            }
            CreditorSalePage item = mList.get(currPos);
            UIHelper.uiDebtDetail(getActivity(),
                    item.creditorSaleDetailId, item.creditorUserId);
        }
    }

    /**
     * Reloads page 1 without a dialog and keeps the current filters in queryParams.
     */
    @Override
    public void onSortChanged(int newSort, String newSortType) {
        sort = newSort;
        sortType = newSortType;
        loadData2(false, false);
    }

    @Override
    public void onOptionsSelected(
            InvestSelectorBean.Options productTypeValue,
            InvestSelectorBean.Options periodTypeValue,
            InvestSelectorBean.Options repayMethodValue,
            InvestSelectorBean.Options yearRateValue,
            InvestSelectorBean.Options onceInvestmentValue,
            InvestSelectorBean.Options givingCoinsValue) {
        // Builds queryParams from scratch with only the non-null choices. The sort keys come back
        // in loadData2, which then reloads page 1 with a dialog.
        queryParams = new JSONObject();
        if (productTypeValue != null)
            queryParams.put("productType", productTypeValue.value);
        if (periodTypeValue != null)
            queryParams.put("periodType", periodTypeValue.value);
        if (repayMethodValue != null)
            queryParams.put("repaymentType", repayMethodValue.value);
        if (yearRateValue != null)
            queryParams.put("rateType", yearRateValue.value);
        if (onceInvestmentValue != null)
            queryParams.put("investableType", onceInvestmentValue.value);
        if (givingCoinsValue != null)
            queryParams.put("favorableType", givingCoinsValue.value);
        loadData2(false, true);
    }

    @Override
    public void onFilterChanged(InvestBidCheckView source, boolean highLight, boolean activated) {
        Logs.logD("check_view: ", source.getTag() + " isHasDefault: " + highLight + " filterStatus: " + activated);
        // When the in-list bar fires, the list is moved to position bannerState + 1 (2 with a
        // banner, 1 without), and its state is copied to the pinned bar. When the pinned bar
        // fires, the copy goes the other way.
        if (source.getTag().equals("check_view")) {
            refreshListView.getRefreshableView().setSelection(bannerState + 1);
            checkView.updateFilterButton(highLight, activated);
            defaultCheckView.restoreStatus(checkView.getAllStatus());
        }
        if (source.getTag().equals("check_view_default")) {
            defaultCheckView.updateFilterButton(highLight, activated);
            checkView.restoreStatus(defaultCheckView.getAllStatus());
        }
    }

    @Override
    public void onDataChanged() {
        // Callback from the adapter; re-pushes the same mList so the rows redraw.
        adapter.setDataList(mList);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Copies the state of whichever bar is showing into the hidden one, so the two stay in
        // step while scrolling.
        if (defaultCheckView.getVisibility() == View.VISIBLE) {
            checkView.restoreStatus(defaultCheckView.getAllStatus());
        } else {
            defaultCheckView.restoreStatus(checkView.getAllStatus());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With the banner present, the pinned bar shows from firstVisibleItem 2 and hides at 1 or
        // 0. Without the banner the threshold is 1.
        if (firstVisibleItem >= (1 + bannerState)) {
            defaultCheckView.setVisibility(View.VISIBLE);
        } else {
            defaultCheckView.setVisibility(View.INVISIBLE);
        }
    }

    private RedPointListener redPointListener;

    public void setRedPointListener(RedPointListener listener) {
        this.redPointListener = listener;
    }

    /** Told when the transfer area's "new" mark may have changed. */
    public interface RedPointListener {
        void updateRedPoint();
    }

}
