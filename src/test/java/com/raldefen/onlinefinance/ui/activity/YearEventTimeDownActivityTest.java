/*
 * Checks the year-event countdown screen built from the extras that event() sets. Time is moved by
 * idling the main looper, and the shown hh:mm:ss text and isFinishing are checked before and
 * after. The "go" button must start WebActivity with the event URL and close the countdown.
 */
package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

import java.time.Duration;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The year-event countdown as YearAdvertHelper opens it: it counts down each second and closes at
 * zero; "go" opens the event page.
 */
@RunWith(RobolectricTestRunner.class)
public class YearEventTimeDownActivityTest {

    @Before
    public void forgetEarlierTests() {
        AppState.reset();
    }

    /**
     * timedown_begin is put as an int number of seconds, and that number is what the countdown
     * starts from.
     */
    private static Intent event(int seconds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YearEventTimeDownActivity.class);
        intent.putExtra("text", "年终盛典");
        intent.putExtra("content", "活动即将开始");
        intent.putExtra("timedown_begin", seconds);
        intent.putExtra("url", "http://127.0.0.1/h5/year");
        return intent;
    }

    @Test
    public void countsDownAndClosesAtZero() {
        YearEventTimeDownActivity screen = Robolectric.buildActivity(YearEventTimeDownActivity.class, event(62)).setup().get();
        TextView countDown = (TextView) screen.findViewById(R.id.tv_timedown);
        // 62 seconds is shown as 00:01:02.
        assertEquals("00:01:02", countDown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After 3 s of looper time, 62 − 3 = 59 is shown.
        assertEquals("00:00:59", countDown.getText().toString());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Another 60 s takes the count past zero, and the screen finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void goOpensTheEventPage() {
        YearEventTimeDownActivity screen = Robolectric.buildActivity(YearEventTimeDownActivity.class, event(15)).setup().get();
        screen.findViewById(R.id.btn_sure).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/year", page.getStringExtra("url"));
        // After starting the event page, the countdown screen closes itself.
        assertTrue(screen.isFinishing());
    }
}
