/*
 * Lists project-group chat sessions from SessionManager and lets the user open, pick or delete
 * one. initView registers this activity as the "PROJECT" data-change listener and loads once, and
 * onDestroy unregisters it. Each dataChanged copies the manager's current list into a new list and
 * hands that copy to the adapter. With the boolean_key extra the screen works as a picker that
 * returns the chosen group; otherwise a tap opens the group chat and a long press offers deletion.
 * Leaving through finish sets the project session's unread count to zero.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import EnumDefinition.E_GROUP_TYPE;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.listener.DataChangeListener;
import com.raldefen.onlinefinance.im.controller.cache.GroupCache;
import com.raldefen.onlinefinance.im.ui.adapter.ChatSessionAdapter;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.util.dialog.MyDialog;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/**
* @Description: 项目群消息
 */
@ELayout(Layout = R.layout.activity_progroup)
public class ProGroupMessageAct extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DataChangeListener {

	@EWidget(id = R.id.layNoData)
	private View emptyView;

	@EWidget(id = R.id.lvMessageList)
	private ListView messageList;// 消息列表
	/**
	 * mList holds the manager's list, and mDataList is the copy the adapter shows. Deletion
	 * updates the manager and this copy separately.
	 */
	private List<ChatSession> mList = new ArrayList<>();// 消息列表数据
	private List<ChatSession> mDataList;// 临时存储数据
	private ChatSessionAdapter sessionAdapter;

	@EWidget(id = R.id.titleView)
	private TitleView mTitleView;

	/*
	* 是否是选择列表
	*/
	private boolean isSelect = false;

	@Override
	public void initView(View layout, Bundle savedInstanceState) {
		super.initView(layout, savedInstanceState);

		// 设置listview
		messageList.setOnItemClickListener(this);
		// The no-data layout replaces the list whenever the adapter has no rows.
		messageList.setEmptyView(emptyView);
		// 设置标题
		mTitleView.setTitle("项目群消息");
		Button right = (Button) mTitleView.findViewById(R.id.right_btn);
		right.setVisibility(View.VISIBLE);
		right.setText("我的群组");
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens GroupListAct with no extras, so it reads groups from GroupCache and shows
				// both pages.
				changeView(GroupListAct.class);
			}
		});

		// 判断是否是选择消息页面
		Bundle data = getIntent().getExtras();
		if (data != null) {
			// Picker mode leaves long-press deletion off and hides the "my groups" button.
			isSelect = getIntent().getExtras().getBoolean("boolean_key", false);
		}
		if (!isSelect) {
			messageList.setOnItemLongClickListener(this);
		} else {
			right.setVisibility(View.GONE);
		}

		// Registered under the key "PROJECT"; onDestroy removes that same key.
		SessionManager.getInstance().addDataChangeListener("PROJECT", this);
		// Loads the current sessions now instead of waiting for the first change.
		dataChanged();
	}

	@Override
	public void onDestroy() {
		SessionManager.getInstance().removeDataChangeListener("PROJECT");
		super.onDestroy();
	}

	/**
	* @Description: 数据更新
	 */
	@Override
	public void dataChanged() {
		mList = SessionManager.getInstance().getProjectSessionList();
		// A null list from the manager leaves this copy empty, so the empty view shows.
		mDataList = new ArrayList<ChatSession>();
		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				mDataList.add(mList.get(i));
			}
		}

		// The adapter is created on the first load; later loads pass the new copy to it.
		if (sessionAdapter == null) {
			sessionAdapter = new ChatSessionAdapter(this, mDataList);
			messageList.setAdapter(sessionAdapter);
		} else {
			sessionAdapter.updateData(mDataList);
		}
	}

	@Override
	public void finish() {
		// Runs on every finish, including the picker result path.
		SessionManager.getInstance().updateUnreadNum(MessageContainer.SESSION.FIX_SESSION_PROJECT.getSession(), 0);
		super.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored while the current user id is empty.
		if (!TextUtils.isEmpty(OnLineApplication.getCurrentUser().getUserId())) {
			// 去群聊
			ChatSession session = sessionAdapter.getSession(position);
			group_info group = GroupCache.getInstance().findGroupById(OnLineApplication.getContext(), session.getChatId());
			// Groups missing from the cache get a placeholder built from the session's chat id, a
			// fixed name and the project type.
			if (group == null) {
				group_info.Builder builder = new group_info.Builder();
				builder.group_id = session.getChatId();
				builder.group_name = ByteString.encodeUtf8("群组聊天");
				builder.group_type = E_GROUP_TYPE.TYPE_PROJECT_GROUP.getValue();
				group = builder.build();
			}
			if (isSelect) {
				Intent mIntent = new Intent();
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("data", group);
				// Tells the caller that the picked item is a group chat.
				mBundle.putInt("code", MessageContainer.CHAT_TYPE.GROUP_CHAT.getValue());
				mIntent.putExtras(mBundle);
				this.setResult(RESULT_OK, mIntent);
				finish();
			} else {// 转为点击去群聊
				// Clears the unread count on the session and redraws the row before opening the
				// chat.
				session.setUnreadNum(0);
				sessionAdapter.notifyDataSetChanged();// 数据更新
				toGroupChat(group, false);
			}
		}
	}

	@Override
	protected String getSayingPageNo() {
		return getString(R.string.sd_page_business_group_message);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (sessionAdapter != null) {
			ChatSession session = sessionAdapter.getSession(position);
			showMessageDialog(session);

		}
		// Returning true consumes the long press, so no click event follows it.
		return true;
	}

	/**
	* @Description: 消息弹出框
	 */
	private void showMessageDialog(final ChatSession session) {
		final MyDialog dialog = new MyDialog(this, R.style.MyDialog, R.layout.ui_two_dialog);
		dialog.show();
		View view = dialog.getView();
		TextView tranSendView = (TextView) view.findViewById(R.id.tranSend);
		TextView copyMsgView = (TextView) view.findViewById(R.id.copyMsg);
		View divideView = view.findViewById(R.id.divide);
		View divideView2 = view.findViewById(R.id.divide2);
		// 提示框的标题
		TextView dialogTitleView = (TextView) view.findViewById(R.id.dialog_title);
		TextView delteMsgView = (TextView) view.findViewById(R.id.delteMsg);

		dialogTitleView.setText("消息操作");
		// Only the delete action stays visible in the shared two-option dialog.
		tranSendView.setVisibility(View.GONE);
		copyMsgView.setVisibility(View.GONE);
		divideView.setVisibility(View.GONE);
		divideView2.setVisibility(View.GONE);
		delteMsgView.setText("删除聊天");

		delteMsgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the session from the manager and then from the displayed copy.
				SessionManager.getInstance().deleteSession(session.getSessionId());
				mDataList.remove(session);
				sessionAdapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
	}
}
