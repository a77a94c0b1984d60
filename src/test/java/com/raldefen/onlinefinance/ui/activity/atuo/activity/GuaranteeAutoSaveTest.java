package com.raldefen.onlinefinance.ui.activity.atuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belvoria.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.atuo.bean.FollowGurantorIdsBean;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * Auto-guarantee settings (as the guarantee list's "auto" button opens them), for a user who has
 * authorised Fadada auto-signing: the settings the stand-in holds are shown, a new amount is
 * confirmed with the pay password and kept; an amount off the 100 steps or a wrong pay password
 * is refused. The "+" cell adds a guarantor the user follows (one already added cannot be picked).
 */
@RunWith(RobolectricTestRunner.class)
public class GuaranteeAutoSaveTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // auto-signing authorised
        ScreenTestUtil.keepDemoUser("\"identity\":2,\"isValidateFadadaAutoSign\":true");
    }

    private static GuaranteeAutoActivity open() throws Exception {
        final GuaranteeAutoActivity screen = Robolectric.buildActivity(GuaranteeAutoActivity.class,
                new Intent(OnLineApplication.getContext(), GuaranteeAutoActivity.class)).setup().get();
        final EditText amount = (EditText) screen.findViewById(R.id.autoGuaranteeAmout);
        ScreenTestUtil.waitFor(() -> "500".equals(amount.getText().toString()));
        return screen;
    }

    /** Sets the amount, saves, confirms and types the pay password. */
    private static void save(GuaranteeAutoActivity screen, String amount, String payPassword) throws Exception {
        ((EditText) screen.findViewById(R.id.autoGuaranteeAmout)).setText(amount);
        screen.findViewById(R.id.autoGuaranteeSave).performClick();
        // The confirm dialog appears asynchronously, so the test waits until it is current and
        // showing before tapping OK.
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing());
        CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        // Tapping OK opens the pay-password keyboard as the newest AlertDialog; its view is an
        // EditText, and the positive button submits it.
        AlertDialog keyboard = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(keyboard).getView()).setText(payPassword);
        keyboard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void newAmountIsSavedWithThePayPassword() throws Exception {
        final GuaranteeAutoActivity screen = open();
        // one bar: 返回 and 自动跟保
        String shown = ScreenTestUtil.texts(screen.findViewById(android.R.id.content));
        // startsWith checks the bar's order, and indexOf from position 1 being negative proves
        // that the back label appears only once.
        assertTrue(shown, shown.startsWith("返回||自动跟保|") && shown.indexOf("返回", 1) < 0);
        assertEquals("100", ((android.widget.TextView) screen.findViewById(R.id.autoGuaranteeMoney)).getText().toString());
        android.widget.CheckBox box = screen.findViewById(R.id.autoGuaranteeIsOpned);
        assertTrue(box.isEnabled());
        assertEquals("自动跟保", box.getText().toString());

        save(screen, "800", "147258");
        // One row was stored before the test, so a size of 2 means the save was appended at index
        // 1.
        ScreenTestUtil.waitFor(() -> BackendServer.table("autoGuaranteeSettings").size() == 2);
        JSONObject kept = BackendServer.table("autoGuaranteeSettings").getJSONObject(1);
        assertEquals(0, kept.getIntValue("AutoGuaranteeIsClose"));
        assertEquals(800, kept.getIntValue("TheMaxGuaranteeAmount"));
        // the chosen guarantor, without the screen's "+" / "-" cells
        assertEquals(1, kept.getJSONArray("FollowGuarantor").size());
        assertEquals("100002", kept.getJSONArray("FollowGuarantor").getJSONObject(0).getString("GuarantorId"));
        // After a successful save, the screen closes itself.
        ScreenTestUtil.waitFor(() -> screen.isFinishing());
    }

    @Test
    public void followedGuarantorIsAdded() throws Exception {
        GuaranteeAutoActivity screen = open();
        android.widget.ListAdapter cells = ((android.widget.GridView) screen.findViewById(R.id.autoGuaranteeProjectes)).getAdapter();
        int add = 0;
        // Scans for the cell whose business user id is "+"; with no such cell, getItem runs past
        // the end and throws.
        while (!"+".equals(((FollowGurantorIdsBean) cells.getItem(add)).getBusinessUserId())) {
            add++;
        }
        // getView is called with a null parent, so the click relies on the listener that the
        // adapter attaches in getView.
        cells.getView(add, null, null).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyAttentionDaBaoActivity.class.getName(), intent.getComponent().getClassName());

        MyAttentionDaBaoActivity attention = Robolectric.buildActivity(MyAttentionDaBaoActivity.class, intent).setup().get();
        final ListView rows = ((PullToRefreshListView) attention.findViewById(R.id.myAttentionDabao)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        // the first is already followed in the settings; the second is picked
        rows.performItemClick(null, 1, 0);
        rows.performItemClick(null, 2, 0);
        attention.findViewById(R.id.titleView).findViewById(R.id.right_btn).performClick();
        // The waits below read this list object, so they see changes only if the screen updates it
        // in place rather than replacing it.
        final List<FollowGurantorIdsBean> followers = ReflectionHelpers.getField(screen, "followers");
        ScreenTestUtil.waitFor(() -> followers.stream().anyMatch(f -> "100003".equals(f.getBusinessUserId())));
        // Each guarantor appears once, so picking the already-followed row added no duplicate.
        assertEquals(1, followers.stream().filter(f -> "100002".equals(f.getBusinessUserId())).count());
        assertEquals(1, followers.stream().filter(f -> "100003".equals(f.getBusinessUserId())).count());
    }

    @Test
    public void offStepAmountAndWrongPayPasswordAreRefused() throws Exception {
        GuaranteeAutoActivity screen = open();
        ((EditText) screen.findViewById(R.id.autoGuaranteeAmout)).setText("250");
        screen.findViewById(R.id.autoGuaranteeSave).performClick();
        // 250 is not a multiple of 100, so saving is refused with a toast before any dialog opens.
        assertEquals(screen.getString(R.string.guarantee_auto_rationalMoney), ScreenTestUtil.toastText());

        save(screen, "800", "000000");
        ScreenTestUtil.waitFor(() -> "交易密码错误".equals(ScreenTestUtil.toastText()));
        // The wrong pay password left the table at its one stored row.
        assertEquals(1, BackendServer.table("autoGuaranteeSettings").size());
    }
}
