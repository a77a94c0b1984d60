/*
 * Shows a list of strings with a tick on at most one row. The selected index is kept in the
 * adapter, and getView reads it for each row.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

import java.util.List;

/**
 * 单选列表：每行一个文字，选中的一行显示勾
 */
public class SingleChoiceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> items;
    /**
     * -1 matches no position, so nothing is ticked until a selection is set.
     */
    private int selectedPosition = -1;

    public SingleChoiceAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * No notify is made here, so the tick moves only when rows are redrawn, e.g. after the caller
     * calls notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_text_select, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textview1)).setText(items.get(position));
        ImageView checkIcon = (ImageView) convertView.findViewById(R.id.iv_checked);
        // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift as the
        // tick moves.
        checkIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
