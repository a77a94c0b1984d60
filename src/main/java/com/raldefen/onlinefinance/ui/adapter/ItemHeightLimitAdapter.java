/*
 * Wraps another BaseAdapter, forwarding count, items, ids, views and observer registration to it.
 * It also uses one row to size the parent list. When the row at index (int)limit is first built,
 * it is measured without constraints, and the parent's height is set to that row's height times
 * min(count, limit). The list then shows about limit rows.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ItemHeightLimitAdapter extends BaseAdapter {
	/**
	 * Both constructors overwrite this starting value.
	 */
	private final float defaultLimit = 3;
	private float limit = defaultLimit;
	private BaseAdapter wrapped;
	/**
	 * -1 means the parent has not been sized yet. After the first sizing it equals limitPos, so
	 * later rebuilds of that row skip the measurement.
	 */
	private int lastLimitedPosition = -1;
	
	public ItemHeightLimitAdapter(BaseAdapter baseAdapter, float limit) {
		wrapped = baseAdapter;
		this.limit = limit;
	}
	
	public ItemHeightLimitAdapter(BaseAdapter baseAdapter, int limit) {
		wrapped = baseAdapter;
		this.limit = limit;
	}
	
	public BaseAdapter getWrappedAdapter() {
	    return wrapped;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		// Registering on the wrapped adapter too means its notifyDataSetChanged reaches the list
		// that observes this wrapper.
		wrapped.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		wrapped.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret =  wrapped.getView(position, convertView, parent);
		// Truncates a fractional limit: 2.5 gives row index 2. With 3 or fewer items, index 3
		// never occurs for a limit of 3, so no sizing happens.
		int limitPos = (int)limit;
		
		//只处理一次
		if(position == limitPos) {
			if(lastLimitedPosition!=limitPos) {
				ret.measure( View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				ViewGroup.LayoutParams lp = parent.getLayoutParams();
				int h =  (int) (ret.getMeasuredHeight() * getHeightScale());
				// A measured height of zero leaves the parent's current height in place.
				lp.height = h > 0 ?  h : lp.height;
				parent.setLayoutParams(lp);
			}
			lastLimitedPosition = limitPos;
		}
		return ret;
	}
	
	/**
	 * With limit 2.5, 10 items and a 60px row, the height is 60 × 2.5 = 150, leaving half a row
	 * peeking out.
	 */
	private float getHeightScale() {
		return getCount() > limit ? limit : getCount();
	}
}
