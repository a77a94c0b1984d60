/*
 * Loads the repayment plan of one project and shows it in one of two layouts, with an explanation
 * of the repayment method below it. onCreate reads the project id and repayment way from the
 * intent, binds the views, then calls loadData. loadData either shows a loading state and sends
 * the plan query, or shows the failed state when offline. The reply comes back through onHandBack
 * under request code 19004, where a RemitPlanBean payload reveals the content and goes to
 * bindPlan; any other payload, or an exception for that code, leaves the reload view failed, and
 * its reload action calls loadData again.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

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

/**
 * 回款计划
 *
 */
public class BidRepaymentPlanActivity extends BelvoRiaBaseActivity implements ReloadTipsView.OnReloadDataListener {

    /**
     * Tip text bindPlan shows when repaymentWay is 3; the \r\n puts the formula on its own line.
     */
    private static final String REPAYMENT_INTEREST_FIRST_DESC = "该标的还款方式为先息后本，是指在借款人还款期内，每月偿还投资人利息，到期后偿还投资人本金。\r\n每月应收利息=投资本金×(参考年化利率/12)。"; //先息后付
    /**
     * Tip text bindPlan shows when repaymentWay is 2.
     */
    private static final String REPAYMENT_EQUAL_INSTALLMENT_DESC = "该标的还款方式为等额本息，是指在借款人还款期内，每月偿还投资人同等数额的本金和利息，本金和利息再次投资收益更高。\r\n每月应收本息=投资本金×[月利率×(1+月利率) ^ 投资期限]/{[(1+月利率) ^ 投资期限]-1}；其中月利率=参考年化利率/12。"; //等额本息
    /**
     * Tip text bindPlan shows when repaymentWay is 1.
     */
    private static final String REPAYMENT_MATURITY_DESC = "该标的还款方式为到期还本付息，是指在借款人还款期内，到期后一次性偿还投资人所有利息和本金。\r\n到期应收本息=投资本金×(1+参考年化利率)。"; //到期一次性
    /**
     * Intent extra key for the repayment way; a missing extra reads as 0, which hides the tip.
     */
    public static final String EXTRA_WAY = "way";

    /**
     * Sends the plan query; it is created in readIntentExtras, which must run before loadData uses
     * it.
     */
    private ProjectRequest planPresenter;

    private TextView tipText;

    /**
     * Layout used when the user has invested and the project state flag is set; bindPlan shows
     * exactly one of this and secondLayout.
     */
    private View mainLayout;
    private TextView mainTotalText;
    private TextView mainTimeText;
    private TextView mainInvestText;
    private TextView mainInterestText;
    private ListViewMaxHeight mainListView;
    private MarkDetailRepaymentAdapter mainPlanAdapter;

    private View secondLayout;
    private TextView secondDescText1;
    private TextView secondDescText2;
    private TextView secondInterestText;
    private TextView secondRepaymentText;
    private ListViewMaxHeight secondListView;
    private MarkDetailRepaymentAdapter secondPlanAdapter;

    private ReloadTipsView reloadTipsView;
    /**
     * Kept hidden until onHandBack receives a valid plan, so no empty content shows behind the
     * loading or failed state.
     */
    private View contentLayout;

