/*
 * Lays out project type tags as a grid of centered text cells, each showing a MarkItem's name.
 * With a listener, each cell's click is sent on as an item click for that cell's position. With a
 * null listener, the cells get no click handler from this adapter.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.ui.activity.atuo.model.MarkItem;

import java.util.List;

/**
 * 我的标记里自动担保的项目类型宫格，每格显示一个类型名；listener 为空时只展示
 */
public class MarkAdapter extends BaseAdapter {

    private Context context;
    private List<MarkItem> items;
    private AdapterView.OnItemClickListener listener;

    public MarkAdapter(Context context, List<MarkItem> items, AdapterView.OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public MarkItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(getItem(position).getName());
        // The listener is fixed for the adapter's life, so a recycled view never carries a handler
        // from a display-only grid.
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casts the parent to AdapterView, so the adapter must sit in one, such as a
                    // GridView; the position is also passed as the id.
                    listener.onItemClick((AdapterView<?>) parent, v, position, getItemId(position));
                }
            });
        }
        return view;
    }
}
