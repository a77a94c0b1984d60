/*
 * Shows the user's investments, either ongoing or ended, as a paged pull-to-refresh list. On start
 * it asks ListDiskCache for this list's cache slot, and pull gestures request pages of 10 through
 * AccountRequester. Results arrive on mHandler, and handleResult merges them into projects, writes
 * each non-empty page to the cache and advances pageIndex. For ongoing investments it also sends
 * summary figures to a hosting activity that implements SummaryCallback. Taps on rows and adapter
 * actions open detail, contract, single-chat or group-chat screens, and command 2009 opens a group
 * chat.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.config.UrlConfig;
import com.raldefen.onlinefinance.bean.InvestmentProject;
import com.raldefen.onlinefinance.bean.MyInvestmentList;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.cache.ListDiskCache;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.ChatHelper;
import com.raldefen.onlinefinance.ui.activity.BidGuaranteeInvestmentSortFiltrateActivity;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.ui.activity.supplement.MyInvestmentDetailHtmlActivity;
import com.raldefen.onlinefinance.ui.adapter.MyInvestmentListAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资项目列表
 */
@SuppressLint("ValidFragment")
public class MyInvestmentListFragment extends BelvoRiaBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, MyInvestmentListAdapter.OnItemActionListener, ReloadTipsView.OnReloadDataListener {
    /**
     * Built on the first handled result over the projects list, and only notified after that.
     */
    private MyInvestmentListAdapter adapter;
    /**
     * The adapter holds this same list instance, so handleResult changes it in place (clear and
     * addAll) rather than replacing it.
     */
    private List<InvestmentProject> projects = new ArrayList<InvestmentProject>();
    private AccountRequester requester;
    private PullToRefreshListView pullRefreshList;
    private RelativeLayout noDataLayout;
    private ReloadTipsView reloadTipsView;
    /**
     * Next page to request: loadPage resets it to 1 for a refresh, and handleResult increments it
     * after each non-empty page.
     */
    private int pageIndex = 1;

    /**
     * Taken from the last ResultInfo; onPullUpToRefresh only requests more while pageIndex <=
     * totalCount.
     */
    private int totalCount = 0;
    private int listType = 1; //1.进行中的投资，2.已结束的投资
    private Button guaranteeButton;
    private TextView noneTipsView;
    /**
     * Detail page address from the most recent result, passed to the detail activity on a row tap.
     */
    private String detailUrl = "";

    /**
     * Set in onAttach only when the activity implements SummaryCallback; otherwise it stays null
     * and no summary is sent.
     */
    private SummaryCallback listener;

    /**
     * Receives the ongoing-investment summary figures from each handled result when listType is 1.
     */
    public interface SummaryCallback {
        public void updateSummary(String waitRepay, String waitRepayNo, String recoverBorrowOut, String dueComeInterest);
    }

    /**
     * onCreateView overwrites listType and cacheType from the arguments bundle, so the field
     * defaults here are not what the view uses.
     */
    public MyInvestmentListFragment() {
    }

    /**
     * Type 1 lists ongoing investments and uses disk cache slot 4; any other value is treated as
     * ended and uses slot 5. Both are kept in the arguments, so the fragment that the system
     * recreates lists and caches the same investments.
     */
    public MyInvestmentListFragment(int type) {
        listType = type;
        if (listType == 1)
            cacheType = 4;
        else
            cacheType = 5;
        // These keys are the ones onCreateView reads back.
        Bundle args = new Bundle();
        args.putInt("type", listType);
        args.putInt("cacheType", cacheType);
        setArguments(args);
    }

