/*
 * Phone entry and code entry of the forgotten-password flow, both handled by this one activity and
 * chosen by the "resetStep" extra. In step 1 the user enters a phone number; after checkPhone
 * passes, sendCode asks the server for an SMS code. A "1" reply opens a second instance of this
 * activity in step 2, carrying the phone number and the registration info. Step 2 locks the phone
 * field and starts a 60 second resend countdown; on Next it sends the typed code to
 * checkResetCode, and a matching reply opens ResertPasswordActivity. Each screen waits on request
 * code 115 and, when the next one returns RESULT_OK, returns RESULT_OK itself and closes, so a
 * success unwinds the whole chain.
 */
package com.raldefen.onlinefinance.ui.activity.login;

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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.ActivityManager;
import com.raldefen.onlinefinance.bean.IsNeedResetPassword;
import com.raldefen.onlinefinance.controller.AccountRequester;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 此类的描述:忘记密码
 */
@ELayout(Layout = R.layout.activity_reset_password1)
public class ResetPasswordAutoRegisterActivity extends BaseLoginActivity
        implements OnClickListener, LoginInputView.LoginInputListener {

    /**
     * 1 for phone entry, 2 for code entry; read from the intent, and every handler checks it to
     * pick its behaviour.
     */
    private int resetStep = 1;
    /**
     * phone holds the step 1 input after checkPhone strips its spaces; phoneNumber keeps the raw
     * text or the intent value and is stripped at each use; validateCode holds the typed step 2
     * code.
     */
    private String validateCode, phone, phoneNumber;
    private AccountRequester resetPresenter;
    /**
     * Registration details passed along from step to step; when present they fill the top tip
     * text.
     */
    private IsNeedResetPassword needResetPassword;
    /**
     * Countdown for the resend button, kept in a field so onDestroy can cancel it.
     */
    private ResendCodeTimer resendTimer;

    @EWidget(id = R.id.btnNextCode)
    private Button btnNext;
    @EWidget(id = R.id.btnRegisterGetCode)
    private Button btnRegisterGetCode;
    @EWidget(id = R.id.btnBack)
    private Button btnBack;
    @EWidget(id = R.id.edtLoginAccount)
    private LoginInputView edtRegisterPhone;
    @EWidget(id = R.id.getRegisterCode)
    private LoginInputView edtRegisterCode;
    @EWidget(id = R.id.iLValidateCode)
    private View vGraphCode;
    @EWidget(id = R.id.tvTopTips)
    private TextView tvTopTips;
    @EWidget(id = R.id.tvQuestion)
    private TextView tvQuestion;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Replies from the requester are posted to mHandler, which clears the progress and routes
        // them by message code.
        resetPresenter = new AccountRequester(getApplicationContext(), mHandler);
        // Extras are read before initStep because the step, phone number and registration info
        // decide how the views are set up.
        readIntentExtras();
        initStep();
        bindListeners();
        // Registered so that ResertPasswordActivity can close this screen by class name after a
        // successful reset.
        ActivityManager.addActivityToList(ResetPasswordAutoRegisterActivity.this);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        btnNext.setOnClickListener(this);
        btnRegisterGetCode.setOnClickListener(this);
        edtRegisterPhone.setOnLoginInputListener(this);
        edtRegisterCode.setOnLoginInputListener(this);
        noNetView.setOnClickListener(this);
        // This watcher is attached to the code field, not the phone field, and only acts in step
        // 2.
        edtRegisterCode.getEdtRegisterPhone().addTextChangedListener(phoneWatcher);
    }

    /**
     * 设置界面返回按钮显示的内容
     */
    protected void setBackText() {
        if (null != btnBack) {
            btnBack.setText(getString(R.string.common_back));
        }
    }

    /**
     * 初始化当前步数视图
     */
    private void initStep() {
        btnNext.setEnabled(false);
        if (resetStep == 1) {
            // A number passed in by the caller is prefilled and Next enabled at once; otherwise
            // Next waits for the phone field to lose focus.
            if (!TextUtils.isEmpty(phoneNumber)) {
                edtRegisterPhone.setEditRegisterPhone(phoneNumber);
                btnNext.setEnabled(true);
            }
            edtRegisterPhone.setEnabled(true);
            vGraphCode.setVisibility(View.GONE);
            btnNext.setText("获取验证码");
            edtRegisterPhone.getEdtRegisterPhone()
                    .setInputType(InputType.TYPE_CLASS_NUMBER);
            edtRegisterPhone.getEdtRegisterPhone()
                    .setFilters(
                            new InputFilter[]{new InputFilter.LengthFilter(13)});
        } else {
            // Step 2 shows the code row with input limited to 7 digits, and fills and locks the
            // phone field so the number cannot change after the code was sent.
            vGraphCode.setVisibility(View.VISIBLE);
            edtRegisterCode.setPadding(Tools.dip2px(20.0F), 0, Tools.dip2px(5.0F), 0);
            edtRegisterCode.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_NUMBER);
            edtRegisterCode.getEdtRegisterPhone().setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            edtRegisterPhone.setEditRegisterPhone(phoneNumber);
            edtRegisterPhone.getEdtRegisterPhone().setEnabled(false);
            edtRegisterPhone.lockInput();
            btnNext.setText("下一步");
            // The code was just sent from step 1, so resend starts disabled and the 60 second
            // countdown, ticking each second, re-enables it.
            btnRegisterGetCode.setEnabled(false);
            resendTimer = new ResendCodeTimer(60000, 1000);
            resendTimer.start();
        }
        UIUtil.doTextViewClickEvent(tvQuestion, "若有疑问，请联系客服", "联系客服", getResources()
                .getColor(R.color.my_font_blue), new OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtil.showDialogTips(
                        ResetPasswordAutoRegisterActivity.this,
                        false,
                        "拨打客服电话" + "\n" + "400-000-0000",
                        "拨打",
                        new DialogUtil.OnConfirmListener() {
                            @Override
                            public void confirm(String str) {
                                Utils.callServerPhone(ResetPasswordAutoRegisterActivity.this);
                            }
                        });
            }
        });
        // The top tip only changes when registration info came in the intent.
        if (needResetPassword != null) {
            tvTopTips.setText("您好，您已于" + needResetPassword.getRegisterDate()
                    + "月通过【"
                    + needResetPassword.getOrganizationName()
                    + "】授权注册示例平台，重置密码后即可登录！");
        }
    }

    private void readIntentExtras() {
        if (null != getIntent() && null != getIntent().getExtras()) {
            // Missing extras fall back to step 1 and an empty phone number; the registration info
            // may be null.
            this.resetStep = getIntent().getExtras().getInt("resetStep", 1);
            this.phoneNumber = getIntent().getExtras().getString("phone", "");
            this.needResetPassword = (IsNeedResetPassword) getIntent().getExtras().getSerializable("isNeedResetPassword");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.noNet:
                openNetErrorView();
                break;
            case R.id.btnRegisterGetCode:
                // Resend restarts the countdown and keeps the button disabled until onFinish, so a
                // new timer cannot be started while one is running.
                sendCode();
                resendTimer = new ResendCodeTimer(60000, 1000);
                resendTimer.start();
                btnRegisterGetCode.setEnabled(false);
                break;
            case R.id.btnNextCode:
                if (resetStep == 1) {
                    // Both phone and phoneNumber take the raw input; checkPhone then strips spaces
                    // from phone only.
                    phone = edtRegisterPhone.getEditRegisterPhone();
                    this.phoneNumber = edtRegisterPhone.getEditRegisterPhone();
                    if (checkPhone()) {
                        sendCode();
                    }
                } else {
                    validateCode = edtRegisterCode.getEditRegisterPhone();
                    if (checkValidateCode()) {
                        showProgress(null);
                        // Spaces are removed from the number before verification; the code was
                        // already stripped in checkValidateCode.
                        resetPresenter.checkResetCode(phoneNumber.replaceAll(" ", ""),
                                validateCode);
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        showProgress(null);
        // Step 1 sends the checked phone; in step 2 phone is never filled, so the number from the
        // intent is stripped and sent instead.
        if (resetStep == 1) {
            resetPresenter.sendResetCode(phone);
        } else {
            resetPresenter.sendResetCode(removeSpaces(phoneNumber));
        }
    }

    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            dismissProgress();
            switch (msg.what) {
                case 537:
                    // In step 1, only "1" opens step 2; any other value stays on step 1. In both
                    // steps, "2" and "3" show an error toast; other values show nothing.
                    String obj = msg.obj.toString();
                    if (resetStep == 1) {
                        if ("1".equals(obj)) {
                            showToast("发送成功");
                            Bundle bundle = new Bundle();
                            bundle.putInt("resetStep", 2);
                            bundle.putString("phone", phoneNumber);
                            bundle.putSerializable("isNeedResetPassword", needResetPassword);
                            // Opens a new instance of this activity in step 2 instead of changing
                            // this view; its RESULT_OK on request 115 closes this one too.
                            changeViewForResult(ResetPasswordAutoRegisterActivity.class, bundle, 115);
                        } else if ("2".equals(obj)) {
                            showToast("该手机号码没有注册");
                        } else if ("3".equals(obj)) {
                            showToast("同一个手机号码一天只能5次获取找回密码的验证码!");
                        }
                    } else {
                        if ("2".equals(obj)) {
                            showToast("该手机号码没有注册");
                        } else if ("3".equals(obj)) {
                            showToast("同一个手机号码一天只能5次获取找回密码的验证码!");
                        }
                    }
                    break;
                case 538:
                    // Reply to checkResetCode: hands the stripped number and the verified code to
                    // the password screen, which reads them as "phone" and "MsgCode".
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phoneNumber.replaceAll(" ", ""));
                    bundle.putString("MsgCode", validateCode);
                    changeViewForResult(ResertPasswordActivity.class,
                            bundle, 115);
                    break;
                case 100:
                    // Error text is shown only when the message carries one.
                    if (null != msg.obj)
                        showToast(msg.obj.toString());
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onInputFocusChanged(LoginInputView view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.edtLoginAccount:
                // Only in step 1: leaving the phone field enables Next and focusing it disables
                // Next, so the number is checked on tap once editing ends.
                if (resetStep == 1) {
                    if (!hasFocus)
                        btnNext.setEnabled(true);
                    else
                        btnNext.setEnabled(false);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onInputCleared(LoginInputView view) {
        // Clears the field that belongs to the current step and disables Next until new input
        // arrives.
        if (resetStep == 1) {
            edtRegisterPhone.clearText();
            btnNext.setEnabled(false);
        } else if (resetStep == 2) {
            edtRegisterCode.clearText();
            btnNext.setEnabled(false);
        }
    }

    /**
     * 校验手机号
     */
    public boolean checkPhone() {
        boolean result = true;
        // Empty input stops with a prompt; otherwise spaces are removed and the joined number, now
        // stored in phone, must pass ValidateUtil.isValidatePhone, so digits typed in groups with
        // spaces are checked as one string.
        if (TextUtils.isEmpty(phone)) {
            result = false;
            showToast("请输入手机号码");
            return result;
        }
        phone = removeSpaces(phone);
        if (!ValidateUtil.isValidatePhone(phone)) {
            result = false;
            showToast("手机号码格式不正确");
            return result;
        }
        return result;
    }

    public boolean checkValidateCode() {
        boolean result = true;
        // An empty code shows a prompt and returns false; spaces are stripped in every case, so an
        // accepted code contains none.
        if (TextUtils.isEmpty(validateCode)) {
            result = false;
            showToast("请输入手机验证码");
        }
        validateCode = removeSpaces(validateCode);

        return result;
    }

    private TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // In step 2 the Next button follows the code field: enabled while it has text,
            // disabled when it is empty.
            if (resetStep == 2) {
                if (!TextUtils.isEmpty(edtRegisterCode.getEditRegisterPhone())) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }
        }
    };

    /**
     * 倒计时类
     */
    class ResendCodeTimer extends CountDownTimer {

        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables resend once the 60 seconds have passed; the next tap starts a fresh
            // timer.
            btnRegisterGetCode.setEnabled(true);
            btnRegisterGetCode.setText("重发");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down: with 59,600 ms remaining the label ends in
            // 59s.
            btnRegisterGetCode.setText("重发" + " ("
                    + String.valueOf(millisUntilFinished / 1000) + "s)");
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Only successful results act; request 115 comes from the next screen in the chain, so
        // this one passes RESULT_OK back and closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 102 also finishes with RESULT_OK, first setting the step back to 1 if
                // this is a step 2 screen.
                case 102:
                    if (resetStep == 2) {
                        resetStep = 1;
                    }
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 115:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled so its callbacks stop updating the buttons of a destroyed
        // screen.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        if (resetStep == 2) {
            resetStep = 1;
        }
        super.onDestroy();

    }

    @Override
    protected String getPointingPageNo() {
        // Page identifier per step: the phone page for 1, the code page for 2, and null for any
        // other value.
        return resetStep == 1 ? getString(R.string.sd_page_forget_pwd_phone) : resetStep == 2 ? getString(R.string.sd_page_forget_pwd_otp) : null;
    }
}
