/*
 * Collects name, ID number, bank, card number and phone number to open a deposit account of the
 * type named in the intent, prefilled from the user's stored identity. onResume asks the presenter
 * for identity data. onHandBack receives that data, the bank list requested in onCreate, and the
 * registration reply that opens a form web view. The web view, OCR and card scanner results return
 * through onNiWooActivityResult, which fills fields or records the opened account. Text and bank
 * changes drive updateNextButtonState, and onClick validates fields before sending the request.
 */
package com.raldefen.onlinefinance.ui.activity.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.auth.FaceIDCardBean;
import com.raldefen.onlinefinance.bean.bankcard.BankTypeBean;
import com.raldefen.onlinefinance.bean.bankcard.DepositPostBean;
import com.raldefen.onlinefinance.bean.deposit.RegisterPersonPrepareRequestBean;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.bean.userdata.UserIdentityBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.ActivationHelper;
import com.raldefen.onlinefinance.request.BankCardController;
import com.raldefen.onlinefinance.request.UserDataRequest;
import com.raldefen.onlinefinance.ui.activity.auth.identity.ocr.IdCardCallback;
import com.raldefen.onlinefinance.ui.activity.auth.identity.ocr.IdCardVerifier;
import com.raldefen.onlinefinance.ui.activity.bankcard.SupportBankActivity;
import com.raldefen.onlinefinance.ui.dialog.BankChoosePopupWindow;
import com.raldefen.onlinefinance.util.BankCardTextWatcher;
import com.raldefen.onlinefinance.util.ChineseFilter;
import com.raldefen.onlinefinance.util.IdentifyFilter;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.megvii.idcardlib.FaceBankCardScanActivity;
import com.megvii.idcardlib.util.Util;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;

/**
 * 开通存管账户(投资 和借款都使用)
 */
@ELayout(Layout = R.layout.activity_deposit_account)
public class DepositAccountActivity extends BelvoRiaBaseActivity implements TextWatcher, View.OnClickListener, BankChoosePopupWindow.BankChooseListener {
    /**
     * Intent extra read into tipMode; when true, this screen hands a result back to its caller
     * instead of finishing on its own.
     */
    public static final String EXTRA_TIP = "tip";
    public static final String EXTRA_CODE = "code";
    /**
     * Intent extra holding the account type; when it is missing, the investment type is used.
     */
    public static final String EXTRA_TYPE = "Type";
    /**
     * Request code for the success page when tipMode is on; an OK result there makes this screen
     * pass RESULT_OK back and finish.
     */
    public static final int REQUEST_CODE_SUCCESS = 1101;
    /**
     * Request code for the form web view opened from the registration reply; an OK result from it
     * marks the account as opened.
     */
    private static final int REQUEST_CODE_DEPOSIT = 100;
    @EWidget(id = R.id.btn_next)
    Button nextButton;
    /**
     * Supported banks from the bank list reply; it stays null until that reply arrives, and while
     * it is null neither the bank picker nor the support bank page opens.
     */
    private ArrayList<BankTypeBean> bankTypes;
    /**
     * Bank chosen in the popup; while it is null the next button stays disabled and submission
     * stops with a toast.
     */
    private BankTypeBean selectedBankType;

    @EWidget(id = R.id.v_divider1)
    View divider1;
    @EWidget(id = R.id.v_divider2)
    View divider2;

