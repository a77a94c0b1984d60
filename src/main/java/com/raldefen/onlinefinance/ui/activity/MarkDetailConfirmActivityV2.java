/*
 * A bottom-anchored screen where a logged-in user types an amount to invest in one loan project,
 * gets a coupon picked for it, and confirms. onResume requests the investable and available
 * amounts; that reply stores investAmount and requests the coupon list, and only the coupon reply
 * reveals the content layout. A typed amount is validated when the soft keyboard closes or after
 * the invest-all button; a valid amount updates expected income, auto-selects the best coupon and
 * refreshes the submit button. Submitting either opens recharge for a shortfall or sends
 * confirmInvest, whose result leads to the result page directly or through a form web page.
 * investAmount, bidDetail and selectedPrize are shared by nearly every method, and most methods do
 * nothing while investAmount is still null.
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
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.invest.BidDetailBean;
import com.raldefen.onlinefinance.bean.invest.InvestAmountBean;
import com.raldefen.onlinefinance.bean.invest.InvestConfirmBean;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeBean;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeNewBean;
import com.raldefen.onlinefinance.bean.invest.PreconditionBean;
import com.raldefen.onlinefinance.constant.CommonConstants;
import com.raldefen.onlinefinance.data_point.BidDataPointRecorder;
import com.raldefen.onlinefinance.data_point.DataPointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositDialogActivity;
import com.raldefen.onlinefinance.ui.dialog.RedPacketDialog;
import com.raldefen.onlinefinance.util.DepositUtil;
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
 * Handles clicks on its own buttons and the reload callback of ReloadTipsView; mediatorName,
 * context, the progress dialog, login checks and the onHandBack/onException callbacks come from
 * the base activity.
 */
public class MarkDetailConfirmActivityV2 extends BelvoRiaBaseActivity implements View.OnClickListener, ReloadTipsView.ReloadListener {

    /**
     * 充值请求编号
     */
    private static final int REQUEST_CODE_RECHARGE = 102;

    /** 表单网页请求编号 */
    private static final int REQUEST_CODE_FORM_WEBVIEW = 111;

    private CheckStyleTextView agreementCheck;
    private Button investAllButton;
    private TextView rechargeText;
    private TextView redPacketText;
    private TextView balanceText;
    private TextView incomeText;
    private TextView errorText;

    private View mainLayout;
    private View redPacketView;
    private View incomeLayout;
    private View contentLayout;

    private Button submitButton;
    private MyEditText investMoneyInput;
    private ReloadTipsView reloadTips;

    /**
     * Taken from bidDetail in init, so it stays 0 when the "object" extra is missing; it is sent
     * with every amount and confirm request.
     */
    private long mProjectId;
    /**
     * Used as a String.format pattern in setAgreementText, filled with user id, project id and
     * amount.
     */
    private String contractUrl;

    private InvestApi presenter;

    /**
     * Refreshed by every getInvestAmount call, so tracking reports the text as it was at the last
     * read.
     */
    private String investAmountText = "";
    /**
     * 充值入口 0：立即充值  ；1：金额不足充值
     */
    private int rechargeSource = -1;

    /**
     * The result goes through Html.fromHtml, so markup in the filled values would be rendered.
     */
    private static final String remainingFormat = "剩余可投%s元，可用余额%s元";
    /**
     * Written only by refreshSubmitButton when the amount exceeds the available balance;
     * onSubmitClicked skips its recharge tracking event while this is still empty.
     */
    private String rechargeNeeded = "";
    private BidDetailBean bidDetail;
    /**
     * Null until the amount reply arrives; it also carries the bid terms copied from bidDetail and
     * the coupon list, which the income and coupon code read from here.
     */
    private InvestAmountBean investAmount;
    /**
     * Optional; when absent the contract link does nothing and the risk-assessment cap in
     * validateAmountInput is skipped.
     */
    private PreconditionBean precondition;
    /**
     * Null means no coupon; doInvest sends its prizeId, or 0 when null.
     */
    private InvestPrizeBean selectedPrize = null;

