/*
 * Investment summary screen: it loads overall statistics with query type 0, then fills the amount
 * due, received profit, today's repayment and the product rows, and sends taps on to detail
 * screens. onCreate hides the content and shows loading, then onReloadData sends the request, and
 * the reload view calls onReloadData again for retries. onHandBack shows the content on a 13095
 * reply with data and the error view when data is missing, and onException also shows the error
 * view for 13095. The statistics field is shared: the popup, the receive sheet and openInvestList
 * read it, and only a successful 13095 reply sets it.
 */
package com.raldefen.onlinefinance.ui.activity.myinvest;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.invest.MyInvestStatisticsBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.backmoneyplan.BackMoneyPlanByDayActivity;
import com.raldefen.onlinefinance.ui.activity.invest.CreditInvestRecordActivity;
import com.raldefen.onlinefinance.ui.dialog.CommonDialogs;
import com.raldefen.onlinefinance.util.BasePopupWindow;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 我的投资
 */
@ELayout(Layout = R.layout.activity_my_invest_type_list)
public class MyInvestTypeListActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.OnReloadDataListener {

    @EWidget(id = R.id.layout_content)
    private View contentLayout;
    @EWidget(id = R.id.layout_invest_auto)
    private View investAutoLayout;
    @EWidget(id = R.id.layout_invest_debt_transfer)
    private View debtTransferLayout;
    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;

    @EWidget(id = R.id.tv_my_invest_transfer_profit)
    private TextView transferProfitText;
    @EWidget(id = R.id.tv_my_invest_auto_profit)
    private TextView autoProfitText;
    @EWidget(id = R.id.tv_my_invest_common_profit)
    private TextView commonProfitText;

