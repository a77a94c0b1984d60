/*
 * Builds a three-tab ranking screen. init creates three FindRankingListFragment instances that
 * differ only in their rankingListType argument (1, 2 and 3). It hands them, in that order, to a
 * FragmentPagerBaseAdapter together with the guarantee_ranking array resource. It then links the
 * ViewPager to the PagerTabLayout, so list position, type and tab stay in step.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.FragmentPagerBaseAdapter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.fragment.FindRankingListFragment;
import com.raldefen.onlinefinance.view.PagerTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页排名列表
 */
public class FindRankingListActivity extends BelvoRiaBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_ranking_list_layout);

        init();
    }

    public void init(){
        List<Fragment> fragments = new ArrayList<Fragment>();

        FindRankingListFragment fragment = new FindRankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rankingListType", 1);
        // The type travels as a fragment argument rather than a field, so it is kept when the
        // framework recreates the fragment.
        fragment.setArguments(bundle);
        fragments.add(fragment);

        FindRankingListFragment fragment1 = new FindRankingListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("rankingListType", 2);
        fragment1.setArguments(bundle1);
        fragments.add(fragment1);

        FindRankingListFragment fragment2 = new FindRankingListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("rankingListType", 3);
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);

        PagerTabLayout pagerTab = (PagerTabLayout) findViewById(R.id.pagerTab);
        ViewPager vpPager = (ViewPager) findViewById(R.id.vpPager);
        // ViewPager keeps this many pages alive on each side of the current one; with three pages
        // a limit of 3 means no ranking page is torn down and rebuilt while swiping.
        vpPager.setOffscreenPageLimit(fragments.size());
        vpPager.setAdapter(new FragmentPagerBaseAdapter(getSupportFragmentManager(), fragments,
                R.array.guarantee_ranking));
        pagerTab.setupWithViewPager(vpPager);
    }
}
