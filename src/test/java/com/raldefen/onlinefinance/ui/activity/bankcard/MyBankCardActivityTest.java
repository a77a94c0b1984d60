package com.raldefen.onlinefinance.ui.activity.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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
 * My bank card shows the card the stand-in holds for the user (bank name, first and last four
 * digits); "更换银行卡" opens the change-card screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBankCardActivityTest {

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
    public void boundCardIsShownAndCanBeChanged() throws Exception {
        Activity screen = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        TextView bankName = (TextView) screen.findViewById(R.id.tv_bank_name);
        long end = System.currentTimeMillis() + 15000;
        while (bankName.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(bankName.getText().length() > 0);
        assertEquals(4, ((TextView) screen.findViewById(R.id.tv_card_num_end)).getText().length());

        screen.findViewById(R.id.right_btn).performClick();
        assertEquals(ChangeBankCardActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
