/*
 * Shows group_info rows for GroupListAct by handing each row to GroupListAdapter.bindGroup, so
 * both group lists render the same way. It keeps its own FinalBitmap loader built from the
 * activity.
 */
package com.raldefen.onlinefinance.im.ui.adapter;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.ui.activity.GroupListAct;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.belvoria.frame.controller.bitmap.FinalBitmap;

import java.util.List;

/**
 * Rows of the group list pages: avatar, name and member count.
 */
public class GroupAdapter extends BaseListAdapter<group_info> {
	private final FinalBitmap bitmapLoader;

	public GroupAdapter(GroupListAct context, List<group_info> groups) {
		super(context, groups, R.layout.im_common_item);
		bitmapLoader = FinalBitmap.create(context);
	}

	@Override
	public void convert(ListViewHolder holder, group_info item) {
		// Any change to how a group row looks belongs in bindGroup, which both group adapters
		// share.
		GroupListAdapter.bindGroup(bitmapLoader, holder, item);
	}
}
