/*
 * Drives the guarantee screens in Robolectric and checks what they show against the guarantees the
 * test backend holds. The first test logs in, taps the My tab's guarantee row and reads the totals
 * on the guarantee screen. It then opens that screen's first item to reach the records list and
 * reads the list's first row. The second test starts the records screen directly while offline,
 * then checks that its reload button, pressed after going back online, fills the list. Both tests
 * count list rows as the adapter's count less its header and footer views.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The guarantee screen (the My tab's 担保 row, shown once the user has guaranteed) totals the
 * user's guarantees, and its records list every guarantee of the user, open and ended, from what the stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditGuaranteeRecordTest extends StandInTest {

    @Test
    public void recordsListTheUsersGuarantees() throws Exception {
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        View entry = main.findViewById(R.id.rl_guarantee);
        // The entry's visibility depends on loaded data, so the test waits until it shows; a tap
        // before then could land on a hidden view.
        ScreenTestUtil.waitFor(entry::isShown);
        ScreenTestUtil.tap(entry);
        Activity guarantee = ScreenTestUtil.opened(main, GuaranteeActivity.class);
        final TextView count = (TextView) guarantee.findViewById(R.id.value2);
        // The count arrives from a request, so the test waits on it, and the amounts below are
        // read only after it has arrived.
        ScreenTestUtil.waitFor(() -> "2笔".equals(count.getText().toString()));
        assertEquals("3,000.00", ((TextView) guarantee.findViewById(R.id.money)).getText().toString());
        assertEquals("100.00", ((TextView) guarantee.findViewById(R.id.value1)).getText().toString());
        ScreenTestUtil.tap(guarantee.findViewById(R.id.item_1));
        Activity screen = ScreenTestUtil.opened(guarantee, CreditGuaranteeRecordActivity.class);
        // PullToRefreshListView wraps the real ListView, and that ListView's adapter also carries
        // the header and footer views subtracted below.
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.refresh_view)).getRefreshableView();
        // The adapter is null until the first page is bound. Data rows are the count less headers
        // and footers, e.g. 4 − 1 − 1 = 2.
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Header views come first in a ListView's adapter, so position getHeaderViewsCount() is
        // the first data row; a null convertView makes getView build a fresh row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("周转借款", ((TextView) row.findViewById(R.id.tv_project_title)).getText().toString());
        // the amount the user guaranteed, not the loan's
        assertEquals("担保金额：2,000.00元", ((TextView) row.findViewById(R.id.tv_invested_amount)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_rate)).getText().toString());
    }

    /** The records opened offline fail; their 重新加载, back online, lists the guarantees. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void recordsReloadAfterAFailedFirstPage() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // The returned Runnable restores the connection, which lets the same screen's later reload
        // reach the server.
        Runnable backOnline = ScreenTestUtil.goOffline();
        Activity screen = Robolectric.buildActivity(CreditGuaranteeRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreditGuaranteeRecordActivity.class)).setup().get();
        final View reload = screen.findViewById(R.id.reload_button);
        ScreenTestUtil.waitFor(() -> reload.isShown());
        assertTrue(reload.isShown());
        // The connection comes back before the tap, so the reload's request can succeed.
        backOnline.run();
        ScreenTestUtil.tap(reload);
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.refresh_view)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
