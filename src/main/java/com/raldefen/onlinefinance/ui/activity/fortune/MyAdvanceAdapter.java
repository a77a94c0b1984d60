/*
 * Shows advance-payment rows. MyDueHolder first binds each row as an advance item. For
 * DueAdvanceListItemMdl items, the date, text and two amounts are then overwritten with
 * advance-specific values.
 */
package com.raldefen.onlinefinance.ui.activity.fortune;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueAdvanceListItemMdl;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueBaseListItemMdl;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

/**
 * 垫付列表适配器：垫付日期、待垫付金额、已垫付金额
 */
public class MyAdvanceAdapter extends BaseAdapter {
    private Context mContext;
    private List<DueBaseListItemMdl> mList;

    public MyAdvanceAdapter(Context context, List<DueBaseListItemMdl> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public DueBaseListItemMdl getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and binding both use ADVANCE, so the layout matches the fields bind fills.
        View view = MyDueHolder.inflateItemView(mContext, convertView, MyDueHolder.DUE_TYPE.ADVANCE);
        MyDueHolder holder = MyDueHolder.getHolder(view);
        // Set before bind on every call, since the holder may come from a recycled view.
        holder.setContext(mContext);
        DueBaseListItemMdl base = getItem(position);
        holder.bind(base, MyDueHolder.DUE_TYPE.ADVANCE);
        // Other DueBaseListItemMdl subclasses keep only what bind wrote.
        if (base instanceof DueAdvanceListItemMdl) {
            DueAdvanceListItemMdl item = (DueAdvanceListItemMdl) base;
            // Falls back to the refund date when the advance date is null or empty; if both are
            // missing, the next line shows an empty string.
            String date = TextUtils.isEmpty(item.AdvanceDate) ? item.RefundDate : item.AdvanceDate;
            holder.dateView.setText(date == null ? "" : date);
            holder.tvContent.setText(TextUtils.isEmpty(item.OverdueInfo) ? "" : item.OverdueInfo);
            holder.amountView.setText(FormatUtil.formatNumSplit2(item.NeedAdvanceAmount));
            holder.secondAmountView.setText(FormatUtil.formatNumSplit2(item.AlreadyAdvanceAmount));
            // Hidden after bind, so advance rows never show the penalty, whatever bind set.
            holder.penaltyView.setVisibility(View.GONE);
        }
        return view;
    }
}
