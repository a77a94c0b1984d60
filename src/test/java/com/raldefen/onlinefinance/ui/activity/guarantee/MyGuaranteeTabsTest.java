/*
 * Opens the My Guarantees screen in several ways and reads its two tab lists through their
 * fragments. lists() gathers the ListViews of the MyGuaranteeListFragment fragments that have
 * views. rows() counts a list's data rows, and title() builds the first row and reads its title.
 * The tests cover the first load, touching a row to open the detail page, three openings with the
 * server stopped for the last, recreation, a failed load, and the same-named screen in
 * ui.activity. Each test starts logged in with the list cache emptied.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.cache.ListDiskCache;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.fragment.MyGuaranteeListFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * My guarantees: the "guaranteeing" tab lists the user's open guarantees (an overdue one among
 * them) and the "ended" tab the finished ones, each from what the stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGuaranteeTabsTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // the lists show their disk cache first; start without one
        ListDiskCache.clearCache();
    }

    @Test
    public void eachTabListsItsGuarantees() throws Exception {
        MyGuaranteeActivity screen = Robolectric.buildActivity(MyGuaranteeActivity.class,
                new Intent(OnLineApplication.getContext(), MyGuaranteeActivity.class)).setup().get();
        final List<ListView> lists = lists(screen);
        // Both tab fragments must have views right after setup; a fragment without one would be
        // dropped by lists().
        assertEquals(2, lists.size());
        // The two lists load independently, so the wait needs one row in each.
        ScreenTestUtil.waitFor(() -> rows(lists.get(0)) == 1 && rows(lists.get(1)) == 1);
        assertEquals("(项目ID:9001)周转借款", title(lists.get(0)));
        assertEquals("(项目ID:8901)装修借款", title(lists.get(1)));
    }

    /**
     * The guaranteeing tab's row of order 8801, touched: 担保详情 opens on the stand-in's page of that
     * guarantee order.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void guaranteeRowOpensItsDetailPage() throws Exception {
        MyGuaranteeActivity screen = Robolectric.buildActivity(MyGuaranteeActivity.class,
                new Intent(OnLineApplication.getContext(), MyGuaranteeActivity.class)).setup().get();
        final ListView list = lists(screen).get(0);
        // rows() only reads the adapter. The child count also requires the row to be laid out,
        // which the touch below needs.
        ScreenTestUtil.waitFor(() -> rows(list) == 1 && list.getChildCount() > list.getHeaderViewsCount());
        // getChildAt counts laid-out views from the top, so this is the first data row while the
        // list is scrolled to its start.
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertTrue(ScreenTestUtil.texts(row), ScreenTestUtil.texts(row).contains("(项目ID:9001)周转借款"));
        ScreenTestUtil.touch(row);
        MyguaranteeDitailHtml5Activity detail = ScreenTestUtil.opened(screen, MyguaranteeDitailHtml5Activity.class);
        // The shadow WebView records the last URL loaded into it, which is the detail page's
        // address.
        String page = shadowOf((WebView) detail.findViewById(R.id.webview_detail)).getLastLoadedUrl();
        assertTrue(page, page != null && page.contains("/h5/guarantee/detail?ProjectId=9001&GuaranteeOrderId=8801"));
        // Fetches the page over the network. The \A delimiter makes next() return the whole stream
        // as one token.
        String shown = new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(shown, shown.contains("周转借款") && shown.contains("担保编号：8801"));
    }

    /** The lists shown from their cache keep it: a third opening without the server still shows them. */
    @Test
    public void cachedListsStayForTheNextOpening() throws Exception {
        // Openings 0 and 1 load from the server and leave the lists cached. Before opening 2 the
        // server is stopped, so its rows can only come from the disk cache.
        for (int opening = 0; opening < 3; opening++) {
            if (opening == 2) {
                server.BackendServer.stop();
            }
            MyGuaranteeActivity screen = Robolectric.buildActivity(MyGuaranteeActivity.class,
                    new Intent(OnLineApplication.getContext(), MyGuaranteeActivity.class)).setup().get();
            final List<ListView> lists = lists(screen);
            ScreenTestUtil.waitFor(() -> rows(lists.get(0)) == 1 && rows(lists.get(1)) == 1);
            assertEquals("(项目ID:9001)周转借款", title(lists.get(0)));
            assertEquals("(项目ID:8901)装修借款", title(lists.get(1)));
            // Finishing the screen lets each opening start alone, without the previous instance
            // still around.
            screen.finish();
        }
    }

    /** Built again as after a turn of the phone: the ended tab still lists the ended guarantees. */
    @Test
    public void endedTabKeepsItsListWhenRecreated() throws Exception {
        ActivityController<MyGuaranteeActivity> screen = Robolectric.buildActivity(MyGuaranteeActivity.class,
                new Intent(OnLineApplication.getContext(), MyGuaranteeActivity.class)).setup();
        ScreenTestUtil.waitFor(() -> rows(lists(screen.get()).get(1)) == 1);
        // recreate() destroys this activity and builds a new one in its place, so the lists must
        // be looked up again afterwards.
        screen.recreate();
        // screen.get() now returns the new instance; lists taken before recreate would belong to
        // the destroyed one.
        final List<ListView> lists = lists(screen.get());
        ScreenTestUtil.waitFor(() -> rows(lists.get(0)) == 1 && rows(lists.get(1)) == 1);
        assertEquals("(项目ID:9001)周转借款", title(lists.get(0)));
        assertEquals("(项目ID:8901)装修借款", title(lists.get(1)));
    }

    /** Opened while the server can't be reached: the guaranteeing tab stops refreshing and offers to load again. */
    @Test
    public void failedLoadShowsTheReloadTips() throws Exception {
        // The server is stopped before the screen is built, so the first load cannot succeed.
        server.BackendServer.stop();
        MyGuaranteeActivity screen = Robolectric.buildActivity(MyGuaranteeActivity.class,
                new Intent(OnLineApplication.getContext(), MyGuaranteeActivity.class)).setup().get();
        // The first fragment the manager holds is taken as the guaranteeing tab.
        final View tab = screen.getSupportFragmentManager().getFragments().get(0).getView();
        final PullToRefreshListView list = (PullToRefreshListView) tab.findViewById(R.id.pull_refresh_list);
        // Waiting first for the refresh to begin keeps the next wait from passing before the load
        // has even started.
        ScreenTestUtil.waitFor(() -> list.isRefreshing());
        ScreenTestUtil.waitFor(() -> !list.isRefreshing());
        assertTrue("still refreshing", !list.isRefreshing());
        // The failure text is searched among all the tab's texts, which also serve as the failure
        // message.
        assertTrue(ScreenTestUtil.texts(tab), ScreenTestUtil.texts(tab).contains("加载失败，请点击重新加载"));
    }

    /** The older 我的担保 screen, opened: its two tabs list the same guarantees. */
    @Test
    public void olderScreenListsEachTabsGuarantees() throws Exception {
        // The class named in full is the one in ui.activity; the plain name elsewhere in this file
        // means this package's screen.
        android.support.v4.app.FragmentActivity screen = Robolectric.buildActivity(com.raldefen.onlinefinance.ui.activity.MyGuaranteeActivity.class,
                new Intent(OnLineApplication.getContext(), com.raldefen.onlinefinance.ui.activity.MyGuaranteeActivity.class)).setup().get();
        final List<ListView> lists = lists(screen);
        ScreenTestUtil.waitFor(() -> rows(lists.get(0)) == 1 && rows(lists.get(1)) == 1);
        assertEquals("(项目ID:9001)周转借款", title(lists.get(0)));
        assertEquals("(项目ID:8901)装修借款", title(lists.get(1)));
    }

    /** The screen's lists, one a tab: the guaranteeing one first. */
    static List<ListView> lists(android.support.v4.app.FragmentActivity screen) {
        List<ListView> lists = new ArrayList<>();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Fragments that have no view yet are skipped, so the result can hold fewer lists than
            // there are tabs.
            if (fragment instanceof MyGuaranteeListFragment && fragment.getView() != null) {
                lists.add(((PullToRefreshListView) fragment.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView());
            }
        }
        return lists;
    }

    private static int rows(ListView list) {
        // A list with no adapter yet counts as zero rows. Otherwise headers and footers are
        // subtracted, e.g. 3 − 1 − 1 = 1.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String title(ListView list) {
        // Builds the first data row anew, with no convertView, and reads its title text.
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tvTitle)).getText().toString();
    }
}
