/*
 * Handles topping up the account from a bound bank card. onCreate builds an AccountRequester
 * around mHandler and calls initRecharge, and every server reply returns as a Message whose what
 * code picks the handler branch. A selected card (what 550) is shown and checked for rebinding.
 * Submitting checks the amount, asks for the payment password (request 1) and sends the recharge,
 * whose reply (551) starts either payWithLianLian, which reports back as what 1, or
 * BaofooPayActivity (request 2). A failed payment offers a retry that asks for a recommended
 * channel (5501). The rebind path chains a confirm dialog, the trade password (3), adding a card
 * (4), change details (5) and finally rebindBankCard.
 */
package com.raldefen.onlinefinance.ui.activity;

import com.raldefen.onlinefinance.bean.bankcard.BankConstant;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baofoo.sdk.vip.BaofooPayActivity;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.constant.AppUrls;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.BankCard;
import com.raldefen.onlinefinance.bean.BankCardPaymentAmount;
import com.raldefen.onlinefinance.bean.PayOrder;
import com.raldefen.onlinefinance.bean.ReChargeAgreement;
import com.raldefen.onlinefinance.bean.ReChargeResponse;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.SDKCommonPay;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.ui.activity.auth.helper.BankCardRebindChecker;
import com.raldefen.onlinefinance.util.BaseHelper;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.MobileSecurePayer;
import com.raldefen.onlinefinance.util.MoneyInputTextWatcher;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.dialog.MessageDialog;
import com.belvoria.dialog.type.DialogType;
import com.belvoria.dialog.listener.DialogButtonListener;

import java.util.List;

import org.json.JSONObject;

