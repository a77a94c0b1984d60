/*
 * Drives the older bill page, MyBillActivity, through Robolectric against the BackendServer
 * tables. The page is opened from the fortune centre's right_btn. Its time list and filter menu
 * lead to MyBillFilterActivity, its project fragment expands a project into records that open
 * MyBillDetailsActivity, and a bill id the user does not hold ends in a toast. Each step builds
 * the next activity from the intent the previous screen started, and ScreenTestUtil.waitFor polls
 * until asynchronous loads reach the views. Private fields are reached through ReflectionHelpers,
 * so renaming right_btn, mRightButton, mBillListFragment, mProjectFragment or adapter breaks these
 * tests.
 */
package com.raldefen.onlinefinance.ui.activity.my.activity;

import static com.raldefen.onlinefinance.ui.activity.ScreenTestUtil.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bill.BillProject;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.fortune.MyFortuneCentreActivity;
import com.raldefen.onlinefinance.ui.activity.mybill.MyBillDetailsActivity;
import com.raldefen.onlinefinance.ui.adapter.BillProjectAdapter;
import com.raldefen.onlinefinance.util.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.BackendServer;

/**
 * Job "bills" on the bill page the fortune centre's title button opens: the bills by time, the
 * filter by the stand-in's bill types (it opens the filter page of the picked type, whose own filter
 * switches the type), the bills by
 * project with a project's records, and a record's detail; a bill the stand-in does not hold is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBillJobsTest extends StandInTest {

    /**
     * Runs before every test, so each one starts logged in as the demo user and none logs in on
     * its own.
     */
    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void billsByTimeFilteredByProjectThenDetail() throws Exception {
        // The fortune centre is built from an explicit intent; clicking its right_btn queues the
        // bill page's intent, which getNextStartedActivity then takes off the application's queue.
        MyFortuneCentreActivity fortune = Robolectric.buildActivity(MyFortuneCentreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFortuneCentreActivity.class)).setup().get();
        ((View) ReflectionHelpers.getField(fortune, "right_btn")).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyBillActivity.class.getName(), intent.getComponent().getClassName());

        // The bill page is built from that very intent, so it gets whatever extras the fortune
        // centre put in; setup() takes it through create, start and resume.
        final MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class, intent).setup().get();
        final View filterButton = ReflectionHelpers.getField(bills, "mRightButton");
        // The wait covers both the first rows and the filter button's visibility, because the next
        // step clicks that button.
        ScreenTestUtil.waitFor(() -> rows(bills).contains("出借 周转借款") && filterButton.getVisibility() == View.VISIBLE);
        assertTrue(rows(bills), rows(bills).contains("充值"));

        // the filter: the stand-in's types; "充值" opens the filter page of that type
        filterButton.performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Six entries in the popup; child 3 reads 充值, and the filter page it opens sends
        // filterType "3", so the entry's index and the type sent go together.
        assertEquals(6, menu.getChildCount());
        assertEquals("充值", ((TextView) menu.getChildAt(3)).getText().toString());
        menu.getChildAt(3).performClick();
        Intent filtered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyBillFilterActivity.class.getName(), filtered.getComponent().getClassName());
        final MyBillFilterActivity recharges = Robolectric.buildActivity(MyBillFilterActivity.class, filtered).setup().get();
        ScreenTestUtil.waitFor(() -> rows(recharges.getWindow().getDecorView()).contains("充值"));
        // The newest recorded bill_date body is the filter page's own request, so the check reads
        // the last element, not the first.
        List<String> sent = BackendServer.received("bill_date");
        assertEquals("3", JSON.parseObject(sent.get(sent.size() - 1)).getString("filterType"));
        assertEquals("充值", ((TextView) recharges.findViewById(R.id.txtTitle)).getText().toString());
        assertFalse(rows(recharges.getWindow().getDecorView()).contains("出借"));
        // its own filter holds the same types: "出借" lists the investments instead
        recharges.findViewById(R.id.right_btn).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        // Child 1 of the filter page's own popup is 出借; the same activity reloads in place, so its
        // title and rows switch from 充值 to 出借 without a new page.
        ScreenTestUtil.waitFor(() -> rows(recharges.getWindow().getDecorView()).contains("出借 周转借款"));
        assertEquals("出借", ((TextView) recharges.findViewById(R.id.txtTitle)).getText().toString());
        assertFalse(rows(recharges.getWindow().getDecorView()).contains("充值"));

        // by project: the title menu's second entry; a project opens its records, a record its detail
        bills.findViewById(R.id.titleContainer).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        // The project fragment is read only after the title menu's second entry is clicked, and
        // the wait holds until it is shown.
        final Fragment projects = ReflectionHelpers.getField(bills, "mProjectFragment");
        ScreenTestUtil.waitFor(() -> projects.isVisible());
        assertTrue(projects.isVisible());
        final BillProjectAdapter adapter = ReflectionHelpers.getField(projects, "adapter");
        // The project adapter must hold exactly one project, whose id 9001 goes out in
        // bill_project_detail below.
        ScreenTestUtil.waitFor(() -> adapter.getCount() == 1);
        ListView list = ((PullToRefreshListView) projects.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // A fresh row view is built for position 0 and its layoutSelector clicked; the wait then
        // holds until that project's BillProject carries its second list.
        adapter.getView(0, null, list).findViewById(R.id.layoutSelector).performClick();
        ScreenTestUtil.waitFor(() -> ((BillProject) adapter.getItem(0)).getSecondList() != null);
        assertEquals("9001", JSON.parseObject(BackendServer.received("bill_project_detail").get(0)).getString("projectId"));
        // The row is built again after the records arrive, since the first view was made while
        // getSecondList was still null; its inner item_listview then holds one record.
        ListView records = (ListView) adapter.getView(0, null, list).findViewById(R.id.item_listview);
        assertEquals(1, records.getAdapter().getCount());
        records.getAdapter().getView(0, null, records).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyBillDetailsActivity.class.getName(), detail.getComponent().getClassName());

        // The detail page is built from the intent the record's click started.
        final MyBillDetailsActivity page = Robolectric.buildActivity(MyBillDetailsActivity.class, detail).setup().get();
        ScreenTestUtil.waitFor(() -> texts(page.findViewById(R.id.add_view_layout)).contains("出借金额"));
        assertEquals("出借 周转借款", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The amount appears in two formats: project_money with a thousands comma (1,000) and the
        // added rows with two decimals (1000.00).
        assertTrue(((TextView) page.findViewById(R.id.project_money)).getText().toString().contains("1,000"));
        assertTrue(texts(page.findViewById(R.id.add_view_layout)).contains("1000.00"));
    }

    @Test
    public void recreatedBillPageStillListsTheBills() throws Exception {
        MyFortuneCentreActivity fortune = Robolectric.buildActivity(MyFortuneCentreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFortuneCentreActivity.class)).setup().get();
        ((View) ReflectionHelpers.getField(fortune, "right_btn")).performClick();
        // The ActivityController is kept, not just the activity, because recreate() needs it;
        // after recreate page.get() returns the new instance, so every check calls it again
        // instead of holding the old one.
        ActivityController<MyBillActivity> page = Robolectric.buildActivity(MyBillActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ScreenTestUtil.waitFor(() -> rows(page.get()).contains("出借 周转借款"));
        // as on a rotation: the system recreates the page with its lists by time and by project
        page.recreate();
        ScreenTestUtil.waitFor(() -> rows(page.get()).contains("出借 周转借款"));
        assertTrue(rows(page.get()), rows(page.get()).contains("充值"));
    }

    @Test
    public void detailOfABillTheStandInDoesNotHoldIsRefused() throws Exception {
        // Bill id 79999 is not among the demo user's bills; the other arguments are empty, null or
        // zero.
        UIHelper.uiBillDetails(RuntimeEnvironment.getApplication(), "79999", "", null, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final MyBillDetailsActivity page = Robolectric.buildActivity(MyBillDetailsActivity.class, detail).setup().get();
        // The refusal shows only as a toast reading 记录不存在 and a content_layout set to GONE; the
        // wait holds for any toast, then its text is checked.
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.toastText() != null);
        assertEquals("记录不存在", ScreenTestUtil.toastText());
        assertEquals(View.GONE, page.findViewById(R.id.content_layout).getVisibility());
    }

    private static String rows(MyBillActivity bills) {
        Fragment fragment = ReflectionHelpers.getField(bills, "mBillListFragment");
        // Returns an empty string while the list fragment has no view yet, so waitFor can poll
        // from the first moment without a NullPointerException.
        return fragment.getView() == null ? "" : rows(fragment.getView());
    }

    private static String rows(View root) {
        // Joins ScreenTestUtil.texts of every adapter position, each view built fresh with no
        // convertView, so rows scrolled off screen count too; a missing pull_refresh_list or
        // adapter gives an empty string.
        View pull = root.findViewById(R.id.pull_refresh_list);
        if (pull == null) {
            return "";
        }
        ListView list = ((PullToRefreshListView) pull).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            sb.append(texts(adapter.getView(i, null, list)));
        }
        return sb.toString();
    }
}
