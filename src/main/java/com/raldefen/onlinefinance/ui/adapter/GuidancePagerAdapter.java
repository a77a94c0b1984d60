/*
 * Serves a pager with fragments in the order addFragment received them; the count is the list
 * size.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导图 adapter
 */
public class GuidancePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public GuidancePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adding does not notify the pager, so a caller adding fragments after the adapter is attached
     * must call notifyDataSetChanged itself.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
