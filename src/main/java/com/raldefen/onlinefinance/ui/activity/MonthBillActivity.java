/*
 * Shows one month's bill: investment, rewards, borrowing, account movements and a list of fees for
 * the month held in mTime. onCreate prepares the request object and the grid adapter, wires the
 * clicks, sets the month title and calls loadData, which hides the content, shows the loading view
 * and asks BillRequest for the month formatted as yyyyMM. The reply with request code 1106 returns
 * through onHandBack, which fills the text views and the fee grid, or through onException, which
 * leaves the reload view showing. Both the reload callback and picking a new month in the dialog
 * simply call loadData again.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BillRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.bill.BillMonthBean;
import com.raldefen.onlinefinance.bean.bill.WealthCenterAdapterBean;
import com.raldefen.onlinefinance.data_point.DataPointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.WealthCenterAdapter;
import com.raldefen.onlinefinance.ui.dialog.MonthBillRewardDialog;
import com.raldefen.onlinefinance.ui.dialog.DatePickerDialog;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.NoScrollGridView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 帐单 月账单
 */

@ELayout(Layout = R.layout.activity_month_bill)
public class MonthBillActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.ReloadListener {
    /**
     * Intent key for the month value; a missing extra gives mTime 0.
     */
    public static final String EXTRA_MONTH = "month";

    /**
     * Grid adapter for the fee rows built by buildItems; it is handed a new list on every
     * successful load.
     */
    private WealthCenterAdapter adapter;
    private BillRequest billMonthPresenter;

    @EWidget(id = R.id.gridView)
    private NoScrollGridView gridView;

    @EWidget(id = R.id.bn_month)
    private View monthPickerButton;

    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadTipsView;

    @EWidget(id = R.id.tv_month)
    private TextView monthTitleView;


    // 投资
    @EWidget(id = R.id.t_money)
    private TextView investAmountView;

    @EWidget(id = R.id.t_count)
    private TextView investCountView;

    @EWidget(id = R.id.t_corpus)
    private TextView principalView; //回收本金

    @EWidget(id = R.id.t_inverest)
    private TextView interestView; // 回收利息


    // 奖励
    @EWidget(id = R.id.j_reward_title)
    private TextView rewardTitleView;

    @EWidget(id = R.id.j_red_package)
    private TextView redPackageView; // 红包奖励

    @EWidget(id = R.id.j_activity)
    private TextView activityRewardView; // 活动

    @EWidget(id = R.id.j_recommend)
    private TextView recommendRewardView; // 推荐奖励


    // 借款
    @EWidget(id = R.id.jh_money)
    private TextView borrowAmountView; // 获取借款

    @EWidget(id = R.id.jh_corpus)
    private TextView refundPrincipalView; // 还款本金

    @EWidget(id = R.id.jh_interest)
    private TextView refundInterestView; // 还款利息

    @EWidget(id = R.id.jh_fine)
    private TextView penaltyView; // 罚息



    // 出借账户
    @EWidget(id = R.id.cd_recharge)
    private TextView rechargeView;

    @EWidget(id = R.id.cd_withdraw)
    private TextView withdrawView;

    /**
     * Hidden while a request is in flight or after it fails, and shown only together with a
     * successful 1106 reply.
     */
    @EWidget(id = R.id.layout_content)
    private View contentLayout;


