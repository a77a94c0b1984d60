package com.raldefen.onlinefinance.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.im.service.IMService;
import com.raldefen.onlinefinance.new_im.IMClient;
import com.raldefen.onlinefinance.new_im.NewIMServer;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.AccessTokenHelper;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;
import com.raldefen.onlinefinance.view.CheckBoxView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import imserver.ImServer;
import server.BackendServer;

/**
 * Register, log in and reset the password, through the screens as the app
 * starts them (the main screen's tabs open both login screens), against the backend stand-in;
 * a later main screen keeps the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends StandInTest {

    private static final String PHONE = "13900000002";

    private ImServer im;

    private static void type(Activity screen, int id, String text) {
        ((LoginInputView) screen.findViewById(id)).setEditRegisterPhone(text);
    }

    private static boolean loggedIn() {
        return OnLineApplication.isBusinessLogin();
    }

    /** Registers that phone on the registration screen's own fields, as a new user does. */
    public static void register(final Activity screen, String phone, String password) throws Exception {
        type(screen, R.id.liv_register_phone, phone);
        screen.findViewById(R.id.tv_register_code).performClick();
        ScreenTestUtil.waitFor(() -> "验证码已发送到您的手机，请注意查收！".equals(ScreenTestUtil.toastText()));
        type(screen, R.id.liv_pwd, password);
        ((CheckBoxView) screen.findViewById(R.id.checkBoxView)).setChecked(true);
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入手机验证码", ScreenTestUtil.toastText());

        type(screen, R.id.liv_register_code, BackendServer.smsCode(phone));
        screen.findViewById(R.id.btn_register).performClick();
        ScreenTestUtil.waitFor(() -> screen.isFinishing());
        assertTrue(loggedIn());
    }

    /** From the app's start: the My tab's 注册, that phone registered there. */
    public static com.raldefen.onlinefinance.ui.activity.MainActivity registerFromTheMyTab(String phone) throws Exception {
        com.raldefen.onlinefinance.ui.activity.MainActivity main = ScreenTestUtil.startApp();
        ScreenTestUtil.tapTab(main, 3);
        main.findViewById(R.id.btn_register).performClick();
        register(ScreenTestUtil.opened(main, RegisterNiwoActivity.class), phone, "abc12345");
        return main;
    }

    private Activity login(String password) throws Exception {
        Activity screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(OnLineApplication.getContext(), LoginActivity.class)).setup().get();
        logIn(screen, PHONE, password);
        return screen;
    }

    /** The screen the activity started last of that class, built with the Intent it started. */
    private static Activity opened(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(screen.getName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Types into a login screen's own fields and taps its button; true when it closes logged in.
     * The typed number's SMS status is answered first (it shows or hides the code row, and so
     * whether the login posts the code); then the login's own answer closes its loading dialog.
     */
    private static boolean logIn(final Activity screen, String mobile, String password) throws Exception {
        ScreenTestUtil.waitFor(() -> !ScreenTestUtil.loading(screen));
        type(screen, R.id.edtLoginAccount, mobile);
        ScreenTestUtil.waitFor(() -> !ScreenTestUtil.loading(screen));
        type(screen, R.id.edtLoginPwd, password);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.btnLoginGo).performClick();
        ScreenTestUtil.waitFor(() -> screen.isFinishing() || !ScreenTestUtil.loading(screen));
        return screen.isFinishing() && loggedIn();
    }

    /** The IM stand-in, the IM service that the splash starts, and the engine it binds. */
    private void startIm() throws Exception {
        im = new ImServer(1);
        BackendServer.setting("imPort", im.start(0));
        Application app = RuntimeEnvironment.getApplication();
        IBinder engine = Robolectric.buildService(IMService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class), engine);
        Robolectric.buildService(NewIMServer.class).create().startCommand(0, 1);
    }

    @After
    public void stopIm() {
        if (im != null) {
            IMClient.getIMClient().logOut();
            im.stop();
        }
    }

    /**
     * The IM logs in after the login; a later main screen (one a tapped chat notification opens)
     * keeps the user and the IM account.
     */
    private MainActivity keptByNextMainScreen(String userId) throws Exception {
        final int imId = Integer.parseInt(userId);
        ScreenTestUtil.waitFor(() -> IMClient.getIMClient().getIsLogin() && im.onlineUsers().contains(imId));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(OnLineApplication.isLoginSuccess());
        assertEquals(userId, OnLineApplication.getLoginUser().getUserId());
        assertEquals(imId, AccountUtil.getInstance().getUser().getAccountId());
        assertTrue(IMClient.getIMClient().getIsLogin() && im.onlineUsers().contains(imId));
        return main;
    }

    /** From the app's start, the Messages tab's 登录 opens its login screen. */
    private static Activity messagesTabsLogin() throws Exception {
        MainActivity main = ScreenTestUtil.startApp();
        ScreenTestUtil.tapTab(main, 1);
        Activity never = opened(main, MyLoginNeverActivity.class);
        never.findViewById(R.id.btnLogin).performClick();
        return opened(never, com.raldefen.onlinefinance.ui.activity.LoginActivity.class);
    }

    /**
     * A wrong password on the Messages tab's login shows the app's message; the third wrong try
     * asks for the login SMS, and the code sent fits the screen's code field and logs in.
     */
    @Test
    public void theMessagesTabsLoginRefusesAWrongPasswordThenAsksForTheSms() throws Exception {
        final Activity screen = messagesTabsLogin();
        // 其他登录方式: each shown icon bears its word; 微信's goes with its icon (WeChat is not installed here)
        android.view.ViewGroup row = (android.view.ViewGroup) screen.findViewById(R.id.qqLogin).getParent();
        assertEquals("微信|QQ|微博|", ScreenTestUtil.texts(row));
        assertEquals(View.GONE, screen.findViewById(R.id.weichatLogin).getVisibility());
        assertEquals(0, row.getChildAt(1).getWidth());
        for (int i = 2; i < 6; i += 2) {
            View icon = ScreenTestUtil.sized(row.getChildAt(i)), word = ScreenTestUtil.sized(row.getChildAt(i + 1));
            assertTrue(word.getLeft() == icon.getLeft() && word.getRight() == icon.getRight() && word.getTop() == icon.getTop());
        }
        assertFalse(logIn(screen, ScreenTestUtil.DEMO_MOBILE, "wrong999"));
        assertEquals("账号或密码错误", ScreenTestUtil.toastText());
        assertFalse(logIn(screen, ScreenTestUtil.DEMO_MOBILE, "wrong999"));
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.rl_sms).getVisibility());

        screen.findViewById(R.id.btnLoginGo).performClick();
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.rl_sms).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.rl_sms).getVisibility());
        screen.findViewById(R.id.btn_register_code).performClick();
        ScreenTestUtil.waitFor(() -> "验证码已发送到您的手机，请注意查收！".equals(ScreenTestUtil.toastText()));
        type(screen, R.id.liv_register_code, BackendServer.smsCode(ScreenTestUtil.DEMO_MOBILE));
        type(screen, R.id.edtLoginPwd, "abc12345");
        assertTrue(screen.findViewById(R.id.btnLoginGo).isEnabled());
        assertTrue(logIn(screen, ScreenTestUtil.DEMO_MOBILE, "abc12345"));
    }

    /**
     * The fourth wrong password on the Messages tab's login (with the SMS code the third asks for)
     * gives the last-chance dialog: its message and its two buttons, nothing else. 再试试 closes it
     * and the right password then logs in; 忘记密码 closes it and opens the reset for that phone.
     */
    @Test
    public void theMessagesTabsLastChanceDialogTriesAgainOrResetsThePassword() throws Exception {
        Activity screen = messagesTabsLogin();
        AlertDialog dialog = lastChance(screen);
        View window = dialog.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, 720, window.getMeasuredHeight());
        assertEquals("密码错误，请重输！您还有1次机会，为保障信息安全，错误5次系统将锁定24小时。|再试试|忘记密码|", ScreenTestUtil.texts(window));
        assertTrue(window.findViewById(R.id.tv_title).getHeight() > 0 && window.findViewById(R.id.tv_ok).getHeight() > 0);
        window.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(logIn(screen, ScreenTestUtil.DEMO_MOBILE, "abc12345"));

        OnLineApplication.getContext().clearAllUserData();
        screen = messagesTabsLogin();
        dialog = lastChance(screen);
        dialog.getWindow().findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        Activity reset = opened(screen, NewForgetPasswordActivity.class);
        assertEquals(ScreenTestUtil.DEMO_MOBILE, reset.getIntent().getStringExtra("phone"));
    }

    /** Wrong passwords until the stand-in gives its last chance (the third asks for the SMS code). */
    private static AlertDialog lastChance(final Activity screen) throws Exception {
        assertFalse(logIn(screen, ScreenTestUtil.DEMO_MOBILE, "wrong999"));
        assertFalse(logIn(screen, ScreenTestUtil.DEMO_MOBILE, "wrong999"));
        screen.findViewById(R.id.btnLoginGo).performClick();
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.rl_sms).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btn_register_code).performClick();
        ScreenTestUtil.waitFor(() -> "验证码已发送到您的手机，请注意查收！".equals(ScreenTestUtil.toastText()));
        type(screen, R.id.liv_register_code, BackendServer.smsCode(ScreenTestUtil.DEMO_MOBILE));
        final Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btnLoginGo).performClick();
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theMessagesTabsLoginKeepsTheReadmeUser() throws Exception {
        startIm();
        Activity screen = messagesTabsLogin();
        assertTrue(logIn(screen, ScreenTestUtil.DEMO_MOBILE, "abc12345"));
        String kept = AdvancedSP.getInstance().loadStringPref("niwopassword100001", "");
        assertTrue(!kept.isEmpty() && !kept.equals(Tools.md5(Tools.SHA1("acmeabc12345app"))));

        final MainActivity next = keptByNextMainScreen("100001");
        // the recharge page carries the user and the token
        ScreenTestUtil.waitFor(() -> OnLineApplication.getContext().getUserBasicInfo().getDepositInfo() == 3);
        next.findViewById(R.id.btn_recharge).performClick();
        final Intent[] web = new Intent[1];
        ScreenTestUtil.waitFor(() -> {
            for (Intent i = shadowOf(next).getNextStartedActivity(); i != null; i = shadowOf(next).getNextStartedActivity()) {
                web[0] = NWWebViewActivity.class.getName().equals(i.getComponent().getClassName()) ? i : web[0];
            }
            return web[0] != null;
        });
        NWWebViewActivity page = Robolectric.buildActivity(NWWebViewActivity.class, web[0]).setup().get();
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl()
                .endsWith("userId=100001&token=" + AccessTokenHelper.getToken().getToken()));
    }

    @Test
    public void theMyTabsLoginKeepsARegisteredUser() throws Exception {
        startIm();
        MainActivity main = ScreenTestUtil.startApp();
        ScreenTestUtil.tapTab(main, 3);
        main.findViewById(R.id.btn_register).performClick();
        Activity screen = opened(main, RegisterNiwoActivity.class);
        // the box reads as its words and its agreement; a tap on the agreement opens its page, with words
        View agreement = screen.findViewById(R.id.tvAgreement);
        assertEquals("我已阅读并同意|《示例平台服务协议》||", ScreenTestUtil.texts(screen.findViewById(R.id.checkBoxView)));
        assertEquals(View.VISIBLE, agreement.getVisibility());
        agreement.performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(NWWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(OnlineConstant.H5PageUrls.AGREEMENT_PAGE, web.getStringExtra("url"));
        // its path asked of the stand-in now running (H5PageUrls keeps the host it first read)
        String page = new java.util.Scanner(new java.net.URL(ServerConfig.getH5Url()
                + new java.net.URL(web.getStringExtra("url")).getFile()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.matches("(?s).*<h3>示例平台服务协议</h3><p>[^<]+</p>.*"));
        register(screen, PHONE, "abc12345");
        String userId = OnLineApplication.getLoginUser().getUserId();
        assertFalse("100001".equals(userId));
        // the password is kept on the device as a salted slow digest, not a fast one with a key in the code
        String key = "niwopassword" + userId;
        ScreenTestUtil.waitFor(() -> !AdvancedSP.getInstance().loadStringPref(key, "").isEmpty());
        assertNotEquals(Tools.md5(Tools.SHA1("PASSabc12345WORD_SALT")), AdvancedSP.getInstance().loadStringPref(key, ""));
        // his id is no seeded user's: the seed's bids and 悄悄借 loans (owned by 100002) are not his
        assertFalse(JSON.toJSONString(BackendServer.table("bids")).contains("\"" + userId + "\""));
        assertFalse(JSON.toJSONString(BackendServer.table("anoLoans")).contains("\"" + userId + "\""));
        OnLineApplication.getContext().clearAllUserData();

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenTestUtil.tapTab(main, 3);
        main.findViewById(R.id.btn_login).performClick();
        screen = opened(main, LoginActivity.class);
        assertFalse(logIn(screen, PHONE, "wrong999"));
        assertEquals("账号或密码错误", ScreenTestUtil.toastText());
        assertTrue(logIn(screen, PHONE, "abc12345"));
        String kept = AdvancedSP.getInstance().loadStringPref(key, "");
        assertTrue(!kept.isEmpty() && !kept.equals(Tools.md5(Tools.SHA1("SALTabc12345_PLACEHOLDER"))));
        keptByNextMainScreen(userId);
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndTheNewOneLogsIn() throws Exception {
        register(Robolectric.buildActivity(RegisterNiwoActivity.class).setup().get(), PHONE, "abc12345");
        OnLineApplication.getContext().clearAllUserData();

        Bundle extras = new Bundle();
        extras.putInt("forgetStep", 1);
        extras.putString("phone", PHONE);
        final Activity reset = Robolectric.buildActivity(NewForgetPasswordActivity.class,
                new Intent(OnLineApplication.getContext(), NewForgetPasswordActivity.class).putExtras(extras)).setup().get();
        reset.findViewById(R.id.btn_forget_code).performClick();
        // the answer to the code request disables the button while the resend countdown runs
        ScreenTestUtil.waitFor(() -> !reset.findViewById(R.id.btn_forget_code).isEnabled());
        assertEquals("验证码已发送到您的手机，请注意查收！", ScreenTestUtil.toastText());
        type(reset, R.id.liv_forget_code, BackendServer.smsCode(PHONE));
        type(reset, R.id.liv_forget_pwd, "xyz98765");
        reset.findViewById(R.id.btn_forget_success).performClick();
        ScreenTestUtil.waitFor(() -> reset.isFinishing());
        assertEquals("设置密码成功", ScreenTestUtil.toastText());

        assertFalse(login("abc12345").isFinishing());
        assertTrue(login("xyz98765").isFinishing());
    }
}
