/*
 * Shows a scrollable tab strip above one fragment container, with a ReportItemPageFragment per
 * InvestigationItems entry. setItems builds the fragments and tabs together, so a tab's position
 * indexes its fragment. onTabSelected swaps that fragment into the container and records
 * currentTab, and selectNextTab steps through the tabs, wrapping at the end. The host context must
 * be a FragmentActivity.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.InvestigationItems;
import com.raldefen.onlinefinance.ui.activity.investigate.ReportItemPageFragment;

import java.util.ArrayList;
import java.util.List;

public class InvestigatePageView extends LinearLayout implements TabLayout.OnTabSelectedListener {
    private int mTotalCount;
    private int currentTab;

    private TabLayout tabLayout;
    private FrameLayout fragmentContainer;
    private ArrayList<ReportItemPageFragment> fragments;
    private FragmentManager fragmentManager;

    public InvestigatePageView(Context context) {
        super(context);
        init();
    }

    public InvestigatePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InvestigatePageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public int getCurrentIndex() {
        return currentTab;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public boolean isLastTab() {
        // With no items mTotalCount - 1 is -1, so this is true.
        return currentTab >= mTotalCount - 1;
    }

    /**
     * Wraps from the last tab to the first: with 3 tabs, position 2 goes to 0. With one tab or
     * none, nothing happens.
     */
    public void selectNextTab() {
        if (getTotalCount() > 1) {
            if (isLastTab()) {
                currentTab = 0;
                tabLayout.getTabAt(currentTab).select();
            } else {
                currentTab++;
                tabLayout.getTabAt(currentTab).select();
            }
        }
    }

    private void init() {
        View view = inflate(getContext(), R.layout.layout_investigate_page_view, this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        fragmentContainer = (FrameLayout) view.findViewById(R.id.layoutFragment);
        // Skipped in layout preview, where the context is not a FragmentActivity.
        if (!isInEditMode()) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
            tabLayout.setOnTabSelectedListener(this);
        }
    }

    /**
     * code gives this view its own container id, and list order fixes both tab order and fragment
     * order.
     */
    public void setItems(List<InvestigationItems> list, int code) {
        mTotalCount = list.size();

        fragments = new ArrayList<ReportItemPageFragment>(mTotalCount);
        // distinct container id per page view
        fragmentContainer.setId(2131627266 + code * 10000);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < mTotalCount; i++) {
            ReportItemPageFragment fragment = new ReportItemPageFragment();
            fragment.setItems(list.get(i));
            fragments.add(fragment);

            // Set tab title
            titles.add(i, list.get(i).getItemName());
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titles.get(i));
            tabLayout.addTab(tab);
        }

        // Moves the tab indicator to the first tab without an offset.
        tabLayout.setScrollPosition(0, 0, true);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Swaps in the fragment at the tab's position. commitAllowingStateLoss avoids an exception
        // if this runs after the activity's state is saved.
        fragmentManager.beginTransaction()
                .replace(fragmentContainer.getId(), fragments.get(tab.getPosition()))
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out)
                .commitAllowingStateLoss();

        currentTab = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
