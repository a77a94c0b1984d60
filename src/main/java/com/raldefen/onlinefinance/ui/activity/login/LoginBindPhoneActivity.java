/*
 * Screen that binds a phone number to the current user with an SMS code. onCreate inflates the
 * layout, looks up two fields and two buttons, makes this class their click listener and creates
 * the ApiRequester under this screen's mediatorName. The get-code button validates the number and
 * requests a code. The next button validates the code and the number, then submits the binding.
 * Both requests pass the current user's id and show a progress indicator first. finish always
 * reports RESULT_OK.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.ApiRequester;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.ValidateUtil;

public class LoginBindPhoneActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText phoneCodeEdit;

    private Button bindNextBtn;
    private Button getCodeBtn;

    /**
     * Created at the end of onCreate; click handlers run on the main thread after onCreate
     * returns, so it is set by then.
     */
    private ApiRequester bindPhoneController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_bind_phone);
        bindViews();
        setListener();
        bindPhoneController = new ApiRequester(mediatorName);
    }

    private void bindViews() {
        phoneEdit = (EditText) findViewById(R.id.edtLoginBindPhone);
        phoneCodeEdit = (EditText) findViewById(R.id.edtLoginBindPhoneCode);
        bindNextBtn = (Button) findViewById(R.id.btnBindPhoneNext);
        getCodeBtn = (Button) findViewById(R.id.btnLoginBindPhoneGetCode);
    }

    private void setListener() {
        bindNextBtn.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnLoginBindPhoneGetCode:
            // Empty is checked before format so the toast names the actual problem; either failure
            // returns without sending a request.
            String getCodePhone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(getCodePhone)) {
                ToastUtil.showToast("请输入要绑定的手机号码");
                return;
            }

            if (!ValidateUtil.isValidatePhone(getCodePhone)) {
                ToastUtil.showToast("手机号码格式错误");
                return;
            }
            showProgress(null);
            bindPhoneController.getLoginBindPhoneCode(getCodePhone, OnLineApplication.getCurrentUser().getUserId());
            break;
        case R.id.btnBindPhoneNext:
            // The code is checked first, so with both fields empty the user sees the code prompt
            // rather than the phone prompt.
            String loginCode = phoneCodeEdit.getText().toString().trim();
            String bindPhone = phoneEdit.getText().toString().trim();

            if (TextUtils.isEmpty(loginCode)) {
                ToastUtil.showToast("请输入手机验证码");
                return;
            }

            if (TextUtils.isEmpty(bindPhone)) {
                ToastUtil.showToast("请输入要绑定的手机号码");
                return;
            }

            if (!ValidateUtil.isValidatePhone(bindPhone)) {
                ToastUtil.showToast("手机号码格式错误");
                return;
            }
            showProgress(null);
            bindPhoneController.bindPhone(bindPhone, loginCode, OnLineApplication.getCurrentUser().getUserId());
            break;
        }
    }

    /**
     * Every exit through finish, including default back handling, returns RESULT_OK to the caller.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    class PhoneCodeTimer extends CountDownTimer {

        public PhoneCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeBtn.setEnabled(true);
            getCodeBtn.setBackgroundResource(R.drawable.login_rectangle_selector);
            getCodeBtn.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeBtn.setText(String.valueOf(millisUntilFinished / 1000) + "秒后,可重发");
        }

    }

}
