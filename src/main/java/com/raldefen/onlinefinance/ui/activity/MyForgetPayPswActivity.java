/*
 * First step of resetting the trade password. It sends an SMS code to the logged-in user's mobile
 * through UserMediator, then checks the typed code through PictureUploader. On success it opens
 * the ID check screen and passes the code along. Both replies arrive in onHandBack and are told
 * apart by task id, and onHandBack always clears the progress shown before each request. A
 * RESULT_OK from the ID check closes this screen with RESULT_OK as well.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.request.UserMediator;

/**
 * 重置交易密码第一步：向绑定手机发送验证码，校验通过后进入身份证校验(MSG_CODE 带到下一步)。
 */
public class MyForgetPayPswActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    /** 短信业务类型：重置交易密码 */
    private static final int SMS_TYPE_RESET_PAY_PWD = 4;
    /**
     * Request code used only to match the ID check's reply in onNiWooActivityResult.
     */
    private static final int REQUEST_CHECK_ID = 101;

    private UserMediator presenter;
    private PictureUploader checker;
    private EditText codeEdit;
    private Button getCodeButton;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_forget_pay_psw_layout);
        presenter = new UserMediator(mediatorName);
        checker = new PictureUploader(mediatorName);
        // Read once from the application's user info, which must already be loaded, because
        // getUserBasicInfo() is dereferenced here.
        mobile = OnLineApplication.getContext().getUserBasicInfo().getMobileNo();
        ((TextView) findViewById(R.id.tv_mobile)).setText(mobile);
        codeEdit = (EditText) findViewById(R.id.et_sms_code);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                showProgress(null);
                presenter.sendSmsCode(mobile, SMS_TYPE_RESET_PAY_PWD);
                break;
            case R.id.btnNext:
                String code = codeEdit.getText().toString().trim();
                // The code is trimmed first, so input of only spaces counts as empty and sends no
                // request.
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入短信验证码");
                    return;
                }
                showProgress(null);
                checker.verifySmsCode(code);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandBack(Object data, int taskId) {
        dismissProgress();
        if (taskId == UserMediator.USER_BASIC_SMS) {
            showToast("验证码已发送");
            // Once a code has been sent, the button stays disabled for the rest of this screen.
            getCodeButton.setEnabled(false);
        } else if (taskId == PictureUploader.VERIFY_SMS_CODE) {
            Intent intent = new Intent(this, MyPayPswResetCheckIDActivity.class);
            intent.putExtra("MSG_CODE", codeEdit.getText().toString().trim());
            startActivityForResult(intent, REQUEST_CHECK_ID);
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Only a successful ID check closes this screen; a cancel returns the user here to try
        // again.
        if (requestCode == REQUEST_CHECK_ID && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