    /**
     * true shows the reload tips and disables both pull gestures; false re-enables pulling in both
     * directions but leaves the tips view as it is.
     */
    private void setLoadingState(boolean loading) {
        if (loading) {
            reloadTipsView.showReloadTips();
            pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Disk cache slot of this list, 4 or 5 as chosen in the constructor.
     */
    private int cacheType = 0;

    /**
     * AccountRequester is built with this handler, so request results are delivered here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // Both result codes take the same path: stop the loading and refresh indicators,
                // re-enable pulling, then merge the data.
                case 504:
                case 999901:
                    reloadTipsView.dismissLoading();
                    pullRefreshList.onRefreshComplete();
                    setLoadingState(false);
                    ListDiskCache.postDelayedRefreshComplete(mHandler, pullRefreshList);
                    handleResult(message);
                    break;
                // Shows the message text as a toast, if the message carries one.
                case 100:
                    if (message.obj != null) {
                        ToastUtil.showToast(message.obj.toString());
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage as well.
            return false;
        }
    });

    /**
     * Command 20002 calls this, so that command causes no reload in this fragment.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof SummaryCallback){
            listener = ((SummaryCallback)activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.my_investment_list_fragment, container, false);
        // The arguments are read before initViews, which checks listType for the ended-list text,
        // and the requester exists before initData could need it.
        listType = getArguments().getInt("type");
        cacheType = getArguments().getInt("cacheType");
        requester = new AccountRequester(OnLineApplication.getContext(), mHandler);
        initViews(view);
        initData();
        return view;
    }

    /**
     * Online, it shows loading and reads the cache slot with mHandler. Offline, after 500 ms it
     * disables pulling, shows a toast and shows the reload tips.
     */
    private void initData() {
        //显示缓存
        if (Tools.isNetWorkAvailable()) {
            reloadTipsView.showLoading();
            ListDiskCache.Read(cacheType, mHandler, pullRefreshList);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLoadingState(true);
                    ToastUtil.showToast(R.string.common_network_is_not_avaliable);
                    reloadTipsView.showReloadTips();
                }
            }, 500);
        }
    }

    private void initViews(View view) {
        // Set as the list's empty view, so it is shown while the adapter has no rows.
        reloadTipsView = new ReloadTipsView(OnLineApplication.getContext());
        reloadTipsView.setOnReloadDataListener(this);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.rlyNoData);
        pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshList.setEmptyView(reloadTipsView);
        pullRefreshList.setOnRefreshListener(this);
        pullRefreshList.getRefreshableView().setOnItemClickListener(this);

        // Only the ended list replaces the no-data tip text.
        if (listType == 2) {
            noneTipsView = (TextView)view.findViewById(R.id.tvNoneTips);
            noneTipsView.setText("你还没有已结束的投资项目");
        }
        guaranteeButton = (Button) view.findViewById(R.id.btnGuarantee);
        guaranteeButton.setOnClickListener(this);
    }

    /**
     * Used when a refresh returns no projects: the list is hidden and this slot's cached data is
     * dropped.
     */
    private void showEmptyState() {
        noDataLayout.setVisibility(View.VISIBLE);
        pullRefreshList.setVisibility(View.GONE);
        //清除缓存
        ListDiskCache.clearSingeCache(cacheType);
    }

    /**
     * Action 1 means refresh from page 1, and 2 means the next page. For example, after pages 1
     * and 2 pageIndex is 3, so a pull up asks for page 3 and a pull down asks for page 1 again.
     */
    private void loadPage(int action) {
        if (action == 1) {
            pageIndex = 1;
        }
        requester.getMyInvestmentList(action, pageIndex, 10, listType);
    }

    /**
     * A null ResultInfo or null data changes nothing. Otherwise arg1 == 1 clears the list first,
     * and an empty page shows the empty state only when arg1 is 1.
     */
    private void handleResult(Message message) {
        MyInvestmentList list = null;
        ResultInfo resultInfo = (ResultInfo) (message.obj);
        if (resultInfo != null) {
            list = (MyInvestmentList) resultInfo.getData();
            totalCount = resultInfo.getTotalCount();
        }
        if (list != null) {
            detailUrl = list.getDetailUrl();

            if(listener != null && listType == 1){
                listener.updateSummary(String.valueOf(list.getWaitRepay()),list.getWaitRepayNo(),
                        list.getRecoverBorrowOut(), list.getDueComeInterest());
            }

            if (projects == null)
                projects = new ArrayList<InvestmentProject>();
            if (message.arg1 == 1) {
                projects.clear();
            }
            if (list.getInvestmentProject() != null && list.getInvestmentProject().size() > 0) {
                // Written before the increment, so the cache entry carries the page number just
                // loaded.
                ListDiskCache.Write(cacheType, pageIndex, resultInfo, message.what);
                projects.addAll(list.getInvestmentProject());
                pageIndex++;
            } else {
                if (message.arg1 == 1)
                    showEmptyState();
            }
            if (adapter == null) {
                adapter = new MyInvestmentListAdapter(OnLineApplication.getContext(), projects, this);
                pullRefreshList.getRefreshableView().setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表第一项为下拉刷新头部
        InvestmentProject project = projects.get(position - 1);
        // Rows with project type 6 open nothing.
        if (project != null && project.getProjectType() != 6) {
            Intent intent = new Intent(getActivity(), MyInvestmentDetailHtmlActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("projectID", project.getProjectId());
            bundle.putInt("statusId", project.getProjectStatus());
            bundle.putString("projectTitle", project.getTitle());
            bundle.putString("projectAddDate", project.getProjectDate());
            bundle.putString("SubscribeId", project.getSubscribeId());
            bundle.putString("loadServerUrl", detailUrl);
            bundle.putInt("projectType", project.getProjectType());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Triggered from the reload tips view. Online, it requests page 1; offline, after 300 ms it
     * shows the reload tips again with pulling disabled.
     */
    @Override
    public void onReload() {
        reloadTipsView.showLoading();

        if (Tools.isNetWorkAvailable()) {
            loadPage(1);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLoadingState(true);
                }
            }, 300);
        }
    }

    /**
     * Pull down always restarts from page 1. Offline, it ends the refresh indicator after 500 ms
     * with a toast.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (Tools.isNetWorkAvailable()) {
            loadPage(1);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast("网络访问失败");
                    pullRefreshList.onRefreshComplete();
                }
            }, 500);
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // 20002 calls loadData, 2009 carries a group id to open, and -2009 reports a timeout.
        return new int[]{20002, 2009, -2009};
    }

    @Override
    public void onHandCommand(int commandId, Object value) {
        super.onHandCommand(commandId, value);
        if (commandId == 20002) {
            loadData();
        } else if (commandId == -2009) {
            showToast("网络访问超时");
        } else if (commandId == 2009) {
            // Only the fragment whose menu is visible reacts, and a group id of 0 or less means no
            // project group exists.
            if (value != null && isMenuVisible()) {
                int groupId = Integer.parseInt(value.toString());
                if (groupId > 0)
                    toGroupChat(groupId);
                else
                    showToast("项目群不存在");
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With totalCount 3, after three pages pageIndex is 4, so no request is made. The
        // indicator is closed after 500 ms and the user sees the last-page toast, or a network
        // toast when offline.
        boolean succ = false;
        boolean networkAvailable = Tools.isNetWorkAvailable();
        if (networkAvailable) {
            if (pageIndex <= totalCount) {
                succ = true;
                loadPage(2);
            }
        }
        if (!succ) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullRefreshList.onRefreshComplete();
                }
            }, 500);
            if (networkAvailable)
                ToastUtil.showToast("已经是最后一页");
            else
                showToast("网络连接失败");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the sort and filter screen with enterType 2, then finishes the host activity.
            case R.id.btnGuarantee: {
                Intent intent = new Intent(OnLineApplication.getContext(), BidGuaranteeInvestmentSortFiltrateActivity.class);
                intent.putExtra("enterType", 2);
                startActivity(intent);
                getActivity().finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onChatClick(String projectId, String subScriberId) {
        // Opens a single chat keyed by the project id; an empty id does nothing.
        if (!TextUtils.isEmpty(projectId)) {
            businessIdToSingleChat(projectId);
        }
    }

    @Override
    public void onContractClick(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A relative address gets the base URL prefix. Anything starting with "http", https
            // included, is used as given.
            if (!url.startsWith("http"))
                url = UrlConfig.getBaseUrl() + url;
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("title", "你我金融借款合同");
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    public void onGroupClick(String projectId) {
        if (!TextUtils.isEmpty(projectId)) {
            // Uses the group cached for this project when there is one; otherwise ChatHelper
            // starts the group chat from the project id.
            group_info groupInfo = GroupCache.getInstance().findGroupByProjectId(projectId);
            if (groupInfo != null)
                toGroupChat(groupInfo.intValue(groupInfo.group_id));
            else
                ChatHelper.projectToGroupChat(projectId);
        }
    }
}
