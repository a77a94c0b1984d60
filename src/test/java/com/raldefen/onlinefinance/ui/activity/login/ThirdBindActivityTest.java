/*
 * Drives two phone-binding screens with Robolectric and checks each click's result through the
 * toast it shows. The first test keeps a single MainActivity throughout. It goes from the My tab
 * to the login screen and then to the bind page. After binding, it returns to the same main screen
 * to open the account list. Clicks refused before any request is sent are asserted at once. Clicks
 * whose answer comes from the backend wait in ScreenTestUtil.waitFor first. The real SMS code is
 * always read from BackendServer.
 */
package com.raldefen.onlinefinance.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.login.view.LoginInputView;
import com.raldefen.onlinefinance.ui.activity.personinfo.MyBindThirdPlamListActivity;
import com.raldefen.onlinefinance.ui.activity.personinfo.MyPersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Binding a phone after a third-party login: a Weibo sign-in from the My tab's login screen opens
 * the bind page, which greets the Weibo user, sends the code to the phone, refuses a bad number,
 * a short code and a wrong one, and binds the phone with its code, logging the user in, after which
 * 账号关联 lists the Weibo account; the older bind page
 * (LoginBindPhoneActivity) sends its code and refuses an empty or bad number.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdBindActivityTest extends StandInTest {

    /**
     * Every id given must name a LoginInputView; its setter fills the inner field.
     */
    private static void type(Activity screen, int id, String text) {
        ((LoginInputView) screen.findViewById(id)).setEditRegisterPhone(text);
    }

    @Test
    public void weiboSignInFromTheLoginScreenBindsThePhoneAndLogsIn() throws Exception {
        // Tab index 3 is the My tab, whose login button opens LoginActivity.
        MainActivity main = ScreenTestUtil.startApp();
        ScreenTestUtil.tapTab(main, 3);
        main.findViewById(R.id.btn_login).performClick();
        Activity login = ScreenTestUtil.opened(main, LoginActivity.class);
        login.findViewById(R.id.weiboLogin).performClick();
        final Activity screen = ScreenTestUtil.opened(login, ThirdBindActivity.class);
        // The rest of this greeting after its prefix is the Weibo nickname, which the account list
        // is later expected to show.
        assertTrue(((TextView) screen.findViewById(R.id.tvThirdUserName)).getText().toString().startsWith("亲爱的微博用户："));
        // each field says what it takes
        assertEquals("请输入要绑定的手机号", ((LoginInputView) screen.findViewById(R.id.loginUsrPhone)).getEdtRegisterPhone().getHint().toString());
        assertEquals("请输入短信验证码", ((LoginInputView) screen.findViewById(R.id.liv_register_code)).getEdtRegisterPhone().getHint().toString());

        // A seven-digit number is refused on the page itself, so the toast can be asserted without
        // waiting.
        type(screen, R.id.loginUsrPhone, "1380000");
        screen.findViewById(R.id.btn_register_code).performClick();
        assertEquals("您的手机号输入错误！", ScreenTestUtil.toastText());

        type(screen, R.id.loginUsrPhone, ScreenTestUtil.DEMO_MOBILE);
        screen.findViewById(R.id.btn_register_code).performClick();
        ScreenTestUtil.waitFor(() -> "验证码已发送到您的手机，请注意查收！".equals(ScreenTestUtil.toastText()));
        // The button stays disabled during the resend countdown that follows the sent code.
        assertFalse(screen.findViewById(R.id.btn_register_code).isEnabled());

        // A three-digit code fails the length check before anything is sent, so this toast is also
        // immediate.
        type(screen, R.id.liv_register_code, "123");
        screen.findViewById(R.id.btnRegisterNext).performClick();
        assertEquals("您的短信验证码输入错误！", ScreenTestUtil.toastText());
        assertFalse(OnLineApplication.isBusinessLogin());
        // a wrong code is a wrong code, not a wrong login password
        String code = BackendServer.smsCode(ScreenTestUtil.DEMO_MOBILE);
        // Guarantees a code different from the one sent: 123456 becomes 654321, anything else
        // becomes 123456.
        type(screen, R.id.liv_register_code, code.equals("123456") ? "654321" : "123456");
        screen.findViewById(R.id.btnRegisterNext).performClick();
        // This refusal comes from the server, so the test waits for its toast.
        ScreenTestUtil.waitFor(() -> "验证码错误".equals(ScreenTestUtil.toastText()));
        assertEquals("验证码错误", ScreenTestUtil.toastText());
        assertFalse(OnLineApplication.isBusinessLogin());

        type(screen, R.id.liv_register_code, code);
        screen.findViewById(R.id.btnRegisterNext).performClick();
        ScreenTestUtil.waitFor(() -> screen.isFinishing());
        assertEquals("绑定成功", ScreenTestUtil.toastText());
        assertTrue(OnLineApplication.isBusinessLogin());
        // DEMO_MOBILE belongs to the account with id 100001, so binding it logs that user in.
        assertEquals("100001", OnLineApplication.getLoginUser().getUserId());

        // 账号关联 lists the Weibo account beside the WeChat one bound before
        String nickName = ((TextView) screen.findViewById(R.id.tvThirdUserName)).getText().toString().substring("亲爱的微博用户：".length());
        // Tapping the My tab again on the same MainActivity uses the login that the bind page just
        // set.
        ScreenTestUtil.tapTab(main, 3);
        main.findViewById(R.id.civ_head_img).performClick();
        Activity info = ScreenTestUtil.opened(main, MyPersonalInfoActivity.class);
        info.findViewById(R.id.rlAccountRelevance).performClick();
        Activity list = ScreenTestUtil.opened(info, MyBindThirdPlamListActivity.class);
        final ListView bound = (ListView) list.findViewById(R.id.lv_bind_third);
        // The adapter is set only after the bound accounts have loaded.
        ScreenTestUtil.waitFor(() -> bound.getAdapter() != null);
        // Index 0 holds the WeChat account bound earlier, and index 1 holds the new Weibo account.
        assertEquals(2, bound.getAdapter().getCount());
        // getView with a null convertView inflates a new row just for this check.
        assertEquals("微博号：" + nickName, ((TextView) bound.getAdapter().getView(1, null, bound).findViewById(R.id.tvAccount)).getText().toString());
    }

    @Test
    public void bindPhonePageSendsTheCodeAndRefusesBadInput() throws Exception {
        // The older bind page is built without an Intent, since none of its checks need extras.
        final Activity screen = Robolectric.buildActivity(LoginBindPhoneActivity.class).setup().get();
        screen.findViewById(R.id.btnLoginBindPhoneGetCode).performClick();
        // With the number empty, the code request is refused before anything is sent.
        assertEquals("请输入要绑定的手机号码", ScreenTestUtil.toastText());
        ((EditText) screen.findViewById(R.id.edtLoginBindPhone)).setText("1390000");
        screen.findViewById(R.id.btnLoginBindPhoneGetCode).performClick();
        assertEquals("手机号码格式错误", ScreenTestUtil.toastText());

        ((EditText) screen.findViewById(R.id.edtLoginBindPhone)).setText("13900000008");
        screen.findViewById(R.id.btnLoginBindPhoneGetCode).performClick();
        // The backend stores the code only when the request reaches it, so a non-null code shows
        // that it was sent.
        ScreenTestUtil.waitFor(() -> BackendServer.smsCode("13900000008") != null);
        assertEquals(6, BackendServer.smsCode("13900000008").length());
        screen.findViewById(R.id.btnBindPhoneNext).performClick();
        // With a code sent but none entered, the next step is refused before anything is sent.
        assertEquals("请输入手机验证码", ScreenTestUtil.toastText());
    }
}
