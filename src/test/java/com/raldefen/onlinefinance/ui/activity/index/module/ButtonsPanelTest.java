/*
 * Builds a ButtonsPanel on the test application, gives each of its two buttons its own listener,
 * enables both through a type-2 info bean and then clicks them.
 */
package com.raldefen.onlinefinance.ui.activity.index.module;

import static org.junit.Assert.assertEquals;


import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.index.bean.ButtonsPanelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The button panel, which nothing shows yet: its enabled buttons answer a tap with the given listeners. */
@RunWith(RobolectricTestRunner.class)
public class ButtonsPanelTest {

    @Test
    public void tappingAnEnabledButtonRunsItsListener() {
        final StringBuilder tapped = new StringBuilder();
        ButtonsPanel panel = new ButtonsPanel(RuntimeEnvironment.getApplication());
        panel.setButtonsClickListener(v -> tapped.append("left"), v -> tapped.append("right"));
        ButtonsPanelInfo info = new ButtonsPanelInfo();
        info.setType(2);
        info.setLeftButtonEnabled(true);
        info.setRightButtonEnabled(true);
        panel.setButtonsInfo(info);
        panel.findViewById(R.id.btn1).performClick();
        panel.findViewById(R.id.btn2).performClick();
        // Left is clicked before right, and both listeners append to one shared builder, so
        // "leftright" shows that each button ran only its own listener, in tap order.
        assertEquals("leftright", tapped.toString());
    }
}
