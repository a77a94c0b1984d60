/*
 * Links a QQ, WeChat or Weibo sign-in (thirdType 1, 2 or 3) to a phone number confirmed by an SMS
 * code. initView reads the launch extras and cached third-party login data, fills the greeting and
 * avatar, and wires the listeners. The send-code and next buttons then call the UserMediator
 * presenter, whose replies come back through onHandBack and onException keyed by numeric flags. On
 * flag 16014 (the same flag whose USR19067 error opens the already-bound dialog), it requests
 * basic info and runs session syncs. A UserBasicInfoResponseBean on flag 16004 is saved to
 * preferences, and the screen then finishes with RESULT_OK.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.tongdun.android.shell.FMAgent;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.login.BindThridOpenIdRequestBean;
import com.raldefen.onlinefinance.bean.login.LoginThirdPlamBean;
import com.raldefen.onlinefinance.bean.login.QQUserInfo;
import com.raldefen.onlinefinance.bean.login.QqLoginBean;
import com.raldefen.onlinefinance.bean.login.WeiChatUserInfo;
import com.raldefen.onlinefinance.bean.login.WeiboUserInfo;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.device.DeviceInfo2;
import com.raldefen.onlinefinance.device.AppSessionUtil;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.location.LocationHelper;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.raldefen.onlinefinance.util.ViewUtil;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

@ELayout(Layout = R.layout.activity_third_parth_login)
public class ThirdBindActivity extends BaseLoginActivity implements View.OnClickListener, LoginInputView.LoginInputListener {

    @EWidget(id = R.id.right_btn)
    private Button rightButton;
    @EWidget(id = R.id.loginUsrPhone)
    private LoginInputView phoneInput;
    @EWidget(id = R.id.btnRegisterNext)
    private Button registerNextButton;
    /**
     * Last value that onInputFocusChanged reported for the phone input (codeValid holds the code
     * input's). Both start true, so the next button stays disabled until each input has reported
     * false.
     */
    private boolean phoneValid = true;
    /**
     * Platform code from the launch extras: 1 QQ, 2 WeChat, 3 Weibo. It selects which user-info
     * field is filled and which cached login data supplies the open id.
     */
    private int thirdType;
    private Oauth2AccessToken weiboAccessToken;
    /**
     * Set from the IS_SHOW extra. It shows the skip button and makes openTakeCodePage use request
     * code 111 rather than 1006.
     */
    private boolean showSkip;
    @EWidget(id = R.id.tvThirdUserName)
    private TextView userNameText;
    @EWidget(id = R.id.liv_register_code)
    LoginInputView codeInput;
    @EWidget(id = R.id.btn_register_code)
    TextView sendCodeButton;
    @EWidget(id = R.id.ciUserAvatar)
    private CircleImageView avatarView;
    private String phoneNumber;
    private boolean codeValid = true;
    UserMediator presenter;
    private FinalBitmap bitmapLoader;
    private BitmapDisplayConfig displayConfig;
    private String password;
    private String loginPhone;
    /**
     * enterType and operType come from the extras, defaulting to -1 when absent, and
     * openTakeCodePage forwards them to RegisterTakeCodeActivity.
     */
    private int enterType;
    public int operType;
    private AlertDialog loginDialog;
    private QQUserInfo qqUserInfo;
    private WeiChatUserInfo weChatUserInfo;
    private WeiboUserInfo weiboUserInfo;
    private QqLoginBean qqLoginBean;
    private QqLoginBean weChatLoginBean;
    /**
     * Kept in a field so that onDestroy can cancel a countdown that is still running.
     */
    private SendCodeTimer sendCodeTimer;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Order matters: readIntentExtras fills the user-info fields that setupViews reads, and
        // the presenter exists before setListener lets any click reach it.
        super.initView(view, savedInstanceState);
        presenter = new UserMediator(mediatorName);
        codeInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_NUMBER);
        // The code input accepts up to 7 digits and the next button requires at least 6, so codes
        // of 6 or 7 digits pass.
        codeInput.getEdtRegisterPhone().setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
        codeInput.setMaxLength(7);
        bitmapLoader = FinalBitmap.create(OnLineApplication.getContext());
        displayConfig = bitmapLoader.loadDefautConfig();
        // Both failed and in-progress avatar loads show the default login image.
        displayConfig.setLoadfailBitmapRes(R.drawable.login_default);
        displayConfig.setLoadingBitmapRes(R.drawable.login_default);
        readIntentExtras();
        setupViews();
        setListener();
    }

    private void readIntentExtras() {
        // Without extras, thirdType stays 0 and no user info is read, so the greeting and the bind
        // request's identity fields stay unset.
        if (getIntent() != null && getIntent().getExtras() != null) {
            thirdType = getIntent().getExtras().getInt(LoginConstants.THIRD_TYPE, -1);
            operType = getIntent().getExtras().getInt(LoginConstants.OPER_TYPE, -1);
            enterType = getIntent().getExtras().getInt("enterType", -1);
            // A missing key gives -1. Only 1, 2 or 3 loads a user-info object, cast to the type
            // for that platform.
            if (thirdType == 1) {
                qqUserInfo = (QQUserInfo) getIntent().getExtras().getSerializable(LoginConstants.USER_INFO);
            } else if (thirdType == 2) {
                weChatUserInfo = (WeiChatUserInfo) getIntent().getExtras().getSerializable(LoginConstants.USER_INFO);
            } else if (thirdType == 3) {
                weiboUserInfo = (WeiboUserInfo) getIntent().getExtras().getSerializable(LoginConstants.USER_INFO);
            }
            showSkip = getIntent().getExtras().getBoolean(LoginConstants.IS_SHOW, false);
        }
    }

    private void setupViews() {
        // The no-network banner reflects connectivity only at setup time; tapping it opens the
        // network error view through onClick.
        if (Tools.isNetWorkAvailable()) {
            noNetView.setVisibility(View.GONE);
        } else {
            noNetView.setVisibility(View.VISIBLE);
        }

        setupPhoneInput();
        // readIntentExtras fills at most one of the three user-info fields, the one matching
        // thirdType. That object sets the greeting, the avatar and the highlighted nickname.
        if (qqUserInfo != null) {
            userNameText.setText("亲爱的QQ用户：" + qqUserInfo.getNickname());
            bitmapLoader.display(avatarView, qqUserInfo.getFigureurl_qq_1(), displayConfig);
            ViewUtil.highLight(userNameText, getResources().getColor(R.color.color_4A4E52), 0, new String[] { qqUserInfo.getNickname() });
        }
        if (weChatUserInfo != null) {
            userNameText.setText("亲爱的微信用户：" + weChatUserInfo.getNickname());
            bitmapLoader.display(avatarView, weChatUserInfo.getHeadimgurl(), displayConfig);
            ViewUtil.highLight(userNameText, getResources().getColor(R.color.color_4A4E52), 0, new String[] { weChatUserInfo.getNickname() });
        }
        if (weiboUserInfo != null) {
            userNameText.setText("亲爱的微博用户：" + weiboUserInfo.getNickName());
            bitmapLoader.display(avatarView, weiboUserInfo.getHeadImage(), displayConfig);
            ViewUtil.highLight(userNameText, getResources().getColor(R.color.color_4A4E52), 0, new String[] { weiboUserInfo.getNickName() });
        }
        if (showSkip) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("跳过");
        } else {
            rightButton.setVisibility(View.GONE);
        }

        codeInput.getEdtRegisterPhone().setTextSize(16);
        codeInput.setOnLoginInputListener(this);
        // Cached login data is loaded before any click can occur; the bind request later takes the
        // QQ or WeChat openid, or the Weibo uid, from it.
        loadThirdLoginInfo();
    }

    private void loadThirdLoginInfo() {
        qqLoginBean = LoginTokenCache.readQqLoginBean(OnLineApplication.getContext());
        weChatLoginBean = LoginTokenCache.readWeChatLoginBean(OnLineApplication.getContext());
        weiboAccessToken = LoginTokenCache.readAccessToken(OnLineApplication.getContext());
    }

    private void setupPhoneInput() {
        phoneInput.getEdtRegisterPhone().requestFocus();
        phoneInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.getEdtRegisterPhone().setFilters(new InputFilter[] { new InputFilter.LengthFilter(13) });
        phoneInput.getEdtRegisterPhone().setTextSize(16);
        // Stays disabled until onInputFocusChanged has seen both inputs report false.
        registerNextButton.setEnabled(false);
    }

    private void setListener() {
        registerNextButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        phoneInput.setOnLoginInputListener(this);
        sendCodeButton.setOnClickListener(this);
        noNetView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.noNet:
            openNetErrorView();
            break;
        // The phone is checked before the presenter is asked for an SMS code. On flag 16001,
        // onHandBack dismisses the progress shown here and starts the resend countdown.
        case R.id.btn_register_code:
            phoneNumber = phoneInput.getEditRegisterPhone();
            if (!ValidateUtil.isValidatePhone(phoneNumber)) {
                showToast("您的手机号输入错误！");
                return;
            }
            showProgress(null);
            presenter.sendSmsCode(phoneNumber, 5);
            break;
        case R.id.btnRegisterNext:
            // The phone is read again rather than reused from the send-code click, so a number
            // edited after sending is checked here too.
            phoneNumber = phoneInput.getEditRegisterPhone();
            if (!ValidateUtil.isValidatePhone(phoneNumber)) {
                showToast("您的手机号输入错误！");
                return;
            }
            String smsCode = codeInput.getEditRegisterPhone();
            // Only the length is checked here: a 5-character code is rejected, while 6 or 7
            // characters go on to the server.
            if (smsCode.length() < 6) {
                showToast("您的短信验证码输入错误！");
                return;
            }

            BindThridOpenIdRequestBean requestBean = new BindThridOpenIdRequestBean();
            // The open id comes from the cached login data, not from the user info: QQ and WeChat
            // use the bean's openid, Weibo the token's uid. Any other thirdType leaves head image,
            // nickname and open id unset.
            switch (thirdType) {
                case 1:
                    requestBean.setHeadImage(qqUserInfo.getFigureurl_qq_1());
                    requestBean.setNickName(qqUserInfo.getNickname());
                    requestBean.setOpenId(qqLoginBean.getOpenid());
                    break;
                case 2:
                    requestBean.setHeadImage(weChatUserInfo.getHeadimgurl());
                    requestBean.setNickName(weChatUserInfo.getNickname());
                    requestBean.setOpenId(weChatLoginBean.getOpenid());
                    break;
                case 3:
                    requestBean.setHeadImage(weiboUserInfo.getHeadImage());
                    requestBean.setNickName(weiboUserInfo.getNickName());
                    requestBean.setOpenId(weiboAccessToken.getUid());
                    break;
            }
            LocationInfo locationInfo = LocationHelper.getLocationInfo();
            // Location fields are sent only when a location is available. In that case the address
            // is sent as an empty string and the map type as 0.
            if (locationInfo != null) {
                requestBean.setMapType(0);
                requestBean.setAddress("");
                requestBean.setAreaName(locationInfo.getDistrict());
                requestBean.setCityName(locationInfo.getCity());
                requestBean.setLatitude(locationInfo.getLatitude() + "");
                requestBean.setLongitude(locationInfo.getLongitude() + "");
                requestBean.setProvinceName(locationInfo.getProvince());
            }

            requestBean.setLoginMobileNo(phoneNumber);
            requestBean.setDeviceType(0);
            requestBean.setBrand(Build.BRAND);
            requestBean.setAppDownloadChannel(Tools.getChannelId());
            requestBean.setAppVersion(Tools.getCurrentVersion());
            requestBean.setDeviceId(DeviceInfo2.getDeviceId());

            requestBean.setDownChannel(Tools.getChannelId());
            requestBean.setDualSim(0);
            requestBean.setEquipmentStatus(DeviceInfo2.getEquipmentStatus());

            requestBean.setMacAddress(DeviceInfo2.getMacAddress());
            requestBean.setOs("Android");
            requestBean.setOsVersion(Build.VERSION.RELEASE);
            requestBean.setPhoneModel(Build.MODEL);

            DisplayMetrics dm = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Resolution is sent as width*height in pixels, for example "1080*1920".
            requestBean.setResolution(dm.widthPixels + "*" + dm.heightPixels);

            requestBean.setSimMobilePhone(DeviceInfo2.getSimMobilePhone());
            requestBean.setWifiSSID(DeviceInfo2.getWifiSSID());

            requestBean.setSmsCode(smsCode);
            // The platform id reuses thirdType, so the server receives 1, 2 or 3.
            requestBean.setPlatformId(thirdType);
            requestBean.setJiGuangPushId(JPushInterface.getRegistrationID(this));

            requestBean.setBlackBox(FMAgent.onEvent(context));
            requestBean.setAppId("YOUR_WECHAT_APP_ID");

            // Of the handlers shown, only the 16004 branch and the USR19067 error branch dismiss
            // this progress; the 16014 branch leaves it up.
            showProgress(null);
            presenter.bindThirdOpenId(requestBean);
            break;
        }
    }

    /**
     * Drives the resend label. onHandBack starts it with 120000 ms and a 1000 ms tick, so the
     * label counts down from about 120 seconds, one step per second.
     */
    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button that onHandBack disabled, and restores its label and colour.
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setTextColor(getResources().getColor(R.color.color_13ABE8));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms remaining shows as 59.
            sendCodeButton.setText("重新发送(" + String.valueOf(millisUntilFinished / 1000) + ")");
            sendCodeButton.setTextColor(getResources().getColor(R.color.color_ABABAB));
        }
    }

    /**
     * Starts RegisterTakeCodeActivity with the loginPhone and password fields and the platform
     * data. It returns without starting anything if the user info for platform 1, 2 or 3 is
     * missing. It uses request code 111 when the skip button is shown and 1006 otherwise;
     * onNiWooActivityResult handles both.
     */
    private void openTakeCodePage() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", loginPhone);
        bundle.putString("pwd", password);
        bundle.putBoolean("isFromRegister", false);
        bundle.putInt("enterType", enterType);
        bundle.putInt("oper_type", operType);
        bundle.putInt(LoginConstants.THIRD_TYPE, thirdType);
        if (thirdType == 1) {
            if (qqUserInfo == null) {
                return;
            }
            bundle.putSerializable(LoginConstants.USER_INFO, qqUserInfo);
        } else if (thirdType == 3) {
            if (weiboUserInfo == null) {
                return;
            }
            bundle.putSerializable(LoginConstants.USER_INFO, weiboUserInfo);
        } else if (thirdType == 2) {
            if (weChatUserInfo == null) {
                return;
            }
            bundle.putSerializable(LoginConstants.USER_INFO, weChatUserInfo);
        }
        if (showSkip) {
            changeViewForResult(RegisterTakeCodeActivity.class, bundle, 111);
        } else {
            changeViewForResult(RegisterTakeCodeActivity.class, bundle, 1006);
        }
    }

    /**
     * Builds the platform login bean from the user info and the cached login data, replacing the
     * initial bean in each case. For any other thirdType, only the device type and push
     * registration id are set.
     */
    private LoginThirdPlamBean buildThirdPlamBean() {
        LoginThirdPlamBean loginThirdPlamBean = new LoginThirdPlamBean();
        switch (thirdType) {
        case 1:
            loginThirdPlamBean = new LoginThirdPlamBean();
            // Uses the second QQ avatar URL when it is non-empty, and falls back to the first.
            if (!TextUtils.isEmpty(qqUserInfo.getFigureurl_qq_2())) {
                loginThirdPlamBean.setHeadImage(qqUserInfo.getFigureurl_qq_2());
            } else {
                loginThirdPlamBean.setHeadImage(qqUserInfo.getFigureurl_qq_1());
            }
            loginThirdPlamBean.setUserName(qqUserInfo.getNickname());
            loginThirdPlamBean.setNickName(qqUserInfo.getNickname());
            // The token and open id are copied only when the cached login data exists; otherwise
            // they stay unset.
            if (qqLoginBean != null) {
                loginThirdPlamBean.setAccessToken(qqLoginBean.getAccess_token());
                loginThirdPlamBean.setOpenId(qqLoginBean.getOpenid());
            }
            loginThirdPlamBean.setPlatform(LoginConstants.QQ);
            break;
        case 2:
            loginThirdPlamBean = new LoginThirdPlamBean();
            loginThirdPlamBean.setHeadImage(weChatUserInfo.getHeadimgurl());
            loginThirdPlamBean.setUserName(weChatUserInfo.getNickname());
            loginThirdPlamBean.setNickName(weChatUserInfo.getNickname());
            if (weChatLoginBean != null) {
                loginThirdPlamBean.setAccessToken(weChatLoginBean.getAccess_token());
                loginThirdPlamBean.setOpenId(weChatLoginBean.getOpenid());
            }
            loginThirdPlamBean.setPlatform(LoginConstants.WEIXIN);
            break;
        case 3:
            loginThirdPlamBean = new LoginThirdPlamBean();
            loginThirdPlamBean.setHeadImage(weiboUserInfo.getHeadImage());
            loginThirdPlamBean.setUserName(weiboUserInfo.getNickName());
            loginThirdPlamBean.setNickName(weiboUserInfo.getNickName());
            if (weiboAccessToken != null) {
                loginThirdPlamBean.setAccessToken(weiboAccessToken.getToken());
                loginThirdPlamBean.setOpenId(weiboAccessToken.getUid());
            }
            loginThirdPlamBean.setPlatform(LoginConstants.WEIBO);
            break;
        }
        loginThirdPlamBean.setDevType("Android");
        loginThirdPlamBean.setRegistrationId(JPushInterface.getRegistrationID(this));
        return loginThirdPlamBean;
    }

    /**
     * Returns true only when both values are non-empty and Utils.isSecret accepts the password.
     * Checks run in order, and the first one that fails shows its toast.
     */
    private boolean validateInput(String phone, String password) {

        boolean flag = false;
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入账号");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            if (!Utils.isSecret(password)) {
                showToast("密码长度应为6-16个字符，包含字母和数字");
            } else {
                flag = true;
                // On success, spaces are stripped from the phoneNumber field.
                phoneNumber = removeSpaces(phoneNumber);
            }
        }
        return flag;
    }

    @Override
    public void onInputFocusChanged(LoginInputView phoneInput, boolean enable) {
        switch (phoneInput.getId()) {
        case R.id.liv_register_code:
            codeValid = enable;
            break;
        case R.id.loginUsrPhone:
            phoneValid = enable;
            break;
        }
        registerNextButton.setEnabled(!phoneValid && !codeValid);
    }

    @Override
    public void onInputCleared(LoginInputView view) {
        switch (view.getId()) {
        case R.id.liv_register_code:
            codeInput.clearText();
            break;
        case R.id.loginUsrPhone:
            phoneInput.clearText();
            break;
        }
    }

    @Override
    public void onHandBack(Object response, int flag) {
        switch (flag) {
        // Dismisses progress. A null response returns early, and a non-null one gets no further
        // handling here.
        case 8691:
            dismissProgress();
            ResponseInfo responseInfo = null;
            if (response != null) {
                responseInfo = (ResponseInfo) response;
            }
            if (responseInfo == null) {
                return;
            }
            break;
        case 16001:
            dismissProgress();
            // Starts a 120000 ms countdown with 1 s ticks and disables the button until
            // SendCodeTimer.onFinish re-enables it.
            sendCodeTimer = new SendCodeTimer(2 * 60 * 1000, 1000);
            sendCodeTimer.start();
            sendCodeButton.setEnabled(false);
            showToast("验证码已发送到您的手机，请注意查收！");
            break;
        case 16004:
            dismissProgress();

            UserBasicInfoResponseBean ubirb = (UserBasicInfoResponseBean) response;
            // Saves the user id as lastuserid, and the nickname, head image and mobile number
            // under keys suffixed with that id, e.g. nickname42 for user 42. The mobile number is
            // also saved as latest_account. The success toast and RESULT_OK happen even when the
            // response is null.
            if (ubirb != null) {
                AdvancedSP.getInstance().saveStringPref("lastuserid", ubirb.getUserId());
                AdvancedSP.getInstance().saveStringPref("nickname" + ubirb.getUserId(), ubirb.getNickName());
                AdvancedSP.getInstance().saveStringPref("headimage" + ubirb.getUserId(), ubirb.getHeadImage());
                AdvancedSP.getInstance().saveStringPref("mobileNo" + ubirb.getUserId(), ubirb.getMobileNo());
                AdvancedSP.getInstance().saveStringPref("latest_account", ubirb.getMobileNo());
            }
            showToast("绑定成功");
            setResult(Activity.RESULT_OK);
            finish();
            break;

        case 16014:
            // Asks for basic info and runs the post-login session syncs. This branch does not
            // dismiss the progress dialog.
            presenter.requestBasicInfo();
            sendCommand(new ICommand(5000));
            AppSessionUtil.initAfterLogin(this);
            AppSessionUtil.syncAccountState(this);
            AppSessionUtil.syncUserConfig(this);
            AppSessionUtil.syncMessageState(this);
            AppSessionUtil.syncPushState(this);
            break;
        }
    }

    @Override
    public void onException(int errorFlag, int flag, String errorCode, String errorMsg, String headErrorMessage) {
        // For flag 16014, only error code USR19067 is handled here, by closing progress and
        // showing the already-bound dialog. Any other code falls through to default and reaches
        // the base class handler, as do all other flags.
        switch (errorFlag) {
            case 16014:
                switch (errorCode) {
                    case "USR19067":
                        dismissProgress();
                        showAccountBoundDialog();
                        return;
                }
            default:
                super.onException(errorFlag, flag, errorCode, errorMsg, headErrorMessage);
                break;
        }
    }

    private void showAccountBoundDialog() {
        // Platform name inserted into the message; it stays empty for a thirdType outside 1 to 3.
        String thirdPlatformName = "";
        if (thirdType == 1) {
            thirdPlatformName = "QQ";
        } else if (thirdType == 2) {
            thirdPlatformName = "微信";
        } else if (thirdType == 3) {
            thirdPlatformName = "微博";
        }
        String content = "抱歉，该账号已经绑定过" + thirdPlatformName + "登录，请更换账号或解绑再绑定。";
        loginDialog = new AlertDialog.Builder(this).create();
        loginDialog.setCanceledOnTouchOutside(true);
        // The custom layout is set on the window after show(), replacing the dialog's default
        // content; the buttons and title are then looked up in that window.
        loginDialog.show();
        Window window = loginDialog.getWindow();
        window.setContentView(R.layout.dialog_login_alert);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setText("更换账号");
        // Change account: closes the dialog and clears the phone input so another number can be
        // entered.
        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
                phoneInput.clearText();
            }
        });
        TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
        tv_ok.setText("去登录");
        // Go to login: closes the dialog, opens the login screen through gotoLogin and finishes
        // this activity.
        window.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
                gotoLogin();
                finish();
            }
        });
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        // The message goes into the title view, coloured through an HTML font tag.
        tv_title.setText(Html.fromHtml("<font color='#404040'>" + content + "</font>"));
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Request codes 111 and 1006, the two that
        // openTakeCodePage uses, both pass RESULT_OK to this screen's caller and finish.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 111) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == 1006) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so its ticks stop updating the button after the activity is
        // gone.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        super.onDestroy();
    }
}
