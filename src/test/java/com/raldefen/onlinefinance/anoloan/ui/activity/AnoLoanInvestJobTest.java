package com.raldefen.onlinefinance.anoloan.ui.activity;

import static com.raldefen.onlinefinance.anoloan.ui.activity.MyAnoLoanMainActivityTest.text;
import static com.raldefen.onlinefinance.ui.activity.ScreenTestUtil.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanBorrowProjectBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanProfitBean;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.fortune.MyFortuneCentreActivity;
import com.raldefen.onlinefinance.ui.activity.mybill.MonthBillActivity;
import com.raldefen.onlinefinance.ui.activity.mybill.MyBillActivityNew;
import com.raldefen.onlinefinance.view.TitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;

/**
 * Job "anonymous loan", investing, logged in from the app's start through the login screen: the
 * anonymous-loan home (as the rapid-borrow guide opens it)
 * lists the friends' loans near the located user; a friend's loan opens its detail; invest asks
 * for what may be lent and shows the confirm popup; a wrong pay password is refused with the
 * server's words; the right one lends, the detail is fetched again with the remaining amount
 * fallen and the progress moved, and the home's row follows it; the lender's 账单 and this month's 月账单 show the 出借; lending it on to friends wants two contact friends.
 * The user's own loan opens the owner's detail, and cancelling it (不借了) takes it off the home list and gives back what a friend lent on it.
 * A loan a friend publishes from his phone shows in its popup the least one lends, as the seeded ones do.
 * What a friend lends on the user's loan from his phone is billed to the user as a 借款.
 * 我的悄悄借's 出借收益 lists the user's lendings from when they are made, with their interest, its sum and the rate weighted by
 * amount × days, ten a page, its last page ending with their 小计; a lending given back by 不借了 counts no more in the owner's 借入利息.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 phone
public class AnoLoanInvestJobTest {

    @Before
    public void setUp() throws Exception {
        prepare();
    }

    /** Logged in from the app's start and located, mobile bound, one contact friend (小李, 100002). */
    static void prepare() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
        AnoLoanBorrowJobTest.located();
        logInWithAFriend();
    }

    /** The main screen the user logged in on. */
    static MainActivity main;

    /** Logs in through the login screen; a contact friend in the IM friend list (the login says the mobile is bound). */
    static void logInWithAFriend() throws Exception {
        main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        com.raldefen.onlinefinance.new_im.bean.IMUser account = new com.raldefen.onlinefinance.new_im.bean.IMUser();
        account.setAccountId(1001);
        com.raldefen.onlinefinance.new_im.util.AccountUtil.getInstance().saveUser(account);
        FriendCache.getInstance().clearCache();
        addContactFriend(1002, "100002", "小李");
        // and at the platform, whose friends see each other's loans
        for (String[] pair : new String[][] {{"100001", "100002"}, {"100002", "100001"}}) {
            BackendServer.table("friends").add(new JSONObject().fluentPut("userId", pair[0]).fluentPut("friendId", pair[1]));
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        AMapLocationClient.setStandInLocation(null);
        BackendServer.stop();
        AppState.finishRequests();
    }

    @Test
    public void friendsLoanOpenedFromHomeAndInvestedIn() throws Exception {
        // the borrower's other friend at the platform
        BackendServer.table("friends").add(new JSONObject().fluentPut("userId", "100002").fluentPut("friendId", "100003"));
        AnoLoanHomeActivity home = Robolectric.buildActivity(AnoLoanHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnoLoanHomeActivity.class)).setup().get();
        final ListView list = ((PullToRefreshListView) home.findViewById(R.id.listview_borrow)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        int position = position(list, "8910");
        final AnoLoanBorrowProjectBean project = (AnoLoanBorrowProjectBean) list.getAdapter().getItem(position);
        assertEquals("小李", project.getNickName());
        ScreenTestUtil.touch(list.getChildAt(position - list.getFirstVisiblePosition()));
        final AnoLoanLoanDetailFriendsActivity detail = ScreenTestUtil.opened(home, AnoLoanLoanDetailFriendsActivity.class);
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(detail, "detailData") != null);
        assertEquals("小李的借条", ((TitleView) detail.findViewById(R.id.titleView)).getTitleString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutButton).getVisibility());
        linesUnderTheTitle(detail, "借款金额", "年化利率", "好友 ", "借入 ", "还款日", "利息 ", "下月发薪还");
        assertTrue(texts((ViewGroup) detail.findViewById(R.id.layoutContent).getRootView()).contains("进度 16.67%"));
        // the borrower's counts, from what the stand-in holds: two friends, one loan, 500.00 lent on it
        assertTrue(texts(detail.findViewById(R.id.layoutContent)).contains("好友 2  借款 1笔|借入 500.00元  借出 0.00元|"));
        // one 出借, in the button group with 转借
        java.util.ArrayList<View> lend = new java.util.ArrayList<>();
        detail.getWindow().getDecorView().findViewsWithText(lend, "出借", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, lend.size());
        assertEquals(detail.findViewById(R.id.layoutButton), lend.get(0).getParent());
        assertEquals(detail.findViewById(R.id.layoutButton), detail.findViewById(R.id.btnSale).getParent());

        ScreenTestUtil.touch(detail.findViewById(R.id.btnInvest));
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(detail, "popupWindow") != null);
        PopupWindow popup = ReflectionHelpers.getField(detail, "popupWindow");
        ViewGroup panel = (ViewGroup) popup.getContentView();
        assertTrue(texts(panel).contains("可出借 2,500.00元"));
        EditText amount = (EditText) find(panel, "出借金额");
        ((EditText) find(panel, "给借款人留言")).setText("加油");
        // under the 100.00元起: refused, no pay-password dialog
        amount.setText("60");
        find(panel, "确认出借").performClick();
        assertEquals("出借金额不能低于100.00元", ScreenTestUtil.toastText());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        amount.setText("1000");

        // a wrong pay password: refused with the server's words, nothing lent
        find(panel, "确认出借").performClick();
        pay("000000");
        ScreenTestUtil.waitFor(() -> BackendServer.received("anoloan_invest").size() == 1 && "交易密码错误".equals(ScreenTestUtil.toastText()));
        assertEquals("交易密码错误", ScreenTestUtil.toastText());
        assertTrue(popup.isShowing());

        find(panel, "确认出借").performClick();
        pay("147258");
        ScreenTestUtil.waitFor(() -> !popup.isShowing() && project.getBorrowMoney() < 2500);
        JSONObject sent = JSON.parseObject(BackendServer.received("anoloan_invest").get(1));
        assertEquals("147258", sent.getString("payPassword"));
        assertEquals("加油", sent.getString("message"));
        assertEquals(1500, project.getBorrowMoney(), 0.001);
        assertTrue(texts((ViewGroup) detail.findViewById(R.id.layoutContent).getRootView()).contains("剩余 1,500.00元"));
        assertTrue(texts((ViewGroup) detail.findViewById(R.id.layoutContent).getRootView()).contains("进度 50.0%"));
        // the friend's 借入: what is lent on his loans, the 1,000.00 just lent too
        assertTrue(texts(detail.findViewById(R.id.layoutContent)).contains("|借入 1,500.00元  借出 0.00元|"));
        assertEquals(9000, BackendServer.table("users").getJSONObject(0).getDoubleValue("balance"), 0.001);
        // the lender's 账单 (the My tab's) lists the 出借 naming the loan, and this month's 月账单 counts it among the 投资
        MyBillActivityNew bills = ScreenTestUtil.bills(main);
        ListView months = ((PullToRefreshListView) bills.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> texts(months).contains("|出借 应急周转|今天|-1,000.00|"));
        assertTrue(texts(months), texts(months).contains("|出借 应急周转|今天|-1,000.00|"));
        View thisMonth = null;
        for (int i = 0; i < months.getChildCount(); i++) {
            thisMonth = texts(months.getChildAt(i)).startsWith("本月|月账单|") ? months.getChildAt(i) : thisMonth;
        }
        ScreenTestUtil.touch(thisMonth.findViewById(R.id.item1_month_bill));
        MonthBillActivity month = ScreenTestUtil.opened(bills, MonthBillActivity.class);
        ScreenTestUtil.waitFor(() -> month.findViewById(R.id.layout_content).isShown());
        assertEquals("投资笔数|1|投资金额|-1,000.00|", texts(month.findViewById(R.id.t_count)) + texts(month.findViewById(R.id.t_money)));
        // 按项目 names the loan over its 出借
        ScreenTestUtil.billsByProject(bills);
        ScreenTestUtil.waitFor(() -> texts(bills.findViewById(R.id.pull_refresh_list)).contains("|应急周转|今天"));
        assertTrue(texts(bills.findViewById(R.id.pull_refresh_list)), texts(bills.findViewById(R.id.pull_refresh_list)).contains("|应急周转|今天"));

        // lending it on to friends: refused with one contact friend, opened with two
        detail.findViewById(R.id.btnSale).performClick();
        assertEquals(detail.getString(R.string.anoloan_second_sale_refused_tip), ScreenTestUtil.toastText());
        addContactFriend(1003, "100003", "小王");
        detail.findViewById(R.id.btnSale).performClick();
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(AnoLoanBorrowAgainActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("8910", again.getStringExtra("project_id"));
        assertEquals("100002", again.getStringExtra("borrow_user_id"));

        // 8910's twin at 13% (小李's, the same days): 720 lent on it from its popup too
        JSONObject loan = BackendServer.table("anoLoans").getJSONObject(1).clone();
        BackendServer.table("anoLoans").add(loan.fluentPut("projectId", "8940").fluentPut("InterestRate", 13));
        AnoLoanHomeActivity home13 = Robolectric.buildActivity(AnoLoanHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnoLoanHomeActivity.class)).setup().get();
        final ListView loans = ((PullToRefreshListView) home13.findViewById(R.id.listview_borrow)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> loans.getAdapter() != null && position(loans, "8940") >= 0);
        ScreenTestUtil.touch(loans.getChildAt(position(loans, "8940") - loans.getFirstVisiblePosition()));
        final AnoLoanLoanDetailFriendsActivity detail13 = ScreenTestUtil.opened(home13, AnoLoanLoanDetailFriendsActivity.class);
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(detail13, "detailData") != null);
        ScreenTestUtil.touch(detail13.findViewById(R.id.btnInvest));
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(detail13, "popupWindow") != null);
        PopupWindow popup13 = ReflectionHelpers.getField(detail13, "popupWindow");
        ((EditText) find(popup13.getContentView(), "出借金额")).setText("720");
        find(popup13.getContentView(), "确认出借").performClick();
        pay("147258");
        ScreenTestUtil.waitFor(() -> !popup13.isShowing());
        // his 我的悄悄借 → 出借收益: 8930 and both lendings, each with its interest over its loan's days; the head their sum, the
        // rate theirs weighted by amount × days (the same days), and the hub's 出借收益 the head
        long days = ChronoUnit.DAYS.between(LocalDate.parse(loan.getString("CreateTime")), LocalDate.parse(loan.getString("RefundDate")));
        String dates = loan.getString("CreateTime") + "至" + loan.getString("RefundDate");
        double[] interest = {Math.round(10 * 500 * days / 360.0) / 100.0, Math.round(10 * 1000 * days / 360.0) / 100.0, Math.round(13 * 720 * days / 360.0) / 100.0};
        MyAnoLoanMainActivity hub = myAnoLoan();
        AnoLoanListActivity lent = profits(hub, R.id.iLInvestmentInterest);
        assertEquals(Arrays.asList(dates + " 500.0 " + interest[0], dates + " 1000.0 " + interest[1], dates + " 720.0 " + interest[2]), rows(lent));
        assertEquals(interest[0] + interest[1] + interest[2], Double.parseDouble(text(lent, R.id.tvLeftValue)), 0.001);
        assertEquals(Math.round((10 * 1500 + 13 * 720) * days * 100.0 / (2220 * days)) / 100.0, Double.parseDouble(text(lent, R.id.tvRightValue)), 0.001);
        assertEquals(text(lent, R.id.tvLeftValue), text(hub, R.id.tvLoan));
        // its one page ends with the 小计: what was lent and its interest, summed
        assertEquals("小计 金额2220.0元，利息收入20.98元||", subtotal(lent));
        // with 12 lendings the first page shows 10 and no 小计; a pull-up the other 2 and the 小计; another is refused
        for (int i = 0; i < 9; i++) {
            BackendServer.table("anoInvestments").add(BackendServer.table("anoInvestments").getJSONObject(1).clone().fluentPut("investOrderId", "960" + i));
        }
        AnoLoanListActivity paged = profits(hub, R.id.iLInvestmentInterest);
        assertEquals("10|null", rows(paged).size() + "|" + subtotal(paged));
        MyAnoLoanMainActivityTest.pull(paged.findViewById(R.id.pullRefreshListView), -1);
        ScreenTestUtil.waitFor(() -> rows(paged).size() == 12);
        assertEquals("12|小计 金额6720.0元，利息收入59.77元||", rows(paged).size() + "|" + subtotal(paged));
        MyAnoLoanMainActivityTest.pull(paged.findViewById(R.id.pullRefreshListView), -1); // scrolls to its end
        MyAnoLoanMainActivityTest.pull(paged.findViewById(R.id.pullRefreshListView), -1);
        assertEquals("已经是最后一页了", ScreenTestUtil.toastText());
    }

    @Test
    public void ownLoanOpenedFromHomeAndCancelled() throws Exception {
        // 小李 lends 500 on it from his phone
        AnoLoanBorrowJobTest.post("anoloan_invest", "{\"projectId\": \"8920\", \"amount\": 500, \"payPassword\": \"369258\"}", friendsPhone());
        // his 我的悄悄借 counts it in the interest on his loans: 10.00 on 8900 and 3.44 (8% of 500 over 31 days) on 8920
        MyAnoLoanMainActivity hub = myAnoLoan();
        assertEquals("13.44", text(hub, R.id.tvBorrower));
        AnoLoanHomeActivity home = Robolectric.buildActivity(AnoLoanHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnoLoanHomeActivity.class)).setup().get();
        final ListView list = ((PullToRefreshListView) home.findViewById(R.id.listview_borrow)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        int position = position(list, "8920");
        ScreenTestUtil.touch(list.getChildAt(position - list.getFirstVisiblePosition()));
        final AnoLoanLoanDetailMineActivity mine = ScreenTestUtil.opened(home, AnoLoanLoanDetailMineActivity.class);
        final Button cancel = (Button) mine.findViewById(R.id.btnCancel);
        ScreenTestUtil.waitFor(() -> cancel.getVisibility() == View.VISIBLE);
        assertEquals("我的借条明细", ((TitleView) mine.findViewById(R.id.titleView)).getTitleString());
        linesUnderTheTitle(mine, "借款金额", "年化利率", "还款日", "利息 ", "月底还");
        assertEquals("不借了", cancel.getText().toString());
        cancel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bdialog_ok).performClick();
        ScreenTestUtil.waitFor(() -> position(list, "8920") < 0 && BackendServer.received("anoloan_detail").size() > 1
                && cancel.getVisibility() == View.GONE);
        assertEquals(-1, position(list, "8920"));
        assertTrue(position(list, "8910") >= 0);
        assertEquals(View.GONE, cancel.getVisibility());
        // what he lent went back to him out of the user's balance, and nothing is owed
        assertEquals(1000, BackendServer.table("users").getJSONObject(BackendServer.table("users").size() - 1).getDoubleValue("balance"), 0.001);
        assertEquals(10000, BackendServer.table("users").getJSONObject(0).getDoubleValue("balance"), 0.001);
        assertEquals(0, BackendServer.table("anoLoans").getJSONObject(2).getDoubleValue("RepaymentAmount"), 0.001);
        // refunded, it counts no more: 借入利息 lists 8900's lending alone, its head 8900's interest
        AnoLoanListActivity borrowed = profits(hub, R.id.iLoanInterest);
        assertEquals(Arrays.asList("2026-12-02至2027-01-01 1000.0 10.0"), rows(borrowed));
        assertEquals("10.0", text(borrowed, R.id.tvLeftValue));
    }

    /** A loan 小李 publishes from his own phone: its 出借 popup, from the home, reads the least one lends, as on the seeded loans. */
    @Test
    public void publishedLoanReadsTheLeastToLend() throws Exception {
        String token = friendsPhone();
        final String projectId = AnoLoanBorrowJobTest.post("anoloan_submit", "{\"amount\": 1000, \"rateId\": 10, \"deadline\": \"1\", \"loanUsage\": \"应急周转\", \"loanInfo\": \"下月发薪后一次还清\", \"timeout\": 5, "
                + "\"friendIds\": [\"100001\"], \"latitude\": 22.5431, \"longitude\": 114.0579, \"city\": \"深圳市\", \"payPassword\": \"369258\"}", token).getJSONObject("data").getString("projectId");
        AnoLoanHomeActivity home = Robolectric.buildActivity(AnoLoanHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnoLoanHomeActivity.class)).setup().get();
        final ListView list = ((PullToRefreshListView) home.findViewById(R.id.listview_borrow)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null && position(list, projectId) >= 0);
        ScreenTestUtil.touch(list.getChildAt(position(list, projectId) - list.getFirstVisiblePosition()));
        final AnoLoanLoanDetailFriendsActivity detail = ScreenTestUtil.opened(home, AnoLoanLoanDetailFriendsActivity.class);
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(detail, "detailData") != null);
        ScreenTestUtil.touch(detail.findViewById(R.id.btnInvest));
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(detail, "popupWindow") != null);
        String shown = texts(((PopupWindow) ReflectionHelpers.getField(detail, "popupWindow")).getContentView());
        assertTrue(shown, shown.contains("可出借 1,000.00元") && shown.contains("100.00元起"));
    }

    /** 小李 lends on the user's loan from his own phone: the borrower's 账单 lists the 借款 that reached his balance. */
    @Test
    public void moneyLentOnMyLoanIsBilledToMe() throws Exception {
        String token = friendsPhone();
        AnoLoanBorrowJobTest.post("anoloan_invest", "{\"projectId\": \"8920\", \"amount\": 500, \"payPassword\": \"369258\"}", token);
        ListView months = ((PullToRefreshListView) ScreenTestUtil.bills(main).findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> texts(months).contains("|借款 装修|今天|+500.00|"));
        assertTrue(texts(months), texts(months).contains("|借款 装修|今天|+500.00|"));
    }

    /** 小李 (100002, pay password 369258, 1,000 in his balance) logged in on his own phone: his token. */
    private static String friendsPhone() throws Exception {
        BackendServer.table("users").add(new JSONObject().fluentPut("userId", "100002").fluentPut("mobileNo", "13800000002").fluentPut("password", "pw")
                .fluentPut("payPassword", "369258").fluentPut("nickName", "小李").fluentPut("gender", 1).fluentPut("headImage", "").fluentPut("balance", 1000));
        return AnoLoanBorrowJobTest.post("user_login", "{\"loginMobileNo\": \"13800000002\", \"password\": \"pw\"}", null).getJSONObject("data").getString("token");
    }

    /** 我的悄悄借, from the fortune centre, its figures shown. */
    private static MyAnoLoanMainActivity myAnoLoan() throws Exception {
        MyFortuneCentreActivity fortune = Robolectric.buildActivity(MyFortuneCentreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFortuneCentreActivity.class)).setup().get();
        ScreenTestUtil.tap(fortune.findViewById(R.id.layout_ano));
        final MyAnoLoanMainActivity hub = ScreenTestUtil.opened(fortune, MyAnoLoanMainActivity.class);
        ScreenTestUtil.waitFor(() -> text(hub, R.id.tvLoan).length() > 0);
        return hub;
    }

    /** The hub's row (借入利息, 借出收益) tapped: its list, its heads shown. */
    private static AnoLoanListActivity profits(Activity hub, int row) throws Exception {
        ScreenTestUtil.tap(hub.findViewById(row));
        final AnoLoanListActivity list = ScreenTestUtil.opened(hub, AnoLoanListActivity.class);
        ScreenTestUtil.waitFor(() -> text(list, R.id.tvLeftValue).length() > 0);
        return list;
    }

    /** The list's rows as its adapter holds them: "dates amount interest" each. */
    private static List<String> rows(Activity list) {
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pullRefreshListView)).getRefreshableView();
        List<String> found = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof AnoLoanProfitBean.ListValue) {
                AnoLoanProfitBean.ListValue row = (AnoLoanProfitBean.ListValue) rows.getAdapter().getItem(i);
                found.add(row.getDateRange() + " " + row.getAmount() + " " + row.getInterest());
            }
        }
        return found;
    }

    /** The list's 小计 row as its adapter draws it, or null when it has none. */
    private static String subtotal(Activity list) {
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pullRefreshListView)).getRefreshableView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof String) {
                return texts(rows.getAdapter().getView(i, null, rows));
            }
        }
        return null;
    }

    /** Each detail line (the view showing those words) has a size, lies below the title bar, and overlaps no other. */
    private static void linesUnderTheTitle(Activity detail, String... words) throws Exception {
        int[] at = new int[2];
        View title = ScreenTestUtil.sized(detail.findViewById(R.id.titleView));
        title.getLocationInWindow(at);
        int titleBottom = at[1] + title.getHeight();
        int[][] spans = new int[words.length][];
        for (int i = 0; i < words.length; i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            detail.getWindow().getDecorView().findViewsWithText(found, words[i], View.FIND_VIEWS_WITH_TEXT);
            assertTrue(words[i] + " is shown", !found.isEmpty());
            View line = ScreenTestUtil.sized(found.get(0));
            line.getLocationInWindow(at);
            spans[i] = new int[] {at[1], at[1] + line.getHeight()};
            assertTrue(words[i] + " at " + at[1] + ", the title bar ends at " + titleBottom, at[1] >= titleBottom);
            for (int j = 0; j < i; j++) {
                assertTrue(words[i] + " over " + words[j], spans[i][0] >= spans[j][1] || spans[j][0] >= spans[i][1]);
            }
        }
    }

    public static int position(ListView list, String projectId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AnoLoanBorrowProjectBean && projectId.equals(((AnoLoanBorrowProjectBean) item).getProjectId())) {
                return i;
            }
        }
        return -1;
    }

    static void addContactFriend(int imId, String userId, String name) {
        com.raldefen.onlinefinance.im.model.UserInfo friend = new com.raldefen.onlinefinance.im.model.UserInfo();
        friend.setmId(imId);
        friend.setNickName(name);
        friend.setBusinessId(userId);
        friend.setState(1);
        friend.setIsContactFriend(true);
        FriendCache.getInstance().addUser(OnLineApplication.getContext(), friend);
    }

    static void pay(String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The popup's view whose hint or text is the given words. */
    private static View find(View view, String words) {
        if (view instanceof android.widget.TextView) {
            android.widget.TextView text = (android.widget.TextView) view;
            if (words.equals(String.valueOf(text.getHint())) || words.equals(text.getText().toString())) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
