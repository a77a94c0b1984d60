/*
 * Lists the users and groups found by the add-friend search, parsed from the JSON text passed in
 * "listData". Each hit becomes an Object[] row: [0] the id, [1] the name, [2] the avatar address
 * and [3] a Boolean that is true for a group. Users are listed before groups. A tap reads slot 3
 * to open either the group detail, with the id under "gid", or the user's profile, with the id
 * under "mid".
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.model.UserDetailInfo;
import com.raldefen.onlinefinance.im.ui.adapter.BaseListAdapter;
import com.raldefen.onlinefinance.im.ui.adapter.ListViewHolder;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The users and groups found by the add-friend search ("listData", the search's JSON with its
 * "user" and "group" arrays); a user opens the profile, a group its detail.
 */
@ELayout(Layout = R.layout.im_list_screen)
public class SearchResultListActivity extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener {

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.lv_list)
	private ListView listView;
	@EWidget(id = R.id.tv_empty)
	private TextView emptyText;

	private final List<Object[]> results = new ArrayList<Object[]>();

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		titleView.setTitle(getString(R.string.im_search_result));
		// One try covers the whole parse: any exception is logged and the rows gathered before it
		// stay, so a bad group entry still leaves the users listed.
		try {
			JSONObject obj = new JSONObject(getIntent().getStringExtra("listData"));
			JSONArray users = obj.optJSONArray("user");
			// A missing "user" or "group" array is skipped by the null check in the loop
			// condition.
			for (int i = 0; users != null && i < users.length(); i++) {
				UserDetailInfo user = new UserDetailInfo(users.getJSONObject(i));
				results.add(new Object[]{user.getmId(), user.getNickName(), user.getAvatar(), false});
			}
			JSONArray groups = obj.optJSONArray("group");
			for (int i = 0; groups != null && i < groups.length(); i++) {
				JSONObject group = groups.getJSONObject(i);
				// optInt gives 0 for a missing groupId, and optString gives an empty string for a
				// missing name or avatar; an empty avatar is skipped when drawing.
				results.add(new Object[]{group.optInt("groupId"), group.optString("groupName"), group.optString("avatar"), true});
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
		listView.setAdapter(new ResultAdapter());
		listView.setOnItemClickListener(this);
		// The empty hint is decided once, after parsing, since the rows never change afterwards.
		emptyText.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object[] result = results.get(position);
		if ((Boolean) result[3]) {
			Bundle bundle = new Bundle();
			// Slot 0 must hold an Integer for these casts; for groups it is the boxed optInt
			// value.
			bundle.putInt("gid", (Integer) result[0]);
			changeView(GroupDetailActivity.class, bundle);
		} else {
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("mid", (Integer) result[0]);
			startActivity(intent);
		}
	}

	private class ResultAdapter extends BaseListAdapter<Object[]> {
		private final FinalBitmap bitmapLoader;

		ResultAdapter() {
			super(SearchResultListActivity.this, results, R.layout.im_common_item);
			bitmapLoader = FinalBitmap.create(SearchResultListActivity.this);
		}

		@Override
		public void convert(ListViewHolder holder, Object[] item) {
			ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
			// The placeholder depends on the row kind and is set before any download, so a reused
			// row drops its previous picture.
			avatar.setImageResource((Boolean) item[3] ? R.drawable.avater_group : R.drawable.avater);
			if (!TextUtils.isEmpty((String) item[2])) {
				bitmapLoader.display(avatar, (String) item[2]);
			}
			holder.setText(R.id.tv_name, (String) item[1]);
		}
	}
}
