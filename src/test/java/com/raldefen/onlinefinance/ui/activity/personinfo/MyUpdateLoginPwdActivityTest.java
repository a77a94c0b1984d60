/*
 * Exercises the login-password change screen in two ways. The first test opens it directly after a
 * demo login: it checks the mismatch toast, then the success toast once the screen finishes, and
 * then logs in with the new password through UserMediator, reading the outcome from a
 * RecordingMediator. The second test reaches the screen from the main screen's fourth tab through
 * the safe centre. It then reads back what the change left in preferences.
 */
package com.raldefen.onlinefinance.ui.activity.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.login.UserLoginRequestBean;
import com.raldefen.onlinefinance.request.RecordingMediator;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.util.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Changing the login password from the safe centre: a confirmation that differs is refused on
 * the screen; the change is sent with the old password and the new one then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyUpdateLoginPwdActivityTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test; the first test opens the change screen directly, so its session
        // comes only from this login.
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        final Activity screen = Robolectric.buildActivity(MyUpdateLoginPwdActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtLoginPsw)).setText("abc12345");
        ((EditText) screen.findViewById(R.id.edtNewLoginPsw)).setText("new12345");
        ((EditText) screen.findViewById(R.id.edtConfirmPsw)).setText("new54321");
        screen.findViewById(R.id.btnNext).performClick();
        // The confirmation differs from the new password, so the screen only toasts and stays
        // open.
        assertEquals("两次新密码不一致,请重新输入", ScreenTestUtil.toastText());

        ((EditText) screen.findViewById(R.id.edtConfirmPsw)).setText("new12345");
        screen.findViewById(R.id.btnNext).performClick();
        // The change is answered asynchronously; waiting until the screen finishes lets the reply
        // arrive before the success toast is read.
        ScreenTestUtil.waitFor(() -> screen.isFinishing());
        assertEquals("修改成功，请牢记新密码", ScreenTestUtil.toastText());

        // The recorder is registered with the application, and the UserMediator is built with its
        // name, so the login reply reaches it; await blocks until that reply is in.
        RecordingMediator mediator = new RecordingMediator();
        OnLineApplication.getContext().registIMeditor(mediator);
        UserLoginRequestBean login = new UserLoginRequestBean();
        login.setLoginMobileNo(ScreenTestUtil.DEMO_MOBILE);
        login.setPassword("new12345");
        new UserMediator(mediator.getMediatorName()).login(login);
        mediator.await();
        // A login that succeeds with new12345 shows that the change took effect, not only that the
        // screen closed.
        assertTrue(!mediator.failed);
        assertEquals(UserMediator.USER_LOGIN, mediator.resultTask);
    }

    @Test
    public void newPasswordIsNotKeptAsItsFastDigest() throws Exception {
        // Reaches the screen as a user would: the fourth tab, the safe centre, then its
        // login-password row.
        MainActivity main = ScreenTestUtil.startApp();
        ScreenTestUtil.tapTab(main, 3);
        Activity safe = ScreenTestUtil.openSafeCenter(main);
        safe.findViewById(R.id.rlyLoginPwd).performClick();
        final Activity screen = ScreenTestUtil.opened(safe, MyUpdateLoginPwdActivity.class);
        ((EditText) screen.findViewById(R.id.edtLoginPsw)).setText("abc12345");
        ((EditText) screen.findViewById(R.id.edtNewLoginPsw)).setText("new12345");
        ((EditText) screen.findViewById(R.id.edtConfirmPsw)).setText("new12345");
        screen.findViewById(R.id.btnNext).performClick();
        ScreenTestUtil.waitFor(() -> screen.isFinishing());
        // Something must be kept under niwopassword followed by the user id once the change is
        // done.
        String kept = AdvancedSP.getInstance().loadStringPref("niwopassword100001", "");
        assertFalse(kept.isEmpty());
        // The kept value must not equal md5 of SHA1 of the new password between "salt" and "key";
        // the test does not fix what form it takes.
        assertNotEquals(Tools.md5(Tools.SHA1("saltnew12345key")), kept);
    }
}
