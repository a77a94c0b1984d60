/*
 * Shows the novice investment area: on setup it builds a banner panel and asks InvestApi for the
 * banners and the novice notice, and every onResume or pull gesture asks for a page of the novice
 * list. Replies arrive later in onHandBack, keyed by the what code. The banner reply inserts the
 * panel at the top of ll_content, the notice reply shows or hides the hint box, and the list reply
 * stores noticeBean and hands off to refreshList. loadData sets pageNumber and loadingMore before
 * a reply lands, and refreshList reads them to decide whether to replace or append rows and which
 * footer labels to show.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.InvestingPageBean;
import com.raldefen.onlinefinance.bean.invest.NoticeInfoBean;
import com.raldefen.onlinefinance.bean.invest.NoticeInvestBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.ui.adapter.InvestingListAdapter;
import com.raldefen.onlinefinance.util.OnItemClickCallback;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.BannerPanel;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_experience_invest)
public class ExperienceInvestActivity extends BelvoRiaBaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    @EWidget(id = R.id.tv_desc)
    TextView descView;
    @EWidget(id = R.id.prl_experience)
    PullToRefreshListView listView;
    @EWidget(id = R.id.ll_content)
    LinearLayout ll_content;
    @EWidget(id = R.id.ll_notice)
    LinearLayout noticeLayout;
    private InvestApi investService;
    private NoticeInvestBean noticeBean;
    private InvestingListAdapter investListAdapter;
    /**
     * True when the last list request was a pull-up for the next page; refreshList uses it to tell
     * an empty first page apart from running past the last page.
     */
    private boolean loadingMore = false;
    /**
     * One-based page index sent with each list request; loadData resets it to 1 on a refresh and
     * adds one on a pull-up.
     */
    private int pageNumber = 1;
    private BannerPanel bannerPanel;
    /**
     * Backing list shared with the adapter; page 1 replaces its contents and later pages append to
     * it.
     */
    private List<InvestingPageBean.InvestingBean> mList = new ArrayList<>();

    @Override
    public void initView(View view, Bundle state) {
        bannerPanel = new BannerPanel(this, 5.36f);
        bannerPanel.setPadding(20, 10, 20, 10);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        investService = new InvestApi(mediatorName);
        // The banner and notice requests are sent once here, while the list is requested from
        // onResume so it reloads each time the screen comes back.
        investService.getInvestBanner(9);
        investService.getNoviceInvestInfos("xs");
        PointTracker.track("新手专区", "1", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Always a refresh from page 1, so returning to the screen drops any pages appended
        // earlier.
        loadData(false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(true);
    }

    /**
     * Shows progress, then either resets to page 1 and scrolls back to the top (only when rows
     * exist) or advances the page, and sends the list request. Example: after two pull-ups
     * pageNumber is 3; a pull-down sets it back to 1.
     */
    private void loadData(boolean isScrolling) {
        showProgress(null);
        if (!isScrolling) {
            pageNumber = 1;
            if (mList != null && mList.size() > 0) {
                listView.getRefreshableView().setSelection(0);
            }
        } else {
            pageNumber = pageNumber + 1;
        }
        investService.getNoviceInvestList(pageNumber, "xs");
        // The reply comes back later through onHandBack, and refreshList reads this flag at that
        // point.
        this.loadingMore = isScrolling;
    }

    @Override
    public void onHandBack(Object object, int what) {
        super.onHandBack(object, what);
        // Every reply dismisses the progress shown by loadData, including the banner and notice
        // replies.
        dismissProgress();
        ResponseInfo response;
        switch (what) {
            case 13087:
                // Ends the pull spinner before the rows are rebuilt.
                listView.onRefreshComplete();
                noticeBean = (NoticeInvestBean) ((ResponseInfo) object).getData();
                refreshList();
                break;
            case 13086:
                response = (ResponseInfo) object;
                if (response != null) {
                    ArrayList banners = (ArrayList) response.getData();
                    if (banners != null && banners.size() > 0) {
                        // Index 0 puts the banner above the other content; the panel is added only
                        // when at least one banner came back.
                        ll_content.addView(bannerPanel, 0);
                        bannerPanel.setupBanners(ExperienceInvestActivity.this, banners, new OnItemClickCallback() {

                            @Override
                            public void onBannerItemClick(int position, Object object) {
                            }
                        });
                    }
                }
                break;
            case 13088:
                response = (ResponseInfo) object;
                NoticeInfoBean notice = (NoticeInfoBean) (response == null ? null : response.getData());
                // Hides the hint box when the reply, its data or the hint text is missing or
                // empty.
                if (notice == null || TextUtils.isEmpty(notice.noviceHint)) {
                    noticeLayout.setVisibility(View.GONE);
                } else {
                    noticeLayout.setVisibility(View.VISIBLE);
                    descView.setText(notice.noviceHint);
                }
                break;
        }
    }

    /**
     * Does nothing until a list reply has set noticeBean. Page 1 clears mList before appending the
     * new items, and later pages only append. The adapter is created once and afterwards fed
     * through setData. Pulling is disabled entirely while the list is empty.
     */
    private void refreshList() {
        if (noticeBean != null) {
            listView.setVisibility(View.VISIBLE);
            if (mList == null) {
                mList = new ArrayList<>();
            }
            if (pageNumber == 1) {
                mList.clear();
            }
            if (noticeBean.items != null) {
                mList.addAll(noticeBean.items);
            }
            if (investListAdapter == null) {
                investListAdapter = new InvestingListAdapter(ExperienceInvestActivity.this, mList, ExperienceInvestActivity.this);
                listView.getRefreshableView().setAdapter(investListAdapter);
            }
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            if (mList.size() == 0) {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            investListAdapter.setData(mList);
            // A non-empty page keeps the normal load-more footer. An empty page after a pull-up
            // means the end was reached, so a toast is shown and the footer switches to the
            // no-more-data text; an empty page 1 keeps the normal footer. Example: page 3 returns
            // 0 items with loadingMore true, so the end labels appear.
            if (noticeBean.items != null && noticeBean.items.size() != 0) {
                showLoadingFooter();
            } else {
                if (loadingMore) {
                    ToastUtil.showToast(R.string.common_last_page);
                    listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多数据了！");
                    listView.getLoadingLayoutProxy(false, true).setPullLabel("没有更多数据了！");
                    listView.getLoadingLayoutProxy(false, true).setReleaseLabel("没有更多数据了！");
                    listView.getLoadingLayoutProxy(false, true).setHeaderImage(true);

                } else {
                    showLoadingFooter();
                }
            }

        }
    }

    /**
     * Restores the pull-up footer's labels and image, which refreshList may have replaced with the
     * end-of-list text.
     */
    private void showLoadingFooter() {
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中...");
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉可以加载更多");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载...");
        listView.getLoadingLayoutProxy(false, true).setHeaderImage(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layItem:
                // The row's project id comes from the tag on its tvName view; that tag has to hold
                // an InvestingBean or the cast fails.
                Object tag = v.findViewById(R.id.tvName).getTag();
                UIHelper.uiMarkDetail(this, ((InvestingPageBean.InvestingBean) tag).projectId);
                break;
        }
    }
}
