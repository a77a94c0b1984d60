/*
 * Shows the detail screen of one smart-invest package, picked by the "keyPackageId" extra, and
 * starts its investment flow. Every onResume calls loadData, which requests the detail (method
 * code 13090). onHandBack stores the result in detailBean, and fillDetail renders the rate, term,
 * progress, countdown and button text from it. Tapping submit, or the popInvestWindow extra after
 * the first load, requests the preconditions (13092) with the button disabled. checkPrecondition
 * then acts on only the first check that fails, or opens the confirm screen when every check
 * passes.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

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
import com.raldefen.onlinefinance.constant.LoanConstants;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.MySafeCenterActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.RiskTestActivity;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.util.DepositUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.TimeCountDown;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 智能投详情
 */
@ELayout(Layout = R.layout.activity_mark_smart_detail)
public class MarkSmartDetailActivity extends BelvoRiaBaseActivity implements View.OnClickListener,ReloadTipsView.OnReloadDataListener
{
    //服务相关
    private InvestApi smartMarkService;
    public static MarkSmartDetailActivity instance;
    @EWidget(id = R.id.titleView)
    TitleView titleView;
    @EWidget(id = R.id.btn_submit)
    Button submitButton;
    @EWidget(id = R.id.right_img_1)
    ImageView helperIcon;

    @EWidget(id = R.id.reload_view)
    ReloadTipsView reloadView;

    //项目状态相关
    @EWidget(id = R.id.pb_invest)
    ProgressBar progressBar;
    @EWidget(id = R.id.view_invest_none)
    View investNoneView;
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
    ImageView noLeftIcon;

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
    @EWidget(id = R.id.rl_service_introduce)
    RelativeLayout serviceIntroduceLayout;
    @EWidget(id = R.id.rl_invest_group)
    RelativeLayout investGroupLayout;
    @EWidget(id = R.id.tv_invest_group)
    TextView investGroupView;
    @EWidget(id = R.id.rl_invest_record)
    RelativeLayout investRecordLayout;
    @EWidget(id = R.id.tv_invest_record)
    TextView investRecordView;


    /**
     * Read from the "keyPackageId" extra and 0 when the extra is absent; both the detail request
     * and the precondition request use it.
     */
    private long packageId;
    private MarkSmartDetailBean detailBean;
    /**
     * Set from the popInvestWindow extra; fillDetail uses it once and resets it to false, so later
     * reloads from onResume do not reopen the invest flow.
     */
    private boolean showInvestWindow;
    /**
     * Created at most once by startCountDown; later loads keep the first timer even if
     * remainingTime has changed.
     */
    private TimeCountDown countDownTimer;

