/*
 * Shows a paged list of the user's investment orders for one order status and handles the actions
 * offered on each order. initView reads the status, sets up pull-to-refresh in both directions,
 * binds the adapter to the shared orders list and loads page 1 through AutoInvestController.
 * Pull-down reloads page 1. Pull-up advances pageNumber first, and loadOrders or onHandBack
 * (request 13014) step it back if that page fails or comes back empty. The adapter's callbacks
 * open a project group chat, a single chat or the contracts web view. Command 2009 delivers a
 * group id that opens a group chat.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean_cg.invest.MyInvestOrderBean;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.controller_cg.AutoInvestController;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.ChatHelper;
import com.raldefen.onlinefinance.ui.activity.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.adapter.InvestOrderAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ELayout(Layout = R.layout.fragment_my_invest_list)
public class MyInvestOrderListFragment extends BelvoRiaBaseFragment implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2,
        InvestOrderAdapter.InvestOrderActionListener, ReloadTipsView.ReloadListener {

    private ReloadTipsView reloadTipsView;

    @EWidget(id = R.id.ll_no_data)
    LinearLayout noDataLayout;
    @EWidget(id = R.id.refresh_invest_list)
    PullToRefreshListView investListView;
    @EWidget(id = R.id.tv_none_tips)
    TextView noneTipsView;
    private InvestOrderAdapter investOrderAdapter;
    @EWidget(id = R.id.btn_invest)
    TextView investButton;

    /**
     * A status of 1 selects the "no invested projects" tip; any other value selects the "no ended
     * projects" tip. The value is also passed to the controller unchanged.
     */
    private int orderStatus;

    private AutoInvestController investOrderController;
    /**
     * The adapter holds this same list instance, which is only cleared and appended in place, so
     * notifyDataSetChanged shows the changes.
     */
    private List<MyInvestOrderBean> orders = new ArrayList<>();
    /**
     * Page index starting at 1. It always holds the page last requested, so onHandBack uses it to
     * decide whether to clear the list or append to it.
     */
    private int pageNumber = 1;

    /**
     * initView reads "orderStatus" back from the arguments. A fragment made without this factory
     * keeps orderStatus at 0.
     */
    public static MyInvestOrderListFragment newInstance(int orderStatus) {
        MyInvestOrderListFragment fragment = new MyInvestOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderStatus", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            orderStatus = bundle.getInt("orderStatus");
            if (orderStatus == 1) {
                noneTipsView.setText("你还没有投资项目");
            } else {
                noneTipsView.setText("你还没有已结束项目");
            }
        }

        // The reload view is built in code with the application context and then set as the list's
        // empty view. It starts in its loading state.
        reloadTipsView = new ReloadTipsView(OnLineApplication.getContext());
        reloadTipsView.showLoading();
        reloadTipsView.setOnReloadDataListener(this);
        // BOTH enables pull-down and pull-up, which call onPullDownToRefresh and
        // onPullUpToRefresh.
        investListView.setMode(PullToRefreshBase.Mode.BOTH);
        investListView.setEmptyView(reloadTipsView);
        investListView.setOnRefreshListener(this);

        investOrderAdapter = new InvestOrderAdapter(this.getActivity(), orders, this);
        investListView.getRefreshableView().setAdapter(investOrderAdapter);

        investOrderController = new AutoInvestController(mediatorName);
        loadOrders(1);

        investButton.setOnClickListener(this);
    }

    /**
     * @param action 1 reloads from the first page, otherwise loads the current page
     */
    private void loadOrders(int action) {
        // Offline with action 2 undoes the increment made in onPullUpToRefresh. For example, page
        // 3 becomes 4 on pull-up and goes back to 3 here. Action 1 offline leaves pageNumber as it
        // is.
        if (Tools.isNetWorkAvailable()) {
            if (action == 1) {
                pageNumber = 1;
            }
            investOrderController.loadInvestOrders(orderStatus, pageNumber);
        } else {
            if (action == 2) {
                pageNumber--;
            }
            reloadTipsView.showReload();
            // Stops the pull spinner; without this call the header stays in its refreshing state.
            investListView.onRefreshComplete();

            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object result, int nRequestCode) {
        super.onHandBack(result, nRequestCode);
        switch (nRequestCode) {
            case 13014: {
                reloadTipsView.hideLoading();
                investListView.onRefreshComplete();

                ResponseInfo responseInfo = (ResponseInfo) result;
                // A null response or null data only stops the spinners and steps pageNumber back
                // to the last loaded page. The list is left as it is.
                if (responseInfo != null && responseInfo.getData() != null) {
                    List<MyInvestOrderBean> data = (List<MyInvestOrderBean>) responseInfo.getData();
                    // Page 1 replaces the list contents, and later pages append to it.
                    if (pageNumber == 1) {
                        orders.clear();
                    }
                    orders.addAll(data);

                    // An empty list overall shows the no-data layout. An empty later page instead
                    // steps back, so from page 4 returning nothing, pageNumber goes back to 3 and
                    // the next pull-up asks for page 4 again.
                    if (orders.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        investListView.setVisibility(View.GONE);
                    }
                    else if (data.size() == 0) {
                        pageNumber--;
                        ToastUtil.showToast("已经是最后一页了");
                    }
                    investOrderAdapter.notifyDataSetChanged();
                } else if (pageNumber > 1) {
                    pageNumber--;
                }
                break;
            }
        }
    }

    @Override
    public void onReloadData() {
        // Also shows the spinner, because loadOrders(1) does not set the loading state itself.
        reloadTipsView.showLoading();
        loadOrders(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invest:
                startActivity(new Intent(OnLineApplication.getContext(), InvestListNewActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadOrders(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The increment comes before the request, and action 2 keeps it. Failure paths then
        // decrement it.
        pageNumber++;
        loadOrders(2);
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Subscribes this fragment to command 2009, which arrives in onHandCommand.
        return new int[]{2009};
    }

    @Override
    public void onHandCommand(int nCmdId, Object data) {
        super.onHandCommand(nCmdId, data);
        // Acts only while isMenuVisible() is true, so a copy of this fragment whose menu is not
        // visible ignores the command.
        if (nCmdId == 2009 && data != null && isMenuVisible()) {
            // data's string form must be an integer, or parseInt throws. A positive id opens the
            // group chat; zero or a negative id shows the toast.
            int groupId = Integer.parseInt(data.toString());
            if (groupId > 0) {
                toGroupChat(groupId);
            } else {
                showToast("项目群不存在");
            }
        }
    }

    @Override
    public void onProjectGroupChat(String projectId) {
        if (!TextUtils.isEmpty(projectId)) {
            // A group cached for the project opens directly. Otherwise the project id is handed to
            // ChatHelper.projectToGroupChat. An empty or null id does nothing.
            group_info group = GroupCache.getInstance()
                    .findGroupByProjectId(projectId);
            if (group != null) {
                toGroupChat(group.intValue(group.group_id));
            } else {
                ChatHelper.projectToGroupChat(projectId);
            }
        }
    }

    @Override
    public void onSingleChat(String investorId, String borrowerId) {
        // Only the investor id is checked; borrowerId is passed on as given, even if it is empty.
        if (!TextUtils.isEmpty(investorId)) {
            businessIdToSingleChat(investorId, borrowerId);
        }
    }

    @Override
    public void onViewContracts(String contractSrc, String riskSrc) {
        // Builds two entries in a fixed order, the loan contract first and the risk notice second,
        // each with "name" and "src" keys. A null src is stored as is.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", "居间借款合同");
        map.put("src", contractSrc);
        list.add(map);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("name", "风险提示书");
        map1.put("src", riskSrc);
        list.add(map1);
        Intent intentJzht = new Intent(getActivity(), NWWebViewActivity.class);
        intentJzht.putExtra("url", OnlineConstant.OnlineUrls.CONTRACT_LIST_URL);
        // ArrayList and HashMap are both Serializable, which lets the list travel as an intent
        // extra.
        intentJzht.putExtra("contractList", (Serializable) list);
        startActivity(intentJzht);
    }
}
