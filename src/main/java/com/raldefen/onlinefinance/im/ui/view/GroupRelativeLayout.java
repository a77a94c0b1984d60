/*
 * Inflates a page holding a list and a no-data view. setGroupAdapter puts a header with the given
 * text above the adapter's rows, and shows the no-data view instead when the adapter is null or
 * empty. Taps reach the GroupClickListener only after setOOnItemClickedListener registers this
 * layout with the list.
 */
package com.raldefen.onlinefinance.im.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

/**
 * One page of the group list: a header with the count and the groups; a tap hands the group to
 * the listener.
 */
public class GroupRelativeLayout extends RelativeLayout implements AdapterView.OnItemClickListener {

	public interface GroupClickListener {
		void onItemClikedListener(Object data);
	}

	private ListView mListView;
	private View noDataView;
	private View headerView;
	private GroupClickListener clickListener;

	public GroupRelativeLayout(Context context) {
		super(context);
		inflate(context, R.layout.ui_group_listpage, this);
		mListView = (ListView) findViewById(R.id.list);
		noDataView = findViewById(R.id.layNoData);
		headerView = LayoutInflater.from(context).inflate(R.layout.group_list_header, null);
	}

	public void setGroupAdapter(ListAdapter adapter, String header) {
		// Removing first keeps a single header when the adapter is set again.
		mListView.removeHeaderView(headerView);
		((TextView) headerView.findViewById(R.id.txt)).setText(header);
		mListView.addHeaderView(headerView, null, false);
		mListView.setAdapter(adapter);
		if (adapter == null || adapter.getCount() < 1) {
			noDataView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			noDataView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	public void setOOnItemClickedListener(GroupClickListener listener) {
		mListView.setOnItemClickListener(this);
		clickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's own adapter here includes the header, so position lines up with getItem; the
		// header row was added with null data and is skipped by the null check.
		Object obj = mListView.getAdapter().getItem(position);
		if (clickListener != null && obj != null) {
			clickListener.onItemClikedListener(obj);
		}
	}
}
