/*
 * Opens the invitation screen for company 7001 as a logged-in user and checks the company fields
 * it fills in. It then confirms joining through the common dialog and reads the reply the backend
 * recorded. A second screen, built after that reply is stored, must show both answer buttons
 * disabled. The order matters: the reopen check holds only once the reply has reached the backend
 * table.
 */
package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvoria.dialog.CommonDialog;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Accepting a guarantee company's invitation (opened as a refused grab opens it): the company is
 * shown, joining is confirmed and kept, and once handled the invitation can no longer be answered.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyInvitedToJoinTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // The invitation is loaded and answered for the current user, so every test starts logged
        // in.
        ScreenTestUtil.loginDemoUser();
    }

    private static Activity open() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), CompanyInvitedToJoinActivity.class);
        // The id is sent as an int extra, and the recorded reply carries it back as the string
        // "7001" in DataId.
        intent.putExtra("company_id", 7001);
        final Activity screen = Robolectric.buildActivity(CompanyInvitedToJoinActivity.class, intent).setup().get();
        // The content layout becomes visible only after the invitation details arrive, so waiting
        // on it keeps the assertions from reading empty text views.
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.layout_content).getVisibility() == android.view.View.VISIBLE);
        return screen;
    }

    @Test
    public void invitationIsAcceptedOnce() throws Exception {
        Activity screen = open();
        assertEquals("上海诚信融资担保有限公司", ((TextView) screen.findViewById(R.id.tv_join_company_name)).getText().toString());
        assertEquals("李四", ((TextView) screen.findViewById(R.id.tv_join_company_legal_person)).getText().toString());

        screen.findViewById(R.id.btn_join).performClick();
        // The join button only raises a confirm dialog; the reply is sent after its OK button is
        // clicked.
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing());
        CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        // The reply is sent asynchronously, so the test polls the backend table instead of
        // asserting right after the click.
        ScreenTestUtil.waitFor(() -> !BackendServer.table("companyInvitationReplies").isEmpty());
        JSONObject reply = BackendServer.table("companyInvitationReplies").getJSONObject(0);
        assertEquals("2", reply.getString("IsJoin"));
        assertEquals("7001", reply.getString("DataId"));

        // A new activity is built from a fresh intent, so the disabled buttons must come from what
        // it loads, not from the first screen.
        Activity again = open();
        assertFalse(again.findViewById(R.id.btn_join).isEnabled());
        assertFalse(again.findViewById(R.id.btn_cancel).isEnabled());
    }
}
