/*
 * Lists group members from UserItem objects, reading the avatar and names from each item's
 * GroupUserMaping. The delete-mode flag is fixed at construction and only decides whether the
 * checkbox is shown, while the checked state comes from UserItem.isSelect.
 */
package com.raldefen.onlinefinance.im.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.controller.cache.bean.GroupUserMaping;
import com.raldefen.onlinefinance.im.ui.activity.GroupUserListAct;
import com.raldefen.onlinefinance.new_im.bean.UserItem;
import com.belvoria.frame.controller.bitmap.FinalBitmap;

import java.util.ArrayList;

/**
 * Members of a group: avatar and the name shown in the group (alias, else nickname); in delete
 * mode each row shows whether it is selected.
 */
public class GroupUserAdapter extends BaseListAdapter<UserItem> {
	private final boolean isDeleteMode;
	private final FinalBitmap bitmapLoader;

	public GroupUserAdapter(GroupUserListAct context, ArrayList<UserItem> items, boolean isDeleteMode) {
		super(context, items, R.layout.im_common_item);
		this.isDeleteMode = isDeleteMode;
		bitmapLoader = FinalBitmap.create(context);
	}

	/**
	 * Passes straight through to getItem, for callers that need the typed member at a clicked
	 * position.
	 */
	public UserItem getUserItem(int position) {
		return getItem(position);
	}

	@Override
	public void convert(ListViewHolder holder, UserItem item) {
		GroupUserMaping map = item.getMap();
		ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
		// Sets the default avatar first, so a reused row does not show a stale image when this
		// member has no avatar URL.
		avatar.setImageResource(R.drawable.avater);
		if (!TextUtils.isEmpty(map.getAvator())) {
			bitmapLoader.display(avatar, map.getAvator());
		}
		// Uses the alias when it is non-empty. When the alias is null or empty, the nickname is
		// shown, even if it is itself empty.
		holder.setText(R.id.tv_name, TextUtils.isEmpty(map.getAliasName()) ? map.getNickName() : map.getAliasName());
		CheckBox select = (CheckBox) holder.getView(R.id.cb_select);
		select.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
		// The checked state is set even outside delete mode, where the box stays hidden.
		select.setChecked(item.isSelect());
	}
}
