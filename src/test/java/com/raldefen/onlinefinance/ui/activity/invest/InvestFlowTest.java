package com.raldefen.onlinefinance.ui.activity.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.CheckStyleTextView;

import com.raldefen.onlinefinance.AppState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import server.BackendServer;

/**
 * Job "open a bid and invest in it", as the home tab's recommended bid starts it (UIHelper.getMarkDetail):
 * the bid detail comes from the backend stand-in, "立即投资" checks the preconditions and opens the
 * confirm page, an amount above the bid's remaining amount is refused on the page, and a valid
 * amount is sent to invest_confirm and ends on the result page with the order id.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestFlowTest {
    private String host;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        int port = BackendServer.start(0, "src/test/resources/gh/invest.json");
        host = "127.0.0.1:" + port;
        ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[]{host, host, "http://" + host, host});
        JSONObject login = post("user_login", "{\"loginMobileNo\":\"13800000001\",\"password\":\"abc12345\"}");
        JSONObject data = login.getJSONObject("data");
        OnLineApplication.getContext().setToken(new AccessToken(data.getString("token"), "", data.getString("userId")));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void bidDetailThenInvest_aboveRemainingRefused_validAmountReachesResult() throws Exception {
        Intent detailIntent = UIHelper.getMarkDetail(RuntimeEnvironment.getApplication(), 9001);
        MarkDetailActivity detail = Robolectric.buildActivity(MarkDetailActivity.class, detailIntent).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.h_title);
        waitFor(new Check() { public boolean ok() { return "资金周转".equals(title.getText().toString()); } });
        assertTrue(BackendServer.received("query_project_info_detail").get(0).contains("9001"));
        Button submit = (Button) detail.findViewById(R.id.submit);
        assertEquals("立即投资", submit.getText().toString());

        submit.performClick();
        final Activity finalDetail = detail;
        Intent confirmIntent = waitForStarted(finalDetail);
        assertEquals(MarkDetailConfirmActivityV2.class.getName(), confirmIntent.getComponent().getClassName());

        MarkDetailConfirmActivityV2 confirm = Robolectric.buildActivity(MarkDetailConfirmActivityV2.class, confirmIntent).setup().get();
        final MarkDetailConfirmActivityV2 shown = confirm;
        // the content shows once the amount and prize replies are applied
        waitFor(new Check() { public boolean ok() { return !BackendServer.received("invest_available_amount").isEmpty()
                && ((View) ReflectionHelpers.getField(shown, "contentLayout")).getVisibility() == View.VISIBLE; } });
        idle(1000);
        EditText amount = (EditText) confirm.findViewById(R.id.h_invest_money);
        final Button confirmButton = (Button) confirm.findViewById(R.id.submit);
        ((CheckStyleTextView) confirm.findViewById(R.id.h_checkBoxView)).setChecked(true);

        typeWithKeyboard(amount, "30000");
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_error).getVisibility());
        assertEquals(confirm.getString(R.string.invest_max_money), ((TextView) confirm.findViewById(R.id.tv_error)).getText().toString());
        assertFalse(confirmButton.isEnabled());
        tap(confirmButton);
        idle(500);
        assertTrue(BackendServer.received("invest_confirm").isEmpty());

        typeWithKeyboard(amount, "1000");
        assertTrue(confirmButton.isEnabled());
        tap(confirmButton);
        Intent result = waitForStarted(confirm);
        List<String> sent = BackendServer.received("invest_confirm");
        assertEquals(1, sent.size());
        JSONObject body = JSON.parseObject(sent.get(0));
        assertEquals(1000, body.getDoubleValue("amount"), 0.001);
        assertEquals(9001, body.getLongValue("projectId"));
        assertEquals(InvestResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(5001, result.getLongExtra("investOrderId", 0));
    }

    /**
     * Types into the field as a user does: the soft keyboard covers the lower part of the window
     * while typing and closes afterwards; the page checks the amount when the keyboard closes.
     */
    public static void typeWithKeyboard(EditText field, String text) throws InterruptedException {
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        Rect frame = new Rect();
        field.getWindowVisibleDisplayFrame(frame);
        field.requestFocus();
        display.setHeight(frame.height() / 2);
        field.getViewTreeObserver().dispatchOnGlobalLayout();
        field.setText(text);
        idle(200);
        display.setHeight(frame.height());
        field.getViewTreeObserver().dispatchOnGlobalLayout();
        idle(200);
    }

    /** A finger tap (down, up), which a disabled button ignores. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    interface Check {
        boolean ok();
    }

    public static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void waitFor(Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!check.ok() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", check.ok());
    }

    public static Intent waitForStarted(final Activity activity) throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitFor(new Check() {
            public boolean ok() {
                if (started[0] == null) {
                    started[0] = shadowOf(activity).getNextStartedActivity();
                }
                return started[0] != null;
            }
        });
        assertNotNull(started[0]);
        return started[0];
    }

    JSONObject post(String endpoint, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + "/civet/" + endpoint).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(scanner.next());
        }
    }
}
