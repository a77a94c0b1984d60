/*
 * Runs the withdrawal form: it loads the bound bank card and the user's red packets through
 * AccountRequester, and the replies come back to mHandler keyed by message code. As the amount is
 * typed, a fee is worked out from the card's withdrawal rate minus any chosen red packet, and the
 * next button is enabled only within the balance and limit rules. Submitting writes the amount and
 * rate into the held BankCard, then goes to a bank-info completion screen (request 2) if branch or
 * region is missing, otherwise to payment-password checking (request 1). A returned password sends
 * the withdraw request, and a successful 552 reply opens the success screen and finishes this one.
 */
package com.raldefen.onlinefinance.ui.activity;

import com.raldefen.onlinefinance.bean.bankcard.BankConstant;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.withdraw.MyWithdrawListActivity;
import com.raldefen.onlinefinance.constant.AppUrls;
import com.raldefen.onlinefinance.base.ActivityManager;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.BankCard;
import com.raldefen.onlinefinance.bean.ReChargeResponse;
import com.raldefen.onlinefinance.bean.RedPacket;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.ui.activity.auth.helper.BankCardRebindChecker;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.MoneyInputTextWatcher;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.RedPacketPopupWindow;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.util.log.Logs;

import java.util.List;

/**
 * Description:提现
 */
