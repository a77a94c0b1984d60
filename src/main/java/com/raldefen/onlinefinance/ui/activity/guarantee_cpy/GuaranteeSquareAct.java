/*
 * Builds a two-tab pager of SquareFragment pages: the first is given the argument code 1, the
 * second code 0, and the tab titles come from the tab_square string array. initView uses tabLayout
 * and mViewPager without looking them up, so the annotated ids must already be bound when it runs.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.FragmentPagerBaseAdapter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.fragment.guarantee_cpy.SquareFragment;
import com.raldefen.onlinefinance.view.PagerTabLayout;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 微担保广场
 */
@ELayout(Layout = R.layout.activity_gurantee_square)
public class GuaranteeSquareAct extends BelvoRiaBaseActivity {

    @EWidget(id = R.id.viewPageTab)
    private PagerTabLayout tabLayout;

    @EWidget(id = R.id.pagerView)
    private ViewPager mViewPager;

    private List<Fragment> fragments;

    @Override
    public void initView(View viewParent, Bundle savedInstanceState) {
        super.initView(viewParent, savedInstanceState);

        Bundle commendBundle = new Bundle();
        Bundle nearbyBundle = new Bundle();

        commendBundle.putInt("code", 1);
        nearbyBundle.putInt("code", 0);

        Fragment commendFragment = new SquareFragment();
        commendFragment.setArguments(commendBundle);
        Fragment nearbyFragment = new SquareFragment();
        nearbyFragment.setArguments(nearbyBundle);

        fragments = new ArrayList<>();
        // List order sets tab order: the code 1 page first, the code 0 page second.
        fragments.add(commendFragment);
        fragments.add(nearbyFragment);

        FragmentPagerBaseAdapter adapter = new FragmentPagerBaseAdapter(getSupportFragmentManager(), fragments, R.array.tab_square);
        // The limit equals the fragment count, 2, so both pages stay alive while the user switches
        // between them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(mViewPager);

    }
}
