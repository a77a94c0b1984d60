/*
 * Shows the picture messages of one chat session as sections grouped by calendar day. init reads
 * the session id from the "sessionID" extra, loads picture-type messages from MessageDb, and
 * passes them through groupByDate to build DateGroup entries for PhotoGroupAdapter. When the
 * adapter ends up empty, the list is hidden and the no-data layout is shown instead.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import EnumDefinition.E_CHAT_TYPE;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.ui.adapter.PhotoGroupAdapter;
import com.raldefen.onlinefinance.im.ui.adapter.PhotoGroupAdapter.DateGroup;
import com.raldefen.onlinefinance.im.ui.adapter.PhotoGroupAdapter.PhotoItem;
import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.db.MessageDb;
import com.raldefen.onlinefinance.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupChatPhotoActivity extends BelvoRiaBaseActivity {
   
	private String sessionId;
	private ListView listView;
	private PhotoGroupAdapter adapter;
	private LinearLayout noDataLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_photo);
		init();
	}
	
	private void init(){
		sessionId = this.getIntent().getExtras().getString("sessionID");
		listView = (ListView) findViewById(R.id.listView);
		noDataLayout = (LinearLayout)findViewById(R.id.layNoData);
		// Loads picture messages for this session from offset 0, capped at 100000 rows;
		// groupByDate keeps the order the query returns.
		List<ChatMessage> pics = MessageDb.getDb(OnLineApplication.getContext()).getChatListByType(E_CHAT_TYPE.TYPE_CHAT_PIC.getValue(),sessionId,0, 100000);
		List<DateGroup> groups = groupByDate(pics);
		adapter = new PhotoGroupAdapter(this, groups);
		listView.setAdapter(adapter);
		
		if(adapter.getCount() < 1){
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Walks the messages once and opens a new group whenever the formatted day differs from the
	 * previous message's day, so only neighbouring messages share a group. For example, days A, A,
	 * B, A give three groups holding 2, 1 and 1 photos. Empty input returns an empty list, and any
	 * exception ends the walk and returns the groups already stored.
	 */
	private List<DateGroup> groupByDate(List<ChatMessage> pics){
		List<DateGroup> results = new ArrayList<DateGroup>();
		String oldDate = null;
		try {
			int size = pics.size();
			List<PhotoItem> items = null;
			DateGroup grop = null;
			for(int i = 0;i < size;i++){
				ChatMessage msg = pics.get(i);
				PhotoItem item = new PhotoItem();
				item.thumbUrl = msg.getPicThumbUrl();
				item.url = msg.getPicUrl();
				String date = DateUtil.formtYMD(new Date(msg.getDisplayTime()));
				if(i == 0){
					oldDate = date;
					items = new ArrayList<PhotoItem>();
					grop = newDateGroup(date,items);
				}
				// On a day change the finished group is stored first, and a fresh items list is
				// made so the closed group keeps only its own photos.
				if(!date.equals(oldDate) && oldDate != null){
					results.add(grop);
					items = new ArrayList<PhotoItem>();
					grop = newDateGroup(date,items);
				}
				items.add(item);
				oldDate = new String(date);

				// The last group is stored here because no later day change will close it.
				if(i == size - 1)
					results.add(grop);
			}
		} catch (Exception e) {
		}
		
		return results;
	}
	
	/**
	 * The group keeps the passed list itself, so photos added to that list afterwards appear in
	 * the group.
	 */
	private DateGroup newDateGroup(String date,List<PhotoItem> ps){
		DateGroup group = new DateGroup();
		group.date = date;
		group.photos = ps;
		return group;
	}
}