    /**
     * Runs on every edit, including programmatic setText calls; it only flags amounts above the
     * limits, while full validation waits for the keyboard to close.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (investAmount != null) {
                // parseAmount may itself call setText to drop a leading zero, which re-enters this
                // watcher with the shortened text.
                double amount = parseAmount(investMoneyInput);
                checkMaxAmount(amount);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are set before setContentView so the layout sits full-width at the
        // bottom over a dimmed, transparent background.
        configureWindow();
        setContentView(R.layout.activity_mark_detail_confirm_v2);
        init();
        initView();
        DataPointTracker.trackEvent("普通标确认投资页面", "1", null);
    }

    private void configureWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Removing the decor padding lets MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void init() {
        presenter = new InvestApi(mediatorName);

        Intent intent = this.getIntent();
        // Both extras are read without checks; a missing one leaves its dependent fields at null
        // or 0.
        precondition = (PreconditionBean) intent.getSerializableExtra("PreconditionBean");
        if (precondition!=null){
            contractUrl = precondition.contractUrl;
        }
        bidDetail = (BidDetailBean) intent.getSerializableExtra("object");
        if(bidDetail!=null){
            mProjectId = bidDetail.projectId;
        }

    }

    private void initView() {
        reloadTips = (ReloadTipsView) findViewById(R.id.reloadview);
        contentLayout = findViewById(R.id.layout_content);
        reloadTips.setOnReloadDataListener(this);
        errorText = (TextView) findViewById(R.id.tv_error);
        balanceText = (TextView) findViewById(R.id.h_balance);
        rechargeText = (TextView) findViewById(R.id.h_recharge);
        investMoneyInput = (MyEditText) findViewById(R.id.h_invest_money);

        investAllButton = (Button) findViewById(R.id.h_invest_bn);
        mainLayout = findViewById(R.id.main_layout);
        incomeLayout = findViewById(R.id.layout_income);
        incomeText = (TextView) findViewById(R.id.h_income);
        redPacketView = findViewById(R.id.h_red_packet_view);
        redPacketText = (TextView) findViewById(R.id.h_red_packet);
        agreementCheck = (CheckStyleTextView) findViewById(R.id.h_checkBoxView);
        submitButton = (Button) findViewById(R.id.submit);


        investMoneyInput.addTextChangedListener(amountWatcher);
        // Starts unchecked so submission needs an explicit tick; each toggle recomputes the submit
        // button state.
        agreementCheck.setChecked(false);
        rechargeText.setOnClickListener(this);
        investAllButton.setOnClickListener(this);
        redPacketView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The listener compares the visible frame with the screen to detect the soft keyboard; see
        // mOnGlobalLayoutListener.
        incomeLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        agreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                refreshSubmitButton();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes balances after returning from the recharge or form
        // pages.
        loadData();
    }

    private void loadData() {
        // Both branches hide the content and show the reload view; only the online branch sends a
        // request, the offline one shows the failed state whose reload button calls onReload.
        if (Tools.isNetWorkAvailable()) {
            reloadTips.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            reloadTips.showLoading();
            presenter.getInvestAvailableAmount(mProjectId, 1);
        } else {
            reloadTips.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            reloadTips.showLoadFailed();
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHandBack(Object data, int reqCode) {
        // The progress dialog is dismissed for every reply code, including ones no case matches.
        dismissProgress();
        switch (reqCode) {
            case 13009:
                ResponseInfo amountReq = data == null ? null : (ResponseInfo) data;
                // Code 13009 is treated as the amount reply; the field is stored before
                // bindAmount, which reads both the field and its argument, and then the coupon
                // list is requested while the content stays hidden.
                if (amountReq != null && amountReq.getData() != null && amountReq.getData() instanceof InvestAmountBean) {
                    InvestAmountBean dplc = (InvestAmountBean) amountReq.getData();
                    investAmount = dplc;
                    bindAmount(dplc);
                    refreshSubmitButton();
                    // Defaults to 0 without bidDetail; coupon types 8 and 9 are the rate-increase
                    // and cash-back kinds this screen displays.
                    int bidProjectType = bidDetail == null ? 0 : bidDetail.userPrizeSuitProjectType;
                    //拉取卡劵列表
                    presenter.getUserPrizeNewList(bidProjectType, new int[]{8, 9});
                } else {
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadTips.showLoadFailed();
                }
                break;
            case 13060:
                ResponseInfo moneyReq = data == null ? null : (ResponseInfo) data;
                if (moneyReq != null && moneyReq.getData() != null && moneyReq.getData() instanceof InvestPrizeNewBean) {
                    // Content becomes visible only here, after both loads succeed; bindPrizes
                    // writes into investAmount set by the previous reply.
                    contentLayout.setVisibility(View.VISIBLE);
                    reloadTips.showLoadSuccess();
                    InvestPrizeNewBean dpc = (InvestPrizeNewBean) moneyReq.getData();
                    bindPrizes(dpc);
                } else {
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadTips.showLoadFailed();
                }
                break;
            case 13006:
                ResponseInfo confirmReq = data == null ? null : (ResponseInfo) data;
                // Re-enabled on success and failure alike, undoing the disable done in doInvest.
                setSubmitEnabled(true);
                if (confirmReq != null && confirmReq.getData() != null && confirmReq.getData() instanceof InvestConfirmBean) {
                    InvestConfirmBean entity = (InvestConfirmBean) confirmReq.getData();
                    handleConfirm(entity);
                } else {
                    ToastUtil.showToast("请求失败");
                }
                break;
        }
    }

    @Override
    public void onException(int reqCode, int type, String error, String msg, String data) {
        dismissProgress();
        switch (reqCode) {
            // A failed load hides the content so the user can only retry, then the base class
            // handles the error.
            case 13009:
            case 13060:
                contentLayout.setVisibility(View.GONE);
                reloadTips.showLoadFailed();
                super.onException(reqCode, type, error, msg, data);
                break;
            case 13006:
                submitButton.setEnabled(true);
                // ACC10001/ACC10003 start account opening, USR10007 only informs, TRD10003 opens
                // recharge with the shortfall, anything else goes to the base handler.
                if ("ACC10001".equals(error) || "ACC10003".equals(error)) {
                    ToastUtil.showToast(msg == null ? "投资存管账户未开通" : msg);
                    DepositUtil.showDepositOpenAccount(this, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
                } else if ("USR10007".equals(error)) {
                    ToastUtil.showToast("用户禁止投资");
                } else if ("TRD10003".equals(error)) {
                    ToastUtil.showToast("用户余额不足,请先充值");
                    openRechargePage();
                } else {
                    super.onException(reqCode, type, error, msg, data);
                }
                // The failure event is recorded for every confirm error, carrying the server
                // message or an empty string.
                ArrayList<HashMap<String, String>> params = new ArrayList<>();
                HashMap<String, String> reasonParam = new HashMap<>();
                reasonParam.put("v", TextUtils.isEmpty(msg) ? "" : msg);
                reasonParam.put("n", "失败原因");
                params.add(reasonParam);
                DataPointTracker.trackEvent("普通标确认投资-失败", "0", params);
                break;
        }
    }


    /**
     * 绑定自动投标金额相关数据
     */
    private void bindAmount(InvestAmountBean amount) {
        // Deadline, unit, rate and repayment type are copied into investAmount because applyAmount
        // and calcBonusInterest read them from there.
        if (bidDetail != null && investAmount != null) {
            investAmount.setDeadline(bidDetail.deadline);
            investAmount.setDeadlineUnit(bidDetail.deadlineUnit);
            investAmount.setInvestRate(bidDetail.totalInterestRate);
            investAmount.setRepaymentType(bidDetail.repaymentWay);
            // isNovice 1 with no quota left, or isNovice 0, shows a blocking message; the 0.000001
            // threshold treats tiny positive remainders as zero.
            if (bidDetail.isNovice == 1 && bidDetail.noviceSurplusInvestMoney <= 0.000001) {
                // 0.000001 ≈ (0 -> double)
                showAmountError(getString(R.string.invest_new_user_balance_no));
                refreshSubmitButton();
            } else if (bidDetail.isNovice == 0) {
                showAmountError(getString(R.string.invest_new_user_day, bidDetail.roleDefinitionDays));
                refreshSubmitButton();
            }
        }
        setAgreementText();
        // Remaining amount first, available balance second, matching the order of the %s slots in
        // remainingFormat.
        balanceText.setText(Html.fromHtml(String.format(remainingFormat, FormatUtil.formatNumSplit2(amount.getRemainingAmount()),
                FormatUtil.formatNumSplit2(amount.getAvailableAmount()))));
    }

