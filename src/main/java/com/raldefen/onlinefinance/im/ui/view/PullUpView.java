package com.raldefen.onlinefinance.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.controller.callback.RefreshListener;

/**
 * The "earlier messages" bar above a chat list: a tap asks the listener for more, and the bar
 * is ready again when onRefreshComplete is called.
 */
public class PullUpView extends LinearLayout implements View.OnClickListener {
	private final TextView textView;
	private RefreshListener listener;
	private boolean refreshing;

	public PullUpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		textView = new TextView(context);
		textView.setPadding(0, 20, 0, 20);
		textView.setText(R.string.im_load_earlier);
		addView(textView);
		setOnClickListener(this);
	}

	public void setRefreshListioner(RefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null && !refreshing) {
			refreshing = true;
			textView.setText(R.string.im_loading);
			listener.onRefresh();
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		textView.setText(R.string.im_load_earlier);
	}
}
