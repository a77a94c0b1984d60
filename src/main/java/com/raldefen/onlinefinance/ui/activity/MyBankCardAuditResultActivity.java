/*
 * Shows a bank card whose change request failed review, with its last four digits, area, branch
 * and the rejection reason, and lets the user resubmit, cancel the change, or open the material
 * upload screen. The card arrives as a serializable intent extra and is read before the views are
 * bound. Resubmit and cancel both go through an AccountRequester that replies on messageHandler.
 * That handler clears the progress indicator on every reply, closes the screen on codes 572 and
 * 573, and shows a toast on code 100.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.bankcard.BankUploadMaterialActivity;
import com.raldefen.onlinefinance.constant.AppUrls;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.BankCard;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.belvoria.dialog.CommonDialog;

public class MyBankCardAuditResultActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    private BankCard bankCard;
    private CommonDialog tipsDialog;
    private AccountRequester bankCardRequester;

    private ImageView bankIcon;
    private TextView bankNameText;
    private TextView bankNoText;
    private TextView bankAreaText;
    private TextView bankBranchText;
    private TextView tipsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_audit_result);
        // messageHandler is a field initializer, so it is already built when the constructor
        // finishes and is non-null here.
        bankCardRequester = new AccountRequester(this, messageHandler);
        // initData must run first: initViews ends in showBankCardInfo, which reads bankCard.
        initData();
        initViews();
    }

    private void initData() {
        bankCard = (BankCard) getIntent().getSerializableExtra("bank_card");
    }

    private void initViews() {
        bankIcon = (ImageView) findViewById(R.id.imgBankCard);
        bankNameText = (TextView) findViewById(R.id.tvBankCardName);
        bankNoText = (TextView) findViewById(R.id.tvBankCardNo);
        bankAreaText = (TextView) findViewById(R.id.tvBankCardArea);
        bankBranchText = (TextView) findViewById(R.id.tvBankSubBranch);
        tipsText = (TextView) findViewById(R.id.tvTips);

        findViewById(R.id.layAdditionalInfo).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnReSubmit).setOnClickListener(this);

        showBankCardInfo();
    }

    private void showBankCardInfo() {
        // With no card extra the views keep their layout defaults and nothing is filled in.
        if (bankCard != null) {
            bankIcon.setImageResource(BankConstant.getByCode(bankCard.getBankCode()).ResourceId);
            bankNameText.setText(bankCard.getBankName());
            String bankNo = bankCard.getBankAccount();
            if (!TextUtils.isEmpty(bankNo)) {
                // Keeps the last four characters. For example, an account "6222020012345678"
                // (length 16) gives substring(12, 16) = "5678", shown as "尾号   5678   储蓄卡".
                bankNo = bankNo.substring(bankNo.length() - 4, bankNo.length() + 0);
            }
            bankNoText.setText("尾号   " + bankNo + "   储蓄卡");
            bankAreaText.setText(bankCard.getBankAddress());
            bankBranchText.setText(bankCard.getBankBranchName());

            // The red prefix reads "review failed, reasons below:", and %s appends the card's
            // description. Html.fromHtml turns the font tag into colored text.
            String tips = String.format("<font color='#CF1F1F'>审核不通过，原因如下：</font>%s", bankCard.getDescription());
            tipsText.setText(Html.fromHtml(tips));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReSubmit:
                resubmitBankCard();
                break;

            case R.id.btnCancel:
                showCancelChangeDialog();
                break;

            case R.id.layAdditionalInfo:
                goToUploadBankImage();
                break;
        }
    }

    private void goToUploadBankImage() {
        Intent intent = new Intent(this, BankUploadMaterialActivity.class);
        intent.putExtra("USER_BANK_ID", bankCard.getUserBankId());
        intent.putExtra("IS_RESEND", true);
        // Uses request code 1. The result override only calls super, so nothing here reacts to the
        // upload screen's result.
        startActivityForResult(intent, 1);
    }

    /**
     * 显示取消换绑对话框
     */
    private void showCancelChangeDialog() {
        // Closes any dialog still showing before a new one is made, so repeated taps do not stack
        // dialogs.
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = DialogUtil.showDialogTips(this, getString(R.string.tips_cancel_change_bank_card), getString(R.string.cancel_bank_card_changing), new DialogUtil.OnConfirmListener() {
            @Override
            public void confirm(String currentText) {
                // The progress indicator is shown before the request. The handler clears it on any
                // reply.
                showProgress("");
                bankCardRequester.cancelBankCardChange(bankCard.getUserBankId());
            }
        });
    }

    /**
     * 重新提交换绑银行卡申请
     */
    private void resubmitBankCard() {
        showProgress("");
        bankCardRequester.resubmitBankCardChange(bankCard.getUserBankId());
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
    }

    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs before the switch, so replies with unlisted codes also clear the progress
            // indicator.
            dismissProgress();
            switch (msg.what) {
                case 572:
                    finish();
                    break;

                case 573:
                    finish();
                    break;

                case 100:
                    // Shows the message object's text, or "请求失败" ("request failed") when the
                    // object is null.
                    ToastUtil.showToast(msg.obj == null ? "请求失败" : msg.obj.toString());
                    break;
            }
            return true;
        }
    });
}