    /**
     * 绑定投资券数据
     */
    private void bindPrizes(InvestPrizeNewBean dplc) {
        // Assumes investAmount was set by the amount reply, which requests this list only after
        // storing it.
        investAmount.setPrizeList(dplc.items);
        String prizeEmpty = dplc.prompting == null ? "" : dplc.prompting.content;
        int isShow = dplc.prompting == null ? 0 : dplc.prompting.isShow;
        investAmount.setPrizeEmpty(prizeEmpty);
        investAmount.setIsShow(isShow);
        // A coupon or the "no coupon" choice already shown is kept; otherwise the label shows the
        // empty-list text or an empty field with a selection hint.
        if (!isNoPacketSelected()) {
            if (isPrizeListEmpty()) {
                redPacketText.setText(R.string.no_red_packet);
            } else {
                redPacketText.setHint(R.string.input_select_redpacket);
                redPacketText.setText(null);
            }
        }
    }

    private void handleConfirm(InvestConfirmBean entity) {
        // interfaceMode 2 invests directly and closes into the result page; any other mode opens a
        // form web page whose order id comes back under REQUEST_CODE_FORM_WEBVIEW.
        if(entity.interfaceMode==2){//直接投资
            UIHelper.uiInvestResult(context, entity.investOrderId,bidDetail.userId,bidDetail.projectId);
            overridePendingTransition(0, R.anim.push_up_out2);
            finish();
            DataPointTracker.trackEvent("普通标确认投资-成功", "0", buildTrackingParams());
        }else {
            UIHelper.jumpToFormWebViewActivity(this, entity.action, entity.parseParamJson(), "key_invest", REQUEST_CODE_FORM_WEBVIEW);
        }
    }

    /**
     * Accepted amounts are the exact remaining amount or a multiple of 100. With remaining 5000
     * and balance 1200: 3000 shows a recharge label for 1800 and is enabled; 6000 and 250 are
     * disabled; 1000 is enabled only when the agreement is ticked and the novice state allows.
     * Logged out, only the label changes.
     */
    public void refreshSubmitButton() {
        if (!isBusinessLogin()) {
            submitButton.setText("登录");
        } else if (investAmount == null || bidDetail == null) {
            return;
        } else {
            // This local shadows the field, so this.investAmount below refers to the amount bean.
            double investAmount = getInvestAmount();
            if (investAmount <= 0) {
                submitButton.setText("确认投资");
                setSubmitEnabled(false);
            } else if (investAmount == this.investAmount.getRemainingAmount() || investAmount % 100.0 == 0.0) {
                // The recharge label is enabled without the agreement tick because submitting then
                // leads to recharge, not investment.
                if (investAmount > this.investAmount.getAvailableAmount() && investAmount <= this.investAmount.getRemainingAmount()) {
                    rechargeNeeded = Tools.formatNumberSplit(investAmount - this.investAmount.getAvailableAmount());
                    submitButton.setText("需充值" + rechargeNeeded + "元");
                    setSubmitEnabled(true);
                } else if (investAmount > this.investAmount.getRemainingAmount()) {
                    submitButton.setText("确认投资");
                    setSubmitEnabled(false);
                } else {
                    submitButton.setText("确认投资");
                    // Same novice rules as bindAmount: no quota left or isNovice 0 keeps the
                    // button disabled.
                    if (agreementCheck.isChecked()) {
                        if (bidDetail.isNovice == 1 && bidDetail.noviceSurplusInvestMoney <= 0.000001) {
                            // 0.000001 ≈ (0 -> double)
                            setSubmitEnabled(false);
                        } else if (bidDetail.isNovice == 0) {
                            setSubmitEnabled(false);
                        } else {
                            setSubmitEnabled(true);
                        }
                    } else {
                        setSubmitEnabled(false);
                    }
                }
            } else {
                submitButton.setText("确认投资");
                setSubmitEnabled(false);
            }
        }
    }

