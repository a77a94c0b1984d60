package com.raldefen.onlinefinance.ui.activity.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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

import server.BackendServer;

/**
 * The withdraw screen as "my" page opens it for a logged-in user: the accounts come from the
 * stand-in's withdraw index; an amount above what the accounts hold is refused on the screen,
 * one within it enables the next step.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawAmountTest {

    @Before
    public void setUp() throws Exception {
        int port = BackendServer.start(0);
        String host = "127.0.0.1:" + port;
        ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[]{host, host, "http://" + host, host});
        RecordingMediator mediator = new RecordingMediator();
        OnLineApplication.getContext().registIMeditor(mediator);
        UserLoginRequestBean login = new UserLoginRequestBean();
        login.setLoginMobileNo("13800000001");
        login.setPassword(Tools.md5(Tools.SHA1("abc12345")));
        new UserMediator(mediator.getMediatorName()).login(login);
        mediator.await();
        OnLineApplication.getContext().removeMediator(mediator);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void amountAboveTheBalanceIsRefused() throws Exception {
        Activity screen = Robolectric.buildActivity(MyWithDrawActivityForXW.class).setup().get();
        long end = System.currentTimeMillis() + 15000;
        while (BackendServer.received("withdraw_index").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        EditText amount = (EditText) screen.findViewById(R.id.et_amount);
        TextView info = (TextView) screen.findViewById(R.id.tv_info);

        amount.setText("99999");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info.getText().length() > 0);
        assertTrue(!screen.findViewById(R.id.btn_next).isEnabled());

        amount.setText("200");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", info.getText().toString());
    }
}
