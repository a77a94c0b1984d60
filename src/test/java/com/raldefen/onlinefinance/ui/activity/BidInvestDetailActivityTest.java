/*
 * Checks the bid detail and borrower pages. Most tests build an activity from an intent carrying
 * the extras its callers put, wait for BackendServer's data to reach the views, and compare texts,
 * visibility and the intent started next. The two home-card tests instead start the app and log in
 * through ScreenTestUtil, then follow real touches from the home tab into MarkDetailActivity and
 * its child pages on a fixed 360x640dp xhdpi screen, checking scrolling and layout. Tests that
 * need other data, such as the fast-loan audit report, edit the seeded bid before the screen loads
 * it. No setUp logs in here, so only the tests that log in themselves get the logged-in behaviour.
 */
package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.invest.BidRepaymentPlanActivity;
import com.raldefen.onlinefinance.ui.activity.invest.LoanInfoOfCompanyActivity;
import com.raldefen.onlinefinance.ui.activity.invest.LoanInfoOfPersonalActivity;
import com.raldefen.onlinefinance.ui.activity.invest.MarkDetailActivity;
import com.raldefen.onlinefinance.ui.activity.invest.MarkOrganizeInfoActivity;
import com.raldefen.onlinefinance.ui.activity.login.LoginActivity;
import com.raldefen.onlinefinance.ui.activity.setting.MySettingJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * The bid detail: opened from the invest list or a project check, it loads the bid and shows it;
 * logged out it offers login, logged in "invest now" passes the invest checks to the confirm screen;
 * a fast-loan bid opens its audit report.
 */
@RunWith(RobolectricTestRunner.class)
public class BidInvestDetailActivityTest extends StandInTest {

