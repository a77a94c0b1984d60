/*
 * Opens the nearby due-diligence detail screen with the extras the nearby list passes, after the
 * demo user is logged in, and checks what the screen shows once the backend has answered. The test
 * builds the activity through Robolectric and waits until its private project field is filled. It
 * then reads the content view, the texts of the brief-info panel and the grab button.
 */
package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * A nearby due-diligence order opened from the grab list: its detail loads from the stand-in and
 * shows the loan with the button to grab it.
 */
@RunWith(RobolectricTestRunner.class)
public class BidInvestDetailInvestigationTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    private static String allText(View view) {
        // Each TextView adds its text and a "|" separator, and any ViewGroup then adds its
        // children depth-first, so a whole panel reads as one string to search with contains.
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(allText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void theOrderDetailIsShown() throws Exception {
        // as the nearby list opens a project (InvesgateNearFragment.openProjectDetail)
        Intent intent = new Intent(OnLineApplication.getContext(), BidInvestDetailInvestigationActivity.class);
        // Longitude and latitude go in as doubles, the project id as a String and the distance as
        // an int.
        intent.putExtra("longitude", 121.47);
        intent.putExtra("latitude", 31.23);
        intent.putExtra("projectId", "9101");
        intent.putExtra("distance", 500);
        final Activity detail = Robolectric.buildActivity(BidInvestDetailInvestigationActivity.class, intent).setup().get();
        // The private project field is read by reflection; once it is non-null the detail request
        // has finished, so the checks below do not run ahead of the load.
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(detail, "project") != null);
        View content = detail.findViewById(R.id.content_view);
        assertEquals(View.VISIBLE, content.getVisibility());
        String shown = allText(detail.findViewById(R.id.panel_borrowing_breaf_info));
        assertTrue(shown.contains("店面周转"));
        assertTrue(shown.contains("借款金额 30,000.00元"));
        TextView grab = (TextView) detail.findViewById(R.id.btnInvestNow);
        // For a nearby order the button bar must be shown, and the button must carry the grab
        // label and be enabled.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutButton).getVisibility());
        assertEquals("立即抢单", grab.getText().toString());
        assertTrue(grab.isEnabled());
    }
}
