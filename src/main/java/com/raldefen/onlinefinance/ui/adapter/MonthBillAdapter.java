/*
 * Shows key and value pairs from WealthCenterAdapterBean, one IntroValueItem per row, with the key
 * as title and the value as description. setData replaces the held list by reference and redraws;
 * a null list shows no rows.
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

/**
 * 账单数据适配器
 */
public class MonthBillAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<WealthCenterAdapterBean> mList;

    /**
     * UI  Constructor
     */
    public MonthBillAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<WealthCenterAdapterBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        // Null and empty lists both count as 0 rows, so ListView never calls getBill before data
        // arrives.
        if (null != mList && !mList.isEmpty()) {
            count = mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        return getBill(i);
    }

    public WealthCenterAdapterBean getBill(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.adapter_month_bill, viewGroup, false);
            holder.titleItem = (IntroValueItem) view.findViewById(R.id.a_item);
            // The holder is stored as the tag so recycled rows skip the findViewById lookup.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        WealthCenterAdapterBean bill = getBill(i);
        holder.titleItem.setTitleText(bill.key);
        holder.titleItem.setDescText(bill.value);
        return view;
    }

    private class ViewHolder {
        private IntroValueItem titleItem;
    }
}
