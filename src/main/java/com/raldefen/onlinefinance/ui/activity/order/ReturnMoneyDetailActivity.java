/*
 * Shows the breakdown of one repayment-plan entry of an order. onCreate reads the order and plan
 * ids from the launching Intent, wires the reload tip to onReloadData and calls loadData. loadData
 * puts the reload view into its loading state and asks InvestApi for the plan item. When a
 * response tagged 13080 reaches onHandBack, an empty payload shows the reload tip. Otherwise the
 * tip is hidden and renderDetail fills the header and item rows according to receivedStatus. A
 * retry from the reload tip runs loadData again with the same ids.
 */
package com.raldefen.onlinefinance.ui.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.InvestReturnMoneyDetailBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.view.ItemView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_return_money_detail)
public class ReturnMoneyDetailActivity extends BelvoRiaBaseActivity implements ReloadTipsView.OnReloadDataListener {

    /**
     * Switches between loading, reload-tip and hidden states, and is what this screen uses to show
     * request progress and an empty result.
     */
    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;
    /**
     * Rows of the breakdown; renderDetail sets each row's label (center text) and value (right
     * text) per status. A row hidden with GONE stays hidden on later renders unless set VISIBLE
     * again, which happens only to interestCircleItem, in cases 6 and 7.
     */
    @EWidget(id = R.id.item_capital)
    private ItemView capitalItem;
    @EWidget(id = R.id.item_interest)
    private ItemView interestItem;
    @EWidget(id = R.id.item_interest_added)
    private ItemView addInterestItem;
    @EWidget(id = R.id.item_interest_more)
    private ItemView interestMoreItem;
    @EWidget(id = R.id.item_interest_circle)
    private ItemView interestCircleItem;
    @EWidget(id = R.id.item_interest_more_circle)
    private ItemView interestMoreCircleItem;
    @EWidget(id = R.id.item_return_money_time)
    private ItemView returnMoneyTimeItem;

    /**
     * Header views: titleView holds the period and state, moneyView the formatted totalAmount,
     * stateView an extra hint. Some statuses hide stateView and others only set its text without
     * making it visible again.
     */
    @EWidget(id = R.id.h_title)
    private TextView titleView;
    @EWidget(id = R.id.h_money)
    private TextView moneyView;
    @EWidget(id = R.id.h_state)
    private TextView stateView;

    /**
     * Both are read from the Intent extras "orderId" and "planId" and sent unchanged with every
     * detail request, including reloads.
     */
    private String orderId;
    private String planId;

