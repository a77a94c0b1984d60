/*
 * A list page that shows one text header above an adapter, or a no-data view when the adapter is
 * null or empty. Item clicks are forwarded to a callback with the clicked item.
 */
package com.raldefen.onlinefinance.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

public class GroupListPage extends RelativeLayout implements AdapterView.OnItemClickListener
{

	private ListView mListView;
	private ItemClickCallback itemClickListener;
	private View noDataView;
	private View headerView;

	public interface ItemClickCallback<T>
	{
		public void onItemClicked(T t);
	}
	
	public GroupListPage(Context context)
	{
		super(context);
		init(context);
	}
	
	public GroupListPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public GroupListPage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		inflate(context, R.layout.ui_group_listpage, this);
		mListView = (ListView)findViewById(R.id.list);
		noDataView = findViewById(R.id.layNoData);
		headerView = LayoutInflater.from(context).inflate(R.layout.group_list_header, null);
	}
	
	public void setAdapterWithHeader(ListAdapter adapter, String header)
	{
		if (mListView != null) {
			// Removing the header before adding it keeps a single header when this is called again
			// with a new adapter or title.
			mListView.removeHeaderView(headerView);
			TextView view = (TextView)headerView.findViewById(R.id.txt);
			view.setText(header);
			mListView.addHeaderView(headerView);
			mListView.setAdapter(adapter);
		}
		
		// The count comes from the raw adapter, so the header alone does not count as data; an
		// empty list hides the header too.
		if (adapter == null || adapter.getCount() < 1) {
			noDataView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			noDataView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The page registers itself as the list's listener and relays clicks to the callback stored
	 * here; passing null means clicks are ignored.
	 */
	public void setOOnItemClickedListener(ItemClickCallback listener)
	{
		if (mListView != null) {
			mListView.setOnItemClickListener(this);
		}
		itemClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int pos, long id)
	{
		// The list's adapter includes the header, so pos 0 is the header and yields its null data
		// item.
		Object obj = mListView.getAdapter().getItem(pos);
		if (itemClickListener != null) {
			itemClickListener.onItemClicked(obj);
		}
	}


}
