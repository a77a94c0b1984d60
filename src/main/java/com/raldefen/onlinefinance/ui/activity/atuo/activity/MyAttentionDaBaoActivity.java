/*
 * Shows the user's followed contacts as a selectable list and returns the chosen ones as guarantor
 * entries. On each resume it requests page 1 through AutoAttentionLoader, and the reply arrives in
 * onHandBack. There, showData merges it into attentionList after restoring check marks from
 * checkedGuarantors and flagging rows already in addedGuarantors from the intent. Taps in
 * onItemClick toggle a row and mirror it into checkedGuarantors, capped so existing guarantors
 * plus new picks reach at most MAX_SIZE. The confirm button sends checkedGuarantors as command
 * 8029 and closes the screen, while an incoming command 8030 removes one pick by business id.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.FindRankingListActivity;
import com.raldefen.onlinefinance.ui.activity.atuo.adapter.AutoAttentionAdapter;
import com.raldefen.onlinefinance.ui.activity.atuo.loader.AutoAttentionLoader;
import com.raldefen.onlinefinance.ui.activity.atuo.bean.AutoAttentionBean;
import com.raldefen.onlinefinance.ui.activity.atuo.bean.FollowGurantorIdsBean;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 *我的关注选择界面
 */
@ELayout(Layout = R.layout.activity_auto_attention)
public class MyAttentionDaBaoActivity extends BelvoRiaBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.ReloadListener
{
    private final static int MAX_RETRY_COUNT = 3;
    private final static int MAX_SIZE = 20; // 最多选择的尽调人数
    private final static String LOAD_DATA_ACTION = "loadData";
    private final static int PAGE_SIZE = 10;
    @EWidget(id = R.id.myAttentionDabao)
    private PullToRefreshListView pullListView;
    @EWidget(id = R.id.reloadTips)
    private ReloadTipsView reloadTipsView;
    @EWidget(id = R.id.myAttentionMore)
    private TextView mTextView;
    private AutoAttentionAdapter adapter;
    private LayoutInflater mInflater;
    private AutoAttentionLoader loader;
    private List<AutoAttentionBean> attentionList; // 关注用户结果
    private List<FollowGurantorIdsBean> checkedGuarantors; // 已选择的尽调人保存
    private List<FollowGurantorIdsBean> addedGuarantors; // 已经添加的尽调人保存
    private LinearLayout footerView;
    private TextView countText;
    @EWidget(id = R.id.right_btn, parentId = R.id.titleView)
    private Button confirmButton; // 确定按钮
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    /**
     * Page to request next. It is reset to 1 on resume, and a value of 1 makes showData and the
     * empty-result branch replace the rows rather than append to them.
     */
    private int currentPage = 1;
    /**
     * Upper bound checked by onPullUpToRefresh; pages beyond it are not requested.
     */
    private int totalPages = 0;
    private int size = 0; // 已有几个尽调人

