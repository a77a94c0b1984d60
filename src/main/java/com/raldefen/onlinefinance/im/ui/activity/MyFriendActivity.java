/*
 * Lists the cached friends, with behaviour chosen by the integer type extra, which is compared
 * against DISPLY_TYPE values. In select modes a confirm button returns the friends in selected.
 * SHARE_LIST and SINGL_GROUP_OR_USER return the tapped friend at once. In any other mode a tap
 * opens the friend's profile, and header rows lead to new friends, groups and the black list.
 * selected is shared between the click handler and FriendAdapter, which draws each checkbox from
 * it.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.adapter.BaseListAdapter;
import com.raldefen.onlinefinance.im.ui.adapter.ListViewHolder;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好友: the friend list. Opened with a "type" it is a picker: LAUNCH_CHAT, MULTIPLE_SELECT and
 * SELECT_PHONE_FRIENDS tick friends and return them under "MY_FRIEND_RETURN"; otherwise a tap
 * opens the friend's profile.
 */
@ELayout(Layout = R.layout.im_list_screen)
public class MyFriendActivity extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Integer codes that callers pass as type; only getValue is compared, never the enum itself.
	 */
	public enum DISPLY_TYPE {
		DEFAULT(0), LAUNCH_CHAT(1), MULTIPLE_SELECT(2), SHARE_LIST(3), SINGL_GROUP_OR_USER(4), SELECT_PHONE_FRIENDS(5);

		private final int value;

		DISPLY_TYPE(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * The picker modes under the name the list screens use.
	 */
	public static class FriendListMode {
		/**
		 * Aliases for three of the six modes; they are the same enum constants.
		 */
		public static final DISPLY_TYPE SELECT_PHONE_FRIENDS = DISPLY_TYPE.SELECT_PHONE_FRIENDS;
		public static final DISPLY_TYPE SHARE_LIST = DISPLY_TYPE.SHARE_LIST;
		public static final DISPLY_TYPE SINGL_GROUP_OR_USER = DISPLY_TYPE.SINGL_GROUP_OR_USER;
	}

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.lv_list)
	private ListView listView;
	@EWidget(id = R.id.tv_empty)
	private TextView emptyText;

	private int type;
	private final List<UserInfo> friends = new ArrayList<UserInfo>();
	/**
	 * Friends currently ticked, in the order they were ticked; confirm returns this list as it is.
	 */
	private final ArrayList<UserInfo> selected = new ArrayList<UserInfo>();
	private FriendAdapter adapter;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		// A missing or unknown type acts as DEFAULT, so a tap opens the profile.
		type = getIntent().getIntExtra("type", DISPLY_TYPE.DEFAULT.getValue());
		ArrayList<UserInfo> users = (ArrayList<UserInfo>) getIntent().getSerializableExtra("users");
		titleView.setTitle(getString(R.string.im_my_friends));
		if (isSelectMode()) {
			Button rightButton = titleView.getRightBtn();
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(R.string.common_confirm);
			rightButton.setOnClickListener(this);
		} else {
			// Headers are added before setAdapter, which older ListView versions require; they
			// appear only outside select modes.
			addHeader(R.string.im_new_friends, NewFriendActivity.class);
			addHeader(R.string.im_my_groups, GroupListActivity.class);
			addHeader(R.string.im_black_list, BlackListAct.class);
		}
		friends.addAll(FriendCache.getInstance().getFriendsList(OnLineApplication.getContext()));
		// Users passed in are matched to cached friends by mId, and the cached instances are
		// stored. That way the contains checks on selected compare against the same objects the
		// list shows. Users who are not in the cache are dropped.
		if (users != null) {
			for (UserInfo user : users) {
				for (UserInfo friend : friends) {
					if (friend.getmId() == user.getmId()) {
						selected.add(friend);
					}
				}
			}
		}
		adapter = new FriendAdapter(friends);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The empty text depends only on the cached friend list, whatever the mode.
		emptyText.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private boolean isSelectMode() {
		return type == DISPLY_TYPE.LAUNCH_CHAT.getValue() || type == DISPLY_TYPE.MULTIPLE_SELECT.getValue()
				|| type == DISPLY_TYPE.SELECT_PHONE_FRIENDS.getValue();
	}

	private void addHeader(int textRes, final Class<? extends android.app.Activity> target) {
		TextView header = (TextView) LayoutInflater.from(this).inflate(R.layout.group_list_header, listView, false);
		header.setText(textRes);
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeView(target);
			}
		});
		// Added as non-selectable with null data; a header tap runs its own listener, not
		// onItemClick.
		listView.addHeaderView(header, null, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The parent's adapter includes the headers, so position maps directly to the item; a null
		// item is skipped.
		UserInfo user = (UserInfo) parent.getAdapter().getItem(position);
		if (user == null) {
			return;
		}
		if (isSelectMode()) {
			// A second tap on a ticked friend unticks it.
			if (selected.contains(user)) {
				selected.remove(user);
			} else {
				selected.add(user);
			}
			adapter.notifyDataSetChanged();
		} else if (type == DISPLY_TYPE.SHARE_LIST.getValue() || type == DISPLY_TYPE.SINGL_GROUP_OR_USER.getValue()) {
			ArrayList<UserInfo> one = new ArrayList<UserInfo>();
			one.add(user);
			// The single friend goes back as a one-element list under the same key as
			// multi-select.
			returnUsers(one);
		} else {
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("mid", user.getmId());
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.right_btn) {
			returnUsers(selected);
		}
	}

	private void returnUsers(ArrayList<UserInfo> users) {
		Intent data = new Intent();
		data.putExtra("MY_FRIEND_RETURN", users);
		setResult(RESULT_OK, data);
		finish();
	}

	private class FriendAdapter extends BaseListAdapter<UserInfo> {
		private final FinalBitmap bitmapLoader;

		FriendAdapter(List<UserInfo> list) {
			super(MyFriendActivity.this, list, R.layout.im_common_item);
			bitmapLoader = FinalBitmap.create(MyFriendActivity.this);
		}

		@Override
		public void convert(ListViewHolder holder, UserInfo item) {
			ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
			// The default avatar is set first, so a reused row does not keep the previous friend's
			// picture while loading or when there is no avatar.
			avatar.setImageResource(R.drawable.avater);
			if (!TextUtils.isEmpty(item.getAvatar())) {
				bitmapLoader.display(avatar, item.getAvatar());
			}
			// The remark name is shown in place of the nickname when it is set.
			holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getMarkName()) ? item.getNickName() : item.getMarkName());
			CheckBox select = (CheckBox) holder.getView(R.id.cb_select);
			select.setVisibility(isSelectMode() ? View.VISIBLE : View.GONE);
			select.setChecked(selected.contains(item));
		}
	}
}
