/*
 * Shows two tabs in a pager: the people the user follows, then the people who follow the user.
 * onCreate sets the layout, and initTabs builds the two fragments, gives them to a pager adapter
 * that takes tab titles from a string array, and ties a TabPageIndicator to the pager.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.FragmentPagerBaseAdapter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.ui.fragment.AttentionFramt;
import com.raldefen.onlinefinance.im.ui.fragment.VermicelliFramt;
import com.raldefen.onlinefinance.view.TitleView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class ConcernaboutmeActivity extends BelvoRiaBaseActivity {

    /** ViewPager */
    private ViewPager viewPager;
    /** TabPageIndicator */
    private TabPageIndicator tabIndicator;
    /** titleView */
    private TitleView titleView;

    @Override
    protected String getSayingPageNo() {
        // Page name is read from a string resource rather than hard-coded.
        return getString(R.string.sd_page_my_attention_and_fans);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myattention);
        initTabs();
    }

    /**
     * 初始化tabs
     */
    private void initTabs() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        titleView = (TitleView) findViewById(R.id.titleView);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        AttentionFramt attentionFragment = new AttentionFramt();
        VermicelliFramt vermicellFragment = new VermicelliFramt();
        // List order sets tab order and must line up with the title order in
        // R.array.AttentionSpec.
        fragments.add(attentionFragment);//我关注的
        fragments.add(vermicellFragment);//关注我的
        FragmentPagerBaseAdapter fragmentPagerBaseAdapter = new FragmentPagerBaseAdapter(getSupportFragmentManager(), fragments, R.array.AttentionSpec);
        // Setting the off-screen limit to the number of fragments keeps both tabs alive, so
        // switching tabs does not rebuild either fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(fragmentPagerBaseAdapter);
        tabIndicator = (TabPageIndicator) findViewById(R.id.tabPageIndicator);
        // The indicator is bound after the adapter is set, so it can read the page titles from it.
        tabIndicator.setViewPager(viewPager);
    }


}
