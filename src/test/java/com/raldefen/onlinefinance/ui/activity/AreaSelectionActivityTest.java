package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.adapter.AreaAdapter;
import com.raldefen.onlinefinance.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The area picker as the bank-card branch form opens it, on the city library that the splash
 * screen copies from the assets: province, city and district are picked and returned with their codes.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaSelectionActivityTest {

    @Before
    public void forgetEarlierTests() {
        AppState.reset();
    }

    @Test
    public void pickedProvinceCityAndDistrictAreReturned() {
        FileUtil.copyDatabase(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaSelectionActivity.class);
        Activity screen = Robolectric.buildActivity(AreaSelectionActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lvDistrict);
        assertEquals(3, list.getAdapter().getCount());

        pick(list, "广东省");
        pick(list, "深圳市");
        pick(list, "南山区");
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("广东省深圳市南山区", result.getStringExtra(AreaSelectionActivity.KEY_ADDRESS_NAME));
        assertEquals("440300", result.getStringExtra(AreaSelectionActivity.KEY_CITY_CODE));
        assertEquals("440305", result.getStringExtra(AreaSelectionActivity.KEY_AREA_CODE));
    }

    /** Taps the row of that name in the list the picker shows now. */
    private static void pick(ListView list, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        AreaAdapter adapter = (AreaAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.getArea(i).getAreaName())) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
