/*
 * Shows nearby place search results for picking a location. Each MyLocationPoiSearchInfo row uses
 * its title as the name and its address as the description, with the avatar hidden.
 */
package com.raldefen.onlinefinance.im.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.MyLocationPoiSearchInfo;
import com.raldefen.onlinefinance.im.ui.activity.GroupSelectLocationActivity;

import java.util.ArrayList;

/**
 * The places found near the user: name and address.
 */
public class LocationPoiAdapter extends BaseListAdapter<MyLocationPoiSearchInfo> {

	public LocationPoiAdapter(GroupSelectLocationActivity context, ArrayList<MyLocationPoiSearchInfo> list) {
		super(context, list, R.layout.im_common_item);
	}

	/**
	 * Returns the very list the adapter draws from, not a copy. Edits made through it show after
	 * the next notifyDataSetChanged.
	 */
	public ArrayList<MyLocationPoiSearchInfo> getDataList() {
		return (ArrayList<MyLocationPoiSearchInfo>) list;
	}

	@Override
	public void convert(ListViewHolder holder, MyLocationPoiSearchInfo item) {
		holder.getView(R.id.iv_avatar).setVisibility(View.GONE);
		holder.setText(R.id.tv_name, item.getTitle());
		TextView desc = (TextView) holder.getView(R.id.tv_desc);
		desc.setVisibility(View.VISIBLE);
		desc.setText(item.getAddress());
	}
}
