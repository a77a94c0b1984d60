/*
 * Collects the remaining details for a new bank card that replaces an old one: the bank's area,
 * the branch name and the bound mobile, with an optional step to upload bank material. Both cards
 * come in through the intent. The area comes back from AreaSelectionActivity under request code 1
 * and is kept in the code fields until submit copies everything into newBankCard and calls
 * AccountRequester.changeBankCard. Replies land in mHandler, where what 600 calls returnResult; in
 * onNiWooActivityResult, a pay result of "1" for request code 3 does the same. returnResult hands
 * the updated newBankCard back with RESULT_OK and finishes.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.bankcard.BankUploadMaterialActivity;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.BankCard;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.belvoria.dialog.MessageDialog;
import com.belvoria.dialog.listener.DialogButtonListener;
import com.belvoria.dialog.type.DialogType;

public class AddAdditionalInfoForChangeBankCardActivity extends BelvoRiaBaseActivity
        implements View.OnClickListener {

    private EditText branchNameInput;
    private EditText mobileInput;

    private TextView bankCardNameView;
    private TextView bankCardCityView;

    private String provinceCode;
    private String cityCode;
    private String areaCode;
    private String addressName;

    private RelativeLayout bankCardCityLayout;
    private Button nextButton;

    private BankCard newBankCard;
    private BankCard oldBankCard;

    private AccountRequester requester;
    private boolean isUploadImg;
    private LinearLayout additionalInfoLayout;
    private TextView tvTips;
    private boolean needOperationDescription;
    /**
     * Every reply first dismisses the progress shown by submit; what 100 shows msg.obj as a toast
     * and what 600 ends the page through returnResult.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
                case 100:
                    ToastUtil.showToast(msg.obj.toString());
                    break;
                case 600:
                    returnResult();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card_changing_info);
        // The requester posts its replies to mHandler, so every request outcome is handled in
        // handleMessage.
        requester = new AccountRequester(this, mHandler);
        initData();
        initViews();
    }

    private void initData() {
        Intent intent = getIntent();
        oldBankCard = (BankCard) intent.getSerializableExtra("old_bank_card");
        newBankCard = (BankCard) intent.getSerializableExtra("new_bank_card");
        // Without the extra, the upload entry is shown (default true); the operation description
        // is sent only when its extra is present and true.
        isUploadImg = intent.getBooleanExtra("is_upload_img", true);
        needOperationDescription = intent.getBooleanExtra("need_operation_description", false);
    }

    private void initViews() {
        bankCardCityLayout = (RelativeLayout) findViewById(R.id.layBankCardCity);
        bankCardNameView = (TextView) findViewById(R.id.txtBankCardName);
        bankCardCityView = (TextView) findViewById(R.id.tvBankCardCity);

        branchNameInput = (EditText) findViewById(R.id.edtBranchBankName);
        mobileInput = (EditText) findViewById(R.id.edtMobile);

        nextButton = (Button) findViewById(R.id.btnNext);

        bankCardCityLayout.setOnClickListener(this);
        mobileInput.setOnClickListener(this);
        branchNameInput.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // newBankCard is optional here: without it the bank name label stays unset, and submit
        // validates the form but sends no request.
        if (newBankCard != null) {
            newBankCard.setMoneyOrder(0.1);
            showBankName(newBankCard.getBankName());
        }

        fillMobile();

        additionalInfoLayout = (LinearLayout) findViewById(R.id.layAdditionalInfo);
        additionalInfoLayout.setOnClickListener(this);
        // Hidden when is_upload_img is false, which also removes the only path to
        // openUploadBankImage.
        additionalInfoLayout.setVisibility(isUploadImg ? View.VISIBLE : View.GONE);
        tvTips = (TextView) findViewById(R.id.tvTips);
        UIUtil.doTextViewClickEvent(tvTips, "温馨提示：换绑银行卡成功后，您需要重新签约《委托划扣授权书》开通银行卡代扣还款。",
                "《委托划扣授权书》", getResources().getColor(R.color.my_font_blue), null);
    }


    private void fillMobile() {
        String mobile = OnLineApplication.getCurrentUser().getMobileNo();
        // Prefills only a non-empty stored mobile, so otherwise the field keeps its hint; the user
        // may still edit it, and submit validates the edited value.
        if (!TextUtils.isEmpty(mobile)) {
            mobileInput.setText(mobile);
        }
    }

    private void showBankName(String bankName) {
        bankCardNameView.setText(bankName + "   储蓄卡");
    }

    private void applyAreaResult(Intent data) {
        // A null result leaves the previous area fields and label untouched; submit checks only
        // the label text, so an area must be picked at least once.
        if (data != null) {
            provinceCode = data.getStringExtra("province_code");
            cityCode = data.getStringExtra("city_code");
            areaCode = data.getStringExtra("area_code");
            addressName = data.getStringExtra("address_name");

            bankCardCityView.setText(addressName);
        }
    }

    private void handlePayResult(Intent data) {
        // Null data or null extras is reported as a cancelled payment. Otherwise PAY_RESULT "1"
        // returns the card, and any other value shows PAY_MESSAGE in a dialog with a single close
        // button.
        if (data != null && data.getExtras() != null) {
            String payResult = data.getExtras().getString("PAY_RESULT");
            String payMsg = data.getExtras().getString("PAY_MESSAGE");
            if ("1".equals(payResult)) {
                returnResult();
            } else {
                MessageDialog.create(this, DialogType.C_TYPE_TEXT).setWidth(getResources()
                                .getDimensionPixelSize(R.dimen.dip280)).
                        setButtonListener(new DialogButtonListener() {
                            @Override
                            public boolean okBtnClick(MessageDialog dialog) {
                                return super.okBtnClick(dialog);
                            }
                        }).show("提示", payMsg, getString(R.string.common_close), "");
            }
        } else {
            ToastUtil.showToast("支付已被取消");
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Request 3 is handled for any resultCode, so handlePayResult can report a missing result
        // as a cancel. Other requests count only on RESULT_OK, and request 2 from the upload page
        // has no case here.
        if (requestCode == 3) {
            handlePayResult(data);
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    applyAreaResult(data);
                    break;
                default:
                    break;
            }
        }
    }

    private void openAreaSelection() {
        Intent i = new Intent(getApplicationContext(), AreaSelectionActivity.class);
        i.putExtra("showOther", false);
        startActivityForResult(i, 1);
    }

    private String getOperationDescription(){
        // Sent to the upload page as an extra; empty when need_operation_description was not true.
        return  needOperationDescription ? getString(R.string.tips_change_bank_card_by_platform) : "";
    }


    private void openUploadBankImage() {
        Intent intent = new Intent(this, BankUploadMaterialActivity.class);
        // The upload targets the old card's user bank id, so oldBankCard must be present to open
        // this page.
        intent.putExtra("USER_BANK_ID", oldBankCard.getUserBankId());
        intent.putExtra("IS_RESEND", false);
        intent.putExtra("operation_description", getOperationDescription());
        startActivityForResult(intent, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layBankCardCity:
                openAreaSelection();
                break;
            case R.id.btnNext:
                submit();
                break;
            case R.id.layAdditionalInfo:
                openUploadBankImage();
                break;
        }
    }

    private boolean checkBranchName(String branchName) {
        boolean isOk = false;
        // An empty name gets one toast and a name failing Utils.isChinese gets another; only a
        // name passing both checks returns true.
        if (StringUtil.isEmpty(branchName)) {
            ToastUtil.showToast(getString(R.string.tips_provide_bank_branch_name));
        } else if (!Utils.isChinese(branchName)) {
            ToastUtil.showToast(getString(R.string.tips_bank_branch_name_format_error));
        } else {
            isOk = true;
        }
        return isOk;
    }

    private void submit() {
        // Checks run in the order area, branch name, mobile, and stop at the first failure with
        // one toast.
        if (TextUtils.isEmpty(bankCardCityView.getText().toString())) {
            ToastUtil.showToast(getString(R.string.tips_provide_bank_card_address));
            return;
        }

        // Only surrounding whitespace is trimmed: a branch typed with a trailing space is checked
        // and stored without it, while the mobile is taken exactly as typed.
        String branchName = branchNameInput.getText().toString().trim();
        if (checkBranchName(branchName)) {
            String mobile = mobileInput.getText().toString();
            if (!TextUtils.isEmpty(mobile)
                    && ValidateUtil.isValidatePhone(mobile)) {
                if (newBankCard != null) {
                    newBankCard.setBankProvince(provinceCode);
                    newBankCard.setBankCity(cityCode);
                    newBankCard.setBankArea(areaCode);
                    newBankCard.setBankAddress(addressName);
                    newBankCard.setBankBranchName(branchName);
                    newBankCard.setBindMobile(mobile);
                    showProgress(null);
                    // Progress stays up until mHandler gets a reply; a what 600 reply then returns
                    // the updated card.
                    requester.changeBankCard(newBankCard, oldBankCard.getUserBankId());
                }
            } else {
                ToastUtil.showToast(getString(R.string.tips_provide_correct_mobile));
            }
        }
    }

    private void returnResult() {
        Intent data = new Intent();
        // Returned under the same key it arrived under, now holding the area, branch and mobile
        // set in submit.
        data.putExtra("new_bank_card", newBankCard);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.sd_page_bankcard_bind_input_bankinfo);
    }
}
