/*
 * Reset-password screen: the user enters a phone number, an SMS code and a new password, then
 * submits. initView first runs the base setup (preferences, no-network banner, connectivity
 * receiver), then creates the UserMediator, sets input limits, wires listeners and pre-fills the
 * phone from the starting intent. Click handlers validate input and call the mediator, and results
 * return through onHandBack. There a code-sent result starts a 120-second resend countdown, and a
 * reset result finishes the screen.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.im.ui.activity.NetErrorAct;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/***
 * 描述：新界面重置登录密码
 * 
 */
@ELayout(Layout = R.layout.activity_forget_password_new)
public class NewForgetPasswordActivity extends BaseLoginActivity implements View.OnClickListener, LoginInputView.LoginInputListener {

  @EWidget(id = R.id.btn_forget_success)
  Button successBtn;
  /**
   * Sends the SMS-code and reset requests; created in initView with this screen's mediatorName.
   */
  private UserMediator resetController;

  @EWidget(id = R.id.iv_show_pwd)
  ImageView showPwdIcon;
  @EWidget(id = R.id.liv_forget_phone)
  LoginInputView phoneInput;
  @EWidget(id = R.id.liv_forget_code)
  LoginInputView codeInput;
  @EWidget(id = R.id.btn_forget_code)
  TextView getCodeBtn;
  @EWidget(id = R.id.reset_login_password_by_question)
  TextView questionHelpText;
  @EWidget(id = R.id.liv_forget_pwd)
  LoginInputView pwdInput;
  /**
   * Refreshed from the inputs at the start of every onClick, so requestSmsCode, isPasswordValid
   * and submitReset see that click's values.
   */
  private String phone;
  // 验证码、密码
  private String smsCode;
  private String password;
  /**
   * Last validity reported for each input through onInputFocusChanged; each flag starts true.
   */
  private boolean phoneValid = true;
  private boolean codeValid = true;
  private boolean pwdValid = true;
  private boolean pwdVisible = false;
  /**
   * At most one countdown runs: onHandBack cancels the previous timer before starting a new one,
   * and onDestroy cancels it.
   */
  private ResendCodeTimer resendCodeTimer;

  @Override
  public void initView(View rootView, Bundle savedInstanceState) {
    // super.initView must come first because it finds noNetView, which bindListeners uses.
    super.initView(rootView, savedInstanceState);
    resetController = new UserMediator(mediatorName);
    initViews();
    bindListeners();
  }

