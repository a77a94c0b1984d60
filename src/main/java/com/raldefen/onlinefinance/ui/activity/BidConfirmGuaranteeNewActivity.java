/*
 * Runs a bottom-sheet style screen where the user buys guarantee shares in one project, sees the
 * resulting pay amount, expected earnings after a service fee, and an optional red packet, then
 * submits. Project detail arrives either from intent extras or from BidInvestRequester, whose
 * replies come back as messages on mHandler and reach showGuaranteeInfo, which fills
 * guaranteeInvestment, the red packet lists and maxShareCount. Every change to the share field
 * passes through the TextWatcher into refreshPayDetail, which recomputes the amounts, refilters
 * and auto-picks a red packet, and refreshes the buttons. Confirming either asks for the pay
 * password at once or goes through AuthDialog and SignatureActivity, whose result supplies orderId
 * before the password prompt and the final submit.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BidInvestRequester;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.GuaranteeInvestment;
import com.raldefen.onlinefinance.bean.RedPacket;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.ui.activity.auth.view.AuthDialog;
import com.raldefen.onlinefinance.ui.activity.SignatureActivity;
import com.raldefen.onlinefinance.ui.activity.index.IndexPageLauncher;
import com.raldefen.onlinefinance.ui.adapter.RedPacketAdapter;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.NewContractUtils;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.TextViewUtils;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CheckBoxViewTwo;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TipsPopupWindow;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 新的继保页面
 */
