package com.raldefen.onlinefinance.anoloan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldefen.onlinefinance.anoloan.model.AnoLoanProfitBean;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

/**
 * 借款利息 / 出借收益 / 赚利差收益明细；showTips 时在列表末尾多一行提示
 */
public class AnoLoanListAdapter extends BaseAdapter {
    private Context context;
    private List<AnoLoanProfitBean.ListValue> items;
    private boolean showTips;
    private String tips;

    public AnoLoanListAdapter(Context context, List<AnoLoanProfitBean.ListValue> items) {
        this.context = context;
        this.items = items;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    private int itemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getCount() {
        return itemCount() + (showTips ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < itemCount() ? items.get(position) : tips;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= itemCount()) {
            return AnoLoanRows.bind(context, convertView, tips, "");
        }
        AnoLoanProfitBean.ListValue item = items.get(position);
        return AnoLoanRows.bind(context, convertView, item.getDateRange(), FormatUtil.formatNumSplit2(item.getAmount()) + "元");
    }
}
