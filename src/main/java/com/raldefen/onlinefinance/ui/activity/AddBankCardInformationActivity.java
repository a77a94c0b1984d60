/*
 * Asks for the number of a new bank card and returns a BankCard filled with it, the payment
 * password from the intent, and the holder's name and identity number from the current user info.
 * cardNoWatcher groups the number in fours. next strips the spaces, validates the number and,
 * unless a card-type choice is pending, sends queryBankCard. Replies arrive in messageHandler:
 * what 523 (from getBankInfo at start) copies the bank type and returns at once. What 550 copies
 * the looked-up card's bank and then either returns or shows the card-type row, where the user
 * picks a bank in BankSelectionActivity under request code 1.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.Bank;
import com.raldefen.onlinefinance.bean.BankCard;
import com.raldefen.onlinefinance.bean.BankType;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.bean.UserInfo;
import com.raldefen.onlinefinance.constant.AppUrls;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.ui.activity.auth.BankSelectionActivity;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.util.ValidateUtil;

import java.io.Serializable;
import java.util.List;

public class AddBankCardInformationActivity extends BelvoRiaBaseActivity implements
        View.OnClickListener {

    private BankCard bankCard;
    private EditText cardNoInput;

    private Button nextButton;
    private TextView cardTypeView;
    private List<Bank> bankList;
    private AccountRequester requester;
    private boolean hasCardTypeList;

    // 卡号每四位插入一个空格
    private TextWatcher cardNoWatcher = new TextWatcher() {
        private String text;
        int length_before = 0;
        int length_after = 0;
        // flag marks a pending reformat. When afterTextChanged calls setText, the nested
        // onTextChanged sees flag true, resets it and returns, so the nested afterTextChanged does
        // nothing and the rewrite does not recurse.
        boolean flag = false;
        int index = 0;
        private StringBuffer buffer = new StringBuffer();
        int countBefore = 0;

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            this.length_after = s.length();
            this.buffer.append(s.toString());
            // No reformat when the length is unchanged, for three characters or fewer (which never
            // need a space), or while the watcher's own setText is running.
            if (this.length_after == this.length_before || this.length_after <= 3 || this.flag) {
                this.flag = false;
                return;
            }
            this.flag = true;
        }

        // 记录编辑前的长度和空格数
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            length_before = s.length();
            // 每次编辑前，清除上一次输入的数据
            if (this.buffer.length() > 0) {
                buffer.delete(0, this.buffer.length());
            }
            this.countBefore = 0;
            // countBefore lets afterTextChanged tell how many spaces the reformat added, so it can
            // move the cursor by that many.
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    countBefore++;
                }
            }
        }

        public void afterTextChanged(Editable arg0) {
            if (this.flag) {
                index = cardNoInput.getSelectionEnd();
                int k = 0;
                // All spaces are removed first, so typed or misplaced spaces never survive; k is
                // not advanced after a deletion because the next char shifts into position k.
                while (k < buffer.length()) {
                    if (this.buffer.charAt(k) == ' ') {
                        this.buffer.deleteCharAt(k);
                        continue;
                    }
                    k++;
                }
                int j = 0;
                // Spaces go at indices 4, 9, 14 and 19 of the growing buffer, that is after 4, 8,
                // 12 and 16 digits. For example, 123456789 becomes 1234 5678 9, and any digits
                // past the 16th stay in the last group.
                for (int i = 0; i < buffer.length(); i++) {
                    if (i == 4 || i == 9 || i == 14 || i == 19) {
                        this.buffer.insert(i, ' ');
                        j++;
                    }
                }
                // 空格比编辑前多时，光标后移
                if (j > countBefore) {
                    index = index + (j - this.countBefore);
                }
                char[] tempChar = new char[this.buffer.length()];
                this.buffer.getChars(0, this.buffer.length(), tempChar, 0);
                text = this.buffer.toString();
                // Clamped to the new text so setSelection never gets a position outside it.
                if (index > text.length()) {
                    index = text.length();
                } else if (index < 0) {
                    index = 0;
                }
                cardNoInput.setText(text);
                Selection.setSelection(cardNoInput.getText(), index);
                this.flag = false;
            }
        }
    };

    /**
     * Each reply dismisses progress; a what 523 BankType goes to applyBankType and a what 550
     * BankCard goes to onBankCardLoaded, and either is skipped when its data is null.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
                case 100:
                    ToastUtil.showToast(msg.obj.toString());
                    break;
                case 523:
                    if (msg.obj != null) {
                        BankType bankType = (BankType) ((ResultInfo) msg.obj).getData();
                        if (bankType != null) {
                            applyBankType(bankType);
                        }
                    }
                    break;
                case 550:
                    ResultInfo resultInfo = (ResultInfo) msg.obj;
                    if (resultInfo != null) {
                        BankCard bankCard = (BankCard) resultInfo.getData();
                        if (bankCard != null) {
                            onBankCardLoaded(bankCard);
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_add_bank_card_layout);
        initData();
        initViews();
        // Created after initViews; the bank info request sent right away may end the page through
        // applyBankType before the user types anything.
        requester = new AccountRequester(OnLineApplication.getContext(), messageHandler);
        requestBankInfo();
    }

    private void requestBankInfo() {
        requester.getBankInfo();
    }

    private void initData() {
        bankCard = new BankCard();
        bankCard.setPayPwd(getIntent().getStringExtra("payment_password"));
        UserInfo userInfo = null;
        if (OnLineApplication.getMyInfo() != null) {
            userInfo = OnLineApplication.getMyInfo().getUserInfo();
        }
        // Without user info the name is set to an empty string so the name label shows nothing,
        // and the identity number is left unset.
        if (userInfo != null) {
            bankCard.setBankUserName(userInfo.getRealName());
            bankCard.setIdentityNo(userInfo.getIdentityCard());
        } else {
            bankCard.setBankUserName("");
        }
    }

    private void initViews() {
        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        cardNoInput = (EditText) findViewById(R.id.edtCardNo);
        cardNoInput.addTextChangedListener(this.cardNoWatcher);
        ((TextView) findViewById(R.id.tvUserName)).setText(bankCard
                .getBankUserName());
        TextView tvOperationTip = (TextView) findViewById(R.id.tvOperationTips);
        String text = getString(R.string.myFortune_addbankTips);
        String locText = "查看支持的银行卡类型及充值限额";
        int textColor = getResources().getColor(R.color.my_font_blue);
        // Only the phrase locText inside the tip is clickable, and it opens the supported-bank
        // page in WebActivity.
        UIUtil.doTextViewClickEvent(tvOperationTip, text, locText, textColor, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddBankCardInformationActivity.this, WebActivity.class);
                intent.putExtra("url", AppUrls.ApiUrls.supportedBankUrl);
                startActivity(intent);
            }
        });
    }

    /**
     * 下一步点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                next();
                break;
            default:
                break;
        }
    }

    private void next() {
        String cardNo = cardNoInput.getText().toString();
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtil.showToast("请输入银行卡号");
            return;
        }
        // Validation runs on the digits alone, so the spaces added by cardNoWatcher never reach
        // checkBankCard or the stored account.
        cardNo = cardNo.replaceAll(" ", "");
        if (!ValidateUtil.checkBankCard(cardNo)) {
            ToastUtil.showToast("请输入正确的银行卡号");
            return;
        }

        bankCard.setBankAccount(cardNo);
        // While a card-type choice is pending, no second query is sent: an empty bank name asks
        // the user to pick one, otherwise the card returns as it is.
        if (isCardTypeRequired()) {
            if (TextUtils.isEmpty(bankCard.getBankName())) {
                ToastUtil.showToast("请选择卡种");
                if (this.bankList == null) {// 当bankList为空时，重新请求
                    requestBankInfo();
                }
            } else {
                returnResult();
            }
        } else {
            submitCardNo();
        }
    }

    private void applyBankType(BankType bankType) {
        bankCard.setBankName(bankType.getBankName());
        bankCard.setBankCode(bankType.getBankCode());
        bankCard.setIsShowOtherInfo(bankType.getIsShowOtherInfo());
        returnResult();
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putExtra("bank_card", bankCard);
        setResult(RESULT_OK, data);
        finish();
    }

    private void submitCardNo() {
        hideSoftInput(cardNoInput);
        // The reply to the query comes back in messageHandler, which dismisses this progress on
        // any message.
        showProgress("");
        requester.queryBankCard(bankCard.getBankAccount());
    }

    /**
     * 是否需要卡种
     *
     * @return
     */
    private boolean isCardTypeRequired() {
        // Needs both the flag and a loaded list, so a card type is never required without banks to
        // choose from.
        return hasCardTypeList && bankList != null;
    }

    private void onBankCardLoaded(BankCard loadedCard) {
        // 清除数据
        bankList = null;
        hasCardTypeList = false;
        bankCard.setBankName(loadedCard.getBankName());
        bankCard.setBankCode(loadedCard.getBankCode());
        bankCard.setIsShowOtherInfo(loadedCard.getIsShowOtherInfo());
        if (isCardTypeRequired()) {// 是否需要卡种
            View diver = findViewById(R.id.divider);
            View cardTypeLay = findViewById(R.id.layCardType);
            // cardTypeView is assigned only here, and applyBank writes to it, so the card-type row
            // must have been shown before a selection result arrives.
            cardTypeView = (TextView) cardTypeLay.findViewById(R.id.tvCardType);
            diver.setVisibility(View.VISIBLE);
            cardTypeLay.setVisibility(View.VISIBLE);
            cardTypeLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    openBankSelection();
                }
            });
        } else {
            returnResult();
        }
    }

    private void openBankSelection() {
        Intent intent = new Intent(this, BankSelectionActivity.class);
        // The list is passed as Serializable, so its runtime type must be serializable; the
        // current bank code goes along to the picker.
        intent.putExtra("bank_list", (Serializable) bankList);
        intent.putExtra("current_bank_code", bankCard.getBankCode());
        startActivityForResult(intent, 1);
    }

    @Override
    public void finish() {
        // Every finish, including the one in returnResult, hides the keyboard first.
        hideSoftInput(cardNoInput);
        super.finish();
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.sd_page_bankcard_change_input_bankno);
    }

    private void applyBank(Bank bank) {
        bankCard.setBankName(bank.getBankName());
        bankCard.setBankCode(bank.getBankCode());
        cardTypeView.setText(bank.getBankName());
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 1 is applied; getSerializableExtra then expects the picker
        // to have put a Bank under selected_bank.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    applyBank((Bank) data.getSerializableExtra("selected_bank"));
                    break;
                default:
                    break;
            }
        }
    }
}
