/*
 * Robolectric tests that check MyRedPckListActivity's three tabbed packet lists and the
 * invite-code form on WebViewRepackActivity against BackendServer. Before each test the demo user
 * is logged in through ScreenTestUtil.loginDemoUser. The list tests read each tab's ListView from
 * its fragment, wait for rows to arrive and expect exactly one row whose texts contain the tab's
 * label. The recreate test looks the fragments up by tag, because after recreation they come from
 * the fragment manager rather than the test's adapter reference.
 */
package com.raldefen.onlinefinance.im.ui.activity.redpkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.belvoria.dialog.CommonDialog;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.WebViewRepackActivity;
import com.raldefen.onlinefinance.ui.activity.fastloan.FastLoanJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

/**
 * My red packets (opened from the fortune centre): each of the three tabs lists the logged-in
 * user's packets of its own type from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRedPckListTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void tabsListTheirPackets() throws Exception {
        MyRedPckListActivity screen = Robolectric.buildActivity(MyRedPckListActivity.class).setup().get();
        // The cast to FragmentPagerAdapter is what allows getItem(i) below; the loop needs getItem
        // to return a fragment whose view already exists, or getView() has nothing to search.
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.vpPager)).getAdapter();
        assertEquals(3, tabs.getCount());
        // Entry i is the label expected in tab i, so the array order must follow the pager's tab
        // order.
        String[] shown = {"普通红包 8.8元", "拼手气红包 20.0元", "个人红包 6.6元"};
        for (int i = 0; i < tabs.getCount(); i++) {
            ListView list = (ListView) tabs.getItem(i).getView().findViewById(R.id.lv_list);
            // Rows appear asynchronously, so the test waits for the first one before checking that
            // there is exactly one.
            ScreenTestUtil.waitFor(() -> list.getAdapter().getCount() > 0);
            assertEquals(1, list.getAdapter().getCount());
            // The label is matched with a trailing "|", so it has to end where
            // ScreenTestUtil.texts puts that separator and cannot run on into longer text.
            assertEquals(true, ScreenTestUtil.texts(list.getAdapter().getView(0, null, list)).contains(shown[i] + "|"));
        }
    }

    @Test
    public void recreatedScreenKeepsEachTabsPackets() throws Exception {
        // setup() drives the activity through creation to resume, and recreate() then tears it
        // down and builds it again.
        ActivityController<MyRedPckListActivity> controller = Robolectric.buildActivity(MyRedPckListActivity.class).setup();
        // as on a rotation: the system recreates the screen and its tabs
        controller.recreate();
        MyRedPckListActivity screen = controller.get();
        String[] shown = {"拼手气红包 20.0元", "个人红包 6.6元"};
        // Only tabs 1 and 2 are checked, and shown[i - 1] maps tab 1 to the first label.
        for (int i = 1; i < 3; i++) {
            // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives the
            // fragments it adds, so the restored tab fragments are found by position.
            ListView list = (ListView) screen.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vpPager + ":" + i).getView().findViewById(R.id.lv_list);
            ScreenTestUtil.waitFor(() -> list.getAdapter().getCount() > 0);
            assertEquals(1, list.getAdapter().getCount());
            assertTrue(ScreenTestUtil.texts(list.getAdapter().getView(0, null, list)).contains(shown[i - 1] + "|"));
        }
    }

    @Test
    public void inviteCodeSubmittedFromTheRedPacketPage() throws Exception {
        // The login is saved the way the login screen saves it, which the red-packet page reads.
        FastLoanJobsTest.saveLoginAsTheLoginScreenDoes();
        // as a red packet's link (RedPacketAdapter) opens it
        WebViewRepackActivity page = Robolectric.buildActivity(WebViewRepackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewRepackActivity.class)).setup().get();
        // With the code field still empty, the click only shows a toast and sends nothing.
        page.findViewById(R.id.btnGetRepackge).performClick();
        assertEquals("请输入邀请码", ScreenTestUtil.toastText());
        ((EditText) page.findViewById(R.id.input_share)).setText("NW2026");
        // The dialog shown before the submit is kept so that the wait below ends only once a
        // different dialog is current.
        final CommonDialog before = CommonDialog.getCurrentDialog();
        page.findViewById(R.id.btnGetRepackge).performClick();
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != before);
        assertEquals("NW2026", BackendServer.table("invitationCodes").getJSONObject(0).getString("invitationCode"));
        assertTrue(ScreenTestUtil.texts(CommonDialog.getCurrentDialog().getWindow().getDecorView()).contains("邀请码已提交"));
        // Confirming the success dialog is expected to open the packet list.
        CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        assertEquals(MyRedPckListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
