/*
 * Checks the loan index's due amounts against a backend started with a fixture file, without the
 * shared base class. setUp resets the app state, starts the server, points ServerConfig at it,
 * logs in through a raw HTTP POST and hands the returned token to the application. The test builds
 * the index activity and idles the main looper until the total appears. tearDown stops the server
 * and finishes pending requests.
 */
package com.raldefen.onlinefinance.ui.activity.myloan;

import static com.raldefen.onlinefinance.ui.activity.ScreenTestUtil.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.constant.ServerConfig;

import com.raldefen.onlinefinance.AppState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import server.BackendServer;

/**
 * Job "my loans": the loan index (opened from the "me" tab) shows this month's and the total
 * amount to repay as the stand-in holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLoanIndexTest {
    private String host;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // Passing 0 lets start choose the port, and the port it returns forms the host.
        int port = BackendServer.start(0, "src/test/resources/gh/bill.json");
        host = "127.0.0.1:" + port;
        ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[]{host, host, "http://" + host, host});
        // Logs in over HTTP directly, not through the app, then gives the app the token and userId
        // from the reply's data object.
        JSONObject data = post("user_login", "{\"loginMobileNo\":\"13800000001\",\"password\":\"abc12345\"}").getJSONObject("data");
        OnLineApplication.getContext().setToken(new AccessToken(data.getString("token"), "", data.getString("userId")));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppState.finishRequests();
    }

    @Test
    public void loanIndexShowsWhatIsDueFromTheStandIn() throws Exception {
        MyLoanIndexActivity activity = Robolectric.buildActivity(MyLoanIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLoanIndexActivity.class)).setup().get();
        final TextView current = (TextView) activity.findViewById(R.id.tv_current_repay);
        final TextView total = (TextView) activity.findViewById(R.id.tv_need_repay_total_amount);
        // Polls for up to 15 seconds, idling the main looper between sleeps so that posted UI
        // updates run.
        long end = System.currentTimeMillis() + 15000;
        while (!texts(total).contains("6,291") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one loan_index_query shows that the index asked only once.
        assertEquals(1, BackendServer.received("loan_index_query").size());
        // The expected total 6,291 is six times the current 1,048.5.
        assertTrue(texts(current), texts(current).contains("1,048.5"));
        assertTrue(texts(total), texts(total).contains("6,291"));
    }


    /**
     * POSTs the JSON body to /civet/<endpoint> on the test host and parses the reply. The \A
     * delimiter makes next() return the whole stream as one token. An error status makes
     * getInputStream throw, and that fails setUp.
     */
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
