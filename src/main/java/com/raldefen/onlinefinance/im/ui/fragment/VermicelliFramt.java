/*
 * Shows a paged list of AttentionInfo rows fetched with getMyFans and loads further pages when the
 * user pulls up from the bottom. It follows the same structure as AttentionFramt: replies arrive
 * as case 8007 and merge into mList, the list behind the adapter, and the scroll position is
 * restored from values captured while scrolling. Unlike there, an item action calls
 * attentionFriend only when the row's status is 0 or 2. A successful 8008 reply is rebroadcast as
 * command 5005, which onHandCommand applies to the matching row.
 */
package com.raldefen.onlinefinance.im.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.listener.OnItemOperateListener;
import com.raldefen.onlinefinance.im.controller.http.AttentionController;
import com.raldefen.onlinefinance.im.model.AttentionInfo;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.adapter.AttentionListAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.model.response.PageInfo;

import java.util.ArrayList;

public class VermicelliFramt extends BelvoRiaBaseFragment implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2<ListView>,OnItemOperateListener, ReloadTipsView.OnReloadDataListener{
    private LinearLayout noDataLayout;
    private AttentionController attentionController;
    private ReloadTipsView reloadTipsView;
    private PageInfo pageInfo;
    private AttentionListAdapter adapter;
    private PullToRefreshListView listView;

