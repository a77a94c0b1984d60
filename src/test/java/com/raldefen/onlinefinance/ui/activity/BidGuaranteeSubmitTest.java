package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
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
import com.raldefen.onlinefinance.cache.ListDiskCache;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyGuaranteeActivity;
import com.raldefen.onlinefinance.ui.fragment.MyGuaranteeListFragment;
import com.raldefen.onlinefinance.view.CheckBoxViewTwo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * Job "guarantee a bid": the guarantee detail's "立即担保" opens the confirm screen, the shares are
 * signed for and paid with the pay password (a wrong one is refused), and the new guarantee is
 * listed in my guarantees.
 */
@RunWith(RobolectricTestRunner.class)
public class BidGuaranteeSubmitTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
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
        // the coupon list draws the user's red packet (after "not used") with its dates
        ListView coupons = (ListView) confirm.findViewById(R.id.lvRedPacket);
        assertEquals(View.VISIBLE, coupons.getVisibility());
        String coupon = ScreenTestUtil.texts(coupons.getAdapter().getView(1, null, coupons));
        assertTrue(coupon, coupon.contains("有效期:2026-12-01 - 2027-07-01"));
        ((CheckBoxViewTwo) confirm.findViewById(R.id.cbAgree)).setChecked(true);
        share.setText("5");
        ScreenTestUtil.waitFor(() -> true);

        signAndPay(confirm, "000000");
        ScreenTestUtil.waitFor(() -> "交易密码错误".equals(ScreenTestUtil.toastText()));
        assertEquals("交易密码错误", ScreenTestUtil.toastText());
        assertEquals(2, BackendServer.table("guaranteeOrders").size());

        signAndPay(confirm, "147258");
        ScreenTestUtil.waitFor(() -> confirm.isFinishing());
        assertTrue(confirm.isFinishing());
        JSONObject order = BackendServer.table("guaranteeOrders").getJSONObject(2);
        assertEquals("500.0", order.getString("Amount"));
        assertEquals("ORDER-1", order.getString("OrderId"));
        assertEquals(9500, BackendServer.table("users").getJSONObject(0).getIntValue("balance"));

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
        assertEquals("(项目ID:9001)资金周转", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** Confirm, agree to sign (the signing screen answers its order), then the pay password. */
    private static void signAndPay(Activity confirm, String password) throws Exception {
        confirm.findViewById(R.id.btnConfirmInvestment).performClick();
        ScreenTestUtil.waitFor(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenTestUtil.waitFor(() -> true);
        Intent sign = shadowOf(confirm).getNextStartedActivityForResult().intent;
        while (!SignatureActivity.class.getName().equals(sign.getComponent().getClassName())) {
            // the detail opened this screen for a result too
            sign = shadowOf(confirm).getNextStartedActivityForResult().intent;
        }
        assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(3, sign.getIntExtra("type", 0));
        assertEquals("500.0", sign.getStringExtra("amount"));
        final Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(confirm).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("COMMON_KEY", "ORDER-1"));
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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
