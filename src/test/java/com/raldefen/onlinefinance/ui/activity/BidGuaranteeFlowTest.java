/*
 * Drives the bid-guarantee screens in Robolectric against the BackendServer tables. setUp logs in
 * the demo user before every test. Each test then builds an activity from an explicit intent,
 * waits for its server data to reach the views, and checks the texts and the intent the screen
 * starts next. Started activities are not launched; a test reads the intent with shadowOf and,
 * where the flow goes on, builds the next activity from that same intent so its extras carry over.
 * Tests that change data edit BackendServer's tables before building the screen that loads them,
 * and the title-button tests first save the IM account through keptAsTheAppKeepsIt.
 */
package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.config.UrlConfig;
import com.raldefen.onlinefinance.new_im.bean.CfgBean;
import com.raldefen.onlinefinance.new_im.bean.IMUser;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.ui.activity.atuo.activity.GuaranteeAutoActivity;
import com.raldefen.onlinefinance.ui.activity.auth.FaDaDaActivity;
import com.raldefen.onlinefinance.ui.activity.fastloan.FastLoanJobsTest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * Guaranteeing a bid: the guarantee list shows the bids open for guarantee and opens the chosen
 * one on its guarantee detail screen, sorted as the sort bar asks; the detail lists the bid's
 * guarantors and opens the borrower's info; the confirm screen caps an amount above the limit.
 * The list's title button opens the auto-guarantee settings (the investment list: batch invest);
 * with the big-law state on and no Fadada authorisation it shows the Fadada banner instead.
 */
@RunWith(RobolectricTestRunner.class)
public class BidGuaranteeFlowTest extends StandInTest {

