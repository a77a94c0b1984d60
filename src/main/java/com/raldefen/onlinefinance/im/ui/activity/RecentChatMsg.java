/*
 * Lets the user pick a destination for something sent from another screen, and returns it to the
 * caller through setResult. The list shows the recent single chats followed by the group sessions,
 * under a header that opens the friend list in multi-select mode. Each path builds its result from
 * resultIntent, which copies all of the caller's extras so they come back with the choice. A
 * picked friend session or a friend-list selection returns single-chat extras with a UserInfo
 * list; a group returns its id and type.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.adapter.BaseListAdapter;
import com.raldefen.onlinefinance.im.ui.adapter.ListViewHolder;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.util.ByteStrUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近聊天: picks where to send something. A recent group returns "chatType" (group), "chatId"
 * and "groupType"; a recent friend, or friends picked from the friend list, return "chatType"
 * (single) and "choose_friends". The "data" the caller passed comes back with the choice.
 */
@ELayout(Layout = R.layout.im_list_screen)
public class RecentChatMsg extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Request code for the friend picker; onNiWooActivityResult matches on it.
	 */
	private static final int REQUEST_FRIENDS = 100;

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.lv_list)
	private ListView listView;

	private final List<ChatSession> sessions = new ArrayList<ChatSession>();

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		titleView.setTitle(getString(R.string.im_recent_chat));
		// The header is inflated against the list only for layout parameters (attach false), since
		// addHeaderView attaches it.
		TextView header = (TextView) LayoutInflater.from(this).inflate(R.layout.group_list_header, listView, false);
		header.setText(R.string.im_choose_friends);
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RecentChatMsg.this, MyFriendActivity.class);
				intent.putExtra("type", MyFriendActivity.DISPLY_TYPE.MULTIPLE_SELECT.getValue());
				startActivityForResult(intent, REQUEST_FRIENDS);
			}
		});
		// Added as not selectable, so taps on the header go only to its own click listener and
		// never reach onItemClick.
		listView.addHeaderView(header, null, false);
		// Only single-chat sessions are taken from the chat sessions; group sessions come from
		// their own source, so groups always follow friends in the list.
		for (ChatSession session : SessionManager.getInstance().getChatSessions()) {
			if (session.getSessionType() == MessageContainer.SESSION_TYPE.SESSION_SINGLE_CHAT) {
				sessions.add(session);
			}
		}
		sessions.addAll(SessionManager.getInstance().getGroupSessions());
		listView.setAdapter(new BaseListAdapter<ChatSession>(this, sessions, R.layout.im_common_item) {
			@Override
			public void convert(ListViewHolder holder, ChatSession item) {
				holder.setText(R.id.tv_name, nameOf(item));
			}
		});
		listView.setOnItemClickListener(this);
	}

	/**
	 * Picks the visible name. A group uses its cached name, and a friend uses the mark name if set
	 * or else the nickname. If the group or friend is not in its cache, the numeric chat id is
	 * shown, for example "10234".
	 */
	private String nameOf(ChatSession session) {
		if (session.getSessionType() == MessageContainer.SESSION_TYPE.SESSION_GROUP_CHAT) {
			group_info group = GroupCache.getInstance().findGroupById(OnLineApplication.getContext(), session.getChatId());
			return group == null ? String.valueOf(session.getChatId()) : ByteStrUtil.avoidNull(group.group_name);
		}
		UserInfo user = FriendCache.getInstance().findUserByMid(OnLineApplication.getContext(), session.getChatId());
		if (user == null) {
			return String.valueOf(session.getChatId());
		}
		return TextUtils.isEmpty(user.getMarkName()) ? user.getNickName() : user.getMarkName();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the item through parent's adapter, which accounts for the header: with the header
		// at position 0, the first session sits at position 1, and indexing sessions directly
		// would pick the wrong row.
		ChatSession session = (ChatSession) parent.getAdapter().getItem(position);
		if (session == null) {
			return;
		}
		Intent data = resultIntent();
		if (session.getSessionType() == MessageContainer.SESSION_TYPE.SESSION_GROUP_CHAT) {
			group_info group = GroupCache.getInstance().findGroupById(OnLineApplication.getContext(), session.getChatId());
			data.putExtra("chatType", MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue());
			data.putExtra("chatId", session.getChatId());
			// A group that is not in the cache is returned with group type 0.
			data.putExtra("groupType", group == null ? 0 : group.intValue(group.group_type));
		} else {
			UserInfo user = FriendCache.getInstance().findUserByMid(OnLineApplication.getContext(), session.getChatId());
			// A friend missing from the cache still goes back, as a UserInfo holding only the id.
			if (user == null) {
				user = new UserInfo();
				user.setmId(session.getChatId());
			}
			ArrayList<UserInfo> users = new ArrayList<UserInfo>();
			users.add(user);
			data.putExtra("chatType", MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue());
			data.putExtra("choose_friends", users);
		}
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Starts each result from a copy of every extra the caller passed, so values such as "data"
	 * travel back next to the chat choice.
	 */
	private Intent resultIntent() {
		Intent data = new Intent();
		if (getIntent().getExtras() != null) {
			data.putExtras(getIntent().getExtras());
		}
		return data;
	}

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onNiWooActivityResult(requestCode, resultCode, intent);
		// A cancelled picker, a missing intent or an empty selection leaves this screen open, so
		// the user can choose a recent chat instead.
		if (requestCode == REQUEST_FRIENDS && resultCode == RESULT_OK && intent != null) {
			ArrayList<UserInfo> users = (ArrayList<UserInfo>) intent.getSerializableExtra("MY_FRIEND_RETURN");
			if (users != null && !users.isEmpty()) {
				Intent data = resultIntent();
				data.putExtra("chatType", MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue());
				data.putExtra("choose_friends", users);
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}
}
