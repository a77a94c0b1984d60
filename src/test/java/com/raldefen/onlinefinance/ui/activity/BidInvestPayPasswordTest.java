/*
 * Drives the bid confirm-investment screen against BackendServer, with a logged-in demo user who
 * owns one 20-yuan coupon for investments of at least 500. The first two tests open the screen
 * with confirmIntent, wait for the share limit hint, tick the agreement box and type shares.
 * confirmWithPassword then answers the password dialog. The checks cover the page and the backend
 * tables: the request body, the user's balance, the bid's remaining amount and the coupon's used
 * flag.
 */
package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * Job "invest in a bid with a coupon and the pay password": the confirm screen as the bid detail
 * opens it takes shares, picks the best coupon, asks for the pay password; a wrong one is refused
 * by the stand-in, the right one ends on the result page with the balance, the bid's remaining
 * amount and the coupon changed there. An amount above the balance is refused on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BidInvestPayPasswordTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // Logs in with the login password; the pay password used later is a different value,
        // 147258.
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        // Adds a coupon for user 100001 worth 20 with a 500 minimum project amount and IsUsed 0;
        // the first test expects it to be chosen by default and marked used afterwards.
        BackendServer.table("redPackets").add(JSON.parseObject("{\"userId\":\"100001\",\"Id\":\"301\",\"PrizeName\":\"投资红包\","
                + "\"PrizeTypeId\":1,\"PrizeValue\":\"20\",\"MinSuitProjectAmount\":500,\"IsUsed\":0}"));
    }

    /** The intent BidInvestDetailActivity builds for a bid the user may invest in now. */
    private static Intent confirmIntent() {
        Intent intent = new Intent(OnLineApplication.getContext(), BidConfirmInvestmentNewActivity.class);
        intent.putExtra("projectId", "9001");
        intent.putExtra("repayment_type", 5);
        intent.putExtra("type", 1);
        intent.putExtra("DEAD_LINE_UNIT", 1);
        // With isInvestCurrentProject true, confirming leads to the password dialog; the third
        // test sets it to false and gets the agreement prompt instead.
        intent.putExtra("isInvestCurrentProject", true);
        intent.putExtra("INVEST_AND_GUARANTEE_INT", 0);
        return intent;
    }

    private static BidConfirmInvestmentNewActivity openWithShares(String shares) throws Exception {
        final BidConfirmInvestmentNewActivity screen = Robolectric.buildActivity(BidConfirmInvestmentNewActivity.class, confirmIntent()).setup().get();
        final EditText share = (EditText) screen.findViewById(R.id.etShare);
        // The hint starting with 限额 shows the bid has loaded; the box is ticked and the shares
        // typed only after that.
        ScreenTestUtil.waitFor(() -> share.getHint() != null && share.getHint().toString().startsWith("限额"));
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
        share.setText(shares);
        // The condition already holds, so this call only passes once through
        // ScreenTestUtil.waitFor after the shares are typed, before the caller goes on.
        ScreenTestUtil.waitFor(() -> true);
        return screen;
    }

    private static void confirmWithPassword(BidConfirmInvestmentNewActivity screen, String password) throws Exception {
        // The last dialog before the click is kept so the wait accepts only a dialog this click
        // opened, not one left from an earlier attempt.
        final android.app.Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btnConfirmInvestment).performClick();
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The password field sits in the dialog's custom view; findEdit returns the first EditText
        // found there.
        EditText input = findEdit(dialog.findViewById(android.R.id.custom));
        input.setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Returns the view itself if it is an EditText, otherwise the first match among its children
     * in order, searched depth-first, or null if there is none; a null view fails both instanceof
     * checks and gives null.
     */
    private static EditText findEdit(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void couponAndPayPassword_wrongPasswordRefused_rightOneReachesResult() throws Exception {
        BidConfirmInvestmentNewActivity screen = openWithShares("10");
        // Non-digits are stripped from the hint, so a limit hint compares as "200". At 100 per
        // share (10 shares are sent as 1000.0) that is 20000, the bid's remaining amount before
        // this test takes 1000.
        assertEquals("200", ((EditText) screen.findViewById(R.id.etShare)).getHint().toString().replaceAll("\\D", ""));
        // 10 shares make 1000, which clears the coupon's 500 minimum, so the 20-yuan coupon is
        // shown as chosen without the user picking it.
        assertEquals("20元", ((TextView) screen.findViewById(R.id.tvPayDetailRedPacketValue)).getText().toString());
        // the 红包 row opens the coupon list, drawn on the screen from "not used" on
        screen.findViewById(R.id.barRedPacket).performClick();
        BidGuaranteeSubmitTest.drawn(screen);
        ListView coupons = (ListView) screen.findViewById(R.id.lvRedPacket);
        assertTrue(coupons.getHeight() > 0);
        // The first row of the coupon list is the option not to use a coupon.
        assertTrue(ScreenTestUtil.texts(coupons.getChildAt(0)).contains("暂不使用"));

        // 000000 is refused: the backend's answer shows as a toast and the balance stays 10000.
        confirmWithPassword(screen, "000000");
        ScreenTestUtil.waitFor(() -> "交易密码错误".equals(ScreenTestUtil.toastText()));
        assertEquals("交易密码错误", ScreenTestUtil.toastText());
        // user is the row object itself, so reading it again at the end sees what the backend
        // wrote.
        JSONObject user = BackendServer.table("users").getJSONObject(0);
        assertEquals(10000, user.getIntValue("balance"));

        confirmWithPassword(screen, "147258");
        Intent result = null;
        // The result page may only start after several round trips, so each pass takes the next
        // started intent, for up to 15 seconds; getNextStartedActivity removes the intent it
        // returns.
        long end = System.currentTimeMillis() + 15000;
        while (result == null && System.currentTimeMillis() < end) {
            ScreenTestUtil.waitFor(() -> true);
            result = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(result);
        assertEquals(InvestResultActivity.class.getName(), result.getComponent().getClassName());
        // Index 1 is the second bid_invest request, the one with the right password; toJson turns
        // its form body into JSON.
        JSONObject sent = JSON.parseObject(toJson(BackendServer.received("bid_invest").get(1)));
        assertEquals("1000.0", sent.getString("Amount"));
        assertEquals("301", sent.getString("RedPacketId"));
        // 1000 invested less the 20 coupon is 980 paid, and 10000 minus 980 leaves 9020; the bid
        // goes from 20000 to 19000.
        assertEquals(9020, user.getIntValue("balance"));
        assertEquals(19000, BackendServer.table("bids").getJSONObject(0).getIntValue("remainingAmount"));
        // The coupon added in setUp is read at index 1 of the table.
        assertEquals(1, BackendServer.table("redPackets").getJSONObject(1).getIntValue("IsUsed"));
        // The result page is built from the captured intent and shows the amount with thousands
        // separators.
        InvestResultActivity page = Robolectric.buildActivity(InvestResultActivity.class, result).setup().get();
        assertEquals("1,000.00", ((TextView) page.findViewById(R.id.tv_invest_money)).getText().toString());
    }

    @Test
    public void amountAboveTheBalanceIsRefusedOnThePage() throws Exception {
        // The balance is lowered before the screen opens, so the page loads with 500.
        BackendServer.table("users").getJSONObject(0).put("balance", 500);
        BidConfirmInvestmentNewActivity screen = openWithShares("10");
        final android.app.Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btnConfirmInvestment).performClick();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("query_project_status").isEmpty());
        // 10 shares are 1000, less the 20 coupon makes 980 to pay, and 980 minus the 500 balance
        // gives the 480 the dialog says is missing.
        ScreenTestUtil.waitFor(() -> text(ShadowDialog.getLatestDialog()).contains("还差"));
        assertTrue(text(ShadowDialog.getLatestDialog()), text(ShadowDialog.getLatestDialog()).contains("还差480.00元"));
        // The refusal comes from the page, so no bid_invest request reaches the backend.
        assertTrue(BackendServer.received("bid_invest").isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void confirmOnAnOrdinaryBidAsksToSignTheAgreements() throws Exception {
        // For an ordinary bid, confirming shows a dialog about the electronic seal (电子签章) and
        // sends no bid_invest request; the box and button are driven through ScreenTestUtil.touch
        // and tap on a fixed w360dp-h640dp-xhdpi configuration.
        Intent intent = confirmIntent().putExtra("isInvestCurrentProject", false);
        BidConfirmInvestmentNewActivity screen = Robolectric.buildActivity(BidConfirmInvestmentNewActivity.class, intent).setup().get();
        final EditText share = (EditText) screen.findViewById(R.id.etShare);
        ScreenTestUtil.waitFor(() -> share.getHint() != null && share.getHint().toString().startsWith("限额"));
        ScreenTestUtil.touch(screen.findViewById(R.id.checkBox));
        share.setText("10");
        final android.app.Dialog before = ShadowDialog.getLatestDialog();
        ScreenTestUtil.tap(screen.findViewById(R.id.btnConfirmInvestment));
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(ShadowDialog.getLatestDialog()), text(ShadowDialog.getLatestDialog()).contains("电子签章"));
        assertTrue(BackendServer.received("bid_invest").isEmpty());
    }

    private static String text(android.app.Dialog dialog) {
        StringBuilder all = new StringBuilder();
        // A null dialog gives an empty string; otherwise every TextView in the window's view tree
        // is joined, each one followed by "|".
        collect(dialog == null ? null : dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(android.view.View view, StringBuilder all) {
        // Buttons and EditTexts are TextViews too, so their texts are collected as well.
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    /** The old API posts a form; its fields as JSON. */
    private static String toJson(String body) throws Exception {
        JSONObject json = new JSONObject();
        // A body that already starts with "{" is JSON and is returned as it is.
        if (body.trim().startsWith("{")) {
            return body;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without "=" or with an empty name are skipped, and a repeated name keeps its
            // last value; "Amount=1000.0&RedPacketId=301" becomes
            // {"Amount":"1000.0","RedPacketId":"301"}.
            if (eq > 0) {
                json.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return json.toJSONString();
    }
}
