/*
 * Shows the account's phone number and registration date, both taken from the launching intent,
 * and asks the server to send a password-reset verification code to that number when the next
 * button is tapped. The phone field only displays the number, so validation checks the value
 * passed in rather than anything typed. initView must load the extras before setupViews, because
 * the views are filled from them. When a screen started with request code 114 returns RESULT_OK,
 * this screen also reports RESULT_OK and closes.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.ApiRequester;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_quantization_get_register_code)
/**
 * 量化派：发送验证码页面
 *
 */
public class QuantizationResetStep1Activity extends BaseLoginActivity implements LoginInputView.LoginInputListener {
    @EWidget(id = R.id.btnNextCode)
    private Button nextButton;
    @EWidget(id = R.id.tv_tips)
    private TextView tipsText;
    @EWidget(id = R.id.tv_tips2)
    private TextView tipsText2;

    @EWidget(id = R.id.edt_input_phone)
    private LoginInputView phoneInput;

    /**
     * Created in initView with this screen's mediatorName and used for the send-code request.
     */
    private ApiRequester presenter;

    // 量化派手机号
    private String registerPhone;

    // 量化派注册日期
    private String registerDate;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The requester must exist before bindListeners attaches the click handler that calls it.
        presenter = new ApiRequester(mediatorName);

        loadIntentExtras();
        setupViews();
        bindListeners();
    }

    /**
     * 解析传入参数
     */
    private void loadIntentExtras() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Missing keys fall back to empty strings, so an absent phone number reaches
            // validatePhone as empty rather than null.
            registerDate = bundle.getString("registerDate", "");
            registerPhone = bundle.getString("registerPhone", "");
        }
    }

    /**
     * 设置控件
     */
    private void setupViews() {
        // 这里显示手机号，只是用于显示，并不能输入和修改
        phoneInput.setVisibility(View.VISIBLE);
        nextButton.setEnabled(true);
        phoneInput.getEdtRegisterPhone().setText(registerPhone);

        // The string resource's placeholder is filled with registerDate; an empty date leaves that
        // part blank.
        tipsText.setText(String.format(getResources().getString(R.string.reset_lianghuapai_tips), registerDate));

        phoneInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the displayed number at 13 characters, counting any spaces it contains.
        phoneInput.getEdtRegisterPhone().setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        phoneInput.setOnLoginInputListener(this);
        // Focus goes to the button instead of the read-only phone field; onInputFocusChanged
        // disables the button while that field holds focus.
        nextButton.requestFocus();
        phoneInput.setEnabled(false);
        SpannableString spanbleText = new SpannableString("若有疑问，请联系客服");
        // Only characters 6 to 9, the last four of the message, become a link that opens the phone
        // dialog.
        spanbleText.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                DialogUtil.showPhoneDialog(QuantizationResetStep1Activity.this);
                //这里的作用是去除点击的文字的高亮
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline while keeping the rest of the link styling from
                // super.
                ds.setUnderlineText(false);
            }
        }, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tipsText2.setMovementMethod(LinkMovementMethod.getInstance());
        tipsText2.setText(spanbleText);
    }

    private void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The request is sent only when validation passes; otherwise validatePhone has
                // already shown a toast.
                if (validatePhone()) {
                    sendRegisterCode();
                }
            }
        });

        noNetView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                openNetErrorView();
            }
        });
    }

    /**
     * 发送注册验证短信
     */
    private void sendRegisterCode() {
        showProgress(null);
        // Sends the number exactly as received, with no reformatting.
        presenter.sendForgetPwdCode(registerPhone);
    }

    public boolean validatePhone() {
        // The empty check runs first, so an absent number gets the "enter number" toast, and only
        // a non-empty number reaches ValidateUtil's format check.
        if (TextUtils.isEmpty(registerPhone)) {
            showToast("请输入手机号码");
            return false;
        } else if (!ValidateUtil.isValidatePhone(registerPhone)) {
            showToast("手机号码格式不正确");
            return false;
        }

        return true;
    }

    @Override
    public void onInputFocusChanged(LoginInputView inputView, boolean hasFocus) {
        // Only the phone input is handled: the button is enabled when that field loses focus and
        // disabled when it gains it.
        switch (inputView.getId()) {
            case R.id.edt_input_phone:
                if (!hasFocus) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onInputCleared(LoginInputView inputView) {

    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 114:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }

    }


}
