/*
 * Shared base for the login screens. initView opens the private "user_headImage" preferences,
 * finds the no-network banner, builds its show and hide animations and registers a connectivity
 * receiver whose callbacks arrive in netChanged. After a login request succeeds, a subclass passes
 * the response to onLoginSuccess. For status "00" only, that method stores the user, token and
 * account details through saveLoginInfo and sends the welcome command, then finishLogin may open a
 * next screen and finishes with RESULT_OK. initView must run before any login is saved, because
 * saveLoginInfo writes through the preference editor that initView creates.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.im.controller.cache.UserSaveUtils;
import com.raldefen.onlinefinance.im.service.NetChangeListener;
import com.raldefen.onlinefinance.im.ui.activity.NetErrorAct;
import com.raldefen.onlinefinance.util.AccessTokenHelper;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.model.command.ICommand;

import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Login Activity 的父类，定制Login Activity 公用逻辑
 *
 */
public abstract class BaseLoginActivity extends BelvoRiaBaseActivity implements NetChangeListener {

    /**
     * Preferences file for the last account and head image; opened with MODE_PRIVATE in initView
     * and written in saveLoginInfo.
     */
    protected static final String PREF_NAME = "user_headImage";
    protected View rootView;
    /** View显示/隐藏动画 */
    private Animation fadeOutAnimation, fadeInAnimation, slideInAnimation, slideOutAnimation;
    /**
     * Banner with id noNet in the subclass layout; initAnimations and netChanged set its
     * visibility, and a subclass can attach its own click listener.
     */
    public View noNetView;

    /** 网络变化广播接收器 */
    protected LoginNetChangeReceive netChangeReceiver;
    /**
     * Created in initView; prefEditor stays null if prefs is null, and saveLoginInfo uses it
     * without a check, so it depends on initView having run.
     */
    protected SharedPreferences prefs;
    protected SharedPreferences.Editor prefEditor;
    protected LoginHelper loginHelper;

    /**
     * Copied from onLoginSuccess because finishLogin takes no arguments; null means finish without
     * opening another screen.
     */
    private Integer nextViewType;

