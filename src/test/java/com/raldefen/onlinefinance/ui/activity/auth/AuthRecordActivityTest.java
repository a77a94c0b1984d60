/*
 * Checks the authorisation records list opened for the auto type. records() builds the list, waits
 * for a new history request, and then waits for either rows or the no-data view. rows() unwraps
 * the header adapter so counts cover records only. The first test sees an empty list, signs on the
 * auto-sign screen, and rebuilds the list. It then expects one row carrying the backend's
 * transaction id and a page that shows it. The second test seeds a record, fails the first load
 * offline, and reloads once back online.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.atuo.activity.AutoSignFadadaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * Authorisation records: with none signed the list says so; the Fadada authorisation signed from
 * the auto-invest settings is then listed with its contract number.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthRecordActivityTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // Login first, then the extra field is kept for that user.
        ScreenTestUtil.loginDemoUser();
        ScreenTestUtil.keepDemoUser("\"identity\":2");
    }

    private static Activity records() throws Exception {
        // as UIHelper.uiAuthRecord opens it for the auto-invest authorisations
        Intent intent = new Intent(OnLineApplication.getContext(), AuthRecordActivity.class).putExtra("type", "auto");
        // Counted before building, so only this list's request ends the first wait.
        final int before = BackendServer.received("get_auth_history").size();
        final Activity list = Robolectric.buildActivity(AuthRecordActivity.class, intent).setup().get();
        ScreenTestUtil.waitFor(() -> BackendServer.received("get_auth_history").size() > before);
        // Either outcome ends the wait, at least one row or the no-data view, while the list is
        // still open.
        ScreenTestUtil.waitFor(() -> false == list.isFinishing() && (rows(list) != null && rows(list).getCount() > 0
                || list.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE));
        return list;
    }

    /** The records the list holds (without the pull-to-refresh header and footer). */
    private static ListAdapter rows(Activity list) {
        // The inner ListView's adapter may be wrapped with the refresh header and footer;
        // unwrapped, one record counts 1 instead of 3.
        ListAdapter adapter = ((PullToRefreshListView) list.findViewById(R.id.refresh_view)).getRefreshableView().getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void signedAuthorisationIsListed() throws Exception {
        Activity empty = records();
        // No authorisation is signed yet.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no_data).getVisibility());

        final Activity sign = Robolectric.buildActivity(AutoSignFadadaActivity.class,
                new Intent(OnLineApplication.getContext(), AutoSignFadadaActivity.class)).setup().get();
        // Confirming signs at the backend, and the screen finishes once the answer is in.
        sign.findViewById(R.id.tvConfirmSign).performClick();
        ScreenTestUtil.waitFor(() -> sign.isFinishing());
        assertTrue(sign.isFinishing());

        // A fresh list, so its request follows the signing.
        Activity list = records();
        // the empty view may still show from the layout until the answer is in
        ScreenTestUtil.waitFor(() -> rows(list) != null && rows(list).getCount() > 0);
        ListAdapter rows = rows(list);
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, ((PullToRefreshListView) list.findViewById(R.id.refresh_view)).getRefreshableView());
        // The contract number shown must equal the id the backend stored at signing.
        String id = BackendServer.table("signAuthorisations").getJSONObject(0).getString("TransactionId");
        assertEquals(id, ((TextView) row.findViewById(R.id.tv_contract)).getText().toString());

        // the row opens the authorisation's own page
        ListView view = ((PullToRefreshListView) list.findViewById(R.id.refresh_view)).getRefreshableView();
        // Position 1 skips the refresh header the list puts first.
        view.performItemClick(row, 1, 0);
        // The page is read from its url directly, since the row's click only starts the web
        // screen.
        String url = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity().getStringExtra("url");
        String shown = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(shown, shown.contains("授权编号：" + id));
    }

    /** The records opened offline fail; their 重新加载, back online, lists the authorisation. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void recordsReloadAfterAFailedFirstPage() throws Exception {
        // One record for the demo user, in place before the list loads.
        BackendServer.table("signAuthorisations").add(JSON.parseObject("{\"userId\": \"100001\", \"TransactionId\": \"FDD20261201001\", \"time\": 1785000000000}"));
        // The returned Runnable restores the network.
        Runnable backOnline = ScreenTestUtil.goOffline();
        final Activity list = Robolectric.buildActivity(AuthRecordActivity.class,
                new Intent(OnLineApplication.getContext(), AuthRecordActivity.class).putExtra("type", "auto")).setup().get();
        final View reload = list.findViewById(R.id.reload_button);
        // The reload button shows only after the first page has failed.
        ScreenTestUtil.waitFor(() -> reload.isShown());
        assertTrue(reload.isShown());
        backOnline.run();
        // Tapped once the network is restored, so the retry can succeed.
        ScreenTestUtil.tap(reload);
        // Exactly one row: the seeded record, not a duplicate from the failed load.
        ScreenTestUtil.waitFor(() -> rows(list) != null && rows(list).getCount() == 1);
        assertEquals(1, rows(list).getCount());
    }
}
