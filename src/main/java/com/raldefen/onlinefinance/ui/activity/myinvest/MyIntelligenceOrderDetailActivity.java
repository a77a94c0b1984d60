/*
 * Shows the detail of one smart-invest order, whose id is read from the launching intent. Each
 * onResume calls loadData, which hides the content, shows the loading tips and requests the
 * detail. The reply is handled in onHandBack: a failure shows the retryable error view, while
 * success stores detailBean and fills three sections in turn: the status header, the product
 * detail and the order info. What each section shows depends on the order's status code. Tapping
 * the protocol row requests the order's protocol list, which opens in a dialog, and picking an
 * entry opens its url in a web view. InvestApi is created lazily and reused for both requests.
 */
package com.raldefen.onlinefinance.ui.activity.myinvest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.IntelligenceOrderDetailBean;
import com.raldefen.onlinefinance.bean.invest.ProtocolInfo;
import com.raldefen.onlinefinance.bean.loan.LoanPreviewContractUrlBean;
import com.raldefen.onlinefinance.constant.LoanConstants;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.ProtocolSignDialog;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.dialog.CommonDialogs;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.NumberUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ItemView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能投订单详情页
 */
@ELayout(Layout = R.layout.activity_intelligence_order_detail)
public class MyIntelligenceOrderDetailActivity extends BelvoRiaBaseActivity implements ReloadTipsView.OnReloadDataListener {
    /**
     * Shows loading or error tips and calls onReloadData when the user retries.
     */
    @EWidget(id = R.id.reload_view)
    private ReloadTipsView reloadView;

    @EWidget(id = R.id.layout_content)
    private View contentLayout;

    @EWidget(id = R.id.layout_top_order_common)
    private View commonTopLayout;
    @EWidget(id = R.id.h_money)
    private TextView moneyText;
    @EWidget(id = R.id.h_title)
    private TextView titleText;
    @EWidget(id = R.id.h_money_rpeay_cur)
    private TextView repayText;

    @EWidget(id = R.id.a_layout)
    private View smartDetailLayout;
    @EWidget(id = R.id.a_nickname)
    private TextView nicknameText;
    @EWidget(id = R.id.a_dateline)
    private TextView dateText;

    @EWidget(id = R.id.iv_type)
    private ItemView typeItem;
    @EWidget(id = R.id.iv_benjin)
    private ItemView principalItem;
    @EWidget(id = R.id.iv_profit)
    private ItemView profitItem;
    @EWidget(id = R.id.iv_income_way)
    private ItemView incomeWayItem;
    @EWidget(id = R.id.iv_card)
    private ItemView cardItem;

    @EWidget(id = R.id.order_number)
    private TextView orderNumberText;
    @EWidget(id = R.id.bid_state)
    private TextView stateText;
    @EWidget(id = R.id.order_time)
    private TextView orderTimeText;
    @EWidget(id = R.id.start_time)
    private TextView startTimeText;
    @EWidget(id = R.id.end_time)
    private TextView endTimeText;
    @EWidget(id = R.id.over_time)
    private TextView overTimeText;
    @EWidget(id = R.id.iv_protocol)
    private ItemView protocolItem;
    @EWidget(id = R.id.iv_intelligence_account)
    private ItemView accountItem;

    @EWidget(id = R.id.layout_top_order_close)
    private View closeTopLayout;
    @EWidget(id = R.id.tv_close_reason)
    private TextView closeReasonText;


    /**
     * Read once in onCreate; it stays null if there is no intent extra and is sent as is.
     */
    private String orderId;

