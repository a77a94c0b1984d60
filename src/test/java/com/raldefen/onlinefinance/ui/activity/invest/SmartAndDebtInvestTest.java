package com.raldefen.onlinefinance.ui.activity.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.invest.MyInvestListBean;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.mybill.MonthBillActivity;
import com.raldefen.onlinefinance.ui.activity.mybill.MyBillActivityNew;
import com.raldefen.onlinefinance.ui.activity.mybill.MyBillDetailActivity;
import com.raldefen.onlinefinance.ui.activity.myinvest.MyInvestListActivity;
import com.raldefen.onlinefinance.ui.activity.myinvest.MyInvestTypeListActivity;
import com.raldefen.onlinefinance.ui.activity.order.OrderDedailActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.CheckStyleTextView;
import com.raldefen.onlinefinance.view.MyItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.BackendServer;

/**
 * Jobs "invest in a smart-invest package" (package detail, confirm, result; the package's remaining
 * amount and the balance change at the stand-in) and "buy a debt transfer" (detail, precondition,
 * confirm, success page with the detail's 预期收益 and the day bought; the debt is then sold out; from
 * the app's start the My tab's 待收本息 and 总资产 count it, and 我的投资 lists it under 债转标, not 散标,
 * each type's row and list header showing that type's 待收本息; the order's detail and 出借协议 are filled).
 */
