package com.raldefen.onlinefinance.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;
import com.raldefen.onlinefinance.view.CheckBoxView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Register, log in, reset the password and third-party login, through the screens as the app
 * starts them (the base classes open login.LoginActivity), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends StandInTest {

    private static final String PHONE = "13900000002";

    private static void type(Activity screen, int id, String text) {
        ((LoginInputView) screen.findViewById(id)).setEditRegisterPhone(text);
    }

    private static boolean loggedIn() {
        return OnLineApplication.isBusinessLogin();
    }

    private void register(String password) throws Exception {
        final Activity screen = Robolectric.buildActivity(RegisterNiwoActivity.class).setup().get();
        type(screen, R.id.liv_register_phone, PHONE);
        screen.findViewById(R.id.tv_register_code).performClick();
        ScreenTestUtil.waitFor(() -> "验证码已发送到您的手机，请注意查收！".equals(ScreenTestUtil.toastText()));
        type(screen, R.id.liv_pwd, password);
        ((CheckBoxView) screen.findViewById(R.id.checkBoxView)).setChecked(true);
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals("请输入手机验证码", ScreenTestUtil.toastText());

        type(screen, R.id.liv_register_code, BackendServer.smsCode(PHONE));
        screen.findViewById(R.id.btn_register).performClick();
        ScreenTestUtil.waitFor(() -> screen.isFinishing());
        assertTrue(loggedIn());
    }

    private Activity login(String password) throws Exception {
        final Activity screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(OnLineApplication.getContext(), LoginActivity.class)).setup().get();
        type(screen, R.id.edtLoginAccount, PHONE);
        type(screen, R.id.edtLoginPwd, password);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.btnLoginGo).performClick();
        ScreenTestUtil.waitFor(() -> screen.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return screen;
    }

    @Test
    public void registerThenLogInWithThePasswordOnly() throws Exception {
        register("abc12345");
        OnLineApplication.getContext().clearAllUserData();
        assertFalse(loggedIn());

        Activity refused = login("wrong999");
        assertFalse(refused.isFinishing());
        assertFalse(loggedIn());

        Activity accepted = login("abc12345");
        assertTrue(accepted.isFinishing());
        assertTrue(loggedIn());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndTheNewOneLogsIn() throws Exception {
        register("abc12345");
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

    @Test
    public void thirdPartyLoginThatTheSignInServiceCancelsLeavesTheUserOut() throws Exception {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.weiboLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消授权", ScreenTestUtil.toastText());
        assertFalse(screen.isFinishing());
        assertFalse(loggedIn());
    }
}
