package com.raldefen.onlinefinance.ui.activity;

import static com.raldefen.onlinefinance.ui.activity.ScreenTestUtil.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.ui.activity.creditloan.BidCreditLoanActivity;
import com.raldefen.onlinefinance.ui.fragment.MyBorrowListFragment;
import com.raldefen.onlinefinance.ui.fragment.loan.BorrowingCreditCostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * Job "my loans", the borrow list as the fast-loan guide's "查看我的借款" opens it: the first tab
 * lists the user's running loans; a loan opens its detail page; "修改" raises its rate (agreement
 * ticked first) and its "借款详情" shows the costs; a credit loan still being filled in reopens
 * its application.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBorrowListJobTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
        ScreenTestUtil.loginDemoUser();
        // the user as the login screen keeps it
        OnLineApplication.setUser(JSON.parseObject("{\"userId\":\"100001\",\"mobileNo\":\"13800000001\",\"identity\":2}", LoginResponse.class));
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void runningLoansListed() throws Exception {
        MyBorrowListActivity activity = openList();
        final PullToRefreshListView going = listOf(ReflectionHelpers.getField(activity, "firstFragment"));
        assertTrue(rowsText(going.getRefreshableView()).contains("6,000.00元  6  年化10%"));
    }

    @Test
    public void loanOpensDetail() throws Exception {
        MyBorrowListActivity activity = openList();
        ListView going = listOf(ReflectionHelpers.getField(activity, "firstFragment")).getRefreshableView();
        going.performItemClick(null, going.getHeaderViewsCount(), 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyBorrowerDetailHtml5Activity.class.getName(), intent.getComponent().getClassName());
        final MyBorrowerDetailHtml5Activity detail = Robolectric.buildActivity(MyBorrowerDetailHtml5Activity.class, intent).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.txtProjectTitle);
        ScreenTestUtil.waitFor(() -> "装修".equals(title.getText().toString()));
        assertEquals("项目ID：9101", ((TextView) detail.findViewById(R.id.tv_project_id)).getText().toString());
        String page = shadowOf((WebView) detail.findViewById(R.id.webview_detail)).getLastLoadedUrl();
        assertTrue(page, page.contains("/h5/loan/detail") && page.contains("ProjectId=9101"));
    }

    @Test
    public void modifyRateRaisesLoanRate() throws Exception {
        MyBorrowListActivity activity = openList();
        final MyLoanAlterActivity alter = openAlter(activity);

        alter.findViewById(R.id.tvOptionLoanInterest).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("12%", ((TextView) alter.findViewById(R.id.tvOptionLoanInterest)).getText().toString());
        alter.findViewById(R.id.btn_alter_confirm).performClick();
        assertEquals(alter.getString(R.string.read_loan_protocol_hint), ScreenTestUtil.toastText());

        alter.findViewById(R.id.checkBox).performClick();
        alter.findViewById(R.id.btn_alter_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        ScreenTestUtil.waitFor(alter::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(alter).getResultCode());
        assertEquals(12, BackendServer.table("loanProjects").getJSONObject(0).getIntValue("borrowerRate"));

        shadowOf(activity).receiveResult(alter.getIntent(), Activity.RESULT_OK, shadowOf(alter).getResultIntent());
        ListView going = listOf(ReflectionHelpers.getField(activity, "firstFragment")).getRefreshableView();
        assertTrue(rowsText(going).contains("年化12%"));
        assertFalse(rowsText(going).contains("修改"));
    }

    @Test
    public void loanDetailsShowCosts() throws Exception {
        MyLoanAlterActivity alter = openAlter(openList());
        alter.findViewById(R.id.lay_details).performClick();
        ScreenTestUtil.waitFor(() -> shadowOf(alter).peekNextStartedActivity() != null);
        Intent intent = shadowOf(alter).getNextStartedActivity();
        assertEquals(BorrowingCreditCostActivity.class.getName(), intent.getComponent().getClassName());
        BorrowingCreditCostActivity costs = Robolectric.buildActivity(BorrowingCreditCostActivity.class, intent).setup().get();
        String shown = texts(costs.getWindow().getDecorView());
        assertTrue(shown, shown.contains("合同金额  6,000.00元") && shown.contains("借款期限  6个月"));
        assertFalse(shown, shown.contains("确认借款"));
    }

    @Test
    public void creditLoanBeingFilledReopensItsApplication() throws Exception {
        // a credit loan (project type 0) the user has not finished, its material to be completed
        BackendServer.table("loanProjects").add(JSON.parseObject("{\"userId\": \"100001\", \"projectId\": \"9102\", \"projectType\": 0, "
                + "\"loanUsage\": \"资金周转\", \"loanAmount\": 5000, \"loanTerm\": 6, \"status\": 11, \"statusDesc\": \"待完善资料\"}"));
        MyBorrowListActivity activity = openList();
        final ListView going = listOf(ReflectionHelpers.getField(activity, "firstFragment")).getRefreshableView();
        ScreenTestUtil.waitFor(() -> rowsText(going).contains("资金周转"));
        going.performItemClick(null, going.getHeaderViewsCount() + 1, 0);
        // big-law signing is off for the user (as the login says), so nothing stops it
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BidCreditLoanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("extra_step_index", 0));
        final BidCreditLoanActivity credit = Robolectric.buildActivity(BidCreditLoanActivity.class, intent).setup().get();
        final TextView title = (TextView) credit.findViewById(R.id.tv_loan_description);
        ScreenTestUtil.waitFor(() -> "资金周转".equals(title.getText().toString()));
        assertEquals("资金周转", title.getText().toString());
        assertTrue(BackendServer.received("borrow_loan_info").get(0).contains("9102"));
    }

    private static MyBorrowListActivity openList() throws Exception {
        MyBorrowListActivity activity = Robolectric.buildActivity(MyBorrowListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBorrowListActivity.class)).setup().get();
        final PullToRefreshListView going = listOf(ReflectionHelpers.getField(activity, "firstFragment"));
        ScreenTestUtil.waitFor(() -> rowsText(going.getRefreshableView()).contains("装修  还款中"));
        return activity;
    }

    /** The loan's "修改" button, as the list shows it, and the edit page it starts, loaded. */
    private static MyLoanAlterActivity openAlter(MyBorrowListActivity activity) throws Exception {
        ListView going = listOf(ReflectionHelpers.getField(activity, "firstFragment")).getRefreshableView();
        View row = going.getAdapter().getView(going.getHeaderViewsCount(), null, going);
        buttonOf(row, "修改").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyLoanAlterActivity.class.getName(), intent.getComponent().getClassName());
        final MyLoanAlterActivity alter = Robolectric.buildActivity(MyLoanAlterActivity.class, intent).setup().get();
        final TextView title = (TextView) alter.findViewById(R.id.tvProjectTitle);
        ScreenTestUtil.waitFor(() -> "标题：装修".equals(title.getText().toString()));
        assertEquals("标题：装修", title.getText().toString());
        return alter;
    }

    private static Button buttonOf(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = buttonOf(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static PullToRefreshListView listOf(MyBorrowListFragment fragment) {
        return (PullToRefreshListView) fragment.getView().findViewById(R.id.pull_refresh_list);
    }

    private static String rowsText(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }
}
