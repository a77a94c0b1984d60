package com.raldefen.onlinefinance.ui.activity.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.login.UserLoginRequestBean;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.request.RecordingMediator;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.util.Tools;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Changing the login password from the safe centre: a confirmation that differs is refused on
 * the screen; the change is sent with the old password and the new one then logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyUpdateLoginPwdActivityTest {

    private static final String MOBILE = "13800000001";
    private static final String OLD = Tools.md5(Tools.SHA1("abc12345"));

    private RecordingMediator mediator;

    @Before
    public void setUp() throws Exception {
        int port = BackendServer.start(0);
        String host = "127.0.0.1:" + port;
        ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[]{host, host, "http://" + host, host});
        mediator = new RecordingMediator();
        OnLineApplication.getContext().registIMeditor(mediator);
        login(OLD);
    }

    @After
    public void tearDown() {
        OnLineApplication.getContext().removeMediator(mediator);
        BackendServer.stop();
    }

    private void login(String password) throws Exception {
        mediator.reset();
        UserLoginRequestBean login = new UserLoginRequestBean();
        login.setLoginMobileNo(MOBILE);
        login.setPassword(password);
        new UserMediator(mediator.getMediatorName()).login(login);
        mediator.await();
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        Activity screen = Robolectric.buildActivity(MyUpdateLoginPwdActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtLoginPsw)).setText(OLD);
        ((EditText) screen.findViewById(R.id.edtNewLoginPsw)).setText("new12345");
        ((EditText) screen.findViewById(R.id.edtConfirmPsw)).setText("new54321");
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals("两次新密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edtConfirmPsw)).setText("new12345");
        screen.findViewById(R.id.btnNext).performClick();
        long end = System.currentTimeMillis() + 15000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("修改成功，请牢记新密码", ShadowToast.getTextOfLatestToast());

        login("new12345");
        assertTrue(!mediator.failed);
        assertEquals(UserMediator.USER_LOGIN, mediator.resultTask);
    }
}
