/*
 * Feeds a fixed list of fragments to a view pager, with optional page titles read from a string
 * array resource.
 */
package com.raldefen.onlinefinance.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentPagerBaseAdapter extends FragmentPagerAdapter {

    private List<Fragment> mList;
    private String[] mTitles;

    public FragmentPagerBaseAdapter(FragmentManager fm, List<Fragment> mList, int id) {
        super(fm);
        this.mList = mList;
        // An id of zero or less leaves the titles null, so getPageTitle returns null. Otherwise
        // the array must have an entry for every page position.
        if(id>0){
            mTitles = OnLineApplication.getContext().getResources().getStringArray(id);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null ? null : mTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat each fragment as changed when
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }
}
