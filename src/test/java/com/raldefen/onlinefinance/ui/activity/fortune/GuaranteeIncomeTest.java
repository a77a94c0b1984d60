package com.raldefen.onlinefinance.ui.activity.fortune;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Guarantee income (opened from the fortune centre with COMMON_KEY 1): the user's guarantees and
 * their count, one page at a time, from what the stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class GuaranteeIncomeTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void incomeListsTheGuarantees() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), GuaranteeIncomeActivity.class);
        intent.putExtra("COMMON_KEY", 1);
        Activity screen = Robolectric.buildActivity(GuaranteeIncomeActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("2笔", ((TextView) screen.findViewById(R.id.tvCount)).getText().toString());
    }
}
