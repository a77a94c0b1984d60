/*
 * Runs the sign-up screen: it collects a phone number, SMS code, password and optional inviter,
 * validates them, and sends a registration request through a UserMediator whose replies come back
 * by action id to onHandBack or onException. A successful registration (16002) is followed at once
 * by an automatic login (16003) built from the same phone and password. A valid token then
 * triggers a basic-info request (16004), whose result is persisted to preferences, and the screen
 * moves to a first-login page chosen by userType. The register button's enabled state is shared
 * across the focus listener, the agreement checkbox callback and the failure handler, each
 * recomputing it from the three flags below.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.tongdun.android.shell.FMAgent;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.login.UserLoginRequestBean;
import com.raldefen.onlinefinance.bean.login.UserLoginResponseBean;
import com.raldefen.onlinefinance.bean.login.UserRegisterRequestBean;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.device.DeviceInfo2;
import com.raldefen.onlinefinance.location.LocationHelper;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.SpalshActivity;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.raldefen.onlinefinance.view.CheckBoxView;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The layout and the widget fields below are bound through the ELayout and EWidget annotations, so
 * the fields are only usable once initView has run.
 */
@ELayout(Layout = R.layout.activity_register)
public class RegisterNiwoActivity extends BaseLoginActivity implements OnClickListener, LoginInputView.LoginInputListener {
    @EWidget(id = R.id.iv_register_close)
    ImageView closeButton;
    @EWidget(id = R.id.liv_register_phone)
    LoginInputView phoneInput;
    @EWidget(id = R.id.liv_register_code)
    LoginInputView codeInput;
    @EWidget(id = R.id.liv_pwd)
    LoginInputView pwdInput;
    @EWidget(id = R.id.liv_inviter_phone)
    LoginInputView inviterInput;
    @EWidget(id = R.id.checkBoxView)
    CheckBoxView agreementCheckBox;
    @EWidget(id = R.id.btn_register)
    Button registerButton;
    @EWidget(id = R.id.tv_register_code)
    TextView sendCodeButton;
    @EWidget(id = R.id.tv_login)
    TextView loginLink;
    @EWidget(id = R.id.iv_show_pwd)
    ImageView showPwdIcon;

    /**
     * Holds whichever alert dialog was last built, so the button listeners inside it can dismiss
     * it.
     */
    private AlertDialog dialog;
    /**
     * Sends the SMS, register, login and basic-info requests; replies arrive in onHandBack or
     * onException keyed by action id.
     */
    private UserMediator registerPresenter;

    /**
     * Phone text with spaces removed; this is what is validated and sent to the server.
     */
    private String phoneNumber;
    /**
     * Raw phone text as typed, spaces kept, used only for the "already registered" dialog title.
     */
    private String displayPhone;
    /**
     * Read fresh from the password field on every click, then reused for the auto-login after
     * registration and for the locally stored hash.
     */
    private String password;
    /**
     * Only set by checkSmsCode, so submitRegister depends on that check having passed first.
     */
    private String smsCode;
    private String inviterPhone;
    private boolean showPassword = false;
    private ResendCodeTimer resendCodeTimer;

    /**
     * 1:选择融资人,0选择出借人
     */
    private int userType;
    /**
     * These flags do not check content: each becomes true when its field loses focus and false
     * when it gains it (see onInputFocusChanged).
     */
    private boolean phoneValid = false;
    private boolean pwdValid = false;
    private boolean codeValid = false;

    @Override
    public void initView(View view, Bundle mSavedState) {
        super.initView(view, mSavedState);

        // Read from the preferences key that the splash screen uses; defaults to 0 when unset.
        userType = AdvancedSP.getInstance().loadIntegerPref(SpalshActivity.toHomeLaunchKey, 0);
        registerPresenter = new UserMediator(mediatorName);

        initInputs();
        initClickListeners();
    }

