package com.raldefen.onlinefinance.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.im.ui.activity.BlackListAct;
import com.raldefen.onlinefinance.request.RecordingMediator;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.AdvancedSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

/**
 * The settings screen's jobs: log out, message settings (kept per user; the sign reminder only
 * once the server took it), the about page and the self-check of device, location and contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class MySettingJobsTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
        ScreenTestUtil.loginDemoUser();
        // The basic-info request replies to the mediator named here, and await blocks until that
        // reply has come, so every test starts with getUserBasicInfo() filled (the
        // message-settings test builds its preference keys from that user id).
        RecordingMediator mediator = new RecordingMediator();
        OnLineApplication.getContext().registIMeditor(mediator);
        new UserMediator(mediator.getMediatorName()).requestBasicInfo();
        mediator.await();
        // The mediator is unregistered once its one reply is in, so it does not receive replies to
        // the requests the screens under test send.
        OnLineApplication.getContext().removeMediator(mediator);
    }

    @After
    public void tearDown() {
        com.amap.api.location.AMapLocationClient.setStandInLocation(null);
        BackendServer.stop();
        AppState.finishRequests();
    }

    /**
     * From the app's start at 720x1280, the My tab scrolls to 设置 by a finger's drag that starts on
     * a row (自动投资); then each row of 设置 reads as its words and a tap opens its screen (a page, with its words).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void rowsReadAsWordsAndOpenTheirScreens() throws Exception {
        // With the qualifiers above (360dp x 640dp at xhdpi, 2 px per dp) the window is 720x1280
        // px; tab index 3 is the My tab.
        MainActivity main = ScreenTestUtil.startApp();
        ScreenTestUtil.tapTab(main, 3);
        View setting = main.findViewById(R.id.rl_setting);
        android.graphics.Rect shown = new android.graphics.Rect();
        // once the tab's rows have come, 设置 is below the screen's edge
        ScreenTestUtil.waitFor(() -> !(setting.getGlobalVisibleRect(shown) && shown.height() == setting.getHeight()));
        // A row counts as fully shown only when its visible rect exists and is as tall as the row;
        // here that must fail, so the scroll below has to bring 设置 into view.
        assertFalse(setting.getGlobalVisibleRect(shown) && shown.height() == setting.getHeight());
        // A negative dy moves the finger up, which scrolls the content up and brings lower rows
        // in; the drag begins on a row so the scroll view must take the touch over from a child.
        drag(main.findViewById(R.id.rl_auto_invest), -400);
        assertTrue(main.findViewById(R.id.my_zoom_scroll_view).getScrollY() > 0);
        assertTrue(setting.getGlobalVisibleRect(shown) && shown.height() == setting.getHeight());
        ScreenTestUtil.touch(setting);
        MySettingActivity settings = ScreenTestUtil.opened(main, MySettingActivity.class);
        // Each entry is the row's id, its first text, the activity its tap starts and, for web
        // pages only, the <title> the served page must carry (null for native screens).
        Object[][] rows = {{R.id.item_message_setting, "消息设置", MessageSettingActivity.class, null},
                {R.id.item_blacklist, "黑名单", BlackListAct.class, null},
                {R.id.item_use_help, "使用帮助", NWWebViewActivity.class, "客服中心"},
                {R.id.item_about, "版本信息", AboutActivity.class, "版本信息"}};
        for (Object[] row : rows) {
            View item = settings.findViewById((Integer) row[0]);
            // The row's texts come back separated by |, so matching the label followed by | checks
            // that the label is the whole first text, not just a prefix of it.
            assertTrue(ScreenTestUtil.texts(item), ScreenTestUtil.texts(item).startsWith(row[1] + "|"));
            item.performClick();
            // getNextStartedActivity removes the Intent it returns, so each row's check sees only
            // the screen its own tap started.
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(((Class<?>) row[2]).getName(), next.getComponent().getClassName());
            if (row[3] != null) {
                // the page is served with the title the screen's bar takes from it (its path asked of the
                // stand-in now running: H5PageUrls keeps the host it first read)
                String page = new java.util.Scanner(new java.net.URL(ServerConfig.getH5Url()
                        + new java.net.URL(next.getStringExtra("url")).getFile()).openStream(), "UTF-8").useDelimiter("\\A").next();
                assertTrue(page, page.contains("<title>" + row[3] + "</title>"));
                // With (?s) the dot also matches newlines; the pattern requires a non-empty
                // paragraph right after an h3 heading, so the page has body text as well as a
                // title.
                assertTrue(page, page.matches("(?s).*</h3><p>[^<]+</p>.*"));
            }
        }
        // These two rows are only checked for their labels; their taps start no screen that this
        // test follows.
        assertTrue(ScreenTestUtil.texts(settings.findViewById(R.id.item_cache)).startsWith("清除缓存|"));
        assertTrue(ScreenTestUtil.texts(settings.findViewById(R.id.rl_update)).startsWith("检查更新|"));
    }

    /** A finger's drag through the window, from the view's centre by dy px, in steps. */
    public static void drag(View from, int dy) throws Exception {
        int[] at = new int[2];
        ScreenTestUtil.sized(from).getLocationInWindow(at);
        // The drag starts at the centre of the view in window coordinates, because the events are
        // dispatched to the root view.
        float x = at[0] + from.getWidth() / 2f, y = at[1] + from.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Eleven events 20 ms apart: DOWN at i=0, MOVE for i=1..9, UP at i=10. The offset is
        // dy*min(i,9)/9, so for dy=-400 the finger moves about -44.4 px per step, reaches -400 at
        // i=9 and lifts at i=10 without moving further.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 20, action, x, y + dy * Math.min(i, 9) / 9f, 0);
            // Dispatching from the root routes the touch the way a real finger's would, so the
            // scroll view can intercept it from the row.
            from.getRootView().dispatchTouchEvent(event);
            // Events from obtain are pooled, so each one is recycled after it has been dispatched.
            event.recycle();
        }
        ScreenTestUtil.waitFor(() -> true);
    }

    @Test
    public void eachRowDrawsItsDividerBelowIt() throws Exception {
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        // The parent holds all the rows, so drawing it once lets the Canvas below count every
        // row's divider.
        View row = ScreenTestUtil.sized(settings.findViewById(R.id.item_message_setting));
        // A one-element array, because the anonymous Canvas can only capture effectively final
        // locals but must increment the count.
        final int[] dividers = new int[1];
        ((View) row.getParent()).draw(new android.graphics.Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, android.graphics.Paint paint) {
                // Only lines in the divider colour are counted; other lines and other drawing
                // calls are ignored.
                if (paint.getColor() == android.graphics.Color.parseColor("#E9E9E9")) dividers[0]++;
            }
        });
        // the seven rows shown, 更换手机号码 to 版本信息
        assertEquals(7, dividers[0]);
    }

    @Test
    public void logOutForgetsTheUserAndHidesTheAccountRows() throws Exception {
        ActivityController<MySettingActivity> controller = Robolectric.buildActivity(MySettingActivity.class).setup();
        MySettingActivity screen = controller.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.item_change_phone).getVisibility());

        // Logging out must both finish the screen and clear the business login, which the next two
        // asserts check.
        screen.findViewById(R.id.btn_logout).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(OnLineApplication.isBusinessLogin());

        // opened again logged out: nothing of the account is offered
        MySettingActivity again = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        // A new screen reads the login state when it is built, so opening it after logout shows
        // neither the logout button nor the phone row.
        assertEquals(View.GONE, again.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.item_change_phone).getVisibility());
    }

    @Test
    public void messageSettingsAreKeptAndTheSignReminderWaitsForTheServer() throws Exception {
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.item_message_setting).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MessageSettingActivity.class.getName(), next.getComponent().getClassName());

        // Message settings are stored under the key plus this user id, so each user keeps their
        // own values.
        String userId = OnLineApplication.getContext().getUserBasicInfo().getUserId();
        Activity screen = Robolectric.buildActivity(MessageSettingActivity.class, next).setup().get();
        ((CheckBox) screen.findViewById(R.id.cb_voice)).setChecked(false);
        // The default of true means a false result can only come from a value that was actually
        // stored when the box was unchecked.
        assertFalse(AdvancedSP.getInstance().loadBooleanPref(MessageSettingActivity.noticeSoundKey + userId, true));

        ((CheckBox) screen.findViewById(R.id.cb_sign)).setChecked(false);
        // Unlike the sound setting, the sign reminder is stored only after the server's answer, so
        // the test waits for the preference instead of reading it at once.
        ScreenTestUtil.waitFor(() -> !AdvancedSP.getInstance().loadBooleanPref(MessageSettingActivity.warnSignKey + userId, true));
        assertFalse(AdvancedSP.getInstance().loadBooleanPref(MessageSettingActivity.warnSignKey + userId, true));
        assertEquals(0, BackendServer.table("users").getJSONObject(0).getIntValue("warnStatus"));

        // a screen opened later shows what was kept
        Activity reopened = Robolectric.buildActivity(MessageSettingActivity.class, next).setup().get();
        assertFalse(((CheckBox) reopened.findViewById(R.id.cb_voice)).isChecked());
        // Vibrate was never touched, so it shows its default of checked.
        assertTrue(((CheckBox) reopened.findViewById(R.id.cb_vibrate)).isChecked());

        // the server refuses (the session ended): the reminder stays as it was kept
        OnLineApplication.getContext().clearToken();
        ((CheckBox) reopened.findViewById(R.id.cb_sign)).setChecked(true);
        // The wait ends on the second set_sign_warn request (the first came from unchecking).
        // After it has been refused, the stored false must stay.
        ScreenTestUtil.waitFor(() -> !BackendServer.received("set_sign_warn").isEmpty()
                && BackendServer.received("set_sign_warn").size() == 2);
        assertFalse(AdvancedSP.getInstance().loadBooleanPref(MessageSettingActivity.warnSignKey + userId, true));
    }

    @Test
    public void aboutShowsTheVersionsPageAndOfflineOffersToReload() throws Exception {
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.item_about).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        // The about row opens the versions page at this path of the H5 host.
        assertTrue(url, url.endsWith("/html5/app/versions/#/index"));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());

        ConnectivityManager cm = (ConnectivityManager) OnLineApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screen is made to see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        AboutActivity offline = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        // Offline, the web view is hidden rather than loaded, and the network error toast is shown
        // instead.
        assertEquals(View.GONE, offline.findViewById(R.id.web_view).getVisibility());
        assertEquals(offline.getString(R.string.net_error_message), ScreenTestUtil.toastText());
    }

    @Test
    public void updateSdkWithoutAnUpdateFallsBackToTheAppsOwnCheck() throws Exception {
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        // The count is taken before the click, so only requests that the tap causes make it grow.
        final int asked = BackendServer.received("app_version").size();
        settings.findViewById(R.id.rl_update).performClick();
        // A larger app_version count shows that the tap ended in the app's own version request.
        ScreenTestUtil.waitFor(() -> BackendServer.received("app_version").size() > asked);
        assertTrue(BackendServer.received("app_version").size() > asked);
    }

    @Test
    public void selfCheckLogsTheDeviceAndLocationThenReadsTheContacts() throws Exception {
        // Location permissions are granted first, so the check can ask for the position and log
        // its city.
        shadowOf(OnLineApplication.getContext()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        com.amap.api.location.AMapLocation here = new com.amap.api.location.AMapLocation("lbs");
        here.setCity("上海市");
        // The AMap client answers with this location instead of a real position, which gives the
        // log a known city.
        com.amap.api.location.AMapLocationClient.setStandInLocation(here);
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.item_auto_check).performClick();
        Activity check = Robolectric.buildActivity(AutoCheckContactActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        check.findViewById(R.id.btn_doing).performClick();
        // The contacts service starts after the device and location lines are logged, so once it
        // has started the log is complete.
        ScreenTestUtil.waitFor(() -> shadowOf(OnLineApplication.getContext()).peekNextStartedService() != null);
        String log = ((TextView) check.findViewById(R.id.tv_auto_log)).getText().toString();
        assertTrue(log, log.startsWith("版本号："));
        assertTrue(log, log.contains("当前城市：上海市"));
        assertEquals(com.raldefen.onlinefinance.im.controller.service.ContactService.class.getName(),
                shadowOf(OnLineApplication.getContext()).getNextStartedService().getComponent().getClassName());
    }
}
