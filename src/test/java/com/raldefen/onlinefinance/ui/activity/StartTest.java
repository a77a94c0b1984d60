package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TabWidget;
import android.widget.TextView;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.ui.activity.loan.LoanHomePageProductListActivity;
import com.raldefen.onlinefinance.ui.activity.mybill.MyBillActivityNew;
import com.raldefen.onlinefinance.ui.activity.personinfo.MyGesturePasswordRecActivity;
import com.raldefen.onlinefinance.util.AdvancedSP;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.BackendServer;

/** The start: splash, first-run guide, gesture unlock, main screen's home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void pointAtStandIn() throws Exception {
        AppState.reset();
        // start(0) asks for any free port and returns the one bound, so parallel or repeated runs
        // never clash on a fixed port.
        String host = "127.0.0.1:" + BackendServer.start(0);
        ServerConfig.saveServerConfig(ServerConfig.MODE_CUSTOM, new String[] {host, host, host, host});
    }

    @After
    public void stopStandIn() {
        BackendServer.stop();
        AppState.finishRequests();
    }

    private static Intent launcher() {
        // This is the intent the package manager resolves for the app's launcher entry, so the
        // splash starts with the same action and category as a real launch.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100); // the stand-in answers on its own threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private static boolean showsText(View v, String text) {
        // isShown is false if this view or any ancestor is not visible, so hidden text never
        // matches; contains allows the text to be part of a longer label.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return true;
        // Depth-first search that returns at the first match.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Swipes to the guide's last page and taps that button of it ("go" or "go loan"). */
    private static void finishGuide(Activity splash, int button) throws InterruptedException {
        ViewPager guide = (ViewPager) splash.findViewById(R.id.vpGuidance);
        // Jumps to the last page as count minus 1; an empty adapter would ask for page -1.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        settle();
        // Every attached page is searched, because the pager keeps neighbouring pages as children
        // too; only a visible copy of the button is clicked.
        for (int i = 0; i < guide.getChildCount(); i++) {
            View go = guide.getChildAt(i).findViewById(button);
            if (go != null && go.getVisibility() == View.VISIBLE) go.performClick();
        }
    }

    @Test
    public void launcherGoesThroughGuideToHomeTabWithServerData() throws Exception {
        MainActivity main = ScreenTestUtil.startApp();
        settle();
        assertTrue(showsText(main.getWindow().getDecorView(), "平台系统升级公告"));

        // the tab labels sit side by side, and a tap on one shows its page
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // A larger left edge for tab 2 than for tab 1 proves that the labels are laid out in a row
        // rather than stacked.
        assertTrue(tabs.getChildTabViewAt(2).getLeft() > tabs.getChildTabViewAt(1).getLeft());
        ViewPager pages = (ViewPager) main.findViewById(R.id.vpMain);
        ScreenTestUtil.tapTab(main, 2);
        // Page index follows tab index: tapping tab 2 selects pager item 2.
        assertEquals(2, pages.getCurrentItem());
        ScreenTestUtil.tapTab(main, 3);
        assertEquals(3, pages.getCurrentItem());
    }

    @Test
    public void guideShowsOnFirstStartOfVersionOnly() throws Exception {
        Activity first = Robolectric.buildActivity(SpalshActivity.class, launcher()).setup().get();
        settle();
        assertNotNull(first.findViewById(R.id.vpGuidance));
        // On a first start, the splash shows the guide and starts no other screen.
        assertNull(shadowOf(first).getNextStartedActivity());
        finishGuide(first, R.id.bn_go);

        Activity second = Robolectric.buildActivity(SpalshActivity.class, launcher()).setup().get();
        settle();
        // The second splash in the same test finds the guide done, so it has no pager and goes
        // straight to MainActivity.
        assertNull(second.findViewById(R.id.vpGuidance));
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The guide's last page 我要借款 opens the loan products, whose back goes to the main screen;
     * there, the My tab's 账单 → 筛选 lists the bill types by name.
     */
    @Test
    public void guidesLoanButtonOpensTheProductsAndTheBillFilterNamesItsTypes() throws Exception {
        Activity splash = Robolectric.buildActivity(SpalshActivity.class, launcher()).setup().get();
        settle();
        finishGuide(splash, R.id.bn_go_loan);
        LoanHomePageProductListActivity products = ScreenTestUtil.opened(splash, LoanHomePageProductListActivity.class);
        products.getBackBtn().performClick();
        // The products screen's back button starts MainActivity rather than just closing.
        assertEquals(MainActivity.class.getName(), shadowOf(products).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        main.findViewById(R.id.tv_bill).performClick();
        MyBillActivityNew bills = ScreenTestUtil.opened(main, MyBillActivityNew.class);
        // The filter button is tapped only once it is visible, that is, after the bill screen has
        // loaded.
        ScreenTestUtil.waitFor(() -> bills.findViewById(R.id.right_btn).getVisibility() == View.VISIBLE);
        bills.findViewById(R.id.right_btn).performClick();
        // The filter opens in a popup window, so its grid is reached through the application's
        // latest popup.
        GridView types = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.filter_gridView);
        // The cell at position 1 must show the type's name.
        assertEquals("出借|", ScreenTestUtil.texts(types.getAdapter().getView(1, null, types)));
    }

    @Test
    public void savedGesturePasswordSendsStartToUnlock() throws Exception {
        AdvancedSP sp = AdvancedSP.getInstance();
        // The gesture flag and password keys end in the saved user id 1001; the key names are used
        // as they stand.
        sp.saveStringPref("lastuserid", "1001");
        sp.saveBooleanPref("IS_GESUTRE_ON1001", true);
        sp.saveStringPref("GESTURE_PSW1001", "0148");
        // One guide run first, so the next splash skips the guide and goes on to the gesture
        // check.
        finishGuide(Robolectric.buildActivity(SpalshActivity.class, launcher()).setup().get(), R.id.bn_go);

        Activity splash = Robolectric.buildActivity(SpalshActivity.class, launcher()).setup().get();
        settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyGesturePasswordRecActivity.class.getName(), next.getComponent().getClassName());
        // The unlock screen is told to go on to the main screen and which user's gesture to check.
        assertEquals("JUMP_TO_MAIN", next.getStringExtra("USAGE"));
        assertEquals("1001", next.getStringExtra("lastuserid"));
    }
}
