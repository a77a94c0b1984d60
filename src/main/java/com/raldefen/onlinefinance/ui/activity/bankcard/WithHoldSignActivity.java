/*
 * Signs the user up for withholding after SMS verification. onCreate reads the phone number from
 * the intent, shows it, wires the get-code and confirm views, and keeps confirm disabled while the
 * input is blank. Tapping get-code asks UserMediator for a code and starts a countdown; the 25001
 * reply stores its orderId in LoanBillHolder as the project code. Confirm sends that project code
 * and the trimmed code through signWithhold, and a 25002 reply with checkResult 1 opens
 * WithHoldSignSuccessActivity and closes this screen. A touch outside the focused EditText hides
 * the keyboard.
 */
package com.raldefen.onlinefinance.ui.activity.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.withHold.SMSCodeBean;
import com.raldefen.onlinefinance.bean.withHold.WithHoldSignResultBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.loan.LoanBillHolder;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.helper.TimeCountDownHelper;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * Description: 签约代扣
 */
@ELayout(Layout = R.layout.activity_with_hold_sign)
public class WithHoldSignActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    /**
     * Read from the intentPhoneNumber extra; a null value toasts and finishes the screen.
     */
    private String phoneNumber;
    @EWidget(id = R.id.tv_phone_number)
    TextView phoneNumberText;
    @EWidget(id = R.id.tv_get_sms)
    TextView getSmsButton;
    @EWidget(id = R.id.tv_confirm)
    View confirmView;
    @EWidget(id = R.id.et_sms_input)
    EditText smsInput;
    /**
     * Sends both the SMS code request and the sign request.
     */
    private UserMediator signRequester;
    private TimeCountDownHelper mTimeCountDownHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readPhoneNumber may call finish, but the rest of onCreate still runs; finish takes
        // effect only after onCreate returns.
        readPhoneNumber();
        initView();
        initListener();
        // Sets the disabled state before anything is typed.
        updateConfirmButton();
    }

    private void readPhoneNumber() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("intentPhoneNumber");
        }
        if (phoneNumber == null) {
            ToastUtil.showToast("数据传递异常！");
            finish();
        }
    }

    private void initView() {
        signRequester = new UserMediator(mediatorName);
        phoneNumberText.setText(phoneNumber);
    }

    private void initListener() {
        getSmsButton.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        smsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked after every edit so confirm follows whether the trimmed input is
                // empty.
                updateConfirmButton();
            }
        });
    }

    // 网络请求回调
    @Override
    public void onHandBack(Object data, int requestCode) {
        super.onHandBack(data, requestCode);
        ResponseInfo info = null;
        // Null or non-ResponseInfo data is treated as no data.
        if (data != null && data instanceof ResponseInfo) {
            info = (ResponseInfo) data;
        }
        switch (requestCode) {
            case 25001:
                if (info == null || info.getData() == null) {
                    ToastUtil.showToast("服务器繁忙！");
                } else {
                    SMSCodeBean smsCodeBean = (SMSCodeBean)info.getData();
                    // The orderId is stored before the success check, so even a failed send
                    // replaces the project code that confirm will use.
                    LoanBillHolder.setProjectCode(smsCodeBean.orderId);
                    // A getIsSuccess of 0 shows the server's error message; any other value counts
                    // as sent.
                    if (smsCodeBean.getIsSuccess() == 0) {
                        ToastUtil.showToast(smsCodeBean.errorMessage);
                    } else {
                        ToastUtil.showToast("验证码已发送至手机" + phoneNumber);
                    }
                }
                break;
            case 25002:
                // Only the sign reply closes the progress that onClick showed before signing.
                dismissProgress();
                if (info == null || info.getData() == null) {
                    ToastUtil.showToast("服务器繁忙！");
                } else {
                    WithHoldSignResultBean resultBean = (WithHoldSignResultBean)info.getData();
                    // Only a checkResult of 1 counts as success; anything else asks the user to
                    // retry.
                    if (resultBean.getCheckResult() == 1) {
                        startActivity(new Intent(this, WithHoldSignSuccessActivity.class));
                        finish();
                    } else {
                        ToastUtil.showToast("验证失败，请重试！");
                    }
                }
                break;
        }

    }

    @Override
    public void onException(int requestCode, int status, String msg, String errorCode) {
        super.onException(requestCode, status, msg, errorCode);
        switch (requestCode) {
            // A failed code request stops the countdown and makes the button tappable again
            // straight away.
            case 25001:
                ToastUtil.showToast("获取短信验证码失败，请重试！");
                resetSmsButton();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_sms:
                signRequester.requestSmsCode();
                // The countdown starts right after sending, before any reply; this also creates
                // the helper that resetSmsButton uses.
                getCountDownHelper().startTimeCountDown();
                break;
            case R.id.tv_confirm:
                String smsCode = smsInput.getText().toString().trim();
                // Needs at least 4 characters after trimming and a stored project code, so
                // confirming before any code reply only toasts.
                if (StringUtil.isEmpty(smsCode) ||
                    smsCode.trim().length() < 4 ||
                     StringUtil.isEmpty(LoanBillHolder.getProjectCode())
                        ) {
                    ToastUtil.showToast("请输入正确的验证码");
                    break;
                }
                showProgress("");
                signRequester.signWithhold(LoanBillHolder.getProjectCode(), smsInput.getText().toString().trim());
                break;
        }
    }

    private void updateConfirmButton() {
        // Enabled only when the trimmed input is non-empty; spaces alone keep it disabled.
        if (smsInput == null || StringUtil.isEmpty(smsInput.getText().toString().trim())) {
            confirmView.setEnabled(false);
        } else {
            confirmView.setEnabled(true);
        }
    }

    private TimeCountDownHelper getCountDownHelper() {
        if (mTimeCountDownHelper == null) {
            // Uses SmsVerifyDialog's 120-second length. Each tick greys the button, shows the
            // seconds left and makes it unclickable; at zero resetSmsButton restores it.
            mTimeCountDownHelper = new TimeCountDownHelper(this, SmsVerifyDialog.DEFAULT_COUNT,
                    new TimeCountDownHelper.OnProgressChangedListener() {
                        @Override
                        public void onProgressChaged(int progress) {
                            if (progress <= 0) {
                                resetSmsButton();
                            } else {
                                getSmsButton.setTextColor(getResources().getColor(R.color.color_ABABAB));
                                getSmsButton.setText(progress + "s");
                                getSmsButton.setClickable(false);
                            }
                        }
                    });
        }
        return mTimeCountDownHelper;
    }

    private void resetSmsButton() {
        // Restores the green resend state and stops the countdown.
        getSmsButton.setTextColor(getResources().getColor(R.color.color_1FBA66));
        getSmsButton.setText("重新获取");
        getSmsButton.setClickable(true);
        mTimeCountDownHelper.closeTimer();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch down checks focus and may hide the keyboard, then goes through the normal
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isTouchOutsideEdit(v, ev)) {
                //这是隐藏键盘的方法
                hideSoftInput(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window, falling back to this activity's onTouchEvent
        // when the window does not consume them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isTouchOutsideEdit(View v, MotionEvent ev) {
        // True only when v is an EditText and the touch lies outside its bounds from
        // getLocationInWindow, with edges counting as outside. For a field at left 40, top 200,
        // 600 by 100, (300, 250) is inside and (300, 320) is outside. A null or non-EditText focus
        // gives false.
        boolean isResult = false;
        if (v != null && v instanceof EditText) {
            int[] l = {
                    0, 0
            };
            int top, left, bottom, right;
            v.getLocationInWindow(l);
            left = l[0];
            top = l[1];
            bottom = top + v.getHeight();
            right = left + v.getWidth();
            isResult = !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return isResult;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The helper is null if no code was ever requested; otherwise any running countdown is
        // stopped as the screen goes away.
        if (mTimeCountDownHelper != null) {
            mTimeCountDownHelper.closeTimer();
        }
    }
}
