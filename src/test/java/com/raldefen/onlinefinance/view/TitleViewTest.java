/*
 * Checks TitleView inside a Robolectric activity: the title text reads back as set, a back
 * listener that returns true keeps the activity open, and clearing the listener lets back finish
 * it.
 */
package com.raldefen.onlinefinance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.raldefen.onlinefinance.R;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The title bar on the app's screens: back finishes the screen unless the screen's back
 * callback says it handled it.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleViewTest {

    @Before
    public void forgetEarlierTests() {
        // Resets AppState before each test, so values left by an earlier test do not carry over.
        AppState.reset();
    }

    @Test
    public void backFinishesTheActivityUnlessHandled() {
        // setup() takes the activity through create, start and resume, so it is live and not
        // finishing before the clicks.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleView titleView = new TitleView(activity);
        activity.setContentView(titleView);
        titleView.setTitle("账单");
        assertEquals("账单", titleView.getTitleString());

        titleView.setOnBackCall(new TitleView.BackCallListener() {
            @Override
            public boolean onBack() {
                return true;
            }
        });
        titleView.findViewById(R.id.btnBack).performClick();
        assertFalse(activity.isFinishing());

        // With no listener set, nothing claims the click, so the title view finishes the activity.
        titleView.setOnBackCall((TitleView.BackCallListener) null);
        titleView.getBackBtn().performClick();
        assertTrue(activity.isFinishing());
    }
}
