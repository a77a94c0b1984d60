/*
 * Drives the invest list, novice area and bid detail screens under Robolectric against
 * BackendServer's in-memory tables. It checks both what the screens show and the request bodies
 * the backend recorded. setUp logs the demo user in and appends a second bid, 9002, which differs
 * from the first in title, rate, term and loan type, so the two bids sort and filter differently.
 * Each test builds activities from intents and polls with ScreenTestUtil.waitFor until answers
 * land. It then reads list adapters, started intents and the latest received body per endpoint
 * through the private helpers.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.CreditorSalePage;
import com.raldefen.onlinefinance.bean.invest.InvestSmartMarkBean;
import com.raldefen.onlinefinance.bean.invest.InvestingPageBean;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.fragment.InvestDebtListFragment;
import com.raldefen.onlinefinance.ui.fragment.InvestListFragment;
import com.raldefen.onlinefinance.ui.fragment.InvestSmartListFragment;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.InvestBidCheckView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * Job "browse the invest list and open a bid": the list screen as the web pages open it, its tabs
 * from the server switches, the scattered bids sorted and filtered at the stand-in, then a bid's
 * borrower info, audit report, repayment plan and invest records.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestListJobsTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // Logs in before any table is changed or screen is built.
        ScreenTestUtil.loginDemoUser();
        // The JSON round trip gives an independent copy, so the puts below leave bid 0 unchanged.
        JSONObject second = JSON.parseObject(BackendServer.table("bids").getJSONObject(0).toJSONString());
        second.put("projectId", 9002);
        second.put("title", "抵押借款");
        second.put("yearInterestRate", 0.12);
        second.put("deadline", 12);
        second.put("loanType", 2);
        // Appended at index 1, which the novice test relies on when it marks getJSONObject(1).
        BackendServer.table("bids").add(second);
    }

    @Test
    public void noviceAreaListsOnlyNoviceBidsAndOpensOne() throws Exception {
        // Only the copied bid 9002 becomes novice, so the area must list 抵押借款 and leave out the
        // first bid's 周转借款.
        BackendServer.table("bids").getJSONObject(1).put("isNovice", 1);
        // as UIHelper.jumpToExperienceInvest opens it
        final ExperienceInvestActivity novice = Robolectric.buildActivity(ExperienceInvestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExperienceInvestActivity.class)).setup().get();
        final ListView rows = ((PullToRefreshListView) novice.findViewById(R.id.prl_experience)).getRefreshableView();
        final TextView desc = (TextView) novice.findViewById(R.id.tv_desc);
        // Waits for both the row and the description, since either may still be empty right after
        // setup.
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(rows).contains("抵押借款") && desc.getText().length() > 0);
        String shown = ScreenTestUtil.texts(novice.getWindow().getDecorView());
        assertTrue(shown, shown.contains("抵押借款"));
        assertTrue(shown, !shown.contains("周转借款"));
        assertEquals("新手专享标仅限首次出借的用户投资", desc.getText().toString());
        // The child at getHeaderViewsCount() is the first data row after the list's headers, here
        // bid 9002.
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        row.findViewById(R.id.layItem).performClick();
        // getLongExtra returns the default 0 when projectId is absent, so a missing extra fails
        // the assertion.
        assertEquals(9002L, shadowOf(novice).getNextStartedActivity().getLongExtra("projectId", 0));
    }

    @Test
    public void leavingTheListStopsTheDebtCountdowns() throws Exception {
        // visible() attaches the window so the fragments lay out and the countdown rows draw.
        ActivityController<InvestListNewActivity> screen = Robolectric.buildActivity(InvestListNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvestListNewActivity.class)).setup().visible();
        final InvestDebtListFragment debt = (InvestDebtListFragment) fragmentAt(screen.get(), InvestDebtListFragment.class);
        final ListView debts = ((PullToRefreshListView) debt.getView().findViewById(R.id.pullRefreshListView)).getRefreshableView();
        // the live debt's row counts down
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(debts).contains(":"));
        // The first data item is the live debt whose countDownTime the countdown lowers.
        CreditorSalePage sale = (CreditorSalePage) debts.getAdapter().getItem(debts.getHeaderViewsCount());
        // Runs the lifecycle in the order a user leaving the screen would.
        screen.pause().stop().destroy();
        int left = sale.countDownTime;
        // Five seconds of main-looper time would lower countDownTime if a countdown were still
        // posted, so the value must match the one read after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left, sale.countDownTime);
    }

    @Test
    public void recreatedCreditAndCollateralTabsEachAskForTheirOwnBids() throws Exception {
        // the 信用标 and 抵押标 tabs, as the guarantee qualification's 我要担保 opens them
        ActivityController<com.raldefen.onlinefinance.ui.activity.InvestListNewActivity> screen = Robolectric.buildActivity(
                com.raldefen.onlinefinance.ui.activity.InvestListNewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                        com.raldefen.onlinefinance.ui.activity.InvestListNewActivity.class)).setup();
        // The first creation must have asked for filter type 2 before the count is taken, so the
        // baseline excludes the first creation's requests.
        ScreenTestUtil.waitFor(() -> filterTypesAskedSince(0).contains(2));
        // Bodies at or after this index come from the recreated screen.
        int before = BackendServer.received("investing_page").size();
        // as on a rotation: the system recreates the screen and its tabs
        screen.recreate();
        // The TreeSet sorts and de-duplicates the types, so "[1, 2]" holds whichever order the two
        // requests went out in.
        ScreenTestUtil.waitFor(() -> filterTypesAskedSince(before).size() == 2);
        assertEquals("[1, 2]", filterTypesAskedSince(before).toString());
    }

    /** The filter types of the bid pages asked for after the first of them. */
    private static java.util.Set<Integer> filterTypesAskedSince(int first) {
        List<String> sent = BackendServer.received("investing_page");
        java.util.Set<Integer> types = new java.util.TreeSet<>();
        // With first equal to the list size the sublist is empty and the result is an empty set.
        for (String body : sent.subList(first, sent.size())) {
            types.add(JSON.parseObject(body).getIntValue("filterType"));
        }
        return types;
    }

    @Test
    public void tabsSortFilterThenBidPages() throws Exception {
        final InvestListNewActivity list = Robolectric.buildActivity(InvestListNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvestListNewActivity.class)).setup().get();
        final TabLayout tabs = (TabLayout) list.findViewById(R.id.tabLayout);
        // The three tabs may not exist right after setup, so the test waits for all of them.
        ScreenTestUtil.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("智能投", tabTitle(tabs, 0));
        assertEquals("散标", tabTitle(tabs, 1));
        assertEquals("债转标", tabTitle(tabs, 2));

        // the smart-invest and debt-transfer tabs list what the stand-in holds
        final InvestSmartListFragment smart = (InvestSmartListFragment) fragmentAt(list, InvestSmartListFragment.class);
        final ListView packages = ((PullToRefreshListView) smart.getView().findViewById(R.id.refresh_invest_smart)).getRefreshableView();
        // itemsOf counts only items of the bean type, so items of any other type are not counted.
        ScreenTestUtil.waitFor(() -> itemsOf(packages, InvestSmartMarkBean.class) == 1);
        assertEquals(1, itemsOf(packages, InvestSmartMarkBean.class));
        final InvestDebtListFragment debt = (InvestDebtListFragment) fragmentAt(list, InvestDebtListFragment.class);
        final ListView debts = ((PullToRefreshListView) debt.getView().findViewById(R.id.pullRefreshListView)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> itemsOf(debts, CreditorSalePage.class) == 1);
        assertEquals(1, itemsOf(debts, CreditorSalePage.class));

        final InvestListFragment scattered = (InvestListFragment) fragmentAt(list, InvestListFragment.class);
        final ListView rows = ((PullToRefreshListView) scattered.getView().findViewById(R.id.pullRefreshListView)).getRefreshableView();
        // Both bids must be in the scattered list's adapter before the observer is registered.
        ScreenTestUtil.waitFor(() -> ids(rows).size() == 2);
        // the scattered tab, once shown, loads its first page again: that answer comes before a sort
        // (answers to requests in flight together may come in any order)
        final int[] shown = {0};
        // Registered after the first load, so only changes from later answers increase the
        // counter; the one-element array lets the observer write it.
        rows.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                shown[0]++;
            }
        });
        ViewPager pager = (ViewPager) list.findViewById(R.id.vp_invest);
        // Page 1 is the 散标 tab, matching the tab titles checked above.
        pager.setCurrentItem(1);
        ScreenTestUtil.waitFor(() -> shown[0] > 0);
        // After that reload the bids are listed 9001 then 9002.
        assertEquals("[9001, 9002]", ids(rows).toString());

        // sort by rate: highest first, then (second tap) lowest first
        InvestBidCheckView checkView = (InvestBidCheckView) scattered.getView().findViewById(R.id.check_view_default);
        // Child 1 of the check view sorts by rate: the first tap sends sort 1 with desc, and the
        // second tap flips it to asc.
        checkView.getChildAt(1).performClick();
        ScreenTestUtil.waitFor(() -> ids(rows).toString().equals("[9002, 9001]"));
        assertEquals("[9002, 9001]", ids(rows).toString());
        // last() reads the newest investing_page body, so it reflects the tap just made.
        JSONObject sent = last("investing_page");
        assertEquals(1, sent.getIntValue("sort"));
        assertEquals("desc", sent.getString("sortType"));
        checkView.getChildAt(1).performClick();
        ScreenTestUtil.waitFor(() -> ids(rows).toString().equals("[9001, 9002]"));
        assertEquals("asc", last("investing_page").getString("sortType"));

        // filter: any product, 12 months, any rate
        checkView.getChildAt(3).performClick();
        pick(0);
        pick(2);
        pick(0);
        ScreenTestUtil.waitFor(() -> ids(rows).toString().equals("[9002]"));
        assertEquals("[9002]", ids(rows).toString());
        assertEquals(12, last("investing_page").getIntValue("periodType"));

        // open the bid: its detail, then borrower, audit report, repayment plan and records
        View item = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        item.performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(MarkDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals(9002, detailIntent.getLongExtra("projectId", 0));

        // An order of 1000 on bid 9001 by user 100001 gives the records page exactly one investor,
        // shown as 1人已投.
        BackendServer.table("investOrders").add(JSON.parseObject(
                "{\"investOrderId\":\"5100\",\"projectId\":9001,\"userId\":\"100001\",\"amount\":1000,\"time\":1765000000000}"));
        // Opens bid 9001 through the intent UIHelper builds, not the 9002 row clicked above.
        final MarkDetailActivity detail = Robolectric.buildActivity(MarkDetailActivity.class,
                UIHelper.getMarkDetail(RuntimeEnvironment.getApplication(), 9001)).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.h_title);
        ScreenTestUtil.waitFor(() -> "资金周转".equals(title.getText().toString()));

        detail.findViewById(R.id.view_loan_info).performClick();
        Intent borrowerIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoanInfoOfPersonalActivity.class.getName(), borrowerIntent.getComponent().getClassName());
        assertEquals(9001, borrowerIntent.getLongExtra("projectId", 0));
        // The borrower id travels as an extra beside projectId.
        assertEquals("100002", borrowerIntent.getStringExtra(LoanInfoOfPersonalActivity.EXTRA_BORROW_USER_ID));

        detail.findViewById(R.id.view_verify).performClick();
        Intent reportIntent = shadowOf(detail).getNextStartedActivity();
        final AuditReportActivity report = Robolectric.buildActivity(AuditReportActivity.class, reportIntent).setup().get();
        final LinearLayout reportLayout = (LinearLayout) report.findViewById(R.id.layout_report);
        ScreenTestUtil.waitFor(() -> reportLayout.getChildCount() > 0);
        assertTrue(texts(reportLayout).contains("风险可控"));

        detail.findViewById(R.id.view_income_way).performClick();
        Intent planIntent = shadowOf(detail).getNextStartedActivity();
        final BidRepaymentPlanActivity plan = Robolectric.buildActivity(BidRepaymentPlanActivity.class, planIntent).setup().get();
        // Formatted with the default locale and time zone, so the expected full-bid date is
        // today's date as the device would show it.
        final String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        ScreenTestUtil.waitFor(() -> text(plan, R.id.v2_desc_2).contains(today));
        assertEquals("平均1天满标，预计满标日期" + today, text(plan, R.id.v2_desc_2));

        detail.findViewById(R.id.view_invest).performClick();
        Intent recordIntent = shadowOf(detail).getNextStartedActivity();
        final InvestRecordActivity records = Robolectric.buildActivity(InvestRecordActivity.class, recordIntent).setup().get();
        ScreenTestUtil.waitFor(() -> text(records, R.id.tv_invest_num).equals("1人已投"));
        assertEquals("1人已投", text(records, R.id.tv_invest_num));
        // The records page must have asked for bid 9001's invest orders.
        assertEquals(9001, last("project_invest_order_list").getLongValue("projectId"));
    }

    private static String tabTitle(TabLayout tabs, int index) {
        // Reads the title from the tab's custom view.
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tvText)).getText().toString();
    }

    /**
     * Returns the first fragment of the given type held by the support fragment manager.
     */
    private static Fragment fragmentAt(InvestListNewActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        // Fails the test with the type's name when no such fragment is attached.
        throw new AssertionError("no " + type);
    }

    private static int itemsOf(ListView rows, Class<?> type) {
        int count = 0;
        ListAdapter adapter = rows.getAdapter();
        // A list without an adapter counts as zero items.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            count += type.isInstance(adapter.getItem(i)) ? 1 : 0;
        }
        return count;
    }

    /**
     * Collects project ids in adapter order, skipping items that are not bid beans.
     */
    private static List<Long> ids(ListView rows) {
        List<Long> ids = new ArrayList<>();
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof InvestingPageBean.InvestingBean) {
                ids.add(((InvestingPageBean.InvestingBean) item).projectId);
            }
        }
        return ids;
    }

    /** Picks a choice of the filter dialog on screen ("不限" is 0). */
    private static void pick(int which) throws Exception {
        // Takes the most recent dialog, assumed to be the filter's AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // Passes the child view only when the list has laid it out, else null; position and id are
        // both the choice index.
        choices.performItemClick(choices.getChildCount() > which ? choices.getChildAt(which) : null, which, which);
        ScreenTestUtil.waitFor(() -> true);
    }

    private static JSONObject last(String endpoint) {
        List<String> bodies = BackendServer.received(endpoint);
        // Fails with an index error if the endpoint received nothing.
        return JSON.parseObject(bodies.get(bodies.size() - 1));
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A view that is absent reads as "", so waitFor conditions can poll before the page has
        // built it.
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    private static String texts(ViewGroup group) {
        StringBuilder all = new StringBuilder();
        // Only direct TextView children are read, one per line; text nested deeper is skipped.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                all.append(((TextView) group.getChildAt(i)).getText()).append('\n');
            }
        }
        return all.toString();
    }
}
