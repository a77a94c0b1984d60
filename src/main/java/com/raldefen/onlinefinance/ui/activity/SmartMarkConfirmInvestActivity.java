/*
 * Shows a bottom-anchored confirmation sheet for investing in a smart-invest package. It loads the
 * investable and available amounts, then optionally the user's rate-increase and cashback prizes,
 * and lets the user enter an amount, pick a prize, accept the agreements and submit. Network
 * results come back through onHandBack or onException, keyed by mediator id. The prize request is
 * only sent after the amount response succeeds, so loadPrizes always writes into a loaded
 * InvestAmountBean. Amount edits flow through validateInvestAmount for the error line,
 * updateSubmitState for the button, and updateIncome for expected income and automatic choice of
 * the most valuable prize.
 */
package com.raldefen.onlinefinance.ui.activity;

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
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.invest.InvestAmountBean;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeBean;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeNewBean;
import com.raldefen.onlinefinance.bean.invest.MarkSmartDetailBean;
import com.raldefen.onlinefinance.bean.invest.PreconditionBean;
import com.raldefen.onlinefinance.bean.invest.SmartInvestResultBean;
import com.raldefen.onlinefinance.constant.CommonConstants;
import com.raldefen.onlinefinance.data_point.BidDataPointRecorder;
import com.raldefen.onlinefinance.data_point.DataPointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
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