public class MyWithDrawalsActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /** 银行卡图标 */
    private ImageView bankIcon;

    /** 银行名称 */
    private TextView bankNameText;

    /** 银行卡尾号 */
    private TextView bankCardNoText;

    /** 提现金额 */
    private EditText withdrawAmountEdit;

    /** 红包 */
    private TextView redPacketText;

    /** 手续费 */
    private TextView poundageText;

    /** 下一步 */
    private Button nextButton;

    /** 请求服务管理器 */
    private AccountRequester withdrawRequestManager;

    /** 银行卡 */
    private BankCard bankCard;

    /** 可用余额 */
    private double availableMoney;

    /** 提现费率(%) */
    private double withdrawRate;

    /** 手续费 */
    private String poundage;

    /** 分割线 */
    private View dividingLine;

    /** 红包布局 */
    private RelativeLayout redPacketLayout;

    /**
     * Shows the fee and minimum-amount tips built from the loaded card's withdrawal rate.
     */
    private TextView withdrawalTipsText;

    private RedPacketPopupWindow redPacketPopupWindow;

    /** 选择的红包 */
    private RedPacket selectedRedPacket;

    /**
     * Server list with a "-1" placeholder entry put first by showRedPackets, so the popup can
     * offer not using a packet.
     */
    private List<RedPacket> redPackets;

    /**
     * Does nothing until the bank card has loaded, because the chosen packet's id is stored on
     * that card and sent with the withdrawal.
     */
    private RedPacketPopupWindow.RedPacketSelectListener redPacketSelectListener = new RedPacketPopupWindow.RedPacketSelectListener() {

        @Override
        public void onRedPacketSelected(RedPacket redPacket) {
            if (redPacket != null && bankCard != null) {
                selectedRedPacket = redPacket;
                String value = redPacket.getPrizeValue();
                // The "-1" placeholder clears the prize id, which also makes getWithdrawType skip
                // the red-packet type; only real packets get the yuan unit added to the shown
                // value.
                if (!redPacket.getId().equals("-1")) {
                    bankCard.setUserPrizeId(redPacket.getId());
                    value += "元";
                } else {
                    bankCard.setUserPrizeId("");
                }
                redPacketText.setTextColor(Color.BLACK);
                redPacketText.setText(value);
                // Recomputes the fee at once so the deduction from the new choice shows without
                // editing the amount.
                updatePoundage(withdrawAmountEdit.getText().toString());
            }
        }
    };

    /** 处理返回结果 */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Every reply, including errors, ends the progress dialog opened by withdraw.
            dismissProgress();
            switch (msg.what) {

                case 100:
                    ToastUtil.showToast(msg.obj == null ? "系统错误" : msg.obj.toString());
                    break;

                case 550: {// 银行卡
                    ResultInfo resultInfo = (ResultInfo) msg.obj;
                    if (resultInfo != null) {
                        BankCard bankCard = (BankCard) resultInfo.getData();

                        showBankCard(bankCard);
                    }
                }
                    break;
                case 102:

                    // This resultInfo is declared inside the 102 case but stays in scope for the
                    // later cases, which assign it again.
                    ResultInfo resultInfo = (ResultInfo) msg.obj;
                    if (resultInfo != null) {
                        handlePermissionDeny(resultInfo.getMessage());
                    }
                    break;
                case 552: {
                    // A null result shows a failure toast, but a result whose data is not a
                    // response object is ignored with no message.
                    resultInfo = (ResultInfo) msg.obj;
                    if (resultInfo != null) {
                        ReChargeResponse chargeModel = (ReChargeResponse) resultInfo.getData();
                        if (chargeModel != null) {
                            handleWithdrawResult(chargeModel);
                        }
                    } else {
                        ToastUtil.showToast("提现失败");
                    }
                    break;
                }
                case 560: {// 获取红包列表成功
                    resultInfo = (ResultInfo) msg.obj;
                    if (resultInfo != null) {
                        List<RedPacket> redPackets = (List<RedPacket>) resultInfo.getData();
                        if (redPackets != null) {
                            showRedPackets(redPackets);
                        }
                    }
                    break;
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_withdrawals_layout);
        // Paired with the removal in onDestroy, so the shared activity list only holds live
        // screens.
        ActivityManager.addActivityToList(this);
        initViews();
        // Built with the application context; replies still come back through mHandler.
        withdrawRequestManager = new AccountRequester(OnLineApplication.getContext(), mHandler);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.removeActivityFromList(this);
    }

    private void loadData() {

        // The two queries run independently; the card arrives as 550 and the packets as 560, in
        // either order.
        withdrawRequestManager.queryBankCard();
        withdrawRequestManager.queryRedPackets();
    }

    private void initViews() {
        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        Button rightButton = (Button) titleView.findViewById(R.id.right_btn);
        rightButton.setText("提现记录");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        bankIcon = (ImageView) findViewById(R.id.imgBankCard);
        bankNameText = (TextView) findViewById(R.id.txtBankCardName);
        bankCardNoText = (TextView) findViewById(R.id.txtBankCardNo);
        withdrawAmountEdit = (EditText) findViewById(R.id.edtMyGetMenoy);
        dividingLine = findViewById(R.id.dividingLine2);
        redPacketLayout = (RelativeLayout) findViewById(R.id.layRedPacket);
        redPacketText = (TextView) findViewById(R.id.txtRedPacket);
        poundageText = (TextView) findViewById(R.id.txtPoundage);
        nextButton = (Button) findViewById(R.id.btnNext);
        withdrawalTipsText = (TextView) findViewById(R.id.txtWithdrawalTips);
        nextButton.setOnClickListener(this);
        redPacketLayout.setOnClickListener(this);
        // MoneyInputTextWatcher is added first, so it has already handled the text by the time the
        // second watcher reads it back from the field.
        withdrawAmountEdit.addTextChangedListener(new MoneyInputTextWatcher(withdrawAmountEdit));
        withdrawAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is read again from the field so the value used includes any change made
                // by the earlier watcher.
                s = withdrawAmountEdit.getText();
                String money = s.toString();// 提现金额
                // The fee is updated before the submit check, so an error set by updateSubmitState
                // overwrites the grey fee text instead of being replaced by it.
                updatePoundage(money);
                updateSubmitState(money, availableMoney);
            }
        });
        // Shows a zero fee until an amount is entered.
        poundageText.setText(String.format(getString(R.string.my_poundage), 0));
    }

    private void showPoundageError(String errorMessage) {
        // Turns the fee line red; updatePoundage sets it back to grey on the next valid
        // calculation.
        poundageText.setTextColor(getResources().getColor(R.color.red_warning_text));
        poundageText.setText(errorMessage);
    }

    /**
     * 计算并显示手续费，选择了红包时先用红包抵扣
     * 
     * @param money
     *            提现金额
     */
    private void updatePoundage(String money) {
        try {
            double poundage = 0;
            if (TextUtils.isEmpty(money)) {
                poundage = 0;
            } else {
                // The rate is a percentage: an amount of 5000 at rate 0.1 gives 5000 × 0.1 × 0.01
                // = 5.0.
                poundage = Double.parseDouble(money) * withdrawRate * 0.01;
            }
            // A real packet is subtracted from the fee but never takes it below zero: a 5.0 fee
            // with a 2 yuan packet leaves 3.0, with a 10 yuan packet it becomes 0.
            if (selectedRedPacket != null && !selectedRedPacket.getId().equals("-1")) {

                double redPrice = Double.parseDouble(selectedRedPacket.getPrizeValue());
                if (poundage > redPrice) {
                    poundage -= redPrice;
                } else {
                    poundage = 0;
                }
            }
            // The formatted fee is kept in a field because handleWithdrawResult passes it on to
            // the success screen.
            this.poundage = FormatUtil.formatNumberSplit(poundage);// 手续费
            poundageText.setTextColor(getResources().getColor(R.color.color_ababab));
            poundageText.setText(String.format(getString(R.string.my_poundage), this.poundage));
        } catch (NumberFormatException nfe) {
            Logs.logE(nfe);
        }
    }

    private void updateSubmitState(String money, double availableMoney) {
        // A balance under 100 blocks every withdrawal whatever is typed, since 100 is the
        // single-withdrawal minimum.
        if (availableMoney < 100) {
            showPoundageError("单笔提现金额需≥100元，当前账户余额不足");
            nextButton.setEnabled(false);
        } else if (StringUtil.isEmpty(money)) {
            nextButton.setEnabled(false);
        } else {
            double d = Double.parseDouble(money);
            // Checked in order: over the balance first, then over the 500000 cap, so an amount of
            // 600000 against a balance of 550000 shows the cap message.
            if (d > this.availableMoney) {
                showPoundageError("账户余额不足");
                nextButton.setEnabled(false);
            } else if (d > 500000) {
                showPoundageError("单笔提现金额需≤50万");
                nextButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
            }
        }
    }

    private boolean checkMinAmount(double amount) {
        // Checked again at submit time because updateSubmitState allows any amount from 0 up to
        // the balance; 50 is rejected here with the minimum message.
        if (amount < 100) {
            showPoundageError("单笔提现金额需≥100元");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext: {// 下一步
                submitWithdraw();
                break;
            }
            case R.id.layRedPacket: {// 红包
                // The popup is built on the first tap and reused afterwards, keeping the list and
                // listener it was given then.
                if (redPacketPopupWindow == null) {
                    redPacketPopupWindow = new RedPacketPopupWindow(this);
                    redPacketPopupWindow.initData(getApplicationContext(), redPackets, redPacketSelectListener);
                }
                redPacketPopupWindow.showAtLocation(findViewById(R.id.layMain), Gravity.CENTER, 0, 0);
                break;
            }
            case R.id.right_btn: {// 提现记录
                Intent intent = new Intent(getApplicationContext(), MyWithdrawListActivity.class);
                intent.putExtra("enterType", 7);
                startActivity(intent);
                break;
            }
        }

    }

    /**
     * 是否需要银行信息补充
     */
    private boolean isBankInfoIncomplete(BankCard bankCard2) {
        // Info counts as incomplete if the branch name is empty, or if province and city are both
        // empty; one of the two is enough.
        return TextUtils.isEmpty(bankCard2.getBankBranchName())
                || (TextUtils.isEmpty(bankCard2.getBankProvince()) && TextUtils.isEmpty(bankCard2.getBankCity()));
    }

    /** 提交提现 */
    private void submitWithdraw() {
        // Nothing can be submitted until the 550 reply has supplied a card.
        if (bankCard == null)
            return;
        String money = withdrawAmountEdit.getText().toString();// 提现金额
        Double withdrawMoney = 0.0;
        if (!TextUtils.isEmpty(money)) {// 提现金额
            // An empty field gives 0, which checkMinAmount then rejects.
            withdrawMoney = Double.valueOf(money);
        }
        if (!checkMinAmount(withdrawMoney)) {
            return;
        }
        // The amount and rate travel inside the card object to the next screens and to the
        // withdraw request.
        bankCard.setMoneyOrder(withdrawMoney);
        bankCard.setWithdrawRate(withdrawRate);
        if (isBankInfoIncomplete(bankCard)) {
            gotoSupplementBankInfo();
        } else {
            gotoPaymentPasswordCheck();
        }
    }

    private void gotoSupplementBankInfo() {
        Intent intentP = new Intent(getApplicationContext(), MySupplementaryBankCardInfoActivity.class);
        intentP.putExtra("bank_card", bankCard);
        // Request code 2 is matched in onNiWooActivityResult, which copies the completed address
        // and continues to the password check.
        startActivityForResult(intentP, 2);
    }

    private void gotoPaymentPasswordCheck() {
        Intent intentP = new Intent(getApplicationContext(), WithdrawPaymentPasswordCheckingActivity.class);
        intentP.putExtra("object", bankCard);
        intentP.putExtra("operation_title", getString(R.string.my_withdrawals));
        // Request code 1 returns the entered payment password to onNiWooActivityResult.
        startActivityForResult(intentP, 1);
    }

    /**
     * 复制卡的地区和支行信息
     * 
     * @param bankCardInfo
     */
    private void copyBankAddress(BankCard bankCardInfo) {
        // Only the five address fields are copied, so the amount, rate and chosen packet already
        // set on the held card are kept.
        bankCard.setBankProvince(bankCardInfo.getBankProvince());
        bankCard.setBankCity(bankCardInfo.getBankCity());
        bankCard.setBankArea(bankCardInfo.getBankArea());
        bankCard.setBankAddress(bankCardInfo.getBankAddress());
        bankCard.setBankBranchName(bankCardInfo.getBankBranchName());
    }

    /**
     * 提现
     * 
     * @param payPwd
     *            交易密码
     * @param bankCard
     *            银行卡
     */
    private void withdraw(String payPwd, BankCard bankCard) {
        // The progress dialog cannot be cancelled and is closed by mHandler when any reply
        // arrives.
        showProgressNoCancle("");
        withdrawRequestManager.withdraw(payPwd, bankCard);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Cancelled or failed sub-screens leave the form as it was, with nothing submitted.
        if (resultCode == RESULT_OK) {
            String payPwd = null;
            switch (requestCode) {

                case 2:// 从银行卡补全信息页面返回
                    if (data != null) {
                        // Without a returned card the flow stops here and the password check is
                        // not opened.
                        BankCard bankCardInfo = (BankCard) data.getSerializableExtra("bank_card");
                        if (bankCardInfo != null) {
                            copyBankAddress(bankCardInfo);
                            gotoPaymentPasswordCheck();
                        }
                    }
                    break;
                case 1:// 从密码校验界面返回
                    if (data != null) {
                        // An empty password is ignored, so no request is sent.
                        payPwd = data.getStringExtra("payment_password");
                        if (!TextUtils.isEmpty(payPwd)) {
                            if (bankCard != null) {
                                withdraw(payPwd, bankCard);
                            }
                        }
                    }

                    break;

            }
        }
    }

    /** 获取提现类型 */
    private MyWithDrawalsSuccessActivity.WithdrawType getWithdrawType() {
        // Falls back to WITHDRAW, meaning the fee comes out of the withdrawn amount, when neither
        // a packet nor the remaining balance covers it.
        MyWithDrawalsSuccessActivity.WithdrawType withdrawType = MyWithDrawalsSuccessActivity.WithdrawType.WITHDRAW;
        if (!TextUtils.isEmpty(bankCard.getUserPrizeId())) {
            // 有红包
            withdrawType = MyWithDrawalsSuccessActivity.WithdrawType.RED_PACKET;
        } else {
            double poundage = bankCard.getMoneyOrder() * bankCard.getWithdrawRate() * 0.01;
            // Balance covers the fee: with 1000 available, 900 ordered at rate 0.1 the fee is 0.9
            // and the 100 left covers it, giving BALANCE; ordering 1000 leaves 0 against a 1.0
            // fee, giving WITHDRAW.
            if (availableMoney - bankCard.getMoneyOrder() >= poundage) {
                withdrawType = MyWithDrawalsSuccessActivity.WithdrawType.BALANCE;
            }
        }
        return withdrawType;
    }

    /** 提现结果 */
    private void handleWithdrawResult(ReChargeResponse chargeModel) {
        hideSoftInput(withdrawAmountEdit);
        if (chargeModel.isISuccess()) {// 提现成功
            Intent intent = new Intent(getApplicationContext(), MyWithDrawalsSuccessActivity.class);
            intent.putExtra("object", bankCard);
            intent.putExtra("expense_type", getWithdrawType().Value);
            // Sends the fee worked out by the last updatePoundage call, already net of any red
            // packet.
            String money = poundage;
            money += "元";
            intent.putExtra("expense_des", money);
            startActivity(intent);
            // Finishing after success stops this form from being submitted again with the same
            // card state.
            finish();
        } else {
            ToastUtil.showToast(TextUtils.isEmpty(chargeModel.getRemark()) ? "提现失败" : chargeModel.getRemark());
        }
    }

    /**
     * 检查是否需要换绑
     * 
     * @param oldBankCard
     */
    private void checkRebind(BankCard oldBankCard) {
        BankCardRebindChecker rebindChecker = new BankCardRebindChecker(oldBankCard);
        if (rebindChecker.shouldRebindWithNewCard()) {
        }

    }

    private void showRedPackets(List<RedPacket> redPackets) {
        this.redPackets = redPackets;
        // The placeholder and the red-packet row are added only when at least one packet exists;
        // an empty list keeps the row hidden.
        if (this.redPackets != null && this.redPackets.size() > 0) {
            dividingLine.setVisibility(View.VISIBLE);
            redPacketLayout.setVisibility(View.VISIBLE);
            RedPacket redPacket = new RedPacket("-1", "不使用", "不使用", false);
            this.redPackets.add(0, redPacket);
        }
    }

    /**
     * 显示银行卡信息
     * 
     * @param bankCard
     *            银行卡
     */
    private void showBankCard(BankCard bankCard) {
        if (bankCard != null) {
            this.bankCard = bankCard;
            // An empty balance string counts as 0, which makes updateSubmitState show the
            // insufficient balance message.
            availableMoney = TextUtils.isEmpty(bankCard.getAviMoney()) ? 0 : Double.parseDouble(bankCard.getAviMoney());
            withdrawAmountEdit.setHint("本次可提现" + FormatUtil.formatNumberSplit(availableMoney) + "元");
            String templateString = "温馨提示：<br>" + "1. 为了遵守国家反洗钱和套现行为的相关法律规定，充值后资金不投标，须等"
                    + "7天后才能提现。<br>"
                    + "<br>"
                    + "2. 因部分银行原因，非工作日和国家法定节假日平台提现业务只限于：工行、农行、建行、招商和兴业银行"
                    + ""
                    + "，其他银行提现会顺延至下一个工作日处理，给您带来不便深表歉意。<br>"
                    + "<br>"
                    + "3. 提现手续费说明：<br>"
                    + "最低提现金额为"
                    + "<font color='#f38041'>¥100.00</font>"
                    + "元<br>"
                    + "提现手续费为提现金额的"
                    + "<font color='#f38041'>%s%%</font><br>如果账户余额大于手续费，则从余额中扣除，否则手续费会从提现金额中扣除。";
            // %s takes the formatted rate and %% becomes a literal percent sign; the result is
            // HTML, so it is shown through Html.fromHtml.
            String tips = String.format(templateString, FormatUtil.formatNumberSplit(bankCard.getWithdrawRate()));
            withdrawalTipsText.setText(Html.fromHtml(tips));
            // The rate is set before updateSubmitState and before any typing, so fee calculations
            // use the loaded card's rate.
            withdrawRate = bankCard.getWithdrawRate();
            bankCard.setChoice(true);
            showBankCardInfo(bankCard);
            checkRebind(bankCard);
            // Sets the starting button state for an empty amount: disabled, with an error when the
            // balance is under 100.
            updateSubmitState("", availableMoney);
        }
    }

    /**
     * 显示银行卡信息
     * 
     * @param bankCard
     */
    private void showBankCardInfo(BankCard bankCard) {
        // 显示银行图标和信息
        String bankCardNo = bankCard.getBankAccount();
        String bankCardNo4 = "";
        if (!TextUtils.isEmpty(bankCardNo))
            bankCardNo4 = bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());
        else
            bankCardNo4 = bankCardNo;
        bankIcon.setImageResource(BankConstant.getByCode(bankCard.getBankCode()).ResourceId);
        bankNameText.setText(bankCard.getBankName());
        bankCardNoText.setText("尾号    " + bankCardNo4 + "   储蓄卡");
        // A card still under audit or one that failed audit empties and disables the amount field
        // and the next button, so no withdrawal can start.
        BankCard.BankCardStatus status = BankCard.BankCardStatus.getByValue(bankCard.getStatus());
        switch (status) {
            case AUDIT_WAITING:// 审核中等待
                withdrawAmountEdit.setText("");
                withdrawAmountEdit.setHint(R.string.tips_cannot_withdraw_in_audit);
                withdrawAmountEdit.setEnabled(false);// 不能提现
                nextButton.setEnabled(false);
                break;
            case AUDIT_FAILED:// 审核失败
                withdrawAmountEdit.setText("");
                withdrawAmountEdit.setHint(R.string.tips_cannot_withdraw_audit_failed);
                withdrawAmountEdit.setEnabled(false);// 不能提现
                nextButton.setEnabled(false);
                break;
        }
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.sd_page_with_drawals_input_money);
    }
}
