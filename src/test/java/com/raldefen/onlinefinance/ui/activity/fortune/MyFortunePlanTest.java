/*
 * Checks the wealth-centre figures under Robolectric with the demo user logged in. One test clicks
 * the centre's plan entry, takes the started intent, builds MyFortunePlanActivity from it, and
 * checks the plan's rows. The other checks the formatted subtitle amounts on the centre and, on a
 * 360×640dp xhdpi screen, that each subtitle lies vertically inside its row and above the bottom
 * of the display. Both wait for the centre's fortuneBean before reading or clicking anything.
 */
package com.raldefen.onlinefinance.ui.activity.fortune;

import static com.raldefen.onlinefinance.ui.activity.ScreenTestUtil.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Wealth centre summary: the fortune centre's plan entry opens the plan with the figures the
 * centre loaded (what is still to collect from the stand-in's return plans).
 */
@RunWith(RobolectricTestRunner.class)
public class MyFortunePlanTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void planShowsTheCentresFigures() throws Exception {
        final MyFortuneCentreActivity fortune = Robolectric.buildActivity(MyFortuneCentreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFortuneCentreActivity.class)).setup().get();
        // The figures arrive asynchronously; fortuneBean, read by reflection, being set marks the
        // load as done.
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(fortune, "fortuneBean") != null);
        // performClick only records the started intent, so the plan is built from it by hand
        // below.
        fortune.findViewById(R.id.layout_plan).performClick();
        Intent intent = shadowOf(fortune).getNextStartedActivity();
        assertEquals(MyFortunePlanActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the captured intent keeps whatever extras the centre put on it.
        MyFortunePlanActivity plan = Robolectric.buildActivity(MyFortunePlanActivity.class, intent).setup().get();
        ViewGroup rows = (ViewGroup) plan.findViewById(R.id.layPlan);
        // The plan is expected to lay out exactly six rows.
        assertEquals(6, rows.getChildCount());
        String first = texts(rows.getChildAt(0));
        // A prefix check, so the characters after 3,389 in the gathered text are not checked.
        assertTrue(first, first.startsWith("待收本息|3,389"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void eachAmountShowsInItsRow() throws Exception {
        // Logs in again through the app's own login flow with the demo mobile number and password.
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        final MyFortuneCentreActivity fortune = Robolectric.buildActivity(MyFortuneCentreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFortuneCentreActivity.class)).setup().get();
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(fortune, "fortuneBean") != null);
        // Amounts are shown with thousands separators and two decimals, as in 1,048.50.
        assertEquals("累收:41.67元", ((TextView) fortune.findViewById(R.id.tv_invest_subtitle)).getText().toString());
        assertEquals("应还:1,048.50元", ((TextView) fortune.findViewById(R.id.tv_loan_subtitle)).getText().toString());
        // guarantee order 8801's sixth period is due to be advanced
        assertEquals("请垫付:350.00元", ((TextView) fortune.findViewById(R.id.tv_advance_subtitle)).getText().toString());
        // Each pair is a row layout id followed by the id of its subtitle text.
        int[][] amounts = {{R.id.layout_invest, R.id.tv_invest_subtitle}, {R.id.layout_guarantee, R.id.tv_guarantee_subtitle},
                {R.id.layout_loan, R.id.tv_loan_subtitle}, {R.id.layout_advance, R.id.tv_advance_subtitle}};
        // Height in pixels, the same unit getLocationOnScreen reports.
        int foot = fortune.getResources().getDisplayMetrics().heightPixels;
        for (int[] amount : amounts) {
            View row = ScreenTestUtil.sized(fortune.findViewById(amount[0]));
            View text = ScreenTestUtil.sized(fortune.findViewById(amount[1]));
            int[] rowAt = new int[2], textAt = new int[2];
            row.getLocationOnScreen(rowAt);
            text.getLocationOnScreen(textAt);
            // The message gives both spans and the foot, so a failure shows which edge overflowed.
            String where = texts(text) + " at " + textAt[1] + "+" + text.getHeight() + ", row " + rowAt[1] + "+" + row.getHeight() + ", foot " + foot;
            // Only vertical positions are compared: the text's top must not be above the row's
            // top, and its bottom must be neither below the row's bottom nor below the foot.
            assertTrue(where, textAt[1] >= rowAt[1] && textAt[1] + text.getHeight() <= rowAt[1] + row.getHeight()
                    && textAt[1] + text.getHeight() <= foot);
        }
    }
}
