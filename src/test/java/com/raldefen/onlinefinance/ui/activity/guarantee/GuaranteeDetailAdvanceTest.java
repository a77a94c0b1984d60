/*
 * Checks the guarantee detail page's native side by calling its callback entry point and its
 * JavaScript bridges directly, with no real page script involved. open() builds the activity with
 * fixed project and order extras. advance() fires callback 10030, confirms the tips dialog, then
 * enters a pay password in the AlertDialog that follows. The tests then read toasts, backend
 * tables and the bill list, or follow started activities to the publicity screen and the second
 * web page. setUp logs in as the demo user before every test.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belvoria.dialog.CommonDialog;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.webview.WebHtml5SecondActivity;

import java.lang.reflect.Method;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * The guarantee detail page asks (through its page's callback 10030) for the advance to pay: the
 * loaded advance info is shown, then the pay password pays it (a wrong one is refused); through
 * callback 10031 it opens the overdue borrower's publicised info.
 */
@RunWith(RobolectricTestRunner.class)
public class GuaranteeDetailAdvanceTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    /** The detail page as the guarantee income list opens a guarantee. */
    private static MyguaranteeDitailHtml5Activity open() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), MyguaranteeDitailHtml5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("projectId", "9001");
        bundle.putString("GuaranteeOrderId", "8801");
        bundle.putInt("statusId", 20);
        bundle.putString("loadServerUrl", "");
        bundle.putString("guaranteeStatusId", "1");
        intent.putExtras(bundle);
        // setup() runs the activity through create, start and resume, so its start-up work is done
        // before the tests call into it.
        MyguaranteeDitailHtml5Activity screen = Robolectric.buildActivity(MyguaranteeDitailHtml5Activity.class, intent).setup().get();
        ScreenTestUtil.waitFor(() -> true);
        return screen;
    }

    @Test
    public void pageAsksForTheAdvanceAndItIsPaid() throws Exception {
        MyguaranteeDitailHtml5Activity screen = open();
        // The wrong password goes first; advance() is then called again below and must get a fresh
        // tips dialog for the second try.
        advance(screen, "000000");
        ScreenTestUtil.waitFor(() -> "交易密码错误".equals(ScreenTestUtil.toastText()));
        assertEquals("交易密码错误", ScreenTestUtil.toastText());

        advance(screen, "147258");
        ScreenTestUtil.waitFor(() -> "垫付成功".equals(ScreenTestUtil.toastText()));
        assertEquals("垫付成功", ScreenTestUtil.toastText());
        // The first order in the backend table is the one paid, and its advance flag turns to "1".
        // The user's balance is then expected to be 9650.
        assertEquals("1", BackendServer.table("guaranteeOrders").getJSONObject(0).getString("IsOverdueAdvance"));
        assertEquals(9650, BackendServer.table("users").getJSONObject(0).getIntValue("balance"));
        // 账单 (the My tab's) lists the advance, naming its project
        final View billList = ScreenTestUtil.bills(ScreenTestUtil.startApp()).findViewById(R.id.pull_refresh_list);
        // The pattern matches one bill row's title, date and amount in that order, between |
        // marks.
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(billList).contains("|垫付 周转借款|今天|-350.00|"));
        // The list's texts serve as the failure message, so a mismatch shows what was actually
        // listed.
        assertTrue(ScreenTestUtil.texts(billList), ScreenTestUtil.texts(billList).contains("|垫付 周转借款|今天|-350.00|"));
    }

    @Test
    public void pageOpensTheBorrowersPublicity() throws Exception {
        MyguaranteeDitailHtml5Activity screen = open();
        // The borrower id in this JSON is the same 100002 that the publicity screen later passes
        // on as "mid".
        screen.onCallback("10031", "{\"BorrowerUserId\":\"100002\"}");
        // peek leaves the intent queued, so getNextStartedActivity below still takes it.
        ScreenTestUtil.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InfoPublicityActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric records started activities without launching them, so the publicity screen
        // is built here from the captured intent.
        InfoPublicityActivity publicity = Robolectric.buildActivity(InfoPublicityActivity.class, intent).setup().get();
        final TextView name = (TextView) publicity.findViewById(R.id.info_name);
        ScreenTestUtil.waitFor(() -> "王五".equals(name.getText().toString()));
        assertEquals("王五", name.getText().toString());
        assertEquals("demo_borrower", ((TextView) publicity.findViewById(R.id.tvName)).getText().toString());
        assertEquals("13800000003", ((TextView) publicity.findViewById(R.id.kinship_phone)).getText().toString());
        // the borrower's avatar opens his user info
        publicity.findViewById(R.id.ivAvater).performClick();
        // The default of 0 makes a missing extra fail the check rather than pass it.
        assertEquals(100002, shadowOf(publicity).getNextStartedActivity().getIntExtra("mid", 0));
    }

    /** The page opens a second page of the app's host, whose detail call gets the token; a site it goes on to gets none. */
    @Test
    public void secondPageGivesTheTokenOnlyToOwnPages() throws Exception {
        MyguaranteeDitailHtml5Activity screen = open();
        // Robolectric's shadow WebView keeps each object added as a JavaScript interface by its
        // name. The test calls that object by reflection, as a page script would.
        Object detailBridge = shadowOf((WebView) screen.findViewById(R.id.webview_detail)).getJavascriptInterface("jsInterface");
        Method show = detailBridge.getClass().getMethod("showActivity", String.class, String.class);
        // setAccessible lets the call go through even when the bridge's class is not public.
        show.setAccessible(true);
        // The URL is on the configured H5 host, so the second page starts on one of the app's own
        // pages.
        show.invoke(detailBridge, ServerConfig.getH5Url() + "/h5/guarantee/detail?ProjectId=9001&GuaranteeOrderId=8801", "担保详情");
        WebHtml5SecondActivity second = ScreenTestUtil.opened(screen, WebHtml5SecondActivity.class);
        WebView web = (WebView) second.findViewById(R.id.webView);
        Object bridge = shadowOf(web).getJavascriptInterface("jsInterface");
        Method detail = bridge.getClass().getMethod("MyGuaranteeDetial");
        detail.setAccessible(true);

        // Robolectric's WebView does not run its client by itself, so the test reports the page
        // start by hand, using the URL the second page loaded.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertEquals(OnLineApplication.getContext().getToken().getToken(), new JSONObject((String) detail.invoke(bridge)).getString("userToken"));
        // the page goes on to another site
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://other-site.example/page", null);
        // After a page start on another host, the same call returns an empty token instead of the
        // user's.
        assertEquals("", new JSONObject((String) detail.invoke(bridge)).getString("userToken"));
    }

    private static void advance(MyguaranteeDitailHtml5Activity screen, String password) throws Exception {
        // The current dialog is kept so that the wait below needs a new one; after an earlier
        // call, the old dialog could still be current.
        final CommonDialog before = CommonDialog.getCurrentDialog();
        screen.onCallback("10030", "{\"IsShowIAButton\":1}");
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog() != before
                && CommonDialog.getCurrentDialog().isShowing());
        CommonDialog tips = CommonDialog.getCurrentDialog();
        // The text is built from the loaded advance info: period 6, with 350 to pay.
        assertEquals("第6期需垫付350元", ((TextView) tips.findViewById(com.belvoria.dialog.R.id.bdialog_content)).getText().toString());
        // The latest dialog before the tap is kept, so the wait needs a later AlertDialog, which
        // is the password prompt.
        final Dialog shown = ShadowDialog.getLatestDialog();
        tips.findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt's EditText is found by searching its window's views, so the test does not
        // depend on the field's id.
        findEdit(dialog.getWindow().getDecorView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenTestUtil.waitFor(() -> true);
    }

    /**
     * Walks the tree depth-first in child order. Returns the view itself if it is an EditText,
     * otherwise the first one found below it, or null when the tree has none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // Because of the instanceof check in the condition, the loop never runs for views that are
        // not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEdit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
