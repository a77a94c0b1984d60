/*
 * Turns a list of credit data items into centered text cells with an icon above the label. Any
 * TextView passed back as convertView is reused. refreshData replaces the whole list and redraws
 * the grid.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.BidCreditDataBean;

import java.util.List;

/**
 * 信用借认证资料宫格：图标、名称，已认证或必填的标出；role 区分借款人资料与担保资料
 */
public class CreditBidAdapter extends BaseAdapter {
    private Context context;
    private List<BidCreditDataBean> items;
    private int role;

    public CreditBidAdapter(Context context, List<BidCreditDataBean> items, int role) {
        this.context = context;
        this.items = items;
        this.role = role;
    }

    public void refreshData(List<BidCreditDataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public BidCreditDataBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BidCreditDataBean item = getItem(position);
        // Only a TextView convertView is reused, and any other view type is replaced with a new
        // TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Highlighted or checked items use the highlight icon, and all other items use the normal
        // one.
        int icon = item.isHighLight() || item.isChecked() ? item.getHightRes() : item.getResId();
        view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        // Checked takes precedence over required, so a checked required item shows only the
        // verified mark, e.g. "name（已认证）".
        view.setText(item.getDes() + (item.isChecked() ? "（已认证）" : item.isRequired() ? "（必填）" : ""));
        return view;
    }
}
