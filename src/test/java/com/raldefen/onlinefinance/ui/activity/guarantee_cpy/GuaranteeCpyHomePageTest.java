package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.view.TitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * A guarantee company's home page (as a push for the company opens it): the company the stand-in
 * holds is loaded page by page and its name shown in the title.
 */
@RunWith(RobolectricTestRunner.class)
public class GuaranteeCpyHomePageTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
        ScreenTestUtil.loginDemoUser();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void homePageShowsTheCompany() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), GuaranteeCpyOneSelfHomePageActivity.class);
        intent.putExtra(GuaranteeCpyOneSelfHomePageActivity.BONDING_COMPANY_ID, 7001);
        intent.putExtra(GuaranteeCpyOneSelfHomePageActivity.ONE_SELF_HOME_PAGE, false);
        GuaranteeCpyOneSelfHomePageActivity screen = Robolectric.buildActivity(GuaranteeCpyOneSelfHomePageActivity.class, intent).setup().get();
        final TitleView title = (TitleView) screen.findViewById(R.id.titleView);
        ScreenTestUtil.waitFor(() -> "诚信微担保".equals(title.getTitleString()));
        assertEquals("诚信微担保", title.getTitleString());
        assertEquals(1, BackendServer.received("guarantee_cpy_home_page").size());
    }
}
