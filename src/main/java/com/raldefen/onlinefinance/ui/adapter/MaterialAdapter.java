/*
 * Binds material items to a grid of single TextViews, each with its icon drawn above the name and
 * a status suffix after it. setData swaps the list and notifies, so the grid redraws with the new
 * items.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.UserMaterialItem;

import java.util.List;

/**
 * 借款资料宫格：图标、名称与认证状态，必填项未有状态时标出必填
 */
public class MaterialAdapter extends BaseAdapter {
    private Context context;
    private List<UserMaterialItem> items;

    public MaterialAdapter(Context context, List<UserMaterialItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setData(List<UserMaterialItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public UserMaterialItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserMaterialItem item = getItem(position);
        // Any recycled TextView is reused; gravity, icon and text are all set again below.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        // The icon is placed on top, and the other sides get 0, which means no drawable there.
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getImgResID(), 0, 0);
        // An existing auth status wins; otherwise a required item shows 必填 and an optional one
        // shows nothing, e.g. a required item with no status reads "name（必填）".
        String status = item.getMyAuthStatus() != null ? "（" + item.getMyAuthStatus().getStatusName() + "）"
                : item.isNeedMust() ? "（必填）" : "";
        view.setText(item.getName() + status);
        return view;
    }
}
