/*
 * Shows the repayment plan of one project: readIntent takes the project id and a repayment-way
 * code from the launching Intent, loadData requests the plan, and a valid reply in onHandBack
 * reaches showPlan, which fills one of two panels. onCreate runs readIntent and initView before
 * loadData, because loadData uses the presenter and id from readIntent and the reload view bound
 * by initView. An invested user whose project has repaid sees actual totals. Everyone else sees
 * projected figures. A formula tip is picked from the way code.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.ProjectRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.RemitPlanBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.MarkDetailRepaymentAdapter;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ListViewMaxHeight;
import com.raldefen.onlinefinance.view.ReloadTipsView;

import java.util.List;

/***
 * 标的还款计划
 */
public class BidRepaymentPlanActivity extends BelvoRiaBaseActivity implements ReloadTipsView.ReloadListener {

    /**
     * Explanations of the three repayment methods, each with its formula; showPlan shows way 2
     * with One, way 3 with Two and way 1 with Three, so the suffixes do not follow the way codes.
     */
    private final static String repaymentDescriptionOne = "该标的还款方式为等额本息，是指在借款人还款期内，每月偿还投资人同等数额的本金和利息，本金和利息再次投资收益更高。\r\n每月应收本息=投资本金×[月利率×(1+月利率) ^ 投资期限]/{[(1+月利率) ^ 投资期限]-1}；其中月利率=参考年化利率/12。";
    private final static String repaymentDescriptionTwo = "该标的还款方式为先息后本，是指在借款人还款期内，每月偿还投资人利息，到期后偿还投资人本金。\r\n每月应收利息=投资本金×(参考年化利率/12)。";
    private final static String repaymentDescriptionThree = "该标的还款方式为到期还本付息，是指在借款人还款期内，到期后一次性偿还投资人所有利息和本金。\r\n到期应收本息=投资本金×(1+参考年化利率)。";

    /**
     * A missing extra yields 0, which hides the tip in showPlan.
     */
    public static final String wayExtraKey = "way";

    /**
     * Stays 0 when the Intent carries no "projectId" extra.
     */
    private long mProjectId;
    private ReloadTipsView reloadTipsView;
    private View contentLayout;
    /**
     * Adapter and list for the repaid panel under investLayout; only one of the two panels is
     * visible at a time.
     */
    private MarkDetailRepaymentAdapter investAdapter;
    private ListViewMaxHeight investListView;

    /**
     * Adapter and list for the projected panel under receivableLayout, fed the same record list
     * type.
     */
    private MarkDetailRepaymentAdapter receivableAdapter;
    private ListViewMaxHeight receivableListView;

    private TextView totalAmountText;//回款总额
    private TextView dateText;//计息日期
    private TextView investAmountText;//投资金额
    private TextView interestAmountText;//利息总额
    private TextView descriptionText1;//说明1
    private TextView descriptionText2;//说明2
    private TextView expectedInterestText;//预期利息总额
    private TextView expectedRepaymentText;//预期回款总额

    private View investLayout;
    private View receivableLayout;
    private TextView tipText;

