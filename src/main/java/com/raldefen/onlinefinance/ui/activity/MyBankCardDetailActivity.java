/*
 * Shows one bank card's details and drives two flows from it: turning on withholding repayment
 * through an electronic signature, and replacing the card through a chain of screens. The card,
 * the account balance and an unconfirmed-withdraw flag come in as intent extras. showBankCardInfo
 * then sets view visibility and state from the card's withhold fields. The replacement chain runs
 * a confirm dialog, a payment password screen (request 106), new-card entry (107) and
 * supplementary info (108), then finishes with RESULT_OK. Each next step is launched from
 * onNiWooActivityResult only on RESULT_OK. The signing result (109) triggers a fresh card request,
 * and its reply updates the withhold fields and rebinds the views.
 */
package com.raldefen.onlinefinance.ui.activity;

import com.raldefen.onlinefinance.bean.bankcard.BankConstant;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.constant.AppUrls;
import com.raldefen.onlinefinance.base.ActivityManager;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.BankCard;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.im.ui.activity.circle.CircleCommentTextView;
import com.raldefen.onlinefinance.ui.activity.auth.view.AuthChoiceDialog;
import com.raldefen.onlinefinance.ui.activity.SignatureActivity;
import com.raldefen.onlinefinance.ui.fragment.loan.ContractNavigator;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.MoreMenuPopup;
import com.raldefen.onlinefinance.view.TitleView;

