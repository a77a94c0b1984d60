/*
 * Shows the phone number and registration date from the intent as read-only, takes the code the
 * user received by SMS, and on the next button sends it with the number for server verification. A
 * 60-second ResendCountDownTimer starts when the views are set up and keeps the resend button
 * disabled until it finishes, and each resend starts a new one. The code is kept in a field that
 * the click handler fills and validateCode strips of spaces before the request uses it. onDestroy
 * cancels the latest timer, and a RESULT_OK from request code 114 closes this screen with
 * RESULT_OK.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_quantization_validate_registercode)
/**
 * 量化派：验证验证码页面
 *
 */
public class QuantizationResetStep2Activity extends BaseLoginActivity implements LoginInputView.LoginInputListener {
    @EWidget(id = R.id.btnNextCode)
    private Button nextButton;
    @EWidget(id = R.id.btnRegisterGetCode)
    private Button resendButton;

    @EWidget(id = R.id.tv_tips)
    private TextView tipsText;
    @EWidget(id = R.id.tv_tips2)
    private TextView tipsText2;

    @EWidget(id = R.id.edt_input_phone)
    private LoginInputView phoneInput;
    @EWidget(id = R.id.getRegisterCode)
    private LoginInputView codeInput;

    /**
     * Filled from codeInput on each next-button click and replaced by its space-stripped form in
     * validateCode.
     */
    private String code;
    private ApiRequester presenter;
    /**
     * Holds the most recently started timer; each resend replaces it, and onDestroy cancels it.
     */
    private ResendCountDownTimer resendTimer;

    // 量化派手机号
    private String registerPhone;

    // 量化派注册日期
    private String registerDate;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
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
            // Missing keys fall back to empty strings rather than null.
            registerDate = bundle.getString("registerDate", "");
            registerPhone = bundle.getString("registerPhone", "");
        }
    }

    /**
     * 设置控件
     */
    private void setupViews() {
        // 这里显示手机号，只是用于显示，并不能输入和修改
        phoneInput.setEnabled(false);
        phoneInput.setVisibility(View.VISIBLE);
        phoneInput.getEdtRegisterPhone().setText(registerPhone);

        tipsText.setText(String.format(getResources().getString(R.string.reset_lianghuapai_tips), registerDate));

        phoneInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the displayed number at 13 characters, counting spaces.
        phoneInput.getEdtRegisterPhone().setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        //获取焦点
        codeInput.requestFocus();
        codeInput.setOnLoginInputListener(this);
        codeInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Code entry is limited to 7 characters of numeric input.
        codeInput.getEdtRegisterPhone().setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});

        SpannableString spanbleText = new SpannableString("若有疑问，请联系客服");
        // Characters 6 to 9, the last four of the message, become a link that opens the phone
        // dialog, drawn without an underline.
        spanbleText.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                DialogUtil.showPhoneDialog(QuantizationResetStep2Activity.this);
                //这里的作用是去除点击的文字的高亮
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsText2.setText(spanbleText);
        // LinkMovementMethod is what lets taps reach the ClickableSpan.
        tipsText2.setMovementMethod(LinkMovementMethod.getInstance());

        // 60000 ms with 1000 ms ticks: the button label counts down about once per second until
        // onFinish re-enables it.
        resendTimer = new ResendCountDownTimer(60000L, 1000L);
        resendTimer.start();
        resendButton.setEnabled(false);
    }

    private void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The code is read again on every click, so edits made after a failed attempt are
                // picked up.
                code = codeInput.getEditRegisterPhone();
                if (validateCode()) {
                    // validateCode has already stripped spaces from code, so the stripped value is
                    // what gets sent.
                    showProgress(null);
                    // 去掉手机号中的空格
                    presenter.verifyForgetPwdCode(registerPhone.replaceAll(" ", ""), code);
                }
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The resend request goes out first, then a new 60-second timer disables the
                // button again.
                sendRegisterCode();
                resendTimer = new ResendCountDownTimer(60000L, 1000L);
                resendTimer.start();
                resendButton.setEnabled(false);
            }
        });
        noNetView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                openNetErrorView();
            }
        });
    }

    public boolean validateCode() {
        boolean flag = true;
        // Only an empty code fails, after a toast; in every case code is then replaced by its
        // space-stripped form before returning.
        if (TextUtils.isEmpty(code)) {
            flag = false;
            showToast("请输入手机验证码");
        }
        code = removeSpaces(code);
        return flag;
    }

    /**
     * 发送注册验证短信
     */
    private void sendRegisterCode() {
        showProgress(null);
        presenter.sendForgetPwdCode(registerPhone.replaceAll(" ", ""));
    }

    @Override
    public void onInputFocusChanged(LoginInputView inputView, boolean hasFocus) {
        // Unlike the first screen there is no id check: the button is disabled while the code
        // field has focus and enabled once it loses focus.
        if (!hasFocus) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void onInputCleared(LoginInputView inputView) {
        // Clearing the code also disables the button until focus leaves the field again.
        codeInput.clearText();
        nextButton.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they no longer update the button after the screen is destroyed.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 重发定时器
     *
     */
    class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs once the full interval has passed, enabling resend and replacing the countdown
            // label.
            resendButton.setEnabled(true);
            resendButton.setText("重发");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: with 59400 ms left the label shows "59s后可发送".
            resendButton.setText((millisUntilFinished / 1000) + "s后可发送");
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Other request codes, or results other than RESULT_OK, keep this screen open.
            switch (requestCode) {
                case 114:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }

    }
}
