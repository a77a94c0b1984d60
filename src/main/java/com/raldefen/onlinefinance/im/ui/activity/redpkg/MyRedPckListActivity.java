/*
 * Hosts three red packet list pages in a swipeable pager with tabs: a system list first, then two
 * MyRedPkgListFragment lists built with TYPE_ONE and TYPE_TWO. init builds the fragments once and
 * keeps references to them. A matching activity result can then make each page reload and switch
 * the pager to the first typed list.
 */
package com.raldefen.onlinefinance.im.ui.activity.redpkg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.FragmentPagerBaseAdapter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.ui.fragment.MyRedPkgListFragment;
import com.raldefen.onlinefinance.im.ui.fragment.MyRedPkgListSystemFragment;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyRedPckListActivity extends BelvoRiaBaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, ReloadTipsView.OnReloadDataListener {

    /**
     * Passed to the two MyRedPkgListFragment constructors so the two pages are built with
     * different types.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * Request code checked in onNiWooActivityResult; only results carrying it trigger the reload.
     */
    public static final int REQUEST_CODE = 120;

    private ViewPager mViewPager;
    private TabPageIndicator tabIndicator;

    private MyRedPkgListFragment pkgFragmentOne;
    private MyRedPkgListFragment pkgFragmentTwo;
    private MyRedPkgListSystemFragment systemFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_red_pkg_list_layout);
        init();
    }

    private void init() {
        List<Fragment> listFragment = new ArrayList<Fragment>();

        systemFragment = new MyRedPkgListSystemFragment();
        pkgFragmentOne = new MyRedPkgListFragment(TYPE_ONE);
        pkgFragmentTwo = new MyRedPkgListFragment(TYPE_TWO);

        // The add order sets the page order: index 0 is the system list, 1 the TYPE_ONE list and 2
        // the TYPE_TWO list. The tab titles from R.array.RedpackageListSpec are passed to the
        // adapter alongside this list.
        listFragment.add(systemFragment);
        listFragment.add(pkgFragmentOne);
        listFragment.add(pkgFragmentTwo);
        mViewPager = (ViewPager) findViewById(R.id.vpPager);
        // With three pages and a limit of 3, every page stays alive once created, not just the
        // neighbours of the current one.
        mViewPager.setOffscreenPageLimit(listFragment.size());
        FragmentPagerBaseAdapter adapter = new FragmentPagerBaseAdapter(
                getSupportFragmentManager(), listFragment,
                R.array.RedpackageListSpec);
        mViewPager.setAdapter(adapter);
        tabIndicator = (TabPageIndicator) findViewById(R.id.tabPageIndicator);
        tabIndicator.setViewPager(mViewPager);
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        // Both the result code and the request code must match; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (systemFragment != null) {
                systemFragment.reload(1);
            }

            if (pkgFragmentOne != null) {
                pkgFragmentOne.reload(1);
            }
            if (pkgFragmentTwo != null) {
                pkgFragmentTwo.reload(1);
            }
            // Given the add order in init, index 1 is pkgFragmentOne, the TYPE_ONE list.
            mViewPager.setCurrentItem(1);
        }

    }
}
