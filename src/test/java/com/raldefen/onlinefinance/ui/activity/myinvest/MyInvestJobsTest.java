/*
 * Walks the investment screens through Robolectric, with BackendServer's tables (investOrders,
 * returnPlans, users) seeded or edited before each flow, and its recorded request bodies read back
 * through last(). The setUp adds order 5801, still raising money, next to the seeded order 5800,
 * so every test starts with two orders for user 100001. A test either starts from MainActivity and
 * follows started intents with ScreenTestUtil.opened, or builds one screen directly from an
 * intent, then polls with waitFor until asynchronous loads reach the views. The private helpers
 * flatten views into '|'-joined text, pick order ids out of an adapter, find calendar cells and
 * tab lists, and read a TextView's text by id.
 */
package com.raldefen.onlinefinance.ui.activity.myinvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.invest.InvestingPageBean;
import com.raldefen.onlinefinance.bean.invest.MyInvestListBean;
import com.raldefen.onlinefinance.bean.invest.ReturnMoneyPlanInfo;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.MyInvestmentActivity;
import com.raldefen.onlinefinance.ui.activity.MyInvestOrderListActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.backmoneyplan.BackMoneyPlanByDayActivity;
import com.raldefen.onlinefinance.ui.activity.backmoneyplan.BackMoneyPlanByMonthActivity;
import com.raldefen.onlinefinance.ui.activity.fortune.MyDueListActivity;
import com.raldefen.onlinefinance.ui.activity.fortune.MyFortuneCentreActivity;
import com.raldefen.onlinefinance.ui.activity.invest.InvestFlowTest;
import com.raldefen.onlinefinance.ui.activity.invest.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.activity.invest.InvestResultActivity;
import com.raldefen.onlinefinance.ui.activity.invest.MarkDetailActivity;
import com.raldefen.onlinefinance.ui.activity.invest.MarkDetailConfirmActivityV2;
import com.raldefen.onlinefinance.ui.activity.invest.MyInvestDetailHtmlActivity;
import com.raldefen.onlinefinance.ui.activity.order.OrderDedailActivity;
import com.raldefen.onlinefinance.ui.activity.order.ReturnMoneyDetailActivity;
import com.raldefen.onlinefinance.ui.activity.order.ReturnMoneyPlanListActivity;
import com.raldefen.onlinefinance.view.CheckStyleTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * Job "my investments": the totals by type, the list of one type (filtered by state at the
 * stand-in), an order's detail and its per-period return plan, and the return calendar by month,
 * all from the orders and plans the stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInvestJobsTest extends StandInTest {

    /**
     * Runs before every test, so each flow sees order 5801 too: user 100001, project 9001, amount
     * 1000, status 1, 6 months at 0.096. The state filter below relies on that status: asking for
     * status 2 leaves only 5800.
     */
    @Before
    public void setUp() throws Exception {
        // a second order still raising money (state 1), as invest_confirm keeps it
        BackendServer.table("investOrders").add(JSON.parseObject("{\"investOrderId\":\"5801\",\"userId\":\"100001\",\"projectId\":9001,"
                + "\"amount\":1000,\"time\":1765000000000,\"status\":1,\"productType\":1,\"borrowRate\":0.096,\"deadline\":6,\"deadlineUnit\":1}"));
    }

    /**
     * The qualifier fixes a 360x640 dp screen at xhdpi (two pixels per dp), so layout and position
     * checks run on a 720 pixel wide screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void totalsListByTypeAndStateOrderPlanAndCalendar() throws Exception {
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        // Tab index 3 is where rl_invest sits; it is touched once the tab is shown.
        ScreenTestUtil.tapTab(main, 3);
        ScreenTestUtil.touch(main.findViewById(R.id.rl_invest));
        final MyInvestTypeListActivity types = ScreenTestUtil.opened(main, MyInvestTypeListActivity.class);
        // 3,389.00 is what order 5800 still has due; order 5801, still raising money, adds nothing
        // to it.
        ScreenTestUtil.waitFor(() -> text(types, R.id.tv_receive_money).equals("3,389.00"));
        assertEquals("3,389.00", text(types, R.id.tv_receive_money));

        types.findViewById(R.id.layout_invest_common).performClick();
        Intent listIntent = shadowOf(types).getNextStartedActivity();
        assertEquals(MyInvestListActivity.class.getName(), listIntent.getComponent().getClassName());
        // The common-type entry starts the list with intentMyInvestQueryType 2, which reappears as
        // queryType in the list's request below.
        assertEquals(2, listIntent.getIntExtra("intentMyInvestQueryType", 0));

        final MyInvestListActivity list = Robolectric.buildActivity(MyInvestListActivity.class, listIntent).setup().get();
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.refresh_invest_list)).getRefreshableView();
        // Both orders are listed at first, and the request carries status 0, under which orders in
        // either state are listed.
        ScreenTestUtil.waitFor(() -> orderIds(rows).size() == 2);
        assertEquals("[5800, 5801]", orderIds(rows).toString());
        JSONObject sent = last("get_my_invest_list");
        assertEquals(2, sent.getIntValue("queryType"));
        assertEquals(0, sent.getIntValue("status"));

        // the state filter as the filter popup hands it back: only the orders being repaid
        list.onFilterConfirmed(0, 2, 0, 0);
        // With 2 as the second argument the list asks again with status 2 and keeps only 5800;
        // 5801's status 1 is left out.
        ScreenTestUtil.waitFor(() -> orderIds(rows).size() == 1);
        assertEquals("[5800]", orderIds(rows).toString());
        assertEquals(2, last("get_my_invest_list").getIntValue("status"));

        // Position getHeaderViewsCount() is the first order row, since the adapter counts the
        // list's header views first; after the filter that row is order 5800.
        int first = rows.getHeaderViewsCount();
        rows.getAdapter().getView(first, null, rows).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDedailActivity.class.getName(), detailIntent.getComponent().getClassName());

        final OrderDedailActivity detail = Robolectric.buildActivity(OrderDedailActivity.class, detailIntent).setup().get();
        // h_state may be absent until the detail loads, hence the null check inside the wait.
        ScreenTestUtil.waitFor(() -> detail.findViewById(R.id.h_state) != null && detail.findViewById(R.id.h_state).isShown());
        assertEquals("5800", last("invest_order_detail").getString("orderId"));
        // h_state sums the plan: 3 periods and 3,389.00 of principal and interest still due.
        assertEquals("共3期，待收本息3,389.00元", text(detail, R.id.h_state));
        assertEquals("计息日期：2026-10-16", text(detail, R.id.start_time));
        // the borrower's name and the term stand apart: the name's words end before the term begins
        TextView borrower = ScreenTestUtil.sized((TextView) detail.findViewById(R.id.a_nickname));
        // getLineRight(0) is where the first line of text ends inside the TextView, so getLeft()
        // plus it is where the name ends on screen; that must lie left of a_dateline.
        assertTrue("demo_borrower".equals(borrower.getText().toString()) && borrower.getLeft() + borrower.getLayout().getLineRight(0) < ScreenTestUtil.sized(detail.findViewById(R.id.a_dateline)).getLeft());
        // h_state itself, not a separate button, opens the per-period plan list.
        detail.findViewById(R.id.h_state).performClick();
        Intent planIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReturnMoneyPlanListActivity.class.getName(), planIntent.getComponent().getClassName());

        final ReturnMoneyPlanListActivity plan = Robolectric.buildActivity(ReturnMoneyPlanListActivity.class, planIntent).setup().get();
        final ListView periods = (ListView) plan.findViewById(R.id.listview_return_money_plan);
        // The plan has three periods; returnStatus reads 2 for the first and 1 for the other two,
        // which is why index 1 below is a period still due.
        ScreenTestUtil.waitFor(() -> periods.getAdapter() != null && periods.getAdapter().getCount() == 3);
        List<Integer> states = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            states.add(((ReturnMoneyPlanInfo) periods.getAdapter().getItem(i)).returnStatus);
        }
        assertEquals("[2, 1, 1]", states.toString());
        // one period's detail: the second period, still due
        periods.performItemClick(periods.getAdapter().getView(1, null, periods), 1, 1);
        Intent periodIntent = shadowOf(plan).getNextStartedActivity();
        // planId 58002 is the second period's id; its detail then shows 1,694.56 under a title
        // starting 【第2期】.
        assertEquals("58002", periodIntent.getStringExtra("planId"));
        final ReturnMoneyDetailActivity period = Robolectric.buildActivity(ReturnMoneyDetailActivity.class, periodIntent).setup().get();
        ScreenTestUtil.waitFor(() -> text(period, R.id.h_money).equals("1,694.56"));
        assertEquals("1,694.56", text(period, R.id.h_money));
        assertTrue(text(period, R.id.h_title), text(period, R.id.h_title).startsWith("【第2期】预计"));
        // The period detail names the order, not the period, in return_money_plan_item_info:
        // investOrderId 5800.
        assertEquals("5800", last("return_money_plan_item_info").getString("investOrderId"));

        // The calendar by month is built directly, not opened from another screen, and its first
        // month_stat goes out before any year is picked.
        final BackMoneyPlanByMonthActivity calendar = Robolectric.buildActivity(BackMoneyPlanByMonthActivity.class,
                new Intent(OnLineApplication.getContext(), BackMoneyPlanByMonthActivity.class)).setup().get();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("month_stat").isEmpty());
        // Year views are found by tag; findViewWithTag compares with equals, so the boxed Integer
        // 2026 matches the tag.
        View year2026 = ((android.view.ViewGroup) calendar.findViewById(R.id.layTopYear)).findViewWithTag(2026);
        year2026.performClick();
        final ListView months = (ListView) calendar.findViewById(R.id.listView);
        // After the click the list has two month rows, and the last month_stat names year 2026.
        ScreenTestUtil.waitFor(() -> months.getAdapter().getCount() == 2);
        assertEquals(2, months.getAdapter().getCount());
        assertEquals(2026, last("month_stat").getIntValue("year"));

        // by day (回款日历, touched on 我的投资; its tips dialog first): the month's return days, then one
        // day's returns, as the date picker reports them; four more orders return on December 16th
        for (int order = 5802; order < 5806; order++) {
            // Each pass copies returnPlans row 1, a December 16th plan, under a new investOrderId
            // from 5802 to 5805; the loop stops before 5806, so four copies are added.
            JSONObject more = BackendServer.table("returnPlans").getJSONObject(1).clone();
            more.put("investOrderId", String.valueOf(order));
            BackendServer.table("returnPlans").add(more);
        }
        // The type list's rl_repay_plan opens the by-day calendar.
        ScreenTestUtil.touch(types.findViewById(R.id.rl_repay_plan));
        final BackMoneyPlanByDayActivity byDay = ScreenTestUtil.opened(types, BackMoneyPlanByDayActivity.class);
        // The tips dialog may show with the by-day page; any shown dialog with btnIKnow is
        // dismissed through it, after which the isShowTips preference reads true.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btnIKnow) != null) ScreenTestUtil.touch(dialog.findViewById(R.id.btnIKnow));
        }
        assertTrue(com.raldefen.onlinefinance.util.SharedPreference.getInstance().getBoolean("isShowTips"));
        // The wait also needs the private monthStatusMap filled, read by reflection, so the
        // month's day statuses are in before any day is asked about.
        ScreenTestUtil.waitFor(() -> !BackendServer.received("get_month_every_day_invest_status").isEmpty()
                && !((java.util.Map<?, ?>) ReflectionHelpers.getField(byDay, "monthStatusMap")).isEmpty());
        // onMonthSelected is called directly, as the date picker would; December 16th then reports
        // status 1 (a return still to come) and the 15th status 0 (nothing).
        byDay.onMonthSelected(2026, 12);
        ScreenTestUtil.waitFor(() -> byDay.getDayStatus(2026, 12, 16) == 1);
        assertEquals(0, byDay.getDayStatus(2026, 12, 15));
        // onDaySelected sends get_day_invest_info for 2026-12-16; its rows show order 5800's
        // second of three periods at 10% with 1,694.56 still to come.
        byDay.onDaySelected(2026, 12, 16);
        final ListView dayList = (ListView) byDay.findViewById(R.id.listView);
        ScreenTestUtil.waitFor(() -> dayRows(dayList).contains("3个月(2/3期)   10%"));
        assertEquals("2026-12-16", last("get_day_invest_info").getString("date"));
        assertTrue(dayRows(dayList), dayRows(dayList).contains("3个月(2/3期)   10%|1,694.56元|待回款|"));
        assertTrue(dayRows(dayList), dayRows(dayList).contains("订单编号5800"));
        // the month in weeks of 7; the list dragged up pins the week row over it; the year chooser
        // closes by a touch on the dimmed area under it
        assertEquals(7, ((com.raldefen.onlinefinance.view.DatePickView) ReflectionHelpers.getField(byDay, "datePickView")).getGridView().getNumColumns());
        // A drag of -300 on the day list, upward, brings headViewForScroll into view over it.
        com.raldefen.onlinefinance.ui.activity.setting.MySettingJobsTest.drag(dayList, -300);
        assertTrue(byDay.findViewById(R.id.headViewForScroll).isShown());
        // layCheckYear opens the year chooser held in listViewAlpha.
        ScreenTestUtil.touch(byDay.findViewById(R.id.layCheckYear));
        // the chooser's year reads first, above its months, which stand side by side in a grid
        View year = ((ListView) byDay.findViewById(R.id.listViewAlpha)).getChildAt(0);
        // The pattern wants a four-digit year starting with 20, then 1月 and 2月 as the first
        // months, each text closed by '|'.
        assertTrue(ScreenTestUtil.texts(year), ScreenTestUtil.texts(year).matches("20\\d\\d年\\|1月\\|2月\\|.*"));
        android.widget.GridView monthGrid = (android.widget.GridView) year.findViewById(R.id.gridView);
        // The year label's bottom must not pass the grid's top, and two months sharing a top means
        // they stand in one grid row.
        assertTrue(ScreenTestUtil.sized(year.findViewById(R.id.tvYear)).getBottom() <= monthGrid.getTop());
        assertEquals(monthGrid.getChildAt(0).getTop(), monthGrid.getChildAt(1).getTop());
        // A touch on alphaViewBottom, the area under the chooser, sets alphaView to GONE, not just
        // invisible.
        ScreenTestUtil.touch(byDay.findViewById(R.id.alphaViewBottom));
        assertEquals(View.GONE, byDay.findViewById(R.id.alphaView).getVisibility());

        // a received day: November's 16th shows the grey dot, and a tap on it shows what came in
        byDay.onMonthSelected(2026, 11);
        // Status 2 on November 16th marks a day already paid; its dot is checked by the resource
        // id the drawable was created from, bg_circle_black_gray.
        ScreenTestUtil.waitFor(() -> byDay.getDayStatus(2026, 11, 16) == 2);
        android.widget.ImageView dot = (android.widget.ImageView) dayCell(byDay, 16).findViewById(R.id.imgStatus);
        assertTrue(dot.getDrawable() != null && shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.bg_circle_black_gray);
        // Day 15 is clicked, then 16, which leaves 16 selected; the last request then names
        // 2026-11-16.
        dayCell(byDay, 15).performClick();
        dayCell(byDay, 16).performClick();
        final TextView received = (TextView) byDay.findViewById(R.id.tvOver);
        // tvOver reads the sum received that day, 已收1,694.56元, the same per-period amount December
        // still expects.
        ScreenTestUtil.waitFor(() -> received.isShown() && received.getText().toString().equals("已收1,694.56元"));
        assertEquals("2026-11-16", last("get_day_invest_info").getString("date"));
        assertTrue(received.isShown());
        assertEquals("已收1,694.56元", received.getText().toString());
        // the day's three figures stand apart: each one's words end before the next one's begin
        assertTrue(ScreenTestUtil.texts(byDay.findViewById(R.id.layTotal)), ScreenTestUtil.words(byDay.findViewById(R.id.tvWill))[1] < ScreenTestUtil.words(received)[0]
                && ScreenTestUtil.words(received)[1] < ScreenTestUtil.words(byDay.findViewById(R.id.tvTotalCount))[0]);
        // The day's row is the first period, 1/3, with 0.00 still to come and 已按时回款.
        ScreenTestUtil.waitFor(() -> dayRows(dayList).contains("已按时回款"));
        assertTrue(dayRows(dayList), dayRows(dayList).contains("3个月(1/3期)   10%|0.00元|已按时回款|"));
    }

    /** The calendar's cell of that day of the month shown. */
    private static View dayCell(BackMoneyPlanByDayActivity byDay, int day) {
        // Searches the DatePickView's grid adapter for the first DayItem with that day number and
        // builds a fresh view for it; returns null when no position holds that day.
        android.widget.GridView grid = ((com.raldefen.onlinefinance.view.DatePickView) ReflectionHelpers.getField(byDay, "datePickView")).getGridView();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((com.raldefen.onlinefinance.view.DatePickView.DayItem) grid.getAdapter().getItem(i)).day == day) {
                return grid.getAdapter().getView(i, null, grid);
            }
        }
        return null;
    }

    @Test
    public void twoInvestmentsShowInTheTotalsAndTheOrders() throws Exception {
        // result is declared outside the loop so the last investment's result page can open 我的投资
        // after it.
        InvestResultActivity result = null;
        // from the app's start: the home tab's 散标 entry, then the bid's row in its list
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        // no-password investing on: invest_confirm invests directly
        BackendServer.table("users").getJSONObject(0).put("nonePwdInvest", 1);
        // Home tab 0's 散标 entry opens the bid list, built from the intent it started.
        ScreenTestUtil.tapTab(main, 0);
        main.findViewById(R.id.home_sanbiao_invest).performClick();
        final InvestListNewActivity bidList = Robolectric.buildActivity(InvestListNewActivity.class, InvestFlowTest.waitForStarted(main)).setup().get();
        ScreenTestUtil.waitFor(() -> bidList.findViewById(R.id.layItem) != null);
        // Two investments in project 9001, 1000 then 2500; each pass opens the bid from the list
        // row again, confirms, and checks the result page.
        for (String amount : new String[] {"1000", "2500"}) {
            bidList.findViewById(R.id.layItem).performClick();
            Intent detail = shadowOf(bidList).getNextStartedActivity();
            assertEquals(9001L, detail.getLongExtra("projectId", 0));
            final MarkDetailActivity bid = Robolectric.buildActivity(MarkDetailActivity.class, detail).setup().get();
            final TextView title = (TextView) bid.findViewById(R.id.h_title);
            // The title 资金周转 shows only once the bid detail has loaded, so 立即投资 is not clicked
            // before.
            ScreenTestUtil.waitFor(() -> "资金周转".equals(title.getText().toString()));
            Button invest = (Button) bid.findViewById(R.id.submit);
            assertEquals("立即投资", invest.getText().toString());
            invest.performClick();
            final MarkDetailConfirmActivityV2 confirm = Robolectric.buildActivity(MarkDetailConfirmActivityV2.class,
                    InvestFlowTest.waitForStarted(bid)).setup().get();
            // contentLayout turning VISIBLE marks the confirm page as loaded.
            ScreenTestUtil.waitFor(() -> ((View) ReflectionHelpers.getField(confirm, "contentLayout")).getVisibility() == View.VISIBLE);
            InvestFlowTest.idle(1000);
            ((CheckStyleTextView) confirm.findViewById(R.id.h_checkBoxView)).setChecked(true);
            InvestFlowTest.typeWithKeyboard((EditText) confirm.findViewById(R.id.h_invest_money), amount);
            // h_income is read after typing and before submitting, to compare with the result
            // page's 预期收益.
            String income = text(confirm, R.id.h_income);
            InvestFlowTest.tap(confirm.findViewById(R.id.submit));
            result = Robolectric.buildActivity(InvestResultActivity.class, InvestFlowTest.waitForStarted(confirm)).setup().get();
            // the result's 预期收益 is what the confirm page computed from the amount
            final InvestResultActivity shown = result;
            // result is reassigned each pass, so a lambda cannot capture it; shown is the
            // effectively final copy the wait reads.
            ScreenTestUtil.waitFor(() -> !BackendServer.received("get_invest_success_info").isEmpty() && text(shown, R.id.tv_profits).length() > 0);
            // Both figures are parsed as doubles and compared within 0.001, so a difference in
            // formatting alone, such as trailing zeros, does not fail.
            assertEquals(Double.parseDouble(income), Double.parseDouble(text(result, R.id.tv_profits)), 0.001);
            // the result page recommends the open bids (the paged list the invest list reads)
            final ListView recommended = ((PullToRefreshListView) result.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            ScreenTestUtil.waitFor(() -> recommended.getAdapter() != null);
            List<Long> bids = new ArrayList<>();
            for (int i = 0; i < recommended.getAdapter().getCount(); i++) {
                // Only InvestingBean items count as bids; any other adapter item is skipped, and
                // the only open bid is 9001.
                if (recommended.getAdapter().getItem(i) instanceof InvestingPageBean.InvestingBean) {
                    bids.add(((InvestingPageBean.InvestingBean) recommended.getAdapter().getItem(i)).projectId);
                }
            }
            assertEquals("[9001]", bids.toString());
        }
        result.findViewById(R.id.btn_look_my_invest).performClick();
        // btn_look_my_invest starts the type list, built here from the intent the result page
        // started.
        final MyInvestTypeListActivity types = Robolectric.buildActivity(MyInvestTypeListActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        // what is due: the seeded 3,389.00 and each new order's amount with its interest (28.19, 70.46)
        ScreenTestUtil.waitFor(() -> text(types, R.id.tv_receive_money).equals("6,987.65"));
        // Worked: 3,389.00 + (1,000.00 + 28.19) + (2,500.00 + 70.46) = 6,987.65.
        assertEquals("6,987.65", text(types, R.id.tv_receive_money));

        types.findViewById(R.id.layout_invest_common).performClick();
        final MyInvestListActivity list = Robolectric.buildActivity(MyInvestListActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().get();
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.refresh_invest_list)).getRefreshableView();
        // Four orders now: 5800, 5801 and the two new ones, with 全部(共4笔) at the top.
        ScreenTestUtil.waitFor(() -> orderIds(rows).size() == 4);
        assertTrue(allTexts(rows), allTexts(rows).contains("全部(共4笔)"));
        int shown = 0;
        // Counts the laid-out children whose id is ll_invest_item; getChildCount covers only views
        // on screen, unlike the adapter's count.
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown += rows.getChildAt(i).getId() == R.id.ll_invest_item ? 1 : 0;
        }
        // below the totals and the filter row the list lays out order rows, not just its headers
        assertTrue(String.valueOf(shown), shown >= 2);
        assertTrue(dayRows(rows), dayRows(rows).contains("|2,500.00|") && dayRows(rows).contains("6个月 9.6% "));
        // the 2,500 order's detail: what the bid still lacks and the time left to raise it
        String newest = BackendServer.table("investOrders").getJSONObject(BackendServer.table("investOrders").size() - 1).getString("investOrderId");
        // newest is the last investOrders row, the 2,500 order; its position is the header count
        // plus its index among the real order ids.
        rows.getAdapter().getView(rows.getHeaderViewsCount() + orderIds(rows).indexOf(Long.valueOf(newest)), null, rows).performClick();
        final OrderDedailActivity detail = Robolectric.buildActivity(OrderDedailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ScreenTestUtil.waitFor(() -> text(detail, R.id.h_time_remain).length() > 0);
        assertEquals(newest, last("invest_order_detail").getString("orderId"));
        // The bid still lacks 16,500.00, with one day left to raise it.
        assertEquals("16,500.00", text(detail, R.id.h_money));
        assertEquals("募集时间还剩 1天", text(detail, R.id.h_time_remain));
        // a state none of them is in (settled), as the filter popup hands it back: the list lays out its empty row
        list.onFilterConfirmed(0, 5, 0, 0);
        // Status 5 matches none of the four orders, so orderIds is empty and the empty row reads
        // 暂无数据.
        ScreenTestUtil.waitFor(() -> orderIds(rows).isEmpty() && allTexts(rows).contains("暂无数据"));
        assertTrue(allTexts(rows), allTexts(rows).contains("暂无数据"));

        // the My tab, shown again: 待收本息, 累计收益 (the interest received) and 总资产 with the balance
        ScreenTestUtil.tapTab(main, 0);
        // Leaving for tab 0 and coming back to tab 3 shows the My tab again, which then must read
        // the new totals.
        ScreenTestUtil.tapTab(main, 3);
        ScreenTestUtil.waitFor(() -> text(main, R.id.tvMoneyWill).equals("6,987.65"));
        assertEquals("6,987.65", text(main, R.id.tvMoneyWill));
        assertEquals("41.67", text(main, R.id.tvMoneyOver));
        double balance = BackendServer.table("users").getJSONObject(0).getDoubleValue("balance");
        // tv_wealth is the user's balance, read from the users table after both investments, plus
        // 6,987.65, formatted with grouping commas and two decimals.
        assertEquals(String.format("%,.2f", balance + 6987.65), text(main, R.id.tv_wealth));
    }

    @Test
    public void recreatedInvestmentPageKeepsEachTabsOwnInvestments() throws Exception {
        // The controller is kept so recreate() is possible; each wait calls page.get() anew, since
        // recreation replaces the activity instance.
        ScreenTestUtil.loginDemoUser();
        // the page with the ongoing and the ended investments, as a screen would open it
        ActivityController<MyInvestmentActivity> page = Robolectric.buildActivity(MyInvestmentActivity.class,
                new Intent(OnLineApplication.getContext(), MyInvestmentActivity.class)).setup();
        ScreenTestUtil.waitFor(() -> dayRows(tabRows(page.get(), 0)).contains("消费借款") && tabEmpty(page.get(), 1));
        // as on a rotation: the system recreates the page and its two tabs
        page.recreate();
        ScreenTestUtil.waitFor(() -> dayRows(tabRows(page.get(), 0)).contains("消费借款") && tabEmpty(page.get(), 1));
        assertTrue(dayRows(tabRows(page.get(), 0)), dayRows(tabRows(page.get(), 0)).contains("消费借款"));
        assertFalse(dayRows(tabRows(page.get(), 1)), dayRows(tabRows(page.get(), 1)).contains("消费借款"));
        // Tab 1, the ended investments, must stay empty with its tip and must not pick up tab 0's
        // 消费借款.
        assertTrue(tabEmpty(page.get(), 1));
    }

    /** The list of the investment page's tab at that index. */
    private static ListView tabRows(MyInvestmentActivity page, int index) {
        // The tag follows FragmentPagerAdapter's naming, android:switcher:<pager id>:<index>, so
        // it also finds the fragments the fragment manager put back after recreate.
        View tab = page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpPager + ":" + index).getView();
        return ((PullToRefreshListView) tab.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** Whether the investment page's tab at that index shows that there are no ended investments. */
    private static boolean tabEmpty(MyInvestmentActivity page, int index) {
        View tab = page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpPager + ":" + index).getView();
        // Both must hold: rlyNoData visible and the tip's exact text.
        return tab.findViewById(R.id.rlyNoData).getVisibility() == View.VISIBLE
                && "你还没有已结束的投资项目".equals(((TextView) tab.findViewById(R.id.tvNoneTips)).getText().toString());
    }

    @Test
    public void fortuneCentreTotalsAndDueList() throws Exception {
        ScreenTestUtil.loginDemoUser();
        final MyFortuneCentreActivity fortune = Robolectric.buildActivity(MyFortuneCentreActivity.class,
                new Intent(OnLineApplication.getContext(), MyFortuneCentreActivity.class)).setup().get();
        // The fortune centre's available balance is the demo user's 10,000.00.
        ScreenTestUtil.waitFor(() -> text(fortune, R.id.tvAvailableBalance).equals("10,000.00"));
        assertEquals("10,000.00", text(fortune, R.id.tvAvailableBalance));

        Intent due = new Intent(OnLineApplication.getContext(), MyDueListActivity.class);
        // The due list is opened with enterType 3; it then shows 3,389.00 due and the project
        // 消费借款.
        due.putExtra("enterType", 3);
        final MyDueListActivity dueList = Robolectric.buildActivity(MyDueListActivity.class, due).setup().get();
        ScreenTestUtil.waitFor(() -> allTexts(dueList.getWindow().getDecorView()).contains("3,389.00"));
        String shown = allTexts(dueList.getWindow().getDecorView());
        assertTrue(shown, shown.contains("3,389.00|"));
        assertTrue(shown, shown.contains("消费借款"));

        // an investment's detail page from its due row
        List<?> dueRows = ReflectionHelpers.getField(dueList, "mList");
        int row = 0;
        // Rows whose ProjectId is below zero are skipped; the loop takes the first row with a
        // project and throws IndexOutOfBoundsException if none has one.
        while (((com.raldefen.onlinefinance.ui.activity.fortune.bean.DueBaseListItemMdl) dueRows.get(row)).ProjectId < 0) {
            row++;
        }
        ListView dueView = ((PullToRefreshListView) dueList.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Position and id are row + 1: the list's positions run one ahead of mList's indexes.
        dueView.performItemClick(null, row + 1, row + 1);
        Intent detailIntent = shadowOf(dueList).getNextStartedActivity();
        assertEquals(MyInvestDetailHtmlActivity.class.getName(), detailIntent.getComponent().getClassName());
        final MyInvestDetailHtmlActivity detail = Robolectric.buildActivity(MyInvestDetailHtmlActivity.class, detailIntent).setup().get();
        ScreenTestUtil.waitFor(() -> text(detail, R.id.tv_project_title).equals("消费借款"));
        // The detail for that row is project 9100, titled 消费借款, and it asks for order 5800.
        assertEquals("项目ID：9100", text(detail, R.id.tv_project_id));
        assertEquals(5800, last("get_my_invest_detail").getLongValue("investOrderId"));
    }

    @Test
    public void smartInvestOrdersListDetailAndItsProjects() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // a smart-invest order (productType 5, as smart_mark_invest_confirm keeps it) and the bid it bought
        BackendServer.table("investOrders").add(JSON.parseObject("{\"investOrderId\":\"5900\",\"userId\":\"100001\",\"title\":\"智能投-6个月\","
                + "\"amount\":2000,\"time\":1765000000000,\"status\":2,\"productType\":5,\"borrowRate\":0.09,\"deadline\":6,\"deadlineUnit\":1,\"interest\":90,\"intelligenceCount\":1}"));
        BackendServer.table("investOrders").add(JSON.parseObject("{\"investOrderId\":\"5901\",\"userId\":\"100001\",\"partOf\":\"5900\",\"projectId\":9001,"
                + "\"amount\":2000,\"time\":1765000000000,\"status\":2,\"productType\":1,\"borrowRate\":0.096,\"deadline\":6,\"deadlineUnit\":1,\"interest\":90,\"nickName\":\"demo_borrower\"}"));
        final MyIntelligenceHistoryInvestListActivity history = Robolectric.buildActivity(MyIntelligenceHistoryInvestListActivity.class,
                new Intent(OnLineApplication.getContext(), MyIntelligenceHistoryInvestListActivity.class)).setup().get();
        final ListView rows = ((PullToRefreshListView) history.findViewById(R.id.refresh_invest_list)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> dayRows(rows).contains("智能投-6个月"));
        // The history row shows the package's 2,000.00 and its +90.00 interest.
        assertTrue(dayRows(rows), dayRows(rows).contains("2,000.00|+90.00|"));
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
        Intent detailIntent = shadowOf(history).getNextStartedActivity();
        // The package's id travels as the packageInvestOrderId extra.
        assertEquals("5900", detailIntent.getStringExtra("packageInvestOrderId"));

        final MyIntelligenceOrderDetailActivity detail = Robolectric.buildActivity(MyIntelligenceOrderDetailActivity.class, detailIntent).setup().get();
        ScreenTestUtil.waitFor(() -> text(detail, R.id.order_number).contains("5900"));
        assertEquals("订单编号：5900", text(detail, R.id.order_number));
        ((View) ReflectionHelpers.getField(detail, "accountItem")).performClick();
        Intent listIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyIntelligenceOrderDetailListActivity.class.getName(), listIntent.getComponent().getClassName());

        final MyIntelligenceOrderDetailListActivity projects = Robolectric.buildActivity(MyIntelligenceOrderDetailListActivity.class, listIntent).setup().get();
        final ListView bids = ((PullToRefreshListView) projects.findViewById(R.id.invest_list_intelligence)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> dayRows(bids).contains("demo_borrower"));
        assertTrue(dayRows(bids), dayRows(bids).contains("demo_borrower"));
        // The project list asks with the package id 5900, not the bid's 5901.
        assertEquals("5900", last("get_my_invest_intelligence_order_detail_list").getString("packageInvestOrderId"));
    }

    @Test
    public void smartOrderProjectsOpenedOfflineOfferAReloadThatListsThem() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // Seeds the same package and bid as the test above, since each test starts from the seeded
        // tables plus setUp.
        BackendServer.table("investOrders").add(JSON.parseObject("{\"investOrderId\":\"5900\",\"userId\":\"100001\",\"title\":\"智能投-6个月\","
                + "\"amount\":2000,\"time\":1765000000000,\"status\":2,\"productType\":5,\"borrowRate\":0.09,\"deadline\":6,\"deadlineUnit\":1,\"interest\":90,\"intelligenceCount\":1}"));
        BackendServer.table("investOrders").add(JSON.parseObject("{\"investOrderId\":\"5901\",\"userId\":\"100001\",\"partOf\":\"5900\",\"projectId\":9001,"
                + "\"amount\":2000,\"time\":1765000000000,\"status\":2,\"productType\":1,\"borrowRate\":0.096,\"deadline\":6,\"deadlineUnit\":1,\"interest\":90,\"nickName\":\"demo_borrower\"}"));
        final MyIntelligenceOrderDetailActivity detail = Robolectric.buildActivity(MyIntelligenceOrderDetailActivity.class,
                new Intent(OnLineApplication.getContext(), MyIntelligenceOrderDetailActivity.class).putExtra("packageInvestOrderId", "5900")).setup().get();
        ScreenTestUtil.waitFor(() -> text(detail, R.id.order_number).contains("5900"));

        // offline, the order's projects fail to load: the page offers a reload, which back online lists them
        ConnectivityManager cm = (ConnectivityManager) OnLineApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active NetworkInfo is kept so it can be put back; with null set,
        // getActiveNetworkInfo returns null, the usual sign of no connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ((View) ReflectionHelpers.getField(detail, "accountItem")).performClick();
        final MyIntelligenceOrderDetailListActivity projects = Robolectric.buildActivity(MyIntelligenceOrderDetailListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        final View reload = projects.findViewById(R.id.reload_button);
        ScreenTestUtil.waitFor(() -> reload.isShown());
        assertTrue(reload.isShown());
        // The connection is put back before the reload tap, so the retried request lists
        // demo_borrower.
        shadowOf(cm).setActiveNetworkInfo(online);
        ScreenTestUtil.tap(reload);
        final ListView bids = ((PullToRefreshListView) projects.findViewById(R.id.invest_list_intelligence)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> dayRows(bids).contains("demo_borrower"));
        assertTrue(dayRows(bids), dayRows(bids).contains("demo_borrower"));
    }

    @Test
    public void returnPlanByDayGroupsTheDuePeriodsByMonth() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // as MyInvestStatisticsActivity opens it (changeView, no extras)
        final com.raldefen.onlinefinance.ui.activity_cg.InvestBackPlanActivity plan = Robolectric.buildActivity(
                com.raldefen.onlinefinance.ui.activity_cg.InvestBackPlanActivity.class,
                new Intent(OnLineApplication.getContext(), com.raldefen.onlinefinance.ui.activity_cg.InvestBackPlanActivity.class)).setup().get();
        // Opened with no extras; the wait holds until 2027年1月 shows.
        ScreenTestUtil.waitFor(() -> allTexts(plan.getWindow().getDecorView()).contains("2027年1月"));
        String shown = allTexts(plan.getWindow().getDecorView());
        assertTrue(shown, shown.contains("2026年12月"));
        assertTrue(shown, shown.contains("本金 1,666.67元"));
        // The plan lists months still due, 2026年12月 and 2027年1月, but not 2026年11月, whose period is
        // already paid.
        assertTrue(shown, !shown.contains("2026年11月"));
        // The first day_stat request asks for page 1.
        assertEquals(1, last("day_stat").getIntValue("pageNumber"));
    }

    /**
     * From the app's start: 我的投资's 回款日历, its 按月 view: December 2026, where a second order returns
     * too, and a third on the 20th, is one row with the sum of the three plans; a touch opens it, its
     * title above its days: the 16th, where two fall due, one row with their sum, the 20th under it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void monthStatSumsTheMonthsPlans() throws Exception {
        // more copies plan row 1 for order 5802 on the same December 16th; later copies that for
        // 5803 on December 20th.
        JSONObject more = BackendServer.table("returnPlans").getJSONObject(1).clone();
        more.put("investOrderId", "5802");
        BackendServer.table("returnPlans").add(more);
        JSONObject later = more.clone();
        later.put("investOrderId", "5803");
        later.put("day", 20);
        later.put("date", "2026-12-20");
        BackendServer.table("returnPlans").add(later);
        // December now holds three plans: 3 × 1,694.56 = 5,083.68 due and 3 × 1,666.67 = 5,000.01
        // principal; the 16th holds two, 3,389.12 and 3,333.34.
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        ScreenTestUtil.touch(main.findViewById(R.id.rl_invest));
        final MyInvestTypeListActivity types = ScreenTestUtil.opened(main, MyInvestTypeListActivity.class);
        ScreenTestUtil.waitFor(() -> types.findViewById(R.id.rl_repay_plan).isShown());
        // The type list's rl_repay_plan opens the by-day calendar; its right_btn then leads to the
        // calendar by month.
        ScreenTestUtil.touch(types.findViewById(R.id.rl_repay_plan));
        BackMoneyPlanByDayActivity byDay = ScreenTestUtil.opened(types, BackMoneyPlanByDayActivity.class);
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btnIKnow) != null) ScreenTestUtil.touch(dialog.findViewById(R.id.btnIKnow));
        }
        // the month strip's months stand apart: 1月's words end before 2月's begin
        ViewGroup monthStrip = (ViewGroup) byDay.findViewById(R.id.layTopMonth);
        // words gives where a view's text starts ([0]) and ends ([1]); 1月's end must come before
        // 2月's start.
        assertTrue(ScreenTestUtil.words(monthStrip.getChildAt(0).findViewById(R.id.tvMonthText))[1] < ScreenTestUtil.words(monthStrip.getChildAt(1).findViewById(R.id.tvMonthText))[0]);
        ScreenTestUtil.touch(byDay.findViewById(R.id.right_btn));
        final BackMoneyPlanByMonthActivity calendar = ScreenTestUtil.opened(byDay, BackMoneyPlanByMonthActivity.class);
        // and so do the year strip's years
        ViewGroup yearStrip = (ViewGroup) calendar.findViewById(R.id.layTopYear);
        assertTrue(ScreenTestUtil.words(yearStrip.getChildAt(0).findViewById(R.id.tvYearText))[1] < ScreenTestUtil.words(yearStrip.getChildAt(1).findViewById(R.id.tvYearText))[0]);
        // The year is picked by its Integer tag 2026, as in the first test.
        ScreenTestUtil.touch(((ViewGroup) calendar.findViewById(R.id.layTopYear)).findViewWithTag(2026));
        final ListView months = (ListView) calendar.findViewById(R.id.listView);
        ScreenTestUtil.waitFor(() -> dayRows(months).contains("12月"));
        assertEquals(2, months.getAdapter().getCount());
        // Two month rows for 2026, December's with the three plans summed.
        assertTrue(dayRows(months), dayRows(months).contains("12月|待收5,083.68元|待收本金5,000.01元"));

        // a touch on 12月 opens it: its title first, then its two days, one under another
        ScreenTestUtil.touch(shownRow(months, "12月|").findViewById(R.id.itemTitle));
        // A touch on the title opens the row; itemContent then holds two day rows, the 16th and
        // the 20th.
        ScreenTestUtil.waitFor(() -> ((ViewGroup) shownRow(months, "12月|").findViewById(R.id.itemContent)).getChildCount() == 2);
        assertTrue(dayRows(months), dayRows(months).contains("12-16|待收3,389.12元|待收本金3,333.34元"));
        // shownRow is looked up again from the laid-out children; each day row spans the content's
        // width, stays under 400 pixels tall (200 dp at xhdpi), and the 16th ends above where the
        // 20th starts.
        View december = ScreenTestUtil.sized(shownRow(months, "12月|"));
        ViewGroup days = (ViewGroup) december.findViewById(R.id.itemContent);
        assertTrue(december.findViewById(R.id.itemTitle).getBottom() <= days.getTop());
        for (int i = 0; i < 2; i++) {
            assertEquals(days.getWidth(), ScreenTestUtil.sized(days.getChildAt(i)).getWidth());
            assertTrue(days.getChildAt(i).getHeight() < 400);
        }
        assertTrue(days.getChildAt(0).getBottom() <= days.getChildAt(1).getTop());
    }

    /** The list's row on the screen that reads that text. */
    private static View shownRow(ListView list, String text) {
        // Only children on screen are searched; returns null when none reads that text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (allTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Logged in from the app's start: 回款计划 of 投资统计 (a screen nothing starts, opened as changeView
     * would), then 按月查看 from the view switch: the months with payments still due, each with its
     * principal and interest. Then its 我的投资: the order list with the user's orders shows no
     * 你还没有投资项目, which the tab with no orders (已结束) shows in its place.
     */
    @Test
    public void returnPlanByMonthListsTheUsersDueMonths() throws Exception {
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        // Built directly from an intent, and its tv_received_plan opens the plan screen.
        Activity statistics = Robolectric.buildActivity(com.raldefen.onlinefinance.ui.activity.MyInvestStatisticsActivity.class,
                new Intent(OnLineApplication.getContext(), com.raldefen.onlinefinance.ui.activity.MyInvestStatisticsActivity.class)).setup().get();
        statistics.findViewById(R.id.tv_received_plan).performClick();
        final com.raldefen.onlinefinance.ui.activity_cg.InvestBackPlanActivity plan = ScreenTestUtil.opened(statistics,
                com.raldefen.onlinefinance.ui.activity_cg.InvestBackPlanActivity.class);
        ScreenTestUtil.waitFor(() -> allTexts(plan.getWindow().getDecorView()).contains("2027年1月"));
        plan.findViewById(R.id.tv_switch_type).performClick();
        ViewGroup views = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Popup child 1 is 按月查看, the view by month.
        assertEquals("按月查看", ((TextView) views.getChildAt(1)).getText().toString());
        views.getChildAt(1).performClick();
        final ListView months = ((PullToRefreshListView) plan.findViewById(R.id.refresh_plan_list)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> dayRows(months).contains("2027年|"));
        // each row: its year, then the month with its principal+interest under their caption
        assertEquals("2026年|12月|本金+利息(元)|1,666.67+27.89|2027年|01月|本金+利息(元)|1,680.44+14.00|", dayRows(months));
        assertEquals(1, last("month_stat").getIntValue("pageNumber"));

        statistics.findViewById(R.id.tv_my_invest).performClick();
        // tv_my_invest opens the order list; its pager's adapter items give the two tabs' views,
        // ongoing at 0 and ended at 1.
        ViewPager tabs = (ViewPager) ScreenTestUtil.opened(statistics, MyInvestOrderListActivity.class).findViewById(R.id.vpPager);
        final View going = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView();
        final View ended = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(1).getView();
        ScreenTestUtil.waitFor(() -> dayRows(((PullToRefreshListView) going.findViewById(R.id.refresh_invest_list)).getRefreshableView()).contains("消费借款")
                && ended.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertFalse(going.findViewById(R.id.tv_none_tips).isShown());
        assertFalse(going.findViewById(R.id.btn_invest).isShown());
        // The ended tab alone shows the empty tip; the ongoing tab lists 消费借款 and hides both the
        // tip and btn_invest.
        assertTrue(ended.findViewById(R.id.tv_none_tips).isShown());
        assertEquals("你还没有已结束项目", ((TextView) ended.findViewById(R.id.tv_none_tips)).getText().toString());
    }

    /** From the app's start: the My tab's 我的投资 row (今日待收, what falls due today), 我的投资, its 散标 list, 历史订单; the bar's menu icon opens the 债权 record menu. */
    @Test
    public void historyOrdersMenuOpensFromTheBar() throws Exception {
        // the order's second period falls due today: the My tab's 我的投资 row shows it as 今日待收
        BackendServer.table("returnPlans").getJSONObject(1).put("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        // Plan row 1's date was set to today, formatted yyyy-MM-dd, before login, so the My tab
        // shows its 1,694.56 as 今日待收.
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        ScreenTestUtil.tapTab(main, 3);
        ScreenTestUtil.waitFor(() -> text(main, R.id.tv_invest).equals("1,694.56"));
        assertEquals("我的投资|今日待收|1,694.56|", ScreenTestUtil.texts(main.findViewById(R.id.rl_invest)));
        main.findViewById(R.id.rl_invest).performClick();
        final MyInvestTypeListActivity types = ScreenTestUtil.opened(main, MyInvestTypeListActivity.class);
        ScreenTestUtil.waitFor(() -> text(types, R.id.tv_receive_money).equals("3,389.00"));
        types.findViewById(R.id.layout_invest_common).performClick();
        MyInvestListActivity list = ScreenTestUtil.opened(types, MyInvestListActivity.class);
        // The list's right_btn opens 历史订单, whose title bar holds the menu icon right_img_1.
        list.findViewById(R.id.right_btn).performClick();
        MyHistoryInvestListActivity history = ScreenTestUtil.opened(list, MyHistoryInvestListActivity.class);
        final View icon = history.findViewById(R.id.titleView).findViewById(R.id.right_img_1);
        ScreenTestUtil.waitFor(icon::isShown);
        assertTrue(icon.isShown());
        assertEquals("历史订单", text(history, R.id.txtTitle));
        icon.performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The icon's popup shows the credit record entry and hides tv_org.
        assertEquals("信用贷投资记录|", allTexts(menu.findViewById(R.id.ll_credit)));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_credit).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tv_org).getVisibility());
    }

    /** From the app's start: an order's detail, its 协议 row, the 出借协议 in the list it offers: the agreement of that order. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anOrdersAgreementShowsTheOrder() throws Exception {
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        ScreenTestUtil.tapTab(main, 3);
        ScreenTestUtil.touch(main.findViewById(R.id.rl_invest));
        MyInvestTypeListActivity types = ScreenTestUtil.opened(main, MyInvestTypeListActivity.class);
        ScreenTestUtil.waitFor(() -> types.findViewById(R.id.layout_invest_common).isShown());
        ScreenTestUtil.touch(types.findViewById(R.id.layout_invest_common));
        MyInvestListActivity list = ScreenTestUtil.opened(types, MyInvestListActivity.class);
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.refresh_invest_list)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> orderIds(rows).contains(5800L));
        // Turns the adapter position (header count plus the order's index) into a child index by
        // subtracting the first visible position, since getChildAt covers only laid-out rows.
        View row = rows.getChildAt(rows.getHeaderViewsCount() + orderIds(rows).indexOf(5800L) - rows.getFirstVisiblePosition());
        // the row's 参考收益 figure and its caption stand apart: the figure's words end before the caption's begin
        assertTrue(ScreenTestUtil.texts(row), ScreenTestUtil.words(row.findViewById(R.id.tv_interest))[1] < ScreenTestUtil.words(row.findViewById(R.id.tv_interest_name))[0]);
        ScreenTestUtil.touch(row);
        final OrderDedailActivity detail = ScreenTestUtil.opened(list, OrderDedailActivity.class);
        ScreenTestUtil.waitFor(() -> detail.findViewById(R.id.iv_protocol) != null && detail.findViewById(R.id.iv_protocol).isShown());
        ScreenTestUtil.touch(detail.findViewById(R.id.iv_protocol));
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.d_listview) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.d_listview)).getChildCount() > 0);
        // The dialog's first entry is the 出借协议, which opens a web page with the agreement's url.
        ScreenTestUtil.touch(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.d_listview)).getChildAt(0));
        String url = ScreenTestUtil.opened(detail, com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity.class).getIntent().getStringExtra("url");
        // The url is fetched directly; a Scanner with the delimiter \A reads the whole stream as
        // one token.
        String shown = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The agreement names order 5800, its project 消费借款 and the amount 5000.00.
        assertTrue(shown, shown.contains("<h3>出借协议</h3>") && shown.contains("订单编号：5800") && shown.contains("出借项目：消费借款") && shown.contains("出借金额：5000.00元"));
    }

    /** The custody order detail (which nothing opens yet) asks for the order it is opened with. */
    @Test
    public void custodyOrderDetailLoadsTheOrderItIsOpenedWith() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // The order id goes in as the long 5800L, and loan_order_detail carries it back as a long.
        Robolectric.buildActivity(com.raldefen.onlinefinance.ui.activity_cg.OrderDetailActivity.class,
                new Intent(OnLineApplication.getContext(), com.raldefen.onlinefinance.ui.activity_cg.OrderDetailActivity.class).putExtra("orderId", 5800L)).setup().get();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("loan_order_detail").isEmpty());
        assertEquals(5800, last("loan_order_detail").getLongValue("orderId"));
    }

    /** The texts of the rows the list shows (laid out as the list would). */
    private static String dayRows(ListView list) {
        // Builds every adapter position fresh with no convertView, header views included when the
        // adapter wraps them; returns an empty string when there is no adapter.
        StringBuilder all = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            all.append(allTexts(list.getAdapter().getView(i, null, list)));
        }
        return all.toString();
    }

    private static String allTexts(View view) {
        // Depth-first: a TextView adds its text plus '|', a ViewGroup adds its children's text in
        // order, any other view adds nothing; visibility is not checked. A row with two TextViews,
        // 本金 and 1,666.67, gives "本金|1,666.67|".
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(allTexts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static List<Long> orderIds(ListView rows) {
        List<Long> ids = new ArrayList<>();
        ListAdapter adapter = rows.getAdapter();
        // Ids come back in adapter order; any item that is not an ItemsBean, such as a header's,
        // is skipped.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // the adapter pads short pages with empty rows (order id 0)
            if (adapter.getItem(i) instanceof MyInvestListBean.PageResponseVOBean.ItemsBean
                    && ((MyInvestListBean.PageResponseVOBean.ItemsBean) adapter.getItem(i)).orderId != 0) {
                ids.add(((MyInvestListBean.PageResponseVOBean.ItemsBean) adapter.getItem(i)).orderId);
            }
        }
        return ids;
    }

    private static JSONObject last(String endpoint) {
        // Parses the newest recorded body of that endpoint as JSON; with none recorded, get(-1)
        // throws, which is why each check waits for the request first.
        List<String> bodies = BackendServer.received(endpoint);
        return JSON.parseObject(bodies.get(bodies.size() - 1));
    }

    private static String text(Activity activity, int id) {
        // Returns an empty string when the view is missing, so waits can poll before the layout is
        // in; a view that is not a TextView throws ClassCastException.
        View view = activity.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }
}
