/*
 * Feeds a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, which may
 * destroy off-screen fragments and keep only their saved state; page titles come from an optional
 * string-array resource looked up through the application context.
 */
package com.raldefen.onlinefinance.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Description: 基于 {@link android.support.v4.app.FragmentStatePagerAdapter} 的基类
 * 也可直接使用 {@link android.support.v4.app.FragmentPagerAdapter}，
 * 区别在于 FragmentStatePagerAdapter 在 Fragment 状态被销毁时会保存 Fragment 状态
 */
public class FragmentStatePagerBaseAdapter extends
        FragmentStatePagerAdapter {
    private List<Fragment> mList;
    private String[] mTitles;

    //Title如果是数组资源，需要传入arrayId
    public FragmentStatePagerBaseAdapter(FragmentManager fm, List<Fragment> list, int arrayId) {
        super(fm);
        this.mList = list;
        // A non-positive id means no titles; resource ids generated by Android are positive, so
        // any real array id passes.
        if (arrayId > 0) {
            this.mTitles = OnLineApplication.getContext().getResources().getStringArray(arrayId);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // 未传入标题数组时没有标题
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

}
