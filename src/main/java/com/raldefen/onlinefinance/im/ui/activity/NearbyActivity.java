/*
 * Shows the phone's last known position rather than a list of people. It asks each enabled
 * provider for its last known location, keeps the first non-null one, and writes its latitude and
 * longitude into the header. No fresh fix is requested, so a device with no cached position gets
 * the no-location text.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

/**
 * 附近的人: where the phone is; without a known position the user is asked to turn location on.
 */
@ELayout(Layout = R.layout.im_list_screen)
public class NearbyActivity extends BelvoRiaBaseActivity {

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.tv_header)
	private TextView headerText;
	@EWidget(id = R.id.tv_empty)
	private TextView emptyText;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		titleView.setTitle(getString(R.string.im_nearby));
		headerText.setVisibility(View.VISIBLE);
		// The empty text is shown whatever the outcome.
		emptyText.setVisibility(View.VISIBLE);
		Location location = null;
		try {
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// Providers are tried in the order returned; once one gives a location, the rest are
			// skipped.
			for (String provider : manager.getProviders(true)) {
				if (location == null) {
					location = manager.getLastKnownLocation(provider);
				}
			}
		} catch (SecurityException e) {
			// Without location permission the lookup throws SecurityException; it is logged and
			// handled as no position.
			Logs.logE(e);
		}
		if (location == null) {
			headerText.setText(R.string.im_nearby_no_location);
		} else {
			// Latitude and longitude are filled into a format string as doubles.
			headerText.setText(getString(R.string.im_nearby_location, location.getLatitude(), location.getLongitude()));
		}
	}
}