  private void initViews() {
    // 设置输入类型及长度
    phoneInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_NUMBER);
    // A 13-character limit fits an entry such as 138 0000 1111, since onClick strips spaces before
    // validation; the code input is capped at 7.
    phoneInput.getEdtRegisterPhone().setFilters(new InputFilter[] { new InputFilter.LengthFilter(13) });
    codeInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_NUMBER);
    codeInput.getEdtRegisterPhone().setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
    pwdInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    // The submit button starts disabled; onInputFocusChanged recomputes its state afterwards.
    successBtn.setEnabled(false);

    questionHelpText.setText(Html.fromHtml(getResources().getString(R.string.deposit_open_accout_help)));
  }

  private void bindListeners() {
    // 点击事件
    getCodeBtn.setOnClickListener(this);
    showPwdIcon.setOnClickListener(this);
    successBtn.setOnClickListener(this);
    noNetView.setOnClickListener(this);
    questionHelpText.setOnClickListener(this);
    // 输入框事件
    phoneInput.setOnLoginInputListener(this);
    codeInput.setOnLoginInputListener(this);
    pwdInput.setOnLoginInputListener(this);

    // Phone and code limits repeat the InputFilter lengths from initViews; the password's
    // 16-character limit is set only here.
    phoneInput.setMaxLength(13);
    pwdInput.setMaxLength(16);
    codeInput.setMaxLength(7);
    // Pre-fills the phone; loadPhoneFromIntent returns an empty string when the passed number is
    // missing or invalid.
    phoneInput.getEdtRegisterPhone().setText(loadPhoneFromIntent());
  }

  @Override
  public void onClick(View view) {
    // All three inputs are read before dispatch on every click, even for clicks that use none of
    // them. removeSpaces turns an empty phone into null, which isPhoneValid rejects.
    phone = phoneInput.getEditRegisterPhone();
    phone = removeSpaces(phone);
    password = pwdInput.getEditRegisterPhone();
    smsCode = codeInput.getEditRegisterPhone().replace(" ", "");
    switch (view.getId()) {
    case R.id.noNet:
      changeView(NetErrorAct.class);
      break;
    case R.id.btn_forget_code:
      savePointingData("", "", getString(R.string.pd_click_reset_login_password_get_sms_code),
          getPointingPageNo(), 0);
      requestSmsCode();
      break;
    case R.id.iv_show_pwd:
      // Each tap flips visibility. After the input type changes, the cursor is put back at the end
      // of the text and the eye icon is updated.
      pwdVisible = pwdVisible ? false : true;
      if (pwdVisible) {
        pwdInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        pwdInput.getEdtRegisterPhone().setSelection(pwdInput.getEditRegisterPhone().length());
        showPwdIcon.setImageResource(R.drawable.icon_open_eye);
      } else {
        pwdInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdInput.getEdtRegisterPhone().setSelection(pwdInput.getEditRegisterPhone().length());
        showPwdIcon.setImageResource(R.drawable.icon_close_eye);
      }
      break;
    case R.id.btn_forget_success:
      savePointingData("", "", getString(R.string.pd_click_reset_login_password_ok), getPointingPageNo(), 0);
      // Checks run in the order phone, password, code, each with its own toast; short-circuit
      // evaluation and the nesting stop at the first failure.
      if (isPhoneValid(phone, true) && isPasswordValid()) {
        if (TextUtils.isEmpty(smsCode)) {
          showToast("请输入手机验证码");
        } else {
          submitReset();
        }
      }
      break;
    case R.id.reset_login_password_by_question: {
      savePointingData("", "", getString(R.string.pd_click_reset_login_password_help),
          getPointingPageNo(), 0);
      tozhici();
      break;
    }
    }
  }

  @Override
  public void onHandBack(Object result, int type) {
    // The progress indicator is dismissed for every result type, including ones not handled below.
    dismissProgress();
    switch (type) {
    case 16001:
      showToast("验证码已发送到您的手机，请注意查收！");
      // Cancelling the old timer keeps two countdowns from writing the same button. 120000 ms at
      // 1000 ms ticks gives about two minutes of per-second updates while the button stays
      // disabled.
      if (resendCodeTimer != null) {
        resendCodeTimer.cancel();
      }
      resendCodeTimer = new ResendCodeTimer(120000, 1000);
      resendCodeTimer.start();
      getCodeBtn.setEnabled(false);
      break;

    case 16007:
      showToast("设置密码成功");
      finish();
      break;
    }
  }

  /** 获取传入的手机号 */
  private String loadPhoneFromIntent() {
    // The starting intent must carry an extras bundle. A missing phone entry gives null, which
    // isPhoneValid(null, false) rejects without a toast, so the field starts empty. A valid number
    // moves focus to the code input.
    String phone = getIntent().getExtras().getString("phone");
    if (isPhoneValid(phone, false)) {
      codeInput.getEdtRegisterPhone().requestFocus();
      phoneInput.refreshInputState();
    } else {
      phone = "";
    }
    return phone;
  }

  /** 提交重置数据 */
  private void submitReset() {
    showProgress(null);
    resetController.resetLoginPassword(phone, password, smsCode);
  }

  /**
   * showTip false lets callers test a number silently; empty and badly formatted input show the
   * same message.
   */
  public boolean isPhoneValid(String phoneStr, boolean showTip) {
    boolean result = false;
    if (TextUtils.isEmpty(phoneStr)) {
      if (showTip) {
        showToast("您的手机号输入错误！");
      }
    } else if (!ValidateUtil.isValidatePhone(phoneStr)) {
      if (showTip) { 
        showToast("您的手机号输入错误！");
      }
    } else {
      result = true;
    }
    return result;
  }

  /**
   * Checks the password read in the latest onClick against the format rule in Utils.isSecret and
   * shows a toast on failure.
   */
  public boolean isPasswordValid() {
    boolean result = true;
    if (!Utils.isSecret(password)) {
      result = false;
      showToast("密码格式错误，请重新输入！");
    }
    return result;
  }

  private void requestSmsCode() {
    // An invalid number stops here with a toast, before any progress indicator or request.
    if (isPhoneValid(phone, true)) {
      showProgress(null);
      resetController.sendSmsCode(phone, 3);
    }
  }

  @Override
  public void onInputFocusChanged(LoginInputView inputView, boolean isValid) {
    // Records validity per input by view id, then recomputes the submit button state from all
    // three flags.
    switch (inputView.getId()) {
    case R.id.liv_forget_phone:
      phoneValid = isValid;
      break;
    case R.id.liv_forget_code:
      codeValid = isValid;
      break;
    case R.id.liv_forget_pwd:
      pwdValid = isValid;
      break;
    }
    if (!phoneValid && !codeValid && !pwdValid) {
      successBtn.setEnabled(true);
    } else {
      successBtn.setEnabled(false);
    }
  }

  @Override
  public void onInputCleared(LoginInputView inputView) {
    // Clears the text of the input whose id matches; other ids are ignored.
    switch (inputView.getId()) {
    case R.id.liv_forget_phone:
      phoneInput.clearText();
      break;
    case R.id.liv_forget_code:
      codeInput.clearText();
      break;
    case R.id.liv_forget_pwd:
      pwdInput.clearText();
      break;
    }
  }

  /**
   * Countdown that greys the get-code label with the seconds left and restores it when time runs
   * out.
   */
  class ResendCodeTimer extends CountDownTimer {

    public ResendCodeTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
      // Re-enables the button disabled in onHandBack and restores its label and colour.
      getCodeBtn.setEnabled(true);
      getCodeBtn.setText("获取验证码");
      getCodeBtn.setTextColor(getResources().getColor(R.color.color_13ABE8));
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Integer division floors the value: with 119500 ms left the label shows (119).
      getCodeBtn.setText("重新发送" + "(" + String.valueOf(millisUntilFinished / 1000) + ")");
      getCodeBtn.setTextColor(getResources().getColor(R.color.color_ABABAB));
    }

  }

  @Override
  protected void onDestroy() {
    // Cancelled first so no tick touches the views after destruction; super.onDestroy then
    // unregisters the network receiver.
    if (resendCodeTimer != null) {
      resendCodeTimer.cancel();
      resendCodeTimer = null;
    }
    super.onDestroy();
  }

  @Override
  protected String getPointingPageNo() {
    return getString(R.string.pd_page_reset_login_password);
  }
}
