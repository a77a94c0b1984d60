/*
 * Binds chat messages into the shared common row so the user can pick them as complaint evidence.
 * The selected flag lives on each ChatMessage: toggleSelected flips it and redraws, and convert
 * reads it back into the checkbox.
 */
package com.raldefen.onlinefinance.im.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.ui.activity.ActComplaint;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;

import java.util.List;

/**
 * The chat messages offered as complaint evidence; a tap ticks or unticks one.
 */
public class ChatMessageAdapter extends BaseListAdapter<ChatMessage> {
	private final int chatType;
	private final int chatId;

	public ChatMessageAdapter(List<ChatMessage> messages, ActComplaint context, int chatType, int chatId) {
		super(context, messages, R.layout.im_common_item);
		this.chatType = chatType;
		this.chatId = chatId;
	}

	/**
	 * Swaps the list reference held by the base adapter and redraws. The caller's list object is
	 * used as given, so later edits to it appear on the next redraw.
	 */
	public void setMessages(List<ChatMessage> messages) {
		list = messages;
		notifyDataSetChanged();
	}

	/**
	 * A null item from getItem leaves everything unchanged. Otherwise the flag is inverted, so two
	 * taps on the same row restore its first state.
	 */
	public void toggleSelected(int position) {
		ChatMessage message = getItem(position);
		if (message != null) {
			message.setSelected(!message.isSelected());
			notifyDataSetChanged();
		}
	}

	@Override
	public void convert(ListViewHolder holder, ChatMessage item) {
		// The avatar is hidden because these rows show only text.
		holder.getView(R.id.iv_avatar).setVisibility(View.GONE);
		holder.setText(R.id.tv_name, item.getSenderName() == null ? "" : item.getSenderName());
		holder.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
		String text = item.getText();
		// Text takes priority over a picture. A message with text shows that text, one with only a
		// picture URL shows the fixed picture placeholder, and one with neither shows an empty
		// line.
		holder.setText(R.id.tv_desc, text != null ? text : (item.getPicUrl() != null ? "[图片]" : ""));
		CheckBox check = (CheckBox) holder.getView(R.id.cb_select);
		check.setVisibility(View.VISIBLE);
		check.setChecked(item.isSelected());
	}
}
