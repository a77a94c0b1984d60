/*
 * Shows the phone's contacts in a list and acts on the one tapped. The list comes from the cache
 * held by ContactInfoUtil. When that cache is empty, readContacts queries the platform contacts
 * provider and a copy is stored back in the cache. With type_function 2, a tap sends the contact's
 * number to SearchController.searchUser, and the reply in onHandBack opens
 * SearchResultListActivity. With any other value, the tapped contact is returned to the caller and
 * the screen closes.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.controller.http.SearchController;
import com.raldefen.onlinefinance.im.model.PhoneContactInfo;
import com.raldefen.onlinefinance.im.ui.adapter.BaseListAdapter;
import com.raldefen.onlinefinance.im.ui.adapter.ListViewHolder;
import com.raldefen.onlinefinance.util.ContactInfoUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone book. With "type_function" 2 a tapped contact is looked up to be added as a friend;
 * otherwise (1, 3) the tapped contact goes back to the caller under "data".
 */
@ELayout(Layout = R.layout.im_list_screen)
public class AddPhoneContactActivity extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener {

	@EWidget(id = R.id.titleView)
	private TitleView titleView;
	@EWidget(id = R.id.lv_list)
	private ListView listView;
	@EWidget(id = R.id.tv_empty)
	private TextView emptyText;

	/**
	 * Read once in initView, with 1 as the default. Only the value 2 changes what onItemClick
	 * does.
	 */
	private int typeFunction;
	/**
	 * Backs the adapter directly. onItemClick indexes it by the tapped list position.
	 */
	private final List<PhoneContactInfo> contacts = new ArrayList<PhoneContactInfo>();
	/**
	 * Created on the first search tap and reused for later ones.
	 */
	private SearchController searchController;

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		typeFunction = getIntent().getIntExtra("type_function", 1);
		titleView.setTitle(getString(R.string.im_phone_contacts));
		// The cache is tried first, so the provider is queried only when the cache yields nothing.
		contacts.addAll(ContactInfoUtil.getPhoneContactInfos());
		if (contacts.isEmpty()) {
			contacts.addAll(readContacts());
			// The cache gets its own new list rather than the list the adapter shows.
			ContactInfoUtil.setPhoneContactInfos(new ArrayList<PhoneContactInfo>(contacts));
		}
		listView.setAdapter(new BaseListAdapter<PhoneContactInfo>(this, contacts, R.layout.im_common_item) {
			@Override
			public void convert(ListViewHolder holder, PhoneContactInfo item) {
				holder.setText(R.id.tv_name, item.getName());
				TextView desc = (TextView) holder.getView(R.id.tv_desc);
				desc.setVisibility(View.VISIBLE);
				desc.setText(item.getPhoneNo());
			}
		});
		listView.setOnItemClickListener(this);
		// The empty text shows only when both the cache and the provider gave no contacts.
		emptyText.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Builds one entry per phone row, so a contact with two numbers appears twice. Spaces and
	 * hyphens are removed from numbers, so "138 0000-1111" becomes "13800001111", and a null
	 * number becomes "". On any exception the rows read so far are returned, and the cursor is
	 * closed in every case.
	 */
	private List<PhoneContactInfo> readContacts() {
		List<PhoneContactInfo> list = new ArrayList<PhoneContactInfo>();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
					null, null, null);
			// The query can return null, which is treated as no rows.
			while (cursor != null && cursor.moveToNext()) {
				PhoneContactInfo info = new PhoneContactInfo();
				// Columns 0 and 1 follow the projection order: display name, then number.
				info.setName(cursor.getString(0));
				String number = cursor.getString(1);
				info.setPhoneNo(number == null ? "" : number.replace(" ", "").replace("-", ""));
				list.add(info);
			}
		} catch (Exception e) {
			Logs.logE(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhoneContactInfo contact = contacts.get(position);
		if (typeFunction == 2) {
			// In search mode a contact with an empty number does nothing: no progress is shown and
			// no request is sent.
			if (!TextUtils.isEmpty(contact.getPhoneNo())) {
				if (searchController == null) {
					searchController = new SearchController(mediatorName);
				}
				// This progress is dismissed in onHandBack.
				showProgress(null);
				searchController.searchUser(contact.getPhoneNo());
			}
		} else {
			Intent data = new Intent();
			// Reached for every type_function other than 2. The contact goes back under "data" and
			// the activity finishes.
			data.putExtra("data", contact);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onHandBack(Object response, int key) {
		super.onHandBack(response, key);
		// Progress is dismissed for every key. Only a non-null search-user reply opens the
		// results, passed on as a String under "listData".
		dismissProgress();
		if (key == SearchController.TASK_SEARCH_USER && response != null) {
			Bundle bundle = new Bundle();
			bundle.putString("listData", (String) response);
			changeView(SearchResultListActivity.class, bundle);
		}
	}
}