    /**
     * Project id from the intent, 0 when the extra is absent; it is sent with every query,
     * including retries.
     */
    private long mProjectId;
    private int repaymentWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and readIntentExtras must come
        // before loadData because it creates planPresenter and reads mProjectId.
        setContentView(R.layout.activity_bid_repayment_plan);
        readIntentExtras();
        initView();
        loadData();
    }

    private void initView() {
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadview);
        contentLayout = findViewById(R.id.layout_content);
        reloadTipsView.setOnReloadDataListener(this);
        contentLayout.setVisibility(View.GONE);

        tipText = (TextView) findViewById(R.id.tip);

        mainLayout = findViewById(R.id.v1_main);
        mainTotalText = (TextView) findViewById(R.id.v1_total);
        mainTimeText = (TextView) findViewById(R.id.v1_time);
        mainInvestText = (TextView) findViewById(R.id.v1_invest);
        mainInterestText = (TextView) findViewById(R.id.v1_interest);
        mainListView = (ListViewMaxHeight) findViewById(R.id.v1_listview);

        secondLayout = findViewById(R.id.v2_main);
        secondDescText1 = (TextView) findViewById(R.id.v2_desc_1);
        secondDescText2 = (TextView) findViewById(R.id.v2_desc_2);
        secondInterestText = (TextView) findViewById(R.id.v2_interest);
        secondRepaymentText = (TextView) findViewById(R.id.v2_repayment);
        secondListView = (ListViewMaxHeight) findViewById(R.id.v2_listview);

        // Each layout has its own adapter, so bindPlan can fill whichever one is visible.
        mainPlanAdapter = new MarkDetailRepaymentAdapter(context);
        mainListView.setAdapter(mainPlanAdapter);
        secondPlanAdapter = new MarkDetailRepaymentAdapter(context);
        secondListView.setAdapter(secondPlanAdapter);
    }

    private void readIntentExtras() {
        planPresenter = new ProjectRequest(mediatorName);
        Intent intent = getIntent();
        mProjectId = intent.getLongExtra("projectId", 0);
        repaymentWay = intent.getIntExtra(EXTRA_WAY, 0);
    }

    private void loadData() {
        // 当网络可用的时候加载数据 否则显示无网络界面
        if (Tools.isNetWorkAvailable()) {
            // Shows the loading state and hides old content, so a retry from the failed state
            // starts clean.
            reloadTipsView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            reloadTipsView.showLoading();
            planPresenter.queryInvestorPlan(mProjectId);
        } else {
            reloadTipsView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            reloadTipsView.showLoadFailed();
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object object, int requestCode) {
        dismissProgress();
        ResponseInfo response;
        switch (requestCode) {
            // Only the plan query reply is handled; other request codes are ignored here.
            case 19004:
                response = object == null ? null : (ResponseInfo) object;
                // The plan is accepted only when the payload is a RemitPlanBean; a null response,
                // null data or another data type leads to a toast and the failed view with its
                // reload action.
                if (response != null && response.getData() != null && response.getData() instanceof RemitPlanBean) {
                    RemitPlanBean planBean = (RemitPlanBean) response.getData();
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadTipsView.hideTips();
                    bindPlan(planBean);
                } else {
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadTipsView.showLoadFailed();
                }
                break;
        }
    }

    @Override
    public void onException(int number, int whatState, String id, String reason, String record) {
        super.onException(number, whatState, id, reason, record);
        dismissProgress();
        // Only failures of the plan query switch the screen to the failed state; other codes are
        // left to the base class handling above.
        if (number == 19004) {
            contentLayout.setVisibility(View.GONE);
            reloadTipsView.showLoadFailed();
        }
    }

    /** 显示回款计划 */
    private void bindPlan(RemitPlanBean planBean) {
        // The same record list feeds whichever adapter is made visible below.
        List<RemitPlanBean.ReceivableRecordsBean> dataList = planBean.getReceivableRecords();
        // Both flags must be true for the invested layout; otherwise the projection layout is
        // used, with wording that depends on isInvest alone.
        if (planBean.isInvest() && planBean.isProjectState()) {
            mainLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            mainPlanAdapter.refreshData(dataList);
            // Total received is principal plus interest: investAmount 10000 and interestTotal 500
            // give 10500, formatted by Tools.formatNumber.
            mainTotalText.setText(Tools.formatNumber(planBean.getInvestAmount() + planBean.getInterestTotal()));
            mainTimeText.setText("计息日期:" + planBean.getFullSuccessTime());
            mainInvestText.setText(Tools.formatNumberSplit(planBean.getInvestAmount()) + "元");
            mainInterestText.setText(Tools.formatNumberSplit(planBean.getInterestTotal()) + "元");
        } else {
            mainLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            if (planBean.isInvest()) {
                // Here the amount is formatted without decimals, unlike the figures in the main
                // layout.
                secondDescText1.setText("您投资此项目" + FormatUtil.formatNumberSplitNoPoint(planBean.getInvestAmount()) + "元");
            } else {
                secondDescText1.setText("如果您投资此项目" + FormatUtil.formatNumberSplitNoPoint(planBean.getInvestAmount()) + "元");
            }
            secondPlanAdapter.refreshData(dataList);
            secondDescText2.setText("平均1天满标，预计满标日期" + planBean.getFullSuccessTime());
            secondInterestText.setText("+" + Tools.formatNumberSplit(planBean.getInterestTotal()));
            // Same principal plus interest sum as in the main layout, but formatted with
            // separators.
            secondRepaymentText.setText(Tools.formatNumberSplit(planBean.getInvestAmount() + planBean.getInterestTotal()));
        }

        // 如果是先息后付
        if (repaymentWay == 3) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(REPAYMENT_INTEREST_FIRST_DESC);
        } else if (repaymentWay == 2) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(REPAYMENT_EQUAL_INSTALLMENT_DESC);
        } else if (repaymentWay == 1) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(REPAYMENT_MATURITY_DESC);
        } else {
            tipText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReloadData() {
        // Retries the whole query from the failed state with the same project id.
        loadData();
    }
}
