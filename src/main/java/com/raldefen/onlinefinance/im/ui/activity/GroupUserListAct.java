/*
 * Shows the members of one group from GroupUserCache. In delete mode, it lets the user mark
 * members other than themself and remove them through a server request. initView reads the group
 * id and mode from IntentExtras, loadData orders the members for GroupUserAdapter, and taps update
 * selectedItems and the button count. Confirming the dialog sends a remove-members message. On
 * success, the cache is updated, the deleted ids are returned under DeleteResult.DELETE_IDS, and
 * the screen closes.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import EnumDefinition.E_MEMBER_TYPE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.RequestCallback;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.controller.cache.GroupUserCache;
import com.raldefen.onlinefinance.im.controller.cache.bean.GroupUserMaping;
import com.raldefen.onlinefinance.im.ui.adapter.GroupUserAdapter;
import com.raldefen.onlinefinance.new_im.MessageSender;
import com.raldefen.onlinefinance.new_im.message.factory.GroupMessageFactory;
import com.raldefen.onlinefinance.new_im.bean.UserItem;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.listener.DialogCallback;
import com.belvoria.dialog.base.CDialogType;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

@ELayout(Layout = R.layout.activity_group_user_list)
public class GroupUserListAct extends BelvoRiaBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@EWidget(id = R.id.list)
	private ListView mList;

	@EWidget(id = R.id.titleView)
	private TitleView mTitleView;

	private Button rightButton;

	private int groupId;
	private boolean isDeleteMode;

	private GroupUserAdapter adapter;
	private ArrayList<UserItem> userItems = null;
	/**
	 * Holds the same UserItem objects as userItems, so removing by reference after deletion takes
	 * them out of the list.
	 */
	private List<UserItem> selectedItems = new ArrayList<>();

	@Override
	public void initView(View mainView, Bundle savedInstanceState) {
		super.initView(mainView, savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		// Without extras, groupId stays 0 and delete mode stays off.
		if (bundle != null) {
			groupId = bundle.getInt(IntentExtras.GROUP_ID);
			isDeleteMode = bundle.getBoolean(IntentExtras.IS_DELETE_MODE);
		}

		loadData();

		// Looked up in both modes because updateDeleteButton always uses it.
		rightButton = (Button) mTitleView.findViewById(R.id.right_btn);
		if (isDeleteMode) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText("删除");
			rightButton.setOnClickListener(this);
		}
		mList.setOnItemClickListener(this);

		updateDeleteButton();
	}

	/**
	 * Ordering: main members are inserted at the front, so several main members appear in reverse
	 * order. The current user, if not a main member, is held back and then placed at index 1,
	 * right after the first entry, or alone when there is none.
	 */
	private void loadData() {
		SparseArray<GroupUserMaping> map = GroupUserCache.getInstance().getAllUserByGroupId(groupId);

		userItems = new ArrayList<>();
		UserItem selfItem = null;
		boolean containSelf = false;
		for (int i = 0; i < map.size(); ++i) {
			UserItem userItem = new UserItem();
			int key = map.keyAt(i);
			GroupUserMaping groupUserMaping = map.get(key);
			if (groupUserMaping != null) {
				userItem.setMap(groupUserMaping);
				userItem.setType(0x00);

				boolean isSelf = false;
				// The current user is recognised by account id.
				if (groupUserMaping.getUserId() == AccountUtil.getInstance().getUser().getAccountId()) {
					containSelf = true;
					selfItem = userItem;
					isSelf = true;
				}

				if (groupUserMaping.getMember_type() == E_MEMBER_TYPE.TYPE_MAIN_MEMBER) {
					userItems.add(0, userItem);
					// A current user who is a main member stays at the front, so the later extra
					// insertion is cancelled.
					if (isSelf) {
						containSelf = false;
						selfItem = null;
					}
				} else {
					// A current user who is not a main member is held back and not added here.
					if (!isSelf) {
						userItems.add(userItem);
					}
				}
			}
		}

		if (containSelf && selfItem != null) {
			// Main member M, others A and B, and self S give M, S, A, B.
			userItems.add(Math.min(1, userItems.size()), selfItem);
		}

		adapter = new GroupUserAdapter(this, userItems, isDeleteMode);
		mList.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserItem userItem = adapter.getUserItem(position);
		if (isDeleteMode) {
			// The current user's own row cannot be selected.
			if (userItem.getMap().getUserId() != AccountUtil.getInstance().getUser().getAccountId()) {
				userItem.setIsSelect(!userItem.isSelect());
				if (userItem.isSelect()) {
					selectedItems.add(userItem);
				} else {
					// Removed by object reference, matching the instance added on selection.
					selectedItems.remove(userItem);
				}
				adapter.notifyDataSetChanged();
				updateDeleteButton();
			}
		} else {
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("mid", userItem.getMap().getUserId());
			startActivity(intent);
		}
	}

	private void updateDeleteButton() {
		// With 2 members selected, the button reads "删除(2)" and is enabled; with none, it is
		// disabled.
		if (selectedItems.size() > 0) {
			rightButton.setEnabled(true);
			rightButton.setText("删除(" + selectedItems.size() + ")");
		} else {
			rightButton.setEnabled(false);
			rightButton.setText("删除");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == rightButton) {
			if (selectedItems.size() > 0) {
				CommonDialog.create(this, CDialogType.C_TYPE_TEXT).setOutsideCancelable(false).setDialogWidth((int) (Tools.getScreenPixelsWidth(GroupUserListAct.this) * 0.7)).setContentGravity(Gravity.CENTER).showText("提示", getString(R.string.confirm_delete), getString(R.string.common_confirm), getString(R.string.common_cancel)).setCallback(new DialogCallback() {
						@Override
						public boolean okBtnClick(CommonDialog commonDialog) {
							// Ids are copied in selection order.
							int[] ids = new int[selectedItems.size()];
							for (int i = 0; i < selectedItems.size(); ++i) {
								ids[i] = selectedItems.get(i).getMap().getUserId();
							}

							IMessage v2Message = GroupMessageFactory.createRemoveMembersMessage(groupId, ids, new RequestCallback() {
								@Override
								public void successFul(Object data) {
									dismissProgress();

									// The cache is cleared by the ids the server reports as
									// deleted, while the list drops every selected item.
									int[] deletedIds = (int[]) data;
									GroupUserCache.getInstance().clearUserFromGroup(groupId, deletedIds);

									for (int i = 0; i < selectedItems.size(); ++i) {
										userItems.remove(selectedItems.get(i));
									}
									adapter.notifyDataSetChanged();

									Intent intent = new Intent();
									intent.putExtra(DeleteResult.DELETE_IDS, deletedIds);
									setResult(Activity.RESULT_OK, intent);
									finish();
								}

								@Override
								public void fail(int errorCode, String reason, String message) {
									dismissProgress();
									showToast(message);
								}
							});
							// The ids are also attached to the message as carried data.
							v2Message.setCarryData(ids);
							MessageSender.getInstance().send(v2Message);
							// Progress is shown after sending; both callbacks dismiss it.
							showProgress("");

							return super.okBtnClick(commonDialog);
						}

						@Override
						public boolean cancelBtnClick(CommonDialog commonDialog) {
							return super.cancelBtnClick(commonDialog);
						}
					});
			}
		}
	}

	/**
	 * Extra keys that callers put into the starting intent.
	 */
	public static class IntentExtras {
		public static final String GROUP_ID = "group_id";
		public static final String IS_DELETE_MODE = "is_delete_model";
	}

	/**
	 * Result key holding the int[] of removed user ids.
	 */
	public static class DeleteResult {
		public static final String DELETE_IDS = "delete_ids";
	}
}
