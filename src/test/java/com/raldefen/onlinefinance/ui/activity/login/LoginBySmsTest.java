/*
 * Drives LoginActivity through a login that needs an SMS code and through the form's refusals.
 * Each test first gets a fresh account row in the backend's users table from setUp. After each
 * click, clickLogin waits until the screen either closes or drops its loading dialog, so the toast
 * or login state checked next is the one that click produced. The SMS test then reads the code the
 * backend issued and types a wrong code before the right one.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Logging in on login.LoginActivity when the server asks for an SMS code, and the refusals of
 * the login form (a bad number, an empty password, a wrong password).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginBySmsTest extends StandInTest {

    /**
     * The typed account number must equal the mobileNo stored in setUp, or the login looks up no
     * account.
     */
    private static final String PHONE = "13900000005";

    /**
     * The test changes this row after adding it and reads it back after the login, so it expects
     * edits on either side to show on the other.
     */
    private JSONObject account;

    /**
     * Runs before each test, so each one starts with its own row for PHONE and no smsLogin flag.
     */
    @Before
    public void setUp() throws Exception {
        account = new JSONObject();
        account.put("userId", "100777");
        account.put("mobileNo", PHONE);
        account.put("password", "abc12345");
        account.put("nickName", "sms_user");
        BackendServer.table("users").add(account);
    }

    /**
     * Every id passed in must name a LoginInputView, or the cast throws ClassCastException.
     */
    private static void type(Activity screen, int id, String text) {
        ((LoginInputView) screen.findViewById(id)).setEditRegisterPhone(text);
    }

    private static Activity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(OnLineApplication.getContext(), LoginActivity.class)).setup().get();
    }

    /** Clicks login and waits for the screen to close or the login's answer to close its loading dialog. */
    private static void clickLogin(final Activity screen) throws Exception {
        // Moves the main looper's clock two seconds ahead so that delayed main-thread work queued
        // after typing runs before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.btnLoginGo).performClick();
        // Both outcomes end the wait: a successful login finishes the screen, and a refusal closes
        // the loading dialog after showing its toast.
        ScreenTestUtil.waitFor(() -> screen.isFinishing() || !ScreenTestUtil.loading(screen));
    }

    @Test
    public void anAccountAskedForAnSmsCodeLogsInWithTheCodeSentToIt() throws Exception {
        // the server holds this account as one that must confirm its next login by SMS
        account.put("smsLogin", 1);
        final Activity screen = openLogin();
        type(screen, R.id.edtLoginAccount, PHONE);
        // The code row appears only once the answer for the typed number comes back, so the test
        // waits for it before asserting.
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.rl_sms).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_sms).getVisibility());
        type(screen, R.id.edtLoginPwd, "abc12345");

        // Clicking before any code has been entered is refused before the code is checked.
        clickLogin(screen);
        assertEquals("请输入正确的验证码", ScreenTestUtil.toastText());

        screen.findViewById(R.id.btn_register_code).performClick();
        ScreenTestUtil.waitFor(() -> "验证码已发送到您的手机，请注意查收！".equals(ScreenTestUtil.toastText()));
        // Once the code is sent, the button stays disabled while its resend countdown runs.
        assertFalse(screen.findViewById(R.id.btn_register_code).isEnabled());

        String code = BackendServer.smsCode(PHONE);
        // Types a code that cannot match the one sent: if the backend sent 123456 it types 654321,
        // otherwise 123456.
        type(screen, R.id.liv_register_code, code.equals("123456") ? "654321" : "123456");
        clickLogin(screen);
        assertEquals("验证码错误", ScreenTestUtil.toastText());
        assertFalse(OnLineApplication.isBusinessLogin());

        type(screen, R.id.liv_register_code, code);
        clickLogin(screen);
        // Only the correct code closes the screen and sets the business login.
        assertTrue(screen.isFinishing());
        assertTrue(OnLineApplication.isBusinessLogin());
        // the device is known now: the next login asks for no code
        assertFalse(account.containsKey("smsLogin"));
    }

    @Test
    public void badNumberEmptyPasswordAndWrongPasswordAreRefused() throws Exception {
        final Activity screen = openLogin();
        type(screen, R.id.edtLoginAccount, "1390000");
        type(screen, R.id.edtLoginPwd, "abc12345");
        clickLogin(screen);
        assertEquals("您的手机号输入错误！", ScreenTestUtil.toastText());

        type(screen, R.id.edtLoginAccount, PHONE);
        type(screen, R.id.edtLoginPwd, "");
        clickLogin(screen);
        assertEquals("请输入密码！", ScreenTestUtil.toastText());
        // Without smsLogin on the account, the code row never appears, even after a refused login.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_sms).getVisibility());

        type(screen, R.id.edtLoginPwd, "wrong999");
        clickLogin(screen);
        // With a valid number and a non-empty password, the refusal comes from the server's
        // password check.
        assertEquals("账号或密码错误", ScreenTestUtil.toastText());
        assertFalse(screen.isFinishing());
        assertFalse(OnLineApplication.isBusinessLogin());
    }
}
