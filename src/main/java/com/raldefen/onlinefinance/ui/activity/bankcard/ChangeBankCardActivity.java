/*
 * Collects a replacement bank card. The user's name and ID number are shown from a
 * UserBankInfoBean, and the screen gathers the bank, card number, phone, any required supporting
 * material and, when a contract URL exists, acceptance of the withhold agreement. The info comes
 * from the launching intent, or else from a server request whose reply runs initView again. Each
 * field listener and activity result sets a shared flag and calls refreshSubmitState, which gates
 * the next button. A submit reply opens a web form, and that form's result chooses one of two
 * result activities before this screen finishes.
 */
package com.raldefen.onlinefinance.ui.activity.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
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
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.bean.bankcard.BankCardApplyRequest;
import com.raldefen.onlinefinance.bean.bankcard.BankTypeBean;
import com.raldefen.onlinefinance.bean.bankcard.DepositPostBean;
import com.raldefen.onlinefinance.bean.bankcard.HostBankResponse;
import com.raldefen.onlinefinance.bean.bankcard.UserBankInfoBean;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BankCardController;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.dialog.BankChoosePopupWindow;
import com.raldefen.onlinefinance.util.ButtonUtils;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.raldefen.onlinefinance.view.CommonIconEditView;
import com.raldefen.onlinefinance.view.ContractView;
import com.raldefen.onlinefinance.view.TitleView;
import com.megvii.idcardlib.FaceBankCardScanActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：换绑银行卡首页
 *
 */
