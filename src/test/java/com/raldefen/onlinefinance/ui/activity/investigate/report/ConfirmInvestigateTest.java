package com.raldefen.onlinefinance.ui.activity.investigate.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.investigate.InvestigatorQRCodeActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigateCheckBorrowerIdentityActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateListItemInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * Starting the investigation of a grabbed order (as the investigating list's "start" opens it):
 * the borrower's information loads, confirming shows the hours allowed for the order, then the
 * investigator's code page, whose "begin" checks the task and goes on to the borrower's identity.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmInvestigateTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent nextStarted() throws Exception {
        ScreenTestUtil.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void confirmingShowsTheHoursThenTheCodeThenTheIdentityCheck() throws Exception {
        // the order as the investigating list hands it on
        InvestigateListItemInfo order = JSON.parseObject("{\"ProjectId\": \"9101\", \"BorrowerUserId\": \"100002\", \"ProjectStatusId\": 1}",
                InvestigateListItemInfo.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("borrwoer_userId", order);
        bundle.putSerializable("quit_reason", (Serializable) new ArrayList<>());
        Intent intent = new Intent(OnLineApplication.getContext(), BidConfirmInvestigateActivity.class).putExtras(bundle);
        final Activity confirm = Robolectric.buildActivity(BidConfirmInvestigateActivity.class, intent).setup().get();
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(confirm, "investigationInfo") != null);

        confirm.findViewById(R.id.confirmInvesigates).performClick();
        Dialog hours = ShadowDialog.getLatestDialog();
        assertTrue(hours instanceof InvestigateHoursDialog);
        assertNotNull(withText(hours.getWindow().getDecorView(), "请在24小时内完成尽调，超时将自动放弃"));
        withText(hours.getWindow().getDecorView(), "确认尽调").performClick();
        Intent code = nextStarted();
        assertEquals(InvestigatorQRCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("9101", code.getStringExtra("projectId"));

        final Activity qr = Robolectric.buildActivity(InvestigatorQRCodeActivity.class, code).setup().get();
        qr.findViewById(R.id.btnBeginInvestigate).performClick();
        Intent identity = nextStarted();
        assertEquals(InvestigateCheckBorrowerIdentityActivity.class.getName(), identity.getComponent().getClassName());
        assertEquals("100002", identity.getStringExtra("BorrowerUserId"));
        assertTrue(qr.isFinishing());
        assertTrue(BackendServer.received("investigate_task_check").get(0).contains("9101"));
    }
}
