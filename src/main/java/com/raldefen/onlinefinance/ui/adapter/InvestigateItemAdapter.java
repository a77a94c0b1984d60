/*
 * Lists the items of an investigation report on two-line platform rows, showing each item's name
 * and whether it has been filled in.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateInformationItemInfo;

import java.util.List;

/**
 * The investigation items of a report: each item's name and whether it is filled in.
 */
public class InvestigateItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<InvestigateInformationItemInfo> items;

    public InvestigateItemAdapter(Context context, List<InvestigateInformationItemInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public InvestigateInformationItemInfo getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the same result as getItem and adds no checks.
     */
    public InvestigateInformationItemInfo getItemInfo(int position) {
        return getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows already hold the layout, so only new rows are inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        InvestigateInformationItemInfo item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getItemName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getIsComplete() == 1 ? "已填写" : "未填写");
        return convertView;
    }
}
