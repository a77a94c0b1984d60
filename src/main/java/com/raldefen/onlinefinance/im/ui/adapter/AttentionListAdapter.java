/*
 * Adapter for attention lists on the shared row layout. BaseListAdapter inflates or reuses the row
 * and calls convert to bind the avatar, the name and the button text. getView then attaches the
 * button's click handler, which reports the fixed operateId and the row position to the listener.
 */
package com.raldefen.onlinefinance.im.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.controller.listener.OnItemOperateListener;
import com.raldefen.onlinefinance.im.model.AttentionInfo;
import com.belvoria.frame.controller.bitmap.FinalBitmap;

import java.util.ArrayList;

/**
 * Rows of the attention lists: avatar, name and the attention button, whose tap goes to the
 * listener with the operation id and the row position.
 */
public class AttentionListAdapter extends BaseListAdapter<AttentionInfo> {
	/**
	 * The same value is passed for every row; it tells the listener which operation the button
	 * stands for.
	 */
	private final int operateId;
	private final OnItemOperateListener listener;
	private final FinalBitmap bitmapLoader;

	public AttentionListAdapter(FragmentActivity context, ArrayList<AttentionInfo> list, int operateId, OnItemOperateListener listener) {
		super(context, list, R.layout.im_common_item);
		this.operateId = operateId;
		this.listener = listener;
		bitmapLoader = FinalBitmap.create(context);
	}

	@Override
	public View getView(final int position, View convertView, android.view.ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The handler is set on every getView call because a recycled row still carries the
		// handler of its old position.
		view.findViewById(R.id.btn_action).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemOperate(operateId, position);
			}
		});
		return view;
	}

	@Override
	public void convert(ListViewHolder holder, AttentionInfo item) {
		ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
		// The default avatar is set first, so a recycled row never shows another person's picture
		// while loading or when no avatar URL exists.
		avatar.setImageResource(R.drawable.avater);
		if (!TextUtils.isEmpty(item.getAvatar())) {
			bitmapLoader.display(avatar, item.getAvatar());
		}
		holder.setText(R.id.tv_name, item.getNickName());
		Button action = (Button) holder.getView(R.id.btn_action);
		action.setVisibility(View.VISIBLE);
		// Status 0 shows the add text; any other status shows the done text.
		action.setText(item.getAttentionStatus() == 0 ? R.string.im_attention_add : R.string.im_attention_done);
	}
}
