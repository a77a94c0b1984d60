/*
 * Shows one investment order, passed in the fragment arguments under "orderDetail", and picks what
 * each section displays from the order's status, productType and investType. initView runs four
 * binders in turn: the header (amount, progress and recruit countdown, or close reason), the
 * project info rows, the order status block with its dates and the protocol and group rows, and
 * finally the bottom button. Tapping the protocol row requests the contract list through a lazily
 * created InvestApi. The reply is handled in onHandBack under cmdId 13077 and shown in a dialog
 * whose entries open a web view. Project group chat opens from the group cache or through
 * ChatHelper, and a 2009 command carrying a group id opens that chat directly.
 */
package com.raldefen.onlinefinance.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.invest.InvestOrderDetailBean;
import com.raldefen.onlinefinance.bean.invest.ProtocolInfo;
import com.raldefen.onlinefinance.bean.loan.LoanPreviewContractUrlBean;
import com.raldefen.onlinefinance.constant.CommonEnum;
import com.raldefen.onlinefinance.constant.LoanConstants;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.ChatHelper;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.ProtocolSignDialog;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.dialog.CommonDialogs;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.NumberUtil;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.TimeCountDown;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ItemView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Status codes 1 to 8 drive most of the binders. For any other status, the header and status block
 * keep whatever the layout defines, apart from the visibility reset at the start of
 * bindStatusHeader.
 */
@ELayout(Layout = R.layout.fragment_order_detail)
public class OrderDetailFragment extends BelvoRiaBaseFragment {
    /**
     * Read from the arguments in onCreateView; when it is null, initView binds nothing and only
     * shows a toast.
     */
    private InvestOrderDetailBean orderDetail;
    /**
     * Created on first use by getOrderController and then reused for every contract request.
     */
    private InvestApi orderController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments are read before super.onCreateView, so the field is already set while the
        // base class builds the view. Missing arguments or a missing key leave the field null.
        Bundle args = getArguments();
        if (args != null) {
            orderDetail = (InvestOrderDetailBean) args.getSerializable("orderDetail");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        // Returning early leaves every widget as the layout defines it. This includes the recruit
        // countdown, which is then never created.
        if (orderDetail == null) {
            ToastUtil.showToast("数据异常，请退出页面重试！");
            return;
        }
        // Each binder gets the same object the click listeners later read through the orderDetail
        // field, so reading detailBean or orderDetail gives the same values.
        bindStatusHeader(orderDetail);
        bindInfo(orderDetail);
        bindOrderStatus(orderDetail);
        bindButtons(orderDetail);
    }

    @Override
    public void onHandBack(Object data, int cmdId) {
        super.onHandBack(data, cmdId);
        switch (cmdId) {
            // This reply is treated as the contract list: the progress dialog shown by
            // requestContracts is dismissed first, so it closes even when the reply is empty.
            case 13077:
                dismissDialog();
                ResponseInfo responseInfo = null == data ? null : (ResponseInfo) data;
                // A null reply or a reply without data only shows a "server busy" toast, and no
                // dialog opens.
                if (null == responseInfo || null == responseInfo.getData()) {
                    ToastUtil.showToast("服务器繁忙！");
                    return;
                }
                showContracts((List<ProtocolInfo>) responseInfo.getData());
                break;
            default:
                break;
        }
    }


    @EWidget(id = R.id.layout_top_order_common)
    private View layoutCommon;

    @EWidget(id = R.id.layout_top_order_close)
    private View layoutClose;

    @EWidget(id = R.id.h_progress)
    private ProgressBar progress;

    @EWidget(id = R.id.h_money)
    private TextView h_money;

    @EWidget(id = R.id.h_title)
    private TextView h_title;

    @EWidget(id = R.id.h_money_rpeay_cur)
    private TextView h_money_rpeay_cur;

    @EWidget(id = R.id.tv_close_reason)
    private TextView tvCloseReason;