@ELayout(Layout = R.layout.activity_change_bank_card)
public class ChangeBankCardActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
        BankChoosePopupWindow.BankChooseListener {
    /**
     * Intent extra key for a serialized UserBankInfoBean. When the extra is present, initView
     * builds the form from it without asking the server; HostBankResultForWithHoldActivity fills
     * this key when it reopens this screen.
     */
    public static final String USER_BANKCARD_INFO_KEY = "user_bankcard_info";
    /**
     * Request code for the web form opened after a submit reply; its result carries the
     * HostBankResponse that decides which result screen follows.
     */
    private static final int REQUEST_HOST_BANK = 1002;
    private static final int REQUEST_BANK_SCAN = 1003;//识别银行卡
    private static final int REQUEST_MATERIAL = 1004;//上传材料

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    @EWidget(id = R.id.ciev_real_name)
    private CommonIconEditView realNameView;
    @EWidget(id = R.id.ciev_id_card)
    private CommonIconEditView idCardView;
    @EWidget(id = R.id.ciev_bank_type)
    private CommonIconEditView bankTypeView;
    @EWidget(id = R.id.ciev_bank_card)
    private CommonIconEditView bankCardView;
    @EWidget(id = R.id.ciev_phone)
    private CommonIconEditView phoneView;
    @EWidget(id = R.id.checkbox_protocol)
    private ContractView protocolView;
    @EWidget(id = R.id.ciev_material)
    private CommonIconEditView materialView;
    @EWidget(id = R.id.tv_help)
    private TextView helpView;
    @EWidget(id = R.id.btn_next)
    private Button btnNext;

    /**
     * Becomes true after the info is requested, so the second pass through initView skips the
     * intent and does not overwrite the fetched info with the intent's null extra.
     */
    private boolean initialized = false;
    private UserBankInfoBean userBankInfo;
    private BankCardController bankCardPresenter;
    private ArrayList<BankTypeBean> bankTypeList;
    private BankTypeBean selectedBankType;
    /**
     * Completion flags read by refreshSubmitState; the card and phone watchers, the material
     * result and initView each keep their own flag current.
     */
    private boolean bankCardFilled;
    private boolean phoneFilled;
    /**
     * Also true when no upload is required, because initView sets it to the inverse of
     * requireUpload.
     */
    private boolean materialUploaded;
    /**
     * Only ever set to true, in showWithholdProtocol, when the info carries a withhold contract
     * URL.
     */
    private boolean hasWithholdProtocol;
    /**
     * The material description and images returned by the upload screen are kept so they prefill
     * its next visit and go out with the submit request.
     */
    private String materialDesc;//材料描述
    private ArrayList<PictureInfo> materialImages;
    private HostBankResponse hostBankResponse;

    /**
     * Runs by the framework and, when the intent held no info, a second time from onHandBack with
     * null arguments once the server reply arrives; neither argument is read, so both calls behave
     * the same.
     */
    @Override
    public void initView(View convertView, Bundle savedInstanceState) {
        bankCardPresenter = new BankCardController(mediatorName);
        //get param
        if (!initialized && getIntent() != null) {
            userBankInfo = (UserBankInfoBean) getIntent().getSerializableExtra(USER_BANKCARD_INFO_KEY);
        }
        //show UI
        if (userBankInfo == null) {
            // Nothing else is set up on this pass; the listeners, fields and bank list wait until
            // the reply re-runs initView.
            bankCardPresenter.requestUserBankCard();
            initialized = true;
        } else {
            //是否显示拍摄银行卡
            if (userBankInfo != null && userBankInfo.bankCardOcrSwitch == 1) {
                // The card-scan icon on the card field starts visible only when bankCardOcrSwitch
                // equals 1.
                bankCardView.getRightIcon().setVisibility(View.VISIBLE);
            } else {
                bankCardView.getRightIcon().setVisibility(View.GONE);
            }
            //set real name && id card
            if (userBankInfo != null && userBankInfo.bankCard != null) {
                realNameView.setRightContent(
                        TextUtils.isEmpty(userBankInfo.bankCard.realName) ? "" : userBankInfo.bankCard.realName, 0);
                idCardView.setRightContent(
                        TextUtils.isEmpty(userBankInfo.bankCard.idCardNo) ? "" : userBankInfo.bankCard.idCardNo, 0);
            }
            //set upload material
            if (userBankInfo != null && userBankInfo.rebindCheck != null) {
                materialView.setVisibility(userBankInfo.rebindCheck.requireUpload ? View.VISIBLE : View.GONE);
                // When an upload is not required, the material condition counts as already met;
                // when rebindCheck is null the flag keeps its false default.
                materialUploaded = !userBankInfo.rebindCheck.requireUpload;
            }
            //init
            mTitleView.getRightBtn().setVisibility(View.VISIBLE);
            mTitleView.getRightBtn().setText("支持银行");
            // Clicks on the title button are dispatched through onClick like the other registered
            // views.
            mTitleView.getRightBtn().setOnClickListener(this);
            bankTypeView.setOnClickListener(this);
            helpView.setOnClickListener(this);
            btnNext.setOnClickListener(this);
            materialView.setOnClickListener(this);
            // Toggling the agreement box re-evaluates the button because isProtocolAccepted reads
            // the box's checked state.
            protocolView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    refreshSubmitState();
                }
            });
            //set phone && bank card field
            initPhoneField();
            initBankCardField(bankCardView.getRightEdit());
            showWithholdProtocol(userBankInfo);
            // The list reply fills bankTypeList, which the bank picker and the support list need
            // before either opens.
            bankCardPresenter.requestSupportBankList();
            // Run once here so the button starts disabled; bankCardFilled and phoneFilled are
            // still false at this point.
            refreshSubmitState();
            PointTracker.track("更换银行卡", "1", null);
        }
    }

    /**
     * refresh submit button state
     *
     * @return whether the submit button is enabled
     */
    private boolean refreshSubmitState() {
        // Enables the next button only when the card and phone fields are non-empty, material is
        // uploaded or not required, the agreement is accepted or absent, and a bank has been
        // chosen. For example, with everything filled but a shown agreement left unchecked, it
        // disables the button and returns false.
        boolean success = true;
        if (bankCardFilled && materialUploaded && phoneFilled && isProtocolAccepted() && selectedBankType != null) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
            success = false;
        }
        return success;
    }

    private boolean isProtocolAccepted() {
        // True when no withhold agreement is shown; otherwise it follows the checkbox.
        return (!hasWithholdProtocol || (hasWithholdProtocol && protocolView.isChecked()));
    }

    /**
     * click
     *
     * @param v v
     */
    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.ciev_bank_type:
                showBankTypeDialog();
                break;
            case R.id.ciev_material:
                Intent uploadIntent = new Intent(this, BankUploadMaterialActivity.class);
                //materialImages && materialDesc
                if (materialImages != null && materialImages.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("KEY_IMAGES", materialImages);
                    uploadIntent.putExtras(bundle);
                }
                uploadIntent.putExtra("KEY_IMAGES_DESC", materialDesc);
                // The upload screen's answer is handled under REQUEST_MATERIAL in
                // onNiWooActivityResult.
                startActivityForResult(uploadIntent, REQUEST_MATERIAL);
                break;
            case R.id.btn_next:
                submitBankCard();
                PointTracker.track("更换银行卡-下一步", "2", null);
                break;
            case R.id.tv_help:
                tozhici();
                break;
            case R.id.right_btn:
                openSupportBankList();
                break;
        }
    }

    // data validate && submit to server
    private void submitBankCard() {
        // Removes the spaces the card formatter inserted before counting, so "1234 5678 9012 3456"
        // (19 characters) counts as 16 digits and passes the 10 to 21 range.
        String bankCardNo = bankCardView.getRightText().replaceAll(" ", "");
        String phoneNo = phoneView.getRightText();
        if (bankCardNo.length() < 10 || bankCardNo.length() > 21) { // 验证银行卡号
            showToast("您输入的银行卡号位数有误，请重新输入");
        } else if (!ValidateUtil.isValidatePhone(phoneNo)) { // 验证手机格式
            showToast("您输入的手机号格式有误，请重新输入");
        } else {
            // The progress shown here is dismissed in onHandBack or onException, whichever answers
            // the request.
            showProgress(null);
            BankCardApplyRequest request = new BankCardApplyRequest(bankCardNo, phoneNo, materialDesc,
                    getMaterialUrls(), selectedBankType.bankTypeId);
            bankCardPresenter.submitRebindBankCard(request);
        }
    }

    public List<String> getMaterialUrls() {
        // Returns null rather than an empty list when there are no images; otherwise it returns
        // one uploaded URL per image, in list order.
        List<String> urls = null;
        if (materialImages != null && materialImages.size() != 0) {
            urls = new ArrayList<String>();
            for (int i = 0; i < materialImages.size(); i++) {
                urls.add(materialImages.get(i).getUploadSuccessUrl());
            }
        }
        return urls;
    }

    /**
     * response
     */
    @Override
    public void onHandBack(Object respInfoData, int iCmdID) {
        // Every reply dismisses the progress first; each case then casts the payload to the type
        // it carries.
        super.onHandBack(respInfoData, iCmdID);
        dismissProgress();
        switch (iCmdID) {
            case 10001:
                userBankInfo = (UserBankInfoBean) ((ResponseInfo) respInfoData).getData();
                // Re-entering initView with the fetched info builds the form; the initialized flag
                // keeps the empty intent from replacing it.
                initView(null, null);
                break;
            case 10003:
                ResponseInfo data = (ResponseInfo) respInfoData;
                // A reply without data leaves any earlier bank list in place.
                if (data.getData() != null) {
                    bankTypeList = (ArrayList<BankTypeBean>) data.getData();
                }
                break;
            case 10004:
                DepositPostBean depositPostBean = (DepositPostBean) ((ResponseInfo) respInfoData).getData();
                // A null payload opens nothing; otherwise the form's result returns under
                // REQUEST_HOST_BANK.
                if (depositPostBean != null) {
                    UIHelper.jumpToFormWebViewActivity(this, depositPostBean.loadUrl, depositPostBean.paramsEncodeStr, "key_bank_change", REQUEST_HOST_BANK);
                }
                break;
        }
    }

    @Override
    public void onException(int iRetCode, int iCmdID, String strException) {
        // Any failed request clears the progress and shows the server message, or a generic
        // failure text when the message is null.
        super.onException(iRetCode, iCmdID, strException);
        dismissProgress();
        showToast(strException == null ? "请求失败" : strException);
    }

    /**
     * Does nothing until the bank list has arrived; the popup reports the user's pick through
     * onBankSelected.
     */
    private void showBankTypeDialog() {
        if (bankTypeList != null) {
            BankChoosePopupWindow window = new BankChoosePopupWindow(this,
                    bankTypeList, this);
            window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,
                    0, 0);
        }
    }

    /**
     * Also waits for the bank list, then passes the whole list to SupportBankActivity as an extra.
     */
    private void openSupportBankList() {
        if (bankTypeList != null) {
            Intent intent = new Intent(this, SupportBankActivity.class);
            intent.putExtra("bankList", bankTypeList);
            startActivity(intent);
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than the three request codes below fall through unhandled here after the
        // base class sees them.
        super.onNiWooActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BANK_SCAN:
                if (resultCode == Activity.RESULT_OK) {
                    // Strips spaces from the scanned number before putting it into the card field,
                    // then re-evaluates the button.
                    String bankCardNo = data.getStringExtra("bankNum").replaceAll(" ", "");
                    bankCardView.setRightEdit(TextUtils.isEmpty(bankCardNo) ? "" : bankCardNo);
                    refreshSubmitState();
                }
                break;
            case REQUEST_MATERIAL: //material result
                if (resultCode == Activity.RESULT_OK) {
                    // Description and images are kept even when incomplete, so they prefill the
                    // next visit. materialUploaded is set or cleared here on every result.
                    materialDesc = data.getStringExtra("KEY_IMAGES_DESC");
                    materialImages = (ArrayList<PictureInfo>)
                            data.getSerializableExtra("KEY_IMAGES");
                    if (!TextUtils.isEmpty(materialDesc)
                            && materialImages != null
                            && materialImages.size() == 2) {
                        materialUploaded = true;
                        materialView.setRightContent("已上传", R.color.color_404040);
                        refreshSubmitState();
                    } else {
                        materialUploaded = false;
                        materialView.setRightContent("", 0);
                        refreshSubmitState();
                    }
                }
                break;
            // The intentLoan extra of this screen's own intent takes precedence over the server's
            // isShowSignWithholdBtn. Each branch finishes this screen, and when intentLoan is
            // forwarded the withhold result page hides its confirm button.
            case REQUEST_HOST_BANK:
                if (resultCode == Activity.RESULT_OK) {
                    hostBankResponse = (HostBankResponse) data.getSerializableExtra("key_response");
                    if (hostBankResponse != null) {
                        Intent intent;
                        boolean intentLoan = false;
                        if (getIntent() != null) {
                            intentLoan = getIntent().getBooleanExtra("intentLoan", false);
                        }
                        if (intentLoan) {
                            intent = new Intent(this, HostBankResultForWithHoldActivity.class);
                            intent.putExtra("status", hostBankResponse.auditStatus);
                            intent.putExtra("intentLoan", true);
                            startActivity(intent);
                            finish();
                        } else if (hostBankResponse.isShowSignWithholdBtn == 1) {
                            intent = new Intent(this, HostBankResultForWithHoldActivity.class);
                            intent.putExtra("status", hostBankResponse.auditStatus);
                            startActivity(intent);
                            finish();
                        } else {
                            intent = new Intent(this, HostBankResultActivity.class);
                            intent.putExtra(HostBankResultActivity.KEY_STATUS, hostBankResponse.auditStatus);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                break;
        }
    }

    // 银行卡格式处理
    private void initBankCardField(final EditText etBankCard) {
        // Sets up the scan icon, digit-only input and a watcher that regroups the card number into
        // blocks of four digits separated by single spaces, keeping the cursor near where the user
        // typed.
        bankCardView.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent scanCardIntent = new Intent(ChangeBankCardActivity.this, FaceBankCardScanActivity.class);
                scanCardIntent.putExtra("key_isdebuge", false);//是否debug模式
                scanCardIntent.putExtra("key_isallcard", true);//是否查全部卡种
                scanCardIntent.putExtra("key_isVERTICAL", true);//是否垂类
                startActivityForResult(scanCardIntent, REQUEST_BANK_SCAN);
            }
        });
        etBankCard.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 26 characters hold 21 digits as five blocks of four and one digit with five spaces
        // between them, which matches the upper bound checked in submitBankCard.
        etBankCard.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(26)});
        etBankCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus change the scan icon shows only when the field is focused, non-empty
                // and bankCardOcrSwitch is 1.
                bankCardView.showRightIcon(!TextUtils.isEmpty(bankCardView.getRightText()) && hasFocus
                        && userBankInfo != null && userBankInfo.bankCardOcrSwitch == 1);
            }
        });
        etBankCard.addTextChangedListener(new TextWatcher() {
            // beforeTextLength and spaceCount describe the text before an edit, buffer holds the
            // text after it, and isChanged marks a reformat in progress.
            int beforeTextLength = 0;
            int textLength = 0;
            boolean isChanged = false;
            int location = 0;
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int spaceCount = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                textLength = s.length();
                buffer.append(s.toString());

                // Edits that keep the length are ignored. So is the callback raised by this
                // watcher's own setText below: there isChanged is still true, so it is reset and
                // the nested afterTextChanged skips formatting. Only user edits reach the
                // bankCardFilled update.
                if (textLength == beforeTextLength || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;

                if (!TextUtils.isEmpty(s)) {
                    bankCardFilled = true;
                    refreshSubmitState();
                } else {
                    bankCardFilled = false;
                    refreshSubmitState();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Clears the buffer so onTextChanged appends only the new text, and counts the
                // existing spaces so afterTextChanged can tell how many were added ahead of the
                // cursor.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                spaceCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        spaceCount++;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the focus listener, this check ignores focus and shows the icon whenever
                // there is text and the switch is 1.
                bankCardView.showRightIcon(!TextUtils.isEmpty(s.toString())
                        && userBankInfo != null && userBankInfo.bankCardOcrSwitch == 1);
                if (isChanged) {
                    // Cursor position after the user's edit, before regrouping shifts it.
                    location = etBankCard.getSelectionEnd();
                    int index = 0;
                    // Removes every space, so regrouping always starts from bare digits whatever
                    // the user deleted or pasted.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int currentSpaceCount = 0;
                    while (index < buffer.length()) {
                        // Inserts a space at indices 4, 9, 14 and so on, so "12345" becomes "1234
                        // 5" and "123456789" becomes "1234 5678 9"; "12345678" becomes "1234 5678"
                        // with no trailing space.
                        if ((index + 1) % 5 == 0) {
                            buffer.insert(index, ' ');
                            currentSpaceCount++;
                        }
                        index++;
                    }

                    // Moves the cursor right by the number of spaces added; typing a fifth digit
                    // after "1234" moves it from 5 to 6, behind "1234 5". When the count did not
                    // grow, as after a deletion, the cursor stays put.
                    if (currentSpaceCount > spaceCount) {
                        location += (currentSpaceCount - spaceCount);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamps the cursor into 0 to the new length before it is applied.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText runs the watcher again; the isChanged check in onTextChanged keeps
                    // that pass from formatting a second time.
                    etBankCard.setText(str);
                    Editable etcEditable = etBankCard.getText();
                    if (location > etcEditable.length()) {
                        Selection.setSelection(etcEditable, etcEditable.length());
                    } else {
                        Selection.setSelection(etcEditable, location);
                    }
                    isChanged = false;
                }
            }
        });
    }

    // 手机号码格式处理
    private void initPhoneField() {
        //init
        phoneView.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneView.setRightEdit("");
                phoneView.getRightIcon().setVisibility(View.INVISIBLE);
            }
        });
        // The phone field's clear icon starts hidden and, when tapped, empties the field and hides
        // itself again.
        phoneView.getRightIcon().setVisibility(View.INVISIBLE);
        // phoneFilled tracks whether the field has any text; format is only checked on submit.
        phoneView.getRightEdit().addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                        if (!TextUtils.isEmpty(s)) {
                            phoneFilled = true;
                            refreshSubmitState();
                        } else {
                            phoneFilled = false;
                            refreshSubmitState();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        phoneView.getRightIcon().setVisibility(
                                TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
                    }
                });
        // Digits only, limited to 11 characters by the filter below.
        phoneView.getRightEdit()
                .setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneView.getRightEdit().setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(11)});
        // On focus change the clear icon shows only when the field is focused and non-empty, and
        // is set to GONE rather than INVISIBLE otherwise.
        phoneView.getRightEdit().setOnFocusChangeListener(
                new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        phoneView.getRightIcon().setVisibility(
                                !TextUtils.isEmpty(phoneView.getRightText())
                                        && hasFocus ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onBankSelected(BankTypeBean bankType) {
        // The choice is stored even when null or nameless, but the label and button state update
        // only for a bank with a non-empty name.
        selectedBankType = bankType;
        if (bankType != null && !TextUtils.isEmpty(bankType.bankName)) {
            bankTypeView.setRightContent(bankType.bankName, R.color.color_404040);
            refreshSubmitState();
        }
    }

    /**
     * Hides the agreement when there is no info or no contract URL; otherwise it shows the
     * agreement text with a clickable, colored part that opens the contract in NWWebViewActivity.
     */
    private void showWithholdProtocol(final UserBankInfoBean bankInfo) {
        if (bankInfo == null || StringUtil.isEmpty(bankInfo.withholdContractUrl)) {
            protocolView.setVisibility(View.GONE);
        } else {
            hasWithholdProtocol = true;
            protocolView.setVisibility(View.VISIBLE);
            protocolView.setContractText(R.string.belvoria_loan_protocol_for_with_hold,
                    12,
                    0,
                    7);
            //protocol
            ClickableSpan span1 = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getColorByResId(R.color.color_13ABE8));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // Rapid repeat taps are dropped by ButtonUtils.isFastDoubleClick, so the
                    // contract page is not opened twice.
                    if (!ButtonUtils.isFastDoubleClick(widget.getId())) {
                        Intent intent = new Intent(ChangeBankCardActivity.this, NWWebViewActivity.class);
                        intent.putExtra("url", bankInfo.withholdContractUrl);
                        startActivity(intent);
                    }
                }
            };
            protocolView.setSpan(7, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, span1);
        }
    }
}
