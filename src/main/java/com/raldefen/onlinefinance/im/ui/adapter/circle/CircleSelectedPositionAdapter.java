/*
 * Lists candidate places for a circle post's location. The adapter starts with no list and
 * receives one through setData. Each row shows the title, and the address line is hidden when the
 * address is empty.
 */
package com.raldefen.onlinefinance.im.ui.adapter.circle;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.MyLocationPoiSearchInfo;
import com.raldefen.onlinefinance.im.ui.activity.circle.CirclePostionActivity;
import com.raldefen.onlinefinance.im.ui.adapter.BaseListAdapter;
import com.raldefen.onlinefinance.im.ui.adapter.ListViewHolder;

import java.util.List;

/**
 * The places a circle post can be sent from: name and address.
 */
public class CircleSelectedPositionAdapter extends BaseListAdapter<MyLocationPoiSearchInfo> {

	public CircleSelectedPositionAdapter(CirclePostionActivity context) {
		// The list stays null until setData supplies one.
		super(context, null, R.layout.im_common_item);
	}

	/**
	 * Only replaces the reference and does not redraw; the rows change on the next
	 * notifyDataSetChanged.
	 */
	public void setData(List<MyLocationPoiSearchInfo> places) {
		list = places;
	}

	@Override
	public void convert(ListViewHolder holder, MyLocationPoiSearchInfo item) {
		holder.getView(R.id.iv_avatar).setVisibility(View.GONE);
		holder.setText(R.id.tv_name, item.getTitle());
		TextView desc = (TextView) holder.getView(R.id.tv_desc);
		desc.setVisibility(TextUtils.isEmpty(item.getAddress()) ? View.GONE : View.VISIBLE);
		desc.setText(item.getAddress());
	}
}
