/*
 * Shows an investment confirmation sheet for one loan project, pinned to the bottom of the screen.
 * The user enters an amount, may pick a rate-boost or cash-back coupon, accepts the agreements,
 * and then either submits the investment or is sent to recharge the shortfall. Each onResume
 * starts a two-step load: the available-amount request, whose result feeds refreshAmountInfo and
 * then triggers the coupon-list request, after which the content is shown. The shared
 * InvestAmountBean holds the balance, the remaining investable amount, bid terms copied from
 * BidDetailBean and the coupon list, and the validation, income and coupon methods read it. Amount
 * rules are checked briefly while typing, fully when the keyboard closes, and again in
 * refreshSubmitState, which sets the submit button's label and enabled state.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.BidDetailBean;
import com.raldefen.onlinefinance.bean.invest.InvestAmountBean;
import com.raldefen.onlinefinance.bean.invest.InvestConfirmBean;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeBean;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeNewBean;
import com.raldefen.onlinefinance.bean.invest.PreconditionBean;
import com.raldefen.onlinefinance.constant.LoanConstants;
import com.raldefen.onlinefinance.data_point.DataPointHelper;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.ui.dialog.RedPacketDialog;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.InvestIncomeUtil;
import com.raldefen.onlinefinance.util.KeyBoardUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.view.CheckStyleTextView;
import com.raldefen.onlinefinance.view.MyEditText;
import com.raldefen.onlinefinance.view.ReloadTipsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 普通标确认投资页面
 */
public class MarkDetailConfirmActivityV2 extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.OnReloadDataListener {
    /**
     * Both placeholders take preformatted strings: first the amount still open for investment on
     * the project, then the user's available balance; the filled text is passed through
     * Html.fromHtml.
     */
    private final static String balanceHintFormat = "剩余可投%s元，可用余额%s元";
    // 充值结果
    private final static int rechargeRequestCode = 102;
    // 投资结果
    private final static int investResultRequestCode = 111;

    private TextView balanceText, rechargeText, redPacketText, incomeText;
    private TextView errorText;
    private MyEditText amountEditText;
    private View redPacketView, incomeLayout, mainLayout, contentLayout;
    /**
     * Set by the first successful amount response on each load; refreshSubmitState, updateIncome,
     * goRecharge and noPrizeAvailable treat null as not loaded yet.
     */
    private InvestAmountBean investAmount;
    /**
     * The coupon currently applied, or null when none is; its prizeId goes with the investment
     * request (0 when null), and selectBestRedPacket also uses this field as scratch while it
     * compares candidates.
     */
    private InvestPrizeBean selectedRedPacket = null;
    private Button investButton, submitButton;
    private CheckStyleTextView agreeCheckBox;
    private ReloadTipsView reloadTipsView;

