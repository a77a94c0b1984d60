package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.raldefen.onlinefinance.bean.MyLocationPoiSearchInfo;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.model.circle.new30.MessageContent;
import com.raldefen.onlinefinance.im.model.circle.new30.TargetUser;

import java.util.List;

/**
 * The body of the circle post screen for one kind of post (text and pictures, a shared project,
 * a shared link): it fills its layout into the screen's container and sends the post.
 */
public abstract class BaseCircleItem {
	protected Context mContext;
	protected MessageContent messageContent = new MessageContent();
	protected TargetUser targetUsers;

	public BaseCircleItem(Context context, ViewGroup container, int layoutRes) {
		mContext = context;
		LayoutInflater.from(context).inflate(layoutRes, container, true);
	}

	/** Whether the text typed can go out with this post. */
	public abstract boolean accepts(String content);

	/** Whether leaving the screen would lose something typed or chosen. */
	public abstract boolean isEditable(String content);

	public abstract void loadData();

	/** A result the post screen received for this panel (chosen pictures). */
	public abstract void onIntent(Intent intent);

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void onRestoreInstanceState(Bundle savedInstanceState);

	public abstract void recycle();

	public abstract void send(String content, MyLocationPoiSearchInfo address, List<UserInfo> selects);

	public abstract void setData(Object data);

	/** The mentioned users of the post. */
	protected void initTargetUsers(List<UserInfo> selects) {
		targetUsers = new TargetUser();
		if (selects == null) {
			return;
		}
		int[] ids = new int[selects.size()];
		String[] names = new String[selects.size()];
		for (int i = 0; i < selects.size(); i++) {
			ids[i] = selects.get(i).getmId();
			names[i] = selects.get(i).getNickName();
		}
		targetUsers.setAt(ids);
		targetUsers.setAtNickName(names);
	}

	/** The place the post is sent from, "latitude,longitude" as its coordinate. */
	protected void setLocation(MyLocationPoiSearchInfo address) {
		if (address == null || CirclePostBaseActivity.HIDE_LOCATION_TITLE.equals(address.getTitle())) {
			messageContent.setLocation(null);
			messageContent.setCoordinate(null);
			return;
		}
		messageContent.setLocation(address.getTitle() == null || address.getTitle().length() == 0 ? address.getAddress() : address.getTitle());
		messageContent.setCoordinate(address.getLatitude() + "," + address.getLongitude());
	}
}
