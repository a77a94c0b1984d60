/*
 * Drives BidInvestRequester against a BackendServer started and logged into by ScreenTestUtil in
 * setUp. Results arrive as Messages on a main-looper Handler, which keeps a copy of each. await
 * pumps the looper until one copy is available and takes it, so each request is matched with the
 * next message. Maintenance mode is switched on within the test to turn the same request into a
 * failure, and it is switched off again in tearDown.
 */
package com.raldefen.onlinefinance.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.GuaranteeInvestment;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.callback.BaseRequest;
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
 * The Handler screens' convention (callback.BaseRequest): a reply comes as what = request code with a
 * ResultInfo whose Result is RESULT_OK; a failure with no data comes as what = 100 (TASK_REQUEST_ERROR),
 * arg1 = request code, obj = the server's message. The invest info is asked for by a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class BidInvestRequesterTest {

    private final List<Message> messages = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles msg after handleMessage returns, clearing its fields, so a copy
            // is kept instead.
            Message copy = new Message();
            copy.copyFrom(msg);
            messages.add(copy);
        }
    };

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
        ScreenTestUtil.loginDemoUser();
    }

    @After
    public void tearDown() {
        // Clears the maintenance text so the stopped server does not carry it into a later start.
        BackendServer.setMaintenance(null);
        BackendServer.stop();
        AppState.finishRequests();
    }

    private Message await() throws InterruptedException {
        // The 15 s deadline bounds the wait; idling and sleeping 20 ms lets the request thread
        // post its reply. With no message by then, remove(0) throws and fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (messages.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return messages.remove(0);
    }

    @Test
    public void replyIsTheRequestCode_failureIs100WithTheCodeInArg1() throws Exception {
        BidInvestRequester requester = new BidInvestRequester(OnLineApplication.getContext(), handler);

        requester.loadInvestInfo("9001");
        Message ok = await();
        assertEquals(BidInvestRequester.INVEST_INFO, ok.what);
        assertEquals(ResultInfo.RESULT_OK, ((ResultInfo) ok.obj).getResult());
        assertTrue(((ResultInfo) ok.obj).getData() instanceof GuaranteeInvestment);

        // With a maintenance text set, the same request must fail with that text as obj.
        BackendServer.setMaintenance("系统维护中");
        requester.loadInvestInfo("9001");
        Message failed = await();
        assertEquals(BaseRequest.TASK_REQUEST_ERROR, failed.what);
        assertEquals(BidInvestRequester.INVEST_INFO, failed.arg1);
        assertEquals("系统维护中", failed.obj.toString());
    }
}
