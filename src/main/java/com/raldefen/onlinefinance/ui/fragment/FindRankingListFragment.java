/*
 * Shows a ranking list of users for the ranking type passed in the fragment arguments, and opens a
 * profile screen when a row is tapped. onCreate builds the RankingListController and reads the
 * type. onCreateView inflates the layout, wires the views and starts the first load. The result
 * comes back through onHandBack under request code 8706, and failures come back through
 * onException. A ReloadTipsView serves as the list's empty view and its loading and retry
 * indicator, and onReloadData sends a new request.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.RankingListController;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.RankingList;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.UserInfoActivity;
import com.raldefen.onlinefinance.ui.adapter.RankingListAdapter;
import com.raldefen.onlinefinance.util.ChangeViewUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;

import java.util.List;

@SuppressLint("NewApi")
public class FindRankingListFragment extends BelvoRiaBaseFragment implements AdapterView.OnItemClickListener, ReloadTipsView.ReloadListener {
	private Context mContext;
	private RankingListController rankingListController;
	private ReloadTipsView reloadTipsView;
	private LinearLayout noDataLayout;
	private RankingListAdapter rankingListAdapter;
	private PullToRefreshListView rankingListView;
	/**
	 * Ranking type from the "rankingListType" argument. It goes to the controller and the adapter,
	 * and decides where an item tap leads.
	 */
	private int mType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rankingListController = new RankingListController(mediatorName);
		// The fragment needs arguments here, because getArguments() is dereferenced directly; if
		// the key is missing, getInt gives 0, which takes the UserInfoActivity branch on tap.
		mType = getArguments().getInt("rankingListType");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
		View view = inflater.inflate(R.layout.find_ranking_list_fragment, container, false);
		init(view);
		loadData();
		return view;
	}

	private void init(View view) {
		reloadTipsView = (ReloadTipsView) view.findViewById(R.id.viewReload);
		reloadTipsView.setOnReloadDataListener(this);
		rankingListView = (PullToRefreshListView) view.findViewById(R.id.pullRefreshListView);
		// The reload view is the list's empty view, so it covers the list while no adapter is set
		// or the adapter is empty.
		rankingListView.setEmptyView(reloadTipsView);
		// Pull-to-refresh is off, so the reload view's callback is the only way to request again.
		rankingListView.setMode(PullToRefreshBase.Mode.DISABLED);
		rankingListView.setOnItemClickListener(this);
		noDataLayout = (LinearLayout) view.findViewById(R.id.layNoData);
	}

	@Override
	public void onReloadData() {
		loadData();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity is kept so that onHandBack can build the adapter with it.
		mContext = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list's header takes position 0
		RankingList rankingList = rankingListAdapter.getRankingList(position - 1);
		// Type 1 opens the capability index for the tapped user; every other type starts
		// UserInfoActivity with the user id as the "userId" extra.
		if (mType == 1) {
			ChangeViewUtil.gotoCapabilityIndex(getActivity(), rankingList.getUserId());
		} else {
			Intent intent = new Intent(getActivity(), UserInfoActivity.class);
			intent.putExtra("userId", rankingList.getUserId());
			getActivity().startActivity(intent);
		}
	}

	@Override
	public void loadData() {
		reloadTipsView.showLoading();
		// When offline, no request is sent. After 300 ms on this thread's Handler, a toast appears
		// and the reload prompt replaces the spinner.
		if (Tools.isNetWorkAvailable()) {
			rankingListController.loadRankingList(mType);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast(R.string.common_network_is_not_avaliable);
					reloadTipsView.showReload();
				}
			}, 300);
		}
	}

	@Override
	public void onHandBack(Object result, int nRequestCode) {
		super.onHandBack(result, nRequestCode);
		reloadTipsView.hideLoading();
		if (nRequestCode == 8706) {
			ResponseInfo responseInfo = (ResponseInfo) result;
			// A null response shows the retry prompt but does not return. With responseInfo null,
			// rankingLists is also null, so the no-data layout is shown and the list is hidden as
			// well.
			if (responseInfo == null || responseInfo.getData() == null) {
				reloadTipsView.showReload();
			}
			List<RankingList> rankingLists = responseInfo == null ? null : (List<RankingList>) responseInfo.getData();
			if (rankingLists == null || rankingLists.size() == 0) {
				noDataLayout.setVisibility(View.VISIBLE);
				rankingListView.setVisibility(View.GONE);
			} else {
				noDataLayout.setVisibility(View.GONE);
				// A new adapter is built for each non-empty result. This is the only place
				// rankingListAdapter is assigned, and onItemClick reads it.
				rankingListAdapter = new RankingListAdapter(mContext, rankingLists, mType);
				rankingListView.setAdapter(rankingListAdapter);
				rankingListView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onException(int type, int responseCode,
							   String error, String msg, String requestAction) {
		super.onException(type, responseCode, error, msg, requestAction);
		// Any error shows the retry prompt; the toast appears only when the message is non-empty.
		reloadTipsView.showReload();
		if (!StringUtil.isEmpty(msg)) {
			ToastUtil.showToast(msg);
		}
	}
}
