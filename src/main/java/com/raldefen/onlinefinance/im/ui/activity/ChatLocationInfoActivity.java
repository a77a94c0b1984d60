/*
 * Shows one location passed in the intent, as the formatted im_location_detail text of address,
 * latitude and longitude. It reuses the edit-screen layout with the input field hidden.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 位置: the place a message or post was sent from ("data" the address, "latitude", "longitude").
 */
@ELayout(Layout = R.layout.im_edit_screen)
public class ChatLocationInfoActivity extends BelvoRiaBaseActivity {

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.tv_hint)
	private TextView addressText;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		titleView.setTitle(getString(R.string.im_location));
		Bundle extras = getIntent().getExtras();
		// Without extras the text stays as the layout set it. A missing address reads as "", and
		// missing coordinates read as 0.0.
		if (extras != null) {
			addressText.setText(getString(R.string.im_location_detail, extras.getString("data", ""),
					extras.getDouble("latitude"), extras.getDouble("longitude")));
		}
		findViewById(R.id.et_content).setVisibility(View.GONE);
	}
}
