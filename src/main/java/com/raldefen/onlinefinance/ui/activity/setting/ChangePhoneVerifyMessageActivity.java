/*
 * Requests an SMS code for the logged-in user's mobile number as soon as the screen opens, then
 * submits the entered code with that number through UserMediator.changeMobileNo. Each request
 * shows a progress indicator, and onHandBack dismisses it on any reply. Message 16001 starts a
 * 120-second countdown that disables the resend text until it ends. Message 16030 moves on to
 * ChangePhoneNewNumberActivity with fromSource 2. The countdown is kept in codeTimer so onDestroy
 * can cancel it.
 */
package com.raldefen.onlinefinance.ui.activity.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.util.Utils;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 更换手机号验证短信
 */
@ELayout(Layout = R.layout.activity_change_phone_verify_message)
public class ChangePhoneVerifyMessageActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    private UserMediator controller;
    private CountDownTimer codeTimer;

    @EWidget(id = R.id.tv_phone_number)
    TextView phoneNumberText;

    @EWidget(id = R.id.tv_seconds)
    TextView secondsText;

    @EWidget(id = R.id.iv_msg)
    ImageView msgIcon;

    @EWidget(id = R.id.et_code)
    EditText codeEdit;

    @EWidget(id = R.id.iv_code_delete)
    ImageView codeDeleteIcon;

    @EWidget(id = R.id.btn_next)
    Button nextButton;

    private String mobilePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once, and used both for the display text and for every send and submit request.
        mobilePhone = OnLineApplication.getContext().getUserBasicInfo().getMobileNo();
        phoneNumberText.setText("验证码已发送到" + Utils.getFilterPhone(mobilePhone));

        controller = new UserMediator(mediatorName);
        // Must come after the controller is created, because requestVerifyCode calls it.
        requestVerifyCode();

        codeDeleteIcon.setOnClickListener(this);
        secondsText.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty input enables submission; the code's length is not checked here.
                if (codeEdit.getText().toString().length() > 0) {
                    msgIcon.setImageResource(R.drawable.register_code_tap);
                    codeDeleteIcon.setVisibility(View.VISIBLE);
                    nextButton.setEnabled(true);
                } else {
                    msgIcon.setImageResource(R.drawable.icon_msg_normal);
                    // INVISIBLE keeps the icon's layout space, so the row does not shift while
                    // typing.
                    codeDeleteIcon.setVisibility(View.INVISIBLE);
                    nextButton.setEnabled(false);
                }
            }
        });

    }

    private void requestVerifyCode() {
        showProgress(null);
        // Shows progress before the call, and onHandBack dismisses it.
        controller.sendSmsCode(mobilePhone, 7);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next://验证验证码
                showProgress(null);
                // Spaces are stripped, so "12 34" is sent as "1234".
                String smsCode = codeEdit.getText().toString().replaceAll(" ", "");
                controller.changeMobileNo(mobilePhone, smsCode);
                break;
            case R.id.iv_code_delete://删除验证码
                codeEdit.setText("");
                break;
            case R.id.tv_seconds://获取验证码
                // This handler can fire again only after the countdown re-enables the text in
                // onFinish.
                requestVerifyCode();
                break;
        }
    }

    @Override
    public void onHandBack(Object bindOnHandler, int handMessage) {
        // Dismisses the progress indicator for every reply, including message codes not handled
        // below.
        dismissProgress();
        switch (handMessage) {
            case 16001://发送验证码返回.//启动倒计时
                showToast("验证码已发送到您的手机，请注意查收！");
                secondsText.setEnabled(false);

                // Counts down 120000 ms in 1000 ms steps. For example, with 45500 ms left, onTick
                // shows "45s".
                codeTimer = new CodeCountDownTimer(120000, 1000).start();
                break;
            case 16030:
                Bundle bundle = new Bundle();
                bundle.putInt("fromSource",2);
                changeView(ChangePhoneNewNumberActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from updating views after the activity is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 倒计时
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables resending and switches to the green color, while onTick keeps the grey
            // one.
            secondsText.setEnabled(true);
            secondsText.setText("重新获取");
            secondsText.setTextColor(getResources().getColor(R.color.color_1FBA66));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            secondsText.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            secondsText.setTextColor(getResources().getColor(R.color.color_ABABAB));
        }
    }
}
