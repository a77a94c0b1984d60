/*
 * Runs the sign-in screen. A phone number, a password and, when the server asks for it, an SMS
 * code are checked locally, then sent with device and location details through a UserMediator.
 * Results come back in onHandBack or onException under a numeric method code, and most of them end
 * the screen with a result for the caller. Signing in through QQ, WeChat or Weibo goes through the
 * shared LoginTokenCache: it calls onComplete with the platform's user info, that data is sent as
 * a third-party login, and the reply either stores a token or opens ThirdBindActivity. The three
 * validity flags and the visibility of smsLayout together decide when the login button is enabled.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.ShareableBaseActivity;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.bean.login.LoginThirdPlamBean;
import com.raldefen.onlinefinance.bean.login.QQUserInfo;
import com.raldefen.onlinefinance.bean.login.ThirdLoginRequestBean;
import com.raldefen.onlinefinance.bean.login.ThirdLoginResponseBean;
import com.raldefen.onlinefinance.bean.login.UserLoginRequestBean;
import com.raldefen.onlinefinance.bean.login.UserLoginResponseBean;
import com.raldefen.onlinefinance.bean.login.WeiChatUserInfo;
import com.raldefen.onlinefinance.bean.login.WeiboUserInfo;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.data_point.DataPointHelper;
import com.raldefen.onlinefinance.data_point.PointTracker;
import com.raldefen.onlinefinance.device.AppSessionUtil;
import com.raldefen.onlinefinance.device.DeviceInfo2;
import com.raldefen.onlinefinance.location.LocationHelper;
import com.raldefen.onlinefinance.location.bean.LocationInfo;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.SpalshActivity;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;
import com.raldefen.onlinefinance.ui.dialog.CommonDialogs;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.EmojiFilter;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.raldefen.onlinefinance.util.ViewUtil;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as its own click listener, third-party login callback and input-view listener.
 * setListener registers all three, and finish unregisters the LoginTokenCache callback again.
 */
@ELayout(Layout = R.layout.login)
public class LoginActivity extends ShareableBaseActivity implements View.OnClickListener, LoginThirdCallback, LoginInputView.LoginInputListener {


    // 登录请求码
    private static final int loginRequestCode = 111;

    /**
     * Name of the private SharedPreferences file that initData opens. Both the "headimage" avatar
     * URL and the fallback "latest_account" phone number are read from it.
     */
    private static final String headImagePrefName = "user_headImage";


    // 第三方授权返回的消息
    private String authorizeMessage;


    /**
     * Holds 0 until onComplete sets it to 1, 2 or 3 for QQ, WeChat or Weibo. It is sent as the
     * platform id, saved as "thirdType" by saveLoginState and passed to startThirdBind. A later
     * password login saves whatever value an earlier third-party attempt left here.
     */
    private int thirdLoginType; // 第三方登陆类型
    @EWidget(id = R.id.qqLogin)
    private ImageView qqLoginIcon;// 腾讯qq登录按钮
    @EWidget(id = R.id.weiboLogin)
    private ImageView weiboLoginIcon;// 新浪微博登录按钮
    @EWidget(id = R.id.weichatLogin)
    private ImageView weChatLoginIcon;// 微信登录按钮

    private final int wechatType = 2; // 微信登陆
    private final int weiboType = 3; // 微博登陆

    /**
     * Filled by onComplete for the platform that was authorised, so that startThirdBind can attach
     * the matching object as the "userinfo" extra.
     */
    private QQUserInfo qqUserInfo; // qq信息
    private WeiChatUserInfo weChatUserInfo; // 微信用户信息
    private WeiboUserInfo weiboUserInfo; // 微博用户信息

    /**
     * The account is valid at 11 characters once spaces are removed, the password at any non-empty
     * length, and the SMS code at exactly 7 characters. updateLoginButton combines these flags.
     */
    private boolean accountValid = false, passwordValid = false, smsCodeValid = false;

    /**
     * Shared singleton, so the callback must be detached in finish; otherwise it would keep a
     * reference to this finished activity.
     */
    private LoginTokenCache thirdLoginManager;// 第三方登录管理类

    /**
     * 注册
     */
    @EWidget(id = R.id.btnLoginRegister)
    private TextView registerButton;
    /**
     * 输入电话
     */
    @EWidget(id = R.id.edtLoginAccount)
    private LoginInputView accountInput;
    /**
     * 输入密码
     */
    @EWidget(id = R.id.edtLoginPwd)
    private LoginInputView passwordInput;
    /**
     * 忘记密码
     */
    @EWidget(id = R.id.btnLoginForgetPassword)
    private Button forgetPasswordButton;
    /**
     * 登录
     */
    @EWidget(id = R.id.btnLoginGo)
    private Button loginButton;
    /**
     * 关闭按钮
     */
    @EWidget(id = R.id.ivXX)
    private ImageView closeIcon;
    /**
     * 欢迎
     */
    @EWidget(id = R.id.tv_welcome_login)
    private TextView welcomeText;

