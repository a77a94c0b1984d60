/*
 * Covers the credit-loan screens opened from the wealth centre under Robolectric, with the demo
 * user logged in and two credit loans added to BackendServer's creditLoans table before each test.
 * Every test starts from MyFortuneCentreActivity, waits for its fortuneBean, and opens
 * MyTotalCreditLoanActivity. The tapLoansDue helper also touches that screen's layout_right, after
 * which each test opens the loans-due MyDueListActivity in its own way: normally, rebuilt by
 * recreate, while offline, or after the server has stopped. The private texts helper gathers a
 * view tree's text for the assertions.
 */
package com.raldefen.onlinefinance.ui.activity.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanDetailHtml5Activity;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * My loans in the wealth centre: the centre's loan entry opens the user's credit loans, with the
 * total borrowed and the loans as the stand-in holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTotalCreditLoanTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // The two loans' contractAmount values, 6000 and 4000, add up to the 10,000.00 total and
        // the 2笔 count the tests expect.
        BackendServer.table("creditLoans").add(JSON.parseObject("{\"userId\": \"100001\", \"projectId\": 9401, \"projectTitle\": \"信用借款\", "
                + "\"status\": 3, \"deadline\": 3, \"contractAmount\": 6000, \"projectRemark\": \"第2/3期\"}"));
        BackendServer.table("creditLoans").add(JSON.parseObject("{\"userId\": \"100001\", \"projectId\": 9402, \"projectTitle\": \"装修借款\", "
                + "\"status\": 5, \"deadline\": 6, \"contractAmount\": 4000, \"projectRemark\": \"已还清\"}"));
    }

    @Test
    public void centreOpensTheCreditLoansWithTheirTotal() throws Exception {
        final MyFortuneCentreActivity fortune = Robolectric.buildActivity(MyFortuneCentreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFortuneCentreActivity.class)).setup().get();
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(fortune, "fortuneBean") != null);
        // As on the plan entry, the click only records the started intent, which is then built by
        // hand.
        fortune.findViewById(R.id.layout_loan).performClick();
        Intent intent = shadowOf(fortune).getNextStartedActivity();
        assertEquals(MyTotalCreditLoanActivity.class.getName(), intent.getComponent().getClassName());

        MyTotalCreditLoanActivity loans = Robolectric.buildActivity(MyTotalCreditLoanActivity.class, intent).setup().get();
        final TextView total = (TextView) loans.findViewById(R.id.tvTotalLoan);
        // The total loads asynchronously; non-empty text means the response has arrived.
        ScreenTestUtil.waitFor(() -> total.getText().length() > 0);
        assertEquals("10,000.00", total.getText().toString());
        assertEquals("2笔", ((TextView) loans.findViewById(R.id.tvTotalCount)).getText().toString());
        ListView list = ((PullToRefreshListView) loans.findViewById(R.id.pullRefreshListView)).getRefreshableView();
        // getView builds the first data row straight from the adapter, whose positions start after
        // the header views; deadline 3 and contractAmount 6000 are expected to show as 借款期限：3个月
        // and 6,000.00.
        String first = texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
        assertTrue(first, first.contains("信用借款") && first.contains("借款期限：3个月") && first.contains("6,000.00") && first.contains("第2/3期"));
    }

    /** The loans switched to 已支付利息 when none are left to show: no row of the former mode stays in the list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void modeWithNoLoansShowsNoRowsOfTheFormerMode() throws Exception {
        final MyFortuneCentreActivity fortune = Robolectric.buildActivity(MyFortuneCentreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFortuneCentreActivity.class)).setup().get();
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(fortune, "fortuneBean") != null);
        ScreenTestUtil.touch(fortune.findViewById(R.id.layout_loan));
        MyTotalCreditLoanActivity loans = ScreenTestUtil.opened(fortune, MyTotalCreditLoanActivity.class);
        final TextView total = (TextView) loans.findViewById(R.id.tvTotalLoan);
        // Waiting for the full total means the list held rows before the mode switch.
        ScreenTestUtil.waitFor(() -> "10,000.00".equals(total.getText().toString()));
        // Emptying the table after the first load makes the request that follows the switch return
        // no loans.
        BackendServer.table("creditLoans").clear();
        ScreenTestUtil.touch(loans.findViewById(R.id.tvShowMode));
        // Index 1 picks the second item in the mode dialog's list.
        ScreenTestUtil.touch(ShadowAlertDialog.getLatestAlertDialog().getListView().getChildAt(1));
        // The total dropping to 0.00 marks the reload after the switch as finished.
        ScreenTestUtil.waitFor(() -> "0.00".equals(total.getText().toString()));
        ListView list = ((PullToRefreshListView) loans.findViewById(R.id.pullRefreshListView)).getRefreshableView();
        assertEquals("0.00", total.getText().toString());
        // A count equal to headers plus footers means no data row is left.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
    }

    /**
     * The centre's loans, their 待还明细, then the period due of loan 9110: its 借款详情 loads the
     * stand-in's page of that loan.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void duePeriodOpensItsLoansDetailPage() throws Exception {
        // tapLoansDue has already touched the due-list entry; opened gives the screen that touch
        // started.
        MyTotalCreditLoanActivity loans = tapLoansDue();
        MyDueListActivity due = ScreenTestUtil.opened(loans, MyDueListActivity.class);
        final ListView list = ((PullToRefreshListView) due.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // More children than headers means at least one data row has been laid out.
        ScreenTestUtil.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
        android.view.View row = list.getChildAt(list.getHeaderViewsCount());
        assertTrue(texts(row), texts(row).contains("2026-01"));
        ScreenTestUtil.touch(row);
        MyLoanDetailHtml5Activity detail = ScreenTestUtil.opened(due, MyLoanDetailHtml5Activity.class);
        String page = shadowOf((WebView) detail.findViewById(R.id.webview_detail)).getLastLoadedUrl();
        // Loan 9110 is not one of the two loans added in setUp.
        assertTrue(page, page != null && page.contains("/h5/loan/detail?ProjectId=9110"));
        String shown = new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The served HTML must show the loan's heading and its six-month term.
        assertTrue(shown, shown.contains("<h3>装修</h3>") && shown.contains("借款期限：6个月"));
    }

    /** The loans' 待还明细, built again as after a turn of the phone: still the loans due, not the investments. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void dueListStaysTheLoansDueWhenRecreated() throws Exception {
        MyTotalCreditLoanActivity loans = tapLoansDue();
        // Built by hand from the started intent, so an ActivityController is at hand to call
        // recreate.
        ActivityController<MyDueListActivity> due = Robolectric.buildActivity(MyDueListActivity.class,
                shadowOf(loans).getNextStartedActivity()).setup();
        // recreate destroys the activity and builds a new one; due.get() returns the new instance
        // from here on.
        due.recreate();
        // The title 应还借款 tells the loans-due mode apart from the investment mode the same screen
        // class can show.
        assertEquals("应还借款", ((TitleView) due.get().findViewById(R.id.titleView)).getTitleString());
        final ListView list = ((PullToRefreshListView) due.get().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
        assertTrue(texts(list), texts(list).contains("2026-01"));
    }

    /** The loans' 待还明细 opened offline offers its reload, and once online the reload lists the loans due. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void dueListOpenedOfflineReloadsOnceOnline() throws Exception {
        MyTotalCreditLoanActivity loans = tapLoansDue();
        // The returned Runnable restores the network, and it must run before the reload is tapped.
        Runnable online = ScreenTestUtil.goOffline();
        MyDueListActivity due = ScreenTestUtil.opened(loans, MyDueListActivity.class);
        final ListView list = ((PullToRefreshListView) due.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Checked without waiting: opened offline, the list shows the reload straight away.
        assertTrue(((ReloadTipsView) list.getEmptyView()).isReloadShown());
        online.run();
        // The reload button lives inside the list's empty view.
        ScreenTestUtil.tap(list.getEmptyView().findViewById(R.id.reload_button));
        ScreenTestUtil.waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
        assertTrue(texts(list), texts(list).contains("2026-01"));
    }

    /** The loans' 待还明细 whose request fails with the network on offers its reload. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void dueListWhoseRequestFailsOffersItsReload() throws Exception {
        MyTotalCreditLoanActivity loans = tapLoansDue();
        // The server stops only after the loans screen has loaded, so just the due list's request
        // fails while the network stays on.
        BackendServer.stop();
        MyDueListActivity due = ScreenTestUtil.opened(loans, MyDueListActivity.class);
        final ListView list = ((PullToRefreshListView) due.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The failure is reported asynchronously, so the test waits for the reload to appear.
        ScreenTestUtil.waitFor(() -> ((ReloadTipsView) list.getEmptyView()).isReloadShown());
        assertTrue(((ReloadTipsView) list.getEmptyView()).isReloadShown());
    }

    /**
     * Walks the view tree depth first and adds each TextView's text followed by a bar; a row with
     * the texts a and b gives a|b|.
     */
    private static String texts(android.view.View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        // Recursing into every child gathers text from nested layouts as well, such as whole rows
        // and the whole list.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        // A tree without any TextView gives an empty string.
        return sb.toString();
    }

    /** The fortune centre's loans, and a tap on their 待还明细. */
    private static MyTotalCreditLoanActivity tapLoansDue() throws Exception {
        // Builds the centre and waits for its loaded figures before touching the loan entry.
        final MyFortuneCentreActivity fortune = Robolectric.buildActivity(MyFortuneCentreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFortuneCentreActivity.class)).setup().get();
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(fortune, "fortuneBean") != null);
        ScreenTestUtil.touch(fortune.findViewById(R.id.layout_loan));
        MyTotalCreditLoanActivity loans = ScreenTestUtil.opened(fortune, MyTotalCreditLoanActivity.class);
        // Touches the loans-due entry but does not open the screen it starts, so each caller can
        // first change the network or server state and then open it its own way.
        ScreenTestUtil.touch(loans.findViewById(R.id.layout_right));
        return loans;
    }
}
