/*
 * Backs a list whose rows carry no content. The adapter keeps the caller's list itself, so the row
 * count follows that list, and a null list counts as zero rows. Each row is a blank view: a
 * recycled view is returned unchanged, and otherwise a new empty View is made.
 */
package com.raldefen.onlinefinance.ui.activity.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldefen.onlinefinance.ui.activity.my.bean.FortuneAnoLoanProfitBean;

import java.util.List;

/**
 * 悄悄借借入 / 借出 / 赚利差收益的列表，与页面共用同一个条目 list；条目 bean 没有字段，每行是一个空行
 */
public class FortuneAnoLoanAdapter extends BaseAdapter {
    private Context context;
    private List<FortuneAnoLoanProfitBean.ListItemBean> items;

    public FortuneAnoLoanAdapter(Context context, List<FortuneAnoLoanProfitBean.ListItemBean> items, int type) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(context);
    }
}
