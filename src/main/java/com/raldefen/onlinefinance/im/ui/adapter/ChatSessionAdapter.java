package com.raldefen.onlinefinance.im.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.ui.activity.ProGroupMessageAct;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.ByteStrUtil;
import com.raldefen.onlinefinance.new_im.util.LoadGroupInfoHelp;
import com.raldefen.onlinefinance.util.DateUtil;
import com.belvoria.frame.controller.bitmap.FinalBitmap;

import java.util.List;

/**
 * The project group chats: group name, last message, time and unread count.
 */
public class ChatSessionAdapter extends BaseListAdapter<ChatSession> {
	private final FinalBitmap bitmapLoader;

	public ChatSessionAdapter(ProGroupMessageAct context, List<ChatSession> sessions) {
		super(context, sessions, R.layout.im_common_item);
		bitmapLoader = FinalBitmap.create(context);
	}

	public ChatSession getSession(int position) {
		return getItem(position);
	}

	public void updateData(List<ChatSession> sessions) {
		list = sessions;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ListViewHolder holder, ChatSession item) {
		group_info group = GroupCache.getInstance().findGroupById(OnLineApplication.getContext(), item.getChatId());
		if (group == null) {
			LoadGroupInfoHelp.getInstance().loadGroupInfo(item.getChatId(), this);
		}
		holder.setText(R.id.tv_name, group == null ? String.valueOf(item.getChatId()) : ByteStrUtil.avoidNull(group.group_name));
		if (group != null && ByteStrUtil.avoidNull(group.avatar_url).length() > 0) {
			bitmapLoader.display((android.widget.ImageView) holder.getView(R.id.iv_avatar), ByteStrUtil.avoidNull(group.avatar_url));
		}
		TextView desc = (TextView) holder.getView(R.id.tv_desc);
		desc.setVisibility(View.VISIBLE);
		desc.setText(item.getLastMessage() == null ? "" : item.getLastMessage());
		TextView count = (TextView) holder.getView(R.id.btn_action);
		count.setVisibility(item.getUnreadNum() > 0 ? View.VISIBLE : View.GONE);
		count.setText(String.valueOf(item.getUnreadNum()));
		count.setEnabled(false);
	}
}