    /**
     * Shown in place of welcomeText only when both a stored head image URL and a prefilled account
     * exist.
     */
    @EWidget(id = R.id.loginAvatar)
    private ImageView avatarImage;
    /**
     * 验证码
     */
    @EWidget(id = R.id.liv_register_code)
    LoginInputView smsCodeInput;
    /**
     * 获取验证码
     */
    @EWidget(id = R.id.btn_register_code)
    TextView sendCodeButton;
    /**
     * 验证码布局
     */
    @EWidget(id = R.id.rl_sms)
    RelativeLayout smsLayout;

    /**
     * Launch intent captured in initData. It supplies the "latest_account" and "enterType" extras
     * and is handed back as the result data when request 111 succeeds.
     */
    private Intent intent;

    private SharedPreferences prefs;

    private String headImage;

    /**
     * Lets ViewUtil.disableViewForAWhile turn buttons back on after their 1000 ms pause.
     */
    private Handler mHandler = new Handler();

    private PictureLoader mPictureLoader;

    /**
     * Created in initData with mediatorName. Every request it sends is answered through onHandBack
     * or onException with a method code.
     */
    UserMediator presenter;

    /**
     * Kept in a field so that the button listeners of the password-error dialog can dismiss the
     * same instance.
     */
    private AlertDialog dialog;

    /**
     * Set each time the code-sent reply (16001) arrives. onDestroy cancels it so that onTick and
     * onFinish do not touch the views of a destroyed activity.
     */
    private CountDownTimer codeTimer;

    /**
     * Prefers the "latest_account" intent extra, falls back to the same key in prefs, and returns
     * "" if neither is set. Any non-empty result marks accountValid true without the 11-digit
     * check that the text watcher applies. For example, a missing extra with "abc" stored in prefs
     * returns "abc" and counts as valid. prefs must already be set before this is called.
     */
    private String getLatestAccount() {
        String account = null;
        if (intent != null && intent.getExtras() != null)
            account = intent.getStringExtra("latest_account");
        if (!TextUtils.isEmpty(account))
            accountValid = true;
        else {
            account = prefs.getString("latest_account", "");
            if (!TextUtils.isEmpty(account))
                accountValid = true;
            else
                account = "";
        }
        return account;
    }

