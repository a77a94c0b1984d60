/*
 * Lists the users marked as blacklisted in the local friend database and narrows them by the
 * search box text. loadBlackUsers fills blackUsers from the database, and filter copies the
 * matching users into shown, which backs the adapter. onResume runs both, so coming back from a
 * profile reloads the list. A tap opens UserInfoActivity for the tapped user.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.adapter.BaseListAdapter;
import com.raldefen.onlinefinance.im.ui.adapter.ListViewHolder;
import com.raldefen.onlinefinance.new_im.db.FriendDbHelper;
import com.raldefen.onlinefinance.new_im.db.base.IFriendDb;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单: the users put on the blacklist, searchable by name; a tap opens the profile, where the
 * user can be taken off the list.
 */
@ELayout(Layout = R.layout.im_list_screen)
public class BlackListAct extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener {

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

	/**
	 * Result of the last database load; only loadBlackUsers changes it.
	 */
	private final List<UserInfo> blackUsers = new ArrayList<UserInfo>();
	/**
	 * The subset currently displayed. The adapter holds this list, and onItemClick indexes it
	 * rather than blackUsers.
	 */
	private final List<UserInfo> shown = new ArrayList<UserInfo>();
	/**
	 * Created in initView; filter dereferences it, so filter cannot run before that.
	 */
	private BaseListAdapter<UserInfo> adapter;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		titleView.setTitle(getString(R.string.im_black_list));
		searchLayout.setVisibility(View.VISIBLE);
		searchEdit.setHint(R.string.im_search);
		// One image loader shared by all rows.
		final FinalBitmap bitmapLoader = FinalBitmap.create(this);
		adapter = new BaseListAdapter<UserInfo>(this, shown, R.layout.im_common_item) {
			@Override
			public void convert(ListViewHolder holder, UserInfo item) {
				ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
				// The default avatar is set first, so a recycled row does not keep the previous
				// user's picture and users without an avatar show the default.
				avatar.setImageResource(R.drawable.avater);
				if (!TextUtils.isEmpty(item.getAvatar())) {
					bitmapLoader.display(avatar, item.getAvatar());
				}
				holder.setText(R.id.tv_name, displayName(item));
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit filters the list already in memory; the database is not queried again.
				filter(s.toString().trim());
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadBlackUsers();
		// The current search text is reapplied after the reload, so the filter survives a return
		// to this screen.
		filter(searchEdit.getText().toString().trim());
	}

	/**
	 * A non-empty remark name wins; otherwise the nick name is used, which may be null.
	 */
	private static String displayName(UserInfo user) {
		return TextUtils.isEmpty(user.getMarkName()) ? user.getNickName() : user.getMarkName();
	}

	private void loadBlackUsers() {
		blackUsers.clear();
		IFriendDb db = FriendDbHelper.getInstance(this);
		Cursor cursor = null;
		try {
			// Selects the userId of rows whose blacklist column is "1", then loads each full user
			// by id. Ids with no user are skipped. On an exception, the users read so far are
			// kept, and the cursor is closed in every case.
			cursor = db.getReadableDatabase().query(IFriendDb.FRIEND_TAB, new String[]{"userId"},
					IFriendDb.KEY_BLACKLIST + "=?", new String[]{"1"}, null, null, null);
			while (cursor.moveToNext()) {
				UserInfo user = db.getUserInfoById(cursor.getInt(0));
				if (user != null) {
					blackUsers.add(user);
				}
			}
		} catch (Exception e) {
			Logs.logE(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * An empty key keeps everyone. Otherwise the match is a case-sensitive substring test on the
	 * display name, so "an" matches "Zhang" but not "ZHANG". Users with a null name are dropped
	 * unless the key is empty.
	 */
	private void filter(String key) {
		shown.clear();
		for (UserInfo user : blackUsers) {
			String name = displayName(user);
			if (TextUtils.isEmpty(key) || (name != null && name.contains(key))) {
				shown.add(user);
			}
		}
		adapter.notifyDataSetChanged();
		// The same empty text covers both an empty blacklist and a search with no match.
		emptyText.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, UserInfoActivity.class);
		// The profile is opened by the id from getmId under "mid".
		intent.putExtra("mid", shown.get(position).getmId());
		startActivity(intent);
	}
}
