/*
 * Exercises the guarantee-income list and the guarantee and advance detail pages under
 * Robolectric, against data served by BackendServer, with the demo user logged in before each
 * test. Each test builds an activity, waits with ScreenTestUtil.waitFor until the asynchronously
 * loaded data reaches the views, then asserts on row counts, labels, the detail page's URL and the
 * HTML it serves. The navigation tests start from MyFortuneCentreActivity and must wait for its
 * fortuneBean before touching an entry. The rowWith helper finds the visible row that shows a
 * given text.
 */
package com.raldefen.onlinefinance.ui.activity.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvoria.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyguaranteeDitailHtml5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * Guarantee income (opened from the fortune centre with COMMON_KEY 1): the user's guarantees and
 * their count, one page at a time, from what the stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class GuaranteeIncomeTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each screen requests its data as the logged-in demo user.
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void incomeListsTheGuarantees() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), GuaranteeIncomeActivity.class);
        // The extra goes on the intent before buildActivity, so the activity can read it while
        // setup() creates it.
        intent.putExtra("COMMON_KEY", 1);
        // setup() takes the activity through create, start and resume, but the list fills later
        // from the network, hence the wait below.
        Activity screen = Robolectric.buildActivity(GuaranteeIncomeActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
        // The wrapped list's adapter count includes header and footer views, so they are
        // subtracted to count data rows; for example 4 items with one header and one footer leave
        // 2.
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The counter shows the same number of guarantees followed by 笔.
        assertEquals("2笔", ((TextView) screen.findViewById(R.id.tvCount)).getText().toString());
    }

    /**
     * The fortune centre's 担保, then the overdue guarantee's row: its 担保详情 loads the stand-in's page
     * of that guarantee order, whose script hands the app the advance due (callback 10030 with
     * IsShowIAButton 1), and the app asks for it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void guaranteeRowOpensItsDetailPage() throws Exception {
        // The centre loads its figures asynchronously; its entries are touched only after
        // fortuneBean, read by reflection, is set.
        final MyFortuneCentreActivity fortune = Robolectric.buildActivity(MyFortuneCentreActivity.class,
                new Intent(OnLineApplication.getContext(), MyFortuneCentreActivity.class)).setup().get();
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(fortune, "fortuneBean") != null);
        ScreenTestUtil.touch(fortune.findViewById(R.id.layout_guarantee));
        // opened gives the GuaranteeIncomeActivity started by the touch, so its views can be
        // queried.
        GuaranteeIncomeActivity income = ScreenTestUtil.opened(fortune, GuaranteeIncomeActivity.class);
        final ListView list = ((PullToRefreshListView) income.findViewById(R.id.listView)).getRefreshableView();
        // rowWith only scans laid-out children, so this waits until the row is both loaded and on
        // screen.
        ScreenTestUtil.waitFor(() -> rowWith(list, "周转借款") != null);
        ScreenTestUtil.touch(rowWith(list, "周转借款"));
        MyguaranteeDitailHtml5Activity detail = ScreenTestUtil.opened(income, MyguaranteeDitailHtml5Activity.class);
        WebView web = (WebView) detail.findViewById(R.id.webview_detail);
        String page = shadowOf(web).getLastLoadedUrl();
        // Passing page as the message shows the actual URL when the ids are wrong.
        assertTrue(page, page.contains("/h5/guarantee/detail?ProjectId=9001&GuaranteeOrderId=8801"));
        // With the \A delimiter the Scanner returns the whole response as one token, fetching the
        // served HTML over HTTP just as the web view would.
        String shown = new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8").useDelimiter("\\A").next();
        // Group 1 is the script's object name, group 2 its method name, and group 3 the second
        // quoted argument of a call whose first argument is 10030 and whose third is empty.
        java.util.regex.Matcher call = java.util.regex.Pattern.compile("(\\w+)\\.(\\w+)\\('10030', '([^']*)', ''\\)").matcher(shown);
        // The && chain runs call.find() before call.group(3), so the group is only read after a
        // match.
        assertTrue(shown, shown.contains("周转借款") && shown.contains("担保编号：8801") && shown.contains("担保金额：2000.00元")
                && call.find() && "{\"IsShowIAButton\":1}".equals(call.group(3)));
        // the page's call, run on the object that the web view holds under the name the script uses
        Object bridge = shadowOf(web).getJavascriptInterface(call.group(1));
        // The web view does not run the page's script here, so the test replays its call by
        // reflection on the registered interface with the same three strings.
        bridge.getClass().getMethod(call.group(2), String.class, String.class, String.class).invoke(bridge, "10030", call.group(3), "");
        // The dialog appears only after the app has asked for the advance, so the test waits for
        // it to be showing.
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing());
        assertEquals("第6期需垫付350元", ((TextView) CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_content)).getText().toString());
    }

    /**
     * The fortune centre's 垫付, then the row of the advance paid on guarantee order 8801: its 担保详情
     * loads the stand-in's page of that order.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void advanceRowOpensItsGuaranteesDetailPage() throws Exception {
        // the advance as project_advance_guarantee keeps it
        BackendServer.table("guaranteeAdvances").add(JSON.parseObject("{\"userId\": \"100001\", \"advanceId\": \"8901\", \"GuaranteeOrderId\": \"8801\", "
                + "\"ProjectId\": \"9001\", \"Title\": \"周转借款\", \"amount\": 350}"));
        // The advance row is added before the centre is built, so every request the screens make
        // already sees it.
        final MyFortuneCentreActivity fortune = Robolectric.buildActivity(MyFortuneCentreActivity.class,
                new Intent(OnLineApplication.getContext(), MyFortuneCentreActivity.class)).setup().get();
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(fortune, "fortuneBean") != null);
        // The advance entry opens MyDueListActivity, the same screen class that lists the loans
        // due in MyTotalCreditLoanTest.
        ScreenTestUtil.touch(fortune.findViewById(R.id.layout_advance));
        MyDueListActivity advances = ScreenTestUtil.opened(fortune, MyDueListActivity.class);
        // This screen's list has the id pull_refresh_list, not listView as on the income screen.
        final ListView list = ((PullToRefreshListView) advances.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> rowWith(list, "周转借款") != null);
        ScreenTestUtil.touch(rowWith(list, "周转借款"));
        MyguaranteeDitailHtml5Activity detail = ScreenTestUtil.opened(advances, MyguaranteeDitailHtml5Activity.class);
        String page = shadowOf((WebView) detail.findViewById(R.id.webview_detail)).getLastLoadedUrl();
        // page != null is checked first, so a page that was never loaded fails the assertion
        // instead of throwing NullPointerException.
        assertTrue(page, page != null && page.contains("/h5/guarantee/detail?ProjectId=9001&GuaranteeOrderId=8801"));
        // The page is fetched again to check the guarantee's title and order number in the served
        // HTML.
        String shown = new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(shown, shown.contains("周转借款") && shown.contains("担保编号：8801"));
    }

    /** The list's row on the screen that shows the text. */
    private static View rowWith(ListView list, String text) {
        // Only the children currently laid out are scanned, not every adapter item, so a row
        // scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first child whose gathered text contains the text wins.
            if (ScreenTestUtil.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Null means no visible row shows the text yet, which keeps the waitFor conditions above
        // waiting.
        return null;
    }
}