public class MyBankCardDetailActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
        MoreMenuPopup.MoreMenuListener {
    private BankCard bankCard;
    private double accountBalance;
    private int unconfirmedWithdrawFlag;
    private MoreMenuPopup moreMenu;

    private ImageView bankIcon;
    private TextView bankNameText;
    private TextView bankNoText;
    private TextView bankAreaText;
    private TextView bankBranchText;
    private ImageView withholdIndicator;

    private TextView agreementLabel;
    private TextView supportWithholdTag;
    private CheckBox withholdCheckBox;
    private Button withholdButton;

    /**
     * Both choices open SignatureActivity with type 5 and request code 109. They differ only in
     * the keyboolean extra and the page-number string.
     */
    AuthChoiceDialog.AuthSignDialogListener signatureChoiceListener = new AuthChoiceDialog.AuthSignDialogListener() {
        @Override
        public void onAutoSign() {
            startAutoSignature(5);
        }

        @Override
        public void onSelfSign() {
            startSelfSignature(5);
        }
    };

    /**
     * Auto sign passes keyboolean true. The result comes back under 109, which starts
     * syncWithholdStatus when data is non-null.
     */
    private void startAutoSignature(int type) {
        Intent it = new Intent(this, SignatureActivity.class);
        it.putExtra("keyboolean", true);
        it.putExtra("only_sing_withhold", true);
        it.putExtra("type", type);
        it.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_credit_borrow_auto_signature));
        startActivityForResult(it, 109);
    }

    /**
     * Self sign passes keyboolean false; everything else matches startAutoSignature.
     */
    private void startSelfSignature(int type) {
        Intent intent = new Intent(this, SignatureActivity.class);
        intent.putExtra("keyboolean", false);
        intent.putExtra("only_sing_withhold", true);
        intent.putExtra("type", type);
        intent.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_credit_borrow_self_signature));
        startActivityForResult(intent, 109);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_backcard_detail_layout);
        // The menu reports back through MoreMenuListener. Its two item labels read "edit bank card
        // info" and "change bound bank card".
        moreMenu = new MoreMenuPopup(this, this);
        moreMenu.setFirstItemText("修改银行卡信息");
        moreMenu.setSecondItemText("换绑银行卡");
        // Paired with the removal in onDestroy, so this activity stays in the ActivityManager list
        // only while it lives.
        ActivityManager.addActivityToList(this);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.removeActivityFromList(this);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            bankCard = (BankCard) intent.getSerializableExtra("bank_card");
            // A missing balance defaults to 0. It is only forwarded to the supplementary-info
            // screen.
            accountBalance = intent.getDoubleExtra("account_balance", 0);
            // A missing flag defaults to 0. onChangeBankCardClick then blocks only on the card's
            // own auditing-withdraw field.
            unconfirmedWithdrawFlag = intent.getIntExtra("HasNoConfirmWithdraw", 0);
        }
    }

    private void initViews() {
        bankIcon = (ImageView) findViewById(R.id.imgBankCard);
        bankNameText = (TextView) findViewById(R.id.txtBankCardName);
        bankNoText = (TextView) findViewById(R.id.txtBankCardNo);
        bankAreaText = (TextView) findViewById(R.id.txtBankCardArea);
        bankBranchText = (TextView) findViewById(R.id.txtBankSubBranch);

        withholdIndicator = (ImageView) findViewById(R.id.daikouka_ind);
        // These defaults (indicator hidden, box unchecked) hold when bankCard is null. Otherwise
        // showBankCardInfo overrides them.
        withholdIndicator.setVisibility(View.GONE);

        withholdCheckBox = (CheckBox) findViewById(R.id.daikouka_checkbox);
        withholdCheckBox.setChecked(false);

        supportWithholdTag = (TextView) findViewById(R.id.SupportWithhold_tag);

        agreementLabel = (TextView) findViewById(R.id.bank_detail_checkbox_label);
        String agreementContent = "我已阅读《委托划扣授权书》，同意开通银行卡代扣还款";
        String key = "《委托划扣授权书》";
        int keyStart = agreementContent.indexOf(key);
        // The key starts at index 4 ("我已阅读" is four characters) and is nine characters long, so
        // the span covers [4, 13). If the key is absent or at index 0, no span is set and the
        // label keeps its layout text.
        if (keyStart > 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(agreementContent);

            ContractLinkSpan linkSpan = new ContractLinkSpan();
            spannableStringBuilder.setSpan(linkSpan,
                    keyStart,
                    keyStart + key.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            agreementLabel.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            // A ClickableSpan only receives taps when the TextView has a link-aware movement
            // method.
            agreementLabel.setMovementMethod(CircleCommentTextView.LinkTouchMovementMethod.getInstance());
        }

        withholdButton = (Button) findViewById(R.id.daikouka_submit);
        // Starts disabled. showBankCardInfo enables it only when the card supports withholding and
        // does not have it yet.
        withholdButton.setEnabled(false);
        withholdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signing choice dialog appears only when checkFaDaDa returns true. Otherwise
                // the tap does nothing more here.
                if (new OperationVerifyUtil(MyBankCardDetailActivity.this).checkFaDaDa(true, getString(R.string.fadada_invest_tips))) {
                    AuthChoiceDialog dialog = new AuthChoiceDialog(MyBankCardDetailActivity.this,
                            signatureChoiceListener,
                            "在委托划扣授权书上加盖电子签章，为您提供法律保障，您可以选择：");
                    dialog.show();
                }
            }
        });

        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        // The title bar's right image acts as the menu button. Its id right_img_1 is the only case
        // onClick handles.
        ImageView btnShowMenu = (ImageView) titleView.findViewById(R.id.right_img_1);
        btnShowMenu.setImageResource(R.drawable.selector_more);
        btnShowMenu.setOnClickListener(this);
        btnShowMenu.setVisibility(View.VISIBLE);

        showBankCardInfo();
    }

    private void showBankCardInfo() {
        if (bankCard != null) {
            bankIcon.setImageResource(BankConstant.getByCode(bankCard.getBankCode()).ResourceId);
            bankNameText.setText(bankCard.getBankName());
            String bankNo = bankCard.getBankAccount();
            if (!TextUtils.isEmpty(bankNo)) {
                // Same last-four logic as the audit screen: "6222020012345678" shows as "5678".
                bankNo = bankNo.substring(bankNo.length() - 4, bankNo.length() + 0);
            }
            bankNoText.setText("尾号   " + bankNo + "   储蓄卡");
            bankAreaText.setText(bankCard.getBankAddress());
            bankBranchText.setText(bankCard.getBankBranchName());

            if (bankCard.getIsWithhold() == 1) {
                withholdIndicator.setVisibility(View.VISIBLE);
            } else {
                withholdIndicator.setVisibility(View.GONE);
            }

            // Three states. Support 1 with withhold 1: box checked and locked, button disabled and
            // relabelled "withholding already enabled". Support 1 with withhold 0: box checked,
            // button enabled and tied to the box. Any other support value: the "not supported" tag
            // shows and all three controls are hidden.
            if (bankCard.getIsSupportWithhold() == 1) {
                supportWithholdTag.setVisibility(View.GONE);
                withholdCheckBox.setVisibility(View.VISIBLE);
                withholdButton.setVisibility(View.VISIBLE);
                agreementLabel.setVisibility(View.VISIBLE);
                if (bankCard.getIsWithhold() == 1) {
                    withholdCheckBox.setChecked(true);
                    withholdCheckBox.setEnabled(false);
                    withholdButton.setEnabled(false);
                    withholdButton.setText("已开通银行卡代扣还款");
                } else {
                    withholdCheckBox.setChecked(true);
                    withholdButton.setEnabled(true);
                    // The listener is attached only in this branch, so in the locked state the box
                    // changes nothing. Unchecking disables the button, and checking again
                    // re-enables it.
                    withholdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            withholdButton.setEnabled(isChecked);
                        }
                    });
                }

            } else {
                supportWithholdTag.setVisibility(View.VISIBLE);
                withholdCheckBox.setVisibility(View.GONE);
                withholdButton.setVisibility(View.GONE);
                agreementLabel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu, and only leaves the screen when no menu is showing.
        if (moreMenu.isShowing()) {
            moreMenu.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_img_1:
                moreMenu.showAtLocation(findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Cancel and dismiss do nothing. Only "继续换绑" (continue) moves on to the password check.
     */
    private void confirmChangeBankCard() {
        DialogUtil.showTwoButtonDialog(this, "更换银行卡提示",
                "为保障您的账户资金安全，防止洗钱和资金盗用，申请更换银行卡时，如果您的资金账户已产生交易记录（包括：借款、投资、担保、充值和提现等），您需提供相应的资料证明才能更换银行卡，是否继续换绑？",
                "取消", "继续换绑", new DialogUtil.OnNewConfirmListener() {

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm(String currentText) {
                        verifyPaymentPassword();
                    }

                    @Override
                    public void dismissed() {

                    }
                });
    }

    private void verifyPaymentPassword() {
        String title = getString(R.string.apply_change_bank_card);
        Intent intent = new Intent(getApplicationContext(),
                PaymentPasswordCheckingActivity.class);
        intent.putExtra("operation_title", title);
        intent.putExtra("operation_tips", "请输入交易密码");
        // Request 106. Its result goes to goToUpdateUserBank.
        startActivityForResult(intent, 106);
    }

    private void goToUpdateUserBank(Intent data) {
        // The chain moves on only when the result carries a non-empty payment_password. Otherwise
        // it stops without feedback.
        if (data != null
                && !TextUtils.isEmpty(data.getStringExtra("payment_password"))) {
            Intent intent = new Intent(this, UpdateUserBankActivity.class);
            intent.putExtra("KEY_USER_OLD_BANK", bankCard);
            startActivityForResult(intent, 107);
        }
    }

    private void goToAddAdditionalInfo(BankCard newBankCard) {
        Intent intent = new Intent(this,
                AddAdditionalInfoForChangeBankCardActivity.class);
        intent.putExtra("old_bank_card", bankCard);
        intent.putExtra("new_bank_card", newBankCard);
        intent.putExtra("account_balance", accountBalance);
        // is_upload_img is true only when the new card's isShowOtherInfo equals 1.
        intent.putExtra("is_upload_img", newBankCard.getIsShowOtherInfo() == 1 ? true : false);
        startActivityForResult(intent, 108);
    }

    private void finishWithNewCard(BankCard newBankCard) {
        Intent intent = new Intent();
        // The caller receives RESULT_OK with an intent that has no extras.
        setResult(RESULT_OK, intent);
        this.finish();
    }

    private boolean isSameBankCard(BankCard newBankCard) {
        // Compares account numbers ignoring case. A match makes the 107 result stop the chain with
        // a toast.
        return newBankCard.getBankAccount().equalsIgnoreCase(bankCard.getBankAccount());
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code, leaving the user on
        // this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 106:
                    goToUpdateUserBank(data);
                    break;

                case 107:
                    if (data != null) {
                        BankCard newBankCard = (BankCard) data
                                .getSerializableExtra("bank_card");
                        if (newBankCard != null) {
                            if (isSameBankCard(newBankCard)) {
                                ToastUtil
                                        .showToast(getString(R.string.tips_cannot_use_same_card));
                                return;
                            }
                            goToAddAdditionalInfo(newBankCard);
                        }
                    }
                    break;

                case 108:
                    if (data != null) {
                        BankCard newBankCard = (BankCard) data
                                .getSerializableExtra("new_bank_card");
                        if (newBankCard != null) {
                            finishWithNewCard(newBankCard);
                        }
                    }
                    break;

                case 109:
                    if (data != null) {
                        // The progress dialog cannot be cancelled. The reply handler in
                        // syncWithholdStatus dismisses it on every message code.
                        showProgressNoCancle("通往土豪的路有点挤，请耐心等候...");
                        syncWithholdStatus();
                    }
                    break;
            }
        }
    }

    private void syncWithholdStatus() {
        AccountRequester accountRequester = new AccountRequester(this,
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            // On 550 the result data is cast to BankCard. The local card is
                            // updated only when the account numbers match exactly; any other reply
                            // just clears the progress.
                            case 550:
                                dismissProgress();
                                ResultInfo result = (ResultInfo) msg.obj;
                                BankCard newCard = (BankCard) result.getData();
                                if (newCard.getBankAccount().equals(bankCard.getBankAccount())) {
                                    bankCard.setIsWithhold(newCard.getIsWithhold());
                                    bankCard.setWithholdContractUrl(newCard.getWithholdContractUrl());
                                    // Re-runs the whole view setup, including the defaults above,
                                    // so showBankCardInfo redraws the controls from the updated
                                    // withhold state. For example, withhold 1 now locks the box
                                    // and relabels the button.
                                    initViews();

                                    showToast("银行卡开通代扣还款业务已生效！");
                                }
                                break;
                            default:
                                dismissProgress();
                                break;
                        }
                        return true;
                    }
                }));
        accountRequester.requestBankCard();
    }

    @Override
    public void onUpdateBankCard() {
        Intent intent = new Intent(getApplicationContext(),
                MyBankCardUpdateActivity.class);
        intent.putExtra("object", bankCard);
        startActivity(intent);
    }

    @Override
    public void onChangeBankCardClick() {
        // Checked in order: a withdraw under review (from the intent flag or the card field)
        // blocks first, then a pending change. Only when both are clear does the confirm dialog
        // open. For example, flag 0 with card field 1 still shows the withdraw toast.
        if (unconfirmedWithdrawFlag == 1 || bankCard.getHasAuditingWithdraw() == 1) {
            ToastUtil.showToast("您有提现申请正在审核中，暂不允许更换银行卡！");
        } else {
            if (bankCard.HasAuditingChangeBindBank()) {
                ToastUtil.showToast("您已申请换绑银行卡在审核中，请留意审核结果！");
            } else {
                confirmChangeBankCard();
            }
        }
    }

    @Override
    public void onMenuCancelled() {

    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.sd_page_bankcard_detail);
    }

    /**
     * The URL is read from bankCard at click time, so after syncWithholdStatus it opens the
     * updated contract.
     */
    public class ContractLinkSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            ContractNavigator.openWithholdContract(MyBankCardDetailActivity.this, bankCard.getWithholdContractUrl());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the default link styling first. The color set afterwards overrides its
            // link color.
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.font_blue_validate));
        }
    }
}
