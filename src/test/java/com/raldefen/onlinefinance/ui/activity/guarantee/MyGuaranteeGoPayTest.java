/*
 * Checks the go-pay button on the first row of the guaranteeing list, end to end, with two
 * attempts: a wrong password, then the right one. goPay() builds that row and taps its button,
 * then confirms the tips dialog. It then fills in and confirms the password AlertDialog. Success
 * is judged by a new list request reaching the backend, the toast, the order's advance flag and
 * the user's balance.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvoria.dialog.CommonDialog;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.cache.ListDiskCache;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * Job "go pay an advance" in my guarantees: the loaded advance info is shown, then the pay
 * password pays it (a wrong one is refused) and the list is loaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGuaranteeGoPayTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // Clearing the disk cache makes the list come from the server, so its rows match the
        // backend tables read below.
        ListDiskCache.clearCache();
    }

    @Test
    public void goPayShowsTheAdvanceAndPaysIt() throws Exception {
        MyGuaranteeActivity screen = Robolectric.buildActivity(MyGuaranteeActivity.class,
                new Intent(OnLineApplication.getContext(), MyGuaranteeActivity.class)).setup().get();
        // Reuses MyGuaranteeTabsTest.lists, which returns the screen's tab lists from their
        // fragments.
        final ListView list = MyGuaranteeTabsTest.lists(screen).get(0);
        // Waits for at least one data row, meaning the count must exceed the header and footer
        // views together.
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        goPay(list, "000000");
        ScreenTestUtil.waitFor(() -> "交易密码错误".equals(ScreenTestUtil.toastText()));
        assertEquals("交易密码错误", ScreenTestUtil.toastText());

        // List requests are counted before the right payment, so a higher count afterwards shows
        // the list was loaded again.
        int loads = BackendServer.received("get_my_guarantee_list").size();
        goPay(list, "147258");
        // The checks below are timed on the reload rather than on the toast, so they run only once
        // the list has been requested again.
        ScreenTestUtil.waitFor(() -> BackendServer.received("get_my_guarantee_list").size() > loads);
        assertEquals("垫付成功", ScreenTestUtil.toastText());
        JSONObject order = BackendServer.table("guaranteeOrders").getJSONObject(0);
        assertEquals("1", order.getString("IsOverdueAdvance"));
        assertEquals(9650, BackendServer.table("users").getJSONObject(0).getIntValue("balance"));
    }

    private static void goPay(ListView list, String password) throws Exception {
        // getView with no convertView builds the first data row, and its go-pay button is clicked
        // directly without laying the list out.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The current dialog is kept so the wait needs a different one, not a dialog left over
        // from the earlier attempt.
        final CommonDialog before = CommonDialog.getCurrentDialog();
        row.findViewById(R.id.il_tvMyGuaranteeGoPay).performClick();
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog() != before
                && CommonDialog.getCurrentDialog().isShowing());
        CommonDialog tips = CommonDialog.getCurrentDialog();
        assertEquals("第6期需垫付350元", ((TextView) tips.findViewById(com.belvoria.dialog.R.id.bdialog_content)).getText().toString());
        // The AlertDialog that follows the OK tap must be a later dialog than this one.
        final Dialog shown = ShadowDialog.getLatestDialog();
        tips.findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenTestUtil.waitFor(() -> true);
    }

    /**
     * Returns the first EditText in a depth-first walk of the tree, or null when there is none.
     */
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
