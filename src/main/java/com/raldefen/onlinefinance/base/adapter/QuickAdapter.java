/*
 * Fixes the helper type of BaseQuickAdapter to BaseAdapterHelper, so subclasses only supply item
 * binding. Both constructors pass their arguments straight to the base class, and getAdapterHelper
 * hands each row to BaseAdapterHelper.get.
 */
package com.raldefen.onlinefinance.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class QuickAdapter<T> extends BaseQuickAdapter<T,BaseAdapterHelper> {

    public QuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected BaseAdapterHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        return BaseAdapterHelper.get(context, convertView, parent, layoutResId,position);
    }
}