    private void initInputs() {
        // The phone field takes focus first and is digits-only; the 13-character limit here
        // matches setMaxLength(13) below.
        phoneInput.getEdtRegisterPhone().requestFocus();
        phoneInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.getEdtRegisterPhone().setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

        codeInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.getEdtRegisterPhone().setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});

        // The inviter field keeps the default input type because it may hold either a phone number
        // or a 6-character invite code.
        inviterInput.getEdtRegisterPhone().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        pwdInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Places the cursor after any existing text once the input type has been set.
        pwdInput.getEdtRegisterPhone().setSelection(pwdInput.getEditRegisterPhone().length());

        pwdInput.getEdtRegisterPhone().addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Strips characters in the range U+4E00 to U+9FA5 from the password. Calling
                // setText fires this callback again, but the cleaned text no longer matches, so
                // the recursion stops after one round.
                String editable_text = s.toString();
                if (Pattern.compile("[\u4e00-\u9fa5]").matcher(editable_text).find()) {
                    editable_text = editable_text.replaceAll("[\u4e00-\u9fa5]", ""); //将非法字符替换掉
                    pwdInput.getEdtRegisterPhone().setText(editable_text);
                }
            }

        });


        agreementCheckBox.setCheckBoxViewCallback(new CheckBoxView.CheckBoxCallback() {
            @Override
            public void onStateChanged(boolean isChecked) {
                // Only acts once all three focus flags are true; before that, toggling the
                // checkbox leaves the button as it is, and onInputFocusChanged will check the box
                // state later.
                if (phoneValid && pwdValid && codeValid) {
                    if (isChecked) {
                        registerButton.setEnabled(true);
                    } else {
                        registerButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void onViewClicked(View view) {
                // Tapping the agreement text opens the agreement page in the in-app web view.
                Intent intent = new Intent(RegisterNiwoActivity.this, NWWebViewActivity.class);
                intent.putExtra("url", OnlineConstant.H5PageUrls.AGREEMENT_PAGE);
                intent.putExtra("title", "示例平台服务协议");
                startActivity(intent);
            }

        });
    }

    private void initClickListeners() {
        closeButton.setOnClickListener(this);
        noNetView.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        showPwdIcon.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // Disabled at start; it is enabled only through onInputFocusChanged, the checkbox
        // callback, or a failed registration.
        registerButton.setEnabled(false);
        loginLink.setOnClickListener(this);

        pwdInput.setOnLoginInputListener(this);
        phoneInput.setOnLoginInputListener(this);
        inviterInput.setOnLoginInputListener(this);
        codeInput.setOnLoginInputListener(this);

        // Max lengths are set on the input views as well as through the filters in initInputs; the
        // password is limited to 16 characters.
        phoneInput.setMaxLength(13);
        codeInput.setMaxLength(7);
        pwdInput.setMaxLength(16);
    }

    @Override
    public void onClick(View view) {
        // Every click re-reads all four fields before dispatching, so the validators and request
        // builders always see the current text, even for clicks such as the eye icon that do not
        // need it.
        phoneNumber = phoneInput.getEditRegisterPhone();
        phoneNumber = removeSpaces(phoneNumber);
        displayPhone = phoneInput.getEditRegisterPhone();
        password = pwdInput.getEditRegisterPhone();
        inviterPhone = inviterInput.getEditRegisterPhone();

        switch (view.getId()) {
            case R.id.noNet:
                openNetErrorView();
                break;
            case R.id.iv_show_pwd:
                // Switching between visible and hidden password input resets the cursor, so it is
                // moved to the end again in both branches.
                showPassword = !showPassword;
                if (showPassword) {
                    showPwdIcon.setImageResource(R.drawable.icon_open_eye);
                    pwdInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdInput.getEdtRegisterPhone().setSelection(pwdInput.getEditRegisterPhone().length());
                } else {
                    showPwdIcon.setImageResource(R.drawable.icon_close_eye);
                    pwdInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdInput.getEdtRegisterPhone().setSelection(pwdInput.getEditRegisterPhone().length());
                }
                break;
            case R.id.iv_register_close:
                // Records a cancel event for this page before going back.
                savePointingData("", "", getString(R.string.pd_click_register_cancel), getPointingPageNo(), 0);
                onBackPressed();
                break;
            case R.id.tv_register_code:
                sendSmsCode();
                PointTracker.track("注册-获取验证码", "2", null);
                break;
            case R.id.btn_register:
                // The checks short-circuit in this order, so only the first failing check shows
                // its toast. checkSmsCode must pass before submitRegister, because it is what
                // fills smsCode.
                if (checkPhone(phoneNumber, true) && checkPassword() && checkInviterPhone() && checkSmsCode()) {
                    submitRegister();
                    PointTracker.track("注册-开始注册", "2", null);
                }
                break;
            case R.id.tv_login:
                // Switches to the login screen and closes this one.
                changeView(LoginActivity.class);
                finish();
                break;

        }
    }

    private boolean checkSmsCode() {
        String c = codeInput.getEditRegisterPhone();
        if (TextUtils.isEmpty(c)) {
            showToast("请输入手机验证码");
            return false;
        }
        // Spaces are removed only after the emptiness test, so a code made only of spaces passes
        // this check and is sent as an empty string.
        smsCode = removeSpaces(c);
        return true;
    }

    private void sendSmsCode() {
        // Uses phoneNumber as set by the latest onClick; the progress indicator is dismissed in
        // onHandBack or onException for action 16001.
        if (checkPhone(phoneNumber, true)) {
            showProgress(null);
            registerPresenter.sendSmsCode(phoneNumber, 1);
        }
    }

    /**
     * Both failure paths show the same message. The second differs only in its final exclamation
     * mark, which is half-width instead of full-width; showToast false lets callers validate
     * silently.
     */
    public boolean checkPhone(String phone, boolean showToast) {
        if (TextUtils.isEmpty(phone)) {
            if (showToast)
                showToast("您的手机号输入错误！");
            return false;
        }
        if (!ValidateUtil.isValidatePhone(phone)) {
            if (showToast)
                showToast("您的手机号输入错误!");
            return false;
        }
        return true;
    }

    public boolean checkPassword() {
        // Format rules live in Utils.isSecret; this method only turns its answer into a toast.
        if (!Utils.isSecret(password)) {
            showToast("密码格式错误，请重新输入！");
            return false;
        }
        return true;
    }

    /**
     * Empty means no inviter and passes. Otherwise spaces are removed and the field is
     * overwritten. Exactly 6 characters is accepted without further checks as an invite code;
     * anything else must pass the phone validator. For example, "123 456" becomes "123456" and
     * passes as a code.
     */
    public boolean checkInviterPhone() {
        if (TextUtils.isEmpty(inviterPhone)) {
            return true;
        }
        inviterPhone = removeSpaces(inviterPhone);
        if (inviterPhone.length() == 6) {
            return true;
        }
        if (!ValidateUtil.isValidatePhone(inviterPhone)) {
            showToast("邀请人手机号码/邀请码有误，请重新填写");
            return false;
        }
        return true;
    }

    @Override
    public void onHandBack(Object obj, int actionId) {
        switch (actionId) {
            // Any earlier countdown is cancelled before a new 120000 ms timer ticking every 1000
            // ms starts, so two timers never write to the button at once. The button stays
            // disabled until ResendCodeTimer.onFinish.
            case 16001: { // 短信验证码已发送
                dismissProgress();
                if (resendCodeTimer != null) {
                    resendCodeTimer.cancel();
                }
                resendCodeTimer = new ResendCodeTimer(120000, 1000);
                resendCodeTimer.start();
                sendCodeButton.setEnabled(false);
                showToast("验证码已发送到您的手机，请注意查收！");
                break;
            }
            case 16002: { // 注册成功，自动登录

                // Location fields are filled only when a location is available; the login request
                // is sent without them otherwise.
                LocationInfo locationInfo = LocationHelper.getLocationInfo();
                UserLoginRequestBean bean = new UserLoginRequestBean();
                if (locationInfo != null) {
                    bean.setAddress(locationInfo.getAddress());
                    bean.setAreaName(locationInfo.getDistrict());
                    bean.setCityName(locationInfo.getCity());
                    bean.setProvinceName(locationInfo.getProvince());
                    bean.setLatitude(locationInfo.getLatitude() + "");
                    bean.setLongitude(locationInfo.getLongitude() + "");
                }
                // The empty value set here is replaced a few lines below by the device's local IP
                // address.
                bean.setClientAccessIP("");
                bean.setLoginMobileNo(phoneNumber);
                bean.setPassword(password);
                bean.setDeviceType("Android/mobile");
                bean.setBrand(Build.BRAND);
                bean.setClientAccessIP(DeviceInfo2.getLocalIpAddress());
                bean.setDeviceId(DeviceInfo2.getDeviceId());
                bean.setDownChannel(Tools.getChannelId());
                bean.setDualSim(0);
                bean.setEquipmentStatus(DeviceInfo2.getEquipmentStatus());
                bean.setMacAddress(DeviceInfo2.getMacAddress());
                bean.setOs("Android");
                bean.setOsVersion(Build.VERSION.RELEASE);
                bean.setPhoneModel(Build.MODEL);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Resolution is sent as width*height in pixels, for example "1080*2340".
                bean.setResolution(displayMetrics.widthPixels + "*" + displayMetrics.heightPixels);
                bean.setSimMobilePhone(DeviceInfo2.getSimMobilePhone());
                bean.setWifiSSID(DeviceInfo2.getWifiSSID());
                bean.setJiGuangPushId(JPushInterface.getRegistrationID(this));

                bean.setBlackBox(FMAgent.onEvent(this));

                // The progress indicator stays visible: it is dismissed only when the login result
                // (16003) or a login exception comes back.
                registerPresenter.login(bean);
                // The registration reply is reported to analytics while the login request is in
                // flight.
                trackRegisterSuccess(obj);
                break;
            }
            case 16003: { // 登录结果
                dismissProgress();
                // The welcome command is sent before the token check, so it goes out whether or
                // not login succeeded.
                sendWelcomeCommand();

                UserLoginResponseBean userLoginResponseBean = (UserLoginResponseBean) obj;
                // A missing response or an empty token counts as failure and turns auto-login off;
                // the user stays on this screen.
                if (userLoginResponseBean == null || TextUtils.isEmpty(userLoginResponseBean.getToken())) {
                    AdvancedSP.getInstance().saveBooleanPref("key_auto_login", false);
                    showToast("服务器数据异常，请重新登录");
                } else {
                    AdvancedSP.getInstance().saveBooleanPref("key_auto_login", true);
                    // Basic info is requested before this activity finishes, and its reply is
                    // handled by case 16004 below.
                    registerPresenter.requestBasicInfo();
                    finish();
                    // userType 0 leads to the investor first-login page; any other value leads to
                    // the loan page.
                    if (userType == 0) {
                        UIHelper.uiFirstLoginSuccessInvestActivity(this, 1);
                    } else {
                        UIHelper.uiFirstLoginSuccessLoanActivity(this, 1);
                    }
                }
                break;
            }
            case 16004: { // 用户基本信息
                UserBasicInfoResponseBean userBasicInfoResponseBean = (UserBasicInfoResponseBean) obj;
                if (userBasicInfoResponseBean != null) {
                    // User-specific values are stored under keys suffixed with the userId, and the
                    // latest id and mobile are also stored under fixed keys for the next launch.
                    AdvancedSP.getInstance().saveStringPref("lastuserid", userBasicInfoResponseBean.getUserId());
                    AdvancedSP.getInstance().saveStringPref("nickname" + userBasicInfoResponseBean.getUserId(), userBasicInfoResponseBean.getNickName());
                    AdvancedSP.getInstance().saveStringPref("headimage" + userBasicInfoResponseBean.getUserId(), userBasicInfoResponseBean.getHeadImage());
                    AdvancedSP.getInstance().saveStringPref("mobileNo" + userBasicInfoResponseBean.getUserId(), userBasicInfoResponseBean.getMobileNo());
                    AdvancedSP.getInstance().saveStringPref("latest_account", userBasicInfoResponseBean.getMobileNo());
                    // The password is inserted at index 4 of the literal before hashing; for
                    // example "abc" gives "PASSabcWORD_SALT". The result is stored per userId.
                    StringBuilder stringBuilder = new StringBuilder("PASSWORD_SALT");
                    stringBuilder.insert(4, password);
                    String enCodePassword = hashPassword(stringBuilder.toString());
                    AdvancedSP.getInstance().saveStringPref("niwopassword" + userBasicInfoResponseBean.getUserId(), enCodePassword);
                }
                break;
            }

        }
    }

    @Override
    public void onException(int actionId, int ntid, String facede, String msgCont, String msgTips) {
        switch (actionId) {
            case 16001:
                // Two specific server codes on the SMS request open dialogs instead of the generic
                // error handling; any other code falls through to the base class.
                if (facede.equals("USR19005")) {
                    dismissProgress();
                    showPhoneRegisteredDialog();
                } else if (facede.equals("USR19069")) {
                    dismissProgress();
                    showChangePhoneDialog();
                } else {
                    super.onException(actionId, ntid, facede, msgCont, msgTips);
                }
                break;
            case 16002:
                super.onException(actionId, ntid, facede, msgCont, msgTips);
                // submitRegister disabled the button, so after a failure it is restored from the
                // same rule as onInputFocusChanged, letting the user retry.
                registerButton.setEnabled(phoneValid && pwdValid && codeValid && agreementCheckBox.isChecked());
                ArrayList<HashMap<String, String>> params = new ArrayList<>();
                HashMap<String, String> paramMap = new HashMap<>();
                // The failure reason goes to analytics as a single name/value pair, with an empty
                // value when the server gave no message.
                paramMap.put("v", TextUtils.isEmpty(msgCont) ? "" : msgCont);
                paramMap.put("n", "失败原因");
                params.add(paramMap);
                PointTracker.track("注册-失败", "0", params);
                break;
            case 16003:
                super.onException(actionId, ntid, facede, msgCont, msgTips);
                // A failed auto-login keeps the flag off, so the next launch does not try to log
                // in automatically.
                AdvancedSP.getInstance().saveBooleanPref("key_auto_login", false);
                break;
            default:
                super.onException(actionId, ntid, facede, msgCont, msgTips);
                break;
        }

    }

    private void sendWelcomeCommand() {
        ICommand icommand = new ICommand(5000);
        sendCommand(icommand);
    }

    private void showPhoneRegisteredDialog() {
        // The dialog is shown before its window content is replaced, because an AlertDialog
        // installs its own content during show and would overwrite anything set earlier.
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_login_alert);
        window.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                phoneInput.clearText();
            }
        });
        window.findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Hands the raw phone text to the login screen as "latest_account" so it can be
                // prefilled, then closes registration.
                startActivity(new Intent(RegisterNiwoActivity.this, LoginActivity.class).putExtra("latest_account", phoneInput.getEditRegisterPhone()));
                finish();
            }
        });
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        // Html.fromHtml turns the br tag into a line break; displayPhone is inserted unescaped.
        tvTitle.setText(Html.fromHtml(displayPhone + "已在示例平台注册，<br/>请直接登录"));
    }

    /**
     * Reuses the same dialog layout but relabels its two buttons: cancel becomes change phone and
     * ok becomes forgot password.
     */
    private void showChangePhoneDialog() {
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_login_alert);
        TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
        cancel.setText("更换手机");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a different phone clears all four inputs, not just the phone field.
                dialog.dismiss();
                phoneInput.clearText();
                codeInput.clearText();
                pwdInput.clearText();
                inviterInput.clearText();
            }
        });
        TextView ok = (TextView) window.findViewById(R.id.tv_ok);
        ok.setText("忘记密码");
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens password reset with the phone text as typed, spaces included.
                UIHelper.uiResetPassword(RegisterNiwoActivity.this, phoneInput.getEditRegisterPhone());
            }
        });
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText("您的手机号已注册，请通过忘记密码来重置密码进行登录");
    }

    private void submitRegister() {
        UserRegisterRequestBean bean = new UserRegisterRequestBean();
        // Location is optional. When present, a null or empty address is sent as an empty string,
        // while the other location parts go through unchanged.
        LocationInfo locationInfo = LocationHelper.getLocationInfo();
        if (locationInfo != null) {
            String province = locationInfo.getProvince();
            String city = locationInfo.getCity();
            String area = locationInfo.getDistrict();
            String address = locationInfo.getAddress();
            address = TextUtils.isEmpty(address) ? "" : address;
            bean.setMapType(0);
            bean.setAddress(address);
            bean.setAreaName(area);
            bean.setCityName(city);
            bean.setProvinceName(province);
            bean.setLatitude(locationInfo.getLatitude() + "");
            bean.setLongitude(locationInfo.getLongitude() + "");
        }
        bean.setAppDownloadChannel(Tools.getChannelId());
        bean.setAppVersion(Tools.getCurrentVersion());
        bean.setDeviceType(0);
        // The inviter has already been stripped of spaces by checkInviterPhone; the replace here
        // has the same effect.
        if (!TextUtils.isEmpty(inviterPhone))
            bean.setInviterMobileNo(inviterPhone.replace(" ", ""));
        bean.setLoginMobileNo(phoneNumber);
        bean.setPassword(password);
        bean.setSmsCode(smsCode);
        bean.setDeviceType(0);
        bean.setBrand(Build.BRAND);
        bean.setOperators(DeviceInfo2.getOperators());
        bean.setDualSim(0);
        bean.setEquipmentStatus(DeviceInfo2.getEquipmentStatus());
        bean.setIpAddress(DeviceInfo2.getLocalIpAddress());
        bean.setMacAddress(DeviceInfo2.getMacAddress());
        bean.setOs("Android");
        bean.setOsVersion(Build.VERSION.RELEASE);
        bean.setPhoneModel(Build.MODEL);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        bean.setResolution(displayMetrics.widthPixels + "*" + displayMetrics.heightPixels);
        bean.setDownChannel(Tools.getChannelId());
        bean.setSimMobilePhone(DeviceInfo2.getSimMobilePhone());
        bean.setWifiSSID(DeviceInfo2.getWifiSSID());
        bean.setJiGuangPushId(JPushInterface.getRegistrationID(this));
        // isInvest is sent as the string "true" only when userType is 0, matching the investor
        // branch taken after login.
        bean.setIsInvest(userType == 0 ? "true" : "false");
        showProgress(null);
        registerPresenter.register(bean);
        // Disabled after sending so the request cannot be submitted twice; it is re-enabled only
        // from onException, because success finishes the activity.
        registerButton.setEnabled(false);
    }


    @Override
    public void onInputFocusChanged(LoginInputView view, boolean hasFocus) {
        // Focus leaving a field marks it as filled in; re-entering it clears the mark. The inviter
        // field is not tracked, but its focus changes still re-run the button check below.
        switch (view.getId()) {
            case R.id.liv_register_phone:
                if (hasFocus) {
                    phoneValid = false;
                } else {
                    phoneValid = true;
                }
                break;
            case R.id.liv_register_code:
                if (hasFocus) {
                    codeValid = false;
                } else {
                    codeValid = true;
                }
                break;
            case R.id.liv_pwd:
                if (hasFocus) {
                    pwdValid = false;
                } else {
                    pwdValid = true;
                }
                break;
        }

        // Example: once phone and code have lost focus, the button stays disabled while the
        // password field has focus, and leaving it with the agreement checked enables it.
        if (phoneValid && pwdValid && codeValid && agreementCheckBox.isChecked()) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    @Override
    public void onInputCleared(LoginInputView view) {
        // Each clear event is routed back to the view that raised it; unknown ids are ignored.
        switch (view.getId()) {
            case R.id.liv_register_phone:
                phoneInput.clearText();
                break;
            case R.id.liv_register_code:
                codeInput.clearText();
                break;
            case R.id.liv_pwd:
                pwdInput.clearText();
                break;
            case R.id.liv_inviter_phone:
                inviterInput.clearText();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);

        // Request codes 111, 114 and 115 all return RESULT_OK to the caller and close this screen;
        // other codes are left to the base class.
        switch (requestCode) {
            case 111: {
                setResult(RESULT_OK);
                finish();
                break;
            }
            case 114:
                setResult(RESULT_OK);
                finish();
                break;
            case 115:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A CountDownTimer keeps running after the activity is gone, so it is cancelled here to
        // stop onTick and onFinish from touching views of a destroyed screen.
        if (resendCodeTimer != null) {
            resendCodeTimer.cancel();
            resendCodeTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected String getPointingPageNo() {
        // Page identifier passed to savePointingData for this screen's analytics events.
        return getString(R.string.pd_page_register);
    }

    /**
     * Drives the resend label: a grey countdown while running, then a blue "resend" label on an
     * enabled button.
     */
    class ResendCodeTimer extends CountDownTimer {

        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button that the 16001 handler disabled when it started this timer.
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText("重新发送");
            sendCodeButton.setTextColor(getResources().getColor(R.color.color_13ABE8));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds come from integer division, for example 119400 ms shows as 119.
            sendCodeButton.setText("重新发送(" + String.valueOf((millisUntilFinished / 1000)) + ")");
            sendCodeButton.setTextColor(getResources().getColor(R.color.color_ABABAB));
        }

    }


    /**
     * Only a String reply is handled, parsed as JSON; any other type records nothing. optString
     * gives an empty string when "userId" is absent. A non-empty id is also set on the
     * application's user info before the success event is sent with the id as its only parameter.
     */
    private void trackRegisterSuccess(Object obj) {
        try {
            String userId = "";
            if (obj instanceof String) {
                JSONObject data = new JSONObject((String) obj);
                userId = data.optString("userId");
                if (!TextUtils.isEmpty(userId)) {
                    OnLineApplication.getContext().getUserBasicInfo().setUserId(userId);
                } else {
                    userId = "";
                }

                ArrayList<HashMap<String, String>> params = new ArrayList<>();
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("v", userId);
                paramMap.put("n", "用户id");
                params.add(paramMap);
                PointTracker.track("注册-成功", "0", params);
            }
        } catch (Exception e) {
            // A JSON parse failure is printed and swallowed, so no success event is sent and the
            // login flow already started in onHandBack is not affected.
            e.printStackTrace();
        }
    }
}
