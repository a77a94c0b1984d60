/*
 * Shows the detail of one smart-invest package and takes the user from viewing it to placing an
 * investment. The package id comes from the launching intent, and every onResume requests the
 * detail. The reply arrives in onHandBack, where bindDetail fills the views and sets the button
 * label. The button, or the popInvestWindow extra, runs submitInvest, which sends the user to
 * login or the product list, or asks the server for investment preconditions. handlePrecondition
 * then checks those in a fixed order and opens a dialog, a setup screen or the confirm screen.
 * Failures come back through onException under the same type codes.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.MarkSmartDetailBean;
import com.raldefen.onlinefinance.bean.invest.PreconditionBean;
import com.raldefen.onlinefinance.constant.CommonConstants;
import com.raldefen.onlinefinance.data_point.DataPointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.personinfo.MySafeCenterActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.RiskTestActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.TimeCountDown;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.view.dialog_cg.ConfirmClickListener;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * One onClick serves every tappable view by id, and the reload listener retries the detail request
 * after a failure.
 */
@ELayout(Layout = R.layout.activity_mark_smart_detail)
public class MarkSmartDetailActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.ReloadListener {

    /**
     * 弹出投资框
     */
    public static final String POP_INVEST_WINDOW = "popInvestWindow";

    /**
     * Set in onCreate and cleared in onDestroy, so it points at a live screen only between those
     * two calls.
     */
    public static MarkSmartDetailActivity instance;

    @EWidget(id = R.id.titleView)
    TitleView titleView;

    @EWidget(id = R.id.right_img_1)
    ImageView rightImage;

    @EWidget(id = R.id.rl_service_introduce)
    RelativeLayout serviceIntroduceLayout;

    @EWidget(id = R.id.pb_invest)
    ProgressBar investProgress;

    @EWidget(id = R.id.tv_activity_title)
    TextView activityTitleView;

    @EWidget(id = R.id.tv_rate)
    TextView rateView;

    @EWidget(id = R.id.tv_add_rate)
    TextView addRateView;

    @EWidget(id = R.id.tv_deadline)
    TextView deadlineView;

    @EWidget(id = R.id.tv_deadline_unit)
    TextView deadlineUnitView;

    @EWidget(id = R.id.tv_invest_amount)
    TextView investAmountView;

    @EWidget(id = R.id.tv_invest_time)
    TextView investTimeView;

    @EWidget(id = R.id.iv_no_left)
    ImageView noLeftImage;

    @EWidget(id = R.id.ll_invest_novice_tip)
    LinearLayout noviceTipLayout;

    @EWidget(id = R.id.tv_invest_novice_tip)
    TextView noviceTipView;

    @EWidget(id = R.id.tv_invest_amount_rule)
    TextView investAmountRuleView;

    @EWidget(id = R.id.tv_repay_way)
    TextView repayWayView;

    @EWidget(id = R.id.tv_ensure_way)
    TextView ensureWayView;

    @EWidget(id = R.id.rl_invest_group)
    RelativeLayout investGroupLayout;

    @EWidget(id = R.id.tv_invest_group)
    TextView investGroupView;

    @EWidget(id = R.id.rl_invest_record)
    RelativeLayout investRecordLayout;

    @EWidget(id = R.id.tv_invest_record)
    TextView investRecordView;

    @EWidget(id = R.id.btn_submit)
    Button submitButton;

    @EWidget(id = R.id.reload_view)
    ReloadTipsView reloadView;

    /**
     * Read from the keyPackageId extra, 0 when absent, and sent with both the detail request and
     * the precondition request.
     */
    private long packageId;

    /**
     * Null until the first successful detail response; every click handler checks it before use.
     */
    private MarkSmartDetailBean detailBean;

    private InvestApi investRequest;

    /**
     * One-shot flag: when true the first bind starts the invest flow at once, then it is cleared
     * so later reloads from onResume don't start it again.
     */
    private boolean popInvestWindow;

