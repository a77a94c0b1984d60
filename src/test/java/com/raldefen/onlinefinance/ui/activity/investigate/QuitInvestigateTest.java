/*
 * Drives the quit-reason screen under Robolectric. It builds the reason list from BackendServer's
 * investigateQuitReasons rows and opens QuitInvestigateReasonActivity with a project id and those
 * reasons. It then checks the refusal toast for an empty selection, ticks two rows and confirms.
 * The outcome is read from the screen's finishing state, the last toast and the first row of
 * BackendServer's investigateAbandons table.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.investigate.options.QuitReasonInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Quitting an order: at least one reason is needed; the ticked reasons are sent joined by commas,
 * the stand-in keeps the quit, and its answer reaches the screen's handler, which closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuitInvestigateTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // JUnit runs this before each test method, so the screen is always opened after the demo
        // login.
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void quitNeedsAReasonAndSendsTheTickedOnes() throws Exception {
        // the reasons as the investigate list hands them on (GiveupInvestigationReasons)
        ArrayList<QuitReasonInfo> reasons = new ArrayList<>();
        for (Object row : BackendServer.table("investigateQuitReasons")) {
            // Each fastjson row is written back to a JSON string and parsed again, because
            // QuitReasonInfo is built from an org.json JSONObject rather than the fastjson type
            // the table returns.
            reasons.add(new QuitReasonInfo(new org.json.JSONObject(((JSONObject) row).toJSONString())));
        }
        Intent intent = new Intent(OnLineApplication.getContext(), QuitInvestigateReasonActivity.class);
        intent.putExtra("projectId", "9101");
        intent.putExtra("quit_reason", (Serializable) reasons);
        final Activity screen = Robolectric.buildActivity(QuitInvestigateReasonActivity.class, intent).setup().get();

        // Confirming with nothing ticked must be refused with the choose-a-reason toast.
        screen.findViewById(R.id.btnComfirm).performClick();
        assertEquals("请先选择放弃原因", ScreenTestUtil.toastText());

        final ListView list = (ListView) screen.findViewById(R.id.lvReason);
        // The rows are laid out after the screen is set up, so the clicks wait until all three
        // children exist; getChildAt would return null before that.
        ScreenTestUtil.waitFor(() -> list.getChildCount() == 3);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Ticking positions 0 and 2 skips the middle row; the expected reasonIds "1,3" are the ids
        // of the first and third reasons, comma-joined in list order.
        list.performItemClick(list.getChildAt(2), 2, 2);
        screen.findViewById(R.id.btnComfirm).performClick();
        // The screen closes only once the quit has been answered, so the toast and table are read
        // after this wait.
        ScreenTestUtil.waitFor(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
        assertEquals("放弃尽调成功！", ScreenTestUtil.toastText());
        // Reading index 0 assumes this quit is the only abandon recorded during the test.
        JSONObject quit = BackendServer.table("investigateAbandons").getJSONObject(0);
        assertEquals("9101", quit.getString("projectId"));
        assertEquals("1,3", quit.getString("reasonIds"));
    }
}