    /* 当前第一个可见的item */
    private int firstVisibleItem;
    /* 当前第一个可见item距顶部的距离 */
    private int firstVisibleTop;
    private int clickedPosition;
    private ArrayList<AttentionInfo> mList;
    /**
     * Never changed here, so onReloadData always asks getMyFans for page 1.
     */
    private int currentPage=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView=null;
        contentView=inflater.inflate(R.layout.attentionfragment,container,false);
        initView(contentView);
        initData();
        return contentView;
    }

    private void initView(View contentView) {
        listView=(PullToRefreshListView) contentView.findViewById(R.id.listview);
        noDataLayout=(LinearLayout) contentView.findViewById(R.id.layNoData);
        reloadTipsView=new ReloadTipsView(OnLineApplication.getContext());
        reloadTipsView.setOnReloadDataListener(this);
        listView=(PullToRefreshListView) contentView.findViewById(R.id.listview);
        // Only pulling up from the end is active; onPullDownToRefresh is empty, so the list never
        // reloads by pulling down.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The reload tips view is the list's empty view, so its loading or reload state is what
        // shows while there are no rows.
        listView.setEmptyView(reloadTipsView);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setOnScrollListener(this);
    }

    private void initData() {
        mList=new ArrayList<>();
        // The adapter shares mList and reports item actions back through onItemOperate.
        adapter=new AttentionListAdapter(getActivity(),mList, 65510,this);
        listView.setAdapter(adapter);
        attentionController = new AttentionController(mediatorName);
        // Stays in the loading state until the first reply or error decides what to show.
        reloadTipsView.showLoading();
        onReloadData();
    }
    /**
     * 更新界面状态
     */
    private void updateEmptyState() {
        reloadTipsView.hideTips();
        // Chooses between the list and the no-data layout by the adapter's row count after each
        // successful 8007 reply.
        if (adapter.getCount() > 0) {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
    @Override
    public void loadData() {

    }

    @Override
    public void onReloadData() {
        attentionController.getMyFans(currentPage);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // At currentIndex 4 of 4 pages, or before any reply, the else branch ends the pull; at 1
        // of 4, page 2 is requested.
        if (pageInfo != null && pageInfo.getCurrentIndex() < pageInfo.getTotolPages()) {
            attentionController.getMyFans(pageInfo.getCurrentIndex() + 1);
        } else {
            // Deferred with a Handler so the refresh completes after this callback has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
            ToastUtil.showToast("已经是最后一页");
            // Stays disabled for the life of this fragment, since no code here restores
            // PULL_FROM_END.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void onItemOperate(int id, Object extendData) {
        clickedPosition = (Integer) extendData;
        AttentionInfo item = adapter.getItem(clickedPosition);
        // Rows with status 1 or 3 send nothing and show no progress, and any value other than 0 or
        // 2 also does nothing. For example, a status-2 row sends attentionFriend, then becomes 3
        // through command 5005, so a second tap returns here.
        if (item.getAttentionStatus() == 1) {
            return;
        }
        if (item.getAttentionStatus() == 3) {
            return;
        }
        if (item.getAttentionStatus() == 2 || item.getAttentionStatus() == 0) {
            attentionController.attentionFriend(item.getObjUserId());
            showProgressNoCancle(null);
        }
    }

    @Override
    public void onHandBack(Object sender, int caseKey) {
        super.onHandBack(sender, caseKey);
        // Closes the dialog from onItemOperate or any other open progress before handling the
        // reply.
        this.dismissProgress();
        switch (caseKey) {
            case 8008:
                // pipData carries the user id, and the broadcast {uid, true} marks that row as
                // status 3 in onHandCommand.
                int uid = (Integer) ((ResponseInfo) sender).getPipData();
                ICommand icmd = new ICommand(5005);
                icmd.setData(new Object[]{uid, true});
                sendCommand(icmd);
                break;
            case 8007:
                listView.onRefreshComplete();
                if (sender!=null) {
                    ResponseInfo responseInfo = (ResponseInfo) sender;
                    pageInfo = responseInfo.getPageInfo();
                    ArrayList<AttentionInfo> providerInfos = (ArrayList<AttentionInfo>) responseInfo.getData();
                    // A page-1 reply clears old rows so a reload replaces the list; other pages
                    // are appended.
                    if (pageInfo != null && pageInfo.getCurrentIndex() == 1) {
                        mList.clear();
                    }
                    if (providerInfos != null && providerInfos.size() > 0) {
                        mList.addAll(providerInfos);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        // Restores the saved first row and its offset, so adding rows does not
                        // move the visible position.
                        listView.getRefreshableView().setSelectionFromTop(firstVisibleItem, firstVisibleTop);
                    }
                    updateEmptyState();
                }

                break;
        }
    }
    @Override
    public void onException(int commandId, int errCode, String errMsg) {
        super.onException(commandId, errCode, errMsg);
        dismissProgress();
        // Code -1001 causes no view change or toast; only the dialog is closed.
        if (errCode != -1001){
            if (commandId==8007){
                // 20505 switches to the no-data layout, but an empty adapter still triggers
                // showReloadTips just below.
                if (errCode == 20505) {
                    reloadTipsView.hideTips();
                    noDataLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                   dismissProgress();
                }
                if (adapter==null||adapter.getCount()<1){
                    reloadTipsView.showReloadTips();
                }
                listView.onRefreshComplete();
            }else{
                // Other commands only report a toast: the server text, or a fixed retry message
                // when errMsg is empty.
                if(!TextUtils.isEmpty(errMsg)){
                    showToast(errMsg);
                }else{
                    showToast("操作失败，请重试");
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Records only the index; the matching pixel offset is captured in onScrollStateChanged
        // once scrolling stops.
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The first child's top is 0 when the row is fully visible and negative when it is
            // partly scrolled off.
            ViewGroup firstVisibleView = (ViewGroup) listView.getRefreshableView().getChildAt(0);
            if (firstVisibleView != null) {
                this.firstVisibleTop = firstVisibleView.getTop();
            }
        }
    }
    @Override
    public void onHandCommand(int commandId, Object data) {
        super.onHandCommand(commandId, data);
        if (commandId == 5005) {
            // Accepts only a two-element Object[] of Integer uid and Boolean submit; any other
            // payload is ignored.
            if (data instanceof Object[]) {
                Object[] param = (Object[]) data;
                if (param.length == 2) {
                    int uid = (Integer) param[0];
                    boolean submit = (Boolean) param[1];
                    if (mList != null) {
                        for (int i = 0; i < mList.size(); i++) {
                            AttentionInfo temp = mList.get(i);
                            // Only the first row with this user id is changed: true sets status 3,
                            // false sets 2, then the adapter is refreshed.
                            if (temp.getObjUserId() == uid) {
                                if (submit) {
                                    temp.setAttentionStatus(3);
                                } else {
                                    temp.setAttentionStatus(2);
                                }
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    public int[] registerReceiveCmdId() {
        // Subscribes to 5005, the command this fragment itself sends after a successful 8008
        // reply.
        return new int[]{5005};
    }
}