    /**
     * Created on the first bind that has time left and never replaced, so later rebinds keep the
     * first timer running instead of starting another.
     */
    private TimeCountDown countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (getIntent() != null) {
            popInvestWindow = getIntent().getBooleanExtra(POP_INVEST_WINDOW, false);
            packageId = getIntent().getLongExtra("keyPackageId", 0);
        }
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.icon_helper);
        UIUtil.doTextViewClickEvent(ensureWayView, getString(R.string.smart_ensure_way),
                "了解详情", getColorByResId(R.color.color_13ABE8),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link does nothing until the detail has loaded with a non-empty
                        // guarantee page URL.
                        if (detailBean != null && !TextUtils.isEmpty(detailBean.guaranteeModelH5Url)) {
                            UIHelper.uiWeb(context, detailBean.guaranteeModelH5Url, "担保方式");
                            DataPointTracker.trackEvent("智能投详情-了解详情", "2", null);
                        }
                    }
                });
        rightImage.setOnClickListener(this);
        serviceIntroduceLayout.setOnClickListener(this);
        repayWayView.setOnClickListener(this);
        investGroupLayout.setOnClickListener(this);
        investRecordLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        reloadView.setOnReloadDataListener(this);
        // Requests carry this screen's mediatorName; their results return through onHandBack and
        // onException by type code.
        investRequest = new InvestApi(mediatorName);
        DataPointTracker.trackEvent("智能投详情页面", "1", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the amounts and the login-dependent button label
        // after the user returns from login, account setup or the confirm screen.
        loadData();
    }

    private void loadData() {
        // The loading cover stays until hideTips on success or showReload on failure.
        reloadView.showLoading();
        investRequest.getInvestSmartMarkDetail(packageId);
    }

    @Override
    public void onHandBack(Object ret, int type) {
        super.onHandBack(ret, type);
        // Closes the spinner that submitInvest opens for the precondition request.
        dismissProgress();
        ResponseInfo response;
        switch (type) {
            // Detail reply: a null response, null data or data that is not a MarkSmartDetailBean
            // is treated as failure, shown as a toast plus the reload view.
            case 13090:
                response = (ResponseInfo) ret;
                if (response != null && response.getData() != null && response.getData() instanceof MarkSmartDetailBean) {
                    reloadView.hideTips();
                    detailBean = (MarkSmartDetailBean) response.getData();
                    bindDetail();
                } else {
                    ToastUtil.showToast("请求失败");
                    reloadView.showReload();
                }
                break;
            case 13092:
                // Re-enabled before the result is inspected, because submitInvest disabled it to
                // block repeat precondition requests while one was pending.
                setSubmitEnabled(true);
                response = ret == null ? null : (ResponseInfo) ret;
                if (response != null && response.getData() != null && response.getData() instanceof PreconditionBean) {
                    PreconditionBean preconditionBean = (PreconditionBean) response.getData();
                    handlePrecondition(preconditionBean);
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;
        }
    }

    @Override
    public void onException(int what, int arg1, String exceptionCode, String errorCode, String errorMsg) {
        dismissProgress();
        switch (what) {
            case 13090:
                reloadView.showReload();
                break;
            case 13092:
                setSubmitEnabled(true);
                // For exception code TRD30002 with a non-empty errorCode, that errorCode text
                // becomes the dialog body, and the return skips the base handler. Every other case
                // falls through to super.onException.
                if ("TRD30002".equals(exceptionCode) && !TextUtils.isEmpty(errorCode)) {
                    DialogUtil.showTipsDialog(this, null, errorCode, this.getString(R.string.dialog_bn_ok), null);
                    return;
                }
                break;
            default:
                break;
        }
        super.onException(what, arg1, exceptionCode, errorCode, errorMsg);
    }

    private void bindDetail() {
        // The combined rate is written back into the bean, which is later handed to the confirm
        // screen. A zero or negative activity rate is ignored: 0.08 with 0.02 gives 0.10, and 0.08
        // with 0 gives 0.08.
        if (detailBean.activityAddInerest > 0) {
            detailBean.totalInterestRate = detailBean.yearInterestRate + detailBean.activityAddInerest;
        } else {
            detailBean.totalInterestRate = detailBean.yearInterestRate;
        }
        titleView.setTitle(detailBean.title);
        if (TextUtils.isEmpty(detailBean.activityTitle)) {
            // INVISIBLE rather than GONE keeps the row's space, so the layout below does not
            // shift.
            activityTitleView.setVisibility(View.INVISIBLE);
        } else {
            activityTitleView.setVisibility(View.VISIBLE);
            activityTitleView.setText(detailBean.activityTitle);
        }
        // Rates arrive as fractions and are shown as percentages. 0.08 is passed as 8.0 to the
        // formatter, and an add-on of 0.02 makes the suffix "%+" followed by the formatted 2.0 and
        // "%". With no add-on the suffix is a plain "%".
        rateView.setText(FormatUtil.formatDoubleDeleteUselessZero(detailBean.yearInterestRate * 100));
        if (detailBean.activityAddInerest > 0) {
            addRateView.setText("%+" + FormatUtil.formatDoubleDeleteUselessZero(detailBean.activityAddInerest * 100) + "%");
        } else {
            addRateView.setText("%");
        }
        deadlineView.setText(String.valueOf(detailBean.deadline));
        // Unit code 1 means months; any other value is shown as days.
        if (detailBean.deadlineUnit == 1) {
            deadlineUnitView.setText("个月");
        } else {
            deadlineUnitView.setText("天");
        }
        // Amounts are cast to int for the bar. A contract of 10000 with 2500 remaining sets max
        // 10000 and progress 7500.
        investProgress.setMax((int) detailBean.contractAmount);
        // Open and not sold out. Otherwise the bar is full, only the total is shown, the sold-out
        // image appears and no countdown runs.
        if (detailBean.projectStatus == 1 && detailBean.remainingAmount > 0) {
            investProgress.setProgress((int) (detailBean.contractAmount - detailBean.remainingAmount));
            String summary = "总金额" + FormatUtil.formatAmount(detailBean.contractAmount) + "元，剩余金额<font color='#1C1C1C'>" + FormatUtil.formatAmount(detailBean.remainingAmount) + "</font>元";
            investAmountView.setText(Html.fromHtml(summary));
            noLeftImage.setVisibility(View.GONE);
            if (detailBean.remainingTime > 0) {
                investTimeView.setVisibility(View.VISIBLE);
                // remainingTime is divided by 1000 as milliseconds: 90000 gives 90 seconds. A
                // value from 1 to 999 becomes 0, which shows "00:00:00" without starting a timer.
                startCountDown(detailBean.remainingTime / 1000);
            } else {
                investTimeView.setVisibility(View.GONE);
            }
        } else {
            investProgress.setProgress((int) detailBean.contractAmount);
            investAmountView.setText(getString(R.string.format_smart_total_amount, FormatUtil.formatAmount(detailBean.contractAmount)));
            investTimeView.setVisibility(View.GONE);
            noLeftImage.setVisibility(View.VISIBLE);
        }
        // The novice tip appears only for package type 2 while novice days remain.
        if (detailBean.packageType == 2 && detailBean.noviceSurplusDays > 0) {
            noviceTipLayout.setVisibility(View.VISIBLE);
            noviceTipView.setText(detailBean.noviceHint);
        } else {
            noviceTipLayout.setVisibility(View.GONE);
        }
        investAmountRuleView.setText(getString(R.string.format_smart_invest_rule,
                FormatUtil.formatAmount(detailBean.minInvestAmount),
                FormatUtil.formatAmount(detailBean.investIncrementAmount)) + "。");
        repayWayView.setText("还款方式：" + CommonConstants.RepayType.repayTypeName(detailBean.repaymentWay));
        investGroupView.setText(getString(R.string.format_smart_invest_group, detailBean.projectNum));
        // Set only when positive; otherwise the layout's default text is kept.
        if (detailBean.investmentRecord > 0) {
            investRecordView.setText(getString(R.string.format_smart_invest_record, detailBean.investmentRecord));
        }
        updateInvestButton();
        // Done after the views and button are bound, so the auto-opened flow sees the fresh
        // detailBean; clearing the flag limits it to the first bind.
        if (popInvestWindow) {
            submitInvest();
            popInvestWindow = false;
        }
    }

    /**
     * The same open-and-not-sold-out test as submitInvest decides the label. If the user is logged
     * in but detail has not loaded, the label is left as it was.
     */
    private void updateInvestButton() {
        if (!isBusinessLogin()) {
            submitButton.setText("登录");
        } else if (detailBean != null) {
            if (detailBean.projectStatus == 1 && !(detailBean.remainingAmount <= 0)) {
                if (detailBean.additionalInvestment == 1) {
                    submitButton.setText("追加投资");
                } else {
                    submitButton.setText("立即投资");
                }
            } else {
                submitButton.setText("已抢光，投资其他");
            }
        }
    }

    /**
     * Checks run in order and only the first failing one acts: account opened, risk evaluation
     * done, server prompt, forbid list, remaining investable amount, password-free investing. Only
     * when all pass does the confirm screen open.
     */
    private void handlePrecondition(PreconditionBean data) {
        if (!data.isAccountStatusOk()) {
            DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
        } else if (!data.isHadEvaluate()) {
            showRiskEvaluationDialog();
        } else if (data.isPrompt() && !TextUtils.isEmpty(data.prompt)) {
            DialogUtil.showTipsDialog(this, null, data.prompt, this.getString(R.string.dialog_bn_ok), null);
        } else if (data.userForbidList != null && data.userForbidList.size() > 0) {
            this.showToast(data.userForbidList.get(0).desc);
        } else if (data.surplusCanInvestAmount == 0) {
            // This branch needs an exact zero. Levels 1 and 2 offer retaking the risk test from
            // the dialog, level 3 only acknowledges, and any other level shows nothing.
            switch (data.evaluateLevel) {
                case 1:
                case 2:
                    DialogUtil.showDialogTips(this, "你的风险类型为【" + (data.evaluateLevel == 1 ? "保守型" : "稳健型") + "】，当前投资金额已达该风险类型投资上限，可提升风险类型后进行投资。", "确定", new DialogUtil.OnConfirmListener() {
                        @Override
                        public void confirm(String txt) {
                            changeView(RiskTestActivity.class);
                        }
                    });
                    break;
                case 3:
                    DialogUtil.showDialogSimpleTips(this, "你的风险类型为【积极型】，当前投资金额已达该风险类型投资上限，暂不可投资。", "我已了解");
                    break;
            }
        } else if (data.nonePwdInvestStatus != 1) {
            new BelvoriaCommonDialog.Builder(this).setMessage("投资前，请先开启免密投资。")
                    .setCancelText(this.getString(R.string.cancelBtn))
                    .setConfirmText("立即开启")
                    .setTitle("开启免密投资").setDialogListener(new ConfirmClickListener() {
                @Override
                public void onConfirmBtnClick() {
                    super.onConfirmBtnClick();
                    startActivity(new Intent(context, MySafeCenterActivity.class));
                }
            }).create().show();
        } else {
            // detailBean, which now holds totalInterestRate, and the precondition data go to the
            // confirm screen, which slides in from the bottom.
            UIHelper.uiSmartMarkDetailConfirm(context, detailBean, data);
            overridePendingTransition(R.anim.push_bottom_in, 0);
            DataPointTracker.trackEvent("智能投详情-立即投资", "2", null);
        }
    }

    /**
     * Only the confirm button acts, by opening the risk test; cancel and dismiss do nothing.
     */
    private void showRiskEvaluationDialog() {
        DialogUtil.showTwoButtonDialog(this, getString(R.string.risk_evaluation),
                getString(R.string.risk_evaluation_desc),
                getString(R.string.cancelBtn), getString(R.string.risk_evaluation_atonce), new DialogUtil.OnNewConfirmListener() {
                    @Override
                    public void confirm(String txt) {
                        Intent intent = new Intent(context, RiskTestActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void dismissed() {

                    }
                });
    }

    /**
     * A timer is created only once. A later call while countDown exists leaves the running timer
     * in place, and zero or negative input just shows "00:00:00".
     */
    private void startCountDown(long remainingSeconds) {
        if (remainingSeconds > 0) {
            if (countDown == null) {
                countDown = new TimeCountDown(remainingSeconds, new TimeCountDown.OnTimeListener() {
                    @Override
                    public void onTime(int day, int hour, int min, int sec) {
                        // Guards the listener callback in case the view reference is gone.
                        if (investTimeView != null) {
                            StringBuilder builder = new StringBuilder();
                            // With a day or more left, only the day count is shown; under a day,
                            // the formatted hours, minutes and seconds are shown.
                            if (day > 0) {
                                builder.append("仅剩" + day + "天");
                            } else {
                                builder.append(TimeCountDown.formatTime(hour, min, sec));
                            }
                            setInvestTimeText(builder.toString());
                        }
                    }
                });
                countDown.start();
            }
        } else {
            setInvestTimeText("00:00:00");
        }
    }

    private void setInvestTimeText(String value) {
        investTimeView.setText(value);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_repay_way:
                if (detailBean != null) {
                    BelvoriaCommonDialog.Builder builder = new BelvoriaCommonDialog.Builder(this);
                    String content = "";
                    // Repayment codes 1 to 3 have explanation strings. Any other code leaves the
                    // message empty, while the title still comes from repayTypeName.
                    switch (detailBean.repaymentWay) {
                        case 1:
                            content = getString(R.string.repay_way_first);
                            break;
                        case 2:
                            content = getString(R.string.repay_way_sec);
                            break;
                        case 3:
                            content = getString(R.string.repay_way_third);
                            break;
                    }
                    builder.setTitle(CommonConstants.RepayType.repayTypeName(detailBean.repaymentWay))
                            .setMessage(content)
                            .setConfirmText(this.getString(R.string.my_know))
                            .create().show();
                }
                break;
            case R.id.btn_submit:
                submitInvest();
                break;
            case R.id.rl_service_introduce:
                if (detailBean != null) {
                    UIHelper.uiMarkSmartServiceIntroduce(this, detailBean);
                }
                DataPointTracker.trackEvent("智能投详情-服务介绍", "2", null);
                break;
            case R.id.rl_invest_group:
                if (detailBean != null) {
                    UIHelper.uiMarkSmartGroup(context, detailBean.packageId);
                }
                DataPointTracker.trackEvent("智能投详情-组成标的", "2", null);
                break;
            case R.id.rl_invest_record:
                if (detailBean != null) {
                    UIHelper.uiInvestRecord(context, 2, detailBean.packageId);
                }
                DataPointTracker.trackEvent("智能投详情-投资记录", "2", null);
                break;
            case R.id.right_img_1:
                if (detailBean != null && !TextUtils.isEmpty(detailBean.commonProblem)) {
                    UIHelper.uiWeb(this, detailBean.commonProblem, "常见问题");
                }
                DataPointTracker.trackEvent("智能投详情-常见问题", "2", null);
                break;
        }
    }

    /**
     * A logged-out user goes to login. If detail has not loaded, nothing happens. A sold-out
     * package opens the investment list instead of sending a request.
     */
    private void submitInvest() {
        if (!isBusinessLogin()) {
            gotoLogin();
            DataPointTracker.trackEvent("智能投详情-登录按钮", "2", null);
        } else {
            if (detailBean != null) {
                if (detailBean.projectStatus == 1 && !(detailBean.remainingAmount <= 0)) {
                    // Spinner and disabled button stay until the precondition reply reaches
                    // onHandBack or onException, which both restore them.
                    showProgress(null);
                    setSubmitEnabled(false);
                    investRequest.getSmartMarkPreCondition(packageId);
                } else {
                    changeView(InvestListNewActivity.class);
                }
            }
        }
    }

    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    public void onReloadData() {
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference and calls onFinish on the timer if one was started.
        instance = null;
        if (countDown != null) {
            countDown.onFinish();
        }
    }
}