    private void bindStatusHeader(InvestOrderDetailBean detailBean) {
        // Resets both header variants on every call, because only status 4 swaps in the close
        // layout below.
        layoutCommon.setVisibility(View.VISIBLE);
        layoutClose.setVisibility(View.GONE);
        switch (detailBean.status) {
            case 1:
                h_title.setText("待满标(元)");
                h_money.setText(FormatUtil.formatNumSplit2(detailBean.fullScaleAmount));
                // fullScaleAmount is the amount still missing, so the bar fills with what is
                // already raised. For example, contractAmount 100000 and fullScaleAmount 30000
                // give max 100000 and progress 70000. The int casts drop any fractional part.
                progress.setMax((int) detailBean.contractAmount);
                progress.setProgress((int) (detailBean.contractAmount - detailBean.fullScaleAmount));
                h_state.setVisibility(View.GONE);
                h_time_remain.setVisibility(View.VISIBLE);
                // The remaining recruit time is divided by 1000 before it is passed to
                // TimeCountDown. The instance is kept in a field so onDestroyView can cancel it.
                recruitCountDown = new TimeCountDown(detailBean.remainRecuitTime / 1000, new TimeCountDown.OnTimeListener() {
                    @Override
                    public void onTime(int days, int hours, int minutes, int seconds) {
                        if (days >= 1) {
                            h_time_remain.setText("募集时间还剩 " + days + "天");
                        } else {
                            // With less than a day left, hours print unpadded and minutes and
                            // seconds are padded to two digits. For example, 5 h 3 min 7 s shows
                            // "5:03:07"; with one day or more, only the day count is shown.
                            h_time_remain.setText("募集时间仅剩 " + hours + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds));
                        }
                    }
                });
                recruitCountDown.start();
                break;
            case 2:
            case 3:
                // Statuses 2 and 3 share this header: the current period, its expected repayment
                // date (month and day) and the amount due.
                h_title.setText("【第" + detailBean.currentPeriod + "期】预计" + DateUtil.formatStr(detailBean.repayTime, "M月dd日") + "回款(元)");
                h_money.setText(FormatUtil.formatNumSplit2(detailBean.repayAmount));
                progress.setVisibility(View.GONE);
                h_state.setText("共" + (detailBean.totalRepayPeriods) + "期，待收本息" + FormatUtil.formatNumSplit2(detailBean.totalRepayPriInter) + "元");
                // This listener and the similar ones below open the repayment plan list for the
                // order's orderId.
                h_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ReturnMoneyPlanListActivity.class);
                        intent.putExtra("orderId", orderDetail.orderId);
                        startActivity(intent);
                    }
                });
                // The received-versus-due line is shown only once something has been received this
                // period. Otherwise its visibility stays as the layout sets it.
                if (detailBean.currentRepayAmount > 0) {
                    h_money_rpeay_cur.setVisibility(View.VISIBLE);
                    h_money_rpeay_cur.setText("应收" + FormatUtil.formatNumSplit2(detailBean.currentTotalAmount) + "，已收" + FormatUtil.formatNumSplit2(detailBean.currentRepayAmount));
                }
                break;
            case 4:
                // Status 4 replaces the whole common header with the close layout, which shows the
                // server-supplied message as the reason.
                layoutCommon.setVisibility(View.GONE);
                layoutClose.setVisibility(View.VISIBLE);
                tvCloseReason.setText(detailBean.message);
                break;
            case 5:
                // Statuses 5, 7 and 8 show ricevutoAmount as the headline and replace the period
                // summary with a plain link text to the plan list.
                h_title.setText("已结清(元)");
                h_money.setText(FormatUtil.formatNumSplit2(detailBean.ricevutoAmount));
                progress.setVisibility(View.GONE);
                h_state.setText("查看回款计划");
                h_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ReturnMoneyPlanListActivity.class);
                        intent.putExtra("orderId", orderDetail.orderId);
                        startActivity(intent);
                    }
                });
                break;
            case 6:
                h_title.setText("转让中(元)");
                // Status 6 shows the total outstanding principal plus interest as the headline,
                // and also repeats it in the summary line.
                h_money.setText(FormatUtil.formatNumSplit2(detailBean.totalRepayPriInter));
                progress.setVisibility(View.GONE);
                h_state.setText("共" + (detailBean.totalRepayPeriods) + "期，待收本息" + FormatUtil.formatNumSplit2(detailBean.totalRepayPriInter) + "元");
                h_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ReturnMoneyPlanListActivity.class);
                        intent.putExtra("orderId", orderDetail.orderId);
                        startActivity(intent);
                    }
                });
                break;
            case 7:
                h_title.setText("已转让(元)");
                h_money.setText(FormatUtil.formatNumSplit2(detailBean.ricevutoAmount));
                progress.setVisibility(View.GONE);
                h_state.setText("查看回款计划");
                h_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ReturnMoneyPlanListActivity.class);
                        intent.putExtra("orderId", orderDetail.orderId);
                        startActivity(intent);
                    }
                });
                break;
            case 8:
                h_title.setText("已提前结清(元)");
                h_money.setText(FormatUtil.formatNumSplit2(detailBean.ricevutoAmount));
                progress.setVisibility(View.GONE);
                h_state.setText("查看回款计划");
                h_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ReturnMoneyPlanListActivity.class);
                        intent.putExtra("orderId", orderDetail.orderId);
                        startActivity(intent);
                    }
                });
                break;
            // Unknown statuses leave the common header visible, unfilled, and with no countdown.
            default:
                break;
        }
    }

    @EWidget(id = R.id.a_avatar)
    private ImageView avatarHead;

    @EWidget(id = R.id.a_nickname)
    private TextView nickname;

    @EWidget(id = R.id.a_dateline)
    private TextView dateline;

    @EWidget(id = R.id.a_layout)
    private View infoLayout;

    @EWidget(id = R.id.iv_type)
    private ItemView typeView;

    @EWidget(id = R.id.iv_benjin)
    private ItemView captialView;

    @EWidget(id = R.id.iv_profit)
    private ItemView profitView;

    @EWidget(id = R.id.iv_income_way)
    private ItemView incomeView;

    @EWidget(id = R.id.iv_card)
    private ItemView cardView;

    private void bindInfo(final InvestOrderDetailBean detailBean) {
        // Enterprise projects always get the bundled company icon. Other projects load headImg,
        // with the default avatar drawable passed to PictureLoader.
        if (detailBean.isEnterpriseProject) {// 企业项目默认显示企业logo
            avatarHead.setImageResource(R.drawable.icon_company);
        } else {// 其他项目显示头像
            PictureLoader.getInstance(R.drawable.avater).displayImage(detailBean.headImg, avatarHead);
        }
        nickname.setText(detailBean.nickName);
        StringBuilder builder = new StringBuilder();
        int productType = detailBean.productType;
        // 债权
        if (productType == 6) {
            // For productType 6, the term is what remains of it, and zero parts are skipped. For
            // example, 3 months and 15 days give "3个月15天"; 0 months and 20 days give "20天". When
            // both are zero, only the rate text follows.
            if (detailBean.remainingDeadlineMonth > 0) {
                builder.append(detailBean.remainingDeadlineMonth + "个月");
            }
            if (detailBean.remainingDeadlineDay > 0) {
                builder.append(detailBean.remainingDeadlineDay + "天");
            }
        } else {
            // Here deadlineUnit 1 means months, and every other unit value is labelled as days.
            builder.append(detailBean.deadline);
            if (detailBean.deadlineUnit == 1) {
                builder.append("个月");
            } else {
                builder.append("天");
            }
        }
        // When addRate is non-zero, both rates are shown as borrowRate×100 "%+" addRate×100 "%".
        // Otherwise only borrowRate×100 "%" is shown, followed by a trailing space.
        if (detailBean.addRate != 0) {
            builder.append(" " + FormatUtil.formatDoubleDeleteUselessZero(detailBean.borrowRate * 100) + "%+" + FormatUtil
                    .formatDoubleDeleteUselessZero(detailBean.addRate * 100)
                    + "%");
        } else {
            builder.append(" " + FormatUtil.formatDoubleDeleteUselessZero(detailBean.borrowRate * 100) + "% ");
        }

        dateline.setText(builder.toString());

        // 其他标要增加备注才显示“其他”
        if (detailBean.productType == 9) {
            // ProductType 9 shows the "other" label only when the server flags it, and a dash
            // otherwise. All other types take their title from InvestProductTypeEnum.
            if (detailBean.isShowOtherLoanTypeLabel) {
                typeView.setRightText("其他");
            } else {
                typeView.setRightText("——");
            }
        } else {
            // 项目类型
            typeView.setRightText(CommonEnum.InvestProductTypeEnum.getTypeTitle(detailBean.productType));
        }

        // 投资金额
        captialView.setRightText(FormatUtil.formatNumSplit2(detailBean.amount));

        // 债权显示
        if (productType == 6) {
            // The debt section is visible only for productType 6 and is hidden for every other
            // type.
            debtInfo.setVisibility(View.VISIBLE);
            creditPrincipalItemView.setRightText(FormatUtil.formatNumSplit2(detailBean.creditorPrincipal));
            assigneeInterestItemView.setRightText(FormatUtil.formatNumSplit2(detailBean.assigneeInterest));
            // A discount of zero or less hides its row, so a negative value is never displayed.
            if (detailBean.discountAmount <= 0) {
                discountItemView.setVisibility(View.GONE);
            } else {
                discountItemView.setRightText(FormatUtil.formatNumSplit2(detailBean.discountAmount));
            }
        } else {
            debtInfo.setVisibility(View.GONE);
        }

        // The centre icon marks the row as tappable; the listener set at the end of this method
        // opens the breakdown dialog.
        profitView.setRightText(FormatUtil.formatNumSplit2(detailBean.referenceIncome));
        profitView.setCenterTextIcon(R.drawable.icon_my_info);

        // 回款方式
        incomeView.setRightText(LoanConstants.RepayTypes.getRepayTypeName(detailBean.repaymentType));

        // 获得的优惠券
        if (StringUtil.isEmpty(detailBean.prize)) {
            // An empty prize hides the coupon row. A non-empty one makes the row visible
            // explicitly.
            cardView.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.VISIBLE);
            cardView.setRightText(detailBean.prize);
        }

        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debt orders (productType 6) open the debt-sale detail by sale id and seller id;
                // all other orders open the project detail by projectId.
                if (detailBean.productType == 6) {
                    UIHelper.uiDebtDetail(context, detailBean.creditorSaleDetailId, detailBean.creditorSaleUserId);
                } else {
                    UIHelper.uiMarkDetail(getActivity(), detailBean.projectId);
                }
            }
        });

        // 已关闭、已结清、已转让、已提前结清时显示已赚收益
        switch (detailBean.status) {
            // For the finished statuses, only the row label changes to earned income. The value is
            // still referenceIncome, as set above.
            case 4:
            case 5:
            case 7:
            case 8:
                profitView.setCenterText("已赚收益(元)");
                profitView.setRightText(FormatUtil.formatNumSplit2(detailBean.referenceIncome));
                break;
            default:
                break;
        }

        profitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This uses the same status set as the label switch above, so the earned-income
                // label always goes with the dialog that includes penaltyFee.
                if (detailBean.status == 4
                        || detailBean.status == 5
                        || detailBean.status == 8
                        || detailBean.status == 7
                        ) {
                    CommonDialogs.showOrderTips(getActivity(),
                            NumberUtil.getSignDouble2(detailBean.interest),
                            NumberUtil.getSignDouble2(detailBean.penaltyFee),
                            NumberUtil.getSignDouble2(detailBean.platformAddInterest),
                            NumberUtil.getSignDouble2(detailBean.prizeAddInterest));
                } else {
                    // For orders still running, the dialog shows expected interest and the two
                    // add-on interests, without a penalty fee.
                    CommonDialogs.showOrderTipsWill(getActivity(),
                            NumberUtil.getSignDouble2(detailBean.interest),
                            NumberUtil.getSignDouble2(detailBean.platformAddInterest),
                            NumberUtil.getSignDouble2(detailBean.prizeAddInterest));
                }
            }
        });
    }

    @EWidget(id = R.id.layoutButtons)
    private View buttonsLayout;

    @EWidget(id = R.id.bid_state)
    private TextView bidStateText;

    @EWidget(id = R.id.order_number)
    private TextView orderNumberText;

    @EWidget(id = R.id.order_time)
    private TextView orderTimeText;

    @EWidget(id = R.id.start_time)
    private TextView startTimeText;

    @EWidget(id = R.id.end_time)
    private TextView endTimeText;

    @EWidget(id = R.id.over_time)
    private TextView overTimeText;

    @EWidget(id = R.id.iv_protocol)
    private ItemView itemProtocol;

    @EWidget(id = R.id.iv_im)
    private ItemView itemGroup;

    @EWidget(id = R.id.debt_info)
    private View debtInfo;

    @EWidget(id = R.id.iv_credit_principal)
    private ItemView creditPrincipalItemView;

    @EWidget(id = R.id.iv_assignee_interest)
    private ItemView assigneeInterestItemView;

    @EWidget(id = R.id.iv_disaccount_amount)
    private ItemView discountItemView;

    /**
     * Every known status fills the order number, state label and submit time. Interest and expiry
     * dates appear only once the order is running (statuses 2, 3 and 5 to 8). An end date appears
     * for statuses 4, 5, 7 and 8.
     */
    private void bindOrderStatus(InvestOrderDetailBean detailBean) {
        switch (detailBean.status) {
            // Before the order is fully subscribed, there are no dates, protocol or group rows,
            // because nothing has started yet.
            case 1:
                orderNumberText.setText("订单编号：" + detailBean.orderId);
                bidStateText.setText("待满标");
                orderTimeText.setText("提交时间：" + DateUtil.formatStr(detailBean.submitTime, "yyyy-MM-dd HH:mm"));
                startTimeText.setVisibility(View.GONE);
                endTimeText.setVisibility(View.GONE);
                overTimeText.setVisibility(View.GONE);
                itemProtocol.setVisibility(View.GONE);
                itemGroup.setVisibility(View.GONE);
                break;
            case 2:
                orderNumberText.setText("订单编号：" + detailBean.orderId);
                bidStateText.setText("第" + detailBean.currentPeriod + "期待回款");
                orderTimeText.setText("提交时间：" + DateUtil.formatStr(detailBean.submitTime, "yyyy-MM-dd HH:mm"));
                startTimeText.setText("计息日期：" + DateUtil.formatStr(detailBean.calInterTime, "yyyy-MM-dd"));
                endTimeText.setText("到期日期：" + DateUtil.formatStr(detailBean.expireTime, "yyyy-MM-dd"));
                overTimeText.setVisibility(View.GONE);
                bindProtocolClick(detailBean);
                // Status 2 goes through refreshGroupItem, which only delegates to bindGroupItem,
                // so it behaves the same as the other statuses.
                refreshGroupItem(detailBean);
                break;
            case 3:
                orderNumberText.setText("订单编号：" + detailBean.orderId);
                bidStateText.setText("第" + detailBean.currentPeriod + "期逾期中");
                orderTimeText.setText("提交时间：" + DateUtil.formatStr(detailBean.submitTime, "yyyy-MM-dd HH:mm"));
                startTimeText.setText("计息日期：" + DateUtil.formatStr(detailBean.calInterTime, "yyyy-MM-dd"));
                endTimeText.setText("到期日期：" + DateUtil.formatStr(detailBean.expireTime, "yyyy-MM-dd"));
                overTimeText.setVisibility(View.GONE);
                bindProtocolClick(detailBean);
                bindGroupItem(detailBean);
                break;
            // A closed order shows only its end date and hides both the protocol and group rows.
            case 4:
                orderNumberText.setText("订单编号：" + detailBean.orderId);
                bidStateText.setText("已关闭");
                orderTimeText.setText("提交时间：" + DateUtil.formatStr(detailBean.submitTime, "yyyy-MM-dd HH:mm"));
                startTimeText.setVisibility(View.GONE);
                endTimeText.setVisibility(View.GONE);
                overTimeText.setText("结束日期：" + DateUtil.formatStr(detailBean.endTime, "yyyy-MM-dd"));
                itemProtocol.setVisibility(View.GONE);
                itemGroup.setVisibility(View.GONE);
                break;
            case 5:
                orderNumberText.setText("订单编号：" + detailBean.orderId);
                bidStateText.setText("已结清");
                orderTimeText.setText("提交时间：" + DateUtil.formatStr(detailBean.submitTime, "yyyy-MM-dd HH:mm"));
                startTimeText.setText("计息日期：" + DateUtil.formatStr(detailBean.calInterTime, "yyyy-MM-dd"));
                endTimeText.setText("到期日期：" + DateUtil.formatStr(detailBean.expireTime, "yyyy-MM-dd"));
                overTimeText.setText("结束日期：" + DateUtil.formatStr(detailBean.endTime, "yyyy-MM-dd"));
                bindProtocolClick(detailBean);
                bindGroupItem(detailBean);
                break;
            case 6:
                orderNumberText.setText("订单编号：" + detailBean.orderId);
                bidStateText.setText("转让中");
                orderTimeText.setText("提交时间：" + DateUtil.formatStr(detailBean.submitTime, "yyyy-MM-dd HH:mm"));
                startTimeText.setText("计息日期：" + DateUtil.formatStr(detailBean.calInterTime, "yyyy-MM-dd"));
                endTimeText.setText("到期日期：" + DateUtil.formatStr(detailBean.expireTime, "yyyy-MM-dd"));
                overTimeText.setVisibility(View.GONE);
                bindProtocolClick(detailBean);
                bindGroupItem(detailBean);
                break;
            case 7:
                orderNumberText.setText("订单编号：" + detailBean.orderId);
                bidStateText.setText("已转让");
                orderTimeText.setText("提交时间：" + DateUtil.formatStr(detailBean.submitTime, "yyyy-MM-dd HH:mm"));
                startTimeText.setText("计息日期：" + DateUtil.formatStr(detailBean.calInterTime, "yyyy-MM-dd"));
                endTimeText.setText("到期日期：" + DateUtil.formatStr(detailBean.expireTime, "yyyy-MM-dd"));
                overTimeText.setText("结束日期：" + DateUtil.formatStr(detailBean.endTime, "yyyy-MM-dd"));
                bindProtocolClick(detailBean);
                bindGroupItem(detailBean);
                break;
            case 8:
                orderNumberText.setText("订单编号：" + detailBean.orderId);
                bidStateText.setText("已提前结清");
                orderTimeText.setText("提交时间：" + DateUtil.formatStr(detailBean.submitTime, "yyyy-MM-dd HH:mm"));
                startTimeText.setText("计息日期：" + DateUtil.formatStr(detailBean.calInterTime, "yyyy-MM-dd"));
                endTimeText.setText("到期日期：" + DateUtil.formatStr(detailBean.expireTime, "yyyy-MM-dd"));
                overTimeText.setText("结束日期：" + DateUtil.formatStr(detailBean.endTime, "yyyy-MM-dd"));
                bindProtocolClick(detailBean);
                bindGroupItem(detailBean);
                break;
            default:
                break;
        }
        // This runs after the switch, so investType 3 hides the protocol and group rows whatever
        // the status set just before.
        if (detailBean.investType == 3) {
            itemProtocol.setVisibility(View.GONE);
            itemGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 查看借款协议
     */
    private void bindProtocolClick(final InvestOrderDetailBean detailBean) {
        // The listener keeps the detail object and sends a fresh request on every tap; nothing is
        // cached between taps.
        itemProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContracts(detailBean);
            }
        });
    }

    /**
     * 绑定项目群
     */
    private void bindGroupItem(final InvestOrderDetailBean detailBean) {
        // The group row is shown only when the server allows it. Otherwise it is hidden, even if
        // the layout shows it.
        if (detailBean.isShowProjectGroup) {
            itemGroup.setVisibility(View.VISIBLE);
            itemGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinProjectGroup(detailBean.projectId + "");
                }
            });
        } else {
            itemGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Has no logic of its own and gives the same result as calling bindGroupItem.
     */
    private void refreshGroupItem(final InvestOrderDetailBean detailBean) {
        bindGroupItem(detailBean);
    }

    @EWidget(id = R.id.submit)
    private Button btn;

    private void bindButtons(final InvestOrderDetailBean detailBean) {
        // investType 3 orders never show the bottom button.
        if (detailBean.investType == 3) {
            buttonsLayout.setVisibility(View.GONE);
            return;
        }
        // The button appears only for an order still awaiting full subscription (status 1), with
        // amount still open and isCanInvest equal to 0. It leads to the project detail page.
        if (detailBean.isCanInvest == 0 && detailBean.status == 1 && detailBean.fullScaleAmount > 0) {
            buttonsLayout.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.uiMarkDetail(getActivity(), detailBean.projectId);
                }
            });
        } else {
            buttonsLayout.setVisibility(View.GONE);
        }
    }

    private void showContracts(List<ProtocolInfo> list) {

        List<LoanPreviewContractUrlBean> items = new ArrayList<>();
        // Null entries are skipped, so the dialog can list fewer items than the server returned.
        // An empty list still opens the dialog.
        for (ProtocolInfo info : list) {
            if (null == info) {
                continue;
            }
            LoanPreviewContractUrlBean item = new LoanPreviewContractUrlBean();
            item.setTitle(info.name);
            item.setUrl(info.url);
            items.add(item);
        }
        // Each selected contract opens in the in-app web view, with its url passed under the "url"
        // extra.
        new ProtocolSignDialog(getActivity(), items, new ProtocolSignDialog.ContractSelectListener() {
            @Override
            public void onContractSelected(LoanPreviewContractUrlBean item) {
                Intent intent = new Intent(getActivity(), NWWebViewActivity.class);
                intent.putExtra("url", item.getUrl());
                startActivity(intent);
            }
        }).show();
    }

    /**
     * 进入项目群
     */
    public void joinProjectGroup(String projectId) {
        // An empty projectId does nothing. Otherwise, a group already in GroupCache opens at once
        // using its numeric group_id.
        if (!TextUtils.isEmpty(projectId)) {
            group_info groupInfo = GroupCache.getInstance().findGroupByProjectId(projectId);
            if (groupInfo != null) {
                toGroupChat(groupInfo.intValue(groupInfo.group_id));
                return;
            }
            // When the group is not cached, ChatHelper is left to find or join the group for the
            // project.
            ChatHelper.projectToGroupChat(projectId);
        }
    }

    /**
     * 请求合同列表
     */
    private void requestContracts(InvestOrderDetailBean detailBean) {
        // The progress shown here is dismissed only in onHandBack under cmdId 13077.
        showProgress("");
        getOrderController().getInvestOrderProtocol(detailBean.orderId + "");
    }


    private InvestApi getOrderController() {
        // Built lazily with this fragment's mediator name, so every request uses the same
        // InvestApi.
        if (orderController == null) {
            orderController = new InvestApi(getMediatorName());
        }
        return orderController;
    }

    /**
     * Set only in bindStatusHeader for status 1, so it stays null for every other status.
     */
    private TimeCountDown recruitCountDown;

    @EWidget(id = R.id.h_state)
    private TextView h_state;

    @EWidget(id = R.id.h_time_remain)
    private TextView h_time_remain;

    @Override
    public int[] registerReceiveCmdId() {
        // 2009 is the only command id this fragment receives in onHandCommand.
        return new int[]{2009};
    }

    @Override
    public void onHandCommand(int arg0, Object data) {
        super.onHandCommand(arg0, data);
        switch (arg0) {
            case 2009:
                // The command is acted on only while isMenuVisible() is true and data is non-null;
                // otherwise it is ignored.
                if (data != null && isMenuVisible()) {
                    // The data's text must be a decimal integer, otherwise parseInt throws. A
                    // value of zero or below shows a "group does not exist" toast instead of
                    // opening a chat.
                    int groupId = Integer.parseInt(data.toString());
                    if (groupId > 0) {
                        toGroupChat(groupId);
                    } else {
                        showToast("项目群不存在");
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown listener writes into h_time_remain, so it is cancelled when the view is
        // destroyed. It exists only for status 1, hence the null check.
        if (recruitCountDown != null) {
            recruitCountDown.cancel();
        }
    }
}