    /**
     * Nobody logs in for this test, so the detail has to take its logged-out branch.
     */
    @Test
    public void loggedOutShowsTheBidAndLoginGoesToLogin() throws Exception {
        // as ProjectCheckHelper opens it
        Intent intent = new Intent(OnLineApplication.getContext(), BidInvestDetailActivity.class);
        // The project check passes the id as a string and enterType as -1.
        intent.putExtra("projectId", "9001");
        intent.putExtra("enterType", -1);
        final Activity detail = Robolectric.buildActivity(BidInvestDetailActivity.class, intent).setup().get();
        // content_view exists only once the bid has loaded; for an unknown bid it stays absent, as
        // the last-but-one test shows.
        ScreenTestUtil.waitFor(() -> detail.findViewById(R.id.content_view) != null);
        // The first child of the intro panel holds the bid's purpose text.
        assertEquals("资金周转", ((TextView) ((ViewGroup) detail.findViewById(R.id.panel_borrowing_intro_info)).getChildAt(0)).getText().toString());
        // The seeded bid has no investors yet, so the count reads 0.
        assertEquals("0", ((TextView) detail.findViewById(R.id.tvInvestCount)).getText().toString());
        // Logged out, the login button takes the place of invest-now.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnInvestNow).getVisibility());
        detail.findViewById(R.id.btnLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void borrowerInfoPagesOfAPersonACompanyAndAnAssetPartner() throws Exception {
        // as UIHelper.uiLoanInfoOfPersonal / uiLoanInfoOfCompany / uiMarkOrganizeInfo build them
        Intent person = new Intent(OnLineApplication.getContext(), LoanInfoOfPersonalActivity.class);
        // The borrower pages receive the project id as a long, 9001L, while the detail screens
        // receive it as a string.
        person.putExtra("projectId", 9001L);
        person.putExtra("borrowUserId", "100002");
        person.putExtra("projectType", 1);
        person.putExtra("type", 1);
        final Activity personal = Robolectric.buildActivity(LoanInfoOfPersonalActivity.class, person).setup().get();
        // The page is judged loaded when the masked ID number appears anywhere in the window's
        // texts.
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(personal.getWindow().getDecorView()).contains("3101**********1234"));
        // The bars on both sides require 王* to be the whole text of one view, since the texts
        // helper separates each view's text with a bar.
        assertTrue(ScreenTestUtil.texts(personal.getWindow().getDecorView()).contains("|王*|"));

        Intent company = new Intent(OnLineApplication.getContext(), LoanInfoOfCompanyActivity.class);
        company.putExtra("projectId", 9001L);
        final Activity companyInfo = Robolectric.buildActivity(LoanInfoOfCompanyActivity.class, company).setup().get();
        final TextView name = (TextView) companyInfo.findViewById(R.id.c_name);
        ScreenTestUtil.waitFor(() -> name.getText().length() > 0);
        assertEquals("上海某贸易公司", name.getText().toString());
        // A link man reads as a masked name, the relation in brackets and a phone number that
        // keeps only its first three and last four digits.
        assertEquals("李* (同事)  139****0003", ((TextView) companyInfo.findViewById(R.id.tv_link_man_one)).getText().toString());
        // The company has one link man, so the second link man row is hidden.
        assertEquals(View.GONE, companyInfo.findViewById(R.id.view_link_man_two).getVisibility());

        Intent org = new Intent(OnLineApplication.getContext(), MarkOrganizeInfoActivity.class);
        org.putExtra("projectId", 9001L);
        final Activity orgInfo = Robolectric.buildActivity(MarkOrganizeInfoActivity.class, org).setup().get();
        final TextView title = (TextView) orgInfo.findViewById(R.id.o_title);
        ScreenTestUtil.waitFor(() -> title.getText().length() > 0);
        assertEquals("诚信资产", title.getText().toString());
        // The partner's content block is visible once its title has loaded.
        assertEquals(View.VISIBLE, orgInfo.findViewById(R.id.layout_content).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theHomeBidsBorrowerPageScrollsAndReadsThePhone() throws Exception {
        // Logs in through the app's own screens, so the whole main-screen path runs.
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        // Tab 0 is the home tab, which holds the bid card.
        ScreenTestUtil.tapTab(main, 0);
        ScreenTestUtil.touch(main.findViewById(R.id.ll_index_invest));
        // the detail goes on to the confirm page; back on the detail, its 借款人信息 row
        MarkDetailActivity detail = ScreenTestUtil.opened(main, MarkDetailActivity.class);
        // The loan-info row is touched only once it is shown, because a touch needs a laid-out
        // view.
        ScreenTestUtil.waitFor(() -> detail.findViewById(R.id.view_loan_info).isShown());
        ScreenTestUtil.touch(detail.findViewById(R.id.view_loan_info));
        LoanInfoOfPersonalActivity personal = ScreenTestUtil.opened(detail, LoanInfoOfPersonalActivity.class);
        final TextView phone = (TextView) personal.findViewById(R.id.loan_info_per_tln);
        ScreenTestUtil.waitFor(() -> phone.isShown() && phone.getText().length() > 0);
        View page = personal.findViewById(R.id.layout_content);
        // The drag of -400 must scroll the page's parent, which is checked through its positive
        // scrollY.
        MySettingJobsTest.drag(page, -400);
        assertTrue(((View) page.getParent()).getScrollY() > 0);
        Rect shown = new Rect();
        // The phone is fully on screen when its visible rect has the same height as the view, so
        // the scroll did not clip it.
        assertTrue(phone.getGlobalVisibleRect(shown) && shown.height() == phone.getHeight());
        // The phone number keeps its first three and last four digits.
        assertEquals("138****0002", phone.getText().toString());
        // the rows below read what the bid holds of its borrower: education, work
        assertEquals("本科", ((TextView) personal.findViewById(R.id.loan_info_per_degree)).getText().toString());
        assertEquals("上海某贸易公司", ((TextView) personal.findViewById(R.id.loan_info_per_company)).getText().toString());

        // 用户画像: a drag on its nickname brings up the rows under its screen-wide square
        ScreenTestUtil.touch(((android.support.design.widget.TabLayout) personal.findViewById(R.id.pp_tab_layout)).getTabAt(1).getCustomView());
        final View nick = personal.findViewById(R.id.loan_info_tc_chenhu);
        View pager = personal.findViewById(R.id.pp_view_pager);
        // the pager slides to the page as its frames are drawn (computeScroll)
        ScreenTestUtil.waitFor(() -> { pager.computeScroll(); return nick.getGlobalVisibleRect(shown) && ((TextView) nick).getText().length() > 0; });
        // The label is the first child of the row that holds loan_info_other_record; its text ends
        // with a space.
        View applies = ((ViewGroup) personal.findViewById(R.id.loan_info_other_record).getParent()).getChildAt(0);
        assertEquals("近6个月申请借款次数 ", ((TextView) applies).getText().toString());
        // A drag of -600 on the nickname must bring that label row fully into view.
        MySettingJobsTest.drag(nick, -600);
        assertTrue(applies.getGlobalVisibleRect(shown) && shown.height() == applies.getHeight());
    }

    /** From the home card's bid, its 回款计划: the plan of bid 9001's 50,000 at 9.6% over 6 months, 等额本息. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theHomeBidsPlanFollowsTheBid() throws Exception {
        // The same logged-in home path as the previous test, this time to the repayment row.
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        ScreenTestUtil.tapTab(main, 0);
        ScreenTestUtil.touch(main.findViewById(R.id.ll_index_invest));
        MarkDetailActivity detail = ScreenTestUtil.opened(main, MarkDetailActivity.class);
        ScreenTestUtil.waitFor(() -> detail.findViewById(R.id.view_income_way).isShown());
        ScreenTestUtil.touch(detail.findViewById(R.id.view_income_way));
        BidRepaymentPlanActivity plan = ScreenTestUtil.opened(detail, BidRepaymentPlanActivity.class);
        final TextView interest = (TextView) plan.findViewById(R.id.v2_interest);
        ScreenTestUtil.waitFor(() -> interest.getText().length() > 0);
        // The plan is worked for the bid's full 50,000.
        assertEquals("如果您投资此项目50,000元", ((TextView) plan.findViewById(R.id.v2_desc_1)).getText().toString());
        assertEquals("+1,409.29", interest.getText().toString());
        ListView rows = (ListView) plan.findViewById(R.id.v2_listview);
        assertEquals(6, rows.getAdapter().getCount());
        // Each period pays 8,568.22: 50,000 × 0.008 × 1.008^6 / (1.008^6 − 1) at a monthly rate of
        // 0.8%, since 1.008^6 ≈ 1.04897.
        assertTrue(ScreenTestUtil.texts(rows.getAdapter().getView(0, null, rows)).contains("8,568.22"));
        // the page starts with its plan, right under its bar
        int[] bar = new int[2], page = new int[2];
        ScreenTestUtil.sized(plan.findViewById(R.id.titleView)).getLocationInWindow(bar);
        ScreenTestUtil.sized(plan.findViewById(R.id.layout_content)).getLocationInWindow(page);
        // The content's top must equal the title bar's bottom, which leaves no gap between them.
        assertEquals(bar[1] + plan.findViewById(R.id.titleView).getHeight(), page[1]);
        // its list takes the room left, down to the page's bottom: the 6th period whole in it
        int[] list = new int[2];
        rows.getLocationInWindow(list);
        // The list's bottom edge must meet the bottom of the root view.
        assertEquals(rows.getRootView().getHeight(), list[1] + rows.getHeight());
        // All six periods are laid out as children, and the sixth ends inside the list.
        assertTrue(rows.getChildCount() == 6 && rows.getChildAt(5).getBottom() <= rows.getHeight());
    }

    @Test
    public void anUnknownBidIsToldAndOffersNoButtons() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), BidInvestDetailActivity.class);
        // Id "1" matches no seeded bid.
        intent.putExtra("projectId", "1");
        final Activity detail = Robolectric.buildActivity(BidInvestDetailActivity.class, intent).setup().get();
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.toastText() != null);
        assertEquals("记录不存在", ScreenTestUtil.toastText());
        // After the not-found toast the button bar is hidden and no content view is ever added.
        assertEquals(View.GONE, detail.findViewById(R.id.layoutButtons).getVisibility());
        assertNull(detail.findViewById(R.id.content_view));
    }

    @Test
    public void investListOpensTheBidAndInvestNowOpensTheConfirmScreen() throws Exception {
        // Logged in this time, so the detail takes its logged-in branch.
        ScreenTestUtil.loginDemoUser();
        Intent list = new Intent(OnLineApplication.getContext(), BidGuaranteeInvestmentSortFiltrateActivity.class);
        // enterType 2 makes the list the investment list, whose rows open BidInvestDetailActivity
        // rather than the guarantee detail.
        list.putExtra("enterType", 2);
        final Activity screen = Robolectric.buildActivity(BidGuaranteeInvestmentSortFiltrateActivity.class, list).setup().get();
        final ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.pullRefreshListView)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        rows.performItemClick(null, 1, 0);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(BidInvestDetailActivity.class.getName(), intent.getComponent().getClassName());

        final Activity detail = Robolectric.buildActivity(BidInvestDetailActivity.class, intent).setup().get();
        ScreenTestUtil.waitFor(() -> detail.findViewById(R.id.content_view) != null);
        final Button invest = (Button) detail.findViewById(R.id.btnInvestNow);
        // Logged in, the invest button is shown with its label and the login button is gone.
        assertEquals("立即投资", invest.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.btnLogin).getVisibility());
        invest.performClick();
        // The confirm screen is started only after the invest check replies, so the test waits for
        // the started intent.
        ScreenTestUtil.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(BidConfirmInvestmentNewActivity.class.getName(), confirm.getComponent().getClassName());
        // The confirm screen receives the same projectId the list gave the detail.
        assertEquals(intent.getStringExtra("projectId"), confirm.getStringExtra("projectId"));
        // The check request sent to bid_invest_info carries that projectId.
        assertTrue(BackendServer.received("bid_invest_info").get(0).contains(intent.getStringExtra("projectId")));
    }

    @Test
    public void aFastLoanBidOpensItsAuditReport() throws Exception {
        // Setting projectType 4 on the seeded bid makes it a fast-loan bid, which gives the detail
        // its audit-report button.
        BackendServer.table("bids").getJSONObject(0).put("projectType", 4);
        Intent intent = new Intent(OnLineApplication.getContext(), BidInvestDetailActivity.class);
        intent.putExtra("projectId", "9001");
        final Activity detail = Robolectric.buildActivity(BidInvestDetailActivity.class, intent).setup().get();
        // The audit button exists only after the fast-loan bid has loaded.
        ScreenTestUtil.waitFor(() -> detail.findViewById(R.id.btnAuditReport) != null);
        detail.findViewById(R.id.btnAuditReport).performClick();
        Intent reportIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(BidAuditReportActivity.class.getName(), reportIntent.getComponent().getClassName());
        // The report screen receives the bid id as a string extra.
        assertEquals("9001", reportIntent.getStringExtra("projectId"));

        final Activity report = Robolectric.buildActivity(BidAuditReportActivity.class, reportIntent).setup().get();
        final TextView reportId = (TextView) report.findViewById(R.id.tv_report_id);
        ScreenTestUtil.waitFor(() -> reportId.getText().length() > 0);
        assertEquals("编号：SH20261201001", reportId.getText().toString());
        assertEquals("良好", ((TextView) report.findViewById(R.id.tv_sesame_level)).getText().toString());
        // With no auditor comment in the report, the comment view is hidden.
        assertEquals(View.GONE, report.findViewById(R.id.tv_auditor_comment).getVisibility());
        ViewGroup contacts = (ViewGroup) report.findViewById(R.id.layout_contacts);
        // The report shows two emergency contacts, one child view each.
        assertEquals(2, contacts.getChildCount());
        assertEquals("紧急联系人2", ((TextView) contacts.getChildAt(1).findViewById(R.id.tv_contact_title)).getText().toString());
        // Contact names are masked to the surname followed by *.
        assertEquals("赵*", ((TextView) contacts.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }
}
