/*
 * Runs the guarantee-company back-office screens under Robolectric against data held by
 * BackendServer and checks the text each screen shows. Screens are built through open, which puts
 * optional extras on an Intent and takes the activity through setup, and taps are followed through
 * next, which rebuilds whatever activity the previous screen started from that same Intent. Checks
 * go through shows, which polls the decor view's collected text until it contains a fragment, so
 * screens that load asynchronously settle first. Rows seeded into BackendServer tables before a
 * login or an open are what the screens then fetch, and rows flattens a pull-to-refresh list's
 * rows for matching.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.guarantee_cpy.ManagementMainMdl;
import com.raldefen.onlinefinance.ui.activity.BidGuaranteeSubmitTest;
import com.raldefen.onlinefinance.ui.activity.MyInvestOrderListActivity;
import com.raldefen.onlinefinance.ui.activity.MyInvestStatisticsActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.invest.CreditInvestRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import server.BackendServer;

/**
 * The guarantee company's back office (started by nothing in the first commit): the management
 * page shows the company the user runs, as the stand-in holds it; each back-office screen opens
 * with what its caller passes (the page's data, its status, its company) and shows the stand-in's
 * figures, lists and settings. The coupon setting refuses a minimum above the single-investment limit.
 * After a login from the app's start, the management page's header opens the company's capability
 * index and its repayment days show; the investment statistics add up what is still due, list the
 * user's orders in progress and ended, and the credit record shows when each was published and its term.
 */
