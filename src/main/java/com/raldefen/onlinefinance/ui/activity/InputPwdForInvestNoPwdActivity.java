/*
 * Takes the trade password to turn on no-password investing. When PasswordInputView reports a
 * complete entry, a progress dialog appears, the keyboard is hidden, the field is cleared and the
 * password goes to BidInvestRequester, which replies on mHandler. A message with what 459 shows a
 * toast, sets RESULT_OK and finishes. A message with what 100 and arg1 459 reads RemainTimes from
 * the reply to show the remaining tries. The forgot-password link and the dialog's first listener
 * both open MyPayPswChooseCheckTypeActivity.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BidInvestRequester;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.PasswordInputView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入密码
 */
@ELayout(Layout = R.layout.activity_input_pwd_for_no_pwd)
public class InputPwdForInvestNoPwdActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    @EWidget(id = R.id.forgetPwd)
    private View forgetPwdView;
    @EWidget(id = R.id.edtEnterPasswordPayment)
    private PasswordInputView passwordInput;

    private BidInvestRequester investRequester;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initHandler must run first because it creates the requester that the input callback
        // uses.
        initHandler();
        initListener();
    }

    private void initHandler() {
        // Both null checks let initHandler run more than once without rebuilding anything. The
        // requester is built with this handler, so its replies arrive here.
        if (mHandler == null) {
            // new Handler() with no Looper binds to the thread running onCreate, so messages are
            // handled on that thread.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The progress dialog is dismissed for every message, including what values
                    // not handled below.
                    dismissProgress();
                    switch (msg.what) {
                        case 100: {//失败回调
                            // Any other arg1 under what 100 only dismisses the progress dialog,
                            // and a null obj does the same.
                            switch (msg.arg1) {
                                case 459: {//开通失败的回调
                                    ResultInfo info = (ResultInfo) msg.obj;
                                    if (info != null) {
                                        JSONObject jsonObject = (JSONObject) info.getData();
                                        if (jsonObject != null) {
                                            try {
                                                // A missing or non-integer RemainTimes throws
                                                // JSONException; the server message is then shown
                                                // instead of the dialog.
                                                int times = jsonObject.getInt("RemainTimes");
                                                showRemainTimesDialog(times);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                ToastUtil.showToast(info.getMessage());
                                            }
                                        } else {
                                            ToastUtil.showToast(info.getMessage());
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        break;
                        case 459://成功的回调
                            // The caller sees RESULT_OK, and the overridden finish() also hides
                            // the keyboard.
                            ToastUtil.showScreenWidthToast(InputPwdForInvestNoPwdActivity.this, "已开启免密投资");
                            setResult(RESULT_OK);
                            finish();
                            break;
                    }
                }
            };
        }
        if (investRequester == null) {
            investRequester = new BidInvestRequester(this, mHandler);
        }
    }

    private void initListener() {
        passwordInput.setPasswordInputCallBack(new PasswordInputView.PasswordInputCallBack() {
            @Override
            public void onInputComplete(String paw) {
                // paw is captured before the field is cleared, so clearing only readies the input
                // for a retry.
                showProgress("开启中");
                hideSoftInput(InputPwdForInvestNoPwdActivity.this, passwordInput);
                passwordInput.setText("");
                investRequester.openNoPasswordInvest(paw);
            }
        });
        forgetPwdView.setOnClickListener(this);
    }

    /**
     * 显示剩余还可以输入的次数
     *
     * @param times 剩余次数
     */
    private void showRemainTimesDialog(int times) {
        String yesRemind = "";
        String noRemind = "重新输入";
        // Example: times 2 gives 交易密码输入错误，您还可以输入2次 with 重新输入. A times of 0 or less switches both
        // texts to the try-tomorrow wording.
        if (times > 0) {
            yesRemind = "交易密码输入错误，您还可以输入" + times + "次";
        } else {
            noRemind = "明天再试";
            yesRemind = "您当日累计输入错误超过5次，请于明天再试";
        }
        DialogUtil.showDialogTipsGravityLeft(this, false, true, null,
                yesRemind, "忘记密码", noRemind, new DialogUtil.OnConfirmListener() {
                    @Override
                    public void confirm(String m) {
                        // Opens the same screen as the forgetPwd link.
                        Intent intent = new Intent(InputPwdForInvestNoPwdActivity.this, MyPayPswChooseCheckTypeActivity.class);
                        startActivity(intent);
                    }
                }, new DialogUtil.OnConfirmListener() {
                    @Override
                    public void confirm(String m) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgetPwd:
                hideSoftInput(InputPwdForInvestNoPwdActivity.this, passwordInput);
                startActivity(new Intent(InputPwdForInvestNoPwdActivity.this, MyPayPswChooseCheckTypeActivity.class));
                break;
        }
    }

    @Override
    public void finish() {
        // Every exit, success included, hides the keyboard before the base finish runs.
        hideSoftInput(InputPwdForInvestNoPwdActivity.this, passwordInput);
        super.finish();
    }

    /**
     * 隐藏软键盘
     *
     * @param context Context
     * @param v       View
     */
    private static void hideSoftInput(Context context, View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active, using passwordInput's window
        // token.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
                    0);
        }
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_invest_no_password);
    }


}
