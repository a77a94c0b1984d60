/*
 * Offers a choice between hiding the location and the phone's last known position. The tapped
 * entry is posted as command 5040 through Facede, and the screen closes. The hide entry, titled by
 * CirclePostBaseActivity.HIDE_LOCATION_TITLE, is always first. A second entry appears only when
 * lastLocation finds a position.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.MyLocationPoiSearchInfo;
import com.raldefen.onlinefinance.im.ui.activity.circle.CirclePostBaseActivity;
import com.raldefen.onlinefinance.im.ui.adapter.BaseListAdapter;
import com.raldefen.onlinefinance.im.ui.adapter.ListViewHolder;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 所在位置: "不显示位置" or where the phone last knew it was; the choice goes out as command 5040.
 */
@ELayout(Layout = R.layout.im_list_screen)
public class ChattingLocationSendActivity extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener {

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.lv_list)
	private ListView listView;

	/**
	 * Position 0 is the hide entry; position 1, when present, is the last known position.
	 */
	private final List<MyLocationPoiSearchInfo> places = new ArrayList<MyLocationPoiSearchInfo>();

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		titleView.setTitle(getString(R.string.im_location));
		MyLocationPoiSearchInfo hide = new MyLocationPoiSearchInfo();
		hide.setTitle(CirclePostBaseActivity.HIDE_LOCATION_TITLE);
		places.add(hide);
		Location last = lastLocation();
		if (last != null) {
			// The last string joins the raw coordinates, so 31.2 and 121.5 become "31.2,121.5".
			places.add(new MyLocationPoiSearchInfo(last.getLatitude(), last.getLongitude(), 0, "我的位置",
					last.getLatitude() + "," + last.getLongitude()));
		}
		listView.setAdapter(new BaseListAdapter<MyLocationPoiSearchInfo>(this, places, R.layout.im_common_item) {
			@Override
			public void convert(ListViewHolder holder, MyLocationPoiSearchInfo item) {
				// Only the title is shown; the avatar slot is hidden.
				holder.getView(R.id.iv_avatar).setVisibility(View.GONE);
				holder.setText(R.id.tv_name, item.getTitle());
			}
		});
		listView.setOnItemClickListener(this);
	}

	/**
	 * Walks the enabled providers in the order LocationManager returns them and takes the first
	 * non-null last fix; no new position is requested. A SecurityException is logged and null is
	 * returned, leaving only the hide entry.
	 */
	private Location lastLocation() {
		try {
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			}
		} catch (SecurityException e) {
			Logs.logE(e);
		}
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The choice goes out by command rather than setResult; the tapped entry is the command's
		// data.
		ICommand command = new ICommand(5040);
		command.setData(places.get(position));
		Facede.getInstance().sendCommand(command);
		finish();
	}
}
