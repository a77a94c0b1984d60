package com.raldefen.onlinefinance.data_point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.ServerConfig;

import org.json.JSONArray;
import com.raldefen.onlinefinance.AppState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import server.BackendServer;

/**
 * Analytics points go through OnLineApplication's pointing controller into PointingManager and
 * are uploaded in a batch of five, one POST per trace type, to the collect path of the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PointingManagerTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        int port = BackendServer.start(0);
        String host = "127.0.0.1:" + port;
        ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[]{host, host, "http://" + host, host});
        // the manager is a process singleton that keeps the collect URL of its first use
        Field instance = PointingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance field makes the next use build a manager against this
        // test's port.
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppState.finishRequests();
    }

    @Test
    public void pageAndEventPointsAreUploadedInABatchOfFive() throws Exception {
        OnLineApplication.PointingControl control = OnLineApplication.getPointingControl();
        control.onPageStart("1001", PointingManagerTest.class);
        control.recordEvent("click", "banner", "首页-banner点击", "1001", 1);
        control.trackEvent("click", "notice", "首页-你我公告", "1001", 1);
        // Four points so far, one short of a batch, so nothing has been posted yet.
        assertTrue(BackendServer.received("pointing_data").isEmpty());
        control.onEvent("click", "invest", "首页-推荐标投资", "1001", 0);

        // The upload runs asynchronously, so the log is polled for up to ten seconds until all
        // three bodies are there.
        long end = System.currentTimeMillis() + 10000;
        while (BackendServer.received("pointing_data").size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        List<String> bodies = BackendServer.received("pointing_data");
        assertEquals(3, bodies.size());
        JSONArray start = new JSONArray(bodies.get(0));
        JSONArray pages = new JSONArray(bodies.get(1));
        JSONArray clicks = new JSONArray(bodies.get(2));
        assertEquals("ApplicationStart", start.getJSONObject(0).getString("eventName"));
        assertEquals("1001", pages.getJSONObject(0).getString("pageId"));
        assertEquals(3, clicks.length());
        // The last click sent is last in its array, so events keep their order within a type.
        assertEquals("首页-推荐标投资", clicks.getJSONObject(2).getString("eventLabel"));
    }
}