    @EWidget(id = R.id.lay_bank_type)
    View bankTypeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onResume, which always follows onCreate, uses it to request
        // identity data.
        presenter = new UserDataRequest(mediatorName);
        // Fetches the supported banks once per creation; the list arrives in onHandBack.
        new BankCardController(mediatorName).requestSupportBankList();
    }

    /**
     * Called at the start of initView, before the title is chosen from tipMode.
     */
    private void loadIntentArguments() {
        Intent intent = getIntent();
        mType = intent.getIntExtra(EXTRA_TYPE, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT.type);
        tipMode = intent.getBooleanExtra(EXTRA_TIP, false);
    }

    /**
     * Sends the identity request whose reply fills the form.
     */
    UserDataRequest presenter;
    /** 身份证识别 */
    @EWidget(id = R.id.iv_id_card_scan)
    ImageView idCardScanButton;
    /** 银行卡识别 */
    @EWidget(id = R.id.iv_bank_card_scan)
    ImageView bankCardScanButton;

    /** 输入框的删除按钮 */
    @EWidget(id = R.id.iv_name_delete)
    ImageView nameDeleteButton;
    @EWidget(id = R.id.iv_id_delete)
    ImageView idDeleteButton;
    @EWidget(id = R.id.iv_bank_card_delete)
    ImageView bankCardDeleteButton;
    @EWidget(id = R.id.iv_mobile_delete)
    ImageView mobileDeleteButton;

    /**
     * Identity data from the latest reply. Submission does nothing while it is null, and when it
     * holds an ID number that number is sent instead of the masked text in the ID field.
     */
    private UserIdentityBean userIdentity;

    @EWidget(id = R.id.tv_help)
    TextView helpText;
    @EWidget(id = R.id.tips)
    TextView tipsText;
    @EWidget(id = R.id.et_bank_type)
    TextView bankTypeText;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;

    @Override
    public void initView(View mainContentView, Bundle savedInstanceState) {
        loadIntentArguments();
        idCardScanButton.setOnClickListener(this);
        bankCardScanButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        helpText.setOnClickListener(this);
        // Each field also gets this activity as a watcher, so any edit re-checks the next button
        // and the delete icons.
        nameEdit.setFilters(new InputFilter[] { new ChineseFilter() });
        nameEdit.addTextChangedListener(this);
        idEdit.setFilters(new InputFilter[] { new IdentifyFilter() });
        idEdit.addTextChangedListener(this);
        bankCardEdit.addTextChangedListener(this);
        BankCardTextWatcher.bind(bankCardEdit);
        mobileEdit.addTextChangedListener(this);
        // Reformats the phone number into 3-4-4 groups and restores the cursor. setText inside
        // this callback fires it again, but on that pass the text already matches the rebuilt
        // form, so the recursion stops.
        mobileEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() != 0) {
                    StringBuilder buf = new StringBuilder();

                    // 手机号按 3-4-4 分组显示
                    for (int i = 0; i < s.length(); i++)
                        if (!(i == 3 || i == 8 || s.charAt(i) != ' ')) {
                            continue;
                        } else {
                            buf.append(s.charAt(i));
                            // When the copy reaches length 4 or 9 and ends in a non-space, a space
                            // goes before that last character. Typing 1381 gives 138 1: the fourth
                            // digit lands at length 4, and a space is inserted at index 3.
                            if ((buf.length() == 4 || buf.length() == 9) && buf.charAt(buf.length() - 1) != ' ') {
                                buf.insert(buf.length() - 1, ' ');
                            }
                        }

                    if (!buf.toString().equals(s.toString())) {
                        // The cursor goes after the changed character, then shifts past or back
                        // over an inserted space. Typing the fourth digit of 1381 gives start 3,
                        // before 0 and index 4; buf has a space at 3, so index becomes 5, the end
                        // of 138 1.
                        int index = start + 1;

                        if (buf.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            // A deletion with no space at start moves the cursor back to where the
                            // character was removed.
                            if (before == 1) {
                                index--;
                            }
                        }

                        mobileEdit.setText(buf.toString());
                        mobileEdit.setSelection(index);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The title bar's right button opens the supported bank list; onClick handles it as
        // right_btn.
        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        titleView.getRightBtn().setVisibility(View.VISIBLE);
        titleView.getRightBtn().setText("支持银行");
        titleView.getRightBtn().setOnClickListener(this);

        idDeleteButton.setOnClickListener(this);
        nameDeleteButton.setOnClickListener(this);
        bankCardDeleteButton.setOnClickListener(this);
        mobileDeleteButton.setOnClickListener(this);
        // Each of the four focus listeners shows its delete icon only while that field is focused
        // and non-empty; afterTextChanged applies the same rule as text changes.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    nameDeleteButton.setVisibility(View.GONE);
                } else {
                    if (nameEdit.getText().toString().length() > 0) {
                        nameDeleteButton.setVisibility(View.VISIBLE);
                    } else {
                        nameDeleteButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        idEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    idDeleteButton.setVisibility(View.GONE);
                } else {
                    if (idEdit.getText().toString().length() > 0) {
                        idDeleteButton.setVisibility(View.VISIBLE);
                    } else {
                        idDeleteButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        bankCardEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    bankCardDeleteButton.setVisibility(View.GONE);
                } else {
                    if (bankCardEdit.getText().toString().length() > 0) {
                        bankCardDeleteButton.setVisibility(View.VISIBLE);
                    } else {
                        bankCardDeleteButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mobileDeleteButton.setVisibility(View.GONE);
                } else {
                    if (mobileEdit.getText().toString().length() > 0) {
                        mobileDeleteButton.setVisibility(View.VISIBLE);
                    } else {
                        mobileDeleteButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        tipsText.setText("交易资金由新网银行存管，合规、安全、透明");
        // The title depends on tipMode, which loadIntentArguments set at the top of initView.
        if (tipMode) {
            mTitleView.setTitle("开通借款存管账户");
        } else {
            mTitleView.setTitle("开通银行存管");
        }

        bankTypeLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches identity on every resume; the progress shown here is dismissed in onHandBack
        // or, on failure, in onException.
        showProgress(null);
        presenter.requestUserIdentityInfo();
    }

    @Override
    public void onHandBack(Object data, int callbackCode) {
        // Dismisses progress for every callback code, including the bank list reply, which arrives
        // without progress having been shown.
        dismissProgress();
        switch (callbackCode) {
            // Bank list reply; a null payload leaves any earlier list in place.
            case 10003:
                ResponseInfo responseInfo = (ResponseInfo) data;
                if (responseInfo.getData() != null) {
                    bankTypes = (ArrayList<BankTypeBean>) responseInfo.getData();
                }
                break;
            // Identity reply: sets the scan icons and dividers, prefills the fields, then locks
            // the identity fields when the two-factor status is 1.
            case 17004:
                userIdentity = (UserIdentityBean) data;
                if (userIdentity != null) {
                    // When the ID OCR channel is 0, the ID scan icon is hidden and the dividers
                    // swap.
                    if (userIdentity.getOrcIdCardChannel() == 0) {
                        divider1.setVisibility(View.INVISIBLE);
                        divider2.setVisibility(View.VISIBLE);
                        idCardScanButton.setVisibility(View.GONE);
                    } else {
                        divider1.setVisibility(View.VISIBLE);
                        divider2.setVisibility(View.INVISIBLE);
                        idCardScanButton.setVisibility(View.VISIBLE);
                    }
                    if (userIdentity.getOrcBankCardChannel() == 0) {
                        bankCardScanButton.setVisibility(View.GONE);
                    } else {
                        bankCardScanButton.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(userIdentity.getName())) {
                        nameEdit.setText(userIdentity.getName());
                    }
                    if (!TextUtils.isEmpty(userIdentity.getIdCard())) {
                        // Shows the first 2 and last 5 characters with 11 asterisks between them,
                        // so an 18-character number keeps its length; the full value stays in
                        // userIdentity for submission.
                        String idCard = userIdentity.getIdCard().substring(0, 2) + "***********" + userIdentity.getIdCard().substring(userIdentity.getIdCard().length() - 5);
                        idEdit.setText(idCard);
                    }
                    if (!TextUtils.isEmpty(userIdentity.bankCardMobileNo)) {
                        mobileEdit.setText(userIdentity.bankCardMobileNo);
                    }
                    if (!TextUtils.isEmpty(userIdentity.bankCardNo)) {
                        bankCardEdit.setText(userIdentity.bankCardNo);
                    }

                    // Runs after the channel checks, so its hidden scan icon and divider layout
                    // override theirs; focus moves to the card field, the first one still
                    // editable.
                    if (userIdentity.getTwoFactorStatus() == 1) {
                        nameEdit.setEnabled(false);
                        idEdit.setEnabled(false);
                        divider1.setVisibility(View.INVISIBLE);
                        divider2.setVisibility(View.VISIBLE);
                        idCardScanButton.setVisibility(View.GONE);
                        idDeleteButton.setVisibility(View.GONE);
                        bankCardEdit.requestFocus();
                    }
                }
                // Runs again because a null reply, or a reply that sets no text, would not reach
                // the text watchers.
                updateNextButtonState();
                break;
            // Registration reply: a non-empty post bean opens the form web view with its URL and
            // encoded parameters, and the result returns under REQUEST_CODE_DEPOSIT.
            case 22001:
                DepositPostBean postBean = (DepositPostBean) data;
                if (postBean != null && !postBean.isEmpty()) {
                    UIHelper.jumpToFormWebViewActivity(DepositAccountActivity.this, postBean.loadUrl, postBean.paramsEncodeStr, "key_bank", REQUEST_CODE_DEPOSIT);
                }
                break;
        }
    }

    @Override
    public void onException(int taskCode, int callbackCode, String error, String website, String response) {
        // A failed identity request dismisses progress and reaches the base handler only for error
        // BSC10005; other failures of that task show nothing.
        switch (taskCode) {
            case 17004:
                dismissProgress();
                if (error.equals("BSC10005")) {
                    super.onException(taskCode, callbackCode, error, website, response);
                }
                break;
            default:
                super.onException(taskCode, callbackCode, error, website, response);
        }
    }

    /**
     * 账户类型
     */
    private int mType;
    /**
     * 为 true 时, 开户成功后返回调用页面
     */
    private boolean tipMode = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The name check strips spaces first; a failure shows a toast and stops before any
                // other check.
                if (!Tools.isChineseName(nameEdit.getText().toString().replaceAll(" ", ""))) {
                    showToast("您输入的真实姓名有误，请重新输入");
                    return;
                }

                // Everything below needs the identity reply; until it arrives, the click does
                // nothing after the name check.
                if (userIdentity != null) {
                    String idCard;
                    // The stored ID number takes precedence because, when it exists, the field
                    // holds only a masked copy.
                    if (!TextUtils.isEmpty(userIdentity.getIdCard())) {
                        idCard = userIdentity.getIdCard();
                    } else {
                        idCard = idEdit.getText().toString();
                    }

                    String errorInfo = Utils.IDCardValidate(idCard);
                    if (!TextUtils.isEmpty(errorInfo)) {
                        showToast("您输入的身份证号格式有误，请重新输入");
                        return;
                    }
                    if (selectedBankType == null) {
                        showToast("请选择开户行");
                        return;
                    }
                    if (TextUtils.isEmpty(bankCardEdit.getText().toString().replaceAll(" ", ""))) {
                        showToast("请输入银行卡号");
                        return;
                    }

                    // The card number needs at least 10 characters once spaces are removed; 6222
                    // 0000 0 has 9 and is refused.
                    if (bankCardEdit.getText().toString().replaceAll(" ", "").length() < 10) {
                        showToast("您输入的银行卡号格式有误，请重新输入");
                        return;
                    }

                    if (!ValidateUtil.isValidatePhone(mobileEdit.getText().toString().replaceAll(" ", ""))) {
                        showToast("您输入的手机号格式有误，请重新输入");
                        return;
                    }

                    trackClickEvent(R.string.pd_click_oaip_click_next_icon);

                    // Built from the same space-stripped values that passed validation; the ID
                    // again prefers the stored number.
                    RegisterPersonPrepareRequestBean requestBean = new RegisterPersonPrepareRequestBean();
                    requestBean.setAccountRole(mType);
                    requestBean.setName(nameEdit.getText().toString().replaceAll(" ", ""));
                    requestBean.setIdCardNo(!TextUtils.isEmpty(userIdentity.getIdCard()) ? userIdentity.getIdCard() : idEdit.getText().toString());
                    requestBean.setBankCardNo(bankCardEdit.getText().toString().replaceAll(" ", ""));
                    requestBean.setBankCardMobileNo(mobileEdit.getText().toString().replaceAll(" ", ""));

                    // The progress shown here is dismissed in onHandBack when the registration
                    // reply arrives.
                    showProgress(null);
                    ActivationHelper helper = new ActivationHelper(mediatorName);
                    helper.registerPerson(requestBean);
                }
                break;
            case R.id.tv_help:
                tozhici();
                break;
            // Clearing a field fires the watchers, which hide its delete icon and disable the next
            // button.
            case R.id.iv_name_delete:
                nameEdit.setText("");
                break;
            case R.id.iv_id_delete:
                idEdit.setText("");
                break;
            case R.id.iv_bank_card_delete:
                bankCardEdit.setText("");
                break;
            case R.id.iv_id_card_scan:
                savePointingData("", "", getString(R.string.pd_click_id_ocr), getPointingPageNo(), 0);
                // The license check runs off the UI thread; OCR opens only once a license is
                // cached.
                checkLicenseAndOpenOcr();
                break;
            case R.id.lay_bank_type:
                // The picker is offered only after the bank list has loaded; the choice comes back
                // through onBankSelected.
                if (bankTypes != null) {
                    BankChoosePopupWindow bankChoosePopupWindow = new BankChoosePopupWindow(this, bankTypes, this);
                    bankChoosePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.iv_bank_card_scan:
                savePointingData("", "", getString(R.string.pd_click_bankcard_ocr), getPointingPageNo(), 0);
                // Starts the bank card scanner with request code 1004; the result handler puts the
                // returned card number into the card field.
                Intent intent = new Intent(DepositAccountActivity.this, FaceBankCardScanActivity.class);
                intent.putExtra("key_isdebuge", false);
                intent.putExtra("key_isallcard", true);
                intent.putExtra("key_isVERTICAL", true);
                startActivityForResult(intent, 1004);
                break;
            case R.id.iv_mobile_delete:
                mobileEdit.setText("");
                break;
            case R.id.right_btn:
                // Opens the supported bank page with the loaded list; does nothing before the list
                // arrives.
                if (bankTypes != null) {
                    Intent i = new Intent(DepositAccountActivity.this, SupportBankActivity.class);
                    i.putExtra("bankList", bankTypes);
                    startActivity(i);
                }
                break;
        }
    }

    /**
     * 选择开户行
     * @param bankType
     */
    @Override
    public void onBankSelected(BankTypeBean bankType) {
        // A null choice is stored too, which disables the next button while the label keeps the
        // last bank name.
        selectedBankType = bankType;
        if (bankType != null && !TextUtils.isEmpty(bankType.bankName)) {
            bankTypeText.setText(bankType.bankName);
        }
        updateNextButtonState();
    }

    /**
     * 开通存管、OCR和银行卡扫描返回
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1001 is accepted alongside RESULT_OK for every request code below.
        if ((resultCode == RESULT_OK || resultCode == 1001)) {
            switch (requestCode) {
                case REQUEST_CODE_DEPOSIT:
                    // 开通资金存管后更新存管状态
                    UserBasicInfoResponseBean userBasicInfo = OnLineApplication.getContext().getUserBasicInfo();
                    if (mType == DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT.type) {
                        userBasicInfo.setDepositInfo(userBasicInfo.getDepositInfo() + 2);
                    } else {
                        userBasicInfo.setDepositInfo(userBasicInfo.getDepositInfo() + 1);
                    }
                    OnLineApplication.getContext().setUserBasicInfo(userBasicInfo);

                    // In tipMode the success page is opened for a result so the outcome can be
                    // passed back; otherwise this screen finishes right away.
                    if (tipMode) {
                        UIHelper.uiDepositSuccessNewActivity(DepositAccountActivity.this, mType, REQUEST_CODE_SUCCESS);
                    } else {
                        startActivity(new Intent(this, DepositSuccessNewActivity.class).putExtra("account", mType));
                        finish();
                    }
                    break;
                case REQUEST_CODE_SUCCESS:
                    // In tipMode this hands RESULT_OK to the screen that opened this one;
                    // otherwise the result is ignored.
                    if (tipMode) {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                // OCR result from checkLicenseAndOpenOcr: the front image is sent for recognition,
                // and a successful reply fills the name and ID fields; an error only dismisses
                // progress.
                case 1000:
                    showProgress(null);
                    IdCardVerifier idCardVerifier = new IdCardVerifier();

                    idCardVerifier.verifyIdCard("", data.getByteArrayExtra("frontImg"), null, 1, new IdCardCallback() {
                        @Override
                        public void onPrepare(int taskCode) {
                        }

                        @Override
                        public void onSuccess(int taskCode, FaceIDCardBean result) {
                            dismissProgress();

                            if (result != null && result.faceFrontBean != null) {
                                nameEdit.setText(result.faceFrontBean.name);
                                idEdit.setText(result.faceFrontBean.id_card_number);
                            }
                        }

                        @Override
                        public void onError(int taskCode, int callbackCode, String error, Throwable e) {
                            dismissProgress();
                        }
                    });
                    break;
                case 1004:
                    //拿到银行卡的卡号
                    String bankNum = data.getStringExtra("bankNum");
                    // Setting the text fires the card field's watchers, so the next button and
                    // delete icon update.
                    bankCardEdit.setText(bankNum);
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shared by all four fields, so any edit re-checks the next button.
        updateNextButtonState();
    }

    /**
     * Enables next only when all four fields have text and a bank is chosen; format checks wait
     * for the click. Lengths include spaces, so a field holding only spaces still counts as
     * filled.
     */
    private void updateNextButtonState() {
        if (nameEdit.getText().toString().length() > 0 &&
                idEdit.getText().toString().length() > 0 &&
                bankCardEdit.getText().toString().length() > 0 &&
                mobileEdit.getText().toString().length() > 0 &&
                selectedBankType != null) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-evaluates every field's delete icon after any edit, since one watcher serves all four
        // fields.
        if (nameEdit.getText().toString().length() > 0 && nameEdit.hasFocus()) {
            nameDeleteButton.setVisibility(View.VISIBLE);
        } else {
            nameDeleteButton.setVisibility(View.GONE);
        }

        if (idEdit.getText().toString().length() > 0 && idEdit.hasFocus()) {
            idDeleteButton.setVisibility(View.VISIBLE);
        } else {
            idDeleteButton.setVisibility(View.GONE);
        }

        if (bankCardEdit.getText().toString().length() > 0 && bankCardEdit.hasFocus()) {
            bankCardDeleteButton.setVisibility(View.VISIBLE);
        } else {
            bankCardDeleteButton.setVisibility(View.GONE);
        }

        if (mobileEdit.getText().toString().length() > 0 && mobileEdit.hasFocus()) {
            mobileDeleteButton.setVisibility(View.VISIBLE);
        } else {
            mobileDeleteButton.setVisibility(View.GONE);
        }
    }

    @EWidget(id = R.id.et_name)
    EditText nameEdit;

    @EWidget(id = R.id.et_id)
    EditText idEdit;

    @EWidget(id = R.id.et_bank_card)
    EditText bankCardEdit;

    @EWidget(id = R.id.et_mobile)
    EditText mobileEdit;

    private void checkLicenseAndOpenOcr() {

        // Fetching the license uses the network, so it runs on a worker thread and posts the
        // outcome back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(DepositAccountActivity.this);
                final IDCardQualityLicenseManager idcardManager = new IDCardQualityLicenseManager(DepositAccountActivity.this);
                manager.registerLicenseManager(idcardManager);
                manager.takeLicenseFromNetwork(Util.getUUIDString(DepositAccountActivity.this));
                // A positive cached license result opens OCR with request code 1000; otherwise a
                // toast shows the manager's error type.
                if (idcardManager.checkCachedLicense() > 0) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            UIHelper.openFaceOCR(DepositAccountActivity.this, 1, 0, 1000);
                        }
                    });
                } else {
                    final String errorType = manager.getErrorType();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(DepositAccountActivity.this, "授权失败:" + errorType, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_open_account_info);
    }

    /**
     * Records a click with this screen's page string and the given event string.
     */
    private void trackClickEvent(int resId) {
        OnLineApplication.getPointingControl().addPointingData(getString(R.string.pd_open_depostity), "", getString(resId), getString(R.string.pd_page_open_account_info), 0);
    }
}