    private ProjectRequest presenter;
    /**
     * Values 1, 2 and 3 select a formula tip; any other value hides tipText.
     */
    private int repaymentWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_repayment_plan);
        readIntent();
        initView();
        loadData();
    }

    @Override
    public void onReloadData() {
        loadData();
    }

    private void initView() {
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadview);
        contentLayout = findViewById(R.id.layout_content);
        reloadTipsView.setOnReloadDataListener(this);
        // The content stays hidden until a valid plan arrives in onHandBack.
        contentLayout.setVisibility(View.GONE);

        tipText = (TextView) findViewById(R.id.tip);

        investLayout = findViewById(R.id.v1_main);
        totalAmountText = (TextView) findViewById(R.id.v1_total);
        dateText = (TextView) findViewById(R.id.v1_time);
        investAmountText = (TextView) findViewById(R.id.v1_invest);
        interestAmountText = (TextView) findViewById(R.id.v1_interest);
        investListView = (ListViewMaxHeight) findViewById(R.id.v1_listview);

        receivableLayout = findViewById(R.id.v2_main);
        descriptionText1 = (TextView) findViewById(R.id.v2_desc_1);
        descriptionText2 = (TextView) findViewById(R.id.v2_desc_2);
        expectedInterestText = (TextView) findViewById(R.id.v2_interest);
        expectedRepaymentText = (TextView) findViewById(R.id.v2_repayment);
        receivableListView = (ListViewMaxHeight) findViewById(R.id.v2_listview);

        investAdapter = new MarkDetailRepaymentAdapter(context);
        investListView.setAdapter(investAdapter);

        receivableAdapter = new MarkDetailRepaymentAdapter(context);
        receivableListView.setAdapter(receivableAdapter);
    }

    private void readIntent() {
        presenter = new ProjectRequest(mediatorName);
        Intent intent = getIntent();
        mProjectId = intent.getLongExtra("projectId", 0l);
        repaymentWay = intent.getIntExtra(wayExtraKey, 0);
    }

    private void loadData() {
        // Without network no request is sent and the failed state is shown, so the user can retry
        // through onReloadData.
        if (Tools.isNetWorkAvailable()) {
            reloadTipsView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            reloadTipsView.showLoading();
            // The loading state stays until a reply of type 19004 reaches onHandBack or
            // onException.
            presenter.queryInvestorPlan(mProjectId);
        } else {
            reloadTipsView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            reloadTipsView.showLoadFailed();
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object object, int type) {
        dismissProgress();
        switch (type) {
            case 19004:
                // A null object, or data that is not a RemitPlanBean, takes the failure branch
                // with a toast and the failed reload state.
                ResponseInfo responseInfo = object == null ? null : (ResponseInfo) object;
                if (responseInfo != null && responseInfo.getData() != null && responseInfo.getData() instanceof RemitPlanBean) {
                    RemitPlanBean bean = (RemitPlanBean) responseInfo.getData();
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadTipsView.showLoadSuccess();
                    showPlan(bean);
                } else {
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadTipsView.showLoadFailed();
                }
                break;
        }
    }

    @Override
    public void onException(int type, int expCode, String expMessage, String url, String requestBody) {
        // The base handling runs first; only type 19004 changes this screen's views.
        super.onException(type, expCode, expMessage, url, requestBody);
        dismissProgress();
        switch (type) {
            case 19004:
                contentLayout.setVisibility(View.GONE);
                reloadTipsView.showLoadFailed();
                break;
        }
    }

    private void showPlan(RemitPlanBean bean) {
        List<RemitPlanBean.ReceivableRecordsBean> list = bean.getReceivableRecords();
        boolean isInvest = bean.isInvest();//用户是否投资此标
        boolean stateRemit = bean.isProjectState();//标是否已经回款
        // Both flags must be true for the repaid panel; for example, an investor whose project has
        // not yet repaid gets the projected panel with the "you invested" wording.
        if (isInvest && stateRemit) {
            investLayout.setVisibility(View.VISIBLE);
            receivableLayout.setVisibility(View.GONE);
            investAdapter.refreshData(list);
            // The total is investment plus interest, e.g. 10000 invested with 500 interest gives
            // 10500 before formatting.
            totalAmountText.setText(Tools.formatNumber(bean.getInvestAmount() + bean.getInterestTotal()));
            dateText.setText("计息日期:" + bean.getFullSuccessTime());
            investAmountText.setText(Tools.formatNumberSplit(bean.getInvestAmount()) + "元");
            interestAmountText.setText(Tools.formatNumberSplit(bean.getInterestTotal()) + "元");
        } else {
            investLayout.setVisibility(View.GONE);
            receivableLayout.setVisibility(View.VISIBLE);
            if (isInvest) {
                // The two texts differ only by whether the user invested; both show the amount
                // without decimals.
                descriptionText1.setText("您投资此项目" + FormatUtil.formatNumberSplitNoPoint(bean.getInvestAmount()) + "元");
            } else {
                descriptionText1.setText("如果您投资此项目" + FormatUtil.formatNumberSplitNoPoint(bean.getInvestAmount()) + "元");
            }
            receivableAdapter.refreshData(list);
            descriptionText2.setText("平均1天满标，预计满标日期" + bean.getFullSuccessTime());
            expectedInterestText.setText("+" + Tools.formatNumberSplit(bean.getInterestTotal()));
            // Same sum as the repaid total, formatted with separators and shown without a unit.
            expectedRepaymentText.setText(Tools.formatNumberSplit((bean.getInvestAmount() + bean.getInterestTotal())));
        }
        // Any way code other than 1, 2 or 3 falls to the last branch and hides the tip.
        if (repaymentWay == 3)//先息后本
        {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(repaymentDescriptionTwo);
        } else if (repaymentWay == 2)//等额本息
        {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(repaymentDescriptionOne);

        } else if (repaymentWay == 1)//到期还本
        {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(repaymentDescriptionThree);
        } else {
            tipText.setVisibility(View.GONE);
        }

    }


}
