/*
 * Adapts a list of due items to rows whose layout and binding both come from MyDueHolder. One due
 * type, fixed at construction, is used for every row.
 */
package com.raldefen.onlinefinance.ui.activity.fortune;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldefen.onlinefinance.ui.activity.fortune.bean.DueBaseListItemMdl;

import java.util.List;

/**
 * 待收/待还/担保列表适配器，每行交给 MyDueHolder 填充
 */
public class MyDueAdapter extends BaseAdapter {
    private Context mContext;
    private List<DueBaseListItemMdl> mList;
    /**
     * Passed to both inflateItemView and bind so the inflated layout and the filled fields always
     * agree.
     */
    private MyDueHolder.DUE_TYPE mDueType;

    public MyDueAdapter(Context context, List<DueBaseListItemMdl> list, MyDueHolder.DUE_TYPE dueType) {
        this.mContext = context;
        this.mList = list;
        this.mDueType = dueType;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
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
        View view = MyDueHolder.inflateItemView(mContext, convertView, mDueType);
        MyDueHolder holder = MyDueHolder.getHolder(view);
        holder.setContext(mContext);
        holder.bind(getItem(position), mDueType);
        return view;
    }
}
