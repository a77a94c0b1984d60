package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.cache.ListDiskCache;
import com.raldefen.onlinefinance.ui.activity.creditloan.LoanTypeListActivity;
import com.raldefen.onlinefinance.ui.activity.fastloan.FastLoanJobsTest;
import com.raldefen.onlinefinance.ui.activity.guarantee.GuaranteeActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyGuaranteeActivity;
import com.raldefen.onlinefinance.ui.fragment.MyGuaranteeListFragment;
import com.raldefen.onlinefinance.view.CheckBoxViewTwo;
import com.raldefen.onlinefinance.view.JsWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * Job "guarantee a bid": the guarantee detail's "立即担保" opens the confirm screen, whose 红包 row
 * opens the drawn coupon list ("not used" and the user's red packet), the shares are
 * signed for and paid with the pay password (a wrong one is refused), and the new guarantee is
 * listed in my guarantees. Reached from the 担保借款 page's link to the bids, a guarantee spends the
 * coupon chosen for it, paid as its 红包奖励 bill, and the next guarantee is offered none; the
 * confirm screen's captions stand apart from their figures.
 */
@RunWith(RobolectricTestRunner.class)
public class BidGuaranteeSubmitTest extends StandInTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        ListDiskCache.clearCache();
    }

    @Test
    public void guaranteeFromTheDetailEndsInMyGuarantees() throws Exception {
        Intent detailIntent = new Intent(OnLineApplication.getContext(), BidInvestDetailGuaranteeActivity.class);
        detailIntent.putExtra("projectId", "9001");
        Activity detail = Robolectric.buildActivity(BidInvestDetailGuaranteeActivity.class, detailIntent).setup().get();
        final Button guarantee = (Button) detail.findViewById(R.id.btnInvestNow);
        ScreenTestUtil.waitFor(() -> "立即担保".equals(guarantee.getText().toString()));
        guarantee.performClick();
        ScreenTestUtil.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent confirmIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(BidConfirmGuaranteeNewActivity.class.getName(), confirmIntent.getComponent().getClassName());

        Activity confirm = Robolectric.buildActivity(BidConfirmGuaranteeNewActivity.class, confirmIntent).setup().visible().get();
        final EditText share = (EditText) confirm.findViewById(R.id.etShare);
        ScreenTestUtil.waitFor(() -> share.getHint() != null && share.getHint().toString().startsWith("限额"));
        // laid out as shown, the coupon list starts closed
        drawn(confirm);
        ListView coupons = (ListView) confirm.findViewById(R.id.lvRedPacket);
        assertEquals(View.GONE, coupons.getVisibility());
        ((CheckBoxViewTwo) confirm.findViewById(R.id.cbAgree)).setChecked(true);
        share.setText("10");
        ScreenTestUtil.waitFor(() -> true);
        // the bid's guarantee rate, 3.2%, of the 1,000 guaranteed
        assertEquals("32.00", ((TextView) confirm.findViewById(R.id.tvExpectedEarnings)).getText().toString());
        // the 红包 row opens the coupon list, drawn on the screen: "not used", then the user's red packet with its dates
        confirm.findViewById(R.id.barRedPacket).performClick();
        drawn(confirm);
        assertTrue(coupons.getHeight() > 0);
        assertTrue(ScreenTestUtil.texts(coupons.getChildAt(0)).contains("暂不使用"));
        String coupon = ScreenTestUtil.texts(coupons.getAdapter().getView(1, null, coupons));
        assertTrue(coupon, coupon.contains("有效期:2026-12-01 - 2027-07-01"));
        TextView packetValue = (TextView) confirm.findViewById(R.id.tvPayDetailRedPacketValue);
        coupons.performItemClick(coupons.getChildAt(0), 0, 0);
        drawn(confirm);
        assertEquals("暂不使用", packetValue.getText().toString());
        assertEquals(View.GONE, coupons.getVisibility());
        confirm.findViewById(R.id.barRedPacket).performClick();
        drawn(confirm);
        coupons.performItemClick(coupons.getChildAt(1), 1, 1);
        assertEquals("10.0 元", packetValue.getText().toString());
        assertEquals("1,000.00", ((TextView) confirm.findViewById(R.id.tvActualPay)).getText().toString());

        signAndPay(confirm, "000000", "1000.0");
        ScreenTestUtil.waitFor(() -> "交易密码错误".equals(ScreenTestUtil.toastText()));
        assertEquals("交易密码错误", ScreenTestUtil.toastText());
        assertEquals(2, BackendServer.table("guaranteeOrders").size());

        signAndPay(confirm, "147258", "1000.0");
        ScreenTestUtil.waitFor(() -> confirm.isFinishing());
        assertTrue(confirm.isFinishing());
        JSONObject order = BackendServer.table("guaranteeOrders").getJSONObject(2);
        assertEquals("1000.0", order.getString("Amount"));
        assertEquals("ORDER-1", order.getString("OrderId"));
        assertTrue(BackendServer.received("bid_guarantee").get(1).contains("RedPacketId=300"));
        assertEquals(9010, BackendServer.table("users").getJSONObject(0).getIntValue("balance")); // the coupon paid 10 of it

        MyGuaranteeActivity mine = Robolectric.buildActivity(MyGuaranteeActivity.class,
                new Intent(OnLineApplication.getContext(), MyGuaranteeActivity.class)).setup().get();
        ListView list = null;
        for (Fragment fragment : mine.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyGuaranteeListFragment && fragment.getView() != null && list == null) {
                list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
            }
        }
        final ListView guarantees = list;
        ScreenTestUtil.waitFor(() -> guarantees.getAdapter() != null
                && guarantees.getAdapter().getCount() - guarantees.getHeaderViewsCount() - guarantees.getFooterViewsCount() == 2);
        View row = guarantees.getAdapter().getView(guarantees.getHeaderViewsCount() + 1, null, guarantees);
        assertEquals("(项目ID:9001)周转借款", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        // the new row reads its rate as the seeded rows do, and the day it was made
        assertEquals("3.2%", ((TextView) row.findViewById(R.id.tv_rate)).getText().toString());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), ((TextView) row.findViewById(R.id.tvDate)).getText().toString());

        // the guarantee screen's earnings: the seeded 64.00 and 36.00, and 32.00 on the new 1,000
        Activity earnings = Robolectric.buildActivity(GuaranteeActivity.class,
                new Intent(OnLineApplication.getContext(), GuaranteeActivity.class)).setup().get();
        final TextView count = (TextView) earnings.findViewById(R.id.value2);
        ScreenTestUtil.waitFor(() -> "3笔".equals(count.getText().toString()));
        assertEquals("132.00", ((TextView) earnings.findViewById(R.id.value1)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aCouponGuaranteedWithIsSpentAndPaid() throws Exception {
        // the 担保借款 page's link to the bids open for guarantee ("10001", To 0011; a web view here runs no script: the call is made here)
        LoanTypeListActivity types = FastLoanJobsTest.loanTypes();
        ViewGroup guaranteed = (ViewGroup) ((ListView) types.findViewById(R.id.loanTypeList)).getChildAt(1);
        ScreenTestUtil.tap(guaranteed.getChildAt(guaranteed.getChildCount() - 2)); // 了解详情
        Activity web = ScreenTestUtil.opened(types, WebActivity.class);
        ((JsWebView.JavascriptBridge) shadowOf((WebView) web.findViewById(R.id.progressWebview))
                .getJavascriptInterface("WebViewJavascriptBridge")).callHandler("10001", "{\"To\":\"0011\"}", "");
        Activity bids = ScreenTestUtil.opened(web, BidGuaranteeInvestmentSortFiltrateActivity.class);
        final ListView rows = ((PullToRefreshListView) bids.findViewById(R.id.pullRefreshListView)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> rows.getChildCount() > rows.getHeaderViewsCount());
        ScreenTestUtil.touch(rows.getChildAt(rows.getHeaderViewsCount()));
        Activity detail = ScreenTestUtil.opened(bids, BidInvestDetailGuaranteeActivity.class);
        Activity confirm = guaranteeNow(detail);

        // 16 shares, the coupon chosen for them: each caption's words end before its figure's begin
        ((EditText) confirm.findViewById(R.id.etShare)).setText("16");
        assertEquals("红包|10元投资返现红包|1|", ScreenTestUtil.texts(confirm.findViewById(R.id.barRedPacket)));
        TextView earnings = ScreenTestUtil.sized((TextView) confirm.findViewById(R.id.tvExpectedEarnings));
        TextView pay = ScreenTestUtil.sized((TextView) confirm.findViewById(R.id.tvActualPay));
        assertEquals("预期收益|51.20|", ScreenTestUtil.texts((View) earnings.getParent()));
        apart(earnings);
        apart(pay);
        ScreenTestUtil.touch(confirm.findViewById(R.id.cbAgree).findViewById(R.id.checkBox));
        signAndPay(confirm, "147258", "1600.0");
        ScreenTestUtil.waitFor(() -> confirm.isFinishing());

        // the coupon posted is spent, its 10 paid as a 红包奖励 bill of the guarantee
        assertTrue(BackendServer.received("bid_guarantee").get(0).contains("RedPacketId=300"));
        assertEquals(1, BackendServer.table("redPackets").getJSONObject(0).getIntValue("IsUsed"));
        JSONObject order = BackendServer.table("guaranteeOrders").getJSONObject(2);
        JSONObject paid = null;
        for (Object bill : BackendServer.table("bills")) {
            paid = "红包奖励".equals(((JSONObject) bill).getString("billTitle")) ? (JSONObject) bill : paid;
        }
        assertEquals(order.getString("GuaranteeOrderId"), paid.getString("orderId"));
        assertEquals(10, paid.getIntValue("amount"));
        assertEquals(8410, BackendServer.table("users").getJSONObject(0).getIntValue("balance"));
        // 账单 (the My tab's) lists the guarantee's bill of all 1,600 beside the coupon's
        final View billList = ScreenTestUtil.bills(main).findViewById(R.id.pull_refresh_list);
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(billList).contains("红包奖励"));
        assertTrue(ScreenTestUtil.texts(billList), ScreenTestUtil.texts(billList).contains("|担保 周转借款|今天|-1,600.00|"));

        // a second guarantee, of 11 shares, is offered no coupon
        Activity again = guaranteeNow(detail);
        ((EditText) again.findViewById(R.id.etShare)).setText("11");
        assertEquals("红包||0|", ScreenTestUtil.texts(again.findViewById(R.id.barRedPacket)));
        assertEquals("1,100.00", ((TextView) again.findViewById(R.id.tvActualPay)).getText().toString());
    }

    /** The detail's 立即担保, touched once it shows: the confirm screen, loaded. */
    private static Activity guaranteeNow(Activity detail) throws Exception {
        final Button guarantee = (Button) detail.findViewById(R.id.btnInvestNow);
        ScreenTestUtil.waitFor(() -> guarantee.isShown() && "立即担保".equals(guarantee.getText().toString()));
        ScreenTestUtil.touch(guarantee);
        Activity confirm = ScreenTestUtil.opened(detail, BidConfirmGuaranteeNewActivity.class);
        final EditText share = (EditText) confirm.findViewById(R.id.etShare);
        ScreenTestUtil.waitFor(() -> share.getHint() != null && share.getHint().toString().startsWith("限额"));
        ScreenTestUtil.touch(share);
        return confirm;
    }

    /** The caption that starts the value's row ends its words before the value's begin, as laid out on the screen. */
    public static void apart(TextView value) throws Exception {
        TextView caption = (TextView) ((ViewGroup) value.getParent()).getChildAt(0);
        assertTrue(caption.getText() + "|" + value.getText(), ScreenTestUtil.words(caption)[1] < ScreenTestUtil.words(value)[0]);
    }

    /** Lays the screen out as a 720x1280 window draws it. */
    static void drawn(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirm, agree to sign (the signing screen answers its order), then the pay password. */
    private static void signAndPay(Activity confirm, String password, String amount) throws Exception {
        ScreenTestUtil.tap(confirm.findViewById(R.id.btnConfirmInvestment));
        ScreenTestUtil.waitFor(() -> true);
        ScreenTestUtil.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ScreenTestUtil.waitFor(() -> true);
        Intent sign = shadowOf(confirm).getNextStartedActivityForResult().intent;
        while (!SignatureActivity.class.getName().equals(sign.getComponent().getClassName())) {
            // the detail opened this screen for a result too
            sign = shadowOf(confirm).getNextStartedActivityForResult().intent;
        }
        assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(3, sign.getIntExtra("type", 0));
        assertEquals(amount, sign.getStringExtra("amount"));
        final Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(confirm).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("COMMON_KEY", "ORDER-1"));
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText(password);
        ScreenTestUtil.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEdit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