    @Override
    public void initView(View view, Bundle savedInstanceState)
    {
        super.initView(view, savedInstanceState);
        // Created with this screen's mediatorName; loadData sends every list request through it.
        loader = new AutoAttentionLoader(mediatorName);
        mInflater = LayoutInflater.from(this);
        // Footer showing the contact count. It is inflated once here and attached to the list only
        // when a first non-empty batch arrives or the last page is reached.
        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.friend_footer_view, null);
        footerView.setBackgroundResource(R.color.white);
        footerView.setClickable(false);
        footerView.setEnabled(false);
        initWidgets();
    }

    private void initWidgets()
    {
        // Number of guarantors already added before this screen opened, 0 if absent. onItemClick
        // counts it against MAX_SIZE, and markAddedItems only looks at addedGuarantors when it is
        // above 0.
        size = this.getIntent().getExtras().getInt("count_size",0);
        // Already-added guarantors passed in under the key object; used only to flag matching rows
        // as added.
        addedGuarantors = (List<FollowGurantorIdsBean>)this.getIntent().getExtras().getSerializable("object");
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(this);
        reloadTipsView.setOnReloadDataListener(this);
        pullListView.setOnRefreshListener(this);
        pullListView.setOnItemClickListener(this);
        mTextView.setOnClickListener(this);
        // The reload tips view doubles as the list's empty view, so the loading, reload and empty
        // states show in place of the list.
        pullListView.setEmptyView(reloadTipsView);
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        attentionList = new ArrayList<AutoAttentionBean>();
        checkedGuarantors = new ArrayList<FollowGurantorIdsBean>();
    }

    @Override
    public void onReloadData()
    {
        // A reload tap re-requests currentPage, which is not necessarily page 1.
        loadData(LOAD_DATA_ACTION);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Every return to the screen, including the first display after initView, restarts from
        // page 1, so showData clears attentionList. Picks in checkedGuarantors survive and are
        // re-applied to the fresh rows.
        currentPage = 1;
        reloadTipsView.showLoading();
        loadData(LOAD_DATA_ACTION);
    }

    /**
     * 判断网络是否有网络，有则加载数据 无提示
     *
     * @param action
     */
    public void loadData(String action)
    {
        // Requests pages of 10 by page number. With no network it shows the reload prompt instead
        // and hides the confirm button so nothing can be sent.
        if (LOAD_DATA_ACTION.equals(action))
        {
            if (Tools.isNetWorkAvailable())
            {
                loader.loadAttentionList(10,currentPage);
            } else
            {
                reloadTipsView.showReload();
                pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                confirmButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.myAttentionMore://查看更多
                changeView(FindRankingListActivity.class);
                break;
            case R.id.right_btn:
                // Hands the checkedGuarantors list itself as command 8029's data and closes; with
                // nothing picked, an empty list is sent.
                ICommand iCommand = new ICommand(8029);
                iCommand.setData(checkedGuarantors);
                sendCommand(iCommand);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
    {
        try
        {
            // Rows are offset by one from adapter indexes, so position 1 maps to item 0. The try
            // returns early while adapter is still null, before any data has loaded.
            if (position > adapter.getCount())
                return;
        } catch (Exception e)
        {
            return;
        }
        AutoAttentionBean bean = adapter.getItem(position - 1);
        if (bean != null)
        {
            // Unchecking is always allowed, even at the cap. Checking is refused for rows already
            // added as guarantors, and when the cap is reached.
            if (bean.isChecked())
            {
                bean.setIsChecked(false);
                removeChecked(bean);
            } else
            {
                // 已添加为尽调人的跳过
                if (!bean.isAddGuarantee())
                {
                    // The cap counts earlier guarantors plus new picks. With size 15 and 5
                    // checked, 20 >= 20, so the tap is refused with a toast; with 4 checked, a
                    // fifth is accepted.
                    if (checkedGuarantors.size()+size >= MAX_SIZE)
                    {
                        this.showToast("最多可以选择20个尽调人");
                        return;
                    } else
                    {
                        bean.setIsChecked(true);
                        addChecked(bean);
                    }
                }
            }
            // Redraws the list so the changed check state shows.
            adapter.notifyDataSetInvalidated();
        }
    }

    /**
     * 添加选中的好友
     *
     * @param bean
     */
    private void addChecked(AutoAttentionBean bean)
    {
        // Copies the row into a guarantor entry keyed by businessId. An attentionStatus of 3 is
        // stored as isFriends true, and any other value as false.
        FollowGurantorIdsBean followGurantorIdsBean = new FollowGurantorIdsBean();
        followGurantorIdsBean.setIsFriends(bean.getAttentionStatus() == 3);
        followGurantorIdsBean.setNickName(bean.getNickName());
        followGurantorIdsBean.setHeadImage(bean.getAvatar());
        followGurantorIdsBean.setBusinessUserId(bean.getBusinessId());
        checkedGuarantors.add(followGurantorIdsBean);
    }

    /**
     * 移除好友
     *
     * @param bean
     */
    private void removeChecked(AutoAttentionBean bean)
    {
        // Drops the first entry whose businessUserId equals the row's businessId. Breaking right
        // after the removal stops iterating over the list that was just changed.
        for (FollowGurantorIdsBean checkedGuarantorBean : checkedGuarantors)
        {
            if (checkedGuarantorBean.getBusinessUserId().equals(bean.getBusinessId()))
            {
                checkedGuarantors.remove(checkedGuarantorBean);
                break;
            }
        }
    }

    @Override
    public void onHandBack(Object handObj, int commandId)
    {
        super.onHandBack(handObj, commandId);
        ResponseInfo info = handObj == null ? null : (ResponseInfo) handObj;
        // Ends any running refresh for every reply, whatever the command.
        pullListView.onRefreshComplete();
        switch (commandId)
        {
        case 8625:
            if(info != null && info.getData() != null) {
                List<AutoAttentionBean> autoAttentionBeans = (List<AutoAttentionBean>) info.getData();
                if (autoAttentionBeans.size() > 0)
                {
                    confirmButton.setVisibility(View.VISIBLE);
                    pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    // countSize takes the size of the batch just received, so the footer shows
                    // that batch's count. For example, a 7-item reply shows 7位联系人.
                    countSize = autoAttentionBeans.size();
                    // The footer is attached only while attentionList is still empty, that is,
                    // before the first batch is merged. Removing it first keeps a second
                    // addFooterView from adding a duplicate.
                    if (attentionList.size() <= 0) {
                        countText = (TextView)footerView.findViewById(R.id.count);
                        updateCountText();
                        pullListView.getRefreshableView().removeFooterView(footerView);
                        pullListView.getRefreshableView().addFooterView(footerView);
                    }

                    showData(autoAttentionBeans);
                    updateCountText();
                }else {
                    // An empty reply on page 1 clears the rows and the footer so the empty view
                    // shows; an empty later page leaves earlier rows in place.
                    if (currentPage == 1) {
                        pullListView.getRefreshableView().removeFooterView(footerView);
                        attentionList.clear();
                    }
                    confirmButton.setVisibility(View.GONE);
                    pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new AutoAttentionAdapter(MyAttentionDaBaoActivity.this, attentionList);
                        pullListView.getRefreshableView().setAdapter(adapter);
                    }
                    reloadTipsView.hideLoading();
                }
            } else {
                // A reply without data is treated as a failure: the reload prompt replaces the
                // list and confirm is hidden.
                pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                reloadTipsView.showReload();
                confirmButton.setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Item count of the latest non-empty batch, shown by updateCountText and by the last-page
     * footer.
     */
    private int countSize = 0;

    public void updateCountText()
    {
        // countText is only looked up from the footer in onHandBack, so calls before the first
        // batch do nothing.
        if(countText != null){
            countText.setText(countSize + "位联系人");
            countText.setBackgroundResource(R.color.white);
        }
    }

    /**
     * 更新UI
     */
    private void showData(List<AutoAttentionBean> beanList)
    {
        // Page 1 replaces the rows; later pages append.
        if (currentPage == 1)
        {
            attentionList.clear();
        }
        // Check marks are restored from checkedGuarantors before the beans join attentionList, so
        // a page reloaded after onResume keeps earlier picks visible.
        markCheckedItems(beanList);
        attentionList.addAll(markAddedItems(beanList));
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        } else
        {
            // The adapter is built once over attentionList; later batches change that list and
            // only notify the adapter.
            adapter = new AutoAttentionAdapter(MyAttentionDaBaoActivity.this, attentionList);
            pullListView.getRefreshableView().setAdapter(adapter);
        }
        reloadTipsView.hideLoading();

    }

    /**
     * 标记已经选中的
     *
     * @param beanList
     */
    private void markCheckedItems(List<AutoAttentionBean> beanList)
    {
        // For each pick, marks the first row in this batch with the same business id. Picks with
        // no row here stay in checkedGuarantors untouched.
        if (checkedGuarantors != null && checkedGuarantors.size() > 0)
        {
            for (FollowGurantorIdsBean checkedBean : checkedGuarantors)
            {
                for (AutoAttentionBean bean : beanList)
                {
                    if (checkedBean.getBusinessUserId().equals(bean.getBusinessId()))
                    {
                        bean.setIsChecked(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 标记已添加为尽调人的好友
     *
     * @param beanList
     */
    private List<AutoAttentionBean> markAddedItems(List<AutoAttentionBean> beanList)
    {
        // Runs only when the caller reported existing guarantors. A match sets isAddGuarantee,
        // which onItemClick uses to keep the row from being checked. The method returns the same
        // list it was given.
        if (size > 0)
        {
            for (AutoAttentionBean bean : beanList)
            {
                for (FollowGurantorIdsBean addeedBean : addedGuarantors)
                {
                    if (bean.getBusinessId().equals(addeedBean.getBusinessUserId()))
                    {
                        bean.setIsAddGuarantee(true);
                        break;
                    }
                }
            }
        }
        return beanList;
    }

    @Override
    public void onException(int commandId, int exceptionCode,String message)
    {
        super.onException(commandId, exceptionCode,message);
        reloadTipsView.hideLoading();
        switch (commandId)
        {
        case 8625:
            // One specific code gets a fixed network-failure toast; any other code shows the
            // message passed in.
            if (exceptionCode == -16777215)
            {
                showToast("网络访问失败");
            }else{
                showToast(message);
            }
            // On failure the rows are cleared so the empty view takes over the list.
            if (attentionList != null)
            {
                attentionList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView)
    {
        // The page is advanced before the check, and the increment stays even past totalPages. In
        // that case the refresh is ended after 500 ms, pulling is disabled and the count footer is
        // attached, while the last-page toast shows at once.
        currentPage++;
        if (currentPage <= totalPages)
        {
            loadData(LOAD_DATA_ACTION);
        } else
        {
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    refreshView.onRefreshComplete();
                    refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                    TextView textView = (TextView)footerView.findViewById(R.id.count);
                    textView.setText(countSize + "位联系人");
                    refreshView.getRefreshableView().addFooterView(footerView);
                }
            }, 500);
            ToastUtil.showToast("已经是最后一页");
        }
    }

    @Override
    public void onHandCommand(int commandId, Object data) {
        super.onHandCommand(commandId, data);
        switch (commandId) {
            case 8030:
                // The data is compared as a business id via toString, and the first pick with that
                // id is dropped from checkedGuarantors. The row's isChecked flag is not changed
                // here.
                if (data != null && checkedGuarantors != null) {
                    for (FollowGurantorIdsBean guarantorBean : checkedGuarantors) {
                        if (guarantorBean.getBusinessUserId().equals(data.toString())) {
                            checkedGuarantors.remove(guarantorBean);
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int[] registerReceiveCmdId()
    {
        // Lists 8030 as the command id to receive, matching the only case onHandCommand handles.
        return new int[]{8030};
    }
}
