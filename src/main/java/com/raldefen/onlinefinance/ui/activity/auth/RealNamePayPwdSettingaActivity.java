/*
 * Collects a six-digit transaction password twice in one PasswordInputView and submits it through
 * a PictureUploader once both entries match. A TextWatcher puts each edit into firstPassword or
 * confirmPassword, choosing by the shared step field. Six characters in the First step switches to
 * Confirm and clears the field, and a six-character mismatch in Confirm goes back to First and
 * shakes the input. A progress dialog covers the request until onHandBack, which sets RESULT_OK
 * and finishes for the submit task.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.PictureUploader;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.view.PasswordInputView;
import com.raldefen.onlinefinance.view.TitleView;

public class RealNamePayPwdSettingaActivity extends BelvoRiaBaseActivity {

    public static final String EXTRA_DATA_NEED_SHOW_SUCCESS = "RealNamePayPwdSettingaActivity.EXTRA_DATA_NEED_SHOW_SUCCESS";
    public static final String EXTRA_FROM_FAST_LOAN_MAIN = "isFromFastLoanMain";
    private boolean fromFastLoanMain = false;

    private enum InputStep {
        First,
        Confirm
    }

    private PictureUploader myController;
    private TitleView titleView;

    private TextView stepTitle;
    private View noMatchView;
    private PasswordInputView passwordInput;
    private InputStep step = InputStep.First;
    private String firstPassword;
    private String confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_pwd_setting);

        getIntent().getBooleanExtra(EXTRA_DATA_NEED_SHOW_SUCCESS, true);

        fromFastLoanMain = getIntent().getBooleanExtra(EXTRA_FROM_FAST_LOAN_MAIN, false);

        stepTitle = (TextView) findViewById(R.id.step_title);
        noMatchView = findViewById(R.id.password_no_match);
        passwordInput = (PasswordInputView) findViewById(R.id.password_input);
        titleView = (TitleView) findViewById(R.id.titleView);

        titleView.setOnBackCall(new TitleView.BackCallback() {
            @Override
            public boolean onBack() {
                hideSoftInput(passwordInput);
                return false;
            }
        });

        updateStepTexts(false);
        noMatchView.setVisibility(View.GONE);

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (step == InputStep.First) {
                    firstPassword = s.toString();
                } else {
                    confirmPassword = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (step == InputStep.First) {
                    if (firstPassword.length() == 6) {
                        // Order matters: step becomes Confirm before the field is cleared, because
                        // setText("") re-enters this watcher. The empty string then lands in
                        // confirmPassword while firstPassword keeps its six characters, and the
                        // nested afterTextChanged finds "" neither equal to firstPassword nor six
                        // long, so it does nothing.
                        updateStepTexts(true);
                        step = InputStep.Confirm;
                        noMatchView.setVisibility(View.GONE);
                        passwordInput.setText("");
                    }

                } else {
                    // firstPassword holds six characters here, so equality can only hold once the
                    // confirmation is complete: with a first entry of "123456", typing "12345"
                    // does nothing and the sixth digit "6" submits.
                    if (TextUtils.equals(firstPassword, confirmPassword)) {
                        noMatchView.setVisibility(View.GONE);
                        hideSoftInput(passwordInput);
                        showProgress(null);
                        myController.submitPassword(firstPassword);

                    } else if (confirmPassword.length() == 6) {
                        // Reached when six confirm characters differ from the first entry. Step
                        // goes back to First before the field is cleared, so the re-entrant empty
                        // text resets firstPassword and the user starts over from the set prompt.
                        step = InputStep.First;
                        noMatchView.setVisibility(View.VISIBLE);
                        updateStepTexts(false);
                        passwordInput.setText("");
                        // Shake on mismatch: CycleInterpolator(30) applies a sine of 30 full
                        // cycles over the 800 ms run, about 27 ms per cycle, so the x offset
                        // swings around 10 px by up to 2*left-20 px; with left at 40 it moves
                        // between -50 and 70 px.
                        TranslateAnimation translateAnimation = new TranslateAnimation(10,
                                passwordInput.getLeft() * 2 - 10, 0, 0);
                        translateAnimation.setInterpolator(new CycleInterpolator(30));
                        translateAnimation.setDuration(800);
                        passwordInput.startAnimation(translateAnimation);
                    }
                }
            }
        });

        myController = new PictureUploader(mediatorName);
    }

    private void updateStepTexts(boolean isConfirm) {
        if (isConfirm) {
            titleView.setTitle("确认交易密码");
            stepTitle.setText("请再次输入交易密码");
        } else {
            titleView.setTitle("设置交易密码");
            stepTitle.setText("请设置六位数字交易密码");
        }
    }

    @Override
    public void onHandBack(Object data, int taskId) {
        // A refusal comes to onException, which dismisses the dialog and shows its words.
        dismissProgress();
        // Any reply dismisses the dialog, but only the submit task's reply reports RESULT_OK to
        // the caller and closes the screen.
        if (taskId == PictureUploader.SUBMIT_PASSWORD) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_password_setting);
    }

}
