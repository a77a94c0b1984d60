/*
 * Pages through a caller-given list of BaseFragment instances: addFragmentList stores the list and
 * installs an inner adapter that reads it for the page count and each page.
 */
package com.belvoria.frame.view.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.belvoria.frame.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager
 */
public class FragmentViewPager extends ViewPager{
	/**
	 * Shared with the adapter, which reads it on every getCount and getItem call rather than
	 * copying it.
	 */
	private List<? extends BaseFragment> mFragmentList;
	private TabViewPagerAdapter mAdapter;
	/**
	 * @param context
	 * @param attrs
	 */
	public FragmentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public FragmentViewPager(Context context) {
		super(context);
	}
	/**
	 * A null list becomes an empty one, so the pager shows zero pages instead of failing in
	 * getCount. Each call builds and installs a new adapter.
	 */
	public void addFragmentList(List<? extends BaseFragment> fragmentList, final FragmentManager fm) {
        this.mFragmentList = fragmentList;
        if(mFragmentList == null){
        	mFragmentList = new ArrayList<BaseFragment>();
        }
        mAdapter = new TabViewPagerAdapter(fm);
        setAdapter(mAdapter);
    }
	
	/**
	 * Returns null when i is past the end or no list has been added yet.
	 */
	public BaseFragment getItem(int i){
		if(mFragmentList != null && mFragmentList.size() > i){
			return mFragmentList.get(i);
		}
		return null;
	}
	class TabViewPagerAdapter extends FragmentPagerAdapter{

		public TabViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Non-null here because this adapter is only built after addFragmentList has set the
			// list.
			return mFragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only for a position with no fragment already
			// attached.
			return mFragmentList.get(position);
		}
		
	}

}
