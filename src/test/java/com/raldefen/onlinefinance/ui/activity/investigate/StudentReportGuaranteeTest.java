/*
 * Opens BidAddReportEvaluationStudentActivity for project 9001 with reportStatus 0 and follows the
 * guarantee path up to the signing hand-off. It checks the loaded values, the next button staying
 * disabled until the agreement box is ticked, the confirmation dialog, and the SignatureActivity
 * intent. The closing check that investigateSubmittedReports is still empty shows the report is
 * not sent before signing.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.SignatureActivity;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.view.CheckBoxView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * A student's report published with a guarantee: the share limits load from the stand-in, the
 * button waits for the agreement, then the e-signature dialog leads to the signing screen with the
 * guaranteed amount.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentReportGuaranteeTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void publishAndGuaranteeAsksToSignTheAgreements() throws Exception {
        // as InvestigateInformationActivity starts it for a student's report
        Intent intent = new Intent(OnLineApplication.getContext(), BidAddReportEvaluationStudentActivity.class);
        intent.putExtra("projectId", "9001");
        intent.putExtra("reportStatus", 0);
        Activity screen = Robolectric.buildActivity(BidAddReportEvaluationStudentActivity.class, intent).setup().get();
        final EditText share = (EditText) screen.findViewById(R.id.edtGuaranteeAmount);
        // the share from the guarantee reply, "willing to guarantee" checked by the reasons reply
        final RadioButton positive = (RadioButton) screen.findViewById(R.id.rbPositive);
        // Two separate replies fill these views, so the wait covers both conditions; checking
        // either one alone could run before the other reply arrives.
        ScreenTestUtil.waitFor(() -> "1".equals(share.getText().toString()) && positive.isChecked());
        assertTrue(positive.isChecked());
        assertEquals("1", share.getText().toString());
        Button next = (Button) screen.findViewById(R.id.btnNext);
        // Before cbAgree is ticked, the next button must still be disabled.
        assertEquals(false, next.isEnabled());

        ((CheckBoxView) screen.findViewById(R.id.cbAgree)).setChecked(true);
        // The enabled state is awaited instead of asserted at once, so that a state change posted
        // after the tick is also caught.
        ScreenTestUtil.waitFor(() -> next.isEnabled());
        assertTrue(next.isEnabled());
        next.performClick();
        // The click creates the dialog, so it is found through ShadowDialog rather than held by
        // the test; accepting it is meant to start signing.
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivityForResult leaves the recorded intent in place, so
        // getNextStartedActivityForResult still finds it on the next line.
        ScreenTestUtil.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent sign = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
        // The signing intent carries keyboolean true, type 2 and the amount as the string "100.0",
        // while the share field showed "1"; both values are pinned as the screen produces them.
        assertTrue(sign.getBooleanExtra("keyboolean", false));
        assertEquals(2, sign.getIntExtra("type", 0));
        assertEquals("100.0", sign.getStringExtra("amount"));
        // An empty table shows that accepting the dialog leads to signing without submitting the
        // report.
        assertEquals(0, BackendServer.table("investigateSubmittedReports").size());
    }
}