    private boolean isNoPacketSelected() {
        String value = redPacketText.getText().toString().trim();
        // True when the label reads the "don't use" text, or when any coupon is selected, because
        // && binds tighter than ||.
        return !TextUtils.isEmpty(value) && value.equals(getString(R.string.no_use_red_packet)) || selectedPrize != null;
    }

    @Override
    public void onReload() {
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                onSubmitClicked();
                break;
            case R.id.h_invest_bn:
                fillAllAvailable();
                DataPointTracker.trackEvent("普通标确认投资-全投", "2", null);
                break;
            case R.id.h_recharge:
                // 0 marks a top-up from the recharge link and 1 from the submit shortfall path;
                // the value is recorded after a successful recharge.
                rechargeSource = 0;
                openRechargePage();
                DataPointTracker.trackEvent("普通标确认投资-充值", "2", null);
                break;

            case R.id.h_red_packet_view:
                showRedPacketDialog();
                break;
        }
    }

    /**
     * 打开充值页面,传递进页面的充值金额为投资金额-当前账户可用余额
     */
    private void openRechargePage() {
        // Example: amount 3000 with balance 1200 asks for 1800; an empty amount or enough balance
        // asks for 0.
        double amount = getInvestAmount();
        double toCharge=0;
        if(investAmount!=null && (amount - investAmount.getAvailableAmount())>0){
            toCharge=amount - investAmount.getAvailableAmount();
        }
        UIHelper.uiWebRecharge(MarkDetailConfirmActivityV2.this, toCharge, 2, REQUEST_CODE_RECHARGE);
    }

    /**
     * Example: balance 1234.5, remaining 5000 fills 1200; balance 8000, remaining 5000 fills 5000;
     * balance 80, remaining 5000 shows an insufficient-balance error.
     */
    private void fillAllAvailable() {
        if (investAmount != null) {
            double containsAmount = this.investAmount.getAvailableAmount();
            double leftAccount = this.investAmount.getRemainingAmount();
            if (containsAmount > leftAccount) {
                containsAmount = leftAccount;
            }
            String plus = "";
            // The remaining amount is exempt from the 100 step, so it is filled as is, truncated
            // to whole units.
            if (containsAmount >= leftAccount) {
                plus = (int) leftAccount + "";
            } else if (containsAmount < 100) {
                showAmountError("余额不足");
                return;
            } else {
                plus = ((int) (containsAmount / 100)) * 100 + "";
            }
            investMoneyInput.setText(plus);
            investMoneyInput.setSelection(investMoneyInput.getText().toString().length());
            // Validates immediately, since the keyboard-close listener would not run if the
            // keyboard was never open.
            validateAmountInput();
            KeyBoardUtil.hideInput(context, investMoneyInput);
        }
    }

    private void showRedPacketDialog() {
        double amount = getInvestAmount();
        String value = redPacketText.getText().toString().trim();
        // The dialog gets -1 for the "don't use" state, 0 when nothing is chosen, or the current
        // coupon id.
        long id = 0;
        if (!TextUtils.isEmpty(value) && value.equals(getString(R.string.no_use_red_packet))) {
            id = -1;
        } else if (selectedPrize == null) {
            id = 0;
        } else {
            id = selectedPrize.prizeId;
        }
        RedPacketDialog.newInstance(investAmount, id, amount, new RedPacketDialog.OnRedPacketSelectListener() {
            @Override
            public void onRedPacketSelected(int btnId, InvestPrizeBean detail) {
                // prizeId -1 means the user declined coupons; applyPrize with id "-1" clears
                // selectedPrize.
                if (detail.prizeId == -1) {
                    redPacketText.setText(R.string.no_use_red_packet);
                    applyPrize(new InvestPrizeBean("-1"));
                } else {
                    applyPrize(detail);
                }
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * Checks run in order: login, positive amount, data loaded, 100-step rule, novice cap,
     * balance, agreement; each failure shows a toast and stops.
     */
    private void onSubmitClicked() {
        if (!isBusinessLogin()) {
            gotoLogin();
        } else {
            double amount = getInvestAmount();
            if (amount <= 0) {
                ToastUtil.showToast("请输入投资金额");
            } else if (investAmount == null) {
                ToastUtil.showToast("无法获取余额");
            } else if (amount == investAmount.getRemainingAmount() || amount % 100.0 == 0.0) {
                if (bidDetail != null && bidDetail.isNovice == 1 && amount > bidDetail.noviceSurplusInvestMoney) {
                    ToastUtil.showToast(getString(R.string.invest_max_money_new_user,
                            FormatUtil.formatDoubleDeleteUselessZero(bidDetail.noviceSurplusInvestMoney)));
                    return;
                }
                // A shortfall opens recharge instead of investing; the tracking event needs
                // rechargeNeeded, which only refreshSubmitButton computes.
                if (amount > investAmount.getAvailableAmount()) {
                    rechargeSource = 1;
                    openRechargePage();
                    if (TextUtils.isEmpty(rechargeNeeded)) {
                        return;
                    }
                    ArrayList<HashMap<String, String>> reasonParams = new ArrayList<>();
                    HashMap<String, String> reasonParam = new HashMap<>();
                    reasonParam.put("v", rechargeNeeded);
                    reasonParam.put("n", "充值金额");
                    reasonParams.add(reasonParam);
                    DataPointTracker.trackEvent("普通标确认投资-已计算充值金额", "2", reasonParams);
                } else {
                    if (!agreementCheck.isChecked()) {
                        ToastUtil.showToast("投资需同意签署《居间借款合同》、《风险提示书》");
                    } else {
                        doInvest();
                    }
                }
            } else {
                ToastUtil.showToast("输入金额须为100元递增");
            }
        }
    }

    /**
     * Returns 0 for empty or non-numeric text, so callers treat bad input like no input.
     */
    private double getInvestAmount() {
        String sInvestAmount = investMoneyInput.getText().toString().trim();
        investAmountText = sInvestAmount;
        if (!TextUtils.isEmpty(sInvestAmount) && Utils.isNumeri(sInvestAmount)) {
            return Double.parseDouble(sInvestAmount);
        } else {
            return 0;
        }
    }

    private boolean isPrizeListEmpty() {
        // A missing bean counts as an empty list.
        return investAmount == null || investAmount.getPrizeList() == null || investAmount.getPrizeList().isEmpty();
    }

    /**
     * The contract link formats contractUrl at click time with the current amount truncated to an
     * int; if formatting throws, the raw URL is opened.
     */
    private void setAgreementText() {
        agreementCheck.setText(new CheckStyleTextView.LinkSegment("我已阅读并同意"),
                new CheckStyleTextView.LinkSegment("《居间借款合同》", new CheckStyleTextView.LinkClickListener() {
                    @Override
                    public void onClick(View v) {
                        int amount = (int) getInvestAmount();
                        if (!TextUtils.isEmpty(contractUrl) && bidDetail != null) {
                            String url = null;
                            try {
                                //userId,projectId,borrowMoney
                                url = String.format(contractUrl, String.valueOf(bidDetail.userId), String.valueOf(mProjectId), String.valueOf(amount));
                            } catch (Exception e) {
                                // String.format throws on a malformed pattern, so the unformatted
                                // URL is used instead.
                                url = contractUrl;
                            }
                            UIHelper.uiWeb(context, url, "居间借款合同");
                        }
                    }
                }),
                new CheckStyleTextView.LinkSegment("、"),
                new CheckStyleTextView.LinkSegment("《风险提示书》", new CheckStyleTextView.LinkClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the bid's riskWarning address.
                        if (bidDetail != null) {
                            UIHelper.uiWeb(context, bidDetail.riskWarning, "风险提示书");
                        }
                    }
                }),
                new CheckStyleTextView.LinkSegment("，授权星河理财申请电子签章证书")
        );
    }

    /**
     * 设置提交按钮是否可用
     */
    private void setSubmitEnabled(boolean enable) {
        submitButton.setEnabled(enable);
    }

    /**
     * 解析金额
     */
    private double parseAmount(EditText editText) {
        // Returns 0 for empty text or text that Utils.isNumeri rejects.
        double amount = 0;
        String amountStr = editText.getText().toString().trim();
        if (StringUtil.isEmpty(amountStr))
            return amount;

        // Only the first zero is removed, so "05" becomes "5"; the value returned is still parsed
        // from the original text.
        if (amountStr.length() > 1 && amountStr.startsWith("0")) {
            // 去掉以0开头的输入
            editText.setText(amountStr.replaceFirst("0", ""));
        }

        if (Utils.isNumeri(amountStr)) {
            amount = Double.parseDouble(amountStr);
        }
        return amount;
    }

    /**
     * 检查金额是否大于上限
     */
    private void checkMaxAmount(double amount) {
        // Only adds error messages, never clears them; zero or negative amounts are ignored.
        if (amount <= 0) {
            return;
        }
        if (investAmount != null && amount > investAmount.getRemainingAmount()) {
            showAmountError(getString(R.string.invest_max_money));
        }
        // Checked after the remaining-amount limit, so for a novice bid its message overwrites the
        // other.
        if (bidDetail != null && bidDetail.isNovice == 1 && amount > bidDetail.noviceSurplusInvestMoney) {
            showAmountError(getString(R.string.invest_max_money_new_user,
                    FormatUtil.formatDoubleDeleteUselessZero(bidDetail.noviceSurplusInvestMoney)));
        }
    }

    /**
     * 输入金额变化，处理逻辑
     */
    private void applyAmount(double amount) {
        // Called only from validateAmountInput once the amount passed every rule.
        if (investAmount != null) {
            if (amount > investAmount.getRemainingAmount()) {
                ToastUtil.showToast(R.string.hint_pass_invest_money);
                amount = investAmount.getRemainingAmount();
                investMoneyInput.setText((int) amount + "");
            }
            // Zero clears any coupon through the "-1" id and restores the empty-list text or the
            // hint.
            if (amount == 0) {
                if (isPrizeListEmpty()) {
                    redPacketText.setText(R.string.no_red_packet);
                } else {
                    redPacketText.setText(null);
                    redPacketText.setHint(R.string.input_select_redpacket);
                }
                applyPrize(new InvestPrizeBean("-1"));
            } else {
                updateSelectedPrize(amount);
            }
            // Expected income is the interest at yearInterestRate plus, when set, activity
            // interest; each part is rounded by bankFormatNumber and shown with two decimals.
            double investMoney = 0;
            if (bidDetail != null) {
                investMoney = Tools.bankFormatNumber(InvestIncomeUtil.getTotalInterest(investAmount.getDeadlineUnit(),
                        investAmount.getRepaymentType(), amount, bidDetail.yearInterestRate, investAmount.getDeadline())).doubleValue();
                if (bidDetail.activityAddInerest > 0) {
                    investMoney += Tools.bankFormatNumber(InvestIncomeUtil
                            .getTotalInterest(investAmount.getDeadlineUnit(), investAmount.getRepaymentType(), amount,
                                    bidDetail.activityAddInerest, investAmount.getDeadline())).doubleValue();
                }
            }
            incomeText.setText(String.format("%.2f", investMoney));

            // Keeps the caret at the end after the text may have been rewritten above.
            investMoneyInput.setSelection(investMoneyInput.getText().toString().length());

            refreshSubmitButton();
        }
    }

    /**
     * Picks the coupon worth the most for this amount, or none when the list is empty or nothing
     * fits.
     */
    private void updateSelectedPrize(double amount) {
        if (isPrizeListEmpty()) {
            redPacketText.setText(R.string.no_red_packet);
            selectedPrize = null;
        } else {
            // Filters a copy so the stored coupon list keeps all entries for the dialog.
            List<InvestPrizeBean> list = new ArrayList<>();
            list.addAll(investAmount.getPrizeList());
            // Iterating backwards lets entries be removed without skipping the next one.
            for (int i = list.size() - 1; i >= 0; i--) {
                InvestPrizeBean prize = list.get(i);
                if ("-1".equals(prize.getId())) {
                    continue;
                }
                // If either range bound is below 1, suitProjectLimit is the only minimum deadline;
                // otherwise the deadline must lie between both bounds; in both cases the amount
                // must reach minSuitPojectAmount.
                if (prize.minSuitProjectLimit < 1 || prize.maxSuitProjectLimit < 1) {
                    if (amount < prize.minSuitPojectAmount || investAmount.getDeadline() < prize.suitProjectLimit) {
                        list.remove(i);
                    }
                } else {
                    if (amount < prize.minSuitPojectAmount || investAmount.getDeadline() < prize.minSuitProjectLimit
                            || investAmount.getDeadline() > prize.maxSuitProjectLimit) {
                        list.remove(i);
                    }
                }
            }
            if (list.size() > 0) {
                double maxValue = 0;
                InvestPrizeBean bestPrize = null;
                for (InvestPrizeBean prize : list) {
                    if ("-1".equals(prize.getId())) {
                        continue;
                    }
                    // getPrizeReturn reads selectedPrize, so each candidate is set there before it
                    // is valued.
                    selectedPrize = prize;
                    double tempValue = getPrizeReturn(amount);
                    // Strict comparison keeps the first of equal-valued coupons; if none is worth
                    // more than 0, bestPrize stays null and applyPrize shows the no-coupon text.
                    if (tempValue > maxValue) {
                        maxValue = tempValue;
                        bestPrize = selectedPrize;
                    }
                }
                selectedPrize = bestPrize;
                applyPrize(selectedPrize);
            } else {
                selectedPrize = null;
                redPacketText.setText(R.string.no_red_packet);
            }
        }
    }

    /**
     * Rejected picks only show a toast and leave the current selection unchanged.
     */
    private void applyPrize(InvestPrizeBean detail) {
        double amount = getInvestAmount();
        // A coupon whose isAvailabel check fails for this amount reports its minimum investment.
        if (detail != null && !detail.isAvailabel(amount)) {
            ToastUtil.showToast("投资金额需满"
                    + Tools.formatNumberSplit(detail.minSuitPojectAmount) + "元");
        } else if (detail != null && detail.prizeTypeId == 8 && amount <= 0) {
            ToastUtil.showToast("请输入投资金额");
        } else {
            if (detail != null) {
                // The "-1" id clears the selection without touching the label, which the caller
                // has already set.
                if ("-1".equals(detail.getId())) {
                    selectedPrize = null;
                } else {
                    selectedPrize = detail;
                    String text = selectedPrize.prizeTypeId == 8 ? FormatUtil.formatDoubleDeleteUselessZero(selectedPrize.investRate) + "%投资加息劵（预期加息收益"
                            + Tools.bankFormatNumber(calcBonusInterest(amount)).toString() + "元）"
                            : Tools.formatNumberSplit(selectedPrize.prizeValue) + "元投资返现红包";
                    redPacketText.setText(text);
                }
            } else {
                this.selectedPrize = null;
                if (isPrizeListEmpty()) {
                    redPacketText.setText(R.string.no_red_packet);
                } else {
                    redPacketText.setText(R.string.no_red_packet);
                }
            }
        }
    }

    /**
     * Type 8 is valued by its computed bonus interest, type 9 by its face value, any other type by
     * 0.
     */
    private double getPrizeReturn(double amount) {
        double holdInterest = 0.0;
        if (selectedPrize != null) {
            if (selectedPrize.prizeTypeId == 8) {//加息利息
                holdInterest = calcBonusInterest(amount);
            } else if (selectedPrize.prizeTypeId == 9) {// 投资返现红包
                holdInterest = selectedPrize.prizeValue;
            }
        }
        return holdInterest;
    }

    /**
     * 计算加息券的预期加息收益，仅对月标计算
     */
    private double calcBonusInterest(double amount) {
        double holdInterest = 0;
        if (investAmount == null) {
            return holdInterest;
        }
        if (selectedPrize != null && selectedPrize.prizeTypeId == 8) {
            if (investAmount.getDeadlineUnit() == 1) {//月标

                // numberMount 0 applies the bonus rate over the whole deadline; investRate is a
                // percentage, hence the division by 100.
                if (selectedPrize.numberMount == 0) {
                    int deadline = investAmount.getDeadline();
                    holdInterest = InvestIncomeUtil.getTotalInterestByMonth(investAmount.getRepaymentType(),
                            amount, selectedPrize.investRate / 100.0, deadline, investAmount.getDeadline());
                } else {
                    // rateIncreaseType 2 computes the bonus over numberMount days.
                    if (selectedPrize.rateIncreaseType == 2) {
                        holdInterest = InvestIncomeUtil.getTotalInterestByDay(amount, selectedPrize.investRate / 100.0, selectedPrize.numberMount);
                    } else {
                        // Otherwise the bonus runs for the shorter of deadline and numberMount
                        // months: deadline 6 with numberMount 3 uses 3, deadline 2 uses 2.
                        // Non-monthly bids return 0.
                        int mount = investAmount.getDeadline() < selectedPrize.numberMount ? investAmount
                                .getDeadline() : selectedPrize.numberMount;
                        holdInterest = InvestIncomeUtil.getTotalInterestByMonth(investAmount.getRepaymentType(),
                                amount, selectedPrize.investRate / 100.0, mount, investAmount.getDeadline());
                    }
                }
            }
        }
        return holdInterest;
    }

    private void doInvest() {
        showProgress(null);
        // Disabled until a confirm reply re-enables it, blocking repeated submissions.
        setSubmitEnabled(false);
        double amount = getInvestAmount();
        // 0 is sent when no coupon is selected.
        long packetId = 0;
        if (selectedPrize != null) {
            packetId = selectedPrize.prizeId;
        }
        presenter.confirmInvest(amount, packetId, mProjectId);
        DataPointTracker.trackEvent("普通标确认投资-确认投资按钮", "2", null);
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_invest_detail_info);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RECHARGE:
                    // A successful recharge is expected to return its amount in the "data" extra.
                    String rechargeMoney = data.getStringExtra("data");
                    UIHelper.uiRechargeSuccess(context, rechargeMoney);
                    // Clearing input, coupon and income makes the user re-enter an amount;
                    // onResume reloads the balances afterwards.
                    investMoneyInput.setText(null);
                    if (isPrizeListEmpty()) {
                        redPacketText.setText(R.string.no_red_packet);
                    } else {
                        redPacketText.setText(null);
                        redPacketText.setHint(R.string.input_select_redpacket);
                    }
                    selectedPrize = null;
                    incomeText.setText("0.00");
                    BidDataPointRecorder.recordRecharge(rechargeMoney, rechargeSource, 0);
                    break;
                case REQUEST_CODE_FORM_WEBVIEW:
                    // Only a positive order id counts as a completed investment.
                    long investOrderId = data == null ? 0 : data.getLongExtra("key_response", 0);
                    if (investOrderId > 0) {
                        UIHelper.uiInvestResult(context, investOrderId,bidDetail.userId,mProjectId);
                        overridePendingTransition(0, R.anim.push_up_out2);
                        finish();
                        DataPointTracker.trackEvent("普通标确认投资-成功", "0", buildTrackingParams());
                    }
                    break;
            }
        }
    }

    /**
     * 处理软键盘外点击关闭软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On touch-down, a focused EditText loses the keyboard when the touch lands outside it;
        // other actions go to the window and fall back to onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, event)) {
                KeyBoardUtil.hideInput(context, v);
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Strict comparisons mean a touch exactly on the border counts as outside; a null or
     * non-EditText view returns false.
     */
    public boolean isOutsideEditText(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int right = left + view.getWidth(), bottom = top + view.getHeight();
            float x = event.getX(), y = event.getY();
            if (x > left && x < right && y > top && y < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends an event under the fast-loan category with the given string resource as node and this
     * screen's page id.
     */
    private void trackPage(int nodeCodeStr) {
        OnLineApplication.getPointingControl().onEvent(getString(R.string.pd_category_fast_loan), "",
                getString(nodeCodeStr), getString(R.string.pd_page_invest_detail_info), 0);
    }

    /**
     * 校验投资金额数据
     */
    private void validateAmountInput() {
        // Empty input clears the error and coupon and leaves the button to refreshSubmitButton.
        if (TextUtils.isEmpty(investMoneyInput.getText().toString().trim())) {
            resetAmountDisplay();
            showAmountError(null);
            refreshSubmitButton();
            return;
        }
        // Before both data sets are loaded nothing is validated.
        if (investAmount == null || bidDetail==null)
            return;
        double entryAmount = parseAmount(investMoneyInput);
        // Rules run in order and the first failure resets income and coupon, shows its message and
        // stops.
        if (bidDetail.isNovice == 1 && entryAmount > bidDetail.noviceSurplusInvestMoney) {
            resetAmountDisplay();
            showAmountError(getString(R.string.invest_max_money_new_user,
                    FormatUtil.formatDoubleDeleteUselessZero(bidDetail.noviceSurplusInvestMoney)));
            refreshSubmitButton();
            return;
        }
        // Above the risk-assessment cap, the input is rewritten to the cap and the reason is
        // shown; the rewrite only re-runs the watcher, not this validation.
        if (precondition != null && entryAmount > precondition.surplusCanInvestAmount) {
            resetAmountDisplay();
            showAmountError(null);
            refreshSubmitButton();
            investMoneyInput.setText(FormatUtil.formatNumberSplitDecimal(precondition.surplusCanInvestAmount));
            showAmountError("根据风险评测结果,您当前可投余额是" + precondition.surplusCanInvestAmount);
            return;
        }
        if (entryAmount > investAmount.getRemainingAmount()) {
            resetAmountDisplay();
            showAmountError(getString(R.string.invest_max_money));
            refreshSubmitButton();
            return;
        }
        // The exact remaining amount skips both checks: with remaining 350, 350 passes but 250
        // fails the 100 step.
        if (entryAmount > 0 && entryAmount != investAmount.getRemainingAmount()) {
            if (entryAmount < 100.0) {
                resetAmountDisplay();
                showAmountError("100元起投，请重新输入");
                refreshSubmitButton();
                return;
            }
            if (entryAmount % 100.0 != 0) {
                resetAmountDisplay();
                showAmountError("输入金额须为100元递增");
                refreshSubmitButton();
                return;
            }
        }
        // Only an amount that passed every rule reaches applyAmount.
        showAmountError(null);
        applyAmount(entryAmount);
    }

    /**
     * Income shows 0.00 and the coupon is cleared whenever an amount is rejected.
     */
    private void resetAmountDisplay() {
        incomeText.setText("0.00");
        this.selectedPrize = null;
        if (isPrizeListEmpty()) {
            redPacketText.setText(R.string.no_red_packet);
        } else {
            redPacketText.setHint(R.string.input_select_redpacket);
            redPacketText.setText(null);
        }
    }

    private void showAmountError(String errorMsg) {
        // Novice states override the message passed in, so with isNovice 0 the error stays visible
        // even when called with null.
        if (bidDetail != null && bidDetail.isNovice == 1 && bidDetail.noviceSurplusInvestMoney <= 0.000001) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.invest_new_user_balance_no));
        } else if (bidDetail != null && bidDetail.isNovice == 0) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.invest_new_user_day, bidDetail.roleDefinitionDays));
        } else if (TextUtils.isEmpty(errorMsg)) {
            errorText.setVisibility(View.INVISIBLE);
            return;
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(errorMsg);
        }
    }

    // 软键盘弹出时抬高布局，收起时校验投资金额
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener
            = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Tracks keyboard transitions so padding and validation run once per open or close.
        private boolean keyboardShown;

        @Override
        public void onGlobalLayout() {

            Rect r = new Rect();
            incomeLayout.getWindowVisibleDisplayFrame(r);
            int screenHeight = incomeLayout.getRootView().getHeight();

            // Screen height minus the visible frame bottom; a positive value means the keyboard
            // covers the bottom.
            int keypadHeight = Tools.getScreenHeight(context) - r.bottom;
            // Space below incomeLayout inside the root view, already available above the keyboard.
            int viewHeight = screenHeight - incomeLayout.getBottom();

            if (keypadHeight > 0) {
                if (!keyboardShown) {
                    keyboardShown = true;
                    // Example: screen 1920, frame bottom 1200, incomeLayout bottom 1500 gives
                    // keypad 720, view 420 and bottom padding 300.
                    mainLayout.setPadding(0, 0, 0, keypadHeight - viewHeight);
                }

            } else {
                if (keyboardShown) {
                    // 键盘收起
                    validateAmountInput();
                }
                // Padding resets on every layout while the keyboard is hidden.
                keyboardShown = false;
                mainLayout.setPadding(0, 0, 0, 0);
            }
        }
    };

    /**
     * Returns null without bidDetail; each map holds a value under "v" and its label under "n".
     */
    private ArrayList<HashMap<String, String>> buildTrackingParams() {
        ArrayList<HashMap<String, String>> params = null;
        if (bidDetail == null) {
            return params;
        }
        params = new ArrayList<>();
        HashMap<String, String> productParam = new HashMap<>();
        // borrowerType 1 is reported as a personal bid, any other value as an enterprise bid.
        String producttype = bidDetail.borrowerType == 1 ? "个人标" : "企业标";
        productParam.put("v", producttype);
        productParam.put("n", "产品类型");
        params.add(productParam);

        String deadlineunit = bidDetail.deadlineUnit == 1 ? "个月" : "天";
        HashMap<String, String> deadlineParam = new HashMap<>();
        deadlineParam.put("v", bidDetail.deadline + deadlineunit);
        deadlineParam.put("n", "期限");
        params.add(deadlineParam);

        // yearInterestRate is multiplied by 100 to show a percentage.
        String yearinterestrate = FormatUtil.formatDoubleDeleteUselessZero(bidDetail.yearInterestRate * 100);
        HashMap<String, String> yearinterestrateParam = new HashMap<>();
        yearinterestrateParam.put("v", yearinterestrate + "%");
        yearinterestrateParam.put("n", "参考年化率");
        params.add(yearinterestrateParam);

        HashMap<String, String> repayTypeParam = new HashMap<>();
        repayTypeParam.put("v", CommonConstants.RepayType.repayTypeName(bidDetail.repaymentWay));
        repayTypeParam.put("n", "收益方式");
        params.add(repayTypeParam);

        HashMap<String, String> investmoneyParam = new HashMap<>();
        investmoneyParam.put("v", investAmountText);
        investmoneyParam.put("n", "投资金额");
        params.add(investmoneyParam);

        HashMap<String, String> reasonParam = new HashMap<>();
        reasonParam.put("v", selectedPrize != null ? "1" : "0");
        reasonParam.put("n", "使用卡劵");
        params.add(reasonParam);
        return params;
    }
}
