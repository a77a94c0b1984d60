package com.raldefen.onlinefinance.ui.activity.investigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.belvoria.dialog.CommonDialog;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigateCheckBorrowerIdentityActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.view.RadioGroupView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * After a grab: the borrower's identity is confirmed, which leads on to confirming the address;
 * the place is picked, "yes" takes the borrower's stored address, and saving it opens the
 * investigation items. Next stays off until a place is picked.
 */
@RunWith(RobolectricTestRunner.class)
public class BorrowerIdentityAndAddressTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    private static Intent nextStarted() throws Exception {
        ScreenTestUtil.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void identityConfirmedThenAddressConfirmed() throws Exception {
        // as the investigating list opens it for a grabbed order
        Intent check = new Intent(OnLineApplication.getContext(), InvestigateCheckBorrowerIdentityActivity.class);
        check.putExtra("projectId", "9101");
        check.putExtra("BorrowerUserId", "100002");
        Activity identity = Robolectric.buildActivity(InvestigateCheckBorrowerIdentityActivity.class, check).setup().get();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("investigate_borrower_identity").isEmpty());
        identity.findViewById(R.id.btnNext).performClick();
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing());
        CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        Intent address = nextStarted();
        assertEquals(InvestigateConfirmAddressActivity.class.getName(), address.getComponent().getClassName());
        assertEquals("1", BackendServer.table("investigateIdentityChecks").getJSONObject(0).getString("checkStatus"));

        final Activity confirm = Robolectric.buildActivity(InvestigateConfirmAddressActivity.class, address).setup().get();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("investigate_address").isEmpty()
                && ReflectionHelpers.getField(confirm, "addressBean") != null);
        ScreenTestUtil.waitFor(() -> true);
        assertFalse(confirm.findViewById(R.id.btnNext).isEnabled());

        confirm.findViewById(R.id.selectPlaceView).performClick();
        AlertDialog places = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(places).clickOnItem(0);
        ((RadioGroupView) confirm.findViewById(R.id.radioGroupView)).getRb1().setChecked(true);
        confirm.findViewById(R.id.btnNext).performClick();
        Intent information = nextStarted();
        assertEquals(InvestigateInformationActivity.class.getName(), information.getComponent().getClassName());
        JSONObject saved = BackendServer.table("investigateAddresses").getJSONObject(0);
        assertEquals("9101", saved.getString("projectId"));
        assertEquals("上海市浦东新区世纪大道100号", saved.getString("address"));
    }
}
