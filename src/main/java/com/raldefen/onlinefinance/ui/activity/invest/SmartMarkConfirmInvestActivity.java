/*
 * Shows a half-screen form, anchored to the bottom, where a user enters an amount for a
 * smart-invest package, sees the expected income and a chosen coupon, accepts the agreements and
 * submits. Package details and an optional risk-limit bean come from the launching intent. Each
 * resume reloads the remaining and available amounts and then the coupon list; onHandBack handles
 * both responses by method code. Amount rules are checked loosely while typing and fully when the
 * keyboard closes or invest-all fills the field; that full check also picks the coupon worth most
 * and recomputes income. Submitting goes to recharge when the balance is short, or sends the
 * invest request, whose result opens the result screen and closes this one.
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
import com.raldefen.onlinefinance.bean.invest.InvestAmountBean;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeBean;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeNewBean;
import com.raldefen.onlinefinance.bean.invest.MarkSmartDetailBean;
import com.raldefen.onlinefinance.bean.invest.PreconditionBean;
import com.raldefen.onlinefinance.bean.invest.SmartInvestResultBean;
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
import com.raldefen.onlinefinance.view.CheckStyleTextView.CheckStyleSegment;
import com.raldefen.onlinefinance.view.MyEditText;
import com.raldefen.onlinefinance.view.ReloadTipsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmartMarkConfirmInvestActivity extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.OnReloadDataListener {
    /**
     * The first placeholder takes the remaining investable amount and the second the available
     * balance, both passed through FormatUtil.formatNumSplit2. The result goes through
     * Html.fromHtml before display.
     */
    private final static String balanceHintFormat = "剩余可投%s元，可用余额%s元";

    private Button submitButton;
    // input
    private MyEditText investMoneyInput;
    private TextView errorText;
    private Button investAllButton;

    private TextView balanceText;
    private TextView rechargeText;
    // income
    private TextView incomeText;
    /**
     * Its text also serves as state: the "do not use" label is the only record of that choice,
     * because choosing it leaves selectedRedPacket null.
     */
    private TextView redPacketText;

    private CheckStyleTextView agreementCheckBox;

    private View redPacketView;
    private View incomeLayout;
    private View mainLayout;
    private View contentLayout;

    /**
     * 数据相关
     */
    private long packageId;
    /**
     * Issues the amount request in loadData, the coupon-list request after the amount arrives and
     * the invest request in submitInvest. onHandBack and onException handle the matching responses
     * under codes 13009, 13060 and 13093.
     */
    private InvestApi investPresenter;
    /**
     * Holds the last value computed by updateIncome. It is copied into the invest result so the
     * result screen shows the same income this form displayed.
     */
    private double expectedInterest;
    /**
     * Null until the first 13009 response arrives. The watcher, updateSubmitState and investAll
     * skip their work while it is null. refreshInvestInfo copies the package term, rate and
     * repayment way into it, so the income and coupon math reads those values from here.
     */
    private InvestAmountBean investAmount;
    private MarkSmartDetailBean smartMarkDetail;
    /**
     * The coupon sent with the invest request. Null means no coupon, and that includes an explicit
     * "do not use" choice.
     */
    private InvestPrizeBean selectedRedPacket = null;
    /**
     * Optional. When present, its surplusCanInvestAmount caps any entered amount in the rule
     * checks and in the button state.
     */
    private PreconditionBean preconditionBean;

    //红包名称
    private String redPackage = "";
    //充值跳转标志 0：点击充值 1：投资时余额不足去充值
    private int rechargeType = -1;
    //投资金额
    private String investMoney = "";

    /**
     * Covers the form while data loads or after a failure, and offers a retry through
     * onReloadData.
     */
    private ReloadTipsView reloadTipsView;

    /**
     * Identifies the recharge screen's result in onNiWooActivityResult.
     */
    private static final int RECHARGE_REQUEST_CODE = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 半屏
        Window win = this.getWindow();
        // Bottom gravity, zero decor padding and full width make the activity look like a sheet
        // rising from the bottom edge. The transparent background and the dim flag shade the
        // screen behind it.
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        // 设置窗口的大小
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setBackgroundDrawableResource(android.R.color.transparent);
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
        win.setAttributes(lp);

        setContentView(R.layout.activity_mark_detail_confirm_v2);

        investPresenter = new InvestApi(mediatorName);
        Intent i = getIntent();
        if (i != null) {
            // Both extras are optional. Without the detail bean, packageId stays 0 and
            // refreshInvestInfo skips its rule setup.
            preconditionBean = (PreconditionBean) i.getSerializableExtra("PreconditionBean");
            smartMarkDetail = (MarkSmartDetailBean) i.getSerializableExtra("object");
            if (smartMarkDetail != null) {
                packageId = smartMarkDetail.packageId;
            }
        }
        initView();
        PointTracker.track("智能投确认投资页面", "1", null);
    }

    /**
     * Binds the views and wires the listeners. The agreement box starts unchecked, so a normal
     * submit stays disabled until the user ticks it, and every change re-runs updateSubmitState.
     */
    private void initView() {
        reloadTipsView = (ReloadTipsView) findViewById(R.id.reloadview);
        contentLayout = findViewById(R.id.layout_content);
        mainLayout = findViewById(R.id.main_layout);

        errorText = (TextView) findViewById(R.id.tv_error);
        investMoneyInput = (MyEditText) findViewById(R.id.h_invest_money);
        investAllButton = (Button) findViewById(R.id.h_invest_bn);

        balanceText = (TextView) findViewById(R.id.h_balance);
        rechargeText = (TextView) findViewById(R.id.h_recharge);

        redPacketView = findViewById(R.id.h_red_packet_view);
        redPacketText = (TextView) findViewById(R.id.h_red_packet);

        incomeLayout = findViewById(R.id.layout_income);
        incomeText = (TextView) findViewById(R.id.h_income);

        agreementCheckBox = (CheckStyleTextView) findViewById(R.id.h_checkBoxView);

        submitButton = (Button) findViewById(R.id.submit);
        // The watcher fires on every edit, including setText calls made by parseInputAmount,
        // validateInvestAmount, investAll and the recharge result handler.
        investMoneyInput.addTextChangedListener(investMoneyWatcher);
        agreementCheckBox.setChecked(false);

        reloadTipsView.setOnReloadDataListener(this);
        rechargeText.setOnClickListener(this);
        investAllButton.setOnClickListener(this);
        redPacketView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // This listener, not the text watcher, runs the full validation and the coupon pick: it
        // does so once the keyboard closes.
        incomeLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean check) {
                updateSubmitState();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume brings in the new balance after the user returns from the
        // recharge screen.
        loadData();
    }

    /**
     * Both branches hide the form behind the reload view. Only a successful response chain in
     * onHandBack makes the form visible again.
     */
    private void loadData() {
        if (Tools.isNetWorkAvailable()) {
            reloadTipsView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            reloadTipsView.showLoading();
            investPresenter.getInvestAvailableAmount(packageId, 2);
        } else {
            reloadTipsView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            reloadTipsView.showLoadFailed();

            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object obj, int methodCode) {
        dismissProgress();

        ResponseInfo data;
        ResponseInfo prizeData;
        switch (methodCode) {
            case 13009: // 获取基本的投资页面数据
                data = (obj == null) ? null : (ResponseInfo) obj;
                // A missing or wrongly typed payload counts as a failure, and the reload view then
                // offers a retry.
                if (data == null || data.getData() == null || !(data.getData() instanceof InvestAmountBean)) {
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadTipsView.showLoadFailed();
                    return;
                }
                // Must be stored before refreshInvestInfo runs, because that method reads it.
                investAmount = (InvestAmountBean) data.getData();
                refreshInvestInfo();
                // 获取红包
                int mType = (smartMarkDetail == null) ? 0 : smartMarkDetail.userPrizeSuitProjectType;
                if (smartMarkDetail.beUsableRaiseInterestPrize == 1 && smartMarkDetail.beUsableCashbackPrize == 1) {
                    // 获取加息券和返现券
                    investPresenter.getUserPrizeNewList(mType, new int[]{8, 9});
                } else if (smartMarkDetail.beUsableRaiseInterestPrize == 1) {
                    investPresenter.getUserPrizeNewList(mType, new int[]{8});
                } else if (smartMarkDetail.beUsableCashbackPrize == 1) {
                    investPresenter.getUserPrizeNewList(mType, new int[]{9});
                } else {
                    // 不获取红包
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadTipsView.showLoadSuccess();
                    // No coupon request is pending, so the coupon handling runs at once with a
                    // null bean and only updates the label.
                    handlePrizeList((InvestPrizeNewBean) null);
                }
                break;
            case 13060: // 红包
                prizeData = (obj == null) ? null : (ResponseInfo) obj;
                if (prizeData != null && prizeData.getData() != null && prizeData.getData() instanceof InvestPrizeNewBean) {
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadTipsView.showLoadSuccess();
                    // Showing the form only here means the user never sees the amount section
                    // without its coupon data.
                    handlePrizeList((InvestPrizeNewBean) prizeData.getData());
                } else {
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadTipsView.showLoadFailed();
                }
                break;
            case 13093: // 智能投投资
                data = (obj == null) ? null : (ResponseInfo) obj;

                // Re-enabling first lets the user retry whether or not the payload can be used.
                setSubmitEnabled(true);

                if (data != null && data.getData() != null && data.getData() instanceof SmartInvestResultBean) {
                    SmartInvestResultBean investResult = (SmartInvestResultBean) data.getData();

                    // Adds the amount and income computed on this screen to the server result
                    // before it is shown.
                    investResult.appAmount = getInputAmount();
                    investResult.appInterest = expectedInterest;

                    String redPacket = redPacketText.getText().toString().trim();
                    // Empty text, "do not use" and "no coupon" are placeholders, not coupon names.
                    // In those cases redPackage keeps its earlier value, which starts out empty.
                    if (TextUtils.isEmpty(redPacket) || redPacket.equals(getString(R.string.no_use_red_packet)) || redPacket.equals(getString(R.string.no_red_packet))) {
                    } else {
                        redPackage = redPacket;
                    }
                    investResult.redPackage = redPackage;
                    UIHelper.uiSmartInvestResult(context, investResult);
                    // Replaces the transition of the launch just made with a push-up exit
                    // animation as this screen finishes.
                    overridePendingTransition(0, R.anim.push_up_out2);
                    PointTracker.track("智能投投资-成功", "0", buildTrackParams());
                    finish();
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;
        }
    }

    @Override
    public void onException(int methodCode, int httpStatusCode, String response, String errorMessage, String errorDetail) {
        dismissProgress();
        switch (methodCode) {
            // A failure of either load request hides the form and shows the retry view, then
            // passes to the base implementation.
            case 13009:
            case 13060:
                contentLayout.setVisibility(View.GONE);
                reloadTipsView.showLoadFailed();
                super.onException(methodCode, httpStatusCode, response, errorMessage, errorDetail);
                break;
            case 13093:
                // Equivalent to setSubmitEnabled(true), so the user can resubmit after a failed
                // request. The error message is recorded as the failure reason in the tracking
                // event.
                submitButton.setEnabled(true);
                super.onException(methodCode, httpStatusCode, response, errorMessage, errorDetail);
                ArrayList<HashMap<String, String>> params = new ArrayList<>();
                HashMap<String, String> entry = new HashMap<>();
                entry.put("v", TextUtils.isEmpty(errorMessage) ? "" : errorMessage);
                entry.put("n", "失败原因");
                params.add(entry);
                PointTracker.track("智能投投资-失败", "0", params);
                break;
        }
    }

    private void refreshInvestInfo() {
        if (smartMarkDetail != null && investAmount != null) {

            // The two format arguments are in the order the placeholder string expects: remaining
            // amount first, then available balance.
            String balanceTip = String.format(balanceHintFormat, FormatUtil.formatNumSplit2(investAmount.getRemainingAmount()), FormatUtil.formatNumSplit2(investAmount.getAvailableAmount()));
            balanceText.setText(Html.fromHtml(balanceTip));

            // This copy is required because updateIncome, getExtraEarnings and selectBestRedPacket
            // read the term, unit and repayment type from investAmount rather than from
            // smartMarkDetail.
            investAmount.setDeadline(smartMarkDetail.deadline);
            investAmount.setDeadlineUnit(smartMarkDetail.deadlineUnit);
            investAmount.setInvestRate(smartMarkDetail.totalInterestRate);
            investAmount.setRepaymentType(smartMarkDetail.repaymentWay);
            investAmount.userPrizeSuitProjectType = smartMarkDetail.userPrizeSuitProjectType;

            // When the remaining amount is below the minimum ticket, the whole remainder is the
            // only allowed amount. For example, with 80 left and a 100 minimum,
            // validateInvestAmount with fullInvest true fills in 80 and locks the field, unless a
            // novice, quota or risk rule reports an error first.
            if (investAmount.getRemainingAmount() < smartMarkDetail.minInvestAmount) {
                investMoneyInput.setHint("低于起投金额，需全额投资");
                validateInvestAmount(investAmount.getRemainingAmount(), true);
            } else {
                investMoneyInput.setHint(getString(R.string.format_smart_invest_rule, FormatUtil.formatAmount(smartMarkDetail.minInvestAmount), FormatUtil.formatAmount(smartMarkDetail.investIncrementAmount)));
                // Passing 0 only reports novice-package eligibility or clears the error line; no
                // amount has been typed yet.
                checkInvestRules(0);
                investMoneyInput.setEnabled(true);
            }
        }

        // Runs even when either bean is missing, so the button label still reflects the login
        // state.
        updateSubmitState();
        setAgreementText();
    }

    /**
     * Stores the coupon list and its prompt in investAmount, which RedPacketDialog also receives.
     * The prompt defaults to empty and isShow to 0 when none is sent. The label is refreshed only
     * when the user has made no choice, so a reload keeps an existing selection.
     */
    private void handlePrizeList(InvestPrizeNewBean data) {
        if (data != null) {
            investAmount.setPrizeList(data.items);
            String prompting = (data.prompting == null) ? "" : data.prompting.content;
            int isShow = (data.prompting == null) ? 0 : data.prompting.isShow;
            investAmount.setPrizeEmpty(prompting);
            investAmount.setIsShow(isShow);
        }
        if (!isRedPacketSelected()) {
            if (hasNoRedPacket()) {
                redPacketText.setText(R.string.no_red_packet);
            } else {
                // If an amount is already entered, the best coupon is picked again for it;
                // otherwise the label shows a hint to select one.
                if (getInputAmount() > 0) {
                    resetRedPacket();
                    updateIncome(getInputAmount());
                } else {
                    redPacketText.setHint(R.string.input_select_redpacket);
                    redPacketText.setText(null);
                }
            }
        }
    }

    private boolean isRedPacketSelected() {
        String redPacketName = redPacketText.getText().toString().trim();
        // A choice counts as made when a coupon object is held or when the label reads the "do not
        // use" text.
        return (!TextUtils.isEmpty(redPacketName) && redPacketName.equals(getString(R.string.no_use_red_packet))) || selectedRedPacket != null;
    }

    /**
     * Each linked segment opens its document as a web page, but only when the detail bean has a
     * non-empty address for it. The last segment is plain text.
     */
    private void setAgreementText() {
        agreementCheckBox.setText(new CheckStyleSegment("我已阅读并同意"),
                new CheckStyleSegment("《智能投服务协议》", new CheckStyleTextView.OnSegmentClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != smartMarkDetail && !TextUtils.isEmpty(smartMarkDetail.intelligenceInvest)) {
                            UIHelper.uiWeb(context, smartMarkDetail.intelligenceInvest, "智能投服务协议");
                        }
                    }
                }),
                new CheckStyleSegment("、"),
                new CheckStyleSegment("《居间借款合同》", new CheckStyleTextView.OnSegmentClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != smartMarkDetail && !TextUtils.isEmpty(smartMarkDetail.loanContractInfo)) {
                            UIHelper.uiWeb(context, smartMarkDetail.loanContractInfo, "居间借款合同");
                        }
                    }
                }),
                new CheckStyleSegment("、"),
                new CheckStyleSegment("《风险提示书》", new CheckStyleTextView.OnSegmentClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != smartMarkDetail && !TextUtils.isEmpty(smartMarkDetail.riskWarning)) {
                            UIHelper.uiWeb(context, smartMarkDetail.riskWarning, "风险提示书");
                        }
                    }
                }),
                new CheckStyleSegment("，授权你我金融申请电子签章证书")
        );
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.h_recharge: // 充值
                goRecharge();
                // Value 0 marks a recharge started from the link, as opposed to one started from
                // submit. It is only read when the recharge result comes back, so setting it after
                // goRecharge has launched the screen still takes effect.
                rechargeType = 0;
                PointTracker.track("智能投确认投资-充值", "2", null);
                break;
            case R.id.h_invest_bn:
                investAll();
                PointTracker.track("智能投确认投资-全投", "2", null);
                break;
            case R.id.h_red_packet_view:
                showRedPacketDialog();
                break;
            case R.id.submit:
                submitInvest();
                break;
        }
    }

    @Override
    public void onReloadData() {
        // 重新加载
        loadData();
    }

    /**
     * 获取投资数据
     */
    private double parseInputAmount(EditText editText) {
        // Reads the field and returns 0 for empty text.
        String amountStr = editText.getText().toString().trim();

        if (StringUtil.isEmpty(amountStr)) { // 字符是空
            return 0;
        }

        // Removes one leading zero by rewriting the field, so "007" becomes "07". That setText
        // re-enters the watcher, which strips the next zero to give "7". The current call keeps
        // parsing the string it had already read.
        if (amountStr.length() > 1 && amountStr.startsWith("0")) {
            editText.setText(amountStr.replaceFirst("0", ""));
        }

        // Only text accepted by Utils.isNumeri is parsed; anything else counts as 0.
        if (!Utils.isNumeri(amountStr)) { // 解析数据出错
            return 0;
        }

        return Double.parseDouble(amountStr);
    }


    // 检查投资规则
    private void checkInvestRules(double money) {
        // Rules run in a fixed order and only the first failing one is shown. With no amount, a
        // novice package (packageType 2) reports an expired novice period or a used-up novice
        // quota. When both are still valid, the error line is left as it was.
        if (money <= 0) {
            if (smartMarkDetail != null && smartMarkDetail.packageType == 2) {
                if (smartMarkDetail.noviceSurplusDays <= 0) {
                    showError(getString(R.string.invest_no_novice));
                } else if (smartMarkDetail.noviceSurplusDays > 0 && smartMarkDetail.noviceSurplusInvestMoney <= 0) {
                    showError(getString(R.string.invest_new_user_balance_no));
                }
            } else {
                showError(null);
            }
        } else {
            // For a positive amount the order is: novice quota, risk-assessment cap, remaining
            // amount, then the minimum and step rules. The minimum and step rules are skipped for
            // an exact full investment or when the remaining amount is below the minimum.
            if (smartMarkDetail.packageType == 2 && smartMarkDetail.noviceSurplusDays > 0
                    && money > smartMarkDetail.noviceSurplusInvestMoney) {
                showError(getString(R.string.invest_max_money_new_user, FormatUtil.formatDoubleDeleteUselessZero(smartMarkDetail.noviceSurplusInvestMoney)));
            } else if (preconditionBean != null && money > preconditionBean.surplusCanInvestAmount) {
                showError("根据风险评测结果,您当前可投余额是" + FormatUtil.formatDoubleDeleteUselessZero(preconditionBean.surplusCanInvestAmount) + "元");
            } else if (money > investAmount.getRemainingAmount()) {
                showError(getString(R.string.invest_max_money));
            } else if (money == investAmount.getRemainingAmount() || investAmount.getRemainingAmount() < smartMarkDetail.minInvestAmount) {
                // 全额投资或剩余金额低于起投金额时不校验起投和递增
            } else if (money < smartMarkDetail.minInvestAmount) {
                showError((int) smartMarkDetail.minInvestAmount + "元起投，请重新输入");
            } else if ((money - smartMarkDetail.minInvestAmount) % smartMarkDetail.investIncrementAmount != 0) {
                // The step is measured from the minimum. With a 100 minimum and a 50 step, 150 and
                // 200 pass, but 175 fails because (175 - 100) % 50 is 25.
                showError("输入金额须为" + (int) smartMarkDetail.investIncrementAmount + "元递增");
            }
        }
    }

    /**
     * 校验投资金额
     */
    private void validateInvestAmount(double money, boolean fullInvest) {
        //新手标校验
        if (smartMarkDetail.packageType == 2) {
            // Novice eligibility failures return early, so the full-amount fill below never runs
            // for them.
            if (smartMarkDetail.noviceSurplusDays <= 0) {
                showError(getString(R.string.invest_no_novice));
                return;
            } else if (smartMarkDetail.noviceSurplusDays > 0 && smartMarkDetail.noviceSurplusInvestMoney <= 0) {
                showError(getString(R.string.invest_new_user_balance_no));
                return;
            }
        }
        //新手标校验
        if (smartMarkDetail.packageType == 2 && smartMarkDetail.noviceSurplusDays > 0 && money > smartMarkDetail.noviceSurplusInvestMoney) {
            // Both the quota message and the risk message quote investAmount's remaining amount.
            showError("新手限额不足" + FormatUtil.formatDoubleDeleteUselessZero(investAmount.getRemainingAmount()) + "元，请选择其他标的");
        } else if (null != preconditionBean && money > preconditionBean.surplusCanInvestAmount) {
            showError("风险限额不足" + FormatUtil.formatDoubleDeleteUselessZero(investAmount.getRemainingAmount()) + "元，请选择其他标的");
        } else if (fullInvest) { // 满标金额
            // With fullInvest true, the field is filled with the whole remaining amount, disabled
            // and stripped of its compound drawables. This setText also triggers the watcher.
            investMoneyInput.setText(FormatUtil.formatDoubleDeleteUselessZero(investAmount.getRemainingAmount()));
            investMoneyInput.setEnabled(false);
            investMoneyInput.setCompoundDrawables(null, null, null, null);
            showError("剩余金额低于起投金额，需全额投资");
        }
    }

    private void showError(String error) {
        if (TextUtils.isEmpty(error)) {
            // INVISIBLE rather than GONE keeps the line's space reserved, so the form does not
            // shift when an error appears.
            errorText.setVisibility(View.INVISIBLE);
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(error);
        }
    }

    /**
     * Gives quick feedback while typing. For a positive amount it only compares against the
     * remaining amount; the minimum, step, quota and risk rules wait for onAmountChanged. Nothing
     * happens until the first amount response has set investAmount.
     */
    private TextWatcher investMoneyWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (investAmount != null) {
                double money = parseInputAmount(investMoneyInput);
                if (money <= 0) { // 金额不正确
                    // An empty or non-numeric amount repeats the idle checks that
                    // refreshInvestInfo ran, but never re-fills the field.
                    if (investAmount.getRemainingAmount() < smartMarkDetail.minInvestAmount) {
                        validateInvestAmount(investAmount.getRemainingAmount(), false);
                    } else {
                        checkInvestRules(0);
                    }
                } else {
                    if (money <= investAmount.getRemainingAmount()) { // 投资金额小于等于剩余可投金额
                        showError(null);
                    } else { // 投资金额大于剩余可投金额
                        showError(getString(R.string.invest_max_money));
                    }
                }
            }
        }
    };

    /**
     * Full recomputation, run when the keyboard closes or when invest-all fills the field. It
     * validates, refreshes the button, drops the current coupon, then chooses the best coupon for
     * the new amount and updates the income. Resetting first ensures a coupon picked for an older
     * amount never carries over.
     */
    private void onAmountChanged() {
        double money = parseInputAmount(investMoneyInput);
        if (investAmount.getRemainingAmount() < smartMarkDetail.minInvestAmount) {
            validateInvestAmount(investAmount.getRemainingAmount(), false);
        } else {
            checkInvestRules(money);
        }
        updateSubmitState();
        resetRedPacket();
        updateIncome(money);
    }

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Ensures the padding is applied once per keyboard appearance and onAmountChanged runs
        // only on the change from shown to hidden.
        private boolean keyboardShown = false;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            incomeLayout.getWindowVisibleDisplayFrame(r);

            int rootViewHeight = incomeLayout.getRootView().getHeight();
            int heightDiff = Tools.getScreenHeight(context) - r.bottom;
            int bottomDiff = rootViewHeight - incomeLayout.getBottom();
            // A positive gap between screen height and the visible frame's bottom means the
            // keyboard is up. The padding equals the gap minus the space below incomeLayout, so a
            // 900-pixel gap with 200 pixels under the row gives 700 pixels of padding, lifting the
            // row above the keyboard.
            if (heightDiff > 0) {
                if (!keyboardShown) {
                    keyboardShown = true;
                    mainLayout.setPadding(0, 0, 0, heightDiff - bottomDiff);
                }
            } else {
                if (keyboardShown) {
                    onAmountChanged();
                }
                keyboardShown = false;
                mainLayout.setPadding(0, 0, 0, 0);
            }
        }
    };

    private double getInputAmount() {
        String amountStr = investMoneyInput.getText().toString().trim();
        // Unlike parseInputAmount, this never edits the field. It records the raw text in
        // investMoney, which buildTrackParams reports, so the tracked value is the text present at
        // the last call.
        investMoney = amountStr;
        if (TextUtils.isEmpty(amountStr) || !Utils.isNumeri(amountStr)) { // 未输入金额
            return 0;
        }
        return Double.parseDouble(amountStr);
    }

    /**
     * 根据投资金额和用可用余额更新按钮名称
     */
    public void updateSubmitState() {
        // A logged-out user sees "登录", and submitInvest sends them to login instead of investing.
        if (!isBusinessLogin()) {
            submitButton.setText("登录");
            return;
        }
        if (null == investAmount || null == smartMarkDetail) {
            return;
        }

        double amount = getInputAmount();
        // The disabling rules follow the same order as checkInvestRules: no amount, novice
        // eligibility and quota, risk cap, remaining amount, then minimum and step.
        if (amount <= 0) {
            submitButton.setText("确认投资");
            setSubmitEnabled(false);
            return;
        } else if (smartMarkDetail.packageType == 2) {
            submitButton.setText("确认投资");
            if (smartMarkDetail.noviceSurplusDays <= 0) {
                setSubmitEnabled(false);
                return;
            } else if (smartMarkDetail.noviceSurplusDays > 0 && smartMarkDetail.noviceSurplusInvestMoney <= 0) {
                setSubmitEnabled(false);
                return;
            } else if (smartMarkDetail.noviceSurplusDays > 0 && amount > smartMarkDetail.noviceSurplusInvestMoney) {
                setSubmitEnabled(false);
                return;
            }
        }
        //风险限制验证
        //投资金额大于限制金额,不可以投资
        if (null != preconditionBean && amount > preconditionBean.surplusCanInvestAmount) {
            submitButton.setText("确认投资");
            setSubmitEnabled(false);
        } else if (amount > investAmount.getRemainingAmount()) {
            submitButton.setText("确认投资");
            setSubmitEnabled(false);
        } else if (amount == investAmount.getRemainingAmount() || investAmount.getRemainingAmount() < smartMarkDetail.minInvestAmount) {
        } else if (amount < smartMarkDetail.minInvestAmount) {
            submitButton.setText("确认投资");
            setSubmitEnabled(false);
            return;
        } else if ((amount - smartMarkDetail.minInvestAmount) % smartMarkDetail.investIncrementAmount != 0) {
            submitButton.setText("确认投资");
            setSubmitEnabled(false);
            return;
        }
        // In the shortfall case the button stays enabled even with the agreement unchecked,
        // because submitInvest then goes to recharge instead of investing. For example, 1000
        // entered with 300 available and 5000 remaining asks for a 700 top-up. In every other
        // case, enabling depends on the agreement box.
        if (amount > investAmount.getAvailableAmount() && amount <= investAmount.getRemainingAmount()) { // 大于可用余额，小于最大投资金额
            submitButton.setText("需充值" + Tools.formatNumberSplit(amount - investAmount.getAvailableAmount()) + "元");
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

    private void setSubmitEnabled(boolean isEnable) {
        submitButton.setEnabled(isEnable);
    }

    private void resetRedPacket() {
        // Clears the coupon and zeroes the income text. Both callers then run updateIncome to pick
        // again.
        incomeText.setText("0.00");
        selectedRedPacket = null;
        if (hasNoRedPacket()) {
            redPacketText.setText(R.string.no_red_packet);
        } else {
            redPacketText.setHint(R.string.input_select_redpacket);
            redPacketText.setText(null);
        }
    }

    /**
     * 是否没有红包
     */
    private boolean hasNoRedPacket() {
        // True while investAmount is missing or holds a null or empty coupon list.
        return (null == investAmount) || null == investAmount.getPrizeList() || investAmount.getPrizeList().isEmpty();
    }

    /**
     * 1、验证红包可用性
     * 2、更新收益信息
     */
    private void updateIncome(double amount) {
        if (null == investAmount) return;
        // With no amount, the label shows a placeholder or the no-coupon text. The selection is
        // cleared through the "-1" sentinel instead of a coupon search.
        if (amount == 0) {
            if (hasNoRedPacket()) {
                redPacketText.setText(R.string.no_red_packet);
            } else {
                redPacketText.setText(null);
                redPacketText.setHint(R.string.input_select_redpacket);
            }
            //选中不使用红包
            InvestPrizeBean noUsePrizeBean = new InvestPrizeBean("-1");
            selectRedPacket(noUsePrizeBean);
        } else {
            selectBestRedPacket(amount);
        }

        // Income is the base-rate interest plus, when the activity bonus rate is positive, the
        // bonus interest for the same amount and term. Each part is rounded by
        // Tools.bankFormatNumber before adding. Coupon earnings are not included.
        expectedInterest = 0;

        if (null != smartMarkDetail) {
            expectedInterest = InvestIncomeUtil.getTotalInterest(
                    investAmount.getDeadlineUnit(),
                    investAmount.getRepaymentType(),
                    amount,
                    smartMarkDetail.yearInterestRate,
                    investAmount.getDeadline());
            expectedInterest = Tools.bankFormatNumber(expectedInterest).doubleValue();
            if (smartMarkDetail.activityAddInerest > 0) { // 活动加息
                double activityInterest = InvestIncomeUtil.getTotalInterest(
                        investAmount.getDeadlineUnit(),
                        investAmount.getRepaymentType(),
                        amount,
                        smartMarkDetail.activityAddInerest,
                        investAmount.getDeadline());
                expectedInterest += Tools.bankFormatNumber(activityInterest).doubleValue();
            }
        }
        incomeText.setText(String.format("%.2f", expectedInterest));
        // Puts the cursor back at the end of the amount text.
        investMoneyInput.setSelection(investMoneyInput.getText().toString().length());
    }

    /**
     * 标记选中红包
     */
    private void selectRedPacket(InvestPrizeBean selectedRedPacket) {
        // The parameter shadows the field. Checks run in order: a coupon whose minimum amount is
        // not met shows a toast, a rate coupon (type 8) needs a positive amount, and only then is
        // the choice stored.
        double amount = getInputAmount();

        if (null != selectedRedPacket && !selectedRedPacket.isAvailabel(amount)) {
            ToastUtil.showToast("投资金额需满" + Tools.formatNumberSplit(selectedRedPacket.minSuitPojectAmount) + "元");
        } else if (selectedRedPacket != null && selectedRedPacket.prizeTypeId == 8 && amount <= 0) {
            ToastUtil.showToast("请输入投资金额");
        } else if (selectedRedPacket != null) {
            // The "-1" sentinel means use no coupon. It clears the field and leaves the label
            // alone, so the caller decides what the label says.
            if ("-1".equals(selectedRedPacket.getId())) {
                //不使用红包
                this.selectedRedPacket = null;
                return;
            }
            this.selectedRedPacket = selectedRedPacket;

            String redPacketName;
            // Rate coupons show their percentage and the extra earnings for the current amount;
            // any other type shows its cash value.
            if (this.selectedRedPacket.prizeTypeId == 8) { // 加息券
                redPacketName = FormatUtil.formatDoubleDeleteUselessZero(this.selectedRedPacket.investRate) + "%投资加息劵（预期加息收益" + Tools.bankFormatNumber(getExtraEarnings(amount)).toString() + "元）";
            } else {
                redPacketName = Tools.formatNumberSplit(this.selectedRedPacket.prizeValue) + "元投资返现红包";
            }
            redPacketText.setText(redPacketName);

        } else {
            // A null argument clears the choice and shows the no-coupon text. selectBestRedPacket
            // passes null when no coupon scores above zero.
            this.selectedRedPacket = null;
            if (hasNoRedPacket()) {
                redPacketText.setText(R.string.no_red_packet);
            } else {
                redPacketText.setText(R.string.no_red_packet);
            }
        }
    }

    /**
     * 1、选择最优红包
     * 2、按投资金额和期限过滤可用红包
     */
    private void selectBestRedPacket(double amount) {
        // With no list there is nothing to rank, so the label and the field are cleared at once.
        if (hasNoRedPacket()) {
            redPacketText.setText(R.string.no_red_packet);
            selectedRedPacket = null;
            return;
        }

        List<InvestPrizeBean> prizeList = new ArrayList<InvestPrizeBean>();
        // Works on a copy, so filtering never changes the list held by investAmount, which the
        // dialog also shows.
        prizeList.addAll(investAmount.getPrizeList());
        // Walking backwards lets remove(index) run without shifting entries that are still to be
        // visited.
        for (int index = prizeList.size() - 1; index >= 0; index--) {
            InvestPrizeBean prizeBean = prizeList.get(index);
            if ("-1".equals(prizeBean.getId())) {
                //不使用红包
                continue;
            }
            // When either term bound is below 1, the single suitProjectLimit serves as the minimum
            // term. Otherwise the term must lie within the minimum and maximum bounds, so a
            // 6-month term keeps a 3-to-12 coupon and a 24-month term drops it. Both forms also
            // require the amount to reach minSuitPojectAmount.
            if (prizeBean.minSuitProjectLimit < 1 || prizeBean.maxSuitProjectLimit < 1) {
                if (amount < prizeBean.minSuitPojectAmount || investAmount.getDeadline() < prizeBean.suitProjectLimit) {
                    prizeList.remove(index);
                }
                continue;
            }
            if (amount < prizeBean.minSuitPojectAmount
                    || investAmount.getDeadline() < prizeBean.minSuitProjectLimit
                    || investAmount.getDeadline() > prizeBean.maxSuitProjectLimit) {
                prizeList.remove(index);
            }
        }

        if (prizeList.size() > 0) {
            double interest = 0;
            double tempInterest;
            InvestPrizeBean selectedPrize = null;
            // getPrizeInterest reads the field, so each candidate is assigned to selectedRedPacket
            // before it is scored. The strict comparison keeps the first of equal values and never
            // picks one worth 0. A 50 cash-back beats a rate coupon earning 30. If nothing scores
            // above 0, selectedPrize stays null.
            for (InvestPrizeBean investPrize : prizeList) {
                if ("-1".equals(investPrize.getId())) {
                    //不使用红包
                    continue;
                }
                selectedRedPacket = investPrize;
                tempInterest = getPrizeInterest(amount);
                if (tempInterest > interest) {
                    interest = tempInterest;
                    selectedPrize = selectedRedPacket;
                }
            }
            selectedRedPacket = selectedPrize;
            selectRedPacket(selectedRedPacket);
        } else {
            selectedRedPacket = null;
            redPacketText.setText(R.string.no_red_packet);
        }
    }

    /**
     * Values the coupon in selectedRedPacket: extra interest for type 8, face value for type 9,
     * and 0 for any other type or for none.
     */
    private double getPrizeInterest(double amount) {
        double interest = 0d;
        if (null == selectedRedPacket) {
            return interest;
        }
        if (selectedRedPacket.prizeTypeId == 8) { // 加息券
            interest = getExtraEarnings(amount);
        } else if (selectedRedPacket.prizeTypeId == 9) { // 返现券
            interest = selectedRedPacket.prizeValue;
        }
        return interest;
    }

    /**
     * 获得额外收益
     */
    private double getExtraEarnings(double investMoney) {
        double interest = 0d;
        if (null == investAmount || null == selectedRedPacket || selectedRedPacket.prizeTypeId != 8) {
            return interest;
        }

        int deadlineUnit = investAmount.getDeadlineUnit();
        // Only month-based terms (deadlineUnit 1) earn coupon interest here; any other unit gives
        // 0.
        if (deadlineUnit != 1) {
            return interest;
        } else if (selectedRedPacket.numberMount == 0) {
            int deadline = investAmount.getDeadline();
            interest = InvestIncomeUtil.getTotalInterestByMonth(investAmount.getRepaymentType(), investMoney, selectedRedPacket.investRate / 100.0, deadline, investAmount.getDeadline());
        } else {
            // rateIncreaseType 2 counts numberMount as days. Otherwise numberMount is a number of
            // months capped by the term: a 3-month coupon on a 12-month term earns for 3 months,
            // and a 6-month coupon on a 4-month term earns for 4.
            if (selectedRedPacket.rateIncreaseType == 2) { // 按天计算
                interest = InvestIncomeUtil.getTotalInterestByDay(investMoney, selectedRedPacket.investRate / 100.0, selectedRedPacket.numberMount);
            } else {
                int deadline = investAmount.getDeadline() < selectedRedPacket.numberMount ? investAmount.getDeadline() : selectedRedPacket.numberMount; // 选取小的
                interest = InvestIncomeUtil.getTotalInterestByMonth(investAmount.getRepaymentType(), investMoney, selectedRedPacket.investRate / 100.0, deadline, investAmount.getDeadline());
            }
        }
        return interest;
    }

    // 去充值
    private void goRecharge() {
        double amount = getInputAmount();
        double rechargeAmount = 0;
        if (null != investAmount) {
            // The amount passed is the shortfall, floored at 0. Entering 1000 with 1200 available
            // requests 0; with 300 available it requests 700.
            rechargeAmount = amount - investAmount.getAvailableAmount() > 0 ? amount - investAmount.getAvailableAmount() : 0;
        }
        UIHelper.uiWebRecharge(SmartMarkConfirmInvestActivity.this, rechargeAmount, 2, RECHARGE_REQUEST_CODE);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful recharge is handled; other results and request codes are ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case RECHARGE_REQUEST_CODE:
                    //充值成功跳转进入成功页面
                    String investableAmount = data.getStringExtra("data");
                    UIHelper.uiRechargeSuccess(context, investableAmount);
                    // Clears the amount (the watcher runs again) and resets the coupon and income
                    // display, so the new balance starts from an empty amount.
                    investMoneyInput.setText(null);
                    if (hasNoRedPacket()) {
                        redPacketText.setText(R.string.no_red_packet);
                    } else {
                        redPacketText.setText(null);
                        redPacketText.setHint(R.string.input_select_redpacket);
                    }
                    selectedRedPacket = null;
                    incomeText.setText("0.00");
                    //数据采点
                    DataPointHelper.reportInvestRecharge(investableAmount, rechargeType, 1);
                    break;
            }
        }
    }

    private void investAll() {
        if (null == investAmount || null == smartMarkDetail) {
            return;
        }

        // When the remaining amount is below the minimum, refreshInvestInfo has already filled and
        // locked the field, so nothing changes here.
        if (investAmount.getRemainingAmount() < smartMarkDetail.minInvestAmount) {
        } else {
            // Caps the amount at the smaller of the available balance and the remaining amount.
            double availableAmount = investAmount.getAvailableAmount() > investAmount.getRemainingAmount() ? investAmount.getRemainingAmount() : investAmount.getAvailableAmount();

            String moneyStr;
            // If the balance covers everything, the whole remaining amount is used, truncated to
            // whole units by the int cast.
            if (availableAmount >= investAmount.getRemainingAmount()) {
                moneyStr = (int) investAmount.getRemainingAmount() + "";
            } else if (availableAmount < smartMarkDetail.minInvestAmount) {
                showError("余额不足");
                return;
            } else {
                // 按递增金额向下取整
                moneyStr = (int) ((int) ((availableAmount - smartMarkDetail.minInvestAmount) / smartMarkDetail.investIncrementAmount) * smartMarkDetail.investIncrementAmount + smartMarkDetail.minInvestAmount) + "";
            }
            // Otherwise the amount is rounded down to the nearest allowed step above the minimum.
            // With a 100 minimum, a 50 step and 380 available, (380 - 100) / 50 truncates to 5,
            // giving 100 + 250 = 350.
            investMoneyInput.setText(moneyStr);
            investMoneyInput.setSelection(investMoneyInput.getText().toString().length());
            // Runs the full validation and the coupon pick right away, then hides the keyboard.
            onAmountChanged();
            KeyBoardUtil.hideInput(context, investMoneyInput);
        }
    }

    private void showRedPacketDialog() {
        // Tells the dialog which entry is current: -1 for the "do not use" label, the held
        // coupon's prizeId, or 0 for none.
        double amount = getInputAmount();
        long prizeId = 0;
        String redPacketName = redPacketText.getText().toString().trim();
        if (!TextUtils.isEmpty(redPacketName) && redPacketName.equals(getString(R.string.no_use_red_packet))) {
            prizeId = -1;
        } else {
            prizeId = selectedRedPacket == null ? 0 : selectedRedPacket.prizeId;
        }
        RedPacketDialog redPacketDialog = RedPacketDialog.newInstance(investAmount, prizeId, amount, new RedPacketDialog.OnRedPacketSelectListener() {
            @Override
            public void onRedPacketSelected(int position, InvestPrizeBean prizeBean) {
                // A dialog choice of -1 sets the "do not use" label first. selectRedPacket leaves
                // the label alone for the sentinel, so that text stays and isRedPacketSelected
                // later treats it as a choice.
                if (prizeBean.prizeId == -1) {
                    redPacketText.setText(R.string.no_use_red_packet);
                    InvestPrizeBean noUsePrizeBean = new InvestPrizeBean("-1");
                    selectRedPacket(noUsePrizeBean);
                } else {
                    selectRedPacket(prizeBean);
                }
            }
        });
        redPacketDialog.show(getSupportFragmentManager());
    }

    private void submitInvest() {
        // The login check comes first, so a logged-out user is sent to log in before any amount
        // rule is applied.
        if (!isBusinessLogin()) {
            gotoLogin();
            return;
        }

        double money = getInputAmount();
        if (null == investAmount) {
            ToastUtil.showToast("无法获取余额");
        } else if (money > investAmount.getAvailableAmount() && money <= investAmount.getRemainingAmount()) {
            rechargeType = 1;
            goRecharge();
            String needMoney = Tools.formatNumberSplit(money - investAmount.getAvailableAmount());
            if (!TextUtils.isEmpty(needMoney)) {
                ArrayList<HashMap<String, String>> params = new ArrayList<>();
                HashMap<String, String> entry = new HashMap<>();
                entry.put("v", needMoney);
                entry.put("n", "充值金额");
                params.add(entry);
                PointTracker.track("智能投确认投资-已计算充值金额", "2", params);
            }
        } else if (!agreementCheckBox.isChecked()) {
            ToastUtil.showToast("投资需同意签署《智能投服务协议》、《居间借款合同》、《风险提示书》");
        } else {
            // The button stays disabled while the request runs; the 13093 response or exception
            // re-enables it.
            showProgress(null);
            setSubmitEnabled(false);

            // The coupon id sent is 0 when none is chosen, including the "do not use" choice.
            long prizeId = (selectedRedPacket != null) ? selectedRedPacket.prizeId : 0;
            investPresenter.confirmSmartMarkInvest(money, prizeId, packageId);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN, the keyboard is hidden when the focused view is an EditText and the
        // touch lands outside it, then normal dispatch continues. For other actions the touch goes
        // to the window first and then to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, ev)) {
                KeyBoardUtil.hideInput(context, view);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        // Bounds come from getLocationInWindow and are compared with the event coordinates using
        // strict inequalities, so a touch exactly on an edge counts as outside. A null or
        // non-EditText focus returns false.
        if (null != view && view instanceof EditText) {
            int[] coordinate = {0, 0};
            view.getLocationInWindow(coordinate);
            int top = coordinate[1];
            int bottom = top + view.getHeight();
            int left = coordinate[0];
            int right = left + view.getWidth();
            if (!(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 投资埋点参数
     */
    public ArrayList<HashMap<String, String>> buildTrackParams() {
        // Returns null without a detail bean. Otherwise each entry is a map with "n" for the label
        // and "v" for the value, in the order term, rate, repayment way, amount, coupon use.
        if (null == smartMarkDetail) {
            return null;
        }
        ArrayList<HashMap<String, String>> params = new ArrayList<>();

        // Unit 1 is read as months; any other unit as days.
        String deadlineUnit = (smartMarkDetail.deadlineUnit == 1) ? "个月" : "天";
        HashMap<String, String> entry1 = new HashMap<>();
        entry1.put("v", String.valueOf(smartMarkDetail.deadline) + deadlineUnit);
        entry1.put("n", "期限");
        params.add(entry1);

        // Multiplies by 100 so the fractional rate reads as a percentage before the sign is added.
        String yearRate = FormatUtil.formatDoubleDeleteUselessZero(smartMarkDetail.yearInterestRate * 100);

        HashMap<String, String> entry2 = new HashMap<>();
        entry2.put("v", yearRate + "%");
        entry2.put("n", "参考年化率");
        params.add(entry2);

        HashMap<String, String> entry3 = new HashMap<>();
        entry3.put("v", LoanConstants.RepayTypes.getRepayTypeName(smartMarkDetail.repaymentWay));
        entry3.put("n", "收益方式");
        params.add(entry3);

        HashMap<String, String> entry4 = new HashMap<>();
        // investMoney holds the field text from the last getInputAmount call.
        if (TextUtils.isEmpty(investMoney)) {
            investMoney = "";
        }
        entry4.put("v", investMoney);
        entry4.put("n", "投资金额");
        params.add(entry4);

        HashMap<String, String> entry5 = new HashMap<>();
        // "1" when a coupon object is held; "0" otherwise, which includes the "do not use" choice.
        String redPacket = selectedRedPacket == null ? "0" : "1";
        entry5.put("v", redPacket);
        entry5.put("n", "使用卡劵");
        params.add(entry5);

        return params;
    }
}
