/*
 * Serves a fixed list of fragments and a matching list of titles to a view pager, both looked up
 * by the same position.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {
	
	private ArrayList<Fragment> mList = new ArrayList<Fragment>();
	private ArrayList<String> titles = new ArrayList<String>();

	public TabFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> mTitles) {
		super(fm);
		this.mList = fragments;
		this.titles = mTitles;
	}

	@Override
	public Fragment getItem(int position) {
		// With a null list, each call creates a new InvestListFragment.
		return mList != null ? mList.get(position) : new InvestListFragment();
	}

	@Override
	public int getCount() {
		// The count comes from the fragment list alone, so titles needs at least as many entries.
		return mList.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// A null title list gives every page an empty title.
		return titles != null ? titles.get(position) : "";
	}
}
