/*
 * Binds list rows by inflating the subclass's layout for new rows and handing the view's stored
 * holder, the position and the item to initItem; whatever initItem returns becomes the view's new
 * tag. Unlike BaseQuickAdapter, it keeps the caller's list by reference.
 */
package com.raldefen.onlinefinance.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单列表适配器：子类给出条目布局，并在initItem中创建/复用holder填充数据
 */
public abstract class NiwoBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public NiwoBaseAdapter(Context context, List<T> list) {
        this.context = context;
        // Stored by reference, so outside changes appear after notifyDataSetChanged; null becomes
        // an empty list.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public abstract int getItemLayout();

    /**
     * @param holder 复用的holder，新建条目时为null
     * @return 本条目的holder，会保存在View的tag中
     */
    public abstract Object initItem(Object holder, View view, int position, T item);

    public void refreshData(List<T> data) {
        // Swaps the reference instead of copying the list; null gives an empty list.
        this.list = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        // No range check, so an index outside the list throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemLayout(), parent, false);
        } else {
            holder = convertView.getTag();
        }
        // The tag is overwritten on every call, so initItem must return the holder even when
        // reusing it, or the next reuse receives null.
        convertView.setTag(initItem(holder, convertView, position, getItem(position)));
        return convertView;
    }
}
