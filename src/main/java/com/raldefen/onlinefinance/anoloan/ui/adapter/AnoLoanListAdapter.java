/*
 * Adapts profit line items to a three-column row layout and can add one tips row after them.
 * Positions below the item count are data rows; the extra position exists only while showTips is
 * set and is drawn as a two-line AnoLoanRows row holding the tips text.
 */
package com.raldefen.onlinefinance.anoloan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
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

    /**
     * The adapter does not notify its list when this changes, so call notifyDataSetChanged
     * afterwards.
     */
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
        // Example: 3 items with showTips gives a count of 4, and position 3 returns the tips
        // string.
        return position < itemCount() ? items.get(position) : tips;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= itemCount()) {
            // The tips row has an empty detail line.
            return AnoLoanRows.bind(context, convertView, tips, "");
        }
        AnoLoanProfitBean.ListValue item = items.get(position);
        // 三列与表头（起止日期 | 金额(元) | 利息/收益(元)）对齐，表头已写明单位
        if (convertView == null || convertView.findViewById(R.id.tvInterest) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ano_loan_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvDateRange)).setText(item.getDateRange());
        ((TextView) convertView.findViewById(R.id.tvAmount)).setText(FormatUtil.formatNumSplit2(item.getAmount()));
        ((TextView) convertView.findViewById(R.id.tvInterest)).setText(FormatUtil.formatNumSplit2(item.getInterest()));
        return convertView;
    }
}
