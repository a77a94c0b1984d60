/*
 * Generic list adapter whose subclasses supply the row layout, a holder object, how to find the
 * holder's views and how to fill them. getView inflates a row and builds its holder once, keeps
 * the holder in the view's tag, and fetches it back for recycled rows, so findViewById runs only
 * for new rows. setData swaps the list and asks the list view to redraw.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类给出条目布局、持有者，找出条目的控件并填充数据。
 *
 * @param <T> 条目数据
 * @param <H> 条目控件的持有者
 */
public abstract class BaseDataAdapter<T, H> extends BaseAdapter {

    private Context context;
    private List<T> dataList;

    public BaseDataAdapter(Context context, List<T> dataList) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getItem never read a null field.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    protected abstract int getLayoutId();

    protected abstract H createHolder();

    /** 从条目布局中找出持有者的控件 */
    protected abstract void bindItemViews(H holder, View convertView);

    /** 把条目数据填到持有者的控件上 */
    protected abstract void bindItem(T item, H holder);

    /** 需要条目位置时子类覆写 */
    protected void bindPosition(int position, H holder) {
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return dataList;
    }

    public void setData(List<T> list) {
        this.dataList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * Behaves like setData: it replaces the list rather than appending to it.
     */
    public void refreshData(List<T> list) {
        setData(list);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = createHolder();
            bindItemViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            // The cast holds because in this class the tag is set only above, to a holder from
            // createHolder.
            holder = (H) convertView.getTag();
        }
        bindItem(getItem(position), holder);
        // This runs after bindItem, so a subclass can use the position to adjust what bindItem
        // set.
        bindPosition(position, holder);
        return convertView;
    }
}
