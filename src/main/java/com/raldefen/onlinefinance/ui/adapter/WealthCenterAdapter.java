/*
 * Shows key/value pairs as rows, each rendered by an IntroValueItem with the key as its title and
 * the value as its description. Data arrives through setData, which keeps the given list and
 * triggers a redraw. getView inflates a row only when no recycled view is offered and otherwise
 * reuses the holder stored in the view's tag.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bill.WealthCenterAdapterBean;
import com.raldefen.onlinefinance.view.IntroValueItem;

import java.util.List;

public class WealthCenterAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<WealthCenterAdapterBean> mList;

    public WealthCenterAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show only after another
     * notifyDataSetChanged.
     */
    public void setData(List<WealthCenterAdapterBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty lists both give 0 rows.
        return (mList == null || mList.isEmpty()) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return getWealthItem(position);
    }

    /**
     * Throws for positions outside the list; the list view asks only for positions below getCount.
     */
    public WealthCenterAdapterBean getWealthItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WealthCenterViewHolder viewHolder;
        // Inflates and tags a new row only when no recycled view is offered; otherwise the holder
        // set on the first inflation is reused.
        if (convertView == null) {
            viewHolder = new WealthCenterViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_wealth_center, parent, false);
            viewHolder.introItem = (IntroValueItem) convertView.findViewById(R.id.a_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WealthCenterViewHolder) convertView.getTag();
        }

        WealthCenterAdapterBean bean = getWealthItem(position);
        viewHolder.introItem.setTitleText(bean.key);
        viewHolder.introItem.setDescText(bean.value);

        return convertView;
    }

    private class WealthCenterViewHolder {
        IntroValueItem introItem;
    }
}
