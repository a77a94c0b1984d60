package com.raldefen.onlinefinance.ui.activity.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Withholding sign for automatic repayment, as HostBankResultForWithHoldActivity opens it for an
 * unsigned card: a short code is refused, the SMS code the stand-in sends signs the order and the
 * success page follows.
 */
@RunWith(RobolectricTestRunner.class)
public class WithHoldSignTest {

    private static final String MOBILE = "13800000001";

    @Before
    public void setUp() throws Exception {
        int port = BackendServer.start(0);
        String host = "127.0.0.1:" + port;
        ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[]{host, host, "http://" + host, host});
        RecordingMediator mediator = new RecordingMediator();
        OnLineApplication.getContext().registIMeditor(mediator);
        UserLoginRequestBean login = new UserLoginRequestBean();
        login.setLoginMobileNo(MOBILE);
        login.setPassword(Tools.md5(Tools.SHA1("abc12345")));
        new UserMediator(mediator.getMediatorName()).login(login);
        mediator.await();
        OnLineApplication.getContext().removeMediator(mediator);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signWithTheSmsCodeOpensTheSuccessPage() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), WithHoldSignActivity.class);
        intent.putExtra("intentPhoneNumber", MOBILE);
        final Activity screen = Robolectric.buildActivity(WithHoldSignActivity.class, intent).setup().get();
        EditText code = (EditText) screen.findViewById(R.id.et_sms_input);

        code.setText("12");
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_get_sms).performClick();
        waitFor(() -> ("验证码已发送至手机" + MOBILE).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(BackendServer.smsCode(MOBILE));
        code.setText(BackendServer.smsCode(MOBILE));
        screen.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> screen.isFinishing());
        assertEquals(WithHoldSignSuccessActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
