/*
 * Runs the sign-in screen: a phone-and-password login that can demand an SMS code, plus QQ, WeChat
 * and Weibo sign-in through the shared LoginTokenCache. Text watchers keep three validity flags
 * that decide whether the login button is enabled, and each complete phone number triggers a
 * server query. Requests go out through UserMediator; replies arrive as numbered commands in
 * onHandBack or onException, which reveal the SMS row, show lockout dialogs or finish the screen.
 * Platform authorization comes back through onComplete, which sends a third-party login whose
 * reply either stores a token or opens the binding screen. Results from child screens are routed
 * in onNiWooActivityResult, which mostly finishes with RESULT_OK.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.tongdun.android.shell.FMAgent;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.ShareableBaseActivity;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.bean.login.ThirdLoginRequestBean;
import com.raldefen.onlinefinance.bean.login.ThirdLoginResponseBean;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.bean.login.UserLoginRequestBean;
import com.raldefen.onlinefinance.bean.login.UserLoginResponseBean;
import com.raldefen.onlinefinance.data_point.BidDataPointRecorder;
import com.raldefen.onlinefinance.data_point.DataPointTracker;
import com.raldefen.onlinefinance.helper.DataBackUtil;
import com.raldefen.onlinefinance.helper.DeviceInfoHelper;
import com.raldefen.onlinefinance.location.LocationHelper;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.ui.activity.login.BaseLoginActivity;
import com.raldefen.onlinefinance.ui.activity.login.LoginTokenCache;
import com.raldefen.onlinefinance.ui.activity.login.LoginBindPhoneActivity;
import com.raldefen.onlinefinance.ui.activity.login.LoginThirdCallback;
import com.raldefen.onlinefinance.bean.login.LoginThirdPlamBean;
import com.raldefen.onlinefinance.ui.activity.login.NewForgetPasswordActivity;
import com.raldefen.onlinefinance.bean.login.QQUserInfo;
import com.raldefen.onlinefinance.ui.activity.login.RegisterNiwoActivity;
import com.raldefen.onlinefinance.ui.activity.login.ThirdBindActivity;
import com.raldefen.onlinefinance.bean.login.WeiChatUserInfo;
import com.raldefen.onlinefinance.bean.login.WeiboUserInfo;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.EmojiFilter;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.raldefen.onlinefinance.util.ViewUtil;
import com.raldefen.onlinefinance.ui.dialog.CommonDialogs;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;

@ELayout(Layout = R.layout.login)
public class LoginActivity extends ShareableBaseActivity implements View.OnClickListener, LoginThirdCallback, LoginInputView.LoginInputListener {

    //登录
    private static final int REQUEST_CODE_LOGIN = 111;

    @EWidget(id = R.id.btnLoginForgetPassword)
    private Button forgetPasswordButton;
    @EWidget(id = R.id.ivXX)
    private ImageView btnCancel;
    @EWidget(id = R.id.edtLoginAccount)
    private LoginInputView editAccount;
    @EWidget(id = R.id.edtLoginPwd)
    private LoginInputView editPassword;
    @EWidget(id = R.id.btnLoginGo)
    private Button loginButton;
    @EWidget(id = R.id.btnLoginRegister)
    private TextView registerButton;
    @EWidget(id = R.id.weiboLogin)
    private ImageView weiboLoginIcon;
    @EWidget(id = R.id.qqLogin)
    private ImageView qqLoginIcon;
    @EWidget(id = R.id.weichatLogin)
    private ImageView weChatLoginIcon;
    @EWidget(id = R.id.loginAvatar)
    private ImageView loginAvatar;
    /**
     * Sends every request for this screen; it is built with this activity's mediatorName in
     * initFields.
     */
    UserMediator loginPresenter;
    /**
     * Opened on the "user_headImage" preferences file; getLatestAccount also reads the
     * "latest_account" key from this same file.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private Intent intent;
    private PictureLoader mPictureLoader;
    /**
     * Process-wide singleton; this activity registers itself as its callback in setListener and
     * clears that registration in finish so the shared object stops calling back into a dead
     * screen.
     */
    private LoginTokenCache thirdPartyAuth;
    private QQUserInfo qqUserInfo;// QQ用户信息
    private WeiChatUserInfo weChatUserInfo;// 微信用户信息
    private WeiboUserInfo weiboUserInfo;// 微博用户信息

    private AlertDialog alertDialog;

    /**
     * Platform index set in onComplete: 1 is QQ, 2 WeChat, 3 Weibo. It stays 0 for a pure password
     * login unless a platform authorization earlier on this same screen set it, and saveLoginState
     * persists whatever value it holds.
     */
    private int thirdType;
    private String authCode;
    private final int thirdTypeWeChat = 2;
    private final int thirdTypeWeibo = 3;
    private static final String HEAD_IMAGE_PREFS = "user_headImage";

    // 验证码
    @EWidget(id = R.id.liv_register_code)
    LoginInputView editCheckCode;
    @EWidget(id = R.id.btn_register_code)
    TextView btnGetCode;

    @EWidget(id = R.id.rl_sms)
    RelativeLayout rlSMS;
    /**
     * The three flags are recomputed by the text watchers and combined in updateLoginButton; the
     * code flag only counts while the SMS row is visible.
     */
    private boolean isPhoneValid = false;
    private boolean isPwdValid = false;

    private String headImage;

    private boolean isCodeValid = false;

    /**
     * Used only to re-enable buttons after ViewUtil.disableViewForAWhile greys them out.
     */
    private Handler mHandler = new Handler();

    /**
     * Kept so onDestroy can cancel it; otherwise its ticks would keep writing to btnGetCode after
     * the screen is gone.
     */
    private CountDownTimer smsCountDownTimer;

    @Override
    public void initView(View mainLayoutView, Bundle savedInstanceState) {
        super.initView(mainLayoutView, savedInstanceState);
        // initFields must run before setListener because setListener uses thirdPartyAuth, which
        // initFields assigns.
        initFields();
        setListener();
    }

    // 根据是否安装微信显示微信登录
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so someone who installs the app while away
        // sees the icon on returning.
        weChatLoginIcon.setVisibility(UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)?View.VISIBLE:View.GONE);
    }

    @Override
    protected boolean canUpdateOperationTimestamp() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the view after destruction;
        // dismissing the progress dialog keeps it from outliving its window.
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Clears the registration set in setListener so later authorization results are not
        // delivered to a finishing activity.
        thirdPartyAuth.setLoginThirdCallback((LoginThirdCallback) null);
        super.finish();
    }

    /**
     * The intent extra takes precedence over the stored account. Either non-empty source marks the
     * phone as valid, so a prefilled account counts toward enabling the button without being
     * retyped. Requires intent and prefs to be assigned first, as initFields does.
     */
    private String getLatestAccount() {
        // 首先从传过来的Intent中读取
        String latestAccount = null;
        if (intent != null && intent.getExtras() != null) {
            latestAccount = intent.getStringExtra("latest_account");
        }

        if (!TextUtils.isEmpty(latestAccount)) {
            isPhoneValid = true;
        } else {// 没有才从sp中读取
            latestAccount = prefs.getString("latest_account", "");
            if (!TextUtils.isEmpty(latestAccount)) {
                isPhoneValid = true;
            } else {
                latestAccount = "";
            }
        }
        return latestAccount;
    }

    private void initFields() {
        loginPresenter = new UserMediator(this.mediatorName);
        mPictureLoader = new PictureLoader(R.drawable.avater);
        thirdPartyAuth = LoginTokenCache.getInstance();
        prefs = getSharedPreferences(HEAD_IMAGE_PREFS, Activity.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        intent = getIntent();
        // The emoji filter is attached before the prefilled text is set below.
        EmojiFilter.addEmojiFilter(editAccount.getEdtRegisterPhone());
        String latestAccount = getLatestAccount();

        editAccount.getEdtRegisterPhone().setSingleLine();
        // Thirteen characters leave room for 11 digits plus two separating spaces; the watchers
        // and the login click remove spaces before checking or sending the number.
        editAccount.setMaxLength(13);
        editAccount.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_NUMBER);
        // With a remembered account, focus jumps to the password field and the server is asked
        // right away whether this number needs an SMS code, just as it would be after typing.
        if (!TextUtils.isEmpty(latestAccount)) {
            editAccount.setEditRegisterPhone(latestAccount);
            editPassword.getEdtRegisterPhone().requestFocus();
            editAccount.refreshInputState();
            showProgress(null);
            loginPresenter.requestSmsStatus(latestAccount);
        }
        editAccount.getEdtRegisterPhone().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Valid only at exactly 11 digits once spaces are removed, e.g. "123 4567 8901"
                // gives 11. Each edit that reaches 11 sends a fresh requestSmsStatus and shows
                // progress, so deleting and retyping the last digit queries again.
                isPhoneValid = s.toString().replaceAll(" ", "").length() == 11;
                updateLoginButton();
                if (isPhoneValid) {
                    showProgress(null);
                    loginPresenter.requestSmsStatus(s.toString().replaceAll(" ", ""));
                }
            }

        });
        // The stored avatar appears only when an account was also recalled, so a fresh user never
        // sees the previous user's picture above an empty field.
        if (!TextUtils.isEmpty(prefs.getString("headimage", ""))) {
            headImage = prefs.getString("headimage", "");
        }
        if (TextUtils.isEmpty(headImage)) {

            loginAvatar.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(latestAccount)) {
                loginAvatar.setVisibility(View.VISIBLE);
                mPictureLoader.displayThumbnailImage(headImage, loginAvatar);
            } else {
                loginAvatar.setVisibility(View.GONE);
            }
        }

        editPassword.setMaxLength(16);
        editPassword.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editPassword.getEdtRegisterPhone().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty password counts; length limits are left to setMaxLength(16) and
                // the server.
                isPwdValid = s.length() > 0;
                updateLoginButton();
            }
        });

        editCheckCode.setMaxLength(7);
        editCheckCode.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_NUMBER);
        editCheckCode.getEdtRegisterPhone().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button counts the code as valid only at exactly seven characters, matching
                // the field's maximum length.
                isCodeValid = s.length() == 7;
                updateLoginButton();
            }
        });

        // Hidden at start; only an onException reply with code USR19010 or USR19012 makes it
        // visible, and a 16012 reply in onHandBack hides it again.
        rlSMS.setVisibility(View.GONE);
    }

    /**
     * 更新登录按钮的状态
     */
    private void updateLoginButton() {
        // The code flag is ignored while the SMS row is hidden, so a stale isCodeValid from an
        // earlier attempt cannot block or enable the button.
        if (rlSMS.getVisibility() == View.VISIBLE) {
            loginButton.setEnabled(isPhoneValid && isPwdValid && isCodeValid);
        } else {
            loginButton.setEnabled(isPhoneValid && isPwdValid);
        }

    }

    private void setListener() {

        thirdPartyAuth.setLoginThirdCallback((LoginThirdCallback) this);
        editAccount.setOnLoginInputListener(this);
        editPassword.setOnLoginInputListener(this);
        forgetPasswordButton.setOnClickListener(this);
        editCheckCode.setOnLoginInputListener(this);
        weiboLoginIcon.setOnClickListener(this);
        weChatLoginIcon.setOnClickListener(this);
        qqLoginIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
    }

    /**
     * Returns true only when both strings are non-empty; otherwise it shows a toast for the first
     * missing value, account before password.
     */
    private boolean validateInput(String phone, String pwd) {
        boolean ret = false;

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入账号");
        } else if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * The two commands are sent around the preference writes, so the 8699 handler runs before
     * is_welcome and thirdType are saved and the 12345 handler runs after.
     */
    private void saveLoginState() {
        sendCommand(new ICommand(8699));
        AdvancedSP.getInstance().saveBooleanPref("is_welcome", true);
        AdvancedSP.getInstance().saveIntegerPref("thirdType", thirdType);
        sendCommand(new ICommand(12345));
    }

    private void finishWithLoginSuccess() {
        // enterType is forwarded only when the launching intent carried extras; without them the
        // next screen is not opened, but the caller still gets RESULT_OK.
        if (intent.getExtras() != null) {
            Tools.showNextViewWithLoginSuccess(this, intent.getExtras().getInt("enterType"));
        }
        setResult(RESULT_OK);
        finish();
    }

    private void sendLoginCommand() {
        sendCommand(new ICommand(5000));
    }

    private void gotoBindPhone() {
        changeViewForResult(LoginBindPhoneActivity.class, 2);
    }

    @Override
    public void onHandBack(Object sender, int cmd) {
        switch (cmd) {
            case 16001: // 验证码已发送
                dismissProgress();
                // Starts a 120-second countdown ticking once per second; the button stays disabled
                // until SmsCountDownTimer.onFinish re-enables it.
                smsCountDownTimer = new SmsCountDownTimer(120 * 1000, 1000).start();
                btnGetCode.setEnabled(false);
                showToast("验证码已发送到您的手机，请注意查收！");
                break;
            // Password login succeeded. The basic-info request goes out first, and its reply is
            // handled under 16004.
            case 16003:
                loginPresenter.requestBasicInfo();
                StringBuilder sb = new StringBuilder("acmeapp");
                // Inserts the typed password after the fourth character of the literal, e.g.
                // password "abc" gives "acmeabcapp", which is then hashed and stored per user id.
                sb.insert(4, editPassword.getEditRegisterPhone());
                String passHash = BaseLoginActivity.hashPassword(sb.toString());

                // The hash is stored only when the reply bean carries a user id; other sender
                // types skip it.
                if (sender instanceof UserLoginResponseBean) {
                    AdvancedSP.getInstance().saveStringPref("niwopassword" + ((UserLoginResponseBean) sender).getUserId(), passHash);
                }
                sendLoginCommand();
                saveLoginState();
                initStatistics();
                dismissProgress();
                // finish() does not return early, so the success event and device info below are
                // still sent after the screen starts closing.
                finishWithLoginSuccess();
                // 打点登录成功
                ArrayList<HashMap<String, String>> tempList = new ArrayList<>();
                HashMap<String, String> tempHashMap = new HashMap<>();
                String userId = OnLineApplication.getContext().getUserBasicInfo().getUserId();
                // An empty or null user id is recorded as "".
                tempHashMap.put("v", TextUtils.isEmpty(userId) ? "" : userId);
                tempHashMap.put("n", "用户id");
                tempList.add(tempHashMap);
                DataPointTracker.trackEvent("登录-成功", "0", tempList);

                DataPointTracker.sendDeviceInfo();
                break;
            case 16004:
                if (sender != null && sender instanceof UserBasicInfoResponseBean) {
                    BidDataPointRecorder.recordUserInfo((UserBasicInfoResponseBean) sender);
                }
                break;
            case 16012:
                dismissProgress();
                rlSMS.setVisibility(View.GONE);
                break;
            case 16013:
                dismissProgress();
                // An unknown bindType or a null bean leaves the screen open with progress already
                // dismissed.
                ThirdLoginResponseBean bean = (ThirdLoginResponseBean) sender;
                if (bean != null) {
                    switch (bean.getBindType()) {
                        case 1:

                            // Bind type 1 means the platform account is already linked: the token
                            // and user id from the reply become the session token, and the screen
                            // closes without the login-state bookkeeping done for password login.
                            OnLineApplication.getContext().setToken(new AccessToken(((ThirdLoginResponseBean) sender).getToken(), "",
                                    ((ThirdLoginResponseBean) sender).getUserId()));
                            sendLoginCommand();

                            DataBackUtil.uploadUserData(this);
                            DataBackUtil.uploadDeviceData(this);
                            finish();
                            break;
                        case 2:
                        case 3:
                            // Types 2 and 3 go to ThirdBindActivity for the platform chosen in
                            // onComplete; its RESULT_OK comes back as request code 3 and closes
                            // this screen.
                            gotoThirdBind(thirdType);
                            break;
                    }
                }

                break;
        }
    }

    private void initStatistics() {
        DataBackUtil.uploadUserData(this);
        DataBackUtil.uploadDeviceData(this);
    }

    private void gotoThirdBind(int type) {
        // The extra is filled only for types 1 to 3, each with the user info saved by onComplete
        // for that platform.
        Intent intent = new Intent(this, ThirdBindActivity.class).putExtra("thirdType", type);
        switch (type) {
            case 1:
                intent.putExtra("userinfo", qqUserInfo);
                break;
            case 2:
                intent.putExtra("userinfo", weChatUserInfo);
                break;
            case 3:
                intent.putExtra("userinfo", weiboUserInfo);
                break;
        }
        startActivityForResult(intent, 3);
    }

    @Override
    public void onException(int cmd, int reason, String errorCode, String msg, String sender) {
        switch (cmd) {
            case 16001:// 验证码
                // Re-enables the button that the click disabled so the user can request another
                // code; the base class handles the message.
                btnGetCode.setEnabled(true);
                super.onException(cmd, reason, errorCode, msg, sender);
                break;
            // Records the failure reason, then falls through on purpose into the 16012 error-code
            // handling below.
            case 16003:
                ArrayList<HashMap<String, String>> tempList = new ArrayList<>();
                HashMap<String, String> tempHashMap = new HashMap<>();
                if (TextUtils.isEmpty(msg)) {
                    msg = "";
                }
                tempHashMap.put("v", msg);
                tempHashMap.put("n", "失败原因");
                tempList.add(tempHashMap);
                DataPointTracker.trackEvent("登录-失败", "0", tempList);
                // 继续按错误码处理
            case 16012:
                // These two codes reveal the SMS row, and updateLoginButton then also requires a
                // seven-character code, so the button turns off until one is entered.
                if (errorCode.equals("USR19010") || errorCode.equals("USR19012")) {
                    dismissProgress();
                    rlSMS.setVisibility(View.VISIBLE);
                    updateLoginButton();
                } else if (errorCode.equals("USR19057")) {
                    dismissProgress();
                    showPasswordRetryDialog();
                } else if (errorCode.equals("USR19009")) {
                    dismissProgress();
                    showLockedDialog();
                } else if (errorCode.equals("USR10007")) {
                    dismissProgress();
                    // A message shaped like "A[B]C" is shown as "AC", with "B" passed in the
                    // argument position where showLockedDialog passes the service phone string;
                    // without both brackets the whole message is shown.
                    if (msg.contains("[") && msg.contains("]")) {
                        CommonDialogs.showCommonAlert(this, "", msg.substring(0, msg.indexOf("[")) +
                                msg.substring(msg.indexOf("]") + 1), "", "我知道了", msg.substring(msg
                                .indexOf("[") + 1, msg.indexOf("]")), null, null);
                    } else {
                        CommonDialogs.showCommonAlert(this, "", msg, "", "我知道了", null, null);
                    }
                } else {
                    super.onException(cmd, reason, errorCode, msg, sender);
                }
                break;
            // A failed basic-info fetch still reports RESULT_OK, since the login itself already
            // succeeded.
            case 16004:
                dismissProgress();
                setResult(RESULT_OK);
                finish();
                break;
            default:
                super.onException(cmd, reason, errorCode, msg, sender);
        }
    }

    private void showLockedDialog() {
        // The confirm button opens the forgot-password flow, the one way out of the lock this
        // dialog describes.
        CommonDialogs.showCommonAlert(this, "", "为保障信息安全，登录密码错误超过5次，账号自动锁定24小时。可以通过忘记密码进行解锁。如需帮助请联系客服", "放弃登录", "忘记密码", getString(R.string.server_phone), null, new CommonDialogs.ConfirmCallback() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                gotoForgetPassword();
            }

        });
    }

    private void showPasswordRetryDialog() {
        // Stored in a field so the click listeners below can dismiss it.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The custom layout is set after show(), because AlertDialog installs its own content when
        // shown and would replace a layout set earlier.
        window.setContentView(R.layout.dialog_login_alert);
        ((TextView) window.findViewById(R.id.tv_cancel)).setText("再试试");
        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });
        ((TextView) window.findViewById(R.id.tv_ok)).setText("忘记密码");
        window.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                gotoForgetPassword();
            }
        });
        ((TextView) window.findViewById(R.id.tv_title)).setText(Html.fromHtml("<font color='#404040'>密码错误，请重输！您还有1次机会，为保障信息安全，错误5次系统将锁定24小时。</font>"));
    }

    @Override
    public void onInputFocusChanged(LoginInputView loginInputView, boolean hasFocus) {

    }

    @Override
    public void onInputCleared(LoginInputView loginInputView) {
        // Each branch clears the view that raised the event; the two named ids go through the
        // fields that refer to the same views.
        switch (loginInputView.getId()) {
            case R.id.edtLoginAccount:
                editAccount.clearText();
                break;
            case R.id.edtLoginPwd:
                editPassword.clearText();
                break;
            default:
                loginInputView.clearText();
                break;
        }
    }

    /**
     * Called by LoginTokenCache once a platform authorizes. type must be 1, 2 or 3, the only cases
     * that build the platform bean whose openId is read further down. The QQ and Weibo open ids
     * come from the auth info cached in LoginTokenCache, while WeChat's comes from the user info
     * passed in.
     */
    @Override
    public void onComplete(int type, Object info) {
        showToast("授权成功");
        showProgress("登录中...");

        LoginThirdPlamBean loginThirdPlamBean = null;
        switch (type) {
            case 1:
                qqUserInfo = (QQUserInfo) info;
                thirdType = 1;
                showProgressNoCancle(null);

                loginThirdPlamBean = new LoginThirdPlamBean();
                loginThirdPlamBean.setPlatform("QQ");
                loginThirdPlamBean
                        .setOpenId(LoginTokenCache.getInstance().getQQAuthInfo().getOpenid());
                break;
            case 2:
                weChatUserInfo = (WeiChatUserInfo) info;
                thirdType = 2;
                loginThirdPlamBean = new LoginThirdPlamBean();
                loginThirdPlamBean.setPlatform("WeiXin");
                loginThirdPlamBean.setOpenId(weChatUserInfo.getOpenid());
                break;
            case 3:
                weiboUserInfo = (WeiboUserInfo) info;
                thirdType = 3;
                loginThirdPlamBean = new LoginThirdPlamBean();
                loginThirdPlamBean.setPlatform("WeiBo");
                loginThirdPlamBean.setOpenId(LoginTokenCache.getInstance().getWeiboAuthInfo().getUid());
                break;
        }
        ThirdLoginRequestBean requestBean = new ThirdLoginRequestBean();
        LocationInfo locationInfo = LocationHelper.getLocationInfo();
        // Without a location fix, all location fields are left unset; with one, address and area
        // are sent empty, unlike the password login, which fills both.
        if (locationInfo != null) {
            requestBean.setAddress("");
            requestBean.setAreaName("");
            requestBean.setCityName(locationInfo.getCity());
            requestBean.setLatitude(locationInfo.getLatitude() + "");
            requestBean.setLongitude(locationInfo.getLongitude() + "");
            requestBean.setProvinceName(locationInfo.getProvince());
        }
        requestBean.setClientAccessIP("");
        requestBean.setDeviceType(0);
        // 手机品牌,如：HTC
        requestBean.setBrand(android.os.Build.BRAND);
        // 客户端Ip（手机Ip）
        requestBean.setClientAccessIP(DeviceInfoHelper.getLocalIpAddress());

        // 设备标识
        requestBean.setDeviceId(DeviceInfoHelper.getDeviceId());
        // 下载渠道
        requestBean.setDownChannel(Tools.getChannelId());
        // 双卡
        requestBean.setDualSim(0);
        // 设备状态
        requestBean.setEquipmentStatus(DeviceInfoHelper.getEquipmentStatus());
        // MAC地址，MAC地址（0A:00:27:00:00:0E）
        requestBean.setMacAddress(DeviceInfoHelper.getMacAddress());
        // 操作系统，操作系统类型，如：IOS
        requestBean.setOs("Android");
        // 操作系统版本，操作系统版本类型，如：8.0
        requestBean.setOsVersion(android.os.Build.VERSION.RELEASE);
        // 手机型号,如：SM-G9008V
        requestBean.setPhoneModel(android.os.Build.MODEL);
        // 分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sent as width*height in pixels, e.g. "1080*1920".
        requestBean.setResolution(dm.widthPixels + "*" + dm.heightPixels);
        // 手机卡的MOBILE
        requestBean.setSimMobilePhone(DeviceInfoHelper.getSimMobilePhone());
        // 当前WifiSSID
        requestBean.setWifiSSID(DeviceInfoHelper.getWifiSSID());

        // 极光设备Id
        requestBean.setJiGuangPushId(JPushInterface.getRegistrationID(this));
        requestBean.setBlackBox(FMAgent.onEvent(this));
        // 第三方登陆传的索引和openId
        requestBean.setOpenId(loginThirdPlamBean.getOpenId());
        // The platform index doubles as the server's platform id, so 1 to 3 must stay aligned with
        // onComplete's switch.
        requestBean.setPlatformId(thirdType);
        loginPresenter.thirdLogin(requestBean);
    }

    @Override
    public void onError(int type, String failReason) {
        if (!TextUtils.isEmpty(failReason)) {
            showToast(failReason);
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Only these two command ids are listed, and onHandCommand handles exactly these two.
        return new int[]{8696, 8701};
    }

    @Override
    public void onHandCommand(int id, Object sender) {
        switch (id) {
            case 8696:
                // The sender's text is either the literal cancel message, shown as a toast, or an
                // authorization code handed to LoginTokenCache to continue the pending platform
                // login; an empty string is ignored.
                authCode = sender.toString();
                if (authCode.equals("取消授权")) {
                    showToast(authCode);
                } else {
                    if (!TextUtils.isEmpty(authCode)) {
                        LoginTokenCache.getInstance().onAuthCodeReceived(authCode);
                    }
                }
                break;
            case 8701:
                // Skips finish() when the screen is already closing.
                if (!isFinishing()) {
                    finish();
                }
                break;
        }
    }

    private void gotoForgetPassword() {
        Bundle bundle = new Bundle();
        bundle.putInt("forgetStep", 1);

        // Passes the phone text as typed, spaces included, and omits the key when the field is
        // empty.
        String tmpPhone = editAccount.getEditRegisterPhone();
        if (!TextUtils.isEmpty(tmpPhone)) {
            bundle.putString("phone", tmpPhone);
        }

        // A RESULT_OK from this screen arrives as request code 102 and closes the login screen
        // with RESULT_OK.
        changeViewForResult(NewForgetPasswordActivity.class, bundle, 102);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLoginForgetPassword:
                savePointingData("", "", getString(R.string.pd_click_login_forget_password), getPointingPageNo(), 0);
                gotoForgetPassword();
                break;
            case R.id.weiboLogin:
                savePointingData("", "", getString(R.string.pd_click_login_weibo), getPointingPageNo(), 0);
                // Each platform icon is disabled for one second to absorb double taps that would
                // start two authorizations.
                ViewUtil.disableViewForAWhile(mHandler, weiboLoginIcon, 1000);
                thirdPartyAuth.authorize(getWeiboAPI(), this);
                break;
            case R.id.qqLogin:
                savePointingData("", "", getString(R.string.pd_click_login_qq), getPointingPageNo(), 0);
                ViewUtil.disableViewForAWhile(mHandler, qqLoginIcon, 1000);
                thirdPartyAuth.authorize(getTencentAPI(), (Context) this);
                // The QQ branch checks whether QQ is installed and shows a dialog when it is not.
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    thirdPartyAuth.authorize(getTencentAPI(), this);
                } else {
                    new BelvoriaCommonDialog.Builder(this).setMessage("您还没有安装QQ，请选择其他登录方式。").setConfirmText(getString(R.string.common_confirm)).create().show();
                }
                break;
            case R.id.weichatLogin:
                savePointingData("", "", getString(R.string.pd_click_login_wechat), getPointingPageNo(), 0);
                ViewUtil.disableViewForAWhile(mHandler, weChatLoginIcon, 1000);
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    thirdPartyAuth.authorize(getWXAPI());
                }else{
                    new BelvoriaCommonDialog.Builder(this).setMessage("您还没有安装微信，请选择其他登录方式。").setConfirmText(getString(R.string.common_confirm)).create().show();
                }
                break;
            case R.id.btnLoginGo:
                savePointingData("", "", getString(R.string.pd_click_login_ok), getPointingPageNo(), 0);

                // Checks run in order: phone format, non-empty password, then an SMS code of at
                // least six characters only while the SMS row is visible; each failure shows a
                // toast and stops.
                ViewUtil.disableViewForAWhile(mHandler, loginButton, 1000);

                String loginName = editAccount.getEditRegisterPhone().replaceAll(" ", "");

                if (!ValidateUtil.isValidatePhone(loginName)) {
                    showToast("您的手机号输入错误！");
                    break;
                }

                String loginPw = editPassword.getEditRegisterPhone();
                if (TextUtils.isEmpty(loginPw)) {
                    showToast("请输入密码！");
                    break;
                }
                if (rlSMS.getVisibility() == View.VISIBLE) {
                    if (editCheckCode.getEditRegisterPhone().length() < 6) {
                        showToast("请输入正确的验证码");
                        break;
                    }
                }
                if (validateInput(loginName, loginPw)) {
                    showProgress("登录中...");
                    // 登录请求本地信息
                    LocationInfo locationInfo = LocationHelper.getLocationInfo();
                    UserLoginRequestBean userLoginRequestBean = new UserLoginRequestBean();
                    if (locationInfo != null) {
                        userLoginRequestBean.setAddress(locationInfo.getAddress());
                        userLoginRequestBean.setAreaName(locationInfo.getDistrict());
                        userLoginRequestBean.setCityName(locationInfo.getCity());
                        userLoginRequestBean.setProvinceName(locationInfo.getProvince());

                        userLoginRequestBean.setLatitude(locationInfo.getLatitude() + "");
                        userLoginRequestBean.setLongitude(locationInfo.getLongitude() + "");
                    }
                    userLoginRequestBean.setClientAccessIP("");

                    userLoginRequestBean.setLoginMobileNo(loginName);
                    userLoginRequestBean.setPassword(loginPw);
                    userLoginRequestBean.setDeviceType("Android/mobile");
                    // 手机品牌,如：HTC
                    userLoginRequestBean.setBrand(android.os.Build.BRAND);
                    // 客户端Ip（手机Ip）
                    userLoginRequestBean.setClientAccessIP(DeviceInfoHelper.getLocalIpAddress());
                    // 设备标识
                    userLoginRequestBean.setDeviceId(DeviceInfoHelper.getDeviceId());
                    // 下载渠道
                    userLoginRequestBean.setDownChannel(Tools.getChannelId());
                    // 双卡
                    userLoginRequestBean.setDualSim(0);
                    // 设备状态
                    userLoginRequestBean.setEquipmentStatus(DeviceInfoHelper.getEquipmentStatus());
                    // MAC地址，MAC地址（0A:00:27:00:00:0E）
                    userLoginRequestBean.setMacAddress(DeviceInfoHelper.getMacAddress());
                    // 操作系统，操作系统类型，如：IOS
                    userLoginRequestBean.setOs("Android");
                    // 操作系统版本，操作系统版本类型，如：8.0
                    userLoginRequestBean.setOsVersion(android.os.Build.VERSION.RELEASE);
                    // 手机型号,如：SM-G9008V
                    userLoginRequestBean.setPhoneModel(android.os.Build.MODEL);
                    // 分辨率
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    userLoginRequestBean.setResolution(dm.widthPixels + "*" + dm.heightPixels);
                    // 手机卡的MOBILE
                    userLoginRequestBean.setSimMobilePhone(DeviceInfoHelper.getSimMobilePhone());
                    // 当前WifiSSID
                    userLoginRequestBean.setWifiSSID(DeviceInfoHelper.getWifiSSID());

                    // 极光设备Id
                    userLoginRequestBean.setJiGuangPushId(JPushInterface.getRegistrationID(this));
                    // 同盾
                    userLoginRequestBean.setBlackBox(FMAgent.onEvent(this));
                    // The SMS code is attached only while the row is visible, so a number that
                    // needs no code never sends stale digits.
                    if (rlSMS.getVisibility() == View.VISIBLE) {
                        userLoginRequestBean.setSmsCode(editCheckCode.getEditRegisterPhone());
                    }
                    loginPresenter.login(userLoginRequestBean);
                }
                break;
            case R.id.btnLoginRegister:
                savePointingData("", "", getString(R.string.pd_click_login_register), getPointingPageNo(), 0);
                // Opens registration and closes this screen straight away.
                changeViewForResult(RegisterNiwoActivity.class, 114);
                finish();
                break;
            case R.id.ivXX:
                savePointingData("", "", getString(R.string.pd_click_login_cancel), getPointingPageNo(), 0);
                setResult(RESULT_CANCELED);
                finish();
                // Applied after finish() so the closing screen uses the slide-up animation instead
                // of the default.
                overridePendingTransition(0, R.anim.push_up_out2);
                break;
            case R.id.btn_register_code:
                savePointingData("", "", getString(R.string.pd_click_login_get_sms_code), getPointingPageNo(), 0);

                // Disabled until the reply arrives: success (16001) starts the countdown, failure
                // re-enables it in onException.
                btnGetCode.setEnabled(false);
                loginPresenter.sendSmsCode(editAccount.getEditRegisterPhone().replaceAll(" ", ""), 2);

                break;
            default:

                break;
        }
    }

    /**
     * Non-static so its callbacks can reach btnGetCode and getResources() of the enclosing
     * activity.
     */
    class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnGetCode.setEnabled(true);
            btnGetCode.setText("获取验证码");
            btnGetCode.setTextColor(getResources().getColor(R.color.color_1FBA66));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated, e.g. 119500 ms shows 119.
            btnGetCode.setText("重新发送(" + String.valueOf(millisUntilFinished / 1000) + ")");
            btnGetCode.setTextColor(getResources().getColor(R.color.color_ABABAB));
        }

    }

    @Override
    public void onBackPressed() {
        // Set before super so the caller sees a cancel rather than a leftover result.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_login);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {

        super.onNiWooActivityResult(requestCode, resultCode, data);

        // Codes 111 and 3 with RESULT_OK close this screen directly, without forwarding the result
        // to the platform SDKs.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            finish();
        } else {

            // Every other result goes first to the Tencent API and the token cache, since platform
            // authorization activities report back through this callback.
            getTencentAPI().onActivityResult(requestCode, resultCode, data);
            if (thirdPartyAuth != null) {
                thirdPartyAuth.onActivityResult(requestCode, resultCode, data);
            }

            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 114:
                    case 111:
                    case 102://忘记密码
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 300:
                        // Code 300 closes with success only when the logged-in user has a
                        // validated mobile or fromType 100; otherwise the phone-binding screen
                        // opens with request code 2.
                        if (OnLineApplication.getLoginUser().isIsValidateMobile() || OnLineApplication.getLoginUser().getFromType() == 100) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            gotoBindPhone();
                        }
                        break;
                }

            }
        }
    }
}
