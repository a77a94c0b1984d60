/*
 * Renders group_info rows into the common item layout. The row logic sits in the static bindGroup,
 * which GroupAdapter also calls, with each adapter passing in its own bitmap loader.
 */
package com.raldefen.onlinefinance.im.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.ui.activity.GroupListActivity;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.ByteStrUtil;
import com.belvoria.frame.controller.bitmap.FinalBitmap;

import java.util.List;

/**
 * Rows of the group list: avatar, name and member count.
 */
public class GroupListAdapter extends BaseListAdapter<group_info> {
	private final FinalBitmap bitmapLoader;

	public GroupListAdapter(GroupListActivity context, List<group_info> groups) {
		super(context, groups, R.layout.im_common_item);
		bitmapLoader = FinalBitmap.create(context);
	}

	@Override
	public void convert(ListViewHolder holder, group_info item) {
		bindGroup(bitmapLoader, holder, item);
	}

	/**
	 * Sets the default group avatar first so a reused row never keeps the previous group's
	 * picture. A remote load starts only when the URL is non-empty after avoidNull.
	 */
	static void bindGroup(FinalBitmap bitmapLoader, ListViewHolder holder, group_info item) {
		ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
		avatar.setImageResource(R.drawable.avater_group);
		String url = ByteStrUtil.avoidNull(item.avatar_url);
		if (url.length() > 0) {
			bitmapLoader.display(avatar, url);
		}
		holder.setText(R.id.tv_name, ByteStrUtil.avoidNull(item.group_name));
		TextView desc = (TextView) holder.getView(R.id.tv_desc);
		desc.setVisibility(View.VISIBLE);
		// The member count is the number from intValue followed by the person suffix; for example,
		// 12 gives "12人".
		desc.setText(item.intValue(item.group_member_num) + "人");
	}
}
