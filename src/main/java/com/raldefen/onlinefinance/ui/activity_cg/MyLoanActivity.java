/*
 * Shows the user's loan list. onCreate wires the views, creates a LoanController2 with this
 * activity's mediatorName, and calls queryMyLoans behind a progress dialog. The reply is handled
 * in onHandBack, or in onException on failure, under request code 18113; either way the list
 * becomes visible, and only a success fills the adapter. The outer PtrClassicFrameLayout never
 * begins a pull-down refresh because checkCanDoRefresh returns false. The inner
 * PullToRefreshListView allows only pull-from-end, and that pull just ends its indicator after two
 * seconds. Tapping the filter label scrolls the header away and opens a filter popup, and tapping
 * a row opens the order detail screen.
 */
package com.raldefen.onlinefinance.ui.activity_cg;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.loan.MyLoanGoingBean;
import com.raldefen.onlinefinance.bean_cg.loan.MyLoanBean;
import com.raldefen.onlinefinance.controller_cg.LoanController2;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.MyLoanAdapter;
import com.raldefen.onlinefinance.ui.dialog.MyLoanFilterPopupWindow;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ptr.PtrClassicFrameLayout;
import com.raldefen.onlinefinance.view.ptr.PtrFrameLayout;
import com.raldefen.onlinefinance.view.ptr.PtrHandler;
import com.raldefen.onlinefinance.view.scrollablelayout.ScrollableLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的借款
 */
public class MyLoanActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, PtrHandler {
    /**
     * Header filter label: a click opens the filter popup, and the popup is anchored directly
     * below this view.
     */
    private TextView filterText;
    /**
     * Loan list, kept GONE from initView until a reply or an error for request 18113 arrives.
     */
    private PullToRefreshListView listView;
    /**
     * Outer pull-down frame: it is configured in initView, but checkCanDoRefresh always returns
     * false, so it never starts a refresh.
     */
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Starts empty and gets its items only through setData in onHandBack.
     */
    private MyLoanAdapter adapter;

    // 全部视图的滑动Layout
    private ScrollableLayout scrollableLayout;

    private Button submitButton;
    private Button rightButton;

    private View emptyView;
    /**
     * Created in init and used by loadData, so init must run before loadData.
     */
    private LoanController2 loanController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_loan);
        // initView must run before loadData because the reply handlers touch listView and adapter,
        // and init must run before loadData because loadData uses loanController.
        initView();
        init();
        loadData();

    }

    private void init() {
        loanController = new LoanController2(mediatorName);
    }

    /**
     * Looks up and configures every view once; it must run after setContentView, because
     * findViewById resolves against that layout.
     */
    private void initView() {
        rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setText("历史订单");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pfl_root);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.sl_root);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Only pulling from the list's end is enabled, so this list only ever triggers
        // onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setOnItemClickListener(this);
        listView.setVisibility(View.GONE);
        refreshLayout.setEnabledNextPtrAtOnce(false);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // Registers this activity as the frame's PtrHandler, and its checkCanDoRefresh vetoes
        // every refresh.
        refreshLayout.setPtrHandler(this);
        refreshLayout.setKeepHeaderWhenRefresh(false);

        // Gives the inner ListView to the ScrollableLayout helper, so the outer layout can
        // coordinate its own scrolling with the list's.
        scrollableLayout.getHelper().setScrollableView(listView.getRefreshableView());

        adapter = new MyLoanAdapter(context, new ArrayList<MyLoanGoingBean>(), null);
        ListView lv = listView.getRefreshableView();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        emptyView = findViewById(R.id.empty_layout);

        submitButton = (Button) findViewById(R.id.submit);
        // The empty layout stands in for the rows whenever the adapter holds no items.
        listView.setEmptyView(emptyView);

        rightButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        filterText = (TextView) findViewById(R.id.h_filter);
        filterText.setOnClickListener(this);
    }


    private void loadData() {
        // The progress dialog opened here is closed by dismissProgress at the start of onHandBack.
        showProgress(null);
        loanController.queryMyLoans();
    }

    @Override
    public void onHandBack(Object msgData, int requestCode) {
        // Dismisses the progress dialog before any request-code dispatch, so a reply under any
        // code closes it.
        dismissProgress();
        switch (requestCode) {
            // 我的借款列表请求
            case 18113:
                // A null payload gives a null model, which then takes the failure branch and shows
                // the toast.
                ResponseInfo model = (msgData == null) ? null : (ResponseInfo) msgData;
                // The list is made visible on both the success path and the failure path.
                listView.setVisibility(View.VISIBLE);
                // Only a MyLoanBean payload counts as success; a null response, null data or any
                // other type shows the "请求失败" (request failed) toast.
                if (model != null && model.getData() != null && model.getData() instanceof MyLoanBean) {
                    MyLoanBean resultDatas = ((MyLoanBean) model.getData());
                    // Replaces the adapter contents with the ten default-constructed
                    // MyLoanGoingBean items from createPlaceholderItems.
                    adapter.setData(createPlaceholderItems());
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;
        }
    }


    @Override
    public void onException(int requestCode, int type, String title, String content, String subInfo) {
        // The base class handles the error first; for 18113 the list is then shown, so the empty
        // view can appear in place of rows.
        super.onException(requestCode, type, title, content, subInfo);
        switch (requestCode) {
            case 18113:
                listView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.h_filter:
                showFilterPopup();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row opens the same order detail screen through UIHelper, and neither position nor
        // id is passed on.
        UIHelper.uiOrderDetail(context);
    }

    // ////////////////////////////////////////////////////
    // 处理下拉刷新
    // ////////////////////////////////////////////////////
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Loads no data; a Handler on the UI thread's looper ends the list's refresh animation
        // after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 2000);

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returning false stops the outer frame from ever starting a pull-down refresh, which
        // leaves refresh gestures to the inner list.
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        frame.setPullToRefresh(false);

    }

    // ///////////////////////////////////////////////
    // 筛选弹框
    // ///////////////////////////////////////////////
    private void showFilterPopup() {
        // Scrolls the outer layout down by the my_loan_head dimension in pixels, so the filter
        // label has moved up before the popup is anchored under it.
        scrollableLayout.scrollBy(0, getResources().getDimensionPixelSize(R.dimen.my_loan_head));
        // Each click builds a new popup and shows it as a drop-down below filterText.
        new MyLoanFilterPopupWindow(context).showAsDropDown(filterText);
    }

    /**
     * Returns exactly ten new MyLoanGoingBean instances (loop indices 0 to 9), each with default
     * field values.
     */
    private List<MyLoanGoingBean> createPlaceholderItems() {
        List<MyLoanGoingBean> items = new ArrayList<MyLoanGoingBean>();
        for (int i = 0; i < 10; i++) {
            items.add(new MyLoanGoingBean());
        }
        return items;
    }
}