    @Override
    public void initView(View view, Bundle bundle) {
        super.initView(view, bundle);
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so the WeChat icon shows or hides correctly if WeChat is
        // installed or removed while the screen is in the background.
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN))
            weChatLoginIcon.setVisibility(View.VISIBLE);
        else
            weChatLoginIcon.setVisibility(View.GONE);
    }

    @Override
    protected boolean canUpdateOperationTimestamp() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // 关闭进度框
        dismissProgress();
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // 移除第三方登录回调
        thirdLoginManager.setCallback(null);
        super.finish();
    }

    private void initData() {
        presenter = new UserMediator(mediatorName);
        mPictureLoader = new PictureLoader(R.drawable.avater);
        // 初始化
        thirdLoginManager = LoginTokenCache.getInstance();
        // Must be assigned before getLatestAccount runs a few lines below, since that method falls
        // back to these preferences.
        prefs = getSharedPreferences(headImagePrefName, MODE_PRIVATE);
        intent = getIntent();
        EmojiFilter.addEmojiFilter(accountInput.getEdtRegisterPhone());
        String account;
        // 手机号
        account = getLatestAccount();
        accountInput.getEdtRegisterPhone().setSingleLine();
        // The limit of 13 leaves room for two spaces on top of the 11 digits. The validity checks
        // strip spaces before they count.
        accountInput.setMaxLength(13);
        accountInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_NUMBER);
        // With a known account, focus jumps to the password field and the SMS status is requested
        // at once. A 16012 reply can then show or hide the SMS row before the user taps login.
        if (!TextUtils.isEmpty(account)) {
            accountInput.setEditRegisterPhone(account);
            passwordInput.getEdtRegisterPhone().requestFocus();
            accountInput.refreshInputState();
            presenter.requestSmsStatus(account);
        }
        accountInput.getEdtRegisterPhone().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "138 0000 0000" becomes 11 digits after stripping, so it is valid
                // and triggers a fresh SMS status request. Every edit that leaves exactly 11
                // digits sends another request.
                accountValid = s.toString().replaceAll(" ", "").length() == 11;
                updateLoginButton();
                if (accountValid)
                    presenter.requestSmsStatus(s.toString().replaceAll(" ", ""));
            }
        });

        // The avatar appears only when a stored head image URL and a prefilled account are both
        // present. Every other case shows the welcome text instead.
        if (!TextUtils.isEmpty(prefs.getString("headimage", "")))
            headImage = prefs.getString("headimage", "");
        // 头像
        if (!TextUtils.isEmpty(headImage)) {
            if (!(TextUtils.isEmpty(account))) {
                welcomeText.setVisibility(View.GONE);
                avatarImage.setVisibility(View.VISIBLE);
                mPictureLoader.displayThumbnailImage(headImage, avatarImage);
            } else {
                avatarImage.setVisibility(View.GONE);
                welcomeText.setVisibility(View.VISIBLE);
            }
        } else {
            avatarImage.setVisibility(View.GONE);
            welcomeText.setVisibility(View.VISIBLE);
        }

        // 密码
        passwordInput.setMaxLength(16);
        // Input is masked as a password and limited to 16 characters. Any non-empty text counts as
        // valid.
        passwordInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.getEdtRegisterPhone().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordValid = s.length() > 0;
                updateLoginButton();
            }
        });
        // Accepts up to 7 digits, and the button rule needs exactly 7. The click handler
        // separately rejects codes shorter than 6.
        smsCodeInput.setMaxLength(7);
        smsCodeInput.getEdtRegisterPhone().setInputType(InputType.TYPE_CLASS_NUMBER);
        smsCodeInput.getEdtRegisterPhone().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                smsCodeValid = s.length() == 7;
                updateLoginButton();
            }
        });
        // The SMS row starts hidden. Only 16012 replies change it: certain error codes show it,
        // and a successful reply hides it again.
        smsLayout.setVisibility(View.GONE);
    }

    private void updateLoginButton() {
        // While the SMS row is visible, a code is also required. For example, a valid account and
        // password with a 6-digit code keep the button disabled only when the row is shown.
        if (smsLayout.getVisibility() == View.VISIBLE) {
            loginButton.setEnabled(accountValid && passwordValid && smsCodeValid);
        } else {
            loginButton.setEnabled(accountValid && passwordValid);
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        thirdLoginManager.setCallback(this);

        accountInput.setOnLoginInputListener(this);
        passwordInput.setOnLoginInputListener(this);
        forgetPasswordButton.setOnClickListener(this);

        smsCodeInput.setOnLoginInputListener(this);

        weiboLoginIcon.setOnClickListener(this);
        weChatLoginIcon.setOnClickListener(this);
        qqLoginIcon.setOnClickListener(this);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    /**
     * Shows a toast for the first empty field and returns false. In onClick the password has
     * already been checked as non-empty before this is reached.
     */
    private boolean checkInput(String mobileno, String password) {
        boolean isValidate = false;
        if (TextUtils.isEmpty(mobileno))
            showToast("请输入账号");
        else if (TextUtils.isEmpty(password))
            showToast("请输入密码");
        else
            isValidate = true;
        return isValidate;
    }

    /**
     * Broadcasts command 8699, marks "is_welcome", records the last third-party type and then
     * broadcasts command 12345, in that order.
     */
    private void saveLoginState() {
        this.sendCommand(new ICommand(8699));
        AdvancedSP.getInstance().saveBooleanPref("is_welcome", true);
        AdvancedSP.getInstance().saveIntegerPref("thirdType", thirdLoginType);
        this.sendCommand(new ICommand(12345));
    }

    /**
     * When extras exist, "enterType" (0 if absent, following Bundle.getInt) picks the next screen
     * through Tools. The screen then finishes with RESULT_OK.
     */
    private void finishWithLoginSuccess() {
        // 根据登录前所在的入口打开下一个界面
        if (null != intent.getExtras()) {
            int enterType = intent.getExtras().getInt("enterType");
            Tools.showNextViewWithLoginSuccess(this, enterType);
        }
        setResult(RESULT_OK);
        finish();
    }

    private void notifyLoggedIn() {
        // 通知登录
        this.sendCommand(new ICommand(5000));
    }

    /**
     * Request code 2 is not matched in onNiWooActivityResult, so its result is only forwarded to
     * the Tencent API and the login manager.
     */
    private void goToBindPhone() {
        changeViewForResult(LoginBindPhoneActivity.class, 2);
    }

    /**
     * Dispatches server replies by method code. 16001 starts the resend countdown, 16003 completes
     * a password login, 16004 reports profile data, 16012 hides the SMS row, and 16013 handles a
     * third-party login.
     */
    @Override
    public void onHandBack(Object responseResult, int method) {
        switch (method) {
            case 16001:
                dismissProgress();
                // Counts down 120 s in 1 s steps. The send button stays disabled until
                // CodeCountDownTimer.onFinish turns it back on.
                codeTimer = new CodeCountDownTimer(120 * 1000, 1000).start();
                sendCodeButton.setEnabled(false);
                showToast("验证码已发送到您的手机，请注意查收！");
                break;
            case 16003:
                // Profile data is requested first. Its reply, under 16004, reports the user info,
                // or on failure finishes the screen.
                presenter.requestBasicInfo();
                // The entered password is inserted after the fourth character of the fixed text,
                // then hashed. For example, "abc" ends up between the first four characters and
                // the rest of that text.
                StringBuilder strBuilder = new StringBuilder("SALT_PLACEHOLDER");
                strBuilder.insert(4, passwordInput.getEditRegisterPhone());
                String password = BaseLoginActivity.hashPassword(strBuilder.toString());
                // The hash is stored only when the reply is a UserLoginResponseBean, under a key
                // ending with that user id.
                if (responseResult instanceof UserLoginResponseBean) {
                    AdvancedSP.getInstance().saveStringPref("niwopassword" + ((UserLoginResponseBean) responseResult).getUserId(), password);
                }
                notifyLoggedIn();
                saveLoginState();
                refreshUserData();
                dismissProgress();

                // "key_auto_login" defaults to true. When it is false, the screen finishes, the
                // flag is set back to true, and a first-login screen opens: the invest screen if
                // KEY_USER_ROLE is 0, otherwise the loan screen.
                if (!AdvancedSP.getInstance().loadBooleanPref(
                        "key_auto_login", true)) {
                    finish();
                    AdvancedSP.getInstance()
                            .saveBooleanPref("key_auto_login", true);
                    if (AdvancedSP.getInstance().loadIntegerPref(
                            SpalshActivity.KEY_USER_ROLE, 0) == 0)
                        UIHelper.uiFirstLoginSuccessInvestActivity(
                                LoginActivity.this, 0);
                    else
                        UIHelper.uiFirstLoginSuccessLoanActivity(
                                LoginActivity.this, 0);

                } else {
                    finishWithLoginSuccess();
                }

                // 记录登录成功的埋点数据
                ArrayList<HashMap<String, String>> value = new ArrayList<>();
                HashMap<String, String> userId = new HashMap<>();
                String id = OnLineApplication.getContext()
                        .getUserBasicInfo().getUserId();
                if (TextUtils.isEmpty(id)) {
                    id = "";
                }
                userId.put("v", id);
                userId.put("n", "用户id");
                value.add(userId);
                PointTracker.track("登录-成功", "0", value);
                PointTracker.reportDevice();
                break;
            case 16004:
                // The instanceof check also rejects a null reply, so nothing is reported in that
                // case.
                if (responseResult != null && responseResult instanceof UserBasicInfoResponseBean) {
                    DataPointHelper.reportUserInfo((UserBasicInfoResponseBean) responseResult);
                }

                break;
            case 16012:
                smsLayout.setVisibility(View.GONE);
                break;
            case 16013:
                // A null reply only closes the progress box. bindType 1 stores the returned token
                // and user id, refreshes the session and finishes. Types 2 and 3 open the bind
                // screen, and any other type leaves the screen open.
                dismissProgress();
                ThirdLoginResponseBean thirdLoginResponseBean = (ThirdLoginResponseBean) responseResult;
                if (thirdLoginResponseBean != null) {
                    int bindType = thirdLoginResponseBean.getBindType();
                    switch (bindType) {
                        case 1:
                            OnLineApplication.getContext().setToken(new AccessToken(thirdLoginResponseBean.getToken(), "", thirdLoginResponseBean.getUserId()));
                            notifyLoggedIn();
                            AppSessionUtil.refreshAfterLogin(this);
                            AppSessionUtil.syncAfterLogin(this);
                            finish();
                            break;
                        // Case 2 deliberately has no body, so it shares the bind path with case 3.
                        case 2:

                        case 3:

                            startThirdBind(thirdLoginType);

                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Refreshes and syncs session data after a password login, using the same pair of calls that
     * the third-party path makes inline.
     */
    private void refreshUserData() {
        AppSessionUtil.refreshAfterLogin(this);
        AppSessionUtil.syncAfterLogin(this);
    }

    /**
     * Adds the user info that matches the type: 1 QQ, 2 WeChat, 3 Weibo. Any other type sends only
     * "thirdType". Request code 3 finishes this screen when the bind returns RESULT_OK.
     */
    private void startThirdBind(int type) {
        Intent intent = new Intent(this, ThirdBindActivity.class).putExtra(
                "thirdType", type);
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
            default:
                break;
        }
        startActivityForResult(intent, 3);
    }

    /**
     * The progress box is dismissed for every failed method before the per-method handling runs.
     */
    @Override
    public void onException(final int method, int actionId, String errorCode,
                            String message, String responseString) {
        dismissProgress();
        switch (method) {
            case 16001:
                // The send button is turned back on here with no countdown, so the user can try
                // again straight away.
                sendCodeButton.setEnabled(true);
                showToast(message);
                break;
            case 16003:
                // Sends a login failure event with the server message as the reason. An empty
                // string replaces a missing message.
                ArrayList<HashMap<String, String>> value = new ArrayList<>();
                HashMap<String, String> errorMsg = new HashMap<>();
                if (TextUtils.isEmpty(message)) {
                    message = "";
                }
                errorMsg.put("v", message);
                errorMsg.put("n", "失败原因");
                value.add(errorMsg);

                PointTracker.track("登录-失败", "0", value);// 登录上传错误
                showToast(message);
                break;
            case 16004:
                // Even when this request fails, the screen closes with RESULT_OK.
                showToast(message);
                setResult(RESULT_OK);
                finish();
                break;
            case 16012:
                // USR19010 and USR19012 reveal the SMS row and recheck the button, which then also
                // needs a 7-digit code. USR19057 and USR19009 open the password dialogs.
                if (errorCode.equals("USR19010")
                        || errorCode.equals("USR19012")) {
                    smsLayout.setVisibility(View.VISIBLE);
                    updateLoginButton();
                } else if (errorCode.equals("USR19057")) {
                    showPasswordErrorDialog();
                } else if (errorCode.equals("USR19009")) {
                    showPasswordLockDialog();
                } else if (errorCode.equals("USR10007")) {
                    // Text inside the brackets is passed as a separate argument, and the text
                    // around it is joined up as the content. For example, "A[B]C" shows "AC" and
                    // passes "B" in the slot that showPasswordLockDialog fills with the
                    // server_phone string.
                    if (message.contains("[") && message.contains("]")) {
                        CommonDialogs.showCommonAlert(LoginActivity.this, "", message.substring(0, message.indexOf("[")) + message.substring(message.indexOf("]") + 1), "", "我知道了", message.substring(message.indexOf("[") + 1, message.indexOf("]")), null, null);
                    } else {
                        CommonDialogs.showCommonAlert(LoginActivity.this, "", message, "", "我知道了", null, null);
                    }
                } else if (errorCode.equals("USR19127")) {
                    // The confirm button opens password reset for the account currently typed in.
                    // No listener is given for the other button.
                    DialogUtil.showDialogTipsGravityLeft(this, false, "您的手机号已通过机构注册，请通过忘记密码来重置密码进行登录",
                            "忘记密码", "我知道密码", new DialogUtil.OnConfirmListener() {

                                @Override
                                public void confirm(String flag) {
                                    UIHelper.uiResetPassword(LoginActivity.this,
                                            accountInput.getEditRegisterPhone());
                                }
                            }, null);
                } else {
                    showToast(message);
                }
                break;
            default:
                showToast(message);
                break;
        }
    }

    private void showPasswordLockDialog() {
        String content = "为保障信息安全，登录密码错误超过5次，账号自动锁定24小时。可以通过忘记密码进行解锁。如需帮助请联系客服";
        // The confirm button, labelled forget password, leads to the same reset flow as the
        // forget-password button.
        CommonDialogs.showCommonAlert(this, "", content, "放弃登录", "忘记密码", getString(R.string.server_phone), null, new CommonDialogs.ConfirmCallback() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                goToForgetPassword();
            }
        });
    }

    private void showPasswordErrorDialog() {
        // The custom layout is set on the window after show(), replacing the default alert
        // content. The title text is then filled in as coloured HTML.
        dialog = new AlertDialog.Builder(LoginActivity.this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_login_alert);
        ((TextView) window.findViewById(R.id.tv_cancel)).setText("再试试");
        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) window.findViewById(R.id.tv_ok)).setText("忘记密码");
        window.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goToForgetPassword();
            }
        });

        ((TextView) window.findViewById(R.id.tv_title)).setText(Html.fromHtml("<font color='#404040'>" + "密码错误，请重输！您还有1次机会，为保障信息安全，错误5次系统将锁定24小时。" + "</font>"));
    }

    @Override
    public void onInputFocusChanged(LoginInputView layout, boolean hasFocus) {
        // 输入框焦点变化
    }

    /**
     * The account and password fields are cleared through their own fields. Any other input view
     * that reports a clear, such as smsCodeInput, clears itself.
     */
    @Override
    public void onInputCleared(LoginInputView layout) {
        switch (layout.getId()) {
            case R.id.edtLoginAccount:
                accountInput.clearText();
                break;
            case R.id.edtLoginPwd:
                passwordInput.clearText();
                break;
            default:
                layout.clearText();
                break;
        }
    }

    @Override
    public void onComplete(int platform, Object userInfo) {
        LoginThirdPlamBean loginThirdPlamBean = null;
        showToast("授权成功");
        showProgress("登录中...");
        switch (platform) {
            case 1:
                qqUserInfo = (QQUserInfo) userInfo;
                thirdLoginType = 1;
                showProgressNoCancle(null);
                loginThirdPlamBean = new LoginThirdPlamBean();
                loginThirdPlamBean.setPlatform("QQ");
                loginThirdPlamBean.setOpenId(LoginTokenCache.getInstance().getQqToken().getOpenid());
                break;
            case 2:
                weChatUserInfo = (WeiChatUserInfo) userInfo;
                thirdLoginType = 2;
                loginThirdPlamBean = new LoginThirdPlamBean();
                loginThirdPlamBean.setPlatform("WeiXin");
                loginThirdPlamBean.setOpenId(weChatUserInfo.getOpenid());
                break;
            case 3:
                weiboUserInfo = (WeiboUserInfo) userInfo;
                thirdLoginType = 3;
                loginThirdPlamBean = new LoginThirdPlamBean();
                loginThirdPlamBean.setPlatform("WeiBo");
                loginThirdPlamBean.setOpenId(LoginTokenCache.getInstance().getWeiboToken().getUid());
                break;
            default:
                break;
        }


        ThirdLoginRequestBean thirdLoginRequestBean = new ThirdLoginRequestBean();
        // When no location is known, the location fields stay unset. When a location exists,
        // address and area are sent empty, unlike the password login, which fills them.
        LocationInfo locInfo = LocationHelper.getLocationInfo();
        if (locInfo != null) {
            thirdLoginRequestBean.setAddress("");
            thirdLoginRequestBean.setAreaName("");
            thirdLoginRequestBean.setCityName(locInfo.getCity());
            thirdLoginRequestBean.setLatitude(locInfo.getLatitude() + "");
            thirdLoginRequestBean.setLongitude(locInfo.getLongitude() + "");
            thirdLoginRequestBean.setProvinceName(locInfo.getProvince());
        }

        thirdLoginRequestBean.setClientAccessIP("");
        thirdLoginRequestBean.setDeviceType(0);
        thirdLoginRequestBean.setBrand(Build.BRAND);
        thirdLoginRequestBean.setClientAccessIP(DeviceInfo2.getLocalIpAddress());
        thirdLoginRequestBean.setDeviceId(DeviceInfo2.getDeviceId());
        thirdLoginRequestBean.setDownChannel(Tools.getChannelId());
        thirdLoginRequestBean.setDualSim(0);
        thirdLoginRequestBean.setEquipmentStatus(DeviceInfo2.getEquipmentStatus());
        thirdLoginRequestBean.setMacAddress(DeviceInfo2.getMacAddress());
        thirdLoginRequestBean.setOs("Android");
        thirdLoginRequestBean.setOsVersion(Build.VERSION.RELEASE);
        thirdLoginRequestBean.setPhoneModel(Build.MODEL);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Sent as width*height in pixels, for example "1080*1920".
        thirdLoginRequestBean.setResolution(metrics.widthPixels + "*" + metrics.heightPixels);

        thirdLoginRequestBean.setSimMobilePhone(DeviceInfo2.getSimMobilePhone());
        thirdLoginRequestBean.setWifiSSID(DeviceInfo2.getWifiSSID());
        thirdLoginRequestBean.setJiGuangPushId(JPushInterface.getRegistrationID(this));
        thirdLoginRequestBean.setBlackBox(FMAgent.onEvent(this));
        thirdLoginRequestBean.setOpenId(loginThirdPlamBean.getOpenId());
        thirdLoginRequestBean.setPlatformId(thirdLoginType);


        presenter.thirdLogin(thirdLoginRequestBean);
    }

    @Override
    public void onError(int platform, String msg) {
        // An empty message is ignored, so nothing is shown in that case.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // Only these two command ids are delivered to onHandCommand.
        return new int[]{8696, 8701};
    }

    @Override
    public void onHandCommand(int commond, Object data) {
        switch (commond) {
            case 8696:
                // A cancellation text is shown as a toast. Any other non-empty message goes to
                // LoginTokenCache so that it can continue the authorisation.
                authorizeMessage = data.toString();
                if (authorizeMessage.equals("取消授权")) {
                    showToast(authorizeMessage);
                } else if (!TextUtils.isEmpty(authorizeMessage)) {
                    LoginTokenCache.getInstance().handleAuthorizeMessage(authorizeMessage);
                }
                break;
            case 8701:
                // Skips the call when the activity is already finishing, so finish does not run
                // twice.
                if (!isFinishing()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the reset flow at step 1, prefilling the phone only if one has been typed. Request
     * code 102 closes this screen with RESULT_OK when the reset succeeds.
     */
    private void goToForgetPassword() {
        Bundle bundle = new Bundle();
        bundle.putInt("forgetStep", 1);
        String mPhone = accountInput.getEditRegisterPhone();
        if (!TextUtils.isEmpty(mPhone)) {
            bundle.putString("phone", mPhone);
        }
        changeViewForResult(NewForgetPasswordActivity.class, bundle, 102);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The send button is disabled before the request goes out, to block repeat taps. The
            // 16001 reply or its failure decides when it comes back.
            case R.id.btn_register_code:
                savePointingData("", "", getString(R.string.pd_click_login_get_sms_code), getPointingPageNo(), 0);
                sendCodeButton.setEnabled(false);
                presenter.sendSmsCode(accountInput.getEditRegisterPhone().replaceAll(" ", ""), 2);
                break;
            // Finishes with RESULT_CANCELED. The exit animation is applied right after finish.
            case R.id.ivXX:
                savePointingData("", "", getString(R.string.pd_click_login_cancel), getPointingPageNo(), 0);
                setResult(RESULT_CANCELED);
                finish();
                overridePendingTransition(0, R.anim.push_up_out2);
                break;
            case R.id.btnLoginRegister:
                savePointingData("", "", getString(R.string.pd_click_login_register), getPointingPageNo(), 0);
                // Request code 114 closes this screen with RESULT_OK once registration succeeds.
                changeViewForResult(RegisterNiwoActivity.class, 114);

                break;
            case R.id.btnLoginGo:
                savePointingData("", "", getString(R.string.pd_click_login_ok), getPointingPageNo(), 0);
                // Blocks repeated taps for 1000 ms. The checks below can still stop the request
                // from being sent.
                ViewUtil.disableViewForAWhile(mHandler, loginButton, 1000);
                String mobileNum = accountInput.getEditRegisterPhone().replaceAll(" ", "");

                // 手机号输入错误
                if (!ValidateUtil.isValidatePhone(mobileNum)) {
                    showToast("您的手机号输入错误！");
                    break;
                }
                String password = passwordInput.getEditRegisterPhone();

                if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码！");
                    break;
                }
                if (smsLayout.getVisibility() == View.VISIBLE) {
                    // While the SMS row is shown, a code shorter than 6 characters is rejected,
                    // although the button itself only enables at 7.
                    if (smsCodeInput.getEditRegisterPhone().length() < 6) {
                        showToast("请输入正确的验证码");
                        break;
                    }
                }
                // 输入格式正确 登录请求
                if (checkInput(mobileNum, password)) {
                    showProgress("登录中...");
                    LocationInfo locInfo = LocationHelper.getLocationInfo();
                    UserLoginRequestBean userLoginRequestBean = new UserLoginRequestBean();
                    if (locInfo != null) {
                        userLoginRequestBean.setAddress(locInfo.getAddress());
                        userLoginRequestBean.setAreaName(locInfo.getDistrict());
                        userLoginRequestBean.setCityName(locInfo.getCity());
                        userLoginRequestBean.setProvinceName(locInfo.getProvince());
                        userLoginRequestBean.setLatitude(locInfo.getLatitude() + "");
                        userLoginRequestBean.setLongitude(locInfo.getLongitude() + "");
                    }
                    userLoginRequestBean.setClientAccessIP("");
                    userLoginRequestBean.setLoginMobileNo(mobileNum);
                    userLoginRequestBean.setPassword(password);
                    userLoginRequestBean.setDeviceType("Android/mobile");//客户端设备类型
                    userLoginRequestBean.setBrand(Build.BRAND);
                    userLoginRequestBean.setClientAccessIP(DeviceInfo2.getLocalIpAddress());//APP与服务器链接的Ip地址。
                    userLoginRequestBean.setDeviceId(DeviceInfo2.getDeviceId());
                    userLoginRequestBean.setDownChannel(Tools.getChannelId());
                    userLoginRequestBean.setDualSim(0);//是否双卡
                    userLoginRequestBean.setEquipmentStatus(DeviceInfo2.getEquipmentStatus());
                    userLoginRequestBean.setMacAddress(DeviceInfo2.getMacAddress());
                    userLoginRequestBean.setOs("Android");
                    userLoginRequestBean.setOsVersion(Build.VERSION.RELEASE);
                    userLoginRequestBean.setPhoneModel(Build.MODEL);
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    userLoginRequestBean.setResolution(metrics.widthPixels + "*" + metrics.heightPixels);
                    userLoginRequestBean.setSimMobilePhone(DeviceInfo2.getSimMobilePhone());
                    userLoginRequestBean.setWifiSSID(DeviceInfo2.getWifiSSID());
                    userLoginRequestBean.setJiGuangPushId(JPushInterface.getRegistrationID(this));
                    userLoginRequestBean.setBlackBox(FMAgent.onEvent(this));
                    if (smsLayout.getVisibility() == View.VISIBLE) {
                        userLoginRequestBean.setSmsCode(smsCodeInput.getEditRegisterPhone());
                    }
                    presenter.login(userLoginRequestBean);
                }

                break;
            case R.id.btnLoginForgetPassword:
                savePointingData("", "", getString(R.string.pd_click_login_forget_password), getPointingPageNo(), 0);
                goToForgetPassword();

                break;
            case R.id.weichatLogin:
                // 微信授权登录
                savePointingData("", "", getString(R.string.pd_click_login_wechat), getPointingPageNo(), 0);
                ViewUtil.disableViewForAWhile(mHandler, weChatLoginIcon, 1000);

                // Uses the same install check as onResume. Without WeChat, a dialog is shown
                // instead of starting authorisation.
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN))
                    thirdLoginManager.startWeChatLogin(getWXAPI());
                else {
                    new BelvoriaCommonDialog.Builder(this)
                            .setContent("您还没有安装微信，请选择其他登录方式。")
                            .setConfirmText(getString(R.string.common_confirm))
                            .create().show();
                }

                break;
            case R.id.qqLogin:
                // 腾讯qq授权登录
                savePointingData("", "", getString(R.string.pd_click_login_qq), getPointingPageNo(), 0);
                ViewUtil.disableViewForAWhile(mHandler, qqLoginIcon, 1000);
                // The QQ login is prepared before the install check, so this step runs even when
                // QQ is missing.
                thirdLoginManager.prepareQqLogin(getTencentAPI(), (Context) this);
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ))
                    thirdLoginManager.startQqLogin(getTencentAPI(), this);
                else {
                    new BelvoriaCommonDialog.Builder(this)
                            .setContent("您还没有安装QQ，请选择其他登录方式。")
                            .setConfirmText(getString(R.string.common_confirm))
                            .create().show();
                }

                break;
            case R.id.weiboLogin:
                // 微博授权登录
                savePointingData("", "", getString(R.string.pd_click_login_weibo), getPointingPageNo(), 0);
                ViewUtil.disableViewForAWhile(mHandler, weiboLoginIcon, 1000);
                // Weibo authorisation starts with no install check.
                thirdLoginManager.startWeiboLogin(getWeiboAPI(), this);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Marks the result as cancelled before the default back handling closes the screen.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_login);
    }

    /**
     * Results for 111 and 3 are handled first and are not forwarded. Every other result, including
     * a cancelled one, goes to the Tencent API and the login manager. After that, RESULT_OK for
     * 114 or 102 ends the screen.
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            finish();
        } else {
            getTencentAPI().onActivityResult(requestCode, resultCode, data);
            if (thirdLoginManager != null) {
                thirdLoginManager.onActivityResult(requestCode, resultCode, data);
            }
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 114:
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 102:
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 111:
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 300:
                        // For 300, the screen finishes when the logged-in user has a validated
                        // mobile or fromType 100. Otherwise it opens the phone-binding screen.
                        if (OnLineApplication.getLoginUser().isIsValidateMobile() || OnLineApplication.getLoginUser().getFromType() == 100) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            goToBindPhone();
                        }
                    default:
                        break;
                }
            }
        }

    }

    /**
     * As a non-static inner class it updates sendCodeButton directly, so it has to be cancelled in
     * onDestroy.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setTextColor(getResources().getColor(R.color.color_13ABE8));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds rounded down. For example, 65,400 ms left displays 65.
            sendCodeButton.setText("重新发送(" + String.valueOf(millisUntilFinished / 1000) + ")");
            sendCodeButton.setTextColor(getResources().getColor(R.color.color_ABABAB));
        }
    }

    /**
     * 电话权限被拒绝时提示到设置中开启
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10004: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if ((permissions.length == 1 && grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                        String message = "在设置-应用-示例应用-权限中开启电话权限，以正常使用电话拨打功能";
                        showPermissionDialog(message);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Confirming opens this package's system app-details screen in a new task. Any Throwable from
     * starting it is only printed, so the dialog simply closes.
     */
    private void showPermissionDialog(String message) {
        // 确认后打开本应用的详情设置页
        new BelvoriaCommonDialog.Builder(this)
                .setContent(message)
                .setCancelText(getString(R.string.cancelBtn))   // 取消按钮
                .setConfirmText("去设置")                          // 确认按钮
                .setTitle("权限申请")                        // 标题
                .setListener(new SimpleDialogCallback() {
                    @Override
                    public void onConfirmBtnClick() {
                        super.onConfirmBtnClick();
                        try {
                            Intent localIntent = new Intent();
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(localIntent);
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                    }
                })
                .create()
                .show();
    }

}
