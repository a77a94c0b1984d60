/*
 * Collects the six-digit pay password for a recharge and drives the payment from it. init reads
 * enterType and a BankCard "object" extra, then shows the amount and card. Every text change calls
 * confirm. For enterType 21 or 22 with no bank account, it checks the password with checkPayPwd,
 * and a 545 reply leads to real-name authentication. Otherwise it stores the password on the card
 * and calls recharge, and a 551 reply builds a PayOrder that MobileSecurePayer pays. The
 * controller and the payer both report to mHandler, whose message codes pick the next step.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.base.ActivityManager;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.BankCard;
import com.raldefen.onlinefinance.bean.PayOrder;
import com.raldefen.onlinefinance.bean.ReChargeAgreement;
import com.raldefen.onlinefinance.bean.ReChargeResponse;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.util.BaseHelper;
import com.raldefen.onlinefinance.util.MobileSecurePayer;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.PasswordInputView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.listener.DialogClickListener;
import com.belvoria.dialog.base.CDialogType;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 充值、提现输入交易密码
 *
 */
public class MyTopUpWithDrawalPayPwdActivity extends BelvoRiaBaseActivity implements TextWatcher {
    /**
     * Built with mHandler, so its checkPayPwd and recharge replies arrive in handleMessage as 545
     * and 551.
     */
    private PictureUploader controller;
    private PasswordInputView passwordInput;
    private BankCard bankCard;
    private TextView bankAccountText;
    /**
     * init always sets this to "充值", and it labels the title, the type text and the account line.
     */
    private String mTitle;//充值or提现
    /**
     * Defaults to 0 when the extra is missing. Values 21 and 22 mark entries that may come without
     * a card.
     */
    private int mEnterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_topup_withdrawal_pay_psw_layout);
        controller = new PictureUploader(mHandler);
        init();
    }

    private void init() {
        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        TextView txtType = (TextView) findViewById(R.id.txtType);
        TextView txtMoney = (TextView) findViewById(R.id.txtMoney);
        passwordInput = (PasswordInputView) findViewById(R.id.edtPayPsw);
        bankAccountText = (TextView) findViewById(R.id.txtBankAccount);
        passwordInput.addTextChangedListener(this);
        mEnterType = getIntent().getIntExtra("enterType", 0);
        Serializable serializable = getIntent().getSerializableExtra("object");
        mTitle = "充值";
        titleView.setTitle(mTitle);
        txtType.setText(mTitle);
        // A missing extra gives a null card. For enterType 21 or 22 an empty BankCard is made
        // instead, so confirm and startRealNameAuth can use it. Other types may keep a null card.
        bankCard = serializable == null ? null : (BankCard) serializable;
        if ((mEnterType == 21 || mEnterType == 22) && bankCard == null) {
            bankCard = new BankCard();
        }
        if (bankCard != null) {
            // The amount follows the "￥" sign exactly as getMoneyOrder renders it.
            txtMoney.setText("￥" + bankCard.getMoneyOrder());
        }
        showBankAccount(bankCard);
    }

    private void confirm() {
        final String bankPayPassword = passwordInput.getText().toString();//银行卡支付密码
        // Because confirm runs on each text change, the request goes out once the sixth character
        // is typed. Lengths other than 6, including the empty text after a reset, do nothing.
        if (bankPayPassword.length() == 6) {
            // The enterType test comes first, so bankCard is only read here when init guaranteed
            // it is non-null. This path also skips the network check.
            if ((mEnterType == 21 || mEnterType == 22) && TextUtils.isEmpty(bankCard.getBankAccount())) {
                verifyPayPwd(bankPayPassword);
            } else if (Tools.isNetWorkAvailable()) {
                // For other enter types with no card, nothing is sent and no progress is shown.
                if (bankCard != null) {
                    bankCard.setPayPwd(bankPayPassword);
                    showProgress("");
                    controller.recharge(bankCard);
                }
            } else {
                ToastUtil.showToast(R.string.common_network_is_not_avaliable);
            }
        }
    }

    private void startRealNameAuth() {
        final String pwd = passwordInput.getText().toString();
        // The typed password is kept on the card object before the real-name screen opens and this
        // one finishes.
        bankCard.setPayPwd(pwd);
        new OperationVerifyUtil(this).startRealNameAuthActivity();
        this.finish();
    }


    private void verifyPayPwd(String pwd) {
        showProgress(null);
        controller.checkPayPwd(pwd);
    }

    /**
     * Any 545 message counts as verified, and its payload is not read.
     */
    private void onPwdVerified() {
        startRealNameAuth();
    }

    private void showPwdError() {
        ToastUtil.showToast(R.string.payment_pwd_error);
        // Clearing the field triggers afterTextChanged at length 0, so confirm sends nothing, and
        // onTextChanged hides the keyboard.
        passwordInput.setText("");
    }

    private void startPay(ReChargeResponse rechargeResponse) {
        if (rechargeResponse != null) {
            if (rechargeResponse.isISuccess()) {
                // The PayOrder is serialized with BaseHelper.toJSONString. The 1 passed to pay is
                // the message code that mHandler handles as the payer's result.
                String orderInfo = BaseHelper.toJSONString(buildPayOrder(rechargeResponse));
                MobileSecurePayer msp = new MobileSecurePayer();
                msp.pay(orderInfo, mHandler, 1, this, false);
            } else {
                // The server's remark is shown when present, and otherwise a generic failure text.
                ToastUtil.showToast(TextUtils.isEmpty(rechargeResponse.getRemark()) ? "充值失败" : rechargeResponse.getRemark());
            }
        } else {
            ToastUtil.showToast("充值失败");
        }
    }

    private PayOrder buildPayOrder(ReChargeResponse rechargeResponse) {
        PayOrder payOrder = new PayOrder();
        payOrder.setBusi_partner(rechargeResponse.getBusiPartner());
        payOrder.setNo_order(rechargeResponse.getNoOrder());
        payOrder.setDt_order(rechargeResponse.getOrderDate());
        payOrder.setName_goods(rechargeResponse.getNameGoods());
        payOrder.setNotify_url(rechargeResponse.getNotifyUrl());
        payOrder.setSign_type(rechargeResponse.getLLSignType());
        payOrder.setValid_order(rechargeResponse.getValidOrder());
        payOrder.setUser_id(rechargeResponse.getUserId());
        payOrder.setMoney_order(rechargeResponse.getMoneyOrder());
        payOrder.setId_no(rechargeResponse.getIdNo());
        payOrder.setAcct_name(rechargeResponse.getAcctName());
        payOrder.setCard_no(rechargeResponse.getCardNo());
        payOrder.setOid_partner(rechargeResponse.getOidPartner());
        payOrder.setRisk_item(rechargeResponse.getRiskItem());
        payOrder.setSign(rechargeResponse.getLLSign());
        // Only the first agreement's no_agree goes into the order, and a null or empty list leaves
        // it unset.
        List<ReChargeAgreement> list = rechargeResponse.getAgreementList();
        if (list != null && !list.isEmpty()) {
            payOrder.setNo_agree(list.get(0).getNo_agree());
        }
        return payOrder;
    }

    private void showBankAccount(BankCard bankCard) {
        if (bankCard != null) {
            String account = bankCard.getBankAccount();
            if (!TextUtils.isEmpty(account)) {
                // Keeps the last four characters, so "6222021234567890" shows as 7890.
                account = account.substring(account.length() - 4, account.length());
            }
            // An empty or missing account is shown as paying with a new card.
            if (TextUtils.isEmpty(account)) {
                bankAccountText.setText("使用新银行卡充值");
            } else {
                bankAccountText.setText("使用" + bankCard.getBankName() + "储蓄卡   (" + account + ") " + mTitle);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        confirm();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Emptying the field, by deleting or by a reset, hides the soft keyboard.
        if (passwordInput.getText().toString().length() == 0) {
            hideSoftInput(passwordInput);
        }
    }

    @Override
    public void finish() {
        // The posted Runnable runs after finish returns, on a later pass of the main loop.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                hideSoftInput(passwordInput);
            }
        });
        super.finish();
    }

    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Every message dismisses progress first, including the payer's result.
            dismissProgress();
            switch (msg.what) {
                case 545:
                    onPwdVerified();
                    break;
                case 551:
                    // A null ResultInfo is ignored. Null data still reaches startPay, which shows
                    // "充值失败".
                    ResultInfo ret = (ResultInfo) msg.obj;
                    if (ret != null) {
                        ReChargeResponse rechargeResponse = (ReChargeResponse) ret.getData();
                        startPay(rechargeResponse);
                    }
                    break;
                case 102:
                    // Code 102 hands the server's message to handlePermissionDeny.
                    ResultInfo mPermissionDenyRet = (ResultInfo) msg.obj;
                    if (mPermissionDenyRet != null) {
                        handlePermissionDeny(mPermissionDenyRet.getMessage());
                    }
                    break;
                case 1: {
                    // result of the secure payer
                    JSONObject objContainer = BaseHelper.string2JSON((String) msg.obj);
                    String code = objContainer.optString("ret_code");
                    String message = objContainer.optString("ret_msg");
                    // Only ret_code 0000 or 2008 goes on to check result_pay. Any other code shows
                    // ret_msg with the code in a dialog, and the screen stays open.
                    if ("0000".equals(code) || "2008".equals(code)) {
                        String pay = objContainer.optString("result_pay");
                        // SUCCESS and PROCESSING are matched case-insensitively, and both are
                        // shown as a successful payment.
                        if ("SUCCESS".equalsIgnoreCase(pay) || "PROCESSING".equalsIgnoreCase(pay)) {
                            // Once the success dialog is closed, by its button or otherwise, the
                            // tracked activities are cleared and this screen finishes. Failures
                            // leave it open so the user can retry.
                            CommonDialog.create(MyTopUpWithDrawalPayPwdActivity.this, CDialogType.C_TYPE_TEXT)
                                    .setDialogListener(new DialogClickListener() {
                                        @Override
                                        public void dismissed(CommonDialog dialog) {
                                            ActivityManager.clearList();
                                            MyTopUpWithDrawalPayPwdActivity.this.finish();
                                        }
                                    })
                                    .showDialog("提示", "支付成功", getString(R.string.common_confirm), "");
                        } else {
                            // Any other result_pay shows ret_msg and the code in a dialog, and the
                            // screen stays open.
                            CommonDialog.create(MyTopUpWithDrawalPayPwdActivity.this, CDialogType.C_TYPE_TEXT)
                                    .setDialogListener(new DialogClickListener() {
                                        @Override
                                        public boolean okBtnClick(CommonDialog dialog) {
                                            return super.okBtnClick(dialog);
                                        }
                                    })
                                    .showDialog("提示", message + "，交易状态码:" + code, getString(R.string.common_close), "");
                        }
                    } else {
                        CommonDialog.create(MyTopUpWithDrawalPayPwdActivity.this, CDialogType.C_TYPE_TEXT)
                                .setDialogListener(new DialogClickListener() {
                                    @Override
                                    public boolean okBtnClick(CommonDialog dialog) {
                                        return super.okBtnClick(dialog);
                                    }
                                })
                                .showDialog("提示", message + "，交易状态码:" + code, getString(R.string.common_close), "");
                    }

                }
                break;
                case 100:
                    // Code 100 shows msg.obj's text as a toast.
                    ToastUtil.showToast(msg.obj.toString());
                    break;

            }
            // Returning true stops the Handler from also calling its own handleMessage.
            return true;
        }
    });
}
