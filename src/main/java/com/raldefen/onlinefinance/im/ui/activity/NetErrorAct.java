/*
 * Shows whether the network is currently reachable and offers a button that opens the system
 * wireless settings. The status text is set in onResume rather than once at start, so it is
 * checked again each time the screen comes back to the front, for example after the user returns
 * from the settings screen.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 网络错误: what to check when the network is unavailable, with a way to the system settings.
 */
@ELayout(Layout = R.layout.im_net_error)
public class NetErrorAct extends BelvoRiaBaseActivity implements View.OnClickListener {

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.tv_net_state)
	private TextView stateText;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		titleView.setTitle(getString(R.string.im_net_error));
		findViewById(R.id.btn_settings).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// Runs on every return to the foreground, so a connection switched on in the settings
		// shows as working as soon as the user comes back.
		super.onResume();
		stateText.setText(Tools.isNetWorkAvailable() ? R.string.im_net_ok : R.string.im_net_error);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_settings) {
			// Opens the platform's wireless settings screen; this screen stays on the back stack
			// underneath it.
			startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		}
	}
}
