/*
 * Searches the local friend table and the local message store for the trimmed text typed, and
 * lists the hits. A press of the search button rebuilds the shared results list: matching friends
 * first, then matching messages, each message tagged as a group or friend chat by its chat type.
 * Tapping a hit returns it to the caller under "data" and closes the screen. Nothing is searched
 * until the button is pressed.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.model.SearchMdl;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.adapter.BaseListAdapter;
import com.raldefen.onlinefinance.im.ui.adapter.ListViewHolder;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.db.FriendDbHelper;
import com.raldefen.onlinefinance.new_im.db.MessageDb;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索: friends and chat messages on this phone matching the words typed; the tapped hit goes back
 * under "data".
 */
@ELayout(Layout = R.layout.im_list_screen)
public class SearchActivity extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.ll_search)
	private View searchLayout;
	@EWidget(id = R.id.et_search)
	private EditText searchEdit;
	@EWidget(id = R.id.lv_list)
	private ListView listView;
	@EWidget(id = R.id.tv_empty)
	private TextView emptyText;

	private final List<SearchMdl> results = new ArrayList<SearchMdl>();
	private BaseListAdapter<SearchMdl> adapter;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		titleView.setTitle(getString(R.string.im_search));
		// The search bar is hidden in the shared list layout by default and is shown only on this
		// screen.
		searchLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.btn_search).setOnClickListener(this);
		adapter = new BaseListAdapter<SearchMdl>(this, results, R.layout.im_common_item) {
			@Override
			public void convert(ListViewHolder holder, SearchMdl item) {
				// Friends show their mark name, or their nickname when no mark name is set; every
				// other hit shows the message text.
				if (item.getType() == SearchMdl.TYPE_USER) {
					UserInfo user = item.getUser();
					holder.setText(R.id.tv_name, TextUtils.isEmpty(user.getMarkName()) ? user.getNickName() : user.getMarkName());
				} else {
					holder.setText(R.id.tv_name, item.getMessage().getText());
				}
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Bound only to the search button, so every tap runs a new search. Blank or whitespace-only
	 * input clears the list and shows the empty hint.
	 */
	@Override
	public void onClick(View v) {
		String key = searchEdit.getText().toString().trim();
		results.clear();
		if (!TextUtils.isEmpty(key)) {
			List<UserInfo> users = FriendDbHelper.getInstance(this).searchUserByLike(key);
			// A null result from either store is skipped, so one failed lookup still leaves the
			// other's hits.
			if (users != null) {
				for (UserInfo user : users) {
					results.add(new SearchMdl(user));
				}
			}
			List<ChatMessage> messages = MessageDb.getDb(this).searchMessageByLike(key);
			if (messages != null) {
				for (ChatMessage message : messages) {
					// A message whose chat type is not the group value is treated as a friend
					// chat.
					boolean group = message.getChatType() == MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue();
					results.add(new SearchMdl(message, group ? SearchMdl.MODEL_GROUP_CHAT : SearchMdl.MODEL_FRIEND_CHAT));
				}
			}
		}
		adapter.notifyDataSetChanged();
		emptyText.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// The list has no header, so the position indexes results directly.
		bundle.putSerializable("data", results.get(position));
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}
}
