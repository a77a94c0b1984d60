/*
 * Drives the screen where a user picks a number of guarantee shares for a borrowing project and
 * submits the guarantee. onCreate reads the project id and an extra string from the intent, builds
 * a BidInvestRequester bound to mHandler, and loadData asks for the guarantee detail; every reply
 * arrives as a Message in mHandler. Once the detail is stored in guaranteeInvestment, the amounts
 * shown are recomputed from guaranteeShare, the lower unit, the lever and the service rates each
 * time the share field changes. Submission is a fixed chain: confirm button, operation check,
 * AuthDialog, SignatureActivity for an order id, pay password dialog, then
 * submitGuaranteeInvestment, whose success reply opens InvestigateSuccessActivity.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BidInvestRequester;
import com.raldefen.onlinefinance.base.ActivityManager;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.GuaranteeInvestment;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.ui.activity.auth.view.AuthDialog;
import com.raldefen.onlinefinance.ui.activity.SignatureActivity;
import com.raldefen.onlinefinance.ui.activity.index.IndexPageLauncher;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.NewContractUtils;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.TextViewUtils;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.CheckBoxViewTwo;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TipsPopupWindow;
import com.belvoria.frame.model.command.ICommand;

/**
 * Implements the click, auth-dialog and reload callbacks itself, so each of those routes back into
 * the same instance state.
 */
public class BidReportConfirmGuaranteeActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
        AuthDialog.AuthCallback, ReloadTipsView.ReloadListener {

    private BidInvestRequester investService;
    /**
     * Null until a load reply carries data; the share watcher, updateConfirmEnabled and most click
     * cases test it before reading share limits and rates.
     */
    private GuaranteeInvestment guaranteeInvestment;

    private ReloadTipsView reloadTipsView;

    private TipsPopupWindow tipPopup;
    private CheckBoxViewTwo agreeCheckBox;

    /**
     * Request code for SignatureActivity; onNiWooActivityResult reads the order id only for this
     * code together with RESULT_OK.
     */
    static final int REQUEST_SIGNATURE = 102;

    private String projectId; // 借款项目id
    private double aviMoney; // 账户可用余额
    private double investmentAmount;
    /**
     * Current share count; changed by the plus and minus buttons and by parsing amountEdit, and
     * multiplied by the lower unit to get the money amount sent to the contract link, the
     * signature screen and the submit call.
     */
    private int guaranteeShare; // 担保份数

    private TextView mostGuaranteeMoneyText; // 借款金额
    private TextView leverageText; // 杠杆
    private TextView shareText; // 每份
    private TextView securityDepositText; // 保证金
    private TextView guaranteeMoneyText; // 投担保金额
    private TextView expectedEarningsText; // 约定收益
    private TextView guaranteeRateText;
    private TextView totalBuyText; // 购买总额
    private EditText amountEdit; // 担保份数
    private TextView serviceFeeValueText; // 担保服务费
    private TextView originalExpectedEarningsText; // 原始约定收益
    private TextView serviceFeeLabel;
    private TextView privilegeServiceFeeText;

    /**
     * Set only from the SignatureActivity result; the password dialog opens only when it is
     * non-empty, and it is passed to the submit request.
     */
    private String orderId; // 签名流水号

    private Button confirmButton;

    /**
     * Passed on to the submit request, with an empty string in its place when absent.
     */
    private String bidInfo;

    /**
     * Type code sent with both contract links and with the submit call.
     */
    private static final int GUARANTEE_TYPE = 1;

    DialogUtil.OnConfirmListener passwordConfirmListener = new DialogUtil.OnConfirmListener() {

        @Override
        public void confirm(String payPassword) {
            submitWithPassword(payPassword);
        }
    };

    /**
     * Receives every requester reply and dismisses the progress indicator first. what 435 is the
     * detail load; 100 is a failure whose arg1 names the request, and only a failed load (arg1
     * 435) switches to the reload view; 101 and 102 carry a ResultInfo, the latter routed to
     * handlePermissionDeny; 417 is a successful submit.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            dismissProgress();

            switch (msg.what) {
            case 435:
                reloadTipsView.showContent();
                handleLoadResult(msg);
                break;
            case 100:
                if (msg.arg1 == 435) {
                    reloadTipsView.showReload();
                }
                ToastUtil.showToast(msg.obj == null ? "" : msg.obj.toString());
                break;
            case 101:
                ResultInfo info = (ResultInfo) msg.obj;
                if (info != null) {
                    ToastUtil.showToast(info.getMessage());
                }
                break;

            case 102:
                ResultInfo resultInfo = (ResultInfo) msg.obj;
                if (resultInfo != null) {
                    handlePermissionDeny(resultInfo.getMessage());
                }
                break;
            // After a successful submit, opens the success page, reports RESULT_OK to the caller,
            // clears the list held by ActivityManager and sends two commands before closing this
            // screen.
            case 417:
                Intent successIntent = new Intent(getApplicationContext(), InvestigateSuccessActivity.class);
                startActivity(successIntent);
                setResult(RESULT_OK);
                ActivityManager.clearList();

                sendCommand(new ICommand(7005));
                sendCommand(new ICommand(12345));

                finish();
                break;

            default:
                break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.bid_report_confirm_guarantee_layout);

        projectId = getIntent().getStringExtra("projectId");
        bidInfo = getIntent().getStringExtra("object");

        // The requester posts its replies to mHandler, so it must exist before loadData runs.
        investService = new BidInvestRequester(getApplicationContext(), mHandler);

        // initView has to run before loadData, since the loading state and the load reply both
        // write into the views it looks up.
        initView();

        loadData();
    }

    private void initView() {
        mostGuaranteeMoneyText = (TextView) findViewById(R.id.txtMostGuaranteeMoney);
        leverageText = (TextView) findViewById(R.id.txtLeverage);
        shareText = (TextView) findViewById(R.id.txtShare);
        securityDepositText = (TextView) findViewById(R.id.txtSecurityDeposit);
        guaranteeMoneyText = (TextView) findViewById(R.id.txtGuaranteeMoney);
        expectedEarningsText = (TextView) findViewById(R.id.txtExpectedEarnings);
        guaranteeRateText = (TextView) findViewById(R.id.txtGuaranteeRate);
        confirmButton = (Button) findViewById(R.id.btnConfirmGuarantee);
        totalBuyText = (TextView) findViewById(R.id.tvTotalBuy);
        serviceFeeLabel = (TextView) findViewById(R.id.tvServiceFee);
        // The label and its highlighted part are set again on each share change in the watcher.
        serviceFeeLabel.setText("已扣担保服务费");
        TextViewUtils.highLight(serviceFeeLabel, getResources().getColor(R.color.color_45C3D5), 0, new String[]{"担保服务费"});

        confirmButton.setOnClickListener(this);

        reloadTipsView = (ReloadTipsView) findViewById(R.id.viewReload);
        reloadTipsView.setOnReloadDataListener(this);

        agreeCheckBox = (CheckBoxViewTwo) findViewById(R.id.cbAgree);
        agreeCheckBox.setLabelText(R.string.bid_guarantee_confirm, 13, 0, 7);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateConfirmEnabled();
            }
        });
        // Characters 7 to 19 of the agreement label open the contract for the current money
        // amount, share count times lower unit; nothing happens before the detail has loaded.
        agreeCheckBox.addClickableSpan(7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (guaranteeInvestment != null) {
                    IndexPageLauncher.openContract(BidReportConfirmGuaranteeActivity.this, GUARANTEE_TYPE, guaranteeShare
                            * guaranteeInvestment.getLowerUnit(), projectId, OnLineApplication.getCurrentUser().getUserId());
                }
            }
        });
        // Characters 20 to 30 open the second contract link, which needs only the project id and
        // the type.
        agreeCheckBox.addClickableSpan(20, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                NewContractUtils.showZhongcaiContractGuarantee(BidReportConfirmGuaranteeActivity.this, projectId, GUARANTEE_TYPE);
            }
        });

        amountEdit = (EditText) findViewById(R.id.edtGuaranteeAmount);
        ImageView subtractImage = (ImageView) findViewById(R.id.imgSubtract);
        ImageView addImage = (ImageView) findViewById(R.id.imgAdd);
        Button mostButton = (Button) findViewById(R.id.imgMost);
        serviceFeeLabel.setOnClickListener(this);
        subtractImage.setOnClickListener(this);
        addImage.setOnClickListener(this);
        mostButton.setOnClickListener(this);

        serviceFeeValueText = (TextView) findViewById(R.id.tvServiceFeeValue);
        originalExpectedEarningsText = (TextView) findViewById(R.id.txtOriginalExpectedEarnings);
        privilegeServiceFeeText = (TextView) findViewById(R.id.tvPrivilegeServiceFee);

        amountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Fires for typed input and for every setText on this field, including the ones inside
            // this method, so the early returns leave the real update to the nested call.
            @Override
            public void afterTextChanged(Editable s) {
                if (guaranteeInvestment != null) {
                    String amountValue = amountEdit.getText().toString().trim();
                    // An emptied field is replaced by 0, so the rest of the method never parses an
                    // empty string.
                    if (StringUtil.isEmpty(amountValue)) {
                        amountEdit.setText("0");
                        return;
                    }

                    // Drops one leading zero per pass: 05 becomes 5, while 007 becomes 07 and then
                    // 7 in the re-run.
                    if (amountValue.length() > 1 && amountValue.startsWith("0")) {
                        amountEdit.setText(amountValue.replaceFirst("0", ""));
                        return;
                    }

                    guaranteeShare = Integer.valueOf(amountValue);
                    // calculateSecurityDeposit parses the field again and may clamp it to the
                    // maximum share.
                    investmentAmount = calculateSecurityDeposit();

                    guaranteeMoneyText.setText(FormatUtil.formatNumberSplitNoPoint(guaranteeShare
                            * guaranteeInvestment.getLowerUnit())
                            + "元");
                    securityDepositText.setText(FormatUtil.formatNumberSplit(investmentAmount) + "元");

                    // Worked example: rate 12, 5 shares and lower unit 1000 give 0.12 times 5000,
                    // an earning of 600 before the service fee.
                    double originalEarning = guaranteeInvestment.getGuaranteeRate() / 100.0 * guaranteeShare
                            * guaranteeInvestment.getLowerUnit();
                    // With a discounted service rate of 20 the shown earning is 600 times 0.8, so
                    // 480.
                    expectedEarningsText.setText(FormatUtil
                            .formatNumberSplit(originalEarning * (1 - guaranteeInvestment.getDiscountedGuaranteeServiceRate() / 100.0)) + "元");

                    // Keeps the cursor at the end after the text has been rewritten.
                    amountEdit.setSelection(amountEdit.getText().toString().length());

                    serviceFeeLabel.setText("已扣担保服务费");
                    TextViewUtils.highLight(serviceFeeLabel, getResources().getColor(R.color.color_45C3D5), 0, new String[]{"担保服务费"});

                    // The discounted fee is the rest of the same earning, 600 times 0.2 = 120 in
                    // the example.
                    privilegeServiceFeeText.setText(FormatUtil.formatNumberSplit(originalEarning
                            * guaranteeInvestment.getDiscountedGuaranteeServiceRate() / 100.0) + "元");

                    // When the full and discounted rates differ, the undiscounted earning and fee
                    // are shown struck through; with a full rate of 30 that is 600 times 0.7 = 420
                    // and 180. Equal rates blank both views.
                    if (guaranteeInvestment.getGuaranteeServiceRate() != guaranteeInvestment.getDiscountedGuaranteeServiceRate()) {
                        originalExpectedEarningsText.setText(FormatUtil.formatNumberSplit(originalEarning * (1 - guaranteeInvestment.getGuaranteeServiceRate() / 100.0)) + "元");
                        originalExpectedEarningsText.getPaint().setFlags(originalExpectedEarningsText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        serviceFeeValueText.setText(FormatUtil.formatNumberSplit(originalEarning * guaranteeInvestment.getGuaranteeServiceRate() / 100.0) + "元");
                        serviceFeeValueText.getPaint().setFlags(serviceFeeValueText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        originalExpectedEarningsText.setText("");
                        serviceFeeValueText.setText("");
                    }

                    // The total shown is the security deposit, not the share money.
                    totalBuyText.setText(FormatUtil.formatNumberSplit(investmentAmount) + "元");

                    updateConfirmEnabled();
                }
            }
        });
    }

    /**
     * Enabled only with the agreement ticked, the detail loaded and the share count inside the
     * inclusive range from the minimum to the maximum share.
     */
    private void updateConfirmEnabled() {
        boolean enabled = agreeCheckBox.isChecked() && guaranteeInvestment != null
                && guaranteeShare >= guaranteeInvestment.getGuarantorMinShare()
                && guaranteeShare <= guaranteeInvestment.getGuarantorMaxShare();
        confirmButton.setEnabled(enabled);
    }

    /**
     * Returns share money divided by the lever, passed through FormatUtil.formateDouble2: 5 shares
     * of 1000 at lever 10 give 500. An empty field or missing detail gives 0.0.
     */
    private double calculateSecurityDeposit() {
        String amountString = amountEdit.getText().toString();
        if (!TextUtils.isEmpty(amountString) && guaranteeInvestment != null) {
            guaranteeShare = Integer.valueOf(amountString);

            // A count above the maximum is written back as the maximum; that setText re-runs the
            // watcher, which sets guaranteeShare to the maximum before the return below reads it.
            if (guaranteeShare > guaranteeInvestment.getGuarantorMaxShare()) {
                amountEdit.setText(String.valueOf(guaranteeInvestment.getGuarantorMaxShare()));
            }
            return FormatUtil.formateDouble2(guaranteeShare * guaranteeInvestment.getLowerUnit()
                    / guaranteeInvestment.getLever());
        }
        return 0.0;
    }

    @Override
    public void onClick(View v) {
        // Before the detail has loaded only the confirm button is handled, since the other cases
        // read guaranteeInvestment.
        if (guaranteeInvestment == null && v.getId() != R.id.btnConfirmGuarantee) {
            return;
        }
        switch (v.getId()) {
        case R.id.imgSubtract:
            // Steps down only while above the minimum; the setText triggers the watcher, which
            // recomputes every amount.
            if (guaranteeShare > guaranteeInvestment.getGuarantorMinShare()) {
                guaranteeShare--;
                amountEdit.setText(String.valueOf(guaranteeShare));
            }
            break;
        case R.id.imgAdd:
            if (guaranteeShare < guaranteeInvestment.getGuarantorMaxShare()) {
                guaranteeShare++;
                // A count below the minimum, such as 0 after clearing the field, jumps straight to
                // the minimum instead of rising by one.
                if (guaranteeShare < guaranteeInvestment.getGuarantorMinShare()) {
                    guaranteeShare = guaranteeInvestment.getGuarantorMinShare();
                }
                amountEdit.setText(String.valueOf(guaranteeShare));
            }
            break;
        case R.id.imgMost:
            amountEdit.setText(String.valueOf(guaranteeInvestment.getGuarantorMaxShare()));
            break;
        case R.id.tvServiceFee:
            if (tipPopup == null) {
                tipPopup = new TipsPopupWindow(this);
            }
            tipPopup.showAtLocation(findViewById(R.id.layMain), Gravity.CENTER, 0, 0);
            // The help text gets the full service rate cast to int.
            tipPopup.setTips("提示", getString(R.string.bid_guarantee_help_tips, (int) guaranteeInvestment.getGuaranteeServiceRate()));
            break;
        case R.id.btnConfirmGuarantee:
            // The auth dialog opens only when the operation check allows guaranteeing; its
            // callbacks continue in onPositiveClick or onNegativeClick.
            if (new OperationVerifyUtil(this).isCanImmediatelyGuarantee(true)) {
                new AuthDialog(this, this).show();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onHandBack(Object sender, int cmd) {
        super.onHandBack(sender, cmd);
    }

    /**
     * Last step of the submit chain; needs guaranteeInvestment and the orderId from the signature
     * result, and the reply comes to mHandler as 417 or as an error.
     */
    private void submitWithPassword(String payPassword) {
        showProgress(null);
        investService.submitGuaranteeInvestment(projectId, GUARANTEE_TYPE, StringUtil.doEmpty(bidInfo, ""), payPassword,
                String.valueOf(guaranteeShare * guaranteeInvestment.getLowerUnit()), orderId);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Only a successful signature result with data goes on to ask for the pay password; a
        // missing order id shows a toast and stops the chain.
        if (requestCode == REQUEST_SIGNATURE && resultCode == RESULT_OK) {
            if (data != null) {
                orderId = data.getStringExtra("COMMON_KEY");
                if (!StringUtil.isEmpty(orderId)) {
                    DialogUtil.showDialogEnterPasswordPayment(this, passwordConfirmListener);
                } else {
                    ToastUtil.showToast("获取交易号失败");
                }
            }
        }
    }

    /**
     * Shows the loading state; the reply reaches mHandler as 435, or as a 100 failure with arg1
     * 435.
     */
    private void loadData() {
        reloadTipsView.showLoading();
        investService.requestGuaranteeInvestment(projectId);
    }

    /*
     * Fills the page with the loaded guarantee detail.
     */
    private void handleLoadResult(Message msg) {
        // A reply without data leaves guaranteeInvestment null, so the page keeps its empty values
        // and the share controls do nothing.
        ResultInfo resultInfo = msg.obj == null ? null : (ResultInfo) msg.obj;
        if (resultInfo != null) {
            guaranteeInvestment = resultInfo.getData() == null ? null : (GuaranteeInvestment) resultInfo.getData();
            if (guaranteeInvestment != null) {
                // The page starts at the minimum share count.
                guaranteeShare = guaranteeInvestment.getGuarantorMinShare();
                aviMoney = guaranteeInvestment.getAviMoney();
                investmentAmount = guaranteeInvestment.getGuarantorMinShare() * guaranteeInvestment.getLowerUnit();

                // This first earning uses getGuarantorRate and skips the service fee; the watcher
                // run fired at the end of this method replaces it with the fee-adjusted value.
                String originalEarning = FormatUtil.formatNumberSplit(guaranteeInvestment.getGuarantorRate() / 100.0
                        * guaranteeInvestment.getGuarantorMinShare() * guaranteeInvestment.getLowerUnit());

                mostGuaranteeMoneyText.setText(FormatUtil.formatNumberSplitNoPoint(guaranteeInvestment.getBorrowerAmount()) + "元");
                leverageText.setText(guaranteeInvestment.getLever() + "倍"); // 杠杆
                shareText.setText((int) guaranteeInvestment.getLowerUnit() + "元/份"); // 每份多少钱
                securityDepositText.setText(FormatUtil.formatNumberSplit(investmentAmount / guaranteeInvestment.getLever()) + "元"); // 担保保证金

                guaranteeMoneyText.setText(FormatUtil.formatNumberSplit(investmentAmount) + "元"); // 投担保金额
                expectedEarningsText.setText(originalEarning + "元");
                guaranteeRateText.setText("您是该借款项目的尽调人，您需担保该借款项目的" + (int) guaranteeInvestment.getGuaranteeMinRate()
                        + "% - " + (int) guaranteeInvestment.getGuaranteeMaxRate() + "%");
                // Setting the field last fires the watcher, which redoes every amount from this
                // share count and updates the button state.
                amountEdit.setText(guaranteeInvestment.getGuarantorMinShare() + "");
            }
        }
    }

    /**
     * Called from the reload view after a failed load.
     */
    @Override
    public void onReloadRequested() {
        loadData();
    }

    @Override
    public void onPositiveClick() {
        startSignature(true);
    }

    @Override
    public void onNegativeClick() {
        startSignature(false);
    }

    /**
     * Passes whether the positive button was pressed, the project id, a fixed type 2 and the
     * current money amount; the result returns through REQUEST_SIGNATURE.
     */
    private void startSignature(boolean isSignature) {
        Intent signatureIntent = new Intent(getApplicationContext(), SignatureActivity.class);
        signatureIntent.putExtra("keyboolean", isSignature);
        signatureIntent.putExtra("projectid", projectId);
        signatureIntent.putExtra("type", 2);
        signatureIntent.putExtra("amount", String.valueOf(guaranteeShare * guaranteeInvestment.getLowerUnit()));
        startActivityForResult(signatureIntent, REQUEST_SIGNATURE);
    }

}
