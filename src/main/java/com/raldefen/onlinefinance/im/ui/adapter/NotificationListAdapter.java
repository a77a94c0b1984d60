/*
 * Renders Notification rows: unread ones get the unread marker and a bold title. setEditMode
 * switches every row between plain and checkbox display by redrawing. The read and checked flags
 * live on each Notification, so a change to them shows on the next redraw.
 */
package com.raldefen.onlinefinance.im.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.Notification;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * Rows of the notification list: title, time, content, marked unread until opened; in edit mode
 * each row shows whether it is checked for deletion.
 */
public class NotificationListAdapter extends BaseListAdapter<Notification> {
	private boolean editMode;

	public NotificationListAdapter(Activity context, List<Notification> notifications, PullToRefreshListView listView) {
		super(context, notifications, R.layout.im_notification_item);
	}

	/**
	 * Redraws at once so each visible row picks up the new checkbox visibility.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ListViewHolder holder, Notification item) {
		holder.setText(R.id.tv_title, item.getTitle());
		holder.setText(R.id.tv_time, item.getTime());
		holder.setText(R.id.tv_content, item.getContent());
		// INVISIBLE rather than GONE keeps the marker's space, so read and unread rows keep the
		// same layout.
		holder.getView(R.id.iv_unread).setVisibility(item.isRead() ? View.INVISIBLE : View.VISIBLE);
		CheckBox check = (CheckBox) holder.getView(R.id.cb_select);
		check.setVisibility(editMode ? View.VISIBLE : View.GONE);
		check.setChecked(item.isChecked());
		((TextView) holder.getView(R.id.tv_title)).getPaint().setFakeBoldText(!item.isRead());
	}
}
