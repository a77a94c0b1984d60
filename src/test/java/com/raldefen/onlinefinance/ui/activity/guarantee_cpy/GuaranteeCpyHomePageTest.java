package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * A guarantee company's home page (as a push for the company opens it): the company the stand-in
 * holds is loaded page by page and its name shown in the title; its header opens the company's
 * introduction and the capability index (which shows dashes: its only callers pass the user id,
 * not the company id and status it reads).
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
    public void homePageShowsTheCompanyAndOpensItsIntroAndIndex() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), GuaranteeCpyOneSelfHomePageActivity.class);
        intent.putExtra(GuaranteeCpyOneSelfHomePageActivity.BONDING_COMPANY_ID, 7001);
        intent.putExtra(GuaranteeCpyOneSelfHomePageActivity.ONE_SELF_HOME_PAGE, false);
        GuaranteeCpyOneSelfHomePageActivity screen = Robolectric.buildActivity(GuaranteeCpyOneSelfHomePageActivity.class, intent).setup().get();
        final TitleView title = (TitleView) screen.findViewById(R.id.titleView);
        ScreenTestUtil.waitFor(() -> "诚信微担保".equals(title.getTitleString()));
        assertEquals("诚信微担保", title.getTitleString());
        assertEquals(1, BackendServer.received("guarantee_cpy_home_page").size());

        // the header's company line opens the introduction
        final View header = ReflectionHelpers.getField(screen, "mHeaderView");
        ScreenTestUtil.waitFor(() -> findText(header, "诚信微担保") != null);
        findText(header, "诚信微担保").performClick();
        Intent introIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(GuaranteeCpyIntroActivity.class.getName(), introIntent.getComponent().getClassName());
        Activity intro = Robolectric.buildActivity(GuaranteeCpyIntroActivity.class, introIntent).setup().get();
        final TextView intro1 = (TextView) intro.findViewById(R.id.tv_company_intro);
        ScreenTestUtil.waitFor(() -> intro1.getText().length() > 0);
        assertEquals("专注上海本地小微借款的担保与尽调", intro1.getText().toString());
        assertEquals("上海", ((TextView) intro.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("查看他的主页", ((TextView) intro.findViewById(R.id.tv_label_check_home_page)).getText().toString());
        assertEquals("关注", ((TextView) intro.findViewById(R.id.btn_follow)).getText().toString());

        // the capability line opens the index
        findText(header, "担保能力指数").performClick();
        Intent indexIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(GuaranteeCapabilityIndexActivity.class.getName(), indexIntent.getComponent().getClassName());
        Activity index = Robolectric.buildActivity(GuaranteeCapabilityIndexActivity.class, indexIntent).setup().get();
        assertEquals("——", ((TextView) index.findViewById(R.id.tv_guarantee_success)).getText().toString());
    }

    /** The first text view whose text starts with the given text. */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)
                && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
