/*
 * Shows one month's bill. It reads the month as a millisecond time from the launching intent, asks
 * the bill request object for that month formatted as yyyyMM, and fills the investment, reward,
 * repayment, deposit/withdrawal rows and a fee grid from the returned bean. Replies arrive through
 * onHandBack and onException, both keyed by request id 1106. A success hides the reload tips and
 * shows the content, and anything else shows the reload view. Choosing a month in the date dialog,
 * or tapping reload, reloads the data from the shared mTime field, and the month title also reads
 * that field.
 */
package com.raldefen.onlinefinance.ui.activity.mybill;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BillRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.bill.BillMonthBean;
import com.raldefen.onlinefinance.bean.bill.WealthCenterAdapterBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.MonthBillAdapter;
import com.raldefen.onlinefinance.ui.dialog.MonthBillRewardDialog;
import com.raldefen.onlinefinance.ui.dialog.DatePickerDialog;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.IntroValueItem;
import com.raldefen.onlinefinance.view.NoScrollGridView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 月账单详情
 */
@ELayout(Layout = R.layout.activity_month_bill)
public class MonthBillActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.OnReloadDataListener {
    @EWidget(id = R.id.gridView)
    private NoScrollGridView gridView;
    @EWidget(id = R.id.bn_month)
    private View monthButton;
    @EWidget(id = R.id.layout_content)
    private View contentLayout;
    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadTipsView;
    @EWidget(id = R.id.tv_month)
    private TextView monthText;

    /**
     * Created in init with mediatorName; loadData sends its query through it, so init must run
     * before any load.
     */
    private BillRequest billMediator;
    private MonthBillAdapter monthBillAdapter;
    /**
     * 月份
     */
    public static final String EXTRA_MONTH = "month";
    /**
     * Selected month as a millisecond timestamp; it is 0 (the epoch instant) when the intent
     * carries no month extra, and both the title and the query are formatted from it.
     */
    private long mTime;

