/*
 * Lets the user verify an SMS code to sign up for withholding repayment. onCreate reads the phone
 * number from the intentPhoneNumber extra, shows it, wires the get-code and confirm views and
 * leaves confirm disabled until the input is non-blank. Get-code sends a request through
 * UserMediator and starts a 120-second countdown right away. onHandBack stores the orderId from a
 * reqKey 25001 reply in LoanBillHolder as the project code, which confirm later sends with the
 * trimmed input. A reqKey 25002 reply with check result 1 opens the success screen. Touches
 * outside the focused EditText hide the keyboard.
 */
package com.raldefen.onlinefinance.ui.activity.withhold;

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
 * @ClassName: WithHoldSignActivity
 * @Function: 代扣验证码
 */
@ELayout(Layout = R.layout.activity_with_hold_sign)
public class WithHoldSignActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    @EWidget(id = R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @EWidget(id = R.id.tv_get_sms)
    TextView tvGetSms;
    @EWidget(id = R.id.et_sms_input)
    EditText etSmsInput;
    @EWidget(id = R.id.tv_confirm)
    View tvConfirm;
    // data
    private String phoneNumber;
    /**
     * Created on the first get-code tap and null until then, which onDestroy checks.
     */
    private TimeCountDownHelper mTimeCountDownHelper;
    // request
    private UserMediator signRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish does not stop onCreate, so the setup below still runs when the number is null.
        readPhoneNumber();
        initView();
        initListener();
        // Called once here so confirm starts disabled for an empty field; the text watcher keeps
        // it in step afterwards.
        updateConfirmEnabled();
    }

    private void readPhoneNumber() {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("intentPhoneNumber");
        }
        // A missing extra shows a data-transfer error toast and finishes; an empty string is
        // accepted.
        if (phoneNumber == null) {
            ToastUtil.showToast("数据传递异常！");
            finish();
        }
    }

    private void initView() {
        tvPhoneNumber.setText(phoneNumber);
    }

    private void initListener() {
        tvGetSms.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        etSmsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks on every edit; input of only spaces, e.g. "   ", keeps confirm
                // disabled.
                updateConfirmEnabled();
            }
        });
    }

    @Override
    public void onHandBack(Object result, int reqKey) {
        super.onHandBack(result, reqKey);
        ResponseInfo info = null;
        // info stays null for any result that is not a ResponseInfo.
        if (result != null && result instanceof ResponseInfo) {
            info = (ResponseInfo) result;
        }
        switch (reqKey) {
            case 25001:
                if (info == null || info.getData() == null) {
                    ToastUtil.showToast("服务器繁忙！");
                    return;
                }
                SMSCodeBean smsBean = (SMSCodeBean) info.getData();
                // The orderId is stored before the success check, so a failed send still replaces
                // the project code that confirm needs.
                LoanBillHolder.setProjectCode(smsBean.orderId);
                // getIsSuccess of 0 shows the server's errorMessage; the countdown started by the
                // tap keeps running.
                if (smsBean.getIsSuccess() == 0) {
                    // 失败
                    ToastUtil.showToast(smsBean.errorMessage);
                    return;
                }
                ToastUtil.showToast("验证码已发送至手机" + phoneNumber);
                break;
            case 25002:
                // 关闭弹窗
                dismissProgress();
                if (info == null || info.getData() == null) {
                    ToastUtil.showToast("服务器繁忙！");
                    return;
                }

                // 验证结果
                WithHoldSignResultBean resultBean = (WithHoldSignResultBean) info.getData();
                // Any check result other than 1 keeps the user here to retry with the same project
                // code.
                if (resultBean.getCheckResult() == 1) {
                    // 验证成功，跳转到签约成功页
                    startActivity(new Intent(WithHoldSignActivity.this, WithHoldSignSuccessActivity.class));
                    finish();
                } else {
                    ToastUtil.showToast("验证失败，请重试！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int reqKey, int errCode, String errMsg, String errData) {
        super.onException(reqKey, errCode, errMsg, errData);
        switch (reqKey) {
            case 25001:
                // Only a 25001 failure toasts and resets the get-code view for another try.
                ToastUtil.showToast("获取短信验证码失败，请重试！");
                resetSmsButton();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_sms:
                // 重新发送验证码
                getSignRequest().requestSmsCode();
                getCountDownHelper().startTimeCountDown();
                break;
            case R.id.tv_confirm:
                String code = etSmsInput.getText().toString().trim();
                // Rejects an empty trimmed code or one under 4 characters, e.g. "123", and any
                // code before a 25001 reply has stored a project code.
                if (StringUtil.isEmpty(code) || code.trim().length() < 4 || StringUtil.isEmpty(LoanBillHolder.getProjectCode())) {
                    ToastUtil.showToast("请输入正确的验证码");
                    break;
                }
                // 签约-验证验证码
                showProgress("");
                // Sends the trimmed input with the project code from the last 25001 reply.
                getSignRequest().signWithhold(LoanBillHolder.getProjectCode(), etSmsInput.getText().toString().trim());
                break;
            default:
                break;
        }
    }


    private void updateConfirmEnabled() {
        // Treats a null field like empty input, keeping confirm disabled.
        if (etSmsInput == null || StringUtil.isEmpty(etSmsInput.getText().toString().trim())) {
            tvConfirm.setEnabled(false);
        } else {
            tvConfirm.setEnabled(true);
        }
    }

    private UserMediator getSignRequest() {
        if (signRequest == null) {
            signRequest = new UserMediator(mediatorName);
        }
        return signRequest;
    }

    private TimeCountDownHelper getCountDownHelper() {
        if (mTimeCountDownHelper == null) {
            // Each tick greys the get-code view, shows the remaining seconds such as "45s" and
            // turns clicks off; at zero or below it calls resetSmsButton.
            mTimeCountDownHelper = new TimeCountDownHelper(this, 120, new TimeCountDownHelper.OnProgressChangedListener() {
                @Override
                public void onProgressChaged(int second) {
                    if (second <= 0) {
                        // 重置发送验证码按钮
                        resetSmsButton();
                    } else {
                        // 滚动
                        tvGetSms.setTextColor(getResources().getColor(R.color.color_ABABAB));
                        tvGetSms.setText(second + "s");
                        tvGetSms.setClickable(false);
                    }
                }
            });
        }
        return mTimeCountDownHelper;
    }

    private void resetSmsButton() {
        tvGetSms.setTextColor(getResources().getColor(R.color.color_1FBA66));
        tvGetSms.setText("重新获取");
        tvGetSms.setClickable(true);
        // Expects a get-code tap to have created mTimeCountDownHelper first, since it is used
        // without a null check.
        mTimeCountDownHelper.closeTimer();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the touch lands outside the focused EditText,
        // then normal dispatch runs; other actions go to the window first and fall back to
        // onTouchEvent when it does not consume them.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                hideSoftInput(v);
            }
            return super.dispatchTouchEvent(ev);
        } else {
            if(getWindow().superDispatchTouchEvent(ev)) {
                return true;
            } else {
                return onTouchEvent(ev);
            }
        }
    }

    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // The bounds come from the view's position in the window, e.g. left 40, top 300 and
            // size 600x120 give right 640 and bottom 420; the comparisons are strict, so touches
            // exactly on an edge count as outside.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText 则忽略它。
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the countdown only if a get-code tap created it.
        if (mTimeCountDownHelper != null) {
            mTimeCountDownHelper.closeTimer();
        }
    }
}
