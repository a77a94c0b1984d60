package com.raldefen.onlinefinance.im.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one row layout: a row's holder is made once (initHolder) and each item is
 * bound into it (bindItem, which by default hands over to convert).
 */
public class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;
	protected int layoutId;

	public BaseListAdapter(Context context, List<T> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		if (list == null || position < 0 || position >= list.size()) {
			return null;
		}
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder holder;
		if (convertView == null) {
			holder = new ListViewHolder(context, parent, layoutId);
			initHolder(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();
		}
		bindItem(holder, getItem(position));
		return holder.getConvertView();
	}

	public void initHolder(ListViewHolder holder) {
	}

	public void bindItem(ListViewHolder holder, T item) {
		convert(holder, item);
	}

	public void convert(ListViewHolder holder, T item) {
	}
}
