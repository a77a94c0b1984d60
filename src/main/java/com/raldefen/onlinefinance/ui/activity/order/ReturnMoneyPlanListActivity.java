/*
 * Lists the repayment plan entries of one order and opens the detail screen for a tapped entry.
 * onCreate reads orderId from the Intent, showing a toast and finishing when it is absent. It then
 * wires the reload tip and item clicks and requests the plan list through InvestApi. A response
 * tagged 13078 fills the ListView through one ReturnMoneyPlanAdapter. An empty response or a 13078
 * exception shows the reload tip, whose retry requests the list again.
 */
package com.raldefen.onlinefinance.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.ReturnMoneyPlanInfo;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.ui.adapter.BaseDataAdapter;
import com.raldefen.onlinefinance.ui.adapter.ReturnMoneyPlanAdapter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

@ELayout(Layout = R.layout.activity_return_money_plan_list)
public class ReturnMoneyPlanListActivity extends BelvoRiaBaseActivity implements ReloadTipsView.OnReloadDataListener {

    private String orderId;

    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;
    @EWidget(id = R.id.listview_return_money_plan)
    private ListView planListView;

    private BaseDataAdapter adapter;

    private InvestApi mediator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initListener();
        loadData();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
        // The toast and finish() run when there is no Intent or StringUtil.isEmpty(orderId) holds.
        if ((getIntent() == null) || StringUtil.isEmpty(orderId)) {
            ToastUtil.showToast("数据传递异常，请重试！");
            finish();
        }
    }

    private void initListener() {
        reloadView.setOnReloadDataListener(this);

        planListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are cast to ReturnMoneyPlanInfo; an adapter holding another type would
                // throw ClassCastException here.
                ReturnMoneyPlanInfo info = (ReturnMoneyPlanInfo) parent.getAdapter().getItem(position);
                // Overdue plans with display status 2 or 3 open no detail page
                if (info.returnStatus == 4) {
                    if (info.receiveDisplayStatus == 2
                            || info.receiveDisplayStatus == 3) {
                        return;
                    }
                }
                // Opens ReturnMoneyDetailActivity with extras "orderId" and "planId", the keys
                // that activity reads in its readIntentExtras.
                Intent intent = new Intent(ReturnMoneyPlanListActivity.this, ReturnMoneyDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("planId", info.planId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onHandBack(Object data, int type) {
        super.onHandBack(data, type);
        switch (type) {
            case 13078:
                ResponseInfo info = (ResponseInfo) data;
                // A null response or payload shows the reload tip; an empty list is still passed
                // to showData.
                if (info == null || info.getData() == null) {
                    reloadView.showReloadTips();
                    return;
                }
                // Unchecked cast of the 13078 payload to the plan list.
                List<ReturnMoneyPlanInfo> planInfos = (List<ReturnMoneyPlanInfo>) info.getData();
                reloadView.hideTips();
                showData(planInfos);
                break;
        }
    }

    @Override
    public void onException(int type, int errorCode, String message, String data, String extraData) {
        super.onException(type, errorCode, message, data, extraData);
        switch (type) {
            // A failed list request uses the same retry path as an empty response.
            case 13078:
                reloadView.showReloadTips();
                break;
        }
    }

    private void showData(List<ReturnMoneyPlanInfo> data) {
        // The adapter is built once on the first result and bound to the ListView; later results,
        // such as after a reload, go to refreshData so the list keeps its adapter.
        if (adapter == null) {
            adapter = new ReturnMoneyPlanAdapter(this, data);
            planListView.setAdapter(adapter);
        } else {
            adapter.refreshData(data);
        }
    }

    private void loadData() {
        reloadView.showLoading();
        getMediator().getReturnMoneyPlanList(orderId);
    }

    @Override
    public void onReloadData() {
        loadData();
    }

    private InvestApi getMediator() {
        // Created on first use and reused for every list request.
        if (mediator == null) {
            mediator = new InvestApi(getMediatorName());
        }
        return mediator;
    }
}