    /**
     * Created lazily by getMediator and reused for every request of this activity.
     */
    private InvestApi mediator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before loadData sends them, and the reload listener must be set
        // before the first request can come back empty.
        readIntentExtras();
        initListener();
        loadData();
    }

    @Override
    public void onHandBack(Object data, int type) {
        // The base activity sees every result first; this screen then acts only on type 13080 and
        // ignores the rest.
        super.onHandBack(data, type);
        switch (type) {
            case 13080:
                ResponseInfo info = (ResponseInfo) data;
                // A null response or payload leaves nothing to render, so the reload tip is shown
                // and a retry goes through onReloadData.
                if (info == null || info.getData() == null) {
                    reloadView.showReloadTips();
                    return;
                }
                // Unchecked cast: a 13080 payload that is not an InvestReturnMoneyDetailBean
                // throws ClassCastException here.
                InvestReturnMoneyDetailBean detail = (InvestReturnMoneyDetailBean) info.getData();
                // Tips are hidden before rendering, so a receivedStatus that matches no case
                // leaves the page without the loading state and with the views as laid out.
                reloadView.hideTips();
                renderDetail(detail);
                break;
        }
    }

    /**
     * Picks one arrangement of header and rows from receivedStatus 1 to 8. Cases 1 and 3 show
     * amounts still due from dueDetail, and cases 2 and 4 to 7 show received amounts from
     * receivedDetail. Case 8 shows due amounts with the received part in brackets, so dueDetail
     * must be non-null in cases 1, 3 and 8, and receivedDetail in 2 and 4 to 8. Most cases hide
     * the add-interest row when its amount is zero or less.
     */
    private void renderDetail(InvestReturnMoneyDetailBean detail) {
        switch (detail.receivedStatus) {
            case 1:
                // The title embeds the period number and the expected return date formatted with
                // the pattern "M月dd日"; status 1 has no hint, so stateView is hidden.
                titleView.setText("【第" + detail.periodNum + "期】预计" + DateUtil.formatStr(detail.expectReceiveDate, "M月dd日") + "回款(元)");
                moneyView.setText(FormatUtil.formatNumSplit2(detail.totalAmount));
                stateView.setVisibility(View.GONE);

                capitalItem.setCenterText("待收本金(元)");
                interestItem.setCenterText("待收利息(元)");
                addInterestItem.setCenterText("待收加息(元)");
                // The penalty rows and the actual return time are hidden here regardless of the
                // data.
                interestMoreItem.setVisibility(View.GONE);
                interestMoreCircleItem.setVisibility(View.GONE);
                returnMoneyTimeItem.setVisibility(View.GONE);

                capitalItem.setRightText(FormatUtil.formatNumSplit2(detail.dueDetail.capital));
                interestItem.setRightText(FormatUtil.formatNumSplit2(detail.dueDetail.interest));
                addInterestItem.setRightText(FormatUtil.formatNumSplit2(detail.dueDetail.addInterest));
                // The interest period joins the begin and end dates, each formatted yyyy-MM-dd,
                // with "至" between them.
                interestCircleItem.setRightText(DateUtil.formatStr(detail.interestBeginDate, "yyyy-MM-dd")
                        + "至" + DateUtil.formatStr(detail.interestEndDate, "yyyy-MM-dd"));

                // A zero or negative add-interest amount hides the row, e.g. addInterest 0.0
                // removes it while 0.01 keeps it.
                if (detail.dueDetail.addInterest <= 0) {
                    addInterestItem.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Unlike case 1, the return-time row is not hidden up front; it stays visible
                // unless actualReceiveDate is zero or less.
                titleView.setText("【第" + detail.periodNum + "期】已按时回款(元)");
                moneyView.setText(FormatUtil.formatNumSplit2(detail.totalAmount));
                stateView.setVisibility(View.GONE);

                capitalItem.setCenterText("已收本金(元)");
                interestItem.setCenterText("已收利息(元)");
                addInterestItem.setCenterText("已收加息(元)");
                interestMoreItem.setVisibility(View.GONE);
                interestMoreCircleItem.setVisibility(View.GONE);

                capitalItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.capital));
                interestItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.interest));
                addInterestItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.addInterest));
                interestCircleItem.setRightText(DateUtil.formatStr(detail.interestBeginDate, "yyyy-MM-dd")
                        + "至" + DateUtil.formatStr(detail.interestEndDate, "yyyy-MM-dd"));
                returnMoneyTimeItem.setRightText(DateUtil.formatStr(detail.actualReceiveDate, "yyyy-MM-dd"));

                if (detail.receivedDetail.addInterest <= 0) {
                    addInterestItem.setVisibility(View.GONE);
                }
                // A non-positive timestamp leaves no actual return date to show, so the row is
                // hidden instead of showing the formatted value.
                if (detail.actualReceiveDate <= 0) {
                    returnMoneyTimeItem.setVisibility(View.GONE);
                }
                break;
            // Same rows and due amounts as case 1, but stateView gets detail.advanceHints instead
            // of being hidden.
            case 3:
                titleView.setText("【第" + detail.periodNum + "期】预计" + DateUtil.formatStr(detail.expectReceiveDate, "M月dd日") + "回款(元)");
                moneyView.setText(FormatUtil.formatNumSplit2(detail.totalAmount));
                stateView.setText(getAdvanceHints(detail));

                capitalItem.setCenterText("待收本金(元)");
                interestItem.setCenterText("待收利息(元)");
                addInterestItem.setCenterText("待收加息(元)");
                interestMoreItem.setVisibility(View.GONE);
                interestMoreCircleItem.setVisibility(View.GONE);
                returnMoneyTimeItem.setVisibility(View.GONE);

                capitalItem.setRightText(FormatUtil.formatNumSplit2(detail.dueDetail.capital));
                interestItem.setRightText(FormatUtil.formatNumSplit2(detail.dueDetail.interest));
                addInterestItem.setRightText(FormatUtil.formatNumSplit2(detail.dueDetail.addInterest));
                interestCircleItem.setRightText(DateUtil.formatStr(detail.interestBeginDate, "yyyy-MM-dd")
                        + "至" + DateUtil.formatStr(detail.interestEndDate, "yyyy-MM-dd"));

                if (detail.dueDetail.addInterest <= 0) {
                    addInterestItem.setVisibility(View.GONE);
                }
                break;
            case 4:
                // advanceRule 5, and any value other than 3 or 4, fill the penalty rows from
                // receivedDetail.penaltyFee and the penalty date range; 3 and 4 hide both penalty
                // rows outright.
                if (detail.advanceRule == 5) {
                    // Overdue with penalty interest shown
                    titleView.setText("【第" + detail.periodNum + "期】逾期已回款(元)");
                    moneyView.setText(FormatUtil.formatNumSplit2(detail.totalAmount));
                    stateView.setText(getAdvanceHints(detail));

                    capitalItem.setCenterText("已收本金(元)");
                    interestItem.setCenterText("已收利息(元)");
                    addInterestItem.setCenterText("已收加息(元)");
                    interestMoreItem.setCenterText("已收罚息(元)");
                    interestMoreCircleItem.setCenterText("罚息周期");

                    // All values come from receivedDetail, so it must be non-null for status 4
                    // whichever rule applies.
                    capitalItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.capital));
                    interestItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.interest));
                    addInterestItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.addInterest));
                    interestMoreItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.penaltyFee));
                    interestMoreCircleItem.setRightText(DateUtil.formatStr(detail.penaltyFeeBeginDate, "yyyy-MM-dd")
                            + "至" + DateUtil.formatStr(detail.penaltyFeeEndDate, "yyyy-MM-dd"));
                    interestCircleItem.setRightText(DateUtil.formatStr(detail.interestBeginDate, "yyyy-MM-dd")
                            + "至" + DateUtil.formatStr(detail.interestEndDate, "yyyy-MM-dd"));
                    returnMoneyTimeItem.setRightText(DateUtil.formatStr(detail.actualReceiveDate, "yyyy-MM-dd"));

                    if (detail.receivedDetail.addInterest <= 0) {
                        addInterestItem.setVisibility(View.GONE);
                    }
                    // Both penalty rows go together: a fee of zero or less hides the amount and
                    // its period, e.g. penaltyFee 0 hides both even when penalty dates are set.
                    if (detail.receivedDetail.penaltyFee <= 0) {
                        interestMoreItem.setVisibility(View.GONE);
                        interestMoreCircleItem.setVisibility(View.GONE);
                    }
                    if (detail.actualReceiveDate <= 0) {
                        returnMoneyTimeItem.setVisibility(View.GONE);
                    }
                } else if (detail.advanceRule == 3 || detail.advanceRule == 4) {
                    // Overdue without penalty interest
                    titleView.setText("【第" + detail.periodNum + "期】逾期已回款(元)");
                    moneyView.setText(FormatUtil.formatNumSplit2(detail.totalAmount));
                    stateView.setText(getAdvanceHints(detail));

                    capitalItem.setCenterText("已收本金(元)");
                    interestItem.setCenterText("已收利息(元)");
                    addInterestItem.setCenterText("已收加息(元)");
                    interestMoreItem.setVisibility(View.GONE);
                    interestMoreCircleItem.setVisibility(View.GONE);


                    capitalItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.capital));
                    interestItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.interest));
                    addInterestItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.addInterest));
                    interestCircleItem.setRightText(DateUtil.formatStr(detail.interestBeginDate, "yyyy-MM-dd")
                            + "至" + DateUtil.formatStr(detail.interestEndDate, "yyyy-MM-dd"));
                    returnMoneyTimeItem.setRightText(DateUtil.formatStr(detail.actualReceiveDate, "yyyy-MM-dd"));

                    if (detail.receivedDetail.addInterest <= 0) {
                        addInterestItem.setVisibility(View.GONE);
                    }
                    if (detail.actualReceiveDate <= 0) {
                        returnMoneyTimeItem.setVisibility(View.GONE);
                    }
                } else {
                    // Overdue with penalty interest shown
                    titleView.setText("【第" + detail.periodNum + "期】逾期已回款(元)");
                    moneyView.setText(FormatUtil.formatNumSplit2(detail.totalAmount));
                    stateView.setText(getAdvanceHints(detail));

                    // This fallback sets the same rows and conditions as the advanceRule 5 branch,
                    // so an advanceRule outside 3, 4 and 5 is shown with penalty data.
                    capitalItem.setCenterText("已收本金(元)");
                    interestItem.setCenterText("已收利息(元)");
                    addInterestItem.setCenterText("已收加息(元)");
                    interestMoreItem.setCenterText("已收罚息(元)");
                    interestMoreCircleItem.setCenterText("罚息周期");

                    capitalItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.capital));
                    interestItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.interest));
                    addInterestItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.addInterest));
                    interestMoreItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.penaltyFee));
                    interestMoreCircleItem.setRightText(DateUtil.formatStr(detail.penaltyFeeBeginDate, "yyyy-MM-dd")
                            + "至" + DateUtil.formatStr(detail.penaltyFeeEndDate, "yyyy-MM-dd"));
                    interestCircleItem.setRightText(DateUtil.formatStr(detail.interestBeginDate, "yyyy-MM-dd")
                            + "至" + DateUtil.formatStr(detail.interestEndDate, "yyyy-MM-dd"));
                    returnMoneyTimeItem.setRightText(DateUtil.formatStr(detail.actualReceiveDate, "yyyy-MM-dd"));

                    if (detail.receivedDetail.addInterest <= 0) {
                        addInterestItem.setVisibility(View.GONE);
                    }
                    if (detail.receivedDetail.penaltyFee <= 0) {
                        interestMoreItem.setVisibility(View.GONE);
                        interestMoreCircleItem.setVisibility(View.GONE);
                    }
                    if (detail.actualReceiveDate <= 0) {
                        returnMoneyTimeItem.setVisibility(View.GONE);
                    }
                }
                break;
            case 5:
                // Same rows and received amounts as case 2, under a title for early return and
                // with no hint.
                titleView.setText("【第" + detail.periodNum + "期】已提前回款(元)");
                moneyView.setText(FormatUtil.formatNumSplit2(detail.totalAmount));
                stateView.setVisibility(View.GONE);

                capitalItem.setCenterText("已收本金(元)");
                interestItem.setCenterText("已收利息(元)");
                addInterestItem.setCenterText("已收加息(元)");
                interestMoreItem.setVisibility(View.GONE);
                interestMoreCircleItem.setVisibility(View.GONE);

                capitalItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.capital));
                interestItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.interest));
                addInterestItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.addInterest));
                interestCircleItem.setRightText(DateUtil.formatStr(detail.interestBeginDate, "yyyy-MM-dd")
                        + "至" + DateUtil.formatStr(detail.interestEndDate, "yyyy-MM-dd"));
                returnMoneyTimeItem.setRightText(DateUtil.formatStr(detail.actualReceiveDate, "yyyy-MM-dd"));


                if (detail.receivedDetail.addInterest <= 0) {
                    addInterestItem.setVisibility(View.GONE);
                }
                if (detail.actualReceiveDate <= 0) {
                    returnMoneyTimeItem.setVisibility(View.GONE);
                }
                break;
            case 6:
                titleView.setText("【第" + detail.periodNum + "期】已提前回款(元)");
                moneyView.setText(FormatUtil.formatNumSplit2(detail.totalAmount));
                // Periods after the transfer period get a hint instead of an interest range. For
                // example, periodNum 5 with numberOfTransfers 3 shows "在3期转让" and hides the range.
                // periodNum 3 hides the hint and shows the range.
                if (detail.periodNum > detail.numberOfTransfers) {
                    stateView.setText("在" + detail.numberOfTransfers + "期转让");
                    interestCircleItem.setVisibility(View.GONE);
                } else {
                    stateView.setVisibility(View.GONE);
                    // Set VISIBLE explicitly because an earlier render in this activity may have
                    // hidden the row.
                    interestCircleItem.setVisibility(View.VISIBLE);
                    interestCircleItem.setRightText(DateUtil.formatStr(detail.interestBeginDate, "yyyy-MM-dd")
                            + "至" + DateUtil.formatStr(detail.interestEndDate, "yyyy-MM-dd"));
                }

                capitalItem.setCenterText("已收本金(元)");
                interestItem.setCenterText("已收利息(元)");
                addInterestItem.setCenterText("已收加息(元)");
                interestMoreItem.setVisibility(View.GONE);
                interestMoreCircleItem.setVisibility(View.GONE);

                capitalItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.capital));
                interestItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.interest));
                addInterestItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.addInterest));
                returnMoneyTimeItem.setRightText(DateUtil.formatStr(detail.actualReceiveDate, "yyyy-MM-dd"));

                if (detail.receivedDetail.addInterest <= 0) {
                    addInterestItem.setVisibility(View.GONE);
                }
                if (detail.actualReceiveDate <= 0) {
                    returnMoneyTimeItem.setVisibility(View.GONE);
                }
                break;
            case 7:
                titleView.setText("【第" + detail.periodNum + "期】已提前回款(元)");
                moneyView.setText(FormatUtil.formatNumSplit2(detail.totalAmount));
                // Same split as case 6 using clearingPeriodNumber. periodNum 4 with
                // clearingPeriodNumber 2 shows "在2期提前结清" and hides the interest range. A periodNum
                // of 2 or lower shows the range.
                if (detail.periodNum > detail.clearingPeriodNumber) {
                    stateView.setText("在" + detail.clearingPeriodNumber + "期提前结清");
                    interestCircleItem.setVisibility(View.GONE);
                } else {
                    stateView.setVisibility(View.GONE);
                    interestCircleItem.setVisibility(View.VISIBLE);
                    interestCircleItem.setRightText(DateUtil.formatStr(detail.interestBeginDate, "yyyy-MM-dd")
                            + "至" + DateUtil.formatStr(detail.interestEndDate, "yyyy-MM-dd"));
                }

                capitalItem.setCenterText("已收本金(元)");
                interestItem.setCenterText("已收利息(元)");
                addInterestItem.setCenterText("已收加息(元)");
                interestMoreItem.setVisibility(View.GONE);
                interestMoreCircleItem.setVisibility(View.GONE);


                capitalItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.capital));
                interestItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.interest));
                addInterestItem.setRightText(FormatUtil.formatNumSplit2(detail.receivedDetail.addInterest));
                returnMoneyTimeItem.setRightText(DateUtil.formatStr(detail.actualReceiveDate, "yyyy-MM-dd"));

                if (detail.receivedDetail.addInterest <= 0) {
                    addInterestItem.setVisibility(View.GONE);
                }
                if (detail.actualReceiveDate <= 0) {
                    returnMoneyTimeItem.setVisibility(View.GONE);
                }
                break;
            case 8:
                // Each value row below reads as the dueDetail amount followed by "(已收", the
                // receivedDetail amount and ")", so both beans must be present.
                titleView.setText("【第" + detail.periodNum + "期】预计" + DateUtil.formatStr(detail.expectReceiveDate, "M月dd日") + "回款(元)");
                moneyView.setText(FormatUtil.formatNumSplit2(detail.totalAmount));
                stateView.setText(getAdvanceHints(detail));

                capitalItem.setCenterText("待收本金(元)");
                interestItem.setCenterText("待收利息(元)");
                addInterestItem.setCenterText("待收加息(元)");
                interestMoreItem.setCenterText("待收罚息(元)");
                // The penalty period row is always hidden here, while the penalty amount row stays
                // unless both fees are zero or less.
                interestMoreCircleItem.setVisibility(View.GONE);

                capitalItem.setRightText(FormatUtil.formatNumSplit2(detail.dueDetail.capital)
                    + "(已收" + FormatUtil.formatNumSplit2(detail.receivedDetail.capital) + ")");
                interestItem.setRightText(FormatUtil.formatNumSplit2(detail.dueDetail.interest)
                    + "(已收" + FormatUtil.formatNumSplit2(detail.receivedDetail.interest) + ")");
                addInterestItem.setRightText(FormatUtil.formatNumSplit2(detail.dueDetail.addInterest)
                    + "(已收" + FormatUtil.formatNumSplit2(detail.receivedDetail.addInterest) + ")");
                interestMoreItem.setRightText(FormatUtil.formatNumSplit2(detail.dueDetail.penaltyFee)
                    + "(已收" + FormatUtil.formatNumSplit2(detail.receivedDetail.penaltyFee) + ")");
                interestCircleItem.setRightText(DateUtil.formatStr(detail.interestBeginDate, "yyyy-MM-dd")
                    + "至" + DateUtil.formatStr(detail.interestEndDate, "yyyy-MM-dd"));
                returnMoneyTimeItem.setRightText(DateUtil.formatStr(detail.actualReceiveDate, "yyyy-MM-dd"));

                // A row is hidden only when both due and received parts are zero or less. For
                // example, due 0 with received 12.5 keeps the row, showing the due figure with the
                // received one in brackets.
                if (detail.dueDetail.addInterest <= 0 && detail.receivedDetail.addInterest <= 0) {
                    addInterestItem.setVisibility(View.GONE);
                }

                if (detail.actualReceiveDate <= 0) {
                    returnMoneyTimeItem.setVisibility(View.GONE);
                }

                if (detail.dueDetail.penaltyFee <= 0 && detail.receivedDetail.penaltyFee <= 0) {
                    interestMoreItem.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Returns detail.advanceHints as is, so whatever text it holds, including null, goes straight
     * to stateView.
     */
    private String getAdvanceHints(InvestReturnMoneyDetailBean detail) {
        return detail.advanceHints;
    }

    private void initListener() {
        reloadView.setOnReloadDataListener(this);
    }

    private void readIntentExtras() {
        // The ids are read once per activity creation; reloads reuse them.
        orderId = getIntent().getStringExtra("orderId");
        planId = getIntent().getStringExtra("planId");
    }

    @Override
    public void onReloadData() {
        // Retries with the same orderId and planId; reached through the listener registered in
        // initListener.
        loadData();
    }

    private void loadData() {
        // The loading state goes up first so the page shows progress until onHandBack either hides
        // the tips or shows the reload tip.
        reloadView.showLoading();
        getMediator().getReturnMoneyPlanItemInfo(orderId, planId);
    }

    private InvestApi getMediator() {
        // Builds one InvestApi named with getMediatorName() on first use and returns the same
        // instance afterward.
        if (mediator == null) {
            mediator = new InvestApi(getMediatorName());
        }
        return mediator;
    }
}
