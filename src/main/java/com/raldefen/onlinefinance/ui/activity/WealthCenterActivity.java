/*
 * Shows the user's account summary figures. onCreate builds a BillRequest tied to mediatorName,
 * wires the grid adapter and the reload view, then loadData sends the wealth center query. The
 * reply arrives in onHandBack under command 1118; a WealthCenterBean there is kept in centerData
 * and bound to the views. A missing payload, or an error in onException, hides the content and
 * shows the reload tip, whose retry calls loadData again. Label click listeners open detail
 * dialogs that read centerData.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BillRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.bill.WealthCenterAdapterBean;
import com.raldefen.onlinefinance.bean.bill.WealthCenterBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.adapter.WealthCenterAdapter;
import com.raldefen.onlinefinance.ui.dialog.CommonDialogs;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.NumberUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.IntroValueItem;
import com.raldefen.onlinefinance.view.MyItemView;
import com.raldefen.onlinefinance.view.NoScrollGridView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.StyleTextView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

//财富中心
@ELayout(Layout = R.layout.activity_wealth_center)
public class WealthCenterActivity extends BelvoRiaBaseActivity implements ReloadTipsView.OnReloadDataListener {
    private WealthCenterAdapter adapter;
    /**
     * Latest reply body from command 1118. It stays null until the first successful reply and is
     * handed as it stands to the detail dialogs and to buildFeeItems.
     */
    private WealthCenterBean centerData;
    private BillRequest presenter;

    /**
     * initView uses these views right after super.onCreate, so they must already be bound by the
     * time that call returns.
     */
    @EWidget(id = R.id.gridView)
    private NoScrollGridView gridView;
    @EWidget(id = R.id.tv_day)
    private StyleTextView dayText;
    @EWidget(id = R.id.tv_time)
    private TextView timeText;
    @EWidget(id = R.id.tv_total_amount)
    private TextView totalAmountText;
    @EWidget(id = R.id.item_balance)
    private MyItemView balanceItem;
    @EWidget(id = R.id.item_money)
    private MyItemView moneyItem;
    @EWidget(id = R.id.item_interest)
    private MyItemView interestDetailItem;
    @EWidget(id = R.id.item_income)
    private MyItemView incomeItem;
    @EWidget(id = R.id.item_cost)
    private MyItemView costItem;
    @EWidget(id = R.id.ivi_interest)
    private IntroValueItem interestItem;
    @EWidget(id = R.id.ivi_redpackage)
    private IntroValueItem redPackageItem;
    @EWidget(id = R.id.ivi_platform)
    private IntroValueItem platformItem;
    @EWidget(id = R.id.ivi_recommend)
    private IntroValueItem recommendItem;
    @EWidget(id = R.id.ivi_recharge)
    private IntroValueItem rechargeItem;
    @EWidget(id = R.id.ivi_withdraw)
    private IntroValueItem withdrawItem;
    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;
    @EWidget(id = R.id.content_layout)
    private View contentLayout;

    private void initView() {
        // The adapter starts empty and is filled only from bindData through setData.
        adapter = new WealthCenterAdapter(context);
        gridView.setAdapter(adapter);
        reloadView.setOnReloadDataListener(this);
        initListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before loadData, which calls queryWealthCenter on it.
        presenter = new BillRequest(mediatorName);
        initView();
        loadData();
    }

    public void loadData() {
        // When online, the content stays hidden behind the loading state until onHandBack or
        // onException answers. When offline, no request is sent and the failed state is shown at
        // once.
        if (Tools.isNetWorkAvailable()) {
            contentLayout.setVisibility(View.GONE);
            reloadView.showLoading();
            presenter.queryWealthCenter();
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            contentLayout.setVisibility(View.GONE);
            reloadView.showLoadFailed();
        }
    }

    @Override
    public void onReloadRequested() {
        loadData();
    }

    @Override
    public void onHandBack(Object result, int cmdId) {
        dismissProgress();
        switch (cmdId) {
            case 1118:
                ResponseInfo info = (ResponseInfo) result;
                // The instanceof test also rejects null data. Only a WealthCenterBean payload
                // reveals the content.
                if (info != null && info.getData() instanceof WealthCenterBean) {
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadView.hideTips();
                    centerData = (WealthCenterBean) info.getData();
                    bindData(centerData);
                } else {
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadView.showLoadFailed();
                }
                break;
        }
    }

    @Override
    public void onException(int cmdId, int errorCode, String message, String strCode, String strType) {
        // The base class handles the error first. Only command 1118 then switches this screen to
        // the failed state.
        super.onException(cmdId, errorCode, message, strCode, strType);
        if (cmdId == 1118) {
            contentLayout.setVisibility(View.GONE);
            reloadView.showLoadFailed();
        }
    }

    private void bindData(WealthCenterBean centerData) {
        // Every amount goes through NumberUtil.getSignDouble2 before display.
        totalAmountText.setText(NumberUtil.getSignDouble2(centerData.amountTotal));
        // The balance row shows the sum of borrower and investor available balances. For example,
        // 100.5 + 20 gives 120.5 before formatting.
        balanceItem.setRightText(NumberUtil.getSignDouble2(centerData.borrowerAvailableBalance + centerData.investorAvailableBalance));
        moneyItem.setRightText(NumberUtil.getSignDouble2(centerData.onWayAmount));
        interestDetailItem.setRightText(NumberUtil.getSignDouble2(centerData.dueInCorpusInterest));
        incomeItem.setRightText(NumberUtil.getSignDouble2(centerData.incomeTotal));
        costItem.setRightText(NumberUtil.getSignDouble2(centerData.payTotal));
        interestItem.setDescText(NumberUtil.getSignDouble2(centerData.investIncome));
        redPackageItem.setDescText(NumberUtil.getSignDouble2(centerData.prize));
        platformItem.setDescText(NumberUtil.getSignDouble2(centerData.platformGiven));
        recommendItem.setDescText(NumberUtil.getSignDouble2(centerData.inviteGiven));
        rechargeItem.setDescText(NumberUtil.getSignDouble2(centerData.rechargeTotal));
        withdrawItem.setDescText(NumberUtil.getSignDouble2(centerData.withdrawTotal));
        // buildFeeItems reads the centerData field, not this parameter, so the field must be
        // assigned first, as onHandBack does.
        adapter.setData(buildFeeItems());
        // The day line is built from three text pieces. Only the middle one, registerDay, is drawn
        // in green at 24 sp converted to pixels.
        dayText.setTextItems(new StyleTextView.TextItem("您已加入示例理财"),
                new StyleTextView.TextItem("" + centerData.registerDay).setColor(Color.parseColor("#1FBA66")).setTextSize(Tools.sp2px(24.0F)),
                new StyleTextView.TextItem("天！感谢一路相随~")).build();
        // registerDate is formatted as yyyy.MM.dd, followed by the join suffix.
        timeText.setText(DateUtil.formatStr(centerData.registerDate, "yyyy.MM.dd") + "注册加入");
        // Only when depositInfo equals 3 does the balance label get an icon and accept clicks.
        // Otherwise the icon is removed and the label is disabled, so the balance dialog set in
        // initListener cannot open.
        if (OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() == 3) {
            balanceItem.getLeftTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_my_info, 0);
            balanceItem.getLeftTextView().setEnabled(true);
            balanceItem.getLeftTextView().setClickable(true);
        } else {
            balanceItem.getLeftTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            balanceItem.getLeftTextView().setEnabled(false);
            balanceItem.getLeftTextView().setClickable(false);
        }
    }

    private void initListener() {
        // Listeners go on four labels: balance, money, interest detail and income. The cost row
        // gets none.
        balanceItem.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showMoneyUsedDialog(WealthCenterActivity.this, centerData);
            }
        });
        moneyItem.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showMoneyOnRoadDialog(WealthCenterActivity.this, centerData);
            }
        });
        interestDetailItem.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showMoneyWillDialog(WealthCenterActivity.this, centerData);
            }
        });
        incomeItem.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other three, the income dialog is given only the context, not
                // centerData.
                CommonDialogs.showWealthCenter4(context);
            }
        });
    }

    //组装内容
    private List<WealthCenterAdapterBean> buildFeeItems() {
        // The withdrawal fee row is always first and reads "0" when centerData is null. The
        // transfer fee row appears only when isCreditorSwitch is true. The investment, borrowing
        // and guarantee rows appear only when their fee is above 0. For example, withdrawFee 2,
        // switch off, investFee 0 and borrowFee 5 give two rows: withdrawal 2 and borrowing 5,
        // both formatted.
        List<WealthCenterAdapterBean> beanList = new ArrayList<>();
        WealthCenterAdapterBean fTiXianFee = new WealthCenterAdapterBean();
        fTiXianFee.key = "提现手续费";
        fTiXianFee.value = "0";
        beanList.add(fTiXianFee);
        if (centerData != null) {
            // The row is already in the list, so overwriting its value here updates the list
            // entry.
            fTiXianFee.value = NumberUtil.getSignDouble2(centerData.withdrawFee);
            if (centerData.isCreditorSwitch()) {
                WealthCenterAdapterBean fZhuangRangFee = new WealthCenterAdapterBean();
                fZhuangRangFee.key = "转让服务费";
                fZhuangRangFee.value = NumberUtil.getSignDouble2(centerData.creditorSaleFee);
                beanList.add(fZhuangRangFee);
            }
            if (centerData.investFee > 0) {
                WealthCenterAdapterBean fTouZiFee = new WealthCenterAdapterBean();
                fTouZiFee.key = "投资费用";
                fTouZiFee.value = NumberUtil.getSignDouble2(centerData.investFee);
                beanList.add(fTouZiFee);
            }
            if (centerData.borrowFee > 0) {
                WealthCenterAdapterBean fJieKuanFee = new WealthCenterAdapterBean();
                fJieKuanFee.key = "借款费用";
                fJieKuanFee.value = NumberUtil.getSignDouble2(centerData.borrowFee);
                beanList.add(fJieKuanFee);
            }
            if (centerData.guaranteeIncomeFee > 0) {
                WealthCenterAdapterBean fDanBaoFee = new WealthCenterAdapterBean();
                fDanBaoFee.key = "担保费用";
                fDanBaoFee.value = NumberUtil.getSignDouble2(centerData.guaranteeIncomeFee);
                beanList.add(fDanBaoFee);
            }
        }
        return beanList;
    }
}
