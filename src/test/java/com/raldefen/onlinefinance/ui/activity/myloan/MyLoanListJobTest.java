package com.raldefen.onlinefinance.ui.activity.myloan;

import static com.raldefen.onlinefinance.ui.activity.ScreenTestUtil.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.mybill.MyBillActivityNew;
import com.raldefen.onlinefinance.ui.dialog.ImmediateRepaymentDialog;
import com.raldefen.onlinefinance.ui.dialog.PrepaymentDialog;
import com.raldefen.onlinefinance.view.PagerViewTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job "my loans", from the app's start (the My tab's 我的借款, then 我的借款): the ongoing tab lists the
 * user's running loans, the ended tab the ended ones; a loan opens its detail page, whose head
 * shows the loan as the stand-in holds it and whose body is the loan's h5 page (its amount and periods).
 */
@RunWith(RobolectricTestRunner.class)
public class MyLoanListJobTest extends StandInTest {

    @Test
    public void listByTabThenDetail() throws Exception {
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        main.findViewById(R.id.rl_borrow).performClick();
        MyLoanIndexActivity index = ScreenTestUtil.opened(main, MyLoanIndexActivity.class);
        index.findViewById(R.id.tv_my_loan).performClick();
        final MyLoanListActivity list = ScreenTestUtil.opened(index, MyLoanListActivity.class);
        ViewPager pager = ((PagerViewTabLayout) list.findViewById(R.id.pager_view_tab)).getViewPager();
        final ListView going = listOf(pager, 0);
        final ListView ended = listOf(pager, 1);
        ScreenTestUtil.waitFor(() -> rowWith(going, "装修") != null && rowWith(ended, "旅游") != null);
        assertTrue(rowWith(going, "旅游") == null && rowWith(ended, "装修") == null);
        // the loan being repaid shows its periods, its due date past
        assertTrue(texts(rowWith(going, "装修")).contains("2/6期已还"));
        assertTrue(texts(rowWith(going, "装修")).contains("01月应还"));
        // the "no loans" tip stands in the hidden no-data group, not beside the rows
        TextView tip = (TextView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.tv_none_tips);
        assertTrue(!tip.isShown() && "你还没有任何借款项目".equals(tip.getText().toString()));

        pager.setCurrentItem(1);
        rowWith(ended, "旅游").performClick();
        Intent endedDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(MyLoanDetailHtml5Activity.class.getName(), endedDetail.getComponent().getClassName());
        assertEquals(9001L, endedDetail.getLongExtra("projectId", 0));

        rowWith(going, "装修").performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        final MyLoanDetailHtml5Activity detail = Robolectric.buildActivity(MyLoanDetailHtml5Activity.class, detailIntent).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.txtProjectTitle);
        ScreenTestUtil.waitFor(() -> "装修".equals(title.getText().toString()));
        assertEquals("项目ID：9110", ((TextView) detail.findViewById(R.id.tv_project_id)).getText().toString());
        String page = shadowOf((android.webkit.WebView) detail.findViewById(R.id.webview_detail)).getLastLoadedUrl();
        assertTrue(page, page.contains("/h5/loan/detail") && page.contains("ProjectId=9110"));
        String shown = new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(shown, shown.contains("借款金额：6000.00元") && shown.contains("已还1期，剩余5期"));
    }

    /** From the app's start, 我的借款 while no loan has ended shows the ended tab's tip; a loan ended meanwhile shows on coming back to the list, in place of the tip. */
    @Test
    public void loanEndedMeanwhileShowsOnComingBack() throws Exception {
        Object travel = server.BackendServer.table("endedLoans").remove(0);
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        main.findViewById(R.id.rl_borrow).performClick();
        final MyLoanIndexActivity index = ScreenTestUtil.opened(main, MyLoanIndexActivity.class);
        index.findViewById(R.id.tv_my_loan).performClick();
        final Intent[] opened = new Intent[1];
        ScreenTestUtil.waitFor(() -> (opened[0] = shadowOf(index).getNextStartedActivity()) != null);
        org.robolectric.android.controller.ActivityController<MyLoanListActivity> controller = Robolectric.buildActivity(MyLoanListActivity.class, opened[0]).setup();
        MyLoanListActivity list = controller.get();
        ViewPager pager = ((PagerViewTabLayout) list.findViewById(R.id.pager_view_tab)).getViewPager();
        final ListView going = listOf(pager, 0);
        final ListView ended = listOf(pager, 1);
        final TextView none = (TextView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.tv_none_tips);
        ScreenTestUtil.waitFor(() -> rowWith(going, "装修") != null && none.isShown());
        assertTrue(none.isShown() && !ended.isShown());

        // the user opens the running loan and comes back; the travel loan has ended meanwhile
        rowWith(going, "装修").performClick();
        assertEquals(MyLoanDetailHtml5Activity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop();
        server.BackendServer.table("endedLoans").add(travel);
        controller.start().resume();
        ScreenTestUtil.waitFor(() -> ended.isShown());
        assertTrue(ended.isShown() && !none.isShown());
        assertTrue(texts(rowWith(ended, "旅游")).contains("已还清"));
    }

    @Test
    public void repayFromMyLoansLeavesTheIndex() throws Exception {
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        main.findViewById(R.id.rl_borrow).performClick();
        MyLoanIndexActivity index = ScreenTestUtil.opened(main, MyLoanIndexActivity.class);
        final ListView due = (ListView) index.findViewById(R.id.lv_loan);
        final TextView total = (TextView) index.findViewById(R.id.tv_need_repay_total_amount);
        ScreenTestUtil.waitFor(() -> rowWith(due, "1048.5") != null && "5,242.50".equals(total.getText().toString()));
        assertTrue(rowWith(due, "1048.5") != null); // the overdue period's amount, as the index shows it
        assertEquals("5,242.50", total.getText().toString()); // 待还总额: the five unpaid periods
        repay(index, "2/6期已还", "01月应还");

        // the paid period leaves what is due; the loan's next one is due on the index and repaid from 我的借款
        main.findViewById(R.id.rl_borrow).performClick();
        MyLoanIndexActivity indexAgain = ScreenTestUtil.opened(main, MyLoanIndexActivity.class);
        final ListView dueAgain = (ListView) indexAgain.findViewById(R.id.lv_loan);
        ScreenTestUtil.waitFor(() -> rowWith(dueAgain, "2026-02-01") != null);
        assertTrue(rowWith(dueAgain, "2026-02-01") != null && dueAgain.getAdapter().getCount() == 1);
        repay(indexAgain, "3/6期已还", "02月应还");

        // 待还总额 drops the paid periods; 还款计划 lists neither paid period as due
        main.findViewById(R.id.rl_borrow).performClick();
        MyLoanIndexActivity indexLast = ScreenTestUtil.opened(main, MyLoanIndexActivity.class);
        final TextView totalLast = (TextView) indexLast.findViewById(R.id.tv_need_repay_total_amount);
        ScreenTestUtil.waitFor(() -> "3,145.50".equals(totalLast.getText().toString()));
        assertEquals("3,145.50", totalLast.getText().toString());
        indexLast.findViewById(R.id.tv_repay_plan).performClick();
        final LoanRepayPlanActivity plan = ScreenTestUtil.opened(indexLast, LoanRepayPlanActivity.class);
        ScreenTestUtil.waitFor(() -> texts(plan.getWindow().getDecorView()).contains("2026-03"));
        String shown = texts(plan.getWindow().getDecorView());
        assertTrue(shown, shown.contains("2026-03") && !shown.contains("2026-01") && !shown.contains("2026-02"));
    }

    /** From the app's start, the loan index's 立即还款 on the overdue period: the overdue dialog, with the days the row shows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void overduePeriodShowsTheOverdueDialog() throws Exception {
        android.view.View row = ((ListView) loanIndex(ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345")).findViewById(R.id.lv_loan)).getChildAt(0);
        String days = texts(row).replaceAll("(?s).*还款已逾期(\\d+)天.*", "$1");
        ScreenTestUtil.touch(row.findViewById(R.id.btn_repay));
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImmediateRepaymentDialog);
        String shown = texts(ShadowDialog.getLatestDialog().findViewById(R.id.tv_repay_period));
        assertTrue(shown, shown.contains("2/6期，逾期" + days + "天"));
    }

    /** From the app's start, the loan index's 提前结清: the five unpaid periods' principal, with the current interest; the later interest saved; the paid-off loan then ended in 我的借款, the My tab still offering 我的借款, 账单 按项目 naming the loan. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void earlyClearanceShowsTheUnpaidPrincipal() throws Exception {
        final MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        MyLoanIndexActivity index = loanIndex(main);
        ScreenTestUtil.touch(((ListView) index.findViewById(R.id.lv_loan)).getChildAt(0).findViewById(R.id.btn_repay_all));
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrepaymentDialog);
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("剩余本金：5,000.00元") && shown.contains("5,048.50元") && shown.contains("194.00元"));
        // confirming pays every unpaid period
        ScreenTestUtil.touch(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        assertTrue(texts(ScreenTestUtil.opened(index, RepaymentSuccessActivity.class).findViewById(R.id.prePaymentDes)).contains("还款 5,048.50元"));
        // 我的借款: no loan left in progress, the paid-off one listed as ended
        ScreenTestUtil.touch(index.findViewById(R.id.tv_my_loan));
        MyLoanListActivity list = ScreenTestUtil.opened(index, MyLoanListActivity.class);
        ViewPager pager = ((PagerViewTabLayout) list.findViewById(R.id.pager_view_tab)).getViewPager();
        final ListView going = listOf(pager, 0);
        final ListView ended = listOf(pager, 1);
        final TextView none = (TextView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.tv_none_tips);
        ScreenTestUtil.waitFor(() -> none.isShown() && rowWith(ended, "装修") != null);
        assertTrue(rowWith(going, "装修") == null && texts(rowWith(ended, "装修")).contains("已还清"));
        // the My tab, shown again, keeps 我的借款 for the user who has borrowed
        final Object before = OnLineApplication.getMyselfIndexBean();
        ScreenTestUtil.tapTab(main, 0);
        ScreenTestUtil.tapTab(main, 3);
        ScreenTestUtil.waitFor(() -> OnLineApplication.getMyselfIndexBean() != before);
        assertTrue(main.findViewById(R.id.rl_borrow).isShown());
        // 账单 按项目 names the paid-off loan beside its repayment
        ScreenTestUtil.touch(main.findViewById(R.id.tv_bill));
        final MyBillActivityNew bills = ScreenTestUtil.opened(main, MyBillActivityNew.class);
        ScreenTestUtil.waitFor(() -> bills.findViewById(R.id.right_btn).getVisibility() == android.view.View.VISIBLE);
        ScreenTestUtil.billsByProject(bills);
        ScreenTestUtil.waitFor(() -> texts(bills.findViewById(R.id.pull_refresh_list)).contains("装修"));
        String bill = texts(bills.findViewById(R.id.pull_refresh_list));
        assertTrue(bill, bill.contains("|装修|今天") && bill.contains("还款|-5,048.50|"));
    }

    /** The loan index, from the main screen's My tab's 我的借款, with its rows shown. */
    private static MyLoanIndexActivity loanIndex(MainActivity main) throws Exception {
        ScreenTestUtil.touch(main.findViewById(R.id.rl_borrow));
        final MyLoanIndexActivity index = ScreenTestUtil.opened(main, MyLoanIndexActivity.class);
        ScreenTestUtil.waitFor(() -> ((ListView) index.findViewById(R.id.lv_loan)).getChildCount() > 0);
        return index;
    }

    /** 我的借款's ongoing loan 装修, showing those texts, repaid with its 去还款. */
    private static void repay(MyLoanIndexActivity index, String... shows) throws Exception {
        index.findViewById(R.id.tv_my_loan).performClick();
        MyLoanListActivity list = ScreenTestUtil.opened(index, MyLoanListActivity.class);
        final ListView going = listOf(((PagerViewTabLayout) list.findViewById(R.id.pager_view_tab)).getViewPager(), 0);
        ScreenTestUtil.waitFor(() -> rowWith(going, "装修") != null);
        for (String text : shows) {
            assertTrue(texts(rowWith(going, "装修")), texts(rowWith(going, "装修")).contains(text));
        }
        final android.app.Dialog before = ShadowDialog.getLatestDialog();
        rowWith(going, "装修").findViewById(R.id.tv_to_pay).performClick();
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.btn_action) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_action).performClick();
        RepaymentSuccessActivity paid = ScreenTestUtil.opened(list, RepaymentSuccessActivity.class);
        assertTrue(texts(paid.findViewById(R.id.prePaymentDes)).contains("还款 1,048.50元"));
    }

    /** The row of the list that shows the text (the lists carry pull-to-refresh and header rows). */
    public static android.view.View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (ScreenTestUtil.texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    public static ListView listOf(ViewPager pager, int tab) {
        android.support.v4.app.Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return ((PullToRefreshListView) fragment.getView().findViewById(R.id.refresh_lv_loan)).getRefreshableView();
    }
}
