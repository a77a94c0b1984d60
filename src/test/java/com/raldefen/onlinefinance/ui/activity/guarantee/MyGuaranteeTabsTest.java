package com.raldefen.onlinefinance.ui.activity.guarantee;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.cache.ListDiskCache;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.fragment.MyGuaranteeListFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My guarantees: the "guaranteeing" tab lists the user's open guarantees (an overdue one among
 * them) and the "ended" tab the finished ones, each from what the stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGuaranteeTabsTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // the lists show their disk cache first; start without one
        ListDiskCache.clearCache();
    }

    @Test
    public void eachTabListsItsGuarantees() throws Exception {
        MyGuaranteeActivity screen = Robolectric.buildActivity(MyGuaranteeActivity.class,
                new Intent(OnLineApplication.getContext(), MyGuaranteeActivity.class)).setup().get();
        final List<ListView> lists = new ArrayList<>();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyGuaranteeListFragment && fragment.getView() != null) {
                lists.add(((PullToRefreshListView) fragment.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView());
            }
        }
        assertEquals(2, lists.size());
        ScreenTestUtil.waitFor(() -> rows(lists.get(0)) == 1 && rows(lists.get(1)) == 1);
        assertEquals("(项目ID:9001)周转借款", title(lists.get(0)));
        assertEquals("(项目ID:8901)装修借款", title(lists.get(1)));
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String title(ListView list) {
        int position = list.getHeaderViewsCount();
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvTitle)).getText().toString();
    }
}
