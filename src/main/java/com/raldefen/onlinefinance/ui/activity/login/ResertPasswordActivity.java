/*
 * Second step of the forgotten-password flow: the user types a new password, which is checked and
 * then sent with the phone number and SMS code handed over by the previous screen. A tap on Next
 * runs checkPassword and then submitReset, and the server reply comes back as a Message on
 * mHandler. On the success message the screen returns RESULT_OK, closes itself and the phone-entry
 * screen, and opens the login screen. If a user is signed in, it also reports their push
 * registration and resets local user data while keeping the access token. A toggle switches the
 * field between masked and visible text.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.ActivityManager;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.controller.SensitiveController;
import com.raldefen.onlinefinance.ui.activity.LoginActivity;
import com.raldefen.onlinefinance.util.AccessTokenHelper;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Utils;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 忘记密码：设置新的登录密码
 */
@ELayout(Layout = R.layout.activity_login_resetpwd)
public class ResertPasswordActivity extends BaseLoginActivity implements
        OnClickListener {

    @EWidget(id = R.id.etAccountPassword)
    private EditText etPssword;

    @EWidget(id = R.id.btnPwdShow)
    private Button btnPwdShow;

    @EWidget(id = R.id.btnNextCode)
    private Button btnNext;

    @EWidget(id = R.id.btnBack)
    private Button btnBack;
    /**
     * Verification code passed in under the "MsgCode" extra; it is sent to the server without
     * URL-encoding, unlike phone and password.
     */
    private String msgCode;

    private AccountRequester resetPresenter;
    /**
     * Tracks whether the password is visible; it starts true, so the first tap on the toggle flips
     * it to false and masks the field.
     */
    private boolean isTwo = true;

    private String phone;
    private String password;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The requester posts its replies to mHandler, so it must exist before any click can reach
        // submitReset.
        resetPresenter = new AccountRequester(this, mHandler);
        readIntentExtras();
        bindListeners();
    }

    /**
     * 设置界面返回按钮显示的内容
     */
    protected void setBackText() {
        if (null != btnBack) {
            btnBack.setText(getString(R.string.pre_step));
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        btnNext.setOnClickListener(this);
        btnNext.setEnabled(false);
        btnPwdShow.setOnClickListener(this);
        noNetView.setOnClickListener(this);
        etPssword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables Next once the trimmed text is non-empty; length and content are only
                // judged later, in checkPassword.
                if (!TextUtils.isEmpty(etPssword.getText().toString().trim())) {
                    btnNext.setEnabled(true);
                }

            }
        });

    }

    private void readIntentExtras() {
        // Each value falls back to an empty string when its extra is missing; with no extras at
        // all both stay null.
        if (null != getIntent() && null != getIntent().getExtras()) {
            this.phone = getIntent().getExtras().getString("phone", "");
            this.msgCode = getIntent().getExtras().getString("MsgCode", "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNextCode:
                // The trimmed text is kept in the field because submitReset reads it once
                // checkPassword accepts it.
                password = etPssword.getText().toString().trim();
                if (checkPassword())
                    submitReset();
                break;
            case R.id.btnPwdShow:
                isTwo = !isTwo;
                if (isTwo) {
                    etPssword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    btnPwdShow.setBackgroundResource(R.drawable.switch_open);
                    btnPwdShow.setText("明");
                    // Puts the cursor after the trimmed text so typing continues at the end after
                    // the input type changes.
                    etPssword.setSelection(etPssword.getText().toString().trim().length());
                } else {
                    etPssword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    btnPwdShow.setBackgroundResource(R.drawable.switch_close);
                    btnPwdShow.setText("");
                }
                break;
            case R.id.noNet:
                openNetErrorView();
                break;

            default:
                break;
        }
    }

    /**
     * 提交重置密码
     */
    private void submitReset() {
        // The progress indicator is dismissed by mHandler when any reply message arrives.
        showProgress(null);
        try {
            // Phone and password are URL-encoded as UTF-8; every Java platform must support UTF-8,
            // so the catch is not expected to run.
            resetPresenter.resetPassword(URLEncoder.encode(phone, "utf-8"), URLEncoder.encode(password, "utf-8"), msgCode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Dismissed before the switch so that every message, including unrecognised ones, ends
            // the progress display.
            dismissProgress();
            switch (msg.what) {
                case 539:
                    showToast("重置密码成功");
                    setResult(RESULT_OK);
                    finish();
                    // Closes the phone and code screen, which registered itself with
                    // ActivityManager, so going back from login does not land in the reset flow.
                    ActivityManager.finishActivityByName("com.raldefen.onlinefinance.ui.activity.login.ResetPasswordAutoRegisterActivity");
                    changeView(LoginActivity.class, null);
                    overridePendingTransition(R.anim.push_bottom_in, 0);
                    // Runs only when a user is signed in: reports this device's push registration
                    // ID for that user with a false flag, then resets local session data.
                    if (isLogin()) {
                        String userID = OnLineApplication.getCurrentUser().getUserId();
                        SensitiveController controller = new SensitiveController(ResertPasswordActivity.this,new Handler());
                        controller.updatePushRegistration(userID,JPushInterface.getRegistrationID(ResertPasswordActivity.this),false);
                        // The token is copied into a new AccessToken before clearAllUserData and
                        // saved back afterwards, so it survives the wipe of user data.
                        AccessToken token =new AccessToken();
                        token.setToken(OnLineApplication.getContext().getToken().getToken());
                        AdvancedSP.getInstance().saveBooleanPref("is_welcome", true);
                        OnLineApplication.getContext().clearAllUserData();
                        AccessTokenHelper.saveToken(token);
                    }
                    break;
                case 100:
                    // Error replies carry the text to show in msg.obj.
                    ToastUtil.showToast(msg.obj.toString());
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public boolean checkPassword() {
        boolean result = true;
        // Utils.isSecret decides validity; on failure a toast describes the expected length and
        // letter/digit mix, and no request is sent.
        if (!Utils.isSecret(password)) {
            result = false;
            showToast("密码长度应为6-16个字符，包含字母和数字");
            return result;
        }
        return result;
    }

    @Override
    protected String getPointingPageNo() {
        // Supplies this screen's page identifier from string resources.
        return getString(R.string.sd_page_forget_pwd_reset);
    }
}
