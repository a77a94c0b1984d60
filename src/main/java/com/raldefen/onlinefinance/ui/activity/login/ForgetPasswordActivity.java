/*
 * Runs a two-step password recovery as two instances of this activity. Step 1, the default, takes
 * a phone number and requests an SMS code; on success it starts itself in step 2, passing the
 * phone. Step 2 shows a code field and a 60-second resend countdown, then checks the code through
 * AccountRequester and opens ResertPasswordActivity once the code passes. Server replies arrive on
 * mHandler. A RESULT_OK under request 102 makes each instance set RESULT_OK and finish, which
 * closes the whole chain.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_forget_password1)
public class ForgetPasswordActivity extends BaseLoginActivity implements View.OnClickListener,
        LoginInputView.LoginInputListener {
    @EWidget(id = R.id.btnNextCode)
    private Button nextButton;

    @EWidget(id = R.id.btnRegisterGetCode)
    private Button getCodeButton;

    @EWidget(id = R.id.btnBack)
    private Button btnBack;

    @EWidget(id = R.id.edtLoginAccount)
    private LoginInputView accountInput;

    @EWidget(id = R.id.getRegisterCode)
    private LoginInputView codeInput;

    @EWidget(id = R.id.iLValidateCode)
    private View validateCodeLayout;

    /**
     * 1 is phone entry and 2 is code entry. It comes from the "forgetStep" extra and decides what
     * the button, handler, watcher and page number do.
     */
    private int step = 1;
    /**
     * phone is stripped of spaces by validatePhone and sent in step 1. savedPhone keeps the input
     * as typed, is handed to step 2, and is only stripped when it is sent.
     */
    private String phone;
    private String savedPhone;
    private String msgCode;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    private AccountRequester accountRequester;
    private CountDownTimer codeTimer;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The requester posts its replies to mHandler. The extras are read before setupStepView
        // because the setup branches on step.
        accountRequester = new AccountRequester(getApplicationContext(), mHandler);
        readIntentExtras();
        setupStepView();
        bindListeners();
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        accountInput.setOnLoginInputListener(this);
        codeInput.setOnLoginInputListener(this);
        noNetView.setOnClickListener(this);
        // The watcher sits on the code field only and acts only in step 2.
        codeInput.getEdtRegisterPhone().addTextChangedListener(phoneTextWatcher);
    }

    /**
     * 设置 标题菜单 返回 文本
     */
    protected void setBackText() {
        if (btnBack != null) {
            btnBack.setText(getString(R.string.common_back));
        }
    }

    /**
     * In step 1, a phone passed in is prefilled and enables the button. In step 2, the phone is
     * locked, the code field is limited to 7 characters, and resending is held back by a countdown
     * that starts at once, since step 1 has just sent a code.
     */
    private void setupStepView() {
        mTitleView.setTitle("忘记密码");
        nextButton.setEnabled(false);
        if (step == 1) {
            if (!TextUtils.isEmpty(savedPhone)) {
                accountInput.setEditRegisterPhone(savedPhone);
                nextButton.setEnabled(true);
            }
            accountInput.setEnabled(true);
            validateCodeLayout.setVisibility(View.GONE);
            nextButton.setText("获取验证码");
            accountInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_NUMBER);
            accountInput.getEdtRegisterPhone().setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});// 手机号最长11位，现在加2个空格，所以最长13
        } else {
            validateCodeLayout.setVisibility(View.VISIBLE);
            codeInput.setPadding(Tools.dip2px(20), 0, Tools.dip2px(5), 0);
            codeInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_NUMBER);
            codeInput.getEdtRegisterPhone().setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            accountInput.setEditRegisterPhone(savedPhone);
            accountInput.getEdtRegisterPhone().setEnabled(false);
            codeInput.getEdtRegisterPhone().requestFocus();
            accountInput.lockInput();
            nextButton.setText("下一步");
            getCodeButton.setEnabled(false);
            // The timer ticks once a second for 60 seconds. The reference is kept so onDestroy can
            // cancel it.
            codeTimer = new CodeCountDownTimer(60 * 1000, 1 * 1000).start();
        }

    }

    /**
     * With no extras, step stays 1 and savedPhone stays null. The "" default only applies when
     * extras exist but have no "phone".
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            step = getIntent().getExtras().getInt("forgetStep", 1);
            savedPhone = getIntent().getExtras().getString("phone", "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noNet:
                openNetErrorView();
                break;
            // A resend sends a code for the current step and starts a new 60-second countdown.
            case R.id.btnRegisterGetCode:
                sendCode();
                codeTimer = new CodeCountDownTimer(60 * 1000, 1 * 1000).start();
                getCodeButton.setEnabled(false);
                break;

            case R.id.btnNextCode:

                if (step == 1) {
                    // Both fields take the same text. validatePhone strips spaces from phone only.
                    phone = accountInput.getEditRegisterPhone();
                    savedPhone = accountInput.getEditRegisterPhone();
                    if (!validatePhone()) {
                        break;
                    }
                    sendCode();
                } else {
                    msgCode = codeInput.getEditRegisterPhone();
                    if (!validateMsgCode()) {
                        break;
                    }
                    showProgress(null);
                    // savedPhone may still hold spaces from typing, so they are removed here.
                    // msgCode was already stripped by validateMsgCode.
                    accountRequester.validateAuthenticationCode(savedPhone.replaceAll(" ", ""), msgCode);
                }
        }
    }

    /**
     * Step 1 sends phone, which validatePhone has already stripped, and step 2 strips savedPhone
     * here; for example "123 4567 8901" becomes "12345678901". The progress shown is dismissed by
     * mHandler on any reply.
     */
    private void sendCode() {
        showProgress(null);
        if (step == 1) {
            accountRequester.sendAuthenticationCode(phone);
        } else {
            accountRequester.sendAuthenticationCode(removeSpaces(savedPhone));
        }

    }

    /**
     * Every message first dismisses the progress, even one with an unhandled code. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
                case 100:// 请求出错
                    if (msg.obj != null)
                        showToast(msg.obj.toString());
                    break;

                case 537:// 发送验证码返回
                    // msg.obj must be non-null here, because toString is called on it directly.
                    String result = msg.obj.toString();
                    // In step 1, result "1" opens the step-2 instance with request 102, so its
                    // result comes back to this instance. In step 2, "2" means the number is not
                    // registered and "3" means the daily limit of 5 has been hit, and step 1 shows
                    // the same messages; other results show nothing.
                    if (step == 1) {
                        if ("1".equals(result)) {
                            showToast("发送成功");
                            Bundle b = new Bundle();
                            b.putInt("forgetStep", 2);
                            b.putString("phone", savedPhone);
                            changeViewForResult(ForgetPasswordActivity.class, b, 102);
                        } else if ("2".equals(result)) {
                            showToast("该手机号码没有注册");
                        } else if ("3".equals(result)) {
                            showToast("同一个手机号码一天只能5次获取找回密码的验证码!");
                        }
                    } else {
                        if ("2".equals(result)) {
                            showToast("该手机号码没有注册");
                        } else if ("3".equals(result)) {
                            showToast("同一个手机号码一天只能5次获取找回密码的验证码!");
                        }
                    }
                    break;

                case 538:// 验证码校验通过
                    // The reset screen receives the phone without spaces and the stripped code,
                    // under request 102, so its RESULT_OK also ends up closing this instance.
                    Bundle b = new Bundle();
                    b.putString("phone", savedPhone.replaceAll(" ", ""));
                    b.putString("MsgCode", msgCode);
                    changeViewForResult(ResertPasswordActivity.class, b, 102);
                    break;
            }
            return false;
        }
    });

    /**
     * Ticks show the whole seconds left, using integer division: 59500 ms shows 59. When it
     * finishes, the button is enabled again with the resend label.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            getCodeButton.setText("重发");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setText(millisUntilFinished / 1000 + "s后可发送");
        }
    }

    private TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // In step 2, the next button is enabled exactly when the code field is non-empty.
        @Override
        public void afterTextChanged(Editable s) {
            if (step == 2) {
                if (!TextUtils.isEmpty(codeInput.getEditRegisterPhone())
                        ) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        }
    };


    /**
     * Empty input shows a toast and fails. Otherwise phone is overwritten with its space-free form
     * before the format check, and sendCode relies on that stripped value.
     */
    public boolean validatePhone() {

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return false;
        }

        phone = removeSpaces(phone);

        if (!ValidateUtil.isValidatePhone(phone)) {
            showToast("手机号码格式不正确");
            return false;
        }

        return true;
    }

    @Override
    public void onInputFocusChanged(LoginInputView view, boolean isHasText) {
        switch (view.getId()) {
            case R.id.edtLoginAccount:
                if (step == 1) {
                    if (!isHasText)
                        nextButton.setEnabled(true);
                    else
                        nextButton.setEnabled(false);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Clears the field of the current step, whichever view reported the clear, and disables the
     * next button.
     */
    @Override
    public void onInputCleared(LoginInputView view) {
        if (step == 1) {
            accountInput.clearText();
            nextButton.setEnabled(false);
        } else if (step == 2) {
            codeInput.clearText();
            nextButton.setEnabled(false);
        }
    }

    /**
     * 验证短信验证码
     *
     * @return true:验证通过 false:验证不通过
     */
    public boolean validateMsgCode() {

        if (TextUtils.isEmpty(msgCode)) {
            showToast("请输入手机验证码");
            return false;

        }
        msgCode = removeSpaces(msgCode);
        return true;

    }

    /**
     * A RESULT_OK under request 102 comes from the step-2 instance or from the reset screen.
     * Passing RESULT_OK on and finishing lets each instance in the chain close in turn.
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case 102:
                    if (step == 2) {
                        step = 1;
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
    }

    @Override
    protected void onDestroy() {
        if (step == 2) {
            step = 1;
        }
        // Cancelling stops the ticks from updating the button after the activity is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Returns the page id for step 1 or step 2, and null for any other step.
     */
    @Override
    protected String getPointingPageNo() {
        return step == 1 ? getString(
                R.string.sd_page_forget_pwd_phone) : (step == 2 ? getString(R.string.sd_page_forget_pwd_otp) : null);
    }
}
