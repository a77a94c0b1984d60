package com.raldefen.onlinefinance.ui.activity.mybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.WealthCenterActivity;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanIndexActivity;
import com.raldefen.onlinefinance.ui.activity.myloan.RepaymentSuccessActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.activity.withdraw.WalletJobsTest;
import com.raldefen.onlinefinance.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * Job "bills": the bill page (the My tab's 账单) lists the user's bills by month, a month opens its month bill,
 * the filter offers the stand-in's bill types and keeps only the picked type; a bill opens its
 * detail; the wealth centre sums up the account.
 */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest extends StandInTest {

    /** From the app's start, the My tab's 账单; a month's 月账单 shows that month's figures. */
    @Test
    public void allBillsFilteredByTypeThenDetail() throws Exception {
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        main.findViewById(R.id.tv_bill).performClick();
        final MyBillActivityNew bills = ScreenTestUtil.opened(main, MyBillActivityNew.class);
        ScreenTestUtil.waitFor(() -> rows(bills).contains("出借 周转借款") && bills.findViewById(R.id.right_btn).getVisibility() == View.VISIBLE);
        assertTrue(rows(bills), rows(bills).contains("充值"));
        // 按日期 with no total: the list's top sits right under the title bar, no empty band between
        int[] titleAt = new int[2], listAt = new int[2];
        View title = bills.findViewById(R.id.titleContainer), dates = ScreenTestUtil.sized(bills.findViewById(R.id.pull_refresh_list));
        title.getLocationInWindow(titleAt);
        dates.getLocationInWindow(listAt);
        assertEquals(titleAt[1] + title.getHeight(), listAt[1]);
        // 11月's totals are the sums of its bills: one 充值 of 2,000.00, one 出借 of 1,000.00, nothing else
        MonthBillActivity month = monthBill(bills, "11月");
        ScreenTestUtil.waitFor(() -> month.findViewById(R.id.layout_content).isShown());
        assertEquals("202611", JSON.parseObject(BackendServer.received("bill_month").get(0)).getString("billMonth"));
        assertEquals("投资笔数|1|", ScreenTestUtil.texts(month.findViewById(R.id.t_count)));
        String figures = ScreenTestUtil.texts(month.findViewById(R.id.t_money)) + ScreenTestUtil.texts(month.findViewById(R.id.cd_recharge))
                + ScreenTestUtil.texts(month.findViewById(R.id.t_corpus)) + ScreenTestUtil.texts(month.findViewById(R.id.t_inverest))
                + ScreenTestUtil.texts(month.findViewById(R.id.j_red_package)) + ScreenTestUtil.texts(month.findViewById(R.id.gridView));
        assertEquals("投资金额|-1,000.00|充值金额|+2,000.00|回收本金|0.00|回收利息|0.00|红包奖励|0.00|提现手续费|0.00|", figures);
        // the page reads its month first, then its figures, then its fees
        int[] monthAt = new int[2], moneyAt = new int[2], feesAt = new int[2];
        ScreenTestUtil.sized(month.findViewById(R.id.tv_month)).getLocationOnScreen(monthAt);
        ScreenTestUtil.sized(month.findViewById(R.id.t_money)).getLocationOnScreen(moneyAt);
        ScreenTestUtil.sized(month.findViewById(R.id.gridView)).getLocationOnScreen(feesAt);
        assertTrue(monthAt[1] + "<" + moneyAt[1] + "<" + feesAt[1], monthAt[1] < moneyAt[1] && moneyAt[1] < feesAt[1]);

        bills.findViewById(R.id.right_btn).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView types = (GridView) filter.getContentView().findViewById(R.id.filter_gridView);
        assertEquals(6, types.getAdapter().getCount());
        types.performItemClick(null, 3, 3);
        ScreenTestUtil.waitFor(() -> BackendServer.received("bill_date").size() == 2 && !rows(bills).isEmpty() && !rows(bills).contains("出借"));
        assertEquals("recharge", JSON.parseObject(BackendServer.received("bill_date").get(1)).getString("filterType"));
        assertFalse(rows(bills).contains("出借"));
        assertTrue(rows(bills).contains("充值"));

        ListView list = ((PullToRefreshListView) bills.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row.findViewById(R.id.item2_main) != null) {
                row.findViewById(R.id.item2_main).performClick();
                break;
            }
        }
        Intent detail = shadowOf(bills).getNextStartedActivity();
        assertEquals(MyBillDetailActivity.class.getName(), detail.getComponent().getClassName());
        final MyBillDetailActivity page = Robolectric.buildActivity(MyBillDetailActivity.class, detail).setup().get();
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(page.getWindow().getDecorView()).contains("充值金额"));
        assertTrue(ScreenTestUtil.texts(page.getWindow().getDecorView()).contains("2000.00"));
    }

    /**
     * From the app's start, a recharge on the custody bank's page, a withdrawal from the My tab's 提现 and a
     * repayment of this month's period from the My tab's 我的借款 (its due date past, the row says it is overdue;
     * the result names the period) show in 账单 with their amounts (the withdrawal under the filter's 提现), in this
     * month's 月账单, and the repayment under its loan in 账单 按项目.
     */
    @Test
    public void rechargeAndRepaymentShowInTheBills() throws Exception {
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        main.findViewById(R.id.btn_recharge).performClick();
        NWWebViewActivity page = ScreenTestUtil.opened(main, NWWebViewActivity.class);
        String userId = shadowOf(page.getWebView()).getLastLoadedUrl().replaceAll(".*[?&]userId=([^&]*).*", "$1");
        WalletJobsTest.recharge(userId, "300", "147258");
        // another user's recharge of this month is theirs: this month's 月账单 below counts the 300.00 alone
        BackendServer.table("users").add(JSON.parseObject("{\"userId\":\"100002\",\"balance\":0,\"payPassword\":\"147258\"}"));
        WalletJobsTest.recharge("100002", "500", "147258");
        // 608.70 at 快速到账 (0.4%): its fee 2.43 comes off the balance too
        WalletJobsTest.withdraw(main, "608.70", BackendServer.table("users").getJSONObject(0), "147258");

        main.findViewById(R.id.rl_borrow).performClick();
        final MyLoanIndexActivity index = ScreenTestUtil.opened(main, MyLoanIndexActivity.class);
        final ListView loans = (ListView) index.findViewById(R.id.lv_loan);
        ScreenTestUtil.waitFor(() -> loans.getAdapter() != null && loans.getAdapter().getCount() > 0);
        View row = loans.getAdapter().getView(0, null, loans);
        assertTrue(ScreenTestUtil.texts(row), ScreenTestUtil.texts(row).contains("还款已逾期"));
        row.findViewById(R.id.btn_repay).performClick();
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_action) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_action).performClick();
        RepaymentSuccessActivity paid = ScreenTestUtil.opened(index, RepaymentSuccessActivity.class);
        assertTrue(((TextView) paid.findViewById(R.id.prePaymentDes)).getText().toString().contains("【2/6】"));

        main.findViewById(R.id.tv_bill).performClick();
        final MyBillActivityNew bills = ScreenTestUtil.opened(main, MyBillActivityNew.class);
        ScreenTestUtil.waitFor(() -> rows(bills).contains("还款"));
        assertTrue(rows(bills), rows(bills).contains("|充值|今天|+300.00|") && rows(bills).contains("|还款|今天|-1,048.50|"));
        // newest first: this month above the seeded 11月, today's repayment above its earlier recharge
        String shownBills = rows(bills);
        assertTrue(shownBills, shownBills.indexOf("本月") < shownBills.indexOf("11月") && shownBills.indexOf("|还款|今天") < shownBills.indexOf("|充值|今天"));
        // the month's head reads its month, then 月账单; a row's title and amount stand apart, the amount at the row's right
        View head = ScreenTestUtil.sized(bills.findViewById(R.id.pull_refresh_list).findViewById(R.id.item1_time));
        assertEquals("本月|月账单|", ScreenTestUtil.texts((View) head.getParent()));
        // over the list's top its month's heading stands as one row, 本月 then 月账单 at its right, on the first row's own: the month shows once
        View sticky = ScreenTestUtil.sized(bills.findViewById(R.id.item1_main)), list = bills.findViewById(R.id.pull_refresh_list);
        assertTrue(ScreenTestUtil.texts(sticky), ScreenTestUtil.texts(sticky).startsWith("本月|月账单|"));
        View stickyTime = ScreenTestUtil.sized(sticky.findViewById(R.id.item1_time)), stickyBill = ScreenTestUtil.sized(sticky.findViewById(R.id.item1_month_bill));
        int[] stickyAt = new int[2], listAt = new int[2], timeAt = new int[2], monthBillAt = new int[2], headAt = new int[2];
        sticky.getLocationInWindow(stickyAt);
        list.getLocationInWindow(listAt);
        stickyTime.getLocationInWindow(timeAt);
        stickyBill.getLocationInWindow(monthBillAt);
        head.getLocationInWindow(headAt);
        assertTrue(stickyAt[1] == listAt[1] && timeAt[1] == monthBillAt[1] && timeAt[0] + stickyTime.getWidth() <= monthBillAt[0]);
        assertTrue(stickyAt[1] <= headAt[1] + head.getHeight() / 2 && headAt[1] + head.getHeight() / 2 < stickyAt[1] + sticky.getHeight());
        View bill = ScreenTestUtil.sized(bills.findViewById(R.id.pull_refresh_list).findViewById(R.id.item2_main));
        int[] billAt = new int[2], titleAt = new int[2], amountAt = new int[2];
        bill.getLocationInWindow(billAt);
        bill.findViewById(R.id.tvTitle).getLocationInWindow(titleAt);
        View amount = ScreenTestUtil.sized(bill.findViewById(R.id.tvAmount));
        amount.getLocationInWindow(amountAt);
        assertTrue(titleAt[0] + bill.findViewById(R.id.tvTitle).getWidth() < amountAt[0] && amountAt[0] + amount.getWidth() == billAt[0] + bill.getWidth());
        // this month's 月账单 counts them
        MonthBillActivity month = monthBill(bills, "本月");
        ScreenTestUtil.waitFor(() -> month.findViewById(R.id.layout_content).isShown());
        assertEquals("充值金额|+300.00|", ScreenTestUtil.texts(month.findViewById(R.id.cd_recharge)));
        // the period's 1,048.50 is 1,000.00 principal and 48.50 interest
        assertTrue(ScreenTestUtil.texts(month.findViewById(R.id.jh_corpus)).contains("1,000.00"));
        assertTrue(ScreenTestUtil.texts(month.findViewById(R.id.jh_interest)).contains("48.50"));
        assertTrue(ScreenTestUtil.texts(month.findViewById(R.id.gridView)).contains("提现手续费|-2.43|"));
        // the filter's 提现 keeps the withdrawal, all that left the balance
        ScreenTestUtil.touch(bills.findViewById(R.id.right_btn));
        ScreenTestUtil.touch(((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.filter_gridView)).getChildAt(2));
        ScreenTestUtil.waitFor(() -> !rows(bills).contains("还款"));
        assertTrue(rows(bills), rows(bills).contains("|提现|今天|-611.13|") && !rows(bills).contains("充值"));
        // 按项目 (the title's menu) lists the loan repaid, with its repayment
        ScreenTestUtil.billsByProject(bills);
        // (the list of the fragment shown, once the bills' own has faded out)
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(bills.findViewById(R.id.pull_refresh_list)).contains("装修"));
        String shown = ScreenTestUtil.texts(bills.findViewById(R.id.pull_refresh_list));
        assertTrue(shown, shown.contains("|装修|今天") && shown.contains("(最近交易)|还款|-1,048.50|"));
        // the loan's title and its time stand apart: the title's words end before the time begins
        View loan = ScreenTestUtil.sized(bills.findViewById(R.id.pull_refresh_list).findViewById(R.id.layoutSelector));
        TextView title = (TextView) loan.findViewById(R.id.title);
        assertTrue(title.getLeft() + title.getLayout().getLineRight(0) < loan.findViewById(R.id.time).getLeft());
    }

    @Test
    public void billsByProject() throws Exception {
        ScreenTestUtil.loginDemoUser();
        final MyBillActivityNew bills = Robolectric.buildActivity(MyBillActivityNew.class,
                UIHelper.getMyBillNew(RuntimeEnvironment.getApplication(), null)).setup().get();
        ScreenTestUtil.waitFor(() -> bills.findViewById(R.id.right_btn).getVisibility() == View.VISIBLE);
        bills.findViewById(R.id.titleContainer).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pupup_listview);
        menu.performItemClick(null, 1, 1);
        ScreenTestUtil.waitFor(() -> !BackendServer.received("bill_project").isEmpty() && rows(bills).contains("周转借款"));
        assertEquals("账单(项目)", ((TextView) bills.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.GONE, bills.findViewById(R.id.right_btn).getVisibility());
        assertTrue(rows(bills), rows(bills).contains("周转借款"));
    }

    @Test
    public void wealthCentreShowsTheBalance() throws Exception {
        ScreenTestUtil.loginDemoUser();
        UIHelper.uiWealthCenter(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final WealthCenterActivity centre = Robolectric.buildActivity(WealthCenterActivity.class, intent).setup().get();
        // 总资产 as the My tab's: the balance and what is still due (3,389.00)
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(centre.findViewById(R.id.tv_total_amount)).contains("13,389"));
        assertTrue(ScreenTestUtil.texts(centre.findViewById(R.id.tv_total_amount)).contains("13,389"));
        assertTrue(ScreenTestUtil.texts(centre.findViewById(R.id.item_interest)), ScreenTestUtil.texts(centre.findViewById(R.id.item_interest)).contains("3,389.00"));
    }

    /** The My tab's 财富中心, when its request fails, shows its reload tip and none of its rows. */
    @Test
    public void wealthCentreWhoseRequestFailsShowsNoRows() throws Exception {
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        ScreenTestUtil.tapTab(main, 3);
        BackendServer.stop();
        main.findViewById(R.id.tv_wealth).performClick();
        final WealthCenterActivity centre = ScreenTestUtil.opened(main, WealthCenterActivity.class);
        String failed = centre.getString(R.string.reload_tips_load_failed);
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(centre.findViewById(R.id.reloadview)).contains(failed));
        for (int id : new int[] {R.id.tv_total_amount, R.id.item_balance, R.id.item_interest, R.id.ivi_interest, R.id.ivi_withdraw}) {
            assertFalse(centre.getResources().getResourceEntryName(id), centre.findViewById(id).isShown());
        }
    }

    /** The 月账单 of the month group whose head shows that month. */
    private static MonthBillActivity monthBill(MyBillActivityNew bills, String month) throws Exception {
        ListView months = ((PullToRefreshListView) bills.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        for (int i = 0; i < months.getAdapter().getCount(); i++) {
            View row = months.getAdapter().getView(i, null, months);
            if (row.findViewById(R.id.item1_month_bill) != null && ScreenTestUtil.texts(row).contains(month)) {
                row.findViewById(R.id.item1_month_bill).performClick();
                break;
            }
        }
        return ScreenTestUtil.opened(bills, MonthBillActivity.class);
    }

    private static String rows(MyBillActivityNew bills) {
        View pull = bills.findViewById(R.id.pull_refresh_list);
        if (pull == null) {
            return "";
        }
        ListView list = ((PullToRefreshListView) pull).getRefreshableView();
        ListAdapter adapter = list == null ? null : list.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            sb.append(ScreenTestUtil.texts(adapter.getView(i, null, list)));
        }
        return sb.toString();
    }
}
