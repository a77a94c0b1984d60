/*
 * Adapter for a notification's action buttons. Each row shows a button title, and getButton
 * returns the bean at a position for the caller to act on.
 */
package com.raldefen.onlinefinance.im.ui.adapter;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.NotificationButtonBean;
import com.raldefen.onlinefinance.im.ui.activity.NotifyDetailActivity;

import java.util.ArrayList;

/**
 * The action buttons under a notification's detail.
 */
public class ButtonsAdapter extends BaseListAdapter<NotificationButtonBean> {

	public ButtonsAdapter(NotifyDetailActivity context, ArrayList<NotificationButtonBean> buttons) {
		super(context, buttons, R.layout.im_notification_button);
	}

	public NotificationButtonBean getButton(int position) {
		// Goes through getItem, which returns null for a position outside the list.
		return getItem(position);
	}

	@Override
	public void convert(ListViewHolder holder, NotificationButtonBean item) {
		holder.setText(R.id.tv_button, item.getTitle());
	}
}