public class SmartMarkConfirmInvestActivity extends BelvoRiaBaseActivity implements
        View.OnClickListener, ReloadTipsView.ReloadListener {
    /**
     * Format for the summary line: the remaining investable amount, then the user's available
     * balance. updateInvestInfo formats both with FormatUtil.formatNumSplit2 and passes the result
     * through Html.fromHtml.
     */
    private static final String remainingAmountFormat = "剩余可投%s元，可用余额%s元";
    private CheckStyleTextView agreementCheckBox;
    private MyEditText investMoneyInput;
    private Button investButton;
    private TextView balanceText;
    private TextView rechargeText;
    private TextView redPacketText;
    private TextView errorText;
    private TextView incomeText;
    /**
     * Loaded amounts for this package; null until the amount response succeeds. updateInvestInfo
     * copies the package's deadline, unit, rate and repayment way into it, so income and prize
     * filtering read them from one place.
     */
    private InvestAmountBean investAmount;
    /**
     * Currently applied prize, or null for none. selectBestPrize also borrows it while scoring
     * candidates, because calcPrizeValue and calcRateInterest read this field rather than a
     * parameter.
     */
    private InvestPrizeBean selectedPrize = null;
    private MarkSmartDetailBean markDetail;
    /**
     * Optional precondition from the launching intent. When present, its surplusCanInvestAmount
     * caps the amount in both validation and submit state.
     */
    private PreconditionBean precondition;
    /**
     * Last expected income computed by updateIncome, base plus activity interest. It is forwarded
     * to the result screen on success.
     */
    private double interest;
    private InvestApi investRequester;
    private ReloadTipsView reloadView;
    private View contentLayout, mainLayout;
    private View redPacketView, incomeLayout;
    /**
     * Package id sent with the amount query and the invest request; stays 0 when the intent
     * carries no detail bean.
     */
    private long packageId;
    /**
     * Prize label as shown on screen, copied into the result bean. It stays empty when the label
     * shows one of the two "no prize" strings.
     */
    private String redPackage = "";
    /**
     * Records where a recharge was started and is passed to BidDataPointRecorder: -1 before any
     * recharge, 0 from the recharge link, 1 from the submit button when the balance is short.
     */
    private int rechargeSource = -1;
    private Button submitButton;
    /**
     * Request code for the recharge page; onNiWooActivityResult only reacts to results carrying
     * this code.
     */
    private static final int RECHARGE_REQUEST_CODE = 0x6f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns the activity window into a full-width, content-height sheet. It is anchored at the
        // bottom with a transparent background and dims the screen behind it, so it overlays the
        // previous page.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(R.layout.activity_mark_detail_confirm_v2);

        // Created once here. loadData, the 13009 handler and submitInvest issue every request
        // through it.
        investRequester = new InvestApi(mediatorName);
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are optional. A missing detail bean makes updateInvestInfo and
            // updateSubmitState skip their rules, and a missing precondition removes the
            // risk-based cap.
            markDetail = (MarkSmartDetailBean) intent.getSerializableExtra("object");
            precondition = (PreconditionBean) intent
                    .getSerializableExtra("PreconditionBean");
            if (markDetail != null)
                packageId = markDetail.packageId;
        }
        initView();
        DataPointTracker.trackEvent("智能投确认投资页面", "1", null);
    }

    private void initView() {
        reloadView = (ReloadTipsView) findViewById(R.id.reloadview);
        contentLayout = findViewById(R.id.layout_content);
        mainLayout = findViewById(R.id.main_layout);
        errorText = (TextView) findViewById(R.id.tv_error);
        investMoneyInput = (MyEditText) findViewById(R.id.h_invest_money);
        investButton = (Button) findViewById(R.id.h_invest_bn);
        balanceText = (TextView) findViewById(R.id.h_balance);
        rechargeText = (TextView) findViewById(R.id.h_recharge);
        redPacketView = findViewById(R.id.h_red_packet_view);
        redPacketText = (TextView) findViewById(R.id.h_red_packet);
        incomeLayout = findViewById(R.id.layout_income);
        incomeText = (TextView) findViewById(R.id.h_income);
        agreementCheckBox = (CheckStyleTextView) findViewById(R.id.h_checkBoxView);
        submitButton = (Button) findViewById(R.id.submit);

        // While typing, the watcher only flags amounts above the remaining quota. Full validation,
        // prize choice and the income refresh run in onAmountChanged, when the keyboard closes or
        // the fill-all button is used.
        investMoneyInput.addTextChangedListener(investMoneyWatcher);

        // The agreement starts unchecked each time the view is built. Toggling it re-evaluates the
        // submit button, because a complete, funded amount still needs the agreement.
        agreementCheckBox.setChecked(false);
        reloadView.setOnReloadDataListener(this);

        rechargeText.setOnClickListener(this);
        investButton.setOnClickListener(this);
        redPacketView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        incomeLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSubmitState();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the recharge page refreshes the balances
        // before any new amount is checked.
        loadData();
    }

    private void loadData() {
        // Both branches hide the content and show the reload view. Only the online path starts the
        // amount request; its response decides whether to reveal the content at once or wait for
        // prizes.
        if (Tools.isNetWorkAvailable()) {
            reloadView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            reloadView.showLoading();
            investRequester.getInvestAvailableAmount(packageId, 2);
        }else {
            reloadView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            reloadView.showReloadTips();
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object result, int mediatorId) {
        // Every response first dismisses the progress dialog that submitInvest shows.
        dismissProgress();
        switch (mediatorId) {
            case 13009:
                // A 13009 response must carry an InvestAmountBean. Any other payload counts as a
                // failure and leaves the reload tips showing.
                ResponseInfo info = result == null ? null : (ResponseInfo) result;
                if (info != null && info.getData() != null
                        && info.getData() instanceof InvestAmountBean) {
                    investAmount = (InvestAmountBean) info.getData();
                    updateInvestInfo();

                    // The two usability flags decide which prize types to fetch. With both set,
                    // types 8 and 9 are requested; with one set, just its type. With neither, the
                    // prize request is skipped and the content is revealed at once with no prize
                    // list. In the fetch cases the content stays hidden until the 13060 response
                    // arrives.
                    int prizeType = markDetail == null ? 0 : markDetail.userPrizeSuitProjectType;
                    if (markDetail != null && markDetail.beUsableRaiseInterestPrize == 1
                            && markDetail.beUsableCashbackPrize == 1) {
                        investRequester.getUserPrizeNewList(prizeType, new int[]{8, 9});
                    } else if (markDetail != null && markDetail.beUsableRaiseInterestPrize == 1) {
                        // 1-可用 0-不可用
                        investRequester.getUserPrizeNewList(prizeType, new int[]{8});
                    } else if (markDetail != null && markDetail.beUsableCashbackPrize == 1) {
                        // 1-可用 0-不可用
                        investRequester.getUserPrizeNewList(prizeType, new int[]{9});
                    } else {
                        contentLayout.setVisibility(View.VISIBLE);
                        reloadView.dismissTips();
                        loadPrizes(null);
                    }
                } else {
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadView.showReloadTips();
                }
                break;
            case 13060:
                // The prize payload is stored into investAmount, which is non-null here because
                // this request is only issued after the amount response succeeded.
                info = result == null ? null : (ResponseInfo) result;
                if (info != null && info.getData() != null
                        && info.getData() instanceof InvestPrizeNewBean) {
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadView.dismissTips();
                    loadPrizes((InvestPrizeNewBean) info.getData());
                } else {
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadView.showReloadTips();
                }
                break;
            case 13093:
                ResponseInfo con = result == null ? null : (ResponseInfo) result;
                // The submit button is re-enabled before the payload is checked, so a malformed
                // result still lets the user retry.
                setSubmitEnabled(true);
                if (con != null && con.getData() != null
                        && con.getData() instanceof SmartInvestResultBean) {
                    SmartInvestResultBean smartInvestBean = (SmartInvestResultBean) con.getData();
                    // The result bean gets the amount and income as this screen computed them. The
                    // getInvestAmount call also refreshes investMoneyText, which the success
                    // tracking below reports.
                    smartInvestBean.appAmount = getInvestAmount();
                    smartInvestBean.appInterest = interest;
                    // The prize label becomes redPackage unless it shows one of the two "no prize"
                    // strings. In that case redPackage keeps its previous value.
                    String packet = redPacketText.getText().toString().trim();
                    if (!TextUtils.isEmpty(packet)) {
                        if (!packet.equals(getString(R.string.no_use_red_packet)) && !packet.equals(getString(R.string.no_red_packet))) {
                            redPackage = packet;
                        }
                    }
                    smartInvestBean.redPackage = redPackage;
                    UIHelper.uiSmartInvestResult(context, smartInvestBean);
                    // The exit animation is set right after starting the result page. The success
                    // event is tracked with the current fields before finish closes this sheet.
                    overridePendingTransition(0, R.anim.push_up_out2);
                    DataPointTracker.trackEvent("智能投投资-成功", "0", buildTrackingParams());
                    finish();
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;
        }
    }

    @Override
    public void onException(int mediatorId, int resultCode, String msg, String detail, String url) {
        dismissProgress();
        // Load failures (13009, 13060) fall back to the reload tips. An invest failure re-enables
        // the submit button and tracks the failure detail, using an empty string when none is
        // given.
        switch (mediatorId) {
            case 13009:
            case 13060:
                contentLayout.setVisibility(View.GONE);
                reloadView.showReloadTips();
                super.onException(mediatorId, resultCode, msg, detail, url);
                break;
            case 13093:
                submitButton.setEnabled(true);
                super.onException(mediatorId, resultCode, msg, detail, url);
                ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("v", TextUtils.isEmpty(detail) ? "" : detail);
                param.put("n", "失败原因");
                params.add(param);
                DataPointTracker.trackEvent("智能投投资-失败", "0", params);
                break;
        }
    }

    /**
     * Watches layout passes to tell whether the soft keyboard is open. diff is how far the visible
     * frame stops short of the screen bottom, and heightDiff is the space below incomeLayout. On
     * opening, mainLayout gets bottom padding of diff - heightDiff. E.g. screen 1920, frame bottom
     * 1100, root 1920, income bottom 1700 gives 820 - 220 = 600 px.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Remembers the previous state, so padding is applied once per opening and onAmountChanged
        // runs only on the open-to-closed transition.
        private boolean keyboardVisible;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            incomeLayout.getWindowVisibleDisplayFrame(r);
            int height = incomeLayout.getRootView().getHeight();
            int perHeight = Tools.getScreenHeight(context);
            int diff = perHeight - r.bottom;
            int heightDiff = height - incomeLayout.getBottom();
            if (diff > 0) { // 键盘显示
                if (!keyboardVisible) {
                    keyboardVisible = true;
                    mainLayout.setPadding(0, 0, 0, diff - heightDiff);
                }
            } else {
                if (keyboardVisible) {
                    // Closing the keyboard is what commits a typed amount: validation, prize
                    // choice, submit state and income all refresh here.
                    onAmountChanged();
                }
                keyboardVisible = false;
                mainLayout.setPadding(0, 0, 0, 0);
            }
        }
    };

    private void updateInvestInfo() {
        // When the remaining quota is below the package's own minimum, the hint falls back to a
        // fixed 100-yuan minimum and 100-yuan step. validateInvestAmount, updateSubmitState and
        // fillAllInvest use the same fallback.
        if (markDetail != null && investAmount != null) {
            if (investAmount.getRemainingAmount() < markDetail.minInvestAmount)
                investMoneyInput.setHint(getString(
                    R.string.format_smart_invest_rule, "100", "100"));
            else
                investMoneyInput.setHint(getString(
                    R.string.format_smart_invest_rule,
                    FormatUtil.formatAmount(markDetail.minInvestAmount),
                    FormatUtil.formatAmount(markDetail.investIncrementAmount)));
            balanceText.setText(Html.fromHtml(String.format(
                remainingAmountFormat,
                FormatUtil.formatNumSplit2(investAmount.getRemainingAmount()),
                FormatUtil.formatNumSplit2(investAmount.getAvailableAmount()))));

            // Copies term and rate data from the detail bean into investAmount. updateIncome,
            // calcRateInterest and selectBestPrize read these values from investAmount, and the
            // prize dialog receives the same bean.
            investAmount.setDeadline(markDetail.deadline);
            investAmount.setDeadlineUnit(markDetail.deadlineUnit);
            investAmount.setInvestRate(markDetail.totalInterestRate);
            investAmount.setRepaymentType(markDetail.repaymentWay);

            // Called with 0, so only the novice-package warnings, if any, appear for an empty
            // amount.
            validateInvestAmount(0);

            updateSubmitState();
        }
        // Runs even when data is missing, so the agreement text always appears. Its links do
        // nothing until markDetail supplies the URLs.
        setupAgreementText();
    }

    /**
     * A null bean, from the no-usable-prize path, leaves the prize list unset, so noPrizeAvailable
     * reports none. The label is reset only when the user has made no choice yet, which keeps an
     * explicit prize or "no use" choice across reloads on resume.
     */
    private void loadPrizes(InvestPrizeNewBean bean) {
        if (bean != null) {
            investAmount.setPrizeList(bean.items);
            String content = bean.prompting != null ? bean.prompting.content : "";
            int isShow = bean.prompting == null ? 0 : bean.prompting.isShow;
            investAmount.setPrizeEmpty(content);
            investAmount.setIsShow(isShow);
        }
        if (!isRedPacketSelected()) {
            if (noPrizeAvailable()) {
                redPacketText.setText(R.string.no_red_packet);
            } else {
                redPacketText.setHint(R.string.input_select_redpacket);
                redPacketText.setText(null);
            }
        }
    }

    /**
     * True when the label shows the explicit "no use" choice or a prize object is applied. Because
     * && binds tighter than ||, the emptiness check only guards the string comparison.
     */
    private boolean isRedPacketSelected() {
        String string = redPacketText.getText().toString().trim();
        return !TextUtils.isEmpty(string) && string.equals(getString(R.string.no_use_red_packet)) || selectedPrize != null;
    }

    private void setupAgreementText() {
        // Builds the agreement line from plain and clickable segments. Each link opens its
        // document in a web page titled after it, but only when markDetail supplies a non-empty
        // URL.
        agreementCheckBox.setText(new CheckStyleTextView.LinkSegment("我已阅读并同意"),
                new CheckStyleTextView.LinkSegment(
                        "《智能投服务协议》",
                        new CheckStyleTextView.LinkClickListener() {
                            @Override
                            public void onClick(View widget) {
                                if (null != markDetail
                                        && !TextUtils
                                        .isEmpty(markDetail.intelligenceInvest)) {
                                    UIHelper.uiWeb(context,
                                            markDetail.intelligenceInvest, "智能投服务协议");
                                }
                            }
                        }), new CheckStyleTextView.LinkSegment("、"),
                new CheckStyleTextView.LinkSegment(
                        "《居间借款合同》",
                        new CheckStyleTextView.LinkClickListener() {
                            @Override
                            public void onClick(View widget) {
                                if (null != markDetail
                                        && !TextUtils
                                        .isEmpty(markDetail.loanContractInfo)) {
                                    UIHelper.uiWeb(context,
                                            markDetail.loanContractInfo, "居间借款合同");
                                }
                            }
                        }), new CheckStyleTextView.LinkSegment("、"),
                new CheckStyleTextView.LinkSegment(
                        "《风险提示书》",
                        new CheckStyleTextView.LinkClickListener() {
                            @Override
                            public void onClick(View widget) {
                                if (null != markDetail
                                        && !TextUtils
                                        .isEmpty(markDetail.riskWarning)) {
                                    UIHelper.uiWeb(context,
                                            markDetail.riskWarning, "风险提示书");
                                }
                            }
                        }),
                new CheckStyleTextView.LinkSegment("，授权示例财富申请电子签章证书")
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case    R.id.submit:
                submitInvest();
                break;
            case R.id.h_invest_bn:
                fillAllInvest();
                DataPointTracker.trackEvent("智能投确认投资-全投", "2", null);
                break;
            case R.id.h_recharge:
                gotoRecharge();
                // gotoRecharge only starts the recharge page, so the source is set before any
                // result can come back to onNiWooActivityResult.
                rechargeSource = 0;
                DataPointTracker.trackEvent("智能投确认投资-充值", "2", null);
                break;
            case R.id.h_red_packet_view:
                showRedPacketDialog();
                break;
        }
    }

    @Override
    public void onReload() {
        loadData();
    }

    /**
     * While typing, empty or zero input shows only the novice warnings, and an amount above the
     * remaining quota shows the max-amount error. Anything else clears the error; the minimum and
     * step checks wait for onAmountChanged.
     */
    private TextWatcher investMoneyWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
            if (investAmount != null) {
                double amount = parseInvestAmount(investMoneyInput);
                if (amount <= 0) {
                    validateInvestAmount(0);
                } else if (amount > investAmount.getRemainingAmount()) {
                    showError(getString(R.string.invest_max_money));
                } else {
                    showError(null);
                }

            }

        }
    };

    /**
     * Returns 0 for empty or non-numeric text. For input longer than one character, a leading zero
     * is removed by rewriting the field, e.g. "05" becomes "5". That setText fires the watcher
     * again, while this call still parses the original string.
     */
    private double parseInvestAmount(EditText editText) {
        String string = editText.getText().toString().trim();
        double num = 0;
        if (!StringUtil.isEmpty(string)) {
            if (string.length() > 1 && string.startsWith("0")) {
                editText.setText(string.replaceFirst("0", ""));
            }
            if (Utils.isNumeri(string)) {
                num = Double.parseDouble(string);
            }
        }
        return num;
    }

    /**
     * Shows at most one error for the amount. For 0 or less, only novice packages (packageType 2)
     * can warn: either the novice allowance is used up or the novice period has ended. A positive
     * amount is checked in order: novice allowance, risk cap, remaining quota, then minimum and
     * step. Minimum and step are skipped when the amount equals the remaining quota. E.g. with
     * minimum 1000 and step 100, 800 fails the minimum, 1050 fails the step (1050 % 100 = 50), and
     * 1100 passes.
     */
    private void validateInvestAmount(double amount) {
        if (amount <= 0) {
            if (markDetail == null
                    || markDetail.packageType != 2) {
                showError(null);
            } else if (markDetail.noviceSurplusDays > 0
                    && markDetail.noviceSurplusInvestMoney <= 0) {
                showError(getString(R.string.invest_new_user_balance_no));
            } else if (markDetail.noviceSurplusDays <= 0) {
                showError(getString(R.string.invest_new_user_day,
                        markDetail.roleDefinitionDays));
            }
        } else {
            if (markDetail.packageType == 2
                    && markDetail.noviceSurplusDays > 0
                    && amount > markDetail.noviceSurplusInvestMoney) {
                showError(getString(R.string.invest_max_money_new_user,
                        FormatUtil
                                .formatDoubleDeleteUselessZero(markDetail.noviceSurplusInvestMoney)));
            } else if (precondition != null
                    && amount > precondition.surplusCanInvestAmount)
                showError(new StringBuilder().append("根据风险评测结果,您当前可投余额是")
                        .append(precondition.surplusCanInvestAmount).toString());
            else if (amount > investAmount.getRemainingAmount()) {
                showError(getString(R.string.invest_max_money));
            } else if (amount != investAmount.getRemainingAmount()) {
                if (investAmount.getRemainingAmount() < markDetail.minInvestAmount) {
                    if (amount < 100d) {
                        showError("100元起投，请重新输入");
                    } else if (amount % 100d != 0) {
                        showError("输入金额须为" + "100元递增");
                    }
                } else if (amount < markDetail.minInvestAmount) {
                    showError((int) markDetail.minInvestAmount + "元起投，请重新输入");
                } else if (amount % markDetail.investIncrementAmount != 0) {
                    showError("输入金额须为"
                            + (int) markDetail.investIncrementAmount + "元"
                            + "递增");
                }
            }
        }
    }

    /**
     * A null or empty message hides the error line with INVISIBLE rather than GONE, so the line
     * keeps its space as errors come and go.
     */
    private void showError(String error) {
        if (TextUtils.isEmpty(error)) {
            errorText.setVisibility(View.INVISIBLE);
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(error);
        }
    }

    /**
     * Order matters. resetRedPacket clears the selection and income first, so updateIncome chooses
     * the best prize for the new amount from scratch.
     */
    private void onAmountChanged() {
        double amount = parseInvestAmount(investMoneyInput);
        validateInvestAmount(amount);
        resetRedPacket();
        updateSubmitState();
        updateIncome(amount);
    }

    /**
     * Raw text captured each time getInvestAmount reads the field; buildTrackingParams reports it
     * as the invested amount.
     */
    private String investMoneyText = "";
    /**
     * Reads the field without rewriting it, unlike parseInvestAmount, so status and submit code
     * can call it without firing the watcher. Empty or non-numeric text counts as 0.
     */
    private double getInvestAmount() {
        String string = investMoneyInput.getText().toString().trim();
        investMoneyText = string;
        return TextUtils.isEmpty(string) || !Utils.isNumeri(string) ? 0d : Double.parseDouble(string);
    }

    /**
     * Sets the button label and enabled state from the current amount. When not logged in, the
     * label reads login and the enabled state is left as it was. A zero amount, a novice
     * restriction, the risk cap or an amount above the remaining quota disable it. Apart from the
     * final piece, the amount must meet the minimum and step. A valid amount above the balance
     * enables a recharge label regardless of the agreement, e.g. 5000 with balance 3200 shows the
     * 1800 shortfall. Otherwise the agreement checkbox decides.
     */
    public void updateSubmitState() {
        if (!isBusinessLogin()) {
            submitButton.setText("登录");
            return;
        }
        if (investAmount == null || markDetail == null)
            return;
        double amount = getInvestAmount();

        if (amount <= 0) {
            submitButton.setText("确认投资");
            setSubmitEnabled(false);
        } else {
            // 新手用户
            if (markDetail.packageType == 2) {
                submitButton.setText("确认投资");
                if (markDetail.noviceSurplusDays > 0
                        && markDetail.noviceSurplusInvestMoney <= 0) {
                    setSubmitEnabled(false);
                    return;
                } else if (markDetail.noviceSurplusDays > 0
                        && amount > markDetail.noviceSurplusInvestMoney) {
                    setSubmitEnabled(false);
                    return;
                } else if (markDetail.noviceSurplusDays <= 0) {
                    setSubmitEnabled(false);
                    return;
                }
            }

            if (precondition != null
                    && amount > precondition.surplusCanInvestAmount) {
                submitButton.setText("确认投资");
                setSubmitEnabled(false);
            } else if (amount > investAmount.getRemainingAmount()) {
                submitButton.setText("确认投资");
                setSubmitEnabled(false);
            } else {
                if (amount != investAmount.getRemainingAmount()) {
                    // 一般非最后一笔投资
                    if (investAmount.getRemainingAmount() < markDetail.minInvestAmount) {
                        if (amount % 100d != 0) {
                            submitButton.setText("确认投资");
                            setSubmitEnabled(false);
                            return;
                        }
                    } else {
                        if (amount < markDetail.minInvestAmount) {
                            submitButton.setText("确认投资");
                            setSubmitEnabled(false);
                            return;
                        } else if (amount % markDetail.investIncrementAmount != 0.0) {
                            submitButton.setText("确认投资");
                            setSubmitEnabled(false);
                            return;
                        }
                    }
                }

                // The upper bound was already ensured by the previous branch, so this is a balance
                // shortfall. submitInvest uses the same test to route to recharge.
                if (amount > investAmount.getAvailableAmount()
                        && amount <= investAmount.getRemainingAmount()) {
                    submitButton.setText("需充值"
                            + Tools.formatNumberSplit(amount
                            - investAmount.getAvailableAmount()) + "元");
                    setSubmitEnabled(true);
                } else {
                    submitButton.setText("确认投资");
                    if (agreementCheckBox.isChecked()) {
                        setSubmitEnabled(true);
                    } else {
                        setSubmitEnabled(false);
                    }
                }
            }
        }
    }

    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    /**
     * Shows income 0.00 and clears the selection. The label falls back to "no prize", or to an
     * empty field with the select hint, depending on whether any prizes were loaded.
     */
    private void resetRedPacket() {
        incomeText.setText("0.00");
        selectedPrize = null;
        if (noPrizeAvailable()) {
            redPacketText.setText(R.string.no_red_packet);
        } else {
            redPacketText.setHint(R.string.input_select_redpacket);
            redPacketText.setText(null);
        }
    }

    /**
     * A null investAmount, an unset list and an empty list all count as no prizes.
     */
    private boolean noPrizeAvailable() {
        return investAmount == null || investAmount.getPrizeList() == null
                || investAmount.getPrizeList().isEmpty();
    }

    /**
     * Does nothing before amounts load. A zero amount clears the prize through the "-1" sentinel;
     * otherwise selectBestPrize applies the most valuable fitting prize. Income is the base annual
     * rate plus any activity rate, each computed by InvestIncomeUtil.getTotalInterest over the
     * package term. Each part is rounded with bankFormatNumber before they are added, then the
     * total is shown with two decimals. Prize value is not part of this figure.
     */
    private void updateIncome(double amount) {
        if (investAmount != null) {
            if (amount == 0) {
                if (noPrizeAvailable()) {
                    redPacketText.setText(R.string.no_red_packet);
                } else {
                    redPacketText.setText(null);
                    redPacketText.setHint(R.string.input_select_redpacket);
                }
                selectPrize(new InvestPrizeBean("-1"));
            } else
                selectBestPrize(amount);
            interest = 0d;
            if (markDetail != null) {
                interest = InvestIncomeUtil
                        .getTotalInterest(investAmount.getDeadlineUnit(),
                                investAmount.getRepaymentType(), amount,
                                markDetail.yearInterestRate,
                                investAmount.getDeadline());
                interest = Tools.bankFormatNumber(interest).doubleValue();
                if (markDetail.activityAddInerest > 0) {
                    double addInterest = InvestIncomeUtil
                            .getTotalInterest(investAmount.getDeadlineUnit(),
                                    investAmount.getRepaymentType(), amount,
                                    markDetail.activityAddInerest, investAmount.getDeadline());
                    interest += Tools.bankFormatNumber(addInterest).doubleValue();
                }
            }
            incomeText.setText(String.format("%.2f", interest));
            // Moves the cursor to the end, then re-evaluates the button, since the amount and
            // selection may have changed.
            investMoneyInput.setSelection(investMoneyInput.getText().toString().length());
            updateSubmitState();
        }
    }

    /**
     * Applies a prize chosen automatically or from the dialog. If prize.isAvailabel(amount) is
     * false, only a toast with the prize's minimum amount appears. A rate coupon (type 8) also
     * needs a positive amount; in both failure cases the previous selection stays. The "-1" id
     * clears the selection without touching the label. Type 8 labels show the rate and the
     * coupon's expected extra income for the current amount; other types show the cashback value.
     */
    private void selectPrize(final InvestPrizeBean prize) {
        double investAmount = getInvestAmount();
        if (prize != null && !prize.isAvailabel(investAmount)) {
            ToastUtil.showToast("投资金额需满"
                    + Tools.formatNumberSplit(prize.minSuitPojectAmount) + "元");
        } else if (prize != null && prize.prizeTypeId == 8
                && investAmount <= 0) {
            ToastUtil.showToast("请输入投资金额");
        } else {
            if (prize != null) {
                if ("-1".equals(prize.getId())) {
                    this.selectedPrize = null;
                } else {
                    this.selectedPrize = prize;
                    String text = null;
                    text = this.selectedPrize.prizeTypeId == 8 ?
                            FormatUtil.formatDoubleDeleteUselessZero(this.selectedPrize.investRate) + "%投资加息劵（预期加息收益" + Tools.bankFormatNumber(calcRateInterest(investAmount)).toString() + "元）"
                            :
                            Tools.formatNumberSplit(this.selectedPrize.prizeValue) + "元投资返现红包";
                    redPacketText.setText(text);
                }
            } else {
                selectedPrize = null;
                if (noPrizeAvailable()) {
                    redPacketText.setText(R.string.no_red_packet);
                } else {
                    redPacketText.setText(R.string.no_red_packet);
                }
            }
        }
    }

    /**
     * Works on a copy of the prize list and removes entries from the end, so the indices of
     * unvisited items do not shift. A prize stays when the amount reaches its minSuitPojectAmount
     * and the package deadline fits. If either range bound is below 1, the deadline must be at
     * least suitProjectLimit; otherwise it must lie within
     * minSuitProjectLimit..maxSuitProjectLimit. Entries with id "-1" are never removed.
     */
    private void selectBestPrize(double amount) {
        if (noPrizeAvailable()) {
            redPacketText.setText(R.string.no_red_packet);
            selectedPrize = null;
        } else {
            List<InvestPrizeBean> prizes = new ArrayList<InvestPrizeBean>();
            prizes.addAll(investAmount.getPrizeList());
            for (int i = prizes.size() - 1; i >= 0; i--) {
                InvestPrizeBean prize = prizes.get(i);

                if (!"-1".equals(prize.getId())) {
                    if (prize.minSuitProjectLimit < 1
                            || prize.maxSuitProjectLimit < 1) {
                        if (amount < prize.minSuitPojectAmount
                                || investAmount.getDeadline() < prize.suitProjectLimit) {
                            prizes.remove(i);
                        }
                    } else {
                        if (amount < prize.minSuitPojectAmount
                                || investAmount.getDeadline() < prize.minSuitProjectLimit
                                || investAmount.getDeadline() > prize.maxSuitProjectLimit) {
                            prizes.remove(i);
                        }
                    }
                }
            }
            // Scores each remaining prize by assigning it to selectedPrize in turn, since
            // calcPrizeValue reads that field. Only a strictly higher income replaces the leader,
            // so ties keep the earlier prize. If every score is 0, maxPrize stays null and
            // selectPrize(null) shows the "no prize" label. E.g. a 20-yuan cashback beats a rate
            // coupon worth 12.50.
            if (prizes.size() > 0) {
                double maxIncome = 0;
                InvestPrizeBean maxPrize = null;
                for (InvestPrizeBean prize : prizes) {
                    if (!"-1".equals(prize.getId())) {
                        selectedPrize = prize;
                        double income = calcPrizeValue(amount);
                        if (income > maxIncome) {
                            maxIncome = income;
                            maxPrize = selectedPrize;
                        }
                    }
                }
                selectedPrize = maxPrize;
                selectPrize(selectedPrize);
            } else {
                selectedPrize = null;
                redPacketText.setText(R.string.no_red_packet);
            }
        }
    }

    /**
     * A type 8 prize is valued by the extra interest it would earn, a type 9 prize by its face
     * value; any other type scores 0.
     */
    private double calcPrizeValue(double amount) {
        double income = 0;
        if (selectedPrize != null) {
            if (selectedPrize.prizeTypeId == 8) {
                income = calcRateInterest(amount);
            } else if (selectedPrize.prizeTypeId == 9) {
                income = selectedPrize.prizeValue;
            }
        }
        return income;
    }

    /**
     * Only computed when the package term unit is 1, the unit buildTrackingParams labels as
     * months; otherwise it returns 0. investRate is shown as a percentage, so it is divided by
     * 100. numberMount 0 means the coupon covers the whole term. rateIncreaseType 2 counts
     * numberMount as days. Otherwise the coupon covers numberMount months capped at the term, e.g.
     * a 3-month coupon uses 3 on a 12-month package and 2 on a 2-month one.
     */
    private double calcRateInterest(double amount) {
        double rateInterest = 0;
        if (investAmount != null && selectedPrize != null
                && selectedPrize.prizeTypeId == 8
                && investAmount.getDeadlineUnit() == 1) {
            if (selectedPrize.numberMount == 0) {
                int day = investAmount.getDeadline();
                rateInterest = InvestIncomeUtil.getTotalInterestByMonth(
                        investAmount.getRepaymentType(), amount,
                        selectedPrize.investRate / 100, day,
                        investAmount.getDeadline());
            } else if (selectedPrize.rateIncreaseType == 2) {
                rateInterest = InvestIncomeUtil.getTotalInterestByDay(amount,
                        selectedPrize.investRate / 100, selectedPrize.numberMount);
            } else {
                int month = investAmount.getDeadline() < selectedPrize.numberMount ? investAmount
                        .getDeadline() : selectedPrize.numberMount;
                rateInterest = InvestIncomeUtil.getTotalInterestByMonth(
                        investAmount.getRepaymentType(), amount,
                        selectedPrize.investRate / 100, month,
                        investAmount.getDeadline());
            }
        }
        return rateInterest;
    }

    /**
     * Asks the recharge page for the shortfall between the entered amount and the balance, e.g.
     * 5000 entered with 3200 available requests 1800. It asks for 0 when there is no shortfall or
     * amounts are not loaded.
     */
    private void gotoRecharge() {
        double giveMoney = getInvestAmount();
        if (investAmount != null
                && (giveMoney - investAmount.getAvailableAmount()) > 0) {
            giveMoney = giveMoney - investAmount.getAvailableAmount();
        } else {
            giveMoney = 0d;
        }
        UIHelper.uiWebRecharge(SmartMarkConfirmInvestActivity.this,
                giveMoney,
                2, RECHARGE_REQUEST_CODE);
    }

    /**
     * Fills in the largest amount the rules and balance allow. The usable balance is first capped
     * at the remaining quota, and if it covers the quota, the whole remainder is used as the final
     * piece. Otherwise it is rounded down to a multiple of 100 in the low-quota case, or to a
     * multiple of the step after the minimum check. E.g. balance 2350, quota 10000, minimum 1000,
     * step 100 gives 2300, while balance 800 gives the insufficient-balance error. The amount is
     * then committed through onAmountChanged and the keyboard is hidden.
     */
    private void fillAllInvest() {
        if (investAmount != null) {
            double available = investAmount.getAvailableAmount();
            double remaining = investAmount.getRemainingAmount();
            if (available > remaining) {
                available = remaining;
            }
            String string = null;
            if (available >= remaining) {
                string = (int) remaining + "";
            } else if (investAmount.getRemainingAmount() < markDetail.minInvestAmount) {
                if (available < 100d) {
                    showError("余额不足");
                    return;
                } else {
                    string = (int) (available / 100) * 100 + "";
                }
            } else if (available < markDetail.minInvestAmount) {
                showError("余额不足");
                return;
            } else {
                string = (int) ((int) (available / markDetail.investIncrementAmount) * markDetail.investIncrementAmount)
                        + "";
            }
            investMoneyInput.setText(string);
            investMoneyInput.setSelection(investMoneyInput.getText().toString().length());
            onAmountChanged();
            KeyBoardUtil.hideInput(context, investMoneyInput);
        }
    }

    /**
     * selectId tells the dialog what is currently chosen: -1 for the explicit "no use" choice, the
     * applied prize id, or 0 for none. The local investAmount shadows the field, so the dialog
     * receives both the loaded bean and the entered amount.
     */
    private void showRedPacketDialog() {
        double investAmount = getInvestAmount();
        String packet = redPacketText.getText().toString().trim();
        long selectId = 0;
        if (!TextUtils.isEmpty(packet) && packet.equals(getString(R.string.no_use_red_packet))) {
            selectId = -1;
        } else {
            selectId = selectedPrize == null ? 0 : selectedPrize.prizeId;
        }
        RedPacketDialog.newInstance(this.investAmount, selectId, investAmount,
                new RedPacketDialog.OnRedPacketSelectListener() {
                    @Override
                    public void onRedPacketSelected(int index, InvestPrizeBean prize) {
                        // For "no use", the label is set first and the sentinel then clears
                        // selectedPrize without overwriting it. isRedPacketSelected and the next
                        // opening of this dialog recognise that label.
                        if (prize.prizeId == -1) {
                            redPacketText.setText(R.string.no_use_red_packet);
                            selectPrize(new InvestPrizeBean("-1"));
                        } else {
                            selectPrize(prize);
                        }
                    }
                }).show(getSupportFragmentManager());
    }

    /**
     * Checks run in order: login, loaded amounts, balance shortfall, agreement. A shortfall opens
     * recharge with source 1 and tracks the computed recharge amount, without requiring the
     * agreement. Otherwise progress is shown and the button stays disabled until onHandBack or
     * onException re-enables it. The prize id sent is 0 when none is applied.
     */
    private void submitInvest() {
        if (!isBusinessLogin()) {
            gotoLogin();
        } else {
            double amount = getInvestAmount();// 投资金额
            if (investAmount == null) {
                ToastUtil.showToast("无法获取余额");
            } else if (amount > investAmount.getAvailableAmount()
                    && amount <= investAmount.getRemainingAmount()) {
                rechargeSource = 1;
                gotoRecharge();

                String money = Tools.formatNumberSplit(
                        amount - investAmount.getAvailableAmount());
                if (!TextUtils.isEmpty(money)) {
                    ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("v", money);
                    param.put("n", "充值金额");
                    params.add(param);
                    DataPointTracker.trackEvent("智能投确认投资-已计算充值金额", "2", params);
                }

            } else if (!agreementCheckBox.isChecked()) {
                ToastUtil.showToast("投资需同意签署《智能投服务协议》、《居间借款合同》、《风险提示书》");
            } else {
                showProgress(null);
                setSubmitEnabled(false);
                long redPacketId = selectedPrize == null ? 0L
                        : selectedPrize.prizeId;
                investRequester.confirmSmartMarkInvest(amount, redPacketId, packageId);
            }
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        // After a successful recharge, the entered amount, prize and income are cleared, so the
        // user starts over with the new balance that onResume reloads. Clearing the field also
        // runs the watcher with an empty amount.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RECHARGE_REQUEST_CODE:
                    // Reads the recharged amount from the returned Intent's "data" extra. It is
                    // shown on the success page and recorded with the source set when recharge
                    // started.
                    String amount = data.getStringExtra("data");
                    UIHelper.uiRechargeSuccess(context, amount);
                    investMoneyInput.setText(null);
                    if (noPrizeAvailable()) {
                        redPacketText.setText(R.string.no_red_packet);
                    } else {
                        redPacketText.setText(null);
                        redPacketText.setHint(R.string.input_select_redpacket);
                    }
                    selectedPrize = null;
                    incomeText.setText("0.00");
                    BidDataPointRecorder.record(amount,
                            rechargeSource,
                            1);
                    break;
            }
        }
    }

    /**
     * On a down press outside the focused EditText, hides the keyboard before normal dispatch.
     * Other events go to the window first and fall back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                KeyBoardUtil.hideInput(context, v);
            }
            ret = super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                ret = true;
            } else {
                ret = onTouchEvent(ev);
            }
        }
        return ret;
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * on-screen rectangle; the edges themselves count as outside.
     */
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        boolean ret = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Returns null without a detail bean. Each entry is a map with the value under "v" and the
     * label under "n". The entries are: the term with its unit (1 means months, anything else
     * days), the annual rate times 100 with a percent sign, and the repayment way name. They also
     * include the raw entered text and whether a prize was used, as "1" or "0".
     */
    public ArrayList<HashMap<String, String>> buildTrackingParams() {
        if (markDetail == null) {
            return null;
        }
        ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
        String deadliUnit = markDetail.deadlineUnit == 1 ? "个月" : "天";
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("v", markDetail.deadline + deadliUnit);
        param.put("n", "期限");
        params.add(param);

        String rate = FormatUtil.formatDoubleDeleteUselessZero(markDetail.yearInterestRate * 100) + "";
        param = new HashMap<String, String>();
        param.put("v", rate + "%");
        param.put("n", "参考年化率");
        params.add(param);

        param = new HashMap<String, String>();
        param.put("v", CommonConstants.RepayType.repayTypeName(markDetail.repaymentWay));
        param.put("n", "收益方式");
        params.add(param);

        param = new HashMap<String, String>();
        if (TextUtils.isEmpty(investMoneyText)) {
            investMoneyText = "";
        }
        param.put("v", investMoneyText);
        param.put("n", "投资金额");
        params.add(param);

        param = new HashMap<String, String>();
        String info = "0";
        if (selectedPrize == null) {
            info = "0";
        } else {
            info = "1";
        }
        param.put("v", info);
        param.put("n", "使用卡劵");
        params.add(param);

        return params;
    }
}
