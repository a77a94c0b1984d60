/*
 * Shows a paged list of smart-investment marks with an optional banner header, loading page one on
 * pull-down and the next page on pull-up through InvestApi. Requests go out from initView,
 * visibility changes, resumes and pulls, and results come back to onHandBack by request type.
 * Pages fill markList, which the adapter received at creation and is then notified about; banners
 * add or remove the panel. pageNumber is shared by all these paths and is stepped back whenever a
 * later page fails or comes back empty.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.invest.InvestSmartMarkBean;
import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.ui.adapter.InvestSmartListAdapter;
import com.raldefen.onlinefinance.util.OnItemClickCallback;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.BannerPanel;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ELayout(Layout = R.layout.fragment_invest_smart_list)
public class InvestSmartListFragment extends BelvoRiaBaseFragment
        implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @EWidget(id = R.id.refresh_invest_smart)
    private PullToRefreshListView refreshListView;
    private InvestSmartListAdapter adapter;
    private InvestApi dataLoader;
    private List<InvestSmartMarkBean> markList = new ArrayList<>();
    private BannerPanel bannerPanel;
    private ArrayList<ActiveBean> bannerList;
    /**
     * The page last requested. A pull-up advances it before loading, a failed or empty later page
     * steps it back, and a first-page load resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Set false in initView so the first onResume doesn't repeat the load initView just started;
     * every later resume reloads page one silently.
     */
    private boolean resumeRefreshEnabled = true;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);
        bannerPanel = new BannerPanel(getActivity(), 5.36f);
        bannerPanel.setPadding(20, 10, 20, 10);
        adapter = new InvestSmartListAdapter(getActivity(), markList);
        refreshListView.getRefreshableView().setAdapter(adapter);
        dataLoader = new InvestApi(mediatorName);
        dataLoader.getInvestBanner(7);
        // first load
        resumeRefreshEnabled = false;
        loadPage(1, true);
        PointTracker.track("投资列表-智能投页面", "1", null);
    }


    /**
     * Each time the tab becomes visible, the banners and page one are fetched again without a
     * progress dialog; before initView dataLoader is null, so nothing is requested.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null && dataLoader != null) {
                dataLoader.getInvestBanner(7);
                loadPage(1, false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeRefreshEnabled) {
            loadPage(1, false);
        }
        resumeRefreshEnabled = true;
    }

    /**
     * Only the value 1 matters: it resets pageNumber, and any other value sends the current
     * pageNumber, which onPullUpToRefresh has already advanced. Example: with page 2 shown, a
     * pull-up sets pageNumber to 3 and calls loadPage(2, true), which requests page 3.
     */
    private void loadPage(int no, boolean showProgress) {
        if (no == 1) {
            pageNumber = 1;
        }
        if (showProgress) {
            showProgress(null);
        }
        dataLoader.getInvestSmartMarkList(pageNumber);
    }

    @Override
    public void onHandBack(Object data, int requestType) {
        super.onHandBack(data, requestType);
        dismissProgress();
        switch (requestType) {
            case 13089:
                refreshListView.onRefreshComplete();
                ResponseInfo response = (ResponseInfo) data;
                // An empty later page adds nothing but steps pageNumber back, so the next pull-up
                // asks for the same page again. A null response or null data also steps back and
                // leaves the list as it is.
                if (response != null && response.getData() != null) {
                    List<InvestSmartMarkBean> items = (List<InvestSmartMarkBean>) response.getData();
                    if (pageNumber == 1) {
                        markList.clear();
                    }
                    markList.addAll(items);
                    if (items.size() == 0) {
                        ToastUtil.showToast("已经是最后一页了");
                        if (pageNumber > 1) {
                            pageNumber -= 1;
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if (pageNumber > 1) {
                    pageNumber -= 1;
                }
                break;
            case 13086:
                ResponseInfo banners = (ResponseInfo) data;
                if (banners != null) {
                    bannerList = (ArrayList<ActiveBean>) banners.getData();
                    if (bannerList != null && bannerList.size() != 0) {
                        // A header count of 1 is taken to mean the panel is absent and a count
                        // above 1 that it is present, so the panel is added at most once and
                        // removed only when present.
                        if (refreshListView.getRefreshableView().getHeaderViewsCount() == 1) {
                            refreshListView.getRefreshableView().addHeaderView(bannerPanel);
                        }
                        bannerPanel.setupBanners(getActivity(), bannerList, new OnItemClickCallback() {
                            @Override
                            public void onBannerItemClick(int pos, Object selected) {
                                if (selected != null && selected instanceof ActiveBean) {
                                    ActiveBean activeBean = (ActiveBean) selected;
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    if (!TextUtils.isEmpty(activeBean.activityLinkUrl) && !activeBean.isSkipTypeApp()) {
                                        map.put("v", activeBean.activityLinkUrl);
                                        map.put("n", "banner地址");
                                        ArrayList<HashMap<String, String>> param = new ArrayList<HashMap<String, String>>();
                                        param.add(map);
                                        PointTracker.track("智能投资列表-投资banner点击", "3", param);
                                    }
                                }
                            }
                        });
                    } else {
                        if (refreshListView.getRefreshableView().getHeaderViewsCount() > 1) {
                            refreshListView.getRefreshableView().removeHeaderView(bannerPanel);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A failed page load undoes the pull-up's increment, and page one stays at 1. Unlike the other
     * fragment, this one also dismisses the progress dialog here.
     */
    @Override
    public void onException(int requestType, int id, String data, String bussinessMsg, String netMsg) {
        super.onException(requestType, id, data, bussinessMsg, netMsg);
        dismissProgress();
        switch (requestType) {
            case 13089:
                ToastUtil.showToast(bussinessMsg);
                if (pageNumber > 1) {
                    pageNumber -= 1;
                }
                refreshListView.onRefreshComplete();
                break;
            default:
                break;
        }
        if (id == -911) {
            refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadPage(1, true);
    }

    /**
     * The increment has to come first, because loadPage sends pageNumber as it stands, and the
     * literal 2 only keeps loadPage from resetting it.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        pageNumber += 1;
        loadPage(2, true);
    }

}
