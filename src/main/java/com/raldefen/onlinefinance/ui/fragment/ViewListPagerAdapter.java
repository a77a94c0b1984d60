/*
 * Pages a fixed list of prebuilt views for a VerticalPagerAdapter. Each page object is the View
 * itself: it is added to the container when the page is created and removed when it is destroyed.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raldefen.onlinefinance.view.verticalpager.VerticalPagerAdapter;

import java.util.ArrayList;

public class ViewListPagerAdapter extends VerticalPagerAdapter {
	ArrayList<View> views = new ArrayList<View>();

	public ViewListPagerAdapter(Context context, ArrayList<View> views) {
        // The caller's list is stored as is, so the page count follows any later change to that
        // list.
        this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page object, so an identity check is
		// enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
        if (views != null) {
            container.removeView(views.get(position));
        }
    }

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        if (views != null) {
            container.addView(views.get(position));
            return views.get(position);
        }
        return container.getChildAt(position);
	}

}
