/*
 * Manages a grid of users blocked from the anonymous-loan feature, using IM messages instead of
 * the mediator. The shared users list always ends with an add placeholder (type 101), which may be
 * followed by an edit-toggle placeholder (type 102), with the real users before them.
 * loadPrivacyList requests the block list, and showUsers rebuilds the grid from the reply. Tapping
 * the add entry opens MyFriendActivity for a result, and the chosen users go to addUsers, which
 * sends a block request. In edit mode, tapping a user sends an unblock request through removeUser.
 * Each success callback edits the users list and then notifies the adapter.
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import EnumDefinition.E_QUIETLY_BORROW_BLOCK_TYPE;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.ui.adapter.PrivacyAdapter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.IMCallback;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.activity.MyFriendActivity;
import com.raldefen.onlinefinance.im.ui.activity.UserInfoActivity;
import com.raldefen.onlinefinance.new_im.IMClient;
import com.raldefen.onlinefinance.new_im.message.factory.MessageFactory;
import com.raldefen.onlinefinance.new_im.pb.common.user_info;
import com.raldefen.onlinefinance.new_im.util.ByteStrUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：匿名借款 屏蔽名单 
 */
@ELayout(Layout = R.layout.activity_anoloan_privacy)
public class AnoLoanPrivacyActivity extends BelvoRiaBaseActivity implements
		AdapterView.OnItemClickListener, ReloadTipsView.OnReloadDataListener {

	private final String TAG = AnoLoanPrivacyActivity.class.getSimpleName();

	@EWidget(id = R.id.reloadview)
	private ReloadTipsView reloadTipsView;
	@EWidget(id = R.id.layout_content)
	private View mContentView;
	@EWidget(id = R.id.gridview_privacy)
	private GridView gvPrivacy;

	private PrivacyAdapter adapter;
	private ArrayList<UserInfo> users = new ArrayList<UserInfo>();
	/**
	 * These fixed placeholder instances are removed and re-appended around the real users, and
	 * onItemClick recognises them by their types.
	 */
	private final UserInfo addEntry = new UserInfo();
	private final UserInfo toggleEntry = new UserInfo();

	@Override
	public void initView(View view, Bundle bundle) {
		super.initView(view, bundle);

		adapter = new PrivacyAdapter(this);
		addEntry.setType(101);
		toggleEntry.setType(102);
		// Until the block list arrives, the grid holds only the two placeholders.
		users.add(addEntry);
		users.add(toggleEntry);
		adapter.setUsers(users);
		gvPrivacy.setAdapter(adapter);
		gvPrivacy.setOnItemClickListener(this);

		reloadTipsView.setOnReloadDataListener(this);
		loadPrivacyList();
	}


	private void loadPrivacyList() {
		// Content stays hidden until showUsers reveals it, and on failure it stays hidden behind
		// the retry tip.
		mContentView.setVisibility(View.GONE);
		reloadTipsView.setVisibility(View.VISIBLE);
		reloadTipsView.showLoading();

		IMessage message = MessageFactory.createGetBlockListMessage(new IMCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void successFul(Object obj) {
				// The callback result is cast to a list of user_info. A null or empty list leaves
				// only the add placeholder.
				List<user_info> users = (List<user_info>) obj;
				showUsers(users);
			}

			@Override
			public void fail(int errorCode, String failReason, String errorAlert) {
				ToastUtil.showToast(errorAlert);
				// The reload tips view offers a retry, which reaches onReload and reloads the
				// list.
				reloadTipsView.showReloadTips();
			}
		});
		IMClient.getIMClient().sendMessage(message);
	}

	@Override
	public int[] registerReceiveCmdId() {
		return new int[0];
	}

	@Override
	public void onHandCommand(int commandID, Object object) {
		super.onHandCommand(commandID, object);
	}

	private void showUsers(List<user_info> userList) {
		reloadTipsView.setVisibility(View.GONE);
		mContentView.setVisibility(View.VISIBLE);

		// Rebuilds the list from scratch, dropping the old entries and both placeholders.
		users.clear();
		if (userList != null && userList.size() > 0) {
			for (int i = 0; i < userList.size(); i++) {
				user_info _user = userList.get(i);
				UserInfo user = new UserInfo();
				user.setAvatar(ByteStrUtil.avoidNull(_user.avatar_url));
				user.setNickName(ByteStrUtil.avoidNull(_user.nickname));
				// The mark name is also filled from the nickname.
				user.setMarkName(ByteStrUtil.avoidNull(_user.nickname));
				user.setmId(_user.intValue(_user.imid));
				users.add(user);
			}
		}
		new ArrayList<UserInfo>().addAll(users);
		// The add entry is always appended. The toggle is appended only when at least one real
		// user exists: zero users gives size 1 and no toggle, while three users give size 4 and a
		// toggle.
		users.add(addEntry);
		if (users.size() > 1) {
			users.add(toggleEntry);
		}

		adapter.setUsers(users);
		adapter.notifyDataSetChanged();
	}

	private void removeUser(final UserInfo user) {
		showProgress(getString(R.string.anoloan_privacy_remove_loading));

		final ArrayList<Integer> imIds = new ArrayList<Integer>();
		imIds.add(user.getmId());

		IMessage message = MessageFactory.createSetBlockMessage(imIds,
				E_QUIETLY_BORROW_BLOCK_TYPE.TYPE_QUIETLY_BORROW_BLOCK_NOT,
				new IMCallback() {
					@Override
					public void successFul(Object obj) {
						dismissProgress();

						// Removes every entry with the matching id. After each removal, i steps
						// back so the element that shifted into slot i is also checked.
						for (int i = 0; i < users.size(); i++) {
							if (user.getmId() == users.get(i).getmId()) {
								users.remove(i);
								i--;
							}
						}

						// Two or fewer entries means no real user is left besides add and toggle.
						// For example, one remaining user gives user, add and toggle, so the
						// toggle stays. With none left, the toggle is dropped.
						if (users.size() <= 2) {
							users.remove(toggleEntry);
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void fail(int errorCode, String failReason,
									 String errorAlert) {
						showToast(errorAlert);
						dismissProgress();
					}
				});
		message.setCarryData(imIds);
		IMClient.getIMClient().sendMessage(message);
	}

	private void addUsers(final List<UserInfo> selected) {
		showProgress(getString(R.string.anoloan_privacy_add_loading));

		final List<Integer> imIds = new ArrayList<Integer>();
		for (int i = 0; i < selected.size(); i++) {
			imIds.add(selected.get(i).getmId());
		}
		IMessage message = MessageFactory.createSetBlockMessage(imIds,
				E_QUIETLY_BORROW_BLOCK_TYPE.TYPE_QUIETLY_BORROW_BLOCK_YES,
				new IMCallback() {
					@Override
					public void successFul(Object obj) {
						dismissProgress();

						// The placeholders are taken out before the selection is appended and then
						// re-added, so they stay at the end. The toggle is always restored here.
						users.remove(addEntry);
						users.remove(toggleEntry);
						users.addAll(selected);
						users.add(addEntry);
						users.add(toggleEntry);

						adapter.setUsers(users);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void fail(int errorCode, String failReason,
									 String errorAlert) {
						dismissProgress();
						showToast(errorAlert);
					}
				});
		message.setCarryData(selected);
		IMClient.getIMClient().sendMessage(message);
	}

	/**
	 * Matches the friend-picker result in onNiWooActivityResult.
	 */
	private static final int REQUEST_CODE_ADD_USERS = 10086;

	@Override
	protected void onNiWooActivityResult(int requestCode, int resultCode,
										 Intent data) {
		super.onNiWooActivityResult(requestCode, resultCode, data);

		// Only results that are RESULT_OK and carry data are handled. The selection is read from
		// the "MY_FRIEND_RETURN" extra, and an empty selection sends nothing.
		if (data != null && resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_ADD_USERS:
				@SuppressWarnings("unchecked")
				ArrayList<UserInfo> list = (ArrayList<UserInfo>) data
						.getSerializableExtra("MY_FRIEND_RETURN");
				if (list != null && list.size() > 0) {
					addUsers(list);
				}
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		UserInfo data = adapter.getUser(position);
		if (data.getType() == 101) {
			// Edit mode is switched off before the picker opens.
			adapter.setEditMode(false);
			Intent intent = new Intent(this, MyFriendActivity.class);
			intent.putExtra("type",
					MyFriendActivity.FriendListMode.SELECT_PHONE_FRIENDS.getValue());
			intent.putExtra("keyboolean", false);
			intent.putExtra("exceptUnable", true);

			// The picker receives a copy of the current real users, without the placeholders,
			// under "users".
			ArrayList<UserInfo> _users = new ArrayList<UserInfo>();
			_users.addAll(users);
			_users.remove(addEntry);
			_users.remove(toggleEntry);
			intent.putExtra("users", _users);

			startActivityForResult(intent, REQUEST_CODE_ADD_USERS);
		} else if (data.getType() == 102) {
			// The toggle placeholder only flips edit mode and sends no request.
			adapter.setEditMode(!adapter.isEditMode());
		} else {
			// In edit mode, tapping a user sends an unblock request, and the return skips opening
			// the profile.
			if (adapter.isEditMode()) {
				removeUser(data);
				return;
			}
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("mid", data.getmId());
			startActivity(intent);
		}
	}

	@Override
	public void onReload() {
		loadPrivacyList();
	}
}
