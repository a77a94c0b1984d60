/*
 * Shows a paged list of notices with pull-down to reload page 1 and pull-up to fetch the next
 * page. Pages of pageSize items are requested through HomePageApi, and the replies are handled in
 * onHandBack or onException, filtered by request code 18005. The first page is stored as JSON in
 * preferences under a key built from the activity URL. onReloadData shows that stored page at once
 * before asking for a fresh one, and onException falls back to it when page 1 fails. currentPage
 * is shared by all paths: pull-up advances it before a request and failures step it back. Pages
 * are collected in notices, and the whole list goes to the adapter each time.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.operate.NoticeListBean;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.request.HomePageApi;
import com.raldefen.onlinefinance.ui.adapter.BelvoriaNoticeAdapter;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.helper.BelvoriaNoticeReadHelper;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_belvoria_notice_list)
public class NwNoticeFragmentList extends BelvoRiaBaseFragment
        implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.OnReloadDataListener
{
    @EWidget(id = R.id.linearlayout_notice_empty)
    private View emptyView;
    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;
    @EWidget(id = R.id.listview)
    private PullToRefreshListView listView;

    /**
     * onHandBack and onException both act only on request code 18005 for the replies to its
     * getNoticeList calls.
     */
    private HomePageApi requester;
    /**
     * Used only to delay onRefreshComplete, by 100 ms on a null result and by 500 ms elsewhere.
     */
    private Handler mHandler;

    private BelvoriaNoticeAdapter adapter;
    /**
     * Each request asks for 10 notices.
     */
    private final int pageSize = 10;
    /**
     * Counts from 1. Pull-down resets it to 1, and a page-1 result replaces the list instead of
     * appending to it.
     */
    private int currentPage = 1;
    /**
     * Holds every page loaded so far, and the whole list is handed to the adapter on each success.
     */
    private List<NoticeListBean.NoticeBean> notices = new ArrayList<>();

    @Override
    public void initView(View view, Bundle savedInstanceState)
    {
        // The requester and handler must exist before onReloadData, because it sends a request and
        // may call onHandBack right away.
        super.initView(view, savedInstanceState);
        requester = new HomePageApi(mediatorName);
        mHandler = new Handler();
        initView();

        // onReloadData also runs on reload taps, so the first load and a retry share one path.
        onReloadData();
    }

    /**
     * 初始化数据
     */
    private void initView()
    {
        // Without an attached activity, no adapter is created and no listeners are set.
        if(getActivity() != null)
        {
            adapter = new BelvoriaNoticeAdapter(getActivity());
            listView.setAdapter(adapter);

            reloadView.setOnReloadDataListener(this);
            listView.setOnRefreshListener(this);
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onHandBack(Object result, int requestCode)
    {
        super.onHandBack(result, requestCode);

        // Other request codes are handled only by the superclass.
        if(requestCode == 18005)
        {
            final NoticeListBean noticeListBean = (NoticeListBean) result;

            // A null bean counts as a failed load. The reload view shows the failure only while it
            // is still on screen (the first load). During a pull, the refresh indicator is stopped
            // and a failed later page is asked for again by the next pull-up.
            if(noticeListBean == null)
            {
                // For example, a pull-up that moved the page from 2 to 3 and got a null result
                // sets it back to 2.
                if(currentPage > 1)
                    currentPage -= 1;
                if(reloadView.getVisibility() == View.VISIBLE)
                    reloadView.showLoadFailed();
                mHandler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        listView.onRefreshComplete();
                    }
                }, 100);
            }
            else
            {
                // This also runs when the bean came from the cache itself, which writes the same
                // page back under the same key.
                if(currentPage == 1)
                {
                    notices.clear();
                    // cache the first page for offline display
                    AdvancedSP.getInstance().saveStringPref(ServerConfig.getActivityUrl() + "2131297961", JSON.toJSONString(noticeListBean));
                }

                // Both pull directions are enabled after every non-null result.
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                if(getActivity() != null)
                {
                    getActivity().runOnUiThread(new Runnable()
                    {

                        public void run()
                        {
                            // A total of 0 or less shows only the empty view. The list stays
                            // hidden until a later result has a positive total.
                            if(noticeListBean.getTotalCount() <= 0)
                            {
                                emptyView.setVisibility(View.VISIBLE);
                                reloadView.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                            }
                            else
                            {
                                emptyView.setVisibility(View.GONE);
                                reloadView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                mHandler.postDelayed(new Runnable()
                                {
                                    public void run()
                                    {
                                        listView.onRefreshComplete();
                                    }
                                }, 500);

                                // Page 1 replaces the collected notices, later pages append to
                                // them, and either way the adapter receives the full list.
                                if(currentPage == 1)
                                {
                                    notices.clear();
                                    notices.addAll(noticeListBean.getMessageList());
                                    adapter.replaceNotices(notices);
                                }
                                else
                                {
                                    notices.addAll(noticeListBean.getMessageList());
                                    adapter.replaceNotices(notices);
                                }
                                // For example, with totalPage 3 the toast appears when currentPage
                                // is 4, and not when it is 3.
                                if(currentPage > noticeListBean.getTotalPage())
                                    showToast("已经是最后一页了");
                            }
                        }
                    });
                }

            }
        }
    }

    @Override
    public void onException(int requestCode, int eCode, String errMsg, String url)
    {
        super.onException(requestCode, eCode, errMsg, url);

        // On a failed first-page request, the cached first page goes back through onHandBack with
        // the same request code, so the UI takes the normal success path. A failed later page is
        // not replaced by it.
        if(requestCode == 18005)
        {
            // Same key as in onHandBack and onReloadData; the "" default means nothing is stored
            // yet.
            String jsonResult = AdvancedSP.getInstance().loadStringPref(ServerConfig.getActivityUrl() + "2131297961", "");
            // The cache is used only while currentPage is 1.
            if(currentPage == 1 && StringUtil.notEmpty(jsonResult))
                onHandBack(JSON.parseObject(jsonResult, NoticeListBean.class), requestCode);
            else
            {
                // Otherwise the reload view shows the failure if visible, or the pull indicator is
                // stopped after 500 ms. A failed later page is asked for again by the next pull-up.
                if(currentPage > 1)
                    currentPage -= 1;
                if(reloadView.getVisibility() == View.VISIBLE)
                    reloadView.showLoadFailed();
                else
                {

                    // Stopping the indicator after 500 ms ends the pull animation even though
                    // nothing was loaded.
                    mHandler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            listView.onRefreshComplete();
                        }
                    }, 500);
                }
            }

        }
    }

    @Override
    public void onReloadData()
    {
        // The reload view shows its loading state before anything else, so a cache hit below can
        // swap it for the list through onHandBack's success path.
        reloadView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        reloadView.showLoading();

        String jsonResult = AdvancedSP.getInstance().loadStringPref(ServerConfig.getActivityUrl() + "2131297961", "");
        // A cached page is shown at once. Page 1 is still requested either way, and a fresh reply
        // replaces both the list and the cache.
        if(StringUtil.notEmpty(jsonResult))
            onHandBack(JSON.parseObject(jsonResult, NoticeListBean.class), 18005);
        requestNotices(1);
    }

    /**
     * 消息列表
     *
     * @param pageIndex
     */
    public void requestNotices(int pageIndex)
    {
        // Sends the request only; callers must set currentPage to pageIndex first, because the
        // reply handlers read currentPage.
        requester.getNoticeList(pageIndex, pageSize);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // When offline, currentPage stays unchanged; a toast is shown and the pull indicator is
        // stopped after 500 ms.
        if(Tools.isNetWorkAvailable())
        {
            // Resetting to 1 makes a successful reply clear the list and refresh the cache.
            currentPage = 1;
            requestNotices(currentPage);
        }
        else
        {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            mHandler.postDelayed(new Runnable()
            {
                public void run()
                {
                    listView.onRefreshComplete();
                }
            }, 500);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        if(Tools.isNetWorkAvailable())
        {
            // The page is advanced before the request; failure paths step it back.
            currentPage += 1;
            requestNotices(currentPage);
        }
        else
        {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            mHandler.postDelayed(new Runnable()
            {
                public void run()
                {
                    listView.onRefreshComplete();
                }
            }, 500);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The item comes from the list through parent, which accounts for any header offset.
        // Nothing happens when it is null or the fragment is detached.
        NoticeListBean.NoticeBean notice = (NoticeListBean.NoticeBean) parent.getItemAtPosition(position);
        if(notice != null)
        {
            if(getActivity() != null)
                BelvoriaNoticeReadHelper.getInstace().readNoticeDetail(getActivity(), notice);
        }
    }
}
