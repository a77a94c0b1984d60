/*
 * Searches nearby points of interest by keyword and returns the chosen one, together with the
 * located city, as the activity result. Typing is debounced: each non-empty change stamps
 * lastSearchTime and starts a thread. That thread waits 2.5 s and posts the keyword to the handler
 * only if no newer change came in. Clearing the text searches at once. onPoiSearchResult ignores
 * results unless the input still matches the keyword last searched, and scrolling to the end asks
 * for the next page.
 */
package com.raldefen.onlinefinance.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BaseLocationActivity;
import com.raldefen.onlinefinance.bean.MyLocationPoiSearchInfo;
import com.raldefen.onlinefinance.im.ui.adapter.LocationPoiAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectLocationActivity extends BaseLocationActivity implements TextWatcher, AbsListView.OnScrollListener{
	private String city;
	/**
	 * Time of the latest non-empty edit, used as a token by DelaySearchThread; 0 after the text is
	 * cleared.
	 */
	private long lastSearchTime;
	/**
	 * Keyword of the last search that was started; onPoiSearchResult compares it with the current
	 * input.
	 */
	private String keyWord = "";
	private EditText keyWordInput;
	private LocationPoiAdapter adapter;
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
	    setShowLocationProgress(true);
		setContentView(R.layout.message_group_location);
		initViews();
		initData();
	}

	private void initViews(){
		keyWordInput = (EditText) findViewById(R.id.keyWord);
		listView = (ListView) findViewById(R.id.group_location_list);
		keyWordInput.addTextChangedListener(this);
		adapter = new LocationPoiAdapter(this, new ArrayList<MyLocationPoiSearchInfo>());
		listView.setAdapter(adapter);
	}
	
	private void initData(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View view, int position,
					long id) {
				MyLocationPoiSearchInfo data = adapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("city", city);
				intent.putExtra("data", data);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		listView.setOnScrollListener(this);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimmed, so input of only spaces counts as empty and searches immediately.
		String key = s.toString().trim();
		if("".equals(key)){
			keyWord = key;
			lastSearchTime = 0;
			searchKeyword("");
		}else{
			lastSearchTime = System.currentTimeMillis();
			// Typing at t and again at t+1 s starts two threads. The first wakes at t+2.5 s, sees
			// a newer stamp and does nothing; the second searches at t+3.5 s.
			new DelaySearchThread(lastSearchTime , key).start();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			// Fetches the next page only when the list stops scrolling with its last row visible.
			if(view.getLastVisiblePosition() == view.getCount() - 1) {
				nextSearch();
				showProgress(null);
			}
		}
	}

	/**
	 * Created with the activity, so searchKeyword runs on the thread that built it, not on the
	 * delay thread.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			String key = (String) msg.obj;
			searchKeyword(key);
		};
	};

	/**
	 * 搜索关键字
	 */
	private void searchKeyword(String key) {
		this.setCurrentPage(0);
		this.setKeyWord(key);
		doSearchQuery();
	}

	/**
	 * 延迟搜索
	 * 
	 */
	class DelaySearchThread extends Thread {
		long searchTime;
		String keyWord;

		public DelaySearchThread(long searchTime , String keyWord) {
			this.searchTime = searchTime;
			this.keyWord = keyWord;
		}

		public void run() {
			try {
				Thread.sleep(2500);
				if (searchTime == lastSearchTime) {
					Message msg = handler.obtainMessage();
					msg.obj = keyWord;
					msg.sendToTarget();
					// Assigned from the delay thread after posting, so later results are checked
					// against this keyword.
					GroupSelectLocationActivity.this.keyWord = keyWord;
				}
			}catch (InterruptedException e) {
			}
		}
	}

	@Override
	protected void onPoiSearchResult(List<MyLocationPoiSearchInfo> data, int index) {
		dismissProgress();
		if(keyWordInput.getText().toString().trim().equals(keyWord)){
			if(data!=null && data.size() > 0){
				// Index 0 is a fresh search and replaces the list; later pages append. An empty
				// first page clears the list and shows a toast, while an empty later page leaves
				// it as it is.
				if(index == 0)adapter.getDataList().clear();
				adapter.getDataList().addAll(data);
			}else if(index == 0){
				ToastUtil.showToast("无搜索结果");
				adapter.getDataList().clear();
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onLocationSuccess(String city, double latitude,
			double longitude, float mRadius) {
		// Kept so the chosen result can be returned with its city.
		this.city = city;
		showProgress(null);
	}
}
