/*
 * Seeds two due-diligence grabs and one abandon for user 100001 into BackendServer tables, opens
 * InvestigateCountActivity with that user id and checks the first statistics card its list adapter
 * holds. setUp logs in before each test, so the screen's requests go out as the demo user.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.guarantee_cpy.InvestigateStatisticsBean;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Due-diligence statistics (opened from the investigating list's title button with the user's
 * id): the grabbed orders and the quits the stand-in holds make the first card.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestigateCountTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void statisticsCountTheGrabsAndQuits() throws Exception {
        // Two grabs on projects 9101 and 9102 make a grab count of 2.
        for (String projectId : new String[]{"9101", "9102"}) {
            JSONObject grab = new JSONObject();
            grab.put("userId", "100001");
            grab.put("ProjectId", projectId);
            BackendServer.table("investigateGrabs").add(grab);
        }
        // One abandon on 9102, one of the projects also grabbed, gives the quit count of 1.
        JSONObject quit = new JSONObject();
        quit.put("userId", "100001");
        quit.put("projectId", "9102");
        BackendServer.table("investigateAbandons").add(quit);

        Intent intent = new Intent(OnLineApplication.getContext(), InvestigateCountActivity.class);
        intent.putExtra("UserId", "100001");
        InvestigateCountActivity screen = Robolectric.buildActivity(InvestigateCountActivity.class, intent).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.listView);
        // The statistics load asynchronously, so the adapter may be missing or empty until the
        // response arrives.
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        InvestigateStatisticsBean grabs = (InvestigateStatisticsBean) list.getAdapter().getItem(0);
        assertEquals(2, grabs.getGrandleNumber());
        // The second item of the first card is the quit entry, with the one seeded abandon as its
        // value.
        assertEquals("放弃尽调", grabs.getInvestigateItemBeans().get(1).getDescription());
        assertEquals(1, grabs.getInvestigateItemBeans().get(1).getValue());
    }
}
