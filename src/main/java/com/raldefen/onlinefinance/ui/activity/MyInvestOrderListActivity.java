/*
 * Hosts two order-list fragments, created with arguments 1 and 2, in a ViewPager linked to a tab
 * strip whose titles come from the my_record_tab array. The layout and widgets are bound through
 * the ELayout and EWidget annotations, and setup runs from initView once the base class has
 * finished its part.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.FragmentPagerBaseAdapter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.fragment.MyInvestOrderListFragment;
import com.raldefen.onlinefinance.view.PagerTabLayout;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_my_invest_order_list)
public class MyInvestOrderListActivity extends BelvoRiaBaseActivity {

    @EWidget(id = R.id.pagerTab)
    private PagerTabLayout pagerTab;
    @EWidget(id = R.id.vpPager)
    private ViewPager mViewPager;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        init();
    }

    private void init() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MyInvestOrderListFragment.newInstance(1));
        fragments.add(MyInvestOrderListFragment.newInstance(2));

        mViewPager = (ViewPager) findViewById(R.id.vpPager);
        // With two fragments the limit is 1, so the page next to the visible one is kept alive and
        // both lists stay loaded while switching tabs.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        FragmentPagerBaseAdapter mFragmentPagerAdapter = new FragmentPagerBaseAdapter(getSupportFragmentManager(), fragments, R.array.my_record_tab);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        pagerTab.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sets the pager to the page that has just been selected.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected String getPointingPageNo() {
        return getString(R.string.pd_page_user_mine_invest_list);
    }
}