    /**
     * Order matters: the banner must be found before initAnimations sets its visibility.
     * unregisterNetReceiver runs on the freshly created receiver and swallows any exception, such
     * as the one for a receiver that was never registered.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        if (null != prefs) {
            prefEditor = prefs.edit();
        }
        rootView = view;
        noNetView = rootView.findViewById(R.id.noNet);

        initAnimations();
        netChangeReceiver = new LoginNetChangeReceive(this);
        unregisterNetReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netChangeReceiver, intentFilter);
    }

    /** 解除网络变化广播监听 */
    public void unregisterNetReceiver() {
        // Any failure, including unregistering a receiver that is not registered, is ignored, so
        // callers need not track registration state.
        try {
            unregisterReceiver(netChangeReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering throws when the receiver is not registered; the trace is printed and
        // super.onDestroy still runs.
        try {
            unregisterReceiver(netChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Status 1 shows the banner and any other value hides it. A pending animation is cleared
     * first. The toast and slide-in run only while the banner is GONE, so repeated status-1
     * broadcasts give a single toast.
     */
    @Override
    public void netChanged(int status) {
        clearStartAnimation(noNetView);
        if (status == 1) {
            if (noNetView.getVisibility() == View.GONE) {
                noNetView.setVisibility(View.VISIBLE);
                ToastUtil.showToast(R.string.common_network_is_not_avaliable);
                startShowAnimation(noNetView);
            }
        } else {
            noNetView.setVisibility(View.GONE);
            startHideAnimation(noNetView);
        }
    }

    /**
     * Plays slide-in and fade-in together; AnimationSet(true) makes both use the set's
     * interpolator. It reuses the objects built in initAnimations, so that method must have run
     * first.
     */
    public void startShowAnimation(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(slideInAnimation);
        animationSet.addAnimation(fadeInAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * Mirror of startShowAnimation, using the slide-out and fade-out animations.
     */
    private void startHideAnimation(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(slideOutAnimation);
        animationSet.addAnimation(fadeOutAnimation);
        view.startAnimation(animationSet);
    }

    /***
     * 初始化动画参数
     */
    private void initAnimations() {
        // The initial banner state comes from a direct network check, so the screen is correct
        // before any broadcast arrives.
        if (Tools.isNetWorkAvailable()) {
            noNetView.setVisibility(View.GONE);
        } else {
            noNetView.setVisibility(View.VISIBLE);
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
        // Offsets are fractions of the view's own height. Slide-in moves Y from -1.0 (one full
        // height above) to 0, so the banner drops into place; slide-out runs from 0 to -1. Every
        // animation lasts 300 ms and keeps its end state through setFillAfter.
        slideInAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        slideInAnimation.setFillAfter(true);
        slideInAnimation.setDuration(300);
        slideOutAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        slideOutAnimation.setFillAfter(true);
        slideOutAnimation.setDuration(300);
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setDuration(300);
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setDuration(300);
    }

    public void clearStartAnimation(View noNetLayout) {
        noNetLayout.clearAnimation();
    }

    /**
     * Returns null, not an empty string, for null or empty input. Otherwise it removes every space
     * character, so "138 0000 1111" becomes "13800001111"; tabs are kept.
     */
    protected String removeSpaces(String s) {
        String result = null;
        if (!TextUtils.isEmpty(s)) {
            try {
                return s.replaceAll(" ", "");
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 登录成功后保存用户信息并结束登录页
     *
     */
    protected void onLoginSuccess(LoginResponse loginResponse, Integer thirdType,
                                  String phone, final Integer nextViewType) {

        // Any status other than "00" leaves everything untouched and the screen open. On success
        // the user data is saved before command 5000 is sent, is_welcome is set, and finishLogin
        // runs.
        if ("00".equals(loginResponse.getStatus())) {
            saveLoginInfo(loginResponse, thirdType, phone);

            /** 发送欢迎页显示命令 */
            sendWelcomeCommand();

            AdvancedSP.getInstance().saveBooleanPref("is_welcome", true);
            this.nextViewType = nextViewType;

            finishLogin();
        }
    }

    private void sendWelcomeCommand() {
        sendCommand(new ICommand(5000));
    }

    /**
     * 保存登录成功用户信息
     *
     * @param loginResponse      登录返回的信息
     * @param thirdType 第三方的类型
     */
    private void saveLoginInfo(LoginResponse loginResponse, Integer thirdType, String phone) {
        // Per-user keys append the user id: user 42 gets nickname42, headimage42 and mobileNo42,
        // while lastuserid records which id those entries belong to.
        UserSaveUtils.getInstance().saveUser(loginResponse);
        String userId = loginResponse.getUserId();
        AdvancedSP.getInstance().saveStringPref("lastuserid", userId);
        AdvancedSP.getInstance().saveStringPref("nickname" + userId, loginResponse.getNickName());
        AdvancedSP.getInstance().saveStringPref("headimage" + userId, loginResponse.getHeadImage());
        AdvancedSP.getInstance().saveStringPref("mobileNo" + userId, loginResponse.getMobileNo());

        // thirdType is stored only when given, so a login without it keeps any earlier value.
        if (null != thirdType) {
            AdvancedSP.getInstance().saveIntegerPref("thirdType", thirdType);
        }

        // The old token is cleared and the new one saved only when isValid passes; otherwise the
        // existing token stays.
        AccessToken accessToken = new AccessToken();
        accessToken.setSign(loginResponse.getSign());
        accessToken.setToken(loginResponse.getToken());
        if (accessToken.isValid()) {
            OnLineApplication.getContext().clearToken();
            AccessTokenHelper.saveToken(accessToken);
        }

        // The mobile number goes both to AdvancedSP and to the user_headImage file as
        // latest_account; commit writes synchronously.
        String mobleNo = loginResponse.getMobileNo();
        AdvancedSP.getInstance().saveStringPref("latest_account", mobleNo);
        prefEditor.putString("headimage", loginResponse.getHeadImage());
        prefEditor.putString("latest_account", mobleNo);
        prefEditor.commit();

        /** 记录用户密码的加盐摘要，见 {@link #hashPassword} */
        String keyStr = "acmefin";
        // The digest input is the fixed seed with the phone inserted after its fourth character;
        // seed abcdefg with phone 138 would give abcd138efg. The result is stored under
        // niwopassword plus the current user's id and also set on the response.
        StringBuilder builder = new StringBuilder(keyStr);
        builder.insert(4, phone);
        String psw = hashPassword(builder.toString());
        AdvancedSP.getInstance().saveStringPref("niwopassword" + OnLineApplication.getCurrentUser()
                .getUserId(), psw);
        loginResponse.setPassword(psw);
    }

    /**
     * 本机记录的登录密码("niwopassword")：随机盐的PBKDF2摘要，存为"盐:摘要"(Base64)；出错时为空串
     */
    public static String hashPassword(String password) {
        // The salt is 16 fresh random bytes per call, so the same input gives a different string
        // each time; to check a value, split it at the colon, decode the salt and rehash with
        // 10000 iterations. A 256-bit key gives 32 bytes, so with NO_WRAP the result is 24 + 1 +
        // 44 = 69 characters. Any exception yields an empty string.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** 打开网络异常提示页面 */
    protected void openNetErrorView() {
        changeView(NetErrorAct.class);
    }

    /**
     * With a next view type, Tools opens that screen and command 8699 is sent. In every case the
     * result is RESULT_OK and this activity finishes.
     */
    private void finishLogin() {
        if (null != nextViewType) {
            Tools.showNextViewWithLoginSuccess(this, nextViewType);
            sendCommand(new ICommand(8699));
        }
        setResult(RESULT_OK);
        finish();
    }
}
