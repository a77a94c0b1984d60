/*
 * Builds and drives a dialog that asks for an SMS code sent to a given mobile number. createDialog
 * inflates the layout, keeps its views in currentViews, and wires the resend link, OK and cancel
 * buttons to the caller's SmsRequestListener. Each resend starts a shared countdown that locks the
 * link until it reaches zero. Callers report server outcomes back through showDailyLimitReached
 * and showInputError. Every way of closing the dialog hides the keyboard and stops the timer.
 */
package com.raldefen.onlinefinance.ui.activity.bankcard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.activity.loan.LoanBillHolder;
import com.raldefen.onlinefinance.util.ButtonUtils;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.helper.TimeCountDownHelper;

/**
 * 手机短信验证对话框
 */
public class SmsVerifyDialog {
    private BelvoRiaBaseActivity mContext;

    /**
     * Created lazily by getCountDownHelper and shared by every dialog this object creates.
     */
    private TimeCountDownHelper mTimeCountDownHelper;

    /**
     * Views of the most recently created dialog; the error methods and the countdown callback all
     * write here, so an older dialog stops getting updates once a new one exists.
     */
    private DialogViews currentViews;

    /**
     * Cleared by showDailyLimitReached and never set back to true here, so after the limit every
     * resend tap only repeats the limit message.
     */
    private boolean smsAvailable = true;


    public SmsVerifyDialog(BelvoRiaBaseActivity context) {
        mContext = context;
    }

    /**
     * One listener handles both the resend request and, through the inherited confirm, the entered
     * code.
     */
    public interface SmsRequestListener extends DialogUtil.OnConfirmListener {
        void onSmsRequested(String mobile);
    }

    /**
     * 创建短信验证Dialog
     */
    public Dialog createDialog(final String mobile,final SmsRequestListener listener) {

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflated without a parent; the dialog sizes it through the layout params passed to
        // setContentView.
        View view_mInput = layoutInflater.inflate(R.layout.view_dialog_mobile_sms, null);
        final DialogViews views = new DialogViews();
        view_mInput.setTag(views);
        views.codeInput = (EditText) view_mInput.findViewById(R.id.edtEnterMobile);
        views.infoText = (TextView) view_mInput.findViewById(R.id.tv_info);
        views.resendText = (TextView) view_mInput.findViewById(R.id.tv_input_info);
        views.errorText = (TextView) view_mInput.findViewById(R.id.input_Mobile);

        currentViews = views;

        views.infoText.setText("为确定是你本人申请借款，需进行手机验证。" + "验证手机号：" + mobile);
        final Dialog dialog = new Dialog(mContext, R.style.mydialog);
        // Width is 80% of the screen, e.g. 864 px on a 1080 px wide screen; height wraps the
        // content.
        dialog.setContentView(view_mInput, new ViewGroup.LayoutParams((int) (Tools.getScreenPixelsWidth(mContext) * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touching outside does not close the dialog, so it ends only through its buttons or a
        // dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        views.resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps in quick succession on the same view id are ignored.
                if (ButtonUtils.isFastDoubleClick(v.getId())) {
                    return;
                }
                if (!smsAvailable) {
                    showDailyLimitReached();
                    return;
                }
                if (listener != null) {
                    listener.onSmsRequested(mobile);
                }
                // The info text and countdown change right after the listener call, without
                // waiting for the send result; a later showDailyLimitReached overwrites the error
                // text.
                views.infoText.setText("验证码已发送至手机" + mobile);
                getCountDownHelper().startTimeCountDown();
            }
        });

        Button btnOk = (Button) view_mInput.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = views.codeInput.getText().toString();
                // Empty input shows the inline error. A trimmed code under 4 characters, or no
                // project code in LoanBillHolder, only toasts and keeps the dialog open.
                if (StringUtil.isEmpty(code)) {
                    views.errorText.setVisibility(View.VISIBLE);
                    views.errorText.setText("请先输入短信验证码");
                } else if (code.trim().length() < 4 ||
                        StringUtil.isEmpty(LoanBillHolder.getProjectCode())
                        ) {
                    ToastUtil.showToast("请输入正确的验证码");
                } else {
                    // Without a listener the code is dropped, but the dialog still closes.
                    if (listener != null) {
                        // 隐藏键盘
                        DialogUtil.hideSoftInput(mContext, views.codeInput);
                        listener.confirm(code);
                    }
                    dialog.dismiss();
                    getCountDownHelper().closeTimer();
                }
            }
        });

        // 注册一个按钮的监听事件
        Button btnCancel = (Button) view_mInput.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.hideSoftInput(mContext, views.codeInput);
                dialog.dismiss();
                getCountDownHelper().closeTimer();
            }
        });

        // Also covers dismissal by the back key, which none of the button handlers see.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.hideSoftInput(mContext, views.codeInput);
                getCountDownHelper().closeTimer();
            }
        });
        return dialog;
    }

    public void showDailyLimitReached() {
        smsAvailable = false;
        if (currentViews != null && currentViews.errorText != null) {
            currentViews.errorText.setVisibility(View.VISIBLE);
            currentViews.errorText.setText("获取验证码已打上线，请明日再试");
        }
    }

    public void showInputError(String errorCode) {
        if (!StringUtil.isEmpty(errorCode) && currentViews != null && currentViews.errorText != null) {
            currentViews.errorText.setVisibility(View.VISIBLE);
            currentViews.errorText.setText(errorCode);
        }
    }

    private TimeCountDownHelper getCountDownHelper() {
        if (mTimeCountDownHelper == null) {
            // Counts down from DEFAULT_COUNT. Each tick above zero shows the seconds left on the
            // resend link and makes it unclickable. At zero or below it restores the resend text,
            // makes the link clickable and stops the timer.
            mTimeCountDownHelper = new TimeCountDownHelper(mContext, DEFAULT_COUNT,
                    new TimeCountDownHelper.OnProgressChangedListener() {
                        @Override
                        public void onProgressChaged(int progress) {
                            if (progress <= 0) {
                                currentViews.resendText.setText("重新获取");
                                currentViews.resendText.setClickable(true);
                                mTimeCountDownHelper.closeTimer();
                            } else {
                                currentViews.resendText.setText(progress + "s");
                                currentViews.resendText.setClickable(false);
                            }
                        }
                    });
        }
        return mTimeCountDownHelper;
    }

    public void closeTimer() {
        // Does nothing if no countdown was ever created.
        if (mTimeCountDownHelper != null){
            mTimeCountDownHelper.closeTimer();
        }
    }

    /**
     * Countdown length in seconds, also used by WithHoldSignActivity.
     */
    public static final int DEFAULT_COUNT = 120;

    /**
     * Holds the four views of one dialog so the listeners and error methods can reach them.
     */
    public static class DialogViews {
        public EditText codeInput;
        public TextView infoText;
        public TextView errorText;
        public TextView resendText;
    }

}