    //投资明细
    @EWidget(id = R.id.t_money)
    private IntroValueItem investMoney;
    @EWidget(id = R.id.t_count)
    private IntroValueItem investCount;
    @EWidget(id = R.id.t_corpus)
    private IntroValueItem receivablePrincipal;
    @EWidget(id = R.id.t_inverest)
    private IntroValueItem receivableInterest;
    //奖励明细
    @EWidget(id = R.id.j_reward_title)
    private TextView rewardTitle;
    @EWidget(id = R.id.j_red_package)
    private IntroValueItem couponReward;
    @EWidget(id = R.id.j_activity)
    private IntroValueItem platformReward;
    @EWidget(id = R.id.j_recommend)
    private IntroValueItem recommendReward;
    //还款
    @EWidget(id = R.id.jh_money)
    private IntroValueItem borrowAmount;
    @EWidget(id = R.id.jh_corpus)
    private IntroValueItem refundPrincipal;
    @EWidget(id = R.id.jh_interest)
    private IntroValueItem refundInterest;
    @EWidget(id = R.id.jh_fine)
    private IntroValueItem penalty;
    //存取明细
    @EWidget(id = R.id.cd_recharge)
    private IntroValueItem rechargeAmount;
    @EWidget(id = R.id.cd_withdraw)
    private IntroValueItem transferFee;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: init creates the adapter and request object, initView writes the
        // title from mTime, and loadData needs the request object, so reordering would touch null
        // fields.
        init();
        initView();
        loadData();
        PointTracker.track("月账单页面", "1", null);
    }

    private void init() {
        billMediator = new BillRequest(mediatorName);
        mTime = getIntent().getLongExtra(EXTRA_MONTH, 0);
        monthBillAdapter = new MonthBillAdapter(context);
        gridView.setAdapter(monthBillAdapter);
    }

    private void initView() {
        monthButton.setOnClickListener(this);
        reloadTipsView.setOnReloadDataListener(this);
        rewardTitle.setOnClickListener(this);

        showMonthTitle();
    }

    public void loadData() {
        // Hiding the content and showing the loading view before the query keeps the previous
        // month's figures off screen while a new month loads.
        reloadTipsView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        reloadTipsView.showLoadingView();
        billMediator.queryBillMonth(DateUtil.formatStr(mTime, "yyyyMM"));
    }

    @Override
    public void onHandBack(Object object, int requestId) {
        // Any reply dismisses the progress indicator, but only request 1106 changes the screen;
        // other ids are ignored.
        dismissProgress();
        switch (requestId) {
            case 1106:
                ResponseInfo info = object == null ? null : (ResponseInfo) object;
                // The bill is shown only when the response is non-null and its data is a
                // BillMonthBean; a null response or any other data type shows the reload view
                // instead.
                if (info != null && info.getData() instanceof BillMonthBean) {
                    reloadTipsView.hideTipsView();
                    contentLayout.setVisibility(View.VISIBLE);
                    showBill((BillMonthBean) info.getData());
                } else {
                    reloadTipsView.showReloadView();
                    contentLayout.setVisibility(View.GONE);
                }
                break;


        }
    }

    @Override
    public void onException(int requestId, int errorCode, String tips, String noticeMsg,
                            String companyMsg) {
        // The base class handles the general error first, then a failed 1106 query swaps the
        // content for the reload view so the user can retry.
        super.onException(requestId, errorCode, tips, noticeMsg, companyMsg);
        if (requestId == 1106) {
            reloadTipsView.showReloadView();
            contentLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Each row is formatted with Tools.getMoneySymbol, whose boolean argument differs per row
     * (true for receivables, rewards, borrow amount and recharge, false for the others), so keep
     * each flag with its row when editing.
     */
    private void showBill(BillMonthBean month) {
        if (month != null) {
            //投资明细
            investMoney.setDescText(Tools.getMoneySymbol(month.investAmount, false));
            // The count is an integer, joined to an empty string to make it text rather than a
            // money value.
            investCount.setDescText(month.investCount + "");
            receivablePrincipal.setDescText(Tools.getMoneySymbol(month.receivablePrincipalAmount, true));
            receivableInterest.setDescText(Tools.getMoneySymbol(month.receivableInterest, true));
            //奖励
            couponReward.setDescText(Tools.getMoneySymbol(month.couponReward, true));
            platformReward.setDescText(Tools.getMoneySymbol(month.platformReward, true));
            recommendReward.setDescText(Tools.getMoneySymbol(month.recommendReward, true));
            //还款
            borrowAmount.setDescText(Tools.getMoneySymbol(month.borrowAmount, true));
            refundPrincipal.setDescText(Tools.getMoneySymbol(month.refundPrincipalAmount, false));
            refundInterest.setDescText(Tools.getMoneySymbol(month.refundInterest, false));
            penalty.setDescText(Tools.getMoneySymbol(month.penalty, false));

            //存取明细
            rechargeAmount.setDescText(Tools.getMoneySymbol(month.rechargeAmount, true));
            transferFee.setDescText(Tools.getMoneySymbol(month.transferFee, false));
            //费用明细
            monthBillAdapter.setData(buildFeeItems(month));

        }
    }


    /**
     * The withdrawal fee row is always first, then the optional rows in a fixed order. For
     * example, with isOpenedTransferService false, investFee 0, loanFee 5 and guaranteeFee 0, the
     * list holds two rows: withdrawal fee and loan fee.
     */
    private List<WealthCenterAdapterBean> buildFeeItems(BillMonthBean billMonthBean) {
        List<WealthCenterAdapterBean> feeItems = new ArrayList<>();
        WealthCenterAdapterBean feeItemCz = new WealthCenterAdapterBean();
        feeItemCz.key = "提现手续费";
        // The "0" placeholder is kept only when the bean is null; otherwise it is replaced just
        // below.
        feeItemCz.value = "0";
        feeItems.add(feeItemCz);
        if (billMonthBean != null) {
            feeItemCz.value = Tools.getMoneySymbol(billMonthBean.withdrawFee, false);

            // The transfer service row depends only on the flag, so it appears even when the
            // charge is zero.
            if (billMonthBean.isOpenedTransferService) {
                WealthCenterAdapterBean feeItem;
                feeItem = new WealthCenterAdapterBean();
                feeItem.key = "转让服务费";
                feeItem.value = Tools.getMoneySymbol(billMonthBean.transferServiceCharge, false);
                feeItems.add(feeItem);
            }

            // The investment, loan and guarantee fee rows appear only for values above zero; zero
            // or negative values drop the row.
            if (billMonthBean.investFee > 0) {
                WealthCenterAdapterBean feeItem;
                feeItem = new WealthCenterAdapterBean();
                feeItem.key = "投资费用";
                feeItem.value = Tools.getMoneySymbol(billMonthBean.investFee, false);
                feeItems.add(feeItem);
            }

            if (billMonthBean.loanFee > 0) {
                WealthCenterAdapterBean feeItem;
                feeItem = new WealthCenterAdapterBean();
                feeItem.key = "借款费用";
                feeItem.value = Tools.getMoneySymbol(billMonthBean.loanFee, false);
                feeItems.add(feeItem);
            }

            if (billMonthBean.guaranteeFee > 0) {
                WealthCenterAdapterBean feeItem;
                feeItem = new WealthCenterAdapterBean();
                feeItem.key = "担保费用";
                feeItem.value = Tools.getMoneySymbol(billMonthBean.guaranteeFee, false);
                feeItems.add(feeItem);
            }
        }
        return feeItems;
    }


    @Override
    public void onClick(View v) {
        // Dispatch is by view id: the month button opens the picker and the reward title opens the
        // reward dialog; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.bn_month:
                showMonthPicker();
                break;
            case R.id.j_reward_title:
                showRewardDialog();
                break;


        }
    }

    private void showMonthPicker() {
        // The picker opens at the current mTime. Only a concrete date selection acts, and
        // onAllSelected is left empty.
        new DatePickerDialog(context, mTime, false, new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(long time) {
                // mTime must be updated first, because showMonthTitle and loadData both read it.
                mTime = time;
                showMonthTitle();
                loadData();
            }

            @Override
            public void onAllSelected() {

            }
        }).show();
    }

    private void showRewardDialog() {
        // The reward dialog takes only the context, so it does not depend on the loaded month.
        MonthBillRewardDialog dialog = new MonthBillRewardDialog(context);
        dialog.show();
    }


    @Override
    public void onReloadData() {
        loadData();
    }


    private void showMonthTitle() {
        // Formats the title as the year and month followed by the Chinese year and month
        // characters, from the same mTime used for the query.
        String title = DateUtil.formatStr(mTime, "yyyy年MM月");
        monthText.setText(title);
    }
}