    /**
     * Runs before every test, so every screen below opens with the demo user already logged in.
     */
    @Before
    public void setUp() throws Exception {
        // Only the login is saved here; the IM user and config the title-button tests need come
        // from keptAsTheAppKeepsIt.
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void listShowsTheBidsOpenForGuaranteeAndOpensOne() throws Exception {
        // The list is built the way callers start it, with enterType choosing the mode: 1 gives
        // the guarantee list, whose rows open BidInvestDetailGuaranteeActivity.
        Intent list = new Intent(OnLineApplication.getContext(), BidGuaranteeInvestmentSortFiltrateActivity.class);
        list.putExtra("enterType", 1);
        // setup() takes the activity through create, start and resume, so the list has already
        // asked for its data when this returns.
        final Activity screen = Robolectric.buildActivity(BidGuaranteeInvestmentSortFiltrateActivity.class, list).setup().get();
        final ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.pullRefreshListView)).getRefreshableView();
        // The rows arrive after setup returns, so the test waits until the adapter exists and has
        // rows; the wrapped ListView adapter's count includes header rows.
        ScreenTestUtil.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // the 6-month bid of 50000: its term in months, its amount as the other rows show it
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        // The row text joins the amount with a thousands separator, the guarantee rate and the
        // term in months, so a change to any of these formats breaks this prefix.
        assertTrue(((TextView) row.findViewById(android.R.id.text2)).getText().toString().startsWith("50,000元  担保费率 3.2%  期限 6个月"));
        // Position 1 is the row after one header, the same first bid read above.
        rows.performItemClick(null, 1, 0);
        // getNextStartedActivity returns the intent and removes it from the queue, so a second
        // call would not see it again.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(BidInvestDetailGuaranteeActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the bid id as a string extra, "9001" rather than a number.
        assertEquals("9001", detail.getStringExtra("projectId"));
    }

    @Test
    public void sortBarReordersTheList() throws Exception {
        // The second bid is built from the first seeded bid, with id 9002 and a larger amount of
        // 80000. It is added before the screen is built, so the first load returns both bids.
        JSONObject bigger = BackendServer.table("bids").getJSONObject(0).clone();
        bigger.put("projectId", 9002);
        bigger.put("contractAmount", 80000);
        BackendServer.table("bids").add(bigger);
        Intent list = new Intent(OnLineApplication.getContext(), BidGuaranteeInvestmentSortFiltrateActivity.class);
        list.putExtra("enterType", 1);
        final Activity screen = Robolectric.buildActivity(BidGuaranteeInvestmentSortFiltrateActivity.class, list).setup().get();
        // The reference to the screen's private mList is taken once. The waits below see new
        // contents only while the screen keeps refilling this same list object.
        final List<Project> shown = ReflectionHelpers.getField(screen, "mList");
        ScreenTestUtil.waitFor(() -> shown.size() == 2);
        // In the default order 9001 comes first even though 9002 has the larger amount, so the
        // default sort is not by amount.
        assertEquals("9001", shown.get(0).getProjectId());
        // "金额": the largest amount first
        ((ViewGroup) screen.findViewById(R.id.panel_sort)).getChildAt(1).performClick();
        ScreenTestUtil.waitFor(() -> "9002".equals(shown.get(0).getProjectId()));
        assertEquals("9002", shown.get(0).getProjectId());
        // The re-sort replaces the rows rather than appending them, so the count stays at 2.
        assertEquals(2, shown.size());
    }

    @Test
    public void detailListsTheBidsGuarantors() throws Exception {
        Intent detailIntent = new Intent(OnLineApplication.getContext(), BidInvestDetailGuaranteeActivity.class);
        detailIntent.putExtra("projectId", "9001");
        // This test needs only the detail screen, opened with the same string projectId that the
        // list passes.
        Activity detail = Robolectric.buildActivity(BidInvestDetailGuaranteeActivity.class, detailIntent).setup().get();
        final TextView count = (TextView) detail.findViewById(R.id.tvGuaranteer);
        // The guarantor count shows "1" once the seeded guarantor of bid 9001 has loaded.
        ScreenTestUtil.waitFor(() -> "1".equals(count.getText().toString()));
        detail.findViewById(R.id.btnGuarantee).performClick();
        Intent people = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyGuaranteePeopleListActivity.class.getName(), people.getComponent().getClassName());

        // The people list is built from the started intent unchanged, so it gets whatever extras
        // the detail put on it.
        Activity screen = Robolectric.buildActivity(MyGuaranteePeopleListActivity.class, people).setup().get();
        final TextView summary = (TextView) screen.findViewById(R.id.tipsView);
        ScreenTestUtil.waitFor(() -> summary.getText().length() > 0);
        // The summary counts the guarantors inside the label, here one person.
        assertEquals("担保人(共1人)", summary.getText().toString());
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.pullRefreshListView)).getRefreshableView();
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("demo_investor", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        // The guarantor's amount is shown with a thousands separator and the 元 suffix.
        assertEquals("2,000元", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void confirmCapsAnAmountAboveTheLimit() throws Exception {
        Intent confirm = new Intent(OnLineApplication.getContext(), BidConfirmGuaranteeNewActivity.class);
        confirm.putExtra("projectId", "9001");
        Activity screen = Robolectric.buildActivity(BidConfirmGuaranteeNewActivity.class, confirm).setup().get();
        final EditText share = (EditText) screen.findViewById(R.id.etShare);
        // The hint turns into the limit text only after the bid loads, so the test waits for its
        // "限额" prefix.
        ScreenTestUtil.waitFor(() -> share.getHint() != null && share.getHint().toString().startsWith("限额"));
        // A limit of 200 shares at 100元 a share caps a guarantee at 20,000元.
        assertEquals("限额200份(100元/份)", share.getHint().toString());
        // 500 shares exceeds the limit of 200.
        share.setText("500");
        ScreenTestUtil.waitFor(() -> true);
        // The typed value is rewritten to the limit rather than rejected, so the field reads
        // "200".
        assertEquals("200", share.getText().toString());
        // At the cap the plus button is disabled, so the share count cannot be raised any further.
        assertFalse(screen.findViewById(R.id.imgAdd).isEnabled());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void untickingTheAgreementTurnsConfirmOffAgain() throws Exception {
        Intent confirm = new Intent(OnLineApplication.getContext(), BidConfirmGuaranteeNewActivity.class);
        confirm.putExtra("projectId", "9001");
        Activity screen = Robolectric.buildActivity(BidConfirmGuaranteeNewActivity.class, confirm).setup().get();
        final EditText share = (EditText) screen.findViewById(R.id.etShare);
        ScreenTestUtil.waitFor(() -> share.getHint() != null && share.getHint().toString().startsWith("限额"));
        // Five shares is within the 200-share limit, so only the agreement box decides whether
        // confirm is enabled.
        share.setText("5");
        // The tappable box is the checkBox child inside the cbAgree view, not the cbAgree view
        // itself.
        View agree = screen.findViewById(R.id.cbAgree).findViewById(R.id.checkBox);
        ScreenTestUtil.touch(agree);
        assertTrue(screen.findViewById(R.id.btnConfirmInvestment).isEnabled());
        ScreenTestUtil.touch(agree);
        // A second touch unticks the box, and confirm turns off again rather than staying on once
        // enabled.
        assertFalse(screen.findViewById(R.id.btnConfirmInvestment).isEnabled());
    }

    @Test
    public void detailOpensTheBorrowersInfo() throws Exception {
        Intent detailIntent = new Intent(OnLineApplication.getContext(), BidInvestDetailGuaranteeActivity.class);
        detailIntent.putExtra("projectId", "9001");
        final Activity detail = Robolectric.buildActivity(BidInvestDetailGuaranteeActivity.class, detailIntent).setup().get();
        // The borrower button is clicked only once the private project field is set, so the info
        // intent is built after the bid has loaded.
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(detail, "project") != null);
        detail.findViewById(R.id.btnBorrowerInfo).performClick();
        Intent infoIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(BidBorrowerInfoActivity.class.getName(), infoIntent.getComponent().getClassName());

        Activity info = Robolectric.buildActivity(BidBorrowerInfoActivity.class, infoIntent).setup().get();
        // The borrower's real name is masked to the surname followed by *.
        assertEquals("王*", ((TextView) info.findViewById(R.id.tv_real_name)).getText().toString());
        assertEquals("已婚", ((TextView) info.findViewById(R.id.tv_marriage)).getText().toString());
        assertEquals("上海某贸易公司", ((TextView) info.findViewById(R.id.tvCompany)).getText().toString());
        assertEquals("3笔", ((TextView) info.findViewById(R.id.tvLoanSuccess)).getText().toString());
        // The borrower's nickname comes from the user record.
        assertEquals("demo_borrower", ((TextView) info.findViewById(R.id.in_tvName)).getText().toString());
        // an ordinary borrower: no student sections
        assertEquals(null, info.findViewById(R.id.tvCollege));
    }

    @Test
    public void titleButtonOpensAutoGuaranteeAndBatchInvest() throws Exception {
        // The login, IM user and IM config are saved before the list opens, as the app holds them
        // at that point.
        keptAsTheAppKeepsIt();
        Activity guarantee = openList(1);
        Button auto = (Button) guarantee.findViewById(R.id.titleView).findViewById(R.id.right_btn);
        // On the guarantee list the title bar's right button is labelled 自动跟保.
        assertEquals("自动跟保", auto.getText().toString());
        auto.performClick();
        assertEquals(GuaranteeAutoActivity.class.getName(), shadowOf(guarantee).getNextStartedActivity().getComponent().getClassName());

        // The same list opened with enterType 2 is the investment list, whose title button leads
        // somewhere else.
        Activity invest = openList(2);
        invest.findViewById(R.id.titleView).findViewById(R.id.right_btn).performClick();
        Intent batch = shadowOf(invest).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), batch.getComponent().getClassName());
        assertEquals("批量投资", batch.getStringExtra("title"));
        // The batch page is a WebActivity given its title and UrlConfig's batch-invest URL as
        // extras.
        assertEquals(UrlConfig.batchInvestUrl(), batch.getStringExtra("url"));
    }

    @Test
    public void autoGuaranteeAsksForFadadaWhenTheBigLawStateIsOn() throws Exception {
        // The flag is set on the server's first user before the login is saved and the list is
        // opened.
        BackendServer.table("users").getJSONObject(0).put("bigLawOpenState", true);
        keptAsTheAppKeepsIt();
        Activity guarantee = openList(1);
        guarantee.findViewById(R.id.titleView).findViewById(R.id.right_btn).performClick();
        // With the flag on and no Fadada authorisation, the title button starts no activity.
        assertNull(shadowOf(guarantee).getNextStartedActivity());
        // The Fadada banner is shown instead of the auto-guarantee screen.
        assertEquals(View.VISIBLE, guarantee.findViewById(R.id.layFadada).getVisibility());
        assertEquals(guarantee.getString(R.string.fadada_autoguarantee_tips),
                ((TextView) guarantee.findViewById(R.id.layFadada).findViewById(R.id.tvContent)).getText().toString());
        // The banner's button is the route to FaDaDaActivity.
        guarantee.findViewById(R.id.btnFadada).performClick();
        assertEquals(FaDaDaActivity.class.getName(), shadowOf(guarantee).getNextStartedActivity().getComponent().getClassName());
    }

    /** The list as WebActivity's "10001" locations 0011 (guarantee) and 0010 (investment) start it. */
    private static Activity openList(int enterType) {
        // enterType picks the list's mode: 1 gives the guarantee list and 2 the investment list,
        // as the tests above rely on.
        Intent list = new Intent(OnLineApplication.getContext(), BidGuaranteeInvestmentSortFiltrateActivity.class);
        list.putExtra("enterType", enterType);
        return Robolectric.buildActivity(BidGuaranteeInvestmentSortFiltrateActivity.class, list).setup().get();
    }

    /**
     * The user as the login screen keeps it, and the IM account and server the main screen keeps
     * once the IM login config is fetched.
     */
    private static void keptAsTheAppKeepsIt() throws Exception {
        // The login is saved first, in the same way the login screen saves it.
        FastLoanJobsTest.saveLoginAsTheLoginScreenDoes();
        IMUser user = new IMUser();
        // IM account id 1001, saved through AccountUtil's singleton.
        user.setAccountId(1001);
        AccountUtil.getInstance().saveUser(user);
        CfgBean cfg = new CfgBean();
        // The IM config points at the local host on port 9000, saved after the user as the main
        // screen does.
        cfg.setImIp("127.0.0.1");
        cfg.setImPort(9000);
        AccountUtil.getInstance().saveCfgBean(cfg);
    }
}
