package com.raldefen.onlinefinance.ui.activity.mybill;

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
import java.util.Calendar;
import java.util.Scanner;

import server.BackendServer;

/**
 * Job "the month bill": the page opened as UIHelper.uiMonthBill opens it asks the stand-in for the
 * picked month (yyyyMM) and shows its figures, e.g. the invest count.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthBillTest {
    private String host;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        int port = BackendServer.start(0, "src/test/resources/gh/bill.json");
        host = "127.0.0.1:" + port;
        ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[]{host, host, "http://" + host, host});
        JSONObject data = post("user_login", "{\"loginMobileNo\":\"13800000001\",\"password\":\"abc12345\"}").getJSONObject("data");
        OnLineApplication.getContext().setToken(new AccessToken(data.getString("token"), "", data.getString("userId")));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void monthBillShowsTheMonthFromTheStandIn() throws Exception {
        Calendar month = Calendar.getInstance();
        month.set(2026, Calendar.NOVEMBER, 15);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonthBillActivity.class);
        intent.putExtra("month", month.getTimeInMillis());
        MonthBillActivity activity = Robolectric.buildActivity(MonthBillActivity.class, intent).setup().get();
        final View count = activity.findViewById(R.id.t_count);
        long end = System.currentTimeMillis() + 15000;
        while (!texts(count).contains("3") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("202611", JSON.parseObject(BackendServer.received("bill_month").get(0)).getString("billMonth"));
        assertTrue(texts(count).contains("3"));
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
