package com.raldefen.onlinefinance.anoloan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyLoanBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanPlanBean;
import com.raldefen.onlinefinance.anoloan.ui.adapter.PrivacyAdapter;
import com.raldefen.onlinefinance.anoloan.ui.widget.AnoLoanRepaymentSuccessDialog;
import com.raldefen.onlinefinance.anoloan.ui.widget.ImmediateMoneyDialog;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.activity.MyFriendActivity;
import com.raldefen.onlinefinance.new_im.IMClient;
import com.raldefen.onlinefinance.new_im.db.core.DBManager;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.ui.activity.fortune.MyFortuneCentreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import imserver.ImServer;

import server.BackendServer;

/**
 * The anonymous-loan asset overview, opened from the fortune centre, shows the user's totals from the stand-in, and each of its rows
 * opens its screen with the Intent the overview builds: the interest / income lists (a lent row opens
 * its lending's detail), my lendings and their history, the repayment plan, the safety page and
 * the block list (from the IM stand-in; a friend picked there is blocked); my loans and make spreads
 * open with the overview's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAnoLoanMainActivityTest {
    private static final int ME = 1001;
    private static final int FRIEND = 1002;
    private ImServer im;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
        ScreenTestUtil.loginDemoUser();
    }

    @After
    public void tearDown() {
        if (im != null) {
            IMClient.getIMClient().logOut();
            im.stop();
        }
        BackendServer.stop();
        AppState.finishRequests();
    }

    @Test
    public void overviewOpensItsScreens() throws Exception {
        MyFortuneCentreActivity fortune = Robolectric.buildActivity(MyFortuneCentreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFortuneCentreActivity.class)).setup().get();
        final MyAnoLoanMainActivity hub = open(fortune, R.id.layout_ano, MyAnoLoanMainActivity.class);
        final TextView borrowInterest = (TextView) hub.findViewById(R.id.tvBorrower);
        ScreenTestUtil.waitFor(() -> borrowInterest.length() > 0);
        assertEquals("10.0", borrowInterest.getText().toString());
        assertEquals("4.31", text(hub, R.id.tvLoan));
        assertEquals("36.0", text(hub, R.id.tvIncome));
        assertEquals("3000.0", text(hub, R.id.tvAvailableBalance));
        assertEquals("500.0", text(hub, R.id.tvMyInvestment));
        assertEquals("2000.0", text(hub, R.id.tvMyinterest));

        // borrow interest: the totals and a row of the user's loans
        AnoLoanListActivity borrowed = open(hub, R.id.iLoanInterest, AnoLoanListActivity.class);
        ListView rows = waitRows(borrowed, R.id.pullRefreshListView);
        assertEquals("10.0", text(borrowed, R.id.tvLeftValue));
        assertEquals("12.0", text(borrowed, R.id.tvRightValue));
        assertEquals("2026-12-02至2027-01-01|1,000.00|10.00|", cells(borrowed, rows));
        rows.performItemClick(null, 1, 1);
        assertEquals("8900", shadowOf(borrowed).getNextStartedActivity().getStringExtra("ProjectId"));

        // lend income: a row opens the lending's detail
        AnoLoanListActivity lent = open(hub, R.id.iLInvestmentInterest, AnoLoanListActivity.class);
        rows = waitRows(lent, R.id.pullRefreshListView);
        assertEquals("4.31", text(lent, R.id.tvLeftValue));
        assertEquals("2026-12-10至2027-01-10|500.00|4.31|", cells(lent, rows));
        rows.performItemClick(null, 1, 1);
        Intent detail = shadowOf(lent).getNextStartedActivity();
        assertEquals("8930", detail.getStringExtra("INVESTOR_ID"));
        AnoLoanMyInvestmentDetailActivity page = Robolectric.buildActivity(AnoLoanMyInvestmentDetailActivity.class, detail).setup().get();
        final TextView borrower = (TextView) page.findViewById(R.id.tv_borrower);
        ScreenTestUtil.waitFor(() -> borrower.length() > 0);
        assertEquals("小李", borrower.getText().toString());
        assertEquals("10.0%", text(page, R.id.tv_interest_rate));
        assertEquals("2026-12-10|4.31元", text(page, R.id.tv_publish_date) + "|" + text(page, R.id.tv_total_interest)); // dated as its loan 8910
        assertEquals("借款进行中", text(page, R.id.tv_project_status)); // its loan's state: 8910 still being borrowed

        // spread income: the average per spread in place of a rate
        AnoLoanListActivity spreads = open(hub, R.id.iLInComeInterest, AnoLoanListActivity.class);
        rows = waitRows(spreads, R.id.pullRefreshListView);
        assertEquals("36.0", text(spreads, R.id.tvRightValue));
        rows.performItemClick(null, 1, 1);
        assertEquals("8801", shadowOf(spreads).getNextStartedActivity().getStringExtra("SpreadProjectId"));

        // my lendings: the row opens the same detail
        AnoLoanMyInvestmentActivity lendings = open(hub, R.id.rlyLoan, AnoLoanMyInvestmentActivity.class);
        rows = waitRows(lendings, R.id.pullRefreshListView);
        assertEquals("小李", rowText(rows, 0));
        rows.performItemClick(null, 1, 1);
        assertEquals("8930", shadowOf(lendings).getNextStartedActivity().getStringExtra("INVESTOR_ID"));
        // its history button: the lendings paid back, none yet
        lendings.findViewById(R.id.titleView).findViewById(R.id.right_btn).performClick();
        Intent history = shadowOf(lendings).getNextStartedActivity();
        assertEquals(1, history.getIntExtra("ENTRY_TYPE", 0));
        final AnoLoanMyInvestmentActivity paidBack = Robolectric.buildActivity(AnoLoanMyInvestmentActivity.class, history).setup().get();
        ScreenTestUtil.waitFor(() -> paidBack.findViewById(R.id.reloadTipsView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, paidBack.findViewById(R.id.anoLoanNoData).getVisibility());

        // the repayment plan: a refund day shows its amount, the other columns a dash
        AnoLoanPlanActivity plan = open(hub, R.id.rlyPlan, AnoLoanPlanActivity.class);
        rows = waitRows(plan, R.id.pullRefreshListView);
        View first = rows.getAdapter().getView(1, null, rows);
        assertEquals("2027-01-01", ((TextView) first.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("1010.0", ((TextView) first.findViewById(R.id.tvRefund)).getText().toString());
        assertEquals("—", ((TextView) first.findViewById(R.id.tvReceipt)).getText().toString());

        // my loans and make spreads take the overview's extras
        hub.findViewById(R.id.rlyBorrower).performClick();
        Intent loans = shadowOf(hub).getNextStartedActivity();
        assertEquals(AnoLoanMyLoanActivity.class.getName(), loans.getComponent().getClassName());
        assertEquals(0, loans.getIntExtra("queryType", -1));
        AnoLoanMyLoanActivity myLoans = Robolectric.buildActivity(AnoLoanMyLoanActivity.class, loans).setup().get();
        rows = waitRows(myLoans, R.id.listView);
        // loan 8900's row, with its 还款 shown: a touch on the row opens 借款详情, one on 还款 asks for the repayment
        View loanRow = rows.getChildAt(1);
        ScreenTestUtil.touch(loanRow.findViewById(R.id.tvCreateTime));
        assertEquals("8900", ScreenTestUtil.opened(myLoans, AnoLoanMyLoanDetailDataActivity.class).getIntent().getStringExtra("ProjectId"));
        ScreenTestUtil.touch(loanRow.findViewById(R.id.btnanoloanRepayment));
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImmediateMoneyDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImmediateMoneyDialog);
        // its 全部还款 and the pay password repay what it shows is owed: 还款成功, the balance down by 1,010.00
        ViewGroup due = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(ScreenTestUtil.texts(due), ScreenTestUtil.texts(due).startsWith("应还金额 1,010.00元|"));
        ScreenTestUtil.tap(due.getChildAt(due.getChildCount() - 1));
        AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(password).getView()).setText("147258");
        ScreenTestUtil.tap(password.getButton(DialogInterface.BUTTON_POSITIVE));
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AnoLoanRepaymentSuccessDialog);
        assertTrue(ScreenTestUtil.toastText(), ShadowDialog.getLatestDialog() instanceof AnoLoanRepaymentSuccessDialog);
        assertEquals(8990, BackendServer.table("users").getJSONObject(0).getDoubleValue("balance"), 0.001);
        waitRows(open(hub, R.id.rlyIncoming, AnoLoanMyMakeSpreadsActivity.class), R.id.pullRefreshListView);

        hub.findViewById(R.id.rlySafe).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // the block list, from the IM stand-in: empty, then a friend picked is blocked and listed again
        startIm();
        AnoLoanPrivacyActivity privacy = open(hub, R.id.rlyPrivacy, AnoLoanPrivacyActivity.class);
        final GridView grid = waitGrid(privacy);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(privacy).getNextStartedActivityForResult();
        assertEquals(MyFriendActivity.class.getName(), pick.intent.getComponent().getClassName());
        UserInfo friend = new UserInfo();
        friend.setmId(FRIEND);
        friend.setNickName("小李");
        ArrayList<UserInfo> picked = new ArrayList<>(Collections.singletonList(friend));
        shadowOf(privacy).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("MY_FRIEND_RETURN", picked));
        ScreenTestUtil.waitFor(() -> grid.getAdapter().getCount() == 3);
        final GridView again = waitGrid(open(hub, R.id.rlyPrivacy, AnoLoanPrivacyActivity.class));
        assertEquals(3, again.getAdapter().getCount());
        assertEquals(FRIEND, ((PrivacyAdapter) again.getAdapter()).getUser(0).getmId());
    }

    /**
     * 借入, opened from the overview: its loan 8900 repaid in full and 8920 given up (不再借了) from
     * their pages, 借入 pulled down again shows its empty view (需要江湖救急？… 悄悄借) over the
     * whole list, and a touch where a row with its 还款 stood opens nothing.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myLoansPulledAfterTheLastLoanEndsShowOnlyTheEmptyView() throws Exception {
        MyFortuneCentreActivity fortune = Robolectric.buildActivity(MyFortuneCentreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFortuneCentreActivity.class)).setup().get();
        MyAnoLoanMainActivity hub = open(fortune, R.id.layout_ano, MyAnoLoanMainActivity.class);
        AnoLoanMyLoanActivity myLoans = open(hub, R.id.rlyBorrower, AnoLoanMyLoanActivity.class);
        ListView rows = waitRows(myLoans, R.id.listView);
        assertEquals(3, rows.getAdapter().getCount());
        ScreenTestUtil.touch(loanRow(rows, "8900"));
        AnoLoanMyLoanDetailDataActivity repaid = ScreenTestUtil.opened(myLoans, AnoLoanMyLoanDetailDataActivity.class);
        ScreenTestUtil.waitFor(() -> repaid.findViewById(R.id.ILanoLoanOverdue).findViewWithTag("ano_repay_button") != null);
        AnoLoanSpreadsTest.repay(repaid, "1010");
        final TextView repaidStatus = (TextView) repaid.findViewById(R.id.tvanolaonStatus);
        ScreenTestUtil.waitFor(() -> "还款结束".equals(repaidStatus.getText().toString()));
        assertEquals("还款结束", repaidStatus.getText().toString());
        ScreenTestUtil.touch(loanRow(rows, "8920"));
        Activity givenUp = ScreenTestUtil.opened(myLoans, AnoLoanMyLoanDetailDataActivity.class);
        ScreenTestUtil.waitFor(() -> givenUp.findViewById(R.id.btnAnoLoanRecharge).isShown());
        ScreenTestUtil.tap(givenUp.findViewById(R.id.btnAnoLoanRecharge));
        ShadowDialog.getLatestDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        final TextView givenUpStatus = (TextView) givenUp.findViewById(R.id.tvanolaonStatus);
        ScreenTestUtil.waitFor(() -> "手动取消借款".equals(givenUpStatus.getText().toString()));
        assertEquals("手动取消借款", givenUpStatus.getText().toString());

        // 借入 pulled down: no current loan, its empty view in the list's place
        View row = loanRow(rows, "8900");
        final View noData = myLoans.findViewById(R.id.anoLoanNoData);
        pull(rows, 1);
        ScreenTestUtil.waitFor(() -> noData.isShown());
        ScreenTestUtil.sized(noData);
        assertEquals("需要江湖救急？\n用悄悄借向好友借款试试。|悄悄借|", ScreenTestUtil.texts(noData));
        int[] cover = new int[2];
        int[] at = new int[2];
        noData.getLocationOnScreen(cover);
        row.getLocationOnScreen(at);
        assertTrue(at[1] >= cover[1] && at[1] + row.getHeight() <= cover[1] + noData.getHeight());
        ScreenTestUtil.touch(row.findViewById(R.id.tvCreateTime));
        assertEquals(null, answered(() -> shadowOf(myLoans).peekNextStartedActivity()));
        ScreenTestUtil.touch(row.findViewById(R.id.btnanoloanRepayment));
        assertEquals(null, answered(() -> ShadowDialog.getLatestDialog() instanceof ImmediateMoneyDialog ? ShadowDialog.getLatestDialog() : null));
    }

    /**
     * The repayment plan, pulled down once nothing is planned any more, shows its note and no rows;
     * pulled down again once a plan is due, its rows and no note.
     */
    @Test
    public void planPulledDownShowsItsRowsOrItsNote() throws Exception {
        MyFortuneCentreActivity fortune = Robolectric.buildActivity(MyFortuneCentreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFortuneCentreActivity.class)).setup().get();
        MyAnoLoanMainActivity hub = open(fortune, R.id.layout_ano, MyAnoLoanMainActivity.class);
        AnoLoanPlanActivity plan = open(hub, R.id.rlyPlan, AnoLoanPlanActivity.class);
        final ListView rows = waitRows(plan, R.id.pullRefreshListView);
        final View noData = plan.findViewById(R.id.anoLoanNoData);
        ArrayList<Object> plans = new ArrayList<>(BackendServer.table("anoPlans"));
        BackendServer.table("anoPlans").clear();
        pull(plan.findViewById(R.id.pullRefreshListView), 1);
        ScreenTestUtil.waitFor(() -> noData.isShown());
        assertEquals("亲，您现在暂无收还款计划|0", ScreenTestUtil.texts(noData) + planRows(rows));
        BackendServer.table("anoPlans").addAll(plans);
        pull(plan.findViewById(R.id.pullRefreshListView), 1);
        ScreenTestUtil.waitFor(() -> planRows(rows) > 0);
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals("2027-01-01", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tvDate)).getText().toString());
    }

    private static int planRows(ListView rows) {
        int count = 0;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            count += rows.getAdapter().getItem(i) instanceof AnoLoanPlanBean ? 1 : 0;
        }
        return count;
    }

    /** What the screen shows for a touch once it has had two seconds to answer it (the stand-in answers in less), or null. */
    private static Object answered(Callable<Object> shown) throws Exception {
        final long until = System.currentTimeMillis() + 2000;
        ScreenTestUtil.waitFor(() -> shown.call() != null || System.currentTimeMillis() > until);
        return shown.call();
    }

    /** The shown row of that loan in the list. */
    private static View loanRow(ListView rows, String projectId) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            Object item = rows.getItemAtPosition(rows.getFirstVisiblePosition() + i);
            if (item instanceof AnoLoanMyLoanBean && projectId.equals(((AnoLoanMyLoanBean) item).getProjectId())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + projectId);
    }

    /** A finger drawn down the list from its top (way 1) or up from its bottom (way -1) and lifted, as a user pulls it to reload or for more. */
    static void pull(View list, int way) throws Exception {
        int[] at = new int[2];
        ScreenTestUtil.sized(list).getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = way > 0 ? at[1] + 10 : at[1] + list.getHeight() - 10;
        long now = SystemClock.uptimeMillis();
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, x, y + way * Math.min(step, 10) * 40, 0);
            list.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        ScreenTestUtil.waitFor(() -> true);
    }

    /** Logs the demo user in to the IM stand-in, as the app does after its login. */
    private void startIm() throws Exception {
        DBManager.getInstance().closeAllDb(RuntimeEnvironment.getApplication());
        im = new ImServer(1);
        ScreenTestUtil.logInToIm(im, ME, im.start(0));
    }

    private static GridView waitGrid(final Activity privacy) throws Exception {
        ScreenTestUtil.waitFor(() -> privacy.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        return (GridView) privacy.findViewById(R.id.gridview_privacy);
    }

    /** Clicks the overview's row and builds the screen it starts with that Intent. */
    private static <T extends Activity> T open(Activity hub, int rowId, Class<T> screen) {
        hub.findViewById(rowId).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static ListView waitRows(Activity screen, int listId) throws Exception {
        final ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return list;
    }

    private static String rowText(ListView list, int index) {
        return ((TextView) ((ViewGroup) list.getAdapter().getView(index + 1, null, list)).getChildAt(0)).getText().toString();
    }

    /** The first row's texts, each cell checked to stand under its heading (起止日期 | 金额(元) | 利息/收益(元)). */
    private static String cells(Activity screen, ListView rows) throws Exception {
        ViewGroup row = (ViewGroup) ScreenTestUtil.sized(rows.getChildAt(1));
        int[] heads = {R.id.tvTopLeft, R.id.tvTopMiddle, R.id.tvTopRight};
        for (int i = 0; i < heads.length; i++) {
            int[] cell = new int[2], head = new int[2];
            ScreenTestUtil.sized(row.getChildAt(i)).getLocationOnScreen(cell);
            screen.findViewById(heads[i]).getLocationOnScreen(head);
            assertEquals(head[0], cell[0]);
            assertEquals(screen.findViewById(heads[i]).getWidth(), row.getChildAt(i).getWidth());
        }
        return ScreenTestUtil.texts(row);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
