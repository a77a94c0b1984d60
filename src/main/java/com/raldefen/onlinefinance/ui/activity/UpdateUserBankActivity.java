/*
 * Lets the user replace their bound bank card: onCreate builds the form, then loadOldBankCard
 * reads the current card from the launching intent and creates the requester and an empty BankCard
 * that collects the new values. The card-number field regroups itself into blocks of four and,
 * once ValidateUtil accepts the digits, asks the requester for the bank type. Bank, area and
 * attachment choices come back from child screens through onNiWooActivityResult. Submit checks the
 * form and sends the card. Every requester reply lands in mHandler, which dismisses the progress
 * dialog and then shows errors, fills in the looked-up bank or closes the screen, while the old
 * card's trade-record flag decides whether attachments are shown, required and followed by a
 * review notice.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.bankcard.BankUploadMaterialActivity;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.Bank;
import com.raldefen.onlinefinance.bean.BankCard;
import com.raldefen.onlinefinance.bean.BankType;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.im.ui.activity.circle.CircleCommentTextView;
import com.raldefen.onlinefinance.ui.activity.auth.BankSelectionActivity;
import com.raldefen.onlinefinance.ui.fragment.loan.ContractNavigator;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.ValidateUtil;

import java.util.ArrayList;

/**
 * 用户更换银行卡
 */
public class UpdateUserBankActivity extends BelvoRiaBaseActivity {


    private EditText cardNumberEdit; // 银行卡号
    /**
     * Filled only from the old card's holder name in loadOldBankCard; submit never reads it back
     * into the new card.
     */
    private TextView cardNameView;
    private TextView phoneView; //预留手机
    private TextView cardTypeView; // 银行卡类型
    private TextView areaView; // 开户行所在地
    private TextView subBranchView; // 开户行名称

    private TextView attachView; //附加材料
    /**
     * Second tip line; initViews turns the contract title inside it into a tappable link.
     */
    private TextView tipsView;
    private View attachLayout; //附加材料的layout; 无交易记录时隐藏
    private Button submitButton;


    /**
     * Created in loadOldBankCard with mHandler, so replies to queryBankType and updateBankCard
     * arrive as messages handled in mHandler.
     */
    private AccountRequester cardPresenter;
    /**
     * Built up piece by piece: bank from the lookup or the selection screen, area and attachments
     * from child screens, and number, branch and phone at submit; replaced by a new empty card
     * when the user confirms the change-card dialog after certain failures.
     */
    private BankCard bankCard; // 最终需要提交的银行卡
    /**
     * Assigned only from the intent; its trade-record flag decides attachment visibility, the
     * submit check and the success notice, and its URL feeds the contract link.
     */
    private BankCard oldBankCard; //用户原始银行卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_bank);
        // Must run before loadOldBankCard, which writes into views that initViews looks up.
        initViews();