    private InvestApi investRequest;
    /**
     * Holds the last detail reply; the click listeners capture the bean they were bound with
     * instead of reading this field.
     */
    private IntelligenceOrderDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readOrderId();
        initListener();
    }

    private void readOrderId() {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("packageInvestOrderId");
        }
    }

    private void initListener() {
        reloadView.setOnReloadDataListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // The content stays hidden until a successful reply makes it visible again.
        contentLayout.setVisibility(View.GONE);
        reloadView.showLoading();
        getInvestRequest().getInvestIntelligenceOrderDetail(orderId);
    }

    @Override
    public void onReloadData() {
        loadData();
    }

    @Override
    public void onHandBack(Object data, int type) {
        super.onHandBack(data, type);
        ResponseInfo info = (ResponseInfo) data;
        switch (type) {
            // Detail reply: a null reply or null data shows the error view, from which
            // onReloadData retries.
            case 13097:
                if (info == null || info.getData() == null) {
                    reloadView.showError();
                } else {
                    reloadView.hideTips();
                    contentLayout.setVisibility(View.VISIBLE);
                    detailBean = (IntelligenceOrderDetailBean) info.getData();
                    bindData();
                }
                break;

            // Protocol-list reply, sent by requestProtocol. The dialog is dismissed first, then
            // either a busy toast or the protocol dialog is shown.
            case 13077:
                dismissDialog();
                if (info == null || info.getData() == null) {
                    ToastUtil.showToast("服务器繁忙！");
                } else {
                    showProtocolList((List<ProtocolInfo>) info.getData());
                }
                break;

        }
    }

    /**
     * 数据绑定
     */
    private void bindData() {
        // Each bind step sets the visibility of its own views, so the three steps do not depend on
        // one another's results.
        bindStatusHeader(detailBean);
        bindDetail(detailBean);
        bindOrderInfo(detailBean);
    }

    /**
     * 绑定顶部状态
     */
    private void bindStatusHeader(IntelligenceOrderDetailBean bean) {
        // Both headers are reset first so that a rebind picks the right one. Statuses 1 to 3 show
        // the principal and interest still due and the amount repaid so far, status 4 swaps to the
        // close header with the server message, and statuses 5 and 8 show repayAmount with the
        // settlement day. Any other status keeps the common header with its text left as it was.
        commonTopLayout.setVisibility(View.VISIBLE);
        closeTopLayout.setVisibility(View.GONE);
        switch (bean.status) {
            case 1://投资中
            case 2://回款中
            case 3://逾期中
                titleText.setText("待收本息(元)");
                moneyText.setText(FormatUtil.formatNumSplit2(bean.totalRepayPriInter));
                repayText.setVisibility(View.VISIBLE);
                repayText.setText("已回款" + FormatUtil.formatNumSplit2(bean.repayAmount) + "元");
                break;
            case 4://已关闭
                commonTopLayout.setVisibility(View.GONE);
                closeTopLayout.setVisibility(View.VISIBLE);
                closeReasonText.setText(bean.message);
                break;
            case 5://已结清
                titleText.setText("已结清(元)");
                moneyText.setText(FormatUtil.formatNumSplit2(bean.repayAmount));
                repayText.setVisibility(View.VISIBLE);
                repayText.setText("已于" + DateUtil.formatStr(bean.repayTime, "yyyy-MM-dd") + "全部结清");
                break;
            case 8://已提前结清
                titleText.setText("已提前结清(元)");
                moneyText.setText(FormatUtil.formatNumSplit2(bean.repayAmount));
                repayText.setVisibility(View.VISIBLE);
                repayText.setText("已于" + DateUtil.formatStr(bean.repayTime, "yyyy-MM-dd") + "全部提前结清");
                break;
        }
    }


    /**
     * 绑定详情内容
     */
    private void bindDetail(final IntelligenceOrderDetailBean b) {
        // The subtitle is the term plus its unit (deadlineUnit 1 means months, anything else
        // days), then the base rate, and, only when addRate is non-zero, "+" and the extra rate.
        // Rates are fractions multiplied by 100 before formatting, so 0.08 shows as a percent near
        // 8.
        nicknameText.setText(b.title);
        StringBuilder sb = new StringBuilder();
        sb.append(b.deadline);
        if (b.deadlineUnit == 1) {
            sb.append("个月");
        } else {
            sb.append("天");
        }

        if (b.addRate != 0d) {
            sb.append(" " + FormatUtil.formatDoubleDeleteUselessZero(b.borrowRate * 100) + "%+" + FormatUtil.formatDoubleDeleteUselessZero(b.addRate * 100) + "%");
        } else {
            sb.append(" " + FormatUtil.formatDoubleDeleteUselessZero(b.borrowRate * 100) + "% ");
        }


        dateText.setText(sb.toString());
        typeItem.setRightText("智能投");
        principalItem.setRightText(FormatUtil.formatNumSplit2(b.amount));

        profitItem.setRightText(FormatUtil.formatNumSplit2(b.referenceIncome));
        profitItem.setCenterTextIcon(R.drawable.icon_my_info);

        incomeWayItem.setRightText(LoanConstants.RepayTypes.getRepayTypeName(b.repaymentType));

        // The prize row appears only when the bean carries prize text.
        if (StringUtil.isEmpty(b.prize)) {
            cardItem.setVisibility(View.GONE);
        } else {
            cardItem.setVisibility(View.VISIBLE);
            cardItem.setRightText(b.prize);
        }

        // Opens the product package detail for this order's packageId.
        smartDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.uiMarkSmartDetail(MyIntelligenceOrderDetailActivity.this, b.packageId,false);
            }
        });

        int status = b.status;
        // Statuses 4, 5, 7 and 8 relabel the profit row as income already earned; the value is
        // still referenceIncome.
        if (status == 4 || status == 5 || status == 7 || status == 8) {
            profitItem.setCenterText("已赚收益(元)");
            profitItem.setRightText(FormatUtil.formatNumSplit2(b.referenceIncome));
        }

        profitItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is tested on the captured bean at click time. Ended statuses show the
                // breakdown including penaltyFee, and the others show interest and the two add-on
                // amounts only.
                if (b.status == 4 || b.status == 5 || b.status == 7 || b.status == 8) {
                    CommonDialogs.showOrderTips(MyIntelligenceOrderDetailActivity.this, NumberUtil.getSignDouble2(b.interest), NumberUtil.getSignDouble2(b.penaltyFee), NumberUtil.getSignDouble2(b.platformAddInterest), NumberUtil.getSignDouble2(b.prizeAddInterest));
                } else {
                    CommonDialogs.showOrderTipsWill(MyIntelligenceOrderDetailActivity.this, NumberUtil.getSignDouble2(b.interest), NumberUtil.getSignDouble2(b.platformAddInterest), NumberUtil.getSignDouble2(b.prizeAddInterest));
                }
            }
        });
    }

    /**
     * 绑定订单信息
     */
    private void bindOrderInfo(final IntelligenceOrderDetailBean bean) {
        // Statuses 1 to 3 take their label from statusText and have no end date. Status 4 hides
        // the interest dates and the protocol row and shows the end date. Statuses 5 and 8 keep
        // the protocol row and also show the end date. Any other status leaves these views
        // unchanged.
        switch (bean.status) {
            case 1://投资中
            case 2://回款中
            case 3://逾期中
                orderNumberText.setText("订单编号：" + bean.packageInvestOrderId);
                stateText.setText(statusText(bean.status));
                orderTimeText.setText("提交时间：" + DateUtil.formatStr(bean.submitTime, "yyyy-MM-dd HH:mm"));
                // Interest start and due dates are not shown here; the text directs the user to
                // the investment detail list.
                startTimeText.setText("计息日期：去投资明细中查看");
                endTimeText.setText("到期日期：去投资明细中查看");
                overTimeText.setVisibility(View.GONE);

                // The protocol click is bound only for statuses that keep the protocol row
                // visible.
                bindProtocolClick(bean);
                bindAccountItem(bean);
                break;

            case 4://已关闭
                orderNumberText.setText("订单编号：" + bean.packageInvestOrderId);
                stateText.setText("已关闭");
                orderTimeText.setText("提交时间：" + DateUtil.formatStr(bean.submitTime, "yyyy-MM-dd HH:mm"));
                startTimeText.setVisibility(View.GONE);
                endTimeText.setVisibility(View.GONE);
                overTimeText.setVisibility(View.VISIBLE);
                overTimeText.setText("结束日期：" + DateUtil.formatStr(bean.endTime, "yyyy-MM-dd"));
                protocolItem.setVisibility(View.GONE);
                bindAccountItem(bean);
                break;

            case 5://已结清
                orderNumberText.setText("订单编号：" + bean.packageInvestOrderId);
                stateText.setText("已结清");
                orderTimeText.setText("提交时间：" + DateUtil.formatStr(bean.submitTime, "yyyy-MM-dd HH:mm"));
                startTimeText.setText("计息日期：去投资明细中查看");
                endTimeText.setText("到期日期：去投资明细中查看");
                overTimeText.setVisibility(View.VISIBLE);
                overTimeText.setText("结束日期：" + DateUtil.formatStr(bean.endTime, "yyyy-MM-dd"));

                bindProtocolClick(bean);
                bindAccountItem(bean);
                break;

            case 8://已提前结清
                orderNumberText.setText("订单编号：" + bean.packageInvestOrderId);
                stateText.setText("已提前结清");
                orderTimeText.setText("提交时间：" + DateUtil.formatStr(bean.submitTime, "yyyy-MM-dd HH:mm"));
                startTimeText.setText("计息日期：去投资明细中查看");
                endTimeText.setText("到期日期：去投资明细中查看");
                overTimeText.setVisibility(View.VISIBLE);
                overTimeText.setText("结束日期：" + DateUtil.formatStr(bean.endTime, "yyyy-MM-dd"));

                bindProtocolClick(bean);
                bindAccountItem(bean);
                break;
        }
    }

    /**
     * 根据状态显示文本
     */
    private String statusText(int status) {
        // Maps only statuses 1 to 3, the ones passed in by bindOrderInfo; any other value returns
        // an empty string.
        String s = "";
        switch (status) {
            case 1:
                s = "投资中";
                break;
            case 2:
                s = "回款中";
                break;
            case 3:
                s = "逾期中";
                break;
        }
        return s;
    }

    /**
     * 绑定协议类型的点击事件
     */
    private void bindProtocolClick(final IntelligenceOrderDetailBean b) {
        // The listener keeps the bean it was bound with, so a tap requests protocols for that
        // order.
        protocolItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestProtocol(b);
            }
        });
    }

    /**
     * 绑定投资明细的点击事件
     */
    private void bindAccountItem(final IntelligenceOrderDetailBean c) {
        // Shows the number of underlying targets; a tap opens their list for this order id.
        accountItem.setRightText("共" + c.intelligenceCount + "个标的");
        accountItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.uiInvestIntelligenceDetailList(MyIntelligenceOrderDetailActivity.this, c.packageInvestOrderId);
            }
        });
    }

    /**
     * 显示协议列表
     */
    private void showProtocolList(List<ProtocolInfo> pList) {
        // Null entries are skipped, and each protocol is copied into the title-and-url bean that
        // ProtocolSignDialog takes.
        List<LoanPreviewContractUrlBean> protocols = new ArrayList<>();
        for (ProtocolInfo o : pList) {
            if (o != null) {
                LoanPreviewContractUrlBean bean = new LoanPreviewContractUrlBean();
                bean.setTitle(o.name);
                bean.setUrl(o.url);
                protocols.add(bean);
            }
        }
        new ProtocolSignDialog(this, protocols, new ProtocolSignDialog.ContractSelectListener() {
            @Override
            public void onContractSelected(LoanPreviewContractUrlBean loanPreviewContractUrlBean) {
                // The chosen contract's url is handed to the web view through the "url" extra.
                Intent intent = new Intent(MyIntelligenceOrderDetailActivity.this, NWWebViewActivity.class);
                intent.putExtra("url", loanPreviewContractUrlBean.getUrl());
                startActivity(intent);
            }
        }).show();
    }

    /**
     * 投资订单协议请求
     */
    private void requestProtocol(IntelligenceOrderDetailBean bean) {
        // The order id is turned into a String by concatenation before the request; the reply
        // comes back to onHandBack as the protocol-list type.
        showProgress("");
        getInvestRequest().getInvestOrderProtocolWithType(bean.packageInvestOrderId + "");
    }

    /**
     * 获取投标接口请求
     */
    private InvestApi getInvestRequest() {
        // Created on first use, normally from loadData during the first onResume, and reused for
        // every later request.
        if (investRequest == null) {
            investRequest = new InvestApi(getMediatorName());
        }
        return investRequest;
    }
}