    public static final String KEY_POP_INVEST_WINDOW = "popInvestWindow";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
        if (getIntent() != null) {
            showInvestWindow = getIntent().getBooleanExtra(KEY_POP_INVEST_WINDOW, false);
            packageId = getIntent().getLongExtra("keyPackageId", 0);
        }
        helperIcon.setVisibility(View.VISIBLE);
        helperIcon.setImageResource(R.drawable.icon_helper);
        UIUtil.doTextViewClickEvent(ensureWayView, getString(R.string.smart_ensure_way), "了解详情", getColorByResId(R.color.color_13ABE8), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // detailBean stays null until the first 13090 response succeeds, so taps before
                // that do nothing.
                if (detailBean != null && !TextUtils.isEmpty(detailBean.guaranteeModelH5Url)) {
                    UIHelper.uiWeb(context, detailBean.guaranteeModelH5Url, "担保方式");
                    PointTracker.track("智能投详情-了解详情", "2", null);
                }
            }
        });
        helperIcon.setOnClickListener(this);
        serviceIntroduceLayout.setOnClickListener(this);
        repayWayView.setOnClickListener(this);
        investGroupLayout.setOnClickListener(this);
        investRecordLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        reloadView.setOnReloadDataListener(this);
        // Responses to requests made through this object are handled in onHandBack and onException
        // by method code: 13090 for the detail and 13092 for the preconditions.
        smartMarkService = new InvestApi(this.mediatorName);

        PointTracker.track("智能投详情页面", "1", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume also covers the first start and refreshes the data after returning
        // from the login, deposit, risk-test or confirm screens.
        loadData();
    }

    /**
     * 加载详情数据
     */
    private void loadData() {
        // The loading state stays until the response hides it or replaces it with the reload tips.
        reloadView.showLoading();
        smartMarkService.getInvestSmartMarkDetail(packageId);
    }
    @Override
    public void onHandBack(Object result, int methodCode) {
        super.onHandBack(result, methodCode);
        dismissProgress();
        switch (methodCode) {
            case 13090:
                ResponseInfo responseInfo = result == null ? null : (ResponseInfo) result;
                // Any result that is not a MarkSmartDetailBean counts as a failure; detailBean
                // keeps its previous value and the reload tips let the user retry.
                if (responseInfo == null || responseInfo.getData() == null || !(responseInfo.getData() instanceof MarkSmartDetailBean)) {
                    ToastUtil.showToast("请求失败");
                    reloadView.showReloadTips();
                } else {
                    reloadView.dismissTips();
                    detailBean = (MarkSmartDetailBean) responseInfo.getData();
                    fillDetail();
                }
                break;
            case 13092:
                // submitInvest disabled the button before this request, so it is enabled again
                // first, whatever the result.
                setSubmitEnabled(true);
                responseInfo = result == null ? null : (ResponseInfo) result;
                if (responseInfo == null || responseInfo.getData() == null || !(responseInfo.getData() instanceof PreconditionBean)) {
                    ToastUtil.showToast("请求失败");
                } else {
                    checkPrecondition((PreconditionBean) responseInfo.getData());
                }
                break;
        }
    }

    @Override
    public void onException(int methodCode, int status, String msgCode, String errorMsg, String title) {
        dismissProgress();
        if (methodCode == 13090) {
            reloadView.showReloadTips();
        } else if (methodCode == 13092) {
            setSubmitEnabled(true);
            // For a precondition failure with code TRD30002 and a message, only that message is
            // shown and the base handling is skipped; every other case falls through to super.
            if ("TRD30002".equals(msgCode) && !TextUtils.isEmpty(errorMsg)) {
                DialogUtil.showTipsDialog(this, null, errorMsg, getString(R.string.dialog_bn_ok), null);
                return;
            }
        }
        super.onException(methodCode, status, msgCode, errorMsg, title);
    }

    /**
     * 填充详情资料
     */
    private void fillDetail() {
        // The total rate is stored back into the bean, which is later passed to the confirm
        // screen. Rates are fractions: a yearly rate of 0.08 plus a bonus of 0.01 gives about
        // 0.09, and both are multiplied by 100 for display.
        if (detailBean.activityAddInerest > 0) {
            detailBean.totalInterestRate = detailBean.yearInterestRate + detailBean.activityAddInerest;
        } else {
            detailBean.totalInterestRate = detailBean.yearInterestRate;
        }
        titleView.setTitle(detailBean.title);
        if (TextUtils.isEmpty(detailBean.activityTitle)) {
            activityTitleView.setVisibility(View.INVISIBLE);
        } else {
            activityTitleView.setVisibility(View.VISIBLE);
            activityTitleView.setText(detailBean.activityTitle);
        }
        rateView.setText(FormatUtil.formatDoubleDeleteUselessZero(detailBean.yearInterestRate * 100));
        if (detailBean.activityAddInerest > 0) {
            // rateView holds only the base number, so this view supplies the percent sign; a bonus
            // of 0.01 appears as "%+1%" after the base rate.
            addRateView.setText("%+" + FormatUtil.formatDoubleDeleteUselessZero(detailBean.activityAddInerest * 100) + "%");
        } else {
            addRateView.setText("%");
        }
        deadlineView.setText(String.valueOf(detailBean.deadline));
        // A unit of 1 means months; any other value is shown as days.
        if (detailBean.deadlineUnit == 1) {
            deadlineUnitView.setText("个月");
        } else {
            deadlineUnitView.setText("天");
        }

        // The package is open only when status is 1 and some amount remains; otherwise the
        // sold-out layout is shown, with the total amount and the no-left icon.
        if (detailBean.projectStatus == 1 && detailBean.remainingAmount > 0) {
            progressBar.setVisibility(View.VISIBLE);
            investNoneView.setVisibility(View.GONE);
            // The bar counts the invested amount: a contract of 100000 with 25000 remaining gives
            // max 100000 and progress 75000. The casts drop any fraction.
            progressBar.setMax((int) detailBean.contractAmount);
            progressBar.setProgress((int) (detailBean.contractAmount - detailBean.remainingAmount));
            // Html.fromHtml is used so that the remaining amount is drawn in the darker colour set
            // by the font tag.
            String tips = "总金额" + FormatUtil.formatAmount(detailBean.contractAmount) + "元，剩余金额<font color='#1C1C1C'>" +
                    FormatUtil.formatAmount(detailBean.remainingAmount) + "</font>元";
            investAmountView.setText(Html.fromHtml(tips));
            noLeftIcon.setVisibility(View.GONE);

            if (detailBean.remainingTime > 0) {
                investTimeView.setVisibility(View.VISIBLE);
                // remainingTime is in milliseconds; 90000 becomes 90 seconds. Less than 1000
                // becomes 0, which startCountDown shows as "00:00:00".
                startCountDown(detailBean.remainingTime / 1000);
            } else {
                investTimeView.setVisibility(View.GONE);
            }
        } else {

            progressBar.setVisibility(View.INVISIBLE);
            investNoneView.setVisibility(View.VISIBLE);
            investAmountView.setText(getString(R.string.format_smart_total_amount, FormatUtil.formatAmount(detailBean.contractAmount)));

            investTimeView.setVisibility(View.GONE);
            noLeftIcon.setVisibility(View.VISIBLE);
        }

        //类型为2且有新手提示时显示新手标记
		if(detailBean.packageType == 2 && !StringUtil.isEmpty(detailBean.noviceHint)){
			noviceTipLayout.setVisibility(View.VISIBLE);
			noviceTipView.setText(detailBean.noviceHint);
		}else{
			noviceTipLayout.setVisibility(View.GONE);
		}
		// Fills the minimum and the step amount into the rule text and adds the note that a
		// remainder below the minimum must be invested in full.
		investAmountRuleView.setText(getString(R.string.format_smart_invest_rule,
				FormatUtil.formatAmount(detailBean.minInvestAmount),
 FormatUtil.formatAmount(detailBean.investIncrementAmount)) + "，低于起投金额时需全额投资。");
        repayWayView.setText("还款方式：" + LoanConstants.RepayTypes.getRepayTypeName(detailBean.repaymentWay));

        investGroupView.setText(getString(R.string.format_smart_invest_group, detailBean.projectNum));
        // When the count is 0 the text is left unchanged, so it keeps whatever it showed before.
        if (detailBean.investmentRecord > 0) {
            investRecordView.setText(getString(R.string.format_smart_invest_record, detailBean.investmentRecord));
        }
        refreshSubmitButton();

        // The invest flow opens automatically only after the first successful load, when the
        // button state is known.
        if (showInvestWindow) {
            submitInvest();
            showInvestWindow = false;
        }
    }

    /**
     * The text follows the same branches as submitInvest: "登录" leads to login, the invest texts
     * lead to the precondition request, and the sold-out text closes the screen. When the user is
     * logged in but detailBean is null, the text is left as it is.
     */
    private void refreshSubmitButton() {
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
     * 进行详情页面检查
     */
    private void checkPrecondition(PreconditionBean preconditionBean) {
        // The checks run in this order, and only the first that fails acts: account status, risk
        // evaluation, a prompt, the first forbid entry, a remaining quota of 0, password-free
        // investing not enabled (status other than 1). When none fail, the confirm screen opens.
        if (!preconditionBean.isAccountStatusOk()) {
            DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
        } else if (!preconditionBean.isHadEvaluate()) {//判断是否风险评测
            showRiskEvaluationDialog();
        } else if (preconditionBean.isPrompt() && !TextUtils.isEmpty(preconditionBean.prompt)) {
            DialogUtil.showTipsDialog(this, null, preconditionBean.prompt, getString(R.string.dialog_bn_ok), null);
        } else if (preconditionBean.userForbidList != null && preconditionBean.userForbidList.size() > 0) {
            showToast(preconditionBean.userForbidList.get(0).desc);
        } else if (preconditionBean.surplusCanInvestAmount == 0) {//当前投资金额已达该风险类型投资上限
            // Levels 1 and 2 offer to retake the risk test, and level 3 only informs the user; any
            // other level shows nothing.
            switch (preconditionBean.evaluateLevel) {
                case 1:
                case 2:
                    DialogUtil.showDialogTips(this, "你的风险类型为【" + (preconditionBean.evaluateLevel == 1 ? "保守型" : "稳健型") + "】，当前投资金额已达该风险类型投资上限，可提升风险类型后进行投资。", "确定", new DialogUtil.OnConfirmListener() {
                        @Override
                        public void confirm(String content) {
                            changeView(RiskTestActivity.class);
                        }
                    });
                    break;
                case 3:
                    DialogUtil.showDialogSimpleTips(this, "你的风险类型为【积极型】，当前投资金额已达该风险类型投资上限，暂不可投资。", "我已了解");
                    break;
            }
        } else if (preconditionBean.nonePwdInvestStatus != 1) {
            new BelvoriaCommonDialog.Builder(this)
                    .setMessage("投资前，请先开启免密投资。").setCancelText(getString(R.string.cancelBtn)).setConfirmText("立即开启").setTitle("开启免密投资").setDialogCallback(new SimpleDialogCallback() {
                @Override
                public void onConfirmBtnClick() {
                    super.onConfirmBtnClick();
                    startActivity(new Intent(context, MySafeCenterActivity.class));
                }
            }).create()
                    .show();
        } else {
            // Both beans go to the confirm screen, which slides in from the bottom.
            UIHelper.uiSmartMarkDetailConfirm(context, detailBean, preconditionBean);
            overridePendingTransition(R.anim.push_bottom_in, 0);
            PointTracker.track("智能投详情-立即投资", "2", null);
        }
    }

    /**
     * 需要风评
     */
    private void showRiskEvaluationDialog() {
        DialogUtil.showTwoButtonDialog(this, getString(R.string.risk_evaluation), getString(R.string.risk_evaluation_desc), getString(R.string.cancelBtn), getString(R.string.risk_evaluation_atonce), new DialogUtil.OnNewConfirmListener() {
            @Override
            public void confirm(String content) {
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
     * Takes seconds. If a timer already exists, the call does nothing, so repeated loads never run
     * two timers.
     */
    private void startCountDown(long remainSecond) {
        if (remainSecond > 0) {
            if (countDownTimer == null) {
                countDownTimer = new TimeCountDown(remainSecond, new TimeCountDown.OnTimeListener() {
                    @Override
                    public void onTime(int day, int hour, int minute, int second) {
                        if (investTimeView != null) {
                            StringBuilder stringBuilder = new StringBuilder();

                            // While a day or more remains only the day count is shown, for example
                            // "仅剩2天"; under a day the hours, minutes and seconds are formatted.
                            if (day > 0) {
                                stringBuilder.append("仅剩" + day + "天");
                            } else {
                                stringBuilder.append(TimeCountDown.formatTime(hour, minute, second));
                            }
                            setInvestTimeText(stringBuilder.toString());
                        }
                    }
                });
                countDownTimer.start();
            }
        } else {
            setInvestTimeText("00:00:00");
        }
    }


    private void setInvestTimeText(String content){
        investTimeView.setText(content);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_repay_way://还款方式
                if (detailBean != null) {
                    BelvoriaCommonDialog.Builder builder = new BelvoriaCommonDialog.Builder(this);
                    // Only repayment ways 1 to 3 have an explanation; any other value shows an
                    // empty message under the type name.
                    String content = "";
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
                    builder.setTitle(LoanConstants.RepayTypes.getRepayTypeName(detailBean.repaymentWay)).setMessage(content).setConfirmText(getString(R.string.my_know)).create().show();
                }
                break;
            case R.id.btn_submit://提交项目
                submitInvest();
                break;
            case R.id.rl_service_introduce://服务介绍
                if (detailBean != null) {
                    UIHelper.uiMarkSmartServiceIntroduce(this, detailBean);
                }
                // The tracking event fires even when detailBean is still null and nothing opens.
                PointTracker.track("智能投详情-服务介绍", "2", null);
                break;
            case R.id.rl_invest_group://投资组合
                if (detailBean != null) {
                    UIHelper.uiMarkSmartGroup(context, detailBean.packageId);
                }
                PointTracker.track("智能投详情-组成标的", "2", null);
                break;
            case R.id.rl_invest_record://投资记录
                if (detailBean != null) {
                    UIHelper.uiInvestRecord(context, 2, detailBean.packageId);
                }
                PointTracker.track("智能投详情-投资记录", "2", null);
                break;
            case R.id.right_img_1://帮助
                if (detailBean != null && !TextUtils.isEmpty(detailBean.commonProblem)) {
                    UIHelper.uiWeb(this, detailBean.commonProblem, "常见问题");
                }
                PointTracker.track("智能投详情-常见问题", "2", null);
                break;
        }
    }

    /**
     * 提交投资
     */
    private void submitInvest() {
        if (!isBusinessLogin()) {
            gotoLogin();
            PointTracker.track("智能投详情-登录按钮", "2", null);
        } else if (detailBean != null) {
            // The same open condition as refreshSubmitButton; when the package is sold out, the
            // button closes this screen.
            if (detailBean.projectStatus == 1 && !(detailBean.remainingAmount <= 0)) {
                // The progress dialog and the disabled button block duplicate requests until
                // onHandBack or onException handles 13092 and enables the button again.
                showProgress(null);
                setSubmitEnabled(false);
                smartMarkService.getSmartMarkPreCondition(packageId);
            } else {
                finish();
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
        // Cleared only if it still points here, since a newer instance may already have replaced
        // it.
        if (instance == this)
            instance=null;
        if (countDownTimer != null) {
            countDownTimer.onFinish();
        }
    }
}
