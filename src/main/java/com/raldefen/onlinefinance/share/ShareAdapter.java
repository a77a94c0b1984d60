/*
 * Grid adapter that draws each SharePlatForm as a centered TextView with its icon above the label.
 * It keeps a reference to the list it was given, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.raldefen.onlinefinance.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.util.Tools;

import java.util.List;

/**
 * 分享平台宫格：图标在上，名称在下
 */
public class ShareAdapter extends BaseAdapter {
    private Context context;
    private List<SharePlatForm> platForms;

    public ShareAdapter(Context context, List<SharePlatForm> platForms) {
        this.context = context;
        this.platForms = platForms;
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so the grid draws nothing.
        return platForms == null ? 0 : platForms.size();
    }

    @Override
    public SharePlatForm getItem(int position) {
        return platForms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, and every property is set below, so a reused cell never
        // keeps the previous platform's text or icon.
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        SharePlatForm platForm = getItem(position);
        item.setGravity(Gravity.CENTER);
        item.setText(platForm.text);
        item.setCompoundDrawablesWithIntrinsicBounds(0, platForm.resourceId, 0, 0);
        // Tools.dip2px converts dp to pixels: a 6dp gap between icon and label, and 12dp padding
        // above and below.
        item.setCompoundDrawablePadding(Tools.dip2px(6));
        item.setPadding(0, Tools.dip2px(12), 0, Tools.dip2px(12));
        return item;
    }
}