    /**
     * The selected month as a long, passed to DateUtil.formatStr both for the request key (yyyyMM)
     * and for the title (yyyy年MM月); it changes only when a month is picked in the dialog.
     */
    private long mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first: it reads mTime, which initView uses for the title, and attaches the
        // adapter before any data can arrive.
        init();
        initView();
        loadData();
        // Records the page event once per creation of the activity, not on each reload or month
        // change.
        DataPointTracker.trackEvent("月账单页面", "1", null);
    }

    private void init() {
        billMonthPresenter = new BillRequest(mediatorName);
        mTime = getIntent().getLongExtra(EXTRA_MONTH, 0);
        adapter = new WealthCenterAdapter(context);
        gridView.setAdapter(adapter);
    }

    private void initView() {
        monthPickerButton.setOnClickListener(this);
        reloadTipsView.setOnReloadDataListener(this);

        rewardTitleView.setOnClickListener(this);

        updateMonthTitle();
    }

    public void loadData() {
        // The reload view doubles as the loading indicator, so it is shown and the content hidden
        // before each request; onHandBack or onException then decides which one stays visible.
        reloadTipsView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        reloadTipsView.showLoading();
        billMonthPresenter.queryBillMonth(DateUtil.formatStr(mTime, "yyyyMM"));
    }

    @Override
    public void onHandBack(Object object, int requestCode) {
        dismissProgress();
        switch (requestCode) {
            case 1106: { // 月账单
                // Anything other than a ResponseInfo carrying a BillMonthBean, including a null
                // object or null data, counts as a failed load.
                ResponseInfo responseInfo = object == null ? null : (ResponseInfo) object;
                if (responseInfo != null && responseInfo.getData() instanceof BillMonthBean) {
                    reloadTipsView.onLoadSuccess();
                    contentLayout.setVisibility(View.VISIBLE);
                    BillMonthBean bean = (BillMonthBean) responseInfo.getData();
                    showBill(bean);
                } else {
                    reloadTipsView.onLoadFailed();
                    contentLayout.setVisibility(View.GONE);
                }

                break;
            }
        }
    }

    @Override
    public void onException(int requestCode, int code, String message, String error, String object) {
        // The base handling runs first for every code; only 1106 additionally switches to the
        // failure state so the user can reload.
        super.onException(requestCode, code, message, error, object);
        switch (requestCode) {
            case 1106:
                reloadTipsView.onLoadFailed();
                contentLayout.setVisibility(View.GONE);
                break;
        }
    }


    private void showBill(BillMonthBean bill) {
        if (bill != null) {
            // 投资
            investAmountView.setText(Tools.getMoneySymbol(bill.investAmount, false));
            investCountView.setText(bill.investCount + "");
            principalView.setText(Tools.getMoneySymbol(bill.receivablePrincipalAmount, true));
            interestView.setText(Tools.getMoneySymbol(bill.receivableInterest, true));

            // 奖励
            redPackageView.setText(Tools.getMoneySymbol(bill.couponReward, true));
            activityRewardView.setText(Tools.getMoneySymbol(bill.platformReward, true));
            recommendRewardView.setText(Tools.getMoneySymbol(bill.recommendReward, true));

            // 借款
            borrowAmountView.setText(Tools.getMoneySymbol(bill.borrowAmount, true));
            refundPrincipalView.setText(Tools.getMoneySymbol(bill.refundPrincipalAmount, false));
            refundInterestView.setText(Tools.getMoneySymbol(bill.refundInterest, false));
            penaltyView.setText(Tools.getMoneySymbol(bill.penalty, false));

            // 出借账户
            rechargeView.setText(Tools.getMoneySymbol(bill.rechargeAmount, true));
            withdrawView.setText(Tools.getMoneySymbol(bill.transferFee, false));

            // The fee grid is rebuilt from the same bill after the text views are filled.
            adapter.setData(buildItems(bill));

        }
    }

    /**
     * The withdrawal fee row is always present and always first; the others are optional. For
     * example a bill with isOpenedTransferService false, investFee 0 and loanFee 12.5 yields two
     * rows: withdrawal fee, then loan fee.
     */
    private List<WealthCenterAdapterBean> buildItems(BillMonthBean bill) {
        List<WealthCenterAdapterBean> list = new ArrayList<>();

        // 提现手续费
        WealthCenterAdapterBean bean = new WealthCenterAdapterBean();
        bean.key = "提现手续费"; //提现手续费
        // "0" only remains when bill is null; otherwise it is overwritten below.
        bean.value = "0";
        list.add(bean);
        if (bill != null) {
            // This still changes the row in the list because that same object was already added;
            // the variable is only reassigned afterward.
            bean.value = Tools.getMoneySymbol(bill.withdrawFee, false);
            // 转让服务费
            if (bill.isOpenedTransferService) {
                bean = new WealthCenterAdapterBean();
                bean.key = "转让服务费"; //转让服务费
                bean.value = Tools.getMoneySymbol(bill.transferServiceCharge, false);
                list.add(bean);
            }
            // 投资费用
            if (bill.investFee > 0) {
                bean = new WealthCenterAdapterBean();
                bean.key = "投资费用"; //投资费用
                bean.value = Tools.getMoneySymbol(bill.investFee, false);
                list.add(bean);
            }
            // 借款费用
            if (bill.loanFee > 0) {
                bean = new WealthCenterAdapterBean();
                bean.key = "借款费用"; //借款费用
                bean.value = Tools.getMoneySymbol(bill.loanFee, false);
                list.add(bean);
            }
            // 担保费用
            if (bill.guaranteeFee > 0) {
                bean = new WealthCenterAdapterBean();
                bean.key = "担保费用"; //担保费用
                bean.value = Tools.getMoneySymbol(bill.guaranteeFee, false);
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_month:
                showMonthPicker();
                break;
            case R.id.j_reward_title: // 奖励
                showRewardDialog();
                break;
        }
    }


    private void showMonthPicker() {
        // The dialog starts at the current month; picking a month stores it, refreshes the title
        // and reloads, while the all-months choice does nothing on this page.
        DatePickerDialog dialog = new DatePickerDialog(context, mTime, false, new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(long month) {
                mTime = month;
                updateMonthTitle();
                loadData();
            }

            @Override
            public void onAllSelected() {

            }
        });
        dialog.show();
    }

    private void showRewardDialog() {
        MonthBillRewardDialog dialog = new MonthBillRewardDialog(context);
        dialog.show();
    }


    @Override
    public void onReloadData() {
        loadData();
    }

    private void updateMonthTitle() {
        String date = DateUtil.formatStr(mTime, "yyyy年MM月");
        monthTitleView.setText(date);
    }
}
