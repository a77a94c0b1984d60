/*
 * Serves a fixed list of fragments to a pager, with one page per list entry in list order; a null
 * list gives no pages.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<? extends Fragment> fragments;

    public TabViewPagerAdapter(FragmentManager fm, ArrayList<? extends Fragment> f) {
        super(fm);
        this.fragments = f;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself; FragmentPagerAdapter calls this only when it holds
        // no fragment for that position yet.
        return fragments.get(position);
    }

}
