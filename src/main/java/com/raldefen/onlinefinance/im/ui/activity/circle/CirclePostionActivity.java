/*
 * Lets the user pick a place from a nearby-place search and hands it back to the calling screen.
 * The base location activity finds the city and runs the paged search, and its results arrive in
 * onPoiSearchResult. That method rebuilds poiList, which the adapter shares. Typing in the keyword
 * box starts a SearchDelayThread; after a pause it posts the keyword to mHandler, which runs the
 * search on the main thread. Pulling up asks for the next page, and tapping a row returns the city
 * and the chosen entry through setResult.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BaseLocationActivity;
import com.raldefen.onlinefinance.bean.MyLocationPoiSearchInfo;
import com.raldefen.onlinefinance.im.ui.adapter.circle.CircleSelectedPositionAdapter;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置
 */
@ELayout(Layout = R.layout.activity_circle_selected_position)
public class CirclePostionActivity extends BaseLocationActivity implements TextWatcher,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    @EWidget(id = R.id.keyWord)
    private EditText mEditText;
    @EWidget(id = R.id.circle_location_list)
    private PullToRefreshListView listView;

    private CircleSelectedPositionAdapter adapter;
    private List<MyLocationPoiSearchInfo> poiList;
    private String city;
    private String keyword;                  //搜索关键字
    /**
     * Stamp of the newest non-empty keystroke; a delay thread runs its search only if its own
     * stamp still matches this value.
     */
    private long lastSearchTime ;
    public static final int WHAT_SEARCH = 1;

    /**
     * Built during field setup, so it handles messages on the thread that creates the activity;
     * the delay thread sends its search request here rather than searching itself.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_SEARCH) {
                searchWithKeyword(msg.obj.toString());
            }
        }
    };

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        initViews();
        bindListeners();
        // Views and listeners are set up before loadData, which builds the adapter the list shows.
        loadData();
    }

    private void loadData() {
        setShowLocationProgress(true);
        adapter = new CircleSelectedPositionAdapter(this);
        // poiList has to exist before resetPoiList, which clears and adds to it.
        poiList = new ArrayList<>() ;
        // Seeds the list with the fixed "不显示位置" row, so the screen has one choice before any
        // search returns.
        resetPoiList();
        adapter.setData(poiList);
        listView.setAdapter(adapter);

    }

    private void bindListeners() {
        mEditText.addTextChangedListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    private void initViews() {
        listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
    }

    @Override
    protected void onLocationSuccess(String city, double latitude, double longitude, float radius) {
        this.city = city;
        // The spinner opened here stays until onPoiSearchResult dismisses it.
        showProgress(null);
    }

    @Override
    protected void onPoiSearchResult(List<MyLocationPoiSearchInfo> data, int totalPage) {
        super.onPoiSearchResult(data, totalPage);
        dismissProgress();
        // Ends the pull-up spinner whether or not the search found anything.
        listView.onRefreshComplete();
        if (null != data && data.size() > 0) {
            // With totalPage 0 the list is rebuilt: for 5 results and a known city it holds
            // "不显示位置", the city row, then the 5 results, so 7 rows; with any other totalPage the
            // results are appended.
            if (totalPage == 0) {
                resetPoiList();
                if (!TextUtils.isEmpty(city)) {
                    MyLocationPoiSearchInfo info = new MyLocationPoiSearchInfo();
                    info.setTitle(city);
                    poiList.add(info);
                }
            }
            poiList.addAll(data);

        } else if (totalPage == 0){
            ToastUtil.showToast("无搜索结果");
            resetPoiList();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 输入框内容变化
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 输入框内容变化
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming makes a box holding only spaces count as empty.
        keyword = s.toString().trim();
        // Clearing the box searches at once with an empty keyword, with no delay.
        if ("".equals(keyword)) {
            searchWithKeyword("");
        } else {
            lastSearchTime = System.currentTimeMillis() ;
            // Typing "a" then "ab" quickly starts two threads; when the first wakes,
            // lastSearchTime holds the second stamp, so only "ab" is searched.
            new SearchDelayThread(lastSearchTime,keyword).start();
        }
    }

    /**
     * 输入框变化
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 根据关键词搜索
     */
    private void searchWithKeyword(String keyWord) {
        // A new keyword always starts again from page 0.
        setCurrentPage(0);
        setKeyWord(keyWord);
        doSearchQuery();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row can be the fixed "不显示位置" entry or the city entry, which carry only a title.
        MyLocationPoiSearchInfo info = (MyLocationPoiSearchInfo) parent.getAdapter().getItem(position);
        Intent it = new Intent();
        it.putExtra("city",city);
        it.putExtra("data", info);
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * Left empty because the list only allows pull-up.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        nextSearch();
    }

    /**
     * Always leaves "不显示位置" as the first and only row.
     */
    public void resetPoiList() {
        poiList.clear();
        MyLocationPoiSearchInfo info = new MyLocationPoiSearchInfo();
        info.setTitle("不显示位置");
        poiList.add(info);
    }

    // 延迟搜索，期间若有新的输入则放弃本次搜索
    class SearchDelayThread extends Thread {
        long requestTime ;
        String keyWord ;
        public SearchDelayThread(long requestTime,String keyWord) {
            this.requestTime = requestTime ;
            this.keyWord = keyWord ;
        }
        @Override
        public void run() {
            try {
                // Waits 3000 ms; an interrupt during the wait skips this search.
                Thread.sleep(3000);
                // A newer keystroke has replaced lastSearchTime, so this request is dropped.
                if (requestTime == lastSearchTime) {
                    Message m = Message.obtain();
                    m.obj = keyWord;
                    m.what = WHAT_SEARCH;
                    mHandler.sendMessage(m);
                }
            } catch (InterruptedException e) {
            }
        }
    }
}