        // Until this runs, cardPresenter, bankCard and oldBankCard are null; the listeners set in
        // initViews only touch them on later user input.
        loadOldBankCard();
    }


    /**
     * Sends a lookup only when ValidateUtil.checkBankCard accepts the space-free number, and the
     * answer arrives as message 523. With refreshBankTips true, as on the typing path, no progress
     * dialog is shown; with false one is shown until mHandler dismisses it.
     */
    private void queryBankByCardNumber(String cardNumber, boolean refreshBankTips) {
        if (ValidateUtil.checkBankCard(cardNumber)) {
            if ( !refreshBankTips ) {
                showProgress("");
            }
            cardPresenter.queryBankType(cardNumber);
        }
    }

    private void initViews() {
        tipsView = (TextView) findViewById(R.id.update_bank_tips2);

        String tips ="2. 换绑银行卡成功后，您需要重新签约《委托划扣授权书》开通银行卡代扣还款。";
        String tips2 = "《委托划扣授权书》";
        // The link span is applied only when the contract title is found after the start of the
        // tip; otherwise the view keeps its layout text.
        int orangeIndex=tips.indexOf(tips2);
        if (orangeIndex>0){
            SpannableStringBuilder spanString=new SpannableStringBuilder();
            spanString.append(tips);
            spanString.setSpan(new ContractSpan(), orangeIndex, orangeIndex+tips2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsView.setText(spanString, TextView.BufferType.SPANNABLE);
            // Without this movement method the ClickableSpan would not receive taps.
            tipsView.setMovementMethod(CircleCommentTextView.SpanMovementMethod.getInstance());
        }


        cardNameView = (TextView) findViewById(R.id.cardName);

        cardNumberEdit = (EditText) findViewById(R.id.cardNumber);

        // Regroups the digits into blocks of four separated by spaces and moves the cursor past
        // the spaces it inserts. The setText call in afterTextChanged re-enters this watcher while
        // isChanged is still true, so the nested onTextChanged resets the flag and skips
        // formatting, which stops the reformat from recursing.
        cardNumberEdit.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;//记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // Spaces in the text before the edit, counted in beforeTextChanged and compared with
            // the spaces after regrouping to shift the cursor.
            int konggeNumberB = 0;

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                onTextLength = s.length();
                // buffer now holds the whole new text, because beforeTextChanged emptied it just
                // before.
                buffer.append(s.toString());
                // No regrouping when the length is unchanged, when there are at most three
                // characters (no space is due before index 4), or during the nested pass caused by
                // setText.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    // Cursor position in the edited text before spaces are re-inserted.
                    location = cardNumberEdit.getSelectionEnd();
                    int index = 0;
                    // Removes every space; index only advances when nothing was deleted, so
                    // adjacent spaces are all removed.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Indices are checked against the growing buffer, so a space follows each
                        // block of four: 123456789 gets a space at index 4 and another at index 9,
                        // becoming 1234 5678 9.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');//在特定位置添加“ ”
                            konggeNumberC++;
                        }
                        index++;
                    }


                    // Example: old text 1234 has no spaces, and typing 5 gives 12345 with the
                    // cursor at 5; regrouping yields 1234 5 with one space, so the cursor moves to
                    // 6. When there are fewer spaces than before, the cursor is not moved back.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String bankStr = buffer.toString();

                    // Clamps the cursor into the new text so setSelection stays in range.
                    if (location > bankStr.length()) {
                        location = bankStr.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    cardNumberEdit.setText(bankStr);
                    Editable etable = cardNumberEdit.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }

                // Runs after every change, including the nested pass, always with the spaces
                // removed.
                String cardNumber = getCardNumber();

                queryBankByCardNumber(cardNumber, true);
            }
        });



        cardTypeView = (TextView) findViewById(R.id.choose_card_type);
        areaView = (TextView) findViewById(R.id.choose_card_area);
        subBranchView = (TextView) findViewById(R.id.card_sub_branch);
        phoneView = (TextView) findViewById(R.id.card_phone);
        attachView = (TextView) findViewById(R.id.card_attach);
        attachLayout= findViewById(R.id.layout_attach);
        submitButton = (Button) findViewById(R.id.update_card_submit);
        // Opens bank selection with request code 1, passing the current bank code only when one is
        // set; the result goes to setSelectedBank.
        cardTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(cardTypeView);
                Intent intent = new Intent(UpdateUserBankActivity.this, BankSelectionActivity.class);
                if ( !TextUtils.isEmpty(bankCard.getBankCode()) ) {
                    intent.putExtra("current_bank_code", bankCard.getBankCode());
                }
                startActivityForResult(intent, 1);
            }
        });

        // Request code 2; the chosen codes and address come back through setAreaFromIntent.
        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(areaView);
                Intent intent = new Intent(getApplicationContext(), AreaSelectionActivity.class);
                startActivityForResult(intent, 2);
            }
        });


        // Request code 3; images and description chosen earlier are passed along when present, and
        // the result goes to setAttachFromIntent.
        attachView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(attachView);
                Intent intent = new Intent(UpdateUserBankActivity.this, BankUploadMaterialActivity.class);
                if ( bankCard.attachImages!=null && bankCard.attachImages.size()>0 ) {
                    intent.putExtra("KEY_IMAGES", bankCard.attachImages);
                }
                if ( !TextUtils.isEmpty(bankCard.attachImageDesc) ) {
                    intent.putExtra("KEY_IMAGES_DESC", bankCard.attachImageDesc);
                }

                startActivityForResult(intent, 3);
            }
        });

        // Checks the fields in a fixed order and shows only the first failing message. Attachments
        // are required only when the old card has a trade record. When every check passes, the
        // space-free number, branch and phone are copied into bankCard and sent, and the reply
        // arrives in mHandler.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(submitButton);
                if (TextUtils.isEmpty(cardNumberEdit.getText())) {
                    showToast("请刷入银行卡号");
                } else if (TextUtils.isEmpty(cardTypeView.getText())) {
                    showToast("请选择cardArea银行卡类型");
                } else if (TextUtils.isEmpty(areaView.getText())) {
                    showToast("请选择开户行所在地");
                } else if (TextUtils.isEmpty(subBranchView.getText())) {
                    showToast("请输入开户行名称");
                } else if (TextUtils.isEmpty(phoneView.getText())) {
                    showToast("请输入预留手机号码");
                } else if (!ValidateUtil.isValidatePhone(phoneView.getText().toString())) {
                    showToast("预留手机号格式不正确");
                } else if (oldBankCard.getHasTradeRecord() == 1
                            && ( bankCard.attachImages==null || bankCard.attachImages.size()==0 ) ) {
                    showToast("请上传附加材料");
                } else {
                    showProgress(null);
                    bankCard.setBankAccount(getCardNumber());
                    bankCard.setBankBranchName(subBranchView.getText().toString());
                    bankCard.setBindMobile(phoneView.getText().toString());
                    cardPresenter.updateBankCard(bankCard, true);
                }
            }
        });
    }

    /**
     * Strips the spaces added by the formatting watcher so lookup and submit see digits only, e.g.
     * 1234 5678 9 becomes 123456789.
     */
    private String getCardNumber() {
        String cardNumber = cardNumberEdit.getText().toString();
        cardNumber = cardNumber.replaceAll(" ", "");
        return cardNumber;
    }

    /**
     * Creates the requester bound to mHandler and an empty card for the new values, then reads the
     * old card from the KEY_USER_OLD_BANK extra. A trade record shows the attachment row; without
     * an old card the row keeps its layout visibility.
     */
    private void loadOldBankCard() {
        cardPresenter = new AccountRequester(OnLineApplication.getContext(), mHandler);
        bankCard = new BankCard();

        Intent intent = getIntent();
        if ( intent!=null ) {
            oldBankCard = (BankCard) intent.getSerializableExtra("KEY_USER_OLD_BANK");
        }


        if ( oldBankCard!=null ) {
            cardNameView.setText(oldBankCard.getBankUserName());

            if ( oldBankCard.getHasTradeRecord() == 1 ) {
                attachLayout.setVisibility(View.VISIBLE);
            } else {
                attachLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    Bank bank = (Bank) data.getSerializableExtra("selected_bank");
                    setSelectedBank(bank);
                    break;
                case 2:
                    setAreaFromIntent(data);
                    break;
                case 3:
                    setAttachFromIntent(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The same name and code fields are also written by lookup reply 523, so whichever arrives
     * last is what gets submitted.
     */
    private void setSelectedBank(Bank bank) {
        bankCard.setBankName(bank.getBankName());
        bankCard.setBankCode(bank.getBankCode());
        cardTypeView.setText(bank.getBankName());
    }

    /**
     * Copies province, city and area codes plus the address text onto the new card; the address
     * text also fills the area field that submit checks.
     */
    private void setAreaFromIntent(Intent intent) {
        if ( intent!=null ) {
            String provinceCode = intent.getStringExtra("province_code");
            String cityCode = intent.getStringExtra("city_code");
            String areaCode = intent.getStringExtra("area_code");
            String address= intent.getStringExtra("address_name");

            bankCard.setBankProvince(provinceCode);
            bankCard.setBankCity(cityCode);
            bankCard.setBankArea(areaCode);
            bankCard.setBankAddress(address);
            areaView.setText(address);
        }
    }


    /**
     * Replaces both attachment values outright, so a result without images clears them and submit
     * again demands attachments when the old card has a trade record.
     */
    public void setAttachFromIntent(Intent intent) {
        ArrayList<String> images = intent.getStringArrayListExtra("KEY_IMAGES");
        String desc = intent.getStringExtra("KEY_IMAGES_DESC");
        bankCard.attachImages = images;
        bankCard.attachImageDesc = desc;
    }

    // ********************************** handler ******************************************
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Dismissed for every message type, including lookups that never showed a progress
            // dialog.
            dismissProgress();

            switch (msg.what) {
                case 100: // 请求失败
                    // Failures are ignored while the activity is finishing or when arg1 is 506.
                    if (!isFinishing() && msg.arg1 != 506) {
                        // With arg1 600 and a ResultInfo payload the status picks the reaction;
                        // any other failure shows the payload's text as a toast.
                        if ( msg.arg1 == 600 ) {
                            if ( msg.obj instanceof ResultInfo ) {
                                ResultInfo resultInfo = (ResultInfo) msg.obj;
                                int stats = resultInfo.getStatus();
                                // For these three statuses the message appears in a dialog with
                                // its digits coloured, and confirming clears every input field and
                                // starts a new empty card.
                                if ( stats==109010 || stats==109014 || stats==109025 ) {
                                    String message = msg.obj.toString();
                                    String[] numbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};


                                    SpannableStringBuilder spanString=new SpannableStringBuilder();
                                    spanString.append(message);
                                    // Each digit is searched across the whole message and every
                                    // occurrence gets its own span, so a number such as 12 becomes
                                    // two adjacent one-character spans.
                                    for ( String num : numbers ) {
                                        int index=message.indexOf(num);
                                        while ( index>=0 ) {
                                            spanString.setSpan(new OrangeSpan(), index, index+num.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                            index=message.indexOf(num, index+num.length());
                                        }
                                    }
                                    String cancelText = "再试一次";
                                    String confirmText = "更换银行卡";
                                    DialogUtil.showDialogTipsGravityLeft(UpdateUserBankActivity.this, false, spanString, cancelText, confirmText, null, new DialogUtil.OnConfirmListener() {
                                        @Override
                                        public void confirm(String input) {
                                            cardNumberEdit.setText("");
                                            cardTypeView.setText("");
                                            areaView.setText("");
                                            subBranchView.setText("");
                                            phoneView.setText("");
                                            bankCard = new BankCard();
                                        }
                                    });
                                } else if (stats==109015) {
                                    String message = msg.obj.toString();
                                    DialogUtil.OnConfirmListener listener = null;
                                    DialogUtil.showTipsDialog(UpdateUserBankActivity.this, null, message, "确定", listener);
                                    // Submit is not re-enabled anywhere in this screen after this
                                    // status.
                                    submitButton.setEnabled(false);
                                } else  {
                                    String message = msg.obj.toString();
                                    ToastUtil.showScreenWidthToast(UpdateUserBankActivity.this, message);
                                }
                            } else {
                                String message = msg.obj.toString();
                                ToastUtil.showScreenWidthToast(UpdateUserBankActivity.this, message);
                            }
                        } else if (msg.obj != null) {
                            String str = msg.obj.toString();
                            ToastUtil.showToast(str);
                        }
                    }
                    break;
                case 523: // 根据卡号查询到的银行类型
                    if (msg.obj != null) {
                        // Treats the payload as a ResultInfo whose data is a BankType; a detected
                        // bank overwrites any bank chosen by hand.
                        ResultInfo resultInfo = (ResultInfo) msg.obj;
                        BankType bankType = (BankType) resultInfo.getData();
                        if (bankType != null) {
                            bankCard.setBankName(bankType.getBankName());
                            bankCard.setBankCode(bankType.getBankCode());
                            cardTypeView.setText(bankType.getBankName());
                        }
                    }
                    break;
                case 600: // 提交成功
                    // With a trade record the screen closes only after the notice dialog is
                    // confirmed; otherwise it closes at once.
                    if ( oldBankCard.getHasTradeRecord() == 1 ) {
                        String message = "您更换银行卡申请已提交人工审核，在此期间暂不支持提现操作，审核结果敬请留意消息通知！";
                        DialogUtil.OnConfirmListener listener = new DialogUtil.OnConfirmListener() {
                            @Override
                            public void confirm(String input) {
                                finish();
                            }
                        };
                        DialogUtil.showTipsDialog(UpdateUserBankActivity.this, null, message, "知道了", listener);
                    } else {
                        finish();
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for this plain Handler.
            return false;
        }
    });



    /**
     * Colours the covered characters with R.color.orange without making them clickable; used for
     * the digits in failure dialogs.
     */
    public class OrangeSpan extends CharacterStyle {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.orange));
        }
    }



    /**
     * Link on the contract title in the tip; a tap opens the withholding contract at the old
     * card's URL. super.updateDrawState applies the standard link style, and the colour is then
     * replaced with R.color.font_blue_validate.
     */
    public class ContractSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            ContractNavigator.openWithholdContract(UpdateUserBankActivity.this,oldBankCard.getWithholdContractUrl());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.font_blue_validate));
        }
    }
}
