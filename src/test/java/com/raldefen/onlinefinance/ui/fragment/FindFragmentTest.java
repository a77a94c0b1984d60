/*
 * Robolectric tests that drive the discover tab of the main screen, and the screens it opens,
 * against BackendServer's seeded tables. setUp resets AppState and starts the server. openDiscover
 * then launches the app, logged in or not, switches the pager to page 2 and waits for the
 * FindFragment's view. tap clicks a view and returns the intent that click started, after
 * discarding intents the main screen started by itself; screens are then built from those intents
 * with Robolectric.buildActivity and searched for text with showsText. tearDown stops the server
 * and clears the saved user and the notice-read singleton so no test sees another's state; settle
 * and pageAt are shared with IndexFragmentTest.
 */
package com.raldefen.onlinefinance.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.im.ui.activity.MessageActivity;
import com.raldefen.onlinefinance.im.ui.activity.circle.CircleMainActivity;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.ui.activity.ActiveListActivity;
import com.raldefen.onlinefinance.ui.activity.FindRankingListActivity;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.QRScanActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.login.LoginActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.helper.BelvoriaNoticeReadHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

import java.util.Map;

/** The discover tab (FindFragment in MainActivity) and the lists it leads to, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    /**
     * The running main screen, replaced whenever openDiscover runs again, as the circle test does
     * when it logs in.
     */
    private MainActivity main;
    /**
     * Root view of the FindFragment found by showDiscover; tap and the tests look up the tab's
     * controls under it.
     */
    private View find;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppState.finishRequests();
        // the saved user and the notices read outlive the test's application: log out
        OnLineApplication.getContext().clearAllUserData();
        // Nulling the static mInstance drops the helper's singleton, so the next test builds a
        // fresh one instead of inheriting notices already marked read.
        ReflectionHelpers.setStaticField(BelvoriaNoticeReadHelper.class, "mInstance", null);
    }

    /** Starts the app (logged in through the My tab's login) and taps the discover tab. */
    private void openDiscover(boolean logIn) throws Exception {
        main = logIn ? ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345") : ScreenTestUtil.startApp();
        ScreenTestUtil.tapTab(main, 2);
        // Checks that index 2 of the vpMain pager really is the page the tap selected before the
        // fragment is looked for.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vpMain)).getCurrentItem());
        showDiscover();
    }

    private void showDiscover() throws Exception {
        // Reset first so a view left from an earlier opening cannot satisfy the wait below.
        find = null;
        ScreenTestUtil.waitFor(() -> {
            // Every poll scans all fragments of the main screen; the last FindFragment that has a
            // view wins.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof FindFragment && f.getView() != null) {
                    find = f.getView();
                }
            }
            return find != null;
        });
        settle();
    }

    /** Lets the tabs' first requests come back before the user taps. */
    static void settle() throws Exception {
        // A fixed deadline 1.5 s ahead on the wall clock, not the looper's, so server answers
        // arriving on other threads have time to come back.
        final long answered = System.currentTimeMillis() + 1500;
        ScreenTestUtil.waitFor(() -> System.currentTimeMillis() > answered);
    }

    private Intent tap(View view) {
        // Runs the main looper's pending tasks first, so screens the loading started are already
        // recorded before the draining loop.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call removes one recorded intent; the empty loop empties the queue so the next
        // intent read is the one the click caused.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened by itself
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Fails the test with this message when the click started no screen.
        assertNotNull("nothing opened", next);
        return next;
    }

    /**
     * Depth-first search; true when any shown TextView contains the text as a substring, so text
     * in a hidden view does not count.
     */
    private static boolean showsText(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void welfareCentreListsTheActivitiesAndOpensOne() throws Exception {
        // Gives row 1 of the activities table a link so the web page it opens can be checked by
        // its url.
        BackendServer.table("activities").getJSONObject(1).put("activityLinkUrl", "http://127.0.0.1/h5/invite");
        openDiscover(false);
        Intent list = tap(find.findViewById(R.id.tv_welfare));
        assertEquals(ActiveListActivity.class.getName(), list.getComponent().getClassName());

        // Robolectric only records started activities, so the list screen is built here from the
        // recorded intent.
        final Activity screen = Robolectric.buildActivity(ActiveListActivity.class, list).setup().get();
        ScreenTestUtil.waitFor(() -> showsText(screen.getWindow().getDecorView(), "邀请好友得奖励"));
        assertTrue(showsText(screen.getWindow().getDecorView(), "注册即送红包"));
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        rows.performItemClick(null, 2, 0); // the list's header takes position 0
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(NWWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/invite", page.getStringExtra("url"));
    }

    @Test
    public void discoverTabTapShowsNewsAndScanOpensTheScanner() throws Exception {
        // The camera permission is granted up front; the test expects the scan entry to start
        // QRScanActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openDiscover(false);
        final AdapterView news = (AdapterView) find.findViewById(R.id.lv_recommend_information);
        ScreenTestUtil.waitFor(() -> news.getAdapter() != null);
        // Two rows, one per news item in the seeded table.
        assertEquals(2, news.getAdapter().getCount());
        assertTrue(showsText(news, "网贷行业月度报告"));

        ScreenTestUtil.sized(find.findViewById(R.id.iv_find_more)).performClick();
        // The more icon shows a popup; it is fetched as the application's latest popup window and
        // its scan entry is looked up in its content view.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(QRScanActivity.class.getName(), tap(ScreenTestUtil.sized(more.getContentView().findViewById(R.id.tv_scan))).getComponent().getClassName());
    }

    /** A news row of the discover tab opens its page, which the server serves. */
    @Test
    public void newsRowOpensItsPage() throws Exception {
        openDiscover(false);
        final AdapterView news = (AdapterView) find.findViewById(R.id.lv_recommend_information);
        ScreenTestUtil.waitFor(() -> news.getAdapter() != null);
        // Row 1 is built by the adapter outside the list and clicked, so the row's own click
        // handling must open the page.
        NWWebViewActivity page = Robolectric.buildActivity(NWWebViewActivity.class, tap(news.getAdapter().getView(1, null, news))).setup().get();
        // The url the web view last loaded is fetched again over HTTP to check the page the server
        // serves.
        String url = shadowOf(page.getWebView()).getLastLoadedUrl();
        assertTrue(url, pageAt(url).contains("<h3>网贷行业月度报告</h3>"));
    }

    /** On a 720x1280 phone, the news' 更多 at the page's foot, scrolled to and touched, opens the news list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void newsMoreScrolledToOpensTheNewsList() throws Exception {
        openDiscover(false);
        View more = find.findViewById(R.id.tv_information_more);
        // Relies on the more link sitting two levels below the ScrollView.
        ScrollView page = (ScrollView) more.getParent().getParent();
        // Lines the link's bottom up with the viewport's bottom, e.g. bottom 2000 and height 1100
        // give scrollY 900.
        page.scrollTo(0, more.getBottom() - page.getHeight());
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened by itself
        }
        // Sent through ScreenTestUtil.touch rather than performClick, so the test depends on the
        // scrolled view taking the touch.
        ScreenTestUtil.touch(more);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(NWWebViewActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(pageAt(list.getStringExtra("url")).contains("网贷行业月度报告"));
    }

    /** The page at that address, as a web view gets it. */
    static String pageAt(String url) throws Exception {
        // The "\\A" delimiter makes next() return the whole stream, decoded as UTF-8, as one
        // token.
        return new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void rankingListShowsTheStandInsRanking() throws Exception {
        // Built straight from an explicit intent; no tab or login is involved.
        final Activity ranking = Robolectric.buildActivity(FindRankingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindRankingListActivity.class)).setup().get();
        ScreenTestUtil.waitFor(() -> showsText(ranking.getWindow().getDecorView(), "稳健出借人"));
        assertTrue(showsText(ranking.getWindow().getDecorView(), "长期持有"));
    }

    @Test
    public void circleNeedsLoginAndCommunityOpensTheForum() throws Exception {
        openDiscover(false);
        Intent forum = tap(find.findViewById(R.id.tv_community));
        assertEquals(NWWebViewActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals(ServerConfig.getBbsUrl(), forum.getStringExtra("url"));
        assertEquals(100, forum.getIntExtra("type", 0));

        ScreenTestUtil.sized(find.findViewById(R.id.iv_find_more)).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Logged out, the circle entry leads to LoginActivity instead of the circle.
        assertEquals(LoginActivity.class.getName(), tap(ScreenTestUtil.sized(more.getContentView().findViewById(R.id.tv_circle))).getComponent().getClassName());

        // Starts the app a second time, logged in, replacing main and find.
        openDiscover(true);
        ScreenTestUtil.sized(find.findViewById(R.id.iv_find_more)).performClick();
        more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(CircleMainActivity.class.getName(), tap(ScreenTestUtil.sized(more.getContentView().findViewById(R.id.tv_circle))).getComponent().getClassName());
    }

    @Test
    public void messagesOpenedOfflineListTheFixedEntries() throws Exception {
        openDiscover(true);
        // goOffline returns the Runnable that brings the network back; the finally block runs it
        // even when an assertion fails.
        Runnable online = ScreenTestUtil.goOffline();
        try {
            Intent next = tap(find.findViewById(R.id.tv_message));
            ActivityController<MessageActivity> opened = Robolectric.buildActivity(MessageActivity.class, next).setup();
            Activity messages = opened.get();
            assertTrue(messages.findViewById(R.id.tv_no_net).isShown());
            ListView list = (ListView) messages.findViewById(R.id.lv_message);
            // More items than header views means entries are listed without any server answer.
            assertTrue(list.getAdapter().getCount() > list.getHeaderViewsCount());

            // the screen left with Back is let go of: the session manager no longer holds it
            messages.onBackPressed();
            // Drives the built screen through pause, stop and destroy after Back, so the receivers
            // map read next must no longer hold it.
            opened.pause().stop().destroy();
            Map<?, ?> receivers = ReflectionHelpers.getField(SessionManager.getInstance(), "receivers");
            assertFalse(receivers.containsValue(messages));
        } finally {
            online.run();
        }
    }
}
