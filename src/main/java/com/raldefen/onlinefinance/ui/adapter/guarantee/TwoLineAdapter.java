/*
 * Holds the item list, counts it and builds rows from the platform's two-line layout, putting
 * title(item) in text1 and detail(item) in text2. Subclasses supply those two hooks, may swap the
 * protected list, and some wrap the row and pass it back as convertView to rebind.
 */
package com.raldefen.onlinefinance.ui.adapter.guarantee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The list adapters of the guarantee company pages: each row shows a title and a detail line of
 * its item.
 */
abstract class TwoLineAdapter<T> extends BaseAdapter {

    protected final Context context;
    /**
     * Not final so subclasses can replace it; getCount treats null as empty.
     */
    protected List<T> list;

    TwoLineAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    abstract CharSequence title(T item);

    abstract CharSequence detail(T item);

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against the parent without attaching, so the row gets the list's layout
        // parameters.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        T item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(title(item));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(detail(item));
        return convertView;
    }
}
