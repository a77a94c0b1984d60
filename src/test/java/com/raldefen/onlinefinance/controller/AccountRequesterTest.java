package com.raldefen.onlinefinance.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;

import com.raldefen.onlinefinance.AppState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * Handler-style requesters: each reply arrives as a message whose what is the request code, a
 * failed request as what 100 with the server's text. Walks the forgotten-password steps.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRequesterTest {

    private final List<Message> messages = new ArrayList<Message>();
    private AccountRequester requester;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // Port 0 lets the server pick a free port, and the returned port is the one the saved
        // config uses.
        int port = BackendServer.start(0);
        String host = "127.0.0.1:" + port;
        ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[]{host, host, "http://" + host, host});
        requester = new AccountRequester(OnLineApplication.getContext(), new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The looper recycles a message after dispatch, so a copy is kept instead.
                messages.add(Message.obtain(msg));
                return true;
            }
        }));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppState.finishRequests();
    }

    /**
     * Idles the paused main looper so that posted replies get dispatched, for up to 15 seconds; if
     * nothing has come by then, remove(0) throws and fails the test.
     */
    private Message next() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (messages.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return messages.remove(0);
    }

    @Test
    public void resetCodeCheckAndNewPassword() throws Exception {
        requester.sendResetCode("13900000000");
        Message unknown = next();
        assertEquals(AccountRequester.SEND_RESET_CODE, unknown.what);
        // An unregistered mobile still arrives under the send code, with "2" as its payload, while
        // the demo mobile gets "1".
        assertEquals("2", unknown.obj);

        requester.sendResetCode(ScreenTestUtil.DEMO_MOBILE);
        assertEquals("1", next().obj);

        requester.checkResetCode(ScreenTestUtil.DEMO_MOBILE, "000000");
        Message wrong = next();
        assertEquals(HandlerMediator.REQUEST_ERROR, wrong.what);
        assertEquals("验证码错误", wrong.obj.toString());

        String code = BackendServer.smsCode(ScreenTestUtil.DEMO_MOBILE);
        requester.checkResetCode(ScreenTestUtil.DEMO_MOBILE, code);
        assertEquals(AccountRequester.CHECK_RESET_CODE, next().what);
        requester.resetPassword(ScreenTestUtil.DEMO_MOBILE, "newhash", code);
        assertEquals(AccountRequester.RESET_PASSWORD, next().what);
    }
}