    /**
     * Last statistics reply; null until the first successful 13095 response.
     */
    private MyInvestStatisticsBean statistics;
    private InvestApi dataManager;
    /**
     * Kept so the popup row handlers can dismiss it and a new popup can close the previous one.
     */
    private BasePopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
        onReloadData();
    }

    private void initView() {
        // Same loading state that onReloadData sets, but guarded against an unbound content view.
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
            reloadView.showLoading();
        }
    }

    @Override
    public void onReloadData() {
        contentLayout.setVisibility(View.GONE);
        reloadView.showLoading();
        // Query type 0 asks for overall statistics rather than those of one product type.
        getInvestManager().getMyInvestStatisticsByType(0);
    }

    @Override
    public void onHandBack(Object result, int type) {
        super.onHandBack(result, type);
        // On missing data a toast is shown for any reply type, but only the statistics reply
        // switches to the error view.
        ResponseInfo responseInfo = result == null ? null : (ResponseInfo) result;
        if (responseInfo == null || responseInfo.getData() == null) {
            ToastUtil.showToast("获取数据异常，请退出页面重试！");
            if (type == InvestApi.myInvestStatisticsByType) {
                contentLayout.setVisibility(View.GONE);
                reloadView.showError();
            }
        } else {
            switch (type) {
                case 13095:
                    statistics = (MyInvestStatisticsBean) responseInfo.getData();
                    // All three updates read the same bean before the content becomes visible.
                    updateRightIcon(statistics);
                    updateReceiveAndRepay(statistics);
                    updateInvestProfits(statistics);
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadView.hideTips();
                    break;
            }
        }
    }

    @Override
    public void onException(int type, int errorCode, String errorMessage, String flag, String extra) {
        super.onException(type, errorCode, errorMessage, flag, extra);
        switch (type) {
            case 13095:
                contentLayout.setVisibility(View.GONE);
                reloadView.showError();
                break;
        }
    }

    /**
     * 是否显示 投资记录弹出层
     */
    private void updateRightIcon(MyInvestStatisticsBean bean) {
        // The icon is shown and made clickable only when at least one of the two record kinds
        // exists; otherwise it keeps its layout state.
        if (bean.hasCreditLoanInvest || bean.hasOrgInvest) {
            ImageView rightImg = (ImageView) findViewById(R.id.right_img_1);
            rightImg.setImageResource(R.drawable.icon_more);
            rightImg.setVisibility(View.VISIBLE);
            rightImg.setOnClickListener(this);
        }
    }

    /**
     * 更新各投资产品相关的收益
     */
    private void updateInvestProfits(MyInvestStatisticsBean myInvestStatisticsBean) {
        // The automatic investment row appears only when the switch is on; each amount is written
        // only when nonzero, so a zero leaves the layout's own text.
        if (!myInvestStatisticsBean.isIntelligenceSwitch()) {
            investAutoLayout.setVisibility(View.GONE);
        } else {
            investAutoLayout.setVisibility(View.VISIBLE);
            if (myInvestStatisticsBean.intelligenceDueInAmount != 0) {
                autoProfitText.setText("待收本息" + FormatUtil.formatNumSplit2(myInvestStatisticsBean.intelligenceDueInAmount) + "元");
            }
        }
        if (myInvestStatisticsBean.creditDueInAmount != 0) {
            commonProfitText.setText("待收本息" + FormatUtil.formatNumSplit2(myInvestStatisticsBean.creditDueInAmount) + "元");
        }
        // creditorSwitch 0 hides the transfer row and any other value shows it, while
        // openInvestList passes the transfer flag only when the value is exactly 1.
        if (myInvestStatisticsBean.creditorSwitch == 0) {
            debtTransferLayout.setVisibility(View.GONE);
        } else {
            debtTransferLayout.setVisibility(View.VISIBLE);
            if (myInvestStatisticsBean.transferDueInAmount != 0) {
                transferProfitText.setText("待收本息" + FormatUtil.formatNumSplit2(myInvestStatisticsBean.transferDueInAmount) + "元");
            }
        }
    }

    /**
     * 更新---待收本息、已收收益、今日待回款等信息
     */
    private void updateReceiveAndRepay(MyInvestStatisticsBean myInvestStatisticsBean) {
        TextView receiveMoneyText = (TextView) findViewById(R.id.tv_receive_money);
        receiveMoneyText.setText(FormatUtil.formatNumSplit2(myInvestStatisticsBean.dueInCorpusInterest));

        findViewById(R.id.ll_received_profit).setVisibility(View.VISIBLE);
        // Html.fromHtml renders the amount in bold color with a leading plus sign.
        String text = "已收收益 <font color='#FF6040'><b>+" + FormatUtil.formatNumSplit2(myInvestStatisticsBean.earnedIncome) + "</b></font>";
        TextView receivedProfit = (TextView) findViewById(R.id.tv_received_profit);
        receivedProfit.setText(Html.fromHtml(text));

        TextView repayToday = (TextView) findViewById(R.id.tv_repay_today);
        // When the amount is 0 the line is cleared instead of showing a zero.
        if (myInvestStatisticsBean.todayReturnMoney != 0) {
            repayToday.setText(Html.fromHtml("今日待回款 <font color='#FF6040'><b>+" + FormatUtil.formatNumSplit2(myInvestStatisticsBean.todayReturnMoney) + "</b></font>"));
        } else {
            repayToday.setText("");
        }
    }

    private void initListener() {
        findViewById(R.id.tv_receive_toast).setOnClickListener(this);
        // The info icon is made visible here and opens the same receive sheet as the receive text.
        findViewById(R.id.iv_fee_info).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_fee_info).setOnClickListener(this);
        investAutoLayout.setOnClickListener(this);
        debtTransferLayout.setOnClickListener(this);
        findViewById(R.id.rl_repay_plan).setOnClickListener(this);
        findViewById(R.id.layout_invest_common).setOnClickListener(this);
        reloadView.setOnReloadDataListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_receive_toast:
            case R.id.iv_fee_info:
                trackClick(R.string.pd_click_mip_click_question_mark);
                // The sheet receives the statistics object as it stands, which is null before the
                // first successful reply.
                CommonDialogs.showReceiveSheet(this, statistics);
                break;
            case R.id.rl_repay_plan:
                trackClick(R.string.pd_click_mip_return_money_calendar);
                changeView(BackMoneyPlanByDayActivity.class);
                break;
            case R.id.layout_invest_auto:
                startActivity(new Intent(MyInvestTypeListActivity.this, MyIntelligenceOrderListActivty.class));
                break;
            case R.id.layout_invest_common:
                // 2 opens the common list and 4 the debt transfer list; MyInvestListActivity turns
                // these values into its title.
                openInvestList(2);
                break;
            case R.id.layout_invest_debt_transfer:
                openInvestList(4);
                break;
            // These two rows exist only inside the history popup, so the popup is dismissed after
            // the record screen starts.
            case R.id.ll_credit:
                openCreditRecord("credit_record");
                popupWindow.dismiss();
                break;
            case R.id.tv_org:
                openCreditRecord("orgin_record");
                popupWindow.dismiss();
                break;
            case R.id.right_img_1:
                trackClick(R.string.pd_click_mip_click_history_order);
                showHistoryPopup();
                break;
            default:
                break;
        }
    }

    // 投资记录弹出层
    private void showHistoryPopup() {
        // Closes any popup still open before a new one is built.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View contentView = View.inflate(this, R.layout.popup_history_invest_list, null);
        LinearLayout credit = (LinearLayout) contentView.findViewById(R.id.ll_credit);
        TextView org = (TextView) contentView.findViewById(R.id.tv_org);
        View dividerView = contentView.findViewById(R.id.view_divider);
        // Each missing record kind hides its row and the shared divider, so the divider stays only
        // when both rows are shown.
        if (!statistics.hasCreditLoanInvest) {
            credit.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        if (!statistics.hasOrgInvest) {
            org.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        credit.setOnClickListener(this);
        org.setOnClickListener(this);
        popupWindow = new BasePopupWindow(this);
        popupWindow.setContentView(contentView);
        // A newly created window is not showing yet, so it opens at the top right, offset 10 and
        // 68 dp converted to pixels.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(contentLayout, Gravity.RIGHT | Gravity.TOP, Tools.dip2px(10.0f), Tools.dip2px(68.0f));
        } else {
            popupWindow.dismiss();
        }
    }

    private void openInvestList(int queryType) {
        Intent intent = new Intent(this, MyInvestListActivity.class);
        intent.putExtra("intentMyInvestQueryType", queryType);
        // Keys match those read in MyInvestListActivity.readIntentExtras; the flag is true only
        // when creditorSwitch equals 1.
        intent.putExtra("intentIsOpenCreditTransfer", statistics.creditorSwitch == 1);
        startActivity(intent);
    }

    private void openCreditRecord(String type) {
        Intent intent = new Intent(this, CreditInvestRecordActivity.class);
        // The from_type string picks which record list CreditInvestRecordActivity shows.
        intent.putExtra("from_type", type);
        startActivity(intent);
    }

    private InvestApi getInvestManager() {
        // Created lazily so onReloadData can run from onCreate and from retries and use one
        // instance.
        if (dataManager == null) {
            dataManager = new InvestApi(getMediatorName());
        }
        return dataManager;
    }

    private void trackClick(int resId) {
        OnLineApplication.getPointingControl().trackClickEvent(OnLineApplication.getContext().getString(R.string.pd_category_4_5_4_new), getString(R.string.pd_page_mine_invest_page), OnLineApplication.getContext().getString(resId), OnLineApplication.getContext().getString(R.string.pd_page_mine_invest_page), 0);
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_mine_invest_page);
    }
}