@RunWith(RobolectricTestRunner.class)
public class SmartAndDebtInvestTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void smartPackageOpenedAndInvested() throws Exception {
        Intent detailIntent = new Intent(OnLineApplication.getContext(), MarkSmartDetailActivity.class);
        detailIntent.putExtra("keyPackageId", 7001L);
        detailIntent.putExtra("popInvestWindow", false);
        MarkSmartDetailActivity detail = Robolectric.buildActivity(MarkSmartDetailActivity.class, detailIntent).setup().get();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("get_invest_smart_mark_detail").isEmpty()
                && ReflectionHelpers.getField(detail, "detailBean") != null);
        InvestFlowTest.idle(500);
        // the bids the package is made of
        detail.findViewById(R.id.rl_invest_group).performClick();
        Intent groupIntent = InvestFlowTest.waitForStarted(detail);
        assertEquals(7001L, groupIntent.getLongExtra("keyPackageId", 0));
        final com.raldefen.onlinefinance.ui.activity.MarkSmartGroupActivity group = Robolectric.buildActivity(
                com.raldefen.onlinefinance.ui.activity.MarkSmartGroupActivity.class, groupIntent).setup().get();
        final android.widget.TextView size = (android.widget.TextView) group.findViewById(R.id.tv_group_size);
        ScreenTestUtil.waitFor(() -> size.getText().toString().equals("共1个标的"));
        assertEquals("共1个标的", size.getText().toString());
        assertTrue(ScreenTestUtil.texts(group.getWindow().getDecorView()).contains("周转借款"));
        detail.findViewById(R.id.btn_submit).performClick();
        Intent confirmIntent = InvestFlowTest.waitForStarted(detail);
        assertEquals(SmartMarkConfirmInvestActivity.class.getName(), confirmIntent.getComponent().getClassName());
        assertEquals("7001", JSON.parseObject(BackendServer.received("get_smart_mark_pre_condition").get(0)).getString("packageId"));

        SmartMarkConfirmInvestActivity confirm = Robolectric.buildActivity(SmartMarkConfirmInvestActivity.class, confirmIntent).setup().get();
        // the package takes coupons: the page shows once the investable amount and the user's coupons are in
        ScreenTestUtil.waitFor(() -> ((android.view.View) ReflectionHelpers.getField(confirm, "contentLayout")).getVisibility() == android.view.View.VISIBLE);
        InvestFlowTest.idle(1000);
        ((CheckStyleTextView) confirm.findViewById(R.id.h_checkBoxView)).setChecked(true);
        EditText amount = (EditText) confirm.findViewById(R.id.h_invest_money);
        Button submit = (Button) confirm.findViewById(R.id.submit);

        // above the package's remaining amount: flagged on the page and refused by the stand-in
        InvestFlowTest.typeWithKeyboard(amount, "70000");
        assertEquals(confirm.getString(R.string.invest_max_money), ((android.widget.TextView) confirm.findViewById(R.id.tv_error)).getText().toString());
        InvestFlowTest.tap(submit);
        ScreenTestUtil.waitFor(() -> "超出可投金额".equals(ScreenTestUtil.toastText()));
        assertEquals("超出可投金额", ScreenTestUtil.toastText());
        assertEquals(60000, BackendServer.table("smartPackages").getJSONObject(0).getIntValue("remainingAmount"));
        InvestFlowTest.typeWithKeyboard(amount, "2000");
        assertTrue(submit.isEnabled());
        InvestFlowTest.tap(submit);
        Intent result = InvestFlowTest.waitForStarted(confirm);
        assertEquals(SmartInvestResultActivity.class.getName(), result.getComponent().getClassName());
        JSONObject sent = JSON.parseObject(BackendServer.received("smart_mark_invest_confirm").get(0));
        assertEquals(7001, sent.getLongValue("projectPackageId"));
        assertEquals(58000, BackendServer.table("smartPackages").getJSONObject(0).getIntValue("remainingAmount"));
        // the 10元 coupon the page picked is spent and pays its part, as on a 散标 order: the balance falls by 1,990
        assertTrue(sent.getIntValue("prizeId") == 300 && BackendServer.table("redPackets").getJSONObject(0).getIntValue("IsUsed") == 1);
        assertEquals(8010, BackendServer.table("users").getJSONObject(0).getIntValue("balance"));
        Robolectric.buildActivity(SmartInvestResultActivity.class, result).setup();
        // the order's agreement names the borrower of the package's bid
        Intent orderIntent = new Intent(OnLineApplication.getContext(), com.raldefen.onlinefinance.ui.activity.myinvest.MyIntelligenceOrderDetailActivity.class)
                .putExtra("packageInvestOrderId", BackendServer.table("investOrders").getJSONObject(1).getString("investOrderId"));
        final android.app.Activity order = Robolectric.buildActivity(com.raldefen.onlinefinance.ui.activity.myinvest.MyIntelligenceOrderDetailActivity.class, orderIntent).setup().get();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("invest_get_intelligence_order_detail").isEmpty() && ScreenTestUtil.texts(order.findViewById(R.id.order_number)).contains("订单编号"));
        // the order earns the package's interest (9%, 6 months, equal instalments): 待收本息 and 参考收益 on 2,000.00
        String earned = ScreenTestUtil.texts(order.findViewById(R.id.h_money)) + ScreenTestUtil.texts(order.findViewById(R.id.iv_profit));
        assertTrue(earned, earned.startsWith("2,052.83|") && earned.contains("|52.83|"));
        // the title stands apart from the term: its words end before the term begins
        TextView title = ScreenTestUtil.sized((TextView) order.findViewById(R.id.a_nickname));
        assertTrue("智能投-6个月".equals(title.getText().toString()) && title.getLeft() + title.getLayout().getLineRight(0) < ScreenTestUtil.sized(order.findViewById(R.id.a_dateline)).getLeft());
        // the title row opens the package the order was made in
        ScreenTestUtil.touch(title);
        assertEquals(7001L, ScreenTestUtil.opened(order, MarkSmartDetailActivity.class).getIntent().getLongExtra("keyPackageId", 0));
        // the order is put into the package's bid: the page counts it, its 投资标的 list names the bid with the 2,000.00 put in
        assertTrue(ScreenTestUtil.texts(order.findViewById(R.id.iv_intelligence_account)).contains("共1个标的|"));
        ScreenTestUtil.touch(order.findViewById(R.id.iv_intelligence_account));
        final android.app.Activity bids = ScreenTestUtil.opened(order, com.raldefen.onlinefinance.ui.activity.myinvest.MyIntelligenceOrderDetailListActivity.class);
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(bids.findViewById(R.id.invest_list_intelligence)).contains("demo_borrower|"));
        assertTrue(ScreenTestUtil.texts(bids.findViewById(R.id.invest_list_intelligence)).contains("|投资金额(元) |2,000.00|"));
        assertTrue(agreement(order).contains("借款人：demo_borrower"));
    }

    /**
     * From the app's start: 智能投 on the home tab, its package, 立即投资; for 3,600 the 红包 list offers the
     * coupons in their dates (the page fills in the best, 28元), 不使用红包 leaves them, and the 10元 one
     * picked is the one posted and spent. 账单 then lists the order's 出借 bill beside its 红包奖励, the bill's
     * detail names the package, and this month's 月账单 counts it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void smartPackageCouponPickedThenBilled() throws Exception {
        BackendServer.table("redPackets").add(JSON.parseObject(BackendServer.table("redPackets").getJSONObject(0).toJSONString())
                .fluentPut("Id", "301").fluentPut("prizeId", 301).fluentPut("PrizeValue", 28).fluentPut("MinSuitProjectAmount", 2500).fluentPut("minSuitPojectAmount", 2500));
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        ScreenTestUtil.tapTab(main, 0);
        ScreenTestUtil.waitFor(() -> main.findViewById(R.id.home_smart_invest) != null && main.findViewById(R.id.home_smart_invest).isShown());
        ScreenTestUtil.tap(main.findViewById(R.id.home_smart_invest));
        InvestListNewActivity list = ScreenTestUtil.opened(main, InvestListNewActivity.class);
        ScreenTestUtil.waitFor(() -> list.findViewById(R.id.tv_smart_name) != null && list.findViewById(R.id.tv_smart_name).isShown());
        ScreenTestUtil.touch(list.findViewById(R.id.tv_smart_name));
        MarkSmartDetailActivity detail = ScreenTestUtil.opened(list, MarkSmartDetailActivity.class);
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(detail, "detailBean") != null);
        ScreenTestUtil.touch(detail.findViewById(R.id.btn_submit));
        SmartMarkConfirmInvestActivity confirm = ScreenTestUtil.opened(detail, SmartMarkConfirmInvestActivity.class);
        ScreenTestUtil.waitFor(() -> confirm.findViewById(R.id.layout_content).isShown());
        InvestFlowTest.tickBox((CheckStyleTextView) confirm.findViewById(R.id.h_checkBoxView));
        InvestFlowTest.typeWithKeyboard((EditText) confirm.findViewById(R.id.h_invest_money), "3600");
        TextView coupon = (TextView) confirm.findViewById(R.id.h_red_packet);
        assertEquals("28.00元投资返现红包", coupon.getText().toString());
        // 不使用红包, then the 10元 coupon
        coupons(confirm, "不使用红包");
        assertEquals("不使用红包", coupon.getText().toString());
        coupons(confirm, "¥10");
        assertEquals("10.00元投资返现红包", coupon.getText().toString());
        InvestFlowTest.tap(confirm.findViewById(R.id.submit));
        ScreenTestUtil.opened(confirm, SmartInvestResultActivity.class);
        assertEquals(300, JSON.parseObject(BackendServer.received("smart_mark_invest_confirm").get(0)).getIntValue("prizeId"));
        assertTrue(BackendServer.table("redPackets").getJSONObject(0).getIntValue("IsUsed") == 1 && BackendServer.table("redPackets").getJSONObject(1).getIntValue("IsUsed") == 0);
        assertEquals(10000 - 3590, BackendServer.table("users").getJSONObject(0).getIntValue("balance"));

        // 账单: the 出借 bill and the coupon's; the bill's detail names the order's package
        MyBillActivityNew bills = ScreenTestUtil.bills(main);
        View bill = billRow(bills, "出借 智能投-6个月");
        assertTrue(ScreenTestUtil.texts(bill), ScreenTestUtil.texts(bill).contains("|今天|-3,600.00|"));
        assertTrue(ScreenTestUtil.texts(billRow(bills, "红包奖励")).contains("|今天|+10.00|"));
        MyBillDetailActivity billPage = billDetail(bills, bill);
        String shown = ScreenTestUtil.texts(billPage.findViewById(R.id.layout_main));
        assertTrue(shown, shown.contains("出借金额|3600.00|") && shown.contains("|出借项目|智能投-6个月|") && shown.contains("|交易类型|匹配出借|"));
        // its 出借项目 row opens the 智能投 order
        String smartOrderId = BackendServer.table("investOrders").stream().map(o -> (JSONObject) o)
                .filter(o -> o.getIntValue("productType") == 5 && !o.containsKey("partOf")).reduce((a, b) -> b).get().getString("investOrderId");
        ScreenTestUtil.touch(orderRow(billPage));
        assertEquals(smartOrderId, ScreenTestUtil.opened(billPage, com.raldefen.onlinefinance.ui.activity.myinvest.MyIntelligenceOrderDetailActivity.class)
                .getIntent().getStringExtra("packageInvestOrderId"));
        // this month's 月账单: 投资金额 and 投资笔数
        View head = billRow(bills, "本月");
        ScreenTestUtil.touch(head.findViewById(R.id.item1_month_bill));
        final MonthBillActivity month = ScreenTestUtil.opened(bills, MonthBillActivity.class);
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(month.findViewById(R.id.t_money)).contains("3,600.00"));
        assertTrue(ScreenTestUtil.texts(month.findViewById(R.id.t_money)).contains("3,600.00") && ScreenTestUtil.texts(month.findViewById(R.id.t_count)).contains("|1|"));
    }

    /** Touches the 红包 row of the confirm page and, in the list it opens, the row showing those words. */
    private static void coupons(SmartMarkConfirmInvestActivity confirm, String words) throws Exception {
        ScreenTestUtil.touch(confirm.findViewById(R.id.h_red_packet_view));
        final ListView rows = (ListView) ((android.support.v4.app.DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag("RedPacketDialog"))
                .getDialog().findViewById(R.id.listview);
        ScreenTestUtil.waitFor(() -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (ScreenTestUtil.texts(rows.getChildAt(i)).contains(words)) {
                ScreenTestUtil.touch(rows.getChildAt(i));
                // the list takes the tap once the row's press has shown; the list closes
                ScreenTestUtil.waitFor(() -> confirm.getSupportFragmentManager().findFragmentByTag("RedPacketDialog") == null);
                return;
            }
        }
        throw new AssertionError(words + " not in " + ScreenTestUtil.texts(rows));
    }

    /** The row of the bill list on the screen that shows those words, once listed. */
    private static View billRow(MyBillActivityNew bills, String words) throws Exception {
        final View[] found = new View[1];
        ScreenTestUtil.waitFor(() -> {
            ListView rows = ((PullToRefreshListView) bills.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            for (int i = 0; i < rows.getChildCount(); i++) {
                found[0] = ScreenTestUtil.texts(rows.getChildAt(i)).contains(words) ? rows.getChildAt(i) : found[0];
            }
            return found[0] != null;
        });
        if (found[0] == null) throw new AssertionError(words + " not in the bills");
        return found[0];
    }

    /** The bill's detail, opened by a touch, once its rows are shown. */
    private static MyBillDetailActivity billDetail(MyBillActivityNew bills, View bill) throws Exception {
        ScreenTestUtil.touch(bill.findViewById(R.id.item2_main));
        final MyBillDetailActivity page = ScreenTestUtil.opened(bills, MyBillDetailActivity.class);
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(page.findViewById(R.id.layout_main)).contains("交易类型|"));
        return page;
    }

    /** The bill detail's 出借项目 row. */
    private static View orderRow(MyBillDetailActivity page) {
        android.view.ViewGroup rows = (android.view.ViewGroup) page.findViewById(R.id.layout_main);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (ScreenTestUtil.texts(rows.getChildAt(i)).startsWith("出借项目|")) return rows.getChildAt(i);
        }
        throw new AssertionError("no 出借项目 row");
    }

    /** The 出借协议 that the order page's 协议 row offers, as the stand-in serves it. */
    private static String agreement(android.app.Activity page) throws Exception {
        ScreenTestUtil.touch(page.findViewById(R.id.iv_protocol));
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.d_listview) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.d_listview)).getChildCount() > 0);
        ScreenTestUtil.touch(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.d_listview)).getChildAt(0));
        String url = ScreenTestUtil.opened(page, NWWebViewActivity.class).getIntent().getStringExtra("url");
        return new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void debtTransferBought() throws Exception {
        // a principal of 5,600.00 sold at 5,540.00, 6 months left: the buyer earns the principal's interest
        BackendServer.table("debts").getJSONObject(0).fluentPut("amount", 5600).fluentPut("saleAmount", 5540).fluentPut("remainingDeadlineMonth", 6);
        Intent detailIntent = new Intent(OnLineApplication.getContext(), DebtDetailActivity.class);
        detailIntent.putExtra("detailId", 6001L);
        detailIntent.putExtra("saleUserId", "100003");
        final DebtDetailActivity detail = Robolectric.buildActivity(DebtDetailActivity.class, detailIntent).setup().get();
        final Button buy = (Button) detail.findViewById(R.id.submit);
        final TextView repayment = (TextView) detail.findViewById(R.id.tv_repayment_way);
        ScreenTestUtil.waitFor(() -> repayment.getText().length() > 0 && "立即投资".equals(buy.getText().toString()) && buy.isEnabled());
        buy.performClick();
        Intent confirmIntent = InvestFlowTest.waitForStarted(detail);
        assertEquals(DebtInvestConfrimActivity.class.getName(), confirmIntent.getComponent().getClassName());

        DebtInvestConfrimActivity confirm = Robolectric.buildActivity(DebtInvestConfrimActivity.class, confirmIntent).setup().get();
        InvestFlowTest.tickBox((CheckStyleTextView) confirm.findViewById(R.id.cs_protocol));
        assertTrue(confirm.findViewById(R.id.submit).isEnabled());
        InvestFlowTest.tap(confirm.findViewById(R.id.submit));
        Intent success = InvestFlowTest.waitForStarted(confirm);
        assertEquals(DebtSuccessActivity.class.getName(), success.getComponent().getClassName());
        List<String> sent = BackendServer.received("credit_confirm");
        assertEquals(6001, JSON.parseObject(sent.get(0)).getLongValue("creditorSaleDetailId"));
        assertEquals(4460, BackendServer.table("users").getJSONObject(0).getIntValue("balance"));
        assertEquals(2, BackendServer.table("debts").getJSONObject(0).getIntValue("status"));

        // the success page: the detail's 预期收益 (预期收益{interest}元，…) and today as the day bought
        String income = ((TextView) detail.findViewById(R.id.tv_repayment_text)).getText().toString().replaceAll("^预期收益(.*?)元.*$", "$1");
        assertEquals("157.84", income);
        DebtSuccessActivity done = Robolectric.buildActivity(DebtSuccessActivity.class, success).setup().get();
        final MyItemView shownIncome = (MyItemView) done.findViewById(R.id.iv_income);
        ScreenTestUtil.waitFor(() -> shownIncome.getRightText().length() > 0);
        assertEquals(income, shownIncome.getRightText().getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((MyItemView) done.findViewById(R.id.iv_repayment_time)).getRightText().getText().toString());

        // the same debt again: sold out, the detail no longer offers it
        final DebtDetailActivity again = Robolectric.buildActivity(DebtDetailActivity.class, detailIntent).setup().get();
        final Button buyAgain = (Button) again.findViewById(R.id.submit);
        ScreenTestUtil.waitFor(() -> "已抢光".equals(buyAgain.getText().toString()));
        assertFalse(buyAgain.isEnabled());

        // from the app's start: the My tab's 待收本息 holds the debt's price and interest beside the
        // seeded order's 3,389.00; 我的投资's 债转标 list shows the debt's order, its 散标 list does not
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        ScreenTestUtil.tapTab(main, 3);
        final TextView due = (TextView) main.findViewById(R.id.tvMoneyWill);
        final String dueText = String.format("%,.2f", 3389.00 + 5600 + Double.parseDouble(income));
        ScreenTestUtil.waitFor(() -> dueText.equals(due.getText().toString()));
        assertEquals(dueText, due.getText().toString());
        // 总资产: the balance left and what is due
        double wealth = BackendServer.table("users").getJSONObject(0).getDoubleValue("balance") + 3389.00 + 5600 + Double.parseDouble(income);
        assertEquals(String.format("%,.2f", wealth), ((TextView) main.findViewById(R.id.tv_wealth)).getText().toString());
        ScreenTestUtil.tap(main.findViewById(R.id.rl_invest));
        final MyInvestTypeListActivity types = ScreenTestUtil.opened(main, MyInvestTypeListActivity.class);
        ScreenTestUtil.waitFor(() -> types.findViewById(R.id.layout_invest_debt_transfer).isShown());
        // each type's row shows its own 待收本息: 散标 the seeded order's, 债转标 the debt's
        final String debtDue = String.format("%,.2f", 5600 + Double.parseDouble(income));
        assertEquals("待收本息3,389.00元", ((TextView) types.findViewById(R.id.tv_my_invest_common_profit)).getText().toString());
        assertEquals("待收本息" + debtDue + "元", ((TextView) types.findViewById(R.id.tv_my_invest_transfer_profit)).getText().toString());
        JSONObject order = BackendServer.table("investOrders").getJSONObject(BackendServer.table("investOrders").size() - 1);
        ScreenTestUtil.tap(types.findViewById(R.id.layout_invest_debt_transfer));
        MyInvestListActivity debtList = ScreenTestUtil.opened(types, MyInvestListActivity.class);
        String debtRows = rows(debtList);
        assertEquals("[" + order.getString("investOrderId") + "]", orderIds);
        // the order's row: the months left and the interest
        assertTrue(debtRows, debtRows.contains("|6个月 9.6% |") && debtRows.contains("|+" + income + "|"));
        assertHeader(debtDue, debtList);
        ScreenTestUtil.tap(types.findViewById(R.id.layout_invest_common));
        MyInvestListActivity bidList = ScreenTestUtil.opened(types, MyInvestListActivity.class);
        rows(bidList);
        assertEquals("[5800]", orderIds);
        assertHeader("3,389.00", bidList);

        // the debt's order: 债转标, its next return (an equal instalment) a month on, 6 periods, due in 6 months;
        // its agreement names the bid and its borrower
        ListView debtOrders = ((PullToRefreshListView) debtList.findViewById(R.id.refresh_invest_list)).getRefreshableView();
        ScreenTestUtil.touch(debtOrders.getChildAt(debtOrders.getHeaderViewsCount() - debtOrders.getFirstVisiblePosition()));
        final OrderDedailActivity page = ScreenTestUtil.opened(debtList, OrderDedailActivity.class);
        ScreenTestUtil.waitFor(() -> page.findViewById(R.id.h_state) != null && page.findViewById(R.id.h_state).isShown());
        java.util.Calendar on = java.util.Calendar.getInstance();
        on.add(java.util.Calendar.MONTH, 1);
        assertEquals("【第1期】预计" + new SimpleDateFormat("M月dd日").format(on.getTime()) + "回款(元)|959.64|共6期，待收本息" + debtDue + "元|",
                ScreenTestUtil.texts(page.findViewById(R.id.h_title)) + ScreenTestUtil.texts(page.findViewById(R.id.h_money)) + ScreenTestUtil.texts(page.findViewById(R.id.h_state)));
        on.add(java.util.Calendar.MONTH, 5);
        assertEquals("到期日期：" + new SimpleDateFormat("yyyy-MM-dd").format(on.getTime()), ((TextView) page.findViewById(R.id.end_time)).getText().toString());
        assertTrue(ScreenTestUtil.texts(page.findViewById(R.id.iv_type)).contains("债转标") && ScreenTestUtil.texts(page.findViewById(R.id.iv_credit_principal)).contains("5,600.00"));
        String shown = agreement(page);
        assertTrue(shown, shown.contains("出借项目：周转借款") && shown.contains("出借金额：5540.00元") && shown.contains("借款人：demo_borrower"));

        // 账单 lists the debt bought (债权转让, the price paid); its detail names the debt's bid
        MyBillActivityNew bills = ScreenTestUtil.bills(main);
        View bill = billRow(bills, "债权转让 周转借款");
        assertTrue(ScreenTestUtil.texts(bill), ScreenTestUtil.texts(bill).contains("|今天|-5,540.00|"));
        MyBillDetailActivity billPage = billDetail(bills, bill);
        shown = ScreenTestUtil.texts(billPage.findViewById(R.id.layout_main));
        assertTrue(shown, shown.contains("出借金额|5540.00|") && shown.contains("|出借项目|周转借款|") && shown.contains("|交易类型|债权转让|"));
        // its 出借项目 row opens the debt's order
        ScreenTestUtil.touch(orderRow(billPage));
        assertEquals(order.getString("investOrderId"), ScreenTestUtil.opened(billPage, OrderDedailActivity.class).getIntent().getStringExtra("orderId"));
        // the filter's last kind, 债权转让, shown whole in its popup, lists it (and not the 出借 bills)
        ScreenTestUtil.touch(bills.findViewById(R.id.right_btn));
        GridView kinds = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.filter_gridView);
        View transfer = ScreenTestUtil.sized(kinds.getChildAt(kinds.getChildCount() - 1));
        assertTrue(ScreenTestUtil.texts(transfer).equals("债权转让|") && transfer.getBottom() <= kinds.getHeight());
        ScreenTestUtil.touch(transfer);
        ScreenTestUtil.waitFor(() -> BackendServer.received("bill_date").stream().anyMatch(b -> "transfer".equals(JSON.parseObject(b).getString("filterType"))));
        String listed = ScreenTestUtil.texts((View) billRow(bills, "债权转让 周转借款").getParent());
        assertTrue(listed, listed.contains("|今天|-5,540.00|") && !listed.contains("出借 "));
    }

    /** The list's header shows that 待收本息 (its type's, once the statistics are in). */
    private static void assertHeader(String due, MyInvestListActivity list) throws Exception {
        final TextView shown = (TextView) list.findViewById(R.id.tv_receive_money);
        ScreenTestUtil.waitFor(() -> due.equals(shown.getText().toString()));
        assertEquals(due, shown.getText().toString());
    }

    private String orderIds;

    /** The order rows the list shows once loaded: their texts, and their order ids in {@link #orderIds}. */
    private String rows(MyInvestListActivity list) throws Exception {
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.refresh_invest_list)).getRefreshableView();
        final List<Long> ids = new ArrayList<>();
        final StringBuilder texts = new StringBuilder();
        ScreenTestUtil.waitFor(() -> {
            ids.clear();
            texts.setLength(0);
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                Object item = rows.getAdapter().getItem(i);
                // the adapter pads short pages with empty rows (order id 0)
                if (item instanceof MyInvestListBean.PageResponseVOBean.ItemsBean && ((MyInvestListBean.PageResponseVOBean.ItemsBean) item).orderId != 0) {
                    ids.add(((MyInvestListBean.PageResponseVOBean.ItemsBean) item).orderId);
                    texts.append(ScreenTestUtil.texts(rows.getAdapter().getView(i, null, rows)));
                }
            }
            return !ids.isEmpty();
        });
        orderIds = ids.toString();
        return texts.toString();
    }
}
