/*
 * Pager adapter that serves a fixed list of scrollable fragments with one title per page. A
 * position indexes both the list and the titles array, so the array must be at least as long as
 * the list. The page count follows the list size.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<ScrollAbleFragment> fragments;
	private String[] titles;

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	protected MyFragmentPagerAdapter(FragmentManager fm, List<ScrollAbleFragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}
}
