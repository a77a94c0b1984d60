/*
 * Lists the repayments due on one day of the repayment calendar. Each is a two-line platform row
 * with the date string on top and principal and interest below.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean_cg.invest.InvestBackDayBean;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

/**
 * 回款日历某一天的回款明细：日期、本金与利息
 */
public class InvestBackDayDetailAdapter extends BaseAdapter {
    private Context context;
    private List<InvestBackDayBean.DetailsBean> details;

    public InvestBackDayDetailAdapter(Context context, List<InvestBackDayBean.DetailsBean> details) {
        this.context = context;
        // The list is kept as given, and a null list shows nothing.
        this.details = details;
    }

    @Override
    public int getCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public InvestBackDayBean.DetailsBean getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Uses the platform's simple_list_item_2 layout, whose text1 and text2 views are
            // filled below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        InvestBackDayBean.DetailsBean detail = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(detail.dateNumStr);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("本金 " + FormatUtil.formatNumSplit2(detail.totalCapital)
                + "元  利息 " + FormatUtil.formatNumSplit2(detail.totalInterest) + "元");
        return convertView;
    }
}
