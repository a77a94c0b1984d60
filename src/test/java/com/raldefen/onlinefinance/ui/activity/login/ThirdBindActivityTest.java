package com.raldefen.onlinefinance.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.login.WeiboUserInfo;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Binding a phone after a third-party login, as far as it goes without a sign-in token (the
 * sign-in stand-in never grants one): the bind page opened as login.LoginActivity opens it greets
 * the Weibo user, sends the code to the phone and refuses a bad number and a short code; the
 * older bind page (LoginBindPhoneActivity) sends its code and refuses an empty or bad number.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdBindActivityTest extends StandInTest {

    private static void type(Activity screen, int id, String text) {
        ((LoginInputView) screen.findViewById(id)).setEditRegisterPhone(text);
    }

    @Test
    public void bindPageSendsTheCodeAndRefusesBadInput() throws Exception {
        WeiboUserInfo weibo = new WeiboUserInfo();
        weibo.setNickName("微博小明");
        Intent intent = new Intent(OnLineApplication.getContext(), ThirdBindActivity.class)
                .putExtra("thirdType", 3).putExtra("userinfo", weibo);
        final Activity screen = Robolectric.buildActivity(ThirdBindActivity.class, intent).setup().get();
        assertEquals("亲爱的微博用户：微博小明", ((TextView) screen.findViewById(R.id.tvThirdUserName)).getText().toString());

        type(screen, R.id.loginUsrPhone, "1380000");
        screen.findViewById(R.id.btn_register_code).performClick();
        assertEquals("您的手机号输入错误！", ScreenTestUtil.toastText());

        type(screen, R.id.loginUsrPhone, ScreenTestUtil.DEMO_MOBILE);
        screen.findViewById(R.id.btn_register_code).performClick();
        ScreenTestUtil.waitFor(() -> "验证码已发送到您的手机，请注意查收！".equals(ScreenTestUtil.toastText()));
        assertFalse(screen.findViewById(R.id.btn_register_code).isEnabled());
        assertEquals(6, BackendServer.smsCode(ScreenTestUtil.DEMO_MOBILE).length());

        type(screen, R.id.liv_register_code, "123");
        screen.findViewById(R.id.btnRegisterNext).performClick();
        assertEquals("您的短信验证码输入错误！", ScreenTestUtil.toastText());
        assertFalse(screen.isFinishing());
        assertFalse(OnLineApplication.isBusinessLogin());
    }

    @Test
    public void bindPhonePageSendsTheCodeAndRefusesBadInput() throws Exception {
        final Activity screen = Robolectric.buildActivity(LoginBindPhoneActivity.class).setup().get();
        screen.findViewById(R.id.btnLoginBindPhoneGetCode).performClick();
        assertEquals("请输入要绑定的手机号码", ScreenTestUtil.toastText());
        ((EditText) screen.findViewById(R.id.edtLoginBindPhone)).setText("1390000");
        screen.findViewById(R.id.btnLoginBindPhoneGetCode).performClick();
        assertEquals("手机号码格式错误", ScreenTestUtil.toastText());

        ((EditText) screen.findViewById(R.id.edtLoginBindPhone)).setText("13900000008");
        screen.findViewById(R.id.btnLoginBindPhoneGetCode).performClick();
        ScreenTestUtil.waitFor(() -> BackendServer.smsCode("13900000008") != null);
        assertEquals(6, BackendServer.smsCode("13900000008").length());
        screen.findViewById(R.id.btnBindPhoneNext).performClick();
        assertEquals("请输入手机验证码", ScreenTestUtil.toastText());
    }
}
