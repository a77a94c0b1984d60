/*
 * Builds and runs a dialog that collects an SMS verification code for a given phone number inside
 * a BelvoRiaBaseActivity. createDialog inflates the layout, keeps its views in a DialogViews
 * holder stored in viewHolder and shows the dialog at 80% of the screen width. It wires three
 * buttons: get-code asks the listener to send an SMS and starts a 120-second countdown, OK checks
 * the code and passes it to the listener's confirm, and cancel dismisses. markSmsLimitReached,
 * showError and the countdown callback all write into that same holder, so they only show text
 * after createDialog has run. Every dismissal closes the countdown timer.
 */
package com.raldefen.onlinefinance.ui.activity.withhold;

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

public class SmsVerifyDialog{

    private BelvoRiaBaseActivity mContext;
    /**
     * Holder of the most recently created dialog; later calls such as showError write through it.
     */
    private DialogViews viewHolder;
    /**
     * Created lazily and shared by every dialog this instance creates, so its ticks update
     * whichever holder viewHolder points to at that moment.
     */
    private TimeCountDownHelper mTimeCountDownHelper;
    /**
     * Once false it stays false for this instance; get-code taps then only show the limit message.
     */
    private boolean smsAvailable = true;
    public SmsVerifyDialog(BelvoRiaBaseActivity context) {
        mContext = context;
    }

    public Dialog createDialog(String phone, SmsActionListener listener) {
        View vDialog = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_mobile_sms, null);
        DialogViews holder = new DialogViews();
        vDialog.setTag(holder);
        holder.etMobile = (EditText) vDialog.findViewById(R.id.edtEnterMobile);
        holder.tvInfo = (TextView) vDialog.findViewById(R.id.tv_info);
        holder.tvGetCode = (TextView) vDialog.findViewById(R.id.tv_input_info);
        holder.tvError = (TextView) vDialog.findViewById(R.id.input_Mobile);
        viewHolder = holder;
        holder.tvInfo.setText("为确定是你本人申请借款，需进行手机验证。验证手机号：" + phone);
        final Dialog dialog = new Dialog(mContext, R.style.mydialog);
        // Width is 80% of the screen in pixels, e.g. 1080 px gives 864; height wraps the content.
        dialog.setContentView(vDialog, new ViewGroup.LayoutParams((int) (Tools.getScreenPixelsWidth(mContext) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        holder.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ButtonUtils reports as a fast double click on this view id are
                // dropped.
                if (ButtonUtils.isFastDoubleClick(view.getId())) {
                    return;
                }
                // Once the limit is marked, a tap shows the limit message again instead of
                // sending.
                if (!smsAvailable) {
                    markSmsLimitReached();
                    return;
                }
                if (listener != null) {
                    listener.onSendSms(phone);
                }
                // The info text and countdown update even when listener is null, when no SMS is
                // requested.
                holder.tvInfo.setText("验证码已发送至手机" + phone);
                // 开始倒计时
                getCountDownHelper().startTimeCountDown();
            }
        });
        Button btnOk = (Button) vDialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputCode = holder.etMobile.getText().toString();
                if (StringUtil.isEmpty(inputCode)) {
                    holder.tvError.setVisibility(View.VISIBLE);
                    holder.tvError.setText("请先输入短信验证码");
                    return;
                }
                // A trimmed code shorter than 4 characters, e.g. "12 " (length 2), is rejected,
                // and so is any code while LoanBillHolder has no project code.
                if (inputCode.trim().length() < 4 || StringUtil.isEmpty(LoanBillHolder.getProjectCode()) ) {
                    ToastUtil.showToast("请输入正确的验证码");
                    return;
                }

                if (listener != null) {
                    DialogUtil.hideSoftInput(mContext, holder.etMobile);
                    // The untrimmed input is handed to confirm.
                    listener.confirm(inputCode);
                }
                // The dialog is dismissed and the timer closed even when there is no listener.
                dialog.dismiss();
                getCountDownHelper().closeTimer();
            }
        });

        vDialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.hideSoftInput(mContext, holder.etMobile);
                dialog.dismiss();
                getCountDownHelper().closeTimer();
            }
        });

        // Runs for every dismissal, so the keyboard is hidden and the timer closed however the
        // dialog goes away.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                DialogUtil.hideSoftInput(mContext, holder.etMobile);
                getCountDownHelper().closeTimer();
            }
        });
        return dialog;
    }

    /**
     * 标记已经没有获取验证码的资格
     */
    public void markSmsLimitReached() {
        smsAvailable = false;
        // The null checks let this be called before createDialog, in which case only the flag
        // changes.
        if (viewHolder != null && viewHolder.tvError != null) {
            viewHolder.tvError.setVisibility(View.VISIBLE);
            viewHolder.tvError.setText("获取验证码已打上线，请明日再试");
        }
    }

    public void showError(String error) {
        // Null or empty errors are ignored, leaving any earlier message in place.
        if (!StringUtil.isEmpty(error) && viewHolder != null && viewHolder.tvError != null) {
            viewHolder.tvError.setVisibility(View.VISIBLE);
            viewHolder.tvError.setText(error);
        }
    }

    private TimeCountDownHelper getCountDownHelper() {
        if (mTimeCountDownHelper == null) {
            // Counts down from 120 seconds: each tick shows e.g. "37s" and blocks clicks on the
            // get-code view, and at zero it restores the resend label, re-enables clicks and
            // closes the timer. It is only reached from listeners set in createDialog, so
            // viewHolder is already set when ticks arrive.
            mTimeCountDownHelper = new TimeCountDownHelper(mContext, 120, new TimeCountDownHelper.OnProgressChangedListener() {
                @Override
                public void onProgressChaged(int second) {
                    if (second <= 0) {
                        // 恢复可以点击状态
                        viewHolder.tvGetCode.setText("重新获取");
                        viewHolder.tvGetCode.setClickable(true);
                        mTimeCountDownHelper.closeTimer();
                    } else {
                        // 滚动
                        viewHolder.tvGetCode.setText(second + "s");
                        viewHolder.tvGetCode.setClickable(false);
                    }
                }
            });
        }
        return mTimeCountDownHelper;
    }

    /**
     * Does nothing if no countdown has been created yet.
     */
    public void closeTimer() {
        if (mTimeCountDownHelper != null) {
            mTimeCountDownHelper.closeTimer();
        }
    }

    public static class DialogViews {
        public EditText etMobile;
        public TextView tvInfo;
        public TextView tvGetCode;
        public TextView tvError;
    }

    /**
     * Adds onSendSms to the confirm callback; createDialog's get-code and OK handlers call them.
     */
    public interface SmsActionListener extends DialogUtil.OnConfirmListener {
        void onSendSms(String phone);
    }
}