public class BidConfirmGuaranteeNewActivity extends BelvoRiaBaseActivity
        implements View.OnClickListener, AuthDialog.AuthCallback, ReloadTipsView.ReloadListener {

    /**
     * Request code for SignatureActivity; onNiWooActivityResult only takes an orderId from it when
     * the result is RESULT_OK and carries a non-empty "COMMON_KEY" extra.
     */
    static final int REQUEST_CODE_SIGN = 102;
    private ImageView subtractImage, addImage;
    private TextView shareAmountView, serviceFeeView, originalServiceFeeView, serviceFeeTipsView;
    private TextView redPacketView, redPacketFlagView, accountBalanceView, expectedEarningsView;
    private TextView payDetailGuaranteeView, payDetailInvestView, payDetailRedPacketView;
    private TextView actualPayView, actualPayFlagView;
    private LinearLayout expectedEarningsBar, redPacketBar, actualPayBar, payDetailPanel;
    private Button confirmButton;
    private CheckBoxViewTwo agreeCheckBox;
    private EditText shareEditText;
    private ReloadTipsView reloadTipsView;
    private ListView redPacketListView;
    private BidInvestRequester investService;
    private String projectId;
    private OperationVerifyUtil operationVerifier;
    /**
     * Lets onResume start loadData only once, on the first resume that finds a network; later
     * loads come from onReloadData or from the result with request code 35.
     */
    boolean needLoad = true;
    /**
     * Read from the intent; when true the confirm button says "确认担保" and confirmInvestment skips
     * AuthDialog and signing.
     */
    boolean isGuaranteeCurrentProject = false;

    RedPacketAdapter redPacketAdapter;
    /**
     * Working list bound to the adapter; every rebuild refills it from allRedPackets, then
     * refreshRedPacketSelection inserts a "-1" placeholder entry at index 0.
     */
    List<RedPacket> redPacketList;
    /**
     * Stays null until showGuaranteeInfo receives a detail; most amount calculations below
     * dereference it, so they can only run after loading.
     */
    private GuaranteeInvestment guaranteeInvestment;
    /**
     * Null means no red packet is applied; selectRedPacket sets it to null when the "-1"
     * placeholder is picked.
     */
    private RedPacket selectedRedPacket;
    /**
     * Changed by the add and subtract buttons and re-read from the field in calculateInvestAmount;
     * invest and the contract links multiply it by the lower unit to get the guarantee amount.
     */
    private int shareCount;
    /**
     * Whole shares that fit the available maximum, e.g. 10500 / 1000 truncates to 10; stays 0
     * until a detail loads, which keeps both step buttons disabled.
     */
    private int maxShareCount;
    protected String earningsText;
    private String orderId;// 交易号
    /**
     * Pay amount from the latest refreshPayDetail; selectRedPacket subtracts the red packet from
     * it for the actual pay shown.
     */
    private double investAmount;
    /**
     * Receives the password typed into the payment dialog and submits the guarantee with it.
     */
    DialogUtil.OnConfirmListener passwordConfirmListener = new DialogUtil.OnConfirmListener() {

        @Override
        public void confirm(String password) {
            invest(password);
        }

    };
    /**
     * Every reply from BidInvestRequester ends up here; progress is dismissed first whatever the
     * message code, and returning false leaves the message unconsumed.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message message) {
            dismissProgress();
            switch (message.what) {
                // Failure reply: when arg1 is 431, the same code that carries a loaded detail, the
                // content is hidden and the reload tips shown so the user can retry.
                case 100: {
                    if (431 == message.arg1) {
                        reloadTipsView.showReloadTips();
                        findViewById(R.id.layoutContent).setVisibility(View.GONE);
                    }
                    if (null != message.obj) {
                        if (message.obj instanceof ResultInfo) {
                            ResultInfo resultInfo1 = (ResultInfo) message.obj;
                            // Falls back to "操作失败" when the result carries no message text.
                            ToastUtil.showToast(resultInfo1.getMessage() == null ? "操作失败" : resultInfo1.getMessage());
                        } else
                            ToastUtil.showToast(message.obj.toString());
                    }
                    break;
                }
                // Shows the reply text as a toast, taken from ResultInfo when the object is one,
                // otherwise from its toString.
                case 101: {
                    if (message.obj instanceof ResultInfo) {
                        ResultInfo resultInfo1 = (ResultInfo) message.obj;
                        if (null != resultInfo1)
                            ToastUtil.showToast(resultInfo1.getMessage());
                    } else
                        ToastUtil.showToast(message.obj.toString());

                    break;
                }
                // Passes the reply text to the base class handler for a denied operation.
                case 102: {
                    ResultInfo resultInfo1 = (ResultInfo) message.obj;
                    if (resultInfo1 != null)
                        handlePermissionDeny(resultInfo1.getMessage());
                    break;
                }
                // Detail reply; a null object is passed through and showGuaranteeInfo then changes
                // nothing.
                case 431: {
                    reloadTipsView.hideReloadTips();
                    ResultInfo resultInfo = null;
                    if (null != message.obj)
                        resultInfo = (ResultInfo) message.obj;
                    showGuaranteeInfo(resultInfo);
                    break;
                }
                // Successful submission: after the toast, command 7011 is sent, RESULT_OK is set
                // and the screen closes with the slide-out animation.
                case 432: {
                    ResultInfo resultInfo = null;
                    if (null != message.obj)
                        resultInfo = (ResultInfo) message.obj;
                    if (resultInfo != null)
                        ToastUtil.showToast(resultInfo.getMessage());
                    sendCommand(new ICommand(7011));
                    BidConfirmGuaranteeNewActivity.this.setResult(RESULT_OK);
                    BidConfirmGuaranteeNewActivity.this.finish();
                    overridePendingTransition(0, R.anim.push_up_out2);
                    break;
                }
                default:
                    break;
            }
            return false;

        }

    });

    /**
     * Full red packet list copied at load time, without the placeholder; both refreshPayDetail and
     * filterRedPackets rebuild redPacketList from it so removed packets come back when the amount
     * grows.
     */
    List<RedPacket> allRedPackets = new ArrayList<RedPacket>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bid_confirm_guarantee_layout_new);
        projectId = getIntent().getStringExtra("projectId");
        isGuaranteeCurrentProject = getIntent().getBooleanExtra("isGuaranteeCurrentProject", false);
        // The requester posts its replies to mHandler, which is already built by the field
        // initializers when onCreate runs.
        investService = new BidInvestRequester(getApplicationContext(), mHandler);
        operationVerifier = new OperationVerifyUtil(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a network nothing is requested; the content is hidden and the reload view offers
        // a retry that calls loadData.
        if (Tools.isNetWorkAvailable()) {
            if (needLoad) {
                needLoad = false;
                // The first load is posted 100 ms after resume rather than run inline.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 100);// 延时100ms执行
            }
        } else {
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            findViewById(R.id.layoutContent).setVisibility(View.GONE);
            reloadTipsView.showReloadTips();
        }
    }

    /**
     * Binds all views and starts with the confirm button disabled; it is enabled only by
     * refreshButtonStates once the share count is above 0 and the agreement is checked.
     */
    private void initView() {
        shareAmountView = (TextView) findViewById(R.id.tvShareAmount);
        subtractImage = (ImageView) findViewById(R.id.imgSubtract);
        addImage = (ImageView) findViewById(R.id.imgAdd);
        shareEditText = (EditText) findViewById(R.id.etShare);
        accountBalanceView = (TextView) findViewById(R.id.tvAccountBalance);
        expectedEarningsBar = (LinearLayout) findViewById(R.id.barExpectedEarnings);
        expectedEarningsView = (TextView) findViewById(R.id.tvExpectedEarnings);

        redPacketBar = (LinearLayout) findViewById(R.id.barRedPacket);

        redPacketView = (TextView) findViewById(R.id.tvRedPacket);
        redPacketFlagView = (TextView) findViewById(R.id.tvRedPacketFlag);

        actualPayBar = (LinearLayout) findViewById(R.id.barActualPay);
        actualPayView = (TextView) findViewById(R.id.tvActualPay);
        actualPayFlagView = (TextView) findViewById(R.id.tvActualPayFlag);

        payDetailPanel = (LinearLayout) findViewById(R.id.panelPayDetail);
        payDetailGuaranteeView = (TextView) findViewById(R.id.tvPayDetailGuaranteeAmount);
        payDetailInvestView = (TextView) findViewById(R.id.tvPayDetailInvestAmount);
        payDetailRedPacketView = (TextView) findViewById(R.id.tvPayDetailRedPacketValue);

        agreeCheckBox = (CheckBoxViewTwo) findViewById(R.id.cbAgree);
        agreeCheckBox.initContent(R.string.bid_guarantee_confirm, 13, 0, 7);
        confirmButton = (Button) findViewById(R.id.btnConfirmInvestment);
        reloadTipsView = (ReloadTipsView) findViewById(R.id.viewReload);
        redPacketListView = (ListView) findViewById(R.id.lvRedPacket);

        shareAmountView = (TextView) findViewById(R.id.tvShareAmount);
        reloadTipsView = (ReloadTipsView) findViewById(R.id.viewReload);
        confirmButton = (Button) findViewById(R.id.btnConfirmInvestment);
        confirmButton.setEnabled(false);
        if (isGuaranteeCurrentProject) {
            confirmButton.setText("确认担保");
        }

        serviceFeeView = (TextView) findViewById(R.id.tvServiceFee);
        originalServiceFeeView = (TextView) findViewById(R.id.tvOriginalServiceFee);
        serviceFeeTipsView = (TextView) findViewById(R.id.tvServiceFeeTips);
        // Highlights only the "担保服务费" part of the tip in the accent colour; tapping the tip opens
        // the explanation popup in onClick.
        serviceFeeTipsView.setText("已扣担保服务费");
        TextViewUtils.highLight(serviceFeeTipsView, getResources().getColor(R.color.color_45C3D5),
                0, new String[]{"担保服务费"});

        // Called with an empty share field and maxShareCount still 0, so both step buttons, the
        // pay bar and the confirm button start disabled.
        refreshButtonStates();
        setListener();
    }

    private void setListener() {
        // Checking or unchecking the agreement re-evaluates whether confirm may be enabled.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshButtonStates();
            }
        });
        //勾选同意条款
        agreeCheckBox.setClickableSpan(7, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens the contract for the current guarantee amount, shares times lower unit;
                // nothing happens before a detail has loaded.
                if (null != guaranteeInvestment)
                    IndexPageLauncher.showContract(BidConfirmGuaranteeNewActivity.this, 1, shareCount * guaranteeInvestment.getLowerUnit(), projectId, OnLineApplication.getCurrentUser().getUserId());
            }
        });
        //查看中财担保合同
        agreeCheckBox.setClickableSpan(20, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens the guarantee contract for this project through NewContractUtils.
                NewContractUtils.showZhongcaiContractGuarantee(BidConfirmGuaranteeNewActivity.this, projectId, 1);
            }
        });

        subtractImage.setOnClickListener(this);
        addImage.setOnClickListener(this);

        // The "most" button only writes maxShareCount into the field; the TextWatcher then updates
        // shareCount and the amounts.
        findViewById(R.id.imgMost).setOnClickListener(this);
        findViewById(R.id.btnRecharge).setOnClickListener(this);

        confirmButton.setOnClickListener(this);
        reloadTipsView.setOnReloadDataListener(this);

        redPacketBar.setOnClickListener(this);
        actualPayBar.setOnClickListener(this);
        expectedEarningsBar.setOnClickListener(this);

        serviceFeeTipsView.setOnClickListener(this);

        shareEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hides the keyboard on the IME search action; returning false keeps the default
                // editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput(shareEditText);
                }
                return false;
            }
        });
        shareEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field hides the keyboard; afterTextChanged then puts "0" back.
                if (s.length() == 0) {
                    hideSoftInput(shareEditText);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before the detail has loaded change nothing else.
                if (guaranteeInvestment == null) return;
                String inputContent = shareEditText.getText().toString().trim();
                // Empty text becomes "0" and a leading zero is stripped, and each setText
                // re-enters this watcher, so only normalized text reaches refreshPayDetail; e.g.
                // "007" becomes "07", then "7", then refreshes.
                if (StringUtil.isEmpty(inputContent))
                    shareEditText.setText("0");
                else if (inputContent.length() > 1 && inputContent.startsWith("0"))
                    shareEditText.setText(inputContent.replaceFirst("0", ""));
                else refreshPayDetail();
            }
        });
    }


    /**
     * Recomputes all amounts for the current field value and must run only after
     * guaranteeInvestment is set, which the TextWatcher ensures.
     */
    private void refreshPayDetail() {
        // Also updates shareCount from the field and clamps it to maxShareCount.
        double investAmount = calculateInvestAmount();
        // With nothing to pay, all packets are restored unselected and the placeholder is chosen;
        // otherwise packets are filtered and the best one auto-selected.
        if (investAmount==0){
            redPacketList.clear();
            redPacketList.addAll(allRedPackets);
            for (RedPacket item : redPacketList)
                item.setChoice(false);
            selectRedPacket(new RedPacket("-1"));
            refreshRedPacketSelection();
        }else {
            filterRedPackets(investAmount);
        }
        payDetailInvestView.setText(FormatUtil.formatNumberSplit(investAmount) + "元");
        payDetailGuaranteeView.setText(FormatUtil.formatNumberSplit(shareCount * guaranteeInvestment.getLowerUnit()) + "元");

        // Gross earnings are the guarantor rate applied to the guarantee amount; e.g. rate 8, 5
        // shares of 1000 gives 400, and with a discounted service rate of 20 the displayed
        // earnings are 320 and the fee 80.
        double expectedEarnings = guaranteeInvestment.getGuarantorRate() / 100.0 * shareCount * guaranteeInvestment.getLowerUnit();
        earningsText = FormatUtil.formatNumberSplit((1 - guaranteeInvestment.getDiscountedGuaranteeServiceRate() / 100.0) * expectedEarnings);
        expectedEarningsView.setText(earningsText);
        //原始的
        double originServiceFee = expectedEarnings * guaranteeInvestment.getGuaranteeServiceRate() / 100.0;
        //抵扣之后的
        double serviceFee = expectedEarnings * guaranteeInvestment.getDiscountedGuaranteeServiceRate() / 100.0;
        serviceFeeView.setText(FormatUtil.formatNumberSplit(serviceFee) + "元");
        // The undiscounted fee is shown with a strike-through only when the two service rates
        // differ; e.g. rate 25 would show 100 struck next to 80.
        if (guaranteeInvestment.getGuaranteeServiceRate()!=guaranteeInvestment.getDiscountedGuaranteeServiceRate()){
            originalServiceFeeView.setText(FormatUtil.formatNumberSplit(originServiceFee) + "元");
            originalServiceFeeView.getPaint().setFlags(originalServiceFeeView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else originalServiceFeeView.setText("");
        this.investAmount = investAmount;
        double redpacketValue = 0f;
        // Red packets of prize types 9, 10 and 11, and the placeholder, do not reduce the amount
        // to pay.
        if (selectedRedPacket != null && selectedRedPacket.getId() != "-1"
                && selectedRedPacket.getPrizeType() != 9 && selectedRedPacket.getPrizeType() != 10
                && selectedRedPacket.getPrizeType() != 11) {
            redpacketValue = Double.parseDouble(selectedRedPacket.getPrizeValue());
        }
        // The actual pay never goes below zero, e.g. pay 200 with a 300 packet shows 0.
        redpacketValue = (investAmount - redpacketValue) >= 0 ? (investAmount - redpacketValue) : 0;
        actualPayView.setText(FormatUtil.formatNumberSplit(redpacketValue));
        // The setText calls in the watcher move the cursor, so it is put back at the end.
        shareEditText.setSelection(shareEditText.getText().toString().length());// 重新设置光标
        refreshButtonStates();
    }

    /**
     * Rebuilds redPacketList for a pay amount, sorts it and auto-selects the packet with the
     * highest computed value.
     */
    private void filterRedPackets(final double investMoney) {
        Logs.logError("prize", "filterRedpkg " + investMoney);
        redPacketList.clear();
        redPacketList.addAll(allRedPackets);
        //删除不满足条件的红包
        for (int i = redPacketList.size() - 1; i >= 0; i--) {
            if (redPacketList.get(i).getId() != "-1" && guaranteeInvestment.getLever() * investMoney < redPacketList.get(i).getMinSuitProjectAmount()) {
                redPacketList.remove(i);
            }
        }
        // Orders by earnings plus packet value for types 10 and 3 or below, higher first; ties of
        // the same type put the earlier effective end first, ties of different types put the
        // higher type number first. The comparator also writes selectedRedPacket, which the
        // selection below overwrites.
        Collections.sort(redPacketList, new Comparator() {

            @Override
            public int compare(Object arg0, Object arg1) {

                return constrast((RedPacket) arg0, (RedPacket) arg1);
            }

            int constrast(RedPacket redpacket0, RedPacket redpacket1) {
                selectedRedPacket = redpacket0;
                double expectedEarnings = guaranteeInvestment.getGuarantorRate() / 100.0 * shareCount * guaranteeInvestment.getLowerUnit();
                double expectedEarnings0 = redpacket0.getPrizeType() == 10 || redpacket0.getPrizeType() <= 3 ? expectedEarnings + Double.parseDouble(redpacket0.getPrizeValue()) : expectedEarnings;

                selectedRedPacket = redpacket1;
                expectedEarnings = guaranteeInvestment.getGuarantorRate() / 100.0 * shareCount * guaranteeInvestment.getLowerUnit();
                double expectedEarnings1 = redpacket1.getPrizeType() == 10 || redpacket1.getPrizeType() <= 3 ? expectedEarnings + Double.parseDouble(redpacket1.getPrizeValue()) : expectedEarnings;

                // Both values go through FormatUtil formatting and back to double before they are
                // compared.
                double d0 = Double.parseDouble(FormatUtil.formatDoubleDeleteUselessZero(expectedEarnings0));
                double d1 = Double.parseDouble(FormatUtil.formatDoubleDeleteUselessZero(expectedEarnings1));
                return d0 > d1 ? -1 : (d0 < d1 ? 1 : (redpacket0.getPrizeType() == redpacket1
                        .getPrizeType() ? redpacket0.getEffectiveEnd().compareTo(redpacket1.getEffectiveEnd()) : redpacket1
                        .getPrizeType() - redpacket0.getPrizeType()));
            }

        });

        // Picks the non-placeholder packet with the largest needPayAmout; it starts from the
        // discounted earnings plus the prize value, and types 10 and 3 or below add the prize
        // value once more, e.g. earnings 320 and a type 2 packet of 50 give 420.
        if (redPacketList.size() > 0) {
            double sum = 0d;
            RedPacket selectedPacket = null;
            for (RedPacket item : redPacketList) {
                if (!item.getId().trim().equals("-1")) {
                    this.selectedRedPacket = item;
                    double expectedEarnings = guaranteeInvestment.getGuarantorRate() / 100.0 * shareCount * guaranteeInvestment.getLowerUnit();
                    expectedEarnings = (1 - guaranteeInvestment.getDiscountedGuaranteeServiceRate() / 100.0) * expectedEarnings;
                    double needPayAmout = selectedRedPacket != null ? Double
                            .parseDouble(selectedRedPacket.getPrizeValue()) : 0;
                    needPayAmout = expectedEarnings + needPayAmout;
                    if (selectedRedPacket.getPrizeType() == 10
                            || selectedRedPacket.getPrizeType() <= 3)
                        needPayAmout += Double.parseDouble(selectedRedPacket
                                .getPrizeValue());
                    if (needPayAmout > sum) {
                        sum = needPayAmout;
                        selectedPacket = selectedRedPacket;
                    }
                }
            }
            // Applies the winner through selectRedPacket so the labels and the pay amount follow,
            // then re-adds the placeholder and rebinds the adapter.
            selectedRedPacket = selectedPacket;
            selectRedPacket(selectedRedPacket);
            refreshRedPacketSelection();
        } else {
            // No packet qualifies, so no packet is applied.
            selectedRedPacket = null;
            refreshRedPacketSelection();
        }
        if (redPacketAdapter != null)
            redPacketAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the share count from the field text rather than shareCount, so it reflects what is
     * typed even before a detail loads.
     */
    private void refreshButtonStates() {
        int shareCount = getInputShareCount();
        // Subtract needs at least one share and add needs room below the limit; with maxShareCount
        // 0 both stay disabled.
        subtractImage.setEnabled((shareCount > 0 && maxShareCount > 0));//不能小于0份
        addImage.setEnabled((shareCount < maxShareCount && maxShareCount > 0));//不能超过限额
        actualPayFlagView.setVisibility(shareCount > 0 ? View.VISIBLE : View.GONE);
        actualPayBar.setEnabled(shareCount > 0);
        confirmButton.setEnabled(shareCount > 0 && agreeCheckBox.isChecked());
    }

    /**
     * An empty field counts as 0 shares.
     */
    private int getInputShareCount() {
        String pennyValue = shareEditText.getText().toString();
        return !TextUtils.isEmpty(pennyValue) ? Integer.valueOf(pennyValue) : 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel: {
                finish();
                break;
            }
            case R.id.btnRecharge: {
                // Starts the top-up flow through OperationVerifyUtil without a transition
                // animation.
                operationVerifier.clickTopUp();
                overridePendingTransition(0, 0);
                break;
            }
            // Step buttons change shareCount by one within 0 to maxShareCount; writing the field
            // triggers the watcher, which recomputes everything.
            case R.id.imgAdd: {
                if (shareCount < maxShareCount) {
                    shareCount += 1;
                    shareEditText.setText(String.valueOf(shareCount));
                }
                break;
            }
            case R.id.imgSubtract: {
                if (shareCount > 0) {
                    shareCount -= 1;
                    shareEditText.setText(String.valueOf(shareCount));
                }
                break;
            }
            case R.id.imgMost: {
                shareEditText.setText(String.valueOf(maxShareCount));
                break;
            }
            case R.id.barRedPacket: {
                toggleRedPacketList();
                break;
            }
            // Shows the fee explanation with the service rate truncated to a whole number; ignored
            // before a detail loads.
            case R.id.tvServiceFeeTips: {
                if (guaranteeInvestment == null) break;
                TipsPopupWindow tipsPopupWindow = new TipsPopupWindow(this);
                tipsPopupWindow.showAtLocation(findViewById(R.id.layMain),
                        Gravity.CENTER, 0, 0);
                tipsPopupWindow.setTips
                        ("提示", getString(R.string.bid_guarantee_help_tips, (int) guaranteeInvestment.getGuaranteeServiceRate()));
                break;
            }
            case R.id.barActualPay: {
                togglePayDetail();
                break;
            }
            case R.id.btnConfirmInvestment: {
                confirmInvestment();
                break;
            }
            default:
                break;
        }
    }

    private void setPayDetailVisible(boolean visible) {
        updateExpandArrow(visible, payDetailPanel, actualPayFlagView);
    }

    private void setRedPacketListVisible(boolean visible) {
        updateExpandArrow(visible, redPacketListView, redPacketFlagView);
    }

    /**
     * Shows or hides the given panel; the red packet flag keeps its left icon and switches its
     * right arrow between down and right, while the pay-detail flag shows the down arrow in both
     * states.
     */
    private void updateExpandArrow(boolean visible, View v, TextView flagView) {
        if (visible) {
            v.setVisibility(View.VISIBLE);
            if (flagView.getId() == R.id.tvRedPacketFlag) {
                flagView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.redpacket_conrim, 0,
                        R.drawable.arrow_down_gray, 0);
            } else
                flagView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.arrow_down_gray, 0);
        } else {
            v.setVisibility(View.GONE);
            if (flagView.getId() == R.id.tvRedPacketFlag) {
                flagView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.redpacket_conrim, 0,
                        R.drawable.arrow_right_gray, 0);
            } else
                flagView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.arrow_down_gray, 0);
        }
    }

    /**
     * Opening the pay detail closes the red packet list, so at most one of the two panels is open.
     */
    private void togglePayDetail() {
        if (payDetailPanel.getVisibility() == View.VISIBLE) {
            setPayDetailVisible(false);
        } else {
            setPayDetailVisible(true);
            setRedPacketListVisible(false);
        }
    }

    /**
     * The list only opens when the loaded detail has red packets; otherwise a toast says none are
     * usable.
     */
    private void toggleRedPacketList() {
        List<RedPacket> rps = null;
        if (guaranteeInvestment != null) {
            rps = guaranteeInvestment.getRedPacketList();
        }
        if (rps != null && rps.size() > 0) {
            if (redPacketListView.getVisibility() == View.VISIBLE) {
                setRedPacketListVisible(false);
            } else {
                setRedPacketListVisible(true);
                setPayDetailVisible(false);
            }
        } else
            ToastUtil.showToast("您没有可使用的红包");
    }

    /**
     * Checks in order: detail loaded, at least one share, a positive limit, then the verifier's
     * guarantee check; any failing step stops the flow, the limit check without a message.
     */
    private void confirmInvestment() {
        if (guaranteeInvestment == null) {
            ToastUtil.showToast("无法获取余额");
            return;
        }
        int pennyAmount = getInputShareCount();// 份数
        if (pennyAmount <= 0) {
            ToastUtil.showToast("请填写购买份数");
            return;
        }
        if (maxShareCount <= 0) return;

        if (!new OperationVerifyUtil(this).isCanImmediatelyGuarantee(true)) return;
        // An added guarantee is signed already and asks for the pay password at once.
        if (isGuaranteeCurrentProject)
            DialogUtil.showDialogEnterPasswordPayment(this, passwordConfirmListener);
        else new AuthDialog(this, this).show();
    }

    /**
     * Submits the guarantee amount, shares times lower unit, not the pay amount; the red packet id
     * is empty when none is applied, and orderId is only ever set from the signing result.
     */
    private void invest(String payPassword) {
        showProgress(null);
        investService.submitGuarantee(projectId, shareCount
                        * guaranteeInvestment.getLowerUnit(), payPassword,
                selectedRedPacket != null ? selectedRedPacket.getId() : "",
                orderId);
    }

    /**
     * Pay amount is the guarantee amount divided by the lever and rounded through formateDouble2,
     * e.g. 5 shares of 1000 at lever 4 gives 1250. Returns 0 for an empty field or before loading.
     */
    private double calculateInvestAmount() {
        double total = 0d;
        String input = shareEditText.getText().toString();
        if (!TextUtils.isEmpty(input) && guaranteeInvestment != null) {
            shareCount = Integer.valueOf(input);
            // Writing the limit back re-enters the watcher, whose nested pass sets shareCount to
            // the limit, so this pass also computes with it; e.g. typing 15 with limit 10 computes
            // 10 shares.
            if (shareCount > maxShareCount)
                shareEditText.setText(String.valueOf(maxShareCount));
            total = guaranteeInvestment.getLowerUnit() * shareCount;
            total = total / guaranteeInvestment.getLever();
            total = FormatUtil.formateDouble2(total);
        }
        return total;
    }

    /**
     * An intent code of 431 means the caller already passed the detail in the intent; any other
     * code requests it from the server.
     */
    private void loadData() {
        showProgress(null);
        try {
            int code = getIntent().getIntExtra("INVEST_AND_GUARANTEE_INT", 0);
            ResultInfo resultInfo = (ResultInfo) getIntent().getSerializableExtra("INVEST_AND_GUARANTEE_OBT");
            if (0 == code)
                investService.loadGuaranteeDetail(projectId);
            else if (431 == code) {
                // The extra is removed so a later reload asks the server instead of reusing the
                // stale intent data.
                getIntent().removeExtra("INVEST_AND_GUARANTEE_INT");
                dismissProgress();
                reloadTipsView.hideReloadTips();
                showGuaranteeInfo(resultInfo);
            } else
                investService.loadGuaranteeDetail(projectId);

        } catch (Exception e) {
            // A failure here is only printed, so the progress indicator shown above is not
            // dismissed on this path.
            e.printStackTrace();
        }

    }

    /**
     * Takes the detail's packet list, or an empty one, and copies it into allRedPackets before the
     * placeholder is added.
     */
    private void initRedPacketList() {
        redPacketList = guaranteeInvestment != null && guaranteeInvestment.getRedPacketList() != null
                ? guaranteeInvestment.getRedPacketList() : new ArrayList<RedPacket>();
        allRedPackets.clear();
        allRedPackets.addAll(redPacketList);
        refreshRedPacketSelection();
    }

    /**
     * Puts the "暂不使用" placeholder first, marked chosen only when no real packet is chosen, and
     * rebinds a new adapter to the list.
     */
    private void refreshRedPacketSelection() {

        if (redPacketList != null && redPacketList.size() > 0) {
            boolean noSelect = true;
            for (RedPacket item : redPacketList) {
                if (item.isChoice()) {
                    noSelect = false;
                    break;
                }
            }
            RedPacket r = new RedPacket("-1", "暂不使用", "暂不使用", noSelect);
            redPacketList.add(0, r);
            payDetailRedPacketView
                    .setText(selectedRedPacket != null ? selectedRedPacket
                            .getPrizeValue() + "元" : "0元");
            // The count shown excludes the placeholder.
            redPacketFlagView.setText(String.valueOf(redPacketList.size() - 1));
            redPacketFlagView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.redpacket_conrim, 0,
                    R.drawable.arrow_right_gray, 0);
            // The adapter is created with the list object in use at this time.
            redPacketAdapter = new RedPacketAdapter(redPacketList, this);
            redPacketListView.setAdapter(redPacketAdapter);
            redPacketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // List positions match redPacketList indexes, placeholder included.
                    RedPacket redPacket = redPacketList.get(position);
                    selectRedPacket(redPacket);
                }
            });
            ViewGroup.LayoutParams params = redPacketListView.getLayoutParams();
            // List height is the red packet bar's measured height times at most three rows, e.g.
            // five entries with a 120 px bar gives 360 px.
            params.height = (int) (redPacketBar.getMeasuredHeight() * getVisibleRowCount(
                    redPacketList, 3));
            redPacketListView.setLayoutParams(params);
        } else {
            payDetailRedPacketView.setText("0元");
            redPacketFlagView.setText("0");
            redPacketFlagView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.arrow_right_gray, 0);
            redPacketView.setText("");
            // With no packets the list collapses to zero height and the labels reset.
            ViewGroup.LayoutParams params = redPacketListView.getLayoutParams();
            params.height = 0;
            redPacketListView.setLayoutParams(params);
        }
    }

    /**
     * Applies a red packet or the placeholder, updating the choice flags, labels and actual pay;
     * needs guaranteeInvestment set.
     */
    private void selectRedPacket(RedPacket redPacket) {
        double totalValue, redPacketValue;
        // A packet not usable at the current guarantee amount is refused with its minimum and the
        // previous selection stays.
        if (redPacket != null && !redPacket.isAvailabel(shareCount * guaranteeInvestment.getLowerUnit())) {
            ToastUtil.showToast("担保金额需满" + redPacket.getMinSuitProjectAmount() + "元");
            return;
        }
        // Exactly the entries whose id matches the chosen one end up marked, so the adapter shows
        // a single choice.
        for (RedPacket item : redPacketList)
            item.setChoice(false);
        for (int i = 0; i < redPacketList.size(); i++) {
            RedPacket rpacket = redPacketList.get(i);
            if (rpacket != null && !TextUtils.isEmpty(rpacket.getId()) && rpacket.getId().equals(redPacket.getId()))
                redPacketList.get(i).setChoice(true);
            else redPacketList.get(i).setChoice(false);
        }

        if (redPacket != null) {
            String redPacketLabel = "";
            String redPacketMoney = redPacket.getPrizeValue();
            if (TextUtils.isEmpty(redPacketMoney))
                redPacketMoney = "0";// 默认红包的金额为0
            this.selectedRedPacket = redPacket;
            // The placeholder clears the selection and counts as zero.
            if ("-1".equals(redPacket.getId())) {
                this.selectedRedPacket = null;
                redPacketValue = 0.0d;
            } else {
                redPacketLabel = redPacket.getPrizeValue() + "元"
                        + redPacket.getPrizeName();
                try {
                    // An unparsable prize value counts as 0 rather than failing.
                    redPacketValue = Double.parseDouble(redPacketMoney);
                } catch (NumberFormatException e) {
                    redPacketValue = 0d;
                    e.printStackTrace();
                }
                redPacketMoney = (redPacketValue > 0 ? String.valueOf(redPacketValue) : "0") + " 元";
            }
            redPacketView.setText(redPacketLabel);
            payDetailRedPacketView.setText(redPacketMoney);

            // Types 9, 10 and 11 are still shown as selected but deduct nothing from the pay
            // amount.
            if (redPacket.getPrizeType() == 9
                    || redPacket.getPrizeType() == 10
                    || redPacket.getPrizeType() == 11) {
                redPacketValue = 0;
            }

            // Uses the investAmount stored by the previous refresh; when called from
            // refreshPayDetail the actual pay is written again afterwards with the new amount.
            totalValue = investAmount - redPacketValue;
            actualPayView
                    .setText(FormatUtil.formatNumberSplit(totalValue >= 0 ? totalValue : 0));
        }

        if (redPacketAdapter != null)
            redPacketAdapter.notifyDataSetChanged();
        // Picking an entry always closes the list.
        setRedPacketListVisible(false);
    }

    /**
     * Number of rows to size the list for: the entry count, capped at minRows.
     */
    private float getVisibleRowCount(List<RedPacket> redPacketList, int minRows) {
        if (redPacketList.size() > minRows) {
            return minRows;
        }
        return redPacketList.size();
    }

    /**
     * Applies a detail reply; a null result leaves the screen unchanged, a result without data
     * only shows the content and refreshes buttons.
     */
    private void showGuaranteeInfo(ResultInfo resultInfo) {
        if (resultInfo != null) {
            findViewById(R.id.layoutContent).setVisibility(View.VISIBLE);
            GuaranteeInvestment inv = (GuaranteeInvestment) resultInfo.getData();
            if (inv != null) {
                // Must be set before initRedPacketList, which reads the packets from it.
                guaranteeInvestment = inv;
                initRedPacketList();
                // Whole shares only, e.g. an available maximum of 10500 with a unit of 1000 gives
                // a limit of 10.
                maxShareCount = (int) (inv.getAviMaxAmount() / inv.getLowerUnit());
                accountBalanceView.setText(FormatUtil.formatNumberSplit(inv.getAviMoney()));
                shareEditText.setHint("限额" + maxShareCount + "份(" + (int) inv.getLowerUnit() + "元/份)");
                shareAmountView.setText("认购份额(每份" + (int) inv.getLowerUnit() + "元):");
            }
            refreshButtonStates();
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning with request code 35 reloads the detail.
        if (requestCode == 35)
            loadData();
        //进入担保签约获取orderId
        else if (REQUEST_CODE_SIGN == requestCode && resultCode == RESULT_OK) {
            // The signing result provides the order number; only a non-empty one leads on to the
            // password dialog and then to invest.
            if (data != null) {
                orderId = data.getStringExtra("COMMON_KEY");
                if (StringUtil.isEmpty(orderId))
                    ToastUtil.showToast("获取交易号失败");
                else DialogUtil.showDialogEnterPasswordPayment(this, passwordConfirmListener);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onReloadData() {
        loadData();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        // h is the screen height minus the content height, the uncovered area above the content.
        float h = Tools.getScreenHeight(this) - findViewById(R.id.layoutContent).getHeight();
        float w = Tools.getScreenPixelsWidth(this);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // A press inside that upper area closes the screen with the slide-out animation;
                // other actions go to the default handling.
                if (y < h && x > 0 && x < w) {
                    finish();
                    overridePendingTransition(0, R.anim.push_up_out2);
                }
                break;
            default:
                ret = super.onTouchEvent(event);
                break;
        }
        return ret;
    }

    //查看示例合同
    @Override
    public void onNegativeClick() {
        startSignatureActivity(true);
    }


    //去签约
    @Override
    public void onPositiveClick() {
        startSignatureActivity(false);
    }


    /**
     * true opens the sample contract, false the signing flow; both pass the guarantee amount as a
     * string and return through REQUEST_CODE_SIGN.
     */
    private void startSignatureActivity(boolean keyboolean) {
        Intent intent = new Intent(getApplicationContext(), SignatureActivity.class);
        intent.putExtra("keyboolean", keyboolean);
        intent.putExtra("SAYING_PAGE_NO", keyboolean ? R.string.sd_page_guarantee_show_contract : R.string.sd_page_guarantee_sign_contract);
        intent.putExtra("projectid", projectId);
        intent.putExtra("type", 3);
        intent.putExtra("amount", String.valueOf(shareCount * guaranteeInvestment.getLowerUnit()));
        startActivityForResult(intent, REQUEST_CODE_SIGN);
    }

}