public class MyTopUpActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * Stays null until a 550 message delivers a card, and later gathers the amount, password and
     * channel data sent to the server.
     */
    private BankCard bankCard;

    private ImageView bankCardImage;
    private TextView bankNameText;
    private TextView bankCardNoText;
    private EditText amountInput;
    private Button submitButton;

    private TextView payChannelTips;
    private AccountRequester rechargePresenter;

    /**
     * Remembers the last confirm text so the rebind-mode button can show it again.
     */
    private String confirmMessage;

    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Every message dismisses the progress indicator first, including the ones that ends
            // with a toast.
            dismissProgress();
            switch (msg.what) {
                case 1:
                    // result of the LianLian pay plugin
                    handleRechargeResult((String) msg.obj);
                    break;
                // Messages with what 100 carry either error text or a ResultInfo. When arg1 is 552
                // and the status is 110001 the message goes to handlePermissionDeny. In every
                // other case the object's text is shown, or the fallback text when the object is
                // null.
                case 100:
                    if (msg.arg1 == 552) {
                        ResultInfo resultInfo = (ResultInfo) msg.obj;
                        if (resultInfo.getStatus() == 110001) {
                            handlePermissionDeny(resultInfo.getMessage());
                            break;
                        }
                    }
                    ToastUtil.showToast(msg.obj == null ? "系统错误" : msg.obj.toString());
                    break;
                case 102:
                    ResultInfo resultInfo = ((ResultInfo) msg.obj);
                    if (resultInfo != null) {
                        handlePermissionDeny(resultInfo.getMessage());
                    }
                    break;
                // The card loaded by initRecharge.
                case 550:
                    resultInfo = (ResultInfo) msg.obj;
                    if (resultInfo != null) {
                        BankCard bankCard = (BankCard) resultInfo.getData();
                        onBankCardSelected(bankCard);
                    }
                    break;
                case 551 :
                    ResultInfo rechargeResponseInfo = (ResultInfo) msg.obj;
                    if(rechargeResponseInfo != null){
                        ReChargeResponse response = (ReChargeResponse) rechargeResponseInfo.getData();
                        handleRechargeResponse(response);
                    }
                    break;
                // This branch is reached when the server sends SDK payment data, which
                // handleSdkPay turns into a Baofoo payment.
                case 552:
                    ResultInfo resultInfo1 = (ResultInfo) msg.obj;
                    if(resultInfo1 != null){
                        SDKCommonPay sdkCommonPay = (SDKCommonPay) resultInfo1.getData();
                        handleSdkPay(sdkCommonPay);
                    }
                    break;
                // This is the reply to the retry in showRechargeFailedDialog. It copies the
                // recommended channel and its limits into the current card and then refreshes the
                // limit text.
                case 5501:
                    ResultInfo bankCardPaymentAmount = (ResultInfo) msg.obj;
                    BankCardPaymentAmount paymentAmount = (BankCardPaymentAmount) bankCardPaymentAmount.getData();
                    bankCard.setChannelId(paymentAmount.getChannelId());
                    bankCard.setChannelName(paymentAmount.getChannelName());
                    bankCard.setMaxAmountPerTrade(paymentAmount.getMaxAmountPerTrade());
                    bankCard.setMaxAmountPerDay(paymentAmount.getMaxAmountPerDay());
                    ToastUtil.showScreenWidthToast(MyTopUpActivity.this,"推荐成功");
                    showChannelLimit();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_topup_layout);
        initViews();
        // Replies come to mHandler, and initRecharge's card arrives as what 550.
        rechargePresenter = new AccountRequester(OnLineApplication.getContext(), mHandler);
        rechargePresenter.initRecharge();
    }

    private void initViews() {
        TitleView topBar = (TitleView) findViewById(R.id.titleView);
        Button backButton = (Button) topBar.findViewById(R.id.btnBack);
        backButton.setText("取消");

        bankCardImage = (ImageView) findViewById(R.id.imgBankCard);
        bankNameText = (TextView) findViewById(R.id.txtBankCardName);
        bankCardNoText = (TextView) findViewById(R.id.txtBankCardNo);

        amountInput = (EditText) findViewById(R.id.edtMenoy);
        amountInput.addTextChangedListener(new MoneyInputTextWatcher(amountInput));
        submitButton = (Button) findViewById(R.id.btnNext);
        payChannelTips = (TextView) findViewById(R.id.payChannelTips);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // A preset amount from the caller is raised to at least 100. For example, 50 becomes
        // "100.0" and 250 becomes "250.0", and the cursor is then placed at the end.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            double money = bundle.getDouble("money", 0);
            if (money > 0) {
                if (money <= 100) {
                    money = 100;
                }
                amountInput.setText(String.valueOf(money));
                amountInput.setSelection(amountInput.getText().toString().length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                submitRecharge();
                break;
            case R.id.btnBack:
                hideSoftInput(amountInput);
                finish();
                break;
            case R.id.right_btn:
                openHelpPage();
                break;
        }
    }

    private void openHelpPage() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", AppUrls.ApiUrls.RECHARGE_HELP_URL);
        startActivity(intent);
    }

    private boolean checkAmount(double amount) {
        boolean result = true;
        // Both limits are inclusive, so 100 and 500000 pass while 99.99 and 500000.01 show the
        // toast.
        if (amount < 100 || amount > 500000) {
            ToastUtil.showToast("单笔充值金额不能少于100元，大于50万元");
            result = false;
        }
        return result;
    }

    /**
     * A valid amount is stored on the card before the password screen, which receives the card.
     */
    private void submitRecharge() {
        if (bankCard == null) {
            ToastUtil.showToast("请选择充值银行卡");
        } else {
            double amount = getAmount();
            if (checkAmount(amount)) {
                bankCard.setMoneyOrder(amount);
                checkPaymentPassword();
            }
        }
    }

    private void checkPaymentPassword(){
        Intent intent = new Intent(getApplicationContext(), WithdrawPaymentPasswordCheckingActivity.class);
        intent.putExtra("object", bankCard);
        intent.putExtra("operation_title", getString(R.string.my_recharge));
        // Request 1 returns a payment password that onNiWooActivityResult passes to
        // rechargeWithPassword.
        startActivityForResult(intent, 1);
    }

    private void verifyTradePassword() {
        Intent intent = new Intent(getApplicationContext(), PaymentPasswordCheckingActivity.class);
        intent.putExtra("object", bankCard);

        intent.putExtra("operation_title", "输入交易密码");
        intent.putExtra("operation_tips", "请输入交易密码");
        // Request 3 is the first step of rebinding, and its password goes on to openAddBankCard.
        startActivityForResult(intent, 3);
    }

    private void openAddBankCard(String oldPassword) {
        Intent intent = new Intent(this, AddBankCardInformationActivity.class);
        intent.putExtra("payment_password", oldPassword);
        startActivityForResult(intent, 4);
    }

    /**
     * The old card is the field and the new card is the parameter. Image upload is requested only
     * when the new card's getIsShowOtherInfo is 1. Request 5 returns the card used for
     * submitRebind.
     */
    private void openChangeBankCard(BankCard bankCard) {
        Intent intent = new Intent(this, AddAdditionalInfoForChangeBankCardActivity.class);
        intent.putExtra("old_bank_card", this.bankCard);
        intent.putExtra("new_bank_card", bankCard);
        intent.putExtra("is_upload_img", bankCard.getIsShowOtherInfo() == 1);
        intent.putExtra("need_operation_description", true);
        startActivityForResult(intent, 5);
    }

    private void submitRebind(BankCard bankCard) {
        if (rechargePresenter != null)
            rechargePresenter.rebindBankCard(bankCard.getBankAccount());
    }

    private void rechargeWithPassword(String password, BankCard bankCard) {
        // The progress indicator stays up until mHandler receives the reply, which is expected as
        // what 551.
        showProgress(null);
        bankCard.setPayPwd(password);
        rechargePresenter.recharge(bankCard);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Baofoo payment result is handled whatever the result code
        if (requestCode == 2) {
            handleBaofooResult(data);
            return;
        }
        // Apart from request 2, results are acted on only when RESULT_OK comes back with data, and
        // otherwise the flow quietly stops.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        String password = data.getStringExtra("payment_password");
                        if (!TextUtils.isEmpty(password) && bankCard != null) {
                            rechargeWithPassword(password, bankCard);
                        }
                    }
                    break;
                case 3:
                    if (data != null) {
                        String password = data.getStringExtra("payment_password");
                        if (!TextUtils.isEmpty(password)) {
                            openAddBankCard(password);
                        }
                    }
                    break;
                case 4:
                    if (data != null) {
                        BankCard bankCard = (BankCard) data.getSerializableExtra("bank_card");
                        if (bankCard != null) {
                            openChangeBankCard(bankCard);
                        }
                    }
                    break;
                case 5:
                    if (data != null) {
                        BankCard bankCard = (BankCard) data.getSerializableExtra("new_bank_card");
                        if (bankCard != null) {
                            submitRebind(bankCard);
                        }
                    }
                    break;
            }
        }
    }

    private double getAmount() {
        String amountText = amountInput.getText().toString();
        // An empty field gives 0, which checkAmount then rejects.
        double amount = 0;
        if (!TextUtils.isEmpty(amountText)) {
            amount = Double.valueOf(amountText);
        }
        return amount;
    }

    /**
     * Copies the server's recharge response field by field into the order passed to the pay
     * plugin.
     */
    private PayOrder buildPayOrder(ReChargeResponse response) {
        PayOrder payOrder = new PayOrder();

        payOrder.setBusi_partner(response.getBusiPartner());
        payOrder.setNo_order(response.getNoOrder());
        payOrder.setDt_order(response.getOrderDate());
        payOrder.setName_goods(response.getNameGoods());
        payOrder.setNotify_url(response.getNotifyUrl());
        payOrder.setSign_type(response.getLLSignType());

        payOrder.setValid_order(response.getValidOrder());
        payOrder.setUser_id(response.getUserId());
        payOrder.setMoney_order(response.getMoneyOrder());
        payOrder.setId_no(response.getIdNo());
        payOrder.setAcct_name(response.getAcctName());

        payOrder.setCard_no(response.getCardNo());
        payOrder.setOid_partner(response.getOidPartner());
        payOrder.setRisk_item(response.getRiskItem());
        payOrder.setSign(response.getLLSign());

        List<ReChargeAgreement> agreementList = response.getAgreementList();
        // Only the first agreement number is used, and no_agree is left unset when the list is
        // null or empty.
        if(agreementList != null && !agreementList.isEmpty())
            payOrder.setNo_agree(agreementList.get(0).getNo_agree());
        return payOrder;
    }

    private void payWithLianLian(ReChargeResponse response) {
        PayOrder payOrder = buildPayOrder(response);
        String orderInfo = BaseHelper.toJSONString(payOrder);
        // Passing what code 1 makes the plugin's result come back through mHandler to
        // handleRechargeResult.
        new MobileSecurePayer().pay(orderInfo, mHandler, 1, this, false);
    }

    private void payWithBaofoo(String transID){
        Intent intent = new Intent(this, BaofooPayActivity.class);
        intent.putExtra("PAY_TOKEN", transID);
        intent.putExtra("PAY_BUSINESS", true);
        // Request 2 is handled by handleBaofooResult whatever the result code.
        startActivityForResult(intent, 2);
    }

    private boolean isPaySuccess(String retCode,String resultPay){
        // Both parts must match. For example, "2008" with "processing" counts as success, but
        // "0000" with "FAILURE" does not, and the result value is compared without regard to case.
        return ("0000".equals(retCode) || "2008".equals(retCode)) && ("SUCCESS".equalsIgnoreCase(resultPay) || "PROCESSING".equalsIgnoreCase(resultPay));
    }

    private void handleRechargeResult(String jsonString) {
        JSONObject jsonObject = BaseHelper.string2JSON(jsonString);
        // optString gives an empty string for a missing key, which isPaySuccess treats as failure.
        String retCode = jsonObject.optString("ret_code");
        String retMsg = jsonObject.optString("ret_msg");
        String resultPay = jsonObject.optString("result_pay");

        if (isPaySuccess(retCode,resultPay)) {
            showRechargeSuccess();
        } else {
            showRechargeFailedDialog();
        }
    }

    private void showRechargeSuccess(){
        ToastUtil.showScreenWidthToast(MyTopUpActivity.this, "充值成功!");
        // The toast comes first, then the screen closes.
        finish();
    }

    private void showChannelLimit(){
        if(bankCard != null){
            // The channel name is coloured through Html.fromHtml, and the per-trade and per-day
            // limits are inserted exactly as the card holds them.
            payChannelTips.setText(Html.fromHtml("<font color='#F3854A'>"+ bankCard.getChannelName() +"</font>充值限额：单笔"+bankCard.getMaxAmountPerTrade()+"万元,单日"+bankCard.getMaxAmountPerDay()+"万元"));
        }
    }

    private void showRechargeFailedDialog() {
        DialogUtil.showDialogTipsGravityLeft(MyTopUpActivity.this,true,false,
                "温馨提示",
                "本次充值是通过第三方支付渠道充值：\n\n• 若长时间未返回充值结果，您可重新发起充值，系统将分配新的支付渠道；\n"
                        + "• 若您已收到银行扣款短信，建议您稍作等待。",
                "再试一次", "暂不", new DialogUtil.OnConfirmListener() {
                    @Override
                    public void confirm(String inputValue) {
                        showProgress(null);
                        // A retry asks the server to recommend a channel for this card, and the
                        // answer arrives as what 5501 and updates the card.
                        rechargePresenter.recommendPayChannel(bankCard.getUserBankId(), bankCard.getChannelId());
                    }
                }, null);
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.sd_page_topup_input_money);
    }

    private void handleBaofooResult(Intent data){
        if(data != null && data.getExtras() != null){
            String payCode = data.getExtras().getString("PAY_RESULT");
            String message = data.getExtras().getString("PAY_MESSAGE");
            // Only a PAY_RESULT of "1" counts as success, and any other code or missing extras
            // show the failure dialog.
            if("1".equals(payCode)){
                showRechargeSuccess();
            }else{
                showRechargeFailedDialog();
            }
        }else{
            showRechargeFailedDialog();
        }
    }

    private void handleRechargeResponse(ReChargeResponse response){
        if(response != null) {
            // A successful response picks the payment path from its channel flags, and if neither
            // flag is set nothing happens. A failed response shows its remark, or a fallback text
            // when the remark is empty.
            if(response.isISuccess()) {
                if(response.rechargeWithLianLian()){
                    payWithLianLian(response);
                }else if(response.rechargeWithBaofu()){
                    payWithBaofoo(response.getOrderNo());
                }
            } else {
                ToastUtil.showToast(TextUtils.isEmpty(response.getRemark())?"充值失败":response.getRemark());
            }
        }
    }

    private void handleSdkPay(SDKCommonPay sdkCommonPay){
        if(sdkCommonPay != null){
            // Only the BAOFOO channel code starts a payment, and other codes are ignored.
            if("BAOFOO".equals(sdkCommonPay.getChannelCode())){
                payWithBaofoo(sdkCommonPay.getBaoFooOrderId());
            }
        }
    }


    /**
     * When rebind is true the screen is in normal recharge mode, with amount entry enabled and the
     * button submitting through onClick. When it is false, amount entry is disabled and the button
     * reopens the rebind confirm dialog with confirmMessage.
     */
    private void setRebindMode(boolean rebind) {
        amountInput.setEnabled(rebind);
        if (rebind) {
            submitButton.setText(getString(R.string.bid_prepaid_phone_immediately));
            submitButton.setOnClickListener(this);
        } else {
            submitButton.setText(getString(R.string.rebind_bank_card));
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog(confirmMessage);
                }
            });

        }
    }

    private void checkRebindRequired(BankCard bankCard) {
        BankCardRebindChecker checker = new BankCardRebindChecker(bankCard);
        // When the checker says the card must be replaced, the screen switches to rebind mode and
        // the confirm dialog appears at once.
        if (checker.shouldRebindWithNewCard()) {
            setRebindMode(false);
            showConfirmDialog("抱歉，由于第三方合作支付机构对部分银行网络支付接口维护升级，您当前银行卡暂不能充值，给您带来不便深表歉意。您可以换绑其他银行卡进行充值操作，最新支持银行卡类型详见充值页面。是否确认重新绑定银行卡？");
        } else {
            setRebindMode(true);
        }
    }

    private void showConfirmDialog(String message){
        this.confirmMessage = message;
        // The message is stored first so the rebind button can show the same text again later.
        MessageDialog.create(MyTopUpActivity.this, DialogType.C_TYPE_TEXT)
                .setWidth(getResources().getDimensionPixelSize(R.dimen.dip300))
                .setContent("", message, getString(R.string.common_confirm), getString(R.string.common_cancel))
                .setButtonListener(new DialogButtonListener(){

            @Override
            public boolean okBtnClick(MessageDialog dialog) {
                // Confirming starts the rebind chain with the trade password (request 3).
                verifyTradePassword();
                return super.okBtnClick(dialog);
            }
        }).show();
    }

    private void onBankCardSelected(BankCard bankCard) {
        // showBankCard must run first, because it stores the card in the field that
        // checkRebindRequired and showChannelLimit then use.
        if (bankCard != null) {
            bankCard.setChoice(true);
            showBankCard(bankCard);
            checkRebindRequired(bankCard);
            showChannelLimit();
        }
    }

    private void showBankCard(BankCard bankCard) {
        this.bankCard = bankCard;
        String cardNo = bankCard.getBankAccount();
        if (!TextUtils.isEmpty(cardNo))
            cardNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
        // The bank logo comes from the BankConstant entry found for the card's bank code.
        bankCardImage.setImageResource(BankConstant.getByCode(bankCard.getBankCode()).ResourceId);
        bankNameText.setText(bankCard.getBankName());
        bankCardNoText.setText("尾号    " + cardNo + "   储蓄卡");
        BankCard.BankCardStatus status = BankCard.BankCardStatus.getByValue(this.bankCard.getStatus());
        // A card under audit or with a failed audit clears the amount, shows an explaining hint
        // and disables both input and submit. Other statuses leave the views unchanged.
        switch (status) {
            case AUDIT_WAITING:
                amountInput.setText("");
                amountInput.setHint(R.string.tips_cannot_recharge_in_audit);
                amountInput.setEnabled(false);
                submitButton.setEnabled(false);
                break;
            case AUDIT_FAILED:
                amountInput.setText("");
                amountInput.setHint(R.string.tips_cannot_recharge_audit_failed);
                amountInput.setEnabled(false);
                submitButton.setEnabled(false);
                break;
        }
    }
}