    private InvestApi investApi;
    private long mProjectId; // 标的id
    /**
     * Optional; when present, its surplusCanInvestAmount caps the amount in the validation paths,
     * and its contractUrl is copied to contractUrl.
     */
    private PreconditionBean precondition; // 风险评测情况
    private BidDetailBean bidDetail;
    /**
     * Set to 0 when recharge starts from the recharge link and to 1 when it starts from the submit
     * button; it is reported with the recharge result.
     */
    private int rechargeSource = -1; // 充值入口
    /**
     * Shortfall text computed by refreshSubmitState and reused by the tracking event in
     * submitInvest; stays empty until a shortfall is first computed.
     */
    private String rechargeAmountText = ""; // 需充值金额
    /**
     * Overwritten by every getInputAmount call, so it holds the last text read from the field, not
     * necessarily the submitted value.
     */
    private String investAmountText = "";   // 投资金额
    /**
     * Used as a String.format pattern filled with user id, project id and amount; see
     * setupAgreementText.
     */
    private String contractUrl; // 居间借款合同url

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window settings make the activity a full-width sheet pinned to the bottom with
        // wrap-content height, a transparent background and the content behind it dimmed.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        setContentView(R.layout.activity_mark_detail_confirm_v2);
        // Requests made through investApi are answered in onHandBack and onException, which switch
        // on the service id.
        this.investApi = new InvestApi(this.mediatorName);
        Intent intent = getIntent();
        // When an extra is missing, precondition or bidDetail stays null and mProjectId stays 0.
        if (intent != null) {
            precondition = (PreconditionBean) intent.getSerializableExtra("PreconditionBean");
            if (precondition != null) {
                contractUrl = precondition.contractUrl;
            }
            bidDetail = (BidDetailBean) intent.getSerializableExtra("object");
            if (bidDetail != null) {
                mProjectId = bidDetail.projectId;
            }
        }
        initView();
        PointTracker.track("普通标确认投资页面", "1", null);
    }

    private void initView() {
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadview);
        contentLayout = findViewById(R.id.layout_content);
        mainLayout = findViewById(R.id.main_layout);
        errorText = (TextView) findViewById(R.id.tv_error);
        amountEditText = (MyEditText) findViewById(R.id.h_invest_money);
        investButton = (Button) findViewById(R.id.h_invest_bn);
        balanceText = (TextView) findViewById(R.id.h_balance);
        rechargeText = (TextView) findViewById(R.id.h_recharge);
        redPacketView = findViewById(R.id.h_red_packet_view);
        redPacketText = (TextView) findViewById(R.id.h_red_packet);
        incomeLayout = findViewById(R.id.layout_income);
        incomeText = (TextView) findViewById(R.id.h_income);
        agreeCheckBox = (CheckStyleTextView) findViewById(R.id.h_checkBoxView);
        submitButton = (Button) findViewById(R.id.submit);

        reloadTipsView.setOnReloadDataListener(this);
        // The watcher gives feedback on each keystroke; the full rule checks and the coupon reset
        // wait until the keyboard closes (see mOnGlobalLayoutListener).
        amountEditText.addTextChangedListener(amountWatcher);
        // The agreement starts unchecked, so submit stays disabled until the user checks it,
        // except in the recharge case of refreshSubmitState.
        agreeCheckBox.setChecked(false);
        rechargeText.setOnClickListener(this);
        investButton.setOnClickListener(this);
        redPacketView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // This listener detects the soft keyboard by comparing the visible window frame with the
        // screen height.
        incomeLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        // Toggling the agreement re-runs refreshSubmitState, because agreement is the last
        // condition for enabling submit.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                refreshSubmitState();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume also picks up a new balance after the user returns from the
        // recharge page.
        loadData();
    }

    /**
     * Hides the content and shows either loading or failure in reloadTipsView; the content becomes
     * visible again only when the coupon-list response succeeds. Without a network connection no
     * request is sent and the reload view offers a retry through onReloadData.
     */
    private void loadData() {
        if (Tools.isNetWorkAvailable()) {
            reloadTipsView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            reloadTipsView.showLoading();
            investApi.getInvestAvailableAmount(mProjectId, 1);
        } else {
            reloadTipsView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            reloadTipsView.showLoadFailed();
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object data, int mediatorId) {
        ResponseInfo responseInfo = null;
        dismissProgress();
        // Each case expects a specific bean type from ResponseInfo.getData(); a null response or
        // another type is handled as a failure.
        switch (mediatorId) {
            case 13006:
                responseInfo = data == null ? null : (ResponseInfo) data;
                // Re-enables submit, which submitInvest disabled before sending, whether or not
                // the response holds a confirmation.
                setSubmitEnabled(true);
                if (responseInfo != null
                        && responseInfo.getData() != null
                        && responseInfo.getData() instanceof InvestConfirmBean) {
                    handleInvestConfirm((InvestConfirmBean) responseInfo.getData());
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;
            case 13009:
                responseInfo = data == null ? null : (ResponseInfo) data;
                if (responseInfo != null
                        && responseInfo.getData() != null
                        && responseInfo.getData() instanceof InvestAmountBean) {
                    // The amount result is stored first because refreshAmountInfo and the coupon
                    // request after it both depend on it. Types 8 and 9 are the rate-boost and
                    // cash-back kinds handled in getPrizeInterest, and a null bidDetail falls back
                    // to project type 0.
                    investAmount = (InvestAmountBean) responseInfo.getData();
                    refreshAmountInfo();
                    int prizeType = (bidDetail == null) ? 0 : bidDetail.userPrizeSuitProjectType;
                    this.investApi.getUserPrizeNewList(prizeType, new int[]{8, 9});
                } else {
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadTipsView.showLoadFailed();
                }
                break;
            case 13060:
                responseInfo = data == null ? null : (ResponseInfo) data;
                if (responseInfo != null
                        && responseInfo.getData() != null
                        && responseInfo.getData() instanceof InvestPrizeNewBean) {
                    // The content is revealed only here, after both loads have succeeded.
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadTipsView.hideLoading();
                    applyPrizeList((InvestPrizeNewBean) responseInfo.getData());
                } else {
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadTipsView.showLoadFailed();
                }
                break;
        }
    }

    @Override
    public void onException(int serviceId, int warnType, String title, String msgToShow, String desc) {
        dismissProgress();
        switch (serviceId) {
            // A failure in either load request leaves the content hidden with the retry view; the
            // base class handles the message.
            case 13009:
            case 13060:
                contentLayout.setVisibility(View.GONE);
                reloadTipsView.showLoadFailed();
                super.onException(serviceId, warnType, title, msgToShow, desc);
                break;
            case 13006:
                // A failed submission re-enables the button and records the server message, or an
                // empty string, as the failure reason.
                submitButton.setEnabled(true);
                super.onException(serviceId, warnType, title, msgToShow, desc);
                ArrayList<HashMap<String, String>> variable = new ArrayList<>();
                HashMap<String, String> map = new HashMap<>();
                map.put("v", TextUtils.isEmpty(msgToShow) ? "" : msgToShow);
                map.put("n", "失败原因");
                variable.add(map);
                PointTracker.track("普通标确认投资-失败", "0", variable);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新可用余额相关信息
     */
    private void refreshAmountInfo() {
        // The amount views change only when both beans exist, but submit state and agreement text
        // are refreshed in every case.
        if (bidDetail != null && investAmount != null) {
            balanceText
                    .setText(Html.fromHtml(String.format(balanceHintFormat,
                            FormatUtil.formatNumSplit2(investAmount.getRemainingAmount()),
                            FormatUtil.formatNumSplit2(investAmount.getAvailableAmount()))));
            // Copies the bid's term, term unit, rate, repayment method and project type into
            // investAmount, which income calculation, coupon filtering and RedPacketDialog read
            // later.
            investAmount.setDeadline(bidDetail.deadline);
            investAmount.setDeadlineUnit(bidDetail.deadlineUnit);
            investAmount.setInvestRate(bidDetail.totalInterestRate);
            investAmount.setRepaymentType(bidDetail.repaymentWay);
            investAmount.userPrizeSuitProjectType = bidDetail.userPrizeSuitProjectType;
            // When the remainder is below the start amount the user must invest all of it:
            // checkInvestLimit with setText true fills the field with the remainder and locks it,
            // unless a novice or risk limit blocks it. Example: remaining 80 with start 100 forces
            // 80.
            if (investAmount.getRemainingAmount() < bidDetail.projectStartInvestAmount) {
                amountEditText.setHint("低于起投金额，需全额投资");
                checkInvestLimit(investAmount.getRemainingAmount(), true);
            } else {
                amountEditText.setHint(getString(R.string.format_smart_invest_rule,
                        FormatUtil.formatAmount(bidDetail.projectStartInvestAmount),
                        FormatUtil.formatAmount(bidDetail.projectIncrementalAmount)));
                // Otherwise the field stays editable and only the empty-amount messages apply.
                checkAmountLimit(0);
                amountEditText.setEnabled(true);
            }
        }
        refreshSubmitState();
        setupAgreementText();
    }

    /**
     * 保存卡劵列表，并在未选择卡劵时刷新红包状态
     */
    private void applyPrizeList(InvestPrizeNewBean prizeNewBean) {
        // investAmount is set in the amount-response branch, which is the only place this coupon
        // request is sent from.
        investAmount.setPrizeList(prizeNewBean.items);
        // A missing prompting block gives an empty message and isShow 0.
        String prizeEmpty = prizeNewBean.prompting != null ? prizeNewBean.prompting.content : "";
        int isShow = prizeNewBean.prompting == null ? 0 : prizeNewBean.prompting.isShow;
        investAmount.setPrizeEmpty(prizeEmpty);
        investAmount.setIsShow(isShow);
        // A coupon the user already chose, or the explicit no-coupon choice, is kept across
        // reloads. Otherwise, if an amount is already entered, updateIncome picks the best coupon
        // for it.
        if (!isRedPacketChosen()) {
            if (noPrizeAvailable()) {
                redPacketText.setText(R.string.no_red_packet);
            } else if (getInputAmount() > 0) {
                resetRedPacket();
                updateIncome(getInputAmount());
            } else {
                redPacketText.setHint(R.string.input_select_redpacket);
                redPacketText.setText(null);
            }
        }
    }

    /**
     * 用户已选择红包或选择不使用红包
     */
    private boolean isRedPacketChosen() {
        // Java precedence groups the test as (text non-empty and equal to the no-use label) or a
        // coupon is selected. The label stays on screen after the user picks no coupon in the
        // dialog, and this method reads that choice from it.
        String redPacketString = redPacketText.getText().toString().trim();
        return !TextUtils.isEmpty(redPacketString) && redPacketString.equals(getString(R.string.no_use_red_packet))
                || selectedRedPacket != null;
    }

    /**
     * 格式化协议文本
     */
    private void setupAgreementText() {
        // The agreement line is built from plain and clickable segments; the two document segments
        // open web pages, and nothing opens when the URL or the bid data is missing.
        agreeCheckBox.setText(
                new CheckStyleTextView.CheckStyleSegment("我已阅读并同意"),
                new CheckStyleTextView.CheckStyleSegment("《居间借款合同》", new CheckStyleTextView.OnSegmentClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The amount is cut to whole units for the URL, e.g. 1500.0 becomes 1500.
                        int inputAmount = (int) getInputAmount();
                        if (!TextUtils.isEmpty(contractUrl) && bidDetail != null) {
                            String url;
                            try {
                                // The pattern takes user id, project id and amount as three %s
                                // arguments; if formatting throws, the raw URL is opened instead.
                                url = String.format(contractUrl, String.valueOf(bidDetail.userId), String.valueOf(mProjectId), String.valueOf(inputAmount));
                            } catch (Exception e) {
                                url = contractUrl;
                            }
                            UIHelper.uiWeb(context, url, "居间借款合同");
                        }
                    }
                }),
                new CheckStyleTextView.CheckStyleSegment("、"),
                new CheckStyleTextView.CheckStyleSegment("《风险提示书》", new CheckStyleTextView.OnSegmentClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bidDetail != null) {
                            UIHelper.uiWeb(context, bidDetail.riskWarning, "风险提示书");
                        }
                    }
                }),
                new CheckStyleTextView.CheckStyleSegment("，授权你我金融申请电子签章证书"));
    }

    /**
     * 处理投资结果（判断是否跳转H5）
     */
    private void handleInvestConfirm(InvestConfirmBean confirmBean) {
        // In mode 2 the result screen opens directly. Any other mode opens a web form, whose
        // outcome comes back through onNiWooActivityResult with investResultRequestCode.
        if (confirmBean.interfaceMode == 2) {
            UIHelper.uiInvestResult(context, confirmBean.investOrderId, bidDetail.userId, bidDetail.projectId);
            this.overridePendingTransition(0, R.anim.push_up_out2);
            this.finish();
            // finish only schedules closing, so this tracking call still runs.
            PointTracker.track("普通标确认投资-成功", "0", buildTrackingParams());
        } else {
            UIHelper.jumpToFormWebViewActivity(this, confirmBean.action,
                    confirmBean.parseParamJson(), "key_invest", investResultRequestCode);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit: // 确认投资
                submitInvest();
                break;
            case R.id.h_invest_bn: // 全投
                fillMaxInvestAmount();
                PointTracker.track("普通标确认投资-全投", "2", null);
                break;
            case R.id.h_recharge: // 充值
                // Records the recharge link as the source before goRecharge opens the recharge
                // page.
                rechargeSource = 0;
                goRecharge();
                PointTracker.track("普通标确认投资-充值", "2", null);
                break;
            case R.id.h_red_packet_view: // 红包选择
                showRedPacketDialog();
                break;
        }
    }

    @Override
    public void onReloadData() {
        // A retry from the reload view repeats the full two-step load.
        loadData();
    }

    /**
     * 安全解析EditText字符
     */
    private double parseAmount(EditText editText) {
        double result = 0;
        String amountText = editText.getText().toString().trim();
        if (!StringUtil.isEmpty(amountText)) {
            // A leading zero is removed by rewriting the field, e.g. 05 becomes 5. setText runs
            // amountWatcher again on the new text, while this call still returns the value parsed
            // from the original text.
            if (amountText.length() > 1 && amountText.startsWith("0")) {
                editText.setText(amountText.replaceFirst("0", ""));
            }
            // Text that is not numeric yields 0, which callers treat as no amount.
            if (Utils.isNumeri(amountText)) {
                result = Double.parseDouble(amountText);
            }
        }
        return result;
    }

    /**
     * Used when the remainder is below the start amount. Novice eligibility is checked first and
     * returns early with its message; isNovice -1 skips those checks. Then the novice and risk
     * limits are compared with investMoney, and only when neither is exceeded and setText is true
     * is the field filled and locked.
     */
    private void checkInvestLimit(double investMoney, boolean setText) {
        // 判断用户是否是新手
        if (bidDetail.isNovice != -1) {
            if (bidDetail.isNovice == 0) {
                showError(getString(R.string.invest_no_novice));
                return;
            } else if (bidDetail.isNovice == 1 && bidDetail.noviceSurplusInvestMoney <= 0) {
                showError(getString(R.string.invest_new_user_balance_no));
                return;
            }
        }
        if (bidDetail.isNovice == 1 && investMoney > bidDetail.noviceSurplusInvestMoney) {
            showError("新手限额不足" + FormatUtil.formatDoubleDeleteUselessZero(investAmount.getRemainingAmount()) + "元，请选择其他标的");
        } else if (precondition != null && investMoney > precondition.surplusCanInvestAmount) {
            showError("风险限额不足" + FormatUtil.formatDoubleDeleteUselessZero(investAmount.getRemainingAmount()) + "元，请选择其他标的");
        } else if (setText) {
            amountEditText.setText(FormatUtil.formatDoubleDeleteUselessZero(
                    investAmount.getRemainingAmount()));
            amountEditText.setEnabled(false);
            amountEditText.setCompoundDrawables(null, null, null, null);
            showError("剩余金额低于起投金额，需全额投资");
        }
    }

    /**
     * 输入金额实时校验
     */
    private void checkAmountLimit(double investMoney) {
        // Zero or less means the field is empty or not numeric; only the novice eligibility
        // messages can appear then, and otherwise the error is cleared.
        if (investMoney <= 0) {
            if (bidDetail != null && bidDetail.isNovice != -1) {
                if (bidDetail.isNovice == 0) { // 不是新手
                    showError(getString(R.string.invest_no_novice));
                } else if (bidDetail.isNovice == 1 && bidDetail.noviceSurplusInvestMoney <= 0) {
                    showError(getString(R.string.invest_new_user_balance_no));
                } else {
                    showError(null);
                }
            } else {
                showError(null);
            }
        } else {
            // Rules run in priority order and only the first one that fails is shown: novice
            // limit, risk limit, remaining amount, then start amount and step.
            if (bidDetail.isNovice == 1 && investMoney > bidDetail.noviceSurplusInvestMoney) {
                showError(getString(R.string.invest_max_money_new_user,
                        FormatUtil.formatDoubleDeleteUselessZero(bidDetail.noviceSurplusInvestMoney)));
            } else if (precondition != null && investMoney > precondition.surplusCanInvestAmount) {
                showError("根据风险评测结果,您当前可投余额是" + FormatUtil.formatDoubleDeleteUselessZero(precondition.surplusCanInvestAmount) + "元");
            } else if (investMoney > investAmount.getRemainingAmount()) {
                showError(getString(R.string.invest_max_money));
            } else if (investMoney != investAmount.getRemainingAmount()
                    && investAmount.getRemainingAmount() >= bidDetail.projectStartInvestAmount) {
                // Start and step rules are skipped when the amount equals the whole remainder or
                // the remainder is below the start amount, so the project can be finished off.
                // Example with start 100 and step 50: 275 gives (275 - 100) % 50 = 25 and is
                // rejected; 300 passes.
                if (investMoney < bidDetail.projectStartInvestAmount) {
                    showError((int) bidDetail.projectStartInvestAmount + "元起投，请重新输入");
                } else if ((investMoney - bidDetail.projectStartInvestAmount) % bidDetail.projectIncrementalAmount != 0) {
                    showError("输入金额须为" + (int) bidDetail.projectIncrementalAmount + "元递增");
                }
            }
        }
    }

    private void showError(String error) {
        // Null or empty hides the message with INVISIBLE, so the view keeps its space and the
        // layout does not shift.
        if (TextUtils.isEmpty(error)) {
            errorText.setVisibility(View.INVISIBLE);
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(error);
        }

    }

    /**
     * Called by the layout listener when the keyboard closes and directly by fillMaxInvestAmount.
     * It applies the full rule set, refreshes submit state, drops any chosen coupon and recomputes
     * income, which picks the best coupon for the new amount.
     */
    private void onKeyboardHidden() {
        double inputAmount = parseAmount(amountEditText);
        if (investAmount.getRemainingAmount() < bidDetail.projectStartInvestAmount) {
            checkInvestLimit(investAmount.getRemainingAmount(), false);
        } else {
            checkAmountLimit(inputAmount);
        }
        refreshSubmitState();
        // 投资金额改变时，重置红包状态为“请选择可用红包”，收益改为默认收益
        resetRedPacket();
        updateIncome(inputAmount);
    }

    /**
     * Unlike parseAmount, this never edits the field. It also records the raw text in
     * investAmountText for tracking.
     */
    private double getInputAmount() {
        String amount = amountEditText.getText().toString().trim();
        investAmountText = amount;
        if (TextUtils.isEmpty(amount) || !Utils.isNumeri(amount)) {
            return 0;
        } else {
            return Double.parseDouble(amount);
        }
    }

    /**
     * Repeats the amount rules of checkAmountLimit in the same order and disables submit at the
     * first rule that fails. When the user is not logged in, only the label changes and the
     * enabled state is left as it is.
     */
    public void refreshSubmitState() {
        double inputAmount;
        if (!isBusinessLogin()) {
            submitButton.setText("登录");
            return;
        }
        if (this.investAmount == null || bidDetail == null) {
            return;
        }
        // 判断金额
        inputAmount = getInputAmount();
        if (inputAmount <= 0) {
            submitButton.setText("确认投资");
            setSubmitEnabled(false);
            return;
        } else {
            // isNovice -1 skips the novice checks. A value of 0 disables submit, and 1 disables it
            // when the novice allowance is used up or the amount exceeds it.
            if (bidDetail.isNovice != -1) {
                submitButton.setText("确认投资");
                if (bidDetail.isNovice == 0) {
                    setSubmitEnabled(false);
                    return;
                } else if (bidDetail.isNovice == 1 && bidDetail.noviceSurplusInvestMoney <= 0) {
                    setSubmitEnabled(false);
                    return;
                } else if (bidDetail.isNovice == 1 && inputAmount > bidDetail.noviceSurplusInvestMoney) {
                    setSubmitEnabled(false);
                    return;
                }
            }
        }
        if (precondition != null && inputAmount > precondition.surplusCanInvestAmount) {
            submitButton.setText("确认投资");
            setSubmitEnabled(false);
            return;
        } else if (inputAmount > this.investAmount.getRemainingAmount()) {
            submitButton.setText("确认投资");
            setSubmitEnabled(false);
            return;
        }
        // The same exemption as in checkAmountLimit: start and step rules do not apply to the
        // exact remainder or when the remainder is below the start amount.
        if (inputAmount != this.investAmount.getRemainingAmount()
                && this.investAmount.getRemainingAmount() >= bidDetail.projectStartInvestAmount) {
            if (inputAmount < bidDetail.projectStartInvestAmount) {
                submitButton.setText("确认投资");
                setSubmitEnabled(false);
                return;
            } else if ((inputAmount - bidDetail.projectStartInvestAmount) % bidDetail.projectIncrementalAmount != 0) {
                submitButton.setText("确认投资");
                setSubmitEnabled(false);
                return;
            }
        }
        // 判断余额
        double balance = this.investAmount.getAvailableAmount();
        if (inputAmount > balance && inputAmount <= this.investAmount.getRemainingAmount()) {
            rechargeAmountText = Tools.formatNumberSplit(inputAmount - balance);
            submitButton.setText("需充值" + rechargeAmountText + "元");
            setSubmitEnabled(true);
        } else {
            submitButton.setText("确认投资");
            if (agreeCheckBox.isChecked()) {
                setSubmitEnabled(true);
            } else {
                setSubmitEnabled(false);
            }
        }
    }

    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    /**
     * 投资金额改变时，重置红包状态为“请选择可用红包”
     */
    private void resetRedPacket() {
        // Clears the selection and the income display. The no-coupon text appears when the list is
        // empty; otherwise the hint is shown with empty text, which makes isRedPacketChosen false.
        incomeText.setText("0.00");
        selectedRedPacket = null;
        if (noPrizeAvailable()) {
            redPacketText.setText(R.string.no_red_packet);
        } else {
            redPacketText.setHint(R.string.input_select_redpacket);
            redPacketText.setText(null);
        }
    }

    /**
     * 用户无可用红包
     */
    private boolean noPrizeAvailable() {
        // A null bean, a null list and an empty list all count as no coupons.
        return investAmount == null || investAmount.getPrizeList() == null || investAmount.getPrizeList().isEmpty();
    }

    /**
     * 收益计算
     */
    private void updateIncome(double inputAmount) {
        if (investAmount == null) {
            return;
        }
        // With no amount, the coupon display is reset and the -1 sentinel clears the selection;
        // with an amount, the coupon with the largest benefit is chosen automatically.
        if (inputAmount == 0) {
            if (noPrizeAvailable()) {
                redPacketText.setText(R.string.no_red_packet);
            } else {
                redPacketText.setText(null);
                redPacketText.setHint(R.string.input_select_redpacket);
            }
            selectRedPacket(new InvestPrizeBean("-1"));
        } else {
            selectBestRedPacket(inputAmount); // 默认使用收益加息最大的红包
        }
        // Income is the interest at the base annual rate plus, when positive, the interest at the
        // activity extra rate, each rounded by Tools.bankFormatNumber; coupon benefits are not
        // added here.
        double income = 0;
        if (bidDetail != null) {
            income = Tools.bankFormatNumber(InvestIncomeUtil.getTotalInterest(investAmount.getDeadlineUnit(),
                    investAmount.getRepaymentType(), inputAmount, bidDetail.yearInterestRate, investAmount.getDeadline())).doubleValue();
            if (bidDetail.activityAddInerest > 0) {
                double addEarnings = Tools.bankFormatNumber(InvestIncomeUtil.getTotalInterest(investAmount.getDeadlineUnit(),
                        investAmount.getRepaymentType(), inputAmount, bidDetail.activityAddInerest, investAmount.getDeadline())).doubleValue();
                income += addEarnings;
            }
        }
        incomeText.setText(String.format("%.2f", income));
        // Moves the cursor to the end of the amount text so further typing appends.
        amountEditText.setSelection(amountEditText.getText().toString().length());
    }

    /**
     * 选择指定红包
     */
    private void selectRedPacket(InvestPrizeBean prize) {
        // The id -1 is a sentinel for no coupon. A prize the amount does not qualify for, or a
        // rate-boost coupon with no amount, shows a toast and returns before the selection is
        // changed.
        double inputAmount = getInputAmount();
        if (prize != null && !prize.isAvailabel(inputAmount)) {
            ToastUtil.showToast("投资金额需满" + Tools.formatNumberSplit(prize.minSuitPojectAmount) + "元");
            return;
        }
        if (prize != null && prize.prizeTypeId == 8 && inputAmount <= 0) {
            ToastUtil.showToast("请输入投资金额");
            return;
        }
        if (prize != null) {
            if ("-1".equals(prize.getId())) {
                selectedRedPacket = null;
            } else {
                selectedRedPacket = prize;
                // Rate-boost coupons (type 8) show their percentage and the extra earnings for the
                // current amount; every other type shows its cash value as a cash-back coupon.
                String prizeText = selectedRedPacket.prizeTypeId == 8
                        ? FormatUtil.formatDoubleDeleteUselessZero(selectedRedPacket.investRate)
                        + "%投资加息劵（预期加息收益" + Tools.bankFormatNumber(getExtraEarnings(inputAmount)).toString() + "元）"
                        : Tools.formatNumberSplit(selectedRedPacket.prizeValue) + "元投资返现红包";
                redPacketText.setText(prizeText);
            }
        } else {
            selectedRedPacket = null;
            if (noPrizeAvailable()) {
                redPacketText.setText(R.string.no_red_packet);
            } else {
                redPacketText.setText(R.string.no_red_packet);
            }
        }
    }

    /**
     * 选择最优收益的卡劵
     */
    private void selectBestRedPacket(double inputAmount) {
        // Works on a copy, so the stored list keeps every coupon for the dialog.
        if (noPrizeAvailable()) {
            redPacketText.setText(R.string.no_red_packet);
            selectedRedPacket = null;
            return;
        }
        List<InvestPrizeBean> availablePrizeList = new ArrayList<InvestPrizeBean>();
        availablePrizeList.addAll(investAmount.getPrizeList());
        // 过滤剩余可用红包
        for (int i = availablePrizeList.size() - 1; i >= 0; i--) {
            InvestPrizeBean prize = availablePrizeList.get(i);
            // 若操作为不使用红包
            if ("-1".equals(prize.getId())) {
                continue;
            }
            // If either bound is below 1, the coupon has no term range and suitProjectLimit acts
            // as a minimum term; otherwise the bid term must lie within the min and max bounds,
            // inclusive. In both cases the amount must reach minSuitPojectAmount. Example: bounds
            // 3 to 12 keep the coupon for a 6-month bid and drop it for a 24-month bid.
            if (prize.minSuitProjectLimit < 1 || prize.maxSuitProjectLimit < 1) {
                if (inputAmount < prize.minSuitPojectAmount
                        || investAmount.getDeadline() < prize.suitProjectLimit) {
                    availablePrizeList.remove(i);
                }
            } else {
                if (inputAmount < prize.minSuitPojectAmount
                        || investAmount.getDeadline() < prize.minSuitProjectLimit
                        || investAmount.getDeadline() > prize.maxSuitProjectLimit) {
                    availablePrizeList.remove(i);
                }
            }
        }
        if (availablePrizeList.size() > 0) {
            double currentMaxinterest = 0;
            InvestPrizeBean maxPrize = null;
            for (InvestPrizeBean prize : availablePrizeList) {
                if ("-1".equals(prize.getId())) {
                    continue;
                }
                // selectedRedPacket is set to each candidate in turn because getPrizeInterest
                // reads that field. Only a strictly larger benefit wins, so ties keep the earlier
                // coupon. If every benefit is 0, the result is null, which selectRedPacket shows
                // as no coupon.
                selectedRedPacket = prize;
                double prizeInterest = getPrizeInterest(inputAmount);
                if (prizeInterest > currentMaxinterest) {
                    maxPrize = selectedRedPacket;
                    currentMaxinterest = prizeInterest;
                }
            }
            selectedRedPacket = maxPrize;
            selectRedPacket(selectedRedPacket);
        } else {
            selectedRedPacket = null;
            redPacketText.setText(R.string.no_red_packet);
        }
    }

    /**
     * 优惠券收益
     */
    private double getPrizeInterest(double inputAmount) {
        // Puts both coupon kinds in money terms so they can be compared: extra interest for a rate
        // boost, face value for cash-back; any other type counts as 0.
        double interest = 0;
        if (selectedRedPacket != null) {
            if (selectedRedPacket.prizeTypeId == 8) { // 加息
                interest = getExtraEarnings(inputAmount);
            } else if (selectedRedPacket.prizeTypeId == 9) { // 返现
                interest = selectedRedPacket.prizeValue;
            }
        }
        return interest;
    }

    /**
     * 加息卡收益
     */
    private double getExtraEarnings(double inputAmount) {
        double addEarnings = 0;
        // Returns 0 unless a rate-boost coupon is selected and the bid term is in months.
        // investRate is a percentage and is divided by 100.
        if (investAmount != null
                && selectedRedPacket != null
                && selectedRedPacket.prizeTypeId == 8
                && investAmount.getDeadlineUnit() == 1) { // 加息卡只适用于按月标的
            // numberMount 0 applies the boost over the whole term. With rateIncreaseType 2 it
            // applies for numberMount days; otherwise it applies for the shorter of the bid term
            // and numberMount months. Example: a 12-month bid with a 3-month coupon uses 3.
            if (selectedRedPacket.numberMount == 0) {
                int borrowTime = investAmount.getDeadline();
                addEarnings = InvestIncomeUtil.getTotalInterestByMonth(investAmount.getRepaymentType(),
                        inputAmount, selectedRedPacket.investRate / 100, borrowTime, investAmount.getDeadline());
            } else {
                if (selectedRedPacket.rateIncreaseType == 2) { // 按天加息
                    addEarnings = InvestIncomeUtil.getTotalInterestByDay(inputAmount,
                            selectedRedPacket.investRate / 100,
                            selectedRedPacket.numberMount);
                } else {
                    int borrowTime = investAmount.getDeadline() < selectedRedPacket.numberMount
                            ? investAmount.getDeadline() : selectedRedPacket.numberMount;
                    addEarnings = InvestIncomeUtil.getTotalInterestByMonth(investAmount.getRepaymentType(),
                            inputAmount, selectedRedPacket.investRate / 100, borrowTime, investAmount.getDeadline());
                }
            }
        }
        return addEarnings;
    }

    /**
     * 充值
     */
    private void goRecharge() {
        // Passes the shortfall between the entered amount and the balance, or 0 when there is none
        // or the data is not loaded; the result returns under rechargeRequestCode.
        double amount = getInputAmount();
        UIHelper.uiWebRecharge(this,
                (this.investAmount != null && (amount - this.investAmount.getAvailableAmount()) > 0)
                        ? (amount - this.investAmount.getAvailableAmount()) : 0
                , 2, rechargeRequestCode);
    }

    /**
     * 填充最大可投额度
     */
    private void fillMaxInvestAmount() {
        // Fills the largest amount the balance covers that also meets the start and step rules.
        // Nothing happens before data loads or when the remainder is below the start amount, since
        // refreshAmountInfo handles that case.
        if (investAmount == null) {
            return;
        }
        if (investAmount.getRemainingAmount() < bidDetail.projectStartInvestAmount) {
            return;
        }
        String fillValue = "";
        double availableBalance = investAmount.getAvailableAmount();
        double remainingAmount = investAmount.getRemainingAmount();
        // The balance is capped at the remainder, so the next test holds only when the balance
        // covers the whole remainder, which is then filled in full.
        availableBalance = (availableBalance > remainingAmount) ? remainingAmount : availableBalance;
        if (availableBalance >= remainingAmount) {
            fillValue = (int) remainingAmount + "";
        } else {
            // 满足最小投资额
            if (availableBalance < bidDetail.projectStartInvestAmount) {
                showError("余额不足");
                return;
            }
            // Example with start 100, step 100 and balance 1050: (1050 - 100) / 100 = 9.5, cut to
            // 9, giving 9 * 100 + 100 = 1000.
            int stepCount = (int) ((availableBalance - bidDetail.projectStartInvestAmount) / bidDetail.projectIncrementalAmount);
            fillValue = (int) (stepCount * bidDetail.projectIncrementalAmount
                    + bidDetail.projectStartInvestAmount) + "";
        }
        amountEditText.setText(fillValue);
        amountEditText.setSelection(amountEditText.getText().toString().length());
        // The filled amount goes through the same validation, coupon and income update as a typed
        // one.
        onKeyboardHidden();
        KeyBoardUtil.hideInput(context, amountEditText);
    }

    /**
     * 展示红包选择框
     */
    private void showRedPacketDialog() {
        double amount = getInputAmount();
        // The dialog receives the current selection: -1 when the no-use label is shown, 0 when
        // nothing is selected, otherwise the chosen prize's id.
        long prizeId = -1;
        String oldallItemString = redPacketText.getText().toString().trim();
        if (!TextUtils.isEmpty(oldallItemString)
                && oldallItemString.equals(getString(R.string.no_use_red_packet))) {
            // 若选择不使用红包
            prizeId = -1;
        } else {
            prizeId = selectedRedPacket == null ? 0 : selectedRedPacket.prizeId;
        }
        RedPacketDialog
                .newInstance(this.investAmount, prizeId, amount, new RedPacketDialog.OnRedPacketSelectListener() {
                    @Override
                    public void onRedPacketSelected(int position, InvestPrizeBean prize) {
                        // Choosing no coupon sets the no-use label first, which isRedPacketChosen
                        // later reads, and then clears the selection with the -1 sentinel.
                        if (prize.prizeId == -1) {
                            redPacketText.setText(R.string.no_use_red_packet);
                            selectRedPacket(new InvestPrizeBean("-1"));
                        } else {
                            selectRedPacket(prize);
                        }
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * 提交投资
     */
    private void submitInvest() {
        // Checks run in order: login, loaded data, shortfall, then agreement. A shortfall sends
        // the user to recharge instead of submitting.
        if (!isBusinessLogin()) {
            gotoLogin();
            return;
        }
        double inputAmount = getInputAmount();
        if (this.investAmount == null) {
            ToastUtil.showToast("无法获取余额");
            return;
        }
        if (inputAmount > this.investAmount.getAvailableAmount()
                && inputAmount <= this.investAmount.getRemainingAmount()) {
            rechargeSource = 1;
            goRecharge();
            // The tracking event is sent only once refreshSubmitState has computed a shortfall
            // text.
            if (!TextUtils.isEmpty(rechargeAmountText)) {
                // 数据点
                ArrayList<HashMap<String, String>> variable = new ArrayList<>();
                HashMap<String, String> map = new HashMap<>();
                map.put("v", rechargeAmountText);
                map.put("n", "充值金额");
                variable.add(map);
                PointTracker.track("普通标确认投资-已计算充值金额", "2", variable);
            }
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.showToast("投资需同意签署《智能投服务协议》、《居间借款合同》、《风险提示书》");
            return;
        }
        // Submit stays disabled until onHandBack or onException re-enables it, so a second request
        // is not sent while one is pending; prizeId 0 means no coupon.
        showProgress(null);
        setSubmitEnabled(false);
        long prizeId = (selectedRedPacket == null) ? 0 : selectedRedPacket.prizeId;
        this.investApi.confirmInvest(inputAmount, prizeId, mProjectId);
        PointTracker.track("普通标确认投资-确认投资按钮", "2", null);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case investResultRequestCode:
                // A positive order id in key_response means the web flow created an investment, so
                // the result screen opens and this sheet closes; otherwise the sheet stays open.
                if (intent != null && intent.getLongExtra("key_response", 0) > 0) {
                    long investId = intent.getLongExtra("key_response", 0);
                    UIHelper.uiInvestResult(context, investId, bidDetail.userId, mProjectId);
                    this.overridePendingTransition(0, R.anim.push_up_out2);
                    this.finish();
                    PointTracker.track("普通标确认投资-成功", "0", buildTrackingParams());
                }
                break;
            case rechargeRequestCode:
                // After a recharge, the amount field, coupon and income are cleared; clearing the
                // field also runs amountWatcher.
                String data = intent.getStringExtra("data");
                UIHelper.uiRechargeSuccess(context, data);
                amountEditText.setText(null);
                if (noPrizeAvailable()) {
                    redPacketText.setText(R.string.no_red_packet);
                } else {
                    redPacketText.setText(null);
                    redPacketText.setHint(R.string.input_select_redpacket);
                }
                selectedRedPacket = null;
                incomeText.setText("0.00");
                // rechargeSource tells which entry point started the recharge.
                DataPointHelper.reportInvestRecharge(data, rechargeSource, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean rv = false;
        // On a press outside the focused text field, the keyboard is hidden first and the press is
        // then dispatched normally. Other events go to the window first and, if it does not handle
        // them, to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏键盘
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                KeyBoardUtil.hideInput(context, v);
            }
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            rv = super.dispatchTouchEvent(ev);
        } else if (getWindow().superDispatchTouchEvent(ev)) {
            rv = true;
        } else {
            rv = onTouchEvent(ev);
        }
        return rv;
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its bounds, using
     * its position in the window. The bounds are strict, so a touch exactly on an edge counts as
     * outside.
     */
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        boolean rv = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int curTop = l[1];
            int curBottom = curTop + v.getHeight();
            int curLeft = l[0];
            int curRight = curLeft + v.getWidth();
            rv = true;
            if (event.getX() > curLeft && event.getX() < curRight) {
                if (event.getY() > curTop && event.getY() < curBottom) {
                    // 点击当前view的事件不隐藏键盘
                    rv = false;
                }
            }
        }
        return rv;
    }

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Remembers the last keyboard state, so each show or hide is handled once per change
        // rather than on every layout pass.
        private boolean keyboardShown;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            incomeLayout.getWindowVisibleDisplayFrame(r);
            int rootViewHeight = incomeLayout.getRootView().getHeight();
            int screenHeight = Tools.getScreenHeight(context);
            // hiddenHeight is the strip of screen below the visible frame, taken as the keyboard
            // height, and controlBottomHeight is the space below incomeLayout. The padding lifts
            // the content by their difference. Example: screen 1920, visible bottom 1100 and
            // layout bottom 1700 in a root 1920 high give 820 - 220 = 600.
            int hiddenHeight = screenHeight - r.bottom;
            int controlBottomHeight = rootViewHeight - incomeLayout.getBottom();
            if (hiddenHeight > 0) {
                if (!keyboardShown) {
                    keyboardShown = true;
                    mainLayout.setPadding(0, 0, 0, hiddenHeight - controlBottomHeight);
                }
            } else {
                // onKeyboardHidden runs only on the change from shown to hidden.
                if (keyboardShown) {
                    onKeyboardHidden();
                }
                keyboardShown = false;
                mainLayout.setPadding(0, 0, 0, 0);
            }
        }
    };

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Gives feedback on each keystroke only: empty input shows eligibility messages, an
            // amount above the remainder shows the maximum error, and anything else clears the
            // error. Start and step rules wait for onKeyboardHidden.
            if (investAmount != null) {
                double inputAmount = parseAmount(amountEditText);
                if (inputAmount <= 0) {
                    if (investAmount.getRemainingAmount() < bidDetail.projectStartInvestAmount) {
                        checkInvestLimit(investAmount.getRemainingAmount(), false);
                    } else {
                        checkAmountLimit(0);
                    }
                } else if (inputAmount > investAmount.getRemainingAmount()) { // 超过可投
                    showError(getString(R.string.invest_max_money));
                } else {
                    showError(null);
                }
            }
        }
    };

    /**
     * 跟踪配置项
     */
    private ArrayList<HashMap<String, String>> buildTrackingParams() {
        // Each entry is a map with n as the label and v as the value; returns null when bid data
        // is missing.
        if (bidDetail == null) {
            return null;
        }
        ArrayList<HashMap<String, String>> variable = new ArrayList<>();
        HashMap<String, String> hashMap = new HashMap<>();
        // borrowerType 1 is labelled personal and any other value enterprise; likewise
        // deadlineUnit 1 means months and any other value days.
        hashMap.put("v", bidDetail.borrowerType == 1 ? "个人标" : "企业标");
        hashMap.put("n", "产品类型");
        variable.add(hashMap);
        String month = bidDetail.deadlineUnit == 1 ? "个月" : "天";
        HashMap<String, String> timeMap = new HashMap<>();
        timeMap.put("v", String.valueOf(bidDetail.deadline) + month);
        timeMap.put("n", "期限");
        variable.add(timeMap);
        // The stored rate is multiplied by 100 before the percent sign is added.
        String rate = FormatUtil.formatDoubleDeleteUselessZero(bidDetail.yearInterestRate * 100);
        HashMap<String, String> rateMap = new HashMap<>();
        rateMap.put("v", rate + "%");
        rateMap.put("n", "参考年化率");
        variable.add(rateMap);
        HashMap<String, String> repaymentMap = new HashMap<>();
        repaymentMap.put("v", LoanConstants.RepayTypes.getRepayTypeName(bidDetail.repaymentWay));
        repaymentMap.put("n", "收益方式");
        variable.add(repaymentMap);
        HashMap<String, String> moneyMap = new HashMap<>();
        moneyMap.put("v", investAmountText);
        moneyMap.put("n", "投资金额");
        variable.add(moneyMap);
        HashMap<String, String> redPacketMap = new HashMap<>();
        // 1 when a coupon is selected at the time of tracking, otherwise 0.
        redPacketMap.put("v", (selectedRedPacket != null ? "1" : "0"));
        redPacketMap.put("n", "使用卡劵");
        variable.add(redPacketMap);
        return variable;
    }
}
