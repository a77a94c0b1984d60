/*
 * Shows a paged, filterable list of investing projects under a banner panel and a filter bar, and
 * keeps each project's status current. initView wires the pull-to-refresh list and asks InvestApi
 * for the selector options and banners. Becoming visible resets the filters and calls
 * onSortChanged, which loads page one through requestPage. Responses arrive in onHandBack,
 * switched on request type: pages go through renderPage into mList, which the adapter shows, while
 * status updates and pushed commands change entries of mList in place under the shared static
 * locker. Two InvestBidCheckView instances, one in the list header and one fixed over the list,
 * copy each other's state, and onScroll shows the fixed one once the header one has scrolled away.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.ProjectMdl;
import com.raldefen.onlinefinance.bean.invest.InvestSelectorBean;
import com.raldefen.onlinefinance.bean.invest.InvestingPageBean;
import com.raldefen.onlinefinance.bean.invest.InvestingProjectByProjectIdBean;
import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.adapter.InvestingListAdapter;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.util.AdvancedSP;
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
import java.util.HashMap;
import java.util.List;

@ELayout(Layout = R.layout.fragment_invest_list)
public class InvestListFragment extends BelvoRiaBaseFragment
        implements View.OnClickListener,
        AbsListView.OnScrollListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        InvestBidCheckView.FilterCallback, ReloadTipsView.OnReloadDataListener {
    /**
     * The first page number. requestPage resets pageNo to it on a fresh load, renderPage clears
     * mList only when pageNo equals it, and onException never steps pageNo below it.
     */
    public static final int INITIAL_INDEX = 1;
    /**
     * Static, so every instance of this fragment shares it; updateProjectStatus and the 7014
     * command handler both hold it while changing entries of mList.
     */
    static Object locker = new Object();
    private List<InvestingPageBean.InvestingBean> mList = new ArrayList<>();
    /**
     * The page last requested. A pull-up increments it before the request goes out, and a failed
     * load-more steps it back in onException.
     */
    private int pageNo = INITIAL_INDEX;
    /**
     * The last page response; renderPage and updateSoldOutHeader both read it, including when the
     * banner handler re-adds headers later.
     */
    private InvestingPageBean investingPage;
    private InvestingListAdapter adapter;
    @EWidget(id = R.id.pullRefreshListView)
    private PullToRefreshListView refreshListView;
    private InvestApi dataLoader;
    /**
     * Position of the project last opened from the list, read on resume to choose which neighbours
     * are re-queried; -1 until an item is clicked.
     */
    private int selectedPosition = -1;
    /**
     * Whether the request in flight is a load-more; it picks the empty-page labels in renderPage
     * and allows the page rollback in onException.
     */
    private boolean loadingMore = false;
    /**
     * The sold-out guidance header, inflated once and then added or removed as pages arrive;
     * headerShown records whether it is in the list right now, so it is never added twice.
     */
    private View headerView;

    private InvestingPageBean.SoldOutGuidanceResponseVO soldOutGuidanceResponseVO;

    private boolean headerShown = false;
    // set when a project detail page is opened; the nearby projects are refreshed on the next resume
    private boolean needsRefreshOnResume = false;
    /**
     * Defaults to 1 and is replaced from the "type" argument in initView; every page, selector and
     * banner request carries it.
     */
    private int filterType = 1;
    private ArrayList<ActiveBean> bannerList;
    private BannerPanel bannerPanel;
    // 1: the banner panel is a list header
    // 0: the banner panel was removed because the banner list was empty
    private int bannerState;
    @EWidget(id = R.id.check_view_default)
    private InvestBidCheckView defaultCheckView;
    private InvestBidCheckView checkView;
    private boolean refreshEnabled = true;
    private boolean resumed = true;
    /**
     * 投标列表的排序方式
     */
    private int sort;
    /**
     * Together with sort, set by onSortChanged and written into filterParams by every requestPage.
     */
    private String sortType = "";
    /**
     * The body of the next page request. onOptionsSelected replaces it with only the chosen
     * options, and requestPage adds sort, sortType and filterType to it before each request.
     */
    private JSONObject filterParams = new JSONObject();

    /**
     * Used when the system recreates the fragment; filterType then comes from the restored
     * arguments in initView.
     */
    public InvestListFragment() {
        super();
    }

    /**
     * The type is kept in the arguments, so the fragment that the system recreates asks for the
     * same type.
     */
    @SuppressLint("ValidFragment")
    public InvestListFragment(int type) {
        super();
        // Set here as well, so filterType is valid even before initView reads it back from the
        // arguments.
        filterType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Restores filterType from the arguments before creating the loader, because the selector and
     * banner requests sent here carry it. resumed is set false so that a pull-down arriving before
     * the first onResume follows the rule in onPullDownToRefresh. The check view's type is applied
     * only after initView() has created it.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        if (getArguments() != null) {
            filterType = getArguments().getInt("type");
        }
        dataLoader = new InvestApi(mediatorName);
        resumed = false;
        initView();
        dataLoader.getNormalInvestingSelector(filterType);
        dataLoader.getInvestBanner(filterType);
        if (checkView != null) {
            checkView.setCheckType(filterType);
        }
    }

    /**
     * Each time the page becomes visible, the selector and banners are fetched again and every
     * filter is reset: filterParams is emptied, both check views are cleared, and the sort goes
     * back to index 0 with an empty type, which requests page one without a progress dialog.
     * dataLoader is null before initView, so a visibility change that comes earlier only tries the
     * intro dialog.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null) {
                showIntroDialog();
                if (dataLoader != null) {
                    dataLoader.getNormalInvestingSelector(filterType);
                    dataLoader.getInvestBanner(filterType);
                    filterParams = new JSONObject();
                    defaultCheckView.resetStatus();
                    checkView.resetStatus();
                    onSortChanged(0, "");
                }
            }
        }
    }

    private void initView() {
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);
        // Puts the list into the library's refreshing state without scrolling; the library reports
        // that refresh to the listener set just above, which is how the first page gets requested.
        refreshListView.setRefreshing(false);
        bannerPanel = new BannerPanel(getActivity(),5.36f);
        bannerPanel.setPadding(20, 10, 20,10);
        checkView = new InvestBidCheckView(getActivity());
        // The banner panel is added before the check view, and bannerState = 1 records that order.
        // The banner handler in onHandBack relies on it when it removes and re-adds headers to
        // keep the banner above the check view.
        refreshListView.getRefreshableView().addHeaderView(bannerPanel);
        refreshListView.getRefreshableView().addHeaderView(checkView);
        bannerState = 1;
        // These tags are the only way onFilterChanged tells the two check views apart, since both
        // report to the same callback.
        checkView.setTag("check_view");
        defaultCheckView.setTag("check_view_default");
        refreshListView.setOnScrollListener(this);
        checkView.setCallBackListener(this);
        defaultCheckView.setCallBackListener(this);
    }

    /**
     * Shows the intro dialog at most once, because the preference is saved right after the dialog
     * is shown. With no activity nothing is shown and the flag stays unset, so the dialog is tried
     * again on a later call.
     */
    public void showIntroDialog() {
        if (!AdvancedSP.getInstance().loadBooleanPref("key_560_show", false)) {
            if (getActivity() != null) {
                new BelvoriaCommonDialog.Builder(getActivity())
                        .setContent(getString(R.string.invest_list_intro))
                        .setConfirmText(getString(R.string.my_know))
                        .create()
                        .show();
                AdvancedSP.getInstance().saveBooleanPref("key_560_show", true);
            }
        }
    }

    // the project at position and the open projects among up to 14 neighbours on each side
    protected JSONArray getNearbyProjectIds(int position) {
        // The selected project is always included, whatever its status; neighbours are included
        // only when projectStatus is 1. The loop bounds stop at both ends of the list. Example:
        // with 40 items and position 3, the first loop visits 2, 1 and 0, and the second visits 4
        // through 17.
        long currentProjectId = mList.get(position).projectId;
        JSONArray ids = new JSONArray();
        ids.add(currentProjectId);
        for (int j = 1; j <= (position > 14 ? 14 : position); j++) {
            InvestingPageBean.InvestingBean bean = mList.get(position - j);
            if (bean.projectStatus == 1) {
                ids.add(bean.projectId);
            }
        }
        for (int j = 1; j <= ((mList.size() - 1 - position > 14) ? 14 : (mList.size() - 1 - position)); j++) {
            InvestingPageBean.InvestingBean bean = mList.get(position + j);
            if (bean.projectStatus == 1) {
                ids.add(bean.projectId);
            }
        }
        return ids;
    }

    /**
     * Matches each returned project to mList by projectId. Status 0 becomes projectStatus 1 and
     * any other status becomes 2, and remainAmount replaces investingAmount. Any matched project
     * with status 0 removes the sold-out guidance header. Projects not in mList are skipped, a
     * null or empty result leaves the list and adapter untouched, and any exception during the
     * update is printed and ignored.
     */
    private void updateProjectStatus(ResponseInfo response) {
        synchronized (locker) {
            try {
                List<InvestingProjectByProjectIdBean> projects = (List<InvestingProjectByProjectIdBean>) response.getData();
                if (projects != null && projects.size() != 0) {
                    for (InvestingProjectByProjectIdBean one : projects) {
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).projectId == one.projectId) {
                                mList.get(i).projectStatus = one.status == 0 ? 1 : 2;
                                mList.get(i).investingAmount = one.remainAmount;
                                if (one.status == 0 && refreshListView.getRefreshableView().getHeaderViewsCount() > 0) {
                                    if (headerView != null) {
                                        refreshListView.getRefreshableView().removeHeaderView(headerView);
                                        headerShown = false;
                                    }
                                }
                                break;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An item click reads the bean and its position from tags on the row's tvName and topSpc
     * views. After the detail page opens, needsRefreshOnResume makes onResume re-query the clicked
     * project and its neighbours. The sold-out button opens automatic investing when the guidance
     * type is 1, and otherwise opens the guidance link in a web view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layItem:
                InvestingPageBean.InvestingBean bean = (InvestingPageBean.InvestingBean) v.findViewById(R.id.tvName).getTag();
                selectedPosition = (Integer) v.findViewById(R.id.topSpc).getTag();
                UIHelper.uiMarkDetail(getActivity(), bean.projectId);
                needsRefreshOnResume = true;
                break;
            case R.id.right_btn:
                PointTracker.track("投资列表-批量投资", "2", null);
                UIHelper.jumpToAutoInvest(getActivity(), "batch");
                break;
            case R.id.btnSubmit:
                if (soldOutGuidanceResponseVO.type == 1) {
                    UIHelper.jumpToAutoInvest(getActivity(), "auto");
                    PointTracker.track("投资列表-开启自动投资", "2", null);
                } else {
                    Intent intent = new Intent(getActivity(), NWWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", soldOutGuidanceResponseVO.link);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Refreshes only after returning from a detail page opened by onClick. The size check guards
     * against mList having shrunk since the click, and the flag stays set until a resume at which
     * the position is valid again.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (needsRefreshOnResume) {
            if (selectedPosition < mList.size()) {
                dataLoader.getInvestingProjectByProjectId(getNearbyProjectIds(selectedPosition));
                needsRefreshOnResume = false;
            }
        }
    }

    /**
     * A fresh load resets to page one and scrolls to the top; a load-more increments pageNo before
     * sending, so pageNo always names the page in flight. Example: after pages 1 and 2, a pull-up
     * sends page 3, and if that request fails onException puts pageNo back to 2.
     */
    private void requestPage(boolean more, boolean showProgress) {
        if (!more) {
            pageNo = INITIAL_INDEX;
            if (mList != null && mList.size() > 0) {
                refreshListView.getRefreshableView().setSelection(0);
            }
        } else {
            pageNo++;
        }
        filterParams.put("sort", sort);
        filterParams.put("sortType", sortType);
        filterParams.put("filterType", filterType);
        dataLoader.getInvestingPage(pageNo, filterParams);
        loadingMore = more;
        if (showProgress) {
            showProgress(null);
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // before the first resume, a refresh runs without the progress dialog while refreshing is enabled
        if (resumed || !refreshEnabled) {
            requestPage(false, true);
        } else {
            requestPage(false, false);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestPage(true, true);
    }

    @Override
    public void onReload() {
        requestPage(false, true);
    }

    /**
     * Page one replaces mList and later pages append to it. The adapter is created on the first
     * render and is then only handed the same list again. An empty list disables pulling in both
     * directions, which also stops load-more; otherwise both directions are enabled. A load-more
     * that returns no items switches the footer labels to the no-more-data text, and any other
     * render restores the normal labels.
     */
    private void renderPage() {
        if (investingPage != null) {
            soldOutGuidanceResponseVO = investingPage.soldOutGuidanceResponseVO;
            updateSoldOutHeader();
            refreshListView.setVisibility(View.VISIBLE);
            if (mList == null) {
                mList = new ArrayList<>();
            }
            if (pageNo == INITIAL_INDEX) {
                mList.clear();
            }
            mList.addAll(investingPage.items);
            if (adapter == null) {
                adapter = new InvestingListAdapter(getActivity(), mList, this);
                refreshListView.getRefreshableView().setAdapter(adapter);
            }
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            if (mList.size() == 0) {
                refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            adapter.setData(mList);
            if (investingPage.items == null || investingPage.items.size() == 0) {
                if (loadingMore) {
                    ToastUtil.showToast("已经是最后一页了");
                    refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多数据了！");
                    refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("没有更多数据了！");
                    refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("没有更多数据了！");
                    refreshListView.getLoadingLayoutProxy(false, true).setHeaderImage(true);
                } else {
                    setLoadingLabels();
                }
            } else {
                setLoadingLabels();
            }
        }
    }

    private void setLoadingLabels() {
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉可以加载更多");
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载...");
        refreshListView.getLoadingLayoutProxy(false, true).setHeaderImage(false);
    }

    /**
     * The guidance header is shown only when the page is sold out, guidance exists with isShow 1,
     * this is page one and the page has items; every other case removes it. Its texts come from
     * the soldOutGuidanceResponseVO field, which renderPage sets from this same page just before
     * calling here.
     */
    private void updateSoldOutHeader() {
        if (investingPage != null && investingPage.isSoldOut == 1 && investingPage.soldOutGuidanceResponseVO != null) {
            if (investingPage.soldOutGuidanceResponseVO.isShow == 1 && pageNo == INITIAL_INDEX && investingPage.items.size() > 0) {
                if (headerView == null) {
                    headerView = LayoutInflater.from(getActivity() != null ? getActivity() : OnLineApplication.getContext()).inflate(R.layout.bid_investment_header, null);
                }
                if (!headerShown && headerView != null) {
                    refreshListView.getRefreshableView().addHeaderView(headerView);
                    headerShown = true;
                }
                if (headerView != null) {
                    TextView tvTips = (TextView) headerView.findViewById(R.id.tvTips);
                    tvTips.setText(soldOutGuidanceResponseVO.content);
                    TextView btnSubmit = (TextView) headerView.findViewById(R.id.btnSubmit);
                    btnSubmit.setText(soldOutGuidanceResponseVO.buttonText);
                    btnSubmit.setOnClickListener(this);
                }
            } else {
                if (headerView != null) {
                    refreshListView.getRefreshableView().removeHeaderView(headerView);
                    headerShown = false;
                }
            }
        } else {
            if (headerView != null) {
                refreshListView.getRefreshableView().removeHeaderView(headerView);
                headerShown = false;
            }
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        return new int[]{
                12345,
                7014
        };
    }

    /**
     * 12345 reloads page one silently. 7014 carries a ProjectMdl, and the matching entry is found
     * with ArrayList.indexOf, so Project.equals decides the match; a miss returns -1 and changes
     * nothing. The completion degree is stored as investingAmount while holding locker, the same
     * lock that updateProjectStatus uses.
     */
    @Override
    public void onHandCommand(int cmd, Object data) {
        super.onHandCommand(cmd, data);
        switch (cmd) {
            case 12345:
                requestPage(false, false);
                break;
            case 7014:
                if (data != null && mList != null) {
                    synchronized (locker) {
                        ProjectMdl projectMdl = (ProjectMdl) data;
                        int index = mList.indexOf(new Project(String.valueOf(projectMdl.ProjectId)));
                        if (index >= 0) {
                            mList.get(index).investingAmount = projectMdl.ProjectInfo.DegreeOfCompletion;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every response dismisses the progress dialog first. The page response also ends the refresh
     * animation before rendering. The selector response binds one bean to both check views and
     * passes defaultCheckView to each of them.
     */
    @Override
    public void onHandBack(Object data, int requestType) {
        super.onHandBack(data, requestType);
        dismissProgress();
        switch (requestType) {
            case 13051:
                refreshListView.onRefreshComplete();
                Object resp = ((ResponseInfo) data).getData();
                investingPage = (InvestingPageBean) resp;
                renderPage();
                break;
            case 13055:
                if (data != null && data instanceof ResponseInfo) {
                    updateProjectStatus((ResponseInfo) data);
                }
                break;
            case 13073:
                ResponseInfo response = (ResponseInfo) data;
                if (response != null) {
                    InvestSelectorBean bean = (InvestSelectorBean) response.getData();
                    checkView.bindSelector(bean, false, defaultCheckView);
                    defaultCheckView.bindSelector(bean, false, defaultCheckView);

                }
                break;
            case 13086:
                ResponseInfo banners = (ResponseInfo) data;
                if (banners != null) {
                    bannerList = (ArrayList<ActiveBean>) banners.getData();
                    if (bannerList != null && bannerList.size() != 0) {
                        // addHeaderView only appends, so when the banner was removed earlier, the
                        // check view and any shown guidance header are taken off and added back
                        // after the banner. updateSoldOutHeader then re-adds the guidance header
                        // at the end.
                        if (bannerState == 0) {
                            if (headerShown) {
                                refreshListView.getRefreshableView().removeHeaderView(checkView);
                                refreshListView.getRefreshableView().removeHeaderView(headerView);
                                headerShown = false;
                                refreshListView.getRefreshableView().addHeaderView(bannerPanel);
                                refreshListView.getRefreshableView().addHeaderView(checkView);
                                updateSoldOutHeader();
                            } else {
                                refreshListView.getRefreshableView().removeHeaderView(checkView);
                                refreshListView.getRefreshableView().addHeaderView(bannerPanel);
                                refreshListView.getRefreshableView().addHeaderView(checkView);
                            }
                        }
                        bannerState = 1;
                        bannerPanel.setupBanners(getActivity(), bannerList, new OnItemClickCallback() {
                            @Override
                            public void onBannerItemClick(int pos, Object selected) {
                                if (selected != null && selected instanceof ActiveBean) {
                                    ActiveBean activeBean = (ActiveBean) selected;
                                    HashMap<String, String> map = new HashMap<>();
                                    if (!TextUtils.isEmpty(activeBean.activityLinkUrl) && !activeBean.isSkipTypeApp()) {
                                        map.put("v", activeBean.activityLinkUrl);
                                        map.put("n", "banner地址");
                                        ArrayList<HashMap<String, String>> param = new ArrayList<>();
                                        param.add(map);
                                        PointTracker.track("普通投资列表-投资banner点击", "3", param);
                                    }
                                }
                            }
                        });
                    } else {
                        // The panel is removed rather than hidden, so bannerState drops to 0 and
                        // the positions used by onScroll and onFilterChanged shift down by one.
                        refreshListView.getRefreshableView().removeHeaderView(bannerPanel);
                        bannerState = 0;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A failed page request stops the refresh animation and, for a load-more, returns pageNo to
     * the last page loaded, so the next pull-up asks for the same page again. cmd -911 also ends
     * the refresh, whatever the request type.
     */
    @Override
    public void onException(int requestType, int cmd, String data, String bussinessMsg, String netMsg) {
        super.onException(requestType, cmd, data, bussinessMsg, netMsg);
        switch (requestType) {
            case 13051:
                ToastUtil.showToast(bussinessMsg);
                refreshListView.onRefreshComplete();
                if (loadingMore && pageNo > INITIAL_INDEX) {
                    pageNo--;
                }
                break;
            default:
                break;
        }
        if (cmd == -911) {
            refreshListView.onRefreshComplete();
        }
    }


    /**
     * Keeps the current filterParams and reloads page one without a progress dialog;
     * setUserVisibleHint calls it with 0 and an empty type as its reset.
     */
    @Override
    public void onSortChanged(int sortIndex, String type) {
        sort = sortIndex;
        sortType = type;
        requestPage(false, false);
    }

    /**
     * filterParams is rebuilt from scratch, so an option passed as null is dropped instead of kept
     * from earlier, and requestPage adds the sort and type keys back. Example: choosing only
     * repayType sends repaymentType plus sort, sortType and filterType.
     */
    @Override
    public void onOptionsSelected(InvestSelectorBean.Options productType, InvestSelectorBean.Options timeLimitType, InvestSelectorBean.Options repayType, InvestSelectorBean.Options interestType, InvestSelectorBean.Options applyLimitType, InvestSelectorBean.Options rewardType) {
        filterParams = new JSONObject();
        if (productType != null) {
            filterParams.put("productType", productType.value);
        }
        if (timeLimitType != null) {
            filterParams.put("periodType", timeLimitType.value);
        }
        if (repayType != null) {
            filterParams.put("repaymentType", repayType.value);
        }
        if (interestType != null) {
            filterParams.put("rateType", interestType.value);
        }
        if (applyLimitType != null) {
            filterParams.put("investableType", applyLimitType.value);
        }
        if (rewardType != null) {
            filterParams.put("favorableType", rewardType.value);
        }
        requestPage(false, true);
    }

    /**
     * Whichever check view changed copies its full status into the other, so both always show the
     * same filter. A change in the header copy also moves the list to position bannerState + 1,
     * the same threshold at which onScroll shows the fixed copy.
     */
    @Override
    public void onFilterChanged(InvestBidCheckView bidCheckView, boolean isHasDefault, boolean isScreenYellow) {
        Logs.logD("check_view: ", (String) bidCheckView.getTag() + " isHasDefault: " + isHasDefault + " filterStatus: " + isScreenYellow);
        if (bidCheckView.getTag().equals("check_view")) {
            refreshListView.getRefreshableView().setSelection(bannerState + 1);
            checkView.updateFilterButton(isHasDefault, isScreenYellow);
            defaultCheckView.restoreStatus(checkView.getAllStatus());
        }
        if (bidCheckView.getTag().equals("check_view_default")) {
            defaultCheckView.updateFilterButton(isHasDefault, isScreenYellow);
            checkView.restoreStatus(defaultCheckView.getAllStatus());
        }
    }

    /**
     * Copies the status of the visible fixed copy into the header copy, or the header copy's
     * status into the fixed copy when the fixed one is hidden, so the view about to appear already
     * matches.
     */
    @Override
    public void onScrollStateChanged(AbsListView s, int scrollState) {
        if (defaultCheckView.getVisibility() == View.VISIBLE) {
            checkView.restoreStatus(defaultCheckView.getAllStatus());
        } else {
            defaultCheckView.restoreStatus(checkView.getAllStatus());
        }
    }

    /**
     * Example: with the banner present (bannerState 1), the fixed check view appears once the
     * first visible position reaches 2; without the banner it appears at 1.
     */
    @Override
    public void onScroll(AbsListView s, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem >= bannerState + 1) {
            defaultCheckView.setVisibility(View.VISIBLE);
        } else {
            defaultCheckView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets whether a pull-down refresh before the first resume runs without the progress dialog.
     */
    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }
}