@RunWith(RobolectricTestRunner.class)
public class GuaranteeManagementTest extends StandInTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void managementPageAndItsScreensShowTheCompany() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // Runs after the login and before the hub is built, because setup on the hub runs its
        // creation and first load with whatever user data is kept at that moment.
        ScreenTestUtil.keepDemoUser("\"identity\":2");
        // Kept as the concrete class so its private managementData and repaymentDates fields can
        // be read by reflection and passed on as extras to the screens below.
        GuaranteeManagementMainActivity hub = Robolectric.buildActivity(GuaranteeManagementMainActivity.class,
                new Intent(OnLineApplication.getContext(), GuaranteeManagementMainActivity.class)).setup().get();
        shows(hub, "诚信微担保  李四\n担保能力指数 86");
        shows(hub, "可用额度 80000.0\n跟投人数 1  担保案例 2  投资案例 1  尽调 3");
        // Read only after the two shows calls above have waited for the hub's load; taken earlier
        // it could still be empty, and CompanyStatus, BondingCompanyId and the data extra below
        // all come from it.
        ManagementMainMdl data = ReflectionHelpers.getField(hub, "managementData");

        Bundle status = new Bundle();
        status.putInt("status", data.CompanyStatus);
        Activity limit = open(GuaranteeManagementLimitActivity.class, status);
        // The available 80,000 is the 100,000 quota less the 20,000 used, the same 80000.0 the hub
        // showed as its available amount.
        shows(limit, "80,000|额度已用：20,000|100,000 元|");
        limit.findViewById(R.id.rl_limit_view).performClick();
        // next takes the Intent the tap started, so the record screen opens with exactly the
        // extras the limit screen gave it.
        shows(next(limit), "首次授信|2026-11-02  100000.0|");

        Bundle main = new Bundle();
        main.putSerializable("data", data);
        shows(open(GuaranteeManagementOrganizationLimitActivity.class, main), "周转借款|李四  2026-11-25  5000.0|");
        Activity payment = open(PerformancePaymentActivity.class, main);
        shows(payment, "已冻结履约金 |500.00|元|起充金额 |2,500.00|元|");
        payment.findViewById(R.id.right_btn).performClick();
        shows(next(payment), "2026-11-20|0.0 → 3000.0 (3000.0)|");

        Bundle dates = new Bundle();
        // The list is cast to Serializable because putSerializable needs one; the key is the
        // screen's own constant, so both sides use the same name.
        dates.putSerializable(OperatingConditionsActivity.dateListKey, (Serializable) ReflectionHelpers.getField(hub, "repaymentDates"));
        shows(open(OperatingConditionsActivity.class, dates), "借款人今日还款（0/1）");

        // A null Bundle makes open add no extras, as when the screen is started without any.
        shows(open(EmployeeManagerActivity.class, null), "李四|成功尽调 3  微担保额度 20000.0|");
        Bundle employee = new Bundle();
        employee.putString(EmployeeDeatilActivity.EXTRA_EMPLOYEE_ID, "100005");
        shows(open(EmployeeDeatilActivity.class, employee), "李四|员工编号：E001|1|今日抢单|1|待担保|");

        Bundle company = new Bundle();
        company.putInt(GuaranteeCpySetActivity.BONDING_COMPANY_ID, data.BondingCompanyId);
        company.putInt(GuaranteeCpySetActivity.COMPANY_STATUS, data.CompanyStatus);
        Activity set = open(GuaranteeCpySetActivity.class, company);
        shows(set, "所在地区|上海|企业介绍|专注上海本地小微借款的担保与尽调|");
        BidGuaranteeSubmitTest.apart(ScreenTestUtil.sized((TextView) set.findViewById(R.id.tv_area)));
        BidGuaranteeSubmitTest.apart(ScreenTestUtil.sized((TextView) set.findViewById(R.id.tv_introduce)));
        // getNextStartedActivity removes the Intent it returns, so each tap is read through its
        // own next before the following tap; otherwise the second check would get the first
        // screen.
        set.findViewById(R.id.rl_company_document).performClick();
        shows(next(set), "营业执照|");
        set.findViewById(R.id.company_introduce).performClick();
        shows(next(set), "专注上海本地小微借款的担保与尽调|");
        shows(open(GuaranteeCpySilkNoodlesActivity.class, company), "诚信大宝|");

        Activity companies = open(GuaranteeCompanyListAct.class, null);
        companies.findViewById(R.id.right_btn).performClick();
        shows(next(companies), "李四|上海  担保能力指数 0|关注|");

        Activity search = open(CpySearchActivity.class, null);
        // With the field still empty the search starts nothing, which the null check below
        // confirms.
        search.findViewById(R.id.iv_search).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        ((EditText) ReflectionHelpers.getField(search, "searchEditText")).setText("诚信微担保");
        search.findViewById(R.id.iv_search).performClick();
        shows(next(search), "诚信微担保|李四  上海|");

        // as the auto-investment setting opens it: on, with a single-investment limit of 5000
        Bundle prize = new Bundle();
        prize.putInt("IsAutoUsePrize", 1);
        prize.putInt("UseCouponMinInvestAmount", 100);
        prize.putInt("MaxInvestmentAmount", 5000);
        Activity coupon = open(AutoUsePrizeActivity.class, prize);
        EditText amount = (EditText) coupon.findViewById(R.id.etAmountKept);
        // 5001 is one above MaxInvestmentAmount 5000, so saving is refused with the toast below
        // and no result is set.
        amount.setText("5001");
        coupon.findViewById(R.id.btnSave).performClick();
        assertEquals("使用加息券的最低投资金额需≤“单笔投资上限金额”。", ScreenTestUtil.toastText());
        // 1000 is within the 5000 limit, so the same save button now sets RESULT_OK and hands the
        // new minimum back in the result extra.
        amount.setText("1000");
        coupon.findViewById(R.id.btnSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(coupon).getResultCode());
        assertEquals(1000, shadowOf(coupon).getResultIntent().getIntExtra("UseCouponMinInvestAmount", 0));
    }

    @Test
    public void capabilityIndexRepaymentDaysAndInvestStatistics() throws Exception {
        // a repayment due this month, the first of the months the page asks for, and an order settled
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // The repayment date is built from the current month, so it lands on the 28th of whatever
        // month the test runs in, and the hub is checked for that same string.
        BackendServer.table("companyRepayments").add(JSON.parseObject("{\"userId\":\"100001\",\"RepaymentDate\":\"" + month
                + "-28\",\"repaymentMonth\":\"" + month + "\"}"));
        BackendServer.table("investOrders").add(JSON.parseObject("{\"investOrderId\":\"5802\",\"userId\":\"100001\",\"projectId\":9001,"
                + "\"title\":\"装修借款\",\"amount\":2000,\"time\":1785000000000,\"status\":5,\"productType\":1,\"borrowRate\":0.09,"
                + "\"deadline\":6,\"deadlineUnit\":1,\"nickName\":\"demo_borrower\"}"));
        // Logs in through the app's start screen with the demo mobile number, so the hub below is
        // opened as that user and fetches the rows just seeded.
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");

        Activity hub = open(GuaranteeManagementMainActivity.class, null);
        shows(hub, "\n" + month + "-28");
        assertTrue(ScreenTestUtil.texts(hub.getWindow().getDecorView()).contains("还款日\n"));
        shows(hub, "诚信微担保  李四");
        // Tapping the header text view opens the capability index, which opened picks up from what
        // the hub started.
        GuaranteeCpyHomePageTest.findText(hub.getWindow().getDecorView(), "诚信微担保  李四").performClick();
        Activity index = ScreenTestUtil.opened(hub, GuaranteeCapabilityIndexActivity.class);
        // its stars, then each figure under its caption
        shows(index, "星级能力指数|86|");
        shows(index, "平均每月通过尽调数量|1.5|平均每月担保成功数量|1|担保额度使用率|20.0|当前逾期率|1.2|当前严重逾期率|0.4|累计逾期率|2.1|"
                + "累计严重逾期率|0.8|代偿时间|3|跟尽调的担保商数量|1|跟尽调的投资次数|0|评价分数|4.6|尽调报告合格率|95.5|");

        Activity statistics = open(MyInvestStatisticsActivity.class, null);
        // The total loads asynchronously, so the test waits for its final value before the three
        // exact checks.
        ScreenTestUtil.waitFor(() -> "3,389.00".equals(text(statistics, R.id.tv_banking_amount)));
        assertEquals("3,389.00", text(statistics, R.id.tv_banking_amount));
        // Capital 3,347.11 plus interest 41.89 gives the 3,389.00 total above.
        assertEquals("3,347.11", text(statistics, R.id.tv_backing_capital));
        assertEquals("41.89", text(statistics, R.id.tv_backing_interest));

        statistics.findViewById(R.id.tv_my_invest).performClick();
        ViewPager tabs = (ViewPager) ScreenTestUtil.opened(statistics, MyInvestOrderListActivity.class).findViewById(R.id.vpPager);
        // Tab 0 lists orders in progress and tab 1 ended ones; both are taken from the pager's
        // adapter once the order list screen is set up.
        PullToRefreshListView going = list(tabs, 0);
        PullToRefreshListView ended = list(tabs, 1);
        // Both tabs load on their own, so the wait lasts until each has rows.
        ScreenTestUtil.waitFor(() -> !rows(going).isEmpty() && !rows(ended).isEmpty());
        assertEquals("消费借款  demo_borrower|投资 5,000.00元  年化 10.0%  3个月|项目群|联系借款人|合同|", rows(going));
        // The seeded order shows borrowRate 0.09 as 9.0% and deadline 6 as 6 months, with its
        // amount of 2000 as 2,000.00.
        assertEquals("装修借款  demo_borrower|投资 2,000.00元  年化 9.0%  6个月|项目群|联系借款人|合同|", rows(ended));

        statistics.findViewById(R.id.ll_credit_invest_record).performClick();
        PullToRefreshListView records = (PullToRefreshListView) ScreenTestUtil.opened(statistics, CreditInvestRecordActivity.class)
                .findViewById(R.id.refresh_view);
        ScreenTestUtil.waitFor(() -> rows(records).contains("发布"));
        // the order on bid 9001: the bid's amount and publish date, the order's amount as 已投金额
        assertTrue(rows(records), rows(records).contains("|2026-12-01 发布|装修借款||借款利率 |9|%|借款期限 |6|月|"));
        assertTrue(rows(records), rows(records).contains("|50000|") && rows(records).contains("已投金额：2,000.00元"));
        // order 5800's project 9100 is no bid's: the order's own amount and date; 实际收益 is what its plans paid
        String placed = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1792108800000L));
        assertTrue(rows(records), rows(records).contains("|5000|") && rows(records).contains("|" + placed + " 发布|消费借款||借款利率 |10|%|借款期限 |3|月|"));
        assertTrue(rows(records), rows(records).contains("(实际收益41.67元)"));
    }

    private static String text(Activity screen, int id) {
        // Fails with a ClassCastException if the id is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The list of the pager's tab. */
    private static PullToRefreshListView list(ViewPager tabs, int tab) {
        // getView on the tab's fragment is only non-null once that fragment's view exists, so this
        // is called after the order list screen is set up.
        return (PullToRefreshListView) ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tab).getView().findViewById(R.id.refresh_invest_list);
    }

    /** The texts of the rows the list's adapter gives. */
    private static String rows(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        StringBuilder texts = new StringBuilder();
        // Header and footer views are skipped so only adapter rows count; an empty list gives an
        // empty string, which the waits above rely on.
        for (int i = view.getHeaderViewsCount(); i < view.getCount() - view.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time; rows are joined
            // with nothing between them, so callers match fragments that may span rows.
            texts.append(ScreenTestUtil.texts(view.getAdapter().getView(i, null, view)));
        }
        return texts.toString();
    }

    @Test
    public void autoUsePrizeShowsTheSavedMinimumAndSurvivesAClearedField() throws Exception {
        Bundle prize = new Bundle();
        prize.putInt("IsAutoUsePrize", 1);
        prize.putInt("UseCouponMinInvestAmount", 100);
        prize.putInt("MaxInvestmentAmount", 5000);
        Activity coupon = open(AutoUsePrizeActivity.class, prize);
        EditText amount = (EditText) coupon.findViewById(R.id.etAmountKept);
        // The field opens with the UseCouponMinInvestAmount extra of 100.
        assertEquals("100", amount.getText().toString());
        amount.setText("");
        coupon.findViewById(R.id.btnSave).performClick();
        // Saving with the field cleared leaves the screen open instead of finishing with a result.
        assertFalse(coupon.isFinishing());
    }

    /** The credit invest record opened offline fails; its 重新加载, back online, lists the user's order. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void creditInvestRecordReloadsAfterAFailedFirstPage() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // goOffline returns the Runnable that restores the connection, so the failed first page
        // and the reload can be driven separately.
        Runnable backOnline = ScreenTestUtil.goOffline();
        Activity screen = open(CreditInvestRecordActivity.class, null);
        final View reload = screen.findViewById(R.id.reload_button);
        // The reload button only shows once the offline request has failed.
        ScreenTestUtil.waitFor(() -> reload.isShown());
        assertTrue(reload.isShown());
        // Back online before the tap, so the reload's request succeeds and fills the list.
        backOnline.run();
        ScreenTestUtil.tap(reload);
        PullToRefreshListView records = (PullToRefreshListView) screen.findViewById(R.id.refresh_view);
        ScreenTestUtil.waitFor(() -> rows(records).contains("消费借款"));
        assertTrue(rows(records), rows(records).contains("消费借款"));
    }

    /** A company search's results, built again as after a turn of the phone: the same search, the same company. */
    @Test
    public void searchResultsStayWhenRecreated() throws Exception {
        ScreenTestUtil.loginDemoUser();
        Activity search = open(CpySearchActivity.class, null);
        ((EditText) ReflectionHelpers.getField(search, "searchEditText")).setText("诚信微担保");
        search.findViewById(R.id.iv_search).performClick();
        ActivityController<CpySearchResultActivity> results = Robolectric.buildActivity(CpySearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup();
        // recreate rebuilds the activity as a configuration change would, and the check after it
        // proves the results come back.
        results.recreate();
        shows(results.get(), "诚信微担保|李四  上海|");
        List<String> sent = BackendServer.received("im_search_cpy");
        // The last request sent to im_search_cpy is checked, since recreating may send the search
        // more than once.
        assertEquals("诚信微担保", JSON.parseObject(sent.get(sent.size() - 1)).getString("keyword"));
    }

    private static Activity open(Class<? extends Activity> screen, Bundle extras) {
        Intent intent = new Intent(OnLineApplication.getContext(), screen);
        // extras may be null; then the Intent carries only the target class.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup takes the activity through create, start and resume and makes it visible before it
        // is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity started, built with the Intent it started it with. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        // Returns null if the activity started nothing, and the next line then fails with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the started Intent's component name; the unchecked cast assumes it
        // is an Activity.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void shows(final Activity screen, final String text) throws Exception {
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(screen.getWindow().getDecorView()).contains(text));
        // The screen's full text is the failure message, so a mismatch shows what was there; the
        // wait above only delays the check and the assert decides.
        assertTrue(ScreenTestUtil.texts(screen.getWindow().getDecorView()), ScreenTestUtil.texts(screen.getWindow().getDecorView()).contains(text));
    }
}
