/*
 * Lists the stored friend requests and lets the user accept one, which adds the sender to the
 * cached friends. Opening the screen clears the unread count of the fixed new-friends session,
 * then loads every request from NewFriendDb into the list. Accept sends the request through
 * FriendsLogicController and remembers the request in a field. The framework's onHandBack or
 * onException callback later finishes the step: a success marks the stored request, builds a
 * UserInfo for the new friend, caches it and reloads the list. Tapping a row opens the sender's
 * profile instead of accepting.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.im.controller.http.FriendsLogicController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.adapter.BaseListAdapter;
import com.raldefen.onlinefinance.im.ui.adapter.ListViewHolder;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.bean.NewFriendsBean;
import com.raldefen.onlinefinance.new_im.db.NewFriendDb;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友: the friend requests received; accepting one makes the sender a friend.
 */
@ELayout(Layout = R.layout.im_list_screen)
public class NewFriendActivity extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener {

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.lv_list)
	private ListView listView;
	@EWidget(id = R.id.tv_empty)
	private TextView emptyText;

	/**
	 * Backing list shared with the adapter; it is only refilled in place, never replaced, so the
	 * adapter keeps seeing the same list object.
	 */
	private final List<NewFriendsBean> requests = new ArrayList<NewFriendsBean>();
	private RequestAdapter adapter;
	private FriendsLogicController friendsLogicController;
	/**
	 * The request whose acceptance is in flight, kept from accept until the reply or error
	 * arrives; null when nothing is pending.
	 */
	private NewFriendsBean accepting;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		titleView.setTitle(getString(R.string.im_new_friends));
		friendsLogicController = new FriendsLogicController(mediatorName);
		adapter = new RequestAdapter(requests);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Opening this screen counts as having seen the new requests, so the badge of the fixed
		// new-friends session drops to 0.
		SessionManager.getInstance().updateUnreadNum(MessageContainer.SESSION.FIX_SESSION_NEW_FRIENDS.getSession(), 0);
		loadRequests();
	}

	/**
	 * Rebuilds the rows from the database rather than patching the list, so after an acceptance
	 * each row shows its stored state, including the changed one.
	 */
	private void loadRequests() {
		requests.clear();
		requests.addAll(NewFriendDb.getDb(this).getAllNewFriends());
		adapter.notifyDataSetChanged();
		// The empty hint shows only when the database returned no requests.
		emptyText.setVisibility(requests.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewFriendsBean bean = adapter.getItem(position);
		// A null item is skipped and nothing opens.
		if (bean != null) {
			Intent intent = new Intent(this, UserInfoActivity.class);
			// The profile screen receives the sender's id under "mid".
			intent.putExtra("mid", bean.getUserId());
			startActivity(intent);
		}
	}

	/**
	 * Shows a progress indicator and records the request first, because the result arrives later
	 * through onHandBack and is matched only through the accepting field.
	 */
	private void accept(NewFriendsBean bean) {
		showProgress("");
		accepting = bean;
		friendsLogicController.acceptFriend(bean.getUserId(), 1, "", bean);
	}

	@Override
	public void onHandBack(Object obj, int tag) {
		super.onHandBack(obj, tag);
		dismissProgress();
		// Only replies with tag 8367 are handled here, as the answer to an acceptance; other tags
		// only dismiss the progress indicator.
		if (tag == 8367) {
			NewFriendsBean bean = accepting;
			// Cleared before use, so a second reply with the same tag finds null and adds no
			// friend.
			accepting = null;
			if (bean != null) {
				// Marks the stored request by its message id before the reload below reads it
				// back; rows whose isInvalid() is true are drawn with a disabled added button.
				NewFriendDb.getDb(this).changeInValid(true, bean.getMsgId());
				UserInfo user = new UserInfo();
				user.setmId(bean.getUserId());
				user.setNickName(bean.getNickName());
				user.setAvatar(bean.getUserAvatar());
				user.setGender(bean.getUserSex());
				// The friend entry is built from the request's own fields (id, nickname, avatar,
				// sex), with state 1.
				user.setState(1);
				// the acceptance's reply gives the new friend's platform id and whether they are in the user's address book
				com.alibaba.fastjson.JSONObject reply = com.alibaba.fastjson.JSON.parseObject((String) ((ResponseInfo) obj).getData());
				user.setBusinessId(reply == null ? null : reply.getString("businessId"));
				// Any value other than 1 for isMobileFriends, a missing key, or an unparsable
				// reply all give false.
				user.setIsContactFriend(reply != null && reply.getIntValue("isMobileFriends") == 1);
				FriendCache.getInstance().addUser(OnLineApplication.getContext(), user);
			}
			// Runs even when no request was pending, so the list is refreshed after any reply with
			// this tag.
			loadRequests();
		}
	}

	@Override
	public void onException(int tag, int errCode, String errMsg) {
		super.onException(tag, errCode, errMsg);
		dismissProgress();
		// A failed acceptance forgets the pending request; the row keeps its accept button, so the
		// user can try again.
		accepting = null;
	}

	/**
	 * Draws one request per row: avatar, nickname, the request message, and an accept or added
	 * button.
	 */
	private class RequestAdapter extends BaseListAdapter<NewFriendsBean> {
		private final FinalBitmap bitmapLoader;

		RequestAdapter(List<NewFriendsBean> list) {
			super(NewFriendActivity.this, list, R.layout.im_common_item);
			bitmapLoader = FinalBitmap.create(NewFriendActivity.this);
		}

		@Override
		public void convert(ListViewHolder holder, final NewFriendsBean item) {
			ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
			// The default avatar is set first, so a reused row never keeps another request's
			// picture when this one has no avatar address.
			avatar.setImageResource(R.drawable.avater);
			if (!TextUtils.isEmpty(item.getUserAvatar())) {
				bitmapLoader.display(avatar, item.getUserAvatar());
			}
			holder.setText(R.id.tv_name, item.getNickName());
			TextView desc = (TextView) holder.getView(R.id.tv_desc);
			desc.setVisibility(View.VISIBLE);
			// Falls back to getExtensStr() when the request carries no message text.
			desc.setText(TextUtils.isEmpty(item.getMsg()) ? item.getExtensStr() : item.getMsg());
			Button action = (Button) holder.getView(R.id.btn_action);
			action.setVisibility(View.VISIBLE);
			if (item.isInvalid()) {
				action.setText(R.string.im_added);
				action.setEnabled(false);
				// The listener is removed as well as the button disabled, so a reused row cannot
				// keep the accept handler of an earlier request.
				action.setOnClickListener(null);
			} else {
				action.setText(R.string.im_accept);
				action.setEnabled(true);
				action.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Captures this row's item, so the tap accepts the request shown in this
						// row and not whichever request was bound last.
						accept(item);
					}
				});
			}
		}
	}
}
